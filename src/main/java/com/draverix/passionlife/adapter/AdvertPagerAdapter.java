/*
 * Pages advertisement fragments, one per bean, through FragmentStatePagerAdapter, which creates
 * fragments on demand and drops them as pages leave the window. Each fragment gets its bean and
 * index after creation, in instantiateItem.
 */
package com.draverix.passionlife.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.draverix.passionlife.bean.AdvertisementBean;
import com.draverix.passionlife.ui.AdvertFragment;

import java.util.ArrayList;

/**
 * 广告滚动的方式之一,使用viewpager实现广告滚动的效果 类名：AdvertPagerAdapter 包名：com.draverix.passionlife.adapter
 */
public class AdvertPagerAdapter extends FragmentStatePagerAdapter {
	private String TAG = AdvertPagerAdapter.class.getCanonicalName();
	private ArrayList<AdvertisementBean> itemBean;

	public AdvertPagerAdapter(FragmentManager fm, ArrayList<AdvertisementBean> itemBean) {
		super(fm);
		this.itemBean = itemBean;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns a bare fragment; data is set in instantiateItem because the superclass may hand
		// back a restored fragment without calling getItem.
		return new AdvertFragment();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// setParam runs for both new and restored fragments; the cast holds because getItem only
		// creates AdvertFragment.
		AdvertFragment ff = (AdvertFragment) super.instantiateItem(container, position);
		ff.setParam(itemBean.get(position), position);
		return ff;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return itemBean.size();
	}
}
