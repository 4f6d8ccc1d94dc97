/*
 * Shows one warning message: its title, its environment text and a list of its causes. onCreate
 * reads the warning id from the launching intent. Every onStart checks the static login flag and,
 * if logged in, POSTs a getWarningMsg request whose body obj2JsonMethod builds. The response
 * listener shows a toast on result "300"; any other result is parsed by reJason into beans for the
 * list adapter and text for the two labels. Parse errors are printed and leave the screen as it
 * was.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.IntelligenceReseaonListAdaptor;
import com.draverix.passionlife.bean.IntelligencePushMessageBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.customcontrol.XListView;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both XListView callbacks are empty, and the list switches pull refresh and load-more off once
 * data arrives.
 */
public class IntelligencePushActivity extends ProjBaseActivity implements XListView.IXListViewListener {
    private String TAG = IntelligencePushActivity.class.getCanonicalName();

    @InjectView(R.id.activity_name)TextView activityName;
    @OnClick(R.id.return_back) public void back(){
        finish();
    }
    @InjectView(R.id.push_man_tips)TextView pushManTip;
    @InjectView(R.id.push_result_content)TextView pushResultContent;
    @InjectView(R.id.push_result_list)XListView xListView;
    private IntelligenceReseaonListAdaptor intelligenceReseaonListAdaptor;
    private ArrayList<IntelligencePushMessageBean> list;
    private JSONArray jsonArray;
    private ArrayList<IntelligencePushMessageBean> arrayList;
    private JSONObject warningObject;
    /**
     * Warning id from the intent extra "wid". If the extra is missing it is null, and
     * JSONObject.put with a null value leaves warn_id out of the request.
     */
    private String wid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intelligence_push_activity);
        activityName.setText("信息详情");
        wid=getIntent().getStringExtra("wid");
        Log.i(TAG,"获取warn_id============"+wid);
    }

    /**
     * Runs right after onCreate, so a fresh launch sends the request once. Every return to this
     * screen fetches the warning again.
     */
    protected void onStart() {
        super.onStart();

        inite();
    }

    /**
     * When not logged in, LoginActivity is started without finishing this one, so coming back here
     * runs onStart again and repeats the check.
     */
    public void inite() {
        if(ConstantValue.isLogin==false){
            toastDialog("你还没有登录",0);
            startActivity(new Intent(this,LoginActivity.class));
        }else{
            getWarningInfoData();
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
    }


    private void getWarningInfoData() {
        StringRequest getWarningData = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {
            // Volley calls getParams while building the POST body, so wid is read at that moment.
            // The whole JSON request travels as the single form field requestValue.
            @Override
            protected Map<String, String> getParams() {
                ApiParams apiParams = new ApiParams();
                apiParams.with("requestValue", obj2JsonMethod(1));
                return apiParams;
            }
        };
        executeRequest(getWarningData);
    }

    private Response.Listener<String> responseListener() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {

                Log.i(TAG,"预警信息响应数据"+responeData);
                try {
                    JSONObject jsonObject = new JSONObject(responeData);
                    // getString throws when "result" is absent; the catch below only prints the
                    // trace, so nothing is shown.
                    String result = jsonObject.getString("result");
                    // "300" is the only failure code checked. {"result":"300"} gives the toast,
                    // while {"result":"200","Warning":{...}} goes on to reJason with the raw text,
                    // which is parsed a second time there.
                    if (result.equals("300")) {
                        Toast.makeText(IntelligencePushActivity.this, "查询数据失败", Toast.LENGTH_SHORT)
                                .show();
                    } else if (result != null) {
                        reJason(responeData);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };


    }

    public String obj2JsonMethod(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        // Only flag 1 adds keys; any other flag yields "{}". With wid "12", flag 1 gives
        // {"module":"Common","method":"getWarningMsg","warn_id":"12"}.
        switch (requestFlag) {
            case 1:
                try {
                    jsonInfo.put("module", "Common");
                    jsonInfo.put("method", "getWarningMsg");
                    jsonInfo.put("warn_id", wid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "预警信息列表请求信息：" + info);
        return info;
    }

    public void reJason(String jso) {
        try {
            JSONObject jsonObject = new JSONObject(jso);
            getComplainSuggestionList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects
     * {"Warning":{"title":...,"envir":...,"WarnCause":[{"id","warnid","cause","causeid"},...]}}
     * with string values. Any missing key throws. Because the labels and adapter are set only
     * after the loop, a bad cause entry leaves the whole screen unchanged.
     */
    private void getComplainSuggestionList(JSONObject jsonObject) throws JSONException {
        arrayList = new ArrayList<IntelligencePushMessageBean>();
        try {
            warningObject=jsonObject.getJSONObject("Warning");
            jsonArray=warningObject.getJSONArray("WarnCause");
            for (int i = 0; i < jsonArray.length(); i++) {
                IntelligencePushMessageBean complainSuggestionListBean = new IntelligencePushMessageBean();
                JSONObject ticket = (JSONObject) jsonArray.get(i);
                complainSuggestionListBean.setId(ticket.getString("id"));
                complainSuggestionListBean.setWarnid(ticket.getString("warnid"));
                complainSuggestionListBean.setCause(ticket.getString("cause"));
                complainSuggestionListBean.setCauseid(ticket.getString("causeid"));


                arrayList.add(complainSuggestionListBean);
            }



            pushManTip.setText(warningObject.getString("title"));
            pushResultContent.setText(warningObject.getString("envir"));

            // A fresh adapter replaces any earlier one, so a repeated fetch shows only the newest
            // causes.
            intelligenceReseaonListAdaptor = new IntelligenceReseaonListAdaptor(this, arrayList);
            xListView.setAdapter(intelligenceReseaonListAdaptor);
            // All data comes in one response, so any running refresh or load indicator is stopped
            // and both pull gestures are turned off.
            xListView.stopRefresh();
            xListView.stopLoadMore();
            xListView.setPullLoadEnable(false);
            xListView.setPullRefreshEnable(false);


        } catch (JSONException e) {

            throw e;
        }
    }


}
