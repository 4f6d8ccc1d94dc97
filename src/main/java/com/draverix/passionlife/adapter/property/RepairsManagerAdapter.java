/*
 * Binds RepairsManageInfoBean records into rows of repairs_info_manage_list and turns presses on a
 * row's three action views into calls back to the owning RepairsManagerActivity. getView reuses a
 * ViewHolder kept as the view's tag, then fills the row's text views from the record at that
 * position. Each action passes the record id and an operation name (dispatching, finished or
 * rejected) to repairsOperate, which does the work.
 */
package com.draverix.passionlife.adapter.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.property.RepairsManageInfoBean;
import com.draverix.passionlife.ui.property.RepairsManagerActivity;
import com.draverix.passionlife.util.Tools;

import java.util.ArrayList;

public class RepairsManagerAdapter extends BaseAdapter {
	private String TAG = RepairsManagerAdapter.class.getCanonicalName();
	private Context context;
	private ArrayList<RepairsManageInfoBean> repairsInfoBeanArray;
	private String repairsID, progressionStatus;
	private RepairsManageInfoBean t;
	private RepairsManagerActivity callActivity;

	public RepairsManagerAdapter(Context con,
			ArrayList<RepairsManageInfoBean> s) {
		this.context = con;
		// The context must be a RepairsManagerActivity; any other Context makes this cast throw
		// ClassCastException when the adapter is built.
		this.callActivity = (RepairsManagerActivity) con;
		this.repairsInfoBeanArray = s;

	}

	/**
	 * Keeps a shallow copy, so the adapter no longer follows the caller's adds or removes, yet the
	 * beans are shared; nothing here calls notifyDataSetChanged.
	 */
	public void setContentList(ArrayList<RepairsManageInfoBean> s) {
		this.repairsInfoBeanArray = (ArrayList<RepairsManageInfoBean>) s.clone();
		for(RepairsManageInfoBean t : repairsInfoBeanArray ){
		}
	}

	@Override
	public int getCount() {
		return repairsInfoBeanArray.size();
	}

	@Override
	public Object getItem(int pos) {
		return repairsInfoBeanArray.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so one id names a different record once the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.repairs_info_manage_list, null);
			holder = new ViewHolder();
			holder.repairsID = (TextView) convertView
					.findViewById(R.id.repairs_id);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.progression = (TextView) convertView
					.findViewById(R.id.progression);
			holder.createTime = (TextView) convertView
					.findViewById(R.id.create_time);
			holder.repairType = (TextView) convertView
					.findViewById(R.id.repair_type);
			holder.contact = (TextView) convertView.findViewById(R.id.contact);
			holder.dispatchingBT = (TextView) convertView
					.findViewById(R.id.dispatching);
			holder.finishedBT = (TextView) convertView
					.findViewById(R.id.finished);
			holder.delRecordBT = (TextView) convertView
					.findViewById(R.id.del_record);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// t, repairsID and progressionStatus are fields overwritten on each bind; the click
		// listeners below do not read them.
		t = repairsInfoBeanArray.get(position);
		repairsID = t.getId();
		progressionStatus = t.getProgression();
		holder.dispatchingBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Tools.isFastDoubleClick()) {
					// The id is looked up by position when the button is pressed, not when the row
					// was bound, so after setContentList it comes from the new list at that index.
					callActivity.repairsOperate(
							repairsInfoBeanArray.get(position).getId(),
							"dispatching");
				}
			}
		});
		holder.finishedBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Tools.isFastDoubleClick()) {
					callActivity.repairsOperate(
							repairsInfoBeanArray.get(position).getId(),
							"finished");
				}
			}
		});
		holder.delRecordBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Tools.isFastDoubleClick()) {
					// The delete view sends the operation name rejected.
					callActivity.repairsOperate(
							repairsInfoBeanArray.get(position).getId(),
							"rejected");
				}
			}
		});
		// Every field, progression included, is given this row's values, so nothing is kept from
		// the layout or a recycled view.
		holder.repairsID.setText(repairsID);
		holder.progression.setText(progressionStatus);
		holder.content.setText("内容:" + t.getContent());
		holder.createTime.setText("提交时间:" + t.getCreateTime());
		holder.repairType.setText("报修类型:" + t.getRepairType());
		holder.contact.setText("提交人:" + t.getContact());
		return convertView;
	}

	static class ViewHolder {
		TextView repairsID;
		TextView content;
		TextView progression;
		TextView createTime;
		TextView repairType;
		TextView contact;
		TextView dispatchingBT;
		TextView finishedBT;
		TextView delRecordBT;
	}
}
