/*
 * Collects a contact phone, name, address and note to order one unit of a service product, then
 * posts them as a fastBalanceProduct request. onCreate reads the name, price and product id from
 * the intent before initWidget, which puts the name into the title and the price into the fee
 * label. A submit tap runs checkInput, which copies the form text into telStr, linkmanStr and
 * addressStr for obj2Json to send. A reply containing 200 hands the raw response to
 * SettlementSuccessActivity.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceSetActivity extends ProjBaseActivity implements View.OnClickListener {

	private LinearLayout submitLayout;
	private TextView submit;
	private View tempView;
	private TextView tel;
	private TextView linkman;
	private TextView address;
	private TextView servicePrice;
	private TextView moreDescript;
	private String applicationName;
	private String applicationPrice;
	
	private String TAG = ServiceSetActivity.class.getCanonicalName();
	
	private String productID;
	private String telStr;
	private String linkmanStr;
	private String addressStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.service_set_info);
		applicationName = getIntent().getStringExtra("applicationName");
		applicationPrice = getIntent().getStringExtra("applicationPrice");
		productID = getIntent().getStringExtra("productID");
		initWidget();
	}
	
	private void initWidget() {
		TextView activityName = (TextView) findViewById(R.id.activity_name);
		activityName.setText(applicationName+"设置");
		tel = (TextView) findViewById(R.id.tel);
		linkman = (TextView) findViewById(R.id.link_man);
		address = (TextView) findViewById(R.id.address);
		servicePrice = (TextView) findViewById(R.id.service_price);
		servicePrice.setText("收费标准："+applicationPrice);
		moreDescript = (TextView) findViewById(R.id.more_descript);
		submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		submitLayout.setVisibility(View.VISIBLE);
		submit = (TextView) findViewById(R.id.submit);
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ServiceSetActivity.this.finish();
			}
		});
	}
	
	private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
            	// 停止数据加载按钮
            	if(pd!=null){
            		changeDialogStatus();
            	}
            	
            	// 提取返回数据
            	if(responeData.contains("fastBalanceProduct")){
            		Log.i(TAG, "响应服务设置信息协议=============");
            		updataResultInfo(responeData);
            	} 
            }
        };
    }

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.submit:
				// setDataDialog and the request run only after checkInput passes, because that
				// call fills the fields obj2Json sends.
				if (checkInput()) {
					setDataDialog();
					executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
						protected Map<String, String> getParams() {
							return new ApiParams().with("requestValue", obj2Json());
						}
					});
				}

			break;
		}
	}

	
	/**
	 * Builds the order JSON. product_count is fixed at "1" and both shipping names are empty
	 * strings. The memo is read from moreDescript when Volley asks for the params, while the other
	 * contact fields come from the last checkInput.
	 */
	public String obj2Json() {
		// 2. 设置请求参数
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("method", "fastBalanceProduct");
			jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
			jsonInfo.put("community_id", Tools.getCommuityID());
			jsonInfo.put("product_id", productID);
			jsonInfo.put("product_count", "1");
			jsonInfo.put("shipping_method_name", "");
			jsonInfo.put("shipping_time_name", "");
			jsonInfo.put("recevie_address", addressStr);
			jsonInfo.put("recevie_name", linkmanStr);
			jsonInfo.put("recevie_tel", telStr);
			jsonInfo.put("recevie_memo", moreDescript.getText() + "");

		} catch (JSONException e) {
			e.printStackTrace();

		}
		String info = jsonInfo.toString();
		Log.i(TAG, "请求信息：" + info);
		return info;
	}
	
	/**
	 * Checks in this order and stops at the first failure with its own toast: empty phone, phone
	 * rejected by Tools.isMobileNO, empty address, empty contact name. Appending "" makes each
	 * value a non-null String, so blank text becomes "".
	 */
	private boolean checkInput() {
		boolean flag = false;
		telStr = tel.getText()+"";
		linkmanStr = linkman.getText()+"";
		addressStr = address.getText()+"";
		if(telStr ==null || telStr.equals("")){
			Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
		}else  if(!Tools.isMobileNO(telStr)){
			Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
		}else if(addressStr ==null || addressStr.equals("")){
			Toast.makeText(this, "请输入地址", Toast.LENGTH_SHORT).show();
		}else if(linkmanStr ==null || linkmanStr.equals("")){
			Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
		}else{
			flag = true;
		}
		return flag;
	}
	
	private void updataResultInfo(String responeData) {
		// "200" is tested before "300" as substrings of the raw body. A body containing both
		// counts as success, and one containing neither shows nothing.
		if(responeData.contains("200")){
			Toast.makeText(this, "设置服务信息成功", Toast.LENGTH_LONG).show();
			Intent intent = new Intent(this, SettlementSuccessActivity.class);
			intent.putExtra("responeData", responeData);
			startActivity(intent);
		}else if(responeData.contains("300")){
			Toast.makeText(this, "设置服务信息失败", Toast.LENGTH_LONG).show();
		}
	}
}
