package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;

/**
 * Property service screen with a header and two tabs in a RadioGroup, each tab owning a
 * FrameLayout container. Picking a tab shows its container, hides the other one and replaces that
 * container's content with a fragment. The free tab gets a fresh FreeRapairsInfoFragment each
 * time, while the paid tab gets the single PayPropertyServiceFragment made in onCreate. The free
 * tab is shown once at startup.
 */
public class PropertyServiceMainActivity extends ProjBaseActivity {
	/**
	 * The injected fields stay package-private so the injector class in the same package can
	 * assign them.
	 */
	@InjectView(R.id.activity_name)
	TextView activityName;
	@InjectView(R.id.free_bt)
	RadioButton freeBt;
	@InjectView(R.id.pay_bt)
	RadioButton payBt;
	@InjectView(R.id.application_mode)
	RadioGroup rg;
	@InjectView(R.id.pay_severce_fragment)
	FrameLayout payFragment;
	@InjectView(R.id.free_severce_fragment)
	FrameLayout freeFragment;
	private PropertyAnnouncementFragment announcementFragment;
	private MyAnnouncementFragment myAnnouncementFragment;
	private PayPropertyServiceFragment payPropertyServiceFragment;
	private CommunityAnnouncementFragment communityAnnouncementFragment;
	private FragmentManager fm;
	/**
	 * Kept as fields but rebuilt on each switch, since a committed transaction cannot be reused.
	 */
	private FragmentTransaction ft;

	@OnClick(R.id.return_back)
	public void back() {
		finish();
	}

	/**
	 * Compares against the buttons' ids when the callback runs, so freeBt and payBt must already
	 * be bound when the group fires.
	 */
	RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == freeBt.getId()) {
				freeMethod();
			} else if (checkedId == payBt.getId()) {
				payMethod();
			}
		}
	};

	private void freeMethod() {
		freeFragment.setVisibility(View.VISIBLE);
		payFragment.setVisibility(View.GONE);
		// A new fragment each time, so switching back to the free tab starts its content over.
		FreeRapairsInfoFragment infoFragment = new FreeRapairsInfoFragment();
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		ft.replace(R.id.free_severce_fragment, infoFragment);
		ft.commit();

	}

	public void payMethod() {
		freeFragment.setVisibility(View.GONE);
		payFragment.setVisibility(View.VISIBLE);
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// Every switch to the paid tab reuses the one instance created in onCreate.
		ft.replace(R.id.pay_severce_fragment, payPropertyServiceFragment);
		ft.commit();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_property_severce_main);
		// activityName and rg are used right after setContentView, so they have to be bound by
		// this point.
		activityName.setText("物业服务");
		announcementFragment = new PropertyAnnouncementFragment();
		myAnnouncementFragment = new MyAnnouncementFragment();
		payPropertyServiceFragment = new PayPropertyServiceFragment();

		rg.setOnCheckedChangeListener(rglistener);
		// Called directly instead of through the listener, so the free tab shows first whichever
		// button the layout has checked.
		freeMethod();
	}
}
