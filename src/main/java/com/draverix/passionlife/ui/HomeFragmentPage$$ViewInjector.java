/*
 * ButterKnife view binder for HomeFragmentPage. inject looks up each annotated view in source
 * through the Finder, casts it to the field's declared type and stores it on the target. It then
 * attaches click listeners that forward to the target's @OnClick methods. The Finder decides where
 * lookups happen, so the same code serves whatever source the caller binds against. reset nulls
 * all twelve stored view fields so the fragment stops referencing a view hierarchy it no longer
 * shows; click listeners stay on the views themselves.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.custom.PullToRefreshView;

public class HomeFragmentPage$$ViewInjector<T extends HomeFragmentPage> implements ButterKnife.Injector<T> {
  /**
   * Views are fetched one at a time into the reused local view, so each cast and listener applies
   * to the view found just before it.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error if the id is absent from the inflated layout; the
    // description string only serves to name the field in that error.
    view = finder.findRequiredView(source, R.id.refreshable_view, "field 'refreshableView'");
    // castView reports a type mismatch using the same field name, so a layout whose view type
    // changes fails here at binding time rather than at first use.
    target.refreshableView = (PullToRefreshView) finder.castView(view, R.id.refreshable_view, "field 'refreshableView'");
    view = finder.findRequiredView(source, R.id.home_slider_layout, "field 'advSlider'");
    target.advSlider = (SliderLayout) finder.castView(view, R.id.home_slider_layout, "field 'advSlider'");
    view = finder.findRequiredView(source, R.id.home_indicator, "field 'pagerIndicator'");
    target.pagerIndicator = (PagerIndicator) finder.castView(view, R.id.home_indicator, "field 'pagerIndicator'");
    view = finder.findRequiredView(source, R.id.home_estate_fee_title, "field 'estateFee'");
    target.estateFee = (TextView) finder.castView(view, R.id.home_estate_fee_title, "field 'estateFee'");
    view = finder.findRequiredView(source, R.id.life_service, "field 'lifeService'");
    target.lifeService = (ImageView) finder.castView(view, R.id.life_service, "field 'lifeService'");
    view = finder.findRequiredView(source, R.id.community_office_id, "field 'communityOffice'");
    target.communityOffice = (TextView) finder.castView(view, R.id.community_office_id, "field 'communityOffice'");
    view = finder.findRequiredView(source, R.id.housing_rental_id, "field 'housingRental'");
    target.housingRental = (ImageView) finder.castView(view, R.id.housing_rental_id, "field 'housingRental'");
    view = finder.findRequiredView(source, R.id.app_download_id, "field 'appDownload'");
    target.appDownload = (TextView) finder.castView(view, R.id.app_download_id, "field 'appDownload'");
    view = finder.findRequiredView(source, R.id.customer_service_tel_id, "field 'customerServiceTel'");
    target.customerServiceTel = (TextView) finder.castView(view, R.id.customer_service_tel_id, "field 'customerServiceTel'");
    view = finder.findRequiredView(source, R.id.life_servic_tv, "field 'lifeServiceTV'");
    target.lifeServiceTV = (TextView) finder.castView(view, R.id.life_servic_tv, "field 'lifeServiceTV'");
    view = finder.findRequiredView(source, R.id.housing_rental_tv, "field 'housingRentalTV'");
    target.housingRentalTV = (TextView) finder.castView(view, R.id.housing_rental_tv, "field 'housingRentalTV'");
    // property_fee is both a stored field and a click target, so one lookup serves both, and the
    // description names both uses.
    view = finder.findRequiredView(source, R.id.property_fee, "field 'propertyFee' and method 'propertyFee'");
    target.propertyFee = (TextView) finder.castView(view, R.id.property_fee, "field 'propertyFee'");
    // DebouncingOnClickListener ignores further clicks on any such listener until the main thread
    // has processed the current one, so a quick double tap calls the target method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.propertyFee();
        }
      });
    // The last five ids are method-only bindings: their views are looked up just to attach
    // listeners and are never stored on the target.
    view = finder.findRequiredView(source, R.id.property_announcement_id, "method 'propertyAnnouncement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.propertyAnnouncement();
        }
      });
    view = finder.findRequiredView(source, R.id.property_services_id, "method 'propertyServices'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.propertyServices();
        }
      });
    view = finder.findRequiredView(source, R.id.policy_documents_id, "method 'policyDocuments'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.policyDocuments();
        }
      });
    view = finder.findRequiredView(source, R.id.complaint_suggestion_id, "method 'complaintSuggestion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.complaintSuggestion();
        }
      });
    view = finder.findRequiredView(source, R.id.open_door_id, "method 'openDoorClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openDoorClick();
        }
      });
  }

  /**
   * Only stored fields are cleared; method-only views have nothing on the target to release.
   */
  @Override public void reset(T target) {
    target.refreshableView = null;
    target.advSlider = null;
    target.pagerIndicator = null;
    target.estateFee = null;
    target.lifeService = null;
    target.communityOffice = null;
    target.housingRental = null;
    target.appDownload = null;
    target.customerServiceTel = null;
    target.lifeServiceTV = null;
    target.housingRentalTV = null;
    target.propertyFee = null;
  }
}
