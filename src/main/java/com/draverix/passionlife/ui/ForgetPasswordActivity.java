/*
 * Password reset screen: the login name, phone and new password must all be non-empty. It then
 * posts a modifyPassword request built from the text fields and closes when the reply reports
 * success. Replies are matched by method name, then by the codes 200 or 300.
 */
package com.draverix.passionlife.ui;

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
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码：用户名和注册手机号相符时设置新密码
 */
public class ForgetPasswordActivity extends ProjBaseActivity implements View.OnClickListener {

	private String TAG = ForgetPasswordActivity.class.getCanonicalName();
	private EditText loginName, tel, password;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_page);
		((TextView) findViewById(R.id.activity_name)).setText(R.string.forgets_password);
		loginName = (EditText) findViewById(R.id.login_name);
		tel = (EditText) findViewById(R.id.tel);
		password = (EditText) findViewById(R.id.password);
		findViewById(R.id.modify_bt).setOnClickListener(this);
		findViewById(R.id.return_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_back:
			finish();
			break;
		case R.id.modify_bt:
			// Any empty field blocks the request with one toast. Text made only of spaces counts
			// as filled.
			if (loginName.getText().toString().equals("")
					|| tel.getText().toString().equals("")
					|| password.getText().toString().equals("")) {
				Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
			} else {
				setDataDialog();
				executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
					@Override
					protected Map<String, String> getParams() {
						// The flag is ignored by the overriding obj2Json below, which always
						// builds the same request.
						return new ApiParams().with("requestValue", obj2Json(ConstantValue.MODIFY_PASSWORD_INFO));
					}
				});
			}
			break;
		}
	}

	@Override
	public String obj2Json(int requestFlag) {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Home");
			jsonInfo.put("method", "modifyPassword");
			jsonInfo.put("login_name", loginName.getText().toString());
			jsonInfo.put("tel", tel.getText().toString());
			jsonInfo.put("pwd", password.getText().toString());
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
				// Replies without the method name are ignored. A reply with the name but neither
				// code keeps the screen open with no message.
				if (responeData.contains("modifyPassword")) {
					if (responeData.contains("200")) {
						Toast.makeText(ForgetPasswordActivity.this, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
						finish();
					} else if (responeData.contains("300")) {
						Toast.makeText(ForgetPasswordActivity.this, "用户名与手机号不符", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}
}
