/*
 * Connects an IntelligencePushSoloveActivity to its layout. inject stores the title TextView and
 * the XListView on the target and attaches debounced click handlers to three buttons, which call
 * back(), shcs() and bx() on the target. reset nulls only the two fields; the click handlers stay
 * on their views.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.customcontrol.XListView;

public class IntelligencePushSoloveActivity$$ViewInjector<T extends IntelligencePushSoloveActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = (TextView) finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.intel_solutions_id, "field 'xListView'");
    target.xListView = (XListView) finder.castView(view, R.id.intel_solutions_id, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.return_back, "method 'back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.back();
        }
      });
    // The shopping and repair buttons, like return, are bound only as click targets and have no
    // fields. A missing id fails at bind time with the quoted description.
    view = finder.findRequiredView(source, R.id.shcs_intlligennce, "method 'shcs'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.shcs();
        }
      });
    view = finder.findRequiredView(source, R.id.bx_intelligence, "method 'bx'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.bx();
        }
      });
  }

  @Override public void reset(T target) {
    target.activityName = null;
    target.xListView = null;
  }
}
