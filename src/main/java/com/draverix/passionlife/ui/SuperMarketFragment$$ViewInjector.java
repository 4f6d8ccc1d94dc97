/*
 * Binds the fragment's layout views to its fields and attaches its two click handlers, then clears
 * those fields again on reset. inject looks up each required view by id in the given source and
 * casts it to the field's type before assigning it. The grid and the product-type row also get
 * listeners that forward their events to the fragment.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daimajia.slider.library.SliderLayout;
import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.custom.HomeGridView;
import com.draverix.passionlife.ui.custom.PullToRefreshView;

public class SuperMarketFragment$$ViewInjector<T extends SuperMarketFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.select_product_type, "field 'selectProductType'");
    target.selectProductType = (TextView) finder.castView(view, R.id.select_product_type, "field 'selectProductType'");
    // The grid is both stored and given an item-click listener, so one lookup serves the field and
    // the handler. The listener passes all four arguments unchanged to the fragment's onItemClick.
    view = finder.findRequiredView(source, R.id.content_gv, "field 'itemGV' and method 'onItemClick'");
    target.itemGV = (HomeGridView) finder.castView(view, R.id.content_gv, "field 'itemGV'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onItemClick(p0, p1, p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = (TextView) finder.castView(view, R.id.no_data, "field 'noData'");
    // Stored without a cast because the field is a plain View; the fragment uses it only as the
    // anchor for its category dropdown.
    view = finder.findRequiredView(source, R.id.market_border, "field 'popPositionView'");
    target.popPositionView = view;
    view = finder.findRequiredView(source, R.id.adv_layout, "field 'sliderLayout'");
    target.sliderLayout = (SliderLayout) finder.castView(view, R.id.adv_layout, "field 'sliderLayout'");
    view = finder.findRequiredView(source, R.id.process_bar, "field 'processBar'");
    target.processBar = (ProgressBar) finder.castView(view, R.id.process_bar, "field 'processBar'");
    view = finder.findRequiredView(source, R.id.refreshable_view, "field 'refreshableView'");
    target.refreshableView = (PullToRefreshView) finder.castView(view, R.id.refreshable_view, "field 'refreshableView'");
    // This view is looked up only to attach a click listener and is not kept in any field. The
    // debouncing listener filters out rapid repeat clicks before it calls chooseProductClass.
    view = finder.findRequiredView(source, R.id.product_type_layout, "method 'chooseProductClass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.chooseProductClass();
        }
      });
  }

  /**
   * Only the view fields are cleared. The listeners set in inject stay on their views, and the
   * product-type row has no field to clear.
   */
  @Override public void reset(T target) {
    target.selectProductType = null;
    target.itemGV = null;
    target.noData = null;
    target.popPositionView = null;
    target.sliderLayout = null;
    target.processBar = null;
    target.refreshableView = null;
  }
}
