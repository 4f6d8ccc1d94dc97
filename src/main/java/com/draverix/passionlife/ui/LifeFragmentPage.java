/*
 * Builds the life tab: a three-row list of icons and labels. When the base checkUser passes, a tap
 * opens the business-area, group-buy or supermarket screen. onCreateView inflates the layout, sets
 * the inherited tabName label, attaches the click listener and fills the adapter.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.TabContentListAdapter;
import com.draverix.passionlife.ui.base.ProjBaseFragment;

public class LifeFragmentPage extends ProjBaseFragment {
	private String TAG = LifeFragmentPage.class.getCanonicalName();
	private ListView lifeLV;
	private Intent goIntent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.life_fragment_view, null);
		tabName = (TextView) view.findViewById(R.id.tab_name);
		tabName.setText("生活");
		lifeLV = (ListView) view.findViewById(R.id.life_lv);
		lifeLV.setOnItemClickListener(lifeGVClickListener);
		/***
		 * 更新生活服务GUI
		 */
		initHomeGV();
		return view;
	}
	
	AdapterView.OnItemClickListener lifeGVClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (checkUser()) {
				// Positions follow the order of the arrays in initHomeGV: 0 business area, 1 group
				// buy, 2 supermarket. Reordering one without the other sends taps to the wrong
				// screen.
				switch (position) {
				case 0:
					goIntent = new Intent(getActivity(),
							BusinessAreaActivity.class);
					break;
				case 1:
					goIntent = new Intent(getActivity(), GroupBuyActivity.class);
					break;
				case 2:
					goIntent = new Intent(getActivity(),
							LifeSuperMarketActivity.class);
					break;
				default:
					break;
				}
				startActivity(goIntent);
			}
		}
	};

	private void initHomeGV() {
		// These two arrays pair up by index with the switch in lifeGVClickListener, so they must
		// keep the same length and order.
		int[] mImageViewArray = new int[] { R.drawable.near_merchant_icon,
				R.drawable.group_buy_icon, R.drawable.life_supermarket};// 加载图片数组
		String[] mTextViewArray = new String[] {"一公里商圈",
				"励生活团", "生活超市"};// 加载文字数组

		TabContentListAdapter allAdapter = new TabContentListAdapter(
				getActivity().getApplicationContext(), mImageViewArray,
				mTextViewArray);
		lifeLV.setAdapter(allAdapter);
	}
}
