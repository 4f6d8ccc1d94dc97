/*
 * Shows a grid of nearby merchants with a slide-out, two-level category menu, loading everything
 * from one POST endpoint. Every request uses the same response listener. It routes each reply by
 * the text it contains, and the result fills the left list, the second list or the merchant grid.
 * Picking a first-level row highlights it and sends request 48. Picking a second-level row resets
 * paging and reloads the merchants. initPage resets the paging state (nowPage, firstLoad and the
 * accumulated list), each merchant reply advances it, and loadingHandler either fetches the next
 * page or hides the progress bar.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.BusinessAreaListAdapter;
import com.draverix.passionlife.adapter.ListPopAdapter;
import com.draverix.passionlife.bean.NearMerchantBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity itself is registered as the grid's scroll listener, so its type must be an
 * AbsListView.OnScrollListener.
 */
public class BusinessAreaActivity extends ProjBaseActivity {

    private SlidingLayout slidingLayout;
    private ListView leftList;
    private ListView secondList;
    private TextView activityName;
    private ImageButton leftMenu;
    private GridView itemGV;
    private ProgressBar processBar;
    private TextView noData;//无数据的标识
    private RefreshableView refreshableView;

    private ListPopAdapter firstPopAdapter;
    private ListPopAdapter secondPopAdapter;
    private BusinessAreaListAdapter businessAreaAdapter;

    /**
     * Rows of the first-level list; each map holds an "id", and the selected row also carries that
     * id under "selectID" while the other rows hold "".
     */
    private ArrayList<HashMap<String, String>> firstSpinnerData;
    private ArrayList<HashMap<String, String>> secondSpinnerData;
    /**
     * Merchants gathered across pages; the grid adapter is built on this same list object, so
     * appending to it and calling notifyDataSetChanged is enough to show a new page.
     */
    private ArrayList<NearMerchantBean> allNearMerchantList;

