/*
 * Shows one merchant's detail screen: a header with scores, address, phone numbers and an image
 * carousel, and below it a paged product grid split into discount and non-discount tabs. Each
 * server call is a Volley POST whose "requestValue" is the JSON that obj2Json builds from a
 * numeric flag: 61 for base info, 62 for a product page, 78 to add a favorite and 79 to remove
 * one. All four requests share one listener, which routes each reply by searching its raw text for
 * the method name. Paging state (nowPage, firstLoad, allProductInfoList) is reset by initPage and
 * advanced by updataProvide. A header pull reloads page one, while a footer pull or handler
 * message 1 fetches the next page of the tab stored in ConstantValue.selectTabsID.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.MerchantProductInfoListAdapter;
import com.draverix.passionlife.bean.MerchantProductInfoBean;
import com.draverix.passionlife.bean.NearMerchantBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.PullToRefreshView;
import com.draverix.passionlife.ui.custom.SetListViewHeight;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PullToRefreshView calls onHeaderRefresh and onFooterRefresh on this activity, because initWidget
 * registers it as both listeners.
 */
public class BusinessProductActivity extends ProjBaseActivity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private String TAG = BusinessProductActivity.class.getCanonicalName();
	private GridView productGV;
	private MerchantProductInfoListAdapter productInfoAdapter;// gridView适配器
	private PullToRefreshView refreshableView;
	private ViewGroup imgHint;
	private ViewPager imgVG;
	/**
	 * Indicator dots, one per carousel image, built by initTipsView and kept with exactly one dot
	 * focused by setImageBackground.
	 */
	private ImageView[] tips;// 滑动导航图片
	private ArrayList<View> imgPageViews;// 滑动图片显示区域
	/**
	 * Set by getImgData from the tab-separated URL string; it sizes the dots and the pages and is
	 * the modulus in onPageSelected.
	 */
	private int imgCount;// 图片个数
	/**
	 * Image URLs in page order; MyAdapter.instantiateItem reads the URL by pager position.
	 */
	private ArrayList<String> imgList;
	private TextView noData;
	private String merchantsName;
	/**
	 * Every product page loaded so far, in order. The adapter is created over this same list, so
	 * addAll followed by notifyDataSetChanged shows new items; initPage swaps in a fresh list, and
	 * the next reply then builds a new adapter.
	 */
	private ArrayList<MerchantProductInfoBean> allProductInfoList;
	/**
	 * True makes the next product reply rebuild the grid and show noData when the result is empty;
	 * false appends the reply and shows a "no more data" toast when it is empty.
	 */
	private boolean firstLoad = true;

	private TextView merchantName;
	private TextView merchantGrade;
	private TextView productQuality;
	private TextView serviceAttitude;
	private TextView serviceEfficiency;
	private TextView address;
	private TextView tel;
	private TextView tel2;
	private RadioButton discountRegionRB;
	private RadioButton noDiscountRegionRB;

	private ProgressBar processBar;
	/**
	 * Record ID of this merchant in the user's favorites, sent by request 79; set from the base
	 * info when isFavorite is "1", or from the addFavorites reply.
	 */
	private String favoriteID;
	private ImageView favorites;
	/**
	 * Picks which request a star click sends; it changes only when a reply arrives, not on the
	 * click itself.
	 */
	private boolean isFavorites;
	/**
	 * Passed to SetListViewHeight each time the grid content changes, so the computed grid height
	 * includes row spacing.
	 */
	private int verticalSpacing = 70;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.business_product_sets);
		Intent intent = getIntent();
		// merchantID goes into requests 61, 62 and 78, so it must be set before initFunc fires
		// them.
		merchantID = intent.getStringExtra("merchantsID");
		merchantsName = intent.getStringExtra("merchantsName");
		initFunc();
	}

	/**
	 * Order matters: widgets must exist before getMerchantProvide touches processBar, and initPage
	 * must create allProductInfoList before a product reply calls addAll. The two requests are
	 * sent together, and their replies may arrive in either order.
	 */
	private void initFunc() {
		initWidget();
		initPage();
		getBaseInfo();
		getMerchantProvide("1");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers loadingHandler again each time the screen starts, as initWidget also does at
		// creation.
		setLoadingHandler(loadingHandler);
	}

	private void initWidget() {
		setLoadingHandler(loadingHandler);
		imgHint = (ViewGroup) findViewById(R.id.img_hint);
		imgVG = (ViewPager) findViewById(R.id.img_pager);
		merchantName = (TextView) findViewById(R.id.merchant_name);
		merchantGrade = (TextView) findViewById(R.id.merchant_grade);
		productQuality = (TextView) findViewById(R.id.product_quality);
		serviceAttitude = (TextView) findViewById(R.id.service_attitude);
		serviceEfficiency = (TextView) findViewById(R.id.service_efficiency);
		address = (TextView) findViewById(R.id.address);
		tel = (TextView) findViewById(R.id.tel);
		tel2 = (TextView) findViewById(R.id.tel2);
		RadioGroup rg = (RadioGroup) findViewById(R.id.evaluate_mode);
		rg.setOnCheckedChangeListener(rglistener);
		discountRegionRB = (RadioButton) findViewById(R.id.discount_region);
		noDiscountRegionRB = (RadioButton) findViewById(R.id.no_discount_region);
		noData = (TextView) findViewById(R.id.no_data);
		processBar = (ProgressBar) findViewById(R.id.process_bar);
		TextView activityName = (TextView) findViewById(R.id.activity_name);
		activityName.setText(R.string.merchant_detail); 
		
		favorites = (ImageView) findViewById(R.id.favorites);
		favorites.setVisibility(View.VISIBLE);
		favorites.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty userID property means no one is logged in, so no favorite request is
				// sent.
				if ("".equals(PropertiesUtil.getProperties("userID"))) {
					toastDialog("没有登录，不能收藏", R.drawable.failure);
				} else {
					// Already a favorite: send delFavorite (79) with favoriteID; otherwise send
					// addFavorites (78). The icon and isFavorites are updated in responseListener
					// once the reply comes.
					if (isFavorites) {
						executeRequest(new StringRequest(Request.Method.POST,
								"http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
								errorListener()) {
							@Override
							protected Map<String, String> getParams() {
								// Volley calls getParams when it builds the request body, so
								// obj2Json reads the fields as they stand at send time.
								return new ApiParams().with("requestValue",
										obj2Json(79));
							}
						});
					} else {
						executeRequest(new StringRequest(Request.Method.POST,
								"http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
								errorListener()) {
							@Override
							protected Map<String, String> getParams() {
								return new ApiParams().with("requestValue",
										obj2Json(78));
							}
						});
					}
				}
			}
		});
		productGV = (GridView) findViewById(R.id.product_gv);
		productGV.setFocusable(false);
		productGV.setOnScrollListener(this);
		SetListViewHeight.setListViewHeightBasedOnChildren(productGV,
				verticalSpacing);
		productGV.setOnItemClickListener(gvClick);
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		refreshableView = (PullToRefreshView) findViewById(R.id.refreshable_view);
		refreshableView.setOnHeaderRefreshListener(this);
		refreshableView.setOnFooterRefreshListener(this);
	}
	
	/**
	 * Splits on tabs. For example "a.jpg\tb.jpg" gives imgCount 2 and imgList [a.jpg, b.jpg]. An
	 * empty string gives one empty entry, whose page then loads no image, and String.split drops
	 * trailing empty parts, so "a.jpg\t" gives one entry.
	 */
	private void getImgData(String imgUrl) {
		imgList = new ArrayList<String>();
		String[] imgArray = imgUrl.split("\t");
		imgCount = imgArray.length;
		for (int i = 0; i < imgCount; i++) {
			imgList.add(imgArray[i]);
		}
	}

	private void getBaseInfo() {
		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
				responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue",
						obj2Json(61));
			}
		});
	}
	
	/**
	 * Flag "1" is the discount tab and "2" the non-discount tab, per rglistener. It is stored in
	 * the shared ConstantValue.selectTabsID so that obj2Json and later refreshes reuse it; the
	 * progress bar stays visible until the reply hides it.
	 */
	private void getMerchantProvide(String flag) {
		processBar.setVisibility(View.VISIBLE);
		ConstantValue.selectTabsID = flag;
		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
				responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue",
						obj2Json(62));
			}
		});
	}
	
	/**
	 * An unknown flag leaves the object empty, so "{}" is logged and returned. A JSONException is
	 * only printed, and whatever keys were already put are still sent.
	 */
	@Override
	public String obj2Json(int requestFlag) {
		JSONObject jsonInfo = new JSONObject();
		try {
			switch (requestFlag) {
			case 61:
				jsonInfo.put("module", "Common");
				// A null userID becomes "", so a logged-out user still gets base info.
				String tmp = PropertiesUtil.getProperties("userID");
				if (tmp == null) {
					jsonInfo.put("user_id", "");
				} else {
					jsonInfo.put("user_id", tmp);
				}
				jsonInfo.put("method", "getMerchantBaseInfo");
				jsonInfo.put("merchant_id", merchantID);
				break;
			case 62:
				jsonInfo.put("module", "Common");
				jsonInfo.put("method", "getMerchantProvide");
				jsonInfo.put("merchant_id", merchantID);
				jsonInfo.put("is_discount", ConstantValue.selectTabsID);
				// The page index and page size are sent as strings; nowPage holds the next page to
				// fetch, as set by updataProvide.
				jsonInfo.put("index", "" + nowPage);
				jsonInfo.put("num", "" + countPage);
				break;
			case 78:
				jsonInfo.put("module", "Information");
				jsonInfo.put("method", "addFavorites");
				jsonInfo.put("user_id", PropertiesUtil.getProperties("userID"));
				jsonInfo.put("favorites_type", "0");
				jsonInfo.put("product_id", merchantID);
				break;
			case 79:
				jsonInfo.put("module", "Information");
				jsonInfo.put("method", "delFavorite");
				jsonInfo.put("user_id", PropertiesUtil.getProperties("userID"));
				jsonInfo.put("favorite_id", favoriteID);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "发送请求信息：" + info);
		return info;
	}

	private NearMerchantBean nearMerchantBean = null;

	/**
	 * Parses with Json2Object flag 61; on failure it shows the exception message and leaves the
	 * header untouched. An isFavorite value other than "1" or "0" leaves the icon and flag as they
	 * were.
	 */
	private void updataBaseInfo(String responeData) {
		Json2Object object1 = new Json2Object();
		try {
			nearMerchantBean = (NearMerchantBean) object1.json2Obj(responeData, 61);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (nearMerchantBean.getIsFavorite().equals("1")) {
			favorites.setImageResource(R.drawable.favorites);
			favoriteID = nearMerchantBean.getFavoriteID();
			isFavorites = true;
		} else if (nearMerchantBean.getIsFavorite().equals("0")) {
			favorites.setImageResource(R.drawable.un_favorites);
			isFavorites = false;
		}
		merchantName.setText(merchantsName);
		merchantGrade.setText("评分:" + nearMerchantBean.getMerchantGrade() + "分");
		productQuality.setText("商品质量:"
				+ nearMerchantBean.getMerchandiseQuality() + "分");
		serviceAttitude.setText("服务态度:" + nearMerchantBean.getServiceAttitude()
				+ "分");
		serviceEfficiency.setText("服务效率:"
				+ nearMerchantBean.getServiceEfficiency() + "分");
		address.setText("地址：" + nearMerchantBean.getMerchantAddress() + "    ");
		// Opens the map screen only for a non-empty address, passing the merchant's lot value as
		// longitude and lat value as latitude.
		address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!nearMerchantBean.getMerchantAddress().equals("")) {
					goGeoCoder(nearMerchantBean.getMerchantLot(),
							nearMerchantBean.getMerchantLat(), merchantsName,
							nearMerchantBean.getMerchantAddress());
				}
			}
		});
		// An empty number hides its row; the text and click listener are still set below.
		if (nearMerchantBean.getMerchantTel().equals("")) {
			tel.setVisibility(View.GONE);
		}
		if (nearMerchantBean.getMerchantMobile().equals("")) {
			tel2.setVisibility(View.GONE);
		}
		// Html.fromHtml renders the number red and underlined as a tappable cue; a tap opens the
		// dialer with the number filled in (ACTION_DIAL), without placing the call.
		tel.setText(Html.fromHtml("联系电话:"
				+ "<font color=\"red\"><u>"
				+ nearMerchantBean.getMerchantTel() + "</u></font>"
				+ "    "));
		tel2.setText(Html.fromHtml("联系电话:"
				+ "<font color=\"red\"><u>"
				+ nearMerchantBean.getMerchantMobile() + "</u></font>"
				+ "    "));
		tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ nearMerchantBean.getMerchantTel()));
				startActivity(intent);
			}
		});
		tel2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ nearMerchantBean.getMerchantMobile()));
				startActivity(intent);
			}
		});
		// getImgData must run first, since initTipsView and updateImgUI read the imgCount and
		// imgList it sets.
		getImgData(nearMerchantBean.getImgUrl());
		initTipsView(imgCount);
		updateImgUI();
	}

	private void goGeoCoder(String longitude, String latitude,
			String merchantsName, String merchantAddress) {
		Intent intent = new Intent(this, PositionGeoCoderActivity.class);
		intent.putExtra("longitude", longitude);
		intent.putExtra("latitude", latitude);
		intent.putExtra("merchantsName", merchantsName);
		intent.putExtra("merchantAddress", merchantAddress);
		startActivity(intent);
	}

	/**
	 * Worked example: if the reply gives total "3" and subNum "1", totalPage becomes 3 and nowPage
	 * 2, so the next request sends index "2". With subNum "3", nowPage becomes 4, which is above
	 * 3, so message 2 hides the progress bar.
	 */
	private void updataProvide(String responeData) {
		isLoading = false;
		processBar.setVisibility(View.GONE);
		ArrayList<MerchantProductInfoBean> productInfoBeanArray;
		Json2Object j2o = new Json2Object();
		try {
			productInfoBeanArray = (ArrayList<MerchantProductInfoBean>) j2o
					.json2Obj(responeData, 62);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (firstLoad && (productInfoBeanArray == null || productInfoBeanArray.size() == 0)) {
			Log.i(TAG, "产品记录信息 无数据返回");
			productGV.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			return;
		} else if (!firstLoad && (productInfoBeanArray == null || productInfoBeanArray.size() == 0)) {
			Toast.makeText(this, "没有更多数据啦", Toast.LENGTH_LONG).show();
			refreshableView.onFooterRefreshComplete();
			return;
		}
		totalPage = Integer.valueOf(j2o.total);
		nowPage = Integer.valueOf(j2o.subNum);
		nowPage++;
		Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
		if (nowPage > totalPage) {
			Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
			loadingHandler.sendEmptyMessage(2);
		}
		// Appended before the adapter is created, so the first page is part of the new adapter's
		// list.
		allProductInfoList.addAll(productInfoBeanArray);
		if (firstLoad) {
			productInfoAdapter = new MerchantProductInfoListAdapter(this,
					allProductInfoList);
			// The grid is hidden after an earlier empty first load; showNoData makes it visible
			// again and hides the noData text.
			if (!productGV.isShown()) {
				Log.i(TAG, "产品记录信息     homeGV.isShown()");
				showNoData();
			}
			productGV.setAdapter(productInfoAdapter);
			SetListViewHeight.setListViewHeightBasedOnChildren(productGV,
					verticalSpacing);
		} else {
			// The append path runs only after reloadData, which keeps the same list, so notifying
			// the existing adapter is enough; the footer spinner is stopped only here.
			if (productInfoAdapter != null) {
				productInfoAdapter.notifyDataSetChanged();
				SetListViewHeight.setListViewHeightBasedOnChildren(productGV,
						verticalSpacing);
				refreshableView.onFooterRefreshComplete();
			}
		}
	}

	/**
	 * The 10x10 params are replaced by the wrap-content params given to addView, so each dot takes
	 * its drawable's size, with 5-pixel side margins.
	 */
	private void initTipsView(int advertCount) {
		tips = new ImageView[advertCount];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView
					.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i]
						.setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
							android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			imgHint.addView(imageView, layoutParams);
		}
	}

	/**
	 * One LinearLayout page per image, holding a NetworkImageView with a fixed view ID so that
	 * instantiateItem can find it; the URL is loaded only when the pager instantiates the page.
	 */
	private void updateImgUI() {
		imgPageViews = new ArrayList<View>();
		for (int i = 0; i < imgCount; i++) {
			LinearLayout layout = new LinearLayout(this);
			ViewGroup.LayoutParams ltp = new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.FILL_PARENT);
			NetworkImageView imageView = new NetworkImageView(this);
			imageView
					.setLayoutParams(new ViewGroup.LayoutParams(
							android.view.ViewGroup.LayoutParams.FILL_PARENT,
							android.view.ViewGroup.LayoutParams.FILL_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setId(98996054);
			layout.addView(imageView, ltp);
			imgPageViews.add(layout);
		}
		imgVG.setAdapter(new MyAdapter(imgPageViews));
		imgVG.setOnPageChangeListener(new MyOnPageChangeListener());
		imgVG.setCurrentItem(0);
	}
	
	/**
	 * Only resets state; each caller (tab switch, header pull, initFunc) must then request the
	 * page.
	 */
	private void initPage() {
		nowPage = 1;
		firstLoad = true;
		allProductInfoList = new ArrayList<MerchantProductInfoBean>();
	}

	/**
	 * The routing is by substring, so a reply containing both names matches the first branch. The
	 * favorite branches also need "200" anywhere in the text; other replies are ignored.
	 */
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onResponse(String responeData) {
				if (pd != null) {
					changeDialogStatus();
				}
				if (responeData.contains("getMerchantBaseInfo")) {
					Log.i(TAG, "商家基本信息============="+responeData);
					updataBaseInfo(responeData);
				} else if (responeData.contains("getMerchantProvide")) {
					SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
					Date date = new Date();
					String str = format.format(date);
					// Header label carries the reply time formatted as HH:mm:ss, e.g. 14:05:09.
					refreshableView.onHeaderRefreshComplete("最后一次更新:" + str);
					Log.i(TAG, "商家提供的商品和服务============="+responeData);
					processBar.setVisibility(View.GONE);
					updataProvide(responeData);
				} else if (responeData.contains("addFavorites")
						&& responeData.contains("200")) {
					try {
						// Keeps the new favorite_id for a later delete. A parse failure shows its
						// message, yet the success toast and the state change still follow.
						json2Obj(responeData);
					} catch (JSONException e) {
						Toast.makeText(BusinessProductActivity.this, e.getMessage(),
								Toast.LENGTH_SHORT).show();
					}
					toastDialog("收藏成功", R.drawable.success);
					favorites.setImageResource(R.drawable.favorites);
					isFavorites = true;
				} else if (responeData.contains("delFavorite")
						&& responeData.contains("200")) {
					toastDialog("取消收藏", R.drawable.success);
					favorites.setImageResource(R.drawable.un_favorites);
					isFavorites = false;
				}
			}
		};
	}
	
	/**
	 * Reads the top-level "favorite_id"; getString throws if the key is absent, and the exception
	 * is passed to the caller.
	 */
	private void json2Obj(String jso) throws JSONException {
		Log.i(TAG, "要解析的JSON数据::::::::::::" + jso);
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jso);
			favoriteID = getFavoriteID(jsonObject);
		} catch (JSONException e) {
			throw e;
		}
	}

	private String getFavoriteID(JSONObject jsonObject) throws JSONException {
		try {
			return jsonObject.getString("favorite_id");
		} catch (JSONException e) {
			throw e;
		}
	}

	/**
	 * Switching tabs resets paging and loads page one of the chosen tab.
	 */
	RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId == discountRegionRB.getId()) {
				initPage();
				getMerchantProvide("1");
			} else if (checkedId == noDiscountRegionRB.getId()) {
				initPage();
				getMerchantProvide("2");
			}
		}

	};

	private void showNoData() {
		productGV.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	AdapterView.OnItemClickListener gvClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position indexes the adapter, which wraps allProductInfoList.
			MerchantProductInfoBean tm = (MerchantProductInfoBean) productInfoAdapter
					.getItem(position);
			goActivity(tm.getProductID(), tm.getIsGroupBuy(), tm.getProductName()); 
		}
	};

	/**
	 * Fetches the next page for the current tab; firstLoad false makes updataProvide append the
	 * result, and nowPage keeps the value it set.
	 */
	private void reloadData() {
		isGetData = false;
		firstLoad = false;
		getMerchantProvide(ConstantValue.selectTabsID);
	}

	// what == 1: load the next page, what == 2: hide the progress bar
	Handler loadingHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.i(TAG, "\u7ee7\u7eed\u52a0\u8f7d\u66f4\u591a\u6570\u636e\uff0c\u5e76\u7ed8\u5236\u5185\u5bb9\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a"
						+ msg.what);
				reloadData();
			} else if (msg.what == 2) {
				// Message 2 is sent by updataProvide once nowPage passes totalPage.
				processBar.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * isGroupBuy "1" opens GroupBuyProductActivity without the isGroupBuy extra; any other value
	 * opens ProductActivity with it. Both get the product ID and name.
	 */
	private void goActivity(String args, String isGroupBuy, String productName) {
		Intent intent;
		if (isGroupBuy.equals("1")) {
			intent = new Intent(this, GroupBuyProductActivity.class);
		} else {
			intent = new Intent(this, ProductActivity.class);
			intent.putExtra("isGroupBuy", isGroupBuy);
		}
		intent.putExtra("productID", args);
		intent.putExtra("productName", productName);
		startActivity(intent);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		reloadData();
	}
	
	/**
	 * Reloads page one of the current tab; the header spinner is stopped in responseListener when
	 * the reply arrives.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		initPage();
		getMerchantProvide(ConstantValue.selectTabsID);
	}
	
	/**
	 * Pages are the views built in updateImgUI; instantiateItem returns the view itself as the
	 * key, so isViewFromObject compares by identity.
	 */
	public class MyAdapter extends PagerAdapter {
		private ArrayList<View> imgPageViews;

		MyAdapter(ArrayList<View> imgPageViews) {
			this.imgPageViews = imgPageViews;
		}

		@Override
		public int getCount() {
			return imgPageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position,
				Object object) {
			((ViewPager) container).removeView(imgPageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container,
				int position) {
			View layoutView = imgPageViews.get(position);
			NetworkImageView img = (NetworkImageView) layoutView
					.findViewById(98996054);
			// Requests the image at the view's current pixel size, which is 0 if it has not been
			// laid out yet. A null or empty URL leaves the page without an image.
			String imgUrl = imgList.get(position);
			if (null != imgUrl && !imgUrl.equals("")) {
				img.setDefaultImageResId(R.drawable.default_pic);
				img.setErrorImageResId(R.drawable.default_pic);
				img.setImageUrl(Tools.getPicUrl(imgUrl, "" + img.getWidth(), "" + img.getHeight()), RequestManager.mImageLoader);
			}
			((ViewGroup) container).addView(layoutView, 0);
			return layoutView;
		}
	}
	
	/**
	 * Keeps the indicator dots in step with the pager and disables swiping when only one image
	 * exists.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			Log.i(TAG, position + "被选中===========================");
			if (imgCount == 1) {
				imgVG.setEnabled(false);
			} else {
				imgVG.setEnabled(true);
			}
			// The modulo keeps the index inside tips; with 3 images, position 2 focuses dot 2.
			setImageBackground(position % imgCount);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		/**
		 * Focuses the dot at selectItems and unfocuses every other dot, so exactly one dot shows
		 * as current.
		 */
		private void setImageBackground(int selectItems) {
			int count = tips.length;
			Log.i(TAG, "tips.length===========================" + count);
			for (int i = 0; i < count; i++) {
				if (i == selectItems) {
					tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
				} else {
					tips[i]
							.setBackgroundResource(R.drawable.page_indicator_unfocused);
				}
				Log.i(TAG, tips[i].getId() + "===========================");
			}
		}
	}
}
