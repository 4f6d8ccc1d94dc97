/*
 * Binds a list of fee query results to rows of a list widget. Each row shows labelled fields:
 * house number, billing period, meter readings, unit cost, quantity, amount, late fee, discount
 * and subtotal. The constructor keeps the given list by reference, and getCount and getView read
 * it on every call. getView inflates the row layout only when no recycled view is offered. It
 * caches the row's text views in a ViewHolder stored as the view's tag, then refills them for each
 * position.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.FeeInfoBean;

import java.util.ArrayList;

/** 
 * 缴费查询结果表适配器
 */
public class FeeInfoListAdapter extends BaseAdapter {
	private String TAG = FeeInfoListAdapter.class.getCanonicalName();
	private Context context;
	/**
	 * Kept by reference rather than copied, so it must be non-null before the widget first asks
	 * for a count.
	 */
	private ArrayList<FeeInfoBean> feeInfoBeanArray;

	public FeeInfoListAdapter(Context con,ArrayList<FeeInfoBean> feeInfoBeanArray) {
		super();
		this.context = con;
		this.feeInfoBeanArray = feeInfoBeanArray;
	}
	@Override
	public int getCount() {
		return feeInfoBeanArray.size();
	}

	@Override
	public Object getItem(int position) {
		return feeInfoBeanArray.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so the layout is inflated and its
		// eleven text views are looked up once and stored in the tag. Recycled rows get them back
		// through getTag without searching the view tree again.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.fee_query_result_list, null);
			holder = new ViewHolder();
			holder.houseNum = (TextView) convertView.findViewById(R.id.house_num);//房号
			holder.startTime = (TextView) convertView.findViewById(R.id.start_time);//开始计算时间
			holder.endTime = (TextView) convertView.findViewById(R.id.end_time);//截止计算时间
			holder.unitCost = (TextView) convertView.findViewById(R.id.unit_cost);//单价
			holder.startData = (TextView) convertView.findViewById(R.id.start_data);//起码
			holder.endData = (TextView) convertView.findViewById(R.id.end_data);//止码
			holder.count = (TextView) convertView.findViewById(R.id.count);//数量
			holder.price = (TextView) convertView.findViewById(R.id.price);//金额
			holder.lateFees = (TextView) convertView.findViewById(R.id.late_fees);//滞纳金
			holder.preferentialFees = (TextView) convertView.findViewById(R.id.preferential_fees);//优惠
			holder.subtotal = (TextView) convertView.findViewById(R.id.subtotal);//小计
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each line is the Chinese label, a colon, then the raw bean value; for example, house
		// number 101 becomes "房号:101".
		holder.houseNum.setText("房号"+":"+this.feeInfoBeanArray.get(position).getHouseNum());
		// substring(0, 10) keeps only the first ten characters of the start time, so a value
		// shorter than ten characters, or a null one, throws here.
		holder.startTime.setText("开始时间"+":"+this.feeInfoBeanArray.get(position).getStartTime().substring(0, 10));
		// The end time is cut to the same ten characters, with the same limits on short or null
		// values.
		holder.endTime.setText("截止时间"+":"+this.feeInfoBeanArray.get(position).getEndTime().substring(0, 10));
		holder.unitCost.setText("单价"+":"+this.feeInfoBeanArray.get(position).getUnitCost());
		holder.startData.setText("起码"+":"+this.feeInfoBeanArray.get(position).getStartData());
		holder.endData.setText("止码"+":"+this.feeInfoBeanArray.get(position).getEndData());
		holder.count.setText("数量"+":"+this.feeInfoBeanArray.get(position).getCount());
		holder.price.setText("金额"+":"+this.feeInfoBeanArray.get(position).getPrice());
		holder.lateFees.setText("滞纳金"+":"+this.feeInfoBeanArray.get(position).getLateFees());
		holder.preferentialFees.setText("优惠"+":"+this.feeInfoBeanArray.get(position).getPreferentialFees());
		holder.subtotal.setText("小计"+":"+this.feeInfoBeanArray.get(position).getSubtotal());
		return convertView;
	}
	/**
	 * One instance is made per inflated row and kept as its tag, so every set call below writes to
	 * a view found only once.
	 */
	static class ViewHolder {
		TextView houseNum;//房号
		TextView startTime;//开始计算时间
		TextView endTime;//截止计算时间
		TextView unitCost;//单价
		TextView startData;//起码
		TextView endData;//止码
		TextView count;//数量
		TextView price;//金额
		TextView lateFees;//滞纳金
		TextView preferentialFees;//优惠
		TextView subtotal;//小计
		TextView total;
	}
}
