/*
 * Lists houses for sale or for rent, chosen by rentalSalesID from the intent ("1" means sale), in
 * pages fetched from the server and appended to one list. Each start resets paging and requests
 * the first page; Json2Object parses the reply and also yields the current page and total, and
 * updataSellInfo either builds the adapter or refreshes it. loadingHandler requests the next page
 * on message 1 and removes the footer on message 2 once the last page is reached, while
 * pull-to-refresh resets paging and fetches again. Tapping a row opens HouseDetailInfoActivity.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.HouseInfoListAdapter;
import com.draverix.passionlife.bean.HouseInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

public class HouseInfoActivity extends ProjBaseActivity {
	
	private String TAG = HouseInfoActivity.class.getCanonicalName();
	private RefreshableView refreshableView;
	private ListView houseInfoList;
	private TextView noData;
	private ProgressBar processBar;
	private ArrayList<HouseInfoBean> allhouseInfoList;
	private HouseInfoListAdapter houseInfoAdapter;
	/**
	 * True until a reply builds the adapter; initPage sets it again and reloadData clears it so
	 * later pages only notify.
	 */
	private boolean firstLoad = true;
	/**
	 * Footer row shown under the list while more pages remain; removed by message 2.
	 */
	private View loadingView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.house_info);
		rentalSalesID = getIntent().getStringExtra("rentalSalesID");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The handler is registered with the base class before the first request so paging
		// messages can reach it.
		setLoadingHandler(loadingHandler);
		initWidget();
		initPage();
		processBar.setVisibility(View.VISIBLE);
		gethouseInfoListInfoData();
	}
	
	private void initWidget(){
		// onStart runs again on return, so the old footer is removed before a fresh one is
		// inflated and added, keeping a single footer.
		if (loadingView != null) {
			((ListView) findViewById(R.id.house_info_list)).removeFooterView(loadingView);
		}
		loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
		TextView activityName = (TextView) findViewById(R.id.activity_name);
		if(rentalSalesID.equals("1")){
			activityName.setText(R.string.house_sell);
		}else{
			activityName.setText(R.string.house_rent);
		}
		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		submitLayout.setVisibility(View.VISIBLE);
		houseInfoList = (ListView) findViewById(R.id.house_info_list);
		houseInfoList.addFooterView(loadingView);
		houseInfoList.setOnScrollListener(this);
        houseInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer row's position equals the adapter count, so this check keeps footer
				// taps away from getItem.
				if (houseInfoAdapter == null || position >= houseInfoAdapter.getCount()) {
					return;
				}
				HouseInfoListAdapter.ViewHolder holder = (HouseInfoListAdapter.ViewHolder) view.getTag();
				goActivity((HouseInfoBean)houseInfoAdapter.getItem(position));
			}});
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        noData = (TextView) findViewById(R.id.no_data);
        processBar = (ProgressBar) findViewById(R.id.process_bar);
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
      //设置下拉刷新监听
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
            	// Resets to page 1 with an empty list, so the next reply builds a new adapter
            	// instead of appending.
            	initPage();
            	gethouseInfoListInfoData();
            }
        }, 0);
	}
	
	private void goActivity(HouseInfoBean obj){
		Intent intent = new Intent(this, HouseDetailInfoActivity.class);
		intent.putExtra("houseId", obj.getHouseInfoID());
		intent.putExtra("tabName", getString(rentalSalesID.equals("1") ? R.string.house_sell : R.string.house_rent));
		startActivity(intent);
	}
	
    /**
     * The old adapter keeps showing the previous list until a reply arrives and builds a new one.
     */
    private  void initPage(){
    	nowPage = 1;
    	firstLoad = true;
		allhouseInfoList = new ArrayList<HouseInfoBean>();
	}
	
    private void updataSellInfo(String responeData) {
		isLoading = false;
		Log.i(TAG, "刷新房屋出售记录信息UI=========================");
		// 解析服务器返回的数据
		ArrayList<HouseInfoBean> houseInfoBeanArray;
		Json2Object j2o = new Json2Object();
		try {
			// On any parse exception its message is shown and the list stays as it was.
			houseInfoBeanArray = (ArrayList<HouseInfoBean>) j2o.json2Obj(responeData, 20);
		} catch (Exception e) {
			Toast.makeText(HouseInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		if(houseInfoBeanArray==null||houseInfoBeanArray.size() == 0){
			Log.i(TAG, "房屋出售记录信息无数据返回");
			houseInfoList.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}else{
			// total and subNum are numeric strings; the next page is subNum + 1, e.g. total 3 and
			// subNum 3 give 4 > 3, so message 2 removes the footer.
			totalPage =Integer.valueOf(j2o.total);
			nowPage = Integer.valueOf(j2o.subNum);
			nowPage =nowPage + 1;
			Log.i(TAG, "移动下次要查询的开始页：：：：："+nowPage);
			if(nowPage>totalPage){
				Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
				loadingHandler.sendEmptyMessage(2);
			}
			// New rows always go into the same list the adapter holds, so notifyDataSetChanged is
			// enough for later pages.
			allhouseInfoList.addAll(houseInfoBeanArray);
			// 为ArrayList生成一个适配器
			if (firstLoad) {
				houseInfoAdapter = new HouseInfoListAdapter(HouseInfoActivity.this,
						allhouseInfoList);
				// 列表未显示时先将其显示出来
				if (!houseInfoList.isShown()) {
					Log.i(TAG, "房屋出售记录信息     homeGV.isShown()");
					// showNoData makes the list visible and hides the no-data text.
					showNoData();
				}
				// 为ListView组件分配适配器
				houseInfoList.setAdapter(houseInfoAdapter);
			}else{
				houseInfoAdapter.notifyDataSetChanged();
			}
		}
	}
    
    private void showNoData(){
		houseInfoList.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}
	
	Handler loadingHandler = new Handler(){
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			// Message 1 fetches the next page; message 2 removes the footer once the last page has
			// loaded.
			if(msg.what ==1){
				Log.i(TAG, "\u7ee7\u7eed\u52a0\u8f7d\u66f4\u591a\u6570\u636e\uff0c\u5e76\u7ed8\u5236\u5185\u5bb9\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a"
				+msg.what);
				reloadData();
			}else if(msg.what == 2){
				houseInfoList.removeFooterView(loadingView);
			}
		}
	};
	
	private void reloadData(){
		// Clears isGetData and firstLoad so the reply appends to the list and only notifies the
		// existing adapter.
		isGetData = false;
		firstLoad = false;
		gethouseInfoListInfoData();
	}
	
	private void gethouseInfoListInfoData(){
		StringRequest strReq = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() { // POST请求参数
				// The page size 20 matches the value passed to Json2Object when parsing the reply.
				return new ApiParams().with("requestValue", obj2Json(20));
			}
		};
		executeRequest(strReq);
	}
	
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String responeData) {
				// 消除加载框
				if (pd != null)
					changeDialogStatus();
				
				// Only replies mentioning getHouseInfo proceed; they end the pull-to-refresh and
				// hide the progress bar before the list is updated.
				if(responeData.contains("getHouseInfo")){
					refreshableView.finishRefreshing();
					processBar.setVisibility(View.GONE);
					updataSellInfo(responeData);
				}
			}
		};
	}

}
