/*
 * Backs a pop-up filter list. Each row shows a map's "name" and is drawn dark red when that same
 * map's "selectID" is non-empty and equals its "id", otherwise black. The data starts as an empty
 * list, so the adapter can be attached before setSpinnerValue supplies rows.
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
 * 弹出筛选列表：每行显示 map 的 "name"；"selectID" 与 "id" 相同的行为当前选中项，以红字显示。
 */
public class ListPopAdapter<T> extends BaseAdapter {
	private Context context;
	/**
	 * Starts empty so getCount returns 0 until values are set.
	 */
	private ArrayList<HashMap<String, String>> spinnerValue = new ArrayList<HashMap<String, String>>();

	public ListPopAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Swaps the list by reference and does not refresh the view; the caller must call
	 * notifyDataSetChanged afterwards.
	 */
	public void setSpinnerValue(ArrayList<HashMap<String, String>> spinnerValue) {
		this.spinnerValue = spinnerValue;
	}

	@Override
	public int getCount() {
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
		HashMap<String, String> map = spinnerValue.get(position);
		TextView name = (TextView) convertView.findViewById(R.id.pop_item_name);
		name.setText(map.get("name"));
		String selectID = map.get("selectID");
		// Example: selectID "3" with id "3" selects the row; a null or "" selectID never selects,
		// even when id is also empty.
		boolean selected = selectID != null && !selectID.equals("") && selectID.equals(map.get("id"));
		name.setTextColor(context.getResources().getColor(selected ? R.color.red_dark : R.color.black));
		return convertView;
	}
}
