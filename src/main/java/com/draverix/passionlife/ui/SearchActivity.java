/*
 * Searches this community's products by name and shows the results in a paged grid. The search
 * button resets paging and the list, then calls getProductList. getProductList posts a request
 * whose body obj2Json builds from searchName, nowPage and countPage. The reply goes through
 * responseListener to updataUI, which appends the page and sets nowPage from the server's subNum.
 * loadingHandler, registered with the base class, fetches the next page when it receives message
 * 1, and firstLoad decides how an empty page is reported.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.SuperMarketProductListAdapter;
import com.draverix.passionlife.bean.LifeSuperMarketBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品搜索：按商品名称查找本小区的商品，点击打开商品详情
 */
public class SearchActivity extends ProjBaseActivity {

    private String TAG = SearchActivity.class.getCanonicalName();
    private EditText searchET;
    private GridView productGV;
    private TextView noData;
    private ProgressBar processBar;
    /**
     * Empty until the first search; sent as product_name.
     */
    private String searchName = "";
    /**
     * True for page one of a search, so an empty result shows the no-data view; later empty pages
     * show a toast instead.
     */
    private boolean firstLoad = true;
    private ArrayList<LifeSuperMarketBean> productList = new ArrayList<LifeSuperMarketBean>();
    private SuperMarketProductListAdapter productAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_view);
        initWidget();
    }

    private void initWidget() {
        // loadingHandler is a field initializer, so it already exists when onCreate runs.
        setLoadingHandler(loadingHandler);
        ((TextView) findViewById(R.id.activity_name)).setText("商品搜索");
        findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchET = (EditText) findViewById(R.id.search_et);
        noData = (TextView) findViewById(R.id.no_data);
        processBar = (ProgressBar) findViewById(R.id.process_bar);
        productGV = (GridView) findViewById(R.id.product_gv);
        productAdapter = new SuperMarketProductListAdapter(this, productList);
        productGV.setAdapter(productAdapter);
        // The activity itself, through ProjBaseActivity, listens for grid scrolling.
        productGV.setOnScrollListener(this);
        productGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LifeSuperMarketBean bean = (LifeSuperMarketBean) productAdapter.getItem(position);
                Intent intent = new Intent(SearchActivity.this, ProductActivity.class);
                intent.putExtra("productID", bean.getProductID());
                intent.putExtra("productName", bean.getProductName());
                // Items opened from search always pass "0".
                intent.putExtra("isGroupBuy", "0");
                startActivity(intent);
            }
        });
        findViewById(R.id.search_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box still searches, sending product_name "".
                searchName = searchET.getText().toString().trim();
                // Resetting the page and clearing the list before the request makes page one
                // replace old results instead of appending to them.
                nowPage = 1;
                firstLoad = true;
                productList.clear();
                productAdapter.notifyDataSetChanged();
                noData.setVisibility(View.GONE);
                processBar.setVisibility(View.VISIBLE);
                getProductList();
            }
        });
    }

    private void getProductList() {
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // The flag must equal the 51 case in obj2Json; any other value produces an empty
                // "{}" body.
                return new ApiParams().with("requestValue", obj2Json(ConstantValue.GET_PRODUCT_LIST));
            }
        });
    }

    @Override
    public String obj2Json(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        try {
            switch (requestFlag) {
                case 51: // 按名称查找本小区商品（不分类型）
                    jsonInfo.put("method", "getProductList");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("second_product_type_id", "");
                    jsonInfo.put("product_name", searchName);
                    // index and num are sent as strings, built from the paging fields in
                    // ProjBaseActivity.
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "发送请求信息：" + info);
        return info;
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                // Replies whose text lacks the method name are skipped.
                if (responeData.contains("getProductList")) {
                    Log.i(TAG, "搜索结果=============" + responeData);
                    updataUI(responeData);
                }
            }
        };
    }

    private void updataUI(String responeData) {
        // Cleared first so the early returns below still allow another page request.
        isLoading = false;
        processBar.setVisibility(View.GONE);
        ArrayList<LifeSuperMarketBean> pageList;
        Json2Object j2o = new Json2Object();
        try {
            pageList = (ArrayList<LifeSuperMarketBean>) j2o.json2Obj(responeData, ConstantValue.GET_PRODUCT_LIST);
        } catch (Exception e) {
            // A parse failure shows the exception message and keeps the current list.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // null means this page has no items.
        if (pageList == null) {
            if (firstLoad) {
                noData.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(this, "没有更多数据啦", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        totalPage = Integer.valueOf(j2o.total);
        // The next page follows the one the server reports, so subNum "2" sets nowPage to 3. A
        // non-numeric value throws here.
        nowPage = Integer.valueOf(j2o.subNum) + 1;
        productList.addAll(pageList);
        productAdapter.notifyDataSetChanged();
    }

    // what == 1: 滑到底部，加载下一页
    @SuppressLint("HandlerLeak")
    Handler loadingHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Marks later pages so an empty result shows a toast, not the no-data view.
                firstLoad = false;
                getProductList();
            }
        }
    };
}
