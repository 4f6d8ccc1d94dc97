/*
 * Lists community announcements in an XListView with pull-to-refresh and load-more, fetching pages
 * of six from one POST endpoint. init creates the shared list and adapter, initView binds the list
 * view to them, and initData sends the request whose body obj2JsonMethod builds from the page
 * counter count. resJsonPares handles each reply: it replaces the list on the first page or
 * appends on later ones, advances count, and turns load-more on or off by comparing the returned
 * page with the total. Tapping a row opens AnnouncementDetailsActivity with that row's fields.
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
import com.draverix.passionlife.adapter.BulletinInfoListAdapter;
import com.draverix.passionlife.bean.BulletinInfoBean;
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
 * 社区公告
 */
public class CommunityAnnouncementFragment extends BaseFragment implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private XListView xListView;
    private ArrayList<BulletinInfoBean> list;
    private BulletinInfoListAdapter adapter;
    private TextView noDataTextView;
    /**
     * Page index sent as "index"; it starts at 1, onRefresh resets it to 1, and resJsonPares
     * advances it.
     */
    private int count = 1;
    /**
     * Page size, sent as "num" and used to work out the next page.
     */
    private final int EACH_PAGE_NUMBER = 6;

    @Override
    public void init() {
        list = new ArrayList<BulletinInfoBean>();
        adapter = new BulletinInfoListAdapter(getActivity(), list);
    }

    @Override
    public void initData() {
        getAnnouncementInfoData();
        Log.i("QQ", "listsize" + list.size());
    }

    private void getAnnouncementInfoData() {
        executeRequest(new StringRequest(Request.Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue",
                        obj2JsonMethod(9));
            }
        });

    }

    /**
     * Only flag 9 fills the body, for example index "1" and num "6"; any other flag returns "{}".
     * A JSONException is printed and the partly filled object is still returned.
     */
    public String obj2JsonMethod(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();

        switch (requestFlag) {
            case 9:
                try {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getBulletinMessage");
                    jsonInfo.put("userid",
                            PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("bulletin_type", "2");
                    jsonInfo.put("index", "" + count);
                    jsonInfo.put("num", EACH_PAGE_NUMBER + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            default:
                break;
        }

        String info = jsonInfo.toString();
        Log.e("QQ", "请求信息：" + info);
        return info;
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.e("QQ", "社区公告响应数据" + responeData);
                resJsonPares(responeData);
            }
        };
    }

    private void resJsonPares(String responeData) {
        // 解析返回的数据
        Json2Object object = new Json2Object();
        try {
            ArrayList<BulletinInfoBean> arrayList = (ArrayList<BulletinInfoBean>) object
                    .json2Obj(responeData,
                            9);
            // Paging values come from the first item only: sNum below 2 replaces the list and 2 or
            // more appends.
            if (arrayList != null && arrayList.get(0) != null) {
                if (Integer.parseInt(arrayList.get(0).getsNum()) < 2) {
                    // 公告数据第一次加载第一页，过去的数据
                    list = arrayList;
                    for (BulletinInfoBean bb : arrayList) {
                        Log.e("QQ", bb.getTitle());
                    }

                } else if (Integer.parseInt(arrayList.get(0).getsNum()) >= 2) {
                    // 第一次之后赋值
                    Log.e("arrayList.size", "" + arrayList.size());
                    list.addAll(arrayList);
                    Log.e("List.size", "" + list.size());
                    for (BulletinInfoBean bb : list) {
                        Log.e("da yu er", bb.getTitle());
                    }
                }
                // While count is below sTotal, count becomes list.size() / 6 + 1 when at least six
                // items are held, else 1. Example: 12 items give 12 / 6 = 2, so count is 3; 5
                // items give 1.
                if (count < Integer.parseInt(arrayList.get(0).getsTotal())) {
                    int mod = list.size() / EACH_PAGE_NUMBER;
                    if (mod != 0) {
                        int page = (int) Math.ceil(list.size()
                                / EACH_PAGE_NUMBER);
                        count = page + 1;
                    } else {
                        count = 1;
                    }
                }
                // Load-more stays enabled only while the returned page differs from the total.
                if (Integer.parseInt(arrayList.get(0).getsNum()) == Integer
                        .parseInt(arrayList.get(0).getsTotal())) {
                    //数据加载完成
                    xListView.setPullLoadEnable(false);
                } else {
                    //加载更多
                    xListView.setPullLoadEnable(true);
                }
            } else {
                // With no data, load-more is turned off and the empty tip is shown; the adapter
                // still receives list below.
                xListView.setPullLoadEnable(false);
                noDataTextView.setVisibility(View.VISIBLE);
            }
            Log.e("count", "" + count);

            // Both branches hand list to the adapter, stop both XListView indicators and update
            // the refresh label.
            adapter.setContentList(list);
            adapter.notifyDataSetChanged();
            xListView.stopRefresh();
            xListView.stopLoadMore();
            refreshTime();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "网路异常或获取数据有问题",
                        Toast.LENGTH_LONG).show();
                // Stopping both indicators keeps a failed request from leaving the list stuck in
                // its refreshing or loading state.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }

        };
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_property_listview,
                container, false);
        xListView = (XListView) view.findViewById(R.id.xlistview_template);
        noDataTextView = (TextView) view.findViewById(R.id.tv_nodata_tip);
        xListView.setPullRefreshEnable(true);
        // Load-more starts off, and only a reply with further pages turns it on.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);

        return view;
    }

    /**
     * 设置最新刷新时间
     */
    private void refreshTime() {
        // Seeds lastRef with the current milliseconds on the first call, shows the label CountDown
        // builds from the previous lastRef, then stores the current time for the next refresh.
        if (xListView != null) {
            if (PropertiesUtil.getProperties("lastRef") == null) {
                PropertiesUtil.setProperties("lastRef",
                        String.valueOf(new Date().getTime()));
            }
            xListView.setRefreshTime(CountDown
                    .getRefTime(PropertiesUtil.getProperties("lastRef")));
            PropertiesUtil.setProperties("lastRef",
                    String.valueOf(new Date().getTime()));
        }

    }

    /**
     * 刷新重新加载
     */
    @Override
    public void onRefresh() {
        Log.i("QQ","刷新执行了");
        initData();
        // count is reset after initData returns; the request body is built later, when Volley
        // calls getParams.
        count = 1;
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        Log.i("QQ","加载执行了");
        // Requests the page held in count, as advanced by the last reply.
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
                            long id) {
        BulletinInfoBean bean = (BulletinInfoBean) adapter
                .getItemAtPosition(position);
        Intent intent = new Intent(getActivity(),
                AnnouncementDetailsActivity.class);
        // The detail screen receives one Bundle under the extra "bean", holding title, time,
        // bulletin_id, content and the tag "community".
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getTitle());
        bundle.putString("time", bean.getDatetime());
        bundle.putString("bulletin_id", bean.getBulletinID());
        bundle.putString("tag", "community");
        Log.e("QQ", "bean.getDatetime() " + bean.getDatetime());
        bundle.putString("content", bean.getContent());
        intent.putExtra("bean", bundle);
        startActivity(intent);
    }

}
