/*
 * Lists repair requests with their description, submit time, assigned repairman and an evaluate
 * control, and puts a left icon on the time line that cycles through five drawables by position.
 * The constructor casts its context to RepairsInfoActivity. Clicking evaluate on a row with no
 * evaluation yet calls that activity's repairsEvaluseInfo with the record id. setContentList
 * stores a shallow clone of a new list. Each click handler reads the adapter's current list at the
 * position captured when the row was bound.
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
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.RepairsInfoBean;
import com.draverix.passionlife.ui.RepairsInfoActivity;

import java.util.ArrayList;

public class RepairsInfoProcessAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RepairsInfoBean> repairsInfoBeanArray ;
	private String TAG = RepairsInfoProcessAdapter.class.getCanonicalName() ;
	private Resources rs ;
	private RepairsInfoActivity repairsInfoActivity ;

	public RepairsInfoProcessAdapter(Context con,ArrayList<RepairsInfoBean> bulletinInfoBeanArray) {
		context = con;
		// Throws ClassCastException unless the context is a RepairsInfoActivity; this reference is
		// what the evaluate click calls back into.
		repairsInfoActivity = (RepairsInfoActivity) con ;
		this.repairsInfoBeanArray = bulletinInfoBeanArray ;
		rs = context.getResources() ;
	}
	public void setContentList(ArrayList<RepairsInfoBean> list){
		// Only the list is copied; the beans are shared with the caller.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_property_listview_item, null);
			holder = new ViewHolder();
			holder.title=(TextView) convertView.findViewById(R.id.tv_title_announcement);
			holder.datetime=(TextView) convertView.findViewById(R.id.tv_time_announcement);
			holder.evaluate=(TextView) convertView.findViewById(R.id.evaluate);
			holder.repairmanName = (TextView) convertView.findViewById(R.id.repairman_name);
			holder.repairmanTel = (TextView) convertView.findViewById(R.id.repairman_tel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RepairsInfoBean t = repairsInfoBeanArray.get(position);
		holder.title.setText(t.getRepairDescript());
		holder.datetime.setText("报修时间:"+t.getSubmitTime());
		String repairmanName = t.getRepairmanName();
		// An empty repairman name means no one is assigned yet, so the name and phone lines both
		// show a not-assigned text; the name must be non-null for this check.
		if(repairmanName.equals("")){
			holder.repairmanName.setText("维修员：未派单");
			holder.repairmanTel.setText("维修员电话：未派单");
		}else{
			holder.repairmanName.setText("维修员：" + repairmanName);
			holder.repairmanTel.setText("维修员电话：" + t.getRepairmanTel());
		}

		// Only rows whose progress equals the processed status show the evaluate view, and its
		// label depends on whether an evaluation text is already present.
		if(t.getProgress().equals("已处理")){
			if(!t.getEvaluate().equals("")){
				holder.evaluate.setText("已评价");
			}else{
				holder.evaluate.setText("评价");
			}
			holder.evaluate.setVisibility(View.VISIBLE);
		}else{
			holder.evaluate.setVisibility(View.GONE);
		}
		// A new listener replaces the old one on every bind, so a recycled view acts on its
		// current position.
		holder.evaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The bean is read again at click time, so the check sees the list as it stands
				// after any setContentList.
				if(!repairsInfoBeanArray.get(position).getEvaluate().equals("")){
					Toast.makeText(context, "记录已评价", Toast.LENGTH_SHORT).show();
				}else{
					repairsInfoActivity.repairsEvaluseInfo(repairsInfoBeanArray.get(position).getRepairRecordID());
				}
			}
		});
		Drawable drawable = null ;
		// Position 0 gives (0+1)%5 = 1 and icon1, position 4 gives 0 and icon5, and position 5
		// starts over at icon1; the remainder is always 0 to 4, so default is not reached.
		switch((position+1)%5){
		case 0:drawable = getDrawable(R.drawable.icon5_announcement_left);break;
		case 1:drawable = getDrawable(R.drawable.icon1_announcement_left);break;
		case 2:drawable = getDrawable(R.drawable.icon2_announcement_left);break;
		case 3:drawable = getDrawable(R.drawable.icon3_announcement_left);break;
		case 4:drawable = getDrawable(R.drawable.icon4_announcement_left);break;
		default:break;
		}
		if(!drawable.equals(null)){
			// setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
			// first.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			holder.datetime.setCompoundDrawables(drawable, null, null, null);
		}

		return convertView;
	}
	private Drawable getDrawable(int id){
		return context.getResources().getDrawable(id);
	}
	static class ViewHolder {
		TextView title;
		TextView datetime;
		TextView evaluate ;
		TextView repairmanName;
		TextView repairmanTel;
		TextView bulletinID ;
	}
}
