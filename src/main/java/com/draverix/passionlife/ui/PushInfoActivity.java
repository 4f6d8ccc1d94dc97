/*
 * Lists push messages for the stored house id page by page, and opens a detail screen with the
 * tapped message's wid. Each onStart and each pull-down resets to page 1 with a fresh list and
 * requests it. Responses are parsed into beans and appended to allPushInfoList, then either bound
 * with a new adapter on the first load or only notified on later loads. The next page number lives
 * in the inherited nowPage, which is advanced from the server's s_num. loadingHandler either
 * requests the next page or removes the footer once nowPage passes s_total.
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
import com.draverix.passionlife.adapter.PushInfoAdapter;
import com.draverix.passionlife.bean.PushInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送
 */
public class PushInfoActivity extends ProjBaseActivity {

    private String TAG = PushInfoActivity.class.getCanonicalName();
    private ListView pushLV;//推送消息列表
    private View loadingView;
    private TextView noData;
    private ProgressBar processBar;
    private PushInfoAdapter pushInfoAdapter;
    /**
     * True until a later page is requested; it decides whether a response builds a new adapter or
     * only notifies the existing one.
     */
    private boolean firstLoad = true;

    private ArrayList<PushInfoBean> pushInfoBeanArray;
    private ArrayList<PushInfoBean> allPushInfoList; //所有公共信息集合
    private JSONArray jsonArray;

