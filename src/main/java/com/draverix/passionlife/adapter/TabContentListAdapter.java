/*
 * Builds an icon-and-text list from two parallel arrays: row i shows drawable imageArray[i] beside
 * textArray[i]. The row count comes from the text array alone, so the icon array needs at least as
 * many entries or getView throws ArrayIndexOutOfBoundsException.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverix.passionlife.R;

/**
 * 图标加文字的功能列表；图标与文字两个数组按下标一一对应。
 */
public class TabContentListAdapter extends BaseAdapter {
	private Context context;
	private int[] imageArray;
	private String[] textArray;

	public TabContentListAdapter(Context context, int[] imageArray, String[] textArray) {
		this.context = context;
		this.imageArray = imageArray;
		this.textArray = textArray;
	}

	@Override
	public int getCount() {
		return textArray.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the label, not the icon resource, for a position.
		return textArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tab_content_list_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.tab_content_icon);
		TextView text = (TextView) convertView.findViewById(R.id.tab_content_text);
		icon.setImageResource(imageArray[position]);
		text.setText(textArray[position]);
		return convertView;
	}
}
