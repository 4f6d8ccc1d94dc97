/*
 * Lists the user's favorites of one kind as a paged XListView with pull-to-refresh and
 * pull-to-load-more. init creates the list and adapter, which initView attaches to the view.
 * initData, onRefresh and onLoadMore each post a getMyFavorites request built by
 * obj2JsonMethod(80), using the static ty as the favorites type and count as the page index.
 * resJsonPares replaces or extends the list depending on the reply's page number, recomputes count
 * and turns load-more on or off. Tapping an item opens a product, merchant or service screen
 * depending on ty.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.MycollectionListsAdapter;
import com.draverix.passionlife.bean.MycollectionBean;
import com.draverix.passionlife.ui.customcontrol.XListView;
import com.draverix.passionlife.util.CountDown;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MycollectionProdctorFragement extends BaseFragment
		implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private ArrayList<MycollectionBean> list;
	private MycollectionListsAdapter adapter;
	/**
	 * Static, so every instance shares one value. The values 1, 0 and 2 select the product,
	 * merchant and service screens in onItemClick, and the value is also sent as favorites_type.
	 */
	public static int ty = 1;

	/**
	 * Page index sent as index. It starts at 1 and is recomputed from the list size after each
	 * reply.
	 */
	private int count = 1;
	private XListView xListView;
	private TextView noDataTextView;
	/**
	 * Page size used to recompute count; it matches the num of "20" sent in the request.
	 */
	private final int EACH_PAGE_NUMBER = 20;

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position,
			long arg3) {
		// Reads the item through the AdapterView, which accounts for any header rows of the list
		// view. A ty outside 0 to 2 opens nothing.
		MycollectionBean bean = (MycollectionBean) adapter.getItemAtPosition(position);
		if (ty == 1) {
			Intent intent = new Intent(getActivity(), ProductActivity.class);
			intent.putExtra("productID", bean.getProductId());
			intent.putExtra("isGroupBuy", "");
			startActivity(intent);
		}else if (ty == 0) {
			Intent intent = new Intent(getActivity(), BusinessProductActivity.class);
			intent.putExtra("merchantsID", bean.getProductId());
			startActivity(intent);
		}else if (ty == 2) {
			Intent intent = new Intent(getActivity(), ServiceProductActivity.class);
			intent.putExtra("productID", bean.getProductId());
			startActivity(intent);
		}
	}

	@Override
	public void init() {
		list = new ArrayList<MycollectionBean>();
		// The adapter must exist before initView attaches it to the list view.
		adapter = new MycollectionListsAdapter(getActivity(), list);

	}

	@Override
	public void initData() {
		getOrderInfoData();
		// The request is answered later, so this size still reflects the data held before the
		// call.
		Log.i("QQ", "listsize" + list.size());

	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.view_property_listview, container,
				false);
		noDataTextView = (TextView) view.findViewById(R.id.tv_nodata_tip);
		xListView = (XListView) view.findViewById(R.id.xlistview_template);
		xListView.setPullRefreshEnable(true);
		// Load-more stays off until a reply shows that more pages remain.
		xListView.setPullLoadEnable(false);   
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		xListView.setXListViewListener(this);
		return view;
	}

	/**
	 * 获取我的收藏商品信息
	 */
	private void getOrderInfoData() {

		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.1:9006/app/terminalapi/call",
				responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {

				return new ApiParams().with("requestValue",
						obj2JsonMethod(80));
			}
		});
	}
	
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				Log.e("QQ", "我的收藏商品响应数据" + responeData);
				resJsonPares(responeData);
			}
		};
	}
	
	private void resJsonPares(String responeData) {
		Json2Object object = new Json2Object();
		try {
			@SuppressWarnings("unchecked")
			ArrayList<MycollectionBean> arrayList = (ArrayList<MycollectionBean>) object
					.json2Obj(responeData, 80);
			// A null or empty reply hides the list and shows the no-data tip.
			if (arrayList == null || arrayList.size() == 0) {
				xListView.setVisibility(View.GONE);
				noDataTextView.setVisibility(View.VISIBLE);
			} else {
				// Page fields come from the first item. An sNum below 2 replaces the list and 2 or
				// more appends to it.
				if (arrayList.size() != 0 && arrayList.get(0) != null) {
					if (Integer
							.parseInt(arrayList.get(0).getsNum()) < 2) {
						list = arrayList;
						for (MycollectionBean data : arrayList) {
							Log.e("QQ", data.getProductName());
						}
					} else if (Integer
							.parseInt(arrayList.get(0).getsNum()) >= 2) {
						Log.e("arrayList.size", arrayList.size() + "");
						list.addAll(arrayList);
						Log.e("List.size", list.size() + "");
						for (MycollectionBean data : list) {
							Log.e("da yu er", data.getProductName());
						}
					}
					// Example: while count is below sTotal, 25 loaded items give 25/20 = 1 in
					// integer division, so count becomes 2. Fewer than 20 items give 0, and count
					// is set to 1.
					if (count < Integer
							.parseInt(arrayList.get(0).getsTotal())) {
						if (list.size() / EACH_PAGE_NUMBER == 0) {
							count = 1;
						} else {
							count = (int) (Math
									.ceil(list.size()
											/ EACH_PAGE_NUMBER) + 1.0);
						}
					}
					// Load-more is on unless the reply's page number equals its total. For
					// example, sNum 2 with sTotal 3 keeps it on.
					if (Integer
							.parseInt(arrayList.get(0).getsNum()) == Integer
							.parseInt(arrayList.get(0).getsTotal())) {
						xListView.setPullLoadEnable(false);
					} else {
						xListView.setPullLoadEnable(true);
					}
				} else {
					xListView.setPullLoadEnable(false);
					noDataTextView.setVisibility(View.VISIBLE);
				}
				Log.e("QQ", "sssss" + list.size());
				Log.e("count", count + "");
				// setContentList is needed because list may now be a different object from the one
				// the adapter was built with.
				adapter.setContentList(list);
				adapter.notifyDataSetChanged();

				if (xListView != null) {
					xListView.stopRefresh();
					xListView.stopLoadMore();
				}
				// Reached only after a non-empty reply.
				refreshTime();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 表示访问网络失败
	 */
	protected Response.ErrorListener errorListener() {
		// Shows a long toast on any Volley error.
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(getActivity(), "网路异常或获取数据有问题", Toast.LENGTH_LONG).show();
			}
		};
	}
	/**
	 * 请求参数
	 */
	public String obj2JsonMethod(int requestFlag) {

		JSONObject jsonInfo = new JSONObject();
		String info = "";
		// Only flag 80 fills the object; any other flag returns an empty JSON object.
		switch (requestFlag) {
		case 80:
			try {
				jsonInfo.put("module", "Information");
				jsonInfo.put("method", "getMyFavorites");
				jsonInfo.put("user_id", PropertiesUtil.getProperties("userID"));
				jsonInfo.put("favorites_type", ""+ty);
				jsonInfo.put("serch", "");
				jsonInfo.put("index", "" + count);
				jsonInfo.put("num",  "20");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		info = jsonInfo.toString();
		Log.e("QQ", "收藏商家请求信息：" + info);
		return info;
	}

	@Override
	public void onRefresh() {
		Log.i("QQ", "刷新执行了");
		initData();
		count = 1;
	}

	@Override
	public void onLoadMore() {
		Log.i("QQ", "加载执行了");
		// Sends the count that resJsonPares last computed as the next page index.
		initData();
	}
	
	/**
	 * Shows the time since the previously stored refresh and then stores the current time. On the
	 * very first call, both stamps are the current time.
	 */
	private void refreshTime() {
		if (xListView != null) {
			if (PropertiesUtil.getProperties("lastRef") == null) {
				PropertiesUtil.setProperties("lastRef",
						String.valueOf(new Date().getTime()));
			}
			xListView.setRefreshTime(CountDown.getRefTime(PropertiesUtil
					.getProperties("lastRef")));
			PropertiesUtil.setProperties("lastRef",
					String.valueOf(new Date().getTime()));
		}
	}

}
