/*
 * Renders orders as rows with labelled details and a set of action buttons whose visibility and
 * labels depend on the order status code, 0 to 6. Button taps are debounced by
 * Tools.isFastDoubleClick and forwarded to the hosting OrderInfoActivity. Finish and no-service
 * send an operate code, the status button deletes the order or starts a new evaluation depending
 * on its status, append-evaluate asks for an appended evaluation, and pay hands over the whole
 * order bean. The fields t, orderID, statusID and aremark are scratch values rewritten by each
 * getView; the click handlers don't use them and instead reread the list by position when tapped.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.OrderInfoBean;
import com.draverix.passionlife.ui.OrderInfoActivity;
import com.draverix.passionlife.util.Tools;

import java.util.ArrayList;

public class OrderInfoListAdapter extends BaseAdapter {
    private String TAG = OrderInfoListAdapter.class.getCanonicalName();
    private Context context;
    private OrderInfoActivity callOrderActivity;
    private ArrayList<OrderInfoBean> orderInfoBeanArray;
    private OrderInfoBean t;
    /**
     * These hold only the row currently being bound and are overwritten by the next getView call.
     */
    private String orderID, aremark;
    private int statusID;

    public OrderInfoListAdapter(Context con, ArrayList<OrderInfoBean> orderInfoBeanArray) {
        this.context = con;
        // The cast requires the context to be an OrderInfoActivity; any other context throws
        // ClassCastException.
        this.callOrderActivity = (OrderInfoActivity) con;
        this.orderInfoBeanArray = orderInfoBeanArray;
    }

    public void setContentList(ArrayList<OrderInfoBean> list) {
        // This is a shallow copy, so the adapter owns its list object but shares the beans. No
        // notifyDataSetChanged is called here, so the caller must trigger the redraw.
        orderInfoBeanArray = (ArrayList<OrderInfoBean>) list.clone();//完成数据的更新
        for (OrderInfoBean orderInfoBean : orderInfoBeanArray) {
            Log.e("OrderInfoListAdapter",orderInfoBean.getMerchantName());
        }
    }
    @Override
    public int getCount() {
        // There is no null check, so a null list makes the count throw.
        return orderInfoBeanArray.size();
    }

    @Override
    public Object getItem(int position) {
        return orderInfoBeanArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_info_list, null);
            holder = new ViewHolder();
            holder.orderID = (TextView) convertView.findViewById(R.id.order_id);
            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            holder.orderStatusName = (TextView) convertView.findViewById(R.id.order_status_name);
            holder.buyTime = (TextView) convertView.findViewById(R.id.buy_time);
            holder.buyPrice = (TextView) convertView.findViewById(R.id.buy_price);
            holder.orderCount = (TextView) convertView.findViewById(R.id.order_count);
            holder.receiptCode = (TextView) convertView.findViewById(R.id.receipt_code);
            holder.finishBT = (TextView) convertView.findViewById(R.id.finish);
            holder.noServiceBT = (TextView) convertView.findViewById(R.id.no_service);
            holder.statusOperateBT = (TextView) convertView.findViewById(R.id.status_operate);
            holder.appendEvaluateBT = (TextView) convertView.findViewById(R.id.append_evaluate);
            holder.paymentBT = (TextView) convertView.findViewById(R.id.payment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        t = orderInfoBeanArray.get(position);
        orderID = t.getOrderID();
        // The status string must parse as an integer, or Integer.valueOf throws
        // NumberFormatException while the row is bound.
        statusID = Integer.valueOf(t.getOrderStatusID());
        aremark = t.getAremark();

        // Sends operate code 4 with this row's order ID, read at tap time.
        holder.finishBT.setOnClickListener(v -> {
            if (!Tools.isFastDoubleClick()) {
                callOrderActivity.sendOrderOperate(orderInfoBeanArray.get(position).getOrderID(), 4);
            }
        });

        // Sends operate code 2 with this row's order ID.
        holder.noServiceBT.setOnClickListener(v -> {
            if (!Tools.isFastDoubleClick()) {
                callOrderActivity.sendOrderOperate(orderInfoBeanArray.get(position).getOrderID(), 2);
            }
        });

        // The action is chosen from the status at tap time. Codes 1, 2 and 5 delete the order, 4
        // starts a "new" evaluation, and 3, 6 or any other code do nothing. For example, a
        // status-4 row shows the 评价 label, and a tap calls sendOrderEvaluate with "new".
        holder.statusOperateBT.setOnClickListener(v -> {
            if (!Tools.isFastDoubleClick()) {
                switch (Integer.valueOf(orderInfoBeanArray.get(position).getOrderStatusID())) {

                    case 1:
                    case 2:
                    case 5:
                        callOrderActivity.deleteOrderOperate(orderInfoBeanArray.get(position).getOrderID());
                        break;
                    case 3:
                        break;
                    case 4:
                        callOrderActivity.sendOrderEvaluate(orderInfoBeanArray.get(position).getOrderID(), "new");
                        break;
                    case 6:
                        break;

                }
            }
        });

        // Requests an "append" evaluation; the binding below shows this button only for status 5
        // with an empty remark.
        holder.appendEvaluateBT.setOnClickListener(v -> {
            if (!Tools.isFastDoubleClick()) {
                callOrderActivity.sendOrderEvaluate(orderInfoBeanArray.get(position).getOrderID(), "append");
            }
        });

        // Unlike the other handlers, this one passes the whole bean rather than only its order ID.
        holder.paymentBT.setOnClickListener(v -> {
            if (!Tools.isFastDoubleClick()) {
                callOrderActivity.paymentOperate(orderInfoBeanArray.get(position));
            }
        });

        holder.orderID.setText("订单号:" + orderID);
        holder.productName.setText(t.getProductName());
        // Html.fromHtml renders the status name inside a red font tag, and the price label below
        // does the same, while the rest of each label keeps the default colour.
        holder.orderStatusName.setText(Html.fromHtml("订单状态:<font color=\"red\">" + t.getOrderStatusName() + "</font>"));
        holder.buyTime.setText("下单时间:" + t.getBuyTime());

        holder.buyPrice.setText(Html.fromHtml("订单金额:<font color=\"red\">￥" + t.getBuyPrice() + "</font> "));
        holder.orderCount.setText("订单数量:" + t.getOrderCount());
        holder.receiptCode.setText("预约码:" + t.getReceiptCode());

        // 订单状态（0-等待付款 1-待接单 2-已接单 3-接单未服务 4-已服务 5-评论 6-历史订单）
        switch (statusID) {
            // An unpaid order offers only the pay and no-service buttons.
            case 0: // 等待付款
                holder.statusOperateBT.setVisibility(View.GONE);
                holder.finishBT.setVisibility(View.GONE);
                holder.appendEvaluateBT.setVisibility(View.GONE);
                holder.paymentBT.setVisibility(View.VISIBLE);
                holder.noServiceBT.setVisibility(View.VISIBLE);
                break;
            // Statuses 1 and 2 show only the status button, labelled delete, which the click
            // handler maps to deleteOrderOperate.
            case 1: // 待接单
                holder.finishBT.setVisibility(View.GONE);
                holder.noServiceBT.setVisibility(View.GONE);
                holder.appendEvaluateBT.setVisibility(View.GONE);
                holder.paymentBT.setVisibility(View.GONE);
                holder.statusOperateBT.setVisibility(View.VISIBLE);
                holder.statusOperateBT.setText("删除");
                break;
            case 2: // 已接单
                holder.finishBT.setVisibility(View.GONE);
                holder.noServiceBT.setVisibility(View.GONE);
                holder.paymentBT.setVisibility(View.GONE);
                holder.appendEvaluateBT.setVisibility(View.GONE);
                holder.statusOperateBT.setVisibility(View.VISIBLE);
                holder.statusOperateBT.setText("删除");
                break;
            // Only the finish button is offered, and it sends operate code 4.
            case 3: // 接单未服务

                holder.finishBT.setVisibility(View.VISIBLE);
                holder.noServiceBT.setVisibility(View.GONE);
                holder.statusOperateBT.setVisibility(View.GONE);
                holder.appendEvaluateBT.setVisibility(View.GONE);
                holder.paymentBT.setVisibility(View.GONE);
                break;
            // The status button is relabelled 评价 here, and the click handler routes it to a new
            // evaluation.
            case 4:// 已服务，订单完成

                holder.finishBT.setVisibility(View.GONE);
                holder.noServiceBT.setVisibility(View.GONE);
                holder.appendEvaluateBT.setVisibility(View.GONE);
                holder.paymentBT.setVisibility(View.GONE);
                holder.statusOperateBT.setVisibility(View.VISIBLE);
                holder.statusOperateBT.setText("评价");
                break;
            case 5:// 评论 ==服务结束显示

                holder.finishBT.setVisibility(View.GONE);
                holder.noServiceBT.setVisibility(View.GONE);
                holder.paymentBT.setVisibility(View.GONE);
                holder.statusOperateBT.setVisibility(View.VISIBLE);
                holder.statusOperateBT.setText("删除");
                // An empty remark shows the append-evaluate button; a null remark would throw
                // NullPointerException here, so the bean must supply a string.
                if (aremark.equals("")) {
                    Log.i(TAG, "追加评论===========" + aremark + " xxxxx" + t.getProductName());
                    holder.appendEvaluateBT.setVisibility(View.VISIBLE);
                    holder.appendEvaluateBT.setText("追加评论");
                } else {
                    holder.appendEvaluateBT.setVisibility(View.GONE);
                }
                break;
            // History orders show no action buttons at all.
            case 6:// 历史订单
                holder.finishBT.setVisibility(View.GONE);
                holder.noServiceBT.setVisibility(View.GONE);
                holder.paymentBT.setVisibility(View.GONE);
                holder.appendEvaluateBT.setVisibility(View.GONE);
                holder.statusOperateBT.setVisibility(View.GONE);
                break;
        }


        return convertView;
    }

    static class ViewHolder {
        TextView orderID;
        TextView productName;
        TextView orderStatusName;
        TextView buyTime;
        TextView buyPrice;
        TextView orderCount;
        TextView receiptCode;
        TextView finishBT;
        TextView noServiceBT;
        TextView statusOperateBT;
        TextView appendEvaluateBT;
        TextView paymentBT;


    }
}
