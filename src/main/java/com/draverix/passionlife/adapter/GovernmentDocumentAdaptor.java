/*
 * Lists documents by name, each with an icon on the left showing whether it has been read. The
 * constructor keeps the given list by reference, while setContentList swaps in a shallow copy.
 * getCount treats a null or empty list as zero rows. Each row is inflated once and its text view
 * is cached in a ViewHolder tag.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.GovernmentDocumentBean;

import java.util.ArrayList;

public class GovernmentDocumentAdaptor extends BaseAdapter {

	private Context context;
	private ArrayList<GovernmentDocumentBean> governmentDocumentBeans=null;

	public GovernmentDocumentAdaptor(Context context,
			ArrayList<GovernmentDocumentBean> governmentDocumentBeans) {
		this.context = context;
		this.governmentDocumentBeans = governmentDocumentBeans;
	}

	/**
	 * ArrayList.clone copies the list but shares its elements, so later adds or removes on the
	 * caller's list are not seen here. No refresh is triggered by this call.
	 */
	public void setContentList(ArrayList<GovernmentDocumentBean> list){
		this.governmentDocumentBeans = (ArrayList<GovernmentDocumentBean>) list.clone();
	}


	@Override
	public int getCount() {
		// A null list and an empty list both give 0, so the widget shows no rows. getItem and
		// getView still index the list directly.
		return (this.governmentDocumentBeans != null && this.governmentDocumentBeans
				.size() > 0) ? this.governmentDocumentBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.governmentDocumentBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row ID.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.government_document_list_item, null);
			holder = new ViewHolder();

			holder.governmentDocutmentName = (TextView) convertView.findViewById(R.id.government_id);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GovernmentDocumentBean bean = this.governmentDocumentBeans.get(position);
		holder.governmentDocutmentName.setText(bean.getDocumentName());
	
		Drawable drawable = null;
		// Any read flag other than exactly "unread", including null, gets the read icon; only
		// "unread" gets the unread icon.
		if(!"unread".equals(this.governmentDocumentBeans.get(position).getReadFlag())){
			drawable= getDrawable(R.drawable.icon_gd_readed);
		}else{
			 drawable = getDrawable(R.drawable.icon_gd_unread); 
		}
		if(!drawable.equals(null)){
         // setCompoundDrawables draws using the drawable's existing bounds, so they are set here
         // to the image's intrinsic size first.
         drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
         holder.governmentDocutmentName.setCompoundDrawables(drawable, null, null, null);
		}
		
		return convertView;
	}
	/**
	 * 根据id 获取drawable
	 * @param id
	 * @return
	 */
	private Drawable getDrawable(int id) {
		
		// Loads the drawable from the context's resources each time a row is bound.
		Resources res = context.getResources();
		return res.getDrawable(id);
	}

	static class ViewHolder {

		TextView governmentDocutmentName;

	}

}
