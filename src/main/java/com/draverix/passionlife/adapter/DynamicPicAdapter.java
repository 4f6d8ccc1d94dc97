/*
 * Feeds a grid of picked images: each list entry is a Map whose "imageItem" value is cast to
 * Bitmap and shown in one inflated cell, and cells the grid hands back are reused. The list is
 * held by reference, so a caller that adds or removes maps must call notifyDataSetChanged before
 * the grid matches.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draverix.passionlife.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 报修上传图片的网格：每项为 Map，"imageItem" 为剪切后的图片（Bitmap），"imgID" 为图片编号。
 */
public class DynamicPicAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Map<String, Object>> items;

	public DynamicPicAdapter(Context context, ArrayList<Map<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_pic_item, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.dynamic_pic_img);
		// A missing "imageItem" key yields null, which clears the reused cell's image; a value
		// that is not a Bitmap throws ClassCastException here.
		img.setImageBitmap((Bitmap) items.get(position).get("imageItem"));
		return convertView;
	}
}
