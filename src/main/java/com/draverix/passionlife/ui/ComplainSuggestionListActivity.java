/*
 * Shows the user's complaints and suggestions in a paged pull-to-refresh list that can be filtered
 * by title. Each fetch builds a JSON query in obj2JsonMethod from the search text, the page index
 * count and the page size. It posts the query with Volley through executeRequest, and resJsonPares
 * turns the reply into beans that replace or extend list before the adapter is refreshed.
 * Pull-to-refresh and each search edit reset count to 1, while load-more keeps the current count.
 * Tapping a row opens ComplainSuggestionResultActivity with that entry's fields as extras, and the
 * add icon opens ComplainSuggestionActivity.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.ComplainSuggestionListAdaptor;
import com.draverix.passionlife.bean.ComplainSuggestionListBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.customcontrol.XListView;
import com.draverix.passionlife.util.CountDown;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainSuggestionListActivity extends ProjBaseActivity implements XListView.IXListViewListener{

    /**
     * Page size. It is sent as num and is also used to work out the next page index from how many
     * entries are held.
     */
    int EACH_PAGE_NUMBER = 20;
    /**
     * Page index sent as index. It starts at 1, is reset to 1 by refresh and search, and is
     * advanced by resJsonPares.
     */
    int count = 1;
    @InjectView(R.id.activity_name)
    TextView activityName;
    @InjectView(R.id.write_edit)
    ImageView addCs;
    @InjectView(R.id.cs_sereach_psa_ed)
    EditText searEditText;
    @InjectView(R.id.process_bar)
    ProgressBar processBar;
    @InjectView(R.id.no_data)
    TextView noData;

    /**
     * Entries shown by the adapter. init creates it, resJsonPares replaces or appends to it, and
     * resJsonPares then hands it back with setContentList.
     */
    private ArrayList<ComplainSuggestionListBean> list;
    /**
     * Title filter sent with every request. It stays empty until the search box changes.
     */
    String csSearchTitle = "";
    String csRank = "";
    /**
     * Result of the latest parse. When a reply replaces the contents, list becomes this same
     * object.
     */
    ArrayList<ComplainSuggestionListBean> arrayList;
    ComplainSuggestionListAdaptor complainSuggestionListAdaptor;
    /**
     * These hold the fields of the last tapped row, which are copied into the Intent extras.
     */
    String csTitle;
    String csResultProcesresult;
    String csResultMember;
    String csResultProcession;
    String csResultFinishTime;
    String csResultId;
    XListView xListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_suggestion_list);

        // Sends the first page request right away; getData below sends another one through
        // initData.
        getOrderInfoData();
        // init must run before getData, which reads list.size(), and before initView, which binds
        // the adapter that init creates.
        init();
        initView();
        getData();

        searEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("QQ", "beforeTextChanged:" + s + "-" + start + "-" + count + "-" + after);
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("QQ", "onTextChanged:" + s + "--" + start + "-" + before + "-" + count);
                // Every edit of the search box restarts from page 1 with the new text and sends a
                // request, so each character typed sends its own request.
                csSearchTitle = s.toString();
                ComplainSuggestionListActivity.this.count = 1;
                getOrderInfoData();
            }
            @Override
            public void afterTextChanged(Editable s) {
                Log.d("QQ", "afterTextChanged");
            }
        });
    }

    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including right after onCreate and on return
        // from the add or detail screens, so the list is requested again each time.
        getData();
    }

    @OnClick(R.id.write_edit)
    public void addCs(){
        Intent intent = new Intent(this, ComplainSuggestionActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.return_back)
    public void back(){
        finish();
    }

    /**
     * Only logs the current size and delegates to initData. list must already exist at this point.
     */
    private void getData() {
                Log.e("进入getdata", ""+list.size());
                initData();
    }
    /**
     * 初始化数据
     */
    public void init() {
        Log.e("进入getdata--init", "");
        list = new ArrayList<>();
        Log.e("进入getdata--init--list", "");
        complainSuggestionListAdaptor = new ComplainSuggestionListAdaptor(this, list);
    }
    private void initView(){

        activityName.setText("投诉建议");
        addCs.setVisibility(View.VISIBLE);
        addCs.setImageResource(R.drawable.add_complain_suggestion_img);

        xListView = (XListView)findViewById(R.id.complain_suggest_list);
        // Pull-to-refresh is on from the start. Load-more stays off until a reply shows there are
        // more pages.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(complainSuggestionListAdaptor);
        xListView.setXListViewListener(this);
    }

    /**
     * 更新时间
     */
    private void refreshTime() {
        if (xListView != null ) {
            // On the first refresh no lastRef exists yet, so it is seeded with the current time
            // and the shown age counts from now. Later refreshes show the time since the previous
            // one, and lastRef is then moved to the current time.
            if(PropertiesUtil.getProperties("lastRef") == null){
                PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
            }

            xListView.setRefreshTime(CountDown.getRefTime(PropertiesUtil.getProperties("lastRef")));
            PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));

        }
    }

    @OnItemClick(R.id.complain_suggest_list)
    public void asdfsadfsad(AdapterView<?> adapterView, View view, int position, long id){
        Intent i = new Intent(ComplainSuggestionListActivity.this, ComplainSuggestionResultActivity.class);
        // The row index is shifted down by one before list is read, and every extra comes from
        // that same entry.
        csTitle = list.get(position - 1).getCsTitle();
        csResultProcesresult = list.get(position - 1).getCsProcessingresult();
        csResultMember = list.get(position - 1).getCsPubliser();
        csResultProcession = list.get(position - 1).getCsProseesion();
        csResultFinishTime = list.get(position - 1).getCsFinishtime();
        csResultId = list.get(position - 1).getCsId();
        csRank = list.get(position - 1).getCsRank();
        String csContent = list.get(position - 1).getCsContent();


        i.putExtra("title", csTitle);
        i.putExtra("processresults", csResultProcesresult);
        i.putExtra("member", csResultMember);
        i.putExtra("progression", csResultProcession);
        i.putExtra("finishTime", csResultFinishTime);
        i.putExtra("id", csResultId);
        i.putExtra("contentFile", csContent);
        i.putExtra("rank", csRank);

        startActivity(i);
    }

    @Override
    public void onLoadMore() {
        Log.i("QQ", "政府文件加载执行了");

        // Load-more leaves count unchanged, so it requests whatever page resJsonPares last
        // computed.
        initData();
    }

    public void initData() {
        getOrderInfoData();
        Log.i("QQ", "listsize"+list.size());
    }
    @Override
    public void onRefresh() {
        // 刷新时重置加载次数
        Log.i("QQ", "投诉建议刷新执行了");
        count = 1;
        initData();
    }

    private void resJsonPares(String responeData) {

        Log.e("jinrujiexi", "sssssss");
        Json2Object j2o = new Json2Object();
        Log.e("jinrujiexi2", "sssssss");
        try {

            // json2Obj's result is cast to a list of ComplainSuggestionListBean.
            arrayList = (ArrayList<ComplainSuggestionListBean>)j2o.json2Obj(responeData, 102);
            Log.e("arrayListsssss------", "arrayList.size()");

            // An empty or missing reply clears the shown entries only when count is 1 (a refresh
            // or a new search). On later pages the existing entries stay, and load-more is turned
            // off in both cases.
            if(arrayList == null|| arrayList.size() == 0 || arrayList.get(0) == null){
                if (count == 1) {
                    list.clear();
                }
                xListView.setPullLoadEnable(false);
            }else {

                // The first bean's CsSNum decides how the page is merged: below 2 the reply
                // replaces list, and 2 or more appends it.
                if (Integer.parseInt(arrayList.get(0).getCsSNum()) < 2) {
                    list = arrayList;
                    for (ComplainSuggestionListBean govdoc : arrayList) {
                        Log.e("QQ", govdoc.getCsTitle());
                    }
                } else if (Integer.parseInt(arrayList.get(0).getCsSNum()) >= 2) {
                    Log.e("arrayList.size", "" + arrayList.size());
                    Log.e("List.size", "" + list.size());
                    list.addAll(arrayList);
                }

                // While count is below the reply's CsStotal, count is recomputed from the entries
                // held. With 40 entries and pages of 20, 40 / 20 = 2, so count becomes 3. With
                // fewer than 20 entries it stays 1.
                if (count < Integer.parseInt(arrayList.get(0).getCsStotal())) {
                    if (list.size() / EACH_PAGE_NUMBER == 0) {
                        count = 1;
                    } else {
                        count = (int) (Math.ceil(list.size() / EACH_PAGE_NUMBER) + 1);
                    }
                }
                // Load-more stays enabled until CsSNum equals CsStotal; for example, CsSNum 2 with
                // CsStotal 3 keeps it on.
                if (Integer.parseInt(arrayList.get(0).getCsSNum()) == Integer.parseInt(arrayList.get(0).getCsStotal())) {
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);
                }
            }

            // Reached from both branches, so the adapter gets the current list and any refresh or
            // load-more in progress is ended.
            complainSuggestionListAdaptor.setContentList(list);
            complainSuggestionListAdaptor.notifyDataSetChanged();
            if (xListView != null) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
            refreshTime();

        } catch (JSONException e) {
            // A JSONException is only printed, so list and the adapter keep their previous
            // contents.
            e.printStackTrace();
        }
    }

    /**
     * PostJson详情
     */
    private void getOrderInfoData() {
        // POSTs form parameters. Volley calls getParams when it builds the request body, not here,
        // so count and csSearchTitle are read at that later point.
        StringRequest csReq = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                // The whole query travels as one JSON string under requestValue.
                return new ApiParams().with("requestValue", obj2JsonMethod(1));
            }

        };

        executeRequest(csReq);
    }

    /**
     * 获取数据详情
     * @return
     */
    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.e("QQ", "投诉建议响应数据" + responeData);
                // Every successful reply, whether from refresh, load-more or search, goes through
                // the same parser, and count decides how it is merged.
                resJsonPares(responeData);
            }
        };
    }

    /**
     * 错误监听
     * @return
     */
    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server failure only shows a toast and ends refresh and load-more.
                // list and count stay as they were.
                Toast.makeText(getApplicationContext(),
                        "网路异常或获取数据有问题",
                        Toast.LENGTH_LONG).show();
                if (xListView != null) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
            }
        };

    }

    public String obj2JsonMethod(int requestFlag){

        JSONObject jsonInfo = new JSONObject();
        // Only flag 1 fills the object; any other flag returns an empty JSON object, {}.
        switch (requestFlag){
            case 1:
                try {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "userComAndSugList");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("title", csSearchTitle);
                    // index and num are sent as strings, so count 3 with a page size of 20 gives
                    // index "3" and num "20".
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
        Log.e("QQ", "投诉意见列表请求信息："+info);
        return info;
    }

    /*
     * 执行请求
     */
    @Override
    protected void executeRequest(Request<?> request){

        // Hands the request to RequestManager together with this activity.
        RequestManager.addRequest(request, this);
    }


}
