/*
 * Binds the GovernmentDocument screen's views through ButterKnife. inject looks up the title text
 * and the search field by id and stores them on the activity, and it wires the back button to
 * back(). Each lookup is required, so a layout that lacks any of the three ids fails at injection.
 * reset sets both view fields back to null.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class GovernmentDocument$$ViewInjector<T extends com.draverix.passionlife.ui.GovernmentDocument> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.gd_sereach_psa_ed, "field 'searEditText'");
    target.searEditText = finder.castView(view, R.id.gd_sereach_psa_ed, "field 'searEditText'");
    view = finder.findRequiredView(source, R.id.return_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override public void reset(T target) {
    target.activityName = null;
    target.searEditText = null;
  }
}
