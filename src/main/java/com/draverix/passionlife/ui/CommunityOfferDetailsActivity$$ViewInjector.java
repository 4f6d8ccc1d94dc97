/*
 * Generated ButterKnife binder for CommunityOfferDetailsActivity. inject looks up four required
 * views by id in source and casts each into the matching TextView field of the target. reset sets
 * the same four fields back to null.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draverix.passionlife.R;

public class CommunityOfferDetailsActivity$$ViewInjector<T extends CommunityOfferDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from source,
    // so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.position_job_name, "field 'positionJobName'");
    target.positionJobName = finder.castView(view, R.id.position_job_name, "field 'positionJobName'");
    view = finder.findRequiredView(source, R.id.position_job_time, "field 'positionJobTime'");
    target.positionJobTime = finder.castView(view, R.id.position_job_time, "field 'positionJobTime'");
    view = finder.findRequiredView(source, R.id.position_company_name_details, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.position_company_name_details, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.position_nums_tv, "field 'positionNumsTv'");
    target.positionNumsTv = finder.castView(view, R.id.position_nums_tv, "field 'positionNumsTv'");
  }

  @Override public void reset(T target) {
    target.positionJobName = null;
    target.positionJobTime = null;
    target.companyName = null;
    target.positionNumsTv = null;
  }
}
