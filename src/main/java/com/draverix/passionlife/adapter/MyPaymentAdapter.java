/*
 * Shows payment records as rows and styles the fee view by each record's payment flag: "0" shows
 * an owed amount on a green background, and "1" shows a paid amount on a transparent one. Tapping
 * the fee of a row whose flag is not "1" opens PropertyFee with the record's fee ID as the "payID"
 * extra and shows a toast with the owed amount. The context must be a MyPaymentActivity, and the
 * field tmp is reused as scratch by every getView call.
 */
package com.draverix.passionlife.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.PaymentBean;
import com.draverix.passionlife.ui.MyPaymentActivity;
import com.draverix.passionlife.ui.PropertyFee;

import java.util.ArrayList;

public class MyPaymentAdapter extends BaseAdapter {
    private String TAG = MyPaymentAdapter.class.getCanonicalName();

    private Context context;
    private MyPaymentActivity myPaymentActivity;
    private ArrayList<PaymentBean> paymentBeanArray;

    private PaymentBean tmp;
    private Resources rs;

    public MyPaymentAdapter(Context con, ArrayList<PaymentBean> paymentBeanArray) {
        this.context = con;
        // Throws ClassCastException unless the context is a MyPaymentActivity.
        this.myPaymentActivity = (MyPaymentActivity) con;
        this.paymentBeanArray = paymentBeanArray;
        rs = con.getResources();
    }

    @Override
    public int getCount() {
        // A null or empty list yields zero rows instead of failing.
        return paymentBeanArray != null && paymentBeanArray.size() > 0 ? paymentBeanArray.size() : 0;//返回数组的长度
    }

    @Override
    public Object getItem(int position) {
        return paymentBeanArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row IDs are simply the positions.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_payment_list, null);
            holder = new ViewHolder();
            holder.paymentID = (TextView) convertView.findViewById(R.id.payment_id);
            holder.feeName = (TextView) convertView.findViewById(R.id.fee_name);
            holder.feeTime = (TextView) convertView.findViewById(R.id.fee_time);
            holder.isPayment = (TextView) convertView.findViewById(R.id.is_payment);
            holder.fee = (TextView) convertView.findViewById(R.id.fee);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // tmp is overwritten on every bind, so it only holds the current row during this call; the
        // click handler below reads the list by position instead.
        tmp = paymentBeanArray.get(position);

        holder.paymentID.setText(tmp.getFeeID());
        holder.feeName.setText(tmp.getFeeName());
        holder.feeTime.setText(tmp.getFeeTime());
        holder.isPayment.setText(tmp.getIsPayment());
        // This plain amount stays only when the flag is neither "0" nor "1", because those two
        // cases overwrite it below; for example, flag "0" with fee "120" becomes 欠缴120元.
        holder.fee.setText(tmp.getFee());

        // The flag is captured per bind so the listener sees this row's value; a null flag makes
        // the equals calls below throw NullPointerException.
        final String flag = tmp.getIsPayment();
        Log.i(TAG, "============" + position + "   缴费标记===" + flag);
//        0 未缴费 1 已缴费
        if (flag.equals("0")) {
            holder.fee.setText("欠缴" + tmp.getFee() + "元");
            holder.fee.setBackgroundResource(R.drawable.green_bc_click_bg);
            holder.fee.setClickable(true);
        } else if (flag.equals("1")) {
            holder.fee.setText("已交" + tmp.getFee() + "元");
            holder.fee.setClickable(false);
            holder.fee.setBackgroundResource(android.R.color.transparent);
        }


        // The listener is replaced on each bind, and its check against the captured flag is what
        // keeps paid rows from opening the fee screen and showing the toast.
        holder.fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag.equals("1")) {
                    Intent intent = new Intent(context, PropertyFee.class);
                    // The fee ID of the tapped row is sent under the "payID" key for PropertyFee
                    // to read.
                    intent.putExtra("payID", paymentBeanArray.get(position).getFeeID());
                    context.startActivity(intent);
                    Toast.makeText(context, "欠缴" + paymentBeanArray.get(position).getFee() + "元", Toast.LENGTH_SHORT).show();
                }
            }
        });


        return convertView;
    }

    static class ViewHolder {
        TextView paymentID;
        TextView feeName;
        TextView feeTime;
        TextView isPayment;
        TextView fee;
    }
}
