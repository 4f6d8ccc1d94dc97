/*
 * Signs a user in with a login name and password and sends them to the screen for their role. The
 * login name field is prefilled from the stored "loginName" unless that value is "false". Replies
 * containing "login" go to parseUserInfo, which checks the body for "200" or "300". A roleId of
 * "member" stores a PropertyInfoBean and opens the property screen; any other role stores a
 * UserInfoBean and either returns RESULT_OK to the caller or opens MainTabActivity. The
 * save-password checkbox is passed to ServiceProcess along with the saved credentials.
 */
package com.draverix.passionlife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.UserInfoBean;
import com.draverix.passionlife.bean.property.PropertyInfoBean;
import com.draverix.passionlife.logic.ServiceProcess;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.property.PropertymanegementActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录页面
 */
public class LoginActivity extends ProjBaseActivity implements View.OnClickListener {

	private EditText loginName, password;
	private CheckBox savePasswordCB;
	private TextView forgetPassword;
	private String TAG = LoginActivity.class.getCanonicalName();
	private ServiceProcess processEngine;
	/**
	 * The "homeLogin" extra; the value "y" means the caller expects a result instead of a new main
	 * screen.
	 */
	private String homeLogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_page);
		homeLogin = getIntent().getStringExtra("homeLogin");
		initProcessEngine();
		Log.i(TAG, "==========================LoginActivity=======================");
		initWidget();

	}

	private void initProcessEngine() {
		processEngine = ServiceProcess.getInstance();
	}

	private void initWidget() {
		((TextView) findViewById(R.id.activity_name)).setText(R.string.login);

		Button userRegister = (Button) findViewById(R.id.regesitor_bt);
		userRegister.setOnClickListener(this);

		loginName = (EditText) findViewById(R.id.login_name);
		
		String loginNameStr = PropertiesUtil.getProperties("loginName");
		// A stored value of "false" is treated the same as no saved name.
		if(loginNameStr != null && !loginNameStr.equals("false")){
			loginName.setText(loginNameStr);
		}
		password = (EditText) findViewById(R.id.password);

		Button loginBT = (Button) findViewById(R.id.login_bt);
		loginBT.setOnClickListener(this);

		savePasswordCB = (CheckBox) findViewById(R.id.save_password);

		forgetPassword = (TextView) findViewById(R.id.forget_password);
		forgetPassword.setOnClickListener(this);
		// Underlines the forget-password label by wrapping the string resource in HTML u tags.
		forgetPassword.setText(Html.fromHtml("<u>"+ getResources().getString(R.string.forgets_password) + "</u>"));
		
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes login when the registration screen started for REGISTER_FIRST returns RESULT_OK.
        if (requestCode == ConstantValue.REGISTER_FIRST&& resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		// Opens registration and closes the login screen.
		case R.id.regesitor_bt:
			Intent intent = new Intent(this, RegisterFirstActivity.class);
			startActivity(intent);
			finish();
			break;

		case R.id.login_bt:
			// Only exactly empty fields are rejected, so a field of spaces is sent as is.
			if (loginName.getText().toString().equals("")|| password.getText().toString().equals("")) {
				Toast.makeText(this, "输入不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// Shows the progress dialog, which the response listener dismisses through
				// changeDialogStatus.
				setDataDialog();
				executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",responseListener(), errorListener()) {
					@Override
					protected Map<String, String> getParams() {
						return new ApiParams().with("requestValue", obj2Json());
					};
				});
			}
			break;

		case R.id.forget_password:
			startActivity(new Intent(this, ForgetPasswordActivity.class));
			break;
		default:
			break;
		}
	}

	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				Log.i(TAG, "登录返回的数据============================" + responeData);
				if (pd != null) {
					changeDialogStatus();
				}

				if (responeData.contains("login")) {
					parseUserInfo(responeData);
				}
			}
		};
	}

	/**
	 * Builds the login request body from module "Home", method "login", and the current text of
	 * the name and password fields.
	 */
	public String obj2Json() {

		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Home");
			jsonInfo.put("method", "login");
			jsonInfo.put("login_name", loginName.getText().toString());
			jsonInfo.put("pwd", password.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String info = jsonInfo.toString();
		// 不记录密码
		Log.i(TAG, "请求信息：" + jsonInfo.optString("method"));
		return info;

	}
	
	// 处理服务器返回的用户信息
	private void parseUserInfo(String responeData) {
		Log.i(TAG, "服务器返回的基本信息===============" + responeData);
		// Matches "200" or "300" anywhere in the raw body, and "200" is checked first. A body
		// containing neither gives no feedback.
		if (responeData.contains("200")) {
			try {
				JSONObject jsonT = new JSONObject(responeData);
				String type = jsonT.getString("roleId");
				// A roleId of "member" takes the property-staff path; every other value, including
				// an empty one, takes the resident path.
				if (type.equals("member")) {
					Log.i(TAG, "登录物业===================================");
					processPropertyInfo(responeData);
				} else {
					processCustomersInfo(responeData);
				}
			} catch (JSONException e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
				e.printStackTrace();
			}

			// 发送广播,开启推送服务
			Log.d(TAG,"发送广播信息，通知信息推送服务启动================");
			// The broadcast is sent for any "200" body, even if parsing in the role branch above
			// failed.
			Intent i1 = new Intent("com.draverix.passionlife.jpush");
			sendBroadcast(i1);
		} else if (responeData.contains("300")) {
			Log.i(TAG, "账号和密码错误===============");
			Toast.makeText(this, "账号和密码错误", Toast.LENGTH_SHORT).show();
		}
	}

	// 处理用户信息
	private void processCustomersInfo(String responeData) {
		// getString throws on any missing key, so a reply without one of these fields shows a
		// toast and stores nothing.
		JSONObject jsonObject = null;
		
		UserInfoBean userInfoBean;
		try {
			jsonObject = new JSONObject(responeData);
			userInfoBean = new UserInfoBean();
			userInfoBean.setUserID(jsonObject.getString("userid"));
			userInfoBean.setPrtyId(jsonObject.getString("prty_id"));
			userInfoBean.setPrtyName(jsonObject.getString("prty_name"));
			userInfoBean.setAddress(jsonObject.getString("addr"));
			userInfoBean.setTrueName(jsonObject.getString("nickname"));
			userInfoBean.setTel(jsonObject.getString("phone"));
			userInfoBean.setBuildID(jsonObject.getString("build_id"));
			userInfoBean.setBuildName(jsonObject.getString("build_name"));
			userInfoBean.setManagerTel(jsonObject.getString("managerTel"));
			String houseID = jsonObject.getString("house_id");
			// A non-empty house_id sets the global ConstantValue.isMater flag to true; this method
			// never sets it back to false.
			if(houseID != null && !houseID.equals("") ){
				ConstantValue.isMater = true;
			}
			userInfoBean.setHouseID(jsonObject.getString("house_id"));
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(),	Toast.LENGTH_SHORT).show();
			return;
		}
		
		userInfoBean.setLoginName(loginName.getText().toString());
		userInfoBean.setPassword(password.getText().toString());
		// Saves the user together with the entered credentials; the checkbox state tells
		// ServiceProcess whether the password is to be kept.
		processEngine.setUserFlag(userInfoBean, savePasswordCB.isChecked());

		// When opened with homeLogin "y", it returns RESULT_OK to the caller; otherwise it starts
		// MainTabActivity. Both paths close this screen.
		if(homeLogin != null && homeLogin.equals("y")){
			Log.i(TAG, "是从首页进来的 ==================");
			// 返回到首页
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
		}else{
			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
			finish();
		}
		finish();
	}
	
	// 处理物业用户信息
	private void processPropertyInfo(String responeData) {
		JSONObject jsonObject = null;
		PropertyInfoBean propertyInfoBean;
		try {
			jsonObject = new JSONObject(responeData);
			propertyInfoBean = new PropertyInfoBean();
			propertyInfoBean.setUserID(jsonObject.getString("userid"));
			propertyInfoBean.setTrueName(jsonObject.getString("realName"));
			propertyInfoBean.setTel(jsonObject.getString("mobile"));
			propertyInfoBean.setRoleId(jsonObject.getString("roleId"));
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		propertyInfoBean.setLoginName(loginName.getText().toString());
		propertyInfoBean.setPassword(password.getText().toString());
		processEngine.setPropertyFlag(propertyInfoBean, savePasswordCB.isChecked());
		Intent intent = new Intent(this, PropertymanegementActivity.class);
		startActivity(intent);
		finish();
	}
}
