/*
 * Collects a user name, password and phone, posts them as a registration request and, on success,
 * saves the new account and opens CompleteRegisterActivity. The register button checks the three
 * fields, opens the progress dialog and posts a body that obj2Json builds from the current field
 * text. The listener decides the outcome from the reply text, and registerOK stores the account
 * through PropertiesUtil and marks the app as logged in before moving on.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
 * 注册第一步：用户名、密码、手机号，成功后到完善信息（绑定房屋）
 */
public class RegisterFirstActivity extends ProjBaseActivity implements View.OnClickListener {

	private String TAG = RegisterFirstActivity.class.getCanonicalName();
	private EditText loginName, password, tel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_first_page);
		((TextView) findViewById(R.id.activity_name)).setText("注册");
		loginName = (EditText) findViewById(R.id.login_name);
		password = (EditText) findViewById(R.id.password);
		tel = (EditText) findViewById(R.id.tel);
		findViewById(R.id.register_bt).setOnClickListener(this);
		findViewById(R.id.return_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_back:
			finish();
			break;
		case R.id.register_bt:
			// All three fields must be non-empty; the text is not trimmed, so spaces count as
			// input.
			if (loginName.getText().toString().equals("")
					|| password.getText().toString().equals("")
					|| tel.getText().toString().equals("")) {
				Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
			} else {
				setDataDialog();
				// Volley calls getParams at send time, so the body uses the field text as it is
				// then.
				executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
					@Override
					protected Map<String, String> getParams() {
						return new ApiParams().with("requestValue", obj2Json(ConstantValue.SET_REGISTER_INFO));
					}
				});
			}
			break;
		}
	}

	@Override
	public String obj2Json(int requestFlag) {
		// The flag is ignored; this activity only ever sends the registration body.
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Home");
			jsonInfo.put("method", "setRegisterInfo");
			jsonInfo.put("login_name", loginName.getText().toString());
			jsonInfo.put("pwd", password.getText().toString());
			jsonInfo.put("tel", tel.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 不记录密码
		Log.i(TAG, "请求信息：" + jsonInfo.optString("method"));
		return jsonInfo.toString();
	}

	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				if (pd != null) {
					changeDialogStatus();
				}
				if (responeData.contains("setRegisterInfo")) {
					// A setRegisterInfo reply containing 200 goes to registerOK, and one
					// containing 300 is shown as a taken user name; any other reply only closes
					// the dialog.
					if (responeData.contains("200")) {
						registerOK(responeData);
					} else if (responeData.contains("300")) {
						Toast.makeText(RegisterFirstActivity.this, "用户名已存在", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}

	// 注册成功：保存用户信息，进入完善信息页面
	private void registerOK(String responeData) {
		UserInfoBean userInfoBean;
		try {
			// On a parse error nothing is saved and the page stays open.
			userInfoBean = (UserInfoBean) new Json2Object().json2Obj(responeData, ConstantValue.SET_REGISTER_INFO);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// 新账号替换之前保存的登录信息；CompleteRegisterActivity 从这里读取 userID、loginName、password、phone
		PropertiesUtil.clearProperties(1);
		// The user id comes from the server reply, while the name, password and phone are read
		// from the form fields at this moment.
		PropertiesUtil.setProperties("userID", userInfoBean.getUserID());
		PropertiesUtil.setProperties("loginName", loginName.getText().toString());
		PropertiesUtil.setProperties("password", password.getText().toString());
		PropertiesUtil.setProperties("phone", tel.getText().toString());
		// The login flags are set in memory directly, and the new account is marked as having no
		// house.
		ConstantValue.isLogin = true;
		ConstantValue.isMater = false;
		toastDialog("注册成功", 1);
		startActivity(new Intent(this, CompleteRegisterActivity.class));
		// Finishing removes the registration page, so Back from the next page does not return to
		// it.
		finish();
	}
}
