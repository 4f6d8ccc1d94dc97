/*
 * Binds the cart items being settled to rows of a read-only list. Each row shows the product
 * image, id, name, order id, unit price, count, and a subtotal computed from its
 * ShoppingCartBean's count and price strings. getView inflates a row once and caches its views in
 * a ViewHolder kept as the view's tag; a recycled row only gets its text and image rebound. The
 * list is used as given and nothing here changes it.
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

import com.android.volley.toolbox.NetworkImageView;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.ShoppingCartBean;
import com.draverix.passionlife.ui.SettlementOrderActivity;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SettlementOrderAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<ShoppingCartBean> shoppingCartArray;
    private SettlementOrderActivity settlementOrderActivity;
    private String TAG = SettlementOrderAdapter.class.getCanonicalName();
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * The context must be a SettlementOrderActivity, because it is cast to one here and any other
     * type throws ClassCastException. The list is kept by reference, not copied, so getCount and
     * getView always read its current contents.
     */
    public SettlementOrderAdapter(Context con, ArrayList<ShoppingCartBean> shoppingCartArray) {
        context = con;
        this.shoppingCartArray = shoppingCartArray;
        settlementOrderActivity = (SettlementOrderActivity) con;
    }

    @Override
    public int getCount() {
        return shoppingCartArray.size();
    }

    @Override
    public Object getItem(int position) {
        return shoppingCartArray.get(position);
    }

    /**
     * The row id is just the position, so an id follows the slot and not the item when the list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i(TAG, "getView=================================");
        ViewHolder holder;
        if (convertView == null) {
            // With a null root, the root layout attributes of the inflated layout are not applied
            // to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.settlement_order_list, null);
            holder = new ViewHolder();

            holder.productIcon = (NetworkImageView) convertView
                    .findViewById(R.id.product_icon);
            holder.productID = (TextView) convertView
                    .findViewById(R.id.product_id);
            holder.orderID = (TextView)convertView
                    .findViewById(R.id.order_id);
            holder.productName = (TextView) convertView
                    .findViewById(R.id.product_name);
            holder.price = (TextView) convertView
                    .findViewById(R.id.price);
            holder.buyCountTV = (TextView)convertView.findViewById(R.id.buy_count);
            holder.subtotal = (TextView) convertView.findViewById(R.id.subtotal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShoppingCartBean item = shoppingCartArray.get(position);
        String imgUrl = item.getProductImgUrl();
        // Only a non-null, non-empty URL sets the placeholder and error image and starts a load.
        // The load goes through the shared RequestManager.mImageLoader, using the URL that
        // Tools.getPicUrl builds from imgUrl and the two "150" arguments.
        if (imgUrl != null && !imgUrl.equals("")) {
            holder.productIcon
                    .setDefaultImageResId(R.drawable.default_pic);
            holder.productIcon
                    .setErrorImageResId(R.drawable.default_pic);
            holder.productIcon.setImageUrl(Tools.getPicUrl(imgUrl, "150", "150"),
                    RequestManager.mImageLoader);
        }

        holder.productID.setText(item.getProductID());
        holder.productName.setText(item.getProductName());
        // The unit price string is inserted exactly as stored, unlike the formatted subtotal
        // below. Html.fromHtml turns the font tag into red text.
        holder.price.setText(Html.fromHtml("<font color=\"red\">单价:￥" + item.getProductPrice() + "</font> "));
        holder.orderID.setText(item.getOrderID());
        holder.buyCountTV.setText(Html.fromHtml("<font color=\"red\">订单数量:" + item.getBuyCount() + "</font> "));

        // Both strings must parse as numbers, or Float.valueOf throws NumberFormatException. The
        // product is shown with two fraction digits, so 3 times 19.9 prints as 59.70.
        float subPrice = Float.valueOf(item.getBuyCount()) * Float.valueOf(item.getProductPrice());
        holder.subtotal.setText(Html.fromHtml("<font color=\"red\">小计:￥" + decimalFormat.format(subPrice) + "</font> "));
        return convertView;
    }

    /**
     * Holds the looked-up views of one row. It is stored as the row's tag when the row is inflated
     * and read back when the row is recycled.
     */
    static class ViewHolder {
        TextView productID;
        TextView orderID;
        TextView productName;
        TextView price;
        TextView buyCountTV;
        NetworkImageView productIcon;
        TextView subCount;
        TextView addCount;
        TextView subtotal;
    }
}
