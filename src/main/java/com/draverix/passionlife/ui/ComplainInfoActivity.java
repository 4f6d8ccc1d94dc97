/*
 * Lists the user's complaint records page by page. On each start, onStart resets the paging state
 * and, when the user is logged in, asks ServiceProcess for data with request code 11. The engine
 * calls setJson, which forwards the message's bundle to MyHandler, so parsing and list updates run
 * on the main thread. updataComplainInfo appends each page to one shared list behind a single
 * adapter and advances nowPage. Scroll-state changes either request another page through
 * loadingHandler or, once nowPage passes totalPage, remove the loading footer. The write icon
 * appears only when the isWrite extra is true.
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
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.ComplainInfoListAdapter;
import com.draverix.passionlife.bean.ComplainInfoBean;
import com.draverix.passionlife.logic.JsonDataCallback;
import com.draverix.passionlife.logic.ServiceProcess;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ComplainInfoActivity extends ProjBaseActivity implements JsonDataCallback, AbsListView.OnScrollListener
{
	private String TAG = ComplainInfoActivity.class.getCanonicalName();
	
	private ServiceProcess processEngine;
	private ComplainInfoListAdapter complainInfoAdapter;
	private ArrayList<ComplainInfoBean> allComplainInfoList;
	
	private ListView complainList;
	private TextView noData;

	private boolean isLoading = false;  
	private View loadingView;
	private boolean firstLoad = true;
    private boolean isWrite;
    private MyHandler mHandler;
    
    private String goActivity;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.complain_info);
		isWrite = getIntent().getBooleanExtra("isWrite", false);
		initWidget();
		mHandler = new MyHandler(this);
	}
	
	/**
	 * Holds the activity only weakly, so messages that arrive after it has been collected are
	 * dropped.
	 */
	static class MyHandler extends Handler {
        WeakReference<ComplainInfoActivity> mActivity;

        MyHandler(ComplainInfoActivity activity) {
            mActivity = new WeakReference<ComplainInfoActivity>(activity);
        }

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg)
        {
            ComplainInfoActivity theActivity = mActivity.get();
            if (theActivity == null) {
                return;
            }
            // msg.obj is the Bundle that setJson took from Message.getData(), with the body under
            // responeData; code 11 is the complaint-list reply.
            Bundle bundle = (Bundle) msg.obj;
            String responeData = null;
            if (bundle != null) {
                responeData = bundle.getString("responeData");
            }
            switch (msg.what) {
                case 11:
                    theActivity.changeDialogStatus();
					if (responeData != null && responeData.length() > 0)
					{
						Log.i(theActivity.TAG, "投诉记录信息============="+responeData);
						theActivity.updataComplainInfo(responeData);
					}
					else
					{
						theActivity.showNoData();
					}
			           break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
	
	@Override
	protected void onStart()
	{
		super.onStart();

		// The engine is a shared instance, so the callback is pointed at this activity again on
		// every start.
		initProcessEngine();
		processEngine.setJsonCallback(this);
		// Each onStart restarts from page 1 with a new list and no adapter, so returning from
		// AddComplainInfoActivity or LoginActivity reloads from the first page.
		initPage();
		if (!ConstantValue.isLogin) {
			toastDialog("你还没有登录",0);
			startActivity(new Intent(this, LoginActivity.class));
			
		}else{
			getDataDialog();
			getComplainInfoData();
		}
		
	}

	private void initWidget()
	{
		this.loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
		noData = (TextView) findViewById(R.id.no_data);
		TextView activity_name = (TextView) findViewById(R.id.activity_name);
		activity_name.setText(R.string.complain_info);
		
		complainList = (ListView) findViewById(R.id.complain_list);
		complainList.setOnScrollListener(this);
		
		
		if (isWrite)
		{
			Log.i(TAG, "isWrite=====================设置可见");
			ImageView writeEdit = (ImageView) findViewById(R.id.write_edit);
			writeEdit.setVisibility(View.VISIBLE);
			writeEdit.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
					if (!ConstantValue.isLogin) {
						toastDialog("你还不是业主，不能投诉",0);
					}else{
						Intent intent = new Intent(ComplainInfoActivity.this, AddComplainInfoActivity.class);
						startActivity(intent);
					}
					
				}
			});
		}
		
		
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
    
	
	private void initProcessEngine()
	{
		processEngine = ServiceProcess.getInstance();
	}

	private void initPage()
	{
		nowPage = 1;
		isLoading = false;
		allComplainInfoList = new ArrayList<ComplainInfoBean>();
		complainInfoAdapter = null;
	}
	
	private void getComplainInfoData()
	{
		processEngine.getComplainInfoHttpRequest(obj2Json(11));
	}

	private void updataComplainInfo(String responeData)
	{
		Log.i(TAG, "刷新投诉记录信息UI========================="); 

		Json2Object j2o = new Json2Object();
		ArrayList<ComplainInfoBean> complainInfoBeanArray;

		try
		{
			// Code 11 selects the complaint-list parser. On any exception its message is toasted
			// and nothing else changes.
			complainInfoBeanArray = (ArrayList<ComplainInfoBean>)j2o.json2Obj(responeData, 11);
		}catch (Exception e)
		{
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		if (complainInfoBeanArray == null || complainInfoBeanArray.size() == 0)
		{
			Log.i(TAG, "投诉记录信息      返回的JSON数据有问题");  
			complainList.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			return;
		}
		
		// total and subNum are set by json2Obj and must be numeric strings, or Integer.valueOf
		// throws.
		totalPage = Integer.valueOf(j2o.total);
		nowPage = Integer.valueOf(j2o.subNum);
		allComplainInfoList.addAll(complainInfoBeanArray);

		// The adapter wraps allComplainInfoList itself, so later pages only need addAll plus
		// notifyDataSetChanged.
		boolean newAdapter = complainInfoAdapter == null;
		if (newAdapter)
		{
			complainInfoAdapter = new ComplainInfoListAdapter(this, allComplainInfoList);
		}

		// Trace: with subNum 1 and total 3 the footer is added and nowPage becomes 2 after the
		// increment; scrolling keeps fetching until subNum 3 leaves nowPage at 4, past totalPage.
		if (complainList.getFooterViewsCount() == 0 && nowPage < totalPage)
		{
			complainList.addFooterView(loadingView);
		}
		// showNoData makes the list visible and hides noData, undoing the state left by an earlier
		// empty page.
		if (!complainList.isShown())
		{
			Log.i(TAG, "投诉记录信息     homeGV.isShown()"); 
			showNoData();
		}
		if (newAdapter)
		{
			complainList.setAdapter(complainInfoAdapter);
		}
		else
		{
			complainInfoAdapter.notifyDataSetChanged();
		}
		isLoading = false;
		nowPage++;
		Log.i(TAG, "移动下次要查询的开始页：：：：："+nowPage);
	}

	private void showNoData()
	{
		complainList.setVisibility(View.VISIBLE);
		noData.setVisibility(View.GONE);
	}

	private void reloadData()
	{
		isGetData = false;
		getComplainInfoData();
	}
	
	@Override
	public void setJson(Message message) // 用这个添加解析
	{
		// Re-posts with the same what code and the data Bundle as obj, so MyHandler handles it on
		// the main thread.
		mHandler.sendMessage(mHandler.obtainMessage(message.what, message.getData()));
	}
	

	private void clearFooterViews()
	{
		complainList.removeFooterView(loadingView);
	}
	
	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1)
	{
		Log.i(TAG, "拉动页面=====================");
		// Runs on every scroll-state change. Once nowPage exceeds totalPage, message 1 removes the
		// footer instead of loading.
		if (nowPage > totalPage)
		{
			Log.i(TAG, "数据已全部展示====================nowPage="+nowPage+"  totalPage="+totalPage);
			loadingHandler.sendEmptyMessage(1);
			return;
		}  
		if (!isLoading)
		{
			// The worker thread only sets isLoading and posts message 0; reloadData runs on
			// loadingHandler's thread, and isLoading is cleared again in updataComplainInfo.
			new Thread()		
			{
				@Override
				public void run()
				{
					isLoading = true;
					loadingHandler.sendEmptyMessage(0);
				}
			}.start();
		}
		
	}

	/**
	 * Created during field initialization on the main thread, so it runs there: 0 requests the
	 * next page and 1 removes the loading footer.
	 */
	Handler loadingHandler = new Handler()
	{

		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg)
		{
			if(msg.what == 0)
			{

				Log.i(TAG, "继续加载更多数据，并绘制内容：："+
						 "：："+
						 "：："+
						  "：：："+
						  "：：："+
						  "：：："+
						  "：：："+
						  "：：："+
						  "：：："+
						  "：：："+
						  "："+msg.what);

				reloadData();
			}else if(msg.what == 1)
			{
				clearFooterViews();
			}
		}
	};
}
