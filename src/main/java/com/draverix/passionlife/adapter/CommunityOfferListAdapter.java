/*
 * Feeds job-offer rows to a list view from an ArrayList of CommunityOfferBean. getView inflates a
 * row once, lets ButterKnife fill a ViewHolder and stores that holder as the row's tag, then reads
 * it back when the row is reused. It copies the bean's fields into the TextViews, formatting
 * count, experience, education and salary through string resources, and hands each bound row's
 * position ID to PropertiesUtil.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.CommunityOfferBean;
import com.draverix.passionlife.util.PropertiesUtil;

import java.util.ArrayList;

public class CommunityOfferListAdapter extends BaseAdapter {

	    private String TAG = CommunityOfferListAdapter.class.getCanonicalName();
	    private Context context;
	    private ArrayList<CommunityOfferBean> communityOfferBeanArray;

	    public CommunityOfferListAdapter(Context con, ArrayList<CommunityOfferBean> CommunityOfferBeanArray) {
	        context = con;
	        communityOfferBeanArray = CommunityOfferBeanArray;
	    }
	    public void setContentList(ArrayList<CommunityOfferBean> list){
	    	// ArrayList.clone is a shallow copy: later adds or removals in the caller's list do
	    	// not change the rows, but the beans themselves are shared.
	    	this.communityOfferBeanArray=(ArrayList<CommunityOfferBean>) list.clone();
	    	for(CommunityOfferBean bean:communityOfferBeanArray){
				Log.e("communityOfferBeanArray", "adaptor职位类型"+bean.getPositionType());
	    		
	    	}
	    }
	    
	    /**
	     * A null list and an empty list both yield 0, so the list view never asks getItem or
	     * getView for a row in either case.
	     */
	    public int getCount() {
	        return communityOfferBeanArray != null && communityOfferBeanArray.size() > 0 ? communityOfferBeanArray.size() : 0;
	    }

	    public Object getItem(int position) {
	        return communityOfferBeanArray.get(position);
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	    	
	        ViewHolder holder;
	        // A null convertView means no recycled row is available. The new holder is stored as
	        // the tag so the else branch can fetch it without repeating the lookups.
	        if (convertView == null) {
	            holder = new ViewHolder();
	            convertView = LayoutInflater.from(context).inflate(R.layout.assumeoffice_listview_item, null);
	            ButterKnife.inject(holder, convertView);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	       

	        CommunityOfferBean tmp = communityOfferBeanArray.get(position);

	        
	        holder.positionType.setText(tmp.getPositionType());
	        holder.positionAddress.setText(tmp.getPositionAddress());
	        holder.publishTime.setText(tmp.getPublishTime());
	        holder.positionID.setText(tmp.getPositionID());
	        holder.titleView.setText(tmp.getPositionJobName());
	        holder.positionNumberView.setText(context.getString(R.string.item_job_count, tmp.getPositionNumber()));
	        holder.experienceView.setText(context.getString(R.string.item_job_work_experience, tmp.getPositionWorkExperience()));
	        holder.educationView.setText(context.getString(R.string.item_job_work_education, tmp.getPositionEducation()));
	        String salary ;
	        // getPositionSalary must not be null here. A value of "0" shows the negotiable label
	        // 面议, and any other value gets the 元 suffix, so "3000" becomes "3000元" before it goes
	        // into the salary format string.
	        if(tmp.getPositionSalary().equals("0")){
	        	salary = "面议";
	        }else{
	        	salary = tmp.getPositionSalary()+"元";
	        }
	        holder.salaryView.setText(context.getString(R.string.item_job_work_salary, salary));
	        holder.companyView.setText(tmp.getPublishCompany());
	        
	        // This runs on every bind, so the value stored under "position_id" belongs to the row
	        // bound most recently.
	        PropertiesUtil.setProperties("position_id", tmp.getPositionID());
	        return convertView;
	    }

	    public static class ViewHolder {
	        @InjectView(R.id.item_job_title)
	        TextView titleView;
	        @InjectView(R.id.tv_position_type)
	        TextView positionType;
	        @InjectView(R.id.tv_position_address)
	        public TextView positionAddress;
	        @InjectView(R.id.tv_publish_time)
	        public TextView publishTime;
	        @InjectView(R.id.tv_position_id)
	        public TextView positionID;
	        @InjectView(R.id.item_job_count)
	        public TextView positionNumberView;
	        @InjectView(R.id.item_job_experience)
	        public TextView experienceView;
	        @InjectView(R.id.item_job_education)
	        public TextView educationView;
	        @InjectView(R.id.item_job_company)
	        public TextView companyView;
	        @InjectView(R.id.item_job_salary)
	        public TextView salaryView;


	    }

	    private Drawable getDrawable(int id) {
	        return context.getResources().getDrawable(id);
	    }

	}
