/*
 * Lets a resident book a paid property service item. initView fills read-only labels from the
 * intent (item name and price) and from values PropertiesUtil keeps for the user (community, name
 * and phone), plus the current time. Tapping submit calls submitInfoData, which posts a
 * fastBalanceProduct order; obj2JsonMethod builds its body when Volley requests the params. The
 * reply goes to updataResultInfo, which toasts the outcome and closes the screen on success. The
 * activity itself is the click listener for both the back image and the submit button.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.CountDown;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 这是物业服务，点击服务项目，申请预约界面
 */
public class PropertyServeceApplyActivity extends ProjBaseActivity implements
		View.OnClickListener {
	
	// 小区
	private TextView communityArear;
	// 项目名
	private TextView progectName;
	// 项目价格
	private TextView priceEditText;
	// 联系人
	private TextView connectinerEditText;
	// 联系手机号
	private TextView connectinerTel;
	// 提交时间
	private TextView submitTime;
	// 备注
	private EditText notes;
	// 描述
	private String des;
	// 返回
	private ImageView retrunBack;
	
	private TextView activityName;
	private String getId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.property_serverce_applay);
		initView();
		setLis();
		
	}

	private void initView() {
		// getExtras() must not be null here, so the activity has to be started with extras; if the
		// getPosition int is missing, getInt gives 0 and the text is "0".
		getId=""+getIntent().getExtras().getInt("getPosition");
		communityArear = (TextView) findViewById(R.id.community_xq_name);
		progectName = (TextView) findViewById(R.id.requirs_type_name);
		priceEditText = (TextView) findViewById(R.id.requirs_price);
		connectinerEditText = (TextView) findViewById(R.id.requirs_people);
		connectinerTel = (TextView) findViewById(R.id.requirs_tel);
		submitTime = (TextView) findViewById(R.id.requirs_time);
		notes = (EditText) findViewById(R.id.bz_ed);
		des = notes.getText().toString();
		retrunBack = (ImageView) findViewById(R.id.return_back);
		// 提交按钮
		Button submit = (Button) findViewById(R.id.apply_submit_bt);
		// The activity handles this click itself, dispatching on the view id in onClick.
		submit.setOnClickListener(this);
		activityName=(TextView) findViewById(R.id.activity_name);
		activityName.setText("预约服务");
		
		communityArear.setText(PropertiesUtil.getProperties("communityName"));
		progectName.setText(getIntent().getStringExtra("getName"));
		priceEditText.setText(getIntent().getStringExtra("getPrice"));
		connectinerEditText.setText(PropertiesUtil.getProperties("trueName"));
		connectinerTel.setText(PropertiesUtil.getProperties("phone"));
		// The time is taken once, when the screen opens, not when the user submits.
		submitTime.setText(CountDown.getCurrTime()); // 提交物业申请的时间
		Log.e("currTime", CountDown.getCurrTime());
	}

	private void setLis() {
		retrunBack.setOnClickListener(this);
	}

	/**
	 * 提交服务申请资料信息（这里使用POST请求）
	 */
	private void submitInfoData() {
		executeRequest(new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
				errorListener()) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// notes is read when the request builds its params, so any text typed before
				// tapping submit is sent. The product id is read as a string extra under
				// getPosition.
				ApiParams params = new ApiParams().with("requestValue",
						obj2JsonMethod(getIntent().getStringExtra("getPosition"), notes.getText().toString()));
				return params;
			}
		});
	}
	/**
	 * 将提交的物业申请信息转化为JSON字符串
	 */
	public String obj2JsonMethod(String getId,String des) {
		JSONObject jsonInfo = new JSONObject();
		String info = null;
		try {
			jsonInfo.put("module", "Common");
			jsonInfo.put("method", "fastBalanceProduct");
			jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
			jsonInfo.put("community_id", Tools.getCommuityID());
			jsonInfo.put("product_id", getId);
			// Each booking orders exactly one unit, and both shipping fields are sent as empty
			// strings since no delivery choice is made on this screen.
			jsonInfo.put("product_count", "1");
			jsonInfo.put("shipping_method_name", "");
			jsonInfo.put("shipping_time_name", "");
			// Receiver address, name and phone come from the stored profile values, not from the
			// labels on screen.
			jsonInfo.put("recevie_address", PropertiesUtil.getProperties("address")); // 个人信息资料
			jsonInfo.put("recevie_name", PropertiesUtil.getProperties("trueName"));
			jsonInfo.put("recevie_tel", PropertiesUtil.getProperties("phone"));
			jsonInfo.put("recevie_memo", des);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		info = jsonInfo.toString();
		Log.e("QQ", "在线申请请求信息：" + info);
		return info;
	}
	/**
	 * 服务器响应数据
	 */
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				Log.e("QQ", "提交物业申请响应数据" + responeData);
				updataResultInfo(responeData);
			}
		};
	}

	/**
	 * 服务预约是否提交成功的返回结果
	 * 
	 * @param responeData
	 */
	private void updataResultInfo(String responeData) {
		// Both checks are substring tests on the whole body, tried in this order. A body holding
		// "200" counts as success even if it also holds "300", and a body with neither shows
		// nothing.
		if (responeData.contains("200")) {
			Toast.makeText(this, "您申请的服务预约成功，请到订单记录完成支付！",
					Toast.LENGTH_LONG).show();
			finish();
		} else if(responeData.contains("300")) {
			Toast.makeText(this, "设置服务信息失败", Toast.LENGTH_LONG).show();
		}
	}
	@Override
	protected Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getApplicationContext(), "网路异常或获取数据有问题", Toast.LENGTH_LONG)
						.show();
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Both registered views come through here; any other id falls through with no action.
		switch (v.getId()) {
		case R.id.return_back:
			finish();
			break;
		case R.id.apply_submit_bt:
			submitInfoData();
			break;
		}
	}
}
