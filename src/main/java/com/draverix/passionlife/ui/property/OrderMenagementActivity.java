/*
 * Lists the user's property orders in pages of twenty, filtered by an order type and a goods-name
 * search, and opens an order's details on tap. Every load goes through getOrder, whose request
 * body obj2JsonMethod builds from the shared fields statusTag, count and searchText. The radio
 * group, the search box, pull-to-refresh and load-more each change those fields and call getOrder.
 * resJsonPares turns the bulletinlist response into beans through orderMenageJsonDate, then
 * replaces or extends ordermanegentBeans depending on s_num. It also works out the next page index
 * into count and enables load-more unless s_num equals s_total.
 */
package com.draverix.passionlife.ui.property;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.property.OrderMenagementListAdapter;
import com.draverix.passionlife.bean.property.OrdermanegentBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.customcontrol.XListView;
import com.draverix.passionlife.util.CountDown;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单管理
 */
public class OrderMenagementActivity extends ProjBaseActivity implements  View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener{
    private final int EACH_PAGE_NUMBER = 20;
    private TextView noDataTextView;
    private ImageView returnBack;
    private EditText searchEt;
    private Button serverOrderBt;
    private Button productionOrderBt;
    private Button historyOrderBt;
    private XListView xListView;
    /**
     * Rows currently shown by the adapter; they are replaced or appended to on each response and
     * cleared when the order type changes.
     */
    private ArrayList<OrdermanegentBean> ordermanegentBeans;
    /**
     * Beans parsed from the latest response only; orderMenageJsonDate rebuilds this list on every
     * call.
     */
    private ArrayList<OrdermanegentBean> ordermanegentBeansarry;
    private OrderMenagementListAdapter orderMenagementListAdapter;
    private JSONArray jsonArray;
    public String statusTag = "2";  //1：历史订单按钮，2：物业服务按钮，3：生产按钮
    /**
     * Page index sent as index in the request; it is reset to 1 on a new search, type switch or
     * refresh and advanced from the row count after a response.
     */
    private int count;
    private String searchText = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ordermanegement_activity);
        // initView must run before setLis, which uses the views it finds, and init must run before
        // setLis, which attaches the adapter it creates.
        initView();
        init();
        setLis();
        // The first request asks for page 1 of the default type "2".
        count = 1;
        getOrder();
    }
    private void getOrder(){
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads getParams when it builds the request body, so statusTag, count and
                // searchText are read at that moment, not when getOrder is called.
                return new ApiParams().with("requestValue", obj2JsonMethod(statusTag));
            }
        });
    }
    // 初始化变量
    private void init() {
        ordermanegentBeans = new ArrayList<OrdermanegentBean>();
        // The adapter starts with the same list object as the field; resJsonPares later hands it
        // the current list through setContentList.
        orderMenagementListAdapter = new OrderMenagementListAdapter(getApplicationContext(), ordermanegentBeans);
    }
    // 实例化组件
    private void initView() {
        returnBack = (ImageView) findViewById(R.id.return_back);
        searchEt = (EditText) findViewById(R.id.sereach_ed);
        RadioGroup rg = (RadioGroup) findViewById(R.id.repairs_mode);
        // rglistener is a field initializer, so it is already set by the time onCreate reaches
        // this line.
        rg.setOnCheckedChangeListener(rglistener);
        serverOrderBt = (Button) findViewById(R.id.server_order_button);
        productionOrderBt = (Button) findViewById(R.id.production_order_button);
        historyOrderBt = (Button) findViewById(R.id.history_order_button);
        xListView = (XListView) findViewById(R.id.xlistview_template);
        noDataTextView = (TextView) findViewById(R.id.tv_nodata_tip);
    }
    // 设置监听，适配器，尺寸，属性
    private void setLis() {
        returnBack.setOnClickListener(this);
        xListView.setPullRefreshEnable(true);
        // Load-more starts off and is turned on by resJsonPares only when s_num differs from
        // s_total.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(orderMenagementListAdapter);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchText = s.toString();
                // The parameter named count shadows the field, so the field is reached through the
                // outer instance; every text change restarts at page 1 and sends a new request.
                OrderMenagementActivity.this.count = 1;
                getOrder();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;
        }
    }
    // 下拉刷新
    @Override
    public void onRefresh() {
        getOrder();
        count =1;
    }
    // 上拉加载
    @Override
    public void onLoadMore() {
        // Uses the count already advanced by the previous response as the next page index.
        getOrder();
    }
    /**
     * 刷新时间显示
     */
    private void refreshTime() {
        if (xListView != null) {
            // On the first refresh no lastRef is stored, so the current time is saved first and
            // the shown interval starts from now. Later refreshes show the time since the previous
            // one, then move lastRef to now.
            if(PropertiesUtil.getProperties("lastRef") == null)
                PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
            xListView.setRefreshTime(
                    CountDown.getRefTime(
                            PropertiesUtil.getProperties("lastRef")));
            PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
        }
    }
    // 封装请求参数
    public String obj2JsonMethod(String statusTag) {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Property");
            jsonInfo.put("method", "propertyServiceOrderManage");
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
            jsonInfo.put("type", statusTag + "");
            jsonInfo.put("index", count + "");
            // num is always the literal "20", which matches the divisor used to derive count in
            // resJsonPares.
            jsonInfo.put("num", "20");
            jsonInfo.put("goodsname",searchText+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i("QQ","管理订单（详情）请求信息："+info);
        return info;
    }
    // 服务器返回的JSONObject数据解析
    private void resJsonPares(String responeData) {
        try {
            JSONObject jsonObject = new JSONObject(responeData);
            // Fills ordermanegentBeansarry; lists below refers to that same list object.
            orderMenageJsonDate(jsonObject);
            ArrayList<OrdermanegentBean> lists = ordermanegentBeansarry;
            // An empty bulletinlist hides the list, shows the no-data text and stops both refresh
            // indicators.
            if (ordermanegentBeansarry != null && ordermanegentBeansarry.size() != 0) {
                xListView.setVisibility(View.VISIBLE);
                noDataTextView.setVisibility(View.GONE);
                if(lists != null && lists.size() != 0 && lists.get(0) != null) {
                    // Only the first bean is read because every bean carries the same s_num. Below
                    // 2 the list is replaced (for example s_num "1"); from 2 up the new rows are
                    // appended (for example "3"). A non-numeric s_num throws
                    // NumberFormatException.
                    if(Integer.parseInt(lists.get(0).getOrderMenageSnum()) < 2) {
                        ordermanegentBeans = lists;
                    }else if(Integer.parseInt(lists.get(0).getOrderMenageSnum()) >= 2){
                        ordermanegentBeans.addAll(lists);
                    }
                    // The next page index is recomputed only while count is below s_total. In
                    // integer division by 20, 15 rows give 0 and count 1, 20 rows give 1 and count
                    // 2, and 45 rows give 2 and count 3.
                    if(count < Integer.parseInt(lists.get(0).getOrderMenageStotal())) {
                        if((int) ((ordermanegentBeans.size()) / 20) == 0){
                            count = 1;
                        }else {
                            count = (int) (Math.ceil((ordermanegentBeans.size()) / 20) + 1);
                        }
                    }
                    // When s_num equals s_total, for example both "3", load-more is switched off;
                    // otherwise it stays available.
                    if(Integer.parseInt(lists.get(0).getOrderMenageSnum()) == Integer.parseInt(lists.get(0).getOrderMenageStotal())){
                        xListView.setPullLoadEnable(false);
                    }else{
                        xListView.setPullLoadEnable(true);
                    }
                }
                else {
                    xListView.setPullLoadEnable(false);
                    noDataTextView.setVisibility(View.VISIBLE);
                }
                // The adapter is handed the current list because the replace branch may have
                // swapped ordermanegentBeans for a different list object.
                orderMenagementListAdapter.setContentList(ordermanegentBeans);
                orderMenagementListAdapter.notifyDataSetChanged();
                if (xListView != null) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
                refreshTime();
            } else {
                xListView.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
        } catch (JSONException e) {
            // A malformed body or missing key only prints the trace; the rows, the no-data text
            // and the refresh indicators are left as they were.
            e.printStackTrace();
        }
    }
    // 服务器返回的JSONObject数据解析
    private Object orderMenageJsonDate(JSONObject jsonObject) throws JSONException {
        // A fresh list is made before parsing, so a JSONException part way through leaves only the
        // beans parsed so far in it.
        ordermanegentBeansarry = new ArrayList<OrdermanegentBean>();
        try {
            jsonArray = jsonObject.getJSONArray("bulletinlist");
            for (int i = 0; i < jsonArray.length(); i++) {
                OrdermanegentBean ordermanegentBean = new OrdermanegentBean();
                JSONObject tmp = (JSONObject) jsonArray.get(i);
                ordermanegentBean.setOrderMenageCount(tmp.getString("num"));
                ordermanegentBean.setOrderMenageOrderid(tmp.getString("id"));
                ordermanegentBean.setOrderMenagePrice(tmp.getString("aprice"));
                ordermanegentBean.setOrderMenageSumprice(tmp.getString("saleprice"));
                ordermanegentBean.setOrderMenageStatus(tmp.getString("status"));
                ordermanegentBean.setOrderMenageTime(tmp.getString("createdTime"));
                ordermanegentBean.setOrderMenageTitle(tmp.getString("title"));
                // The paging values come from the top-level object, not from the item, so every
                // bean of one response carries the same s_num and s_total.
                ordermanegentBean.setOrderMenageSnum(jsonObject.getString("s_num"));
                ordermanegentBean.setOrderMenageStotal(jsonObject.getString("s_total"));
                ordermanegentBeansarry.add(ordermanegentBean);
            }
            return ordermanegentBeansarry;
        } catch (JSONException e) {
            throw e;
        }
    }
    // 请求回执监听
    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.e("ljq","订单服务返回数据"+responeData);
                resJsonPares(responeData);
            }
        };
    }
    // 切换订单按钮
    RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // All three branches clear the shown rows, restart at page 1 and keep the current
            // search text; only the statusTag they send differs.
            if (checkedId == serverOrderBt.getId()) {
                xListView.setVisibility(View.VISIBLE);
                noDataTextView.setVisibility(View.GONE);
                statusTag = "2";
                ordermanegentBeans.removeAll(ordermanegentBeans);
                count = 1;
                searchText = searchEt.getText().toString();
                getOrder();
            } else if (checkedId == productionOrderBt.getId()) {
                xListView.setVisibility(View.VISIBLE);
                noDataTextView.setVisibility(View.GONE);
                statusTag = "3";
                ordermanegentBeans.removeAll(ordermanegentBeans);
                count = 1;
                searchText = searchEt.getText().toString();
                getOrder();
            } else if (checkedId == historyOrderBt.getId()) {
                xListView.setVisibility(View.VISIBLE);
                noDataTextView.setVisibility(View.GONE);
                ordermanegentBeans.removeAll(ordermanegentBeans);
                statusTag = "1";
                count = 1;
                searchText = searchEt.getText().toString();
                getOrder();
            }
        }
    };
    // 点击订单传ID（position减去列表头部）
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,DetailsOrderManageActivity.class);
        // Position 1, the first row under the header, maps to index 0.
        intent.putExtra("orderId",ordermanegentBeans.get(position-1).getOrderMenageOrderid());
        startActivity(intent);
    }
}
