/*
 * Shows a paged list of property service applications fetched by POST from a remote terminal API,
 * with pull-to-refresh and load-more through an XListView. initView attaches the adapter that init
 * creates, so init has to run first. initData, onRefresh and onLoadMore all go through
 * getOrderInfoData, which sends the current page counter count. The response listener stops early
 * on an empty page; otherwise resJsonPares replaces or extends list, moves count on and switches
 * load-more on or off. Tapping a row opens the apply screen with that item's id, name and price.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.PropertyServerceAdapter;
import com.draverix.passionlife.bean.PropertySeverceBean;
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

public class PayPropertyServiceFragment extends BaseFragment implements  XListView.IXListViewListener ,AdapterView.OnItemClickListener{

    private SharedPreferences sp;
    private SharedPreferences.Editor spE;
    XListView xListView;
    TextView noDataTextView;

    private PropertyServerceAdapter adapter;
    private ArrayList<PropertySeverceBean> list;
    /**
     * One-based page index sent as "index". onRefresh resets it to 1, and each response that still
     * has pages left recomputes it from list.size().
     */
    private int count  = 1;
    /**
     * Page size used to work out the next index. The request sends the literal string "20" as
     * "num", so the two have to be kept equal.
     */
    private final int EACH_PAGE_NUMBER = 20;

    @Override
    public void init() {
        sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        spE = sp.edit();
        list = new ArrayList<>();
        adapter = new PropertyServerceAdapter(getActivity(),list);

    }

    @Override
    public void initData() {
        getOrderInfoData();


    }

    /**
     * Posts one form field, requestValue, holding the JSON from obj2JsonMethod(1). Volley calls
     * getParams when it builds the request body, so count is read at that point rather than when
     * the request object is created.
     */
    private void getOrderInfoData() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.1:9006/app/terminalapi/call", responseListener(), errorListener())

        {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue",obj2JsonMethod(1));
            }
        };
        executeRequest(stringRequest);


    }
    /**
     * Only type 1 fills the object. Any other type gives "{}". If put throws, the fields added so
     * far are still sent. Example: count 3 gives index "3" and num "20".
     */
    public String obj2JsonMethod(int type) {

        JSONObject jsonInfo = new JSONObject();
        switch (type){

            case 1:
                try
                {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getApplicationInfo");
                    jsonInfo.put("userid",  PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("application_type_id", "2");
                    jsonInfo.put("index", "" + count);
                    jsonInfo.put("num", "20" );
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
        }

        String info = jsonInfo.toString();
        Log.e("QQ", "物业服务列表请求信息：" + info);

        return info;
    }
    private Response.Listener<String> responseListener() {

        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.e("QQ","物业服务响应数据" + responeData);

                Json2Object j2o = new Json2Object();
                try {
                    // Parses the response here only to find an empty page. resJsonPares parses the
                    // same string again.
                    ArrayList<PropertySeverceBean>arrayList = (ArrayList<PropertySeverceBean>) j2o.json2Obj(responeData,84 );
                    Log.e("QQ", "arrayList"+arrayList);
                    // An empty or null result hides the list entirely and stops the refresh or
                    // load-more spinner.
                    if (arrayList == null||arrayList.size() ==0){
                        xListView.stopRefresh();
                        xListView.stopLoadMore();
                        xListView.setVisibility(View.GONE);
                        noDataTextView.setVisibility(View.VISIBLE);
                        return;
                    }
                } catch (JSONException e1) {
                    // A parse failure still falls through to resJsonPares, which catches the same
                    // exception itself.
                    e1.printStackTrace();
                }
                resJsonPares(responeData);

            }
        };
    }
    /**
     * Uses the first item's sNum and sTotal to steer paging. An sNum below 2 replaces list with
     * the new page, and anything higher appends to it. Both values have to be numeric strings,
     * since only JSONException is caught.
     */
    private void resJsonPares(String responeData) {

        Json2Object json2Object = new Json2Object();
        try {

            ArrayList<PropertySeverceBean> arrayList = (ArrayList<PropertySeverceBean>) json2Object.json2Obj(responeData, 84);
            if (arrayList != null && arrayList.size() != 0) {
                if (!arrayList.isEmpty() && arrayList.get(0) != null) {
                    if (Integer.parseInt(arrayList.get(0).getsNum()) < 2) {
                        //如果执行的条数小于2条，那肯定是第一条，那么坑定是下拉刷新
                        list = arrayList;
                    } else if (Integer.parseInt(arrayList.get(0).getsNum()) >= 2) {
                        // Appending keeps earlier pages. On a first page, list becomes a new
                        // ArrayList instead, which is why the adapter is given list again further
                        // down.
                        list.addAll(arrayList);
                    }

                    // Runs only while count is below sTotal. Example: 40 rows give 40/20 = 2, then
                    // ceil(2.0)+1 = 3. 45 rows give ceil(2.25)+1 = 4. Under 20 rows the integer
                    // division is 0, so count stays 1.
                    if (count < Integer.parseInt(arrayList.get(0).getsTotal())) {
                        //没加载完了数据
                        if (list.size() / EACH_PAGE_NUMBER == 0) {
                            count = 1;
                        } else {
                            //如果有数据，向上取整再加一
                            count = (int) (Math.ceil((list.size() / (double) EACH_PAGE_NUMBER)) + 1);
                        }
                    }
                    //判断是否已经是最后数据兼顾刷新数据全局，如果不是最后数据，显示加载数据,如果是显示加载完成
                    if (Integer.parseInt(arrayList.get(0).getsNum()) == Integer.parseInt(arrayList.get(0).getsTotal())) {
                        //data已经全部加载
                        xListView.setPullLoadEnable(false);
                    } else {
                        // Load-more stays on while sNum differs from sTotal. Equal values switch
                        // it off.
                        xListView.setPullLoadEnable(true);
                    }
                } else {
                    //data已經全部加載
                    xListView.setPullLoadEnable(false);
                    // Reached only when the first parsed item is null. In that case list is left
                    // as it was.
                    noDataTextView.setVisibility(View.VISIBLE);
                }

                // Hands over the current list object, which is a new one after a first-page
                // response.
                adapter.setContentList(list);
                adapter.notifyDataSetChanged();
                if (xListView != null) {

                    xListView.stopRefresh();
                    xListView.stopLoadMore();

                }
                refreshTime();

            } else {
                xListView.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the previous lastRef before overwriting it, so the label shows time since the last
     * refresh. On the very first call the value is seeded with now.
     */
    private void refreshTime() {
        if (xListView != null) {
            if (PropertiesUtil.getProperties("lastRef") == null) {
                PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
            }
            xListView.setRefreshTime(CountDown.getRefTime(PropertiesUtil.getProperties("lastRef")));
            PropertiesUtil.setProperties("lastRef",String.valueOf(new Date().getTime()) );
        }

    }

    /**
     * Leaves list and count untouched, so the next pull asks for the same page again.
     */
    protected Response.ErrorListener errorListener() {

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网络异常或获取数据有问题", Toast.LENGTH_LONG).show();
                if (xListView != null) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }

            }
        };
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.property_services_activity,container, false);
        noDataTextView= (TextView) view.findViewById(R.id.tv_nodata_tip);
        xListView = (XListView) view.findViewById(R.id.xlistview);
        xListView.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that more pages exist.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);
        xListView. setXListViewListener(this);

        return  view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("onItemClick    position",""+position);
        // Maps the clicked row to adapter index position - 1, so the first item sits at row 1.
        PropertySeverceBean bean= (PropertySeverceBean) adapter.getItem(position-1);
        Log.e("onItemClick    position","beanbeanbean"+bean.getApplicationName());
        // The extras carry the application id under "getPosition", with the name and charge
        // standard beside it.
        Intent intent=new Intent(getActivity(),PropertyServeceApplyActivity.class);
        intent.putExtra("getPosition",bean.getApplicationId());
        intent.putExtra("getName",bean.getApplicationName());
        intent.putExtra("getPrice",bean.getChargeStandard());
        startActivity(intent);

    }

    @Override
    public void onRefresh() {
        // Asking for page 1 makes the response come back with a low sNum, which replaces list
        // instead of appending to it.
        count=1;
        initData();

    }

    @Override
    public void onLoadMore() {
        // Uses the count left by the last response, so it asks for the page after the rows already
        // held.
        initData();

    }
}
