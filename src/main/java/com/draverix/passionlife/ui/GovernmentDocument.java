/*
 * Shows a paged, searchable list of policy documents fetched from a remote API with Volley.
 * onCreate builds the list and adapter, binds the views and requests page 1. onRefresh, onStart
 * and each edit of the search box also reset count to 1 and request again, while onLoadMore
 * requests page count. Every request posts obj2JsonMethod(1) as the requestValue form field.
 * resJsonPares then replaces or extends the shared list, advances count, toggles load-more and
 * updates the adapter. Tapping a row marks it read and opens the details screen with its id.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.GovernmentDocumentAdaptor;
import com.draverix.passionlife.bean.GovernmentDocumentBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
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

public class GovernmentDocument  extends ProjBaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener {
    GovernmentDocumentAdaptor governmentDocumentAdaptor;
    ArrayList<GovernmentDocumentBean> arrayList;
    /**
     * Page size, sent as "num" and used to derive the next page number from the number of loaded
     * rows.
     */
    int EACH_PAGE_NUMBER = 20;// 每页的记录数
    /**
     * One-based page index sent as "index". It is reset to 1 on refresh, on start and on search,
     * and recomputed after each response.
     */
    int count = 1;
    /**
     * Search text sent as "name"; it stays empty until the user types.
     */
    String searchName = "";
    XListView xListView;
    @InjectView(R.id.activity_name)
    TextView activityName;



    String iconFlag="";
    /**
     * Rows behind the adapter. A first-page response replaces this list and later pages are
     * appended to it, so the adapter is pointed at it again after every response.
     */
    private ArrayList<GovernmentDocumentBean> list;

    @InjectView(R.id.gd_sereach_psa_ed)
    EditText searEditText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goverment_document);
        // init must run before initView, which hands the adapter to the list view, and before
        // getData, which reads list.size().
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
                // Every change to the text restarts the search from page 1 with the current text,
                // and each change sends its own request.
                searchName=s.toString();
                GovernmentDocument.this.count = 1;
                getOrderInfoData();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("QQ", "afterTextChanged");

            }
        });

    }



    private void getData() {
        Log.e("进入getdata",""+list.size());
        initData();
    }

/**
 *初始化list和adaptor
 */
