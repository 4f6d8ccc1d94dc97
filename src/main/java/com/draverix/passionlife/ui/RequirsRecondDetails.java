/*
 * Shows one repair record passed in the Intent's "bean" Bundle, with an optional repairman block,
 * and lets a handled record that has no evaluation yet be rated. The rating button opens
 * RepairsEvaluateActivity with request code 5. onActivityResult stores the returned satisfaction
 * and text in fields and posts a setEvaluate request whose body obj2JsonLocal builds from those
 * fields and repairID. responseListener checks the raw reply, and on success passes the same
 * fields to showEvaluate, which shows the rating and hides the button.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修记录详情：调用者用 Bundle "bean" 传入 title、time、statue、content，
 * 以及（报修记录列表）evaluateType、evaluate、repairID、repairmanName、repairmanTel、repairmanPicture。
 * 已处理且未评价的记录可以评价（setEvaluate）。
 */
public class RequirsRecondDetails extends ProjBaseActivity {

    private String TAG = RequirsRecondDetails.class.getCanonicalName();
    /**
     * Indexed by evaluateType read as a number: "0" gives 非常满意 and "3" gives 不满意.
     */
    private static final String[] EVALUATE_TYPES = {"非常满意", "满意", "一般", "不满意"};
    private String repairID;
    /**
     * Set in onActivityResult before the request is queued, then read by obj2JsonLocal for the
     * body and by responseListener to display the result.
     */
    private String satisfactionValue, repairsContent; // 评价满意度和评价内容
    private TextView evaluateTV;
    private Button evaluateBt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.requirs_recond_details);
        ((TextView) findViewById(R.id.activity_name)).setText("报修详情");
        findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The caller must supply this extra, because getBundleExtra returns null when it is absent
        // and the next statement dereferences it.
        Bundle bean = getIntent().getBundleExtra("bean");
        repairID = bean.getString("repairID");
        ((TextView) findViewById(R.id.repairs_title)).setText(bean.getString("title"));
        ((TextView) findViewById(R.id.repairs_time)).setText("报修时间：" + bean.getString("time"));
        ((TextView) findViewById(R.id.repairs_statue)).setText("处理状态：" + bean.getString("statue"));
        ((TextView) findViewById(R.id.repairs_content)).setText(bean.getString("content"));

        String repairmanName = bean.getString("repairmanName");
        // A null name leaves the repairman block hidden; an empty name still shows the block,
        // marked as not yet dispatched.
        if (repairmanName != null) {
            findViewById(R.id.repairman_layout).setVisibility(View.VISIBLE);
            // For an empty name no phone text is set.
            if (repairmanName.equals("")) {
                ((TextView) findViewById(R.id.repairman_name)).setText("维修员：未派单");
            } else {
                ((TextView) findViewById(R.id.repairman_name)).setText("维修员：" + repairmanName);
                ((TextView) findViewById(R.id.repairman_tel)).setText("维修员电话：" + bean.getString("repairmanTel"));
            }
            String picture = bean.getString("repairmanPicture");
            if (picture != null && !picture.equals("")) {
                NetworkImageView pictureIV = (NetworkImageView) findViewById(R.id.repairman_picture);
                pictureIV.setVisibility(View.VISIBLE);
                pictureIV.setDefaultImageResId(R.drawable.default_pic);
                pictureIV.setErrorImageResId(R.drawable.default_pic);
                // Only the part before the first tab is used, so "a.jpg\tb.jpg" loads "a.jpg",
                // passed to Tools.getPicUrl with "150" and "150".
                pictureIV.setImageUrl(Tools.getPicUrl(picture.split("\t")[0], "150", "150"), RequestManager.mImageLoader);
            }
        }

        evaluateTV = (TextView) findViewById(R.id.evaluate_tv);
        evaluateBt = (Button) findViewById(R.id.evaluate_bt);
        String evaluate = bean.getString("evaluate");
        // Three cases: a non-empty evaluation is shown, an empty string with status 已处理 offers the
        // button, and null shows neither.
        if (evaluate != null && !evaluate.equals("")) {
            showEvaluate(bean.getString("evaluateType"), evaluate);
        } else if ("已处理".equals(bean.getString("statue")) && evaluate != null) {
            // 已处理、未评价：打开评价页
            evaluateBt.setVisibility(View.VISIBLE);
            evaluateBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 5 must match the check in onActivityResult.
                    startActivityForResult(new Intent(RequirsRecondDetails.this, RepairsEvaluateActivity.class), 5);
                }
            });
        }
    }

    private void showEvaluate(String evaluateType, String evaluate) {
        String typeName = "";
        try {
            // A null or non-numeric type throws NumberFormatException and a value outside 0–3
            // throws ArrayIndexOutOfBoundsException; both are caught. "1" yields "满意  ".
            typeName = EVALUATE_TYPES[Integer.valueOf(evaluateType)] + "  ";
        } catch (Exception e) {
            // 评价类型不在 0-3 之内时只显示评价内容
        }
        evaluateTV.setVisibility(View.VISIBLE);
        evaluateTV.setText("评价：" + typeName + evaluate);
        // Hiding the button stops the record from being rated twice from this screen.
        evaluateBt.setVisibility(View.GONE);
    }

    /***
     * 获取 repairs_evaluate 页面的返回信息，提交评价
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or another request code is ignored; data is read only when RESULT_OK.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            satisfactionValue = data.getStringExtra("satisfactionValue");
            repairsContent = data.getStringExtra("repairsContent");
            setDataDialog();
            executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                    responseListener(), errorListener()) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it builds the body, so the fields set just above
                    // are already in place.
                    return new ApiParams().with("requestValue", obj2JsonLocal());
                }
            });
        }
    }

    private String obj2JsonLocal() {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Information");
            jsonInfo.put("method", "setEvaluate");
            // The server names the record id warrantyid; it carries repairID from the bean.
            jsonInfo.put("warrantyid", repairID);
            jsonInfo.put("evaluateType", satisfactionValue);
            jsonInfo.put("evaluate", repairsContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "评价请求信息：" + info);
        return info;
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                if (pd != null) {
                    changeDialogStatus();
                }
                // Replies are matched by substring. "300" is checked first, so a reply containing
                // both codes counts as a failure, and a reply containing neither shows nothing.
                if (responeData.contains("setEvaluate")) {
                    Log.i(TAG, "评价回复信息=============" + responeData);
                    if (responeData.contains("300")) {
                        Toast.makeText(RequirsRecondDetails.this, "评价失败", Toast.LENGTH_SHORT).show();
                    } else if (responeData.contains("200")) {
                        Toast.makeText(RequirsRecondDetails.this, "评价成功", Toast.LENGTH_SHORT).show();
                        // satisfactionValue is passed as the type, so the label appears only if
                        // the evaluate page returns an index "0"–"3".
                        showEvaluate(satisfactionValue, repairsContent);
                    }
                }
            }
        };
    }
}
