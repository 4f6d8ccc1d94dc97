/*
 * Lists the user's favorites in three tabs, products, merchants and services, with pull-to-refresh
 * and paging through a list footer. onCreate checks the login flag and starts the first fetch; the
 * radio group switches selectTab and restarts paging, and the refresh view restarts paging for the
 * current tab. getCollectionData posts a request built from selectTab, nowPage and countPage and
 * drops any reply whose tab no longer matches selectTab. json2Obj first stores s_total and s_num
 * through check, then updataCollectionInfo advances nowPage, appends to allCollectionList and
 * either builds a new adapter on a first load or notifies the existing one. Message 1 on
 * loadingHandler fetches the next page and message 2 removes the footer.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.MycollectionListsAdapter;
import com.draverix.passionlife.bean.MycollectionBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏页面
 */
public class MyCollection extends ProjBaseActivity implements View.OnClickListener {
	private ImageView returnBack;
	private RadioButton productorCollection;
	private RadioButton merchantCollection;
	private RadioButton serviceCollection;
	private TextView noData;
	private JSONArray jsonArray;
	private ProgressBar processBar;
	/**
	 * Paging strings from the last parsed reply, written by check and read by json2Obj and
	 * updataCollectionInfo.
	 */
	private String total;
	private String subNum;
	private View loadingView;
	private ListView collectionList;
	private ArrayList<MycollectionBean> collectionBeanArray;
	private ArrayList<MycollectionBean> allCollectionList;
	private MycollectionListsAdapter collectionAdapter;
    private RefreshableView refreshableView;
	private String TAG = MyCollection.class.getCanonicalName();
	/**
	 * True after initPage so the next reply builds a fresh adapter; reloadData clears it so later
	 * pages only notify.
	 */
	private boolean firstLoad = true;

	private enum QueryType{productor, merchant, service};
    /**
     * The tab on screen; it sets favorites_type in the request, picks the screen an item click
     * opens, and decides which replies are kept.
     */
    private QueryType selectTab = QueryType.productor; 