public void init()
{

    Log.e("进入getdata--init","");
    list= new ArrayList<GovernmentDocumentBean>();
    Log.e("进入getdata--init--list","");
    governmentDocumentAdaptor=new GovernmentDocumentAdaptor(this,list);

}

    private void initView() {
        activityName.setText(R.string.government_document_title);
        xListView = (XListView) findViewById(R.id.refresh_list);
        xListView.setPullRefreshEnable(true);//设置下拉刷新可用
        xListView.setPullLoadEnable(false);//设置加载更多为否
        xListView.setAdapter(governmentDocumentAdaptor);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
    }

    @OnClick(R.id.return_back)
    public void back() {
        finish();
    }


    /**
     * Labels the list with the time since the previous refresh, stored as a millisecond timestamp
     * under "lastRef". On the first call the property is seeded with the current time. After the
     * label is set, the current time is saved for the next call.
     */
    private void refreshTime() {
        if (xListView != null) {
            if (PropertiesUtil.getProperties("lastRef") == null) {
                PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
            }
            xListView.setRefreshTime(CountDown.getRefTime(PropertiesUtil.getProperties("lastRef")));
            PropertiesUtil.setProperties("lastRef", String.valueOf(new Date().getTime()));
        }
    }

    /**
     * Replaces the base error handling: it reports a network or data problem and stops both the
     * pull-refresh and load-more indicators so the list is not left spinning.
     */
    @Override
    protected Response.ErrorListener errorListener() {
        return  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                Toast.makeText(getApplicationContext(), "网路异常或获取数据有问题", Toast.LENGTH_LONG).show();
                if (xListView != null) {
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                }
            }
        };
    }
    /**
     * Builds the JSON request body. Only flag 1 fills it; any other flag returns "{}". With count
     * 2 and an empty search, the body holds name "", index "2" and num "20", plus module, method
     * and the stored userID.
     */
    public String obj2JsonMethod(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();

        switch (requestFlag) {

            case 1:
                try {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getPolicyfileList");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("name", searchName);
                    jsonInfo.put("index", "" + count);
                    jsonInfo.put("num", "" + EACH_PAGE_NUMBER);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
        String info = jsonInfo.toString();
        Log.e("QQ", "政策文件请求信息：" + info);
        return info;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent(GovernmentDocument.this, GovermentDocumentDetailsActivity.class);
        //设置其read字段
        iconFlag = "readed";
             // Taps are offset by one against list, so a tap at position 1 reads list.get(0). The
             // read flag is set on the bean held in list.
             list.get(position-1).setReadFlag(iconFlag);
        intent.putExtra("id", list.get(position-1).getId());
        startActivity(intent);

    }

    @Override
    public void onRefresh() {
        Log.i("QQ", "政府文件刷新执行了");
        // Pull-down refresh starts over at page 1, and the list is replaced when the response
        // reports sNum below 2.
        count = 1;
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, including right after onCreate and on return
        // from the details screen, and reloads from page 1.
        count = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Requests the page held in count from the previous response, so the new rows are appended
        // rather than restarting the list.
        Log.i("QQ", "政府文件加载执行了");
        initData();

    }


    public void initData() {

        getOrderInfoData();
        Log.i("QQ", "listsize" + list.size());
    }





    private void getOrderInfoData() {
        // Sends a POST whose single form field, requestValue, carries the JSON body. Volley calls
        // getParams when it builds the request body, so searchName and count are read at send
        // time.
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {

            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue", obj2JsonMethod(1));
            }
        });
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.e("QQ", "政府文件服务响应数据"+responeData);
                resJsonPares(responeData);
            }
        };
    }

    private void resJsonPares(String responeData) {
        Log.e("jinrujiexi","sssssss");
        Json2Object j2o = new Json2Object();
        Log.e("jinrujiexi2","sssssss");
        try {
            //将从服务器获取到的数据放到arrayList中
            arrayList= (ArrayList<GovernmentDocumentBean>) j2o.json2Obj(responeData, 101);


            Log.e("arrayListsssss------","arrayList.size()");

                // sNum below 2 is treated as a first page and replaces list; 2 or more appends to
                // it.
                if (arrayList != null && arrayList.size() != 0 && arrayList.get(0) != null) {
                    if (Integer.parseInt(arrayList.get(0).getsNum()) < 2) {
                        list=arrayList;
                        for (GovernmentDocumentBean bean : arrayList) {
                            Log.e("QQ", bean.getDocumentName());
                        }
                    } else if (Integer.parseInt(arrayList.get(0).getsNum()) >= 2) {
                        Log.e("arrayList.size",""+arrayList.size());
                        Log.e("List.size",""+list.size());
                        list.addAll(arrayList);
                    }
                    // While count is below sTotal, the next page comes from the number of loaded
                    // rows. Fewer than 20 rows gives page 1. With 40 rows, 40 / 20 = 2, ceil gives
                    // 2, and adding 1 gives page 3.
                    if (count < Integer.parseInt(arrayList.get(0).getsTotal())) {// 即下次查询开始页的页数
                        if (list.size()/ EACH_PAGE_NUMBER == 0){

                            count = 1;
                        } else {
                            count = (int) (Math.ceil(list.size()/ EACH_PAGE_NUMBER) + 1.0);
                        }
                    }

                    // Load-more stays enabled until sNum equals sTotal; for example, sNum 3 of
                    // sTotal 3 turns it off.
                    if (Integer.parseInt(arrayList.get(0).getsNum()) == Integer.parseInt(arrayList.get(0).getsTotal())) {//当前页数等于总页数 底部 加载完成

                        xListView.setPullLoadEnable(false);
                    }else{
                        xListView.setPullLoadEnable(true);
                    }

                }else{
                    // A null or empty result clears the list and disables load-more, so a search
                    // with no matches shows an empty list.
                    xListView.setPullLoadEnable(false);
                    list.clear();
                }
            // list may now be a different object from the one the adapter received in init, so the
            // adapter is given the current one.
            governmentDocumentAdaptor.setContentList(list);//用新数据更新底层数据list  以便于启动详情时有id可以传递
            governmentDocumentAdaptor.notifyDataSetChanged();
            if (xListView!=null){

                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
            refreshTime();


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }




}
