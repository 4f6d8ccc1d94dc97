/*
 * Binds LifeServicesActivity's title TextView and return ImageView from its layout by id, failing
 * at bind time if either is missing, and nulls both in reset. No click handler is attached here,
 * since the activity sets the return listener itself.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draverix.passionlife.R;

public class LifeServicesActivity$$ViewInjector<T extends LifeServicesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activityName'");
    target.activityName = (TextView) finder.castView(view, R.id.activity_name, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.return_back, "field 'returnBack'");
    target.returnBack = (ImageView) finder.castView(view, R.id.return_back, "field 'returnBack'");
  }

  @Override public void reset(T target) {
    target.activityName = null;
    target.returnBack = null;
  }
}
