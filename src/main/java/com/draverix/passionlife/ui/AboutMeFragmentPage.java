/*
 * The "me" tab shows the logged-in user's name and two unread counters, and sends taps to the
 * per-feature screens. showUser() runs in onStart and again whenever the fragment becomes visible.
 * When the user is logged in, it fires two unread-count requests, flags 39 and 41, and both
 * replies go to one listener that tells them apart by the method name in the reply text. The
 * counts are kept in fields and handed to the notice and discount screens on tap. Logging out
 * clears the stored login data, resets both counts and reruns showUser().
 */
package com.draverix.passionlife.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseFragment;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

/**
 * 个人中心：用户信息、我的订单、我的缴费、费用查询、我的收藏、公告、消息、投诉记录、便民服务、住宅服务、登录/退出
 */
public class AboutMeFragmentPage extends ProjBaseFragment {
    private String TAG = AboutMeFragmentPage.class.getCanonicalName();

    private TextView userName;
    private TextView noticeTV;
    private TextView discountTV;
    private Button loginOut;
    /**
     * Unread notice count: it stays 0 until a reply is parsed and goes back to 0 on logout.
     */
    private int bulletinUnreadCount;
    /**
     * Kept as the raw string from the reply, so it reaches the discount screen as a String extra,
     * while bulletinUnreadCount goes as an int.
     */
    private String discountUnreadCount = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_me_fragment_view, null);
        tabName = (TextView) view.findViewById(R.id.tab_name);
        tabName.setText(ConstantValue.ME_TAB);
        userName = (TextView) view.findViewById(R.id.user_name);
        noticeTV = (TextView) view.findViewById(R.id.my_notice);
        discountTV = (TextView) view.findViewById(R.id.my_discount);
        loginOut = (Button) view.findViewById(R.id.login_out_bt);
        // Every id here, plus the login button, shares onClick. Each one must exist in the layout,
        // or findViewById returns null and setOnClickListener throws.
        int[] ids = {R.id.user_info, R.id.my_order, R.id.my_payment, R.id.my_fee, R.id.my_collection,
                R.id.my_notice, R.id.my_discount, R.id.my_push_info, R.id.warm_prompt, R.id.my_complain,
                R.id.convenience_service, R.id.house_service};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        loginOut.setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshing in onStart means that coming back from the login screen or another activity
        // updates the name, the button text and the counts.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    // 显示登录用户的名字，并获取未读公告和优惠数
    private void showUser() {
        // Labels are reset to plain text first, so counts from an earlier user or session don't
        // linger. The count replies append the numbers again.
        noticeTV.setText("公告服务");
        discountTV.setText("优惠信息");
        if (ConstantValue.isLogin) {
            String name = PropertiesUtil.getProperties("trueName");
            // Falls back to the login name when no real name is stored or it is empty.
            if (name == null || name.equals("")) {
                name = PropertiesUtil.getProperties("loginName");
            }
            userName.setText(name);
            loginOut.setText("退出登录");
            // Flag 39 fetches unread notices and 41 unread discounts. The response listener passes
            // the same numbers to Json2Object when it parses each reply.
            getUnreadCount(39);
            getUnreadCount(41);
        } else {
            userName.setText("未登录");
            loginOut.setText("登录");
        }
    }

    private void getUnreadCount(final int requestFlag) {
        // The body is built in getParams from the inherited obj2Json, using the flag captured for
        // this request.
        executeRequest(new StringRequest(Request.Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue", obj2Json(requestFlag));
            }
        });
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.i(TAG, "未读信息=============" + responeData);
                try {
                    // Both requests share this listener, so the reply is matched by the method
                    // name in its text. A reply naming neither method changes nothing.
                    if (responeData.contains("getUnreadBulletinInfo")) {
                        // Example: a parsed value of "3" gives 公告服务（3条未读）. A parse failure,
                        // including a non-numeric value, is caught below and leaves the label as
                        // showUser() set it.
                        bulletinUnreadCount = Integer.valueOf(
                                (String) new Json2Object().json2Obj(responeData, 39));
                        noticeTV.setText("公告服务（" + bulletinUnreadCount + "条未读）");
                    } else if (responeData.contains("getUnreadDiscountInfo")) {
                        discountUnreadCount = (String) new Json2Object().json2Obj(responeData, 41);
                        discountTV.setText("优惠信息（" + discountUnreadCount + "条未读）");
                    }
                } catch (Exception e) {
                    Log.i(TAG, "解析未读信息失败=============" + e.getMessage());
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Stays null for ids without a case, so the check at the end starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            // One button does both jobs depending on ConstantValue.isLogin. Logging in starts
            // LoginActivity for a result with the HOME_LOGIN request code and the "homeLogin"
            // extra.
            case R.id.login_out_bt:
                if (ConstantValue.isLogin) {
                    logOff();
                } else {
                    Intent t = new Intent(activity, LoginActivity.class);
                    t.putExtra("homeLogin", "y");
                    startActivityForResult(t, ConstantValue.HOME_LOGIN);
                }
                return;
            // Returns before the checkUser() gate below, so this screen opens for users who are
            // not logged in.
            case R.id.house_service:
                // 住宅服务：看房不需登录，申请时由该页面自己检查
                startActivity(new Intent(activity, HouseServiceActivity.class));
                return;
            case R.id.user_info:
                intent = new Intent(activity, UserDetailsInfoActivity.class);
                break;
            case R.id.my_order:
                intent = new Intent(activity, OrderInfoActivity.class);
                break;
            case R.id.my_payment:
                intent = new Intent(activity, MyPaymentActivity.class);
                break;
            case R.id.my_fee:
                intent = new Intent(activity, FeeInfoActivity.class);
                break;
            case R.id.my_collection:
                intent = new Intent(activity, MyCollection.class);
                break;
            case R.id.my_notice:
                intent = new Intent(activity, NoticeInfoActivity.class);
                // Passes the count as an int extra; it is 0 if no reply has arrived yet.
                intent.putExtra("bulletinUnreadCount", bulletinUnreadCount);
                break;
            case R.id.my_discount:
                intent = new Intent(activity, DiscountInfoActivity.class);
                intent.putExtra("discountUnreadCount", discountUnreadCount);
                break;
            case R.id.my_push_info:
                intent = new Intent(activity, PushInfoActivity.class);
                break;
            case R.id.warm_prompt:
                intent = new Intent(activity, WarmPromptActivity.class);
                break;
            case R.id.my_complain:
                intent = new Intent(activity, ComplainInfoActivity.class);
                intent.putExtra("isWrite", true);
                break;
            case R.id.convenience_service:
                intent = new Intent(activity, ConvenienceServiceActivity.class);
                break;
        }
        // Because && short-circuits, checkUser() only runs when a screen was chosen. All screens
        // routed here are gated on it.
        if (intent != null && checkUser()) {
            startActivity(intent);
        }
    }

    // 退出登录：清除保存的登录信息
    private void logOff() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.affirm_quit)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored login data and both login flags are cleared before
                        // showUser(), so the refresh sees the logged-out state, shows 未登录 and
                        // sends no count requests.
                        PropertiesUtil.clearProperties(1);
                        ConstantValue.isLogin = false;
                        ConstantValue.isMater = false;
                        // Counts are reset so a later login can't pass the previous user's numbers
                        // to the notice or discount screens before fresh replies arrive.
                        bulletinUnreadCount = 0;
                        discountUnreadCount = "0";
                        showUser();
                    }
                })
                .setNegativeButton(R.string.no, null)
                .show();
    }
}
