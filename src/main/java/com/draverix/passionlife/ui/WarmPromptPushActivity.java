/*
 * Shows the details of one warm prompt entry, identified by the id extra in the starting intent.
 * onCreate stores the id, and each onStart, if checkUser passes, posts a getPersionalMsg request
 * built by obj2JsonMethod. responseListener checks the result code, and reJason fills the title,
 * hint and a WebView page from the reply. The @InjectView fields must be bound before onCreate
 * touches activityName.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.volley.RequestManager;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.customcontrol.XListView;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WarmPromptPushActivity extends ProjBaseActivity implements XListView.IXListViewListener {

    private String TAG = WarmPromptPushActivity.class.getCanonicalName();
    private String id;
    @InjectView(R.id.activity_name)
    TextView activityName;
    @InjectView(R.id.push_man_tips)
    TextView pushManTip;
    @InjectView(R.id.push_result_content)
    TextView pushResultContent;
    @InjectView(R.id.result_reason_web)
    WebView resultReasonWeb;

    @OnClick(R.id.return_back)
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warm_prompt_push_activity);
        // Relies on activityName already being bound once setContentView returns.
        activityName.setText("信息详情");
        // Null when the starting intent carries no id extra.
        id = getIntent().getStringExtra("id");
        Log.i(TAG, "获取 ============" + id);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The request is sent again each time the screen becomes visible, and only when checkUser
        // returns true.
        if (checkUser())
            getWarningInfoData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    private void getWarningInfoData() {
        StringRequest request = new StringRequest(
                Request.Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(),
                errorListener()
        ) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue", obj2JsonMethod());
            }
        };
        executeRequest(request);
    }

    private Response.Listener<String> responseListener(){
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.i(TAG, "温馨提示信息响应数据" + responeData);
                try {
                    JSONObject jo = new JSONObject(responeData);
                    // Result "300" only raises a toast, and any other value is treated as success.
                    // A reply without a result key, or with invalid JSON, is just printed.
                    if(jo.getString("result").equals("300")){
                        Toast.makeText(WarmPromptPushActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                    }else{
                        reJason(responeData);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public String obj2JsonMethod() {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Common");
            jsonInfo.put("method", "getPersionalMsg");
            // A null id leaves the key out of the request, since JSONObject.put with a null value
            // removes the name.
            jsonInfo.put("id",id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "温馨提示信息列表请求信息："+info);
        return info;
    }

    public void reJason(String jso){
        try {
            JSONObject jsonObject = new JSONObject(jso);
            // Fields are read in order, so a missing key stops at the first absent one and leaves
            // the later views as they were.
            pushManTip.setText(jsonObject.getString("title"));
            pushResultContent.setText(jsonObject.getString("hint"));
            // content is a server path joined to the API host, and the result is passed through
            // RequestManager.rewriteUrl before loading.
            resultReasonWeb.loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006" + jsonObject.getString("content")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
