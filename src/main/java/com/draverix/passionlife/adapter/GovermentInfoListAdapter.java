/*
 * Fills list rows with entries of the discount info bean type, showing an ID, title, publisher and
 * date text. It uses the discount info row layout. The list from the constructor is held by
 * reference, so getCount and getView always read its current contents. Each row is inflated once
 * and its views are cached in a ViewHolder tag for reuse.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.DiscountInfoBean;

import java.util.ArrayList;

/**
 * 政务信息
 */
public class GovermentInfoListAdapter extends BaseAdapter {
	private String TAG = GovermentInfoListAdapter.class.getCanonicalName();
	private Context context;
	/**
	 * Entries are DiscountInfoBean objects, which is why the row uses the discount info layout and
	 * that bean's getter names.
	 */
	private ArrayList<DiscountInfoBean> GovermentInfoBeanArray;
	
	public GovermentInfoListAdapter(Context con,ArrayList<DiscountInfoBean> GovermentInfoBeanArray) {
		super();
		this.context = con;
		this.GovermentInfoBeanArray = GovermentInfoBeanArray;
	}
	@Override
	public int getCount() {
		return GovermentInfoBeanArray.size();
	}

	@Override
	public Object getItem(int position) {
		return GovermentInfoBeanArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A fresh row has its four text views looked up and cached; a recycled row reuses the
		// cached holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.discount_info_list, null);
			holder = new ViewHolder();
			holder.discountID = (TextView) convertView.findViewById(R.id.discount_id);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.merchant = (TextView) convertView.findViewById(R.id.publish_merchant);
			holder.datetime = (TextView) convertView.findViewById(R.id.datetime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All four fields are overwritten on every bind, so a recycled row shows no text left over
		// from its previous position.
		holder.discountID.setText(this.GovermentInfoBeanArray.get(position).getDiscountID());
		holder.title.setText(this.GovermentInfoBeanArray.get(position).getTitle());
		holder.merchant.setText(this.GovermentInfoBeanArray.get(position).getPublishMerchant());
		holder.datetime.setText(this.GovermentInfoBeanArray.get(position).getDatetime());
		return convertView;
	}
	/**
	 * Views cached for one row and kept as that row's tag.
	 */
	static class ViewHolder {
		TextView discountID;
		TextView title;
		TextView merchant;
		TextView datetime;
		WebView contentWeb;
	}

	
}
