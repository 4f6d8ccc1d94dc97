/*
 * Shows one warning cause per row. Tapping the cause text starts IntelligencePushSoloveActivity
 * with the row's warning id under "wid" and cause id under "causeid". Rows are reused and every
 * bind installs a fresh click listener, so a tap opens the bean currently at that position.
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
import com.draverix.passionlife.ui.IntelligencePushSoloveActivity;

import java.util.ArrayList;

/**
 * 预警原因列表：每行显示一个原因，点击打开该预警、该原因的解决方案（wid、causeid）。
 */
public class IntelligenceReseaonListAdaptor extends BaseAdapter {

	private Context context;
	private ArrayList<IntelligencePushMessageBean> reasonBeans;

	public IntelligenceReseaonListAdaptor(Context context,
			ArrayList<IntelligencePushMessageBean> reasonBeans) {
		this.context = context;
		this.reasonBeans = reasonBeans;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows; getItem and getView still
		// expect a non-null list.
		return reasonBeans == null ? 0 : reasonBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return reasonBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.intelligence_reason_item, null);
		}
		// Final so the click listener below captures this bind's bean rather than reading the list
		// again later.
		final IntelligencePushMessageBean bean = reasonBeans.get(position);
		TextView cause = (TextView) convertView.findViewById(R.id.intelligence_iteam_text_cause);
		cause.setText(bean.getCause());
		// Replaces the listener left from the row's earlier position, so a reused row never opens
		// an old cause.
		cause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, IntelligencePushSoloveActivity.class);
				intent.putExtra("wid", bean.getWarnid());
				intent.putExtra("causeid", bean.getCauseid());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
