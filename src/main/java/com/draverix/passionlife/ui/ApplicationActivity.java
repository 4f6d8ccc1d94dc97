/*
 * Lists the house ("1") or service applications named by the "applicationType" extra, fetched page
 * by page from the terminal API. onStart resets paging and rebuilds the widgets, then either opens
 * the login screen or fetches page one. Each reply containing "getApplicationInfo" is parsed by
 * Json2Object, appended to the accumulated list, and the next page number is computed from the
 * server's subNum. Idle scrolling at the last row posts message 1 to loadingHandler to fetch more,
 * and message 2 removes the loading footer once pages run out. goActivity routes an item to a
 * setup screen by its name.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.ApplicationListAdapter;
import com.draverix.passionlife.bean.ApplicationBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.ui.custom.RefreshableView.PullToRefreshListener;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

/**
 * 申请所有的信息Activity
 */

public class ApplicationActivity extends ProjBaseActivity implements
		OnScrollListener {
	private String TAG = ApplicationActivity.class.getCanonicalName();
	private ArrayList<ApplicationBean> allApplicationList;
	private boolean isLastRow = false;
	private View loadingView;
	private boolean firstLoad = true;
	private ListView applicationList;
	private ApplicationListAdapter applicationInfoAdapter;
	private TextView noData;
	private ProgressBar processBar; // //显示处理中进度条
	private RefreshableView refreshableView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.application_info);
		// applicationType is an inherited field; a missing extra leaves it null and initWidget's
		// equals call then throws.
		applicationType = getIntent().getStringExtra("applicationType");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The handler is registered with the base class before any load can post to it.
		setLoadingHandler(loadingHandler);
		initWidget();
		// Both steps run on every onStart, so returning to this screen discards the loaded items
		// and refetches page one.
		initPage();
		if (!ConstantValue.isLogin) {
			toastDialog("你还没有登录", 0);
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			processBar.setVisibility(View.VISIBLE);
			getApplicationListData();
		}
	}

	private void initWidget() {
		// Because onStart can repeat, the previous footer is removed before a new one is inflated,
		// so footers do not pile up.
		if (loadingView != null) {
			applicationList.removeFooterView(loadingView);
		}
		loadingView = LayoutInflater.from(this).inflate(
				R.layout.list_page_load, null);
		TextView activityName = (TextView) findViewById(R.id.activity_name);
		// Any value other than "1" gets the service title.
		if (applicationType.equals("1")) {
			activityName.setText(R.string.house_application);
		} else {
			activityName.setText(R.string.service_application);
		}
		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		submitLayout.setVisibility(View.VISIBLE);
		applicationList = (ListView) findViewById(R.id.application_list);
		applicationList.addFooterView(loadingView);
		applicationList.setOnScrollListener(this);
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		noData = (TextView) findViewById(R.id.no_data);
		processBar = (ProgressBar) findViewById(R.id.process_bar);

		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		refreshableView
				.setOnRefreshListener(
						new PullToRefreshListener() {
							@Override
							public void onRefresh() {
								// Refresh resets to page one with firstLoad true, so updataUI
								// builds a fresh adapter over the new list.
								initPage();
								getApplicationListData();
							}
						}, 0);
	}

	public void goActivity(String applicationName, String productID,
			String chargeStandard) {
		this.productID = productID;
		// "出租"/"出售" open ApplicationSetActivity, and four trusteeship-style names open
		// TrusteeshipSetActivity. Other names open ServiceSetActivity only when the type is "2",
		// and otherwise nothing happens.
		if (applicationName.equals("出租") || applicationName.equals("出售")) {
			Intent i = new Intent(this, ApplicationSetActivity.class);
			i.putExtra("applicationName", applicationName);
			startActivity(i);
		} else if (applicationName.equals("求购") || applicationName.equals("求租")
				|| applicationName.equals("房屋托管") || applicationName.equals("房屋贷款")) {
			Intent i = new Intent(this, TrusteeshipSetActivity.class);
			i.putExtra("applicationName", applicationName);
			startActivity(i);
		} else {
			if (applicationType.equals("2")) {
				Intent i = new Intent(this, ServiceSetActivity.class);
				i.putExtra("applicationName", applicationName);
				i.putExtra("applicationPrice", chargeStandard);
				i.putExtra("productID", productID);
				startActivity(i);
			}
		}
	}

	private void buyService() {
		// The quantity is fixed at "1" before the purchase request is sent.
		buyCount = "1";
		setDataDialog();
		StringRequest stringRequest = new StringRequest(Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2Json(29));
			}
		};
		executeRequest(stringRequest);
	}

	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String responeData) {
				// pd is the inherited dialog; its status changes only when one exists.
				if (pd != null) {
					changeDialogStatus();
				}
				// One listener serves both list and purchase requests, and the reply type is told
				// apart by substring, so a body with both markers runs both branches.
				if (responeData.contains("getApplicationInfo")) {
					Log.i(TAG, "服务列表=============");
					refreshableView.finishRefreshing();
					processBar.setVisibility(View.GONE); // ///处理中进度条消失
					updataUI(responeData);
				}

				if (responeData.contains("buyProductInfo")) {
					Log.i(TAG, "响应购买信息=============" + responeData);
					// Success or failure is judged by "200" or "300" appearing anywhere in the
					// body; a reply with neither shows no message.
					if (responeData.contains("200")) {
						toastDialog("购买产品成功", 1);
						finish();
					}
					if (responeData.contains("300")) {
						toastDialog("购买产品失败", 0);
					}
				}

			}

		};
	}

	private void initPage() {
		// Paging restarts at page 1 with an empty list, which is later given to a new adapter.
		nowPage = 1;
		firstLoad = true;
		allApplicationList = new ArrayList<ApplicationBean>();
	}

	private void updataUI(String responeData) {
		// The loading flag is cleared before parsing, so it is reset even when parsing fails.
		isLoading = false; // 停止更新数据
		Log.i(TAG, "刷新申请记录信息UI=========================");
		Json2Object j2o = new Json2Object();
		ArrayList<ApplicationBean> applicationInfoBeanArray = null;
		try {
			applicationInfoBeanArray = (ArrayList<ApplicationBean>) j2o
					.json2Obj(responeData, 59);
		} catch (Exception e) {
			// On a parse error the list is left unchanged and the page counters do not advance.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

		if (applicationInfoBeanArray != null
				&& applicationInfoBeanArray.size() != 0) {
			// For example, total "3" and subNum "3" give nowPage 4 > 3, so message 2 removes the
			// footer, while subNum "1" gives nowPage 2 and more can load.
			totalPage = Integer.valueOf(j2o.total);
			nowPage = Integer.valueOf(j2o.subNum);
			nowPage++; // 移动下次要查询的开始页
			Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);

			if (nowPage > totalPage) {
				Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
				loadingHandler.sendEmptyMessage(2);
			}
			allApplicationList.addAll(applicationInfoBeanArray);
			// Later pages add to the same list the adapter already holds, so notifyDataSetChanged
			// is enough.
			if (firstLoad) {

				applicationInfoAdapter = new ApplicationListAdapter(this,
						allApplicationList, applicationType);
				// A list hidden by an earlier empty result is made visible again by showNoData,
				// which shows the list and hides the no-data text.
				if (applicationList.isShown()) {

				} else {
					Log.i(TAG, "申请记录信息     homeGV.isShown()");
					showNoData();
				}
				applicationList.setAdapter(applicationInfoAdapter);
			} else {
				applicationInfoAdapter.notifyDataSetChanged();
			}
		} else {
			// A null or empty page, including a later page, hides the whole list and shows the
			// no-data text.
			Log.i(TAG, "申请记录信息 无数据返回");
			// ///显示无数据提示
			applicationList.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}
	}

	private void showNoData() {
		applicationList.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// totalItemCount includes the footer. For example, first 5 plus visible 5 with a total of
		// 10 means the footer row is on screen.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			isLastRow = true;
		} else {
			isLastRow = false;
		}
		Log.i(TAG, "判断是否滚到最后一行====================" + isLastRow);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (isLastRow && (scrollState == OnScrollListener.SCROLL_STATE_IDLE)) {
			Log.i(TAG, "当滚到最后一行且停止滚动时，执行加载====================");
			// Cleared so that one idle event triggers at most one load.
			isLastRow = false;
			Log.i(TAG, "nowPage====================" + nowPage);
			Log.i(TAG, "totalPage====================" + totalPage);

			// nowPage already names the next page to fetch, so loading continues while it is at
			// most totalPage.
			if (nowPage <= totalPage)
				new Thread() {
					public void run() {
						Log.i(TAG, "发送一个消息,通知数据加载====================");
						loadingHandler.sendEmptyMessage(1);
					};
				}.start();
		}
	}

	private void getApplicationListData() {
		StringRequest stringRequest = new StringRequest(Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2Json(59));
			}
		};
		executeRequest(stringRequest);
	}

	/**
	 * Created on the main thread, so messages posted from the worker thread are handled there and
	 * can touch the views.
	 */
	Handler loadingHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.i(TAG,
						"继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：："
								+ msg.what);
				reloadData();
			} else if (msg.what == 2) {
				applicationList.removeFooterView(loadingView);
			}
		}
	};

	/**
	 * 从新加载数据
	 */
	private void reloadData() {
		// With firstLoad false, updataUI appends to the existing adapter instead of replacing it.
		isGetData = false;
		firstLoad = false;
		getApplicationListData();
	}
}
