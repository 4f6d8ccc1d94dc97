/*
 * Form for submitting a repair request whose type arrives in the Intent as repairsTypeID and
 * repairsTypeName. The dropdown list and the submission are both Volley POSTs to one endpoint,
 * each carrying a JSON string from obj2Json(flag) as the "requestValue" parameter. All replies
 * share one listener, which tells them apart by the method name contained in the body. The
 * dropdown is shown and required only when communityID is "26" or repairsTypeID is "4"; the same
 * test decides what checkInput demands and which id obj2Json(66) sends as repairs_product_id.
 * onClick must fill picArray before the submit request is built.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.draverix.passionlife.bean.RepairsTypeBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRepairsInfoActivity extends ProjBaseActivity implements
		View.OnClickListener {

	private EditText questContent;// 问题描述
	private TextView submit;
	private LinearLayout submitLayout;
	private String TAG = AddRepairsInfoActivity.class.getCanonicalName();
	/**
	 * Image addresses in imgIDList order, rebuilt on each submit click and read by obj2Json(66).
	 */
	private String[] picArray;// 存储图片地址的数组
	private TextView tel;
	private TextView linkman;
	/**
	 * Copied from the form by checkInput and sent by obj2Json(66).
	 */
	private String telStr;
	private String linkmanStr;
	private String communityID;
	private RelativeLayout spinnerLayout;
	private String repairsTypeName;
	/**
	 * Maps with "id" and "name" keys for showPopupWindow, filled by whichever parser matches the
	 * list that was requested.
	 */
	private ArrayList<HashMap<String, String>> spinnerData;// 下拉菜单需要的数据集合

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
		setContentView(R.layout.add_repairs_info);

		Intent intent = getIntent();
		// repairsTypeID is a field of ProjBaseActivity; much of this screen branches on whether it
		// equals "4".
		repairsTypeID = intent.getStringExtra("repairsTypeID");
		repairsTypeName = intent.getStringExtra("repairsTypeName");
		// Read from PropertiesUtil here, while obj2Json(14) sends Tools.getCommuityID() as the
		// community id.
		communityID = PropertiesUtil.getProperties("communityID");
		
		initWidget();
		readPublicWidget();
	}

	private void initWidget() {

		TextView activityName = (TextView) findViewById(R.id.activity_name);
		// For example, a repairsTypeName of X gives the title "X设置".
		activityName.setText(repairsTypeName + "设置");

		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(this);

		// 下拉菜单占用部分
		spinnerLayout = (RelativeLayout) findViewById(R.id.spinner_layout);
		spinnerName = (TextView) findViewById(R.id.spinner_name);
		spinnerID = (TextView) findViewById(R.id.spinner_id);
		spinnerLayout.setOnClickListener(this);

		tel = (TextView) findViewById(R.id.tel);
		linkman = (TextView) findViewById(R.id.link_man);

		// This is the same condition used in checkInput and obj2Json(66); changing it here without
		// changing it there would make a hidden dropdown still required, or leave a shown one
		// ignored.
		if (communityID.equals("26") || repairsTypeID.equals("4")) {
			// 小区id为26或报修类型为4时保留下拉菜单
		} else {
			Log.i(TAG, "隐藏spinnerLayout控件===================================");
			spinnerLayout.setVisibility(View.GONE);
		}

		questContent = (EditText) findViewById(R.id.quest_content);
		submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		submitLayout.setVisibility(View.VISIBLE);
		submit = (TextView) findViewById(R.id.submit);
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);

		// 从服务器析构下拉菜单数据
		getDownMenu();
	}

	// ============================下拉菜单开始===========================
	private void getDownMenu() {
		// Type "4" loads the list with flag 65 (getRepairsType); every other type loads product
		// types with flag 14, even when the dropdown is hidden.
		if (repairsTypeID.equals("4")) {
			StringRequest downMenuRequest = new StringRequest(Method.POST,
					"http://203.0.113.10:9006/app/terminalapi/call",
					responseListener(), errorListener()) {
				@Override
				protected Map<String, String> getParams() {
					// Volley reads getParams when it sends the request, so obj2Json runs at that
					// point and not when the request object is built.
					return new ApiParams().with("requestValue", obj2Json(65));
				}
			};
			executeRequest(downMenuRequest);
		} else {
			StringRequest downMenuRequest = new StringRequest(Method.POST,
					"http://203.0.113.10:9006/app/terminalapi/call",
					responseListener(), errorListener()) {
				@Override
				protected Map<String, String> getParams() {
					return new ApiParams().with("requestValue", obj2Json(14));
				}
			};
			executeRequest(downMenuRequest);
		}
	}

	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				// Dialog status is changed only when a progress dialog has been created.
				if (pd != null) {
					changeDialogStatus();
				}
				// Replies are routed by substring, not by which request was sent.
				// "getRepairsProductType" does not contain "getRepairsType", so the two list
				// replies never match each other's test.
				if (responeData.contains("setRepairsInfo")) {
					Log.i(TAG, "报修应答信息==============");
					// Success means the text contains "200" anywhere. On success the activity
					// closes; on failure the form stays open for a retry.
					boolean flag = responeData.contains("200");
					if (flag) {
						toastDialog("提交报修成功", 1);
						finish();
					} else {
						toastDialog("提交报修失败", 0);
					}
				}
				if (responeData.contains("getRepairsProductType")) {
					setPrivateDownMenu(responeData);
				}
				if (responeData.contains("getRepairsType")) {
					setPublicDownMenu(responeData);
				}
			}
		};
	}

	private ArrayList<HashMap<String, String>> setPrivateDownMenu(String responeData) {
		// 解析下拉菜单数据
		Json2Object j2o = new Json2Object();
		
		try {
			// With flag 14 Json2Object returns the list of maps directly. On a parse error the
			// message is shown and the previous spinnerData is returned.
			spinnerData = (ArrayList<HashMap<String, String>>) j2o.json2Obj(responeData, 14);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return spinnerData;
	}
	
	private ArrayList<HashMap<String, String>> setPublicDownMenu(String responeData) {
		// 解析下拉菜单数据
		Json2Object j2o = new Json2Object();
		ArrayList<RepairsTypeBean> repairsTypeBean = null;
		try {
			repairsTypeBean = (ArrayList<RepairsTypeBean>) j2o.json2Obj(responeData, 65);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		int count = repairsTypeBean.size();
		// Each RepairsTypeBean becomes a map with the same "id"/"name" keys the product list uses,
		// so showPopupWindow handles both lists alike; for example, a bean with id "3" gives
		// {id=3, name=...}.
		spinnerData = new ArrayList<HashMap<String, String>>();
		for(int i=0;i<count;i++){
			RepairsTypeBean tmp = repairsTypeBean.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", tmp.getRepairsTypeID());
			map.put("name", tmp.getRepairsTypeName());
			spinnerData.add(map);
		}
		return spinnerData;
	}
	
	
	// ===================================================================================

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spinner_layout:// 显示下拉菜单的布局
			// The popup title is the repair type name passed in the Intent.
			showPopupWindow(spinnerData, v, repairsTypeName);
			break;
		case R.id.submit:// 提交报修
			// Each entry of imgIDList is used as a key into imgArray, both from the base class,
			// and selection order is kept; for example, imgIDList [7, 2] gives picArray
			// [imgArray.get(7), imgArray.get(2)].
			int imgCount = imgIDList.size();
			picArray = new String[imgCount];// 该数组存储图片地址
			for (int i = 0; i < imgCount; i++) {
				picArray[i] = imgArray.get(imgIDList.get(i));
			}

			// The dialog is shown and the flag-66 request queued only when every check passes; its
			// reply is handled by the same responseListener.
			if (checkInput()) {
				setDataDialog();
				StringRequest downMenuRequest = new StringRequest(Method.POST,
						"http://203.0.113.10:9006/app/terminalapi/call",
						responseListener(), errorListener()) {
					@Override
					protected Map<String, String> getParams() {
						return new ApiParams().with("requestValue", obj2Json(66));
					}
				};
				executeRequest(downMenuRequest);
			}
			break;
		case R.id.return_back:
			finish();
			break;
		}
	}
	
	/**
	 * Returns true only when all checks pass. The first failing check shows one message and stops,
	 * in this order: product choice (dropdown case only), empty phone, Tools.isMobileNO, contact
	 * name, description. Appending "" turns the field texts into Strings before the checks.
	 */
	private boolean checkInput() {
		boolean ischeck = false;
		telStr = tel.getText() + "";
		linkmanStr = linkman.getText() + "";
		if (communityID.equals("26") || repairsTypeID.equals("4")) {
			// 小区id为26或报修类型为4时需要选择下拉菜单
			if (spinnerValue == null) {
				Toast.makeText(this, "请选择产品类型", Toast.LENGTH_SHORT).show();
			}else if(telStr == null || telStr.equals("")){
				Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
			} else if (!Tools.isMobileNO(telStr)) {
				Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
			} else if ((linkmanStr == null) || linkmanStr.equals("")) {
				Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
			}else if (questContent.getText().length() == 0) {
				toastDialog("请输入问题描述后再提交", 0);
			} else {
				ischeck = true;
			}
		} else {
			if(telStr == null || telStr.equals("")){
				Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
			} else if (!Tools.isMobileNO(telStr)) {
				Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
			} else if ((linkmanStr == null) || linkmanStr.equals("")) {
				Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
			}else if (questContent.getText().length() == 0) {
				toastDialog("请输入问题描述后再提交", 0);
			} else {
				ischeck = true;
			}
		}

		return ischeck;
	}
	
	@Override
	public String obj2Json(int requestFlag) {
		JSONObject jsonInfo = new JSONObject();
		
		switch (requestFlag) {
		case 14:
			try {
				jsonInfo.put("method", "getRepairsProductType");// 获取产品类型
				// Appending "" makes a null ID go out as the text "null" instead of dropping the
				// key.
				jsonInfo.put("private_repairs_type_id", repairsTypeID + "");// 报修类型ID
				jsonInfo.put("community_id", Tools.getCommuityID());// 小区ID
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 65:
			try {
				jsonInfo.put("method", "getRepairsType");
				jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));// 用户ID
				// A fixed type id "2", sent as a string.
				jsonInfo.put("repairs_type_id", "2");// 报修类型ID
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 66:
			try {
				jsonInfo.put("method", "setRepairsInfo");// 提交问题描述
				// When the dropdown is shown the chosen product id is sent; otherwise the repair
				// type id is sent in the product field.
				if (communityID.equals("26") || repairsTypeID.equals("4")) {
					jsonInfo.put("repairs_product_id", spinnerValue);// 用户选择的产品类型
				} else {
					jsonInfo.put("repairs_product_id", repairsTypeID);// 报修类型ID
				}
				jsonInfo.put("userid",
						PropertiesUtil.getProperties("userID"));// 用户ID
				jsonInfo.put("repairs_descript", questContent.getText()
						.toString());// 问题描述
				// Sent as the number 1 for every type except "4", which sends 2.
				if (!repairsTypeID.equals("4")) {
					jsonInfo.put("repairs_type_id", 1);
				} else {
					jsonInfo.put("repairs_type_id", 2);
				}
				jsonInfo.put("linkman", linkmanStr);
				jsonInfo.put("phone", telStr);

				// ============图片========
				int picCount = picArray.length;
				Log.i(TAG, "上传图片数量============" + picCount);
				JSONArray array = new JSONArray();
				// With no pictures, one entry with an empty img_url is still sent, so img_info is
				// never an empty array; two pictures a and b give [{"img_url":a},{"img_url":b}].
				if (picCount == 0) {
					Log.i(TAG, "没有图片=============================");
					JSONObject tmp = new JSONObject();
					tmp.put("img_url", "");
					array.put(tmp);
				} else {
					for (int picIndex = 0; picIndex < picCount; picIndex++) {
						JSONObject tmp = new JSONObject();
						tmp.put("img_url", picArray[picIndex]);
						array.put(tmp);
					}
				}
				jsonInfo.put("img_info", array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "发送报修信息==========：" + info);
		return info;
	}
}
