/*
 * Lists a user's repair records in two tabs, processed and unprocessed, fetches them page by page
 * from a POST endpoint, and lets the user rate a repair. Each fetch packs the current tab, nowPage
 * and countPage into a JSON requestValue. Every reply goes through one listener that routes it by
 * substring and parses list pages into allRepairsInfoList and the list adapter. initPage must run
 * before a fresh fetch: it bumps requestSeq so replies to older requests are dropped, and it
 * resets paging and the flag that builds a new adapter. Scrolling to the footer fetches the next
 * page through loadingHandler, and a successful rating reloads the current tab from page 1.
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
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.RepairsInfoProcessAdapter;
import com.draverix.passionlife.bean.RepairsInfoBean;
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

/***
 * 报修记录活动
 */
public class RepairsInfoActivity extends ProjBaseActivity {

	private String TAG = RepairsInfoActivity.class.getCanonicalName();

	private RefreshableView refreshableView;
	private ListView repairsList;
	/**
	 * Holds the repairs array between json2Obj and requestDateMethod, which reads this field
	 * instead of taking a parameter.
	 */
	private JSONArray jsonArray;
	/**
	 * isWrite comes from the launching intent and decides whether the add button is shown;
	 * firstLoad true means the next list reply builds a new adapter instead of notifying the
	 * existing one.
	 */
	private boolean isWrite, firstLoad = true;
	private TextView noData;
	private ProgressBar processBar;
	private RadioButton processed, unProcess;

