/*
 * Shows a paged, pull-to-refresh list of discount entries, first marking them read when the intent
 * reports unread ones. onStart rebuilds the widgets and resets paging. It then either sends the
 * mark-read request, whose reply triggers the list fetch, or fetches directly. One response
 * listener serves every request and dispatches on which operation name appears in the reply text.
 * Each list reply appends a page to allDiscountInfoList and advances nowPage. loadingHandler,
 * handed to the base activity, which also serves as the list's scroll listener, loads the next
 * page on message 1 and drops the footer on message 2.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.DiscountInfoListAdapter;
import com.draverix.passionlife.bean.DiscountInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

public class DiscountInfoActivity extends ProjBaseActivity {
	/**
	 * While true, the next list reply builds a new adapter; otherwise it only notifies the
	 * existing one.
	 */
	private boolean firstLoad = true;
	private String TAG = DiscountInfoActivity.class.getCanonicalName();
	private ArrayList<DiscountInfoBean> allDiscountInfoList;
	private DiscountInfoListAdapter discountInfoAdapter;
	private ListView discountList;
	private View loadingView;
	private ProgressBar processBar;
	private TextView noData;
	private int unreadCount;

	private RefreshableView refreshableView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.discount_info);
		// Integer.valueOf throws NumberFormatException if the extra is missing or not numeric.
		unreadCount = Integer.valueOf(getIntent().getStringExtra(
				"discountUnreadCount"));
		
	}

	@Override
	protected void onStart() {
		// onStart runs on every return to the activity, so widgets, paging and data are all
		// rebuilt and refetched each time.
		super.onStart();
		// 设置加载更多的Handler
		super.setLoadingHandler(loadingHandler);

		initWidget();
		initPage();
		// In the unread branch the list is loaded by readDiscountInfo once the mark-read reply
		// arrives, so either branch ends with one fetch.
		if (unreadCount > 0) {//先设置打折优惠全部已读，然后再重新获取全部打折信息数据
			StringRequest postRequest = new StringRequest(Request.Method.POST,
					"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
				@Override
				protected Map<String, String> getParams() {
					ApiParams params = new ApiParams().with("requestValue",
							obj2Json(42));
					return params;
				}
			};
			executeRequest(postRequest);
		}else {
			processBar.setVisibility(View.VISIBLE);
			getDiscountInfoData();
		}
		

	}
	private void initWidget() {
		// 加载更多的view
		LayoutInflater inflater = LayoutInflater.from(this);
		// On a repeated onStart the old footer is removed before a new one is inflated, so the
		// list never carries two footers.
		if (discountList != null && loadingView != null) {
			discountList.removeFooterView(loadingView);
		}
		loadingView = inflater.inflate(R.layout.list_page_load, null);

		TextView presentActivity = (TextView) findViewById(R.id.activity_name);
		presentActivity.setText(R.string.discount_info);

		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_layout);// 编辑隐藏在这个布局里面
		submitLayout.setVisibility(View.VISIBLE);
		// ListView
		discountList = (ListView) findViewById(R.id.discount_list);
		discountList.addFooterView(loadingView);
		

		// 使用scrollListener标志是否可以继续刷新
		discountList.setOnScrollListener(this);

		ImageView returnBack = (ImageView) findViewById(R.id.return_back);// 返回键
		returnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DiscountInfoActivity.this.finish();

			}

		});

		noData = (TextView) findViewById(R.id.no_data);
		processBar = (ProgressBar) findViewById(R.id.process_bar);
		// 下拉动态刷新模块
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		// Pulling down resets paging and refetches page 1 into a fresh list.
		refreshableView.setOnRefreshListener(
				new RefreshableView.PullToRefreshListener() {
					@Override
					public void onRefresh() {
						initPage();
						getDiscountInfoData();
					}
				}, 0);
	}

	private void initPage() {
		// With nowPage at 1 and firstLoad true, the next reply builds a new adapter over this new
		// list instead of appending.
		nowPage = 1;
		firstLoad = true;
		allDiscountInfoList = new ArrayList<DiscountInfoBean>();
	}

	private void getDiscountInfoData() {
		StringRequest postRequest = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				ApiParams params = new ApiParams().with("requestValue",
						obj2Json(8));
				return params;
			}
		};
		executeRequest(postRequest);
	}

	private Response.Listener<String> responseListener() {

		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				if (pd != null) {
					changeDialogStatus();
				}
				// The checks are independent, so a reply containing several operation names runs
				// every matching branch, in this order.
				if (responeData.contains("getDiscountInfo")) {
					// 获取打折信息列表
					Log.i(TAG, "打折优惠信息=============");
					refreshableView.finishRefreshing();
					processBar.setVisibility(View.GONE);
					updataDiscountInfo(responeData);
				}

				if (responeData
						.contains("setDiscountRead")) {
					// 解析只读打折优惠回复信息
					Log.i(TAG, "解析折扣优惠已读回复信息=============");
					readDiscountInfo(responeData);
				}

				if (responeData.contains("delDiscountInfo")) {
					// 删除打折优惠信息
					Log.i(TAG, "打折操作信息=============");

					orderOperateProcess(responeData);
				}

			}// end onResponse

		};
	}

	private void orderOperateProcess(String responeData) {
		// Success and failure are recognised only by the substrings "200" or "300" anywhere in the
		// reply; a reply with neither shows nothing. On success the list is emptied and page 1 is
		// refetched. firstLoad is left unchanged, so after paging the reply refreshes the current
		// adapter in place.
		if (responeData.contains("200")) {

			Toast.makeText(this, "打折操作成功", Toast.LENGTH_SHORT).show();
			nowPage = 1;
			allDiscountInfoList.clear();
			getDiscountInfoData();
		} else if (responeData.contains("300")) {
			Toast.makeText(this, "打折操作失败", Toast.LENGTH_SHORT).show();
		}

	}

	private void updataDiscountInfo(String responeData) {
		// Cleared before parsing, so a failed or empty reply still allows another load.
		isLoading = false;// 加载结束，设置为false
		Log.i(TAG, "刷新打折信息UI=========================");

		Json2Object j2o = new Json2Object();
		ArrayList<DiscountInfoBean> discountInfoBeanArray = null;
		try {
			discountInfoBeanArray = (ArrayList<DiscountInfoBean>) j2o.json2Obj(
					responeData, 8);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// An empty page hides the list and shows the no-data text, leaving totalPage and nowPage
		// untouched.
		if (discountInfoBeanArray == null
				|| discountInfoBeanArray.size() == 0) {
			Log.i(TAG, "打折信息  无数据返回");
			discountList.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			return;
		}
		// Example: total "3" with subNum "2" gives totalPage 3 and nowPage 3; since 3 > 3 is
		// false, the footer stays. A later reply with subNum "3" gives nowPage 4, and message 2
		// removes the footer.
		totalPage = Integer.valueOf(j2o.total);
		nowPage = Integer.valueOf(j2o.subNum);
		nowPage++;

		Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
		if (nowPage > totalPage) {
			Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
			loadingHandler.sendEmptyMessage(2);
		}

		allDiscountInfoList.addAll(discountInfoBeanArray);

		// Later pages are added to the same list object the adapter holds, which is why
		// notifyDataSetChanged is enough.
		if (firstLoad) {
			discountInfoAdapter = new DiscountInfoListAdapter(this,
					allDiscountInfoList);

			// If the list is hidden, for example after an earlier empty reply, it is shown again
			// and the no-data text is hidden.
			if (!discountList.isShown()) {
				Log.i(TAG, "打折信息     homeGV.isShown()");
				showNoData();
			}

			discountList.setAdapter(discountInfoAdapter);

		} else {
			discountInfoAdapter.notifyDataSetChanged();
		}

	}

	private void readDiscountInfo(String responeData) {
		String result = null;
		Json2Object object = new Json2Object();
		try {
			result = (String) object.json2Obj(responeData, 42);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

		// A "300" result only shows a message; the list is fetched either way, after
		// getDataDialog.
		if (result.equals("300")) {
			toastDialog("已读折扣优惠回复错误", Toast.LENGTH_SHORT);
		}
		getDataDialog();
		getDiscountInfoData();
	}

	/**
	 * Stores the ID in the inherited discountID field before sending. The reply, containing
	 * delDiscountInfo, is handled by orderOperateProcess.
	 */
	public void deleteOperate(String discountID) {
		this.discountID = discountID;
		StringRequest postRequest = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				ApiParams params = new ApiParams().with("requestValue",
						obj2Json(70));
				return params;
			}
		};
		executeRequest(postRequest);
	}

	Handler loadingHandler = new Handler() {

		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：："
						+ msg.what);
				reloadData();
			} else if (msg.what == 2) {
				discountList.removeFooterView(loadingView);
			}
		}// end handleMessage

	};

	private void showNoData() {

		// Makes the list visible and hides the no-data text.
		discountList.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	private void reloadData() {
		// Clearing firstLoad makes the next reply append to the list and notify the existing
		// adapter. nowPage was already advanced by the previous reply.
		isGetData = false;
		firstLoad = false;
		getDiscountInfoData();
	}

}
