/*
 * Shows the signed-in user's payment records as a paged list with pull-to-refresh and a loading
 * footer. onStart and the pull gesture both reset paging with initPage and then call
 * getPaymentData. The reply goes through responseListener into updataPaymentInfo, where json2Obj,
 * check and paymentJsonDate turn the JSON into PaymentBean items that are appended to
 * allPaymentList. Paging state is shared with the base class: nowPage is read when the request
 * body is built and is advanced from each reply's s_num. loadingHandler is registered with the
 * base class and either fetches the next page (message 1) or removes the footer after the last
 * page (message 2).
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import com.draverix.passionlife.adapter.MyPaymentAdapter;
import com.draverix.passionlife.bean.PaymentBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.ui.property.NoticeInfoEditActivity;
import com.draverix.passionlife.util.DialogHelper;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPaymentActivity extends ProjBaseActivity {

	private String TAG = MyPaymentActivity.class.getCanonicalName();
	private RefreshableView refreshableView;
	private ListView paymentLV;
	/**
	 * True while the next reply should build a new adapter. initPage sets it and reloadData clears
	 * it, so later pages only notify the existing adapter.
	 */
	private boolean firstLoad = true;

	private MyPaymentAdapter paymentAdapter;
	private ArrayList<PaymentBean> paymentBeanArray;
	/**
	 * Holds every page loaded since the last initPage. The adapter built on the first page holds
	 * this same list, so appending here and calling notifyDataSetChanged shows later pages.
	 */
	private ArrayList<PaymentBean> allPaymentList;

	private View loadingView;
	private JSONArray jsonArray;
	/**
	 * Raw s_total and s_num strings from the latest reply. check fills them, and json2Obj and
	 * updataPaymentInfo read them.
	 */
	private String total;
	private String subNum;

	private TextView noData;
	private ProgressBar processBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_payment_view);
		initWidget();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the activity comes back to the front, so the list is rebuilt from page 1
		// rather than kept.
		initPage();
		getPaymentData();
	}

	/**
	 * Shared by the list, publish and delete requests. Only replies whose text contains
	 * getPtPaymentlist end the refresh gesture and reach the list; other replies only update the
	 * dialog state.
	 */
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {

				if (pd != null)
					changeDialogStatus();

				Log.i(TAG, "返回信息=============" + responeData);
				if (responeData.contains("getPtPaymentlist")) {
					refreshableView.finishRefreshing();
					try {
						// A result of 300 shows a failure toast and any other value goes to
						// updataPaymentInfo. A missing result field or malformed JSON throws, and
						// the error is only printed.
						if (new JSONObject(responeData).getString("result").equals("300")) {
							Toast.makeText(MyPaymentActivity.this, "查询数据失败", Toast.LENGTH_SHORT).show();
						} else {
							updataPaymentInfo(responeData);
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}
		};
	}

	private void initWidget() {

		// Registers loadingHandler with the base class, so message codes 1 and 2 drive paging.
		setLoadingHandler(loadingHandler);

		loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);

		((TextView) findViewById(R.id.activity_name)).setText(R.string.my_payment);
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		noData = (TextView) findViewById(R.id.no_data);
		processBar = (ProgressBar) findViewById(R.id.process_bar);

		processBar.setVisibility(View.GONE);
		paymentLV = (ListView) findViewById(R.id.payment_lv);

		// Added before updataPaymentInfo calls setAdapter. It stays until message 2 removes it
		// after the last page.
		paymentLV.addFooterView(loadingView);

		// The activity itself is the scroll listener, an interface it takes from the base class.
		paymentLV.setOnScrollListener(this);

		paymentLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PaymentBean item = (PaymentBean) paymentAdapter.getItem(position);
			}
		});

		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		// Pulling down restarts from page 1 with a fresh list, the same as onStart.
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				initPage();
				getPaymentData();
			}
		}, 0);
	}

	/**
	 * Sends a releaseBulletins call for the given id, and the reply goes through responseListener
	 * like the list query.
	 */
	public void publicNoticeInfo(final String noticeID) {

		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Property");
			jsonInfo.put("method", "releaseBulletins");
			jsonInfo.put("id", noticeID);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String info = jsonInfo.toString();
		Log.i(TAG, "发布公告请求信息：" + info);

		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.1:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {

				return new ApiParams().with("requestValue", info);
			}
		});
	}

	public void modifyNoticeInfo(final String noticeID) {
		Intent intent = new Intent(this, NoticeInfoEditActivity.class);
		intent.putExtra("noticeID", noticeID);
		startActivity(intent);
	}

	/**
	 * Asks for confirmation first. Only the yes button calls delRequest; the no button has a null
	 * listener and does nothing else.
	 */
	public void delNoticeInfo(final String noticeID) {
		DialogHelper.Confirm(this, R.string.del_service, R.string.affirm_delete, R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						delRequest(noticeID);
					}
				}, R.string.no, null, false);
	}

	/**
	 * Same request shape as publicNoticeInfo, but with deleteBulletins.
	 */
	private void delRequest(final String noticeID) {

		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Property");
			jsonInfo.put("method", "deleteBulletins");
			jsonInfo.put("id", noticeID);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		final String info = jsonInfo.toString();
		Log.i(TAG, "删除公告请求信息：" + info);

		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.1:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {

				return new ApiParams().with("requestValue", info);
			}
		});
	}

	/**
	 * Volley calls getParams when it builds the body, so obj2JsonLocal reads nowPage at that
	 * moment, not when this method runs.
	 */
	private void getPaymentData() {

		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.1:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {

				return new ApiParams().with("requestValue", obj2JsonLocal());
			}
		});
	}

	/**
	 * Resets paging to page 1 and drops all loaded items. The next reply creates a new adapter
	 * because firstLoad is true again.
	 */
	private void initPage() {

		nowPage = 1;
		firstLoad = true;
		allPaymentList = new ArrayList<PaymentBean>();
	}

	/**
	 * Builds the list query. userid comes from stored properties, index is the page to fetch and
	 * num is the page size countPage, with both numbers sent as strings.
	 */
	private String obj2JsonLocal() {

		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Home");
			jsonInfo.put("method", "getPtPaymentlist");
			jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
			jsonInfo.put("index", "" + nowPage);
			jsonInfo.put("num", "" + countPage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "请求信息：" + info);

		return info;
	}

	/**
	 * Returns null when s_total or s_num equals "0", otherwise the parsed pt_paymentList. Parse
	 * errors are rethrown to updataPaymentInfo.
	 */
	private Object json2Obj(String jsonString) throws JSONException {

		Log.i(TAG, "要解析的JSON数据::::::::::::");
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			check(jsonObject);

			ArrayList<PaymentBean> list = null;
			if (total.equals("0") || subNum.equals("0")) {
				list = null;
			} else {
				jsonArray = jsonObject.getJSONArray("pt_paymentList");
				list = paymentJsonDate(jsonArray);
			}
			return list;

		} catch (JSONException e) {
			throw e;
		}
	}

	/**
	 * A missing field is only printed and keeps its value from the previous reply, or null if
	 * there was none.
	 */
	private void check(JSONObject jsonObject) {

		try {
			total = jsonObject.getString("s_total");
			subNum = jsonObject.getString("s_num");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(TAG, "数据总页数：" + total + "  当前页：" + subNum);
	}

	/**
	 * Maps each array element to a PaymentBean in array order. If any element lacks one of the
	 * five keys, a JSONException aborts the whole page.
	 */
	private ArrayList<PaymentBean> paymentJsonDate(JSONArray jsonArray) throws JSONException {

		ArrayList<PaymentBean> InfoArray = new ArrayList<PaymentBean>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				PaymentBean paymentBean = new PaymentBean();

				JSONObject tmp = (JSONObject) jsonArray.get(i);

				paymentBean.setFee(tmp.getString("totalCost"));// 费用金额
				paymentBean.setFeeID(tmp.getString("id"));// 费用ID
				paymentBean.setFeeName(tmp.getString("payTitle"));// 费用名称
				paymentBean.setFeeTime(tmp.getString("payDate"));// 费用时间
				paymentBean.setIsPayment(tmp.getString("paymentStatus"));// 是否缴费标志

				InfoArray.add(paymentBean);
			}
			return InfoArray;
		} catch (JSONException e) {
			throw e;
		}
	}

	/**
	 * Clears isLoading, parses the reply, and then either shows the no-data text or advances
	 * paging and appends the page.
	 */
	private void updataPaymentInfo(String responeData) {

		isLoading = false;
		Log.i(TAG, "刷新公告信息UI=========================");
		try {
			paymentBeanArray = (ArrayList<PaymentBean>) json2Obj(responeData);
		} catch (Exception e) {
			// Any parse failure shows the exception message and leaves the list and paging
			// unchanged.
			Toast.makeText(MyPaymentActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// An empty page hides the list even when earlier pages were loaded.
		if (paymentBeanArray == null || paymentBeanArray.size() == 0) {

			Log.i(TAG, "公告信息 无数据返回");
			paymentLV.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);

		} else {
			// Example: s_total "3" and s_num "1" give totalPage 3 and nowPage 2, so the footer
			// stays. With s_num "3", nowPage becomes 4, which is above 3, and message 2 removes
			// the footer.
			totalPage = Integer.valueOf(total);
			nowPage = Integer.valueOf(subNum);
			nowPage++;
			Log.i(TAG, "移动下次要查询的开始页：：：：："
					+ nowPage);
			if (nowPage > totalPage) {
				Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
				loadingHandler.sendEmptyMessage(2);
			}

			allPaymentList.addAll(paymentBeanArray);

			// Only the first page after initPage builds a new adapter over allPaymentList; later
			// pages just notify it.
			if (firstLoad) {
				Log.i(TAG, "设置数据到noticeLV====================");
				paymentAdapter = new MyPaymentAdapter(MyPaymentActivity.this, allPaymentList);
				// If an earlier empty reply hid the list, showNoData makes the list visible again
				// and hides the no-data text before the adapter is set.
				if (!paymentLV.isShown()) {
					Log.i(TAG, "公告信息     homeGV.isShown()");
					showNoData();
				}
				paymentLV.setAdapter(paymentAdapter);

			} else {
				paymentAdapter.notifyDataSetChanged();
			}
		}
	}

	private void showNoData() {

		paymentLV.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	// 重新刷新数据
	private void reloadData() {
		// Clears isGetData in the base class and marks the next reply as a follow-on page, so it
		// is appended rather than starting a new adapter.
		isGetData = false;
		firstLoad = false;
		getPaymentData();
	}

	/**
	 * Message 1 fetches the next page through reloadData and message 2 removes the loading footer.
	 * Other codes are ignored.
	 */
	Handler loadingHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.i(TAG,
						"\u7ee7\u7eed\u52a0\u8f7d\u66f4\u591a\u6570\u636e\uff0c\u5e76\u7ed8\u5236\u5185\u5bb9\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a"
								+ msg.what);
				reloadData();
			} else if (msg.what == 2) {
				paymentLV.removeFooterView(loadingView);
			}
		};
	};
}
