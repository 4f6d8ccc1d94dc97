/*
 * Shows one order's details. On creation it sets the screen title and posts the order request.
 * When the response body arrives, it parses the JSON object and fills each injected text view with
 * a labelled value. The request body is a single form field holding JSON built from the stored
 * user id and the order id passed in the launching intent. The back button simply finishes the
 * activity.
 */
package com.draverix.passionlife.ui.property;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsOrderManageActivity extends ProjBaseActivity {

    /**
     * These fields are package-private because the injector in this package assigns them directly.
     */
    @InjectView(R.id.activity_name)
    TextView activtiyName;
    @InjectView(R.id.order_number_details_manage)
    TextView orderNumberDetailsManage;//订单详情
    @InjectView(R.id.order_name_details_manage)
    TextView orderNameDetailsManage;
    @InjectView(R.id.order_progression_details_manage)
    TextView orderProgressionDetailsManage;
    @InjectView(R.id.order_supplierName_details_manage)
    TextView ordeSupplierNameDetailsManage;
    @InjectView(R.id.order_nums_details_manage)
    TextView orderNumseDetailsManage;
    @InjectView(R.id.order_saleprice_details_manage)
    TextView orderSalepriceDetailsManage;
    @InjectView(R.id.order_rice_details_manage)
    TextView orderPriceDetailsManage;
    @InjectView(R.id.order_createdtime_details_manage)
    TextView orderCreatedtimeDetailsManage;
    @InjectView(R.id.buy_name_details_manage)
    TextView buyNameDetailsManage;
    @InjectView(R.id.buy_phone_details_manage)
    TextView buyPhoneDetailsManage;
    @InjectView(R.id.buy_address_details_manage)
    TextView buyAddressNameDetailsManage;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_details_order_manage);
        // The injected views must already be bound here, or this call throws a
        // NullPointerException.
        activtiyName.setText("订单详情");
        getOrder();
    }
    @OnClick(R.id.return_back)
    public void backMethod(){
        finish();
    }
    public String obj2JsonMethod(){
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Property");// 请求地址的各部分值
            jsonInfo.put("method", "detailsOrderManage");// 请求地址的各部分值
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
            // If the intent has no orderId extra, getStringExtra returns null and JSONObject.put
            // with a null value drops the key, so the request goes out without an orderid.
            jsonInfo.put("orderid", getIntent().getStringExtra("orderId"));
        } catch (JSONException e) {e.printStackTrace(); }

        String info = jsonInfo.toString();
        Log.i("QQ", "管理订单详情请求信息："+info);
        return info;
    }
    //获得相应
    private Response.Listener<String> responseListener() {
        // Volley delivers the response on the main thread, so parsing here may update the views
        // directly.
        return responseData -> {
            Log.e("ljq","订单详情服务返回数据"+responseData);
            resJsonPares(responseData);
        };
}
    private void getOrder() {
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {
            @Override
            protected Map<String,String> getParams(){
                // Volley calls getParams while building the POST body, so obj2JsonMethod runs at
                // send time and its JSON becomes the form field requestValue.
                ApiParams par = new ApiParams();
                return  par.with("requestValue", obj2JsonMethod());
            }
        };
        executeRequest(request);
    }
    private void resJsonPares(String responeData) {
        try {
            JSONObject jsonObject=new JSONObject(responeData);
            // Every value is read before any view is set, and getString throws when a key is
            // missing, so a reply lacking any of these keys, even ones read and discarded, leaves
            // all the views unchanged.
            jsonObject.getString("result");
            String saleprice=jsonObject.getString("saleprice");
            String supplierName=jsonObject.getString("supplierName");
            String progression=jsonObject.getString("progression");
            String createdTime=jsonObject.getString("createdTime");
            jsonObject.getString("userid");
            String buyadress=jsonObject.getString("buyadress");
            String buyphone=jsonObject.getString("buyphone");
            String buyname=jsonObject.getString("buyname");
            String num=jsonObject.getString("num");
            String name=jsonObject.getString("name");
            jsonObject.getString("orderid");
            String aprice=jsonObject.getString("aprice");
            jsonObject.getString("method");
            String orderNumber=jsonObject.getString("OrderNumber");
            orderNumberDetailsManage.setText("订单编号："+orderNumber);
            orderNameDetailsManage.setText("名称："+name);
            orderProgressionDetailsManage.setText("交易状态："+progression);
            ordeSupplierNameDetailsManage.setText("供货商："+supplierName);
            orderNumseDetailsManage.setText("购买数量："+num);
            // A saleprice of 12.5 appears as the label, then 12.5, then the yuan unit.
            orderSalepriceDetailsManage.setText("成交价："+saleprice+" 元");
            orderPriceDetailsManage.setText("单价："+aprice);
            orderCreatedtimeDetailsManage.setText("创建时间："+createdTime);
            buyNameDetailsManage.setText("购买人姓名："+buyname);
            buyPhoneDetailsManage.setText("购买人电话："+buyphone);
            buyAddressNameDetailsManage.setText("购买地址："+buyadress);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
