/*
 * Wires BusinessAreaFragment to its layout. inject looks up each view by id, stores it in the
 * matching package-visible field of the target, and attaches the grid item-click and product-type
 * click handlers that forward to the fragment's own methods. reset nulls those same six fields, so
 * the fragment keeps no view references after its views go away.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.custom.HomeGridView;
import com.draverix.passionlife.ui.custom.PullToRefreshView;

public class BusinessAreaFragment$$ViewInjector<T extends com.draverix.passionlife.ui.BusinessAreaFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The grid view found here serves two purposes: it is stored as itemGV, and it gets an
    // item-click listener that passes all four arguments on to target.onItemClick.
    view = finder.findRequiredView(source, R.id.life_gv, "field 'itemGV' and method 'onItemClick'");
    target.itemGV = (HomeGridView) finder.castView(view, R.id.life_gv, "field 'itemGV'");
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
    view = finder.findRequiredView(source, R.id.select_product_type, "field 'selectProductType'");
    target.selectProductType = (TextView) finder.castView(view, R.id.select_product_type, "field 'selectProductType'");
    view = finder.findRequiredView(source, R.id.market_border, "field 'popPositionView'");
    target.popPositionView = view;
    view = finder.findRequiredView(source, R.id.process_bar, "field 'processBar'");
    target.processBar = (ProgressBar) finder.castView(view, R.id.process_bar, "field 'processBar'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'noData'");
    target.noData = (TextView) finder.castView(view, R.id.no_data, "field 'noData'");
    view = finder.findRequiredView(source, R.id.refreshable_view, "field 'refreshableView'");
    target.refreshableView = (PullToRefreshView) finder.castView(view, R.id.refreshable_view, "field 'refreshableView'");
    // product_type_layout is not kept in a field. It only gets a debounced click listener that
    // calls chooseProductClass.
    view = finder.findRequiredView(source, R.id.product_type_layout, "method 'chooseProductClass'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.chooseProductClass();
        }
      });
  }

  /**
   * Only the fields set in inject are cleared. The listeners stay on the views.
   */
  @Override public void reset(T target) {
    target.itemGV = null;
    target.selectProductType = null;
    target.popPositionView = null;
    target.processBar = null;
    target.noData = null;
    target.refreshableView = null;
  }
}
