/*
 * Runs a registration-completion form in which the user picks a property company, community,
 * building, floor and room from chained drop-down lists, types a name and ID card number, and
 * submits. A tap on a selector row reaches onClick, which stores that row's dropdown icon in
 * tempView, checks the earlier choices with checkInput, and posts a JSON body built by obj2Json.
 * The shared responseListener picks a parser by the method name found in the reply, and the parser
 * fills a PopupWindow list. Choosing an item writes its name and id into TextViews and fields that
 * later requests read, so the lists must be chosen in order. A successful submission stores the
 * user through ServiceProcess and opens FinishRegisterActivity.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.PopAdapter;
import com.draverix.passionlife.bean.UserInfoBean;
import com.draverix.passionlife.logic.ServiceProcess;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteRegisterActivity extends ProjBaseActivity implements
View.OnClickListener {
	private String TAG = CompleteRegisterActivity.class.getCanonicalName();
	private RelativeLayout spinnerFour, spinnerThree, spinnerTwo, spinnerOne,
			spinnerZero;
	private ImageView SpinnerFourDropdownBC, SpinnerThreeDropdownBC,
			SpinnerTwoDropdownBC, SpinnerOneDropdownBC, SpinnerZeroDropdownBC;
	private PopupWindow popupWindow;
	private ListView popListView;
	private TextView companyName, companyIDTV, propertyName, propertyID, buildName,
			buildID, floorName, floorID, roomName, roomID, spinnerTitle;
	private Button registerBT;
	/**
	 * Dropdown icon of the selector tapped last. The popup title, the item handler and the popup
	 * anchor all branch on its id, so onClick sets it before any request or popup.
	 */
	private View tempView;
	private String userID, propertyNameStr,
			buildNameStr, roomNameStr, roomIDStr, trueNameStr,
			identityCardStr, companyNameStr;
	/**
	 * Floor count of the chosen building, taken from the "floor_lev" value. It stays zero until a
	 * building is picked, which is how checkInput blocks the floor list, room list and submission,
	 * and it sets the size of the floor list.
	 */
	private int floorLev;
	private EditText trueName, identityCard;
	private ServiceProcess processEngine;
	private PopAdapter popAdapter;
	private CheckBox consentProtocol;
	// 给popupWindow 的ListView添加点击事件
	AdapterView.OnItemClickListener popmenuItemClickListener =
			new AdapterView.OnItemClickListener() {
				// Copies the tapped row's "name" and "id" into the TextView pair of the selector
				// that tempView names. Company and community ids also go into fields that later
				// request bodies read. For a building, Integer.valueOf throws
				// NumberFormatException when "floor_lev" is missing or not numeric, and the popup
				// then stays open.
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					@SuppressWarnings("unchecked")
					HashMap<String, String> map = (HashMap<String, String>) popAdapter.getItem(position);

					if (tempView.getId() == R.id.spinner_zero_dropdown_bc) {
						companyName.setText(map.get("name"));
						companyIDTV.setText(map.get("id"));
						companyID = map.get("id");
					} else if (tempView.getId() == R.id.spinner_one_dropdown_bc) {
						propertyName.setText(map.get("name"));
						propertyID.setText(map.get("id"));
						commuityID = map.get("id");
					} else if (tempView.getId() == R.id.spinner_two_dropdown_bc) {
						buildName.setText(map.get("name"));
						buildID.setText(map.get("id"));
						floorLev = Integer.valueOf(map.get("floor_lev"));
					} else if (tempView.getId() == R.id.spinner_three_dropdown_bc) {
						// Only the shown name gets the floor suffix. Row 3 shows "3楼" while
						// floorID keeps "3", and floorID is what requests send.
						floorName.setText(map.get("name") + "楼");
						floorID.setText(map.get("id"));
					} else if (tempView.getId() == R.id.spinner_four_dropdown_bc) {
						roomName.setText(map.get("name"));
						roomID.setText(map.get("id"));
					}
					popupWindow.dismiss();
				}
			};
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before setContentView, or the window feature request
		// throws.
		setContentView(R.layout.complete_register_info);
		// Stored user id, sent as user_id in the submission body.
		userID = PropertiesUtil.getProperties("userID");
		initProcessEngine();
		initWidget();
	}

	private void initProcessEngine() {
		processEngine = ServiceProcess.getInstance();
	}

	/**
	 * Binds the views. The five selector rows, the building name text and the register button all
	 * report to this activity's onClick.
	 */
	@SuppressWarnings("deprecation")
	private void initWidget() {
		((TextView) findViewById(R.id.activity_name)).setText(R.string.full_info);
		
		spinnerZero = (RelativeLayout) findViewById(R.id.spinner_zero);
		spinnerZero.setOnClickListener(this);

		spinnerOne = (RelativeLayout) findViewById(R.id.spinner_one);
		spinnerOne.setOnClickListener(this);

		spinnerTwo = (RelativeLayout) findViewById(R.id.spinner_two);
		spinnerTwo.setOnClickListener(this);

		spinnerThree = (RelativeLayout) findViewById(R.id.spinner_three);
		spinnerThree.setOnClickListener(this);

		spinnerFour = (RelativeLayout) findViewById(R.id.spinner_four);
		spinnerFour.setOnClickListener(this);

		companyName = (TextView) findViewById(R.id.company_name);
		companyIDTV = (TextView) findViewById(R.id.company_id);
		propertyName = (TextView) findViewById(R.id.property_name);
		propertyID = (TextView) findViewById(R.id.property_id);
		buildName = (TextView) findViewById(R.id.build_name);
		// A tap on the building name is handled the same way as the building selector row.
		buildName.setOnClickListener(this);
		buildID = (TextView) findViewById(R.id.build_id);
		floorName = (TextView) findViewById(R.id.floor_name);
		floorID = (TextView) findViewById(R.id.floor_id);
		roomName = (TextView) findViewById(R.id.room_name);
		roomID = (TextView) findViewById(R.id.room_id);

		// No listeners are set on these icons here. They act as the tempView markers and as the
		// anchors that popups drop below.
		SpinnerZeroDropdownBC = (ImageView) findViewById(R.id.spinner_zero_dropdown_bc);
		SpinnerOneDropdownBC = (ImageView) findViewById(R.id.spinner_one_dropdown_bc);
		SpinnerTwoDropdownBC = (ImageView) findViewById(R.id.spinner_two_dropdown_bc);
		SpinnerThreeDropdownBC = (ImageView) findViewById(R.id.spinner_three_dropdown_bc);
		SpinnerFourDropdownBC = (ImageView) findViewById(R.id.spinner_four_dropdown_bc);

		trueName = (EditText) findViewById(R.id.input_true_name);
		identityCard = (EditText) findViewById(R.id.input_identity_card);

		registerBT = (Button) findViewById(R.id.register_bt);
		registerBT.setOnClickListener(this);

		//返回按钮
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		consentProtocol = (CheckBox) findViewById(R.id.consent_protocol);
		// One tap both toggles the box and opens the agreement page. Submission only reads
		// isChecked.
		consentProtocol.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CompleteRegisterActivity.this, ConsentProtocolActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Parses the company list with Json2Object flag 67 into a list of maps. On any exception it
	 * shows the message and returns, so no popup appears.
	 */
	@SuppressWarnings("unchecked")
	private void updataCompanySpinner(String responeData) {
		ArrayList<HashMap<String, String>> spinnerData;
		Json2Object object = new Json2Object();
		try {
			spinnerData = (ArrayList<HashMap<String, String>>) object.json2Obj(
					responeData, 67);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示PopupWindow
		showPopupWindow(spinnerData, tempView);
	}

	/**
	 * Same as the company parser but with flag 26, for the community reply.
	 */
	@SuppressWarnings("unchecked")
	private void updataCommuitySpinner(String responeData) {
		Log.i(TAG, "更新小区下拉==============================");
		ArrayList<HashMap<String, String>> spinnerData;
		Json2Object object = new Json2Object();
		
		try {
			spinnerData = (ArrayList<HashMap<String, String>>) object.json2Obj(
					responeData, 26);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示PopupWindow
		showPopupWindow(spinnerData, tempView);
	}

	/**
	 * Parses the building reply with flag 27. The rows must carry "floor_lev", which the item
	 * handler reads.
	 */
	@SuppressWarnings("unchecked")
	private void updataBuildSpinner(String responeData) {
		ArrayList<HashMap<String, String>> spinnerData;
		Json2Object object = new Json2Object();
		try {
			spinnerData = (ArrayList<HashMap<String, String>>) object.json2Obj(
					responeData, 27);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示PopupWindow
		showPopupWindow(spinnerData, tempView);
	}

	/**
	 * Parses the room reply with flag 28 and shows it under the room selector.
	 */
	@SuppressWarnings("unchecked")
	private void updataRoomSpinner(String responeData) {
		ArrayList<HashMap<String, String>> spinnerData;
		Json2Object object = new Json2Object();
		try {
			spinnerData = (ArrayList<HashMap<String, String>>) object.json2Obj(
					responeData, 28);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示PopupWindow
		showPopupWindow(spinnerData, tempView);
	}

	/**
	 * Builds the floor list locally with no request. When floorLev is 3, the rows are id/name "1",
	 * "2", "3". When it is 0 the list is empty, but checkInput(3) stops that case first.
	 */
	private void updataFloorSpinner() {
		ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();
		
		// 依次添加各层楼信息
		for (int i = 1; i <= floorLev; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			
			map.put("id", i + "");
			map.put("name", i + "");
			
			spinnerData.add(map);
		}
		// 显示PopupWindow
		showPopupWindow(spinnerData, tempView);
	}

	// 显示PopupWindow
	@SuppressWarnings("deprecation")
	public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue,
			View v) {
		// Inflates a fresh popup layout on each call and replaces popAdapter, which the item
		// handler reads, so a tapped position always maps to the list on screen. The title comes
		// from tempView, while the position comes from v.
		View view = LayoutInflater.from(this).inflate(R.layout.popmenu,
				null);
		
		spinnerTitle = (TextView) view.findViewById(R.id.spinner_title);
		
		
		if (tempView.getId() == R.id.spinner_zero_dropdown_bc) {
			spinnerTitle.setText(R.string.select_company);
		} else if (tempView.getId() == R.id.spinner_one_dropdown_bc) {
			spinnerTitle.setText(R.string.select_community);
		} else if (tempView.getId() == R.id.spinner_two_dropdown_bc) {
			spinnerTitle.setText(R.string.select_build);
		} else if (tempView.getId() == R.id.spinner_three_dropdown_bc) {
			spinnerTitle.setText(R.string.select_floor);
		} else if (tempView.getId() == R.id.spinner_four_dropdown_bc) {
			spinnerTitle.setText(R.string.select_room);
		}
		
		popAdapter = new PopAdapter(this, spinnerValue);
		popListView = (ListView) view.findViewById(R.id.listView);
		popListView.setOnItemClickListener(popmenuItemClickListener);
		popListView.setAdapter(popAdapter);
		popListView.setFocusableInTouchMode(true);
		popListView.setFocusable(true);
		// 宽高均设置为WRAP_CONTENT
		popupWindow = new PopupWindow(view,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 下面的两个设置是考虑到触屏和返回键
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		// Anchors the popup just below the tapped selector's dropdown icon.
		popupWindow.showAsDropDown(v);
	}


	/**
	 * Selector cases set tempView first, then validate. Level 1 requires a company; levels 2 and 3
	 * require a community; level 3 also requires a building (floorLev above zero); level 4 is the
	 * full submission check.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.spinner_one:
			tempView = SpinnerOneDropdownBC;
			if (checkInput(1)) {
				getDataDialog();
				// The dialog is opened before the request, and the response listener calls
				// changeDialogStatus when pd is set.
				executeRequest(new StringRequest(Method.POST,
						"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {

					@Override
					protected Map<String, String> getParams() {
						return new ApiParams().with("requestValue",
								obj2Json(26));
					}

				});
			}
			break;
		case R.id.spinner_two:
		case R.id.build_name:
			tempView = SpinnerTwoDropdownBC;
			if (checkInput(2)) {
				getDataDialog();
				executeRequest(new StringRequest(Method.POST,
						"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {

					@Override
					protected Map<String, String> getParams() {
						return new ApiParams().with("requestValue",
								obj2Json(27));
					}

				});
			}
			break;
		case R.id.spinner_three:
			tempView = SpinnerThreeDropdownBC;
			if (checkInput(3)) {
				// Floors need no server call, so the popup opens at once.
				updataFloorSpinner();
			}
			break;
		case R.id.spinner_four:
			tempView = SpinnerFourDropdownBC;
			// The room request reuses level 3, which needs a community and a building. It sends
			// the floor id that checkInput copies from floorID.
			if (checkInput(3)) {
				getDataDialog();
				executeRequest(new StringRequest(Method.POST,
						"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {

					@Override
					protected Map<String, String> getParams() {
						return new ApiParams().with("requestValue",
								obj2Json(28));
					}

				});
			}
			break;
		// The company list has no prerequisite, so this case skips checkInput.
		case R.id.spinner_zero:
			tempView = SpinnerZeroDropdownBC;
			getDataDialog();
			executeRequest(new StringRequest(Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
					responseListener(), errorListener()) {

				@Override
				protected Map<String, String> getParams() {
					return new ApiParams().with("requestValue",
							obj2Json(67));
				}

			});

			break;
		case R.id.register_bt:
			// Level 4 checks every choice and input field before the submission request is sent.
			if (checkInput(4)) {
				Log.i(TAG,"提交数据==================");
				// 提交数据
				setDataDialog();
				executeRequest(new StringRequest(Method.POST,
						"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
					@Override
					protected Map<String, String> getParams() {
						return new ApiParams().with("requestValue",
								obj2Json(22));
					}

				});
			}

			break;
		default:
			break;
		}

	}


	/**
	 * Picks handlers by substring. Each check is a separate if, so a reply that contains several
	 * method names runs several handlers, in the order company, community, registration, building,
	 * room.
	 */
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				if (pd != null) {
					changeDialogStatus();
				}
				Log.i(TAG, "信息=============" + responeData);
				// 更新公司信息
				if (responeData.contains("getCompanyInfo")) {
					Log.i(TAG, "获取物业公司信息=============");
					updataCompanySpinner(responeData);
				}
				// 更新小区信息
				if (responeData.contains("getCommuityInfo")) {
					Log.i(TAG, "获取小区信息=============");
					updataCommuitySpinner(responeData);
				}
				// 返回注册信息
				if (responeData.contains("setPersonDetailInfo")) {
					updataResultInfo(responeData);
				}
				// 更新楼房信息
				if (responeData.contains("getBuildInfo")) {
					updataBuildSpinner(responeData);
				}
				// 更新房间信息
				if (responeData.contains("getRoomInfo")) {
					updataRoomSpinner(responeData);
				}
			}
		};
	}

	/**
	 * 将需要提交的参数封装
	 */
	@Override
	public String obj2Json(int requestFlag) {
		JSONObject jsonInfo = new JSONObject();
		switch (requestFlag) {
		case 26:
			try {
				jsonInfo.put("module", "Common");
				jsonInfo.put("method", "getCommuityInfo");
				jsonInfo.put("company_id", companyID);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		case 27:
			try {
				jsonInfo.put("module", "Common");
				jsonInfo.put("method", "getBuildInfo");
				jsonInfo.put("community_id", commuityID);
			} catch (JSONException e2) {
				e2.printStackTrace();
			}
			break;
		case 28:
			try {
				jsonInfo.put("module", "Common");
				jsonInfo.put("method", "getRoomInfo");
				jsonInfo.put("community_id", commuityID);
				jsonInfo.put("build_id", buildIDStr);
				jsonInfo.put("lev", floorIDStr);
			} catch (JSONException e3) {
				e3.printStackTrace();
			}
			break;
		case 67:
			try {
				jsonInfo.put("module", "Common");
				jsonInfo.put("method", "getCompanyInfo");
			} catch (JSONException e4) {
				e4.printStackTrace();
			}
			break;
		case 22:
			try {
				// Also fills userInfoBean from the copied fields. updataResultInfo later completes
				// this bean from the reply, so this must run before the submission is answered.
				userInfoBean = new UserInfoBean();
				userInfoBean.setPrtyId(commuityID);
				userInfoBean.setPrtyName(propertyNameStr);
				userInfoBean.setTrueName(trueNameStr);
				userInfoBean.setIdentityCard(identityCardStr);
				userInfoBean.setBuildID(buildIDStr);
				userInfoBean.setBuildName(buildNameStr);
				userInfoBean.setFloorID(floorIDStr);
				userInfoBean.setRoomID(roomIDStr);
				userInfoBean.setRoomName(roomNameStr);
				userInfoBean.setFloorLev(floorLev + "");

				jsonInfo.put("module", "Home");
				jsonInfo.put("method", "setPersonDetailInfo");
				jsonInfo.put("user_id", userID);
				jsonInfo.put("owner_name", trueNameStr);
				jsonInfo.put("identity_card", identityCardStr);
				jsonInfo.put("company_id", companyID);
				jsonInfo.put("prty_id", commuityID);
				jsonInfo.put("room_id", roomIDStr);
			} catch (JSONException e4) {
				e4.printStackTrace();
			}
			break;
		default:
			break;
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "请求信息：" + info);
		return info;
	}

	/**
	 * Bean created for each submission in obj2Json(22) and stored through processEngine after a
	 * successful reply.
	 */
	private UserInfoBean userInfoBean;

	/**
	 * Returns false after showing a toast at the first failed rule. Once the company and community
	 * checks pass, it copies every TextView and EditText text into the string fields used by
	 * obj2Json. That copy happens even if the later floorLev or level 4 checks fail.
	 */
	private boolean checkInput(int flag) {
		if (flag == 1) {
			if (companyID == null || companyID.equals("")) {
				Toast.makeText(this, "请先选择物业公司", Toast.LENGTH_SHORT).show();
				return false;
			}
		} else if (flag == 2 || flag == 3 || flag == 4) {
			if (commuityID == null || commuityID.equals("")) {
				Toast.makeText(this, "请先选择小区", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		companyNameStr = companyName.getText().toString();
		propertyNameStr = propertyName.getText().toString();
		buildIDStr = buildID.getText().toString();
		buildNameStr = buildName.getText().toString();
		floorIDStr = floorID.getText().toString();
		roomNameStr = roomName.getText().toString();
		roomIDStr = roomID.getText().toString();
		trueNameStr = trueName.getText().toString();
		identityCardStr = identityCard.getText().toString();

		if (flag == 3 || flag == 4) {
			if (floorLev == 0) {
				Toast.makeText(this, "请先选择楼栋", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		if (flag == 4) {
			// A floor label that still shows the select_floor text means no floor has been picked.
			TextView compareTV = new TextView(this);// 用来与 floorName 比较的 TextView
			compareTV.setText(R.string.select_floor);
			
			if (floorName.getText().equals(compareTV.getText())) {
				Toast.makeText(this, "请选择楼层", Toast.LENGTH_SHORT).show();
				return false;
			}

			// The room label is compared with the select_room text the same way. A match means no
			// room has been picked.
			EditText compareET = new EditText(this);// 用来与 roomNameStr比较的 EditText
			compareET.setText(R.string.select_room);
			
			if (roomNameStr.equals(compareET.getText().toString())) {
				Toast.makeText(this, "请选择房间", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (trueNameStr.equals("")) {
				Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (identityCardStr.equals("")) {
				Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
				return false;
			}
			// Format check on the ID number, done only after it is known to be non-empty.
			if (Tools.isCard(identityCardStr) == false) {
				Toast.makeText(this, "身份证后6位不合法", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (consentProtocol.isChecked() == false) {
				Toast.makeText(this, "必须同意协议才能注册", Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		return true;
	}

	/**
	 * Tests substrings in a fixed order: "200", then "300" or "302", then "301" or "303", then
	 * "400". The first match wins, and a reply matching none of them shows nothing.
	 */
	private void updataResultInfo(String responeData) {
		Log.i(TAG, "返回注册信息=============" + responeData);
		if (responeData.contains("200")) {
			// 注册成功
			UserInfoBean resultBean;
			Json2Object object = new Json2Object();
			try {
				resultBean = (UserInfoBean) object.json2Obj(responeData,
						22);
			} catch (Exception e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
			ConstantValue.isMater = true;
			// Merges the user id, address and house id from the reply with the stored login name,
			// password and phone into the bean built for this submission, then passes it to
			// processEngine.
			userInfoBean.setUserID(resultBean.getUserID());
			userInfoBean.setAddress(resultBean.getAddress());
			userInfoBean.setHouseID(resultBean.getHouseID());
			userInfoBean.setLoginName(PropertiesUtil
					.getProperties("loginName"));
			userInfoBean.setPassword(PropertiesUtil
					.getProperties("password"));
			userInfoBean.setTel(PropertiesUtil.getProperties("phone"));

			processEngine.setUserFlag(userInfoBean, false);

			Intent intent = new Intent(this, FinishRegisterActivity.class);
			startActivity(intent);
			// Closes this form so that going back from the finish page does not return to it.
			finish();
		} else if (responeData.contains("300")
				|| responeData.contains("302")) {
			Toast.makeText(this, "房间信息错误", Toast.LENGTH_LONG).show();
		} else if (responeData.contains("301")
				|| responeData.contains("303")) {
			Toast.makeText(this, "无此用户", Toast.LENGTH_LONG).show();
		} else if (responeData.contains("400")) {
			Toast.makeText(this, "您绑定房间号与业主不符，请核对！", Toast.LENGTH_LONG).show();
		}
	}
}
