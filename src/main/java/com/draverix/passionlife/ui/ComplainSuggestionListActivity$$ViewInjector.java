/*
 * Binds ComplainSuggestionListActivity's views through ButterKnife. inject looks up each required
 * view by id in source and casts five of them into the activity's fields. It also wires three
 * handlers: clicks on write_edit go to addCs, clicks on return_back go to back, and item clicks on
 * complain_suggest_list go to asdfsadfsad. Plain clicks use debouncing listeners, and reset clears
 * the five fields only.
 */
package com.draverix.passionlife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class ComplainSuggestionListActivity$$ViewInjector<T extends com.draverix.passionlife.ui.ComplainSuggestionListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = finder.castView(view, R.id.activity_name, "field 'activityName'");
    // write_edit is both the addCs field and a click target, so the same view is cast first and
    // then given its listener.
    view = finder.findRequiredView(source, R.id.write_edit, "field 'addCs' and method 'addCs'");
    target.addCs = finder.castView(view, R.id.write_edit, "field 'addCs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addCs();
        }
      });
    view = finder.findRequiredView(source, R.id.cs_sereach_psa_ed, "field 'searEditText'");
    target.searEditText = finder.castView(view, R.id.cs_sereach_psa_ed, "field 'searEditText'");
    view = finder.findRequiredView(source, R.id.process_bar, "field 'processBar'");
    target.processBar = finder.castView(view, R.id.process_bar, "field 'processBar'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.return_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    // The list view is cast to AdapterView only to attach an item listener. All four callback
    // arguments are passed through unchanged, so the activity receives the raw row position and
    // does its own index shift.
    view = finder.findRequiredView(source, R.id.complain_suggest_list, "method 'asdfsadfsad'");
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.asdfsadfsad(
            p0,
            p1,
            p2,
            p3
          );
        }
      });
  }

  /**
   * Only the fields are cleared here; the listeners attached in inject stay on their views.
   */
  @Override public void reset(T target) {
    target.activityName = null;
    target.addCs = null;
    target.searEditText = null;
    target.processBar = null;
    target.noData = null;
  }
}
