/*
 * Lists the user's processed repair records in a pull-to-refresh list, six per page, and lets the
 * user submit an evaluation for a tapped record. getOrderInfoData posts a getRepairsInfo request
 * built from count and EACH_PAGE_NUMBER. resJsonPares replaces or appends to list depending on the
 * first record's sNum, advances count, and turns load-more on or off from sTotal. Tapping a record
 * stores its repairID and opens RepairsEvaluateActivity, whose result fields feed a setEvaluate
 * request through the same listeners. Refresh resets count to 1, while load-more reuses the
 * advanced count.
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
import com.draverix.passionlife.adapter.RepairsInfoProcessAdapter;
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

public class ProcessedFragment extends BaseFragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener {
    /**
     * Page index sent as index in getRepairsInfo. It starts at 1 and is recomputed from
     * list.size() after each reply that has records.
     */
    private int count = 1;
    private final int EACH_PAGE_NUMBER = 6;
    private XListView xListView;
    private TextView noDataTextView;
    private ArrayList<RepairsInfoBean> list;
    private RepairsInfoProcessAdapter adapter;
    /**
     * repairID, repairsContent and satisfactionValue are set before a setEvaluate request is
     * queued, and obj2JsonMethod reads them when Volley asks for the params.
     */
    private String repairID;
    private String repairsContent;
    private String satisfactionValue;
    private String TAG = ProcessedFragment.class.getCanonicalName();
    private final int SET_REPAIRS_EVALUATE = 11;

    @Override
    public void init() {
        // list and adapter must exist before initView attaches the adapter to the XListView.
        list = new ArrayList<RepairsInfoBean>();
        adapter = new RepairsInfoProcessAdapter(getActivity(), list);
    }

    @Override
    public void initData() {
        getOrderInfoData();
        Log.i(TAG, "listsize" + list.size());
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.view_property_listview, container, false);
        xListView = (XListView) rootView.findViewById(R.id.xlistview_template);
        noDataTextView = (TextView) rootView.findViewById(R.id.tv_nodata_tip);
        xListView.setPullRefreshEnable(true);
        // Load-more stays off until a reply shows sNum below sTotal.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);

        return rootView;
    }

    private void getOrderInfoData() {
        StringRequest mRequest = new StringRequest(
                Request.Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(),
                errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams params = new ApiParams().with("requestValue",
                        obj2JsonMethod(10));
                return params;
            }
        };
        executeRequest(mRequest);
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.i(TAG, "返回信息=============" + responeData);
                // Both the list request and the setEvaluate request report here. Only a body
                // containing getRepairsInfo is parsed; any other body is just logged.
                if (responeData.contains("getRepairsInfo")) {
                    resJsonPares(responeData);
                }

            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 matches the one used in repairsEvaluseInfo, and a result other than
        // RESULT_OK sends nothing.
        if (requestCode == 5) {
            if (resultCode == getActivity().RESULT_OK) {
                Bundle bundle = data.getExtras();
                satisfactionValue = bundle.getString("satisfactionValue");
                repairsContent = bundle.getString("repairsContent");
                StringRequest request = new StringRequest(
                        Request.Method.POST,
                        "http://203.0.113.10:9006/app/terminalapi/call",
                        responseListener(),
                        errorListener()) {
                    @Override
                    protected Map<String, String> getParams() {
                        ApiParams params = new ApiParams().with("requestValue",
                                obj2JsonMethod(SET_REPAIRS_EVALUATE));
                        return params;
                    }
                };
                executeRequest(request);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        RepairsInfoBean bean = (RepairsInfoBean) arg0.getItemAtPosition(position);
        Intent it = new Intent(getActivity(), RequirsRecondDetails.class);
        Bundle b = new Bundle();
        b.putString("title", bean.getRepairName());
        b.putString("time", bean.getSubmitTime());
        b.putString("statue", bean.getProgress());
        b.putString("content", bean.getRepairDescript());
        b.putString("evaluateType", bean.getEvaluateType());
        b.putString("evaluate", bean.getEvaluate());
        b.putString("repairID", bean.getRepairID());
        it.putExtra("bean", b);
        // From here on only the repair ID is used: it is stored and the evaluation screen is
        // opened.
        repairsEvaluseInfo(bean.getRepairID());
    }

    public void repairsEvaluseInfo(String repairID) {
        this.repairID = repairID;
        Intent intent = new Intent(getActivity(), RepairsEvaluateActivity.class);
        // The result comes back to onActivityResult with request code 5.
        startActivityForResult(intent, 5);
    }

    private void resJsonPares(String responeData) {
        Json2Object json2Obj = new Json2Object();
        try {
            ArrayList<RepairsInfoBean> reLists = (ArrayList<RepairsInfoBean>) (json2Obj
                    .json2Obj(responeData, 10));
            // A null list or a null first element shows the no-data tip and disables load-more,
            // and the adapter then gets the unchanged list.
            if (reLists == null || reLists.get(0) == null) {
                xListView.setPullLoadEnable(false);
                noDataTextView.setVisibility(View.VISIBLE);
            } else {
                // The first record's sNum decides the mode. Below 2 the reply replaces list as a
                // first page; at 2 or more it is appended to what is already shown.
                if (Integer.parseInt(reLists.get(0).getsNum()) < 2) {
                    list = reLists;
                    for (RepairsInfoBean model : reLists) {
                        Log.e("QQ", model.getRepairName());
                    }
                } else if (Integer.parseInt(reLists.get(0).getsNum()) >= 2) {
                    Log.e("arrayList.size", reLists.size() + "");
                    list.addAll(reLists);
                    Log.e("List.size", list.size() + "");
                    for (RepairsInfoBean model : list) {
                        Log.e("da yu er", model.getRepairName());
                    }

                }
                // list.size() / EACH_PAGE_NUMBER is integer division, so Math.ceil receives an
                // already-floored value. With 14 items, 14 / 6 = 2 and count becomes 3; with 5
                // items the quotient is 0 and count stays 1.
                if (count < Integer.parseInt(reLists.get(0).getsTotal())) {
                    if (list.size() / EACH_PAGE_NUMBER == 0) {
                        count = 1;
                    } else {
                        count = ((int) (Math.ceil(list.size() / EACH_PAGE_NUMBER) + 1));
                    }
                }
                // Load-more is disabled once sNum reaches sTotal (for example sNum 3 with sTotal
                // 3) and enabled otherwise.
                if (Integer.parseInt(reLists.get(0).getsNum()) >= Integer.parseInt(reLists.get(0).getsTotal())) {
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);

                }
            }
            Log.e("count", count + "");
            // The list reference is passed again because the first-page branch may have replaced
            // list with a new object.
            adapter.setContentList(list);
            adapter.notifyDataSetChanged();

            if (xListView != null) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
            refreshTime();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Besides the toast, both XListView indicators are stopped so the list does not stay in its
     * loading state after a failed request.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网路异常或获取数据有问题",
                        Toast.LENGTH_LONG).show();
                if (xListView != null) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
            }
        };
    }

    /**
     * Returns the request JSON for flag 10 (a page query using count and EACH_PAGE_NUMBER) or
     * SET_REPAIRS_EVALUATE (an evaluation of the stored repairID). Any other flag yields an empty
     * JSON object.
     */
    public String obj2JsonMethod(int flag) {
        JSONObject json = new JSONObject();
        switch (flag) {
            case 10:
                try {
                    json.put("module", "Information");
                    json.put("method", "getRepairsInfo");
                    json.put("userid",
                            PropertiesUtil.getProperties("userID"));
                    json.put("repairs_flag",
                            "1");
                    // count and the page size are sent as strings, not numbers.
                    json.put("index", count + "");
                    json.put("num", EACH_PAGE_NUMBER + "");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                break;
            case SET_REPAIRS_EVALUATE:
                try {
                    json.put("module", "Information");
                    json.put("method", "setEvaluate");
                    json.put("warrantyid", repairID);
                    json.put("evaluateType", satisfactionValue);
                    json.put("evaluate", repairsContent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }

        String jsonStr = json.toString();
        Log.i(TAG, "请求信息：" + jsonStr);
        return jsonStr;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        Log.i(TAG, "刷新执行了");
        // initData queues the request first and count is reset afterwards. The index actually sent
        // is whatever count holds when Volley calls getParams.
        initData();
        count = 1;
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        Log.i(TAG, "加载执行了");
        // There is no reset here: the request uses the count that resJsonPares advanced.
        initData();
    }

    private void refreshTime() {
        if (xListView != null) {
            // On the first call the current time is stored so getRefTime has a value. After that,
            // it shows the time since the previous stored value and then records the current time.
            if (PropertiesUtil
                    .getProperties("lastRef") == null) {
                PropertiesUtil.setProperties(
                        "lastRef",
                        String.valueOf(new Date().getTime()));
            }
            xListView
                    .setRefreshTime(CountDown
                            .getRefTime(PropertiesUtil
                                    .getProperties("lastRef")));
            PropertiesUtil.setProperties(
                    "lastRef",
                    String.valueOf(new Date().getTime()));
        }
    }
}
