/*
 * Shows a paged list of notices in three tabs and opens a detail screen for a tapped item. Each
 * tab load records the tab in bulletinType, resets paging through initPage and posts a request.
 * One response listener routes every reply by substring to the list updaters, the read-receipt
 * parser or the delete-result handler. The updaters append each page to allBulletinInfoList, build
 * an adapter on the first page and advance nowPage, while loadingHandler either fetches the next
 * page or drops the footer once the last page is in. The paging state (nowPage, totalPage,
 * isLoading, isGetData, bulletinType) is inherited from the base class.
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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.BulletinInfoListAdapter;
import com.draverix.passionlife.adapter.MyBulletinInfoListAdapter;
import com.draverix.passionlife.bean.BulletinInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.DialogHelper;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

public class NoticeInfoActivity extends ProjBaseActivity {

	private TextView activityName;
	private ListView noticeLV;

	private TextView propertyNotice;
	private TextView govermentNotice;
	private TextView myNotice;
	private TextView noData;

	private ImageView oneTip, twoTip, threeTip;// 顶部导航条上方的square

	private ProgressBar processBar;

	private String TAG = NoticeInfoActivity.class.getCanonicalName();
	private boolean firstLoad = true;

	// 1：滑到底部继续加载下一页；2：已无更多数据，移除底部视图
	@SuppressLint("HandlerLeak")
	Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				Log.i(TAG, "\u7ee7\u7eed\u52a0\u8f7d\u66f4\u591a\u6570\u636e\uff0c\u5e76\u7ed8\u5236\u5185\u5bb9\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a" + msg.what);
				reloadData();
			} else if (msg.what == 2) {
				noticeLV.removeFooterView(loadingView);
			}
		}
	};

	/**
	 * Holds only the last parsed page; its items are copied into allBulletinInfoList, which is the
	 * list the adapters hold.
	 */
	private ArrayList<BulletinInfoBean>  bulletinInfoBeanArray;
    private View loadingView;// 底部加载更多布局
    private ArrayList<BulletinInfoBean> allBulletinInfoList;// 所有公告信息集合
    private BulletinInfoListAdapter bulletinInfoAdapter;
    private MyBulletinInfoListAdapter myBulletinInfoAdapter;

	/**
	 * Count passed in by the caller, defaulting to 0; only a positive value triggers the extra
	 * request in onCreate.
	 */
	private int unreadCount;
	private RefreshableView refreshableView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notice_info_view);
		unreadCount = getIntent().getIntExtra("bulletinUnreadCount", 0);
		initWidget();
		initPage();
		// Only when there are unread notices is the obj2Json(40) request sent; a reply containing
		// setBulletinRead is handled by readBulletinInfo.
		if(unreadCount > 0){
			executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
					errorListener()) {
				@Override
				protected Map<String, String> getParams() {
					return new ApiParams().with("requestValue", obj2Json(40));
				}
			});
		}
		// Tab 1 is loaded on start, so the property tab is the default.
		processBar.setVisibility(View.VISIBLE);
		getBulletinInfoData(1);
	}
	
	 /**
	  * Every request in this screen uses this listener, so replies are told apart only by
	  * substrings. The checks are independent ifs, so a reply containing several keys runs several
	  * handlers, in this order. The progress dialog is closed first whenever pd exists.
	  */
	 private Response.Listener<String> responseListener() {
	        return new Response.Listener<String>() {
	            @Override
	            public void onResponse(String responeData) {
	                if (pd != null) {
	                    changeDialogStatus();
	                }
					Log.i(TAG, "返回信息============="+responeData);
					if(responeData.contains("getBulletinMessage")){
						Log.i(TAG, "公告信息=============");
						// Ends the pull-to-refresh animation even when the load came from a tab
						// click or from paging.
						refreshableView.finishRefreshing();
						processBar.setVisibility(View.GONE);
						updataBulletinInfo(responeData);
					}
					if(responeData.contains("setBulletinRead")){
						Log.i(TAG, "解析已读回复信息=============");
						readBulletinInfo(responeData);
					}
					if(responeData.contains("getMyMessage")){
						Log.i(TAG, "个人公告信息=============");
						refreshableView.finishRefreshing();
						processBar.setVisibility(View.GONE);
						updataMyBulletinInfo(responeData);
					}
					if(responeData.contains("delMyMessage")){
						Log.i(TAG, "个人公告操作信息=============");
						orderOperateProcess(responeData);
					}
	            }
	        };
	    }

	/**
	 * 个人公告操作状态处理
	 * @param responeData
	 */
	private void orderOperateProcess(String responeData) {
		// Matches anywhere in the reply text and is checked before 300. On success the personal
		// tab is reloaded from page 1 with an emptied list.
		if(responeData.contains("200")) {
			Toast.makeText(this,"个人公告操作成功",Toast.LENGTH_SHORT).show();
			nowPage=1;
			allBulletinInfoList.clear();
			// getBulletinInfoData also calls initPage, which replaces the list just cleared with a
			// new one.
			getBulletinInfoData(3);
		}else if(responeData.contains("300")) {
			Toast.makeText(this,"个人公告操作失败",Toast.LENGTH_SHORT).show();
		}
	}

	private void initWidget(){
    	// Registers loadingHandler with the base class, which is also the scroll listener set
    	// below.
    	setLoadingHandler(loadingHandler);//初始化父类handler 做监听滑到最后处理
    	loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);//底部加载更多视图
		activityName = (TextView) findViewById(R.id.activity_name);
		activityName.setText("公告服务");
		
		noticeLV = (ListView) findViewById(R.id.notice_lv);
		// The footer is added only here; once message 2 removes it, it stays off for the rest of
		// this screen, whichever tab is chosen.
		noticeLV.addFooterView(loadingView);//设置列表底部视图
		noticeLV.setOnScrollListener(this);
		noticeLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Taps on the footer are ignored. Row positions match adapter positions because
				// the list has no header view.
				if (arg1 == loadingView) return;
				BulletinInfoBean t=null;
				// Tab 3 uses the personal adapter; tabs 1 and 2 share bulletinInfoAdapter.
				if(bulletinType==3) {
					t = (BulletinInfoBean) myBulletinInfoAdapter.getItem(arg2);
				}else {
					t = (BulletinInfoBean) bulletinInfoAdapter.getItem(arg2);
				}
				Intent intent = new Intent(NoticeInfoActivity.this,
						NoticeDetailActivity.class);
				Log.i(TAG, "title======================="+t.getTitle());
				intent.putExtra("title",t.getTitle());
				intent.putExtra("datetime",t.getDatetime());
				intent.putExtra("contentWeb",t.getContent());
				startActivity(intent);
			}
		});
		propertyNotice = (TextView) findViewById(R.id.property_notice);
		govermentNotice = (TextView) findViewById(R.id.goverment_notice);
		myNotice = (TextView) findViewById(R.id.my_notice);

		oneTip = (ImageView) findViewById(R.id.one_tip);
		twoTip = (ImageView) findViewById(R.id.two_tip);
		threeTip = (ImageView) findViewById(R.id.three_tip);
		myNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The three tip images act as tab markers: the chosen tab's is red and the others
				// are grey.
				oneTip.setBackgroundResource(R.color.grey_dark);
				twoTip.setBackgroundResource(R.color.grey_dark);
				threeTip.setBackgroundResource(R.color.red_dark);
				getBulletinInfoData(3);
			}
		});
		propertyNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				oneTip.setBackgroundResource(R.color.red_dark);
				twoTip.setBackgroundResource(R.color.grey_dark);
				threeTip.setBackgroundResource(R.color.grey_dark);
				getBulletinInfoData(1);
			}
		});

		govermentNotice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				oneTip.setBackgroundResource(R.color.grey_dark);
				twoTip.setBackgroundResource(R.color.red_dark);
				threeTip.setBackgroundResource(R.color.grey_dark);
				getBulletinInfoData(2);
			}
		});
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();		
			}
		});
		noData =(TextView) findViewById(R.id.no_data);
		processBar = (ProgressBar) findViewById(R.id.process_bar);
		
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);// 下拉刷新数据
		// Pull-to-refresh resets paging and refetches whichever tab is in bulletinType. Unlike
		// getBulletinInfoData, it does not hide the list first.
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				initPage();
				executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
						errorListener()) {
					@Override
					protected Map<String, String> getParams() {
						return new ApiParams().with("requestValue", obj2Json(9));
					}
				});
			}
		}, 0);
    }
	
	/**
	 * Switches to a tab and loads its first page. bulletinType is stored before the request is
	 * built and paging is reset. The list and the empty view stay hidden behind the progress bar
	 * until the reply arrives.
	 */
	private void getBulletinInfoData(int bulletinType){
		this.bulletinType=bulletinType;
		initPage();
		noticeLV.setVisibility(View.GONE);
		noData.setVisibility(View.GONE);
		processBar.setVisibility(View.VISIBLE);
		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
				errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2Json(9));
			}
		});
	}
	
	/**
	 * Resets paging to page 1 and marks the next reply as a first load, so the updater builds a
	 * new adapter over the fresh list instead of notifying the old one.
	 */
	private void initPage(){
		nowPage = 1;
		firstLoad = true;
		allBulletinInfoList = new ArrayList<>();// 所有公告信息集合
	}
	
	/**
	 * Leaves nowPage and the list as the last reply set them, so the results are appended to what
	 * is already shown.
	 */
	private void getBulletinInfoData(){
		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
				errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2Json(9));
			}
		});	
	}

	
	// 显示公告数据回复信息
	private void updataBulletinInfo(String responeData) {
		// Clears the inherited isLoading flag even when parsing below fails.
		isLoading = false;
		Log.i(TAG, "刷新公告信息UI=========================");
		Json2Object j2o = new Json2Object();
		try {
			bulletinInfoBeanArray =(ArrayList<BulletinInfoBean>) j2o.json2Obj(responeData,9);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

		// An empty page hides the list and shows the no-data text, even when earlier pages are
		// already shown.
		if (bulletinInfoBeanArray == null
				|| bulletinInfoBeanArray.size() == 0) {
			Log.i(TAG, "公告信息 无数据返回");
			noticeLV.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		} else {
			// total and subNum are converted with Integer.valueOf, which throws if either is not a
			// number. With subNum 3 and total 3, nowPage becomes 4, which exceeds totalPage, so
			// message 2 removes the footer.
			totalPage = Integer.valueOf(j2o.total);
			nowPage = Integer.valueOf(j2o.subNum);
			nowPage++;//移动下次要查询的开始页
			Log.i(TAG, "移动下次要查询的开始页：：：：："+nowPage);
			if(nowPage > totalPage){
				Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
				loadingHandler.sendEmptyMessage(2);
			}
			allBulletinInfoList.addAll(bulletinInfoBeanArray);
			// On a first load the list was hidden by getBulletinInfoData, so showNoData makes it
			// visible again before the new adapter is attached.
			if (firstLoad) {
				Log.i(TAG, "设置数据到noticeLV====================");
				bulletinInfoAdapter  = new BulletinInfoListAdapter(NoticeInfoActivity.this,
						allBulletinInfoList);
				if (!noticeLV.isShown()) {
					Log.i(TAG, "公告信息     homeGV.isShown()");
					showNoData();
				}
				// 设置适配器
				noticeLV.setAdapter(bulletinInfoAdapter);
				
			} else {				
				// Later pages were appended to the same list the adapter holds, so a change
				// notification is enough.
				bulletinInfoAdapter .notifyDataSetChanged();
			}
		}
	}
	

	// 显示个人公告数据回复信息
	private void updataMyBulletinInfo(String responeData) {
		// Follows the same flow as updataBulletinInfo, but uses the personal adapter; the reply is
		// parsed with the same code 9.
		isLoading = false;
		Log.i(TAG, "刷新个人公告信息UI=========================");
		Json2Object j2o = new Json2Object();
		try {
			bulletinInfoBeanArray =(ArrayList<BulletinInfoBean>) j2o.json2Obj(responeData,9);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

		if (bulletinInfoBeanArray == null
				|| bulletinInfoBeanArray.size() == 0) {
			Log.i(TAG, "个人公告信息 无数据返回");
			noticeLV.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
		} else {
			totalPage = Integer.valueOf(j2o.total);
			nowPage = Integer.valueOf(j2o.subNum);
			nowPage++;//移动下次要查询的开始页
			Log.i(TAG, "移动下次要查询的开始页：：：：："+nowPage);
			if(nowPage > totalPage){
				Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
				loadingHandler.sendEmptyMessage(2);
			}
			allBulletinInfoList.addAll(bulletinInfoBeanArray);
			if (firstLoad) {
				Log.i(TAG, "设置数据到noticeLV====================");
				myBulletinInfoAdapter  = new MyBulletinInfoListAdapter(NoticeInfoActivity.this,
						allBulletinInfoList);
				if (!noticeLV.isShown()) {
					Log.i(TAG, "公告信息     homeGV.isShown()");
					showNoData();
				}
				// 设置适配器
				noticeLV.setAdapter(myBulletinInfoAdapter);
				
			} else {				
				myBulletinInfoAdapter .notifyDataSetChanged();
			}
		}
	}

	// 显示已读公告回复信息
	private void readBulletinInfo(String responeData) {
		Json2Object object = new Json2Object();
		String result;
		try {
			result = (String) object.json2Obj(responeData, 40);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// Only a result of exactly 300 is reported; any other value passes silently.
		if (result.equals("300")) {
			toastDialog("已读公告回复错误", 0);
		}
	}
	
	/**
	 * Keeps the id in the inherited bulletinID field and sends the obj2Json(69) request only after
	 * the user confirms; choosing no sends nothing.
	 */
	public void deleteOperate(String bulletinID) {
		this.bulletinID = bulletinID;
		DialogHelper.Confirm(NoticeInfoActivity.this, R.string.del_service, R.string.affirm_delete, R.string.yes, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
								errorListener()) {
							@Override
							protected Map<String, String> getParams() {
								return new ApiParams().with("requestValue", obj2Json(69));
							}
						});
					}
				}, R.string.no, null, false);
	}

	/**
	 * Shows the list and hides the no-data text; called on a first load that has items.
	 */
	private void showNoData() {
		noticeLV.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	/**
	 * Runs on message 1: it clears isGetData and firstLoad so the reply is appended and the
	 * existing adapter is notified.
	 */
	private void reloadData() {
		isGetData=false;
		firstLoad=false;
		getBulletinInfoData();
	}
}
