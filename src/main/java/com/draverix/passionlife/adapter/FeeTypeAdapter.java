/*
 * Shows fee types in a list, one row per type with its name and ID. It uses the same inflate-once,
 * reuse-by-tag ViewHolder pattern as the other adapters here. The list given to the constructor is
 * held by reference and read directly by getCount and getView.
 */
package com.draverix.passionlife.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.FeeType;

import java.util.ArrayList;

public class FeeTypeAdapter extends BaseAdapter{
	private String TAG = FeeTypeAdapter.class.getCanonicalName();
	private Context context;
	private ArrayList<FeeType> feeTypeArray;
	public FeeTypeAdapter(Context con, ArrayList<FeeType> feeTypeArray){
		super();
		this.context = con;
		this.feeTypeArray = feeTypeArray;
	}

	@Override
	public int getCount() {
		return feeTypeArray.size();
	}

	@Override
	public Object getItem(int position) {
		return feeTypeArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated row looks up its two text views; a recycled row takes them from
		// its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.fee_type_view, null);
			holder = new ViewHolder();
			holder.typeName = (TextView) convertView.findViewById(R.id.type_name);
			holder.typeID = (TextView) convertView.findViewById(R.id.type_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.typeName.setText(this.feeTypeArray.get(position).getFeeTypeName());
		// Logs the type name each time a row is bound, so every scroll that binds rows adds log
		// lines.
		Log.i(TAG, "费用类型名称数据=============================="+this.feeTypeArray.get(position).getFeeTypeName());
		holder.typeID.setText(this.feeTypeArray.get(position).getFeeTypeID());
		return convertView;
	}

	/**
	 * Cached views for one row, stored as that row's tag.
	 */
	static class ViewHolder {
		LinearLayout listBlock;
		TextView typeID;
		TextView typeName;
	}
}
