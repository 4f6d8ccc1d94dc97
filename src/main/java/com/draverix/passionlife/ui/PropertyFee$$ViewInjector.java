/*
 * Binds PropertyFee's views and click handlers for Butter Knife. inject looks up each required
 * view by id and casts it into the matching field. return_back fills a field and also calls
 * clickReturnBack, while property_fee only triggers propertyFeeBalance. Both clicks go through
 * DebouncingOnClickListener. reset nulls the bound fields.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class PropertyFee$$ViewInjector<T extends com.draverix.passionlife.ui.PropertyFee> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout; the quoted text names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.total_cost, "field 'totalCost'");
    target.totalCost = finder.castView(view, R.id.total_cost, "field 'totalCost'");
    view = finder.findRequiredView(source, R.id.payment_community, "field 'paymentCommunity'");
    target.paymentCommunity = finder.castView(view, R.id.payment_community, "field 'paymentCommunity'");
    view = finder.findRequiredView(source, R.id.payment_home_tv, "field 'paymentHome'");
    target.paymentHome = finder.castView(view, R.id.payment_home_tv, "field 'paymentHome'");
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name_tv, "field 'userName'");
    // This view is both stored in returnBack and wired to clickReturnBack.
    view = finder.findRequiredView(source, R.id.return_back, "field 'returnBack' and method 'clickReturnBack'");
    target.returnBack = finder.castView(view, R.id.return_back, "field 'returnBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clickReturnBack(
          );
        }
      });
    // No field is stored for property_fee; it only routes clicks to propertyFeeBalance.
    view = finder.findRequiredView(source, R.id.property_fee, "method 'propertyFeeBalance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.propertyFeeBalance(
          );
        }
      });
  }

  /**
   * Only fields are cleared; the listeners stay on their views.
   */
  @Override public void reset(T target) {
    target.totalCost = null;
    target.paymentCommunity = null;
    target.paymentHome = null;
    target.userName = null;
    target.returnBack = null;
  }
}
