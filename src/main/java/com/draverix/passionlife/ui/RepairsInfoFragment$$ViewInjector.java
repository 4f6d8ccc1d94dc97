/*
 * Finds the view with id jump_submit in the given source and sends its clicks to the target's
 * jumpSeverce method. A Butter Knife debouncing listener is used, so several quick taps produce
 * one call. No fields are bound, so reset has nothing to undo.
 */
package com.draverix.passionlife.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class RepairsInfoFragment$$ViewInjector<T extends RepairsInfoFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.jump_submit, "method 'jumpSeverce'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.jumpSeverce();
                    }
                });
    }

    @Override
    public void reset(T target) {
    }
}
