/*
 * Lists complaint and suggestion entries, with a title, a status line and a detail button in each
 * row. Rows are inflated once and reused through a holder kept in the view tag. Each bind rewrites
 * the text and replaces the button's click listener. Tapping the button packs the row's bean
 * fields into an Intent and starts ComplainSuggestionResultActivity.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.ComplainSuggestionListBean;
import com.draverix.passionlife.ui.ComplainSuggestionResultActivity;

import java.util.ArrayList;

/**
 * 投诉建议适配
 */
public class ComplainSuggestionListAdaptor extends BaseAdapter {

	private Context context;
	
	private ArrayList<ComplainSuggestionListBean> complainSuggestionListBeans;
	
	
	public ComplainSuggestionListAdaptor(Context context,ArrayList<ComplainSuggestionListBean> complainSuggestionListBeans){		
		this.context=context;
		this.complainSuggestionListBeans=complainSuggestionListBeans;		
	}
	public void setContentList(ArrayList<ComplainSuggestionListBean> list){
		// This is a shallow copy through ArrayList.clone, so later changes to the caller's list do
		// not alter the rows, while the beans stay shared.
		this.complainSuggestionListBeans = (ArrayList<ComplainSuggestionListBean>) list.clone();
	}
	@Override
	public int getCount() {	
		// Returns 0 for a null or empty list, which keeps getItem and getView from being called on
		// it.
		return (complainSuggestionListBeans!=null&&complainSuggestionListBeans.size()>0)?complainSuggestionListBeans.size():0;
	}

	@Override
	public Object getItem(int position) {		
		return complainSuggestionListBeans.get(position);
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder=null;		
		if (convertView == null) {									
			convertView = LayoutInflater.from(context).inflate(R.layout.complain_suggestion_list_item,null);
			holder = new ViewHolder();
			holder.complainSuggesionTitle = (TextView) convertView.findViewById(R.id.complain_suggetsion_list_title);
			holder.complainSuggesionStatus = (TextView) convertView.findViewById(R.id.complain_suggetsion_list_status);
			holder.complainSuggestionDetail = (Button) convertView.findViewById(R.id.go_csdetail);			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}		
		
		// The click listener below captures this as final, so each row's button opens the bean
		// bound at that moment, even after the view is recycled for another position.
		final ComplainSuggestionListBean bean =complainSuggestionListBeans.get(position);		
		holder.complainSuggesionTitle.setText(bean.getCsTitle());
		holder.complainSuggesionStatus.setText("状态："+bean.getCsProseesion());
		
		// Setting a new listener on each bind replaces the one left over from the row's previous
		// position.
		holder.complainSuggestionDetail.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context,ComplainSuggestionResultActivity.class);
				String title = bean.getCsTitle();
				// These extra keys are the contract with the result activity; renaming one here
				// without changing where it is read loses that value.
				i.putExtra("title", title);
				i.putExtra("processresults", bean.getCsProcessingresult());
				i.putExtra("member", bean.getCsPubliser());
				i.putExtra("progression",bean.getCsProseesion());
				i.putExtra("finishTime", bean.getCsFinishtime());
				i.putExtra("id",bean.getCsId());
				i.putExtra("contentFile",bean.getCsContent());
				i.putExtra("rank",bean.getCsRank());
				context.startActivity(i);
			}			
		});
		
		return convertView;
	}
	
	static class ViewHolder{
		TextView complainSuggesionTitle;
		TextView complainSuggesionStatus;
		Button complainSuggestionDetail;
	}
}
