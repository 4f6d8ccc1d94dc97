/*
 * Collects a housing request (hire, purchase, trusteeship or loan) and posts it to the server. The
 * user picks an area from a server-supplied dropdown, picks a mode with the radio group, and fills
 * in phone, contact and email. The area lookup and the submission both POST to the same endpoint,
 * and one response listener routes each reply by a substring in its text. The area dropdown is a
 * PopupWindow whose item click writes the chosen name and id back into the form. tempView records
 * which anchor opened it, so it is set before the lookup request is sent; checkInput copies the
 * text fields into the string fields that obj2Json then sends.
 */
package com.draverix.passionlife.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.PopAdapter;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrusteeshipSetActivity extends ProjBaseActivity implements View.OnClickListener {

    private String TAG = TrusteeshipSetActivity.class.getCanonicalName();
    private int tabName;
    private ImageView SpinnerOneDropdownBC;
    private RelativeLayout spinnerOne;
    private Button submit;

    private TextView spinnerTitle;

    private TextView areaName, areaID;
    private String areaNameStr;
    private TextView tel;
    private String telStr;
    private TextView linkman;
    private String linkmanStr;
    private TextView email;
    private String emailStr;
    private TextView moreDescript;
    /**
     * Sent as hire_purchase_type; it ranges over "0" to "3", and its default "0" is the hire
     * option.
     */
    private String houseModeValue = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trusteeship_set_info);
        tabName = getIntent().getIntExtra("tabName", 0);
        initWidget();
    }

    private RadioButton househireRB;
    private RadioButton housepurchaseRB;
    private RadioButton housetrusteeshipRB;
    private RadioButton houseloanRB;

    private void initWidget() {
        spinnerOne = (RelativeLayout) findViewById(R.id.spinner_one);
        spinnerOne.setOnClickListener(this);
        areaName = (TextView) findViewById(R.id.area_name);
        areaID = (TextView) findViewById(R.id.area_id);
        tel = (TextView) findViewById(R.id.tel);
        linkman = (TextView) findViewById(R.id.link_man);
        email = (TextView) findViewById(R.id.email);
        moreDescript = (TextView) findViewById(R.id.more_descript);
        SpinnerOneDropdownBC = (ImageView) findViewById(R.id.spinner_one_dropdown_bc);
        RadioGroup rg = (RadioGroup) findViewById(R.id.house_mode);
        rg.setOnCheckedChangeListener(rglistener);
        househireRB = (RadioButton) findViewById(R.id.house_hire);
        housepurchaseRB = (RadioButton) findViewById(R.id.house_purchase);
        housetrusteeshipRB = (RadioButton) findViewById(R.id.house_trusteeship);
        houseloanRB = (RadioButton) findViewById(R.id.house_loan);
        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    // 简单观察者模式
    RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked button to its code: hire "0", purchase "1", trusteeship "2", loan
            // "3". An id that matches none of them keeps the previous value.
            if (checkedId == househireRB.getId()) {
                houseModeValue = "0";
            } else if (checkedId == housepurchaseRB.getId()) {
                houseModeValue = "1";
            } else if (checkedId == housetrusteeshipRB.getId()) {
                houseModeValue = "2";
            } else if (checkedId == houseloanRB.getId()) {
                houseModeValue = "3";
            }
        }
    };

    /**
     * Parses the area list with Json2Object code 43, the same code passed to obj2Json for the
     * lookup request. If parsing throws, the exception message is shown as a toast and no popup
     * opens.
     */
    private void updataSpinner(String responeData) {
        ArrayList<HashMap<String, String>> spinnerData;
        Json2Object j2o = new Json2Object();
        try {
            spinnerData = (ArrayList<HashMap<String, String>>) j2o.json2Obj(responeData, 43);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // tempView was set in onClick before the lookup was sent, so here it is the arrow image
        // under which the list drops down.
        showPopupWindow(spinnerData, tempView);
    }

    private View tempView;

    /**
     * The clicked row's map comes straight from popAdapter. The form is filled only when the popup
     * was opened from the area arrow, but the popup is dismissed in every case.
     */
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String, String> map;
            map = (HashMap<String, String>) popAdapter.getItem(position);
            if (tempView.getId() == R.id.spinner_one_dropdown_bc) {
                areaName.setText(map.get("name"));
                areaID.setText(map.get("id"));
                // checkInput takes a non-empty areaNameStr to mean an area has been chosen, and
                // obj2Json sends this value as area_id.
                areaNameStr = map.get("name");
            }
            popupWindow.dismiss();
        }
    };

    // 弹出
    public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue, View v) {
        // 初始化数据
        View popLayout = LayoutInflater.from(this).inflate(R.layout.popmenu, null);
        spinnerTitle = (TextView) popLayout.findViewById(R.id.spinner_title);
        // The title is set only for the area anchor; any other anchor keeps the layout's default
        // title.
        if (tempView.getId() == R.id.spinner_one_dropdown_bc) {
            spinnerTitle.setText(R.string.select_area);
        }
        popAdapter = new PopAdapter(this, spinnerValue);
        popListView = (ListView) popLayout.findViewById(R.id.listView);
        popListView.setOnItemClickListener(popmenuItemClickListener);
        popListView.setAdapter(popAdapter);
        // 设置ListView可以触摸，不然即使设置了OnItemClickListener也不响应。
        popListView.setFocusableInTouchMode(true);
        popListView.setFocusable(true);
        popupWindow = new PopupWindow(popLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A non-null background lets setOutsideTouchable close the popup on a tap outside it, and
        // setFocusable lets the list receive touches and keys while the popup is shown.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // 在指定位置显示
        popupWindow.showAsDropDown(v);
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(final String responeData) {
                // pd and changeDialogStatus come from the base activity; the call is skipped when
                // no dialog was created.
                if (pd != null) {
                    changeDialogStatus();
                }
                // Replies are told apart by substring. One that holds neither name is ignored, and
                // one that holds both goes to the area branch because it is tested first.
                if (responeData.contains("getCountyInfo")) {
                    // 响应物中包含“getCountyInfo”表示 ；负责响应获取房屋区域区域信息
                    Log.i(TAG, "响应房屋区域协议=============");
                    updataSpinner(responeData);
                } else if (responeData.contains("setHirePurchase")) {
                    // 负责响应房屋提交求租求购信息
                    Log.i(TAG, "响应求租求购信息协议=============");
                    updataResultInfo(responeData);
                }
            }
        };
    }

    /**
     * Nothing is sent and no dialog is shown unless every check in checkInput passes.
     */
    public void submitClick() {
        // 确认并提交数据之前进行输入按钮添加
        if (checkInput()) {
            setDataDialog();
            StringRequest submitStringRequest = new StringRequest(Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
                    errorListener()) {
                @Override
                protected Map<String, String> getParams() {
                    // Volley calls getParams when it builds the request body, so obj2Json reads
                    // the field values at send time.
                    return new ApiParams().with("requestValue", obj2Json());
                }
            };
            executeRequest(submitStringRequest);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                submitClick();
                break;
            case R.id.spinner_one:
                // The anchor is stored before the request goes out because both the response
                // handler and the popup's item click read it.
                tempView = SpinnerOneDropdownBC;
                getDataDialog();
                StringRequest spinnerStringRequest = new StringRequest(Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                        responseListener(), errorListener()) {
                    @Override
                    protected Map<String, String> getParams() {
                        return new ApiParams().with("requestValue", obj2Json(43));
                    }
                };
                executeRequest(spinnerStringRequest);
                break;
            case R.id.return_back:
                this.finish();
                break;
        }
    }

    /**
     * Builds the setHirePurchase payload from the string fields that checkInput just filled, plus
     * the radio code and the stored user id. The description is read directly from its view, and
     * appending "" turns the CharSequence into a String. A JSONException is only printed, so
     * whatever keys were already added still get sent.
     */
    public String obj2Json() {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Home");
            jsonInfo.put("method", "setHirePurchase");
            jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
            jsonInfo.put("hire_purchase_type", houseModeValue);
            jsonInfo.put("area_id", areaNameStr);
            jsonInfo.put("email", emailStr);
            jsonInfo.put("linkman", linkmanStr);
            jsonInfo.put("phone", telStr);
            jsonInfo.put("more_descript", moreDescript.getText() + "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String info = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + info);
        return info;
    }

    /**
     * 输入框检测输入是否规范
     *
     * @return
     */
    private boolean checkInput() {
        // Checks run in a fixed order: area, phone present, phone format through Tools.isMobileNO,
        // then contact. The first failure shows its own toast and returns false. Email is never
        // checked, so an empty email is sent as "". Appending "" turns each field's text into a
        // String before it is compared.
        boolean flag = false;
        telStr = tel.getText() + "";
        emailStr = email.getText() + "";
        linkmanStr = linkman.getText() + "";
        if (areaNameStr != null && !areaNameStr.equals("")) {
            if (telStr != null && !telStr.equals("")) {
                if (Tools.isMobileNO(telStr) == false) {
                    Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
                } else {
                    if (linkmanStr != null && !linkmanStr.equals("")) {
                        return true;
                    } else {
                        Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请选择房屋所在区域", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    private void updataResultInfo(String responeData) {
        // "200" is tested before "300", so a reply that contains both counts as success. A reply
        // that contains neither shows nothing and leaves the screen open.
        if (responeData.contains("200")) {
            // 响应物中包含“200”提示提交成功
            Toast.makeText(this, "设置求租求购信息成功", Toast.LENGTH_LONG).show();
            this.finish();
        } else if (responeData.contains("300")) {
            Toast.makeText(this, "设置求租求购信息失败", Toast.LENGTH_LONG).show();
        }
    }
}
