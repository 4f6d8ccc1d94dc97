/*
 * Shows a two-pane convenience hotline screen: categories on the left and the selected category's
 * numbers on the right, each fetched by POST. onCreate asks for the categories. Their response
 * fills leftListValue and simulates a click on row 0, which asks for that category's hotlines. The
 * hotline response replaces rightListValue and the right adapter together, and tapping a right row
 * dials the number with ACTION_CALL. Both parsers share the field i as their loop counter, and all
 * requests go through the executeRequest override with its long timeout.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.LHotLineAadapter;
import com.draverix.passionlife.adapter.RHotLineAdapter;
import com.draverix.passionlife.bean.LHotLineListBean;
import com.draverix.passionlife.bean.RHotLineListBean;
import com.draverix.passionlife.net.module.market.model.ReqSecPhoneList;
import com.draverix.passionlife.net.module.market.model.ResFirstPhoneList;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneActivity extends ProjBaseActivity
{

    private String TAG = PhoneActivity.class.getCanonicalName();
    @InjectView(R.id.left_list)  ListView left_list;
    @InjectView(R.id.right_list) ListView right_list;
    private ResFirstPhoneList firstPhoneList;
    private ReqSecPhoneList secPhoneList;
    /**
     * Only ever appended to. objec looks a category up in it by its left row position.
     */
    private ArrayList<LHotLineListBean> leftListValue = new ArrayList<>();
    private ArrayList<RHotLineListBean> rightListValue = new ArrayList<>();
    private LHotLineAadapter hotLineAadapter;
    private RHotLineAdapter rHotLineAdapter;
    /**
     * Shared loop counter for both response parsers, not a local variable.
     */
    private int i= 0;
    /**
     * Holds the phone number of the last hotline parsed.
     */
    private String phone_num;
    long lastclick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.phone_page);
        initWidget();
        getFirstMenu();

        left_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The right pane keeps its entries until the new category's entries arrive.
                getSecMenu(position);
                // Installed again on every category click. It reads rightListValue at tap time, so
                // it always matches the adapter set with that list.
                right_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // ACTION_CALL needs the CALL_PHONE permission.
                        String i_url = "tel:" + rightListValue.get(position).getPhone();
                        // position indexes rightListValue directly. This lines up with the rows
                        // because updataRightList gives the adapter that same list.
                        String uriString = i_url;
                        Intent it = new Intent(Intent.ACTION_CALL, Uri.parse(uriString));

                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(it);

                    }
                });

            }
        });
    }
    /**
     * Sets the title text and makes the back image close this screen.
     */
    private void initWidget() {
        TextView tv_title = (TextView) findViewById(R.id.activity_name);
        tv_title.setText("便民热线");
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PhoneActivity.this.finish();

            }
        });

    }
    /**
     * The empty error listener means a failed category request leaves the left pane blank with no
     * message.
     */
    private void getFirstMenu() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.1:9006/app/terminalapi/call",  responseListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue", object2());
            }
        };
        executeRequest(stringRequest);
    }
    /**
     * Queues the request tagged with this activity and gives it a 50000 ms timeout with one retry.
     * With the backoff multiplier of 1.0 the retry waits 100000 ms.
     */
    @Override
    protected void executeRequest(Request<?> request){
        RequestManager.addRequest(request, this);
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0F));
    }

    /**
     * Asks for the hotline category list. The request carries only module and method, with no user
     * or community.
     */
    private String object2() {
        JSONObject jsonHot = new JSONObject();
        try {
            jsonHot.put("method", "getConvenienceHotlinesList");
            jsonHot.put("module","Information");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String hotline = jsonHot.toString();
        Log.i(TAG, "发送的请求" + hotline);


        return hotline;
    }
    /**
     * Ignores any response whose text lacks the method name.
     */
    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String responeData) {
                if (responeData.contains("getConvenienceHotlinesList")){
                    updataLeftList(responeData);
                    Log.e(TAG,"产品记录信息============="+responeData);

                }

            }
        };
    }

    /**
     * Reads conList, where each entry needs name and conId. A missing key throws, and entries
     * added before that point stay in leftListValue.
     */
    private void updataLeftList(String responeData) {
        try {
            JSONObject jsonObj = new JSONObject(responeData);
            Iterator it = jsonObj.keys();
            String aa = "";
            // Joins every top-level value into one string only so it can be logged.
            while (it.hasNext()){
                String bb = it.next().toString();
                aa += jsonObj.getString(bb);
                Log.e("bb------------",bb);
                Log.e("aa------------",aa);
            }

            JSONArray conList = jsonObj.getJSONArray("conList");
            int length = conList.length();
            for (i = 0 ; i<length;i++){
                JSONObject obj = conList.getJSONObject(i);
                String  dd = obj.getString("name");
                String cc = obj.getString("conId");

                // The bean takes the category id first and the name second.
                leftListValue.add(new LHotLineListBean(cc,dd));
                Log.e("dd-------------",dd);
                Log.e("cc-------------",cc);
            }
            hotLineAadapter = new LHotLineAadapter(PhoneActivity.this);
            hotLineAadapter.setLeftListValue(leftListValue);
            left_list.setAdapter(hotLineAadapter);
            // 分类到达后显示第一个分类的热线
            left_list.performItemClick(null, 0, 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
    /**
     * position is captured as final so getParams can read it when Volley builds the body. A
     * failure shows a toast instead of clearing the right pane.
     */
    private void getSecMenu( final int position) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.1:9006/app/terminalapi/call",  rResponseListener(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, "网络差，请稍等！", Toast.LENGTH_LONG).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue", objec(position));
            }
        };

        executeRequest(stringRequest);
    }
    /**
     * Asks for the first page of five hotlines in the selected category for the current community.
     */
    private String objec(int position) {
        String rhotline;
        JSONObject rJsonHot = new JSONObject();
        try {
            String communityId = Tools.getCommuityID();
            rJsonHot.put("method", "getConvenienceHotlinesInfo");
            rJsonHot.put("communityId",communityId);
            rJsonHot.put("module","Information");
            rJsonHot.put("num","5");
            // position has to be a valid left row. get throws IndexOutOfBoundsException otherwise,
            // and that exception is not caught here.
            LHotLineListBean coId = leftListValue.get(position);
            String conID = coId.getConId();
            rJsonHot.put("conId",conID);
            rJsonHot.put("index","1");
            rhotline = rJsonHot.toString();
            Log.e(TAG, "发送的请求" + rhotline);
            Log.i(TAG,"communityID:----------"+Tools.getCommuityID());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Assigned again after the try so rhotline is definitely set even when put throws.
        rhotline = rJsonHot.toString();
        Log.e(TAG, "发送的请求" + rhotline);


        return rhotline;
    }
    /**
     * Accepts only responses containing "s_num" and drops the rest.
     */
    private Response.Listener<String> rResponseListener() {
        return new Response.Listener<String>() {

            @Override
            public void onResponse(String rResponeData) {
                if (rResponeData.contains("s_num")){
                    updataRightList(rResponeData);
                    Log.e(TAG,"返回数据详情============="+rResponeData);

                }

            }
        };
    }

    /**
     * Each entry in listmap needs phone, profession and iconurl. value starts as null, so the
     * logged text begins with the word null.
     */
    private void updataRightList(String rResponeData) {
        try {
            JSONObject jsonObj = new JSONObject(rResponeData);
            Iterator iterator = jsonObj.keys();
            String value = null;
            while (iterator.hasNext()){
                String key = iterator.next().toString();
                value = value + jsonObj.getString(key);
                Log.e("+++++++++++++++++++",key);
                Log.e("+++++++++++++++++++",value);
            }

            JSONArray jsonArray = jsonObj.getJSONArray("listmap");
            ArrayList<RHotLineListBean> newRightList = new ArrayList<>();
            int length = jsonArray.length();
            for (i = 0 ; i < length; i++){
                JSONObject obj = jsonArray.getJSONObject(i);
                phone_num = obj.getString("phone");
                String profession = obj.getString("profession");
                String iconurl = obj.getString("iconurl");
                newRightList.add(new RHotLineListBean(profession,phone_num,iconurl));
                Log.e("*phoneNum**********",phone_num);
                Log.e("*profession*********",profession);
                Log.e("***iconurl*********",iconurl);

            }

            // Swapped in only after every entry has parsed, so a JSONException partway through
            // leaves the previous right pane and its click data unchanged.
            rightListValue = newRightList;
            // A new adapter is built for each response instead of refreshing the old one.
            rHotLineAdapter = new RHotLineAdapter(PhoneActivity.this);
            rHotLineAdapter.setRightListValue(rightListValue);
            right_list.setAdapter(rHotLineAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}
