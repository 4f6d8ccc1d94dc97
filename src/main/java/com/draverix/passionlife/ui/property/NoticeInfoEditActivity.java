/*
 * Lets a user create or edit a notice. The screen collects a title, send time, audience and
 * description, and posts them as a JSON "requestValue" form field to a terminal API. When a
 * "noticeID" extra is given, onCreate first posts a fetch request, and the shared response
 * listener fills the form from the reply. The time dialog reports back through onDialogDone and
 * the audience picker through onActivityResult; both store strings in fields that checkInput and
 * obj2JsonLocal read later. Submit must pass checkInput before the save request is built, because
 * that check also copies the typed text into the fields that are sent.
 */
package com.draverix.passionlife.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.volley.RequestManager;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.DialogCallback;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeInfoEditActivity extends ProjBaseActivity implements
		View.OnClickListener,DialogCallback{
	private String TAG = NoticeInfoEditActivity.class.getCanonicalName();
	private String noticeID;
	private TextView sendtime, sendObject;
	private EditText noticeTitle, noticeDescript;
	private RadioGroup bigRG, smallRG;
	private LinearLayout noticeSmallLayout;
	private RadioButton insideNotice, homeNotice, propertyNotice, communityNotice;
	private WebView contentWeb;
	/**
	 * Sent as "isAllCommunity": "0" goes with the inside button and "1" with the home button.
	 * noticeSmall is sent as "type" and is set to "", "1" or "2".
	 */
	private String noticeBig = "0";
	private String noticeSmall = "";

	/**
	 * REQUEST_CODE ties the audience picker's result to onActivityResult. The two flags select
	 * which payload obj2JsonLocal builds.
	 */
	private final int REQUEST_CODE = 100;
	private final int SAVE_NOTICE_INFO = 2;
	private final int GET_NOTICE_INFO = 1;

	/**
	 * Both radio groups share this listener, so it branches on the checked button's id rather than
	 * on the group. Choosing home keeps any earlier sub-type and falls back to "1" only when none
	 * is set.
	 */
	RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == insideNotice.getId()) {
				noticeBig = "0";
				noticeSmall = "";
				propertyNotice.setChecked(true);
				noticeSmallLayout.setVisibility(View.GONE);
			} else if (checkedId == homeNotice.getId()) {
				noticeBig = "1";
				if (noticeSmall.equals("")) {
					noticeSmall = "1";
				}
				noticeSmallLayout.setVisibility(View.VISIBLE);
			} else if (checkedId == propertyNotice.getId()) {
				noticeSmall = "1";
			} else if (checkedId == communityNotice.getId()) {
				noticeSmall = "2";
			}
		}
	};
	/**
	 * These are filled by the fetch reply, the time dialog, the audience picker and checkInput,
	 * and are read when the save payload is built.
	 */
	private String sendtimeStr;
	private String sendObjectStr;
	private String noticeTitleStr;
	private String noticeDescriptStr;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_info_edit);
		initWidget();
		noticeID = getIntent().getStringExtra("noticeID");
		// A missing ID means a new notice. With an ID, the saved content is shown in the web view
		// and the notice's data is requested.
		if (noticeID != null) {
			contentWeb.setVisibility(View.VISIBLE);
			executeRequest(new StringRequest(Request.Method.POST,
					"http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
					errorListener()) {
				@Override
				protected Map<String, String> getParams() {
					return new ApiParams().with("requestValue",
							obj2JsonLocal(GET_NOTICE_INFO));
				}
			});
		}
	}

	private void initWidget() {

		TextView activityName = (TextView) findViewById(R.id.activity_name);
		activityName.setText(R.string.announcement_set);
		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		submitLayout.setVisibility(View.VISIBLE);
		TextView submit = (TextView) findViewById(R.id.submit);
		submit.setVisibility(View.VISIBLE);
		submit.setOnClickListener(this);
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(this);

		sendtime = (TextView) findViewById(R.id.send_time);
		sendtime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Appending "" turns the CharSequence into a String. The placeholder text is
				// replaced with "" so the dialog opens with no preset time.
				String tmp = sendtime.getText() + "";
				Toast.makeText(NoticeInfoEditActivity.this, tmp, Toast.LENGTH_SHORT)
						.show();
				if (tmp.equals(getResources().getString(R.string.select_time)))
					tmp = "";
				ModifyOrderTime dateTimePicKDialog=new ModifyOrderTime(NoticeInfoEditActivity.this,
						tmp);
				dateTimePicKDialog.setDialogCallback(NoticeInfoEditActivity.this);
				dateTimePicKDialog.dateTimePicKDialog();
			}

		});
		sendObject = (TextView) findViewById(R.id.send_object);
		sendObject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker gets the current categories and ID. Its selection comes back through
				// onActivityResult under REQUEST_CODE.
				Intent intent = new Intent(NoticeInfoEditActivity.this, ObjectTreeActivity.class);
				intent.putExtra("noticeBig", noticeBig);
				intent.putExtra("noticeSmall", noticeSmall);
				intent.putExtra("noticeID", noticeID);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});

		bigRG = (RadioGroup) findViewById(R.id.notice_big);
		bigRG.setOnCheckedChangeListener(rglistener);

		noticeSmallLayout = (LinearLayout) findViewById(R.id.notice_small_layout);

		smallRG = (RadioGroup) findViewById(R.id.notice_small);
		smallRG.setOnCheckedChangeListener(rglistener);

		insideNotice = (RadioButton) findViewById(R.id.inside_notice);
		homeNotice = (RadioButton) findViewById(R.id.home_notice);
		propertyNotice = (RadioButton) findViewById(R.id.property_notice);
		communityNotice = (RadioButton) findViewById(R.id.community_notice);

		noticeTitle = (EditText) findViewById(R.id.notice_title);
		noticeDescript = (EditText) findViewById(R.id.notice_descript);
		contentWeb = (WebView) findViewById(R.id.content_web);
		// When the finger lifts, the read-only web view is swapped for the editable description.
		// Returning false lets the web view still handle the touch itself.
		contentWeb.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					noticeDescript.setVisibility(View.VISIBLE);
					contentWeb.setVisibility(View.GONE);
				}
				return false;
			}
		});
	}

	/**
	 * A missing key makes getString throw, and the caller shows the message as a toast. The
	 * setChecked calls fire rglistener, so noticeBig and noticeSmall change just as they would
	 * after a user tap.
	 */
	private void fillInitData(String responeData) throws JSONException {

		Log.i(TAG, "要解析的JSON数据::::::::::::");
		try {
			JSONObject jsonObject = new JSONObject(responeData);
			noticeTitle.setText(jsonObject.getString("title"));

			sendtimeStr = jsonObject.getString("sendtime");
			sendtime.setText(sendtimeStr);

			if (jsonObject.getString("isAllCommunity").equals("0")) {
				insideNotice.setChecked(true);
			} else {
				homeNotice.setChecked(true);
			}

			// A type other than "1" or "2" leaves the sub-type buttons as they were.
			if (jsonObject.getString("type").equals("1")) {
				propertyNotice.setChecked(true);
			} else if (jsonObject.getString("type").equals("2")) {
				communityNotice.setChecked(true);
			}

			WebView contentWeb = (WebView) findViewById(R.id.content_web);
			// The content file path from the reply is appended to the server base and passed
			// through rewriteUrl before loading. The plain description box is then hidden.
			contentWeb.loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006" + jsonObject.getString("contentFile")));
			noticeDescript.setVisibility(View.GONE);
		} catch (JSONException e) {
			throw e;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the picker counts. A cancel leaves sendObjectStr unchanged, so
		// checkInput still blocks submit if no audience was ever chosen.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			sendObjectStr = bundle
					.getString("resultStr");
			sendObject.setText("对象已选中");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.submit:
			// checkInput also sets noticeTitleStr and noticeDescriptStr, which the save payload
			// reads.
			if (checkInput()) {
				executeRequest(new StringRequest(Request.Method.POST,
						"http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
						errorListener()) {
					@Override
					protected Map<String, String> getParams() {
						return new ApiParams().with("requestValue",
								obj2JsonLocal(SAVE_NOTICE_INFO));
					}
				});
			}
			break;
		case R.id.return_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Flag 2 builds the save payload and flag 1 the fetch payload; any other flag gives "{}". A
	 * JSONException is only printed, and whatever keys were already put are still returned. For
	 * example, a new notice has a null noticeID, so "id" is sent as "".
	 */
	private String obj2JsonLocal(int flag) {
		JSONObject jsonInfo = new JSONObject();

		try {
			switch (flag) {
			case 2:
				//保存
				jsonInfo.put("module", "Property");
				jsonInfo.put("method", "saveBulletins");
				jsonInfo.put("id", (noticeID == null) ? "" : noticeID);
				jsonInfo.put("title", noticeTitleStr);
				jsonInfo.put("userid",
						PropertiesUtil.getProperties("userID"));
				jsonInfo.put("sendtime", sendtimeStr);
				jsonInfo.put("isAllCommunity", noticeBig);
				jsonInfo.put("type", noticeSmall);
				jsonInfo.put("sendArea", sendObjectStr);
				jsonInfo.put("content", noticeDescriptStr + "");
				break;
			case 1:
				jsonInfo.put("module", "Property");
				// The response listener recognises the fetch reply by this method name appearing
				// in it.
				jsonInfo.put("method", "updateBulletins");
				jsonInfo.put("id", noticeID);
				jsonInfo.put("userid",
						PropertiesUtil.getProperties("userID"));
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "请求信息：" + info);
		return info;
	}

	private boolean checkInput() {
		noticeTitleStr = noticeTitle.getText().toString();
		noticeDescriptStr = noticeDescript.getText().toString();
		if (noticeTitleStr == null || noticeTitleStr.equals("")) {
			Toast.makeText(this, "请输入公告标题", Toast.LENGTH_SHORT).show();
		} else if (sendtimeStr == null || sendtimeStr.equals("")) {
			Toast.makeText(this, "请选择发布时间", Toast.LENGTH_SHORT).show();
		} else if (sendObjectStr == null || sendObjectStr.equals("")) {
			Toast.makeText(this, "请选择发布对象", Toast.LENGTH_SHORT).show();
		} else if (noticeID == null && (noticeDescriptStr == null || noticeDescriptStr.equals(""))) {
			Toast.makeText(this, "请输入公告详情", Toast.LENGTH_SHORT).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Replies are routed by substring: a save reply containing "300" shows a failure toast, and
	 * otherwise "200" closes the screen. Because "300" is checked first, a reply holding both
	 * counts as a failure, and a reply with neither does nothing. The progress dialog is updated
	 * first whenever one exists.
	 */
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				if (NoticeInfoEditActivity.this.pd != null) {
					NoticeInfoEditActivity.this.changeDialogStatus();
				}
				if (responeData.contains("saveBulletins")) {
					Log.i(TAG, "返回信息=============" + responeData);
					if (responeData.contains("300")) {
						Toast.makeText(NoticeInfoEditActivity.this,
								"提交公告数据失败", Toast.LENGTH_SHORT).show();
					} else if (responeData.contains("200")) {
						finish();
					}
				} else if (responeData.contains("updateBulletins")) {
					Log.i(TAG, "返回要更新的公告信息=============" + responeData);
					try {
						fillInitData(responeData);
					} catch (JSONException e) {
						Toast.makeText(NoticeInfoEditActivity.this,
								e.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}

	@Override
	public void onDialogDone(String text,String value) {
		sendtime.setText(text);
		sendtimeStr = value;
	}
}
