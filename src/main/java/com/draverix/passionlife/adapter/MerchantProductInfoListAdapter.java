/*
 * Shows a merchant's products, each row with a network thumbnail, a name cut to eight characters,
 * the original price, an optional red discount price and a group-buy marker. The list from the
 * constructor is held by reference and read by getCount and getView. Rows are inflated once and
 * their views are cached in a ViewHolder tag. Both optional views have their visibility set either
 * way on each bind, so a recycled row never keeps the state from its previous position.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.MerchantProductInfoBean;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;

/**商品列表
 */
public class MerchantProductInfoListAdapter extends BaseAdapter {
	private String TAG = MerchantProductInfoListAdapter.class.getCanonicalName();
	private Context context;
	private ArrayList<MerchantProductInfoBean> productBeanArray;

	public MerchantProductInfoListAdapter(Context con,ArrayList<MerchantProductInfoBean> productBeanArray) {
		super();
		this.context = con;
		this.productBeanArray = productBeanArray;
	}
	@Override
	public int getCount() {
		return productBeanArray.size();
	}

	@Override
	public Object getItem(int position) {
		return productBeanArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.merchant_product_list, null);
			holder = new ViewHolder();
			// 找到控件
			holder.productID = (TextView) convertView.findViewById(R.id.product_id);
			holder.productName = (TextView) convertView.findViewById(R.id.product_name);
			holder.productIcon = (NetworkImageView) convertView.findViewById(R.id.product_icon);
			holder.isGroupBuy = (TextView) convertView.findViewById(R.id.is_group_buy);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.discountPrice = (TextView) convertView.findViewById(R.id.discount_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MerchantProductInfoBean t = this.productBeanArray.get(position);
		// 设置图片
		String imgUrl = t.getProductIcon();
		// A non-empty URL is sized through Tools.getPicUrl with width and height "150", and the
		// default picture covers both loading and errors.
		if (imgUrl != null && !imgUrl.equals("")) {
			holder.productIcon.setDefaultImageResId(R.drawable.default_pic);
			holder.productIcon.setErrorImageResId(R.drawable.default_pic);
			holder.productIcon.setImageUrl(Tools.getPicUrl(imgUrl, "150", "150"),
					RequestManager.mImageLoader);
		} else {
			holder.productIcon.setDefaultImageResId(R.drawable.default_pic);
		}
		
		holder.productID.setText(t.getProductID());
		// Names longer than eight characters are cut to their first eight, with no ellipsis; a
		// twelve-character name shows only its first eight. A null name throws here.
		if(t.getProductName().length()>8){
			holder.productName.setText(t.getProductName().substring(0,8));
		}else{
			holder.productName.setText(t.getProductName());
		}
		holder.price.setText("原价:"+t.getPrice());
		String discountPrice = t.getDiscountPrice();
		// A null or empty discount hides the view; otherwise the discount label is shown with the
		// price in red after a yuan sign.
		if (discountPrice == null || discountPrice.equals("")) {
			holder.discountPrice.setVisibility(View.GONE);
		}else{
			holder.discountPrice.setText(Html.fromHtml("折扣价:" + "<font color=\"red\">￥"
					+ t.getDiscountPrice()+"</font> "));
			holder.discountPrice.setVisibility(View.VISIBLE);
		}
		// Only the exact string "1" shows the group-buy marker. Because equals is called on the
		// value, a null flag throws.
		if (t.getIsGroupBuy().equals("1")) {
			holder.isGroupBuy.setVisibility(View.VISIBLE);
		} else {
			holder.isGroupBuy.setVisibility(View.GONE);
		}
		return convertView;
	}
	static class ViewHolder {
		TextView productID;
		TextView productName;
		NetworkImageView productIcon;
		TextView isGroupBuy;
		TextView price;		
		TextView discountPrice;		
	}

	
}
