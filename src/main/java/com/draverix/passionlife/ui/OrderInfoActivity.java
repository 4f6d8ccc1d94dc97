/*
 * Shows the logged-in user's orders in a paged, pull-to-refresh list filtered by tab (all,
 * complete, incomplete), and lets the user confirm, cancel, delete, evaluate and pay for orders.
 * Every backend call posts one "requestValue" JSON string, built by obj2JsonMethod or
 * obj2JsonLocal, to the same terminal API. The shared responseListener routes each reply by which
 * method name appears in its body. List replies pass through json2Obj, check and orderInfoJsonDate
 * into OrderInfoBean pages that are appended to allOrderInfoList, while s_total and s_num in the
 * reply drive paging. Action methods store orderID and related fields before sending, because
 * obj2JsonMethod reads those fields when Volley builds the request body.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.pingplusplus.android.PingppLog;
import com.pingplusplus.libone.PayActivity;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.OrderInfoListAdapter;
import com.draverix.passionlife.bean.OrderInfoBean;
import com.draverix.passionlife.bean.pay.ProductInfo;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.DialogHelper;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.StringUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoActivity extends ProjBaseActivity implements View.OnClickListener {

	private String TAG = OrderInfoActivity.class.getCanonicalName();

	private ImageView returnBack;
	private TextView noData;
	private ListView orderList;

	private ProgressBar processBar;
	private RefreshableView refreshableView;

	/**
	 * orderInfoBeanArray holds only the most recently parsed page; allOrderInfoList accumulates
	 * every page of the current query and is the list the adapter displays.
	 */
	private ArrayList<OrderInfoBean> orderInfoBeanArray;
	private ArrayList<OrderInfoBean> allOrderInfoList;

	private Intent intent;
	private JSONArray jsonArray;
	private View loadingView;
	private OrderInfoListAdapter orderInfoAdapter;

	/**
	 * Stays true until the first page of a query is shown, so updataOrderInfo creates and sets a
	 * new adapter; reloadData clears it so later pages only notify the existing adapter.
	 */
	private boolean firstLoad = true;

	private RadioButton allOrderButton, completeOrderButton, incompleteOrderButton;

	/**
	 * obj2JsonMethod maps each value to the order_status request field: allOrder to an empty
	 * string, completeOrder to "1", incompleteOrder to "2".
	 */
	private enum QueryType {
		allOrder, completeOrder, incompleteOrder
	}

	/**
	 * The current tab; list, operate, delete and evaluate requests all read it.
	 */
	private QueryType selectTab = QueryType.allOrder;
	/**
	 * Raw s_total and s_num strings from the latest list reply; updataOrderInfo parses them into
	 * totalPage and nowPage.
	 */
	private String total, subNum;
	/**
	 * Order id of the order being paid; fastChangstate sends it after a successful payment.
	 */
	private String orderNumbers;
	private String evaluateFlag;
	private Boolean stateFlag = false;

	// what == 1: load the next page; what == 2: all pages loaded, drop the footer
	Handler loadingHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：："
						+ msg.what);
				// nowPage was already advanced by updataOrderInfo, so this request fetches the
				// following page.
				reloadData();
			} else if (msg.what == 2) {
				// Removing the loading footer is how the list shows that the last page has been
				// reached.
				orderList.removeFooterView(loadingView);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_info);
		initWidget();

		// When the user is not logged in, the login screen opens and no list request is made.
		if (!ConstantValue.isLogin) {
			toastDialog("你还没有登录", 0);
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			// The list stays hidden behind the progress bar until the first reply;
			// responseListener hides the bar, and updataOrderInfo shows either the list or the
			// noData text.
			orderList.setVisibility(View.GONE);
			processBar.setVisibility(View.VISIBLE);
			getListData();
		}
	}

	/**
	 * Resets paging and then requests page 1 of the selected tab; tab changes and the initial load
	 * both go through this path.
	 */
	private void getListData() {
		initPage();
		getOrderInfoData(selectTab);
	}

	private void initWidget() {
		// Passes loadingHandler to the inherited setLoadingHandler, so messages with what 1 or 2
		// reach the handler above.
		setLoadingHandler(loadingHandler);

		loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load,
				null);
		((TextView) findViewById(R.id.activity_name)).setText(R.string.order_info);
		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		submitLayout.setVisibility(View.VISIBLE);

		orderList = (ListView) findViewById(R.id.order_list);

		// The footer is added before any adapter is set, which older Android releases require.
		orderList.addFooterView(loadingView);
		orderList.setOnScrollListener(this);
		orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int postion,
					long id) {
				// Opening details is gated by checkUser; the tapped bean travels as a Parcelable
				// together with the stored trueName property.
				if (checkUser()) {
					Intent goDetailsIntent = new Intent(getApplicationContext(),
							OrderDetailsInfoActivity.class);
					Bundle bundle = new Bundle();
					OrderInfoBean orderInfoBean = (OrderInfoBean) parent
							.getItemAtPosition(postion);
					bundle.putParcelable("orderInfoBean", orderInfoBean);
					bundle.putString("userName",
							PropertiesUtil.getProperties("trueName"));
					goDetailsIntent.putExtras(bundle);
					startActivity(goDetailsIntent);
				}
			}
		});
		returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(this);
		noData = (TextView) findViewById(R.id.no_data);

		RadioGroup rg = (RadioGroup) findViewById(R.id.order_mode);
		rg.setOnCheckedChangeListener(rglistener);
		allOrderButton = (RadioButton) findViewById(R.id.all_order_button);
		completeOrderButton = (RadioButton) findViewById(R.id.complete_order_button);
		incompleteOrderButton = (RadioButton) findViewById(R.id.incomplete_order_button);

		processBar = (ProgressBar) findViewById(R.id.process_bar);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh does the same reset and page-1 request as getListData.
				initPage();
				getOrderInfoData(selectTab);
			}
		}, 0);
	}

	/**
	 * Assigns a fresh list rather than clearing the old one, so any existing adapter keeps its
	 * previous list until the firstLoad path builds a new adapter.
	 */
	private void initPage() {
		nowPage = 1;
		firstLoad = true;
		allOrderInfoList = new ArrayList<OrderInfoBean>();
	}

	RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each branch sets the tab, shows the progress dialog through setDataDialog and
			// reloads from page 1; responseListener closes that dialog on the next reply.
			if (checkedId == allOrderButton.getId()) {
				selectTab = QueryType.allOrder;
				setDataDialog();
				getListData();
			} else if (checkedId == completeOrderButton.getId()) {
				selectTab = QueryType.completeOrder;
				setDataDialog();
				getListData();
			} else if (checkedId == incompleteOrderButton.getId()) {
				selectTab = QueryType.incompleteOrder;
				setDataDialog();
				getListData();
			}
		}
	};

	private void evaluateInfoProcess(String responeData) {
		// Any body containing "200" counts as success and "300" as failure; a body with neither
		// shows nothing and reloads nothing.
		if (responeData.contains("200")) {
			Toast.makeText(this, "订单服务的评价成功", Toast.LENGTH_SHORT).show();
			nowPage = 1;
			// Clears in place instead of calling initPage, so the existing adapter still holds the
			// same list when the reload arrives.
			allOrderInfoList.clear();
			getOrderInfoData(selectTab);
		} else if (responeData.contains("300")) {
			Toast.makeText(this, "订单服务的评价失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void orderOperateProcess(String responeData) {
		// Same success and failure test as evaluateInfoProcess, applied to replies from confirm,
		// cancel and delete.
		if (responeData.contains("200")) {
			Toast.makeText(this, "订单操作成功", Toast.LENGTH_SHORT).show();
			nowPage = 1;
			allOrderInfoList.clear();
			getOrderInfoData(selectTab);
		} else if (responeData.contains("300")) {
			Toast.makeText(this, "订单操作失败", Toast.LENGTH_SHORT).show();
		}
	}

	private void getOrderInfoData(final QueryType requestFlag) {
		StringRequest jsonRequest = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				// requestFlag is captured here, but nowPage and the other fields are read only
				// when Volley calls getParams.
				return new ApiParams().with("requestValue",
						obj2JsonMethod(12, requestFlag));
			}
		};
		executeRequest(jsonRequest);
	}

	private void updataOrderInfo(String responeData) {
		// Resetting the inherited isLoading flag lets the next page load start again.
		isLoading = false;
		new Json2Object();
		orderInfoBeanArray = null;

		// Any parse failure, including a JSONException or a non-object array element, hides the
		// list and shows noData.
		try {
			orderInfoBeanArray = (ArrayList<OrderInfoBean>) json2Obj(responeData);
		} catch (Exception e) {
			orderList.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			return;
		}

		if (orderInfoBeanArray == null || orderInfoBeanArray.size() == 0) {
			orderList.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		} else {
			// Example: s_total "3" and s_num "1" give totalPage 3 and nowPage 2 for the next
			// request; when s_num is "3", nowPage becomes 4, which is greater than 3, so message 2
			// removes the footer.
			totalPage = Integer.valueOf(total);
			nowPage = Integer.valueOf(subNum);

			nowPage++;
			if (nowPage > totalPage) {
				loadingHandler.sendEmptyMessage(2);
			}
			allOrderInfoList.addAll(orderInfoBeanArray);

			if (firstLoad) {
				orderInfoAdapter = new OrderInfoListAdapter(this, allOrderInfoList);
				// showNoData makes the list visible and hides the empty text.
				if (!orderList.isShown()) {
					showNoData();
				}
				orderList.setAdapter(orderInfoAdapter);
			} else {
				orderInfoAdapter.notifyDataSetChanged();
			}
			orderInfoAdapter.notifyDataSetChanged();
		}
	}

	private void showNoData() {
		orderList.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	private void reloadData() {
		// Clears the inherited isGetData flag; with firstLoad false, the reply is appended through
		// notifyDataSetChanged.
		isGetData = false;
		firstLoad = false;
		getOrderInfoData(selectTab);
	}

	public void sendOrderOperate(String orderID, int orderOperateID) {
		this.orderID = orderID;
		this.orderOperateID = orderOperateID;
		// The request is sent only when the user picks yes; operation id 4 shows the finish prompt
		// and any other id shows the cancel prompt, and no passes a null listener.
		DialogHelper.Confirm(
				this,
				R.string.order_operate,
				orderOperateID == 4 ? R.string.affirm_order_finish
						: R.string.affirm_order_cancle, R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						StringRequest jsonRequest = new StringRequest(
								Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
								responseListener(), errorListener()) {
							@Override
							protected Map<String, String> getParams() {
								return new ApiParams().with("requestValue",
										obj2JsonMethod(36,
												selectTab));
							}
						};
						executeRequest(jsonRequest);
					}
				}, R.string.no, null, false);
	}

	public void paymentOperate(OrderInfoBean bean) {
		PayActivity.SHOW_CHANNEL_ALIPAY = true;

		orderNumbers = bean.getOrderID();

		Log.i(TAG, "订单号::" + orderNumbers);

		String unitPrice = bean.getProductPrice();
		// Integer.valueOf throws NumberFormatException if order_count is not a whole number.
		int count = Integer.valueOf(bean.getOrderCount());
		String productName = bean.getProductName();

		// The amount is unit price times count times 100; for example, "12.50" with count 2 gives
		// 2500.
		ProductInfo productInfo = new ProductInfo.Builder()
				.setAmount(StringUtil.str2float(unitPrice) * count * 100)
				.setOrder_no(orderNumbers)
				.addDisplay(
						new ProductInfo.DisPlay.Builder()
								.setName("商品")
								.addContents(
										productName == null ? "" : (productName + " x " + count))
								.build())
				.setExtras(
						new ProductInfo.Extras.Builder()
								.addProductList(
										new ProductInfo.Extras.ProductList.Builder()
												.setCount(count)
												.setPrice(StringUtil.str2float(unitPrice))
												.setProductName(productName).build()).build())
				.build();

		PingppLog.DEBUG = true;
		// The ProductInfo is serialized with Gson and passed to PayActivity together with the
		// charge URL.
		PayActivity.CallPayActivity(this, new Gson().toJson(productInfo),
				"http://203.0.113.10:9006/app/pay/charge");
	}

	private void fastChangstate() {
		// Uses responseListener1, which only logs the reply, so this request never reaches the
		// order routing in responseListener.
		StringRequest jsonRequest = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener1(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2JsonLocal());
			}
		};
		executeRequest(jsonRequest);
	}

	/**
	 * Builds the status lookup body for orderNumbers; a JSONException is printed, and whatever
	 * fields were set are still sent.
	 */
	private String obj2JsonLocal() {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Shop");
			jsonInfo.put("method", "retrieve_one");
			jsonInfo.put("id", orderNumbers);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "支付改变请求信息：:::::::::::" + info);
		return info;
	}

	private Response.Listener<String> responseListener1() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				Log.i(TAG, "改变状态============================" + responeData + "---");
			}
		};
	}

	/**
	 * Sends obj2JsonMethod case 64 after confirmation; the reply contains "deleteOrderOperate" and
	 * is handled by orderOperateProcess.
	 */
	public void deleteOrderOperate(String orderID) {
		this.orderID = orderID;
		DialogHelper.Confirm(this, R.string.order_operate,
				R.string.affirm_order_delete, R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						StringRequest jsonRequest = new StringRequest(
								Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
								responseListener(), errorListener()) {
							@Override
							protected Map<String, String> getParams() {
								return new ApiParams().with("requestValue",
										obj2JsonMethod(64,
												selectTab));
							}
						};
						executeRequest(jsonRequest);
					}
				}, R.string.no, null, false);
	}

	public void sendOrderEvaluate(String orderID, String evaluateFlag) {
		this.orderID = orderID;
		// evaluateFlag goes to the evaluate screen and is expected back in its result; request
		// code 5 matches the first branch of onActivityResult.
		Intent i = new Intent(this, OrderEvaluateActivity.class);
		i.putExtra("evaluateFlag", evaluateFlag);
		startActivityForResult(i, 5);
	}

	/**
	 * Holds the evaluation body built in onActivityResult so that the request's getParams can
	 * return it later.
	 */
	String evaluateJson = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "支付服务器返回响应数据:::" + resultCode);
		// Copies the ratings and text into fields that obj2JsonMethod reads; "new" selects case 37
		// and any other flag selects the appended evaluation, case 86.
		if (requestCode == 5 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			qualityValue = bundle.getString("qualityValue");
			attitudeValue = bundle.getString("attitudeValue");
			efficiencyValue = bundle.getString("efficiencyValue");
			satisfactionValue = bundle.getString("satisfactionValue");
			evaluateContent = bundle.getString("evaluateContent");
			evaluateFlag = bundle.getString("evaluateFlag");
			if (evaluateFlag.equals("new")) {
				evaluateJson = obj2JsonMethod(37,
						selectTab);
			} else {
				evaluateJson = obj2JsonMethod(86,
						selectTab);
			}
			StringRequest jsonRequest = new StringRequest(Request.Method.POST,
					"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
				@Override
				protected Map<String, String> getParams() {
					return new ApiParams().with("requestValue", evaluateJson);
				}
			};
			executeRequest(jsonRequest);
		} else if (requestCode == 100) {
			if (resultCode == 101) {
				String result = data.getExtras().getString("result");
				if (result.equals("pay_successed")) {
					stateFlag = true;
					// On success, the status lookup and a page-1 reload are sent as separate
					// requests whose replies are handled independently.
					fastChangstate();
					getListData();
				} else if (result.equals("pay_failed")) {
					Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
				} else if (result.equals("user cancel")) {
					Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "支付出现未知错误", Toast.LENGTH_SHORT).show();
				}

			} else if (resultCode == 0) {
				Toast.makeText(this, "已取消此订单支付！", Toast.LENGTH_LONG).show();
			}

		}
	}

	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				// pd is the inherited progress dialog; it is closed on any routed reply before
				// routing begins.
				if (pd != null) {
					changeDialogStatus();
				}

				// The checks run in order, so a body containing "getMyOrderInfo" is treated as a
				// list reply before the operation and evaluation tests are tried.
				if (responeData.contains("getMyOrderInfo")) {
					Log.i(TAG, "订单列表=============" + responeData);
					// finishRefreshing is called on every list reply, whether or not a pull
					// started it.
					refreshableView.finishRefreshing();
					processBar.setVisibility(View.GONE);
					updataOrderInfo(responeData);
				} else if (responeData.contains("setOrderOperate")
						|| responeData.contains("deleteOrderOperate")) {
					Log.i(TAG, "订单操作信息=============");
					orderOperateProcess(responeData);
				} else if (responeData
						.contains("setOrderServiceEvaluate")
						|| responeData
								.contains("setOrderAppentEvaluate")) {
					Log.i(TAG, "设置对订单服务的评价=============" + responeData);
					evaluateInfoProcess(responeData);
				}

			}
		};
	}

	// requestFlag: 12 order list, 36 order operate, 37 new evaluate, 64 delete, 86 appended evaluate
	public String obj2JsonMethod(int requestFlag, QueryType requestTag) {
		// An unrecognised requestFlag falls through the switch and yields "{}".
		JSONObject jsonInfo = new JSONObject();
		switch (requestFlag) {
		case 12:
			try {
				jsonInfo.put("module", "Information");
				jsonInfo.put("method", "getMyOrderInfo");
				jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
				switch (requestTag) {
				case allOrder:
					jsonInfo.put("order_status", "");
					break;
				case completeOrder:
					jsonInfo.put("order_status", "1");
					break;
				case incompleteOrder:
					jsonInfo.put("order_status", "2");
					break;
				default:
					break;
				}
				// index is the page wanted and num is the inherited page size countPage, both sent
				// as strings.
				jsonInfo.put("index", nowPage + "");
				jsonInfo.put("num", countPage + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 36:
			try {
				jsonInfo.put("module", "Common");
				jsonInfo.put("method", "setOrderOperate");
				jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
				jsonInfo.put("order_id", orderID);
				// The operation id is sent as a string; the order and user come from fields set by
				// sendOrderOperate.
				jsonInfo.put("order_operate_id", String.valueOf(orderOperateID));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 37:
			try {
				jsonInfo.put("module", "Common");
				jsonInfo.put("method", "setOrderServiceEvaluate");
				jsonInfo.put("order_id", orderID);
				jsonInfo.put("evaluate_content", evaluateContent);
				jsonInfo.put("quality_value", qualityValue);
				jsonInfo.put("attitude_value", attitudeValue);
				jsonInfo.put("efficiency_value", efficiencyValue);
				jsonInfo.put("satisfaction_value", satisfactionValue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 86:
			try {
				jsonInfo.put("module", "Common");
				jsonInfo.put("method", "setOrderAppentEvaluate");
				jsonInfo.put("order_id", orderID);
				// Appended evaluations send an empty order_status_name and only the content text,
				// without ratings.
				jsonInfo.put("order_status_name", "");
				jsonInfo.put("order_appent_evaluate_content", evaluateContent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 64:
			try {
				jsonInfo.put("module", "Common");
				jsonInfo.put("method", "deleteOrderOperate");
				jsonInfo.put("order_id", orderID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "请求信息：" + info);
		return info;
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is handled, and it closes the activity.
		switch (v.getId()) {
		case R.id.return_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns null when either s_total or s_num equals "0", which updataOrderInfo treats as no
	 * data; a missing order_list throws JSONException to the caller.
	 */
	private Object json2Obj(String jso) throws JSONException {
		Log.i(TAG, "要解析的JSON数据::::::::::::");

		try {
			JSONObject jsonObject = new JSONObject(jso);
			check(jsonObject);
			if (!total.equals("0") && !subNum.equals("0")) {
				jsonArray = jsonObject.getJSONArray("order_list");
				return orderInfoJsonDate(jsonArray);
			} else {
				return null;
			}
		} catch (JSONException e) {
			throw e;
		}
	}

	/**
	 * If either field is missing, the exception is printed and the earlier values of total and
	 * subNum are kept.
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
	 * Every listed key is required; a single missing key in any element throws, the whole page is
	 * dropped, and noData is shown.
	 */
	private ArrayList<OrderInfoBean> orderInfoJsonDate(JSONArray jsonArray)
			throws JSONException {
		OrderInfoBean orderInfoBean;
		JSONObject tmp;
		ArrayList<OrderInfoBean> orderInfoBeanArray = new ArrayList<OrderInfoBean>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				orderInfoBean = new OrderInfoBean();
				tmp = (JSONObject) jsonArray.get(i);
				orderInfoBean.setOrderID(tmp.getString("order_number"));
				orderInfoBean.setProductName(tmp
						.getString("product_name"));
				orderInfoBean.setOrderStatusID(tmp
						.getString("order_status_id"));
				orderInfoBean.setOrderStatusName(tmp
						.getString("order_status_name"));
				orderInfoBean.setBuyTime(tmp.getString("buy_time"));
				orderInfoBean.setBuyPrice(tmp.getString("buy_price"));
				orderInfoBean.setMerchantName(tmp
						.getString("merchant_name"));
				orderInfoBean.setProductPrice(tmp
						.getString("product_price"));
				orderInfoBean.setOrderCount(tmp.getString("order_count"));
				orderInfoBean.setOrderRremark(tmp.getString("remark"));
				orderInfoBean.setMerchantTel(tmp
						.getString("merchant_tel"));
				orderInfoBean.setRecevieAddress(tmp
						.getString("householderAddress"));
				orderInfoBean.setMemo(tmp.getString("memo"));
				orderInfoBean.setAremark(tmp.getString("aremark"));
				orderInfoBean.setReceiptCode(tmp.getString("receiptCode"));
				orderInfoBeanArray.add(orderInfoBean);
			}
		} catch (JSONException e) {
			throw e;
		}
		return orderInfoBeanArray;
	}

}
