/*
 * Shows one complaint or suggestion passed in through intent extras and lets the user either
 * cancel it or rate it, sending the choice to the server with Volley. onCreate fills the text
 * views and the web view from the extras, then uses the progression and rank extras to choose
 * which controls are visible. A tap on the cancel or comment button goes through getOrderInfoData,
 * whose request body comes from obj2Jsons. Building that body also sets tipsFlag, which
 * resJsonPares reads to word the result toast.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.volley.RequestManager;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainSuggestionResultActivity extends ProjBaseActivity {

    @InjectView(R.id.cs_result_title)
    TextView csTitleTv;//详情标题
    @InjectView(R.id.cs_result_finishtime)
    TextView csResultFinshTiemTv;//完成时间
    @InjectView(R.id.cs_result_procession)
    TextView csResultProcessionTv;//进展
    @InjectView(R.id.cs_result_procesresult)
    TextView csResultProcesresultTv;//处理结果
    @InjectView(R.id.cs_result_member)
    TextView csResultMemberTv;//执行人
    @InjectView(R.id.activity_name)
    TextView activityName;//标题
    @InjectView(R.id.cs_result_comments)
    Button csConmmentBt;//评论按钮
    @InjectView(R.id.cs_result_cancle)
    Button csCancleBt;//取消按钮
    @InjectView(R.id.cs_grade)
    RadioGroup csGrade;//评论等级
    @InjectView(R.id.cs_comments_content)
    EditText csCommentContentEt;//评论内容
    @InjectView(R.id.cs_content_wb)
    WebView csContentWb;//投诉
    @InjectView(R.id.cs_gone1_tv)
    TextView gone1Tv;//不够满意回访电话

    /**
     * Set by obj2Jsons to the action word, so it is meaningful only once a request body has been
     * built; the response toasts put it in front of their text.
     */
    String tipsFlag;//提示信息文字
    /**
     * Starts at "0", the same value the first grade option sets, so a rating sent without touching
     * the grade buttons carries "0".
     */
    String csCommentGrade = "0";//评论等级
    String csCommentContent;//评论内容

    @OnClick(R.id.return_back)
    public void back(){
        finish();
    }
    @OnClick(R.id.cs_result_cancle)
    public void cancle(){
        getOrderInfoData(1);
    }
    /**
     * The text box is read at tap time, so obj2Jsons sends the current text; an empty box still
     * sends an empty remark.
     */
    @OnClick(R.id.cs_result_comments)
    public void comments(){
        csCommentContent = csCommentContentEt.getText().toString();
        getOrderInfoData(2);
    }
    /**
     * Maps each of the four options to a grade string from "0" to "3"; any other view id leaves
     * the grade unchanged.
     */
    @OnClick({R.id.cs_very_satisfied, R.id.cs_satisfied, R.id.cs_general, R.id.cs_dissatisfied})
    public void selectRbt(View view){
        switch (view.getId()){
            case R.id.cs_very_satisfied:
                csCommentGrade = "0";
                break;
            case R.id.cs_satisfied:
                csCommentGrade = "1";
                break;
            case R.id.cs_general:
                csCommentGrade = "2";
                break;
            case R.id.cs_dissatisfied:
                csCommentGrade = "3";
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain_suggestion_result);
        activityName.setText("投诉建议详情");
        csTitleTv.setText(getIntent().getStringExtra("title"));
        csResultFinshTiemTv.setText(getIntent().getStringExtra("finishTime"));
        csResultProcessionTv.setText(getIntent().getStringExtra("progression"));
        csResultMemberTv.setText(getIntent().getStringExtra("member"));
        csResultProcesresultTv.setText(getIntent().getStringExtra("processresults"));
        // The contentFile extra is a path appended to the fixed server base, and the combined
        // address goes through RequestManager.rewriteUrl before the web view loads it.
        csContentWb.loadUrl(RequestManager.rewriteUrl("http://203.0.113.34:9006" + getIntent().getStringExtra("contentFile")));
        String csRank = getIntent().getStringExtra("rank");//通过rank来判断评论内容和评论按钮的显示与隐藏
        String csProgressionStateString = getIntent().getStringExtra("progression");//进展状态
        //投诉建议进展情况为已完成,显示评论内容
        if ("已完成".equals(csProgressionStateString)){
            csConmmentBt.setVisibility(View.VISIBLE);//评论按钮
            csGrade.setVisibility(View.VISIBLE);//评论等级
            csCancleBt.setVisibility(View.GONE);//取消按钮
            csCommentContentEt.setVisibility(View.VISIBLE);//评论内容
            gone1Tv.setVisibility(View.VISIBLE);//不够满意回访电话
        }else {//投诉建议进展情况不为已完成,不显示评论内容
            csConmmentBt.setVisibility(View.GONE);//评论按钮
            csGrade.setVisibility(View.GONE);//评论等级
            csCancleBt.setVisibility(View.VISIBLE);//取消按钮
            csCommentContentEt.setVisibility(View.GONE);//评论内容
            gone1Tv.setVisibility(View.GONE);//不够满意回访电话
        }

        // Runs after the progression branch, so a non-empty rank overrides it. For example,
        // progression "已完成" with rank "1" ends with every rating and cancel control hidden. The
        // rank extra must be present, because isEmpty is called on it directly.
        if (!csRank.isEmpty()){
            csConmmentBt.setVisibility(View.GONE);//评论按钮
            csGrade.setVisibility(View.GONE);//评论等级
            csCancleBt.setVisibility(View.GONE);//取消按钮
            csCommentContentEt.setVisibility(View.GONE);//评论内容
            gone1Tv.setVisibility(View.GONE);//不够满意回访电话
        }
    }
    //获得服务器数据
    private void getOrderInfoData(final int flag){
        switch (flag){
            case 1:
                StringRequest stringRequest = new StringRequest(
                        Request.Method.POST,
                        "http://203.0.113.34:9006/app/terminalapi/call",
                        responseListener(),
                        errorListener()){
                    @Override
                   protected Map<String, String> getParams() {
                        ApiParams param = new ApiParams()
                                .with("requestValue",obj2Jsons(1));
                        return param;
                    }
                };
                executeRequest(stringRequest);
                break;
            case 2:
                StringRequest stringRequest2 = new StringRequest(
                        Request.Method.POST,
                        "http://203.0.113.34:9006/app/terminalapi/call",
                        responseListener(),
                        errorListener()){
                    @Override
                    protected Map<String, String> getParams() {
                        ApiParams param = new ApiParams()
                                .with("requestValue",obj2Jsons(2));
                        return param;
                    }
                };
                executeRequest(stringRequest2);
                break;
        }
    }
    private Response.Listener<String> responseListener(){
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.e("QQ","取消投诉意见响应数据"+responeData);
                resJsonPares(responeData);
            }
        };
    }
    //解析服务器返回的数据
    private void resJsonPares(String responeData){
        if (responeData.contains("200")){
            Toast.makeText(this.getApplicationContext(),tipsFlag + "成功。",Toast.LENGTH_LONG).show();
            finish();
        }else {
            Toast.makeText(this.getApplicationContext(),tipsFlag + "失败,请重试.",Toast.LENGTH_LONG).show();
        }
    }
    //服务器数据请求失败后执行
    @Override
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "网路异常或获取数据有问题", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Both cases send module "Home", the method name and the id extra, and case 2 adds rank and
     * remark from the current rating state. A null id or remark is left out, because
     * JSONObject.put with a null value removes the key. Any other flag yields "{}" and leaves
     * tipsFlag unchanged.
     */
    public String obj2Jsons(int requestFlag){
        JSONObject jsonInfo = new JSONObject();
        try {
            switch (requestFlag){
                case 1:
//                    取消投诉建议接口
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "cancelComAndSug");
                    jsonInfo.put("id", getIntent().getStringExtra("id"));
                    tipsFlag = "取消";
                    break;
                case 2:
//                    投诉评价接口
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "saverankComAndSug");
                    jsonInfo.put("id", getIntent().getStringExtra("id"));
                    jsonInfo.put("rank", csCommentGrade);
                    jsonInfo.put("remark",csCommentContent);
                    tipsFlag = "评价";
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = jsonInfo.toString();
        Log.e("QQ","取消/评价投诉意见请求信息："+jsonStr);
        return jsonStr;
    }
}
