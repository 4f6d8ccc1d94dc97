/*
 * Binds ApplicationBean rows to a list and sends a tap on a row's button to the hosting
 * ApplicationActivity with the item's name, ID and charge standard. The constructor casts the
 * context, so the adapter can only be built from an ApplicationActivity. Rows are recycled through
 * a ViewHolder stored in each view's tag.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.ApplicationBean;
import com.draverix.passionlife.ui.ApplicationActivity;

import java.util.ArrayList;

public class ApplicationListAdapter extends BaseAdapter {
	private String                   TAG = ApplicationListAdapter.class.getCanonicalName();
	private ArrayList<ApplicationBean> applicationBeanArray;
	private Context context;
	private ApplicationBean applicationBean;
	private String applicationType;
	private ApplicationActivity applicationActivity;

	public ApplicationListAdapter(Context con, ArrayList<ApplicationBean> applicationBeanArray, String applicationType) {
		this.context = con;
		this.applicationBeanArray = applicationBeanArray;
		this.applicationType = applicationType;
		// Throws ClassCastException at construction if con is any other kind of Context.
		this.applicationActivity = (ApplicationActivity)con;
	}

	@Override
	public int getCount() {
		return applicationBeanArray.size();
	}

	@Override
	public Object getItem(int position) {
		return applicationBeanArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0, so item IDs cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.application_info_list, null);
			holder = new ViewHolder();
			holder.applicationID       = (TextView) convertView.findViewById(R.id.application_id);
			holder.applicationTypeName = (TextView) convertView.findViewById(R.id.application_type_name);
			holder.applicationName     = (TextView) convertView.findViewById(R.id.application_name);
			holder.chargeStandard      = (TextView) convertView.findViewById(R.id.charge_standard);
			holder.applicationeTV = (TextView) convertView.findViewById(R.id.applicatione_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The remark line is made visible for any type other than "1"; for type "1" its visibility
		// is left as it already is.
		if(!(applicationType.equals("1"))){
			holder.applicationTypeName.setVisibility(View.VISIBLE);
		}
		// This field is shared and overwritten by every getView call, so the click listener below
		// looks its item up again by position instead of reading it.
		applicationBean = (ApplicationBean)getItem(position);
		holder.applicationID.setText(applicationBean.getApplicationID());
		// Compares with the four-letter text "null"; that value shows "备注:无", any other text
		// follows the "备注:" prefix.
		if(applicationBean.getApplicationTypeName().equals("null")){
			holder.applicationTypeName.setText("备注:无");
		}else{
			holder.applicationTypeName.setText("备注:"+applicationBean.getApplicationTypeName());
		}
		holder.applicationName.setText("服务项目:"+applicationBean.getApplicationName());
		holder.chargeStandard.setText("收费标准:"+applicationBean.getChargeStandard());
		holder.applicationeTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ApplicationBean t = (ApplicationBean)getItem(position);
				Log.i(TAG,"服务项目=================="+t.getApplicationName());
				applicationActivity.goActivity(t.getApplicationName(),t.getApplicationID(),t.getChargeStandard());
			}
		});
		return convertView;
	}

	/**
	 * Caches the five TextViews of a row so a recycled row skips findViewById.
	 */
	public static class ViewHolder {
	    public TextView applicationID;
		public TextView applicationTypeName;
		public TextView applicationName;
		public TextView chargeStandard;
		public TextView applicationeTV;
	}
}