	private QueryType selectTab = QueryType.processed;
	private ArrayList<RepairsInfoBean> allRepairsInfoList; // 底部页面的信息记录
	private RepairsInfoProcessAdapter repairsInfoAdapter;
	/**
	 * Set by check from s_total and s_num; json2Obj treats "0" in either as no content.
	 */
	private String subNum, total; // 当前页数和数据总页
	private View loadingView; // 底部加载显示
	private String satisfactionValue, repairsContent; // 评价满意度和评价内容
	/**
	 * The record being rated; repairsEvaluseInfo stores it and onActivityResult reads it back,
	 * since the rating screen does not return it.
	 */
	public String repairID;
	private String repairsTypeName;
	/**
	 * Each list request captures this value and its reply is handled only if the value is
	 * unchanged. For example, a request goes out at 3, the tab is switched so initPage makes it 4,
	 * and the late reply is ignored.
	 */
	private int requestSeq = 0; // 列表请求序号，重置页面时递增

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairs_info);

		Intent intent = getIntent();
		// repairsTypeID is not declared in this class, so it is inherited. These extras must be
		// read before initWidget, which checks isWrite and forwards the type to the add screen.
		repairsTypeID = intent.getStringExtra("repairsTypeID");
		repairsTypeName = intent.getStringExtra("repairsTypeName");
		Log.i(TAG, "repairsTypeName=====================" + repairsTypeName);
		isWrite = intent.getBooleanExtra("isWrite", false);
		Log.i(TAG, "isWrite=====================" + isWrite);
		initWidget();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each start re-registers the handler and resets to page 1, so returning from the add,
		// detail or login screen reloads the list.
		setLoadingHandler(loadingHandler);
		initPage();
		// Without a login no fetch is made; the list loads on the next onStart after returning
		// from LoginActivity.
		if (!ConstantValue.isLogin) {
			toastDialog("你还没有登录", Toast.LENGTH_SHORT);
			this.startActivity(new Intent(this, LoginActivity.class));
		} else {
			processBar.setVisibility(View.VISIBLE);
			getRepairsInfoData(selectTab);
		}
	}

	/**
	 * 初始化组件事件控件
	 */
	private void initWidget() {
		loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load,
				null);

		TextView nameTV = (TextView) this.findViewById(R.id.activity_name);
		nameTV.setText(R.string.requirs_record_string);
		repairsList = (ListView) this.findViewById(R.id.repairs_list);
		// The footer is the loading row; message 2 to loadingHandler later removes it.
		repairsList.addFooterView(loadingView);
		// The activity itself is the scroll listener, so scroll handling lives in its inherited
		// methods.
		repairsList.setOnScrollListener(this);

		repairsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RepairsInfoBean bean = (RepairsInfoBean) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(RepairsInfoActivity.this,
						RequirsRecondDetails.class);

				// 包装传递的信息
				Bundle bundle = new Bundle();
				// Every field the detail screen needs is copied into one Bundle under the extra
				// "bean"; the repair name is sent both as "title" and as "repairName".
				bundle.putString("title", bean.getRepairName());
				bundle.putString("time", bean.getSubmitTime());
				bundle.putString("statue", bean.getProgress());
				bundle.putString("content", bean.getRepairDescript());
				bundle.putString("evaluateType", bean.getEvaluateType());
				bundle.putString("evaluate", bean.getEvaluate());
				bundle.putString("repairID", bean.getRepairID());

				bundle.putString("repairName", bean.getRepairName());
				bundle.putString("repairmanName", bean.getRepairmanName());
				bundle.putString("repairmanTel", bean.getRepairmanTel());
				bundle.putString("repairmanPicture", bean.getRepairmanPicture());

				intent.putExtra("bean", bundle);
				startActivity(intent);
			}
		});

		if (isWrite) {
			Log.i(TAG, "isWrite=====================设置可见");
			ImageView writeEdit = (ImageView) this.findViewById(R.id.write_edit);
			writeEdit.setVisibility(View.VISIBLE);
			writeEdit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Adding a record requires ConstantValue.isMater; the type ID and name
					// received at launch are forwarded to AddRepairsInfoActivity.
					if (!ConstantValue.isMater) {
						toastDialog("您还未绑定，请绑定后使用", Toast.LENGTH_SHORT);
					} else {
						Intent intent = new Intent(RepairsInfoActivity.this,
								AddRepairsInfoActivity.class);
						intent.putExtra("repairsTypeID", repairsTypeID);
						intent.putExtra("repairsTypeName", repairsTypeName);
						startActivity(intent);
					}
				}
			});
		}

		ImageView returnBack = (ImageView) this.findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RepairsInfoActivity.this.finish();
			}
		});

		RadioGroup rg = (RadioGroup) this.findViewById(R.id.process_mode);
		rg.setOnCheckedChangeListener(rglistener);

		processed = (RadioButton) this.findViewById(R.id.processed);
		unProcess = (RadioButton) this.findViewById(R.id.un_process);

		noData = (TextView) this.findViewById(R.id.no_data);
		processBar = (ProgressBar) this.findViewById(R.id.process_bar);
		refreshableView = (RefreshableView) this
				.findViewById(R.id.refreshable_view);
		refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
			@Override
			public void onRefresh() {
				Log.i(TAG, "下拉刷新=====================");
				// Pull-to-refresh resets paging and requestSeq, then refetches the current tab;
				// finishRefreshing is called when a list reply arrives.
				initPage();
				getRepairsInfoData(selectTab);
			}
		}, 0);
	}

	/**
	 * 重置页面参数信息
	 */
	private void initPage() {
		// Bumping the sequence first makes any list reply still in flight stale. A new list object
		// is created because firstLoad makes the next reply bind a fresh adapter to it.
		requestSeq++;
		nowPage = 1;
		firstLoad = true;
		// Because this clears evaluateFlag, a caller that needs it set, such as the rating-success
		// path, must set it after calling initPage.
		evaluateFlag = false;
		allRepairsInfoList = new ArrayList<RepairsInfoBean>(); // 底部页面的信息记录
	}

	/**
	 * 获取用户报修记录信息
	 */
	private void getRepairsInfoData(final QueryType requestFlag) {
		// The sequence is captured when the request is built, not when it completes.
		final int seq = requestSeq;
		// The shared listener is wrapped so the sequence check runs before any routing or parsing.
		final Response.Listener<String> listener = responseListener();
		StringRequest sr = new StringRequest(Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String responeData) {
						if (seq == requestSeq) {
							listener.onResponse(responeData);
						}
					}
				}, errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				// The body is a single form field, requestValue, holding the JSON built by
				// obj2JsonLocal.
				return new ApiParams().with("requestValue",
						obj2JsonLocal(requestFlag));
			}
		};
		executeRequest(sr);
	}

	/**
	 * 查询对象转JSON数据
	 * @param requestFlag 页面请求标记参数
	 * @return JOSN数据
	 */
	private String obj2JsonLocal(QueryType requestFlag) {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Information");
			jsonInfo.put("method", "getRepairsInfo");
			jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
			// repairs_flag is "1" for processed and "2" for unProcess, which covers both enum
			// values.
			switch (requestFlag) { // 订单执行状态
			case processed: // 已处理
				jsonInfo.put("repairs_flag", "1");
				break;
			case unProcess: // 未处理
				jsonInfo.put("repairs_flag", "2");
				break;
			}
			// index is the page to fetch and num the page size, both sent as strings; after a
			// JSONException the partly filled object is still sent.
			jsonInfo.put("index", "" + nowPage);
			jsonInfo.put("num", "" + countPage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "请求信息：" + info);
		return info;
	}

	/**
	 * 设置请求结果监听器对象
	 */
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				// pd and changeDialogStatus are inherited; the dialog is updated only when one
				// exists.
				if (pd != null) {
					changeDialogStatus();
				}
				// Routing goes by substring of the raw reply, and the list check comes first, so a
				// reply containing both method names is treated as a list page.
				if (responeData.contains("getRepairsInfo")) { // 报修记录信息
					refreshableView.finishRefreshing();
					processBar.setVisibility(View.GONE);
					Log.i(TAG, "报修记录信息=============" + responeData);
					updataRepairsInfo(responeData);
				} else if (responeData.contains("setEvaluate")) { // 设置评论回复信息
					Log.i(TAG, "评价回复信息=============" + responeData);
					// "300" is tested before "200", so a reply containing both counts as a
					// failure, and a reply with neither shows nothing.
					if (responeData.contains("300")) {
						Toast.makeText(RepairsInfoActivity.this, "评价失败",
								Toast.LENGTH_SHORT).show();
					} else if (responeData.contains("200")) {
						Toast.makeText(RepairsInfoActivity.this, "评价成功",
								Toast.LENGTH_SHORT).show();
						Log.i(TAG, "评价成功刷新=====================");
						// Order matters here. initPage clears evaluateFlag, so it is set again
						// afterwards, and flagCount 0 lets exactly the first list reply through
						// updataRepairsInfo.
						initPage();
						evaluateFlag = true;
						flagCount = 0;
						getRepairsInfoData(selectTab);
					}
				}
			}
		};
	}

	/**
	 * Together these let only one list reply be applied after a rating. The first reply sets
	 * flagCount to 1, and later ones return early until reloadData or initPage clears the flag.
	 */
	private boolean evaluateFlag = false;
	private int flagCount = 0;

	/**
	 * 评价回复
	 */
	public void repairsEvaluseInfo(final String repairID) {
		// Request code 5 ties this launch to onActivityResult; repairID is kept in the field
		// because the result intent carries only the rating and the text.
		this.repairID = repairID;
		Intent intent = new Intent(this, RepairsEvaluateActivity.class);
		this.startActivityForResult(intent, 5);
	}

	/***
	 * 获取 repairs_evaluate 页面的返回信息
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 5) {
			if (resultCode == RESULT_OK) {
				// The keys match those set by the rating screen's submit handler; a cancelled
				// rating does not arrive with RESULT_OK and is ignored.
				Bundle bundle = data.getExtras();
				satisfactionValue = bundle.getString("satisfactionValue");
				repairsContent = bundle.getString("repairsContent");

				// 封装对象为JSON数据
				JSONObject jsonInfo = new JSONObject();

				try {
					jsonInfo.put("module", "Information");
					jsonInfo.put("method", "setEvaluate");
					// evaluateType is the code "0" to "3" chosen on the rating screen.
					jsonInfo.put("warrantyid", repairID);
					jsonInfo.put("evaluateType", satisfactionValue);
					jsonInfo.put("evaluate", repairsContent);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				final String info = jsonInfo.toString();
				Log.i(TAG, "评价请求信息：" + info);

				// This request uses responseListener directly, without the requestSeq check, so
				// its reply is routed whatever the current sequence; the "setEvaluate" branch then
				// reloads the list.
				StringRequest sr = new StringRequest(Method.POST,
						"http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
						errorListener()) {
					@Override
					protected Map<String, String> getParams() {
						return new ApiParams().with("requestValue", info);
					}
				};

				executeRequest(sr);
			}
		}
	}

	/***
	 * 填充数据到底部界面和上拉加载页面
	 */
	private void updataRepairsInfo(String responeData) {
		// isLoading is cleared before any of the early returns below.
		isLoading = false;
		Log.i(TAG, "刷新报修记录信息UI=========================");
		Json2Object j2o = new Json2Object();
		ArrayList<RepairsInfoBean> repairsInfoBeanArray = null;
		try {
			// After a rating reload only the first reply is parsed; flagCount also counts in other
			// cases but is checked only while evaluateFlag is set.
			if (evaluateFlag && flagCount > 0) {
				return;
			}
			flagCount++;
			// Json2Object parses with the argument 10; any exception shows its message in a toast
			// and leaves the list as it was.
			repairsInfoBeanArray = (ArrayList<RepairsInfoBean>) j2o.json2Obj(
					responeData, 10);
		} catch (Exception e) {
			Toast.makeText(RepairsInfoActivity.this, e.getMessage(),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// An empty page hides the list and shows the no-data text, without touching the footer or
		// the adapter.
		if (repairsInfoBeanArray == null || repairsInfoBeanArray.size() == 0) {
			Log.i(TAG, "报修记录信息 无数据返回");
			repairsList.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			return;
		}

		// Paging follows the server: nowPage becomes subNum + 1. For example, total 3 and subNum 3
		// give nowPage 4, which exceeds totalPage 3, so message 2 removes the loading footer.
		totalPage = Integer.valueOf(j2o.total);
		nowPage = Integer.valueOf(j2o.subNum);
		nowPage += 1;
		Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
		if (nowPage > totalPage) {
			Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
			loadingHandler.sendEmptyMessage(2);
		}

		// Pages accumulate in allRepairsInfoList until initPage replaces it.
		allRepairsInfoList.addAll(repairsInfoBeanArray);

		// On a fresh page 1 a new adapter is built on the current list; later pages only notify
		// the existing adapter.
		if (firstLoad) {
			Log.i(TAG, "设置数据到noticeLV====================");
			repairsInfoAdapter = new RepairsInfoProcessAdapter(
					RepairsInfoActivity.this, allRepairsInfoList);
			// If an earlier empty reply hid the list, showNoData makes it visible again and hides
			// the no-data text.
			if (!repairsList.isShown()) {
				Log.i(TAG, "报修记录信息     homeGV.isShown()");
				showNoData();
			}
			repairsList.setAdapter(repairsInfoAdapter);
		} else {
			repairsInfoAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * JSONObject 解析报修记录信息
	 * @param jso 要解析的数据对象
	 * @throws org.json.JSONException 抛出异常
	 */
	public Object json2Obj(String jso) throws JSONException {
		// check records s_total and s_num, and a "0" in either returns null. Otherwise the repairs
		// array is stored in jsonArray and turned into beans by requestDateMethod.
		Log.i(TAG, "要解析的JSON数据::::::::::::");

		try {
			JSONObject jsonObject = new JSONObject(jso);
			this.check(jsonObject); // 验证是否有内容返回

			if (total.equals("0") || subNum.equals("0")) { // 没内容返回
				return null;
			}

			jsonArray = jsonObject.getJSONArray("repairs"); // 提取报修记录数组
			return requestDateMethod();
		} catch (JSONException e) {
			throw e;
		}
	}

	/**
	 * 检测有没有对应的记录信息
	 * @param jsonObject 查询对象数据
	 */
	private void check(JSONObject jsonObject) {

		try {
			// If either key is missing, the exception is only printed and total and subNum keep
			// their earlier values.
			total = jsonObject.getString("s_total");
			subNum = jsonObject.getString("s_num");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i(TAG, "数据总页数：" + total + "  当前页：" + subNum);
	}

	/**
	 * 提取所有记录内容
	 * @return 报修记录列表
	 * @throws org.json.JSONException
	 */
	private ArrayList<RepairsInfoBean> requestDateMethod() throws JSONException {
		ArrayList<RepairsInfoBean> InfoArray = new ArrayList<RepairsInfoBean>();

		try {
			// The fields from repair_id to progress are required and throw JSONException if
			// absent; evaluate and evaluateType use optString, so an unrated record gets an empty
			// string.
			for (int i = 0; i < jsonArray.length(); i++) {

				RepairsInfoBean repairsInfoBean = new RepairsInfoBean();

				// 获取当前记录内容
				JSONObject tmp = (JSONObject) jsonArray.get(i);
				repairsInfoBean.setRepairID(tmp.getString("repair_id"));
				repairsInfoBean.setRepairRecordID(tmp
						.getString("repair_record_id"));
				repairsInfoBean.setRepairName(tmp.getString("repair_name"));
				repairsInfoBean.setRepairDescript(tmp
						.getString("repair_descript"));
				repairsInfoBean.setSubmitTime(tmp.getString("submit_time"));
				repairsInfoBean.setProgress(tmp.getString("progress"));
				repairsInfoBean.setEvaluate(tmp.optString("evaluate")); // 评价内容
				repairsInfoBean.setEvaluateType(tmp.optString("evaluateType")); // 评价类型

				InfoArray.add(repairsInfoBean);
			}

			return InfoArray;
		} catch (JSONException e) {
			throw e;
		}

	}

	/**
	 * 显示记录列表，隐藏无数据提示
	 */
	private void showNoData() {
		repairsList.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	/***
	 * 加载更多数据
	 */
	private void reloadData(Message msg) {
		// Setting firstLoad false makes the reply append to the list and notify the adapter.
		// nowPage is not reset, so the request asks for the page after the last one received.
		isGetData = false;
		firstLoad = false;
		Log.i(TAG, "\u7ffb\u9875\u52a0\u8f7d\u6570\u636e\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a"
				+ msg.what);
		// The rating guard is cleared so this page is not dropped as a second reply after a rating
		// reload.
		evaluateFlag = false;
		flagCount = 0;
		getRepairsInfoData(selectTab);
	}

	/**
	 * RadioGroup的状态监听器
	 */
	RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Switching tabs resets paging and fetches the new tab's first page; the progress bar
			// is not shown here, unlike in onStart.
			if (checkedId == processed.getId()) { // 已处理
				selectTab = QueryType.processed;
				Log.i(TAG, "RadioGroup刷新=====================");
				initPage();
				getRepairsInfoData(selectTab);
			} else if (checkedId == unProcess.getId()) { // 未处理
				selectTab = QueryType.unProcess;
				Log.i(TAG, "RadioGroup刷新=====================");
				initPage();
				getRepairsInfoData(selectTab);
			}
		}
	};

	/**
	 * Each value maps to a repairs_flag in obj2JsonLocal.
	 */
	private enum QueryType { // 处理状态枚举对象
		processed, // 已处理
		unProcess; // 未处理
	}

	/**
	 * what 1 fetches the next page through reloadData. what 2 removes the loading footer and is
	 * posted by updataRepairsInfo once nowPage passes totalPage. Other codes are ignored.
	 */
	Handler loadingHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) { // 停留在底部View
				Log.i(TAG, "\u7ee7\u7eed\u52a0\u8f7d\u66f4\u591a\u6570\u636e\uff0c\u5e76\u7ed8\u5236\u5185\u5bb9\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a"
						+ msg.what);
				reloadData(msg);
			} else if (msg.what == 2) { // 移除底部的View
				repairsList.removeFooterView(loadingView);
			}
		}
	};

}
