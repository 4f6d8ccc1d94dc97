/*
 * Shows one product's details and reviews, and lets the user favorite it, add it to the cart or go
 * to quick checkout. onCreate queues two requests at once, the detail and the first review page.
 * Every request goes through sendRequest and one shared listener, which routes each reply by the
 * method name found in its text. obj2Json builds the detail and favorite bodies itself and leaves
 * reviews and cart to the base class. The parsed productInfoBean feeds the prices, shipping
 * spinners, favorite state and detail link, and reviews pile up in evaluateList page by page.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.EvaluateInfoListAdapter;
import com.draverix.passionlife.bean.EvaluateInfoBean;
import com.draverix.passionlife.bean.ProductInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.HomeListView;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情：图片、价格、配送方式/时间、商品评价；收藏、加入购物车、立即购买
 * 参数：productID、productName、isGroupBuy
 */
public class ProductActivity extends ProjBaseActivity {

    private String TAG = ProductActivity.class.getCanonicalName();
    private String productName;
    private String favoriteID; // 商品收藏Id
    private boolean isFavorites; // true收藏，false未收藏
    private ProductInfoBean productInfoBean;

    private ImageView favorites;
    private ProgressBar processBar;
    private NetworkImageView productIcon;
    private TextView discountPrice, originalPrice, soldCount, productDetail, evaluateNoData, moreEvaluate;
    private WebView contentWeb;
    private Spinner shippingMethodSP, shippingTimeSP;
    private EditText buyCountET;
    /**
     * Only ever appended to in this class, so the adapter shows every review page loaded so far.
     */
    private ArrayList<EvaluateInfoBean> evaluateList = new ArrayList<EvaluateInfoBean>();
    private EvaluateInfoListAdapter evaluateAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_page);
        Intent intent = getIntent();
        productID = intent.getStringExtra("productID");
        productName = intent.getStringExtra("productName");
        // The inherited isGroupBuy field is copied unchanged into the detail request as
        // is_group_buy.
        isGroupBuy = intent.getStringExtra("isGroupBuy");
        initWidget();
        getDataDialog();
        sendRequest(ConstantValue.GET_PRODUCT_INFO);
        // Both requests are in flight together and may answer in either order; the listener
        // handles each reply on its own.
        sendRequest(ConstantValue.GET_PRODUCT_EVALUATE);
    }

    private void initWidget() {
        ((TextView) findViewById(R.id.activity_name)).setText(R.string.product_detail);
        findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        favorites = (ImageView) findViewById(R.id.favorites);
        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUser()) {
                    // The current favorite state chooses between add and remove. isFavorites is
                    // set by the detail reply and by each successful add or remove reply.
                    sendRequest(isFavorites ? ConstantValue.DEL_FAVORITES : ConstantValue.ADD_FAVORITES);
                }
            }
        });
        processBar = (ProgressBar) findViewById(R.id.process_bar);
        productIcon = (NetworkImageView) findViewById(R.id.product_icon);
        ((TextView) findViewById(R.id.product_name)).setText(productName);
        discountPrice = (TextView) findViewById(R.id.discount_price);
        originalPrice = (TextView) findViewById(R.id.original_price);
        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        soldCount = (TextView) findViewById(R.id.sold_count);
        shippingMethodSP = (Spinner) findViewById(R.id.shipping_method_sp);
        shippingTimeSP = (Spinner) findViewById(R.id.shipping_time_sp);
        buyCountET = (EditText) findViewById(R.id.buy_count);
        contentWeb = (WebView) findViewById(R.id.content_web);
        productDetail = (TextView) findViewById(R.id.product_detail);
        productDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentWeb.setVisibility(View.VISIBLE);
                // Loads the description path from the parsed detail on the server host, through
                // RequestManager.rewriteUrl; productInfoBean must already be filled.
                contentWeb.loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006"
                        + productInfoBean.getProductDescript()));
            }
        });

        HomeListView evaluateLV = (HomeListView) findViewById(R.id.evaluate_list);
        evaluateAdapter = new EvaluateInfoListAdapter(this, evaluateList);
        evaluateLV.setAdapter(evaluateAdapter);
        evaluateNoData = (TextView) findViewById(R.id.evaluate_no_data);
        moreEvaluate = (TextView) findViewById(R.id.more_evaluate);
        moreEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests another review page with a body built by the base obj2Json;
                // updataEvaluate appends the reply to the earlier pages.
                sendRequest(ConstantValue.GET_PRODUCT_EVALUATE);
            }
        });

        findViewById(R.id.add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkCount runs only when checkUser passes, because && stops at the first false.
                if (checkUser() && checkCount()) {
                    buyCount = buyCountET.getText().toString();
                    // The spinner choices go into inherited fields before the cart request is
                    // queued; an empty spinner gives an empty name.
                    shippingMethodName = selectedName(shippingMethodSP);
                    shippingTimeName = selectedName(shippingTimeSP);
                    setDataDialog();
                    sendRequest(ConstantValue.ADD_PRODUCT_TO_CART);
                }
            }
        });
        findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buy now needs the parsed detail for getPrice, so it does nothing until a detail
                // reply has been parsed.
                if (productInfoBean != null && checkUser()) {
                    Intent intent = new Intent(ProductActivity.this, FastBalanceActivity.class);
                    intent.putExtra("productID", productID);
                    intent.putExtra("productName", productName);
                    intent.putExtra("productPrice", getPrice());
                    intent.putExtra("balanceSource", ConstantValue.BALANCE_SOURCE_PRODUCT);
                    startActivity(intent);
                }
            }
        });
    }

    private boolean checkCount() {
        String count = buyCountET.getText().toString();
        // The empty check comes first, so Integer.valueOf never parses an empty string; "0" fails
        // because 0 < 1.
        if (count.equals("") || Integer.valueOf(count) < 1) {
            Toast.makeText(this, "购买数量至少为1", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private String selectedName(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        // A spinner with no items returns null, which becomes an empty name.
        return item == null ? "" : item.toString();
    }

    // 售价：有优惠价用优惠价，否则用原价
    private String getPrice() {
        String price = productInfoBean.getDiscountPrice();
        // An empty discount falls back to the original price: discount "" with original "59" gives
        // "59", while discount "45" gives "45".
        return price.equals("") ? productInfoBean.getOriginalPrice() : price;
    }

    private void sendRequest(final int requestFlag) {
        // Volley calls getParams at send time, so favoriteID, the spinner names and the other
        // request fields are read then.
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue", obj2Json(requestFlag));
            }
        });
    }

    @Override
    public String obj2Json(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        try {
            // Only flags 24, 78 and 79 are built here and logged below; every other flag returns
            // early with the base-class body.
            switch (requestFlag) {
                case 24: // 商品详情，带上用户以便返回收藏状态
                    jsonInfo.put("module", "Common");
                    String userID = PropertiesUtil.getProperties("userID");
                    // Without a saved user an empty user_id is sent, so the detail request does
                    // not depend on being logged in.
                    jsonInfo.put("user_id", userID == null ? "" : userID);
                    jsonInfo.put("method", "getProductDetailInfo");
                    jsonInfo.put("product_id", productID);
                    jsonInfo.put("is_group_buy", isGroupBuy);
                    break;
                case 78: // 添加收藏
                    jsonInfo.put("module", "Information");
                    jsonInfo.put("method", "addFavorites");
                    jsonInfo.put("user_id", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("favorites_type", "1");
                    jsonInfo.put("product_id", productID);
                    break;
                case 79: // 取消收藏
                    jsonInfo.put("module", "Information");
                    jsonInfo.put("method", "delFavorite");
                    jsonInfo.put("user_id", PropertiesUtil.getProperties("userID"));
                    // favoriteID comes from the detail reply or from the last successful
                    // add-favorite reply.
                    jsonInfo.put("favorite_id", favoriteID);
                    break;
                default: // 38 商品评价、73 加入购物车
                    return super.obj2Json(requestFlag);
            }
        } catch (JSONException e) {
            // A JSON error only prints the trace, and the partly built body is still returned.
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "发送请求信息：" + info);
        return info;
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                if (pd != null) {
                    changeDialogStatus();
                }
                // The checks run in order and the first match wins, so a reply containing several
                // method names goes to the earliest matching branch.
                if (responeData.contains("getProductDetailInfo")) {
                    Log.i(TAG, "商品详情=============" + responeData);
                    updataProductInfo(responeData);
                } else if (responeData.contains("getproductEvaluate")) {
                    Log.i(TAG, "商品评价=============" + responeData);
                    updataEvaluate(responeData);
                } else if (responeData.contains("addFavorites") && responeData.contains("200")) {
                    try {
                        // The new id is needed to remove this favorite later. If it cannot be
                        // read, the error is toasted, but the icon and flag still switch to
                        // favorited.
                        favoriteID = new JSONObject(responeData).getString("favorite_id");
                    } catch (JSONException e) {
                        Toast.makeText(ProductActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    toastDialog("收藏成功", 1);
                    favorites.setImageResource(R.drawable.favorites);
                    isFavorites = true;
                } else if (responeData.contains("delFavorite") && responeData.contains("200")) {
                    toastDialog("取消收藏", 1);
                    favorites.setImageResource(R.drawable.un_favorites);
                    isFavorites = false;
                } else if (responeData.contains("addProductToCart")) {
                    if (responeData.contains("200")) {
                        toastDialog("已加入购物车", 1);
                    } else if (responeData.contains("300")) {
                        // A cart reply with neither 200 nor 300 only closes the dialog.
                        toastDialog("加入购物车失败", 0);
                    }
                }
            }
        };
    }

    private void updataProductInfo(String responeData) {
        // The spinner is hidden before parsing, so it is gone even when parsing fails and the
        // earlier detail stays shown.
        processBar.setVisibility(View.GONE);
        try {
            productInfoBean = (ProductInfoBean) new Json2Object().json2Obj(responeData, ConstantValue.GET_PRODUCT_INFO);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // An IsFavorite value of "1" means favorited; any other value, including "0", shows the
        // empty icon. favoriteID is refreshed only on the favorited path.
        if (productInfoBean.getIsFavorite().equals("1")) {
            favorites.setImageResource(R.drawable.favorites);
            favoriteID = productInfoBean.getFavoriteID();
            isFavorites = true;
        } else {
            favorites.setImageResource(R.drawable.un_favorites);
            isFavorites = false;
        }
        String imgUrl = productInfoBean.getProductIcon();
        if (!imgUrl.equals("")) {
            productIcon.setDefaultImageResId(R.drawable.default_pic);
            productIcon.setErrorImageResId(R.drawable.default_pic);
            productIcon.setImageUrl(Tools.getPicUrl(imgUrl, ConstantValue.IMG_PRODUCT_DETAIL_WIDTH,
                    ConstantValue.IMG_PRODUCT_DETAIL_HEIGHT), RequestManager.mImageLoader);
        }
        // The large price is the selling price from getPrice. The struck-through original is
        // filled only when a discount exists; otherwise that view keeps its layout text.
        discountPrice.setText("￥" + getPrice());
        if (!productInfoBean.getDiscountPrice().equals("")) {
            originalPrice.setText("原价:￥" + productInfoBean.getOriginalPrice());
        }
        soldCount.setText("已售" + productInfoBean.getBuyCount() + "件");
        // Each spinner lists the name value of each option map, and its row is hidden when it gets
        // no options.
        setShippingOptions(shippingMethodSP, R.id.shipping_method_layout, productInfoBean.getShippingMethodList());
        setShippingOptions(shippingTimeSP, R.id.shipping_time_layout, productInfoBean.getShippingTimeList());
        productDetail.setVisibility(productInfoBean.getProductDescript().equals("") ? View.GONE : View.VISIBLE);
    }

    // 配送方式/时间：有选项才显示
    private void setShippingOptions(Spinner spinner, int layoutID, ArrayList<HashMap<String, String>> list) {
        ArrayList<String> names = new ArrayList<String>();
        for (HashMap<String, String> map : list) {
            names.add(map.get("name"));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Visibility is set from the option count, so an empty list hides the whole row, including
        // its label.
        findViewById(layoutID).setVisibility(names.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void updataEvaluate(String responeData) {
        ArrayList<EvaluateInfoBean> pageList;
        Json2Object j2o = new Json2Object();
        try {
            pageList = (ArrayList<EvaluateInfoBean>) j2o.json2Obj(responeData, ConstantValue.GET_PRODUCT_EVALUATE);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A null page means no more reviews: the no-data label appears only if nothing was loaded
        // before, and the more link is hidden.
        if (pageList == null) {
            evaluateNoData.setVisibility(evaluateList.size() == 0 ? View.VISIBLE : View.GONE);
            moreEvaluate.setVisibility(View.GONE);
            return;
        }
        // The inherited page fields are set from the parser's string counters. For example, total
        // "3" and subNum "1" give nowPage 2, and 2 > 3 is false, so the more link stays; subNum
        // "3" gives 4 > 3, which hides it.
        totalPage = Integer.valueOf(j2o.total);
        nowPage = Integer.valueOf(j2o.subNum) + 1;
        // Pages are appended, never replaced, so a repeated reply for the same page would list its
        // reviews twice.
        evaluateList.addAll(pageList);
        evaluateAdapter.notifyDataSetChanged();
        moreEvaluate.setVisibility(nowPage > totalPage ? View.GONE : View.VISIBLE);
    }
}
