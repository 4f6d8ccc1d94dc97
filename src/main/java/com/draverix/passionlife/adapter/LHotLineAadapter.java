/*
 * Shows names from a hot-line list, one per row. The list is not passed to the constructor, so
 * setLeftListValue has to run before the widget asks for a count, because getCount reads the list
 * directly. Rows reuse their cached text view through a ViewHolder tag.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.LHotLineListBean;

import java.util.ArrayList;

public class LHotLineAadapter extends BaseAdapter {
	private View HotLineView;
	private Context context;
	private ArrayList<LHotLineListBean> leftListValue;
	public LHotLineAadapter(Context contex){
		this.context = contex;
	}
	
	public void setLeftListValue(
			ArrayList<LHotLineListBean> leftListValue) {
		// Stores the caller's list by reference, so later changes to it are read on the next bind.
		this.leftListValue = leftListValue;
		this.context = this.context;
	}

	@Override
	public int getCount() {
		// The list starts out null, so this throws if setLeftListValue has not run yet.
		return this.leftListValue.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.l_phone_item, null);
			viewHolder=new ViewHolder();
			viewHolder.itemText=(TextView) convertView.findViewById(R.id.left_phone_item);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		// Only the entry's name is shown; the text view is refilled on every bind, including for
		// recycled rows.
		LHotLineListBean lBean=this.leftListValue.get(position);
		viewHolder.itemText.setText(lBean.getName());
		return convertView;
	}
	static class ViewHolder {
		
		TextView itemText;
				
	}

}
