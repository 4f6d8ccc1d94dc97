/*
 * Displays property-management orders in a list view, showing each order's title, status, time,
 * unit price, quantity and total. It also attaches handlers to a dispatch button and a close
 * button that only show toasts. The backing list comes from the constructor, or is replaced by a
 * shallow copy through setContentList. Rows are recycled through a ViewHolder tag, and the adapter
 * also keeps the last bound holder and bean in its own fields.
 */
package com.draverix.passionlife.adapter.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.property.OrdermanegentBean;
import com.draverix.passionlife.ui.property.OrderMenagementActivity;

import java.util.ArrayList;

public class OrderMenagementListAdapter extends BaseAdapter{
	private Context context;
	private PopupWindow localPopupWindow;
	private int statusID;
	private OrderMenagementActivity orderMenagementActivity;
	private ArrayList<OrdermanegentBean> ordermanegentBeansArray;
	private OrdermanegentBean ordermanegentBean;
	private String orderId;
	private ViewHolder holder;
    private int isOrNot=1;
    private  int isOrNotOperate=1;
    public OrderMenagementListAdapter(Context con, ArrayList<OrdermanegentBean> ordermanegentBeansArray) {
        this.context = con;
		this.ordermanegentBeansArray = ordermanegentBeansArray;
    }

    /**
     * Stores a shallow clone, so later adds or removes on the caller's list do not affect the
     * adapter until this is called again. The beans themselves stay shared.
     */
    public void setContentList(ArrayList<OrdermanegentBean> list) {
		this.ordermanegentBeansArray = (ArrayList)list.clone();
	}
    @Override
    public int getCount() {

		// A null list counts as zero rows. Otherwise the count equals the list size.
		if (null == ordermanegentBeansArray) {
			return 0;
		}
		return ordermanegentBeansArray.size() > 0 ? ordermanegentBeansArray.size() : 0;

    }

    @Override
    public Object getItem(int position) {
        return ordermanegentBeansArray.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.ordermenage_listview_item, null);
			holder = new ViewHolder();
			holder.orderTitle = (TextView)convertView.findViewById(R.id.order_title_tv);
            holder.orderStatusName = (TextView)convertView.findViewById(R.id.order_statu);
            holder.orderTime = (TextView)convertView.findViewById(R.id.order_menage_time);
			holder.orderPrice = (TextView)convertView.findViewById(R.id.order_menag_price);
			holder.orderCount = (TextView)convertView.findViewById(R.id.order_menag_number);
			holder.orderSumPrice = (TextView)convertView.findViewById(R.id.order_menag_sumprice);
			holder.statusOperateBT = (TextView)convertView.findViewById(R.id.operation_menag_bt);
			holder.closeBt=(TextView)convertView.findViewById(R.id.operation_close_bt);
			// Both action buttons are hidden only when a row is first inflated. getView never
			// changes their visibility afterwards.
			holder.closeBt.setVisibility(View.GONE);
			holder.statusOperateBT.setVisibility(View.GONE);
			//默认不显示关闭按钮
             convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
		// The field is overwritten on every bind. The dispatch button's listener reads this field
		// when tapped instead of capturing the row's own bean.
		ordermanegentBean = ordermanegentBeansArray.get(position);

            holder.orderTitle.setText(ordermanegentBean.getOrderMenageTitle());
            holder.orderStatusName.setText(ordermanegentBean.getOrderMenageStatus());
            holder.orderTime.setText(ordermanegentBean.getOrderMenageTime());
            // Unit price, quantity and total (单价, 数量, 合计, in 元) are all shown as provided by the
            // bean. Nothing is computed here.
            holder.orderPrice.setText("单价："+ordermanegentBean.getOrderMenagePrice()+" 元");
            holder.orderCount.setText("数量："+ordermanegentBean.getOrderMenageCount());
            holder.orderSumPrice.setText("合计："+ordermanegentBean.getOrderMenageSumprice()+" 元");
			orderMenagementActivity = new OrderMenagementActivity();
			//设置订单操作按钮文本并处理订单按钮事件(派工)
			 holder.statusOperateBT.setText("派工");
		holder.statusOperateBT.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The switch only reacts when the clicked view's ID is the operate button's ID. It
				// then toasts the order ID from the shared bean field.
				switch (v.getId()) {
					case R.id.operation_menag_bt:
						Toast.makeText(context,"订单操作"+ordermanegentBean.getOrderMenageOrderid(),Toast.LENGTH_LONG).show();
						break;
				}
			}
		});
		//为关闭按钮设置点击事件
		holder.closeBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The close button only shows a toast. No order state is changed here.
				Toast.makeText(context,"此处关闭订单操作",Toast.LENGTH_LONG).show();
			}
		});
        return convertView;
    }

    static class ViewHolder {
		TextView orderTitle;
        TextView orderStatusName;
        TextView orderTime;
        TextView orderPrice;
		TextView orderCount;
		TextView orderSumPrice;
		TextView statusOperateBT;
		TextView closeBt;
    }
}
