/*
 * Runs a repair-request form. The user chooses private or public repair; for public repair they
 * pick a category and then a product from drop-down popups filled from the server. They then check
 * the contact details, type a description and submit. All three server calls post one JSON string
 * as the requestValue parameter to the same endpoint and share one response listener, which routes
 * each reply by finding a method name inside it. Selected IDs, the row that opened a popup and the
 * validated text are kept in fields, so the flow is: pick a category, pick a product, then submit.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.PopAdapter;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairsInfoFragment extends ProjBaseActivity implements View.OnClickListener
{
    private View view;

    private TextView bigTypeName;//产品大类
    private TextView smallTypeName;//产品小类

    private EditText questContent, tel, linkman, repairCommunity; // 问题描述 电话 联系人 区域小区

    private RadioButton privateRepairs, publicRepairs;//报修方式

    private RelativeLayout bigTypeLayout, smallTypeLayout;//产品大小类布局

    /**
     * IDs chosen from the popups. Both are cleared whenever the repair mode changes, and
     * smallTypeID is cleared again each time the category popup opens.
     */
    private String smallTypeID, bigTypeID;

    /**
     * Repair mode sent as repairs_type_id: 1 for private and 2 for public. rglistener keeps it in
     * step with the radio group.
     */
    private int selectTab = 1;

    private String TAG = RepairsInfoFragment.class.getCanonicalName();

    private ArrayList<HashMap<String, String>> bigTypeList = null;//大类数据集

    private ArrayList<HashMap<String, String>> smallTypeList = null;//小类数据集

    /**
     * Last list array taken out by json2Obj; each parse overwrites it.
     */
    private JSONArray jsonArray;

    /**
     * Copies of the form text made by checkInput. obj2Json(66) sends telStr and linkmanStr, so
     * they hold what the last validation read.
     */
    private String telStr, linkmanStr, communityStr;

    /**
     * Image URLs built on submit, one per entry of imgIDList. obj2Json(66) reads it, so it must be
     * filled before the submit request is sent.
     */
    private String[] picArray;

    /**
     * The row that opened the current popup. The item-click listener uses its id to choose which
     * field to fill, and the product popup is anchored to it.
     */
    private View clickView;

    private String communityID;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repairs_fragment_view);
        // initWidget looks views up by id, so the content view must already be set.
        initWidget();
        readPublicWidget();
    }

    @Override
    public void onStart()
    {
        // Runs on every start, including a return from the login or registration screen. If the
        // user is not logged in, login opens; if they are logged in but not bound, registration
        // opens. This activity stays underneath in both cases.
        super.onStart();
        if (!ConstantValue.isLogin)
        {
            toastDialog("你还没有登录", 0);
            startActivity(new Intent(RepairsInfoFragment.this, LoginActivity.class));
        }
        else
        {
            if (!ConstantValue.isMater)
            {
                toastDialog("您还未绑定，请绑定后使用", 0);
                startActivity(new Intent(RepairsInfoFragment.this, CompleteRegisterActivity.class));
            }
        }
    }

    /**
     * Looks up the form views and attaches listeners. Phone, contact name and community are
     * pre-filled from stored properties, so the user usually only has to check them.
     */
    private void initWidget()
    {
        communityID = PropertiesUtil.getProperties("communityID");
        // Selection changes go to rglistener, which sets selectTab and shows or hides the category
        // row.
        RadioGroup rg = (RadioGroup) findViewById(R.id.repairs_mode);//1为个人报修 2为公共报修
        rg.setOnCheckedChangeListener(rglistener);
        privateRepairs = (RadioButton) findViewById(R.id.private_repairs);
        publicRepairs = (RadioButton) findViewById(R.id.public_repairs);

        Button submit = (Button) findViewById(R.id.subsmit);
        submit.setOnClickListener(this);

        bigTypeLayout = (RelativeLayout) findViewById(R.id.big_type_layout);
        bigTypeName = (TextView) findViewById(R.id.big_type_name);
        bigTypeLayout.setOnClickListener(this);

        smallTypeLayout = (RelativeLayout) findViewById(R.id.small_type_layout);
        smallTypeName = (TextView) findViewById(R.id.small_type_name);
        smallTypeLayout.setOnClickListener(this);

        tel = (EditText) findViewById(R.id.tel);
        tel.setText(PropertiesUtil.getProperties("phone"));

        linkman = (EditText) findViewById(R.id.link_man);
        linkman.setText(PropertiesUtil.getProperties("trueName"));

        repairCommunity = (EditText) findViewById(R.id.repair_community);
        repairCommunity.setText(PropertiesUtil.getProperties("communityName"));

        questContent = (EditText) findViewById(R.id.quest_content);
    }

    /**
     * Called through the injector's click binding on jump_submit, not through onClick.
     */
    @OnClick(R.id.jump_submit)
    public void jumpSeverce()
    {
        Intent intent = new Intent(this, PropertyServicesActivity.class);
        startActivity(intent);
    }

    /**
     * Volley calls getParams when it sends the request, so obj2Json(14) reads bigTypeID at that
     * moment. The reply reaches the shared responseListener, which opens the product popup.
     */
    private void getSmallRepairsInfoData()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener())
        {
            @Override
            protected Map<String, String> getParams()
            {
                ApiParams mApiParams = new ApiParams().with("requestValue", obj2Json(14));
                return mApiParams;
            }
        };
        executeRequest(stringRequest);
    }

    /**
     * Asks for the categories of the current selectTab. The reply only fills bigTypeList; the
     * popup opens later, when the category row is tapped.
     */
    private void getBigRepairsInfoData()
    {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener())
        {
            @Override
            protected Map<String, String> getParams()
            {
                ApiParams mApiParams = new ApiParams().with("requestValue", obj2Json(65));
                return mApiParams;
            }
        };
        executeRequest(stringRequest);
    }

    /**
     * Builds the request JSON for a flag. Flag 14 asks for the products of bigTypeID in the user's
     * community, 65 asks for the categories of the current repair mode, and 66 submits the form.
     * Any other flag yields "{}". A JSONException is only printed, so a partly filled object is
     * still returned and sent.
     */
    @SuppressWarnings("unused")
    @Override
    public String obj2Json(int requestFlag)
    {
        JSONObject jsonInfo = new JSONObject();
        switch (requestFlag)
        {
            case 14:
                try
                {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getRepairsProductType");
                    jsonInfo.put("private_repairs_type_id", bigTypeID);
                    jsonInfo.put("community_id", Tools.getCommuityID());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            case 65:
                try
                {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getRepairsType");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("repairs_type_id", selectTab + "");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            case 66:
                try
                {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "setRepairsInfo");
                    // For public repair the product is sent if one was picked, otherwise the
                    // category. For example, bigTypeID "5" with smallTypeID null sends "5".
                    // Private repair sends an empty string.
                    if (selectTab == 2)
                    {
                        jsonInfo.put("repairs_product_id", smallTypeID != null ? smallTypeID : bigTypeID);
                    }
                    else
                    {
                        jsonInfo.put("repairs_product_id", "");
                    }
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("repairs_descript", questContent.getText().toString());
                    // Here repairs_type_id goes in as a number, while flag 65 sends it as a
                    // string.
                    jsonInfo.put("repairs_type_id", selectTab);
                    jsonInfo.put("linkman", linkmanStr);
                    jsonInfo.put("phone", telStr);

                    // picArray must already be built by the submit click.
                    int picCount = picArray.length;
                    Log.i(TAG, "上传图片数量============" + picCount);
                    JSONArray array = new JSONArray();

                    // With no pictures, one entry with an empty img_url is still sent, so img_info
                    // is never an empty array. Two pictures give two entries in picArray order.
                    if (picCount == 0)
                    {
                        Log.i(TAG, "没有图片=============================");
                        JSONObject tmp = new JSONObject();
                        tmp.put("img_url", "");
                        array.put(tmp);
                    }
                    else
                    {
                        for (int picIndex = 0; picIndex < picCount; picIndex++)
                        {
                            JSONObject tmp = new JSONObject();
                            tmp.put("img_url", picArray[picIndex]);
                            array.put(tmp);
                        }
                    }
                    jsonInfo.put("img_info", array);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
        }

        String info = jsonInfo.toString();
        Log.i(TAG, "发送请求信息：" + info);
        return info;
    }

    /**
     * One listener serves all three requests. It first calls changeDialogStatus when pd is
     * non-null, then dispatches on the method name echoed in the reply.
     */
    private Response.Listener<String> responseListener()
    {
        Response.Listener<String> listener = new Response.Listener<String>()
        {
            @Override
            public void onResponse(String responeData)
            {
                if (pd != null)
                {
                    changeDialogStatus();
                }

                // The checks run in this order and the first match wins. None of the three method
                // names contains another, so a reply that echoes its own method reaches exactly
                // one branch.
                if (responeData.contains("getRepairsType"))//大类报修记录
                {
                    Log.i(TAG, "大类报修记录信息=============" + responeData);
                    setBigTypeDownMenu(responeData);
                }
                else
                {
                    if (responeData.contains("getRepairsProductType"))//小类报修记录
                    {
                        Log.i(TAG, "小类报修记录信息=============" + responeData);
                        setSmallTypeDownMenu(responeData);
                    }
                    else
                    {
                        if (responeData.contains("setRepairsInfo"))//提交报修记录
                        {
                            Log.i(TAG, "提交报修记录信息=============" + responeData);
                            // A reply containing "200" opens RepairsInfoActivity and finishes this
                            // screen. A reply with "300" but no "200" shows a failure toast, and
                            // any other reply does nothing.
                            if (responeData.contains("200"))
                            {
                                toastDialog("报修提交成功", 1);
                                Intent intent = new Intent(RepairsInfoFragment.this, RepairsInfoActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            else
                            {
                                if (responeData.contains("300"))
                                {
                                    toastDialog("报修提交失败", 0);
                                }
                            }
                        }
                    }
                }
            }
        };
        return listener;
    }

    /**
     * Parses the categories into bigTypeList. On a parse error the exception message is toasted
     * and bigTypeList keeps its previous value.
     */
    private void setBigTypeDownMenu(String responeData)
    {
        Json2Object json2Object = new Json2Object();
        try
        {
            bigTypeList = (ArrayList<HashMap<String, String>>) json2Obj(responeData, 65);
            Log.i(TAG, "大类下拉菜单数据==========================" + bigTypeList.size());
        } catch (Exception e)
        {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses the products. On a parse error the message is toasted and no popup opens.
     */
    private void setSmallTypeDownMenu(String responeData)
    {
        Json2Object json2Object = new Json2Object();
        try
        {
            smallTypeList = (ArrayList<HashMap<String, String>>) json2Obj(responeData, 14);
        } catch (Exception e)
        {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The popup opens only when at least one product came back; an empty list leaves the
        // screen as it was.
        if (smallTypeList.size() > 0)
        {
            showPopupWindow(smallTypeList, clickView, "报修小类");
        }
    }

    /**
     * Parses the reply. For flag 14 or 65 it turns the named array into id/name maps; for any
     * other flag it returns the parsed JSONObject itself. A missing array key throws
     * JSONException, which is rethrown to the caller.
     */
    private Object json2Obj(String jso, int flag) throws JSONException
    {
        Log.i(TAG, "要解析的JSON数据::::::::::::");
        Object obj = null;
        JSONObject jsonObject = null;
        try
        {
            jsonObject = new JSONObject(jso);
            obj = jsonObject;
            if (flag == 14)
            {
                jsonArray = jsonObject.getJSONArray("repairs_product_list");
                obj = (ArrayList<HashMap<String, String>>) smallTypeJsonDate(jsonArray);
            }
            else if (flag == 65)
            {
                jsonArray = jsonObject.getJSONArray("repairs_type_list");
                obj = (ArrayList<HashMap<String, String>>) bigTypeJsonDate(jsonArray);
            }
        } catch (JSONException e1)
        {
            throw e1;
        }
        return obj;
    }

    /**
     * Turns each element into a map with "id" and "name". For example,
     * [{"repairs_type_id":"3","repairs_type_name":"Water"}] gives [{id=3, name=Water}]. If any
     * element lacks a key, JSONException is thrown and the whole list is lost.
     */
    private Object bigTypeJsonDate(JSONArray jsonArray) throws JSONException
    {
        ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = null;
        JSONObject jsonObject = null;
        try
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                map = new HashMap<String, String>();
                jsonObject = (JSONObject) jsonArray.get(i);
                map.put("id", jsonObject.getString("repairs_type_id"));
                map.put("name", jsonObject.getString("repairs_type_name"));
                spinnerData.add(map);
            }
        } catch (JSONException e)
        {
            throw e;
        }
        return spinnerData;
    }

    /**
     * Same shape as bigTypeJsonDate but reads repairs_product_id and repairs_product_name, so both
     * popups can share PopAdapter and popmenuItemClickListener.
     */
    private ArrayList<HashMap<String, String>> smallTypeJsonDate(JSONArray jsonArray) throws JSONException
    {
        ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> map = null;
        JSONObject jsonObject = null;
        try
        {
            for (int i = 0; i < jsonArray.length(); i++)
            {
                jsonObject = (JSONObject) jsonArray.get(i);
                map = new HashMap<String, String>();
                map.put("id", jsonObject.getString("repairs_product_id"));
                map.put("name", jsonObject.getString("repairs_product_name"));
                spinnerData.add(map);
            }
        } catch (JSONException e)
        {
            throw e;
        }
        return spinnerData;
    }

    /**
     * Builds a new popup on every call. It lists spinnerValue through PopAdapter under the given
     * title and drops down below v.
     */
    @Override
    public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue, View v, String title)
    {
        View view = LayoutInflater.from(this).inflate(R.layout.popmenu, null);
        spinnerTitle = (TextView) view.findViewById(R.id.spinner_title);
        spinnerTitle.setText(title);
        popAdapter = new PopAdapter(this, spinnerValue);
        popListView = (ListView) view.findViewById(R.id.listView);
        popListView.setOnItemClickListener(popmenuItemClickListener);
        popListView.setAdapter(popAdapter);
        popListView.setFocusableInTouchMode(true);
        popListView.setFocusable(true);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside close the
        // popup. Focusable lets the list inside receive touches and keys.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(v);
    }

    /**
     * Switching mode clears both IDs, so an ID chosen under the other mode is not submitted.
     * Public mode also shows the category row and requests its categories at once.
     */
    RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId)
        {
            if (checkedId == privateRepairs.getId())
            {
                bigTypeLayout.setVisibility(View.GONE);
                selectTab = 1;
                smallTypeID = null;
                bigTypeID = null;
            }
            else if (checkedId == publicRepairs.getId())
            {
                bigTypeLayout.setVisibility(View.VISIBLE);
                selectTab = 2;
                smallTypeID = null;
                bigTypeID = null;
                getBigRepairsInfoData();
            }
        }
    };

    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The tapped map comes from the adapter built for the popup that is open now.
            HashMap<String, String> map = (HashMap<String, String>) popAdapter.getItem(position);
            // clickView tells which popup this is: the category row fills bigTypeID and the
            // product row fills smallTypeID.
            if (clickView.getId() == R.id.big_type_layout)
            {
                bigTypeName.setText(map.get("name"));
                bigTypeID = map.get("id");
            }
            else
            {
                if (clickView.getId() == R.id.small_type_layout)
                {
                    smallTypeName.setText(map.get("name"));
                    smallTypeID = map.get("id");
                }
            }
            // The popup is closed after either choice, and also when the row id matches neither
            // branch.
            popupWindow.dismiss();
        }
    };

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // Clearing smallTypeID here makes obj2Json(66) fall back to the new category unless a
            // product is picked again. The popup lists whatever the last category reply stored.
            case R.id.big_type_layout:
                clickView = v;
                smallTypeID = null;
                showPopupWindow(bigTypeList, clickView, "报修类型");
                break;
            case R.id.small_type_layout:
                clickView = v;
                // The popup opens later, when setSmallTypeDownMenu handles the reply, anchored to
                // this row.
                getSmallRepairsInfoData();
                break;
            case R.id.return_back:
                finish();
                break;
            case R.id.subsmit:
                // Builds the image URLs by looking up each id from imgIDList in imgArray, in
                // imgIDList order. This runs even if validation then fails.
                int imgCount = imgIDList.size();
                picArray = new String[imgCount];
                for (int i = 0; i < imgCount; i++)
                {
                    picArray[i] = imgArray.get(imgIDList.get(i));
                }
                // checkInput also copies the phone and contact text into telStr and linkmanStr,
                // which obj2Json(66) sends, so it must run before the request is built.
                if (checkInput())
                {
                    setDataDialog();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener())
                    {
                        @Override
                        protected Map<String, String> getParams()
                        {
                            ApiParams mApiParams = new ApiParams().with("requestValue", obj2Json(66));
                            return mApiParams;
                        }
                    };
                    executeRequest(stringRequest);
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and reports only the first problem: a public repair
     * without a category, an empty phone, a phone rejected by Tools.isMobileNO, an empty contact,
     * an empty description, then an empty community. It returns true only when every check passes.
     */
    private boolean checkInput()
    {
        boolean valid = false;

        // Appending "" turns each Editable into a String.
        telStr = tel.getText() + "";
        linkmanStr = linkman.getText() + "";
        communityStr = repairCommunity.getText() + "";

        //选择公共报修bigTypeID需要是否为空
        if ((bigTypeID == null) && (selectTab == 2))
        {
            Toast.makeText(this, "请选择产品大类", Toast.LENGTH_SHORT).show();
        }
        else if (telStr == null || telStr.equals(""))
        {
            Toast.makeText(this, "请输入电话号码", Toast.LENGTH_SHORT).show();
        }
        else if (!Tools.isMobileNO(telStr))
        {
            Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
        }
        else if (linkmanStr == null || linkmanStr.equals(""))
        {
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
        }
        else if (questContent.getText().length() == 0)
        {
            toastDialog("请输入问题描述后再提交", 0);
        }
        else if (communityStr == null || communityStr.equals(""))
        {
            toastDialog("请输入报修小区", 0);
        }
        else
        {
            valid = true;
        }

        return valid;
    }
}
