/*
 * Lists repair records by name and submit time, with a left icon on the time line that cycles
 * through five drawables by position. setContentList swaps in a shallow clone of a new list and
 * does not refresh the list view itself. Rows are recycled through a ViewHolder kept in the view
 * tag.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.RepairsInfoBean;

import java.util.ArrayList;

public class RepairsInfoUnProcessAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RepairsInfoBean> repairsInfoBeanArray ;
	private String TAG = RepairsInfoUnProcessAdapter.class.getCanonicalName() ;
	private Resources rs ;

	public RepairsInfoUnProcessAdapter(Context con,ArrayList<RepairsInfoBean> bulletinInfoBeanArray) {
		context = con;
		this.repairsInfoBeanArray = bulletinInfoBeanArray ;
		rs = context.getResources() ;
	}
	public void setContentList(ArrayList<RepairsInfoBean> list){
		// Only the list is copied; the beans stay shared with the caller.
		repairsInfoBeanArray = (ArrayList<RepairsInfoBean>) list.clone();
		
		for(RepairsInfoBean bean : repairsInfoBeanArray){
			Log.e("BulletinInfoListAdapter",bean.getRepairName());
		}
	}
	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		if(repairsInfoBeanArray != null && repairsInfoBeanArray.size() > 0){
			return repairsInfoBeanArray.size() ;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return repairsInfoBeanArray.get(position);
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
					R.layout.view_property_listview_item, null);
			holder = new ViewHolder();
			// Uses the same item layout as the processed-repairs adapter but fills only the title
			// and time here.
			holder.title=(TextView) convertView.findViewById(R.id.tv_title_announcement);
			holder.datetime=(TextView) convertView.findViewById(R.id.tv_time_announcement);
			holder.evaluate=(TextView) convertView.findViewById(R.id.evaluate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RepairsInfoBean t = repairsInfoBeanArray.get(position);
		holder.title.setText(t.getRepairName());
		holder.datetime.setText(t.getSubmitTime());
		
		Drawable drawable = null ;
		// Same five-way cycle: position 0 gives icon1, and position 9 gives (9+1)%5 = 0 and icon5.
		switch((position+1)%5){
		case 0:drawable = getDrawable(R.drawable.icon5_announcement_left);break;
		case 1:drawable = getDrawable(R.drawable.icon1_announcement_left);break;
		case 2:drawable = getDrawable(R.drawable.icon2_announcement_left);break;
		case 3:drawable = getDrawable(R.drawable.icon3_announcement_left);break;
		case 4:drawable = getDrawable(R.drawable.icon4_announcement_left);break;
		default:break;
		}
		if(!drawable.equals(null)){
			// Bounds must be set before setCompoundDrawables, or the icon is not drawn.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			holder.datetime.setCompoundDrawables(drawable, null, null, null);
		}
		return convertView;
	}
	private Drawable getDrawable(int id){
		return context.getResources().getDrawable(id);
	}
	/**
	 * Child views found once per inflated row.
	 */
	static class ViewHolder {
		TextView title;
		TextView datetime;
		TextView evaluate ;
		TextView bulletinID ;
	}
}
