/*
 * Binds IntellceToActivity's title field and three click handlers to views found in a given
 * source. Each id is looked up as a required view. activityName is cast and stored, and
 * return_back, shcs_intlligennce and bx_intelligence each get a debouncing listener that calls
 * back(), shcs() or bx() on the target.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class IntellceToActivity$$ViewInjector<T extends IntellceToActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the message names the field or method bound to
    // it.
    view = (View) finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = (TextView) finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = (View) finder.findRequiredView(source, R.id.return_back, "method 'back'");
    // The debouncing listener ignores rapid repeat taps, so a double tap does not start two
    // screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.back();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.shcs_intlligennce, "method 'shcs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.shcs();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.bx_intelligence, "method 'bx'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bx();
        }
      });
  }

  /**
   * Only activityName is nulled; the three click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.activityName = null;
  }
}
