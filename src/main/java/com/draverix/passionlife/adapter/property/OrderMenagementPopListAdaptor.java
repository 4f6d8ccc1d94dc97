/*
 * Fills a list of worker rows from OrdermenageWorkerInfoBean entries, each row showing six of the
 * bean's text values beside a button labelled 派工. getView inflates order_pop_layout_item only when
 * no view is offered for reuse, keeps the looked-up child views in a ViewHolder stored as the
 * view's tag, and then refills them from the bean at that position. Pressing a row's button only
 * shows a long toast asking to confirm the dispatch.
 */
package com.draverix.passionlife.adapter.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.property.OrdermenageWorkerInfoBean;

import java.util.ArrayList;

/**
 * 选择工人时候的界面
 */
public class OrderMenagementPopListAdaptor extends BaseAdapter {

	private Context context;
	/**
	 * Holds the bean of the row bound most recently; each getView call overwrites it, so it is not
	 * tied to any one row.
	 */
	private OrdermenageWorkerInfoBean bean;
	private ArrayList<OrdermenageWorkerInfoBean> workerInfoBeans;
	/**
	 * Shared across calls like bean and replaced on every getView call.
	 */
	private ViewHolder holder;

	public OrderMenagementPopListAdaptor(
			ArrayList<OrdermenageWorkerInfoBean> s, Context con) {
		this.workerInfoBeans = s;
		this.context = con;
	}

	/**
	 * Keeps a shallow copy, so later adds or removes on the caller's list do not reach the
	 * adapter, while the beans themselves stay shared; the constructor keeps its list as is.
	 */
	public void setContentList(ArrayList<OrdermenageWorkerInfoBean> s) {
		this.workerInfoBeans = (ArrayList<OrdermenageWorkerInfoBean>) s.clone();
	}

	@Override
	public int getCount() {
		return workerInfoBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return workerInfoBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int positon, View conView, ViewGroup arg2) {
		if (conView == null) {
			conView = LayoutInflater.from(context).inflate(
					R.layout.order_pop_layout_item, null);
			holder = new ViewHolder();
			holder.statusOperateBT = (Button) conView
					.findViewById(R.id.order_pwork_operation);
			holder.workerAge = (TextView) conView
					.findViewById(R.id.order_pwork_age);
			holder.workerGender = (TextView) conView
					.findViewById(R.id.order_pwork_gender);
			holder.workerName = (TextView) conView
					.findViewById(R.id.order_pwork_name);
			holder.workerNum = (TextView) conView
					.findViewById(R.id.order_pname_num);
			holder.workerTel = (TextView) conView
					.findViewById(R.id.order_pname_tel);
			holder.workerSpecie = (TextView) conView
					.findViewById(R.id.order_pwork_sytle);
			conView.setTag(holder);
		} else {
			holder = (ViewHolder) conView.getTag();
		}
		bean = workerInfoBeans.get(positon);
		// The label is set on every bind, so a recycled view shows it whatever the layout holds.
		holder.statusOperateBT.setText("派工");
		holder.workerAge.setText(bean.getWorkerAge());
		holder.workerGender.setText(bean.getWorkerGender());
		holder.workerName.setText(bean.getWorkerName());
		holder.workerNum.setText(bean.getWorkerNum());
		holder.workerTel.setText(bean.getWorkerTel());
		holder.workerSpecie.setText(bean.getWorkerSpecie());
		holder.statusOperateBT.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(context, "确定要派工吗？", Toast.LENGTH_LONG).show();
			}
		});
		return conView;
	}

	static class ViewHolder {
		Button statusOperateBT;
		TextView workerName;
		TextView workerSpecie;
		TextView workerAge;
		TextView workerGender;
		TextView workerTel;
		TextView workerNum;
	}
}
