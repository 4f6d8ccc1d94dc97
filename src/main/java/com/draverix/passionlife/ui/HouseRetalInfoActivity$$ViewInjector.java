/*
 * Binds HouseRetalInfoActivity's annotated fields and click handlers to views found in a given
 * source. It fetches each view by id, casts it to the field type, and stores it on the target. The
 * write_edit view is bound both as a field and as a click target, and return_back only as a click
 * target.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class HouseRetalInfoActivity$$ViewInjector<T extends HouseRetalInfoActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails if an id is absent, and the string names the field or method in that
   * error message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.house_rent_rb, "field 'houseRent'");
    target.houseRent = (RadioButton) finder.castView(view, R.id.house_rent_rb, "field 'houseRent'");
    view = (View) finder.findRequiredView(source, R.id.house_sell_rb, "field 'houseSell'");
    target.houseSell = (RadioButton) finder.castView(view, R.id.house_sell_rb, "field 'houseSell'");
    view = (View) finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = (TextView) finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = (View) finder.findRequiredView(source, R.id.write_edit, "field 'writeEditView' and method 'toApplyHouse'");
    target.writeEditView = (ImageView) finder.castView(view, R.id.write_edit, "field 'writeEditView'");
    // The debouncing listener drops rapid repeat taps, so one quick double tap opens a single
    // application screen.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toApplyHouse();
        }
      });
    // Here view is reused, so the write_edit listener above stays on its own view.
    view = (View) finder.findRequiredView(source, R.id.return_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject remain on their
   * views.
   */
  @Override public void reset(T target) {
    target.houseRent = null;
    target.houseSell = null;
    target.activityName = null;
    target.writeEditView = null;
  }
}
