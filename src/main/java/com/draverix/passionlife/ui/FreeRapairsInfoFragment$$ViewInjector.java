/*
 * Binds the fragment's views once its layout exists. Each required view is looked up by id and
 * cast into its field. The photo view and the area row also get debounced click handlers that call
 * tp and choose. reset nulls the same four fields so the fragment holds no views after unbinding.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class FreeRapairsInfoFragment$$ViewInjector<T extends FreeRapairsInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.photo_img_layout, "field 'imgLayout'");
    target.imgLayout = finder.castView(view, R.id.photo_img_layout, "field 'imgLayout'");
    // The same view is both stored in takePhoto and given a click listener, which is why its
    // description names a field and a method.
    view = (View) finder.findRequiredView(source, R.id.take_photo, "field 'takePhoto' and method 'tp'");
    target.takePhoto = finder.castView(view, R.id.take_photo, "field 'takePhoto'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the picker dialog
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0) {
        target.tp();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_choose_type, "field 'chooseType' and method 'choose'");
    target.chooseType = finder.castView(view, R.id.tv_choose_type, "field 'chooseType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0) {
        target.choose();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_choose_name, "field 'tvChooseName'");
    target.tvChooseName = finder.castView(view, R.id.tv_choose_name, "field 'tvChooseName'");
  }

  /**
   * Clears only the injected fields; the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.imgLayout = null;
    target.takePhoto = null;
    target.chooseType = null;
    target.tvChooseName = null;
  }
}
