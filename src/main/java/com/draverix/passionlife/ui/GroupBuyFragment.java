/*
 * Shows a pageable list of group-buy products under an advertisement carousel, both filled from
 * POST requests to one terminal API endpoint. onCreateView binds the views, resets paging and
 * sends the advert and product requests, and both requests share one response listener that routes
 * each body by whether it contains the method name getNewGroupBuy or getAdvertise. Product pages
 * pile up in allGroupBuyList, while nowPage, firstLoad and the adapter decide whether a response
 * replaces the list, appends to it or shows the empty view. Pulling the header restarts from page
 * 1, pulling the footer asks for the next page, and tapping an item opens the product screen.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.AdvAdapter;
import com.draverix.passionlife.adapter.GroupBuyListAdapter;
import com.draverix.passionlife.bean.AdvertisementBean;
import com.draverix.passionlife.bean.GroupBuyBean;
import com.draverix.passionlife.ui.base.ProjBaseFragment;
import com.draverix.passionlife.ui.custom.HomeListView;
import com.draverix.passionlife.ui.custom.PullToRefreshView;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupBuyFragment extends ProjBaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	/**
	 * Holds every page received since the last reset; initPage replaces it, and the list adapter
	 * is built over this same instance, so appended pages appear after notifyDataSetChanged.
	 */
	private ArrayList<GroupBuyBean> allGroupBuyList;

	private View view;
	private ProgressBar processBar;
	private TextView noData;
	private HomeListView itemGV;
	private GroupBuyListAdapter groupBuyAdapter;

	private PullToRefreshView refreshableView;
	private String TAG = GroupBuyFragment.class.getCanonicalName();

	// 是否为首次加载（非加载更多）
	private boolean firstLoad = true;

	// 广告视图
	private int advertCount;
	/**
	 * Beans parsed from the last advert response; their count sets advertCount, which sizes the
	 * dot array and the pager content.
	 */
	private ArrayList<AdvertisementBean> advertList;
	private FrameLayout advLayout;
	private ViewGroup advHint;
	/**
	 * One indicator dot per advert, rebuilt by initTipsView and highlighted by the page listener.
	 */
	private ImageView tips[];
	private ViewPager advVG;
	

	/**
	 * Hands the index to the fragment through its arguments Bundle, which the framework keeps when
	 * it recreates the fragment.
	 */
	public static GroupBuyFragment newInstance(int index) {
		GroupBuyFragment fragment = new GroupBuyFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.group_buy_view, null);
		// Widgets must be bound before processBar is used on the next line, and initPage sets page
		// 1 and firstLoad so the first product response counts as a fresh load.
		initFunc();

		// 最开始进来时显示进度条，显示网络访问结果时隐藏进度条
		processBar.setVisibility(View.VISIBLE);
		// 01：获取广告信息
		getAdvertData();
		// ２：获取板块信息
		getGroupBuyData();
		return view;
	}

	private void initFunc() {
		initWidget();
		initPage();
	}

	private void initWidget() {
		noData = (TextView) view.findViewById(R.id.no_data);
		processBar = (ProgressBar) view.findViewById(R.id.process_bar);

		itemGV = (HomeListView) view.findViewById(R.id.product_gv);
		itemGV.setOnItemClickListener(gvClick);

		noData = (TextView) view.findViewById(R.id.no_data);
		processBar = (ProgressBar) view.findViewById(R.id.process_bar);

		refreshableView = (PullToRefreshView) view
				.findViewById(R.id.refreshable_view);
		// This fragment handles both pull directions: the header restarts at page 1 and the footer
		// loads the next page.
		refreshableView.setOnHeaderRefreshListener(this);
		refreshableView.setOnFooterRefreshListener(this);

		// 广告页面
		advLayout = (FrameLayout) view.findViewById(R.id.adv_layout);
		advHint = (ViewGroup) view.findViewById(R.id.adv_hint);
		advVG = (ViewPager) view.findViewById(R.id.adv_pager);
	}

	/**
	 * 显示有数据的状态
	 */
	private void showNoData() {
		// Called from updataGroupBuyInfo when the list was hidden by an earlier empty first load.
		itemGV.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	/**
	 * Resets paging to page 1 and drops the gathered items; with firstLoad true, the next
	 * successful response builds a new adapter over the fresh list.
	 */
	private void initPage() {
		nowPage = 1;
		firstLoad = true;
		allGroupBuyList = new ArrayList<GroupBuyBean>();
	}

	/**
	 * @Description: 获取板块数据
	 */
	private void getGroupBuyData() {
		// The only form field is requestValue, the JSON from obj2Json(6); Volley calls getParams
		// when it sends, so nowPage is read at send time rather than when the request is built.
		StringRequest request = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new ApiParams().with(
						"requestValue", obj2Json(6));
				return params;
			}

		};
		executeRequest(request);
	}
	
	/**
	 * @Description: 加载
	 * @return
	 */
	private Response.Listener<String> responseListener() {
		// One listener serves both the advert and product requests, so each response is told apart
		// by searching its raw body for the method name.
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String responeData) {
				if (pd != null) {
					changeDialogStatus();
				}
				// The product check runs first, so a body holding both method names is treated as
				// product data.
				if (responeData.contains("getNewGroupBuy")) {
					// Header completion is signalled on every product response, footer loads
					// included, stamped with the current time as HH:mm:ss.
					refreshableView
							.onHeaderRefreshComplete("最后一次更新:"
									+ new SimpleDateFormat("HH:mm:ss")
											.format(new Date()));
					Log.i(TAG, "励生活团商品列表=============");
					processBar.setVisibility(View.GONE);
					updataGroupBuyInfo(responeData);
				} else if (responeData.contains("getAdvertise")) {
					Log.i(TAG, "获取广告请求=============");
					updateAdvertUI(responeData);
				}
			}

		};
	}

	/**
	 * 重置页面数据
	 */
	private void reloadData() {
		// Clearing firstLoad makes updataGroupBuyInfo append to the existing list and treat an
		// empty response as the end of the data rather than as no data at all.
		isGetData = false;
		firstLoad = false;
		getGroupBuyData();
	}

	/**
	 * @Description: 获取广告请求
	 */
	private void getAdvertData() {
		advertisePositionID = "0";
		StringRequest request = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {

			@Override
			protected Map<String, String> getParams() {
				// Flag 58 makes obj2Json build the getAdvertise request.
				Map<String, String> params = new ApiParams().with(
						"requestValue", obj2Json(58));
				return params;
			}

		};
		executeRequest(request);
	}

	@Override
	public String obj2Json(int requestFlag) {
		String requestInfo = "";
		JSONObject jsonInfo = new JSONObject();

		// Each flag chooses the module and method names that go into the JSON, together with the
		// community id.
		switch (requestFlag) {
		case 58:

			try {
				jsonInfo.put("module", "Home");
				jsonInfo.put("method", "getAdvertise");
				jsonInfo.put("community_id", Tools.getCommuityID());
				// 需要获取励生活首页广告信息
				jsonInfo.put("advertise_position_id", "2");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		case 6:

			try {
				jsonInfo.put("module", "Buy");
				jsonInfo.put("method", "getNewGroupBuy");
				jsonInfo.put("community_id", Tools.getCommuityID());
				// index is the next page to fetch and num the page size from countPage, both sent
				// as strings.
				jsonInfo.put("index", "" + nowPage);
				jsonInfo.put("num", "" + countPage);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		// Any other flag leaves the object empty, so the request carries "{}".
		default:
			break;
		}

		requestInfo = jsonInfo.toString();
		Log.i(TAG, "发送请求信息：" + requestInfo);
		return requestInfo;
	}

	/**
	 * 
	 * @Description: 更新励生活商品数据
	 * @param responeData
	 */
	private void updataGroupBuyInfo(String responeData) {
		Log.i(TAG, "刷新励生活团购信息UI=========================");
		// After parsing with flag 6, j2o.total and j2o.subNum are read below to move paging
		// forward.
		Json2Object j2o = new Json2Object();
		ArrayList<GroupBuyBean> groupBuyBeanArray = null;
		try {
			groupBuyBeanArray = (ArrayList<GroupBuyBean>) j2o.json2Obj(
					responeData, 6);
		} catch (Exception e) {
			// A parse failure shows the exception message and leaves the list, paging and footer
			// state as they were.
			Toast.makeText(getActivity(), e.getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}

		/**
		 * 判断是否存在数据，如果不存在的话，如果是第一次加载，那么就显示空数据的模板
		 */
		if (firstLoad && (groupBuyBeanArray == null || (groupBuyBeanArray
				.size() == 0))) {
			Log.i(TAG, "励生活团购  无数据返回");
			processBar.setVisibility(View.GONE);
			itemGV.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		} else if (!firstLoad
				&& (groupBuyBeanArray == null || (groupBuyBeanArray.size() == 0))) {
			Toast.makeText(getActivity(), "没有更多数据啦",
					Toast.LENGTH_LONG).show();
			refreshableView.onFooterRefreshComplete();
		} else {
			// Example: total "3" and subNum "1" give totalPage 3 and nowPage 2, so the next footer
			// pull asks for index 2.
			totalPage = Integer.valueOf(j2o.total);
			nowPage = Integer.valueOf(j2o.subNum);
			nowPage += 1;
			Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
			// 处理条目已经和最大条目相等，则移除底部的View
			if (nowPage > totalPage) {
				Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
			}

			allGroupBuyList.addAll(groupBuyBeanArray);
			// A fresh load, or no adapter yet, builds a new adapter over allGroupBuyList;
			// otherwise the shared list already holds the new page, so notifying the existing
			// adapter is enough.
			if (firstLoad || groupBuyAdapter == null) {
				groupBuyAdapter = new GroupBuyListAdapter(getActivity(),
						allGroupBuyList);
				if (!itemGV.isShown()) {
					showNoData();
				}
				itemGV.setAdapter(groupBuyAdapter);
				// Only footer loads leave a footer refresh to end here; header loads were
				// completed in the response listener.
				if (!firstLoad) {
					refreshableView.onFooterRefreshComplete();
				}
			} else {
				groupBuyAdapter.notifyDataSetChanged();
				refreshableView.onFooterRefreshComplete();
			}
		}
	}

	AdapterView.OnItemClickListener gvClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(getActivity(),
					GroupBuyProductActivity.class);
			// Reading from the adapter maps the position onto allGroupBuyList; the product id and
			// name travel as intent extras.
			GroupBuyBean groupBuy = (GroupBuyBean) groupBuyAdapter
					.getItem(position);
			intent.putExtra("productID", groupBuy.getProductID());
			intent.putExtra("productName", groupBuy.getProductName());
			startActivity(intent);
		}
	};

	/*******************************************************************************
	 *********************** PULL TO REFRESH *********************************
	 *******************************************************************************/

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		reloadData();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Paging is reset before the request so the response replaces the list instead of
		// appending to it.
		initPage();
		getGroupBuyData();
	}

	/*******************************************************************************
	 ********************************** AD PAGE ************************************
	 *******************************************************************************/

	/**
	 * @ClassName: MyOnPageChangeListener
	 * @Description: 实现ViewPager.OnPageChangeListene接口
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Maps the pager position onto a dot with position modulo advertCount; with 3 adverts,
		 * position 4 highlights dot 1.
		 */
		@Override
		public void onPageSelected(int position) {
			Log.i(TAG, position + "被选中===========================");
			// The pager is enabled only when there is more than one advert.
			if (advertCount == 1) {
				advVG.setEnabled(false);
			} else {
				advVG.setEnabled(true);
			}
			// 获取当前位置圆点坐标
			setImageBackground(position % advertCount);
		}

		/**
		 * @Description: 设置选中的tip的背景
		 * @param selectItems
		 */
		private void setImageBackground(int selectItems) {
			// Only the dot at selectItems gets the focused drawable; every other dot is reset to
			// unfocused.
			for (int i = 0; i < tips.length; i++) {
				if (i == selectItems) {
					tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	/**
	 * 适配广告推广页面
	 * 
	 * @param responeData
	 */
	private void updateAdvertUI(String responeData) {
		Log.i(TAG, "更新广告页面::::::::::::::::::::::::::::::::::");
		Json2Object object = new Json2Object();
		try {
			advertList = (ArrayList<AdvertisementBean>) object.json2Obj(
					responeData, 58);
		} catch (Exception e) {
			Toast.makeText(getActivity(), e.getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// advertCount is set before initTipsView and the page listener use it.
		advertCount = advertList.size();
		Log.i(TAG, "广告页面数量===========================" + advertCount);
		// With no adverts the whole carousel container is hidden.
		if (advertCount == 0) {
			advLayout.setVisibility(View.GONE);
		} else {
			advLayout.setVisibility(View.VISIBLE);
		}
		initTipsView(advertCount);
		advVG.setAdapter(new AdvAdapter(getActivity(), fillAdvData(advertList),
				advertList, 2));
		// Selecting item 0 before attaching the listener leaves dot 0, already focused by
		// initTipsView, as the indicator state.
		advVG.setCurrentItem(0);
		advVG.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * @Description: 获取广告数据
	 * @param advertList
	 * @return
	 */
	private List<View> fillAdvData(ArrayList<AdvertisementBean> advertList) {
		// Builds one NetworkImageView per advert in list order, so page i matches
		// advertList.get(i) and dot i.
		List<View> advPics = new ArrayList<View>();
		int count = advertList.size();
		for (int i = 0; i < count; i++) {
			// 广告商家图片
			NetworkImageView img =  new NetworkImageView(getActivity());
			// 给ImageView添加对应商家标识符
			img.setTag(advertList.get(i).getAdvertID());
			// 使广告图片的充满容器
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			// 设置图片加载中和加载错误的默认图片
			img.setDefaultImageResId(R.drawable.default_pic);
			img.setErrorImageResId(R.drawable.default_pic);
			// 广告商家图片的url
			String imgUrl = advertList.get(i).getAdvertImgUrl();
			// The image URL is sized to advLayout's current width and height, passed as strings,
			// and the image loads through RequestManager's shared image loader.
			img.setImageUrl(Tools.getPicUrl(imgUrl, "" + advLayout.getWidth(), ""
					+ advLayout.getHeight()), RequestManager.mImageLoader);
			advPics.add(img);
		}
		return advPics;
	}

	/**
	 * @Description: 创建广告位置指示圆点
	 * @param size
	 */
	private void initTipsView(int size) {
		// 指示广告位置View数组
		tips = new ImageView[size];
		// Removing old dots lets a repeated advert response rebuild the indicator without doubling
		// the dots.
		if (advHint.getChildCount() > 0) {
			advHint.removeAllViews();
		}

		// 初始化广告图像加载提示框
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(getActivity());
			// Each dot is 10 by 10 with a margin of 5 on both sides, and dot 0 starts focused.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			advHint.addView(imageView, layoutParams);
		}

	}

	/**
	 * Pager adapter over a fixed list of page views: the view at a position is added to the pager
	 * when created and removed when destroyed, and the view itself is the key object, so
	 * isViewFromObject compares by identity.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View page = mListViews.get(position);
			((ViewPager) container).addView(page);
			return page;
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}
}
