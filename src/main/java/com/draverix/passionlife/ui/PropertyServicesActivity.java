/*
 * Shows a pageable list of property service items fetched by POST, and opens an apply screen for
 * the tapped item. onCreate creates the list and adapter, wires the views, then requests page 1.
 * Pull-to-refresh resets the page counter before requesting, and pull-to-load sends the current
 * counter. Each response either replaces the list (first page) or appends to it, then derives the
 * next page from the list size and switches load-more by comparing the current page with the
 * total. The fields list, count and adapter carry state between requests and responses, and the
 * request reads count when Volley asks for its parameters.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.PropertyServerceAdapter;
import com.draverix.passionlife.bean.PropertySeverceBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.customcontrol.XListView;
import com.draverix.passionlife.util.CountDown;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业服务界面
 */
public class PropertyServicesActivity extends ProjBaseActivity implements
		View.OnClickListener,XListView.IXListViewListener, AdapterView.OnItemClickListener{

    private TextView activityName;
    private ImageView search;
    private ImageView returnBack;
    
    private  EditText searEditText;//搜索输入框
	private  ImageView searchSubmit;//搜索提交图标
	private  LinearLayout searchLayout; //搜索布局
	private  int conunt = 0;//单击搜索框的次数
    private XListView xListView;
    private PropertyServerceAdapter adapter;
    private ArrayList<PropertySeverceBean> list;

    private TextView repairThing;

    /**
     * Page index sent as "index" in each request; it starts at 1, is reset to 1 on refresh and is
     * moved forward in resJsonPares after a page arrives.
     */
    private int count = 1;

    /**
     * Page size used to derive count from the list length; the request itself sends the literal
     * "20" in obj2JsonMethod.
     */
    private final int EACH_PAGE_NUMBER = 20;
	@OnClick(R.id.user_register)
	public void repairsClick() {
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature( Window.FEATURE_NO_TITLE);
		setContentView(R.layout.property_services_activity);
		// init must run before initView, because initView hands adapter to the list view; in the
		// other order setAdapter would receive null.
		init();
		initView();
		setLis();
		getData();      
	}

	private void initView() {
		activityName = (TextView) findViewById(R.id.activity_name);
		search = (ImageView) findViewById(R.id.write_edit);
		search.setImageResource(R.drawable.serchimg);
		activityName.setText(R.string.property_search_title);
		
		returnBack = (ImageView) findViewById(R.id.return_back);
		
		searEditText = (EditText)findViewById(R.id.sereach_psa_ed);
		searchSubmit = (ImageView) findViewById(R.id.sereach_psa_submit);
		searchLayout= (LinearLayout) findViewById(R.id.search_gone_layout);

        xListView= (XListView)findViewById(R.id.xlistview);
        xListView.setPullRefreshEnable(true);
        // Load-more starts off and is switched on only after a response reports that more pages
        // exist.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
	}

	private void setLis() {
		
		search.setOnClickListener(this);
		returnBack.setOnClickListener(this);
		searchSubmit.setOnClickListener(this);
	
	}

	private void getData() {
        initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.write_edit:
			// An even tap count shows the search bar and an odd one hides it: the first tap (0)
			// opens it, the second (1) closes it and the third (2) opens it again.
			if(conunt%2==0){
				searchLayout.setVisibility(View.VISIBLE);
			}else if(conunt%2==1){
				searchLayout.setVisibility(View.GONE);
			}
			conunt++;
			break;
			
		case R.id.return_back:
			finish();
			break;
			
		}
	}
	
	public  void init(){
		list = new ArrayList<>();
        Log.e("QQ","listsize：" + list.size() );
		adapter = new PropertyServerceAdapter(this,list);
	}

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The adapter is indexed at position-1, so tapping position 1 opens the first bean in the
        // list.
        Log.e("onItemClick    position", "" + position);
        //获取点击的Item的Mml服务类
        PropertySeverceBean bean = (PropertySeverceBean)adapter.getItem(position-1);
        Log.e("onItemClick    position", "beanbeanbean" + bean.getApplicationName());
        Intent intent=new Intent(activity,PropertyServeceApplyActivity.class);
        intent.putExtra("getPosition", bean.getApplicationId());
        intent.putExtra("getName",bean.getApplicationName());
        intent.putExtra("getPrice", bean.getChargeStandard());
        startActivity(intent);
    }


    //XListView下拉刷新
    @Override
    public void onRefresh() {
        Log.i("QQ", "物业服务刷新执行了");
        // Resetting count makes the next request ask for page 1, whose response replaces the list
        // instead of appending to it.
        count = 1;
        initData();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onLoadMore() {
        Log.i("QQ", "物业服务加载执行了");
        // Sends the page count already advanced by the last response, so nothing is incremented
        // here.
        initData();
    }

    public void initData() {
        getOrderInfoData();
        Log.i("QQ", "listsize" + list.size());
    }

    private void getOrderInfoData() {
        // getParams runs when Volley sends the request, so the page index in count is read at that
        // moment, not when this method runs.
        StringRequest orderInfoRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams params = new ApiParams();
                return params.with("requestValue", obj2JsonMethod(1));

            }
        };
        executeRequest(orderInfoRequest);
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>()  {
            @Override
            public void onResponse(String responeData) {
                Log.e("QQ", "物业服务响应数据" + responeData);
                resJsonPares(responeData);


            }
        };
    }
    private void resJsonPares(String responeData){
        Json2Object json2Obj = new Json2Object();
        try {
            ArrayList<PropertySeverceBean> arrayList = (ArrayList<PropertySeverceBean>) json2Obj.json2Obj(responeData, 84);
            Log.e("arrayList------", "arrayList.size()");
            // A null or empty parse result, or a null first entry, ends paging by disabling
            // load-more; the adapter is still refreshed and the indicators stopped below.
            if (arrayList == null || arrayList.size() == 0 || arrayList.get(0) == null) {
                xListView.setPullLoadEnable(false);
            } else {
                // sNum is the page number of this response: below 2 means the first page, so list
                // is replaced by the new array; from 2 on, the items are appended to the list
                // already held.
                if (Integer.parseInt(arrayList.get(0).getsNum()) < 2) {
                    list = arrayList;
                    for (PropertySeverceBean s : arrayList) {
                        Log.e("QQ", s.getApplicationTypeName());
                    }
                } else if (Integer.parseInt(arrayList.get(0).getsNum()) >= 2){
                    Log.e("arrayList.size", arrayList.size() + "");
                    Log.e("List.size", list.size() + "");
                    list.addAll(arrayList);//得到另一个列表的list,添加到listlist.addall
                    for (PropertySeverceBean s : list) {
                        Log.e("da yu er", s.getApplicationTypeName());
                    }
                }

                // Only while more pages remain is count moved to the page after those already
                // held: with 40 items, 40/20 is 2 and count becomes 1 + 2 = 3; with fewer than 20
                // items it stays 1.
                if(count < Integer.parseInt(arrayList.get(0).getsTotal())) {
                    if(list.size()/EACH_PAGE_NUMBER == 0){
                        count = 1;
                    }else {
                        count = (int) (1 + Math.ceil(list.size() / EACH_PAGE_NUMBER));//count = 1+第二页 第三页。。。
                    }
                }
                //当前页与总页数一致时，说明数据显示完毕,进行设置只可以下拉刷新，不可以上拉加载
                if(Integer.parseInt(arrayList.get(0).getsNum()) == Integer.parseInt(arrayList.get(0).getsTotal())){
                    xListView.setPullLoadEnable(false);
                }else {
                    //即可以可下拉刷新，也可以上拉加载更多
                    xListView.setPullLoadEnable(true);
                }
            }
            Log.e("QQ","sssss" + list.size());
            Log.e("count", count + "");
            // The list reference is handed to the adapter on every response, because after a first
            // page list points to the new array and not to the one given in init.
            adapter.setContentList(list);//数据设置成功
            adapter.notifyDataSetChanged();//数据更新成功，
            // Both indicators are stopped whichever gesture started the request, so neither the
            // header nor the footer keeps spinning after a parsed response.
            if(xListView != null) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
            refreshTime();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
     * 物业服务请求接口信息函数
     */
    public String obj2JsonMethod(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        // Only flag 1 fills the object; for any other flag the returned string is an empty JSON
        // object, "{}".
        switch (requestFlag) {
            case 1:
                try {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getApplicationInfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("application_type_id", "2");
                    jsonInfo.put("index", count + "");//每次从对应的页进行请求
                    // This page size must match EACH_PAGE_NUMBER, because count is derived from
                    // the list size divided by that constant.
                    jsonInfo.put("num", "20");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        String s = jsonInfo.toString();
        Log.e("QQ", "物业服务请求信息：" + s);
        return s;
    }
    private void refreshTime() {
        if (xListView != null) {
            // On the first run there is no stored time, so the current time is stored first and
            // the elapsed time shown starts from now.
            if (PropertiesUtil.getProperties("lastRef") == null) {
                PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
            }
            // The previous refresh time is read before the next line overwrites it with the
            // current time, so each refresh shows the time since the one before.
            xListView.setRefreshTime(CountDown.getRefTime(PropertiesUtil.getProperties("lastRef")));
            PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
        }
    }
    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures show a toast and stop the list header and footer.
                Toast.makeText(getApplicationContext(), "网路异常或获取数据有问题", Toast.LENGTH_LONG).show();
                if(xListView != null) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
            }
        };
    }
}
