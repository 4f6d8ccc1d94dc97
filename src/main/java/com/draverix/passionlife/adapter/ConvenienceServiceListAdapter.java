/*
 * Fills a list of convenience services from two parallel arrays, drawable resource ids and labels,
 * matched by index. Rows are inflated once and reused through a ConvenienceServiceViewHold stored
 * in the tag. Each bind sets the icon and label and stripes the row background. The adapter also
 * exposes a touch listener, for callers to attach, that dims a view's background while it is
 * pressed.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.ConvenienceServiceViewHold;

public class ConvenienceServiceListAdapter extends BaseAdapter {
	 private String TAG = ConvenienceServiceListAdapter.class.getCanonicalName();
	 private Context context ;
	 private int[] viewList;
	 private String[] textList;
	 private Resources rs;
	 
	 public ConvenienceServiceListAdapter(Context con, int[] viewList, String[] textList) {
	        context = con;
	        this.viewList = viewList;
	        this.textList = textList;
	        rs = context.getResources();
	 }
	 
	 /**
	  * The row count comes from textList alone, so viewList must have at least as many entries, or
	  * getView fails at the last positions.
	  */
	 public int getCount() {
	        return textList.length;
	 }

	 /**
	  * No item object is exposed; callers work from the position.
	  */
	 public Object getItem(int position) {
	        return null;
	 }

	 public long getItemId(int position) {
	        return position;
	 }

	 public View getView(int position, View convertView, ViewGroup parent) {
	        ConvenienceServiceViewHold holder ;
	        if (convertView == null) {
	        	convertView = LayoutInflater.from(context).inflate(R.layout.convenience_service_list, null);
	            holder = new ConvenienceServiceViewHold();
	            holder.deviceName = (TextView) convertView.findViewById(R.id.product_name);
	            holder.devicePic = (ImageView) convertView.findViewById(R.id.product_pic);
	            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.processBar);
	            convertView.setTag(holder);
	        } else {
	            holder = (ConvenienceServiceViewHold) convertView.getTag();
	        }
	        // This is looked up on every bind because the holder does not cache it.
	        RelativeLayout serviceList = (RelativeLayout) convertView.findViewById(R.id.service_list);
	        int[] bg_colors = {rs.getColor(R.color.white),rs.getColor(R.color.grey)};
	        // Even positions get white and odd ones grey, for example 0 white, 1 grey, 2 white, so
	        // the stripes stay correct on recycled rows.
	        serviceList.setBackgroundColor(bg_colors[position%2]);
	        
	        holder.devicePic.setBackgroundResource(viewList[position]);
	        String tmp = textList[position];
	        
	        holder.deviceName.setText(tmp);
	        return convertView;
	 }
	 
	 public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
	        
	        @Override
	        public boolean onTouch(final View v, final MotionEvent event) {
	            
	            Log.i(TAG, "onTouchListener============================" + event.getAction());
	            // Alpha 50 out of 255 dims the background on press. Up or cancel restores full
	            // opacity, so an aborted touch does not leave the background dimmed.
	            if (event.getAction() == MotionEvent.ACTION_DOWN) {
	                Log.i(TAG, "ACTION_DOWN============================");
	                v.getBackground().setAlpha(50);
	            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL ) {
	                Log.i(TAG,"ACTION_UP============================");
	                v.getBackground().setAlpha(255);
	            }
	            // Returning false leaves the event unconsumed, so the view's own click handling
	            // still runs.
	            return false;
	        }
	    };
}
