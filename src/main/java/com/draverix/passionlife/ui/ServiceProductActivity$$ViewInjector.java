/*
 * Binds the merchant phone and address TextViews of a ServiceProductActivity. inject looks each
 * one up by resource id through the ButterKnife finder and casts it into the target field, failing
 * if the view is absent. reset sets both fields back to null.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draverix.passionlife.R;

public class ServiceProductActivity$$ViewInjector<T extends ServiceProductActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.merchant_tel, "field 'merchantTel'");
    target.merchantTel = finder.castView(view, R.id.merchant_tel, "field 'merchantTel'");
    view = finder.findRequiredView(source, R.id.merchant_address, "field 'merchantAddress'");
    target.merchantAddress = finder.castView(view, R.id.merchant_address, "field 'merchantAddress'");
  }

  @Override public void reset(T target) {
    target.merchantTel = null;
    target.merchantAddress = null;
  }
}
