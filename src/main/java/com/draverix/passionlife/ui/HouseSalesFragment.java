/*
 * Shows a paged, pull-to-refresh list of houses for sale, filtered by four dropdowns: county,
 * price, area and room count. Each request is a POST to the same URL with a JSON string in the
 * form field requestValue, and every reply reaches one shared listener. That listener routes by
 * the method name found in the reply text. House pages go to updataSellInfo, which appends them to
 * allhouseInfoList and tracks the next page. Filter replies are parsed into id/name/selectID maps
 * and shown in a PopupWindow. clickView, set on each filter tap, decides which list, label and
 * text format a reply or menu pick belongs to.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.HouseInfoListAdapter;
import com.draverix.passionlife.adapter.ListPopAdapter;
import com.draverix.passionlife.bean.HouseInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseFragment;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【房屋出售】类
 */
public class HouseSalesFragment extends ProjBaseFragment{

	/**
	 * List inside the popup menu, replaced each time showPopupWindow inflates a new menu.
	 */
	public ListView listView;
	private View view;
	/**
	 * 弹出菜单
	 */
	private ListPopAdapter popAdapter;

	/**
	 * Kept in a field so popmenuItemClickListener can dismiss the menu that is currently open.
	 */
	public PopupWindow popupWindow;

	
	/**
	 * Log tag shared by every Log.i call here.
	 */
	private String TAG = HouseSalesFragment.class.getCanonicalName();

	
	/**
	 * 首次加载
	 */
	private boolean firstLoad = true;
	/**
	 * 加载更多图标
	 * */
	private View loadingView;
	
	/**
	 * Spinner shown while the first page loads or a filter change refetches, and hidden when a
	 * house-list reply arrives.
	 */
	private ProgressBar processBar;


	/**
	 * 下拉刷新
	 */
	private RefreshableView refreshableView; 
	
	/**
	 * 区域
	 */
	private TextView selectCountyTV;
	
	/**
	 * 销售价格
	 */
	private TextView salesPriceTV;
	
	/**
	 * 面积
	 */
	private TextView areaTV;
	
	/**
	 * 户型
	 */
	private TextView houseStructTV;
	
	/**
	 * 单击操作的View
	 */
	private View clickView;
	
	
	/**
	 * 无数据时显示的view
	 */
	private TextView noData;
	
	/**
	 * Holds the last array parsed by json2Obj; it is overwritten on every filter reply.
	 */
	private JSONArray jsonArray;
	
	/**
	 * 区域ID
	 */
	private String countySpinnerTypeID = "";
	
	/**
	 * County entries for the popup; index 0 is the synthetic All entry added by
	 * countyInfoJsonDate.
	 */
	private ArrayList<HashMap<String, String>> countyList = null;

	/**
	 * 销售价格ID
	 */
	private String priceSpinnerTypeID = "";
	
	/**
	 * Price entries, with the All entry (id -1) at index 0.
	 */
	private ArrayList<HashMap<String, String>> priceList = null;

	/**
	 * 面积ID
	 */
	private String areaSpinnerTypeID = "";
	
	/**
	 * Area entries, with the All entry (id -1) at index 0.
	 */
	private ArrayList<HashMap<String, String>> areaList = null;
	
	/**
	 * 户型ID
	 */
	private String structSpinnerTypeID = "";
	
	/**
	 * Room-count entries, with the All entry (id -1) at index 0.
	 */
	private ArrayList<HashMap<String, String>> structList = null;

	/**
	 * All houses from page one up to the latest page, in arrival order; initPage replaces it with
	 * an empty list.
	 */
	private ArrayList<HouseInfoBean> allhouseInfoList;
	
	/**
	 * Result list, which is hidden when a reply has no houses.
	 */
	private ListView houseInfoList;
	
	/**
	 * Created on the first page of each load and only notified on later pages.
	 */
	private HouseInfoListAdapter houseInfoAdapter;

	
	/**
	 * Returns a new fragment with the given index stored under the argument key "index".
	 */
	public static HouseSalesFragment newInstance(int index) {
    	HouseSalesFragment f = new HouseSalesFragment();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);

