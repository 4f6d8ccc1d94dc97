/*
 * Shows a paged list of repair personnel from the terminal API, with pull-to-refresh, and lets a
 * row hand its employee id back to the caller. onStart and pull-to-refresh both reset paging
 * through initPage and then request page one. Each response is checked for the method name, parsed
 * into beans, appended to allEmployeeInfoList and shown. A loading message 1 on loadingHandler
 * requests the next page with firstLoad cleared. nowPage is only advanced from the server's s_num
 * when a response arrives, so one page request must finish before the next index is right.
 */
package com.draverix.passionlife.ui.property;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.property.EmployeeAdapter;
import com.draverix.passionlife.bean.AdvertisementBean.EmployeeInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维修人员列表
 */
@SuppressWarnings("unchecked")
public class EmployeeActivity extends ProjBaseActivity {
    private TextView noData;
    private String Keyword;
    private ListView employeeLV;
    private View loadingView;
    private EditText searchKeyword;
    private RefreshableView refreshableView;
    private EmployeeAdapter employeeAdapter;
    /**
     * Raw s_total and s_num strings from the last response, written by check and read by json2Obj
     * and updataEmployeeInfo.
     */
    private String total, subNum;
    private ArrayList<EmployeeInfoBean> EmployeeInfoBeanArray;
    /**
     * Holds every page since the last initPage; the adapter is built on this same list, so
     * appending then notifying shows new rows.
     */
    private ArrayList<EmployeeInfoBean> allEmployeeInfoList;
    private String TAG = EmployeeActivity.class.getCanonicalName();
    private JSONArray jsonArray;
    /**
     * Set by initPage and cleared by reloadData; it decides whether the list is hidden during a
     * request and whether a new adapter is built or the old one notified.
     */
    private boolean firstLoad = true;
    private final int REQUEST_CODE = 100;

