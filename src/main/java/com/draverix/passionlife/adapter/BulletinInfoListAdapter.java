/*
 * Shows announcement titles and times in a list, one row per bean, recycling rows through a
 * ViewHolder stored in each view's tag. setContentList replaces the list with a copy, so later
 * changes to the caller's list do not reach the adapter.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.BulletinInfoBean;

import java.util.ArrayList;

/**
 * 公告列表的适配器
 */
public class BulletinInfoListAdapter extends BaseAdapter {
	private String TAG = BulletinInfoListAdapter.class.getCanonicalName();
	private ArrayList<BulletinInfoBean> bulletinInfoBeanArray;
	private Context                                context;

	public BulletinInfoListAdapter(Context con, ArrayList<BulletinInfoBean> bulletinInfoBeanArray) {
		this.context = con;
		this.bulletinInfoBeanArray = bulletinInfoBeanArray;
	}

	/**
	 * 设置列表显示的内容
	 */
	public void setContentList(ArrayList<BulletinInfoBean> list){
		// ArrayList.clone copies the list but not the beans, so edits to a bean still show; no
		// change notification is sent from here.
		bulletinInfoBeanArray = (ArrayList<BulletinInfoBean>)list.clone();
		// Logs every title at error level, once per item on each call.
		for(BulletinInfoBean bb:bulletinInfoBeanArray){
			Log.e("BulletinInfoListAdapter",bb.getTitle());
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty and gives 0 instead of throwing; getItem and getView still
		// index the list directly.
		return bulletinInfoBeanArray!=null && bulletinInfoBeanArray.size()>0 ? bulletinInfoBeanArray.size() :  0;
	}

	@Override
	public Object getItem(int position) {
		return bulletinInfoBeanArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item ID.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_wygg, null);
			holder = new ViewHolder();
			holder.title      = (TextView) convertView.findViewById(R.id.tv_title_announcement);
			holder.datetime   = (TextView) convertView.findViewById(R.id.tv_time_announcement);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BulletinInfoBean t = bulletinInfoBeanArray.get(position);
		holder.title.setText(t.getTitle());
		holder.datetime.setText(t.getDatetime());
		return convertView;
	}

	@SuppressWarnings("deprecation")
	private Drawable getDrawable(int id) {
		return context.getResources().getDrawable(id);
	}

	static class ViewHolder {
		TextView title;
		TextView datetime;
		TextView bulletinID;
	}
}
