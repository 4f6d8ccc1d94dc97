/*
 * Shows a paged list of fee records fetched by POST requests, with two popup filters, fee type and
 * payment status, that restart the list from page one. Every response goes through one shared
 * listener, which routes it by whether the body contains getFeeInfo or getFeeType. Fee records
 * build up in allFeeInfoList: the adapter is created for the first page and only notified for
 * later ones. loadingHandler message 1 loads the next page, and message 2 removes the footer once
 * the last page has arrived. The chosen filter ids live in fields that obj2Json reads when it
 * builds each request, and clickView records which filter opened the popup so the menu code knows
 * which list to update.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.FeeInfoListAdapter;
import com.draverix.passionlife.adapter.ListPopAdapter;
import com.draverix.passionlife.bean.FeeInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeeInfoActivity extends ProjBaseActivity {

	private String TAG = FeeInfoActivity.class.getCanonicalName();
	
	private ListView feeList;
	private TextView feeTotal;
	private TextView feeType;
	private TextView feeID;
	private TextView feeStatus;
	private  RefreshableView refreshableView;
	/**
	 * Holds records from every page loaded so far; initPage swaps in an empty list, and the
	 * first-page adapter wraps this same list, so later pages show after notifyDataSetChanged.
	 */
	private ArrayList<FeeInfoBean> allFeeInfoList;
	private TextView noData;
	private FeeInfoListAdapter feeInfoAdapter;
	private ProgressBar processBar;
	/**
	 * Footer row under the list while more pages remain; inflated once and reused each time
	 * onStart runs.
	 */
	private View loadingView;
	
	/**
	 * Keeps the last fee_type_list array that json2Obj parsed.
	 */
	private JSONArray jsonArray;
	
	/**
	 * The filter view (fee_type or fee_status) that opened the current popup; clearColor and the
	 * item click listener branch on its id, so it must be set before a menu is shown.
	 */
	private View clickView;
	/**
	 * Empty until a type is picked; afterwards the picked entry's id is sent as is in fee_type_id.
	 */
	private String feeTypeSpinnerID = "";
	/**
	 * Menu entries as maps with id, name and selectID keys; selectID holds the chosen id on the
	 * marked entry and is empty on the rest.
	 */
	private ArrayList<HashMap<String, String>> feeTypeList = null;
	private String feeStautsSpinnerID = "";
	private ArrayList<HashMap<String, String>> feeStatusList = null;
	
	/**
	 * True for page one of a query, when updataFeeInfo builds a new adapter and sets the total;
	 * reloadData clears it so later pages only notify the adapter.
	 */
	private boolean firstLoad = true;
	
	/**
	 * 用于加载更多信息的自定义Handler
	 */
	Handler loadingHandler = new Handler(){
		// Message 1 asks for the next page with firstLoad cleared; message 2, sent by
		// updataFeeInfo after the last page, drops the footer; other codes are ignored.
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {	//加载更多数据
				Log.i(TAG,"继续加载更多数据，并绘制内容："+"：：：：：：：：：：：：：：：：：：：：：：：：：：："+msg.what);
				reloadData();
			} else if(msg.what == 2){
				feeList.removeFooterView(loadingView);
			}
		};
	};
	//下拉菜单相关信息
	private ListPopAdapter popAdapter = new ListPopAdapter(this);
	/**
	 * Recreated on every showPopupWindow call; the item click listener dismisses whichever one was
	 * shown last.
	 */
	public PopupWindow popupWindow;
	public ListView listView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置窗口显示无标示栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Comes after requestWindowFeature, because Android rejects window features once content
		// is set.
		setContentView(R.layout.fee_info_view);
	}

	@Override
	protected void onStart() {
		// Runs on every return to the screen, so each visit rebinds the widgets, resets to page
		// one and shows the progress bar until the first response.
		super.onStart();
		// Hands loadingHandler to the base activity, whose message 1 drives the loading of further
		// pages.
		setLoadingHandler(loadingHandler);
		initWidget();
		initPage();
		//获取信息
		processBar.setVisibility(View.VISIBLE);
		getFeeListInfoData();
	}

	private void initWidget() {
		// Inflated only once, so the same footer instance can be removed and added again below.
		if (loadingView == null) {
			loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
		}
		((TextView)findViewById(R.id.activity_name)).setText(R.string.query_fee);
		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		submitLayout.setVisibility(View.VISIBLE);
		noData = (TextView) findViewById(R.id.no_data);
		feeList = (ListView) findViewById(R.id.fees_list);
		// Removing first keeps the footer from being added twice when onStart runs again on the
		// same ListView, and restores it if message 2 removed it before.
		feeList.removeFooterView(loadingView);
		feeList.addFooterView(loadingView);
		feeList.setOnScrollListener(this);
		feeTotal = (TextView) findViewById(R.id.fee_total);
		feeType = (TextView) findViewById(R.id.fee_type);
		feeID = (TextView) findViewById(R.id.fee_id);
		feeStatus = (TextView) findViewById(R.id.fee_status);
		// Each filter stores itself in clickView before its menu is built, because the shared
		// popup code reads it.
		feeType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickView = v;
				getFeeTypeMenu();
			}
		});
		
		feeStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickView = v;
				getFeeStatus();
			}
		});
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		processBar = (ProgressBar) findViewById(R.id.process_bar);
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		// Pull to refresh starts again at page one with the current filters.
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				initPage();
				getFeeListInfoData();
			}
		}, 0);
	}

	/**
	 * Resets to page one with a fresh empty list; the next response then counts as a first page,
	 * and callers follow this with getFeeListInfoData.
	 */
	private void initPage(){
		nowPage = 1;
		firstLoad = true;
		//记录空列表
		allFeeInfoList = new ArrayList<>();
	}
	
	/**
	 * 获得费用类型下拉数据
	 */
	private void getFeeTypeMenu(){
		// Fee types are fetched each time the menu is opened, and the popup appears only when the
		// response reaches setFeeTypeDownMenu.
		processBar.setVisibility(View.VISIBLE);
		StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responeListener(), errorListener()){
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams()
						.with("requestValue", obj2Json(2));
			} 
		};
		
		executeRequest(request);
	}
	
	/**
	 * 请求返回监听事件
	 * @return
	 */
	private Response.Listener<String> responeListener(){
		// Both request kinds share this listener, so it routes each response by searching the raw
		// body for a method name; a body holding both names would take both branches.
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				Log.i(TAG, "返回的数据==========" + responeData);
				if(pd != null){
					changeDialogStatus();
				}
				//获得费用记录数据
				if(responeData.contains("getFeeInfo")){
					// The refresh animation and progress bar are stopped before the list update,
					// so they stop even when the page is empty or fails to parse.
					refreshableView.finishRefreshing();
					processBar.setVisibility(View.GONE);
					updataFeeInfo(responeData);
				}
				//获得费用类型数据
				if(responeData.contains("getFeeType")){
					setFeeTypeDownMenu(responeData);
				}
			}
		};
	}
	
	private void getFeeStatus(){
		// The status menu is built locally with no request and rebuilt on every open, so only the
		// current filter gets a selectID mark; while the filter is empty no id matches and nothing
		// is marked.
		feeStatusList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", "全部");
		map.put("name", "全部");
		map.put("selectID", "");
		feeStatusList.add(map);
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("id", "1");
		map1.put("name", "已缴费");
		map1.put("selectID", "");
		feeStatusList.add(map1);
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("id", "2");
		map2.put("name", "未缴费");
		map2.put("selectID", "");
		feeStatusList.add(map2);
		int count = feeStatusList.size();
		Log.i(TAG, "选中的ID================="+ feeStautsSpinnerID + " 数据条数==" + count);
		for (int i = 0; i < count; i++) {
			String tmp = feeStatusList.get(i).get("id");
			Log.i(TAG, "循环ID================="+ tmp);
			if (tmp != null && tmp.equals(feeStautsSpinnerID)) {
				Log.i(TAG, "找到相等的ID=================" + feeStautsSpinnerID);
				clearColor(count);
				feeStatusList.get(i).put("selectID", feeStautsSpinnerID);
				break;
			} else{
				Log.i(TAG, "tmp为null=================================");
			}
		}
		showPopupWindow(feeStatusList, clickView);
	}
	
	/**
	 * 清除点击时的颜色效果
	 */
	private void clearColor(int count){
		// Blanks selectID on the first count entries of whichever list matches clickView; callers
		// pass that list's size and call this before marking the new entry, so one entry at most
		// carries the mark.
		for(int i = 0; i < count; i++){
			if (clickView.getId() == R.id.fee_type) {
				feeTypeList.get(i).put("selectID", "");
			} else if(clickView.getId() == R.id.fee_status){
				feeStatusList.get(i).put("selectID", "");
			}
		}
	}

	/**
	 * 设置费用类型下拉数据
	 * @param responeData
	 */
	@SuppressWarnings("unchecked")
	private void setFeeTypeDownMenu(String responeData) {
		// Parses the getFeeType response, marks the current type filter as getFeeStatus does, then
		// shows the popup; on a parse error the message is toasted and no popup appears.
		try {
			feeTypeList = (ArrayList<HashMap<String, String>>) json2Obj(responeData, 2);
			int count = feeTypeList.size();
			Log.i(TAG, "选中的ID================="+ feeTypeSpinnerID + " 数据条数==" + count);
			for (int i = 0; i < count; i++) {
				String tmp = feeTypeList.get(i).get("id");
				Log.i(TAG, "循环ID================="+ tmp);
				if (tmp != null && tmp.equals(feeTypeSpinnerID)) {
					Log.i(TAG, "找到相等的ID=================" + feeTypeSpinnerID);
					clearColor(count);
					feeTypeList.get(i).put("selectID", feeTypeSpinnerID);
					break;
				} else{
					Log.i(TAG, "tmp为null=================================");
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		Log.i(TAG, "费用类型下拉数============="+feeTypeList.size());
		showPopupWindow(feeTypeList, clickView);
	}

	/**
	 * 处理费用类型JSON，转化为ArrayList<HashMap<String, String>>
	 * @param jsonStr 需要转换的JSON字符串
	 * @param flag 处理标志
	 */
	private Object json2Obj(String jsonStr, int flag) throws JSONException {
		// With flag 2 it returns the fee type maps built from fee_type_list; any other flag
		// returns the parsed JSONObject itself, and JSON errors are passed on to the caller.
		JSONObject object = null;
		Log.i(TAG,"要解析的JSON数据::::::::::::");
		try {
			object = new JSONObject(jsonStr);
			if(flag == 2){	//费用类型
				jsonArray = object.getJSONArray("fee_type_list");
				return feeTypeJsonDate(jsonArray);
			}
		} catch (JSONException e) {
			throw e;
		}
		return object;
	} 
	
	/**
	 * 解析返回的Json对象
	 */
	private ArrayList<HashMap<String, String>> feeTypeJsonDate(JSONArray jsonArray) throws JSONException{
		
		// Assigns feeTypeList as well as returning it. A catch-all entry comes first, then one
		// entry per array element from fee_type_id and fee_type_name, so a two-element array gives
		// three entries; a missing key throws JSONException.
		feeTypeList = new ArrayList<HashMap<String, String>>();
		try {
			HashMap<String, String> allMap = new HashMap<String, String>();
			allMap.put("id", "全部");
			allMap.put("name", "全部");
			allMap.put("selectID", "");
			feeTypeList.add(allMap);
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject tmp = (JSONObject) jsonArray.get(i);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", tmp.getString("fee_type_id"));
				map.put("name", tmp.getString("fee_type_name"));
				map.put("selectID", "");
				feeTypeList.add(map);
			}
		} catch (JSONException e) {
			throw e;
		}
		return feeTypeList;
	}
	
	/**
	 * 刷新界面信息
	 * @param responeData
	 */
	@SuppressWarnings("unchecked")
	private void updataFeeInfo(String responeData) {
		// Cleared first so the base class's loading flag is reset even when parsing fails or the
		// page is empty.
		isLoading = false;
		Log.i(TAG, "刷新费用记录信息UI=========================");
		Json2Object j2o = new Json2Object();
		ArrayList<FeeInfoBean> feeInfoBeanArray = null;
		try {
			// Flag 17 parses a page of fee records; the same Json2Object then exposes total and
			// subNum for paging.
			feeInfoBeanArray = (ArrayList<FeeInfoBean>)j2o.json2Obj(responeData, 17);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Any empty page, even a later one, hides the list, shows the no-data text and sets a zero
		// total.
		if(feeInfoBeanArray == null || feeInfoBeanArray.size() == 0){
			Log.i(TAG,"公告信息 无数据返回");
			//显示无数据信息
			feeList.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			feeTotal.setText("费用总计:" + "0.00" + "元");
			return;
		} 
		
		//获得当前页，移动到下一页之前首先判断是否查询完毕，已经是最后一页
		totalPage = Integer.valueOf(j2o.total);	//总页数
		// Example: total 3 and subNum 3 make nowPage 4, which exceeds 3, so message 2 removes the
		// footer; subNum 2 gives 3 and the footer stays for one more page.
		nowPage = Integer.valueOf(j2o.subNum);		//当前页数
		//计算下一次要查询的页数
		nowPage++;
		Log.i(TAG, "移动下次要查询的开始页：："+"："+"："+"："+nowPage);
		if(nowPage > totalPage){
			Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
			loadingHandler.sendEmptyMessage(2);
		}
		// Appended before the firstLoad check so the adapter built below already holds the first
		// page.
		allFeeInfoList.addAll(feeInfoBeanArray);
		if(firstLoad){
			feeInfoAdapter = new FeeInfoListAdapter(this, allFeeInfoList);
			// Shows the list again if an earlier empty result had hidden it.
			if(!feeList.isShown()){
				Log.i(TAG, "费用记录信息     homeGV.isShown()");
				showNoData();
			}
			Log.i(TAG, "itemGV.isShown()===================="+feeList.isShown());
			//显示费用总计
			feeTotal.setText("费用总计:" + feeInfoBeanArray.get(0).getTotal() + "元");
			//设置适配器
			feeList.setAdapter(feeInfoAdapter);
		} else {
			feeInfoAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 显示列表，隐藏无数据信息
	 */
	private void showNoData(){
		feeList.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}
	/**
	 * 重新加载数据
	 */
	private void reloadData() {
		// Clearing firstLoad makes the next response append to the current adapter; nowPage
		// already points at the next page, set by updataFeeInfo.
		isGetData = false;
		firstLoad = false;
		getFeeListInfoData();
	}
	
	/**
	 * 获取费用数据
	 */
	private void getFeeListInfoData(){
		// Volley calls getParams later, so obj2Json reads the filter and page fields as they stand
		// then, not when the request is built.
		StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responeListener(), errorListener()){
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2Json(17));
			}
		};
		
		executeRequest(request);
	}
	
	
	@Override
	public String obj2Json(int requestFlag) {
		// Flag 17 asks for a page of records with the current filters, nowPage as index and
		// countPage as size, both as strings; flag 2 asks for fee types; any other flag gives an
		// empty object. A JSONException is only printed, and the partly filled object is still
		// returned.
		JSONObject jsonInfo = new JSONObject();
		try {
			switch (requestFlag) {
			case 17:
				jsonInfo.put("module", "Home");
				jsonInfo.put("method", "getFeeInfo");
				jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
				jsonInfo.put("fee_type_id", feeTypeSpinnerID);
				jsonInfo.put("pay_status", feeStautsSpinnerID);
				jsonInfo.put("time_range", "");
				jsonInfo.put("index", ""+nowPage);
				jsonInfo.put("num", ""+countPage);
				break;
			case 2:
				jsonInfo.put("module", "Home");
				jsonInfo.put("method", "getFeeType");
				jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String info = jsonInfo.toString();
		Log.i(TAG, "发送请求信息：" + info);
		return info;
	}
	
	//下拉菜单OnClick事件
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

		// Applies the tapped entry to the filter that opened the popup: stores its id, shows its
		// name, moves the selectID mark to it, then closes the popup and reloads from page one
		// with the new filter.
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// popAdapter holds the list last passed to showPopupWindow, so positions line up with
			// that list.
			HashMap<String, String> map = (HashMap<String, String>) popAdapter.getItem(position);
			if (clickView.getId() == R.id.fee_type) {
				feeTypeSpinnerID = map.get("id");
				feeType.setText(map.get("name"));
				int count = feeTypeList.size();
				Log.i(TAG, "选中的ID================="+feeTypeSpinnerID+"      数量："+count);
				for (int i = 0; i < count; i++) {
					String tmp = feeTypeList.get(i).get("id");
					Log.i(TAG, "循环ID================="+tmp);
					if (tmp.equals(feeTypeSpinnerID)) {
						Log.i(TAG, "找到相等的ID================="+feeTypeSpinnerID);
						clearColor(count);
						feeTypeList.get(i).put("selectID", feeTypeSpinnerID);
						popAdapter.notifyDataSetChanged();
						break;
					} 
				}
			} else if(clickView.getId() == R.id.fee_status){
				feeStautsSpinnerID = map.get("id");
				feeStatus.setText(map.get("name"));
				int count = feeStatusList.size();
				Log.i(TAG, "选中的ID================="+feeStautsSpinnerID+"      数量："+count);
				for (int i = 0; i < count; i++) {
					String tmp = feeStatusList.get(i).get("id");
					Log.i(TAG, "循环ID================="+tmp);
					if (tmp.equals(feeStautsSpinnerID)) {
						Log.i(TAG, "找到相等的ID================="+feeStautsSpinnerID);
						clearColor(count);
						feeStatusList.get(i).put("selectID", feeStautsSpinnerID);
						popAdapter.notifyDataSetChanged();
						break;
					} 
				}
			}
			popupWindow.dismiss();
			
			initPage();
			//每次重新加载对应条件的数据
			getFeeListInfoData();
		}
	};

	public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue, View v) {
		// A fresh two-list layout is inflated on each call and only the first list is used; the
		// second is hidden.
		View view = LayoutInflater.from(this).inflate(R.layout.popmenu_double, null);
		Log.i(TAG, "下拉菜单数量===================" + spinnerValue.size());
		popAdapter.setSpinnerValue(spinnerValue);
		listView = (ListView) view.findViewById(R.id.first_list);
		View listView2 = view.findViewById(R.id.second_list);
		listView2.setVisibility(View.GONE);
		listView.setOnItemClickListener(popmenuItemClickListener);
		listView.setAdapter(popAdapter);
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		// 创建自适应大小的弹出窗口
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The background drawable together with the focus and outside-touch settings lets a tap
		// outside or the back key close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置pop获取焦点，如果为false点击返回按钮会退出当前Activity，如果pop中有Editor的话，focusable必须要为true
		popupWindow.setFocusable(true);
		// 设置点击窗口外部可关闭
		popupWindow.setOutsideTouchable(true);
		// 更新
		popupWindow.update();
		// Anchors the popup just below the tapped filter view.
		popupWindow.showAsDropDown(v);
	}
	
}
