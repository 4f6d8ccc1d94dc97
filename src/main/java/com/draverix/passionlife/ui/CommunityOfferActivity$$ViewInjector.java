/*
 * Binds the activity's popWindownPositionView field to the pop_window_position view and sends
 * clicks on the select_county_layout and offer_layout views to the target's choose method; reset
 * clears the bound field. findRequiredView fails with the given description when a view is absent
 * from the source.
 */
package com.draverix.passionlife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class CommunityOfferActivity$$ViewInjector<T extends CommunityOfferActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pop_window_position, "field 'popWindownPositionView'");
        target.popWindownPositionView = view;
        view = (View) finder.findRequiredView(source, R.id.select_county_layout, "method 'choose'");
        // Both listeners are DebouncingOnClickListener instances, so a burst of taps on either
        // layout calls choose once, not once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.offer_layout, "method 'choose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.choose(v);
            }
        });
    }

    @Override
    public void reset(T target) {
        target.popWindownPositionView = null;
    }
}
