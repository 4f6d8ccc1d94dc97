/*
 * Binds PhoneActivity's left_list and right_list fields to their layout views for ButterKnife,
 * failing with the field name if either view is missing.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.draverix.passionlife.R;

public class PhoneActivity$$ViewInjector<T extends PhoneActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_list, "field 'left_list'");
    target.left_list = finder.castView(view, R.id.left_list, "field 'left_list'");
    view = finder.findRequiredView(source, R.id.right_list, "field 'right_list'");
    target.right_list = finder.castView(view, R.id.right_list, "field 'right_list'");
  }

  /**
   * Clears both fields so the target no longer holds the views after reset.
   */
  @Override public void reset(T target) {
    target.left_list = null;
    target.right_list = null;
  }
}