    @Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycollection_activity);
		initWidget();
		
		// Without login it shows a message and opens the login screen without finishing this one;
		// no list is fetched.
		if (!ConstantValue.isLogin) {
			toastDialog("你还没有登录", 0);
			startActivity(new Intent(MyCollection.this, LoginActivity.class));
		} else {
    		collectionList.setVisibility(View.GONE);
    		processBar.setVisibility(View.VISIBLE);
    		getListData();
		}
		returnBack.setOnClickListener(this);
	}


	private void initWidget() {
		
		// Hands loadingHandler to the base class; messages 1 and 2 on it drive next-page loads and
		// footer removal.
		setLoadingHandler(loadingHandler);
		loadingView = LayoutInflater.from(this).inflate(
				R.layout.list_page_load, null);

		TextView name = (TextView) findViewById(R.id.activity_name);
		name.setText(R.string.mycollection_titles_string);

		RadioGroup rg = (RadioGroup) findViewById(R.id.collection_mode);
		rg.setOnCheckedChangeListener(rglistener);
		productorCollection = (RadioButton) findViewById(R.id.productor_collection);
		merchantCollection = (RadioButton) findViewById(R.id.merchant_collection);
		serviceCollection = (RadioButton) findViewById(R.id.service_collection);

		returnBack = (ImageView) findViewById(R.id.return_back);
		noData = (TextView) findViewById(R.id.no_data);
		processBar = (ProgressBar)findViewById(R.id.process_bar);
		
		collectionList = (ListView) findViewById(R.id.collection_list);
		// The footer is added before any adapter is set, which older Android versions require.
		collectionList.addFooterView(loadingView);
		collectionList.setOnScrollListener(this);
		collectionList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				MycollectionBean bean = (MycollectionBean) parent.getItemAtPosition(position);
				// The footer row has no data item, so tapping it yields null and is ignored here.
				if (bean == null) {
					return;
				}
				// The same bean fields go out under different keys per tab; on the merchant tab
				// productId is sent as merchantsID.
				if (selectTab == QueryType.productor) {
					Intent intent = new Intent(MyCollection.this, ProductActivity.class);
                    intent.putExtra("productID", bean.getProductId());
                    intent.putExtra("productName", bean.getProductName());
                    intent.putExtra("isGroupBuy", "");
					startActivity(intent);
			     } else if (selectTab == QueryType.merchant) {
			    	 Intent intent = new Intent(MyCollection.this, BusinessProductActivity.class);
                     intent.putExtra("merchantsID", bean.getProductId());
                     intent.putExtra("merchantsName", bean.getProductName());
			    	 startActivity(intent);
			     } else if (selectTab == QueryType.service) {
			    	 Intent intent = new Intent(MyCollection.this, ServiceProductActivity.class);
                     intent.putExtra("productID", bean.getProductId());
                     intent.putExtra("productName", bean.getProductName());
			    	 startActivity(intent);  
			     } 
			}
		});
        refreshableView = (RefreshableView)findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

			@Override
			public void onRefresh() {
				
				// A pull restarts the current tab from page 1, so its reply replaces the list
				// rather than appending.
				initPage();
				getCollectionData(selectTab);
			}
		}, 0);
	}


	RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Each branch switches the tab, shows the data dialog and restarts paging at page 1.
			if (checkedId == productorCollection.getId()) {
				//产品
				selectTab = QueryType.productor;
		     	setDataDialog();
				getListData();
			} else if (checkedId == merchantCollection.getId()) {
				//商户
				selectTab = QueryType.merchant;
		     	setDataDialog();
				getListData();
			} else if (checkedId == serviceCollection.getId()) {
				//服务
				selectTab = QueryType.service;
		     	setDataDialog();
				getListData();
			}
		}
	};

	Handler loadingHandler = new Handler() {

		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {

			if (msg.what == 1) {
				Log.i(TAG, "\u7ee7\u7eed\u52a0\u8f7d\u66f4\u591a\u6570\u636e\uff0c\u5e76\u7ed8\u5236\u5185\u5bb9\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a"
						+ msg.what);
				reloadData();
			} else if (msg.what == 2) {
				// Message 2 is sent once the last page has arrived, so the loading footer goes
				// away.
				collectionList.removeFooterView(loadingView);
			}
		}
	};


	private void getListData() {

		initPage();
		getCollectionData(selectTab);
	}

	private void initPage()  {

		// Resets paging so the next request asks for page 1 and its reply fills a new list under a
		// new adapter.
		nowPage = 1;
		firstLoad = true;
		allCollectionList = new ArrayList<MycollectionBean>();

	}

	private void reloadData() {
        
		// Clears the base-class fetch flag and marks this as a follow-up page, so the reply
		// appends and only notifies the existing adapter.
		isGetData = false;
		firstLoad = false;
		getCollectionData(selectTab);
	}
	
	/** 获取数据 */
	private void getCollectionData(final QueryType requestFlag) {
		
		// The tab is captured when the request is made; if the user switches tabs before the reply
		// arrives, the reply is ignored so it cannot fill the wrong tab.
		final Response.Listener<String> listener = responseListener();
		executeRequest(new StringRequest(Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String responeData) {
						if (requestFlag == selectTab) {
							listener.onResponse(responeData);
						}
					}
				}, errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				// getParams runs at send time, so the index is whatever nowPage holds then.
				return new ApiParams().with("requestValue",
						obj2JsonMethod(80, requestFlag));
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
				// Only replies whose raw text contains "getMyFavorites" stop the refresh, hide the
				// progress bar and update the list.
				if (responeData.contains("getMyFavorites")) {
					Log.i(TAG, "我的收藏商品响应数据" + responeData);
				    refreshableView.finishRefreshing();
		            processBar.setVisibility(View.GONE);	
					updataCollectionInfo(responeData);
				} 
			}
		};
	}

    @SuppressWarnings("unchecked")
    private void updataCollectionInfo(String responeData) {

    	isLoading = false;
		new Json2Object();
		collectionBeanArray = null;
    	try {
    		// Any exception while parsing, such as a missing favorites_list or an item lacking a
    		// key, shows the no-data tip and keeps the current list and paging.
    		collectionBeanArray = (ArrayList<MycollectionBean>) json2Obj(responeData);
		} catch (Exception e) {
	        Log.i(TAG, "数据异常==============");
	        collectionList.setVisibility(View.GONE);
	        noData.setVisibility(View.VISIBLE);
	        return;
		}
    	
    	// json2Obj returns null when s_total or s_num is "0", which lands here and shows the
    	// no-data tip.
    	if ((collectionBeanArray == null) || (collectionBeanArray.size() == 0)) {	
        	Log.i(TAG, "数据为空==============");
            collectionList.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);	
            return;
    	}
    
    	
    	// The next page is the reported one plus one: with s_num 2 and s_total 3, nowPage becomes
    	// 3 and the footer stays; with s_num 3 it becomes 4, exceeds 3, and message 2 removes the
    	// footer.
    	totalPage = Integer.valueOf(total);
    	nowPage = Integer.valueOf(subNum);
    	
		nowPage++;
		if (nowPage > totalPage) {
			loadingHandler.sendEmptyMessage(2);
		}

		allCollectionList.addAll(collectionBeanArray);
		// A first load binds a new adapter to the new list; showNoData runs first if the list is
		// hidden, so a tab that had been empty becomes visible again.
		if (firstLoad) {
			collectionAdapter = new MycollectionListsAdapter(this,allCollectionList);
			if (!collectionList.isShown()) {
				showNoData();
			}
			collectionList.setAdapter(collectionAdapter);
		} else {
			collectionAdapter.notifyDataSetChanged();
		}
		collectionAdapter.notifyDataSetChanged();		
    }

    /** 显示列表并隐藏无数据提示 */
    private void showNoData() {

        collectionList.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }
	

	private Object json2Obj(final String jso) throws JSONException {

		Log.i(TAG, "要解析的JSON数据::::::::::::");
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jso);
			check(jsonObject);

			ArrayList<MycollectionBean> myfavoirateInfoBeanArray = null;

			// Items are read only when both counts differ from "0"; otherwise null is returned. If
			// check could not read a key, the field keeps its value from an earlier reply.
			if (!total.equals("0") && !subNum.equals("0")) {
						
				jsonArray = jsonObject.getJSONArray("favorites_list");
				myfavoirateInfoBeanArray = collectionJsonDate(jsonArray);
			} 
			
			return myfavoirateInfoBeanArray;
		} catch (JSONException ex1) {
			throw ex1;
		}
	}

	private ArrayList<MycollectionBean> collectionJsonDate(final JSONArray jsonArray)
			throws JSONException {

		ArrayList<MycollectionBean> myfavoirateInfoBeanArray = new ArrayList<MycollectionBean>();
		JSONObject tmp = null;

		try {
			// Every element must be an object with all five string keys; one missing key throws
			// and discards the whole page.
			for (int i = 0; i < jsonArray.length(); i++) {

				MycollectionBean myfavoirateInfoBean = new MycollectionBean();
				tmp = (JSONObject) jsonArray.get(i);
			    myfavoirateInfoBean.setProductId(tmp.getString("product_id"));
			    myfavoirateInfoBean.setFavoiratesId(tmp.getString("favorite_id"));
				myfavoirateInfoBean.setIsGroupPurchase(tmp.getString("isGrouppurchase"));
			    myfavoirateInfoBean.setProductName(tmp.getString("product_name"));
				myfavoirateInfoBean.setType(tmp.getString("type"));
	
			    myfavoirateInfoBeanArray.add(myfavoirateInfoBean);
			}
			return myfavoirateInfoBeanArray;
		} catch (JSONException ex1) {
			throw ex1;
		}
	}


	/**
	 * 读取总页数和当前页
	 * @param jsonObject 响应数据
	 */
	private void check(final JSONObject jsonObject) {
		
		try {
			// A missing key is only printed, leaving the previous total or subNum in place.
			total = jsonObject.getString("s_total");
			subNum = jsonObject.getString("s_num");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Log.i(TAG, "数据总页数：" + total + "  当前页：" + subNum);
	}


	/**
	 * 将对象转换成json,并把json转换成字符串
	 * @return 以json字符串形式的请求信息
     */
	public String obj2JsonMethod(int requestFlag, QueryType requestTag) {
		JSONObject jsonInfo = new JSONObject();
		switch (requestFlag) {
			case 80:
				// 获取我的收藏商品信息
				try {
					jsonInfo.put("module", "Information");
					jsonInfo.put("method", "getMyFavorites");
					jsonInfo.put("user_id", PropertiesUtil.getProperties("userID"));
					// Tab to favorites_type: products send 1, merchants 0, services 2.
					switch (requestTag) {
						case productor:         //产品
							jsonInfo.put("favorites_type", "1");
							break;
						case merchant:         //商家
							jsonInfo.put("favorites_type", "0");
							break;
						case service:         //服务
							jsonInfo.put("favorites_type", "2");
							break;
					}
					jsonInfo.put("serch", "");
					// index is the page to fetch and num the page size from countPage, both sent
					// as strings.
					jsonInfo.put("index", nowPage + "");
					jsonInfo.put("num", countPage + "");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
		}

		String info = jsonInfo.toString();
		Log.e("QQ", "收藏商家请求信息：" + info);
		return info;
	}

   @Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The back icon closes the screen; other views fall through with no action.
		case R.id.return_back:
			finish();
			break;
		default:
			break;
		}
	}
}
