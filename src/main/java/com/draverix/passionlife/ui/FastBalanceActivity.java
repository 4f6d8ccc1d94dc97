/*
 * Single-item checkout: it reads the product id, name, price and source from the intent, collects
 * a quantity and delivery details, posts an order, then hands the order number and amount to the
 * payment library's screen. The flow runs from the settlement click through checkInput, the order
 * request and responseListener, which stores orderNumbers. Then come pay(), onActivityResult and
 * fastChangstate, which reports the payment using that stored order number. balanceSource, fixed
 * in onCreate, picks the branch at every step: property fees skip quantity and delivery input and
 * use different server method names and order-number keys.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PayActivity;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.pay.ProductInfo;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.StringUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即购买：单个商品（或物业费）直接下单并支付
 * 参数：productID、productName、productPrice、balanceSource（ConstantValue.BALANCE_SOURCE_PRODUCT 商品，
 * ConstantValue.BALANCE_SOURCE_PROPERTY 物业费，默认商品）
 */
public class FastBalanceActivity extends ProjBaseActivity {

    private String TAG = FastBalanceActivity.class.getCanonicalName();
    /**
     * The "0.00" pattern always prints two decimals, e.g. 12.5 becomes 12.50.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private static final String MULTIPLY = " x ";

    /**
     * productPrice keeps the raw string from the intent and is converted with StringUtil.str2float
     * each time a total is needed.
     */
    private String productID, productName, productPrice, balanceSource;
    /**
     * Set only after a successful order reply. pay() and the paid-status request both read it, so
     * they depend on that reply having arrived first.
     */
    private String orderNumbers;
    private EditText buyCount, recevieAddress, recevieName, recevieTel, recevieMemo;
    private TextView totalPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fast_balance_page);
        productID = getIntent().getStringExtra("productID");
        productName = getIntent().getStringExtra("productName");
        productPrice = getIntent().getStringExtra("productPrice");
        balanceSource = getIntent().getStringExtra("balanceSource");
        // A missing extra means ordinary product checkout.
        if (balanceSource == null) {
            balanceSource = ConstantValue.BALANCE_SOURCE_PRODUCT;
        }
        initWidget();
    }

    private void initWidget() {
        ((TextView) findViewById(R.id.activity_name)).setText("立即购买");
        findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.product_name)).setText(productName);
        ((TextView) findViewById(R.id.product_price)).setText(productPrice + "元");
        totalPrice = (TextView) findViewById(R.id.total_price);
        buyCount = (EditText) findViewById(R.id.buy_count);
        recevieAddress = (EditText) findViewById(R.id.recevie_address);
        // Delivery fields are prefilled from the stored profile, and the user may edit them.
        recevieAddress.setText(PropertiesUtil.getProperties("address"));
        recevieName = (EditText) findViewById(R.id.recevie_name);
        recevieName.setText(PropertiesUtil.getProperties("trueName"));
        recevieTel = (EditText) findViewById(R.id.recevie_tel);
        recevieTel.setText(PropertiesUtil.getProperties("phone"));
        recevieMemo = (EditText) findViewById(R.id.recevie_memo);
        if (isPropertyFee()) {
            // 物业费只缴一份，不需要收货信息
            buyCount.setEnabled(false);
            findViewById(R.id.recevie_layout).setVisibility(View.GONE);
        }
        // The total is recomputed on every edit. An emptied field counts as 0, so the total shows
        // 0.00.
        buyCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                totalPrice.setText("合计:" + decimalFormat.format(getTotal()) + "元");
            }
        });
        // Shows the total for the initial field text, before any typing.
        totalPrice.setText("合计:" + decimalFormat.format(getTotal()) + "元");

        findViewById(R.id.settlement_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks must pass or nothing is sent. setDataDialog() shows the progress
                // dialog that responseListener closes.
                if (checkUser() && checkInput()) {
                    setDataDialog();
                    executeRequest(new StringRequest(Request.Method.POST,
                            "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
                        @Override
                        protected Map<String, String> getParams() {
                            return new ApiParams().with("requestValue",
                                    obj2JsonLocal(ConstantValue.FAST_BALANCE_PRODUCT));
                        }
                    });
                }
            }
        });
    }

    private boolean isPropertyFee() {
        return ConstantValue.BALANCE_SOURCE_PROPERTY.equals(balanceSource);
    }

    private int getCount() {
        String count = buyCount.getText().toString();
        // An empty field reads as 0, which checkInput rejects.
        return count.equals("") ? 0 : Integer.valueOf(count);
    }

    private float getTotal() {
        // Example: price "12.5" with count 3 gives 37.5, shown as 合计:37.50元.
        return StringUtil.str2float(productPrice) * getCount();
    }

    /**
     * The count is checked first, so a property fee still needs at least 1. Property fees then
     * skip the delivery checks. Otherwise address, name and a mobile number accepted by
     * Tools.isMobileNO are required. Only the first failing check shows a toast.
     */
    private boolean checkInput() {
        boolean flag = false;
        if (getCount() < 1) {
            Toast.makeText(this, "购买数量至少为1", Toast.LENGTH_SHORT).show();
        } else if (isPropertyFee()) {
            flag = true;
        } else if (recevieAddress.getText().toString().equals("")) {
            Toast.makeText(this, "收货地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (recevieName.getText().toString().equals("")) {
            Toast.makeText(this, "收货人姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (!Tools.isMobileNO(recevieTel.getText().toString())) {
            Toast.makeText(this, "收货人电话格式错误", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * FAST_BALANCE_PRODUCT builds the order request and 3 builds the paid-status update. Any other
     * flag leaves the object empty, giving "{}".
     */
    private String obj2JsonLocal(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        try {
            switch (requestFlag) {
                // 立即购买，下单
                case ConstantValue.FAST_BALANCE_PRODUCT:
                    jsonInfo.put("module", "Common");
                    // Both method names contain "fastBalance", which is what the response listener
                    // looks for.
                    jsonInfo.put("method", isPropertyFee() ? "fastBalanceIsWyProduct" : "fastBalanceProduct");
                    // 结算来源：商品 1（服务申请不带此项），物业费 2
                    jsonInfo.put("balanceSource", balanceSource);
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("product_id", productID);
                    jsonInfo.put("product_count", getCount() + "");
                    jsonInfo.put("shipping_method_name", "");
                    jsonInfo.put("shipping_time_name", "");
                    // Delivery fields are sent blank for property fees, whatever the hidden text
                    // fields hold.
                    jsonInfo.put("recevie_address", isPropertyFee() ? "" : recevieAddress.getText().toString());
                    jsonInfo.put("recevie_name", isPropertyFee() ? "" : recevieName.getText().toString());
                    jsonInfo.put("recevie_tel", isPropertyFee() ? "" : recevieTel.getText().toString());
                    jsonInfo.put("recevie_memo", isPropertyFee() ? "" : recevieMemo.getText().toString());
                    break;
                // 支付成功，改变订单状态
                case 3:
                    // Product orders are updated with retrieve_one and the order id. Property fees
                    // use retrieve with the order number plus balanceSource.
                    jsonInfo.put("module", "Shop");
                    if (isPropertyFee()) {
                        jsonInfo.put("method", "retrieve");
                        jsonInfo.put("id", orderNumbers);
                        jsonInfo.put("balanceSource", balanceSource);
                    } else {
                        jsonInfo.put("method", "retrieve_one");
                        jsonInfo.put("id", orderNumbers);
                    }
                    break;
            }
        } catch (JSONException e) {
            // The exception is only printed, so any fields put before the failure are still sent.
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);
        return info;
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                // Closes the progress dialog shown before the request, if there is one.
                if (pd != null) {
                    changeDialogStatus();
                }
                Log.i(TAG, "立即购买返回=============" + responeData);
                // Success and failure are told apart by whether the reply text contains "200" or
                // "300". A reply with neither leaves the screen as it is.
                if (responeData.contains("fastBalance")) {
                    if (responeData.contains("200")) {
                        try {
                            // 物业费返回 order_numbers，商品返回 order_id
                            JSONObject order = new JSONObject(responeData)
                                    .getJSONArray("order_list").getJSONObject(0);
                            // Only the first entry of order_list is used. optString returns ""
                            // when the key is missing instead of throwing.
                            orderNumbers = order.optString(isPropertyFee() ? "order_numbers" : "order_id");
                        } catch (JSONException e) {
                            Toast.makeText(FastBalanceActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        pay();
                    } else if (responeData.contains("300")) {
                        toastDialog("订单发送失败", 0);
                    }
                }
            }
        };
    }

    private void pay() {
        // Shows both the WeChat and Alipay channels on the payment screen.
        PayActivity.SHOW_CHANNEL_WECHAT = true;
        PayActivity.SHOW_CHANNEL_ALIPAY = true;
        // The count is read once, so the display line and the extras agree.
        int count = getCount();
        // Example: a total of 37.5 yuan gives an amount of 3750 fen, and the display line reads
        // productName + " x 3".
        ProductInfo productInfo = new ProductInfo.Builder()
                .setAmount(getTotal() * 100)// 乘100以单位为分
                .setOrder_no(orderNumbers)
                .addDisplay(new ProductInfo.DisPlay.Builder().setName("商品")
                        .addContents(productName + MULTIPLY + count).build())
                .setExtras(new ProductInfo.Extras.Builder().addProductList(
                        new ProductInfo.Extras.ProductList.Builder().setCount(count)
                                .setPrice(StringUtil.str2float(productPrice))
                                .setProductName(productName).build())
                        .build())
                .build();
        // Turns on the payment library's debug logging.
        PingppLog.DEBUG = true;
        // The payment screen reports back through onActivityResult.
        PayActivity.CallPayActivity(this, new Gson().toJson(productInfo),
                "http://203.0.113.10:9006/app/pay/charge");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "支付服务器返回响应数据:::" + resultCode);
        // Only request code 100 is handled. Within it, result code 101 carries a result string in
        // the extras, and 0 is Activity.RESULT_CANCELED.
        if (requestCode == 100) {
            if (resultCode == 101) {
                String result = data.getExtras().getString("result");
                if (result.equals("pay_successed")) {
                    // The server is told about the payment first. The extra "code" then decides
                    // whether to jump back to the main tab and close this screen.
                    fastChangstate();
                    if (data.getExtras().getInt("code") == 1) {
                        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                        // MainTabActivity in the task instead of stacking a new copy.
                        startActivity(new Intent(this, MainTabActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }
                } else if (result.equals("pay_failed")) {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                } else if (result.equals("user cancel")) {
                    Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "支付出现未知错误", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == 0) {
                Toast.makeText(this, "已取消此订单支付！", Toast.LENGTH_LONG).show();
            }
        }
    }

    // 支付成功，通知服务器；随后本界面就关闭，所以请求不挂在本界面上（onStop 会取消本界面的请求）
    private void fastChangstate() {
        // Queued through RequestManager with the application context. The reply is only logged,
        // and errors go to the shared errorListener.
        RequestManager.addRequest(new StringRequest(Request.Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call", new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.i(TAG, "改变状态============================" + responeData);
            }
        }, errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Flag 3 selects the paid-status branch, which reads orderNumbers when the body is
                // built.
                return new ApiParams().with("requestValue", obj2JsonLocal(3));
            }
        }, getApplicationContext());
    }
}
