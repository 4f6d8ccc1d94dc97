/*
 * Shows evaluation entries in a list view, each with content, user, time and an optional appended
 * comment. The row's four TextViews are cached in a holder stored as the view tag. Each bind
 * fetches the bean through getItem, rewrites every field and toggles the appended view's
 * visibility.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.EvaluateInfoBean;

import java.util.ArrayList;

public class EvaluateInfoListAdapter extends BaseAdapter {
	 private String TAG = EvaluateInfoListAdapter.class.getCanonicalName();
	 private Context context;
	 private ArrayList<EvaluateInfoBean> evaluateInfoBeanArray;
	 /**
	  * Holds only the bean of the row bound most recently, and is reassigned on every getView
	  * call.
	  */
	 private EvaluateInfoBean evaluateInfoBean; 
	 public EvaluateInfoListAdapter(Context con, ArrayList<EvaluateInfoBean> evaluateInfoBeanArray) {
		 context = con;
		 this.evaluateInfoBeanArray = evaluateInfoBeanArray;
	 }
	 
	 /**
	  * The list must not be null, since its size is read directly.
	  */
	 public int getCount() {
	        return evaluateInfoBeanArray.size();
	 }

	 public Object getItem(int position) {
	        return evaluateInfoBeanArray.get(position);
	 }

	 /**
	  * Every row reports id 0.
	  */
	 public long getItemId(int position) {
	        return 0;
	 }

	 public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder ;
	     if (convertView == null) {
	            convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_info_list, null);
	            holder = new ViewHolder();
	            holder.evaluateContent = (TextView) convertView.findViewById(R.id.evaluate_content);
	            holder.appendEvaluateContent = (TextView) convertView.findViewById(R.id.append_evaluate_content);
	            holder.evaluateUser = (TextView) convertView.findViewById(R.id.evaluate_user);
	            holder.evaluateTime = (TextView) convertView.findViewById(R.id.evaluate_time);
	            convertView.setTag(holder);
	     } else {
	            holder = (ViewHolder) convertView.getTag();
	     }
	      
	     // getItem returns Object, so the cast restores the bean type; position must be within the
	     // list.
	     evaluateInfoBean = (EvaluateInfoBean) getItem(position);
	     holder.evaluateContent.setText(evaluateInfoBean.getEvaluateContent());
	     holder.evaluateTime.setText(evaluateInfoBean.getEvaluatetime());
	     holder.evaluateUser.setText(evaluateInfoBean.getEvaluateUser());
	     // Only shows the appended view when there is text, and hides and clears it otherwise.
	     // A null appended text throws here.
	     if(!evaluateInfoBean.getAppendEvaluateContent().equals("")){
	    	holder.appendEvaluateContent.setVisibility(View.VISIBLE);
	    	// The label and a newline come before the text, so the appended comment starts on its
	    	// own line.
	    	holder.appendEvaluateContent.setText("追加评论:\n" + evaluateInfoBean.getAppendEvaluateContent());   
	     } else {
	    	holder.appendEvaluateContent.setVisibility(View.GONE);
	    	holder.appendEvaluateContent.setText("");
	     }
	     return convertView;
	 }
	 
	 /**
	  * Caches the four TextViews so rebinding skips findViewById.
	  */
	 static class ViewHolder {
		 TextView evaluateContent;
		 TextView appendEvaluateContent;
		 TextView evaluateUser;
		 TextView evaluateTime;
	 }
}
