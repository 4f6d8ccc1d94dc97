/*
 * Shows a paged list of property bulletins fetched from the server method getBulletinMessage with
 * bulletin_type "1". init creates the list and adapter, initView binds them to the XListView, and
 * initData posts the request. resJsonPares then replaces or appends to the shared list, works out
 * the next page in count, and turns load-more on or off. Pull-to-refresh and load-more both resend
 * the same request with the current count. Tapping a row opens AnnouncementDetailsActivity with
 * that bulletin's fields.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业公告二级界面
 */
public class PropertyAnnouncementFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    private XListView xListView;
    private BulletinInfoListAdapter adapter;
    private ArrayList<BulletinInfoBean> list;
    /**
     * Page index sent as "index". It starts at 1, is recomputed from the list size after each
     * non-empty response, and is set back to 1 on refresh.
     */
    private int count = 1;// 分页请求时页数
    /**
     * Page size sent as "num". The next-page arithmetic in resJsonPares uses a literal 20, so the
     * two must match.
     */
    private final int EACH_PAGE_NUMBER = 20;// 每页条目
    private TextView noDataTextView;// 暂无数据提示
    private SharedPreferences sp;
    private SharedPreferences.Editor spE;


    @Override
    public void init() {
        sp= PreferenceManager.getDefaultSharedPreferences(getActivity());
        spE =sp.edit();
        list = new ArrayList<BulletinInfoBean>();
        // The adapter starts out holding this same list object, which resJsonPares later appends
        // to or replaces.
        adapter = new BulletinInfoListAdapter(getActivity(), list);
    }

    @Override
    public void initData() {
        getOrderInfoData();
    }

    private void getOrderInfoData() {
        // Volley calls getParams when it builds the POST body, so count is read at send time
        // rather than when the request object is created.
        StringRequest request = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener())
        {
            @Override
            protected Map<String, String> getParams() {
                ApiParams params = new ApiParams();
                return params.with("requestValue",obj2JsonMethod(9));
            }
        };
        executeRequest(request);
    }
    /**
     * 网络请求透传
     *
     * @param requestFlag
     * @return
     */
    public String obj2JsonMethod(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();
        // Only flag 9 fills in fields; any other flag yields the JSON text "{}".
        switch (requestFlag) {
            case 9:// 物业公告
                try {  jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getBulletinMessage");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("bulletin_type", "1");
                    // index and num go out as strings, for example "1" and "20".
                    jsonInfo.put("index", "" + count);
                    jsonInfo.put("num", "" + EACH_PAGE_NUMBER);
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

    /**
     * 请求成功后接口数据返回
     */

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.e("QQ", "物业公告响应数据" + responeData);
                resJsonPares(responeData);

            }
        };
    }

    /**
     * 解析接口返回的数据
     */
    private void resJsonPares(String responeData) {
        Json2Object j2o = new Json2Object();
        try {
            JSONObject jsonObject=new JSONObject(responeData);
            // If the "infors", "s_num" or "s_total" key is missing, a JSONException is thrown and
            // everything down to the catch is skipped.
            JSONArray jsonArray=jsonObject.getJSONArray("infors");
            // The value is thrown away; the call only checks that the key exists.
            jsonObject.getString("s_num");
            String s_total=jsonObject.getString("s_total");
            // For an empty result, load-more is disabled, the no-data tip is shown and both
            // indicators stop. The list and adapter are left as they were.
            if("0".equals(s_total)||jsonArray.length()==0)
            {
                xListView.setPullLoadEnable(false);
                noDataTextView.setVisibility(View.VISIBLE);
                xListView.stopRefresh();
                xListView.stopLoadMore();
                return;
            }

            // The first parsed bean carries the sNum and sTotal values that drive the replace,
            // append and paging decisions below.
            ArrayList<BulletinInfoBean> arrayList=(ArrayList<BulletinInfoBean>)j2o.json2Obj(responeData, 9);
            // 返回数据判空
            if (arrayList.isEmpty() || arrayList.get(0) == null) {
                xListView.setPullLoadEnable(false);// 设置为不可以加载
                // 无数据，空界面显示
                noDataTextView.setVisibility(View.VISIBLE);
            } else {
                // If the first bean's sNum is below 2, the parsed page replaces the list; if it is
                // 2 or more, the page is appended. For example, sNum "1" replaces and "3" appends.
                if (Integer.parseInt(arrayList.get(0).getsNum())<2){
                    list=arrayList;
                    for (BulletinInfoBean bulletinInfoBean : list)
                        Log.e("QQ",bulletinInfoBean.getTitle());
                }else if (Integer.parseInt(arrayList.get(0).getsNum())>=2){
                    Log.e("arrayList.size",""+arrayList.size());
                    list.addAll(arrayList);
                    Log.e("List.size",""+list.size());
                    for (BulletinInfoBean bulletinInfoBean : list)
                        Log.e("da yu er",bulletinInfoBean.getTitle());
                }
                // 计算下一次请求的页数
                if (count<Integer.parseInt(arrayList.get(0).getsTotal())){
                    if (list.size()/20==0){
                        count=1;
                    } else {
                        count = (int) (Math.ceil(list.size()/20)+1);
                    }
                }
                // 判断加载完毕
                if (Integer.parseInt(arrayList.get(0).getsNum()) == Integer.parseInt(arrayList.get(0).getsTotal())) {
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);
                }
            }
            Log.e("count",""+count);
            // setContentList is needed because list may now refer to a different object after the
            // replace branch.
            adapter.setContentList(list);
            adapter.notifyDataSetChanged();
            if (xListView != null) {
                xListView.stopRefresh();// 停止刷新或加载
                xListView.stopLoadMore();
            }
            refreshTime();// 刷新时间显示
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络请求失败
     */
    protected Response.ErrorListener errorListener() {

        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The indicators are stopped even when the fragment is detached, but the toast
                // needs an activity.
                if (xListView != null) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "网路异常或获取数据有问题", Toast.LENGTH_LONG).show();

            }
        };
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.view_property_listview, container,
                false);
        xListView = (XListView) view.findViewById(R.id.xlistview_template);
        // 暂无数据提示设置
        noDataTextView = (TextView) view.findViewById(R.id.tv_nodata_tip);
        xListView.setPullRefreshEnable(true);
        // Load-more stays off until a response shows there are more pages.
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(adapter);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
        return view;
    }
    /**
     * 刷新时间
     */
    private void refreshTime() {
        if (xListView != null) {
            // On first use, lastRef is seeded with the current time. After the label is set,
            // lastRef is overwritten, so each label reflects the refresh before it.
            if (PropertiesUtil.getProperties("lastRef") == null){
                PropertiesUtil.setProperties("lastRef",String.valueOf(new Date().getTime()));
            }
            xListView.setRefreshTime(CountDown.getRefTime(PropertiesUtil.getProperties("lastRef")));
            PropertiesUtil.setProperties("lastRef",String.valueOf(new Date().getTime()));
        }
    }

    @Override
    public void onRefresh() {
        Log.i("QQ", "刷新执行了");
        // 重新获取数据
        initData();
        // count is reset only after initData has queued the request.
        count = 1;
    }

    @Override
    public void onLoadMore() {
        Log.i("QQ", "加载执行了");
        // Requests the page number that the previous response stored in count.
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // getItemAtPosition resolves the position through the list view's own adapter.
        BulletinInfoBean bean = (BulletinInfoBean) adapter.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), AnnouncementDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title",bean.getTitle());
        bundle.putString("time",bean.getDatetime());
        bundle.putString("bulletin_id",bean.getBulletinID());
        bundle.putString("tag","property");
        Log.e("QQ","bean.getDatetime() "+bean.getDatetime());
        bundle.putString("content",bean.getContent());
        // The detail screen receives every field inside a single Bundle under "bean", with tag
        // "property".
        intent.putExtra("bean", bundle);
        startActivity(intent);
    }
}
