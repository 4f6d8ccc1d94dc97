/*
 * Binds a list of warm-prompt entries to a list view, showing each entry's ID and title in a
 * recycled row. Rows are inflated once, their two TextViews are cached in a ViewHolder tag, and
 * they are rebound from the bean at each position. The constructor requires the context to be the
 * WarmPromptActivity itself.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.WarmPromptBean;
import com.draverix.passionlife.ui.WarmPromptActivity;

import java.util.ArrayList;

public class WarmPromptAdapter extends BaseAdapter {
    private String TAG = WarmPromptAdapter.class.getCanonicalName();
    private Context context;
    private ArrayList<WarmPromptBean> warmPromptBeanArray;
    private WarmPromptBean warmPromptBean;
    private WarmPromptActivity warmPromptActivity;
    public WarmPromptAdapter(Context con, ArrayList<WarmPromptBean> warmPromptBeanArray) {
        this.context = con;
        // The cast throws ClassCastException unless the adapter is created from a
        // WarmPromptActivity.
        this.warmPromptActivity = (WarmPromptActivity)con;
        this.warmPromptBeanArray = warmPromptBeanArray;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. Otherwise the count is simply the list size, so an
        // empty list also gives 0.
        if(null == warmPromptBeanArray ){
            return 0;
        }
        return warmPromptBeanArray.size() > 0 ? warmPromptBeanArray.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return warmPromptBeanArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.warm_prompt_list, null);
            holder = new ViewHolder();
            holder.warmPromptID = (TextView) convertView.findViewById(R.id.warm_prompt_id);
            holder.warmPromptTitle = (TextView) convertView.findViewById(R.id.warm_prompt_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The shared field is overwritten on every bind, so afterwards it holds whichever row was
        // bound most recently.
        warmPromptBean = warmPromptBeanArray.get(position);
        holder.warmPromptID.setText(warmPromptBean.getId());
        holder.warmPromptTitle.setText(warmPromptBean.getTitle());

        return convertView;
    }

    static class ViewHolder {
        TextView warmPromptID;
        TextView warmPromptTitle;
    }
}
