/*
 * Lets a user view a property fee bill and pay it. onCreate injects marketApi, reads payID and, if
 * checkUser passes, loads the bill, which updatePropertyFee stores in productID, productName and
 * unitPrice and shows on screen. Tapping property_fee posts a fastBalanceIsWyProduct order.
 * handleFeeResponse takes orderNumbers from the reply and opens PayActivity with the amount.
 * onActivityResult, on a pay_successed result, calls fastChangstate, which posts a Shop retrieve
 * request for the same orderNumbers. Each step relies on fields set by the step before it.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PayActivity;
import com.draverix.passionlife.PassionLifeApp;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.pay.ProductInfo;
import com.draverix.passionlife.net.module.market.MarketApi;
import com.draverix.passionlife.net.module.market.model.ReqPropertyFee;
import com.draverix.passionlife.net.module.market.model.ResPropertyFee;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.StringUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import timber.log.Timber;

/**
 * Function: 物业资费
 */
public class PropertyFee extends ProjBaseActivity {

    @InjectView(R.id.total_cost)
    TextView totalCost;

    @InjectView(R.id.payment_community)
    TextView paymentCommunity;

    @InjectView(R.id.payment_home_tv)
    TextView paymentHome;

    @InjectView(R.id.user_name_tv)
    TextView userName;

    @InjectView(R.id.return_back)
    ImageView returnBack;

    @Inject
    MarketApi marketApi;
    /**
     * Set from the order reply in handleFeeResponse and read by request flag 3 after payment.
     */
    private String orderNumbers;
    private String payID;

    /**
     * productID, productName and unitPrice are set only by updatePropertyFee when the result is
     * "200".
     */
    private String productID;
    private String productName;
    private String unitPrice;
    private String TAG = PropertyFee.class.getCanonicalName();

