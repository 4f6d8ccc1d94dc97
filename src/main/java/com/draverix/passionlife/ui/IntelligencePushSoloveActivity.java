/*
 * Lists the solutions for one warning cause and offers buttons to leave, open the supermarket
 * screen or start a repair request. inite runs once the base checkUser passes: it makes an empty
 * list and adapter, then POSTs a getWarnSolutions request carrying the intent extras "wid" and
 * "causeid". The response listener shows a toast on result "300"; otherwise reJason parses the
 * "solucations" array into beans and puts a new adapter on the XListView. On a fresh launch inite
 * runs from onCreate and again from onStart, so two requests go out; later returns send one.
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
import com.draverix.passionlife.adapter.IntelligenceSolutionsListAdaptor;
import com.draverix.passionlife.bean.IntelligencePushMessageBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.customcontrol.XListView;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntelligencePushSoloveActivity extends ProjBaseActivity implements XListView.IXListViewListener{
    private String TAG = IntelligencePushSoloveActivity.class.getCanonicalName();
    @InjectView(R.id.activity_name)TextView activityName;
    @OnClick(R.id.return_back)
    public void back(){
        finish();
    }
    @OnClick(R.id.shcs_intlligennce)
    public void shcs(){
        // Opens the supermarket screen with no user check, unlike bx.
        startActivity(new Intent(this, LifeSuperMarketActivity.class));
    }
    @OnClick(R.id.bx_intelligence)
    public void bx(){
        if (checkIsMaster()) { // 用户权限不通过做拦截，只有业主才能发起维修请求
            Intent intent = new Intent(this, PropertyServiceMainActivity.class);
            startActivity(intent);
        }
    }
    @InjectView(R.id.intel_solutions_id)XListView xListView;
    IntelligenceSolutionsListAdaptor intelligenceReseaonListAdaptor;
    /**
     * Replaced by a new list on each parsed response and passed to the adapter.
     */
    ArrayList<IntelligencePushMessageBean> arrayList;
    private ArrayList<IntelligencePushMessageBean> list;
    private JSONArray jsonArray;

    protected void onStart() {
        super.onStart();

        inite();
    }

    public void inite() {
        if (checkUser()) {
            getdata();
            getOrderInfoData();
        }
    }

    /**
     * Resets list and the adapter field to an empty pair. The adapter on screen is the one built
     * when a response is parsed, which replaces this field.
     */
    public void getdata(){
        list=new ArrayList<IntelligencePushMessageBean>();
        Log.i("进入getdata--init--list","");
        intelligenceReseaonListAdaptor=new IntelligenceSolutionsListAdaptor(this,list);

    }

    private void getOrderInfoData() {

            StringRequest getTicketList = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                    responseListener(), errorListener()) {
                // Runs when Volley builds the body, so the extras are read from the intent at that
                // time.
                @Override
                protected Map<String, String> getParams() {
                    ApiParams apiParams = new ApiParams();
                    apiParams.with("requestValue", obj2JsonMethod(1));
                    return apiParams;
                }
            };
            executeRequest(getTicketList);

    }

    private Response.Listener<String> responseListener() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {

                Log.i(TAG,"预警信息响应数据"+responeData);
                try {
                    JSONObject jsonObject = new JSONObject(responeData);
                    // A missing "result" throws and the trace is only printed. "300" shows the
                    // failure toast, and every other value passes the raw text to reJason.
                    String result = jsonObject.getString("result");
                    if (result.equals("300")) {
                        Toast.makeText(IntelligencePushSoloveActivity.this, "查询数据失败", Toast.LENGTH_SHORT)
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
        // Only flag 1 fills the object; other flags give "{}". A missing extra makes
        // getStringExtra return null and put drops that key. So with wid "7" and no "causeid", the
        // body is {"module":"Common","method":"getWarnSolutions","warn_id":"7"}.
        switch (requestFlag) {
            case 1:
                try {
                    jsonInfo.put("module", "Common");
                    jsonInfo.put("method", "getWarnSolutions");
                    jsonInfo.put("warn_id",getIntent().getStringExtra("wid"));
                    jsonInfo.put("cause_id",getIntent().getStringExtra("causeid"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "解决方案列表请求信息：" + info);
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
     * Expects {"solucations":[{"id","warnid","causeid","cause","solution","url"},...]}. Each key
     * is read with getString, so one missing key throws before the adapter is replaced and the old
     * list stays visible. The returned list is the same one given to the adapter.
     */
    private Object getComplainSuggestionList(JSONObject jsonObject) throws JSONException {
        arrayList = new ArrayList<IntelligencePushMessageBean>();
        try {
            jsonArray=jsonObject.getJSONArray("solucations");
            for (int i = 0; i < jsonArray.length(); i++) {
                IntelligencePushMessageBean complainSuggestionListBean = new IntelligencePushMessageBean();
                JSONObject ticket = (JSONObject) jsonArray.get(i);
                complainSuggestionListBean.setId(ticket.getString("id"));
                complainSuggestionListBean.setWarnid(ticket.getString("warnid"));
                complainSuggestionListBean.setCauseid(ticket.getString("causeid"));
                complainSuggestionListBean.setCause(ticket.getString("cause"));
                complainSuggestionListBean.setSolution(ticket.getString("solution"));
                complainSuggestionListBean.setUrl(ticket.getString("url"));

                arrayList.add(complainSuggestionListBean);
            }

            intelligenceReseaonListAdaptor = new IntelligenceSolutionsListAdaptor(this, arrayList);

            xListView.setAdapter(intelligenceReseaonListAdaptor);
            // The single response holds every solution, so any refresh or load indicator is
            // stopped and both pull gestures are switched off.
            xListView.stopRefresh();
            xListView.stopLoadMore();
            xListView.setPullLoadEnable(false);
            xListView.setPullRefreshEnable(false);
            return arrayList;
        } catch (JSONException e) {

            throw e;
        }
    }

    /**
     * The title is set only here, while the data load starts both here and in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligence_push_solove);
        activityName.setText("解决方案");
        inite();
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        }
}
