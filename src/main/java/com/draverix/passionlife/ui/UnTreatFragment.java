/*
 * Shows a paged, pull-to-refresh list of repair records requested with repairs_flag "2", and
 * tapping a row opens a detail screen. Each fetch posts the page index count and a page size of 6.
 * resJsonPares either replaces or appends to the list, depending on the sNum of the first returned
 * record. It then recomputes count as the next page to request, turns load-more on or off by
 * comparing sNum with sTotal, and stops the refresh indicators. The list, the adapter and count
 * are shared by refresh and load-more, and both of those simply rerun the same request.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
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
import com.draverix.passionlife.adapter.RepairsInfoUnProcessAdapter;
import com.draverix.passionlife.bean.RepairsInfoBean;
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

public class UnTreatFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private ArrayList<RepairsInfoBean> list;
    private XListView xListView;
    private TextView noDataTextView;
    private RepairsInfoUnProcessAdapter adapter;
    //计算用于xListView页数
    private int count = 1;
    //每页加载到条目数为6
    private final int EACH_PAGE_NUMBER = 6;



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row's fields are packed into a Bundle that travels under the single extra "bean",
        // with the keys title, time, statue and content.
        RepairsInfoBean bean = (RepairsInfoBean) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(getActivity(), RequirsRecondDetails.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getRepairName());
        bundle.putString("time", bean.getSubmitTime());
        bundle.putString("statue", bean.getProgress());
        bundle.putString("content", bean.getRepairDescript());
        intent.putExtra("bean", bundle);
        startActivity(intent);

    }

    @Override
    public void init() {
        list = new ArrayList<RepairsInfoBean>();
        // initView hands this adapter to the list view, so it has to exist by then.
        adapter = new RepairsInfoUnProcessAdapter(getActivity(), list);
    }

    @Override
    public void initData() {
        getOrderInfoData();
        Log.i("QQ", "listsize" + list.size());
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_property_listview, container, false);
        xListView = (XListView) view.findViewById(R.id.xlistview_template);
        noDataTextView = (TextView) view.findViewById(R.id.tv_nodata_tip);
        xListView.setPullRefreshEnable(true);
        // Load-more stays off until a response shows that more pages remain.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
        return view;
    }

    //请求服务器数据
    private void getOrderInfoData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Volley evaluates getParams when the request is sent, so count is read at that
                // moment.
                return new ApiParams().with("requestValue", obj2JsonMethod(10));
            }
        };
        executeRequest(stringRequest);
    }

    //解析服务器返回的报修数据
    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.e("QQ", "已处理报修响应数据" + responeData);
                resJsonPares(responeData);
            }
        };
    }

    private void resJsonPares(String responeData) {
        Json2Object j2o = new Json2Object();
        try {
            ArrayList<RepairsInfoBean> arrayList = (ArrayList<RepairsInfoBean>) j2o.json2Obj(responeData, 10);
            // With no records, the no-data tip is shown and load-more is disabled, while the
            // existing list is still rebound below.
            if (arrayList == null || arrayList.get(0) == null) {
                xListView.setPullLoadEnable(false);
                noDataTextView.setVisibility(View.VISIBLE);
            } else {
                // A first record whose sNum is below 2 is treated as the first page and replaces
                // the list; 2 or more is appended.
                if (Integer.parseInt(arrayList.get(0).getsNum()) < 2) {
                    list = arrayList;
                    for (RepairsInfoBean data : arrayList) {
                        Log.e("QQ", data.getRepairName());
                    }
                } else if (Integer.parseInt(arrayList.get(0).getsNum()) >= 2) {
                    Log.e("arrayList.size", "" + arrayList.size());
                    list.addAll(arrayList);
                    Log.e("List.size", "" + list.size());
                    for (RepairsInfoBean data : list) {
                        Log.e("da yu er", data.getRepairName());
                    }
                }
                // The next index is the number of full pages held plus 1. For example, 6 rows give
                // 6/6 = 1 and an index of 2, 8 rows also give 2, and 4 rows give 0, so the index
                // is 1. It is recomputed only while count is below sTotal.
                if (count < Integer.parseInt(arrayList.get(0).getsTotal())) {
                    if (list.size() / EACH_PAGE_NUMBER == 0) {
                        count = 1;
                    } else {
                        count = (int) (Math.ceil(list.size() / EACH_PAGE_NUMBER) + 1);
                    }
                }
                // When sNum equals sTotal the last page has arrived, so pulling up to load more is
                // switched off.
                if (Integer.parseInt(arrayList.get(0).getsNum()) == Integer.parseInt(arrayList.get(0).getsTotal())) {
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);
                }
            }
            Log.e("count","" + count);
            adapter.setContentList(list);
            adapter.notifyDataSetChanged();
            // Both indicators are stopped whichever branch ran, so a pull gesture never keeps
            // spinning after a parsed reply.
            if (xListView != null) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
            refreshTime();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected Response.ErrorListener errorListener() {
        // On a network failure the list and count stay as they were; only the indicators are
        // stopped after the toast.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getActivity(), "网路异常或获取数据有问题", Toast.LENGTH_LONG).show();
                if (xListView != null) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
            }
        };
    }

    /**
     * Only flag 10 fills the object, so any other flag yields "{}".
     */
    public String obj2JsonMethod(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        switch (requestFlag) {
            case 10:
                try {
                    jsonInfo.put("module", "Information");
                    jsonInfo.put("method", "getRepairsInfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("repairs_flag", "2");
                    jsonInfo.put("index", count + "");
                    jsonInfo.put("num", EACH_PAGE_NUMBER + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        String info = jsonInfo.toString();
        Log.e("QQ", "请求信息：" + info);
        return info;
    }


    @Override
    public void onRefresh() {
        Log.i("QQ", "刷新执行了");
        initData();
        count = 1;

    }

    @Override
    public void onLoadMore() {
        Log.i("QQ", "加载执行了");
        initData();
    }


    /**
     * The label shows the time since the previous stored "lastRef" timestamp, and then "lastRef"
     * is overwritten with the current time. The first call seeds it with the current time, so it
     * shows a zero interval.
     */
    private void refreshTime() {
        if (xListView != null) {
            if (PropertiesUtil.getProperties("lastRef") == null) {
                PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
            }
            xListView.setRefreshTime(CountDown.getRefTime(PropertiesUtil.getProperties("lastRef")));
            PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
        }
    }

}