    /**
     * Message 1 fetches the next page; message 2 removes the loading footer once the last page has
     * arrived.
     */
    Handler loadingHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：：" + msg.what);
                reloadData();
            } else if (msg.what == 2) {
                employeeLV.removeFooterView(loadingView);
            }
        };
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //设置无标题
        setContentView(R.layout.employee_info_view);
        initWidget();
    }

    /**
     * Runs each time the activity comes to the foreground, so the list is rebuilt from page one,
     * for example after returning from another screen.
     */
    protected void onStart() {
        super.onStart();
        initPage();
        getEmployeeInfoData();
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String responeData) {
                // Closes the progress dialog if one is open.
                if (pd != null) {
                    changeDialogStatus();
                }
                Log.i(TAG, "返回信息=============" + responeData);
                // Only responses that echo the method name are handled; any other response leaves
                // the refresh indicator and list as they are.
                if (responeData.contains("serchRepairPersonnel")) {
                    Log.i(TAG, "员工信息=============");
                    refreshableView.finishRefreshing();
                    updataEmployeeInfo(responeData);
                }
            }

        };
    }

    /**
     * 展示数据
     */
    private void updataEmployeeInfo(String responeData) {
        // Cleared before parsing, so a failed or empty response still allows another load.
        isLoading = false;
        Log.i(TAG, "刷新报修信息UI=========================");
        try {
            // Any parse failure, including a missing field in one row, shows the exception message
            // and leaves the current list untouched.
            EmployeeInfoBeanArray = (ArrayList<EmployeeInfoBean>) json2Obj(responeData);
        } catch (Exception e) {
            Toast.makeText(EmployeeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // json2Obj returns null when s_total or s_num is "0", so that case lands here and shows
        // the no-data text.
        if (EmployeeInfoBeanArray == null || EmployeeInfoBeanArray.size() == 0) {
            Log.i(TAG, "报修信息 无数据返回");
            employeeLV.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
            return;
        }
        /**
         * 当服务器有数据返回时开始执行下边的代码
         */
        totalPage = Integer.valueOf(total);
        // The next page is one past the page the server reports: s_total "3" with s_num "2" gives
        // nowPage 3, while s_num "3" gives 4, which exceeds 3 and removes the footer.
        nowPage = Integer.valueOf(subNum);
        nowPage++;
        Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
        if (nowPage > totalPage) {
            Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
            loadingHandler.sendEmptyMessage(2);
        }
        allEmployeeInfoList.addAll(EmployeeInfoBeanArray);
        // After initPage the list object is new, so a fresh adapter must be bound to it; later
        // pages only need a change notification.
        if (firstLoad) {
            Log.i(TAG, "设置数据到noticeLV====================");
            employeeAdapter = new EmployeeAdapter(this, allEmployeeInfoList);
            // getEmployeeInfoData hid the list for the first page, so it is made visible again
            // here.
            if (!employeeLV.isShown()) {
                Log.i(TAG, "公告信息     homeGV.isShown()");
                showNoData();
            }
            employeeLV.setAdapter(employeeAdapter);
        } else {
            employeeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化控件
     */
    private void initWidget() {
        setLoadingHandler(loadingHandler);
        loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        ((ImageView) findViewById(R.id.write_edit)).setVisibility(View.GONE);
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                EmployeeActivity.this.finish();
            }
        });
        noData = (TextView) findViewById(R.id.no_data);
        employeeLV = (ListView) findViewById(R.id.employee_lv);
        // The footer is added before any adapter is set and stays until message 2 removes it on
        // the last page.
        employeeLV.addFooterView(loadingView);
        employeeLV.setOnScrollListener(this);
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            public void onRefresh() {
                // Starts over from page one, discarding the rows already loaded.
                initPage();
                getEmployeeInfoData();
            }
        }, 0);
    }


    /**
     * 获取员工信息数据
     */
    private void getEmployeeInfoData() {
        // Hides the list during a first-page request so stale rows are not shown; later pages keep
        // it visible.
        if (firstLoad) {
            employeeLV.setVisibility(View.GONE);
        }
        noData.setVisibility(View.GONE);
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            protected Map<String, String> getParams() {
                // The whole query goes as one JSON string in the requestValue form field, built
                // when the request is sent so it carries the current nowPage.
                return new ApiParams().with("requestValue",obj2JsonLocal());
            }
        });
    }

    /**
     * 初始化第一页参数
     */
    private void initPage() {
        nowPage = 1;
        firstLoad = true;
        allEmployeeInfoList = new ArrayList<>();
    }


    /**
     * 将取值方法转换为Json参数值
     *
     * @return 返回转换后的Json字符串
     */
    private String obj2JsonLocal() {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Property");  //模块名称
            jsonInfo.put("method", "serchRepairPersonnel");  //方法名称
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
            // A null keyword is sent as an empty search string.
            jsonInfo.put("serchName", Keyword == null ? "" : Keyword);
            // index is the page number from nowPage, starting at 1, and num is the page size
            // countPage, both sent as strings.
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
     * 	将Json数据转换成对象
     *
     * @param jso
     *            String类型的JSON数据
     * @return 转换后的对象
     * @throws JSONException
     */
    private Object json2Obj(String jso) throws JSONException {
        Log.i(TAG, "要解析的JSON数据::::::::::::");
        JSONObject jsonObject = null;
        ArrayList<EmployeeInfoBean> employeeInfoJsonDate = null;
        try {
            jsonObject = new JSONObject(jso);
            check(jsonObject);
            // A zero total or zero current page means no rows, so the array is not read and null
            // is returned.
            if(!(total.equals("0")) && !(subNum.equals("0"))){
                jsonArray = jsonObject.getJSONArray("RepairPersonnellist");
                employeeInfoJsonDate = employeeInfoJsonDate(jsonArray);
            }
            return employeeInfoJsonDate;
        } catch (JSONException e) {
            throw e;
        }
    }

    /**
     * 解析出员工信息
     *
     * @param jsonArray
     *            对应的JSON数组
     * @return 装有员工对象的ArrayList
     * @throws JSONException
     */
    private ArrayList<EmployeeInfoBean> employeeInfoJsonDate(
            JSONArray jsonArray) throws JSONException {
        ArrayList<EmployeeInfoBean> InfoArray = new ArrayList<>();
        try {
            // Each element must carry all seven string keys; one missing key throws and drops the
            // whole page.
            for (int i = 0; i < jsonArray.length(); i++) {
                EmployeeInfoBean employeeInfoBean = new EmployeeInfoBean();
                JSONObject tmp = (JSONObject) jsonArray.get(i);

                employeeInfoBean.setAge(
                        tmp.getString("age")
                );
                employeeInfoBean.setGender(
                        tmp.getString("gender")
                );
                employeeInfoBean.setId(
                        tmp.getString("id")
                );
                employeeInfoBean.setMobile(
                        tmp.getString("mobile")
                );
                employeeInfoBean.setName(
                        tmp.getString("name")
                );
                employeeInfoBean.setWokeNumber(
                        tmp.getString("wokeNumber")
                );
                employeeInfoBean.setWorkType(
                        tmp.getString("workTyoe")
                );
                InfoArray.add(employeeInfoBean);
            }
            return InfoArray;
        } catch (JSONException e) {
            throw e;
        }
    }

    /**
     * 接收服务器返回的信息的总页数等信息
     * @param jsonObject
     */
    private void check(JSONObject jsonObject) {
        try {
            // Both values stay strings; if a key is missing the exception is only logged and the
            // previous value is kept.
            total = jsonObject.getString("s_total");
            subNum = jsonObject.getString("s_num");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "数据总页数：" + total + "  当前页：" + subNum);
    }


    /**
     * 显示列表，隐藏无数据提示
     */
    private void showNoData() {
        employeeLV.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    /**
     * 滑动加载更多
     */
    private void reloadData() {
        // Clears isGetData, and clearing firstLoad makes the response append to the existing
        // adapter instead of building a new one.
        isGetData = false;
        firstLoad = false;
        getEmployeeInfoData();
    }

    public void repairsOperate(String employeeID,String operateFlag) {
        // Only "dispatching" acts: it returns the chosen employee id to the caller with RESULT_OK
        // and closes; "finished" and "rejected" do nothing.
        if(operateFlag.equals("dispatching")){
            Intent intent = new Intent();
            intent.putExtra("employeeID",employeeID);
            setResult(RESULT_OK,intent);
            this.finish();
        }else if(operateFlag.equals("finished")){//完成
            
        }else if(operateFlag.equals("rejected")){//已拒绝

        }

    }

}
