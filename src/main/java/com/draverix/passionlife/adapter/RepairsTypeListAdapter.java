/*
 * Shows repair types as rows of name and id, alternating white and grey backgrounds by position.
 * Rows are recycled through a ViewHolder in the view tag. The background container is looked up on
 * every bind rather than cached.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.RepairsTypeBean;

import java.util.ArrayList;

public class RepairsTypeListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<RepairsTypeBean> repairsTypeBean ;
	private String TAG = RepairsTypeListAdapter.class.getCanonicalName() ;
	private Resources rs ;

	public RepairsTypeListAdapter(Context con,ArrayList<RepairsTypeBean> repairsTypeBean) {
		context = con;
		this.repairsTypeBean = repairsTypeBean ;
		// Resources are kept so that getView can read the two background colours.
		rs = con.getResources() ;
	}

	@Override
	public int getCount() {
		// Reads the list directly, so the list given to the constructor must not be null.
		return repairsTypeBean.size() ;
	}

	@Override
	public Object getItem(int position) {
		return repairsTypeBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.repairs_type_list, null);
			holder = new ViewHolder();
			holder.typeName=(TextView) convertView.findViewById(R.id.repair_type_name);
			holder.typeID=(TextView) convertView.findViewById(R.id.repair_type_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		 RelativeLayout serviceList = (RelativeLayout) convertView.findViewById(R.id.service_list);
		 	// colors[position%2] gives white for even positions and grey for odd ones; for
		 	// example, position 3 gives index 1, which is grey.
		 	int[] colors = {rs.getColor(R.color.white), rs.getColor(R.color.grey)};
		 	
		 	serviceList.setBackgroundColor(colors[position%2]);

		holder.typeName.setText(repairsTypeBean.get(position).getRepairsTypeName());
		holder.typeID.setText(repairsTypeBean.get(position).getRepairsTypeID());
		return convertView;
	}
	
	/**
	 * Name and id views found once per inflated row.
	 */
	static class ViewHolder {
		TextView typeName ;
		TextView typeID ;
		
	}
}
