/*
 * Backs the property-side notice management list, showing each notice's ID, title, published state
 * and send time. It also wires three icons per row (publish, modify, delete) that call back into
 * the hosting NoticeInfoManageActivity with the notice ID. Publishing and modifying are refused
 * with a toast once a notice's status is "sent", while deleting is always passed through. The
 * constructor requires the context to be that activity, because the icons call it directly.
 */
package com.draverix.passionlife.adapter.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.property.NoticeInfoManageBean;
import com.draverix.passionlife.ui.property.NoticeInfoManageActivity;

import java.util.ArrayList;

public class NoticeInfoManageListAdapter extends BaseAdapter{
    private String TAG = NoticeInfoManageListAdapter.class.getCanonicalName();
    private Context context;
    private ArrayList<NoticeInfoManageBean> noticeInfoBeanArray;
    private NoticeInfoManageBean noticeInfoManageBean;
    private NoticeInfoManageActivity noticeInfoManageActivity;
    public NoticeInfoManageListAdapter(Context con, ArrayList<NoticeInfoManageBean> noticeInfoBeanArray) {
        this.context = con;
        // Throws ClassCastException if the adapter is built from any context other than a
        // NoticeInfoManageActivity.
        this.noticeInfoManageActivity = (NoticeInfoManageActivity)con;
        this.noticeInfoBeanArray = noticeInfoBeanArray;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows. Otherwise the row count is the list size.
        if(null == noticeInfoBeanArray)
        {
            return 0;
        }

        return  noticeInfoBeanArray.size() > 0 ? noticeInfoBeanArray.size() : 0;
    }

    @Override
    public Object getItem(int position){
        return noticeInfoBeanArray.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.notice_info_manage_list, null);
            holder = new ViewHolder();
            holder.publicID = (TextView)convertView.findViewById(R.id.public_id);
            holder.title    = (TextView)convertView.findViewById(R.id.title);
            holder.status   = (TextView)convertView.findViewById(R.id.status);
            holder.sendtime = (TextView)convertView.findViewById(R.id.sendtime);
            holder.publicNotice = (ImageView)convertView.findViewById(R.id.public_notice);
            holder.modifyNotice = (ImageView)convertView.findViewById(R.id.modify_notice);
            holder.delNotice = (ImageView) convertView.findViewById(R.id.del_notice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The shared field holds the most recently bound notice. The click handlers below do not
        // read it; they look up the list by position instead.
        noticeInfoManageBean    = noticeInfoBeanArray.get(position);
        holder.publicID.setText(noticeInfoManageBean.getId());
        holder.title.setText(noticeInfoManageBean.getTitle());
        // Only the exact status string "sent" displays as published (已发布). Any other value
        // displays as unpublished (未发布).
        holder.status.setText((noticeInfoManageBean.getStatus().equals("sent") ? "已发布" : "未发布"));
        holder.sendtime.setText(noticeInfoManageBean.getSendtime());
        // Each handler captures the final position and reads the list again when tapped. A tap
        // therefore acts on whatever item sits at that index at click time, and if the list has
        // shrunk since binding, get will throw.
        holder.publicNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An already sent notice only triggers a toast saying it is already published.
                // Otherwise the activity's publishNoticeInfo is called with the notice ID.
                if(noticeInfoBeanArray.get(position).getStatus().equals("sent")) {
                    Toast.makeText(context, "此条公告已发布", Toast.LENGTH_SHORT).show();
                } else {
                    noticeInfoManageActivity.publicNoticeInfo(noticeInfoBeanArray.get(position).getId());
                }
            }
        });
        holder.modifyNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A sent notice is refused with a toast saying published notices cannot be
                // modified. Otherwise modifyNoticeInfo is called.
                if(noticeInfoBeanArray.get(position).getStatus().equals("sent")) {
                    Toast.makeText(context, "已发布的公告不能修改", Toast.LENGTH_SHORT).show();
                } else {
                    noticeInfoManageActivity.modifyNoticeInfo(noticeInfoBeanArray.get(position).getId());
                }
            }
        });
        holder.delNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion skips the status check, so sent and unsent notices are both passed to
                // delNoticeInfo.
                noticeInfoManageActivity.delNoticeInfo(noticeInfoBeanArray.get(position).getId());
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView publicID;
        TextView title;
        TextView status;
        TextView sendtime;
        ImageView publicNotice;
        ImageView modifyNotice;
        ImageView delNotice;
    }
}
