/*
 * Binds the views and back click of WarmPromptPushActivity for ButterKnife. inject finds each view
 * by id in source, casts it and stores it in the matching package-visible field of the target, and
 * reset clears those fields again. Every lookup uses findRequiredView, so a layout lacking any of
 * these ids fails during inject rather than leaving a null field.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class WarmPromptPushActivity$$ViewInjector<T extends WarmPromptPushActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = (TextView) finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = (View) finder.findRequiredView(source, R.id.push_man_tips, "field 'pushManTip'");
    target.pushManTip = (TextView) finder.castView(view, R.id.push_man_tips, "field 'pushManTip'");
    view = (View) finder.findRequiredView(source, R.id.push_result_content, "field 'pushResultContent'");
    target.pushResultContent = (TextView) finder.castView(view, R.id.push_result_content, "field 'pushResultContent'");
    view = (View) finder.findRequiredView(source, R.id.result_reason_web, "field 'resultReasonWeb'");
    target.resultReasonWeb = (WebView) finder.castView(view, R.id.result_reason_web, "field 'resultReasonWeb'");
    view = (View) finder.findRequiredView(source, R.id.return_back, "method 'back'");
    // The debouncing listener forwards a click on return_back to back(); reset clears only the
    // fields and leaves this listener in place.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.back();
        }
      });
  }

  public void reset(T target) {
    target.activityName = null;
    target.pushManTip = null;
    target.pushResultContent = null;
    target.resultReasonWeb = null;
  }
}
