/*
 * Feeds a list view with supermarket products, one row per entry of the list handed to the
 * constructor, which the adapter reads in place. Each row shows a product's name, ID and price,
 * plus a picture fetched through Volley's shared image loader. getView inflates a row only when no
 * recycled view is supplied, caches its child views in a ViewHolder tag, and then rebinds every
 * field from the bean at that position.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.LifeSuperMarketBean;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;

public class SuperMarketProductListAdapter extends BaseAdapter{
    private String TAG = SuperMarketProductListAdapter.class.getCanonicalName();
    /**
     * The caller's list is read directly, with no null check in getCount, so it must be non-null.
     * Edits to it appear once the list view redraws.
     */
    private ArrayList<LifeSuperMarketBean> superMarketBeanArray;
    private Context context;

    public SuperMarketProductListAdapter(Context con, ArrayList<LifeSuperMarketBean> superMarketBeanArray) {
        this.context = con;
        this.superMarketBeanArray = superMarketBeanArray;
    }

    @Override
    public int getCount() {
        return superMarketBeanArray.size();
    }

    @Override
    public Object getItem(int position) {
        return superMarketBeanArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available. The row is inflated with a null
        // parent, so the layout's root layout params are ignored. Recycled rows reuse the holder
        // stored in their tag and skip the findViewById lookups.
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.life_supermarket_list, null);
            holder = new ViewHolder();
            holder.productName = (TextView)convertView.findViewById(R.id.product_name);
            holder.productIcon = (NetworkImageView)convertView.findViewById(R.id.product_icon);
            holder.productID = (TextView) convertView.findViewById(R.id.product_id);
            holder.productPrice = (TextView) convertView.findViewById(R.id.product_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        LifeSuperMarketBean superMarketBean = superMarketBeanArray.get(position);
        String imgUrl = superMarketBean.getProductImgUrl();
        // Only a non-null, non-empty URL starts a download. The size arguments "150", "150" are
        // passed to Tools.getPicUrl, and the default picture shows while loading and again on
        // error.
        if(imgUrl!=null && !imgUrl.equals("")) {
            holder.productIcon.setDefaultImageResId(R.drawable.default_pic);
            holder.productIcon.setErrorImageResId(R.drawable.default_pic);
            holder.productIcon.setImageUrl(Tools.getPicUrl(imgUrl, "150", "150"),
                    RequestManager.mImageLoader);
        } else {
            // Passing a null URL stops the recycled NetworkImageView from keeping the previous
            // product's picture and shows the default drawable instead.
            holder.productIcon.setDefaultImageResId(R.drawable.default_pic);
            holder.productIcon.setImageUrl(null, RequestManager.mImageLoader);
        }
        holder.productName.setText(superMarketBean.getProductName());
        holder.productID.setText(superMarketBean.getProductID());
        // The price is prefixed with ￥ and wrapped in a red font tag, which Html.fromHtml turns
        // into styled text.
        holder.productPrice.setText(Html.fromHtml("<font color=\"red\">￥" + superMarketBean.getProductPrice()+"</font>"));
        return convertView;
    }

    static class ViewHolder {
        TextView productName;
        NetworkImageView productIcon;
        TextView productID;
        TextView productPrice;

    }
}
