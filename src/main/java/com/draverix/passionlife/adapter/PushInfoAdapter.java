/*
 * Shows push messages as rows with an id and a message text, reusing row views through a
 * ViewHolder stored in each view's tag. The constructor casts its context to PushInfoActivity, so
 * building the adapter from any other context throws ClassCastException.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.PushInfoBean;
import com.draverix.passionlife.ui.PushInfoActivity;

import java.util.ArrayList;

public class PushInfoAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PushInfoBean> pushInfoBeanArray ;
	private String TAG = PushInfoAdapter.class.getCanonicalName() ;
	private PushInfoActivity pushInfoActivity ;
	private PushInfoBean tmp ;

	public PushInfoAdapter(Context con,ArrayList<PushInfoBean> pushInfoBeanArray) {
		context = con;
		pushInfoActivity = (PushInfoActivity) con ;
		this.pushInfoBeanArray = pushInfoBeanArray ;

	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		if(pushInfoBeanArray != null && pushInfoBeanArray.size() > 0){
			return pushInfoBeanArray.size() ;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return pushInfoBeanArray.get(position);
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
					R.layout.push_info_list, null);
			holder = new ViewHolder();
			
			// The three views are looked up only when a row is first inflated; recycled rows take
			// them from the tag.
			holder.pushID=(TextView) convertView.findViewById(R.id.push_id);
			holder.pushTitle=(TextView) convertView.findViewById(R.id.push_title);
			holder.pushTime=(TextView) convertView.findViewById(R.id.push_time);
		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// tmp is a field, so between calls it holds the bean of the most recently bound row rather
		// than any fixed position.
		tmp = pushInfoBeanArray.get(position);
		holder.pushID.setText(tmp.getWarnid());
		holder.pushTitle.setText(tmp.getWmsg());
		return convertView;
	}
	
	/**
	 * Cache of the child views found once for each inflated row.
	 */
	static class ViewHolder {
		
		TextView pushID ;
		TextView pushTitle;
		TextView pushTime;
		
	}
}