        return f;
    }
	
    /**
     * Order matters: initFunc must run before processBar is touched, because initWidget assigns
     * it. The first page request is then sent straight away.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	
    	//正常加载xml布局文件

        view = inflater.inflate(R.layout.house_sales_info, null);
        // Finds the widgets and resets paging to page one before the first fetch.
        initFunc();
        processBar.setVisibility(View.VISIBLE);
        gethouseInfoListInfoData();
        //下拉菜单公用适配器
        popAdapter = new ListPopAdapter(getActivity());       

        return view;
    }
    

	
    /**
     * 初始化方法
     */
    private void initFunc() {   	
    	initWidget();
    	initPage();
    	
    }

    /**
     * Registers loadingHandler with the inherited loading logic on every start, so messages 1 and
     * 2 reach this fragment.
     */
    @Override
    public void onStart() {
    	super.onStart();
    	setLoadingHandler(loadingHandler);
    }
    
    /**
     * Wires the result list, the pull-to-refresh view and the four filter labels. Each label tap
     * records its layout in clickView before requesting menu data.
     */
    private void initWidget() {

    	// Footer row for more pages; updataSellInfo removes it once the last page is reached.
    	loadingView = LayoutInflater.from(getActivity()).inflate(
				R.layout.list_page_load, null);

    	houseInfoList = (ListView)view.findViewById(R.id.house_info_list);
    	// The footer is added before any setAdapter call, which older ListView versions require.
    	houseInfoList.addFooterView(loadingView);
    	// The fragment itself is the scroll listener, so it implements
    	// AbsListView.OnScrollListener through its inheritance.
    	houseInfoList.setOnScrollListener(this);
    	houseInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The footer row sits at position getCount(), so taps on it, or any tap before an
				// adapter exists, are ignored.
				if(houseInfoAdapter == null || arg2 >= houseInfoAdapter.getCount()){
					return;
				}
				String tmpID = ((HouseInfoBean)houseInfoAdapter.getItem(arg2)).getHouseInfoID();
	    		goActivity(tmpID);
				
			}
    		
    	});

    	noData = (TextView)view.findViewById(R.id.no_data);

    	processBar = (ProgressBar)view.findViewById(R.id.process_bar);

    	
    	// Pull-to-refresh restarts from page one with the current filters.
    	refreshableView = (RefreshableView) view.findViewById(R.id.refreshable_view);
    	refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener(){

			@Override
			public void onRefresh() {
				initPage();
				gethouseInfoListInfoData();
			}
    		
    	}, 0);
    	
    	selectCountyTV = (TextView)view.findViewById(R.id.select_county);
    	salesPriceTV = (TextView)view.findViewById(R.id.sales_price);
    	areaTV = (TextView)view.findViewById(R.id.area);
    	houseStructTV = (TextView)view.findViewById(R.id.house_struct);
    	
    	// Each filter label stores its enclosing layout in clickView. The reply handlers and the
    	// menu click use that layout's id to know which filter is active.
    	selectCountyTV.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				clickView = (LinearLayout)view.findViewById(R.id.select_county_layout);
				getCountyMenu();				
			}
    		
    	});

    	salesPriceTV.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				clickView = (LinearLayout)view.findViewById(R.id.sales_price_layout);
				getPriceMenu();	

			}
    		
    	});

    	areaTV.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				clickView = (LinearLayout)view.findViewById(R.id.area_layout);
				getAreaMenu();				
			}
    		
    	});

    	houseStructTV.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				clickView = (LinearLayout)view.findViewById(R.id.house_struct_layout);
				getHouseStructMenu();
			}
    		
    	});

   	
    }
    
    /**
     * 获取查询条件，区域
     */
    private void getCountyMenu(){

		
		// County menu data is requested through obj2Json(43), not obj2JsonLocal, because its reply
		// uses a different method name.
		final String urlPath = "http://203.0.113.10:9006/app/terminalapi/call";
		
		executeRequest(new StringRequest(Method.POST, urlPath, responseListener(), errorListener()) {
			
			@Override
			protected Map<String, String> getParams() {
				// ApiParams is returned as the Map, so Volley sends it as form fields in the POST
				// body.
				ApiParams apiParams = new ApiParams()
					.with("requestValue", obj2Json(43));
				return apiParams;
			}
		});
    	
    }

    /**
     * 获取查询条件，销售价格
     */
    private void getPriceMenu(){

		
		// Price menu data goes to the same endpoint, with type "price".
		final String urlPath = "http://203.0.113.10:9006/app/terminalapi/call";
		
		executeRequest(new StringRequest(Method.POST, urlPath, responseListener(), errorListener()) {
			
			@Override
			protected Map<String, String> getParams() {
				ApiParams apiParams = new ApiParams()
					.with("requestValue", obj2JsonLocal(QueryType.price));
				return apiParams;
			}
		});
    }

    /**
     * 获取查询条件，面积
     */
    private void getAreaMenu(){

		
		// Area menu data goes to the same endpoint, with type "area".
		final String urlPath = "http://203.0.113.10:9006/app/terminalapi/call";
		
		executeRequest(new StringRequest(Method.POST, urlPath, responseListener(), errorListener()) {
			
			@Override
			protected Map<String, String> getParams() {
				ApiParams apiParams = new ApiParams()
					.with("requestValue", obj2JsonLocal(QueryType.area));
				return apiParams;
			}
		});
    	
    }

    /**
     * 获取查询条件，居室配置
     */
    private void getHouseStructMenu(){

		
		// Room-count menu data goes to the same endpoint, with type "room".
		final String urlPath = "http://203.0.113.10:9006/app/terminalapi/call";
		
		executeRequest(new StringRequest(Method.POST, urlPath, responseListener(), errorListener()) {
			
			@Override
			protected Map<String, String> getParams() {
				ApiParams apiParams = new ApiParams()
					.with("requestValue", obj2JsonLocal(QueryType.room));
				return apiParams;
			}
		});
    	
    }
    
    /**
     * Selects the type value sent by obj2JsonLocal.
     */
    private enum QueryType{price, area, room};
    

    
    /**
     * requestFlag：查询条件类型（价格、面积、户型）
     */
	private String obj2JsonLocal(QueryType requestFlag) {
		// Builds {"module":"Home","method":"getHouseInfoConditions","type":...}. If put fails, the
		// exception is printed and whatever was built so far is still returned.
		JSONObject jsonInfo = new JSONObject();
		try {

			jsonInfo.put("module", "Home");
			jsonInfo.put("method", "getHouseInfoConditions");
			switch(requestFlag){
			case price:
				jsonInfo.put("type", "price");
				break;
			case area:
				jsonInfo.put("type", "area");
				break;
			case room:
				jsonInfo.put("type", "room");
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();

		Log.i(TAG, "请求信息：" + info);
		
		return info;
	}
    
    /**
     * Opens the detail screen for one house and passes its id and this tab's title as extras.
     */
    private void goActivity(String houseID){
		Intent i = new Intent(getActivity(), HouseDetailInfoActivity.class);
		i.putExtra("houseId", houseID);
		i.putExtra("tabName", getResources().getText(R.string.house_sell));
		startActivity(i);
    	
    }

    

    /**
     * Resets paging for a fresh query. nowPage is inherited. firstLoad true makes the next reply
     * build a new adapter over the new empty list, so results from older queries are dropped.
     */
    private void initPage(){
    	//页面初始化
  		nowPage = 1;
  		
  		firstLoad = true;
  		
  		allhouseInfoList = new ArrayList<HouseInfoBean>();
    }

	/*
	 * 处理服务器端返回的数据，构造房源出售信息列表，设置Adapter
	 */
	private void updataSellInfo(String responeData){

		// Cleared before parsing, so an error or empty reply does not leave the inherited loading
		// flag set.
		isLoading = false;
		
		Json2Object j2o = new Json2Object();
		ArrayList<HouseInfoBean> houseInfoBeanArray;
		try{

			// A parse failure shows the exception message as a toast and leaves the list as it
			// was.
			houseInfoBeanArray = (ArrayList<HouseInfoBean>) j2o.json2Obj(responeData, 20);

			
		} catch(Exception e){
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

		// An empty reply hides the list and shows the no-data text; showNoData undoes this on the
		// next non-empty first page.
		if(houseInfoBeanArray == null || houseInfoBeanArray.size() == 0){
			Log.i(TAG, "房屋出售记录信息无数据返回");
			houseInfoList.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			
			return;					
		}
		
		// Paging state comes from fields of the parser after json2Obj.
		totalPage = Integer.valueOf(j2o.total);
		
		// The next page to request is the page just received plus one. Example: subNum 3 and total
		// 3 give nowPage 4, which is more than 3, so message 2 removes the footer.
		nowPage = Integer.valueOf(j2o.subNum);
		
		nowPage ++;
		
		Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
		
		if(nowPage > totalPage) {
			Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
			loadingHandler.sendEmptyMessage(2);
		}

		//首次更新适配器
		allhouseInfoList.addAll(houseInfoBeanArray);
		
		// On the first page, a new adapter is bound. On later pages the adapter created earlier is
		// notified.
		if(firstLoad){
			houseInfoAdapter = new HouseInfoListAdapter(getActivity(), allhouseInfoList);

			// After an empty result hid the list, this makes it visible again before the adapter
			// is set.
			if(!houseInfoList.isShown()){
				Log.i(TAG, "房屋出售记录信息     homeGV.isShown()");

				showNoData();
			}
			

			houseInfoList.setAdapter(houseInfoAdapter);

		}else{
			houseInfoAdapter.notifyDataSetChanged();
		}
 	
     
	}
	
	/**
	 * Despite its name, shows the result list and hides the no-data text.
	 */
	private void showNoData(){
		houseInfoList.setVisibility(View.VISIBLE);
		
		noData.setVisibility(View.GONE);
		
	}


	/*
	 * 重新加载数据
	 */
	private void reloadData(){
		// Loads the next page, appending to the current list. nowPage was already advanced by
		// updataSellInfo, and firstLoad false keeps the existing adapter.
		isGetData = false;
		
		firstLoad = false;

		gethouseInfoListInfoData();
		
	}
	
	/**
	 * 异步加载数据，出售信息
	 */
	private void gethouseInfoListInfoData(){
	
		// Requests one page of houses, built by obj2Json(20) from the current filters and nowPage.
		final String urlPath = "http://203.0.113.10:9006/app/terminalapi/call";
		
		executeRequest(new StringRequest(Method.POST, urlPath, responseListener(), errorListener()) {
			
			@Override
			protected Map<String, String> getParams() {
				ApiParams apiParams = new ApiParams()
					.with("requestValue", obj2Json(20));
				return apiParams;
			}
		});

	}
	
	/**
	 * 请求数据实体类转换成请求信息字符串
	 */
	@Override
	public String obj2Json(int requestFlag){
		// Flag 20 builds the house-page request and flag 43 builds the county-list request. Any
		// other flag yields an empty JSON object.
		JSONObject jsonInfo = new JSONObject();
		try {
			switch(requestFlag){
			case 20:

				jsonInfo.put("module", "Home");
				jsonInfo.put("method", "getHouseInfo");
				jsonInfo.put("rental_sales_id", "1");
				// Selecting the All entry (id -1, or 全部 for county) sends an empty filter value.
				// The initial "" is sent as is, so no filter applies before any pick.
				jsonInfo.put("price", priceSpinnerTypeID == "-1" ? "":priceSpinnerTypeID);
				jsonInfo.put("area", areaSpinnerTypeID == "-1" ? "":areaSpinnerTypeID);
				jsonInfo.put("room", structSpinnerTypeID == "-1" ? "":structSpinnerTypeID);
				jsonInfo.put("county_name", countySpinnerTypeID == "全部" ? "":countySpinnerTypeID);
				// Page number and page size are sent as strings; countPage is inherited.
				jsonInfo.put("index", "" + nowPage);
				jsonInfo.put("num", "" + countPage);
				break;
			case 43:
				jsonInfo.put("module", "Home");
				jsonInfo.put("method", "getCountyInfo");
				break;

			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();

		Log.i(TAG, "发送请求信息：" + info);
		
		return info;		
	}
	/**
	 * 生成Listener监听器
	 */
	private Response.Listener<String> responseListener(){
		// Every reply goes through this listener. Dispatch is by substring of the raw text, so the
		// getHouseInfoConditions check must come before getHouseInfo, which is a prefix of it.
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				// Closes the inherited progress dialog when one was created.
				if(pd != null)
					changeDialogStatus();
				
				if (responeData.contains("getHouseInfoConditions")) {
					
					try{
						JSONObject j = new JSONObject(responeData); //创建json对象
						String msg = j.getString("result");
						// A result containing 300 counts as failure: a toast is shown and no menu
						// opens. If the JSON cannot be parsed, the reply is still routed below.
						if(msg.contains("300")){
							Log.i(TAG, "价格查询条件信息失败=============" + responeData);
							Toast.makeText(getActivity(), "获取查询条件失败", Toast.LENGTH_SHORT).show();
							return;
						}
						
					}catch(JSONException e){
						e.printStackTrace();
					}
					// The reply text does not say which condition type it holds, so the
					// last-tapped layout in clickView decides.
					if(clickView.getId() == R.id.sales_price_layout){
						
						Log.i(TAG, "价格查询条件信息=============" + responeData);
						
						processPriceData(responeData);
						
					} else if(clickView.getId() == R.id.area_layout){
						Log.i(TAG, "面积查询条件信息=============" + responeData);
						
						processAreaData(responeData);						
						
					} else if(clickView.getId() == R.id.house_struct_layout){
						Log.i(TAG, "户型查询条件信息=============" + responeData);
						
						processStructData(responeData);						

					}
					
				} 				
				else if(responeData.contains("getHouseInfo")){
					Log.i(TAG, "房屋出搜信息===========================：" + responeData);
					
					// Ends the pull-to-refresh animation and hides the spinner before the page is
					// merged.
					refreshableView.finishRefreshing();
					processBar.setVisibility(View.GONE);
					
					updataSellInfo(responeData);
					
				}
				else if (responeData.contains("getCountyInfo")) {
					Log.i(TAG, "区县键值对信息=============" + responeData);
					
					processCountyData(responeData);
				}

				
			}
			
		};
	}

	/**
	 * 处理区域数据
	 * @param responeData
	 */
	private void processCountyData(String responeData){

		// Parses the county menu, marks the entry whose id matches the current selection, and
		// opens the popup. Example: on first open countySpinnerTypeID is "", the All entry's id is
		// 全部, and nothing is marked.
		Json2Object j2o = new Json2Object();

		try{

			countyList = (ArrayList<HashMap<String, String>>) json2Obj(responeData);
			
			int count = countyList.size();
			
			
			
			Log.i(TAG, "选中的ID=================" + countySpinnerTypeID + " 数据条数==" + count);
			
			for(int i = 0; i < count; i ++){
				String tmp = countyList.get(i).get("id");
				Log.i(TAG, "循环ID=================" + tmp );
				// Stops at the first match. clearColor runs first, so at most one entry carries a
				// selectID mark.
				if(tmp != null && tmp.equals(countySpinnerTypeID)){
					Log.i(TAG, "找到相等的ID=================" + countySpinnerTypeID);
					
					clearColor(count);//清除所有颜色
					countyList.get(i).put("selectID", countySpinnerTypeID);

					break;
				} 
				Log.i(TAG, "tmp为null=================================");

 				
			}
			
		} catch(Exception e){
			// Any parse error shows a toast and skips the popup.
			Log.i(TAG, "Exception=================================" + e.getMessage());
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

    	Log.i(TAG, "调用弹出菜单=================================");
    	showPopupWindow(countyList, clickView);		
	}
	
	/**
	 * Same flow as the county menu for price. The initial "" matches neither -1 nor any
	 * conditions_id, so nothing is marked on first open.
	 */
	private void processPriceData(String responeData){

		Json2Object j2o = new Json2Object();

		try{
			priceList = (ArrayList<HashMap<String, String>>) json2Obj(responeData);
			
			int count = priceList.size();
			
			
			
			Log.i(TAG, "选中的ID=================" + priceSpinnerTypeID);
			
			for(int i = 0; i < count; i ++){
				String tmp = priceList.get(i).get("id");
				Log.i(TAG, "循环ID=================" + tmp );
				if(tmp.equals(priceSpinnerTypeID)){
					Log.i(TAG, "找到相等的ID=================" + priceSpinnerTypeID);
					
					clearColor(count);//清除所有颜色
					priceList.get(i).put("selectID", priceSpinnerTypeID);

					break;
				} 

 				
			}
			
		} catch(Exception e){
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

    	showPopupWindow(priceList, clickView);		
	
	}
	
	/**
	 * Same flow for area, using areaList and areaSpinnerTypeID.
	 */
	private void processAreaData(String responeData){
		Json2Object j2o = new Json2Object();

		try{

			areaList = (ArrayList<HashMap<String, String>>) json2Obj(responeData);
			
			int count = areaList.size();
			
			
			
			Log.i(TAG, "选中的ID=================" + areaSpinnerTypeID);
			
			for(int i = 0; i < count; i ++){
				String tmp = areaList.get(i).get("id");
				Log.i(TAG, "循环ID=================" + tmp );
				if(tmp.equals(areaSpinnerTypeID)){
					Log.i(TAG, "找到相等的ID=================" + areaSpinnerTypeID);
					
					clearColor(count);//清除所有颜色
					areaList.get(i).put("selectID", areaSpinnerTypeID);

					break;
				} 

 				
			}
			
		} catch(Exception e){
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

    	showPopupWindow(areaList, clickView);		
	
	}
	
	/**
	 * Same flow for room count, using structList and structSpinnerTypeID.
	 */
	private void processStructData(String responeData){
		Json2Object j2o = new Json2Object();

		try{

			structList = (ArrayList<HashMap<String, String>>) json2Obj(responeData);
			
			int count = structList.size();
			
			
			
			Log.i(TAG, "选中的ID=================" + structSpinnerTypeID);
			
			for(int i = 0; i < count; i ++){
				String tmp = structList.get(i).get("id");
				Log.i(TAG, "循环ID=================" + tmp );
				if(tmp.equals(structSpinnerTypeID)){
					Log.i(TAG, "找到相等的ID=================" + structSpinnerTypeID);
					
					clearColor(count);//清除所有颜色
					structList.get(i).put("selectID", structSpinnerTypeID);

					break;
				} 

 				
			}
			
		} catch(Exception e){
			Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

    	showPopupWindow(structList, clickView);		
	
	}

	/**
	 * Handles a pick in whichever menu is open. It stores the entry's id as the filter value,
	 * shows its name on the label, moves the selectID mark to it, then closes the menu and reloads
	 * from page one.
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			HashMap<String, String> map = (HashMap<String, String>)popAdapter.getItem(arg2);
			
			if(clickView.getId() == R.id.select_county_layout){
				countySpinnerTypeID = map.get("id");
				selectCountyTV.setText(map.get("name"));


				int count = countyList.size();

				Log.i(TAG, "选中的ID=================" + countySpinnerTypeID 
						+ "      数量：" + count);

				for(int i = 0; i < count; i ++){
					String tmp = countyList.get(i).get("id");
					Log.i(TAG, "循环ID=================" + tmp );
					if(tmp.equals(countySpinnerTypeID)){
						Log.i(TAG, "找到相等的ID=================" + countySpinnerTypeID);
						
						clearColor(count);//清除所有颜色
						countyList.get(i).put("selectID", countySpinnerTypeID);
						// Redraws the popup list so the moved mark is visible before the window is
						// dismissed.
						popAdapter.notifyDataSetChanged();
						break;
					} 

	 				
				}

			}

			else if(clickView.getId() == R.id.sales_price_layout){
				priceSpinnerTypeID = map.get("id");
				salesPriceTV.setText(map.get("name"));
				
				int count = priceList.size();

				Log.i(TAG, "选中的ID=================" + priceSpinnerTypeID 
						+ "      数量：" + count);

				for(int i = 0; i < count; i ++){
					String tmp = priceList.get(i).get("id");
					Log.i(TAG, "循环ID=================" + tmp );
					if(tmp.equals(priceSpinnerTypeID)){
						Log.i(TAG, "找到相等的ID=================" + priceSpinnerTypeID);
						
						clearColor(count);//清除所有颜色
						priceList.get(i).put("selectID", priceSpinnerTypeID);
						popAdapter.notifyDataSetChanged();
						break;
					} 

	 				
				}

			} else if(clickView.getId() == R.id.area_layout){
				areaSpinnerTypeID = map.get("id");
				areaTV.setText(map.get("name"));
				
				int count = areaList.size();

				Log.i(TAG, "选中的ID=================" + areaSpinnerTypeID 
						+ "      数量：" + count);

				for(int i = 0; i < count; i ++){
					String tmp = areaList.get(i).get("id");
					Log.i(TAG, "循环ID=================" + tmp );
					if(tmp.equals(areaSpinnerTypeID)){
						Log.i(TAG, "找到相等的ID=================" + areaSpinnerTypeID);
						
						clearColor(count);//清除所有颜色
						areaList.get(i).put("selectID", areaSpinnerTypeID);
						popAdapter.notifyDataSetChanged();
						break;
					} 

	 				
				}

			} else if(clickView.getId() == R.id.house_struct_layout){
				structSpinnerTypeID = map.get("id");
				houseStructTV.setText(map.get("name"));
				
				int count = structList.size();

				Log.i(TAG, "选中的ID=================" + structSpinnerTypeID 
						+ "      数量：" + count);

				for(int i = 0; i < count; i ++){
					String tmp = structList.get(i).get("id");
					Log.i(TAG, "循环ID=================" + tmp );
					if(tmp.equals(structSpinnerTypeID)){
						Log.i(TAG, "找到相等的ID=================" + structSpinnerTypeID);
						
						clearColor(count);//清除所有颜色
						structList.get(i).put("selectID", structSpinnerTypeID);
						popAdapter.notifyDataSetChanged();
						break;
					} 

	 				
				}


			}


			
			// Any pick, including the one already selected, triggers a fresh query from page one.
			popupWindow.dismiss();
			processBar.setVisibility(View.VISIBLE);
	    	initPage();		
			gethouseInfoListInfoData();			
			
             
		}
	};
	/**
	 * Both branches read the county_list array. County replies go through countyInfoJsonDate, and
	 * the price, area and room replies go through queryInfoJsonDate.
	 */
	private Object json2Obj(String jso) throws JSONException {

        Log.i(TAG, "要解析的JSON数据::::::::::::");
			
		try {
			ArrayList<HashMap<String, String>> obj = null;
			JSONObject jsonObject = new JSONObject(jso);
			if(clickView.getId() == R.id.select_county_layout){

				jsonArray = jsonObject.getJSONArray("county_list");				
				obj = countyInfoJsonDate(jsonArray);				

			} else{
				jsonArray = jsonObject.getJSONArray("county_list");				
				obj = queryInfoJsonDate(jsonArray);	
			}
			return obj;

		} catch (JSONException e) {

			throw e;
		}
		
	}

	/**
	 * 区域信息
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	private ArrayList<HashMap<String, String>> countyInfoJsonDate(JSONArray jsonArray) throws JSONException {
		// Puts an All entry first, whose id and name are both 全部, then one entry per county. Each
		// county's name serves as both its id and its label.
		ArrayList<HashMap<String, String>> queryData = new ArrayList<HashMap<String, String>>();
		try {
			
			HashMap<String, String> allMap = new HashMap<String, String>();
			allMap.put("id", "全部");
			allMap.put("name", "全部");
			allMap.put("selectID", "");
			queryData.add(allMap);
			
			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
 				JSONObject tmp = (JSONObject) jsonArray.get(i);
 				
				map.put("id", tmp.getString("county_name"));
 				map.put("name", tmp.getString("county_name"));
 				map.put("selectID", "");
 				
 				queryData.add(map);
			}
			return queryData;
		} catch (JSONException e) {

			throw e;
		}
		
	}
	
	/**
	 * 查询信息，价格，面积，户型
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	private ArrayList<HashMap<String, String>> queryInfoJsonDate(JSONArray jsonArray) throws JSONException {
		// Puts an All entry with id -1 first, then one entry per condition, keyed by
		// conditions_id. Price and area names are reformatted by coverStr; room names get 室
		// appended.
		ArrayList<HashMap<String, String>> queryData = new ArrayList<HashMap<String, String>>();
		try {
			
			HashMap<String, String> allMap = new HashMap<String, String>();
			allMap.put("id", "-1");
			allMap.put("name", "全部");
			allMap.put("selectID", "");
			queryData.add(allMap);
			
			int count = jsonArray.length();
			for (int i = 0; i < count; i++) {
				HashMap<String, String> map = new HashMap<String, String>();
 				JSONObject tmp = (JSONObject) jsonArray.get(i);
 				
				map.put("id", tmp.getString("conditions_id"));
				if(clickView.getId() == R.id.sales_price_layout){
					// i is the index in the JSON array, not in queryData, so coverStr's first and
					// last cases refer to the server's first and last rows.
					String newStr = coverStr(tmp.getString("conditions_name"), i, count);
	 				map.put("name", newStr);
				}else if(clickView.getId() == R.id.area_layout){
					String newStr = coverStr(tmp.getString("conditions_name"), i, count);
	 				map.put("name", newStr);
				}else if(clickView.getId() == R.id.house_struct_layout){
	 				map.put("name", tmp.getString("conditions_name") + "室");
				}
				

 				map.put("selectID", "");
 				
 				queryData.add(map);
			}
			return queryData;
		} catch (JSONException e) {

			throw e;
		}
		
	}
	
	/**
	 * 将区间形式的查询条件转换成显示文本
	 * @param originalStr
	 * @param orderCount
	 * @param totalCount
	 * @return
	 */
	private String coverStr(String originalStr, int orderCount, int totalCount){
		// Turns a bracketed range into label text by its position. Example for price: "[0,50]" at
		// index 0 becomes "50万以下", "[50,100]" in the middle becomes "50-100万", and "[300,500]"
		// last becomes "300万以上". Labels for the other menus are returned unchanged.
		String rtnStr = originalStr;
		
		// With a single row, index 0 takes this first case. Middle rows are indices 1 to count-2
		// and the last row is count-1, so every index takes exactly one case.
		if(orderCount == 0){//第一条数据
			if(clickView.getId() == R.id.sales_price_layout){
				rtnStr = originalStr.substring((originalStr.indexOf(",") + 1)).replace("]", "") + "万以下";
			} else if(clickView.getId() == R.id.area_layout){
				rtnStr = originalStr.substring((originalStr.indexOf(",") + 1)).replace("]", "") + "㎡以下";					
			}
		} else if(orderCount > 0 && orderCount <= (totalCount - 2)){//中间数据
			if(clickView.getId() == R.id.sales_price_layout){
				rtnStr = originalStr.replace("[", "").replace(",", "-").replace("]", "") + "万";
			} else if(clickView.getId() == R.id.area_layout){
				rtnStr = originalStr.replace("[", "").replace(",", "-").replace("]", "") + "㎡";
			}
			
		}else if(orderCount == (totalCount - 1)){//最后一条数据
			if(clickView.getId() == R.id.sales_price_layout){
				rtnStr = originalStr.substring(1, originalStr.indexOf(",")).replace("]", "") + "万以上";
			} else if(clickView.getId() == R.id.area_layout){
				rtnStr = originalStr.substring(1, originalStr.indexOf(",")).replace("]", "") + "㎡以上";					
			}
		}
		return rtnStr;
	}

	/**
	 * 清除所有颜色标识
	 * @param count 集合数量
	 */
	private void clearColor(int count){
		// Clears the selectID mark on the first count entries of the list chosen by clickView.
		// Callers pass that same list's size.
		for(int i = 0; i < count; i ++){
			if(clickView.getId() == R.id.select_county_layout){
				countyList.get(i).put("selectID", "");

			} else if(clickView.getId() == R.id.sales_price_layout){
				priceList.get(i).put("selectID", "");
			}else if(clickView.getId() == R.id.area_layout){
				areaList.get(i).put("selectID", "");

			}else if(clickView.getId() == R.id.house_struct_layout){
				structList.get(i).put("selectID", "");
			}
		}		
	}
	/**
	 * 1：加载更多数据；2：移除底部加载View
	 */
	Handler loadingHandler = new Handler(){
		 
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			// Message 1 fetches and appends the next page. Message 2 removes the footer once no
			// pages are left. updataSellInfo sends 2; no code here sends 1.
			if(msg.what == 1){
				Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：："+ msg.what);
				
				reloadData(); 
				
			}else if(msg.what == 2)
			{
				houseInfoList.removeFooterView(loadingView);
			}

		}
	};

	/**
	 * Builds a new single-level dropdown anchored under v. The shared popAdapter is reloaded with
	 * spinnerValue, so one adapter serves all four filters.
	 */
	public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue, View v) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.popmenu_double, null);
		Log.i(TAG, "下拉菜单数量===================" + spinnerValue.size());
		//设置子菜单数据
		
		popAdapter.setSpinnerValue(spinnerValue);
		//一级菜单列表
		listView = (ListView) (view.findViewById(R.id.first_list));
		//二级菜单列表
		View v2 = (view.findViewById(R.id.second_list));
		// Only the first list is used, so the second list from the two-level layout is hidden.
		v2.setVisibility(View.GONE);
		//设置点击响应
		listView.setOnItemClickListener(popmenuItemClickListener);		

		listView.setAdapter(popAdapter);

		// Focus on the list lets it take key and touch input while the focusable popup is open.
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);

		popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// A background drawable is needed for outside touches to dismiss the popup on older
		// Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// 弹出框背景
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();

		// The popup opens just below the tapped filter's layout.
		popupWindow.showAsDropDown(v);

	}
}
