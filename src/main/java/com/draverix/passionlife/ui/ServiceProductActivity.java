/*
 * Shows one service product's details and lets the user add it to or remove it from favorites. The
 * product id, name and group-buy flag are read from intent extras in onCreate. Each onStart
 * rebuilds the widgets and posts a detail request. Every request goes to the same endpoint with a
 * requestValue that obj2Json builds from a numeric flag: 24 for details, 78 to add and 79 to
 * remove. Every reply comes back through one listener, which picks its branch by searching the raw
 * text. favoriteID and isFavorites are shared by the detail reply, the favorite replies and the
 * next tap.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.ProductInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务产品详细信息
 */
public class ServiceProductActivity extends ProjBaseActivity {

    private TextView noData;
    private ProgressBar processBar;
    private TextView productid;
    private TextView productNameTV;
    private NetworkImageView productIcon;
    private TextView price;
    private WebView contentWeb;
    private TextView productDetail;
    /**
     * ServiceProductActivity$$ViewInjector assigns these two fields directly, so they must stay
     * non-private.
     */
    @InjectView(R.id.merchant_tel)
    TextView merchantTel;
    @InjectView(R.id.merchant_address)
    TextView merchantAddress;

    private ImageView favorites; // 收藏按钮


    private String TAG = ServiceProductActivity.class.getCanonicalName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.service_product_page);
        Intent intent = getIntent();
        productID = intent.getStringExtra("productID");
        productName = intent.getStringExtra("productName");
        isGroupBuy = intent.getStringExtra("isGroupBuy");
    }

    @Override
    protected void onStart() {
        // This runs on every start, not only on creation. Returning to the screen therefore finds
        // the views again, re-attaches the listeners and fetches the details again. getDataDialog
        // comes before the request whose reply calls changeDialogStatus.
        super.onStart();
        initWidget();
        getDataDialog();
        getProductInfo();
    }

    @SuppressLint("ResourceAsColor")
    private void initWidget() {
        noData = (TextView) findViewById(R.id.no_data);
        processBar = (ProgressBar) findViewById(R.id.process_bar);
        TextView activityName = (TextView) findViewById(R.id.activity_name);
        activityName.setText(R.string.product_detail);
        favorites = (ImageView) findViewById(R.id.favorites);
        favorites.setVisibility(View.VISIBLE);
        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Nothing is sent unless checkUser passes. When the product is already favorited,
                // flag 79 removes it by favoriteID; otherwise flag 78 adds it. isFavorites changes
                // only when the reply arrives.
                if (checkUser()) {
                    if (isFavorites) {
                        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
                            // Volley calls getParams when it builds the request body, so obj2Json
                            // reads productID and favoriteID at send time.
                            protected Map<String, String> getParams() {
                                return new ApiParams().with("requestValue", obj2Json(79));
                            }
                        });
                    } else {
                        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
                            protected Map<String, String> getParams() {
                                return new ApiParams().with("requestValue", obj2Json(78));
                            }
                        });
                    }
                }

            }
        });
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceProductActivity.this.finish();
            }
        });
        productid = (TextView) findViewById(R.id.product_id);
        productNameTV = (TextView) findViewById(R.id.product_name);
        productIcon = (NetworkImageView) findViewById(R.id.product_icon);
        price = (TextView) findViewById(R.id.price);
        contentWeb = (WebView) findViewById(R.id.content_web);
        productDetail = (TextView) findViewById(R.id.product_detail);
        productDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the detail label shows the web view and sends the whole detail request
                // again, so every field is refreshed along with the description page.
                contentWeb.setVisibility(View.VISIBLE);
                getProductInfo();
            }
        });
    }

    private void getProductInfo() {
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue", obj2Json(24));
            }
        });
    }

    /**
     * Builds the requestValue JSON for one flag. An unknown flag leaves the object empty and
     * returns "{}". A JSONException is only printed, and the keys put before it are still
     * returned.
     */
    @Override
    public String obj2Json(int requestFlag) {
        // 2. 设置请求参数
        JSONObject jsonInfo = new JSONObject();
        try {
            switch (requestFlag) {
                case 78: // 添加收藏
                    jsonInfo.put("module", "Information");
                    jsonInfo.put("method", "addFavorites");
                    jsonInfo.put("user_id", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("favorites_type", "2");
                    jsonInfo.put("product_id", productID);
                    break;
                case 79: // 取消收藏
                    jsonInfo.put("module", "Information");
                    jsonInfo.put("method", "delFavorite");
                    jsonInfo.put("user_id", PropertiesUtil.getProperties("userID"));
                    // favoriteID comes from the last detail reply whose IsFavorite was "1", or
                    // from the last add reply. It stays null if neither has arrived.
                    jsonInfo.put("favorite_id", favoriteID);
                    break;
                case 24: // 产品详情

                    jsonInfo.put("module", "Common");
                    // Unlike flags 78 and 79, a missing userID is sent here as an empty string, so
                    // user_id is always present.
                    jsonInfo.put("user_id",
                            PropertiesUtil.getProperties("userID") == null ? "" : PropertiesUtil
                                    .getProperties("userID"));
                    jsonInfo.put("method", "getServerDetailInfo");
                    jsonInfo.put("product_id", productID);
                    // String concatenation turns a missing isGroupBuy extra into the text "null".
                    // For example, a null extra sends is_group_buy "null", while "1" sends "1".
                    jsonInfo.put("is_group_buy", "" + isGroupBuy);
                    break;
            }
        } catch (JSONException e) {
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
                // 停止数据加载按钮
                if (pd != null) {
                    changeDialogStatus();
                }

                // Each branch is a plain substring test on the raw body, tried in this order. A
                // detail reply is handled first even if it also mentions another method. The
                // favorite branches also need "200" anywhere in the text. A body that matches none
                // of them gets only the changeDialogStatus call.
                if (responeData.contains("getServerDetailInfo")) {
                    // 更新界面信息
                    Log.i(TAG, "产品记录信息=============" + responeData);
                    updataProductInfo(responeData);
                } else if (responeData.contains("addFavorites") && responeData.contains("200")) {
                    try {
                        // This takes favorite_id from the add reply so that a later tap can remove
                        // the favorite. If parsing fails, only the message is shown; the success
                        // toast and the flag change below still run, and favoriteID stays
                        // unchanged.
                        json2Obj(responeData);
                    } catch (JSONException e) {
                        Toast.makeText(ServiceProductActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    toastDialog("收藏成功", R.drawable.success);
                    favorites.setImageResource(R.drawable.favorites);
                    isFavorites = true;
                } else if (responeData.contains("delFavorite") && responeData.contains("200")) {
                    toastDialog("取消收藏", R.drawable.success);
                    favorites.setImageResource(R.drawable.un_favorites);
                    isFavorites = false;
                }
            }
        };
    }

    /**
     * Parses the add-favorite reply and stores its top-level favorite_id. A body that is not JSON,
     * or that lacks this key, throws and leaves favoriteID as it was.
     */
    private void json2Obj(String jso) throws JSONException{
        // 1.解析数据
        Log.i(TAG, "要解析的JSON数据::::::::::::");
        try {
            JSONObject jsonObject = new JSONObject(jso);
            favoriteID = getFavoriteID(jsonObject);
        } catch (JSONException e) {
            throw e;
        }

    }

    private String getFavoriteID(JSONObject jsonObject) throws JSONException {
        // 判断有这个字段
        try {
            return jsonObject.getString("favorite_id");
        } catch (JSONException e) {
            throw e;
        }
    }

    /**
     * Copies the detail reply's top-level fields into a ProductInfoBean. getString throws for any
     * absent key, so all eight keys must be present or no bean is returned.
     */
    private ProductInfoBean localJson2Obj(String jso) throws JSONException {

        // 1.解析数据
        Log.i(TAG, "要解析的JSON数据::::::::::::");
        try {
            JSONObject jsonObject = new JSONObject(jso);
            ProductInfoBean bean = new ProductInfoBean();
            bean.setProductIcon(jsonObject.getString("img_url"));
            bean.setOriginalPrice(jsonObject.getString("original_price"));
            bean.setProductDescript(jsonObject.getString("product_descript_url"));
            bean.setBusphone(jsonObject.getString("busphone"));
            bean.setBusAddress(jsonObject.getString("busAddress"));
            bean.setRemark(jsonObject.getString("remark"));
            bean.setIsFavorite(jsonObject.getString("IsFavorite"));
            bean.setFavoriteID(jsonObject.getString("favorite_id"));
            // 返回对象
            return bean;
        } catch (JSONException e) {
            throw e;
        }
    }

    private String imgUrl;
    private ProductInfoBean productInfoBean;
    private String favoriteID; // 产品收藏Id
    private String productName;
    private boolean isFavorites; // true收藏，false未收藏

    /**
     * A parse failure shows the exception message and returns before anything on screen changes,
     * so the progress bar stays visible.
     */
    private void updataProductInfo(String responeData) {

        Log.i(TAG, "刷新产品记录信息UI=========================");

        // 提取返回数据

        try {

            productInfoBean = localJson2Obj(responeData);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        processBar.setVisibility(View.GONE);

        // Only "1" and "0" change the favorite icon. Any other IsFavorite value leaves the icon,
        // isFavorites and favoriteID as they were, and favoriteID is refreshed only on "1".
        if (productInfoBean.getIsFavorite().equals("1")) {
            favorites.setImageResource(R.drawable.favorites);
            isFavorites = true;
            favoriteID = productInfoBean.getFavoriteID();
        } else if (productInfoBean.getIsFavorite().equals("0")) {
            favorites.setImageResource(R.drawable.un_favorites);
            isFavorites = false;
        }
        productid.setText(productID);
        productNameTV.setText(productName);
        merchantTel.setText("商家电话:" + productInfoBean.getBusphone());
        merchantAddress.setText("商家地址:" + productInfoBean.getBusAddress());
        imgUrl = productInfoBean.getProductIcon();
        // The image is requested only for a non-empty img_url. default_pic serves as both the
        // placeholder and the error image, and Tools.getPicUrl receives "400" and "400".
        if (imgUrl != null && !imgUrl.equals("")) {
            productIcon.setDefaultImageResId(R.drawable.default_pic);
            productIcon.setErrorImageResId(R.drawable.default_pic);
            productIcon.setImageUrl(Tools.getPicUrl(imgUrl, "400", "400"), RequestManager.mImageLoader);
        }
        price.setText("价格:" + productInfoBean.getOriginalPrice());
        // An empty product_descript_url skips the web view. Otherwise the path is appended to the
        // fixed host and port, passed through RequestManager.rewriteUrl, and loaded in a
        // single-column layout with scroll bars off.
        if (!productInfoBean.getProductDescript().equals("")) {
            contentWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            contentWeb.setVerticalScrollBarEnabled(false);
            contentWeb.setVerticalScrollbarOverlay(false);
            contentWeb.setHorizontalScrollBarEnabled(false);
            contentWeb.setHorizontalScrollbarOverlay(false);
            contentWeb.loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006" + productInfoBean.getProductDescript()));
        }
    }

    // 看是否登录
    private boolean isLogin() {
        // Returns true only when ConstantValue.isLogin is set. Otherwise it shows a toast saying
        // the feature needs login and returns false.
        boolean flag = false;
        if (!ConstantValue.isLogin) {
            Toast.makeText(this, "你还没有登录，不能使用该功能", Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }


}
