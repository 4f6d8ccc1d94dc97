/*
 * Shows a searchable, pull-to-refresh list of repair workers fetched page by page from a terminal
 * API, and lets the user dismiss the screen. onCreate builds the views and sends the first
 * request. Typing in the search box, pulling to refresh and loading more all call getOrder, which
 * posts a JSON body built by obj2JsonMethod from searchText and the shared page counter count.
 * resJsonPares handles the response: orderMenageJsonDate parses it into workerInfoBeansarray, then
 * resJsonPares merges it into workerInfoBeans, advances count, toggles load-more and refreshes the
 * adapter.
 */
package com.draverix.passionlife.ui.property;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.property.OrderMenagementPopListAdaptor;
import com.draverix.passionlife.bean.property.OrdermenageWorkerInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.customcontrol.XListView;
import com.draverix.passionlife.util.CountDown;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderMenagementPopActivity extends ProjBaseActivity implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	private XListView xListView;
	private EditText searchEditText;
	private TextView nodataTextView, cancelTextView;
	private OrdermenageWorkerInfoBean bean1, bean2;
	/**
	 * workerInfoBeans is the list the adapter shows, while workerInfoBeansarray holds only the
	 * rows parsed from the latest response.
	 */
	private ArrayList<OrdermenageWorkerInfoBean> workerInfoBeans,
			workerInfoBeansarray;
	private OrderMenagementPopListAdaptor popListAdaptor;
	private JSONArray jsonArray;
	protected String searchText = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_pop_layout);
		initView();
		getOrder();
	}

	private void initView() {
		workerInfoBeans = new ArrayList<OrdermenageWorkerInfoBean>();
		popListAdaptor = new OrderMenagementPopListAdaptor(workerInfoBeans,
				getApplicationContext());
		xListView = (XListView) findViewById(R.id.xlistview_template);
		nodataTextView = (TextView) findViewById(R.id.pop_nodata);
		searchEditText = (EditText) findViewById(R.id.sereach_psa_ed);
		cancelTextView = (TextView) findViewById(R.id.pop_cancel);
		cancelTextView.setOnClickListener(this);
		xListView.setPullRefreshEnable(true);
		// Load-more starts off, and resJsonPares switches it on only when s_num and s_total differ
		// in a non-empty response.
		xListView.setPullLoadEnable(false);
		xListView.setAdapter(popListAdaptor);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
			}
		});
		xListView.setXListViewListener(this);
		searchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				searchText = s.toString();
				// A new search text restarts paging from the first page before the request is
				// sent.
				OrderMenagementPopActivity.this.count = 1;
				
				getOrder();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void getOrder() {
		StringRequest stringRequest = new StringRequest(
				Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call",
				responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				// The whole query travels as one form field, requestValue, holding a JSON string;
				// it is built when Volley asks for the params, so it reads count and searchText at
				// that moment.
				ApiParams api = new ApiParams().with("requestValue",
						obj2JsonMethod());
				return api;
			}
		};

		// 执行网络请求
		executeRequest(stringRequest);
	}

	// 获取工作人员信息请求响应监听
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				Log.e("worker", "工作人员服务返回数据" + responeData);
				resJsonPares(responeData);
			}
		};
	}

	protected void resJsonPares(String responeData) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(responeData);
			orderMenageJsonDate(jsonObject);
			ArrayList<OrdermenageWorkerInfoBean> lists = workerInfoBeansarray;
			// An empty result hides the list and shows the no-data label; the refresh and
			// load-more indicators are still stopped so they do not keep spinning.
			if (workerInfoBeansarray == null
					|| workerInfoBeansarray.size() == 0) {
				xListView.setVisibility(View.GONE);
				nodataTextView.setVisibility(View.VISIBLE);
				xListView.stopRefresh();
				xListView.stopLoadMore();
			} else {
				xListView.setVisibility(View.VISIBLE);
				nodataTextView.setVisibility(View.GONE);
				if (lists.size() == 0 || lists.get(0) == null) {
					xListView.setPullLoadEnable(false);
					nodataTextView.setVisibility(View.VISIBLE);
				} else {
					// s_num is read from the first row only, because orderMenageJsonDate copies
					// the same top-level value into every row; below 2 the shown list is replaced,
					// otherwise the new rows are appended.
					if (Integer.parseInt(lists.get(0).getWorkerSsum()) < 2) {
						workerInfoBeans = lists;
					} else if (Integer.parseInt(lists.get(0).getWorkerSsum()) >= 2) {
						workerInfoBeans.addAll(lists);
					}

					if (count < Integer.parseInt(lists.get(0).getWorkerStotal())) {

						// The next page index comes from the number of rows held, using integer
						// division: 5 rows gives 5/8 = 0, so count = 1; 16 rows gives 16/8 = 2, so
						// count = 3.
						if (workerInfoBeans.size() / EACH_PAGE_NUMBER == 0) {
							count = 1;
						} else {
							count = (int) (Math.ceil(workerInfoBeans.size()
									/ EACH_PAGE_NUMBER)) + 1;
						}
					}
					// When s_num equals s_total, load-more is turned off; otherwise it stays
					// available.
					if (Integer.parseInt(lists.get(0).getWorkerSsum()) == Integer
							.parseInt(lists.get(0).getWorkerStotal())) {
						xListView.setPullLoadEnable(false);
					} else {
						xListView.setPullLoadEnable(true);
					}
				}
				popListAdaptor.setContentList(workerInfoBeans);
				popListAdaptor.notifyDataSetChanged();
				if (xListView != null) {
					xListView.stopRefresh();
					xListView.stopLoadMore();
				}
				// 设置刷新时间
				refreshTime();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the time since the stored lastRef value on the list header, then stores the current
	 * time; on first use lastRef is seeded with now before it is read.
	 */
	private void refreshTime() {
		if (xListView != null) {
			if (PropertiesUtil.getProperties("lastRef") == null) {
				PropertiesUtil.setProperties("lastRef", String.valueOf(new Date()
						.getTime()));
			}
			xListView.setRefreshTime(CountDown
					.getRefTime(PropertiesUtil.getProperties("lastRef")));
			PropertiesUtil.setProperties("lastRef", String.valueOf(new Date()
					.getTime()));
		}
	}

	// 工作人员请求参数Json化
	public String obj2JsonMethod() {
		// index carries the page counter and num the fixed page size of 8, both sent as strings
		// alongside the stored userID and the search text.
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Property");
			jsonInfo.put("method", "serchRepairPersonnel");
			jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
			jsonInfo.put("serchName", searchText);
			jsonInfo.put("index", count + "");
			jsonInfo.put("num", EACH_PAGE_NUMBER + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();
		Log.i("QQ", "工作人员请求信息：" + info);
		return info;
	}

	/**
	 * Rebuilds workerInfoBeansarray from RepairPersonnellist on every call, copies the top-level
	 * method, s_num and s_total into each bean, and adds label prefixes to age, number, work type
	 * and phone. A missing key throws, so resJsonPares leaves the list and the indicators as they
	 * were and only prints the trace.
	 */
	private Object orderMenageJsonDate(JSONObject jsonObject)
			throws JSONException {
		workerInfoBeansarray = new ArrayList<OrdermenageWorkerInfoBean>();
		try {
			jsonArray = jsonObject.getJSONArray("RepairPersonnellist");
			for (int i = 0; i < jsonArray.length(); i++) {
				OrdermenageWorkerInfoBean ordermenageWorkerInfoBean = new OrdermenageWorkerInfoBean();
				JSONObject tmp = (JSONObject) jsonArray.get(i);
				ordermenageWorkerInfoBean.setWorkerAge(tmp.getString("age")
						+ "岁");
				ordermenageWorkerInfoBean.setWorkerGender(tmp
						.getString("gender"));
				ordermenageWorkerInfoBean.setWorkerId(tmp.getString("id"));
				ordermenageWorkerInfoBean.setWorkerMethod(jsonObject
						.getString("method"));
				ordermenageWorkerInfoBean.setWorkerName(tmp.getString("name"));
				ordermenageWorkerInfoBean.setWorkerNum("工号："
						+ tmp.getString("wokeNumber"));
				ordermenageWorkerInfoBean.setWorkerSpecie("工种："
						+ tmp.getString("workTyoe"));
				ordermenageWorkerInfoBean.setWorkerSsum(jsonObject
						.getString("s_num"));
				ordermenageWorkerInfoBean.setWorkerStotal(jsonObject
						.getString("s_total"));
				ordermenageWorkerInfoBean.setWorkerTel("联系电话："
						+ tmp.getString("mobile"));
				workerInfoBeansarray.add(ordermenageWorkerInfoBean);
			}
		} catch (JSONException e) {
			throw e;
		}

		return workerInfoBeansarray;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onRefresh() {
		// Refresh sends a request and then sets count back to 1 for the next request.
		getOrder();
		count = 1;

	}

	@Override
	public void onLoadMore() {
		// Load-more reuses the count advanced by the last response.
		getOrder();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_cancel:
			this.finish();
			break;

		default:
			break;
		}
	}

	protected String statusTag;
	/**
	 * Page counter shared by the request builder and the response handler; it starts at 1.
	 */
	private int count=1;
	private final int EACH_PAGE_NUMBER = 8;

}
