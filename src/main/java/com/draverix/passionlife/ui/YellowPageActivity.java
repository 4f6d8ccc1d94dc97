/*
 * Lists yellow page entries a page at a time for a logged-in user, using the same paging scheme as
 * the warm prompt list but with parsing handed to Json2Object. Each onStart sets up the widgets
 * and resets paging through initPage. If ConstantValue.isLogin is set, it then shows a dialog and
 * calls getOfferData; otherwise it opens the login screen. Replies naming getYellowPage reach
 * updataUI, which appends the parsed items to allYellowPageList, advances nowPage and drops the
 * loading footer once the last page is in. reloadData fetches the next page into the existing
 * adapter.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.YellowPageListAdapter;
import com.draverix.passionlife.bean.YellowPageBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

public class YellowPageActivity extends ProjBaseActivity {

    private View loadingView;
    private ListView communityOfferList;
    private TextView noData;
    private String TAG = YellowPageActivity.class.getCanonicalName();
    private boolean firstLoad = true;
    /**
     * Every item loaded since the last initPage. The adapter wraps this list, so appended items
     * show after notifyDataSetChanged.
     */
    private ArrayList<YellowPageBean> allYellowPageList;
    private YellowPageListAdapter yellowPageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.community_offer_view);

        // Stored in the inherited firstSpinnerTypeID; it is null when the intent has no
        // sellerTypeID extra.
        firstSpinnerTypeID = getIntent().getStringExtra("sellerTypeID");
    }

    @Override
    protected void onStart() {
        super.onStart();
        setLoadingHandler(loadingHandler);
        // Runs on every start, so the view lookups and listeners are redone each time the screen
        // becomes visible, before paging is reset.
        initWidget();
        initPage();
        // Without a login no request is sent; the toast is shown and the login screen opens.
        if (!ConstantValue.isLogin) {
            toastDialog("你还没有登录", Toast.LENGTH_SHORT);
            startActivity(new Intent(YellowPageActivity.this, LoginActivity.class));
        } else {
            getDataDialog();
            getOfferData();
        }

    }

    private void initWidget() {
        loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
        noData = (TextView) findViewById(R.id.no_data);
        TextView activityName = (TextView) findViewById(R.id.activity_name);
        activityName.setText("黄页");
        LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
        submitLayout.setVisibility(View.VISIBLE);
        communityOfferList = (ListView) findViewById(R.id.community_offer_list);
        communityOfferList.addFooterView(loadingView);
        communityOfferList.setOnScrollListener(this);
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPage() {
        nowPage = 1;
        firstLoad = true;
        allYellowPageList = new ArrayList<YellowPageBean>();
    }

    private void getOfferData() {
        StringRequest jsonRequest = new StringRequest(
                Request.Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(),
                errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // The same number 56 is passed to Json2Object.json2Obj in updataUI, so the request
                // and the parse use one value.
                return new ApiParams().with("requestValue", obj2Json(56));
            }
        };
        executeRequest(jsonRequest);
    }

    private Response.Listener<String> responseListener(){
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                if (pd != null) {
                    changeDialogStatus();
                }
                // Only replies that echo getYellowPage are parsed. The dialog status is changed
                // first, whatever the content.
                if (responeData.contains("getYellowPage")) {
                    Log.i(TAG, "获取黄页信息=============");
                    updataUI(responeData);

                }
            }
        };
    }

    private void updataUI(String responeData) {
        isLoading = false;
        Log.i(TAG, "刷新黄页信息UI=========================");
        ArrayList<YellowPageBean> yllowPageBeanArray;
        Json2Object j2o = new Json2Object();
        try {
            // A parse failure shows its message as a toast and leaves the list and page counters
            // unchanged.
            yllowPageBeanArray = (ArrayList<YellowPageBean>) j2o.json2Obj(responeData, 56);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (yllowPageBeanArray == null || yllowPageBeanArray.size() == 0) {
            Log.i(TAG, "黄页信息  无数据返回");
            communityOfferList.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            // total and subNum are read from the parser after json2Obj and become totalPage and
            // nowPage. For example, subNum 2 of total 3 gives nowPage 3 and keeps the footer,
            // while 3 of 3 gives 4 and removes it.
            totalPage = Integer.valueOf(j2o.total);
            nowPage = Integer.valueOf(j2o.subNum);
            nowPage++;
            Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
            if (nowPage > totalPage) {
                Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
                loadingHandler.sendEmptyMessage(2);
            }
            allYellowPageList.addAll(yllowPageBeanArray);
            // Only the first page creates and sets an adapter; later pages, loaded through
            // reloadData, just notify it.
            if (firstLoad) {
                yellowPageAdapter = new YellowPageListAdapter(this, allYellowPageList);
                // showNoData makes the list visible again and hides the empty text after an
                // earlier empty reply.
                if (!communityOfferList.isShown()) {
                    Log.i(TAG, "黄页信息     homeGV.isShown()");
                    showNoData();
                }
                communityOfferList.setAdapter(yellowPageAdapter);
            } else
                yellowPageAdapter.notifyDataSetChanged();
        }

    }

    // 1: load the next page, 2: all pages loaded, drop the loading footer
    Handler loadingHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Message 1 is not sent in this file; the handler is passed to setLoadingHandler in
            // onStart.
            if (msg.what == 1) {
                Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：：" + msg.what);
                reloadData();
            } else if (msg.what == 2) {
                communityOfferList.removeFooterView(loadingView);
            }
        }
    };

    private void showNoData() {
        communityOfferList.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    private void reloadData() {
        // isGetData is cleared and firstLoad set false before fetching the page that nowPage
        // already points to.
        isGetData = false;
        firstLoad = false;
        getOfferData();
    }
}
