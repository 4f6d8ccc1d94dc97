/*
 * Shows complaint records in a list view, one row per ComplainInfoBean. The six TextViews are
 * found once per inflated row, kept in a holder stored as the row's tag, and refilled from the
 * bean at each position on every bind. Three fields get Chinese label prefixes for repair type,
 * submit time and progress.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.ComplainInfoBean;

import java.util.ArrayList;

public class ComplainInfoListAdapter extends BaseAdapter {
	
	 private String TAG = ComplainInfoListAdapter.class.getCanonicalName();
	 private Context context;
	 private ArrayList<ComplainInfoBean> complainInfoBeanArray;
	 
	 public ComplainInfoListAdapter(Context con, ArrayList<ComplainInfoBean> complainInfoBeanArray) {
	        context = con;
	        this.complainInfoBeanArray = complainInfoBeanArray;
	 }
	 
	 /**
	  * The list passed to the constructor must not be null, since its size is read directly.
	  */
	 public int getCount() {
	        return complainInfoBeanArray.size();
	 }

	 public Object getItem(int position) {
	        return complainInfoBeanArray.get(position);
	 }

	 /**
	  * Every row reports id 0, so item ids cannot tell rows apart.
	  */
	 public long getItemId(int position) {
	        return 0;
	 }

	 public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;
	        if (convertView == null) {
	        	convertView = LayoutInflater.from(context).inflate(R.layout.complain_info_list, null);
	            holder = new ViewHolder();
	            holder.complainRecordID = (TextView) convertView.findViewById(R.id.complain_record_id);
	            holder.complainID = (TextView) convertView.findViewById(R.id.complain_id);
	            holder.complainName = (TextView) convertView.findViewById(R.id.complain_name);
	            holder.complainDescript = (TextView) convertView.findViewById(R.id.complain_descript);
	            holder.submitTime = (TextView) convertView.findViewById(R.id.submit_time);
	            holder.progress = (TextView) convertView.findViewById(R.id.progress);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        // A row view may be recycled, so all six fields are rewritten on every bind to keep
	        // stale text from an earlier position out of the row.
	        holder.complainRecordID.setText(complainInfoBeanArray.get(position).getComplainRecordID());
	        holder.complainID.setText(complainInfoBeanArray.get(position).getComplainID());
	        holder.complainName.setText("报修类型:" + complainInfoBeanArray.get(position).getComplainName());
	        holder.complainDescript.setText(complainInfoBeanArray.get(position).getComplainDescript());
	        holder.submitTime.setText("提交时间:" + complainInfoBeanArray.get(position).getSubmitTime());
	        holder.progress.setText("进度:" + complainInfoBeanArray.get(position).getProgress());
	        return convertView;
	 }

	 /**
	  * Caches the row's TextViews so rebinding skips findViewById.
	  */
	 static class ViewHolder {
	        TextView complainDescript;
	        TextView submitTime;
	        TextView complainName;
	        TextView progress;
	        TextView complainRecordID;
	        TextView complainID;
	 }
	    
}
