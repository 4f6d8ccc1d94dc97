/*
 * Shows a paged list of repair requests split into a public and a private tab, filtered by a
 * server-supplied repair type and a fixed progress list, and lets the user act on one request.
 * Every server call is a Volley POST whose "requestValue" parameter is a JSON string built by one
 * of the obj2JsonLocal overloads from the activity's current fields. All successful replies go to
 * listeners from responseListener, which route them by searching the raw text for a method name.
 * List replies set totalPage and nowPage and append to allRepairsInfoList, and initPage must run
 * before any fresh query so the list, page and adapter start over.
 */
package com.draverix.passionlife.ui.property;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.ListPopAdapter;
import com.draverix.passionlife.adapter.property.RepairsManagerAdapter;
import com.draverix.passionlife.bean.property.RepairsManageInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairsManagerActivity extends ProjBaseActivity {

    private String TAG = RepairsManagerActivity.class.getCanonicalName();

    /**
     * Holds the last array pulled out of a reply by json2Obj; bigTypeJsonDate reads rows from this
     * field rather than from its parameter, which works because json2Obj passes this same array.
     */
    private JSONArray jsonArray;
    /**
     * Raw s_total and s_num strings from the latest list reply, set by check and turned into
     * totalPage and nowPage in updataRepairsInfo.
     */
    private String total, subNum;
    /**
     * Id of the chosen repair type: empty until the user picks one, "全部" when the all row is
     * picked. It is sent as repairTypeId with every list request.
     */
    private String repairsTypeSpinnerID = "";
    /**
     * Type menu rows from the last getRepairsType reply, kept so the popup listener and clearColor
     * can move the selectID mark.
     */
    private ArrayList<HashMap<String, String>> repairsTypeList = null;
    /**
     * Chosen progress id, sent as progression with every list request; empty until a pick is made.
     */
    private String progressSpinnerID = "";
    private ArrayList<HashMap<String, String>> progressList = null;
    /**
     * Rows parsed from the latest page only; allRepairsInfoList gathers every page of the current
     * query and is the list the adapter shows.
     */
    private ArrayList<RepairsManageInfoBean> repairsManageInfoBeanArray;
    private ArrayList<RepairsManageInfoBean> allRepairsInfoList;

    /**
     * True when the next list reply should build a new adapter. initPage sets it, and reloadData
     * clears it so further pages are appended to the existing adapter.
     */
    private boolean firstLoad = true;
    public ListView listView;
    private ListView repairsInfoLV;
    private RadioButton publicRepairs, privateRepairs;
    private TextView repairsTypeTV, repairsProgressTV;
    private TextView noData;
    private RefreshableView refreshableView;
    /**
     * Layout under which the next popup opens; its id also tells the popup listener and clearColor
     * which of the two menus is open.
     */
    private View clickView;

    public PopupWindow popupWindow;
    private RepairsManagerAdapter repairsManageListAdapter;
    /**
     * Tab used for list queries; it also decides proposalEnum and the repairs_type_id sent for the
     * type menu.
     */
    private QueryType selectTab = QueryType.publicRepairs;
    /**
     * Footer row shown under the list while more pages remain; removed through loadingHandler
     * message 2.
     */
    private View loadingView;

    /**
     * Set from the EmployeeActivity result and sent only with a dispatching operation.
     */
    private String employeeID;
    /**
     * Request id stored by repairsOperate so the operation JSON, built later and possibly after
     * EmployeeActivity returns, can still read it.
     */
    private String repairsID;

    /**
     * 这里QueryType.repairsType，对应的标记都是大类下拉菜单
     */
    private enum QueryType {
        /**
         * Only the two tab values and repairsType have cases in obj2JsonLocal and json2Obj;
         * repairsProgress has none, since the progress menu is built locally.
         */
        publicRepairs, privateRepairs, repairsType, repairsProgress
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, since Android throws when a window feature is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.repairs_info_manage_view);

        initWidget();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including return from the detail screen or EmployeeActivity, so the
        // list is always rebuilt from page one for the current tab and filters.
        initPage();
        getRepairsInfoData(selectTab);

    }

    private void initWidget() {

        // Hands loadingHandler to the base activity; the handler is a field initializer, so it
        // already exists here.
        setLoadingHandler(loadingHandler);

        //加载更多的View
        loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);

        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairsManagerActivity.this.finish();
            }
        });

        noData = (TextView) findViewById(R.id.no_data);

        repairsInfoLV = (ListView) findViewById(R.id.repairs_lv);
        // The footer is added before any adapter is set, which older ListView versions require.
        repairsInfoLV.addFooterView(loadingView);
        repairsInfoLV.setOnScrollListener(this);
        repairsInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                RepairsManageInfoBean bean = (RepairsManageInfoBean) repairsManageListAdapter.getItem(position);
                Intent intent = new Intent(RepairsManagerActivity.this, RepairsInfoDescriptActivity.class);
                // The clicked request's id is passed as "warrantyid" to the detail screen.
                intent.putExtra("warrantyid", bean.getId());
                startActivity(intent);

            }
        });

        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull resets paging and reloads the current tab with the current filters.
                initPage();
                getRepairsInfoData(selectTab);
            }
        }, 0);

        RadioGroup rg = (RadioGroup) findViewById(R.id.repairs_mode);
        rg.setOnCheckedChangeListener(rglistener);
        publicRepairs = (RadioButton) findViewById(R.id.public_repairs);
        privateRepairs = (RadioButton) findViewById(R.id.private_repairs);
        repairsTypeTV = (TextView) findViewById(R.id.repair_type);
        repairsProgressTV = (TextView) findViewById(R.id.repair_progression);

        repairsTypeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records which menu is open before the reply arrives, since setBigTypeDownMenu
                // and the popup listener read clickView later.
                clickView = (LinearLayout) findViewById(R.id.repair_type_layout);
                // Resetting here means the list query sent after a menu pick starts again from
                // page one with a fresh adapter.
                initPage();
                // The type menu comes from the server and is shown by responseListener when the
                // getRepairsType reply arrives.
                getRepairsTypeMenu();
            }
        });
        repairsProgressTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickView = (LinearLayout) findViewById(R.id.repair_progression_layout);
                initPage();
                // The progress menu is built locally, so it opens at once without a request.
                setProgressionDownMenu();
            }
        });

    }

    RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Either tab switch resets paging and reloads; the filters chosen in the menus are
            // kept.
            if (checkedId == publicRepairs.getId()) {
                selectTab = QueryType.publicRepairs;
                initPage();
                getRepairsInfoData(selectTab);

            } else if (checkedId == privateRepairs.getId()) {
                selectTab = QueryType.privateRepairs;
                initPage();
                getRepairsInfoData(selectTab);
            }
        }
    };

    private void getRepairsInfoData(QueryType requestFlag) {
        // Volley calls getParams when the body is built, so the page, tab and filters sent are the
        // field values at that moment. All three request kinds share one endpoint and one reply
        // routing.
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams params = new ApiParams().with("requestValue", obj2JsonLocal(requestFlag));
                return params;
            }
        };

        executeRequest(request);
    }

    /**
     * Asks for the type menu of the current tab; the reply goes to the shared listener.
     */
    private void getRepairsTypeMenu() {
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams params = new ApiParams().with("requestValue", obj2JsonLocal(QueryType.repairsType));
                return params;
            }
        };

        executeRequest(request);
    }

    /**
     * A new listener object is made per request, but all share this routing, so a reply is
     * identified only by method names found anywhere in its text.
     */
    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                if (pd != null) {
                    changeDialogStatus();
                }

                Log.i(TAG, "返回信息=============" + responeData);

                // The checks run in this order, so a reply containing "getRepairsType" is always
                // treated as a type menu even if it also contains "warrantyList".
                if (responeData.contains("getRepairsType")) {
                    Log.i(TAG, "大类报修记录信息=============" + responeData);
                    setBigTypeDownMenu(responeData);
                } else if (responeData.contains("warrantyList")) {
                    Log.i(TAG, "报修信息=============");
                    // Stops the pull-to-refresh spinner for any list reply, before the result code
                    // is checked.
                    refreshableView.finishRefreshing();
                    try {
                        JSONObject j = new JSONObject(responeData);
                        // A result of "300" shows a failure toast and leaves the current list
                        // untouched; any other result is parsed. A missing result key throws
                        // JSONException, which is only printed.
                        if (j.getString("result").equals("300")) {
                            Toast.makeText(RepairsManagerActivity.this, "查询数据失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        updataRepairsInfo(responeData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (responeData.contains("operateWarranty")) {
                    Log.i(TAG, "报修操作回复信息=============");
                    try {
                        JSONObject j = new JSONObject(responeData);
                        Toast.makeText(RepairsManagerActivity.this, j.getString("result").equals("200") ? "操作成功" : "操作失败", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // After any operation reply, success or not, the list is reset and reloaded so
                    // the changed request shows its new state.
                    initPage();
                    getRepairsInfoData(selectTab);
                }
                // This check and the next are separate ifs outside the chain above, so they can
                // run for the same reply. The "300" test comes first, so a reply containing both
                // strings shows the failure toast.
                if (responeData.contains("releaseBulletins")) {
                    Log.i(TAG, "发布公告回复信息=============");
                    if (responeData.contains("300")) {
                        Toast.makeText(RepairsManagerActivity.this, "发布公告失败", Toast.LENGTH_SHORT).show();
                    } else if (responeData.contains("200")) {
                        Toast.makeText(RepairsManagerActivity.this, "发布公告成功", Toast.LENGTH_SHORT).show();
                    }
                }
                if (responeData.contains("deleteBulletins")) {
                    Log.i(TAG, "删除公告回复信息=============");
                    if (responeData.contains("300")) {
                        Toast.makeText(RepairsManagerActivity.this, "删除公告失败", Toast.LENGTH_SHORT).show();
                    } else if (responeData.contains("200")) {
                        Toast.makeText(RepairsManagerActivity.this, "删除公告成功", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    private void updataRepairsInfo(String responeData) {
        // Cleared before parsing so it is reset even when parsing fails or no rows come back.
        isLoading = false;
        Log.i(TAG, "刷新报修信息UI=========================");
        try {
            // json2Obj also fills total and subNum through check, and returns null when either is
            // "0".
            repairsManageInfoBeanArray = (ArrayList<RepairsManageInfoBean>) json2Obj(responeData, selectTab);
        } catch (Exception e) {
            // On a parse error the toast shows the exception message and the list keeps its
            // previous contents.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }

        // An empty result hides the list and shows noData; showNoData reverses this when a later
        // reply has rows.
        if (repairsManageInfoBeanArray == null || repairsManageInfoBeanArray.size() == 0) {
            Log.i(TAG, "报修信息 无数据返回");
            //没有数据
            repairsInfoLV.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            return;
        }

        //赋值分页器中的总页数
        totalPage = Integer.valueOf(total);
        nowPage = Integer.valueOf(subNum);
        //更新下次要查询页的页码
        nowPage++;
        Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
        // Example: s_total "3" and s_num "1" give totalPage 3 and nowPage 2, so the footer stays;
        // with s_num "3", nowPage becomes 4, greater than 3, and message 2 removes the footer.
        if (nowPage > totalPage) {
            Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
            //最加载更多的View移除
            loadingHandler.sendEmptyMessage(2);
        }

        //添加新获得的数据到公共变量
        allRepairsInfoList.addAll(repairsManageInfoBeanArray);

        if (firstLoad) {
            Log.i(TAG, "设置数据到repairsInfoLV====================");
            // A new adapter is needed after initPage because initPage replaces allRepairsInfoList
            // with a new list that the old adapter does not hold.
            repairsManageListAdapter = new RepairsManagerAdapter(this, allRepairsInfoList);
            // isShown is false while an earlier empty reply has hidden the list, so visibility is
            // restored before the adapter is set.
            if (!repairsInfoLV.isShown()) {
                Log.i(TAG, "报修信息     repairsInfoLV.isShown()");
                showNoData();
            }

            repairsInfoLV.setAdapter(repairsManageListAdapter);
        } else {
            Log.i(TAG, "更新报修信息====================");
            // Later pages only append to the same list object the adapter already holds, so a
            // change notice is enough.
            repairsManageListAdapter.notifyDataSetChanged();
        }
    }

    //重置数据
    private void initPage() {
        // Resets page state before a fresh query; the inherited nowPage is read when the next
        // request body is built. Replacing the list rather than clearing it leaves the old
        // adapter's data unchanged until a new adapter takes over.
        nowPage = 1;
        firstLoad = true;
        allRepairsInfoList = new ArrayList<>();
    }

    /**
     * Builds the requestValue JSON for a list or type-menu request; for repairsProgress the switch
     * has no case, so an empty object is sent.
     */
    private String obj2JsonLocal(QueryType requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        try {
            switch (requestFlag) {
                case publicRepairs:
                case privateRepairs:
                    jsonInfo.put("module", "Property");
                    jsonInfo.put("method", "warrantyList");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));

                    // proposalEnum follows the field selectTab, not the requestFlag argument;
                    // every call in this class passes selectTab, so both agree.
                    jsonInfo.put("proposalEnum", selectTab == QueryType.publicRepairs ? "1" : "0");

                    // The "全部" id placed in the menus is the same string literal, and Java interns
                    // literals, so the identity test turns the all row into an empty filter; the
                    // initial empty id is sent as is.
                    jsonInfo.put("repairTypeId", repairsTypeSpinnerID == "全部" ? "" : repairsTypeSpinnerID);
                    jsonInfo.put("progression", progressSpinnerID == "全部" ? "" : progressSpinnerID);
                    // index is the page to fetch and num the inherited page size countPage, both
                    // sent as strings.
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;

                case repairsType:
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getRepairsType");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    // The type list is requested with repairs_type_id "2" on the public tab and
                    // "1" otherwise.
                    jsonInfo.put("repairs_type_id", selectTab == QueryType.publicRepairs ? "2" : "1");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);
        return info;
    }

    /**
     * Parses a reply for the given flag: list flags yield a bean list or null, repairsType yields
     * the menu rows. JSON errors are rethrown to the caller, and any other flag returns the parsed
     * JSONObject.
     */
    private Object json2Obj(String jso, QueryType requestFlag) throws JSONException {
        Log.i(TAG, "要解析的JSON数据::::::::::::");

        JSONObject jso2;
        try {

            jso2 = new JSONObject(jso);

            switch (requestFlag) {
                case publicRepairs:
                case privateRepairs:
                    // check must run first because the null test below reads the total and subNum
                    // it stores. If either key is missing, check only prints the error and the
                    // fields keep their earlier values.
                    check(jso2);
                    //当获取报修信息
                    //如果返回的总页数(s_total)等于0或者本次数据的页数(s_num)为0等标记，则返回null到调用接口的地方
                    if (total.equals("0") || subNum.equals("0")) {
                        return null;
                    }

                    // List rows are read from the "bulletinlist" array.
                    jsonArray = jso2.getJSONArray("bulletinlist");
                    return repairsInfoJsonDate(jsonArray);

                case repairsType:
                    // The array is stored in the field before the call; bigTypeJsonDate indexes
                    // the field and takes only the length from its argument.
                    jsonArray = jso2.getJSONArray("repairs_type_list");
                    return bigTypeJsonDate(jsonArray);
            }
        } catch (JSONException e) {
            throw e;
        }

        return jso2;
    }

    private void setBigTypeDownMenu(String responeData) {
        new Json2Object();
        try {
            // Parses the rows, then marks the row whose id equals the current selection so a
            // reopened menu shows the earlier choice. Any exception, including a missing
            // repairs_type_list, shows its message in a toast and no popup opens.
            repairsTypeList = (ArrayList<HashMap<String, String>>) json2Obj(responeData, QueryType.repairsType);

            //查看刚选中的ID在返回的list是否存在，如果存在则显示红色
            int count = repairsTypeList.size();
            Log.i(TAG, "选中的ID=================" + repairsTypeSpinnerID + " 数据条数==" + count);
            for (int i = 0; i < count; i++) {
                String tmp = repairsTypeList.get(i).get("id");
                Log.i(TAG, "循环ID=================" + tmp);
                if (tmp != null && tmp.equals(repairsTypeSpinnerID)) {
                    Log.i(TAG, "找到相等的ID=================" + repairsTypeSpinnerID);
                    // clearColor runs only once a match is found; with no match every row keeps
                    // the empty selectID from parsing.
                    clearColor(count);
                    repairsTypeList.get(i).put("selectID", repairsTypeSpinnerID);
                    break;
                }
                Log.i(TAG, "tmp为null=================================");
            }

            // clickView was set by the type label click before the request, so the popup anchors
            // to that layout.
            showPopupWindow(repairsTypeList, clickView);
            Log.i(TAG, "大类下拉菜单数据==========================" + repairsTypeList.size());
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds type menu rows with an extra first row whose id and name are both "全部". Example: a
     * reply with two types gives three rows, the all row and then the two types in reply order.
     */
    private Object bigTypeJsonDate(JSONArray jsonArray) throws JSONException {

        ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();
        try {

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", "全部");
            map.put("name", "全部");
            map.put("selectID", "");
            spinnerData.add(map);

            HashMap<String, String> map1;
            JSONObject json_data;
            for (int i = 0; i < jsonArray.length(); i++) {
                map1 = new HashMap<String, String>();

                json_data = (JSONObject) this.jsonArray.get(i);
                map1.put("id", json_data.getString("repairs_type_id"));
                map1.put("name", json_data.getString("repairs_type_name"));
                map1.put("selectID", "");

                spinnerData.add(map1);
            }
        } catch (JSONException e) {
            throw e;
        }
        return spinnerData;
    }

    /**
     * Maps product rows to id and name keys; unlike the type and progress rows, these have no
     * selectID key.
     */
    private ArrayList<HashMap<String, String>> smallTypeJsonDate(JSONArray jsonArray) throws JSONException {
        ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json_data = (JSONObject) jsonArray.get(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", json_data.getString("repairs_product_id"));
                map.put("name", json_data.getString("repairs_product_name"));
                spinnerData.add(map);
            }
        } catch (JSONException e) {
            throw e;
        }
        return spinnerData;
    }

    /**
     * Rebuilds the progress menu each time it opens, so selectID marks start empty and are
     * restored from progressSpinnerID below. Ids "0" to "3" are what is sent as the progression
     * filter.
     */
    private void setProgressionDownMenu() {
        progressList = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", "全部");
        map.put("name", "全部");
        map.put("selectID", "");
        progressList.add(map);

        map = new HashMap<String, String>();
        map.put("id", "0");
        map.put("name", "已忽略");
        map.put("selectID", "");
        progressList.add(map);

        map = new HashMap<String, String>();
        map.put("id", "1");
        map.put("name", "已完成");
        map.put("selectID", "");
        progressList.add(map);

        map = new HashMap<String, String>();
        map.put("id", "2");
        map.put("name", "未处理");
        map.put("selectID", "");
        progressList.add(map);

        map = new HashMap<String, String>();
        map.put("id", "3");
        map.put("name", "进行中");
        map.put("selectID", "");
        progressList.add(map);

        //查看刚选中的ID在返回的list是否存在，如果存在则显示红色
        int count = progressList.size();
        Log.i(TAG, "选中的ID=================" + progressSpinnerID + " 数据条数==" + count);
        for (int i = 0; i < count; i++) {
            String tmp = progressList.get(i).get("id");
            Log.i(TAG, "循环ID=================" + tmp);
            if (tmp != null && tmp.equals(progressSpinnerID)) {
                Log.i(TAG, "找到相等的ID=================" + progressSpinnerID);
                clearColor(count);
                progressList.get(i).put("selectID", progressSpinnerID);
                break;
            }
            Log.i(TAG, "tmp为null=================================");
        }
        showPopupWindow(progressList, clickView);
    }

    /**
     * @param jsonArray 报修信息的JSON列表
     */
    private ArrayList<RepairsManageInfoBean> repairsInfoJsonDate(JSONArray jsonArray) throws JSONException {

        // Each row must hold all six keys; a missing one throws JSONException, which drops the
        // whole page.
        ArrayList<RepairsManageInfoBean> InfoArray = new ArrayList<RepairsManageInfoBean>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {

                RepairsManageInfoBean repairsManageInfoBean = new RepairsManageInfoBean();
                JSONObject json_data = (JSONObject) jsonArray.get(i);

                repairsManageInfoBean.setId(json_data.getString("id"));
                repairsManageInfoBean.setContact(json_data.getString("contact"));
                repairsManageInfoBean.setContent(json_data.getString("content"));
                repairsManageInfoBean.setCreateTime(json_data.getString("createTime"));
                repairsManageInfoBean.setProgression(json_data.getString("progression"));
                repairsManageInfoBean.setRepairType(json_data.getString("repairType"));

                InfoArray.add(repairsManageInfoBean);
            }
        } catch (JSONException e) {
            throw e;
        }
        return InfoArray;
    }

    private void check(JSONObject json) {
        try {
            // Both are kept as strings; updataRepairsInfo converts them to numbers only after a
            // non-empty page is parsed.
            this.total = json.getString("s_total");
            this.subNum = json.getString("s_num");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        Log.i(TAG, "数据总页数：" + this.total + "  当前页：" + this.subNum);
    }

    /**
     * Makes the list visible and hides the no-data text, reversing the empty-result state set in
     * updataRepairsInfo.
     */
    private void showNoData() {
        repairsInfoLV.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    private void reloadData() {

        // Clears the inherited flag and firstLoad so the next reply is appended to the current
        // adapter; nowPage already points to the next page after the previous reply.
        isGetData = false;
        firstLoad = false;
        getRepairsInfoData(selectTab);
    }

    /**
     * 弹出下拉框
     *
     * @param spinnerValue
     * @param anchor
     */
    public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue, View anchor) {

        // A new view and PopupWindow are made per call, but the single popAdapter is shared and
        // given the new rows, and the popup listener reads rows from it.
        View view = LayoutInflater.from(this).inflate(R.layout.popmenu_double, null);

        Log.i(TAG, "下拉菜单数量===================" + spinnerValue.size());
        popAdapter.setSpinnerValue(spinnerValue);

        listView = (ListView) view.findViewById(R.id.first_list);
        View m2List = view.findViewById(R.id.second_list);
        // Only the first list of the two-list layout is used.
        m2List.setVisibility(View.GONE);
        listView.setOnItemClickListener(popmenuItemClickListener);
        listView.setAdapter(popAdapter);

        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);

        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup on older Android versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        // 设置菜单显示的位置
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Created during construction with the activity as context, and reused by every popup.
     */
    private ListPopAdapter popAdapter = new ListPopAdapter(this);
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The picked id and name update the matching filter and label; the id lookup then
            // moves the selectID mark to that row.
            HashMap<String, String> map = (HashMap<String, String>) popAdapter.getItem(position);
            if (clickView.getId() == R.id.repair_type_layout) {
                repairsTypeSpinnerID = map.get("id");
                repairsTypeTV.setText(map.get("name"));
                //查看刚选中的ID在返回的list是否存在，如果存在则显示红色
                int count = repairsTypeList.size();
                Log.i(TAG, "选中的ID=================" + repairsTypeSpinnerID + "      数量：" + count);
                for (int i = 0; i < count; i++) {
                    String tmp = repairsTypeList.get(i).get("id");
                    Log.i(TAG, "循环ID=================" + tmp);
                    if (tmp.equals(repairsTypeSpinnerID)) {
                        Log.i(TAG, "找到相等的ID=================" + repairsTypeSpinnerID);
                        clearColor(count);
                        repairsTypeList.get(i).put("selectID", repairsTypeSpinnerID);

                        popAdapter.notifyDataSetChanged();
                        break;
                    }
                }

            } else if (clickView.getId() == R.id.repair_progression_layout) {
                progressSpinnerID = map.get("id");
                repairsProgressTV.setText(map.get("name"));
                //查看刚选中的ID在返回的list是否存在，如果存在则显示红色
                int count = progressList.size();
                Log.i(TAG, "选中的ID=================" + progressSpinnerID + "      数量：" + count);
                for (int i = 0; i < count; i++) {
                    String tmp = progressList.get(i).get("id");
                    Log.i(TAG, "循环ID=================" + tmp);
                    if (tmp.equals(progressSpinnerID)) {
                        Log.i(TAG, "找到相等的ID=================" + progressSpinnerID);
                        clearColor(count);
                        progressList.get(i).put("selectID", progressSpinnerID);

                        popAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // After dismissing, the list is requested with the new filter; initPage ran when the
            // label was clicked, so the request starts at page one.
            popupWindow.dismiss();

            getRepairsInfoData(selectTab);
        }
    };

    /**
     * Blanks selectID on the first count rows of whichever list matches the open menu; each caller
     * passes that list's own size.
     */
    private void clearColor(int count) {
        for (int i = 0; i < count; i++) {
            if (clickView.getId() == R.id.repair_type_layout) {
                repairsTypeList.get(i).put("selectID", "");
            } else if (clickView.getId() == R.id.repair_progression_layout) {
                progressList.get(i).put("selectID", "");
            }
        }
    }

    /**
     * @param repairsID 报修ID
     */
    public void repairsOperate(String repairsID, String operateFlag) {
        // The id is kept in a field because a dispatch is sent only after EmployeeActivity
        // returns. A flag other than the three listed is ignored.
        this.repairsID = repairsID;
        if (operateFlag.equals("dispatching")) {
            Intent intent = new Intent(this, EmployeeActivity.class);
            // The chosen employee comes back in onActivityResult.
            startActivityForResult(intent, REQUEST_CODE);
        } else if (operateFlag.equals("finished")) {
            // finished and rejected are sent at once, with an empty employee id.
            operateRepairs(operateFlag);
        } else if (operateFlag.equals("rejected")) {
            operateRepairs(operateFlag);
        }
    }

    private void operateRepairs(final String operateFlag) {
        // The flag is final so the anonymous request can read it when Volley calls getParams; the
        // String overload builds the operation JSON.
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams params = new ApiParams().with("requestValue", obj2JsonLocal(operateFlag));
                return params;
            }
        };

        executeRequest(request);
    }

    /**
     * An instance field declared after its first use but set at construction, so it holds 100
     * before repairsOperate runs.
     */
    private final int REQUEST_CODE = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return dispatches; a cancel leaves the request unchanged. The reply
        // goes to the operateWarranty branch, which reloads the list.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Stored before the request so getParams reads it when the body is built.
                employeeID = data.getExtras().getString("employeeID");
                operateRepairs("dispatching");
            }
        }
    }

    /**
     * Builds the same list request JSON as the tab case of the QueryType overload, from the
     * current fields.
     */
    private String obj2JsonLocal() {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Property");
            jsonInfo.put("method", "warrantyList");
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));

            jsonInfo.put("proposalEnum", selectTab == QueryType.publicRepairs ? "1" : "0");

            jsonInfo.put("repairTypeId", repairsTypeSpinnerID == "全部" ? "" : repairsTypeSpinnerID);
            jsonInfo.put("progression", progressSpinnerID == "全部" ? "" : progressSpinnerID);
            jsonInfo.put("index", nowPage + "");
            jsonInfo.put("num", countPage + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);
        return info;
    }

    /**
     * Builds the operation request; employeeid is filled only for dispatching and is empty for the
     * other flags.
     */
    private String obj2JsonLocal(String operateFlag) {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Property");
            jsonInfo.put("method", "operateWarranty");
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
            jsonInfo.put("warrantyid", repairsID);
            jsonInfo.put("operate", operateFlag);
            jsonInfo.put("employeeid", operateFlag.equals("dispatching") ? employeeID : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);
        return info;
    }

    /**
     * Created while the activity is constructed, so it runs on that thread's looper. Message 1
     * loads the next page through reloadData, and message 2 removes the footer once the last page
     * is in.
     */
    @SuppressLint("HandlerLeak")
    Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：：" + msg.what);
                reloadData();
            } else if (msg.what == 2) {
                repairsInfoLV.removeFooterView(loadingView);
            }
        }
    };

}
