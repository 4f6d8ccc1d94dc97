/*
 * Binds editable shopping cart rows. Each row has a checkbox, product info, a count field with
 * minus and plus buttons, and a subtotal of count times unit price. Every edit writes back into
 * the shared ShoppingCartBean list, redraws that row's subtotal, and calls updateTotalData on the
 * ActivityCallBack so the owner can refresh its totals. Because rows are recycled, getView first
 * replaces or detaches the listeners left by the previous position, then fills the views, then
 * attaches new listeners that capture the current position and holder.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.ShoppingCartBean;
import com.draverix.passionlife.bean.ShoppingCartViewHolder;
import com.draverix.passionlife.logic.ActivityCallBack;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShoppingCartActivityAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShoppingCartBean> shoppingCartArray;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private ActivityCallBack callback;
    private String TAG = ShoppingCartActivityAdapter.class.getCanonicalName();

    /**
     * The context must also implement ActivityCallBack; it is cast here, and any other type throws
     * ClassCastException.
     */
    public ShoppingCartActivityAdapter(Context con, ArrayList<ShoppingCartBean> shoppingCartArray) {
        context = con;
        this.shoppingCartArray = shoppingCartArray;
        callback = (ActivityCallBack) con;
    }

    @Override
    public int getCount() {
        return shoppingCartArray.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingCartArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "getView=================================" + position);
        final ShoppingCartViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_product_list, null);
            holder = new ShoppingCartViewHolder();

            holder.productCheckbox = (CheckBox) convertView.findViewById(R.id.product_checkbox);
            holder.productIcon = (NetworkImageView) convertView
                    .findViewById(R.id.product_icon);
            holder.productID = (TextView) convertView
                    .findViewById(R.id.product_id);
            holder.orderID = (TextView) convertView
                    .findViewById(R.id.order_id);
            holder.productName = (TextView) convertView
                    .findViewById(R.id.product_name);
            holder.price = (TextView) convertView
                    .findViewById(R.id.price);
            holder.buyCountET = (EditText) convertView.findViewById(R.id.buy_count);

            holder.subtotal = (TextView) convertView.findViewById(R.id.subtotal);
            holder.subCount = (TextView) convertView.findViewById(R.id.sub_count);
            holder.addCount = (TextView) convertView.findViewById(R.id.add_count);
            convertView.setTag(holder);
        } else {
            holder = (ShoppingCartViewHolder) convertView.getTag();
        }
        final ShoppingCartBean item = shoppingCartArray.get(position);
        String imgUrl = item.getProductImgUrl();
        if (imgUrl != null && !imgUrl.equals("")) {
            holder.productIcon
                    .setDefaultImageResId(R.drawable.default_pic);
            holder.productIcon
                    .setErrorImageResId(R.drawable.default_pic);
            holder.productIcon.setImageUrl(Tools.getPicUrl(imgUrl, "150", "150"),
                    RequestManager.mImageLoader);
        }
        // The listener is replaced before the setChecked call below, so that call reaches this
        // position's listener. In the other order, a recycled row's old listener would write this
        // item's checked state into the previous position's bean. When setChecked changes the
        // box's state, the new listener stores the same value again and refreshes the totals.
        holder.productCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                shoppingCartArray.get(position).setChecked(isChecked);
                callback.updateTotalData();
            }
        });

        holder.productCheckbox.setChecked(item.isChecked());
        holder.productID.setText(item.getProductID());
        holder.productName.setText(item.getProductName());
        holder.price.setText(Html.fromHtml("<font color=\"red\">单价:￥" + item.getProductPrice() + "</font> "));
        holder.orderID.setText(item.getOrderID());
        // A recycled row still carries the watcher of its previous position; drop it first
        Object oldWatcher = holder.buyCountET.getTag();
        if (oldWatcher instanceof TextWatcher) {
            holder.buyCountET.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The field is filled while no watcher is attached, so loading the stored count changes no
        // bean and triggers no total update.
        holder.buyCountET.setText(item.getBuyCount());
        TextWatcher countWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // countTmp stays 1 for empty or non-positive input. setText here re-runs this same
                // watcher before the outer call finishes: for "0", the nested call sees "1" and
                // stores 1, then the outer call also stores 1. A one-digit value with leading
                // zeros, such as "05", is rewritten to "5". "012" stays as typed because 12 is not
                // below 10. Non-numeric text throws NumberFormatException.
                int countTmp = 1;
                String inputCount = holder.buyCountET.getText().toString();
                if (inputCount.equals("") || Integer.valueOf(inputCount) <= 0) {
                    holder.buyCountET.setText("1");
                } else {
                    countTmp = Integer.valueOf(inputCount);
                    if (countTmp < 10) {
                        if (inputCount.length() >= 2) {
                            holder.buyCountET.setText("" + countTmp);
                        }
                    }
                }
                shoppingCartArray.get(position).setBuyCount(
                        countTmp + "");

                // Uses the bean's price parsed as a double, formatted to two fraction digits; a
                // count of 2 at 9.5 shows 19.00.
                double subPrice = countTmp
                        * Double.valueOf(shoppingCartArray.get(position).getProductPrice());
                holder.subtotal.setText(Html.fromHtml("<font color=\"red\">小计:￥" + decimalFormat.format(subPrice) + "</font> "));
                // 更新界面数据
                callback.updateTotalData();
            }
        };
        holder.buyCountET.addTextChangedListener(countWatcher);
        // The tag keeps this watcher so the next bind of this recycled row can find and remove it.
        holder.buyCountET.setTag(countWatcher);

        // Computes the initial subtotal from the stored strings. Both strings must parse, or a
        // NumberFormatException is thrown.
        double subPrice = Double.valueOf(item.getBuyCount()) * Float.valueOf(item.getProductPrice());
        holder.subtotal.setText(Html.fromHtml("<font color=\"red\">小计:￥" + decimalFormat.format(subPrice) + "</font> "));


        // Only a result of exactly 0 is skipped, so from a count of 1 the minus button does
        // nothing; text that does not parse throws. The setText call runs the watcher, which
        // stores the same count and calls updateTotalData, so the totals refresh twice per click.
        holder.subCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int temp = Integer.valueOf(holder.buyCountET.getText().toString()) - 1;
                if (temp != 0) {
                    holder.buyCountET.setText(temp
                            + "");
                    shoppingCartArray.get(position).setBuyCount(
                            temp + "");

                    double subPrice = temp
                            * Double.valueOf(shoppingCartArray.get(position).getProductPrice());
                    holder.subtotal.setText(Html.fromHtml("<font color=\"red\">小计:￥" + decimalFormat.format(subPrice) + "</font> "));
                    // 更新界面数据
                    callback.updateTotalData();
                }
            }
        });
        // Plus has no upper bound; 3 becomes 4, and the subtotal shows 4 times the price. As with
        // minus, setText runs the watcher, which repeats the bean update and the total refresh.
        holder.addCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                int temp = Integer.valueOf(holder.buyCountET.getText().toString()) + 1;
                holder.buyCountET.setText(temp
                        + "");
                shoppingCartArray.get(position).setBuyCount(temp + "");
                double subPrice = temp
                        * Double.valueOf(shoppingCartArray.get(position).getProductPrice());
                holder.subtotal.setText(Html.fromHtml("<font color=\"red\">小计:￥" + decimalFormat.format(subPrice) + "</font> "));
                // 更新界面数据
                callback.updateTotalData();
            }
        });
        return convertView;
    }

}
