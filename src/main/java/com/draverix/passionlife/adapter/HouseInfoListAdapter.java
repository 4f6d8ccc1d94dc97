/*
 * Turns a list of house sale or rent records into list rows. getView reuses each row through the
 * ViewHolder kept in its tag, loads the first listed photo through the shared Volley image loader,
 * and formats room, hall, area and price text. The list is kept by reference, so rows follow the
 * caller's list after notifyDataSetChanged.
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
import com.draverix.passionlife.bean.HouseInfoBean;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;

/**
 * 房屋出售/出租列表
 */
public class HouseInfoListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HouseInfoBean> houseInfoBeanArray;

	public HouseInfoListAdapter(Context con, ArrayList<HouseInfoBean> houseInfoBeanArray) {
		super();
		this.context = con;
		this.houseInfoBeanArray = houseInfoBeanArray;
	}

	@Override
	public int getCount() {
		return houseInfoBeanArray.size();
	}

	@Override
	public Object getItem(int position) {
		return houseInfoBeanArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent the inflated root's layout params are not taken from the list, so
			// the list applies its own defaults.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.house_info_list_item, null);
			holder = new ViewHolder();
			holder.houseImg = (NetworkImageView) convertView.findViewById(R.id.house_img);
			holder.houseTitle = (TextView) convertView.findViewById(R.id.house_title);
			holder.communityName = (TextView) convertView.findViewById(R.id.community_name);
			holder.houseType = (TextView) convertView.findViewById(R.id.house_type);
			holder.price = (TextView) convertView.findViewById(R.id.house_price);
			holder.publishTime = (TextView) convertView.findViewById(R.id.publish_time);
			// Storing the holder in the tag lets a reused row skip every findViewById lookup on
			// later binds.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HouseInfoBean t = houseInfoBeanArray.get(position);
		// 图片地址以制表符分隔，列表只显示第一张
		holder.houseImg.setDefaultImageResId(R.drawable.default_pic);
		holder.houseImg.setErrorImageResId(R.drawable.default_pic);
		String imgUrl = t.getHouseImg();
		if (imgUrl != null && !imgUrl.equals("")) {
			// Example: "a.jpg\tb.jpg" splits to "a.jpg", which goes to Tools.getPicUrl with "150"
			// and "150"; only the first photo is requested.
			holder.houseImg.setImageUrl(Tools.getPicUrl(imgUrl.split("\t")[0], "150", "150"),
					RequestManager.mImageLoader);
		} else {
			// Passing null still matters on a reused row: it drops the previous house's image
			// request and leaves the default picture showing.
			holder.houseImg.setImageUrl(null, RequestManager.mImageLoader);
		}
		holder.houseTitle.setText(t.getHouseTitle());
		holder.communityName.setText(t.getCommunityName());
		// Example: 3 rooms, 2 halls and an area of 89 give "3室2厅  89平米", with two spaces before
		// the area.
		holder.houseType.setText(t.getRoomNum() + "室" + t.getHallNum() + "厅  " + t.getArea() + "平米");
		// Example: a price of 1200 is shown as "1200元".
		holder.price.setText(t.getPrice() + "元");
		holder.publishTime.setText(t.getPublishTime());
		return convertView;
	}

	/**
	 * Caches one row's six views; one holder is created per inflated row and lives in that row's
	 * tag.
	 */
	public static class ViewHolder {
		NetworkImageView houseImg;
		TextView houseTitle;
		TextView communityName;
		TextView houseType;
		TextView price;
		TextView publishTime;
	}
}
