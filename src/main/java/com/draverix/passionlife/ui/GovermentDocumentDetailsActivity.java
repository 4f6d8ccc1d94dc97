/*
 * Shows one policy document. onCreate requests the details for the "id" extra, and the reply is
 * parsed into a bean whose name, send time and publisher fill three text views. The content field
 * is a server path; it is prefixed with the server root, passed through RequestManager.rewriteUrl
 * and loaded into a WebView. The progress dialog opened before the request is closed when any
 * reply arrives.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政府文件详情：文件名、发布时间、发布单位和正文页面
 * 参数：id（文件ID）
 */
public class GovermentDocumentDetailsActivity extends ProjBaseActivity {

    private String TAG = GovermentDocumentDetailsActivity.class.getCanonicalName();
    private String documentID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goverment_document_details);
        documentID = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.activity_name)).setText(R.string.government_document_title);
        findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the progress dialog that the response listener closes.
        getDataDialog();
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // obj2JsonLocal runs when Volley builds the body, reading documentID, which
                // onCreate has already set.
                return new ApiParams().with("requestValue", obj2JsonLocal());
            }
        });
    }

    // 获取文件详情，服务器同时记下该用户已读
    private String obj2JsonLocal() {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Home");
            jsonInfo.put("method", "getPolicyfileDetail");
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
            jsonInfo.put("id", documentID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "政策文件详情请求信息：" + info);
        return info;
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                if (pd != null) {
                    changeDialogStatus();
                }
                // The dialog is closed even for replies that don't name getPolicyfileDetail, which
                // are otherwise ignored.
                if (responeData.contains("getPolicyfileDetail")) {
                    Log.i(TAG, "政策文件详情=============" + responeData);
                    try {
                        // A malformed reply shows the exception message as a toast and leaves the
                        // views untouched.
                        updataUI(json2Obj(responeData));
                    } catch (JSONException e) {
                        Toast.makeText(GovermentDocumentDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    private GovernmentDocumenyDetailsBean json2Obj(String jso) throws JSONException {
        // getString throws when a key is absent, so all six fields are required. For example, a
        // reply missing "publisher" updates nothing.
        JSONObject jsonObject = new JSONObject(jso);
        GovernmentDocumenyDetailsBean bean = new GovernmentDocumenyDetailsBean();
        bean.setMethod(jsonObject.getString("method"));
        bean.setDocumentId(jsonObject.getString("id"));
        bean.setDocumentName(jsonObject.getString("name"));
        bean.setDocumentSendTime(jsonObject.getString("sendtime"));
        bean.setDocumentPublisher(jsonObject.getString("publisher"));
        bean.setDocumentContent(jsonObject.getString("content"));
        return bean;
    }

    private void updataUI(GovernmentDocumenyDetailsBean bean) {
        ((TextView) findViewById(R.id.document_name)).setText(bean.getDocumentName());
        ((TextView) findViewById(R.id.document_send_time)).setText("发布时间：" + bean.getDocumentSendTime());
        ((TextView) findViewById(R.id.document_publisher)).setText("发布单位：" + bean.getDocumentPublisher());
        // An empty path means there is no body, and the WebView is not loaded. A path such as
        // "/doc/1.html" is appended to the server root before rewriting.
        if (!bean.getDocumentContent().equals("")) {
            ((WebView) findViewById(R.id.document_content)).loadUrl(
                    RequestManager.rewriteUrl("http://203.0.113.10:9006" + bean.getDocumentContent()));
        }
    }
}
