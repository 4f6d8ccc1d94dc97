/*
 * Shows the private repair categories. On creation it reads two boolean extras, posts one request
 * to the terminal API, and fills a list from the parsed reply. Tapping a category opens
 * RepairsInfoActivity with that category's ID and name. The public-repairs row is made visible
 * only when all_repairs is true, and it opens the same screen with type ID "4". In both cases the
 * isWrite flag from the starting intent is passed on unchanged.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.RepairsTypeListAdapter;
import com.draverix.passionlife.bean.RepairsTypeBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Map;

public class PrivateRepairsSetsActivity extends ProjBaseActivity implements View.OnClickListener {

    private ListView repairsLV;

    /**
     * allRepairs only decides whether the public-repairs row is made visible; isWrite is read once
     * and forwarded to RepairsInfoActivity.
     */
    private boolean allRepairs,isWrite;
    private String TAG = PrivateRepairsSetsActivity.class.getCanonicalName();

    /**
     * Null until the first successful parse. The item click handler indexes into it, which works
     * because the list view has no adapter, and so no rows, before this is assigned.
     */
    private ArrayList<RepairsTypeBean> repairsTypeBean;

    private RepairsTypeListAdapter repairsTypeListAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.private_repairs_sets_view);
        Intent intent = getIntent();
        allRepairs = intent.getBooleanExtra("all_repairs", false);
        isWrite = intent.getBooleanExtra("isWrite", false);

        // Assigned before initWidget and getRepairsType run.
        repairsTypeID = "1";

        initWidget();

        getRepairsType();


    }

    /**
     * 控件初始化
     */
    private void initWidget() {
        TextView activityName = (TextView) findViewById(R.id.activity_name);
        activityName.setText(R.string.private_repairs);
        LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
        submitLayout.setVisibility(View.VISIBLE);
        repairsLV = (ListView) findViewById(R.id.repairs_lv);
        repairsLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RepairsTypeBean temp = repairsTypeBean.get(position);
                Intent intent = new Intent(PrivateRepairsSetsActivity.this, RepairsInfoActivity.class);
                intent.putExtra("repairsTypeID",temp.getRepairsTypeID());
                intent.putExtra("repairsTypeName",temp.getRepairsTypeName());
                intent.putExtra("isWrite",isWrite);
                startActivity(intent);
            }
        });
        RelativeLayout publicRepairsTV = (RelativeLayout) findViewById(R.id.public_repairs);
        // When allRepairs is false the row keeps the visibility the layout gives it, but the click
        // listener below is attached in both cases.
        if (allRepairs) {
            publicRepairsTV.setVisibility(View.VISIBLE);
        }
        publicRepairsTV.setOnClickListener(this);
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivateRepairsSetsActivity.this.finish();
            }
        });
    }


    /**
     * Volley calls getParams when it builds the POST body, so requestValue is whatever
     * obj2Json(65) returns at send time. The reply goes to responseListener and failures go to
     * errorListener.
     */
    private void getRepairsType() {
        StringRequest mRequest = new StringRequest(
                Request.Method.POST,
                "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(),
                errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                ApiParams params = new ApiParams().with("requestValue",
                        obj2Json(65));
                return params;
            }
        };
        executeRequest(mRequest);
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                if (pd != null) {
                    changeDialogStatus();
                }
                // Replies that do not contain the text getRepairsType are ignored after the dialog
                // update, and the list stays unchanged.
                if (responeData.contains("getRepairsType")) {
                    Log.i(TAG, "报修信息=============");
                    updataRepairsType(responeData);
                }
            }
        };
    }

    private void updataRepairsType(String responeData) {
        Json2Object json2Object = new Json2Object();
        try {
            // On any parse exception the message is toasted and the method returns before the
            // adapter is touched, so the previous list and adapter stay in place.
            repairsTypeBean = (ArrayList) json2Object.json2Obj(responeData, 65);
        } catch (Exception e) {

            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();

            return;
        }
        Log.i(TAG, "报修类型==============" + repairsTypeBean.size());
        // A new adapter is built for each successful reply rather than the old one being updated.
        repairsTypeListAdapter = new RepairsTypeListAdapter(this, repairsTypeBean);
        repairsLV.setAdapter(repairsTypeListAdapter);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, RepairsInfoActivity.class);
        // Only the public-repairs row is registered with this listener, so the case always matches
        // here. A click from another view would start RepairsInfoActivity without a repairsTypeID
        // extra.
        switch (view.getId()) {
            case R.id.public_repairs:
                intent.putExtra("repairsTypeID", "4");
                break;
        }


        Log.i(TAG, "PrivateRepairsSetsActivity    isWrite=====================" + isWrite);
        intent.putExtra("isWrite", isWrite);
        startActivity(intent);
    }
}