    private String total;//总页数
    private String subNum;//当前页
    private RefreshableView refreshableView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.push_info_view);
        initWidget();
    }

    @Override
    protected void onStart() {
        super.onStart();
    	// Runs on every return to the screen, so coming back from a detail view reloads from page
    	// 1 instead of keeping the pages already shown.
    	initPage();
    	getPushData();
    }
    
    
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				if(pd != null){
            		changeDialogStatus();
            	}
				Log.i(TAG, "返回信息=============" + responeData);
				// Only responses whose text contains the method name getMsgLog are treated as push
				// data; others are only logged and leave the pull-down header as it is.
				if(responeData.contains("getMsgLog")){
					Log.i(TAG, "公告信息=============");
					refreshableView.finishRefreshing();
                    try {
                       
                    	// A result of "300" means the query failed and the existing list stays
                    	// untouched; any other result goes to parsing, and malformed JSON is only
                    	// printed.
                    	if (new JSONObject(responeData).getString("result").equals("300")){
                            Toast.makeText(PushInfoActivity.this, "查询数据失败", Toast.LENGTH_SHORT).show();
                        } else {
                        	updataPushInfo(responeData);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
			}
		};
	};

    @SuppressLint("HandlerLeak")
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 loads the next page through reloadData; what 2 is sent by updataPushInfo once
            // the last page has arrived.
            if (msg.what == 1) {
                Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：："
                        + msg.what);
                reloadData();// 加载更多数据
            } else if (msg.what == 2) { // 移除View
                pushLV.removeFooterView(loadingView);
            }
        }
    };

    /**
     * 解析获取到的数据 更新推送信息到相应UI
     * @param responeData
     */
    private void updataPushInfo(String responeData) {
        // The inherited isLoading flag is cleared before parsing, so a failed parse does not block
        // further loads on scroll.
        isLoading = false;
        Log.i(TAG, "刷新推送信息UI=========================");
        try {
            pushInfoBeanArray = (ArrayList<PushInfoBean>) json2Obj(responeData);
        } catch (Exception e) {
            // On a parse failure the exception message is shown and the list keeps its previous
            // items.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // A null result comes back when s_total or s_num is "0", and an empty one when msgLogs has
        // no entries; both hide the list and show the no-data text.
        if (pushInfoBeanArray == null || pushInfoBeanArray.size() == 0) {
            Log.i(TAG, "公告信息 无数据返回");
            pushLV.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            totalPage = Integer.valueOf(total);
            nowPage = Integer.valueOf(subNum);
            // nowPage becomes the page to request next: with s_total "3" and s_num "3" it becomes
            // 4, which exceeds 3, so the footer is removed.
            nowPage++;
            Log.i(TAG, "移动下次要查询的开始页：：：：："+ nowPage);
            if(nowPage > totalPage) {
                Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
                loadingHandler.sendEmptyMessage(2);
            }
            allPushInfoList.addAll(pushInfoBeanArray);
            // The adapter is built over allPushInfoList itself, and later pages grow that same
            // list through addAll, so notifying the adapter is enough to show them.
            if (firstLoad) {
                Log.i(TAG, "设置数据到noticeLV====================");
                pushInfoAdapter = new PushInfoAdapter(PushInfoActivity.this,
                        allPushInfoList);
                // 第一次加载完成后显示列表、隐藏无数据提示
                if (!pushLV.isShown()) {
                    Log.i(TAG, "公告信息     homeGV.isShown()");
                    showNoData();
                }
                pushLV.setAdapter(pushInfoAdapter);
            } else {
                pushInfoAdapter.notifyDataSetChanged();
            }
        }
    }
    
    private void initWidget() {
        // The handler is registered with the base class before the list and its scroll listener
        // are set up.
        setLoadingHandler(loadingHandler);// 设置正在加载
        loadingView = LayoutInflater.from(this).inflate(
                R.layout.list_page_load, null);

        TextView txtTitleCTV = (TextView) findViewById(R.id.activity_name);
        txtTitleCTV.setText(R.string.my_info);
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        noData = (TextView) findViewById(R.id.no_data);
        processBar = (ProgressBar) findViewById(R.id.process_bar);
        processBar.setVisibility(View.GONE);
        pushLV = (ListView) findViewById(R.id.push_lv);
        // The footer is added before any adapter is set, because ListView on older Android
        // releases rejects footers added after setAdapter.
        pushLV.addFooterView(loadingView);
        pushLV.setOnScrollListener(this);//底层ProjBaseActivity类实现
        pushLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The footer sits at position getCount(), so taps on it, or any tap before an
                // adapter exists, are ignored.
                if (pushInfoAdapter == null || arg2 >= pushInfoAdapter.getCount()) {
                    return;
                }
                PushInfoBean t = (PushInfoBean) pushInfoAdapter.getItem(arg2);
                Intent intent = new Intent(PushInfoActivity.this, IntelligencePushActivity.class);
                Log.i(TAG, "wid==========================================" + t.getWid());
                intent.putExtra("wid", t.getWid());//传递一个Id到详细消息界面
                startActivity(intent);
            }
        });

        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {  //下拉刷新，列表第一页更新数据

            @Override
            public void onRefresh() {
                // Resets to page 1 and a fresh list, so the response rebuilds the adapter rather
                // than appending to the old pages.
                initPage();
                getPushData();
            }
        }, 0);
    }
    
    

    private void getPushData() {
		StringRequest orderRequest = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				ApiParams params = new ApiParams();
				// Built when Volley sends the request, so it carries the nowPage value of that
				// moment.
				return params.with("requestValue", obj2JsonLocal());

			}
		};
		executeRequest(orderRequest);
	}

	/**
     * 初始化页码
     * */
    private void initPage(){
        // firstLoad and the list are reset together so the next response binds a fresh adapter;
        // resetting only the list would leave the old adapter showing the discarded one.
        nowPage = 1;
        firstLoad = true;
        allPushInfoList = new ArrayList<PushInfoBean>();
    }
  
    
    private String obj2JsonLocal(){
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Common");
            jsonInfo.put("method", "getMsgLog");
            jsonInfo.put("houseid", PropertiesUtil.getProperties("houseID"));
            jsonInfo.put("index", nowPage + "");
            // countPage is the inherited page size, sent together with the page index nowPage.
            jsonInfo.put("num", countPage + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + str);
        return str;
    }

    private Object json2Obj(String jso) throws JSONException {
        Log.i(TAG, "要解析的JSON数据::::::::::::");
        try {
            JSONObject jsonObject = new JSONObject(jso);
            // check stores s_total and s_num in fields that updataPushInfo later reads as the
            // total and current page.
            check(jsonObject);
            ArrayList<PushInfoBean> jsonData = null;
            // Either count being "0" means there are no messages, so null is returned without
            // reading msgLogs.
            if (total.equals("0") || subNum.equals("0")) {

            } else {
                jsonArray = jsonObject.getJSONArray("msgLogs");
                jsonData = pushInfoJsonDate(jsonArray);
            }
            return jsonData;
        } catch (JSONException e) {
            throw e;
        }
    }

    private void check(JSONObject jsonObject) {
        try {
            // If either key is missing, the exception is only printed and that field keeps its
            // previous value.
            total = jsonObject.getString("s_total");//页数和
            subNum = jsonObject.getString("s_num");//当前页
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "数据总页数：" + total + "  当前页：" + subNum);
    }

    // 推送实体格式(基本格式)
    private ArrayList<PushInfoBean> pushInfoJsonDate(JSONArray jsonArray) throws JSONException{
        ArrayList<PushInfoBean> InfoArray = new ArrayList<PushInfoBean>();
        PushInfoBean pushInfoBean;
        JSONObject tmp;
        try {
            // Every element needs all ten string keys; one missing key throws and rejects the
            // whole page, which updataPushInfo reports in a toast.
            for (int i = 0; i < jsonArray.length(); i++) {
                pushInfoBean = new PushInfoBean();
                tmp = (JSONObject) jsonArray.get(i);
                pushInfoBean.setHouseid(tmp.getString("houseid"));
                pushInfoBean.setId(tmp.getString("id"));
                pushInfoBean.setIp(tmp.getString("ip"));
                pushInfoBean.setMsg(tmp.getString("msg"));
                pushInfoBean.setRoomid(tmp.getString("roomid"));
                pushInfoBean.setWarnid(tmp.getString("warnid"));
                pushInfoBean.setWcode(tmp.getString("wcode"));
                pushInfoBean.setWenvir(tmp.getString("wenvir"));
                pushInfoBean.setWid(tmp.getString("wid"));
                pushInfoBean.setWmsg(tmp.getString("wmsg"));
                InfoArray.add(pushInfoBean);
            }
            return InfoArray;
        } catch (JSONException e) {
            throw e;
        }
    }
   
    
    private void showNoData(){
        // Shows the list and hides the no-data text, reversing the state left by an empty result.
        pushLV.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        
    }

    /**
     * 重新加载数据
     *
     * */
    private void reloadData() {
        // Clears the inherited isGetData flag and turns off firstLoad, so the coming response
        // appends to allPushInfoList and only notifies the adapter; nowPage was already advanced
        // by the last response.
        isGetData = false;
        firstLoad = false;
        getPushData();
    }
}
