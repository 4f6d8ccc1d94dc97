/*
 * Hosts one of two child activities inside the containerBody layout, picked by a three-button
 * radio group and started through the ActivityGroup's LocalActivityManager. selectTab holds the
 * chosen tab, and each change calls loadFragmentPage, which clears the container and adds the
 * started child's decor view. Tab 0 shows ApplicationSetActivity, while tabs 1 and 2 both show
 * TrusteeshipSetActivity and pass the tab number as the tabName extra.
 */
package com.draverix.passionlife.ui;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draverix.passionlife.R;

public class HouseApplicationActivity extends ActivityGroup {

	private String TAG = HouseApplicationActivity.class.getCanonicalName();
	private int selectTab = 0;

	private RadioButton sellRent;// 买卖租赁
	private RadioButton hirePurchase;// 租购
	private RadioButton trusteeshipLoan;// 委托贷款

	private LinearLayout container = null;
	private LocalActivityManager manager = getLocalActivityManager();

	private ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.house_application_page);
		initWidget(); 
		// Loads tab 0 on start, since selectTab begins at 0.
		loadFragmentPage();
	}

	private void initWidget() {
		TextView tView = (TextView) findViewById(R.id.activity_name);
		tView.setText(R.string.house_application);

		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		container = (LinearLayout) findViewById(R.id.containerBody);

		RadioGroup rg = (RadioGroup) findViewById(R.id.application_mode);
		rg.setOnCheckedChangeListener(rglistener);
		sellRent = (RadioButton) findViewById(R.id.sell_rent);
		hirePurchase = (RadioButton) findViewById(R.id.house_hire_purchase);
		trusteeshipLoan = (RadioButton) findViewById(R.id.trusteeship_loan);
	}

	RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The checked id is matched against the three buttons; an id that matches none leaves
			// the page unchanged.
			if (checkedId == sellRent.getId()) {
				selectTab = 0;
				loadFragmentPage();
			} else if (checkedId == hirePurchase.getId()) {
				selectTab = 1;
				Log.i(TAG, "selectTab=======================" + selectTab);
				loadFragmentPage();
			} else if (checkedId == trusteeshipLoan.getId()) {
				selectTab = 2;
				Log.i(TAG, "selectTab=======================" + selectTab);
				loadFragmentPage();
			}
		}

	};

	private void loadFragmentPage() {
		// Clearing first keeps only the selected child's view in the container.
		container.removeAllViews();
		Intent intent = null;
		switch (selectTab) {
		case 0:
			container.addView(getLocalActivityManager().startActivity(sellRent.getId() + "",
					new Intent(HouseApplicationActivity.this, ApplicationSetActivity.class))
					.getDecorView(),
					params);
			break;
		case 1:
		case 2:
			intent = new Intent(HouseApplicationActivity.this,
					TrusteeshipSetActivity.class);
			intent.putExtra("tabName", selectTab);
			// Tabs 1 and 2 start the child under the same id string, the trusteeship button's id,
			// and differ only in the tabName extra.
			container.addView(getLocalActivityManager().startActivity(trusteeshipLoan.getId() + "",
					intent).getDecorView(),
					params);
			break;
		}
	}

}
