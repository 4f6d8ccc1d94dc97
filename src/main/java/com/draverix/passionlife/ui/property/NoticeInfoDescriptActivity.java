/*
 * Shows one announcement from values in the launching intent: title, publish status, send and
 * creation times, publisher, and a web page of content in a WebView. All values are read once in
 * initWidget, and the page is the only thing loaded over the network.
 */
package com.draverix.passionlife.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.volley.RequestManager;
import com.draverix.passionlife.ui.base.ProjBaseActivity;

/**
 * 公告详情activity
 */
public class NoticeInfoDescriptActivity extends ProjBaseActivity {
    private String TAG = NoticeInfoDescriptActivity.class.getCanonicalName();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //设置无标题
        setContentView(R.layout.notice_detail_view);
        initWidget();
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        ((TextView) findViewById(R.id.activity_name)).setText(R.string.details_announce);
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                NoticeInfoDescriptActivity.this.finish();
            }
        });
        Intent i = getIntent();
        ((TextView) findViewById(R.id.title)).setText("公告标题:"+i.getStringExtra("title"));
        // Only the exact status "sent" is shown as published; any other value shows unpublished.
        if(i.getStringExtra("status").equals("sent")){
            ((TextView) findViewById(R.id.status)).setText("发送状态:已发布");  //发送状态 sent:已发布
        }else{
            ((TextView) findViewById(R.id.status)).setText("发送状态:未发布");
        }
        ((TextView) findViewById(R.id.send_time)).setText("发送时间:"+i.getStringExtra("sendtime"));
        ((TextView) findViewById(R.id.create_time)).setText("创建时间:"+i.getStringExtra("createTime"));
        ((TextView) findViewById(R.id.publisher)).setText("发送者:"+i.getStringExtra("publisher"));
        // Only a path starting with "/" is loaded, after prefixing the server address and passing
        // the URL through RequestManager.rewriteUrl; a null or absolute value leaves the WebView
        // empty.
        String contentWeb = i.getStringExtra("contentWeb");
        if (contentWeb != null && contentWeb.startsWith("/")) {
            ((WebView) findViewById(R.id.content_web)).loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006"+contentWeb));
        }
    }

}
