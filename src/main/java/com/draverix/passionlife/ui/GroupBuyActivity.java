/*
 * Shows the group-buy product list with pull-to-refresh and paged loading. onCreate builds the
 * widgets and resets paging; if checkUser passes, it shows a spinner and posts obj2Json(6) as
 * requestValue. Responses containing "getNewGroupBuy" are parsed into allGroupBuyList, which one
 * adapter displays. The next page comes from the response's subNum, and once it passes the total,
 * loadingHandler removes the loading footer. Message 1 on that handler fetches the next page and
 * appends it. Tapping a product opens its detail screen with its id and name.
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
import android.widget.AbsListView;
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
import com.draverix.passionlife.adapter.GroupBuyListAdapter;
import com.draverix.passionlife.bean.GroupBuyBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

public class GroupBuyActivity extends ProjBaseActivity implements
		AbsListView.OnScrollListener {

	private RefreshableView refreshableView;
	private TextView activityName;
	private GroupBuyListAdapter groupBuyAdapter;

	private View loadingView;
	private TextView noData;
	private ProgressBar processBar;
	private String TAG = GroupBuyActivity.class.getCanonicalName();
	private ArrayList<GroupBuyBean> allGroupBuyList;
	/**
	 * True when the next response should build a new adapter; false makes the response append into
	 * the existing one.
	 */
	private boolean firstLoad = true;
	private ListView itemGV;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_buy_view);
		initFunc();
	}

    /**
     * 
     * @Description: 初始化函数
     *
     */
	private void initFunc() {
		// 初始化控件
		initWidget();
		// 初始化参数
		initPage();
		// 取服务器数据，刷新界面
		if (checkUser()) {
			processBar.setVisibility(View.VISIBLE);
			getGroupBuyData();
		}
	}

    /**
     * 
     * @Description: 初始化控件以及事件
     *
     */
	private void initWidget() {
		// Hands loadingHandler to the base activity. The field is already set here because field
		// initializers run before onCreate.
		setLoadingHandler(loadingHandler);
		loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
		
		noData = (TextView)findViewById(R.id.no_data);
		processBar = (ProgressBar)findViewById(R.id.process_bar);
		// 下拉刷新
		refreshableView = (RefreshableView)findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

			@Override
			public void onRefresh() {
				initPage();
				getGroupBuyData();
			}
		}, 0);
		// 标题
		activityName = (TextView) findViewById(R.id.activity_name);
		activityName.setText(R.string.group_buy);
		// 产品数据列表
		itemGV = (ListView) findViewById(R.id.product_gv);
		// The footer stays until the last page arrives. It is added before setAdapter, which older
		// Android list views require.
		itemGV.addFooterView(loadingView);
		itemGV.setOnScrollListener(this);
		itemGV.setOnItemClickListener(gvClick);
		// 返回
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Makes the list visible and hides the no-data label, undoing the empty-result state before a
	 * new adapter is attached.
	 */
	private void showNoData(){
		itemGV.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	/**
	 * 
	 * @Description: 列表项点击
	 *
	 */
	AdapterView.OnItemClickListener gvClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The footer is also a row, and clicking it does nothing. Item positions match adapter
			// indices because the list has no header.
			if (view == loadingView) {
				return;
			}
			Intent intent = new Intent(GroupBuyActivity.this, GroupBuyProductActivity.class);
			GroupBuyBean tm2 = (GroupBuyBean) groupBuyAdapter
					.getItem(position);
			intent.putExtra("productID", tm2.getProductID());
			intent.putExtra("productName", tm2.getProductName());
			startActivity(intent);
				
		}
	};
	/** 初始化页号 */
	private void initPage() {
		// Resets paging so the next response creates a fresh adapter over a new, empty list.
		nowPage = 1;
		firstLoad = true;
		allGroupBuyList = new ArrayList<GroupBuyBean>();
	}

	/**
	 * 
	 * @Description: 发送取服务器数据请求
	 *
	 */
	private void getGroupBuyData() {
		executeRequest(new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
				errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2Json(6));
			}
		});
	}

	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				if (pd != null) {
					changeDialogStatus();
				}
				// Responses without the "getNewGroupBuy" marker are ignored, and the refresh
				// header and spinner are left as they are.
				if (responeData.contains("getNewGroupBuy")) {
					refreshableView.finishRefreshing();
					Log.i(TAG, "励生活团商品列表=============");
					processBar.setVisibility(View.GONE);
					updataGroupBuyInfo(responeData);
				}

			}

		};
	}

	/**
	 * 
	 * @Description: 重新加載數據
	 *
	 */
	private void reloadData() {
		isGetData = false;
		// Clearing firstLoad makes the response append to allGroupBuyList and only notify the
		// current adapter.
		firstLoad = false;
		getGroupBuyData();
	}

	/**
	 * 
	 * @Description: 励生活团Json数据解析
	 *
	 * @param responeData
	 */
	private void updataGroupBuyInfo(String responeData) {
		isLoading = false;
		Log.i(TAG, "刷新励生活团购信息UI=========================");
		ArrayList<GroupBuyBean> groupBuyBeanArray;
		Json2Object j2o = new Json2Object();
		try {
			groupBuyBeanArray = (ArrayList<GroupBuyBean>) j2o.json2Obj(
					responeData, 6);
			
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// With no rows, the list is hidden and the no-data label is shown; paging state is left
		// untouched.
		if (groupBuyBeanArray == null || groupBuyBeanArray.size() == 0) {
			Log.i(TAG, "励生活团购  无数据返回");
			itemGV.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			return;
		}
		// subNum is the page just returned, and adding one gives the next page to request. With
		// subNum 3 and total 3, nowPage becomes 4, which exceeds the total, so message 2 removes
		// the footer.
		totalPage = Integer.valueOf(j2o.total);
		nowPage = Integer.valueOf(j2o.subNum);
		nowPage += 1;
		Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
		if (nowPage > totalPage) {
			Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
			loadingHandler.sendEmptyMessage(2);
		}

		allGroupBuyList.addAll(groupBuyBeanArray);
		// The first load creates the adapter and shows the list if it is hidden. Later loads only
		// notify, because the adapter already holds allGroupBuyList.
		if (firstLoad) {
			groupBuyAdapter = new GroupBuyListAdapter(this, allGroupBuyList);
			
			if (!itemGV.isShown()) {
				showNoData();
			}
			itemGV.setAdapter(groupBuyAdapter);
		} else {
			groupBuyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 加载器，用于加载更多数据
	 */
	Handler loadingHandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// Message 1 loads the next page; message 2 removes the footer once all pages are in.
			if (msg.what == 1) {
				Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：："
						+ msg.what);
				reloadData();
			} else if (msg.what == 2) {
				itemGV.removeFooterView(loadingView);
			}
		}

	};

}
