/*
 * Shows one announcement passed in through the launching Intent's "bean" bundle. The title and
 * time fill two text views, and the content path is appended to the server base address and loaded
 * in a WebView; page progress drives a progress bar. Pressing the back arrow posts a read notice
 * for the bulletin_id to the terminal API and closes the screen, and the reply's "result" field is
 * only logged. The inner client class extends WebChromeClient despite its name, so it handles
 * progress, not navigation.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.volley.RequestManager;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告详情Activity
 */
public class AnnouncementDetailsActivity extends ProjBaseActivity{
	TextView activityTitle,title,time;
	ImageView returnBack,delete;
	WebView content;
	ProgressBar pb;
	String bullitId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.announcement_details_activity);
		initView();
	}
	private void initView() {
		activityTitle = (TextView)findViewById(R.id.activity_name);
		title = (TextView)findViewById(R.id.announcement_details_title_tv);
		content = (WebView)findViewById(R.id.announcement_content_webview);
		time = (TextView)findViewById(R.id.announcement_details_time_tv);
		returnBack = (ImageView)findViewById(R.id.return_back);
		pb = (ProgressBar)findViewById(R.id.pb);
		// WebView progress runs 0 to 100, so this max lets the reported values be used directly.
		pb.setMax(100);
		delete = (ImageView)findViewById(R.id.write_edit);
		delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setReadInfo();
			}
		});
		Intent intent = getIntent();
		activityTitle.setText("公告详情");
		// The Intent must carry a "bean" bundle; without it getBundleExtra returns null and this
		// call throws a NullPointerException.
		title.setText(intent.getBundleExtra("bean").getString("title"));
		time.setText(intent.getBundleExtra("bean").getString("time"));
		content.getSettings().setJavaScriptEnabled(true);
		content.getSettings().setSupportZoom(true);
		content.getSettings().setBuiltInZoomControls(true);
		content.setWebChromeClient(new WebViewClient());
		// The "content" extra is a path appended to the base address, and the result passes
		// through RequestManager.rewriteUrl before loading.
		content.loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006"+intent.getBundleExtra("bean").getString("content")));
		// Kept in a field because setReadInfo's request reads it later, when Volley builds the
		// request body.
		bullitId = intent.getBundleExtra("bean").getString("bulletin_id");
		delete.setVisibility(View.GONE);
		returnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The read notice is queued and the screen closes without waiting for the server
				// reply.
				setReadInfo();
				AnnouncementDetailsActivity.this.finish();
			}
		});
	}
	/** 通知服务器公告已读*/
	private void setReadInfo(){
		StringRequest stringRequest = new StringRequest(Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
				errorListener()) {
				@Override
				protected Map<String, String> getParams() {
					// Volley calls getParams when it sends the request, so the JSON is built from
					// bullitId at that time.
					return new ApiParams().with("requestValue", obj2Jsons(bullitId));	
				}
			  };
		executeRequest(stringRequest);	
	}
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String arg0) {
				// str stays null when the body is null or lacks "result" (getString throws
				// JSONException, which is caught), so the log then shows "null".
				String str = null;
				try {
					if (arg0 != null) {
						JSONObject js = new JSONObject(arg0);
						str = js.getString("result");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Log.e("QQ", "公告已读"+str);
			}

		};
	}
	/**
	 * Builds the request JSON with module "Home", method "delMyMessage", the stored userID and the
	 * bulletin id; org.json's put with a null value removes the key, so a null bulletinID leaves
	 * it out.
	 */
	public String obj2Jsons(String bulletinID) {
		JSONObject j2o = new JSONObject();
        try {
			j2o.put("module", "Home");
			j2o.put("method", "delMyMessage");
			j2o.put("userid", PropertiesUtil.getProperties("userID"));
			j2o.put("bulletin_id", bulletinID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
				  String str = j2o.toString();
				  Log.i("QQ", "请求信息："+str);
				  return str;
	}
	private class WebViewClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			pb.setProgress(newProgress);
			// Nothing here makes the bar visible again, so it stays hidden after the first page
			// finishes loading.
			if(newProgress == 100){
				pb.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}
		
	}
}
