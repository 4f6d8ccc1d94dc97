/*
 * Shows the result of a finished settlement. onCreate takes a JSON string from the Intent. onStart
 * wires the buttons and parses the string with Json2Object flag 77 into SettlementSuccessBean rows
 * for the list. The back key, the back arrow and shop-around all return to MainTabActivity with
 * the 首页 tab extra and CLEAR_TOP. The cart button opens ShoppingCartActivity the same way, and
 * each path finishes this screen.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.SettlementSuccessAdapter;
import com.draverix.passionlife.bean.SettlementSuccessBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.HomeListView;
import com.draverix.passionlife.util.Json2Object;

import java.util.ArrayList;

public class SettlementSuccessActivity extends ProjBaseActivity
    implements View.OnClickListener {

  private String TAG = SettlementSuccessActivity.class.getCanonicalName();
  private HomeListView settlementOrderLV;
  private TextView shopAround, goShoppingCart;
  private ImageView returnBack;
  private String responeData;
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.settlement_success_page);

    // Raw response JSON that readOrderList parses on each onStart.
    responeData = this.getIntent().getStringExtra("responeData");
  }

  @Override protected void onStart() {
    super.onStart();

    // Widgets are looked up and the list rebuilt each time the screen starts.
    initWidget();
    readOrderList();
  }

  private void initWidget() {
    settlementOrderLV = (HomeListView) this.findViewById(R.id.settlement_order_lv);

    ((TextView) this.findViewById(R.id.activity_name)).setText(R.string.settlement_success);
    returnBack = (ImageView) this.findViewById(R.id.return_back);
    returnBack.setOnClickListener(this);
    goShoppingCart = (TextView) this.findViewById(R.id.go_shopping_cart);
    goShoppingCart.setOnClickListener(this);
    shopAround = (TextView) this.findViewById(R.id.shop_around);
    shopAround.setOnClickListener(this);
  }

  /**
   * On any parse exception it shows the message in a toast and leaves the list without an adapter.
   */
  private void readOrderList() {
    Json2Object j2o = new Json2Object();
    ArrayList<SettlementSuccessBean> settlementSuccessBeanArray;
    try {
      // Flag 77 selects the conversion in Json2Object; the cast expects an ArrayList of
      // SettlementSuccessBean.
      settlementSuccessBeanArray = (ArrayList<SettlementSuccessBean>) j2o.json2Obj(responeData, 77);
    } catch (Exception e) {
      Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
      return;
    }

    Log.i(TAG, "订单结算成功====================" + settlementSuccessBeanArray.size());
    SettlementSuccessAdapter settlementSuccessAdapter =
        new SettlementSuccessAdapter(this, settlementSuccessBeanArray);

    settlementOrderLV.setAdapter(settlementSuccessAdapter);
  }

  @Override public void onClick(View view) {
    int flag = view.getId();

    switch (flag) {
      case R.id.return_back:
        goActivity("首页");

        break;
      case R.id.go_shopping_cart:
        Intent intent = new Intent(SettlementSuccessActivity.this, ShoppingCartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

        break;
      case R.id.shop_around:
        goActivity("首页");

        break;
    }
  }

  /**
   * CLEAR_TOP removes activities above an existing MainTabActivity, and the tab name is passed
   * under jumpTab.
   */
  private void goActivity(String flag) {
    Intent intent = new Intent(SettlementSuccessActivity.this, MainTabActivity.class);
    intent.putExtra("jumpTab", flag);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
    finish();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag = false;

    // Back is consumed and sent home instead of popping to the previous screen; other keys get
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      flag = true;
      goActivity("首页");
    } else {
      flag = super.onKeyDown(keyCode, event);
    }

    return flag;
  }
}
