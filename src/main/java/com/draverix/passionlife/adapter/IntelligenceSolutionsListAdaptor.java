/*
 * Lists the solution texts of pushed messages, one per row, and opens IntellceToActivity when a
 * row's text is tapped. The constructor keeps the given list by reference, while setContentList
 * replaces it with a shallow copy. getCount returns zero for a null or empty list. Row views are
 * cached in a ViewHolder tag.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.IntelligencePushMessageBean;
import com.draverix.passionlife.ui.IntellceToActivity;

import java.util.ArrayList;

public class IntelligenceSolutionsListAdaptor extends BaseAdapter {

	private Context context;
	private ArrayList<IntelligencePushMessageBean> complainSuggestionListBeans=null;

	public IntelligenceSolutionsListAdaptor(Context context,
			ArrayList<IntelligencePushMessageBean> complainSuggestionListBeans) {
		this.context = context;
		this.complainSuggestionListBeans = complainSuggestionListBeans;
	}

	public void setContentList(ArrayList<IntelligencePushMessageBean> list){
		// The clone shares the bean objects but not the list itself, so later adds or removes on
		// the caller's list are not seen. No refresh is triggered here.
		this.complainSuggestionListBeans = (ArrayList<IntelligencePushMessageBean>) list.clone();
	}


	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return (this.complainSuggestionListBeans != null && this.complainSuggestionListBeans
				.size() > 0) ? this.complainSuggestionListBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.complainSuggestionListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.intelligence_reason_item, null);
			holder = new ViewHolder();

			holder.complainSuggesionTitle = (TextView) convertView.findViewById(R.id.intelligence_iteam_text_cause);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IntelligencePushMessageBean bean = this.complainSuggestionListBeans.get(position);
		holder.complainSuggesionTitle.setText(bean.getSolution());
		// A new listener is attached on every bind, replacing the one from the row's previous
		// position. It starts the same activity from the adapter's context and passes nothing
		// about which item was tapped.
		holder.complainSuggesionTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent = new Intent(context, IntellceToActivity.class);
				 context.startActivity(intent);
			}
		});
		return convertView;
	}

	
	static class ViewHolder {
		TextView complainSuggesionTitle;

	}

}
