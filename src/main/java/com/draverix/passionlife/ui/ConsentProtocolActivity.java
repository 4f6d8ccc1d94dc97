/*
 * Shows the registration agreement as a titled page: the back icon closes the activity, and the
 * agreement content is loaded into a WebView from a remote page.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;

/**
 * 注册用户的协议内容
 */
public class ConsentProtocolActivity extends ProjBaseActivity {
	
	private String TAG = ConsentProtocolActivity.class.getCanonicalName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.consent_protocol_page);
		((TextView) findViewById(R.id.activity_name)).setText("协议详情");
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The page loads right after the layout and back button are set up, each time this
		// activity is created.
		protocolInfo();
	}
	
	/**
	 * 加载协议内容
	 */
	private void protocolInfo(){
		WebView contentWeb = (WebView) findViewById(R.id.content_web);
		contentWeb.loadUrl("http://www.service-portal.example/application/serviceAgreement");
	}
}
