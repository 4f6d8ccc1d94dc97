/*
 * Binds a list of property-service beans to rows that show each service's name and its charge
 * followed by a unit suffix. A caller can swap in a new list through setContentList, which stores
 * a shallow clone, so later changes to the caller's list do not reach the adapter. setContentList
 * does not refresh the list view itself. getView reuses rows through a ViewHolder kept in each
 * view's tag. It also writes the bound row's type name, price and id into PropertiesUtil, so those
 * stored values follow whichever row was bound most recently.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.PropertySeverceBean;
import com.draverix.passionlife.util.PropertiesUtil;

import java.util.ArrayList;

public class PropertyServerceAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<PropertySeverceBean> propertySeverceBeans;


	public PropertyServerceAdapter(Context context,ArrayList<PropertySeverceBean> propertySeverceNameBean) {
		this.context = context;
		this.propertySeverceBeans = propertySeverceNameBean ;
	}
	public void setContentList(ArrayList<PropertySeverceBean> list){
		// clone returns Object, hence the unchecked cast; only the list is copied, and the beans
		// themselves stay shared with the caller.
		propertySeverceBeans = (ArrayList<PropertySeverceBean>) list.clone();
		for(PropertySeverceBean bean : propertySeverceBeans){
			Log.e("服务名字",bean.getApplicationName());
		}
	}
	
	@Override
	public int getCount() {
		
		// A null list and an empty list both report zero rows, so the list view can be attached
		// before any data arrives.
		if(propertySeverceBeans != null && propertySeverceBeans.size() > 0){
			return propertySeverceBeans.size() ;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return propertySeverceBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.property_servers_list_item, null);
			holder = new ViewHolder();
			// The child views are found once per inflated row and cached in the holder, so
			// rebinding a recycled row skips findViewById.
			holder.typeName=(TextView) convertView.findViewById(R.id.applayfor_type);
			holder.typePrice=(TextView) convertView.findViewById(R.id.applayfor_price);
			holder.bgLinearLayout=(LinearLayout) convertView.findViewById(R.id.bg_linearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PropertySeverceBean appBean = propertySeverceBeans.get(position);
		Log.i("物业服务", "==============="+appBean.getApplicationName());
		holder.typeName.setText(appBean.getApplicationName());
		holder.typePrice.setText(appBean.getChargeStandard()+"元");
		
		// These keys are overwritten on every bind, so after scrolling they hold the values of the
		// last row drawn, not necessarily the row the user looks at.
		PropertiesUtil.setProperties("propertyservrcetypename",appBean.getApplicationTypeName());
		PropertiesUtil.setProperties("propertyservrceprice",appBean.getChargeStandard()+"元");
		PropertiesUtil.setProperties("product_id",appBean.getApplicationId());

		// Alternates by position: position 0 gives (0+1)%2 = 1 and the item colour, and position 1
		// gives 0 and white.
		int i = (position + 1) % 2;
		int flag = 0;
		Drawable d_img = null ;
		Drawable bgDrawable = null ;
		switch (i) {
		case 1:
			bgDrawable = getDrawable(R.color.pay_color_item);
			break;
		case 0:
			bgDrawable = getDrawable(R.color.white);
			
			break;
		}

		// flag is never set, so the background is not applied
		if (flag != 0) {
			d_img.setBounds(0, 0, d_img.getIntrinsicWidth(),
					d_img.getIntrinsicHeight());
			holder.bgLinearLayout.setBackground(bgDrawable);
		}
		
		return convertView;
	}
	
	/**
	 * Resolves a colour or drawable resource id to a Drawable through the context's resources.
	 */
	private Drawable getDrawable(int i) {
		return context.getResources().getDrawable(i);
	}
	static class ViewHolder {
		TextView typeName;

		TextView typePrice;
		
		LinearLayout bgLinearLayout;
	}
}
