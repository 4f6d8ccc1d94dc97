/*
 * Lists collected products by name and places one of five icons to the left of each title, cycling
 * through the icons by position. setContentList swaps in a shallow copy of a new list, and getView
 * recycles rows through a ViewHolder kept in the view tag.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.MycollectionBean;

import java.util.ArrayList;

public class MycollectionListsAdapter extends BaseAdapter {
    private String TAG = BulletinInfoListAdapter.class.getCanonicalName();
    private Context context;
    private ArrayList<MycollectionBean> mycollectionBeans;

    public MycollectionListsAdapter(Context context, ArrayList<MycollectionBean> mycollectionBeans) {
        this.context = context;
        this.mycollectionBeans = mycollectionBeans;
    }

    public void setContentList(ArrayList<MycollectionBean> list) {
        // ArrayList.clone is shallow, so later adds or removes on the caller's list don't reach
        // the adapter, but the beans themselves are shared. The method doesn't call
        // notifyDataSetChanged, so the caller must do that for the ListView to redraw.
        mycollectionBeans = (ArrayList<MycollectionBean>) list.clone();//完成数据的更新
        for (MycollectionBean mycollectionBean : mycollectionBeans) {
            Log.e("MycollectionBean",mycollectionBean.getProductName());
        }
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return mycollectionBeans != null && mycollectionBeans.size() > 0 ? mycollectionBeans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mycollectionBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MycollectionListsAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mycollection_list_item, null);
            holder = new MycollectionListsAdapter.ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.mycollection_listview_item);
            convertView.setTag(holder);
        } else {
            holder = (MycollectionListsAdapter.ViewHolder) convertView.getTag();
        }
        MycollectionBean mycollectionBean = mycollectionBeans.get(position);
        Log.i(TAG, "===============" + mycollectionBean.getProductName());
        holder.title.setText(mycollectionBean.getProductName());

        Drawable drawable = null;
        // The icon repeats every five rows: position 0 gives (0+1)%5 = 1 and icon11, position 4
        // gives 0 and icon55, and position 5 starts over at icon11. Every remainder from 0 to 4
        // has a case, so any non-negative position picks a drawable.
        switch ((position + 1) % 5) {
            case 0:
                drawable = getDrawable(R.drawable.icon55_announcement_left);
                break;
            case 1:
                drawable = getDrawable(R.drawable.icon11_announcement_left);
                break;
            case 2:
                drawable = getDrawable(R.drawable.icon22_announcement_left);
                break;
            case 3:
                drawable = getDrawable(R.drawable.icon33_announcement_left);
                break;
            case 4:
                drawable = getDrawable(R.drawable.icon44_announcement_left);
                break;
        }
        if (!drawable.equals(null)) {
            // setCompoundDrawables draws the icon using its own bounds, so they are first set to
            // the drawable's intrinsic size; without this the bounds are empty and the icon does
            // not show.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.title.setCompoundDrawables(drawable, null, null, null);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView title;   //图片标题
    }

    private Drawable getDrawable(int id) {

        // Loads the drawable by resource ID from the context's resources.
        return context.getResources().getDrawable(id);
    }
}
