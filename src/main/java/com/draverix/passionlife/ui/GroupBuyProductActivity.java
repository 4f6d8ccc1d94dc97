/*
 * Shows one group-buy product and lets the user place a group-buy order for it. onCreate stores
 * the product id in the inherited productID field, wires the widgets, opens the progress dialog
 * and posts the detail request. The buy button posts a second request after it checks the
 * quantity. Both requests go through sendRequest to the same endpoint and share one response
 * listener, which tells them apart by the method name in the response text. The detail reply fills
 * productInfoBean, which the detail link reads when clicked and which decides whether that link is
 * shown.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.GroupBuyProductInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.util.Map;

/**
 * 团购商品详情：团购价、原价、已购人数、团购时间，参加团购（buyProductInfo 下单，到我的订单付款）
 * 参数：productID、productName
 */
public class GroupBuyProductActivity extends ProjBaseActivity {

    private String TAG = GroupBuyProductActivity.class.getCanonicalName();
    /**
     * Parsed detail reply, assigned only in updataProductInfo; a failed parse leaves the previous
     * value in place.
     */
    private GroupBuyProductInfoBean productInfoBean;
    private ProgressBar processBar;
    private TextView discountPrice, originalPrice, buyCountTV, groupTime, productDetail;
    private NetworkImageView productIcon;
    private WebView contentWeb;
    private EditText buyCountET;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_buy_product_page);
        Intent intent = getIntent();
        productID = intent.getStringExtra("productID");
        // The product name is not kept in a field; initWidget only writes it into the title view.
        initWidget(intent.getStringExtra("productName"));
        // Opens the inherited progress dialog; the response listener closes it through
        // changeDialogStatus whenever pd is non-null.
        getDataDialog();
        sendRequest(ConstantValue.GET_GROUP_BUY_PRODUCT_DETAIL_INFO);
    }

    private void initWidget(String productName) {
        ((TextView) findViewById(R.id.activity_name)).setText("团购详情");
        findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.product_name)).setText(productName);
        processBar = (ProgressBar) findViewById(R.id.process_bar);
        productIcon = (NetworkImageView) findViewById(R.id.product_icon);
        discountPrice = (TextView) findViewById(R.id.discount_price);
        originalPrice = (TextView) findViewById(R.id.original_price);
        // setFlags replaces the paint's whole flag set with strike-through only, marking the
        // original price as the pre-discount one.
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        buyCountTV = (TextView) findViewById(R.id.buy_count_tv);
        groupTime = (TextView) findViewById(R.id.group_time);
        buyCountET = (EditText) findViewById(R.id.buy_count);
        contentWeb = (WebView) findViewById(R.id.content_web);
        productDetail = (TextView) findViewById(R.id.product_detail);
        productDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the web view and loads the description path from the parsed detail,
                // appended to the server host and passed through RequestManager.rewriteUrl;
                // productInfoBean must already be filled.
                contentWeb.setVisibility(View.VISIBLE);
                contentWeb.loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006"
                        + productInfoBean.getProductDescript()));
            }
        });
        findViewById(R.id.buy_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUser()) {
                    // The quantity is copied into the inherited buyCount field before the order
                    // request is queued.
                    buyCount = buyCountET.getText().toString();
                    // The empty check runs first, so Integer.valueOf never parses an empty string;
                    // input "0" gives 0 < 1, shows the toast and sends nothing.
                    if (buyCount.equals("") || Integer.valueOf(buyCount) < 1) {
                        Toast.makeText(GroupBuyProductActivity.this, "购买数量至少为1", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Opens the dialog for the order request; the shared listener closes it when
                    // the reply arrives.
                    setDataDialog();
                    sendRequest(ConstantValue.BUY_PRODUCT_INFO);
                }
            }
        });
    }

    // 63 团购商品详情、29 购买（ProjBaseActivity.obj2Json）
    private void sendRequest(final int requestFlag) {
        // Every request posts to the same terminal API endpoint, and only the requestValue form
        // field differs. Volley calls getParams when it sends the request, so obj2Json reads
        // activity state at send time, not when sendRequest is called.
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {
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
                if (pd != null) {
                    changeDialogStatus();
                }
                // The reply type is found by a substring search for the method name in the raw
                // text, which lets the detail and order replies share this listener.
                if (responeData.contains("getGroupBuyProductDetailInfo")) {
                    Log.i(TAG, "团购商品详情=============" + responeData);
                    updataProductInfo(responeData);
                } else if (responeData.contains("buyProductInfo")) {
                    Log.i(TAG, "团购下单=============" + responeData);
                    // Success and failure are told apart by searching the whole reply for 200 and
                    // then 300; a reply containing neither shows nothing beyond closing the
                    // dialog.
                    if (responeData.contains("200")) {
                        toastDialog("团购下单成功，请到我的订单完成支付", 1);
                        // The page closes right after a successful order; payment is left to the
                        // order list, as the toast says.
                        finish();
                    } else if (responeData.contains("300")) {
                        toastDialog("团购下单失败", 0);
                    }
                }
            }
        };
    }

    private void updataProductInfo(String responeData) {
        // The spinner is hidden before parsing, so it is gone even when parsing fails.
        processBar.setVisibility(View.GONE);
        try {
            // Json2Object picks the bean type from the request flag. On any exception the message
            // is toasted and the views keep their earlier content.
            productInfoBean = (GroupBuyProductInfoBean) new Json2Object().json2Obj(responeData,
                    ConstantValue.GET_GROUP_BUY_PRODUCT_DETAIL_INFO);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        String imgUrl = productInfoBean.getProductIcon();
        // An empty icon path leaves the image view untouched. Otherwise the default picture shows
        // while loading and on error, and the path is passed to Tools.getPicUrl with the
        // detail-image width and height.
        if (!imgUrl.equals("")) {
            productIcon.setDefaultImageResId(R.drawable.default_pic);
            productIcon.setErrorImageResId(R.drawable.default_pic);
            productIcon.setImageUrl(Tools.getPicUrl(imgUrl, ConstantValue.IMG_PRODUCT_DETAIL_WIDTH,
                    ConstantValue.IMG_PRODUCT_DETAIL_HEIGHT), RequestManager.mImageLoader);
        }
        discountPrice.setText("团购价:￥" + productInfoBean.getDiscountPrice());
        originalPrice.setText("原价:￥" + productInfoBean.getOriginalPrice());
        buyCountTV.setText(productInfoBean.getBuyCount() + "人已购买");
        groupTime.setText("团购时间:" + productInfoBean.getStartTime() + " 至 " + productInfoBean.getEndTime());
        // The detail link is shown only when the description path is non-empty; that path is what
        // the click handler appends to the host.
        productDetail.setVisibility(productInfoBean.getProductDescript().equals("") ? View.GONE : View.VISIBLE);
    }
}