    private final static String MULTIPLY = " x ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.property_fee);
        // marketApi must be injected here before getPropertyFee uses it.
        PassionLifeApp.get(this).inject(this);
        ((TextView) findViewById(R.id.activity_name)).setText("物业资费");
        // When the intent has no payID, an empty string is sent as the bill id.
        payID = getIntent().getStringExtra("payID");
        if (checkUser()) {
            getPropertyFee();
        }
    }

    private void getPropertyFee() {
        subscription.add(marketApi.getPropertyFee(new ReqPropertyFee.Builder()
                .setUserid(PropertiesUtil.getProperties("userID"))
                .setId(payID == null ? "" : payID)
                .build())
                .onErrorResumeNext(Observable.empty())
                .subscribe(res -> updatePropertyFee(res)));
    }

    final void updatePropertyFee(ResPropertyFee res) {
        // Any result other than "200" leaves both the views and the fields unchanged.
        if (res.result.equals("200")) {
            productID = res.id;
            // The product label is the date formatted by Tools.coverDate followed by "物业费".
            productName = Tools.coverDate(res.payDate) + "物业费";
            unitPrice = res.totalCost;
            paymentCommunity.setText(res.communityName);
            paymentHome.setText(res.roomNumber);
            userName.setText(res.contacts);
            setTextProperty(totalCost, res.payDate, unitPrice + "元");
        }
    }

    private void setTextProperty(TextView v, String payDate, String tatalCost) {
        // The label and the amount get separate styles. setText sets the styled label, and append
        // adds the amount, for example "120元", without removing the first span.
        SpannableString spanText = new SpannableString(Tools.coverDate(payDate) + "应缴物业费:");
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(this, R.style.property_fee_1);
        spanText.setSpan(textAppearanceSpan, 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(spanText);
        spanText = new SpannableString(tatalCost);
        textAppearanceSpan = new TextAppearanceSpan(this, R.style.property_fee_2);
        spanText.setSpan(textAppearanceSpan, 0, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.append(spanText);
    }

    @OnClick(R.id.return_back)
    public void clickReturnBack() {
        this.finish();
    }

    @OnClick(R.id.property_fee)
    public void propertyFeeBalance() {
        // These are static flags on PayActivity, so enabling both channels affects every later
        // launch.
        PayActivity.SHOW_CHANNEL_WECHAT = true;
        PayActivity.SHOW_CHANNEL_ALIPAY = true;
        // handleFeeResponse calls changeDialogStatus when pd is set, which pairs with this call.
        setDataDialog();
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams params = new ApiParams();
                return params.with("requestValue", obj2JsonLocal(75));
            }
        };
        executeRequest(request);
    }

    /**
     * 网络请求透传
     *
     * @param requestFlag
     * @return
     */
    private String obj2JsonLocal(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        // Flag 75 builds the order and flag 3 builds the status change; any other flag yields
        // "{}".
        switch (requestFlag) {
            // 下单
            case 75:
                try {
                    jsonInfo.put("module", "Common");
                    jsonInfo.put("method", "fastBalanceIsWyProduct");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));// 用户Id
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    // If the bill has not loaded, productID is null and string concatenation sends
                    // "null".
                    jsonInfo.put("product_id", productID + "");// 要结算的商品ID
                    // The quantity is always 1, and the shipping and recipient fields are empty
                    // strings.
                    jsonInfo.put("product_count", 1 + "");// 要结算的商品数目
                    jsonInfo.put("shipping_method_name", "");// 配送方式
                    jsonInfo.put("shipping_time_name", "");// 配送时间
                    jsonInfo.put("recevie_address", "");// 收货地址
                    jsonInfo.put("recevie_name", "");// 收货人姓名
                    jsonInfo.put("recevie_tel", "");// 收获手机号
                    jsonInfo.put("recevie_memo", "");// 备注
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // 改变状态
            case 3:
                try {
                    jsonInfo.put("module", "Shop");
                    jsonInfo.put("method", "retrieve");
                    // Uses the order number saved from the most recent order reply.
                    jsonInfo.put("id", orderNumbers);
                    jsonInfo.put("balanceSource", "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        String info = jsonInfo.toString();

        Log.i(TAG, "请求信息：" + info);
        return info;

    }

    private Response.Listener<String> responseListener() {
        // This listener handles only order replies; fastChangstate uses responseListener1.
        return responeData -> handleFeeResponse(responeData);
    }

    final void handleFeeResponse(String responeData) {
        if (pd != null) {
            changeDialogStatus();
        }
        Log.i(TAG, responeData);
        // 商品支付===下单
        if (responeData.contains("fastBalanceIsWyProduct")) {
            Log.i(TAG, "响应快速结算购物车商品=============" + responeData);
            if (responeData.contains("200")) {
                Timber.i(responeData);
                try {
                    JSONObject jobj = new JSONObject(responeData);
                    JSONArray arr = jobj.optJSONArray("order_list");
                    // A missing order_list, an empty array or a missing order_numbers key all
                    // leave orderNumbers null, which leads to the failure toast below.
                    JSONObject order = arr == null ? null : arr.optJSONObject(0);
                    orderNumbers = order == null ? null : order.optString("order_numbers", null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Timber.e("parse json error at add order");
                    orderNumbers = null;
                }
                if (TextUtils.isEmpty(orderNumbers)) {
                    toastDialog("订单发送失败", 1);
                    return;
                }
                toastDialog("订单发送成功", 1);
                // The amount is sent in fen, while the extras price is sent in yuan. For example,
                // unitPrice "120.5" gives an amount of 12050.0 and a price of 120.5.
                ProductInfo productInfo = new ProductInfo.Builder()
                        .setAmount((StringUtil.str2float(unitPrice) * 100 * 1f))// 乘100以单位为分
                        .setOrder_no(orderNumbers).addDisplay(new ProductInfo.DisPlay.Builder().setName("商品")
                                .addContents(productName + MULTIPLY + "1").build())
                        .setExtras(new ProductInfo.Extras.Builder().addProductList(
                                new ProductInfo.Extras.ProductList.Builder().setCount(1).setPrice((StringUtil.str2float(unitPrice) * 1f))
                                        .setProductName("励生活物业缴费").build())
                                .build())// 描述：商户需要的额外信息，参见 extras 商户自定义数据
                        .build();
                PingppLog.DEBUG = true;
                Log.i(TAG, "PING++数据传送======" + new Gson().toJson(productInfo));
                // Payment runs in PayActivity, and its outcome comes back through
                // onActivityResult.
                PayActivity.CallPayActivity(this, new Gson().toJson(productInfo), "http://203.0.113.10:9006/app/pay/charge");
                PingppLog.d(productInfo.getExtras().toString());
            } else if (responeData.contains("300")) {
                toastDialog("订单发送失败", 1);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "支付服务器返回响应数据:::" + resultCode);
        if (requestCode == 100) {
            // Both 101 branches call fastChangstate on pay_successed. Only when the extras code is
            // 1 does the activity also return to MainTabActivity with CLEAR_TOP and finish.
            if (resultCode == 101 && data.getExtras().getInt("code") == 1) {
                String result = data.getExtras().getString("result");
                if (result.equals("pay_successed")) {
                    fastChangstate();
                    startActivity(new Intent(this, MainTabActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                } else if (result.equals("pay_failed")) {
                    // 支付失败
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                } else if (result.equals("user cancel")) {
                    // 用户取消支付
                    Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
                } else {
                    // 支付失败
                    Toast.makeText(this, "支付出现未知错误", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == 101) {
                String result = data.getExtras().getString("result");
                if (result.equals("pay_successed")) {
                    fastChangstate();
                } else if (result.equals("pay_failed")) {
                    // 支付失败
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                } else if (result.equals("user cancel")) {
                    // 用户取消支付
                    Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
                } else {
                    // 支付失败
                    Toast.makeText(this, "支付出现未知错误", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == 0) {
                // 0 is the value of Activity.RESULT_CANCELED.
                Toast.makeText(this, "已取消此订单支付！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Posts request flag 3 for orderNumbers. Its reply goes to responseListener1, not
     * handleFeeResponse.
     */
    private void fastChangstate() {
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener1(),
                errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams params = new ApiParams();
                return params.with("requestValue", obj2JsonLocal(3));
            }
        };
        executeRequest(request);
    }

    private Response.Listener<String> responseListener1() {
        // The reply is only logged; nothing on screen changes.
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                // 改变订单状态= 付款成功
                Log.i(TAG, "改变状态============================" + responeData + "---");
            }
        };
    }

}
