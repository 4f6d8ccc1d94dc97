/*
 * Lets the user submit a complaint or suggestion made of a title and a content field. Tapping the
 * commit button builds a JSON string from both fields plus the stored user id and posts it through
 * Volley as the form parameter "requestValue". The reply's "result" field selects a toast, and
 * only "200" closes the screen. Any network or HTTP failure shows a generic error toast instead.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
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
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainSuggestionActivity extends ProjBaseActivity {

    @InjectView(R.id.activity_name)
    TextView activityName;
    @InjectView(R.id.cs_title_et)
    EditText csTitlEt;
    @InjectView(R.id.cs_content_et)
    EditText csContentEt;
    @InjectView(R.id.cs_commit_bt)
    Button csCommitEt;

    String csTitle;
    String csContent;

    @OnClick(R.id.return_back)
    public void back(){
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because the window
        // features are fixed once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
        setContentView(R.layout.activity_complain_suggestion);

        activityName.setText(R.string.add_complain_suggestions_string);
    }

    protected void onStart() {
        super.onStart();

    }

    //提交投诉建议
    @OnClick(R.id.cs_commit_bt)
    public void csCommit(){

        getOrderInfoData();
    }

    /**
     * PostJson详情
     */
    private void getOrderInfoData() {
        // getParams is called by Volley when it builds the request body, so the title and content
        // are read from the fields at send time, not when this request object is created.
        StringRequest csReq = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                return new ApiParams().with("requestValue", obj2Jsons());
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
                Log.e("QQ", "2131100201"+ responeData);
                resJsonPares(responeData);
            }
        };
    }

    private void resJsonPares(String responeData) {
        // The result starts empty, so a reply that cannot be parsed or has no "result" key matches
        // none of the codes and falls to the final failure toast.
        String result = "";
        try {
            result = new JSONObject(responeData).getString("result");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply code is compared as a string against fixed values, so a numeric 200 in the
        // JSON still matches "200" through getString.
        if(result.equals("2131100203")){
            Toast.makeText(getApplicationContext(),
                    R.string.tips_title_is_null,
                    Toast.LENGTH_LONG).show();
        }else if(result.equals("302")){

            Toast.makeText(getApplicationContext(),
                    "内容不能为空，请检查内容。",
                    Toast.LENGTH_LONG).show();
        }else if(result.equals("200")){
            Toast.makeText(getApplicationContext(),
                    "您的投诉建议已提交成功。",
                    Toast.LENGTH_LONG).show();
            // Only a successful submit closes the screen; every other outcome keeps the typed text
            // so the user can edit and retry.
            finish();
        }else{
            Toast.makeText(getApplicationContext(),
                    "投诉建设没能提交成功，请重试。",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 错误监听
     * @return
     */
    @Override
    protected Response.ErrorListener errorListener() {
        // Timeouts, missing connectivity and error status codes all reach this one handler and get
        // the same message, and the screen stays open.
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),
                        "网路异常或获取数据有问题",
                        Toast.LENGTH_LONG).show();
            }
        };
    }

    public String obj2Jsons(){

        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Home");
            jsonInfo.put("method", "blankComAndSug");
            // In Android's org.json, putting a null value removes the key, so a missing stored
            // user id leaves "userid" out of the request.
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
            jsonInfo.put("title", csTitlEt.getText().toString());
            jsonInfo.put("content", csContentEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String info = jsonInfo.toString();
        return info;
    }
}
