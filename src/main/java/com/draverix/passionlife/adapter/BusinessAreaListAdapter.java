/*
 * Lists nearby merchants, each row showing the merchant name and a network image loaded through
 * the shared Volley image loader. Rows are recycled through a ViewHolder stored in each view's
 * tag, so every field set in getView is set on every call.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.NearMerchantBean;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;

/**
 * 商家区列表中的子列表的适配器
 */
public class BusinessAreaListAdapter extends BaseAdapter {
	private String TAG = BusinessAreaListAdapter.class.getCanonicalName();
	private ArrayList<NearMerchantBean> lifeBeanArray;
	private Context                     context;

	public BusinessAreaListAdapter(Context con, ArrayList<NearMerchantBean> lifeBeanArray) {
		this.context = con;
		this.lifeBeanArray = lifeBeanArray;
	}

	@Override
	public int getCount() {
		// lifeBeanArray must not be null; a null list throws here.
		return lifeBeanArray.size();
	}

	@Override
	public Object getItem(int position) {
		return lifeBeanArray.get(position);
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
			// Inflated without a parent, so the root's layout parameters are not resolved against
			// the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.bussiness_area_list, null);
			holder = new ViewHolder();
			holder.deviceName = (TextView) convertView.findViewById(R.id.product_name);
			holder.productIcon  = (NetworkImageView) convertView.findViewById(R.id.product_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A non-empty URL is requested at 150x150 through Tools.getPicUrl, with default_pic used
		// while loading and on error. A null or empty URL clears the image and shows the default one.
		String imgUrl = lifeBeanArray.get(position).getImgUrl();
		if(imgUrl!=null && !imgUrl.equals("")){
			holder.productIcon.setDefaultImageResId(R.drawable.default_pic);
			holder.productIcon.setErrorImageResId(R.drawable.default_pic);
			holder.productIcon.setImageUrl(Tools.getPicUrl(imgUrl,"150","150"),RequestManager.mImageLoader);
		}else {
			holder.productIcon.setDefaultImageResId(R.drawable.default_pic);
			holder.productIcon.setImageUrl(null, RequestManager.mImageLoader);
		}
		// The same bean is read again by position for the name, after the image URL.
		holder.deviceName.setText(lifeBeanArray.get(position).getMerchantsName());
		return convertView;
	}

	static class ViewHolder {
		TextView deviceName;
		NetworkImageView productIcon;
	}
}
