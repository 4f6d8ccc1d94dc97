/*
 * Shows a paged product grid beside a slide-out menu with two levels of categories. The menu
 * button fetches the first-level categories and toggles the panel. Picking a first-level row marks
 * it and fetches its second-level list. Picking a second-level row closes the panel, resets paging
 * and reloads products. All requests post to one endpoint and share one response listener, which
 * routes each reply by a marker substring. The paging state (nowPage, firstLoad,
 * allSuperMarketList) is reset by initPage and advanced by updataProductListInfo, and
 * loadingHandler asks for the next page or hides the spinner.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.ListPopAdapter;
import com.draverix.passionlife.adapter.SuperMarketProductListAdapter;
import com.draverix.passionlife.bean.LifeSuperMarketBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the grid's scroll listener, and its loadingHandler drives loading of further
 * pages.
 */
public class LifeSuperMarketActivity extends ProjBaseActivity implements AbsListView.OnScrollListener{

	private SlidingLayout slidingLayout;
	private ListView leftList,secondList;
	private GridView itemGV;
	private TextView activityName,noData;
	private ImageButton leftMenu;
	/**
	 * Rows of the two category lists, each a map holding at least "id", plus "name" in the second
	 * list and "selectID" in the first.
	 */
	private ArrayList<HashMap<String, String>> firstSpinnerData,secondSpinnerData;
	/**
	 * Products from every page loaded since the last initPage, shown by the grid adapter.
	 */
	private ArrayList<LifeSuperMarketBean> allSuperMarketList;
	private ListPopAdapter firstPopAdapter,secondPopAdapter;
	private SuperMarketProductListAdapter superMarketProductAdapter;
	private String TAG = LifeSuperMarketActivity.class.getCanonicalName();
	private RefreshableView refreshableView;
	/**
	 * True means the next product reply builds a new grid adapter; false means the reply is
	 * appended and the existing adapter is only notified.
	 */
	private boolean firstLoad = true;
	private ProgressBar processBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.life_supermarket_view);

		initFunc();
		
		// Data loading and adapter creation happen only when checkUser returns true. The adapters
		// exist before any reply is handled because Volley delivers responses on the main thread
		// after onCreate returns.
		if (checkUser()) {
			processBar.setVisibility(View.VISIBLE);
			getLifeSupermarketData();
			firstPopAdapter = new ListPopAdapter<ArrayList<HashMap<String, String>>>(LifeSuperMarketActivity.this);
			secondPopAdapter = new ListPopAdapter<ArrayList<HashMap<String, String>>>(LifeSuperMarketActivity.this);
		}
	}
	
	private void initFunc() {
		initWidget();
		initPage();
		
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Registers the handler again on every start; initWidget also registers it once during
		// creation.
		setLoadingHandler(loadingHandler);
	}

	// 一级菜单单击
	AdapterView.OnItemClickListener leftClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			HashMap<String, String> map = (HashMap<String, String>) firstPopAdapter.getItem(position);
			// A row id of "0" is stored as an empty type id rather than "0".
			if (map.get("id").equals("0")) {
				firstSpinnerTypeID = "";
			} else {
				firstSpinnerTypeID = map.get("id");
			}
			
			int count = firstSpinnerData.size();
			Log.i(TAG, "选中的ID================="+firstSpinnerTypeID+"      数量："+count);
			// Clears "selectID" in every row, then writes the chosen id into the first row whose
			// id matches, so the adapter can tell which row was picked. When the id is empty (row
			// "0"), no row matches and nothing is marked.
			for (int i = 0; i < count; i++) {
				String tmp = firstSpinnerData.get(i).get("id");
				Log.i(TAG, "循环ID================="+tmp);
				if (tmp.equals(firstSpinnerTypeID)) {
					Log.i(TAG, "找到相等的ID================="+firstSpinnerTypeID);
					clearColor(count);					
					firstSpinnerData.get(i).put("selectID", firstSpinnerTypeID);
					firstPopAdapter.notifyDataSetChanged();
					break;
				}
			}
			
			// 请求二级分类
			executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",responseListener(), errorListener()) {
				@Override
				protected Map<String, String> getParams() {
					return new ApiParams().with("requestValue", obj2Json(50));
				};
			});
		}
	};
	
	// 2级菜单单击
	AdapterView.OnItemClickListener secondListClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			// Closes the panel before the product list is reloaded for the new category.
			slidingLayout.scrollToRightLayout();
			HashMap<String, String> map = (HashMap<String, String>) secondPopAdapter.getItem(position);
			if (map.get("id").equals("0")) {
				secondSpinnerTypeID = "";
			} else {
				secondSpinnerTypeID = map.get("id");
			}
			
			activityName.setText(map.get("name"));
			
			// Restarts at page 1 and hides the grid behind the spinner. Because the grid is then
			// not shown, updataProductListInfo makes it visible again when the first page arrives.
			initPage();
			processBar.setVisibility(View.VISIBLE);
			itemGV.setVisibility(View.GONE);
			getLifeSupermarketData();
		}
	};
	
	// listview 侧滑透明背景初始化
	private void clearColor(int count){
		// Resets the selection marker on the first count rows of the first-level list.
		for (int i = 0; i < count; i++) {
			firstSpinnerData.get(i).put("selectID", "");
		}
	}
	
	private void initWidget() {
		
		setLoadingHandler(loadingHandler);
		
		slidingLayout = ((SlidingLayout) findViewById(R.id.slidingLayout));
		leftList = (ListView) findViewById(R.id.left_list);
		leftList.setOnItemClickListener(leftClick);
		secondList = (ListView) findViewById(R.id.second_list);
		secondList.setOnItemClickListener(secondListClick);
		activityName = (TextView) findViewById(R.id.activity_name);
		activityName.setText(R.string.life_supermarket);
		leftMenu = (ImageButton) findViewById(R.id.left_menu);
		itemGV = (GridView) findViewById(R.id.life_gv);
		// The grid reports scrolling to this activity and opens a product when tapped.
		itemGV.setOnScrollListener(LifeSuperMarketActivity.this);
		itemGV.setOnItemClickListener(gvClick);
		noData = (TextView) findViewById(R.id.no_data);
		processBar = (ProgressBar) findViewById(R.id.process_bar);
		
		// The sliding layout receives the grid so it can respond to the grid's touch and scroll
		// events.
		slidingLayout.setScrollEvent(itemGV);
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);

		leftMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fetches the first-level list on every press, including presses that close the
				// panel.
				getLeftMenu();
				Log.i(TAG, "左侧菜单数据====================");
				if (slidingLayout.isLeftLayoutVisible()) {
					slidingLayout.scrollToRightLayout();
				} else {
					slidingLayout.scrollToLeftLayout();
				}
			}
		});

		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 下拉刷新设置
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		// Pull-to-refresh reloads from page 1; the refresh indicator is stopped only when a
		// product reply arrives.
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

			@Override
			public void onRefresh() {
				initPage();
				getLifeSupermarketData();
			}
		}, 0);

	}
	
	/**
	 * Opens the product page, passing the product id, name and group-buy flag as string extras.
	 */
	private void goActivity(String args,String isGroupBuy,String productName){
		Intent intent = new Intent(LifeSuperMarketActivity.this, ProductActivity.class);
		intent.putExtra("productID", args);
		intent.putExtra("productName", productName);
		intent.putExtra("isGroupBuy", isGroupBuy);
		startActivity(intent);
	}
	
	// gv点击
	AdapterView.OnItemClickListener gvClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			LifeSuperMarketBean tm = (LifeSuperMarketBean)superMarketProductAdapter.getItem(position);
			// Products opened from this grid always pass "0" as the group-buy flag.
			goActivity(tm.getProductID(),"0",tm.getProductName());
		}
	};
	
	private void getLeftMenu() {
		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2Json(49));
			};
		});
	}

	/**
	 * Each call returns a new listener, but all of them route the same way. The markers are
	 * checked in a fixed order, so a body holding several markers goes to the first match. A body
	 * with none of them is ignored apart from closing the dialog.
	 */
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				// Dismisses the progress dialog, if one was shown, before the reply is handled.
				if (pd != null) {
					changeDialogStatus();
				}

				if (responeData.contains("getFirstProductType")) {
					Log.i(TAG, "超市商品一级分类=============");
					updataFirstSpinner(responeData);
				} else if (responeData.contains("getSecondProductType")) {
					Log.i(TAG, "超市商品二级分类=============");
					updataSecondSpinner(responeData);
				} else if (responeData.contains("getProductList")) { // 商品UI刷新
					refreshableView.finishRefreshing();
					Log.i(TAG, "获取超市区域板块商品=============");
					processBar.setVisibility(View.GONE);
					updataProductListInfo(responeData);
				}
			}
		};
	}
	
	// 分类信息
	private void updataFirstSpinner(String responeData) {
		// 根据类型进行数据JSON解析，并根据需要刷新相应的UI
		Json2Object object = new Json2Object();
		// On a parse failure the message is shown and the previous list and adapter are kept.
		try {
			firstSpinnerData = (ArrayList<HashMap<String, String>>) object.json2Obj(responeData, 49);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		firstPopAdapter.setSpinnerValue(firstSpinnerData);
		leftList.setAdapter(firstPopAdapter);
	}
	
	private void updataSecondSpinner(String responeData){
		// 根据类型进行数据JSON解析，并根据需要刷新相应的UI
		Json2Object object = new Json2Object();
		try {
			secondSpinnerData = (ArrayList<HashMap<String, String>>) object.json2Obj(responeData, 50);			
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		
		secondPopAdapter.setSpinnerValue(secondSpinnerData);
		// The second-level list is made visible only once its data has arrived.
		secondList.setVisibility(View.VISIBLE);
		secondList.setAdapter(secondPopAdapter);
	}
	
	/**
	 * Called before a fresh load. It starts a new product list and sets firstLoad, so the next
	 * reply builds a new adapter instead of appending to the old one.
	 */
	private void initPage() {
		nowPage = 1; // 初始化
		firstLoad = true;	
		allSuperMarketList = new ArrayList<LifeSuperMarketBean>();
	}
	
	private void getLifeSupermarketData(){
		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2Json(51));
			};
		});
	}

	/**
	 * Shows the grid and hides the empty-result message; it is used when the grid is not visible
	 * at the moment a first page arrives.
	 */
	private void showNoData() {
		itemGV.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}
	
	// 加载更多的商品信息
	private void reloadData() {
		// Clearing firstLoad makes the coming reply append to allSuperMarketList and notify the
		// adapter.
		isGetData = false;
		firstLoad = false;
		getLifeSupermarketData();
	}
	
	// 更新UI
	private void updataProductListInfo(String responeData) {
		// Clears the loading flag so another page request can be made.
		isLoading = false;
		Log.i(TAG, "刷新超市商品信息UI=========================");

		ArrayList<LifeSuperMarketBean> superMarketBeanArray;
		Json2Object j2o = new Json2Object();
		try {
			superMarketBeanArray = (ArrayList<LifeSuperMarketBean>) j2o.json2Obj(responeData, 51);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

		// A null or empty page hides the grid and shows the empty message, leaving the paging
		// counters and the accumulated list as they were.
		if (superMarketBeanArray != null && superMarketBeanArray.size() != 0) {

			totalPage = Integer.valueOf(j2o.total);
			nowPage = Integer.valueOf(j2o.subNum);
			nowPage++;

			Log.i(TAG, "移动下次要查询的开始页：：：：："+nowPage);
			if(nowPage > totalPage){
				Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
				loadingHandler.sendEmptyMessage(2);				
			}

			allSuperMarketList.addAll(superMarketBeanArray);

			// The first page creates the adapter over the shared list; later pages only notify it,
			// because the list it holds has already grown through addAll.
			if (firstLoad) {
				superMarketProductAdapter = new SuperMarketProductListAdapter(this, allSuperMarketList);
				if (!itemGV.isShown()) {
					showNoData();
				}
				itemGV.setAdapter(superMarketProductAdapter);
			} else {
				superMarketProductAdapter.notifyDataSetChanged();
			}
		} else {
			Log.i(TAG, "超市商品无数据返回");
			processBar.setVisibility(View.GONE);
			itemGV.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * A what of 1 loads the next page, and a what of 2 (sent when the last page is reached) hides
	 * the progress bar; other values are ignored.
	 */
	Handler loadingHandler = new Handler() {
		@SuppressLint("HandlerLeak") @Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// 加载更多信息
				Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：："+msg.what);
				reloadData();
			} else if (msg.what == 2) {
				processBar.setVisibility(View.GONE);
			}
		}
	};
}
