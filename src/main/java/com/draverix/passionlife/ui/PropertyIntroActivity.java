/*
 * Shows a property introduction page. onCreate reads an advertisement id and an image name from
 * the launching intent, fills the header and the icon, then posts one call to the terminal API.
 * The request body is built by obj2Json only when Volley asks for the params, so it uses the id
 * read just before. The reply goes through responseListener to processInfo. processInfo gets a
 * relative page path out of the JSON through json2Obj and getInfo, then loads the server prefix
 * plus that path into a WebView.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业简介
 *
 */
public class PropertyIntroActivity extends ProjBaseActivity{
	private String TAG=PropertyIntroActivity.class.getCanonicalName();
	private String advertiseID;
	private String advImg;
	private NetworkImageView propertyIcon;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title removal must come before setContentView, because Android rejects window feature
		// requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.property_intro_page);
		Intent intent=getIntent();
		advertiseID=intent.getStringExtra("advertiseID");
		advImg=intent.getStringExtra("advImg");
		initWidget();
		executeRequest(new StringRequest(Request.Method.POST, 
				"http://203.0.113.10:9006/app/terminalapi/call", 
				responseListener(), errorListener()){
			@Override
			protected Map<String, String> getParams()
					throws AuthFailureError {
				ApiParams params = new ApiParams().with("requestValue", obj2Json());
				return params;
			}
		});
		
		
	}
	/**
	 * 初始化控件
	 */
	private void initWidget(){
		((TextView)findViewById(R.id.activity_name)).setText("物业介绍");
		propertyIcon=(NetworkImageView) findViewById(R.id.property_icon);
		// The icon is only loaded for a non-null, non-empty image name; otherwise the layout's own
		// image stays.
		if (advImg!=null&&!advImg.equals("")) {
			// Placeholder and error images are set before setImageUrl, so the default picture
			// shows while loading and also when the load fails.
			propertyIcon.setDefaultImageResId(R.drawable.default_pic);
			propertyIcon.setErrorImageResId(R.drawable.default_pic);
			propertyIcon.setImageUrl(Tools.getPicUrl(advImg, "150", "150"), RequestManager.mImageLoader);	
		}
		
		((ImageView)findViewById(R.id.return_back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PropertyIntroActivity.this.finish();
			}
		});
	}
	/**
	 * 具体内容
	 * @param responeData
	 */
	private void processInfo(String responeData){
		Log.i(TAG, "物业简介信息============="+responeData);
		WebView webView=(WebView) findViewById(R.id.content_web);
		// If the reply lacks Property_Intro_url, the path is empty and the URL is the server
		// prefix alone. If the reply is not valid JSON, json2Obj returns null and the concatenated
		// text ends in "null".
		webView.loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006"+json2Obj(responeData)));
	}
	/**
	 * 解析服务器数据
	 * @param json
	 */
	private String json2Obj(String json){
		Log.i(TAG, "要解析的JSON数据::::::::::::");
		String info=null;
		try {
			JSONObject jsonObject=new JSONObject(json);
			info=getInfo(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * 获取数据中
	 * @param jsonObject
	 */
	private String getInfo(JSONObject jsonObject){
		// Starts as an empty string, so a missing key yields "" rather than null.
		String info=new String();
		try {
			info=jsonObject.getString("Property_Intro_url");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * 服务器响应
	 */
	private Response.Listener<String> responseListener(){
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				if(pd!=null){
					changeDialogStatus();
				}
				// Only a body containing the method name getPropertyIntro is rendered; any other
				// reply is dropped without feedback.
				if(responeData.contains("getPropertyIntro")){
					processInfo(responeData);
				}
			}
		};
	}
	
	public String obj2Json(){
		JSONObject jsonInfo=new JSONObject();
		String info=null;
		try {
			jsonInfo.put("module", "Home");
			jsonInfo.put("method", "getPropertyIntro");
			// With org.json, putting a null value removes the key, so when the intent had no
			// advertiseID the request carries only module and method.
			jsonInfo.put("advertise_id", advertiseID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		info=jsonInfo.toString();
		Log.i(TAG, "请求信息："+info);
		return info;
	}
}
