/*
 * Shows group-buy products as rows with a network thumbnail, name, struck-through original price,
 * red discount price, description and a red purchase count. The list from the constructor is read
 * directly by getCount and getView. Each row is inflated once, its views are cached in a
 * ViewHolder tag, and it is refilled per position. Images load through the shared Volley image
 * loader held by RequestManager.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.GroupBuyBean;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;

public class GroupBuyListAdapter extends BaseAdapter {
	private String TAG = GroupBuyListAdapter.class.getCanonicalName();
	private android.view.View lifeProductView;
	private Context context;
	private ArrayList<GroupBuyBean> groupBuyBeanArray;

	public GroupBuyListAdapter(Context con,ArrayList<GroupBuyBean> groupBuyBeanArray) {
		super();
		this.context = con;
		this.groupBuyBeanArray = groupBuyBeanArray;
	}
	@Override
	public int getCount() {
		return groupBuyBeanArray.size();
	}

	@Override
	public Object getItem(int position) {
		return groupBuyBeanArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.group_buy_product_list, null);
			holder = new ViewHolder();
			// 找到控件
			holder.productID = (TextView) convertView.findViewById(R.id.product_id);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.productIcon = (NetworkImageView) convertView.findViewById(R.id.product_icon);
			holder.originalPrice = (TextView) convertView.findViewById(R.id.original_price);
			holder.discountPrice = (TextView) convertView.findViewById(R.id.discount_price);
			holder.productDescript = (TextView) convertView.findViewById(R.id.product_descript);
			holder.endTime = (TextView) convertView.findViewById(R.id.end_time);
			holder.buyCount = (TextView) convertView.findViewById(R.id.buy_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GroupBuyBean t = this.groupBuyBeanArray.get(position);
		// 设置图片
		String imgUrl = t.getImgUrl();
		// A non-empty URL is passed to Tools.getPicUrl with width and height "150". The default
		// picture covers both the loading state and any load error.
		if (imgUrl != null && !imgUrl.equals("")) {
			holder.productIcon.setDefaultImageResId(R.drawable.default_pic);
			holder.productIcon.setErrorImageResId(R.drawable.default_pic);
			holder.productIcon.setImageUrl(Tools.getPicUrl(imgUrl, "150", "150"),
					RequestManager.mImageLoader);
		} else {
			holder.productIcon.setDefaultImageResId(R.drawable.default_pic);
			// A null URL drops any image request left over from the row's previous position, so a
			// recycled row shows the default picture instead of another product's image.
			holder.productIcon.setImageUrl(null, RequestManager.mImageLoader);
		}
		holder.productID.setText(t.getProductID());
		holder.productName.setText(t.getProductName());
		holder.originalPrice.setText("￥" + t.getOriginalPrice());
		// setFlags replaces the paint's existing flags with strike-through rather than adding it
		// to them.
		holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Html.fromHtml renders the discount price in red after a yuan sign; for example, 9.9
		// shows as a red "￥9.9".
		holder.discountPrice.setText(Html.fromHtml("<font color=\"red\">￥"
				+ t.getDiscountPrice() + "</font> "));
		holder.productDescript.setText(t.getProductDescript());
		// The count is rendered in red, followed by the purchased label; for example, 25 shows as
		// a red "25" then "人已购买".
		holder.buyCount.setText(Html.fromHtml("<font color=\"red\">" + t.getBuyCount() + "</font> "+"人已购买"));

		return convertView;
	}
	/**
	 * Views cached for one row and kept as its tag, so each bind skips the findViewById lookups.
	 */
	static class ViewHolder {
		TextView productID;
		TextView productName;
		NetworkImageView productIcon;
		TextView originalPrice;
		TextView discountPrice;
		TextView productDescript;
		TextView endTime;
		TextView buyCount;
	}

	
}
