/*
 * Shows a list of employee records, one row per entry, built from the employee_info_list layout.
 * The list is held by reference from the constructor, or as a shallow copy from setContentList.
 * getView fills each row with labelled fields and makes its dispatching view call the hosting
 * EmployeeActivity's repairsOperate with that employee's id.
 */
package com.draverix.passionlife.adapter.property;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.AdvertisementBean;
import com.draverix.passionlife.ui.property.EmployeeActivity;
import com.draverix.passionlife.util.Tools;

import java.util.ArrayList;

public class EmployeeAdapter extends BaseAdapter {
    private String TAG = EmployeeAdapter.class.getCanonicalName();
    private Context context;
    private ArrayList<AdvertisementBean.EmployeeInfoBean> employeeInfoBeanArray;
    private AdvertisementBean.EmployeeInfoBean employeeInfoBean;
    private EmployeeActivity callActivity;
    public EmployeeAdapter(Context con, ArrayList<AdvertisementBean.EmployeeInfoBean> employeeInfoBeanArray) {
        this.context = con;
        // The context must be an EmployeeActivity; any other Context makes this cast throw
        // ClassCastException when the adapter is built.
        this.callActivity = (EmployeeActivity)con;
        this.employeeInfoBeanArray = employeeInfoBeanArray;
    }

    public void setContentList(ArrayList<AdvertisementBean.EmployeeInfoBean> list) {
        // ArrayList.clone is shallow, so the adapter gets its own list but shares the bean objects
        // with the caller.
        this.employeeInfoBeanArray = (ArrayList)list.clone();
        for(AdvertisementBean.EmployeeInfoBean infoBean : employeeInfoBeanArray) {

        }
    }
    @Override
    public int getCount() {
        return employeeInfoBeanArray.size();
    }

    @Override
    public Object getItem(int position) {
        return employeeInfoBeanArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A new row is inflated and its views looked up only when no recycled view is offered;
            // the holder stored as the tag lets recycled rows skip those lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.employee_info_list, null);
            holder = new ViewHolder();
            holder.employeeID = (TextView) convertView.findViewById(R.id.employee_id);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.gender = (TextView) convertView.findViewById(R.id.gender);
            holder.age = (TextView) convertView.findViewById(R.id.age);

            holder.wokeNumber = (TextView) convertView.findViewById(R.id.woke_number);
            holder.workType = (TextView) convertView.findViewById(R.id.work_type);
            holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
            holder.dispatching = (TextView) convertView.findViewById(R.id.dispatching);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This field is overwritten on every bind, so it only means the row currently being
        // filled.
        employeeInfoBean = employeeInfoBeanArray.get(position);
        holder.employeeID.setText(employeeInfoBean.getId());
        holder.name.setText("姓名："+employeeInfoBean.getName());
        holder.gender.setText("性别：" + employeeInfoBean.getGender());
        holder.age.setText("年龄：" + employeeInfoBean.getAge());

        holder.wokeNumber.setText("工号：" + employeeInfoBean.getWokeNumber());
        holder.workType.setText("工种：" + employeeInfoBean.getWorkType());
        holder.mobile.setText("联系电话：" + employeeInfoBean.getMobile());
        // A recycled row gets a fresh listener, so a click always acts on the row's current
        // position rather than an earlier one.
        holder.dispatching.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Tools.isFastDoubleClick()) {
                    // The list is read at click time, not bind time, so the id comes from whatever
                    // list the adapter holds when the user taps.
                    callActivity.repairsOperate(employeeInfoBeanArray.get(position).getId(), "dispatching");
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView employeeID;
        TextView name;
        TextView gender;
        TextView age;

        TextView wokeNumber;
        TextView workType;
        TextView mobile;
        TextView dispatching;

    }
}
