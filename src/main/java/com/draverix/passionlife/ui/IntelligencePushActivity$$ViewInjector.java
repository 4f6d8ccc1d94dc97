/*
 * Connects an IntelligencePushActivity to its inflated layout. inject finds four required views by
 * id, casts each to its field's type and stores it on the target, and gives the return button a
 * debounced click handler that calls back(). reset sets the four fields back to null.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.customcontrol.XListView;

public class IntelligencePushActivity$$ViewInjector<T extends IntelligencePushActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error quoting this description if the id is not in the
    // layout, so a renamed id breaks at bind time.
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = (TextView) finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.push_man_tips, "field 'pushManTip'");
    target.pushManTip = (TextView) finder.castView(view, R.id.push_man_tips, "field 'pushManTip'");
    view = finder.findRequiredView(source, R.id.push_result_content, "field 'pushResultContent'");
    target.pushResultContent = (TextView) finder.castView(view, R.id.push_result_content, "field 'pushResultContent'");
    view = finder.findRequiredView(source, R.id.push_result_list, "field 'xListView'");
    target.xListView = (XListView) finder.castView(view, R.id.push_result_list, "field 'xListView'");
    // The return button has no field; it is looked up only to attach the handler.
    view = finder.findRequiredView(source, R.id.return_back, "method 'back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.back();
        }
      });
  }

  @Override public void reset(T target) {
    target.activityName = null;
    target.pushManTip = null;
    target.pushResultContent = null;
    target.xListView = null;
  }
}
