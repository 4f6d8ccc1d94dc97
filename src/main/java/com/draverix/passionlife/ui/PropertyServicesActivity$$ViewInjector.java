/*
 * Binds the view R.id.user_register in a PropertyServicesActivity so that each tap calls the
 * target's repairsClick, with ButterKnife's debouncing click listener in between; reset leaves the
 * binding in place.
 */
package com.draverix.passionlife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class PropertyServicesActivity$$ViewInjector<T extends PropertyServicesActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails at injection time if the layout has no view with this id, and
        // names repairsClick in its message.
        view = finder.findRequiredView(source, R.id.user_register, "method 'repairsClick'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override public void doClick(
                    android.view.View p0
                ) {
                    target.repairsClick();
                }
            });
    }

    @Override public void reset(T target) {
    }
}
