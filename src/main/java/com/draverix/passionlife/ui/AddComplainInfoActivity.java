/*
 * Lets the user pick a complaint type and enter a complaint, then submits it. The type list is
 * loaded from onCreate through initWidget with a Volley GET built from the base class's
 * obj2Json(18). setDownMenu parses the reply into spinnerData, and a click on the spinner hands
 * that list to showPopupWindow. Submission goes through the shared ServiceProcess instance
 * instead, and its reply arrives in setJson, which re-posts it to MyHandler to read the
 * "responeData" string from the message Bundle. The selection (spinnerValue), the progress dialog
 * pd and the image string are fields kept by ProjBaseActivity.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.logic.JsonDataCallback;
import com.draverix.passionlife.logic.ServiceProcess;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddComplainInfoActivity extends ProjBaseActivity implements JsonDataCallback,View.OnClickListener{

    private EditText complainContent;
    private TextView submit;
    private LinearLayout submitLayout;
    private RelativeLayout spinnerLayout;
    private ServiceProcess processEngine;
    private String TAG = AddComplainInfoActivity.class.getCanonicalName();
    /**
     * Holds one map per complaint type as parsed by Json2Object with flag 18; it stays null until
     * the GET reply parses, and it is the list the spinner popup shows.
     */
    private ArrayList<HashMap<String, String>> spinnerData;// 下拉菜单需要的数据集合
    private MyHandler mHandler; // handler
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
		setContentView(R.layout.add_complain_info);
		
		initProcessEngine();
		// Registers this activity as the receiver of ServiceProcess results, which arrive in
		// setJson.
		processEngine.setJsonCallback(this);
		
		initWidget();
		readPublicWidget();
		// setJson forwards through this handler, so the handler has to exist before any submission
		// reply comes back; submission only starts from a click, after onCreate has finished.
		mHandler = new MyHandler(this);
	}
	
	private void initProcessEngine() {
		processEngine = ServiceProcess.getInstance();
	}
	
	private void initWidget() {
		TextView activityName = (TextView) findViewById(R.id.activity_name);
		activityName.setText(R.string.complain_set);
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(this);
		// 下拉菜单占用部分
		spinnerLayout = (RelativeLayout) findViewById(R.id.spinner_layout);
		spinnerName = (TextView) findViewById(R.id.spinner_name);
		spinnerID = (TextView) findViewById(R.id.spinner_id);
		spinnerLayout.setOnClickListener(this);
		complainContent = (EditText) findViewById(R.id.complain_content);
		submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		submitLayout.setVisibility(View.VISIBLE);
		submit = (TextView) findViewById(R.id.submit);
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);
		
		// 从服务器析构下拉菜单数据
		getDownMenu();
	}
	
	//==============================下拉菜单开始===============================
		private void getDownMenu() {
			// The request string from obj2Json(18) is appended directly to the URL of this GET;
			// the reply goes to setDownMenu and failures go to the base class's errorListener.
			StringRequest downMenuRequest = new StringRequest(Method.GET,
					"http://203.0.113.10:9006/app/terminalapi/call" + obj2Json(18),
					responseListener(), errorListener());
			executeRequest(downMenuRequest);
		}
		
		private Response.Listener<String> responseListener() {
	        return new Response.Listener<String>() {
	            @Override public void onResponse(String responeData) {
	            	setDownMenu(responeData);
	            }
	        };
	    }
		
		private ArrayList<HashMap<String, String>> setDownMenu(String responeData){
			// 解析下拉菜单数据
			Json2Object object = new Json2Object();
			try {
				// Json2Object picks the result type from flag 18, and this code expects a list of
				// string maps because showPopupWindow consumes that shape.
				spinnerData = (ArrayList<HashMap<String, String>>) object.json2Obj(responeData,18);
			} catch (Exception e) {
				// On a parse failure the exception message is shown and spinnerData keeps whatever
				// it held before.
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
				return spinnerData;
			}
			
			Log.i(TAG,"投诉类型下拉数============="+spinnerData.size());
			return spinnerData;
		}
	
	//=============================下拉菜单结束========================
	
	@Override
	public void setJson(Message message) {
		// Copies only what and the Bundle into a new message on mHandler, so the handling below
		// runs on the thread that created the handler (the one running onCreate) rather than on
		// the caller's thread.
		mHandler.sendMessage(mHandler.obtainMessage(message.what,message.getData()));
	}
	
	/**
	 * Static and holding the activity only through a WeakReference, so queued messages do not keep
	 * a finished activity reachable.
	 */
	static class MyHandler extends Handler{
		WeakReference<AddComplainInfoActivity> mActivity;
		MyHandler(AddComplainInfoActivity activity){
			mActivity = new WeakReference<AddComplainInfoActivity>(activity);
		}
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			AddComplainInfoActivity theActivity = mActivity.get();
			// The Bundle placed in obj by setJson; the reply text is stored under the key
			// "responeData".
			Bundle b = (Bundle) msg.obj;
			String responeData = null;
			if (b != null) {
				responeData = b.getString("responeData");
			}
			switch (msg.what) {
				case 19:// 服务返回信息
					if (responeData.length() > 0) {
							Log.i(theActivity.TAG,"投诉应答信息============="+ responeData);
							// Only code 19 is handled. A reply counts as success if its text
							// contains "200" anywhere, which closes the activity; any other reply
							// shows a failure toast and leaves the form open for another try.
							boolean flag = responeData.contains("200");
							if (flag) {
								// isGetData is set and pd is cancelled on both outcomes, ending
								// the wait that started at submit.
								theActivity.isGetData = true;
								theActivity.pd.cancel();
								theActivity.toastDialog("提交投诉成功", 1);
								theActivity.finish();
							} else {
								theActivity.isGetData = true;
								theActivity.pd.cancel();
								theActivity.toastDialog("提交投诉失败", 0);
							}
					}
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spinner_layout:// 显示下拉菜单的布局
			// spinnerData may still be null here if the GET has not returned yet or its reply
			// failed to parse.
			showPopupWindow(spinnerData,v, getResources().getString(R.string.complain_type));
			break;
		case R.id.submit:// 提交投诉
			// Only emptiness of the text is checked here; choosing a type is not required before
			// submitting.
			if (complainContent.getText().length() == 0) {
				toastDialog("请输入投诉内容后再提交", 0);
			} else {
				setDataDialog();
				// The reply comes back asynchronously through setJson and MyHandler.
				processEngine.setComplainInfoHttpRequest(obj2Json());
			}
			break;
		case R.id.return_back:
			finish();
			break;
		}
	}
	
	/**
	 * Builds the setComplain request. A JSONException is only printed, and fields put before it
	 * are still sent. complain_descript has "" appended, so it always goes out as a String.
	 */
	public String obj2Json(){
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("method", "setComplain");// 投诉操作
			jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));// 用户ID
			jsonInfo.put("complain_id", spinnerValue);// 投诉ID
			jsonInfo.put("complain_descript", complainContent.getText()+ "");// 问题描述
			jsonInfo.put("img_info", imgString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "发送投诉信息：" + info);
		return info;
	}
}
