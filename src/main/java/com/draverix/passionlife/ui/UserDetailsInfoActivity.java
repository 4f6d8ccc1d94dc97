/*
 * Shows the logged-in user's details. Every onStart fills the fields from values saved through
 * PropertiesUtil, then posts getPersonDetailInfo. The reply overwrites only the real name, phone
 * and community. Because this runs in onStart, returning from CompleteRegisterActivity reloads the
 * data.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.UserInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息：显示登录用户的详细信息，房屋信息通过完善信息（setPersonDetailInfo）修改
 */
public class UserDetailsInfoActivity extends ProjBaseActivity {

	private String TAG = UserDetailsInfoActivity.class.getCanonicalName();
	/**
	 * Only these three are refreshed from the server; the login name and address stay as saved
	 * locally.
	 */
	private TextView trueName, tel, communityName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_details_info_page);
		((TextView) findViewById(R.id.activity_name)).setText("个人信息");
		findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		trueName = (TextView) findViewById(R.id.true_name);
		tel = (TextView) findViewById(R.id.tel);
		communityName = (TextView) findViewById(R.id.community_name);
		findViewById(R.id.complete_info_bt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(UserDetailsInfoActivity.this, CompleteRegisterActivity.class));
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 先显示本地保存的信息，再从服务器获取
		((TextView) findViewById(R.id.login_name)).setText(PropertiesUtil.getProperties("loginName"));
		((TextView) findViewById(R.id.address)).setText(PropertiesUtil.getProperties("address"));
		trueName.setText(PropertiesUtil.getProperties("trueName"));
		tel.setText(PropertiesUtil.getProperties("phone"));
		communityName.setText(PropertiesUtil.getProperties("communityName"));
		// The dialog is closed in responseListener through changeDialogStatus when pd is set.
		getDataDialog();
		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2Json(ConstantValue.GET_PERSON_DETAIL_INFO));
			}
		});
	}

	@Override
	public String obj2Json(int requestFlag) {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Home");
			jsonInfo.put("method", "getPersonDetailInfo");
			// The user id comes from local storage, so a missing value is sent as whatever
			// PropertiesUtil returns.
			jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
		} catch (JSONException e) {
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
				if (pd != null) {
					changeDialogStatus();
				}
				// Replies for other methods are ignored.
				if (responeData.contains("getPersonDetailInfo")) {
					UserInfoBean bean;
					try {
						bean = (UserInfoBean) new Json2Object().json2Obj(responeData, ConstantValue.GET_PERSON_DETAIL_INFO);
					} catch (Exception e) {
						// On a parse failure the locally saved values remain on screen.
						Toast.makeText(UserDetailsInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
						return;
					}
					trueName.setText(bean.getTrueName());
					tel.setText(bean.getTel());
					communityName.setText(bean.getPrtyName());
				}
			}
		};
	}
}
