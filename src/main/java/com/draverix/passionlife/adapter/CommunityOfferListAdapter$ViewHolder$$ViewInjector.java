/*
 * Binds the ten TextView fields of CommunityOfferListAdapter.ViewHolder to the views of an
 * inflated row, and can clear them again. ButterKnife.inject(holder, convertView) in the adapter
 * routes here. Each id and field name below must therefore match an @InjectView annotation on the
 * holder. Some holder fields are package-private, which is why this class sits in the same
 * package.
 */
package com.draverix.passionlife.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.draverix.passionlife.R;

public class CommunityOfferListAdapter$ViewHolder$$ViewInjector<T extends CommunityOfferListAdapter.ViewHolder> implements ButterKnife.Injector<T> {

    /**
     * Looks up each required id inside source and casts the view into the matching field. If the
     * inflated layout lacks one of these ids, findRequiredView fails with the quoted field
     * description, so a renamed or removed view in the row layout shows up here rather than as a
     * later null.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_job_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.item_job_title, "field 'titleView'");
        
        view = finder.findRequiredView(source, R.id.tv_position_type, "field 'positionType'");
        target.positionType = finder.castView(view, R.id.tv_position_type, "field 'positionType'");
        
        view = finder.findRequiredView(source, R.id.tv_position_address, "field 'positionAddress'");
        target.positionAddress = finder.castView(view, R.id.tv_position_address, "field 'positionAddress'");
        
        view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'publishTime'");
        target.publishTime = finder.castView(view, R.id.tv_publish_time, "field 'publishTime'");
        
        view = finder.findRequiredView(source, R.id.tv_position_id, "field 'positionID'");
        target.positionID = finder.castView(view, R.id.tv_position_id, "field 'positionID'");
        
        view = finder.findRequiredView(source, R.id.item_job_count, "field 'positionNumberView'");
        target.positionNumberView = finder.castView(view, R.id.item_job_count, "field 'positionNumberView'");
        
        view = finder.findRequiredView(source, R.id.item_job_experience, "field 'experienceView'");
        target.experienceView = finder.castView(view, R.id.item_job_experience, "field 'experienceView'");
        
        view = finder.findRequiredView(source, R.id.item_job_education, "field 'educationView'");
        target.educationView = finder.castView(view, R.id.item_job_education, "field 'educationView'");
        
        view = finder.findRequiredView(source, R.id.item_job_company, "field 'companyView'");
        target.companyView = finder.castView(view, R.id.item_job_company, "field 'companyView'");
        
        view = finder.findRequiredView(source, R.id.item_job_salary, "field 'salaryView'");
        target.salaryView = finder.castView(view, R.id.item_job_salary, "field 'salaryView'");
    }

    /**
     * Nulls every field that inject sets, so a holder reset this way keeps no references to row
     * views.
     */
    @Override
    public void reset(T target) {
        target.titleView = null;
        target.positionType = null;
        target.positionAddress = null;
        target.publishTime = null;
        target.positionID = null;
        target.positionNumberView = null;
        target.experienceView = null;
        target.educationView = null;
        target.companyView = null;
        target.salaryView = null;
    }
}
