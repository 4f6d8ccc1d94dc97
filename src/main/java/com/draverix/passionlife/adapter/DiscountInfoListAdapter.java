/*
 * Lists discount entries for DiscountInfoActivity, one row per DiscountInfoBean, showing ID,
 * title, merchant, time and an operate control. Rows reuse a holder kept in the view tag. Clicking
 * operate hands the row's discount ID to the activity's deleteOperate, so the adapter depends on
 * that activity type and not just on a Context.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.DiscountInfoBean;
import com.draverix.passionlife.ui.DiscountInfoActivity;

import java.util.ArrayList;

public class DiscountInfoListAdapter extends BaseAdapter {
	 private String TAG = DiscountInfoListAdapter.class.getCanonicalName();
	 private Context context;
	 private ArrayList<DiscountInfoBean> discountInfoBeanArray;
	 private DiscountInfoBean t;
	 private DiscountInfoActivity discountInfoActivity; 
	 public DiscountInfoListAdapter(Context con, ArrayList<DiscountInfoBean> discountInfoBeanArray) {
		 context = con;
		 this.discountInfoBeanArray = discountInfoBeanArray;
		 // The context must be a DiscountInfoActivity; any other Context makes this cast fail in
		 // the constructor.
		 discountInfoActivity = (DiscountInfoActivity)con;
	 }
	 
	 /**
	  * The list must not be null, since its size is read directly.
	  */
	 public int getCount() {
	        return discountInfoBeanArray.size();
	 }

	 public Object getItem(int position) {
	        return discountInfoBeanArray.get(position);
	 }

	 /**
	  * All rows report id 0.
	  */
	 public long getItemId(int position) {
	        return 0;
	 }

	 public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder ;
	     if (convertView == null) {
	        	convertView = LayoutInflater.from(context).inflate(R.layout.discount_info_list, null);
	            holder = new ViewHolder();
	            holder.discountID = (TextView) convertView.findViewById(R.id.discount_id);
	            holder.title = (TextView) convertView.findViewById(R.id.title);
	            holder.merchant = (TextView) convertView.findViewById(R.id.publish_merchant);
	            holder.datetime = (TextView) convertView.findViewById(R.id.datetime);
	            holder.operate = (TextView) convertView.findViewById(R.id.operate);
	            convertView.setTag(holder);
	     } else {
	            holder = (ViewHolder) convertView.getTag();
	     }
	        
	     // t holds only the bean of the row bound last, so the click handler has to use the local
	     // copy below.
	     t = discountInfoBeanArray.get(position);
	     // each row deletes its own item, not the last one bound
	     final DiscountInfoBean item = t;
	     
	     // Rebinding replaces the listener left by the row's earlier position.
	     holder.operate.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					discountInfoActivity.deleteOperate(item.getDiscountID());
				}
	    		 
	     });
	        
	     holder.discountID.setText(t.getDiscountID());
	     holder.title.setText(t.getTitle());
	     holder.merchant.setText(t.getPublishMerchant());
	     holder.datetime.setText(t.getDatetime());
	     return convertView;
	 }
	 
	 static class ViewHolder {
		 TextView discountID;
		 TextView title;
		 TextView merchant;
		 TextView datetime;
		 TextView operate;
	 }
}
