/*
 * Binds the order-details screen's text views and back button for Butter Knife. inject looks up
 * each id in the given source, casts the view and assigns it to the matching activity field, then
 * attaches the back handler. reset clears the field references again. The fields are assigned
 * directly, so they must stay non-private and this class must stay in the activity's package. The
 * last argument of each lookup is the description used in the failure raised when a required view
 * is absent.
 */
package com.draverix.passionlife.ui.property;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

/**
 * The type bound lets the same injector serve the activity or a subclass of it.
 */
public class DetailsOrderManageActivity$$ViewInjector<T extends DetailsOrderManageActivity>
        implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is required, so a layout lacking any of them makes injection fail at this
    // point rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.activity_name, "field 'activtiyName'");
    target.activtiyName = finder.castView(view, R.id.activity_name, "field 'activtiyName'");
    view = finder.findRequiredView(source, R.id.order_number_details_manage, "field 'orderNumberDetailsManage'");
    target.orderNumberDetailsManage = finder.castView(view, R.id.order_number_details_manage, "field 'orderNumberDetailsManage'");
    view = finder.findRequiredView(source, R.id.order_name_details_manage, "field 'orderNameDetailsManage'");
    target.orderNameDetailsManage = finder.castView(view, R.id.order_name_details_manage, "field 'orderNameDetailsManage'");
    view = finder.findRequiredView(source, R.id.order_progression_details_manage, "field 'orderProgressionDetailsManage'");
    target.orderProgressionDetailsManage = finder.castView(view, R.id.order_progression_details_manage, "field 'orderProgressionDetailsManage'");
    view = finder.findRequiredView(source, R.id.order_supplierName_details_manage, "field 'ordeSupplierNameDetailsManage'");
    target.ordeSupplierNameDetailsManage = finder.castView(view, R.id.order_supplierName_details_manage, "field 'ordeSupplierNameDetailsManage'");
    view = finder.findRequiredView(source, R.id.order_nums_details_manage, "field 'orderNumseDetailsManage'");
    target.orderNumseDetailsManage = finder.castView(view, R.id.order_nums_details_manage, "field 'orderNumseDetailsManage'");
    view = finder.findRequiredView(source, R.id.order_saleprice_details_manage, "field 'orderSalepriceDetailsManage'");
    target.orderSalepriceDetailsManage = finder.castView(view, R.id.order_saleprice_details_manage, "field 'orderSalepriceDetailsManage'");
    view = finder.findRequiredView(source, R.id.order_rice_details_manage, "field 'orderPriceDetailsManage'");
    target.orderPriceDetailsManage = finder.castView(view, R.id.order_rice_details_manage, "field 'orderPriceDetailsManage'");
    view = finder.findRequiredView(source, R.id.order_createdtime_details_manage, "field 'orderCreatedtimeDetailsManage'");
    target.orderCreatedtimeDetailsManage = finder.castView(view, R.id.order_createdtime_details_manage, "field 'orderCreatedtimeDetailsManage'");
    view = finder.findRequiredView(source, R.id.buy_name_details_manage, "field 'buyNameDetailsManage'");
    target.buyNameDetailsManage = finder.castView(view, R.id.buy_name_details_manage, "field 'buyNameDetailsManage'");
    view = finder.findRequiredView(source, R.id.buy_phone_details_manage, "field 'buyPhoneDetailsManage'");
    target.buyPhoneDetailsManage = finder.castView(view, R.id.buy_phone_details_manage, "field 'buyPhoneDetailsManage'");
    view = finder.findRequiredView(source, R.id.buy_address_details_manage, "field 'buyAddressNameDetailsManage'");
    target.buyAddressNameDetailsManage = finder.castView(view, R.id.buy_address_details_manage, "field 'buyAddressNameDetailsManage'");
    // The back button is looked up only to attach a listener and is not stored on the target.
    view = finder.findRequiredView(source, R.id.return_back, "method 'backMethod'");
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one, so a fast double tap calls backMethod once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backMethod();
        }
      });
  }

  /**
   * Clears only the twelve view fields; the click listener on the back button stays attached to
   * that view.
   */
  @Override public void reset(T target) {
    target.activtiyName = null;
    target.orderNumberDetailsManage = null;
    target.orderNameDetailsManage = null;
    target.orderProgressionDetailsManage = null;
    target.ordeSupplierNameDetailsManage = null;
    target.orderNumseDetailsManage = null;
    target.orderSalepriceDetailsManage = null;
    target.orderPriceDetailsManage = null;
    target.orderCreatedtimeDetailsManage = null;
    target.buyNameDetailsManage = null;
    target.buyPhoneDetailsManage = null;
    target.buyAddressNameDetailsManage = null;
  }
}
