/*
 * Shows yellow-page seller search results in a list view, one row per bean with its ID, name,
 * address and phone. Rows are recycled through a ViewHolder tag. On each bind the phone field gets
 * a new click listener that opens the dialer for that row's seller.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.YellowPageBean;

import java.util.ArrayList;

public class YellowPageListAdapter extends BaseAdapter {
    private String TAG = YellowPageListAdapter.class.getCanonicalName();
    private Context context;
    private ArrayList<YellowPageBean> yellowPageBeanArray;

    public YellowPageListAdapter(Context con, ArrayList<YellowPageBean> yellowPageBeanArray) {
        this.context = con;
        this.yellowPageBeanArray = yellowPageBeanArray;
    }

    @Override
    public int getCount() {
        // Has no null guard, so the list passed in must not be null.
        return yellowPageBeanArray.size();
    }

    @Override
    public Object getItem(int position) {
        return yellowPageBeanArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same ID, 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.yellow_page_query_result_list, null);
            holder = new ViewHolder();
            holder.sellerID = (TextView) convertView.findViewById(R.id.seller_id);
            holder.sellerName = (TextView) convertView.findViewById(R.id.seller_name);
            holder.sellerAddress = (TextView) convertView.findViewById(R.id.seller_address);
            holder.sellerPhone = (TextView) convertView.findViewById(R.id.seller_phone);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous click listener below can capture the bean of this exact
        // row.
        final YellowPageBean orderInfoBean = yellowPageBeanArray.get(position);

        holder.sellerID.setText(orderInfoBean.getSellerID());
        // The name and address get the Chinese labels for seller name and address. The ID is shown
        // without a label.
        holder.sellerName.setText("商家名称:"+orderInfoBean.getSellerName());
        holder.sellerAddress.setText("地址:" + orderInfoBean.getSellerAddress());
        // The number is rendered red and underlined, so it looks like a tappable link.
        holder.sellerPhone.setText(Html.fromHtml("电话:<font color=\"red\"><u>" + orderInfoBean.getSellerPhone()+"</u></font>"));
        // Setting a new listener on each bind replaces the one left on a recycled row, so the tap
        // always uses the currently bound seller.
        holder.sellerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty phone string does nothing. ACTION_DIAL only opens the dialer with a
                // prefilled tel: URI, and the user still has to press call.
                if (!orderInfoBean.getSellerPhone().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderInfoBean.getSellerPhone()));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView sellerID;
        TextView sellerName;
        TextView sellerAddress;
        TextView sellerPhone;
    }
}
