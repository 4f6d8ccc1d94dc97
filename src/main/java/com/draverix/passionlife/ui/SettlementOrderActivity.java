/*
 * Confirms a cart checkout. It shows the cart items passed in the Intent with a running total,
 * checks the delivery fields, and posts the items and delivery details to the terminal API. On a
 * success response it builds a ProductInfo payload and opens PayActivity to take payment. When
 * PayActivity reports a successful payment, a second request carrying the server-issued order
 * number is posted, and its response is only logged. The cart list, the total in footing and
 * orderNumbers are shared across these steps, so the amount charged is the last total computed
 * before the order response arrives.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PayActivity;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.SettlementOrderAdapter;
import com.draverix.passionlife.bean.ShoppingCartBean;
import com.draverix.passionlife.bean.pay.ProductInfo;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.StringUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SettlementOrderActivity extends ProjBaseActivity
    implements View.OnClickListener {

  private String TAG = SettlementOrderActivity.class.getCanonicalName();
  /**
   * Formats totals with exactly two decimals, e.g. 12.5 becomes 12.50.
   */
  DecimalFormat decimalFormat = new DecimalFormat("0.00");
  private ArrayList<ShoppingCartBean> shoppingCartArray;
  private EditText recevieAddress, recevieName, recevieTel, recevieMemo;
  private TextView settlementOrder, totalPrice;
  private ListView shoppingCartLV;
  private ImageView returnBack;
  private SettlementOrderAdapter settlementOrderAdapter;
  /**
   * Quoted order IDs joined by commas, e.g. 'A','B', built in settlementOrder.
   */
  private String orderIDStr;
  /**
   * Quoted id:count pairs joined by commas, e.g. 'A':'2','B':'1'.
   */
  private String orderIDInfoStr;
  private String[] orderNumberList;
  /**
   * Order number read from the balance response; used as the payment order_no and as the id of the
   * status-change request.
   */
  private String orderNumbers;
  private static final String MULTIPLY = " x ";
  private Boolean stateFlag = false;
  /**
   * Cart total in currency units, the sum of buy count times price; it is multiplied by 100 for
   * the payment amount.
   */
  float footing = 0;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.settlement_order_page);

    // Every later method reads this list, so the Intent must carry it under shoppingCartArray.
    shoppingCartArray = this.getIntent().getParcelableArrayListExtra("shoppingCartArray");
    initWidget();
  }

  @Override protected void onStart() {
    super.onStart();

    // Runs on each onStart, so returning to this screen rebinds the adapter and recomputes
    // footing.
    initListener();
    readOrderLlist();
  }

  private void initWidget() {
    recevieAddress = (EditText) this.findViewById(R.id.recevie_address);
    // Pre-fills the delivery fields from stored properties so the user only confirms or edits
    // them.
    recevieAddress.setText(PropertiesUtil.getProperties("address"));
    recevieName = (EditText) this.findViewById(R.id.recevie_name);
    recevieName.setText(PropertiesUtil.getProperties("trueName"));
    recevieTel = (EditText) this.findViewById(R.id.recevie_tel);
    recevieTel.setText(PropertiesUtil.getProperties("phone"));
    recevieMemo = (EditText) this.findViewById(R.id.recevie_memo);

    shoppingCartLV = (ListView) this.findViewById(R.id.shopping_cart_lv);
    // Inflated with a null parent, so the inflater applies no layout params from the root of
    // top_margin.
    View topMarginView = LayoutInflater.from(this).inflate(R.layout.top_margin, null);
    shoppingCartLV.addFooterView(topMarginView);

    totalPrice = (TextView) this.findViewById(R.id.total_price);
    settlementOrder = (TextView) this.findViewById(R.id.settlement_order);

    ((TextView) this.findViewById(R.id.activity_name)).setText(R.string.confirm_order);
    returnBack = (ImageView) this.findViewById(R.id.return_back);
  }

  //监听每个组件
  private void initListener() {

    returnBack.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View view) {
        finish();
      }
    });

    settlementOrder.setOnClickListener(new View.OnClickListener() {

      @Override public void onClick(View view) {
        // The order is only sent after checkInput accepts every delivery field.
        if (checkInput()) {
          settlementOrder();
        }
      }
    });
  }

  /**
   * Serialises the cart into two quoted, comma-separated strings and posts them with the delivery
   * fields. For items A (count 2) and B (count 1), the loop yields 'A','B', and 'A':'2','B':'1',
   * and the trailing comma is then trimmed.
   */
  private void settlementOrder() {
    int count = shoppingCartArray.size();
    ShoppingCartBean scb;
    StringBuilder orderIDSB = new StringBuilder();
    StringBuilder orderIDInfoSB = new StringBuilder();

    for (int i = 0; i < count; i++) {
      scb = shoppingCartArray.get(i);
      orderIDSB.append("'").append(scb.getOrderID()).append("'").append(",");
      orderIDInfoSB.append("'")
          .append(scb.getOrderID())
          .append("'")
          .append(":")
          .append("'" + scb.getBuyCount() + "'")
          .append(",");
    }
    // Drops the final comma left by the loop.
    orderIDStr = orderIDSB.substring(0, orderIDSB.length() - 1);
    orderIDInfoStr = orderIDInfoSB.substring(0, orderIDInfoSB.length() - 1);

    // Shows the progress dialog; the response listener closes it through changeDialogStatus when
    // pd is set.
    setDataDialog();

    executeRequest(
        new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
            errorListener()) {
          // Volley calls getParams when it sends the request, so the body reflects orderIDStr and
          // the field text at that moment.
          @Override protected Map<String, String> getParams() {
            return new ApiParams().with("requestValue", obj2JsonLocal(77));
          }
        });
  }

  //请求参数
  private String obj2JsonLocal(int requestFlag) {
    JSONObject jsonInfo = new JSONObject();
    // Only flag 77 fills the object; any other flag yields an empty JSON object.
    switch (requestFlag) {
      case 77:
        try {
          jsonInfo.put("module", "Common");
          jsonInfo.put("method", "balanceProductOfCart");
          jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
          jsonInfo.put("community_id", Tools.getCommuityID());
          jsonInfo.put("temporary_order_id_list", orderIDStr);
          jsonInfo.put("temporary_order_info_list", orderIDInfoStr);
          jsonInfo.put("recevie_address", recevieAddress.getText().toString() + "");
          jsonInfo.put("recevie_name", recevieName.getText().toString() + "");
          jsonInfo.put("recevie_tel", recevieTel.getText().toString() + "");
          jsonInfo.put("recevie_memo", recevieMemo.getText().toString() + "");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
    }

    String info = jsonInfo.toString();
    Log.i(TAG, "请求信息：" + info);
    return info;
  }

  /**
   * Checks address, name and phone in order and shows a toast only for the first problem. Returns
   * true only when all three are non-empty and the phone passes Tools.isMobileNO.
   */
  private boolean checkInput() {
    boolean flag = false;

    // Only the exact empty string is rejected; a field of spaces passes.
    if (recevieAddress.getText().toString().equals("")) {
      Toast.makeText(this, "收货地址不能为空", Toast.LENGTH_SHORT).show();
    } else if (recevieName.getText().toString().equals("")) {
      Toast.makeText(this, "收货人姓名不能为空", Toast.LENGTH_SHORT).show();
    } else if (recevieTel.getText().toString().equals("")) {
      Toast.makeText(this, "收货人电话不能为空", Toast.LENGTH_SHORT).show();
    } else if (!Tools.isMobileNO(recevieTel.getText().toString())) {
      Toast.makeText(this, "收货人电话格式错误", Toast.LENGTH_SHORT).show();
    } else {
      flag = true;
    }

    return flag;
  }

  /**
   * Binds the cart to the adapter and sums count times price. E.g. counts 2 and 1 at prices 3.5
   * and 10 give 2*3.5 + 1*10 = 17.0, shown as 17.00.
   */
  private void readOrderLlist() {
    settlementOrderAdapter = new SettlementOrderAdapter(this, shoppingCartArray);
    shoppingCartLV.setAdapter(settlementOrderAdapter);

    int count = shoppingCartArray.size();
    footing = 0;
    ShoppingCartBean t;

    for (int i = 0; i < count; i++) {
      t = shoppingCartArray.get(i);
      // Both values are strings parsed as floats, so a non-numeric one throws
      // NumberFormatException.
      footing = Float.valueOf(t.getBuyCount()) * Float.valueOf(t.getProductPrice()) + footing;
    }
    totalPrice.setText("合计:" + decimalFormat.format(footing));
  }

  //外部调用，重新计算并显示合计
  public void updateTotalPrice() {
    // Uses the same loop as readOrderLlist but keeps the current adapter; the payment amount later
    // uses the value it leaves in footing.
    int count = shoppingCartArray.size();
    footing = 0;
    ShoppingCartBean t;

    for (int i = 0; i < count; i++) {
      t = shoppingCartArray.get(i);
      footing = Float.valueOf(t.getBuyCount()) * Float.valueOf(t.getProductPrice()) + footing;
    }
    totalPrice.setText("合计:" + decimalFormat.format(footing));
  }

  private Response.Listener<String> responseListener() {
    return new Response.Listener<String>() {

      @Override public void onResponse(final String responeData) {
        if (pd != null) {
          changeDialogStatus();
        }

        // Responses are matched by substring. One that names balanceProductOfCart and contains 200
        // starts payment, one containing 300 shows a failure dialog, and any other content is
        // ignored.
        if (responeData.contains("balanceProductOfCart")) {
          Log.i(TAG, "响应快速结算购物车商品=============" + responeData);
          if (responeData.contains("200")) {
            Timber.i(responeData);

            try {
              JSONObject json = new JSONObject(responeData);
              // optString gives an empty string when OrderNumbers is absent; on a parse error
              // orderNumbers keeps its earlier value, and payment still starts.
              orderNumbers = json.optString("OrderNumbers");
            } catch (JSONException e) {
              e.printStackTrace();
              Timber.e("parse json error at add order");
            }
            // Enables the WeChat and Alipay channels through PayActivity's static flags before
            // launching it.
            PayActivity.SHOW_CHANNEL_WECHAT = true;
            PayActivity.SHOW_CHANNEL_ALIPAY = true;
            ProductInfo.DisPlay.Builder playBuilder = new ProductInfo.DisPlay.Builder();
            playBuilder.setName("商品");
            // Adds one display line per item, as name x count.
            for (ShoppingCartBean t : shoppingCartArray) {
              playBuilder.addContents(t.getProductName() + MULTIPLY + t.getBuyCount());
            }

            // Converts the total to minor units: a 17.00 total becomes 1700.
            ProductInfo.Builder builder1 =
                new ProductInfo.Builder().setAmount(footing * 100).setOrder_no(orderNumbers).addDisplay(playBuilder.build());

            ProductInfo.Extras.Builder extraBuilder = new ProductInfo.Extras.Builder();
            // Adds one extras entry per cart item; Integer.valueOf throws if a buy count is not an
            // integer string.
            for (ShoppingCartBean t : shoppingCartArray) {

              extraBuilder.addProductList(
                  new ProductInfo.Extras.ProductList.Builder().setPrice(StringUtil.str2float(t.getProductPrice()))
                      .setProductName(t.getProductName())
                      .setCount(Integer.valueOf(t.getBuyCount()))
                      .build());
            }
            builder1.setExtras(extraBuilder.build());
            ProductInfo info = builder1.build();
            PingppLog.DEBUG = true;

            Timber.i("--->>shopping cart add order extra ==>> " + new Gson().toJson(info));

            // Sends the JSON payload and the charge endpoint to PayActivity, which reports back
            // through onActivityResult.
            PayActivity.CallPayActivity(SettlementOrderActivity.this, new Gson().toJson(info), "http://203.0.113.10:9006/app/pay/charge");
          } else if (responeData.contains("300")) {
            toastDialog("订单发送失败", 1);
          }
        }
      }
    };
  }

  /**
   * Handles PayActivity's result for request code 100. Result code 101 carries a result string.
   * When the extras also hold code 1, a success sends the status change, returns to
   * MainTabActivity with CLEAR_TOP and closes this screen. Otherwise a success only sends the
   * status change and stays here. Result code 0 means the payment was cancelled.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.i(TAG, "支付服务器返回响应数据:::" + resultCode);

    String result = "";
    if (requestCode == 100) {
      if (resultCode == 101 && data.getExtras().getInt("code") == 1) {
        result = data.getExtras().getString("result");

        if (result.equals("pay_successed")) {
          stateFlag = true;
          // Posts the status change before leaving, so it needs orderNumbers from the earlier
          // balance response.
          fastChangstate();
          startActivity(new Intent(SettlementOrderActivity.this, MainTabActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
          finish();
        } else if (result.equals("pay_failed")) {
          Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        } else if (result.equals("user cancel")) {
          Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
        } else {
          Toast.makeText(this, "支付出现未知错误", Toast.LENGTH_SHORT).show();
        }
      } else if (resultCode == 101) {
        result = data.getExtras().getString("result");

        if (result.equals("pay_successed")) {
          stateFlag = true;
          fastChangstate();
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

  //改变状态
  private void fastChangstate() {
    // Reuses the terminal API endpoint with the Shop retrieve body; errors go to the shared
    // errorListener.
    executeRequest(
        new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener1(),
            errorListener()) {
          @Override protected Map<String, String> getParams() {
            return new ApiParams().with("requestValue", obj2JsonLocal());
          }
        });
  }

  //监听
  private Response.Listener<String> responseListener1() {
    return new Response.Listener<String>() {

      @Override public void onResponse(String responeData) {
        Log.i(TAG, "改变状态============================" + responeData + "---");
      }
    };
  }

  //请求参数
  private String obj2JsonLocal() {
    // Sends orderNumbers from the balance response as id, with balanceSource fixed to "1".
    JSONObject jsonInfo = new JSONObject();

    try {
      jsonInfo.put("module", "Shop");
      jsonInfo.put("method", "retrieve");
      jsonInfo.put("id", orderNumbers);
      jsonInfo.put("balanceSource", "1");
    } catch (JSONException e) {
      e.printStackTrace();
    }

    String info = jsonInfo.toString();
    Log.i(TAG, "请求信息：" + info);
    return info;
  }

  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.register_bt:
        if (!checkInput(4)) {
          return;
        }

        break;
    }
  }

  private boolean checkInput(int flag) {
    return isGetData;
  }
}
