/*
 * Binds a list of bulletin beans to ListView rows that show each bulletin's ID, title and time.
 * Each row's operate view becomes a delete trigger that passes that row's bulletin ID to
 * NoticeInfoActivity.deleteOperate. Rows are recycled through a ViewHolder kept in the view's tag,
 * so view lookups happen once per inflated view.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.BulletinInfoBean;
import com.draverix.passionlife.ui.NoticeInfoActivity;

import java.util.ArrayList;

public class MyBulletinInfoListAdapter extends BaseAdapter {
    private String TAG = MyBulletinInfoListAdapter.class.getCanonicalName();
    private Context context;
    private NoticeInfoActivity noticeInfoActivity;
    private ArrayList<BulletinInfoBean> bulletinInfoBeanArray;

    public MyBulletinInfoListAdapter(Context con, ArrayList<BulletinInfoBean> bulletinInfoBeanArray) {
        this.context = con;
        this.bulletinInfoBeanArray = bulletinInfoBeanArray;
        // The cast means the context must be a NoticeInfoActivity; any other context throws
        // ClassCastException when the adapter is constructed.
        noticeInfoActivity = (NoticeInfoActivity) con;
    }


    @Override
    public int getCount() {
        // The list is used as given with no null check, so a null list fails on the first count.
        return bulletinInfoBeanArray.size();
    }

    @Override
    public Object getItem(int position) {
        return bulletinInfoBeanArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0, so rows can't be told apart by their item ID.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view is inflated only when the ListView has none to recycle; its holder goes into the
        // tag so later reuse skips findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_bulletin_info_list, null);
            holder = new ViewHolder();
            holder.bulletinID = (TextView) convertView.findViewById(R.id.bulletin_id);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.datetime = (TextView) convertView.findViewById(R.id.datetime);
            holder.operate = (TextView) convertView.findViewById(R.id.operate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BulletinInfoBean t = bulletinInfoBeanArray.get(position);


        // A new listener is set on every bind, so a recycled row never keeps the position of the
        // row it showed before; the bulletin ID is read from the list at tap time.
        holder.operate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeInfoActivity.deleteOperate(bulletinInfoBeanArray.get(position).getBulletinID());
            }
        });

        holder.bulletinID.setText(t.getBulletinID());
        holder.title.setText(t.getTitle());
        holder.datetime.setText(t.getDatetime());

        return convertView;
    }

    static class ViewHolder {
        TextView bulletinID;
        TextView title;
        TextView datetime;
        TextView operate;

    }
}
