/*
 * Binds ComplainSuggestionActivity's views through ButterKnife. inject finds each required view by
 * id in source, casts it into the matching field of the activity, and sends clicks on the commit
 * button and on the back view to csCommit and back through debouncing listeners. reset later
 * clears the four view fields, while the click listeners stay set on the views.
 */
package com.draverix.passionlife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class ComplainSuggestionActivity$$ViewInjector<T extends com.draverix.passionlife.ui.ComplainSuggestionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.cs_title_et, "field 'csTitlEt'");
    target.csTitlEt = finder.castView(view, R.id.cs_title_et, "field 'csTitlEt'");
    view = finder.findRequiredView(source, R.id.cs_content_et, "field 'csContentEt'");
    target.csContentEt = finder.castView(view, R.id.cs_content_et, "field 'csContentEt'");
    // The commit button is both stored in a field and given a click handler, so its description
    // names both, and that text is what a failed lookup reports.
    view = finder.findRequiredView(source, R.id.cs_commit_bt, "field 'csCommitEt' and method 'csCommit'");
    target.csCommitEt = finder.castView(view, R.id.cs_commit_bt, "field 'csCommitEt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.csCommit();
        }
      });
    // return_back is looked up only to attach back. No field holds it, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.return_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
  }

  @Override public void reset(T target) {
    target.activityName = null;
    target.csTitlEt = null;
    target.csContentEt = null;
    target.csCommitEt = null;
  }
}
