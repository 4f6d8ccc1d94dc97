/*
 * Shows the signed-in user's own announcements in a pull-to-refresh, load-more list and opens a
 * detail screen when one is tapped. init builds the list and adapter, initView wires the XListView
 * to that adapter and to this fragment as listener, and initData posts a paged request whose index
 * comes from count. The response handler parses the reply, replaces or appends to the list
 * depending on the page number reported in the first bean, advances count, toggles load-more and
 * stamps the last refresh time. Refresh and load-more both reissue the same request, so count
 * alone decides which page is asked for.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.BulletinInfoListAdapter;
import com.draverix.passionlife.bean.BulletinInfoBean;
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

public class MyAnnouncementFragment extends BaseFragment implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener{

	private XListView xListView;
	private TextView noDataTextView;
	private BulletinInfoListAdapter adapter;
	private ArrayList<BulletinInfoBean> list;

	private SharedPreferences sp;
	private SharedPreferences.Editor spE;
	 /*每页获取的个数*/	
	private final int EACH_PAGE_NUMBER = 20;
	 /*当前页*/	
	private int count = 1;
	
	@Override
	public void init() {
		sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		spE = sp.edit();

		list = new ArrayList<BulletinInfoBean>();
		// The adapter exists before the view so initView can attach it; resJsonPares later hands
		// it whichever list it keeps.
		adapter = new BulletinInfoListAdapter(getActivity(), list);
	}

	@Override
	public void initData() {
		getOrderInfoData();
		// The request is asynchronous, so this size is read before any reply arrives.
		Log.i("QQ", "listsize" + list.size());
	}

	/**
	 * 获取数据
	 */
	private void getOrderInfoData() {
		executeRequest(new StringRequest(Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
				responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				// Volley calls getParams when it builds the body, so the JSON carries the value
				// count holds at send time.
				return new ApiParams().with("requestValue",
						obj2JsonMethod(9));
			}

		});
	}

	/**
	 * 将对象转换成json,并把json转换成字符串
	 * @return 以json字符串形式的请求信息
     */
	public String obj2JsonMethod(int requestFlag) {
		JSONObject jsonInfo = new JSONObject();
		// Only flag 9 fills the object; any other flag yields an empty JSON object.
		switch (requestFlag) {
			case 9:
				// 获取公告
				try {
					jsonInfo.put("module", "Home");
					jsonInfo.put("method", "getMyMessage");
					jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
					// Index and page size are sent as strings, not JSON numbers.
					jsonInfo.put("index",count + "");
					jsonInfo.put("num",EACH_PAGE_NUMBER + "");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
		}
		String info = jsonInfo.toString();
		Log.e("QQ", "请求信息：" + info);
		return info;
	}

	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String responeData) {
				Log.e("QQ","我公告响应数据" + responeData);
				resJsonPares(responeData);

			}
		};
	}

	/**
	 * 获取信息并跟新数据
	 * @param responeData 响应数据
     */
	@SuppressWarnings("unchecked")
	private void resJsonPares(String responeData) {
		Json2Object object = new Json2Object();
		try {

			ArrayList<BulletinInfoBean> arrayList = (ArrayList<BulletinInfoBean>) object
					.json2Obj(responeData, 85);
			if ((arrayList == null) || (arrayList.size() == 0)) {
				xListView.setVisibility(View.GONE);
				noDataTextView.setVisibility(View.VISIBLE);
			} else {
				// Reached only with a non-empty result, so this branch fires when the first
				// element is null.
				if (arrayList.isEmpty() || (arrayList.get(0)==null)) {
					xListView.setPullLoadEnable(false);
					xListView.setVisibility(View.GONE);
					noDataTextView.setVisibility(View.VISIBLE);
				} else {
					// The first bean carries the paging fields: an sNum below 2 is treated as the
					// first page and replaces the list, while 2 or more appends to it.
					if (Integer.parseInt(arrayList.get(0).getsNum()) < 2) {
						// The adapter keeps its old list until setContentList below hands it this
						// one.
						list = arrayList;
					} else if (Integer.parseInt(arrayList.get(0).getsNum()) >= 2) {
						list.addAll(arrayList);
					}
					/*根据每页获取数据计算页数*/
					if(count < Integer.parseInt(arrayList.get(0).getsTotal())) {
						// Only while count is below sTotal. Example: 15 items gives 15/20 = 0, so
						// count is 1; 40 items gives 2, ceil keeps 2, so count becomes 3. The
						// division is integer, so ceil always receives a whole number.
						if ((list.size()/EACH_PAGE_NUMBER) == 0) {
							count =1;
						} else {
							count =(int)(Math.ceil(list.size()/EACH_PAGE_NUMBER)+1);
						}
					}

					// When the reported page equals the total page count there is nothing left to
					// fetch, so pull-to-load is turned off.
					if (Integer.parseInt(arrayList.get(0).getsNum()) == Integer
							.parseInt(arrayList.get(0).getsTotal())) {
						xListView.setPullLoadEnable(false);
					} else {
						xListView.setPullLoadEnable(true);
					}
				}
				Log.e("count",""+count);
				adapter.setContentList(list);
				adapter.notifyDataSetChanged();
				// Both indicators are stopped because this handler serves refresh and load-more
				// alike.
				if (xListView != null) {
					xListView.stopRefresh(); //刷新
					xListView.stopLoadMore(); //加载
				}
				refreshTime();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取数据异常
     */
	protected Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

				Toast.makeText(getActivity(), "网路异常或获取数据有问题", Toast.LENGTH_LONG).show();
			}
		};
	}

	@Override
	public View initView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(R.layout.view_property_listview,
				container, false);
		xListView = (XListView) view.findViewById(R.id.xlistview_template);
		noDataTextView = (TextView) view.findViewById(R.id.tv_nodata_tip);
		// Load-more starts off and is turned on only after a reply reports further pages.
		xListView.setPullRefreshEnable(true);
		xListView.setPullLoadEnable(false);
		xListView.setAdapter(adapter);
		xListView.setOnItemClickListener(this);
		xListView.setXListViewListener(this);
		return view;
	}

	/**
	 * 刷新时间
	 */
	private void refreshTime() {

		if (xListView != null) {
			// On first use the stamp is seeded with the current time, so the header shows no
			// elapsed interval; afterwards it shows the time since the previous reply before the
			// stamp is overwritten.
			if (PropertiesUtil.getProperties("lastRef") == null) {
				PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
			}

			xListView.setRefreshTime(CountDown.getRefTime(PropertiesUtil.getProperties("lastRef")));
			PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
		}
	}

	@Override
	public void onRefresh() {
		Log.i("QQ", "刷新执行了");
		initData();
		// The request is queued before this reset; the index actually sent is whatever count holds
		// when Volley calls getParams.
		count = 1;
	}

	@Override
	public void onLoadMore() {
		Log.i("QQ", "加载执行了");
		// Load-more fetches the page that the last reply left in count.
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BulletinInfoBean bean = (BulletinInfoBean) parent
				.getItemAtPosition(position);
		if (!bean.equals("")) {

			// The detail screen receives the bean's fields in a nested Bundle under the "bean"
			// extra, with tag set to "my".
			Intent intent = new Intent(getActivity(),
					AnnouncementDetailsActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", bean.getTitle());
			bundle.putString("time", bean.getDatetime());
			bundle.putString("bulletin_id", bean.getBulletinID());
			bundle.putString("tag", "my");
			Log.e("QQ", "bean.getDatetime() " + bean.getDatetime());
			bundle.putString("content", bean.getContent());

			intent.putExtra("bean", bundle);
			startActivity(intent);
		}

	}

}
