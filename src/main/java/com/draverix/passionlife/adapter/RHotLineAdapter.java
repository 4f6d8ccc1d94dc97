/*
 * Binds hotline entries to rows showing a profession, a phone number and an icon loaded over the
 * network. The list is supplied after construction through setRightListValue. That call must come
 * before the list view asks for a count, because getCount reads the list directly. Rows are
 * recycled through a ViewHolder in the view tag, and icons are fetched through the shared Volley
 * image loader held by RequestManager.
 */
package com.draverix.passionlife.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.RHotLineListBean;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;

public class RHotLineAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<RHotLineListBean> rightListValue;
	private View HotLineView;

	public RHotLineAdapter(Context contex) {
		context = contex;
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list appear on the next
	 * redraw.
	 */
	public void setRightListValue(ArrayList<RHotLineListBean> rightListValue) {
		this.rightListValue = rightListValue;
		this.context = context;
	}

	@Override
	public int getCount() {
		return rightListValue.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(16)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.r_phone_item, null);
			viewHolder = new ViewHolder();
			viewHolder.iconurl = (NetworkImageView) convertView
					.findViewById(R.id.head_phone);
			viewHolder.profession = (TextView) convertView
					.findViewById(R.id.position_1);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.tel_1);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		RHotLineListBean rHotLineListBean = rightListValue.get(position);

		viewHolder.profession.setText(rHotLineListBean.getProfession());
		viewHolder.phone.setText(rHotLineListBean.getPhone());
		
		String Url = rHotLineListBean.getIconurl();

		// Only rows with a non-null, non-empty icon path get the placeholder and error images and
		// start a load; the path is appended to a fixed server base.
		if (Url != null && !Url.equals("")) {
			viewHolder.iconurl.setErrorImageResId(R.drawable.default_pic);
			viewHolder.iconurl.setDefaultImageResId(R.drawable.default_pic);
			viewHolder.iconurl.setImageUrl("http://203.0.113.10:9006"
					+ rHotLineListBean.getIconurl(), RequestManager.mImageLoader);
		}

		return convertView;
	}

	/**
	 * Child views found once per inflated row and reused when the row is recycled.
	 */
	static class ViewHolder {
		NetworkImageView iconurl;
		TextView profession;
		TextView phone;
	}
}
