/*
 * Shows a paged list of warm prompt entries fetched from the terminal API and opens a detail
 * screen for a tapped entry. getPushData sends each page as a POST whose body obj2JsonLocal builds
 * from the inherited nowPage and countPage. The reply flows through responseListener into
 * updataPushInfo, which parses it with json2Obj, appends the items to allWarmPromptList and
 * advances nowPage. initPage must run before a fresh load because it resets the page, the
 * firstLoad flag and the list; reloadData clears firstLoad so later pages only notify the existing
 * adapter. loadingHandler drops the footer once the last page has arrived.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.WarmPromptAdapter;
import com.draverix.passionlife.bean.WarmPromptBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarmPromptActivity extends ProjBaseActivity {

    private RefreshableView refreshableView;
    private TextView noData;
    private String TAG = WarmPromptActivity.class.getCanonicalName();
    /**
     * Raw strings taken from s_total and s_num of the last reply; check sets them and
     * updataPushInfo turns them into totalPage and nowPage.
     */
    private String subNum, total;
    /**
     * True until a later page is requested; it decides whether updataPushInfo builds and sets a
     * new adapter or only notifies the existing one.
     */
    private boolean firstLoad = true;
    private ProgressBar processBar;
    private WarmPromptAdapter WarmPromptAdapter;
    private ListView pushLV;
    private View loadingView;
    /**
     * WarmPromptBeanArray holds only the latest page and allWarmPromptList every item since the
     * last initPage. The adapter is built over the latter, so appending to it is what
     * notifyDataSetChanged shows.
     */
    private ArrayList<WarmPromptBean> WarmPromptBeanArray, allWarmPromptList;
    private JSONArray jsonArray;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.warm_prompt_view);

        initWidget();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initPage();
        getPushData();
    }

    private void initWidget() {
        setLoadingHandler(loadingHandler);
        loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);

        TextView activityName = (TextView) findViewById(R.id.activity_name);
        activityName.setText(R.string.warm_prompt);

        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noData = (TextView) findViewById(R.id.no_data);
        processBar = (ProgressBar) findViewById(R.id.process_bar);
        processBar.setVisibility(View.GONE);
        pushLV = (ListView) findViewById(R.id.push_lv);
        // The footer is added before any adapter is set and stays until the handler receives
        // message 2.
        pushLV.addFooterView(loadingView);
        pushLV.setOnScrollListener(this);

        pushLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer counts as a list row, so a tap on it is ignored rather than cast to
                // an item.
                if (view == loadingView) {
                    return;
                }
                // Positions line up with allWarmPromptList because the footer comes after all
                // items.
                WarmPromptBean t = (WarmPromptBean) WarmPromptAdapter.getItem(position);
                Intent intent = new Intent(WarmPromptActivity.this, WarmPromptPushActivity.class);
                // The detail screen reads this extra to request the full entry.
                intent.putExtra("id", t.getId());
                startActivity(intent);
            }
        });

        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh takes the same path as onStart: reset to page 1 and fetch again.
                initPage();
                getPushData();
            }
        }, 0);
    }

    // 1: load the next page, 2: all pages loaded, drop the loading footer
    Handler loadingHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Message 1 is not sent in this file; the handler is handed to setLoadingHandler in
            // initWidget.
            if (msg.what == 1) {
                Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：：" + msg.what);
                reloadData();
            } else if (msg.what == 2) {
                pushLV.removeFooterView(loadingView);
            }
        }
    };

    private Response.Listener<String> responseListener(){
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                if(pd != null){
                    changeDialogStatus();
                }
                Log.i(TAG, "返回信息============="+ responeData);
                // Only replies that echo the getWarmPrompt method are handled; anything else is
                // only logged.
                if(responeData.contains("getWarmPrompt")){
                    Log.i(TAG, "温馨提示信息=============");
                    // Called before parsing, so the pull-to-refresh header closes even when
                    // updataPushInfo returns early on a parse error.
                    refreshableView.finishRefreshing();
                    updataPushInfo(responeData);
                }
            }
        };
    }

    private void getPushData() {
        StringRequest jsonRequest = new StringRequest(
                Request.Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(),
                errorListener())
        {
            @Override
            protected Map<String, String> getParams() {
                // Volley asks for the parameters when it builds the body, so the request carries
                // nowPage as it stands at send time.
                return new ApiParams().with("requestValue", obj2JsonLocal());
            }
        };
        executeRequest(jsonRequest);
    }

    private void initPage() {
        nowPage = 1;
        firstLoad = true;
        allWarmPromptList = new ArrayList<WarmPromptBean>();
    }

    private String obj2JsonLocal() {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Home");
            jsonInfo.put("method", "getWarmPrompt");
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
            // Both values are sent as strings: the page to fetch and countPage.
            jsonInfo.put("index", "" + nowPage);
            jsonInfo.put("num", "" + countPage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "请求信息："+info);
        return info;
    }

    private Object json2Obj(String jso) throws JSONException {
        ArrayList<WarmPromptBean> bean = null;
        Log.i(TAG, "要解析的JSON数据::::::::::::");
        try {
            JSONObject jsonObject = new JSONObject(jso);
            check(jsonObject);
            // Both counters must be non-zero for any items to be read. Otherwise null is returned
            // and updataPushInfo shows the empty state.
            if (!this.total.equals("0") && !this.subNum.equals("0")) {
                jsonArray = jsonObject.getJSONArray("infors");
                bean = pushInfoJsonDate(jsonArray);
            }
            return bean;
        } catch (JSONException e1) {
            throw e1;
        }
    }

    private void check(JSONObject jsonObject) {
        try {
            // If either key is missing, the exception is only printed and the fields keep whatever
            // they held before.
            this.total = jsonObject.getString("s_total");
            this.subNum = jsonObject.getString("s_num");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "数据总页数：" + this.total + "  当前页：" + this.subNum);
    }

    /**
     * Every element must carry id, content, hint and title; one missing key throws and discards
     * the whole page.
     */
    private ArrayList<WarmPromptBean> pushInfoJsonDate(JSONArray jsonArray) throws JSONException {
        ArrayList<WarmPromptBean> InfoArray = new ArrayList<WarmPromptBean>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                WarmPromptBean bean = new WarmPromptBean();
                JSONObject tmp = (JSONObject) jsonArray.get(i);
                bean.setId(tmp.getString("id"));
                bean.setContent(tmp.getString("content"));
                bean.setHint(tmp.getString("hint"));
                bean.setTitle(tmp.getString("title"));
                InfoArray.add(bean);
            }
            return InfoArray;
        } catch (JSONException e) {
            throw e;
        }
    }

    private void updataPushInfo(String responeData) {
        isLoading = false;
        Log.i(TAG, "刷新推送信息UI=========================");
        try {
            // Any parse failure, including a missing infors array, shows its message as a toast
            // and leaves the list and page counters unchanged.
            WarmPromptBeanArray = (ArrayList<WarmPromptBean>) json2Obj(responeData);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (WarmPromptBeanArray == null || WarmPromptBeanArray.size() == 0) {
            Log.i(TAG, "温馨提示信息 无数据返回");
            pushLV.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            // Example: s_total "3" and s_num "2" give nowPage 3, which does not exceed 3, so the
            // footer stays. The next reply with s_num "3" gives nowPage 4, and message 2 removes
            // the footer.
            totalPage = Integer.valueOf(total);
            nowPage = Integer.valueOf(subNum);
            nowPage++;
            Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
            if (nowPage > totalPage) {
                Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
                loadingHandler.sendEmptyMessage(2);
            }
            // Appended before the adapter is created or notified, so the first page is already in
            // the list handed to a new adapter.
            allWarmPromptList.addAll(WarmPromptBeanArray);
            if (firstLoad) {
                Log.i(TAG, "设置数据到noticeLV====================");
                WarmPromptAdapter = new WarmPromptAdapter(this, allWarmPromptList);
                // showNoData makes the list visible and hides the empty text, undoing the effect
                // of an earlier empty reply.
                if (!pushLV.isShown()) {
                    Log.i(TAG, "温馨提示信息     homeGV.isShown()");
                    showNoData();
                }
                pushLV.setAdapter(WarmPromptAdapter);
            } else
                WarmPromptAdapter.notifyDataSetChanged();
        }

    }

    private void showNoData() {
        pushLV.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    private void reloadData() {
        // isGetData is reset before the next request. firstLoad false makes updataPushInfo notify
        // the existing adapter instead of replacing it.
        isGetData = false;
        firstLoad=false;
        getPushData();
    }

}