    private String TAG = BusinessAreaActivity.class.getCanonicalName();
    /**
     * True when the next merchant reply starts a new list and needs a fresh adapter; reloadData
     * clears it so later pages only notify the existing adapter.
     */
    private boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.business_area_view);
        // A missing extra becomes "", so later equals calls on the name, as in secondListClick, do
        // not throw.
        secondSpinnerTypeName = getIntent().getStringExtra("secondSpinnerTypeName");
        if (secondSpinnerTypeName == null) {
            secondSpinnerTypeName = "";
        }
        // Views are bound before anything uses them; the first request and both menu adapters
        // exist only when checkUser returns true.
        initFunc();
        if (checkUser()) {
            processBar.setVisibility(View.VISIBLE);
            getNearMerchantData();
            firstPopAdapter = new ListPopAdapter<HashMap<String, String>>(this);
            secondPopAdapter = new ListPopAdapter<HashMap<String, String>>(this);
        }
    }

    private void initFunc() {
        initWidget();
        initPage();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers the handler again on each start, as well as once in initWidget.
        setLoadingHandler(loadingHandler);
    }

    /**
     * 上拉加载更多时，给Handler对象传送标识信息
     */
    Handler loadingHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // 1 asks for the next page; 2, sent by updataMerchantInfo once the last page has
            // arrived, only hides the progress bar.
            if (msg.what == 1) {
                Log.i(TAG, "继续加载更多数据，并绘制内容：：：：：：：：：：：：：：：：：：：：：：：：：：：："
                        + msg.what);
                reloadData();
            } else if (msg.what == 2) {
                processBar.setVisibility(View.GONE);
            }
        }
    };

    private void initWidget() {
        setLoadingHandler(loadingHandler);
        slidingLayout = (SlidingLayout) findViewById(R.id.slidingLayout);
        leftList = (ListView) findViewById(R.id.left_list);
        leftList.setOnItemClickListener(leftClick);
        secondList = (ListView) findViewById(R.id.second_list);
        secondList.setOnItemClickListener(secondListClick);
        activityName = (TextView) findViewById(R.id.activity_name);
        if (secondSpinnerTypeName == null || secondSpinnerTypeName.equals("")) {
            activityName.setText(R.string.near_merchant);
        } else {
            activityName.setText(secondSpinnerTypeName);
        }

        leftMenu = (ImageButton) findViewById(R.id.left_menu);
        itemGV = (GridView) findViewById(R.id.life_gv);
        itemGV.setOnScrollListener(this);
        itemGV.setOnItemClickListener(gvClick);
        noData = (TextView) findViewById(R.id.no_data);
        processBar = (ProgressBar) findViewById(R.id.process_bar);
        slidingLayout.setScrollEvent(itemGV);
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);

        this.leftMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap re-requests the first-level list (flag 47), even when the tap is
                // closing the menu.
                getLeftMenu();
                Log.i(TAG, "左侧菜单数据====================");
                // 切换侧边栏的显示
                if (slidingLayout.isLeftLayoutVisible()) {
                    slidingLayout.scrollToRightLayout();
                } else {
                    slidingLayout.scrollToLeftLayout();
                }
            }
        });
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        // A pull resets paging and refetches page 1; only a merchant reply ends the refresh
        // animation.
        refreshableView.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                initPage();
                getNearMerchantData();
            }
        }, 0);
    }

    AdapterView.OnItemClickListener leftClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An id of "0" means no filter and is stored as an empty id.
            HashMap<String, String> t = (HashMap<String, String>) firstPopAdapter.getItem(position);
            if (t.get("id").equals("0")) {
                firstSpinnerTypeID = "";
            } else {
                firstSpinnerTypeID = t.get("id");
            }
            int count = firstSpinnerData.size();
            Log.i(TAG, "选中的ID=================" + firstSpinnerTypeID + "      数量：" + count);
            // Clears selectID on every row, then marks the first row whose id equals the chosen id
            // and stops; the adapter redraw shows the highlight.
            for (int i = 0; i < count; i++) {
                HashMap<String, String> hashMap = firstSpinnerData.get(i);
                String tmp = hashMap.get("id");
                Log.i(TAG, "循环ID=================" + tmp);
                if (tmp.equals(firstSpinnerTypeID)) {
                    Log.i(TAG, "找到相等的ID=================" + firstSpinnerTypeID);
                    clearColor(count);
                    firstSpinnerData.get(i).put("selectID", firstSpinnerTypeID);
                    firstPopAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // getParams runs when Volley builds the request body, not at this point.
            executeRequest(new StringRequest(Request.Method.POST,
                    "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
                @Override
                protected Map<String, String> getParams() {
                    return new ApiParams().with("requestValue", obj2Json(48));
                }
            });
        }
    };

    AdapterView.OnItemClickListener secondListClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Closes the menu, sets the second-level filter ("0" means none), shows the entry's
            // name as the title, resets paging and hides the grid until the merchant reply
            // arrives.
            slidingLayout.scrollToRightLayout();
            HashMap<String, String> t = (HashMap<String, String>) secondPopAdapter.getItem(position);
            if (t.get("id").equals("0")) {
                secondSpinnerTypeID = "";
            } else {
                secondSpinnerTypeID = t.get("id");
            }
            activityName.setText(t.get("name"));
            initPage();
            processBar.setVisibility(View.VISIBLE);
            itemGV.setVisibility(View.GONE);
            // A page opened with the name "汽车美容" has that name blanked before the new merchant
            // request is sent.
            if (secondSpinnerTypeName.equals("汽车美容")) {
                secondSpinnerTypeName = "";
            }
            getNearMerchantData();
        }
    };

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                if (pd != null) {
                    changeDialogStatus();
                }
                // The first matching marker wins; a reply that matches none is ignored, so neither
                // the refresh animation nor the progress bar is stopped.
                if (responeData.contains("getFirstMerchantType")) {
                    Log.i(TAG, "商家一级分类=============");
                    updataFirstSpinner(responeData);
                } else if (responeData.contains("getSecondMerchantType")) {
                    Log.i(TAG, "商家二级分类=============");
                    updataSecondSpinner(responeData);
                } else if (responeData.contains("getMerchant")) {
                    refreshableView.finishRefreshing();
                    Log.i(TAG, "商家列表=============");
                    processBar.setVisibility(View.GONE);
                    updataMerchantInfo(responeData);
                }
            }
        };
    }

    AdapterView.OnItemClickListener gvClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The detail screen receives the merchant's id and name as the extras merchantsID and
            // merchantsName.
            NearMerchantBean t = (NearMerchantBean) businessAreaAdapter.getItem(position);
            Intent intent = new Intent(BusinessAreaActivity.this,
                    BusinessProductActivity.class);
            intent.putExtra("merchantsID", t.getMerchantsID());
            intent.putExtra("merchantsName", t.getMerchantsName());
            startActivity(intent);
        }
    };

    /**
     * Blanks selectID on the first count rows, where count is the list size the caller read.
     */
    private void clearColor(int count) {
        for (int i = 0; i < count; i++) {
            firstSpinnerData.get(i).put("selectID", "");
        }
    }

    /**
     * Shows the grid and hides the empty-data text; it is called before the first page's adapter
     * is attached whenever the grid is hidden.
     */
    private void showNoData() {
        this.itemGV.setVisibility(View.VISIBLE);
        this.noData.setVisibility(View.GONE);
    }

    private void getLeftMenu() {
        executeRequest(new StringRequest(Request.Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue", obj2Json(47));
            }
        });
    }

    /**
     * Parses with flag 47; on an exception it shows the message and returns, so the previous rows
     * and adapter contents stay as they were.
     */
    private void updataFirstSpinner(String responeData) {
        Json2Object object = new Json2Object();
        try {
            firstSpinnerData = (ArrayList<HashMap<String, String>>) object.json2Obj(responeData,
                    47);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        firstPopAdapter.setSpinnerValue(firstSpinnerData);
        leftList.setAdapter(firstPopAdapter);
    }

    /**
     * Same as the first list but uses flag 48, and it also makes the second list visible, since
     * that list only appears once it has data.
     */
    private void updataSecondSpinner(String responeData) {
        Json2Object object = new Json2Object();
        try {
            secondSpinnerData = (ArrayList<HashMap<String, String>>) object.json2Obj(responeData,
                    48);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        secondPopAdapter.setSpinnerValue(secondSpinnerData);
        this.secondList.setVisibility(View.VISIBLE);
        this.secondList.setAdapter(secondPopAdapter);
    }

    /**
     * Replaces the list object instead of clearing it, so the next first-page reply builds a new
     * adapter on the new list.
     */
    private void initPage() {
        nowPage = 1;
        firstLoad = true;
        allNearMerchantList = new ArrayList<NearMerchantBean>();
    }

    private void getNearMerchantData() {
        executeRequest(new StringRequest(Request.Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue", obj2Json(52));
            }
        });
    }

    /**
     * Next-page load: firstLoad is cleared so the reply appends, and nowPage keeps the next-page
     * value set by the last reply.
     */
    private void reloadData() {
        isGetData = false;
        firstLoad = false;
        getNearMerchantData();
    }

    @SuppressWarnings("unchecked")
    private void updataMerchantInfo(String responeData) {
        // Cleared before parsing, so it is reset even when parsing fails or returns nothing.
        isLoading = false;
        Json2Object j2o = new Json2Object();
        ArrayList<NearMerchantBean> lifeBeanArray;
        try {
            lifeBeanArray = (ArrayList<NearMerchantBean>) j2o
                    .json2Obj(responeData, 52);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty reply hides the grid and shows the no-data text, leaving the page counters and
        // the list untouched.
        if (lifeBeanArray == null || lifeBeanArray.size() == 0) {
            Log.i(TAG, "一公里商圈 无数据返回");
            this.itemGV.setVisibility(View.GONE);
            this.noData.setVisibility(View.VISIBLE);
            return;
        }
        // total is the page count and subNum the page just returned, so nowPage becomes the next
        // page. Example: total "3" and subNum "3" give nowPage 4, which is greater than 3, so
        // message 2 hides the progress bar.
        totalPage = Integer.valueOf(j2o.total);
        nowPage = Integer.valueOf(j2o.subNum);
        nowPage = nowPage + 1;
        Log.i(TAG, "nowPage====================" + nowPage);
        Log.i(TAG, "totalPage====================" + totalPage);
        Log.i(TAG, "移动下次要查询的开始页：：：：：" + nowPage);
        if (nowPage > totalPage) {
            Log.i(TAG, "条目已经和最大条数相等，则移除底部的View====================");
            loadingHandler.sendEmptyMessage(2);
        }

        // On the first page a new adapter wraps the list and the grid is made visible if needed;
        // on later pages the existing adapter, which shares this list, is notified.
        allNearMerchantList.addAll(lifeBeanArray);
        if (firstLoad) {
            Log.i(TAG, "itemGV加载数据====================");
            businessAreaAdapter = new BusinessAreaListAdapter(this, allNearMerchantList);
            if (!itemGV.isShown()) {
                showNoData();
            }
            itemGV.setAdapter(businessAreaAdapter);
        } else {
            businessAreaAdapter.notifyDataSetChanged();
        }
    }
}
