/*
 * Pages a list of pre-built views in a ViewPager, one per advertisement, and opens a screen when a
 * page is tapped. Views and advertisements are paired by index, so advertList needs at least as
 * many entries as views, or a tap throws IndexOutOfBoundsException. advFlag is fixed at
 * construction and picks the target screen for every page, with the advertisement's IDs passed as
 * intent extras.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.draverix.passionlife.bean.AdvertisementBean;
import com.draverix.passionlife.ui.GroupBuyProductActivity;
import com.draverix.passionlife.ui.ProductActivity;
import com.draverix.passionlife.ui.PropertyIntroActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类名：AdvAdapter 包名：com.draverix.passionlife.adapter
 */
public class AdvAdapter extends PagerAdapter {
	private List<View> views = null;
	private Context mContext;
	private ArrayList<AdvertisementBean> advertList;
	private int advFlag;

	public AdvAdapter(Context con, List<View> views, ArrayList<AdvertisementBean> advertList, int advFlag) {
		this.views = views;
		this.advertList = advertList;
		mContext = con;
		this.advFlag = advFlag;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		// The listener is set again each time the page is instantiated, replacing any earlier one;
		// the captured position makes the tap read the advertisement at the same index.
		views.get(position).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AdvertisementBean advBean = advertList.get(position);
				goActivity(advBean);
			}
		});
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	// advFlag: 0 物业介绍, 1 商品, 2 团购商品
	private void goActivity(AdvertisementBean advBean) {
		// Any advFlag other than 0, 1 or 2 matches no case, so a tap does nothing.
		switch (advFlag) {
			case 0:
				Intent intent = new Intent(mContext, PropertyIntroActivity.class);
				intent.putExtra("advertiseID", advBean.getAdvertID());
				intent.putExtra("advImg", advBean.getAdvertImgUrl());
				mContext.startActivity(intent);
				break;
			case 1:
				Intent intent1 = new Intent(mContext, ProductActivity.class);
				intent1.putExtra("productID", advBean.getProductID());
				intent1.putExtra("productName", advBean.getAdvertiseName());
				// Empty strings are sent here and for productName in case 2, rather than leaving
				// the extras out.
				intent1.putExtra("isGroupBuy", "");
				mContext.startActivity(intent1);
				break;
			case 2:
				Intent intent2 = new Intent(mContext, GroupBuyProductActivity.class);
				intent2.putExtra("productID", advBean.getProductID());
				intent2.putExtra("productName", "");
				mContext.startActivity(intent2);
				break;
		}
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are keyed by the view itself, as instantiateItem returns it, so identity
		// comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, so restoreState has nothing to read.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
