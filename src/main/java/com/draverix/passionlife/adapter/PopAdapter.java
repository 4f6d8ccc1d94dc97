/*
 * Fills a drop-down menu list by showing the "name" value of each map in one pop_list_item row,
 * reusing rows the list hands back. Unlike ListPopAdapter, it takes its list in the constructor
 * and marks no row as selected.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下拉菜单（popmenu）的列表：每行显示 map 的 "name"。
 */
public class PopAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, String>> spinnerValue;

	public PopAdapter(Context context, ArrayList<HashMap<String, String>> spinnerValue) {
		this.context = context;
		this.spinnerValue = spinnerValue;
	}

	@Override
	public int getCount() {
		// The list must be non-null; because it is held by reference, edits show only after
		// notifyDataSetChanged.
		return spinnerValue.size();
	}

	@Override
	public Object getItem(int position) {
		return spinnerValue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pop_list_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.pop_item_name);
		name.setText(spinnerValue.get(position).get("name"));
		return convertView;
	}
}
