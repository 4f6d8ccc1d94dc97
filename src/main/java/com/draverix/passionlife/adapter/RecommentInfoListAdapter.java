/*
 * Shows recommended items with an id, name, address, price, optional description and a network
 * thumbnail. recommendFlag is fixed at construction and picks one of two row styles. With the
 * value 2, the description is shown and the price gets a text prefix. Any other value hides the
 * description and shows the raw price. Rows are recycled through a ViewHolder in the view tag, and
 * thumbnails load through RequestManager's shared Volley image loader.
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
import com.draverix.passionlife.bean.RecommentInfoBean;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;

public class RecommentInfoListAdapter extends BaseAdapter{

		private Context context;
		/**
		 * Set once in the constructor; getView treats only the value 2 specially.
		 */
		private int recommendFlag ;
		private ArrayList<RecommentInfoBean> recommentBeanArray ;
		private String TAG = RecommentInfoListAdapter.class.getCanonicalName() ;
		
		public RecommentInfoListAdapter(Context con,ArrayList<RecommentInfoBean> recommentBeanArray, int recommendFlag){
			context = con;
			this.recommentBeanArray = recommentBeanArray ;
			this.recommendFlag = recommendFlag ;
		}

		@Override
		public int getCount() {
			// Reads the list directly, so the list given to the constructor must not be null.
			return recommentBeanArray.size();
		}

		@Override
		public Object getItem(int position) {
			return recommentBeanArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.recomment_info_list, null);
				holder = new ViewHolder();
				holder.itemID=(TextView) convertView.findViewById(R.id.item_id);
				holder.itemName=(TextView) convertView.findViewById(R.id.item_name);
				holder.itemIcon=(NetworkImageView) convertView.findViewById(R.id.item_icon);
				holder.itemPrice=(TextView) convertView.findViewById(R.id.item_price);
				holder.itemAddress=(TextView) convertView.findViewById(R.id.item_address);
				holder.itemDescript=(TextView) convertView.findViewById(R.id.item_descript);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			RecommentInfoBean t = recommentBeanArray.get(position) ;
			
			String imgUrl = t.getItemUrl() ;
			// A thumbnail request is made only for a non-empty URL, sized through Tools.getPicUrl
			// with width and height "150".
			if (imgUrl != null && !imgUrl.equals("")) {
				holder.itemIcon.setDefaultImageResId(R.drawable.default_pic);
				holder.itemIcon.setErrorImageResId(R.drawable.default_pic);
				holder.itemIcon.setImageUrl(Tools.getPicUrl(imgUrl,"150","150"), RequestManager.mImageLoader);
			}

			holder.itemID.setText(t.getItemID());
			holder.itemName.setText(t.getItemName());
			holder.itemAddress.setText(t.getItemAddress());
			// Example: with flag 2 and a price of "30", the price view shows the prefix followed
			// by 30 and the description is filled; with flag 1 it shows just "30" and the
			// description is gone.
			if(recommendFlag == 2){
				holder.itemDescript.setText(t.getItemDescript());
				holder.itemPrice.setText("仅售:￥"+t.getItemPrice());
				
			}else{
				holder.itemPrice.setText(t.getItemPrice());
				holder.itemDescript.setVisibility(View.GONE);
			}
			return convertView;
		}
		
		/**
		 * Child views found once per inflated row.
		 */
		static class ViewHolder {
			NetworkImageView itemIcon;
			TextView itemName;
			TextView itemID;
			TextView itemPrice ;
			TextView itemAddress;
			TextView itemDescript ;
		}
		
}
