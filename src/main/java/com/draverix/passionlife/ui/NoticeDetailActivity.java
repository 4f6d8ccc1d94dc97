/*
 * Shows one notice. The title and date come from intent extras. The body is loaded into a WebView
 * from the contentWeb extra, appended to the server base and passed through
 * RequestManager.rewriteUrl. The back image closes the screen.
 */
package com.draverix.passionlife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.volley.RequestManager;

public class NoticeDetailActivity extends Activity {

	private String TAG = NoticeDetailActivity.class.getCanonicalName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_detail_view);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
		((TextView) findViewById(R.id.datetime)).setText(intent.getStringExtra("datetime"));

		WebView contentWeb = (WebView) findViewById(R.id.content_web);
		// The extra is appended to the base with no separator, so it must begin with a slash.
		contentWeb.loadUrl(RequestManager.rewriteUrl("http://203.0.113.1:9006" + intent.getStringExtra("contentWeb")));

		((TextView) findViewById(R.id.activity_name)).setText("公告详情");
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
}
