/*
 * Shows a paged, filterable list of rental house listings and opens a detail screen when one is
 * tapped. Every server call is a POST whose "requestValue" is a JSON string built by obj2Json or
 * obj2JsonLocal. All replies come back through the single responseListener, which routes each one
 * by the method name found in the body. Tapping one of the three filter labels records its layout
 * in clickView, fetches that filter's choices, turns them into id/name/selectID maps and shows
 * them in a popup; picking a choice stores its id, resets paging and refetches page one. Paging
 * state (nowPage, totalPage, firstLoad, allhouseInfoList) is shared by initPage, updataSellInfo
 * and loadingHandler, which appends later pages and removes the loading footer after the last
 * page.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.HouseInfoListAdapter;
import com.draverix.passionlife.adapter.ListPopAdapter;
import com.draverix.passionlife.bean.HouseInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseFragment;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseRentalFragment extends ProjBaseFragment {
    /**
     * Log tag used by every Log.i call in this class.
     */
    private String TAG = HouseRentalFragment.class.getCanonicalName();
    private View view;

    private TextView selectCountyTV;//选择区县
    private TextView areaTV;//面积标签
    private TextView houseStructTV;//户型标签
    private ListView houseInfoList;
    private TextView noData;
    /**
     * Current county filter, sent as "county_name"; starts empty and is later set from the "id" of
     * the popup entry the user picks.
     */
    private String countySpinnerTypeID = "";
    /**
     * County choices parsed from the latest county reply and rebuilt each time that menu opens; a
     * non-empty "selectID" marks the highlighted entry.
     */
    private ArrayList<HashMap<String, String>> countyList = null;
    /**
     * Current area filter, sent as "area"; it holds a "conditions_id" or the "-1" of the leading
     * "全部" entry.
     */
    private String areaSpinnerTypeID = "";
    private ArrayList<HashMap<String, String>> areaList = null;
    /**
     * Current room filter, sent as "room", with the same id rules as the area filter.
     */
    private String structSpinnerTypeID = "";
    private ArrayList<HashMap<String, String>> structList = null;
    /**
     * Built over allhouseInfoList itself, so appending to that list and notifying is enough until
     * initPage swaps in a new list object.
     */
    private HouseInfoListAdapter houseInfoAdapter;
    private ArrayList<HouseInfoBean> allhouseInfoList;

    /**
     * Layout of the filter label tapped last; reply routing, parsing, label formatting, clearColor
     * and the popup click handler all branch on its id, so it must be set before a menu request is
     * sent.
     */
    private View clickView;
    /**
     * Array of choices taken from the most recent filter reply.
     */
    private JSONArray jsonArray;
    public PopupWindow popupWindow;
    private ListPopAdapter popAdapter;
    private RefreshableView refreshableView;
    private View loadingView;
    private ProgressBar processBar;
    /**
     * When true, the next listing reply builds a new adapter; when false, it appends to the
     * current one.
     */
    private boolean firstLoad = true;
    /**
     * List inside the popup, replaced each time a popup is shown.
     */
    public  ListView listView;

    /**
     * Create a new instance of HouseRentalFragment, providing "index"
     * as an argument.
     */
    public static HouseRentalFragment newInstance(int index) {
        // Stores the given int under "index" in the fragment arguments.
        HouseRentalFragment f = new HouseRentalFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.house_rental_info, null);
        // Must run before the next line, because processBar is only assigned inside initWidget.
        initFunc();
        processBar.setVisibility(View.VISIBLE);
        // Requests the first page as soon as the view exists; the reply reaches updataSellInfo
        // through responseListener.
        gethouseInfoListInfoData();
        popAdapter = new ListPopAdapter(getActivity());
        return view;
    }

    private void initFunc() {
        initWidget();
        initPage();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hands loadingHandler to the base fragment on each start, so its messages 1 and 2 can
        // drive paging.
        setLoadingHandler(loadingHandler);
    }

    private void initWidget() {
        // Footer row shown under the list while more pages may exist; message 2 removes it.
        loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.list_page_load, null);
        houseInfoList = (ListView) view.findViewById(R.id.house_info_list);
        houseInfoList.addFooterView(loadingView);
        // The fragment itself is the scroll listener, using scroll handling it inherits.
        houseInfoList.setOnScrollListener(this);
        houseInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The footer row's position equals the adapter count, so a tap on it is ignored
                // here instead of being cast to a listing.
                if (position >= houseInfoAdapter.getCount()) {
                    return;
                }
                HouseInfoBean info = (HouseInfoBean) houseInfoAdapter.getItem(position);
                String tmpID = info.getHouseInfoID();
                goActivity(tmpID);
            }
        });
        noData = (TextView) view.findViewById(R.id.no_data);
        noData.setVisibility(View.VISIBLE);
        processBar = (ProgressBar) view.findViewById(R.id.process_bar);
        refreshableView = (RefreshableView) view.findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page one with an empty list and firstLoad set, so the
                // reply replaces the list instead of appending to it.
                initPage();
                gethouseInfoListInfoData();
            }
        }, 0);
        selectCountyTV = (TextView) view.findViewById(R.id.select_county);
        areaTV = (TextView) view.findViewById(R.id.area);//面积
        houseStructTV = (TextView) view.findViewById(R.id.house_struct);//几居室
        selectCountyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickView is set before the request because the reply is matched back to this
                // filter through it.
                clickView = (LinearLayout) view.findViewById(R.id.select_county_layout);
                getCountyMenu();
            }
        });
        areaTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView = (LinearLayout) view.findViewById(R.id.area_layout);
                getAreaMenu();
            }
        });
        houseStructTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView = (LinearLayout) view.findViewById(R.id.house_struct_layout);
                getHouseStructMenu();
            }
        });
    }

    /*
    获取选择的区县
     */
    private void getCountyMenu() {
        // Flag 43 makes obj2Json build the county-list query.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams param = new ApiParams();
                param.with("requestValue", obj2Json(43));
                return param;
            }
        };
        executeRequest(stringRequest);
    }

    /*
    获取选择的面积
     */
    private void getAreaMenu() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams param = new ApiParams();
                param.with("requestValue", obj2JsonLocal(QueryType.area));
                return param;
            }
        };
        executeRequest(stringRequest);
    }

    /*
    获取选择的户型
    */
    private void getHouseStructMenu() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams param = new ApiParams();
                param.with("requestValue", obj2JsonLocal(QueryType.room));
                return param;
            }
        };
        executeRequest(stringRequest);
    }

    /**
     * Chooses which condition set obj2JsonLocal asks for.
     */
    private enum QueryType {
        area, room
    }

    /**
     * 根据面积或户型获取查询条件的json数据
     *
     * @param requestFlag
     * @return
     */
    private String obj2JsonLocal(QueryType requestFlag) {
        // Builds a getHouseInfoConditions request whose "type" is "area" or "room"; a
        // JSONException is only printed, and whatever was put so far is still returned.
        JSONObject jsonInfo = new JSONObject();//返回的json数据
        try {
            jsonInfo.put("module", "Home");
            jsonInfo.put("method", "getHouseInfoConditions");

            switch (requestFlag) {
                case area:
                    jsonInfo.put("type", "area");
                    break;
                case room:
                    jsonInfo.put("type", "room");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);
        return info;
    }

    private void goActivity(String houseID) {
        Intent i = new Intent(getActivity(), HouseDetailInfoActivity.class);
        i.putExtra("houseId", houseID);
        // The detail screen receives the listing id plus this tab's label text.
        i.putExtra("tabName", getResources().getText(R.string.house_rent));
        startActivity(i);
    }

    /*
页面初始化
 */

    private void initPage() {
        // Restarts paging at page one and replaces the list object, so any adapter built over the
        // old list is stale until firstLoad makes updataSellInfo create a new one.
        nowPage = 1;
        firstLoad = true;
        allhouseInfoList = new ArrayList<>();
    }

    private void updataSellInfo(String responeData) {
        // Clears the loading flag first, so the flag is cleared even when parsing fails or the
        // reply is empty.
        isLoading = false;
        Log.i(TAG, "刷新房屋出售记录信息UI=========================");
        Json2Object j2o = new Json2Object();
        ArrayList<HouseInfoBean> houseInfoBeanArray;
        try {
            // Parser flag 20 matches the request flag used for listings; on a parse error a toast
            // shows the message and the list stays unchanged.
            houseInfoBeanArray = (ArrayList<HouseInfoBean>) j2o.json2Obj(responeData, 20);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (houseInfoBeanArray != null && houseInfoBeanArray.size() != 0) {
            // The parser exposes the total page count and the page just returned; e.g. total "3"
            // with subNum "1" gives nowPage 2, while subNum "3" gives 4 > 3, so message 2 removes
            // the footer.
            totalPage = Integer.valueOf(j2o.total);
            nowPage = Integer.valueOf(j2o.subNum);
            nowPage += 1;
            Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
            if (nowPage > totalPage) {
                Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
                loadingHandler.sendEmptyMessage(2);
            }
            // Appends to the same list the adapter was built over, which is why
            // notifyDataSetChanged suffices on later pages.
            allhouseInfoList.addAll(houseInfoBeanArray);
            if (firstLoad) {
                houseInfoAdapter = new HouseInfoListAdapter(getActivity(), allhouseInfoList);
                // If an earlier empty reply hid the list, showNoData makes it visible again before
                // the adapter is attached.
                if (!houseInfoList.isShown()) {
                    Log.i(TAG, "房屋出售记录信息     homeGV.isShown()");
                    showNoData();
                }
                houseInfoList.setAdapter(houseInfoAdapter);
            } else {
                houseInfoAdapter.notifyDataSetChanged();
            }
        } else {

            // An empty or null result hides the list and shows the no-data text, including when it
            // comes from a filter change.
            Log.i(TAG, "房屋出售记录信息无数据返回");
            houseInfoList.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Despite its name, shows the listing and hides the no-data text.
     */
    private void showNoData() {
        houseInfoList.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    /**
     * what == 1 fetches the next page by appending; what == 2 removes the loading footer once no
     * pages remain.
     */
    Handler loadingHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i(TAG, "\u7ee7\u7eed\u52a0\u8f7d\u66f4\u591a\u6570\u636e\uff0c\u5e76\u7ed8\u5236\u5185\u5bb9\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a\uff1a" + msg.what);
                reloadData();
            } else if (msg.what == 2) {
                houseInfoList.removeFooterView(loadingView);
            }
        }
    };

    /**
     * 再次拉取数据
     */
    private void reloadData() {
        // firstLoad false makes updataSellInfo append this page and notify the existing adapter
        // instead of building a new one.
        isGetData = false;
        firstLoad = false;
        gethouseInfoListInfoData();
    }

    /**
     * 获取房屋出租记录信息
     */
    private void gethouseInfoListInfoData() {
        // Flag 20 builds the listing query from the current filters and nowPage.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams param = new ApiParams();
                param.with("requestValue", obj2Json(20));
                return param;
            }
        };
        executeRequest(stringRequest);
    }

    @Override
    public String obj2Json(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();//返回的json数据
        try {
            switch (requestFlag) {
                // Listing query; the values put here come from the three filter ids and the paging
                // fields.
                case 20:
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getHouseInfo");
                    jsonInfo.put("rental_sales_id", "2");
                    jsonInfo.put("price", "");
                    // The "全部" entries carry id "-1" (area, room) or "全部" (county); choosing them
                    // sends an empty string for that filter.
                    jsonInfo.put("area", areaSpinnerTypeID == "-1" ? "" : areaSpinnerTypeID);
                    jsonInfo.put("room", structSpinnerTypeID == "-1" ? "" : structSpinnerTypeID);
                    jsonInfo.put("county_name", countySpinnerTypeID == "全部" ? "" : countySpinnerTypeID);
                    // "index" is the page to fetch and "num" the page size taken from the
                    // inherited countPage.
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
                // County-list query; any other flag yields an empty JSON object.
                case 43:
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getCountyInfo");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "发送请求信息：" + info);
        return info;
    }

    /**
     * 获取服务器返回的内容
     *
     * @return
     */
    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                // Closes the inherited progress dialog when one exists.
                if (pd != null) {
                    changeDialogStatus();
                }
                Log.i(TAG, "responseListener===============================" + responeData);
                // This test must come before the "getHouseInfo" test, because
                // "getHouseInfoConditions" contains that shorter name and would otherwise be
                // treated as a listing reply.
                if (responeData.contains("getHouseInfoConditions")) {
                    try {
                        JSONObject responseJO = new JSONObject(responeData);
                        String status = responseJO.getString("result");
                        // A result of "300" ends handling with a toast; a body that fails to parse
                        // as JSON only prints the exception and continues to the clickView
                        // dispatch.
                        if (status.equals("300")) {
                            Log.i(TAG, "价格查询条件信息失败=============" + responeData);
                            Toast.makeText(getActivity(), "获取查询条件失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Area and room replies share one method name, so clickView tells them apart.
                    if (clickView.getId() == R.id.area_layout) {
                        Log.i(TAG, "面积查询条件信息=============" + responeData);
                        processAreaData(responeData);
                    } else if (clickView.getId() == R.id.house_struct_layout) {
                        Log.i(TAG, "户型查询条件信息=============" + responeData);
                        processStructData(responeData);
                    }
                } else if (responeData.contains("getHouseInfo")) {
                    Log.i(TAG, "出租信息===============================" + responeData);
                    // Stops the pull-to-refresh animation and the first-load spinner before the
                    // rows are updated.
                    refreshableView.finishRefreshing();
                    processBar.setVisibility(View.GONE);
                    updataSellInfo(responeData);
                } else if (responeData.contains("getCountyInfo")) {
                    Log.i(TAG, "区县键值对信息=============" + responeData);
                    processCountyData(responeData);
                }

            }
        };
    }

    /**
     * 　处理返回的区县数据
     *
     * @param responeData
     */
    private void processCountyData(String responeData) {
        Json2Object j2o = new Json2Object();
        try {
            // json2Obj builds the list with a leading "全部" entry; a parse error shows a toast and
            // no popup.
            countyList = (ArrayList<HashMap<String, String>>) json2Obj(responeData);
            int count = countyList.size();
            Log.i(TAG, "选中的ID=================" + countySpinnerTypeID + " 数据条数==" + count);
            // Restores the highlight of the county chosen earlier, since the list is rebuilt fresh
            // from each reply.
            for (int i = 0; i < count; i++) {
                String tmp = countyList.get(i).get("id");
                Log.i(TAG, "循环ID=================" + tmp);
                if (tmp != null && tmp.equals(countySpinnerTypeID)) {//清除选择状态、并设置选择ID
                    Log.i(TAG, "找到相等的ID=================" + countySpinnerTypeID);
                    // Every selectID is cleared before the match is marked, so at most one entry
                    // is highlighted.
                    clearColor(count);
                    countyList.get(i).put("selectID", countySpinnerTypeID);
                    break;
                }
                Log.i(TAG, "tmp为null=================================");
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception=================================" + e.getMessage());
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "调用弹出菜单=================================");
        showPopupWindow(countyList, clickView);
    }

    /**
     * 　处理返回的面积查询条件
     *
     * @param responeData
     */
    private void processAreaData(String responeData) {
        Json2Object j2o = new Json2Object();
        try {
            areaList = (ArrayList<HashMap<String, String>>) json2Obj(responeData);
            int count = areaList.size();
            Log.i(TAG, "选中的ID=================" + areaSpinnerTypeID);
            for (int i = 0; i < count; i++) {
                String tmp = areaList.get(i).get("id");
                Log.i(TAG, "循环ID=================" + tmp);
                // Same highlight restore as for counties, matching the stored area id.
                if (tmp.equals(areaSpinnerTypeID)) {//清除选择状态、并设置选择ID
                    Log.i(TAG, "找到相等的ID=================" + areaSpinnerTypeID);
                    clearColor(count);
                    areaList.get(i).put("selectID", areaSpinnerTypeID);
                    break;
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        showPopupWindow(areaList, clickView);
    }

    /**
     * 处理返回的户型查询条件
     *
     * @param responeData
     */
    private void processStructData(String responeData) {
        Json2Object j2o = new Json2Object();
        try {
            structList = (ArrayList<HashMap<String, String>>) json2Obj(responeData);
            int count = structList.size();
            Log.i(TAG, "选中的ID=================" + structSpinnerTypeID);
            for (int i = 0; i < count; i++) {
                String tmp = structList.get(i).get("id");
                Log.i(TAG, "循环ID=================" + tmp);
                // Same highlight restore, matching the stored room id.
                if (tmp.equals(structSpinnerTypeID)) {//清除选择状态、并设置选择ID
                    Log.i(TAG, "找到相等的ID=================" + structSpinnerTypeID);
                    clearColor(count);
                    structList.get(i).put("selectID", structSpinnerTypeID);
                    break;
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        showPopupWindow(structList, clickView);
    }

    /**
     * 将JSON数据转换成二级菜单的内容
     *
     * @return
     */

    private Object json2Obj(String jso) throws JSONException {
        // Both branches read the array named "county_list"; clickView only chooses which converter
        // shapes the entries.
        JSONObject jsonObject;
        Log.i(TAG, "要解析的JSON数据::::::::::::");
        try {
            jsonObject = new JSONObject(jso);
            if (clickView.getId() == R.id.select_county_layout) {
                jsonArray = jsonObject.getJSONArray("county_list");
                return countyInfoJsonDate(jsonArray);
            } else {
                jsonArray = jsonObject.getJSONArray("county_list");
                return queryInfoJsonDate(jsonArray);
            }
        } catch (JSONException e) {
            throw e;
        }
    }

    private ArrayList<HashMap<String, String>> countyInfoJsonDate(JSONArray jsonArray)
            throws JSONException {
        ArrayList<HashMap<String, String>> countyData = new ArrayList<>();
        JSONObject tmp;
        try {
            HashMap<String, String> allMap = new HashMap<>();
            // The first county entry uses "全部" as both id and name; every other entry uses
            // county_name for both.
            allMap.put("id", "全部");
            allMap.put("name", "全部");
            allMap.put("selectID", "");
            countyData.add(allMap);
            for (int i = 0; i < jsonArray.length(); i++) {
                HashMap<String, String> map = new HashMap<>();
                tmp = (JSONObject) jsonArray.get(i);
                map.put("id", tmp.getString("county_name"));
                map.put("name", tmp.getString("county_name"));
                map.put("selectID", "");
                countyData.add(map);
            }
        } catch (JSONException e) {
            throw e;
        }
        return countyData;
    }

    private ArrayList<HashMap<String, String>> queryInfoJsonDate(JSONArray jsonArray)
            throws JSONException {
        ArrayList<HashMap<String, String>> queryData = new ArrayList<>();
        JSONObject tmp;
        try {
            HashMap<String, String> allMap = new HashMap<>();
            // The first condition entry has id "-1" and name "全部", so real conditions start at
            // list position 1.
            allMap.put("id", "-1");
            allMap.put("name", "全部");
            allMap.put("selectID", "");
            queryData.add(allMap);
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                HashMap<String, String> map = new HashMap<>();
                tmp = (JSONObject) jsonArray.get(i);
                // Each condition's id is its "conditions_id"; the label depends on which filter is
                // open.
                map.put("id", tmp.getString("conditions_id"));
                if (clickView.getId() == R.id.area_layout) {
                    String orignalStr = tmp.getString("conditions_name");
                    // The index passed is the position within the JSON array, not within
                    // queryData, which is offset by the leading "全部" entry.
                    String newStr = coverStr(orignalStr, i, count);
                    map.put("name", newStr);
                } else if (clickView.getId() == R.id.house_struct_layout) {
                    // Room labels are the condition name with "室" appended.
                    map.put("name", tmp.getString("conditions_name") + "室");
                }
                map.put("selectID", "");
                queryData.add(map);
            }
        } catch (JSONException e) {
            throw e;
        }
        return queryData;
    }

    private String coverStr(String originalStr, int orderCount, int totalCount) {
        // Turns area ranges into labels: the first item, e.g. "[0,50]", becomes "50㎡以下"; middle
        // items, e.g. "[50,90]", become "50-90㎡"; the last, e.g. "[120,200]", becomes "120㎡以上".
        // With a single item only the first rule applies.
        if (orderCount == 0) {
            if (clickView.getId() == R.id.area_layout) {
                originalStr = originalStr.substring(originalStr.indexOf(",") + 1).replace("]", "") + "㎡以下";
            }
        } else if (orderCount > 0 && orderCount <= (totalCount - 2)) {
            if (clickView.getId() == R.id.area_layout) {
                originalStr = originalStr.replace("[", "").replace(",", "-").replace("]", "") + "㎡";
            }
        } else if (orderCount == (totalCount - 1)) {
            if (clickView.getId() == R.id.area_layout) {
                originalStr = originalStr.substring(1, originalStr.indexOf(",")).replace("]", "") + "㎡以上";
            }
        }
        return originalStr;
    }

    /**
     * Resets selectID on the first count entries of the list for the current clickView; count must
     * not exceed that list's size.
     */
    private void clearColor(int count) {
        for (int i = 0; i < count; i++) {
            if (clickView.getId() == R.id.select_county_layout) {
                countyList.get(i).put("selectID", "");
            } else if (clickView.getId() == R.id.area_layout) {
                areaList.get(i).put("selectID", "");
            } else if (clickView.getId() == R.id.house_struct_layout) {
                structList.get(i).put("selectID", "");
            }
        }
    }

    /**
     * @param spinnerValue
     * @param v            Description:弹出菜单
     */

    public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue, View v) {
        // Builds a new popup each time from the two-list layout, using only the first list.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popmenu_double, null);
        Log.i(TAG, "下拉菜单数量===================" + spinnerValue.size());
        // The shared popAdapter now shows this filter's list, so its getItem positions match that
        // list.
        popAdapter.setSpinnerValue(spinnerValue);
        listView = (ListView) view.findViewById(R.id.first_list);
        View secView = view.findViewById(R.id.second_list);
        secView.setVisibility(View.GONE);
        listView.setOnItemClickListener(popmenuItemClickListener);
        listView.setAdapter(popAdapter);
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        // A background, focus and outside-touch are set together so a tap outside closes the
        // popup; it drops below the tapped filter's layout.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(v);
    }

    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The map returned is the same object stored in the current filter list, so its id and
            // name are the choice just picked.
            HashMap<String, String> map = (HashMap<String, String>) popAdapter.getItem(position);
            // The chosen id is stored, the label shows the choice's name, and the matching entry
            // is re-highlighted.
            if (clickView.getId() == R.id.select_county_layout) {
                countySpinnerTypeID = map.get("id");
                selectCountyTV.setText(map.get("name"));
                int count = countyList.size();
                Log.i(TAG, "选中的ID=================" + countySpinnerTypeID + "      数量：" + count);
                for (int i = 0; i < count; i++) {
                    String tmp = countyList.get(i).get("id");
                    Log.i(TAG, "循环ID=================" + tmp);
                    if (tmp.equals(countySpinnerTypeID)) {
                        Log.i(TAG, "找到相等的ID=================" + countySpinnerTypeID);
                        clearColor(count);//清除选择状态
                        countyList.get(i).put("selectID", countySpinnerTypeID);
                        popAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (clickView.getId() == R.id.area_layout) {
                areaSpinnerTypeID = map.get("id");
                areaTV.setText(map.get("name"));
                int count = areaList.size();
                Log.i(TAG, "选中的ID=================" + areaSpinnerTypeID + "      数量：" + count);
                for (int i = 0; i < count; i++) {
                    String tmp = areaList.get(i).get("id");
                    Log.i(TAG, "循环ID=================" + tmp);
                    if (tmp.equals(areaSpinnerTypeID)) {
                        Log.i(TAG, "找到相等的ID=================" + areaSpinnerTypeID);
                        clearColor(count);//清除选择状态
                        areaList.get(i).put("selectID", areaSpinnerTypeID);
                        popAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (clickView.getId() == R.id.house_struct_layout) {
                structSpinnerTypeID = map.get("id");
                houseStructTV.setText(map.get("name"));
                int count = structList.size();
                Log.i(TAG, "选中的ID=================" + structSpinnerTypeID + "      数量：" + count);
                for (int i = 0; i < count; i++) {
                    String tmp = structList.get(i).get("id");
                    Log.i(TAG, "循环ID=================" + tmp);
                    if (tmp.equals(structSpinnerTypeID)) {
                        Log.i(TAG, "找到相等的ID=================" + structSpinnerTypeID);
                        clearColor(count);//清除选择状态
                        structList.get(i).put("selectID", structSpinnerTypeID);
                        popAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }

            // After any choice, the popup closes and the listing restarts at page one with the new
            // filters, showing the spinner until updataSellInfo runs.
            popupWindow.dismiss();
            processBar.setVisibility(View.VISIBLE);
            initPage();
            gethouseInfoListInfoData();
        }
    };
}
