/*
 * Base fragment that gives its subclasses shared plumbing: a blocking progress dialog with a
 * 20-second timeout, custom toasts, JSON request bodies chosen by a numeric flag, Volley requests
 * tagged with this fragment, login and owner checks, and scroll-to-bottom paging. onCreate starts
 * a HandlerThread whose handler shows the timeout toast. getDataDialog or setDataDialog show the
 * dialog and arm a TimerTask. changeDialogStatus must run when data arrives, so that the task
 * finds isGetData true and does nothing. The paging fields feed obj2Json, and onScrollStateChanged
 * asks the handler given to setLoadingHandler to load the next page.
 */
package com.draverix.passionlife.ui.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draverix.passionlife.R;
import com.draverix.passionlife.logic.PopMenuCallback;
import com.draverix.passionlife.ui.CompleteRegisterActivity;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.SelectpropertyPopMenu;
import com.draverix.passionlife.ui.UserDetailsInfoActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

public class ProjBaseFragment extends Fragment implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private String TAG = ProjBaseFragment.class.getCanonicalName();

	/**
	 * Holds Rx subscriptions so that onDetach can unsubscribe all of them at once.
	 */
	protected CompositeSubscription subscription = new CompositeSubscription();
	protected FragmentActivity activity;
	/**
	 * Set by onScroll while the last list item is visible; read and cleared by
	 * onScrollStateChanged.
	 */
	public boolean isLastRow = false;
	/**
	 * Set true on the worker thread started for a page load and never reset in this class; while
	 * it stays true, no further page load is triggered.
	 */
	public boolean isLoading = false;
	private Handler loadingHandler;

	/**
	 * Must be set before a list reaches its end, because onScrollStateChanged sends message 1 to
	 * this handler.
	 */
	public void setLoadingHandler(Handler loadingHandler) {
		this.loadingHandler = loadingHandler;
	}

	/**
	 * Page index and page size, sent as index and num by requests 6 and 51; paging continues while
	 * nowPage is at most totalPage.
	 */
	public int nowPage = 1;
	public int countPage = 20;
	public int totalPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this.getActivity();
		// Creates the timeout thread and handler once per fragment, before any dialog can arm the
		// timer.
		initHandle();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		subscription.unsubscribe();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the shared Timer and the timeout thread's looper; a cancelled Timer cannot
		// schedule again.
		timer.cancel();
		thread.quit();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 每个Fragment里面实现了绑定事件
		ButterKnife.inject(this, view);
	}


	public String countyName;
	public String recommendTypeID;
	public String advertisePositionID;
	/**
	 * Finds the header widgets in view, routes their clicks to onClick, and keeps pcb for the
	 * property pop menu; view must contain select_property, press_flag, login_bt and no_login.
	 */
	public void readPublicWidget(View view,
			PopMenuCallback pcb) {
	
		this.pcb = pcb;

		selectProperty = (TextView) view.findViewById(R.id.select_property);
		selectProperty.setOnClickListener(this);
		pressFlag = (ImageView) view.findViewById(R.id.press_flag);

		loginBT = (ImageButton) view.findViewById(R.id.login_bt);
		loginBT.setOnClickListener(this);
		noLogin = (TextView) view.findViewById(R.id.no_login);
		noLogin.setOnClickListener(this);
		changeViewStatus();
	}

	public TextView selectProperty;
	public ImageView pressFlag;
	public ImageButton loginBT;
	public TextView noLogin;
	public TextView tabName;
	public ProgressDialog pd;

	protected void getDataDialog() {
		// The dialog is created lazily and then reused, so its title stays whichever of
		// getDataDialog or setDataDialog ran first.
		if (pd == null) {
			pd = new ProgressDialog(activity);
			pd.setTitle("获取数据");
		}
		// Resetting the flag before arming the timer stops a completion from an earlier request
		// from suppressing this request's timeout.
		isGetData = false;
		pd.setMessage("正在从服务器获取数据，请稍后....");
		pd.setCancelable(false);
		pd.show();
		setDialogFontSize(pd);
		// 20 * 1000 ms gives the server 20 seconds before the timeout task cancels the dialog.
		notifyEven(20 * 1000);
	}

	protected void setDataDialog() {
		if (pd == null) {
			pd = new ProgressDialog(activity);
			pd.setTitle("提交服务请求");
		}
		isGetData = false;
		pd.setMessage("正在提交服务请求，请稍后....");
		pd.setCancelable(false);
		pd.show();
		setDialogFontSize(pd);
		notifyEven(20 * 1000);
	}

	// 设置Dialog 文字的字体大小
	private void setDialogFontSize(Dialog dialog) {
		Window window = dialog.getWindow();
		View view = window.getDecorView();
		// Every TextView under the dialog's decor view gets size 26 in scaled pixels, the unit
		// setTextSize(float) uses.
		setViewFontSize(view, 26);
	}

	// 遍历所有的控件 设置文字的大小
	private void setViewFontSize(View view, int size) {
		// Recurses through each ViewGroup; buttons are resized too because Button extends
		// TextView, and other leaf views are left unchanged.
		if (view instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) view;
			int count = parent.getChildCount();
			for (int i = 0; i < count; i++) {
				setViewFontSize(parent.getChildAt(i), size);
			}
		} else if (view instanceof TextView) {
			TextView textview = (TextView) view;
			textview.setTextSize(size);
		}
	}

	public boolean isGetData = false;

	/**
	 * Setting isGetData first makes the pending timeout task skip; pd must already exist from
	 * getDataDialog or setDataDialog.
	 */
	public void changeDialogStatus() {
		isGetData = true;
		pd.cancel();
	}

	private TimerTask task;
	private Timer timer = new Timer();
	private HandlerThread thread;
	public TimeOutHandler timeOutHandler;
	public Message msg;

	
	/**
	 * delay is in milliseconds; if the task fires while isGetData is still false, it cancels the
	 * dialog and sends a message to timeOutHandler, which shows the timeout toast.
	 */
	public void notifyEven(long delay) {
		// Each call cancels the previous pending task before scheduling a new one on the shared
		// Timer, so only the latest task checks isGetData when it fires.
		if (task != null) {
			task.cancel();
		}
		task = new TimerTask() {
			@Override
			public void run() {
				if (!isGetData) {
					pd.cancel();

					if (msg != null) {
						msg = timeOutHandler.obtainMessage();
					}
					msg.sendToTarget();
				}
			}
		};
		timer.schedule(task, delay);
	}

	@SuppressLint("HandlerLeak")
	class TimeOutHandler extends Handler {
		/**
		 * Bound to the looper passed in; initHandle passes the looper of the timeout
		 * HandlerThread.
		 */
		public TimeOutHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Every message, whatever its content, shows the same timeout text with the failure
			// icon.
			toastDialog("连接服务器超时，请稍后再试",
					Toast.LENGTH_SHORT);
		}
	}

	public SelectpropertyPopMenu selectpropertyPopMenu;
	private PopMenuCallback pcb;

	/**
	 * iconFlag reuses the Toast length constants only to pick an icon: LENGTH_SHORT shows the
	 * failure image, LENGTH_LONG the success image, and any other value keeps the layout's
	 * default; the toast itself always lasts LENGTH_SHORT.
	 */
	public void toastDialog(String info, int iconFlag) {
		// Returns without showing anything once the fragment is detached or removed, because
		// getActivity would no longer give a usable inflater.
		if (isDetached() || getActivity() == null) {
			Log.i(TAG, "你已经退出了当前的UI========================");
			return;
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout,
				(ViewGroup) activity.findViewById(R.id.toast_layout_root));

		ImageView image = (ImageView) layout.findViewById(R.id.image);
		if (iconFlag == Toast.LENGTH_SHORT) {
			image.setImageResource(R.drawable.failure);
		} else if (iconFlag == Toast.LENGTH_LONG) {
			image.setImageResource(R.drawable.success);
		}

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(info);

		Toast toast = new Toast(activity);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	private void initHandle() {
		// The thread must be started before getLooper, which waits for the thread's looper and
		// returns null for a thread that was never started.
		thread = new HandlerThread("TimeOutThread");
		thread.start();
		timeOutHandler = new TimeOutHandler(thread.getLooper());
		msg = timeOutHandler.obtainMessage();
	}

	public String spinnerTypeID = "";
	public String firstSpinnerTypeID = "";
	public String secondSpinnerTypeID = "";
	public String secondSpinnerTypeName = "";


	/**
	 * Builds the request body for one flag, with each case setting method plus its own fields from
	 * current state, such as countyName for 44 or firstSpinnerTypeID for 50; an unknown flag
	 * yields "{}". Example: with nowPage 2 and countPage 20, flag 6 adds index "2" and num "20" as
	 * strings.
	 */
	public String obj2Json(int requestFlag) {
		String info = "";
		JSONObject jsonInfo = new JSONObject();
		switch (requestFlag) {
		case 39:
			try {
				jsonInfo.put("module", "Home");
				jsonInfo.put("method", "getUnreadBulletinInfo");
				jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
			} catch (JSONException e) {
				// A failed put is only printed; the remaining keys of that case are skipped and
				// the partial object is still returned.
				e.printStackTrace();
			}
			break;
		case 41:
			try {
				jsonInfo.put("method", "getUnreadDiscountInfo");
				jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 74:
			try {
				jsonInfo.put("method", "getProductToCart");
				jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 26:
			try {
				jsonInfo.put("method", "getCommuityInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 43:
			try {
				jsonInfo.put("module", "Home");
				jsonInfo.put("method", "getCountyInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 44:
			try {
				jsonInfo.put("module", "Home");
				jsonInfo.put("method", "getCommuityOfCountyInfo");
				jsonInfo.put("county_name", countyName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 46:
			try {
				jsonInfo.put("module", "Home");
				jsonInfo.put("method", "getRecommend");
				jsonInfo.put("community_id", Tools.getCommuityID());
				jsonInfo.put("recommend_type_id", recommendTypeID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 6:
			try {
				jsonInfo.put("method", "getNewGroupBuy");
				jsonInfo.put("community_id", Tools.getCommuityID());
				jsonInfo.put("index", nowPage + "");
				jsonInfo.put("num", countPage + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 49:
			try {
				jsonInfo.put("method", "getFirstProductType");
				jsonInfo.put("community_id", Tools.getCommuityID());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 50:
			try {
				jsonInfo.put("method", "getSecondProductType");
				jsonInfo.put("community_id", Tools.getCommuityID());
				jsonInfo.put("first_product_type_id", firstSpinnerTypeID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 51:
			try {
				jsonInfo.put("method", "getProductList");
				jsonInfo.put("community_id", Tools.getCommuityID());
				jsonInfo.put("second_product_type_id", secondSpinnerTypeID);
				jsonInfo.put("index", nowPage + "");
				jsonInfo.put("num", countPage + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
		info = jsonInfo.toString();
		Log.i(TAG, "请求信息：" + info);
		return info;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The three ids handled here are the ones readPublicWidget registered; any other id does
		// nothing.
		switch (id) {
		case R.id.login_bt:
			if (!ConstantValue.isLogin) {
				toastDialog("你还没有登录", Toast.LENGTH_SHORT);
				Intent loging = new Intent(getActivity(), LoginActivity.class);
				startActivity(loging);
			} else {
				Intent detail = new Intent(activity,
						UserDetailsInfoActivity.class);
				startActivity(detail);
			}
			break;

		case R.id.select_property:
			// A new pop menu is built on each tap and passed the pcb stored by readPublicWidget.
			selectpropertyPopMenu = new SelectpropertyPopMenu(activity,
					selectProperty, pcb);
			break;

		case R.id.no_login:
			Intent t = new Intent(activity, LoginActivity.class);
			t.putExtra("homeLogin", "y");
			// Unlike the login button, this path starts LoginActivity for a result with the
			// homeLogin extra, so the result returns under ConstantValue.HOME_LOGIN.
			startActivityForResult(t, ConstantValue.HOME_LOGIN);
			break;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Requests added through executeRequest are tagged with this fragment, so stopping cancels
		// all of them.
		RequestManager.cancelAll(this);
	}

	/*
	 * 网络请求框架
	 */
	/**
	 * 加入请求队列
	 */
	protected void executeRequest(Request<?> request) {
		RequestManager.addRequest(request, this);
	}

	/**
	 * 网络请求异常
	 */
	protected Response.ErrorListener errorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Any Volley failure shows a plain long Toast, not the custom layout that
				// toastDialog uses.
				Toast.makeText(activity, "网路异常或获取数据有问题", Toast.LENGTH_LONG)
						.show();
			}
		};
	}

	//判断是否登录了
	public boolean checkUser() {
		// Returns true only when ConstantValue.isLogin is set; otherwise it shows a failure toast,
		// opens LoginActivity and returns false.
		boolean isCheckOK = false;
		Log.i(TAG, "是否登录============" + ConstantValue.isLogin);
		if (!ConstantValue.isLogin) {
			toastDialog("你还没有登录", Toast.LENGTH_SHORT);
			Intent i = new Intent(getActivity(), LoginActivity.class);
			startActivity(i);
		} else {
			isCheckOK = true;
		}
		return isCheckOK;
	}

	//判断是否认证了业主
	public boolean checkIsMaster() {
		boolean isCheckOK = false;
		// Login is checked first, so a logged-out user is sent to LoginActivity and never to
		// CompleteRegisterActivity.
		if (checkUser()) {
			Log.i(TAG, "是否业主============" + ConstantValue.isMater);
			if (!ConstantValue.isMater) {
				toastDialog("您还未绑定，请绑定后使用", Toast.LENGTH_SHORT);
				Intent reGistert = new Intent(getActivity(),
						CompleteRegisterActivity.class);
				startActivity(reGistert);
			} else {
				// 已经登陆并且绑定过了的
				isCheckOK = true;
			}
		}
		return isCheckOK;
	}

	public void changeViewStatus() {
		// loginBT and noLogin must already be found by readPublicWidget, which calls this at its
		// end.
		if (ConstantValue.isLogin) {
			loginBT.setVisibility(View.VISIBLE);
			noLogin.setVisibility(View.GONE);
		} else {
			loginBT.setVisibility(View.GONE);
			noLogin.setVisibility(View.VISIBLE);
		}
	}

	// 滑到底部加载更多

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 判断是否已显示到最后一项
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& totalItemCount > 0) {
			// Example: first visible 10, 5 visible and 15 total marks the last row; the
			// totalItemCount > 0 check keeps an empty list (0 + 0 == 0) from counting as the
			// bottom.
			isLastRow = true;
		} else {
			isLastRow = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A page load starts only when scrolling has stopped with the last row shown and no load
		// is running.
		boolean isScroll = isLastRow && scrollState == SCROLL_STATE_IDLE;
		// 线程启动之前一定要先判断是否到了底部
		if (isScroll && !isLoading) {
			// Clearing the flag means another idle state at the bottom needs a fresh onScroll to
			// set it again.
			isLastRow = false;
			// With nowPage 3 and totalPage 3 one more load still runs; once nowPage exceeds
			// totalPage, nothing is sent.
			if (nowPage <= totalPage) {
				new Thread() {
					@Override
					public void run() {
						isLoading = true;
						// Message what 1 goes to the handler given to setLoadingHandler, which
						// does the actual loading.
						loadingHandler.sendEmptyMessage(1);
					}
				}.start();
			}
		}
	}
}
