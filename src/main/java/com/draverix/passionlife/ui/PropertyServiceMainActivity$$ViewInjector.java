/*
 * Binds PropertyServiceMainActivity's annotated views. inject looks up each view by id in source,
 * casts it into the matching field of target, and wires the back image to target.back(); reset
 * clears those fields again. It has to run after the layout is set, since every lookup needs its
 * view to exist.
 */
package com.draverix.passionlife.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.draverix.passionlife.R;

public class PropertyServiceMainActivity$$ViewInjector<T extends com.draverix.passionlife.ui.PropertyServiceMainActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source) {
		View view;
		// The description string names the field or method, so a missing view can be reported;
		// findRequiredView fails rather than returning null.
		view = finder.findRequiredView(source, R.id.activity_name,
				"field 'activityName'");
		target.activityName = finder.castView(view, R.id.activity_name,
				"field 'activityName'");
		view = finder.findRequiredView(source, R.id.free_bt, "field 'freeBt'");
		target.freeBt = finder.castView(view, R.id.free_bt, "field 'freeBt'");
		view = finder.findRequiredView(source, R.id.pay_bt, "field 'payBt'");
		target.payBt = finder.castView(view, R.id.pay_bt, "field 'payBt'");
		view = finder.findRequiredView(source, R.id.application_mode, "field 'rg'");
		target.rg = finder.castView(view, R.id.application_mode, "field 'rg'");
		view = finder.findRequiredView(source, R.id.pay_severce_fragment,
				"field 'payFragment'");
		target.payFragment = finder.castView(view, R.id.pay_severce_fragment,
				"field 'payFragment'");
		view = finder.findRequiredView(source, R.id.free_severce_fragment,
				"field 'freeFragment'");
		target.freeFragment = finder.castView(view, R.id.free_severce_fragment,
				"field 'freeFragment'");
		view = finder.findRequiredView(source, R.id.return_back, "method 'back'");
		// DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so
		// rapid taps do not call back() twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0) {
				target.back();
			}
		});
	}

	@Override
	public void reset(T target) {
		target.activityName = null;
		target.freeBt = null;
		target.payBt = null;
		target.rg = null;
		target.payFragment = null;
		target.freeFragment = null;
	}
}
