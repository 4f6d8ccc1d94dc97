/*
 * Shows completed settlements in a list, one row per SettlementSuccessBean: item name, amount,
 * order number, trade date and receipt code. getView reuses recycled rows through a ViewHolder
 * stored in the view's tag and only sets text, so rows carry no listeners and nothing here changes
 * the list.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.SettlementSuccessBean;

import java.util.ArrayList;

public class SettlementSuccessAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<SettlementSuccessBean> settlementSuccessBeanArray;
    private String TAG = SettlementSuccessAdapter.class.getCanonicalName();

    /**
     * The list is kept by reference and read on every getCount and getView call, so changes to it
     * appear once the list view refreshes.
     */
    public SettlementSuccessAdapter(Context con, ArrayList<SettlementSuccessBean> settlementSuccessBeanArray) {
        context = con;
        this.settlementSuccessBeanArray = settlementSuccessBeanArray;
    }

    @Override
    public int getCount() {
        return settlementSuccessBeanArray.size();
    }

    @Override
    public Object getItem(int position) {
        return settlementSuccessBeanArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "getView=================================");
        ViewHolder holder;
        if (convertView == null) {
            // Views are looked up only when a fresh row is inflated; a recycled row brings its
            // holder along in its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.settlement_success_list, null);
            holder = new ViewHolder();
            holder.orderID = (TextView) convertView
                    .findViewById(R.id.order_id);
            holder.productName = (TextView) convertView
                    .findViewById(R.id.product_name);
            holder.settlementDate = (TextView) convertView.findViewById(R.id.settlement_date);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.receiptCode = (TextView) convertView.findViewById(R.id.receipt_code);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SettlementSuccessBean item = settlementSuccessBeanArray.get(position);
        // Each value gets a fixed label prefixed as text. The order number goes on its own line
        // after its label, and the receipt code is shown with no label at all.
        holder.productName.setText("物品：" + item.getOrderName());
        holder.price.setText("金额：" + item.getOrderPrice());
        holder.orderID.setText("订单号：\n" + item.getOrderID());
        holder.settlementDate.setText("交易日期" + item.getTradeTime());
        holder.receiptCode.setText(item.getReceiptCode());

        return convertView;
    }

    static class ViewHolder {
        TextView orderID;
        TextView productName;
        TextView price;
        TextView settlementDate;
        TextView receiptCode;
    }
}
