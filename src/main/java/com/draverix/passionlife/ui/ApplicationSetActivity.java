/*
 * Collects a house rental or sale listing from a form and posts it to the server as a single JSON
 * request. Text fields are read into string snapshots by checkInput, and the ten facility
 * checkboxes are turned into parallel id and name lists. Three dropdown rows each open a
 * PopupWindow list. The shared field tempView records which row is open, so the popup title and
 * the item click handler know which selection to write back. submitClick checks the input, then
 * sends a Volley POST whose body comes from obj2Json(). responseListener sends each reply to a
 * handler by matching method names inside the response text.
 */
package com.draverix.passionlife.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.PopAdapter;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置房屋租售信息界面
 */
public class ApplicationSetActivity extends ProjBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Log tag used by every Log.i call in this activity.
     */
    private String TAG = ApplicationSetActivity.class.getCanonicalName();


    /**
     * allSelect is a master box that sets the other ten; the ten facility boxes map to ids "1" to
     * "10" in declaration order.
     */
    private CheckBox allSelect, bed, garderobe, sofa, tv, freezer, washer, airCondition, hotWater, broadband, hotAir;

    private RelativeLayout spinnerTwo, spinnerRrentalSales, spinnerDecorateType;
    private TextView propertyName, propertyID, rentalMode, rentalSales, decorateType, spinnerTitle, rentalModeID;
    /**
     * These arrow images serve two roles: they anchor the popup, and their ids are the keys
     * compared against tempView.
     */
    private ImageView SpinnerTwoDropdownBC, spinnerRentalSalesDropdownBC, spinnerDecorateTypeDropdownBC;
    private Button submit;
    /**
     * Set by onClick before any popup is shown; showPopupWindow, the item click listener and both
     * spinner loaders all read it, so it must be non-null before they run.
     */
    private View tempView;

    private EditText roomNum, hallNum, kitchenNum, wcNum;
    private TextView publishTitle, floodNum, totalFloorNum, area, rentalMoney, hotline, houseSpecial, houseDesc;

    /**
     * Snapshots of the form. checkInput fills the text ones, the popup listener fills the three
     * selection ones, and obj2Json() reads them all.
     */
    private String publishTitleStr, roomNumStr, hallNumStr, kitchenNumStr, wcNumStr, floodNumStr, totalFloorNumStr, areaStr, rentalModeStr, rentalMoneyStr,
            hotlineStr, houseSpecialStr, houseDescStr, decorateTypeStr, rentalSalesModeStr;


    /**
     * Image values collected by submitClick, one per entry of imgIDList, in the same order.
     */
    private String[] picArray;

    /**
     * Kept index-aligned with attachDeviceNameList, because every code path adds to both lists
     * together.
     */
    private ArrayList<String> attachDeviceIDList = new ArrayList<String>();//配套设备id
    private ArrayList<String> attachDeviceNameList = new ArrayList<String>();//配套设备名称

    /**
     * Reassigned for each JSON array that obj2Json() builds.
     */
    private JSONArray array = new JSONArray();

    /**
     * The most recently shown popup; the item click listener dismisses it after a selection.
     */
    private PopupWindow window;
    private ListView listView;
    /**
     * Replaced on each showPopupWindow call, so getItem in the click listener reads from the list
     * that is currently shown.
     */
    private PopAdapter adapter;
    /**
     * Holds the rental payment row; it is hidden when the "sale" option is chosen.
     */
    private LinearLayout rentalModeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the content
        // is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.application_set_info);
        // Binds widgets first so readPublicWidget runs against an inflated layout.
        initWidget();
        readPublicWidget();
    }

    /**
     * Looks up every view in application_set_info and registers this activity as the click and
     * checked-change listener.
     */
    private void initWidget() {
        allSelect = (CheckBox) findViewById(R.id.all_select);
        // Every checkbox, including allSelect, reports to onCheckedChanged, which acts only on the
        // all_select id.
        allSelect.setOnCheckedChangeListener(this);
        bed = (CheckBox) findViewById(R.id.bed);
        bed.setOnCheckedChangeListener(this);
        garderobe = (CheckBox) findViewById(R.id.garderobe);
        garderobe.setOnCheckedChangeListener(this);
        sofa = (CheckBox) findViewById(R.id.sofa);
        sofa.setOnCheckedChangeListener(this);
        tv = (CheckBox) findViewById(R.id.tv);
        tv.setOnCheckedChangeListener(this);
        freezer = (CheckBox) findViewById(R.id.freezer);
        freezer.setOnCheckedChangeListener(this);
        washer = (CheckBox) findViewById(R.id.washer);
        washer.setOnCheckedChangeListener(this);
        airCondition = (CheckBox) findViewById(R.id.air_condition);
        airCondition.setOnCheckedChangeListener(this);
        hotWater = (CheckBox) findViewById(R.id.hot_water);
        hotWater.setOnCheckedChangeListener(this);
        broadband = (CheckBox) findViewById(R.id.broadband);
        broadband.setOnCheckedChangeListener(this);
        hotAir = (CheckBox) findViewById(R.id.hot_air);
        hotAir.setOnCheckedChangeListener(this);

        rentalModeLayout = (LinearLayout) findViewById(R.id.rental_mode_layout);
        // The three clickable rows; onClick maps each row id to its arrow image before opening a
        // popup.
        spinnerTwo = (RelativeLayout) findViewById(R.id.spinner_two);
        spinnerTwo.setOnClickListener(this);
        spinnerRrentalSales = (RelativeLayout) findViewById(R.id.spinner_rental_sales);
        spinnerRrentalSales.setOnClickListener(this);
        spinnerDecorateType = (RelativeLayout) findViewById(R.id.spinner_decorate_type);
        spinnerDecorateType.setOnClickListener(this);

        propertyName = (TextView) findViewById(R.id.property_name);
        propertyID = (TextView) findViewById(R.id.property_id);
        rentalMode = (TextView) findViewById(R.id.rental_mode);
        rentalSales = (TextView) findViewById(R.id.rental_sales);
        decorateType = (TextView) findViewById(R.id.decorate_type);

        // Receives the id of the chosen rental payment mode alongside its visible name.
        rentalModeID = (TextView) findViewById(R.id.rental_mode_id);

        SpinnerTwoDropdownBC = (ImageView) findViewById(R.id.spinner_two_dropdown_bc);
        spinnerRentalSalesDropdownBC = (ImageView) findViewById(R.id.spinner_rental_sales_dropdown_bc);
        spinnerDecorateTypeDropdownBC = (ImageView) findViewById(R.id.spinner_decorate_type_dropdown_bc);

        publishTitle = (TextView) findViewById(R.id.publish_title);
        roomNum = (EditText) findViewById(R.id.room_num);
        hallNum = (EditText) findViewById(R.id.hall_num);
        kitchenNum = (EditText) findViewById(R.id.kitchen_num);
        wcNum = (EditText) findViewById(R.id.wc_num);
        floodNum = (TextView) findViewById(R.id.floor_num);
        totalFloorNum = (TextView) findViewById(R.id.total_floor_num);
        area = (TextView) findViewById(R.id.area);
        rentalMoney = (TextView) findViewById(R.id.price);
        hotline = (TextView) findViewById(R.id.tel);
        houseSpecial = (TextView) findViewById(R.id.house_charact);
        houseDesc = (TextView) findViewById(R.id.house_descript);

        submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(this);
    }

    /**
     * 加载物业公司
     */
    private void updataCompanySpinner(String responeData) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        Json2Object object = new Json2Object();
        try {
            // Parses with flag 67, the same number obj2Json(int) uses to build the getCompanyInfo
            // request. On a parse failure it shows the exception message and opens no popup.
            list = (ArrayList<HashMap<String, String>>) object.json2Obj(responeData, 67);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Anchors the list to tempView, so the company list appears under whichever arrow was last
        // set.
        showPopupWindow(list, tempView);
    }

    /**
     * 加载小区
     */
    private void updataCommuitySpinner(String responeData) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        Json2Object object = new Json2Object();
        try {
            // Flag 26 pairs with the getCommuityInfo request that obj2Json(int) builds for the
            // same number.
            list = (ArrayList<HashMap<String, String>>) object.json2Obj(responeData, 26);
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        showPopupWindow(list, tempView);

    }

    /**
     * 显示弹出菜单
     */
    public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue, View v) {
        // Inflated with a null parent, so the popup content takes its size from the WRAP_CONTENT
        // window below.
        View view = LayoutInflater.from(this).inflate(R.layout.popmenu, null);
        spinnerTitle = (TextView) view.findViewById(R.id.spinner_title);

        // The title depends on tempView rather than on v. For the rental/sales and decoration
        // arrows no branch matches, so the title keeps whatever the popmenu layout sets.
        if (tempView.getId() == R.id.spinner_zero_dropdown_bc) {//物业
            spinnerTitle.setText(R.string.select_company);
        } else if (tempView.getId() == R.id.spinner_one_dropdown_bc) {//小区
            spinnerTitle.setText(R.string.select_community);
        } else if (tempView.getId() == R.id.spinner_two_dropdown_bc) {//租金方式
            spinnerTitle.setText(R.string.rental_mode);
        }
        // Each row map is expected to carry "id" and "name" keys, which the item click listener
        // reads.
        adapter = new PopAdapter(this, spinnerValue);

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(popmenuItemClickListener);
        listView.setAdapter(adapter);
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);


        window = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A PopupWindow needs a background drawable for outside touches and the back key to
        // dismiss it on older Android versions.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);//点击外部的时候消失
        window.setOutsideTouchable(true);
        window.update();
        int x = -window.getWidth() / 2 + v.getWidth() / 2;
        // Drops the list directly below the anchor's bottom-left corner, with no offset.
        window.showAsDropDown(v, 0, 0);
    }

    /**
     * Writes the tapped row back to whichever selector tempView names, then closes the popup.
     */
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

            // The position indexes the adapter that showPopupWindow created for this popup.
            HashMap<String, String> map = (HashMap<String, String>) adapter.getItem(i);
            if (tempView.getId() == R.id.spinner_two_dropdown_bc) {//租金方式
                rentalMode.setText(map.get("name"));
                rentalModeID.setText(map.get("id"));
                // Payment mode is submitted by its name, not by the id shown in rentalModeID.
                rentalModeStr = map.get("name");
            } else if (tempView.getId() == R.id.spinner_decorate_type_dropdown_bc) {//房屋装修
                decorateTypeStr = map.get("name");
                decorateType.setText(decorateTypeStr);
            } else if (tempView.getId() == R.id.spinner_rental_sales_dropdown_bc) {//租售信息
                String tmpID = map.get("id");
                rentalSales.setText(map.get("name"));
                // Rental/sale mode, by contrast, is submitted by its id ("0", "1" or "2").
                rentalSalesModeStr = tmpID;
                // Example: tapping the third row gives id "2". The payment row is then hidden and
                // rentalModeStr becomes "", which is non-null, so checkInput's payment mode check
                // passes.
                if (tmpID.equals("2")) {//	售房
                    rentalModeLayout.setVisibility(View.GONE);
                    rentalModeStr = "";
                } else {
                    // Any non-sale choice shows the payment row again; rentalModeStr keeps its
                    // last value.
                    if (rentalModeLayout.getVisibility() == View.GONE)
                        rentalModeLayout.setVisibility(View.VISIBLE);
                }
            }
            window.dismiss();
        }

    };

    /**
     * 提交发布信息
     */
    public void submitClick() {
        // imgIDList and imgArray are not declared in this class, so they come from
        // ProjBaseActivity. Each picArray slot holds imgArray's entry for the matching id in
        // imgIDList.
        int length = imgIDList.size();
        picArray = new String[length];
        for (int i = 0; i < length; i++) {
            picArray[i] = imgArray.get(imgIDList.get(i));
        }
        // checkInput must succeed first. It fills the string snapshots and the device lists that
        // obj2Json() reads.
        if (checkInput()) {
            setDataDialog();
            // Volley calls getParams while it builds the POST body, so obj2Json() runs at send
            // time. The reply reaches responseListener, and failures go to errorListener.
            executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.34:9006/app/terminalapi/call", responseListener(), errorListener()) {
                @Override
                protected Map<String, String> getParams() {
                    return new ApiParams().with("requestValue", obj2Json());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        ArrayList<HashMap<String, String>> spinnerValue;
        switch (v.getId()) {
            case R.id.spinner_two://租金方式
                // tempView must be assigned before showPopupWindow, because that method and the
                // item listener both branch on its id.
                tempView = SpinnerTwoDropdownBC;

                spinnerValue = getRentalModeType();
                showPopupWindow(spinnerValue, tempView);
                break;
            case R.id.spinner_rental_sales://租售信息
                tempView = spinnerRentalSalesDropdownBC;

                spinnerValue = getRentalSalesType();
                showPopupWindow(spinnerValue, tempView);
                break;
            case R.id.spinner_decorate_type://装修情况
                tempView = spinnerDecorateTypeDropdownBC;

                spinnerValue = getDecorateType();
                showPopupWindow(spinnerValue, tempView);
                break;
            case R.id.submit:
                submitClick();
                break;
            // Closes the screen. This case needs a click listener on return_back, which initWidget
            // does not set.
            case R.id.return_back:
                finish();
                break;
        }
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // pd is inherited. changeDialogStatus runs only when that dialog field exists.
                if (pd != null) {
                    changeDialogStatus();
                }
                // These checks are independent ifs on substrings. A response that contains more
                // than one method name runs every matching handler.
                if (response.contains("getCompanyInfo")) {//物业公司
                    Log.i(TAG, "获取物业公司信息=============");
                    updataCompanySpinner(response);
                }
                if (response.contains("setHouseRentalSell")) {//房屋租售
                    Log.i(TAG, "响应房屋租售协议=============");
                    updataResultInfo(response);
                }
                if (response.contains("getCommuityInfo")) {
                    Log.i(TAG, "响应小区名称协议=============" + response);
                    updataCommuitySpinner(response);
                }
            }
        };
    }

    @Override
    public String obj2Json(int flag) {
        JSONObject json = new JSONObject();
        switch (flag) {
            case 67:
                try {
                    json.put("module", "Common");
                    json.put("method", "getCompanyInfo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 26:
                try {
                    json.put("module", "Common");
                    json.put("method", "getCommuityInfo");
                    // companyID is not declared in this class, so it is inherited.
                    json.put("company_id", companyID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        String requestValue = json.toString();
        Log.i(TAG, "发送请求信息：" + requestValue);
        return requestValue;
    }

    /**
     * 租金方式spinner
     */
    private ArrayList<HashMap<String, String>> getRentalModeType() {
        // Fixed list of nine payment modes with ids "1" to "9"; the popup shows them in this
        // order.
        ArrayList<HashMap<String, String>> spinnerValue = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> hashMap1 = new HashMap<String, String>();
        hashMap1.put("id", "1");
        hashMap1.put("name", "押一付一");
        spinnerValue.add(hashMap1);

        HashMap<String, String> hashMap2 = new HashMap<String, String>();
        hashMap2.put("id", "2");
        hashMap2.put("name", "押一付二");
        spinnerValue.add(hashMap2);

        HashMap<String, String> hashMap3 = new HashMap<String, String>();
        hashMap3.put("id", "3");
        hashMap3.put("name", "押一付三");
        spinnerValue.add(hashMap3);

        HashMap<String, String> hashMap4 = new HashMap<String, String>();
        hashMap4.put("id", "4");
        hashMap4.put("name", "押二付一");
        spinnerValue.add(hashMap4);

        HashMap<String, String> hashMap5 = new HashMap<String, String>();
        hashMap5.put("id", "5");
        hashMap5.put("name", "押二付二");
        spinnerValue.add(hashMap5);

        HashMap<String, String> hashMap6 = new HashMap<String, String>();
        hashMap6.put("id", "6");
        hashMap6.put("name", "押二付三");
        spinnerValue.add(hashMap6);

        HashMap<String, String> hashMap7 = new HashMap<String, String>();
        hashMap7.put("id", "7");
        hashMap7.put("name", "半年付");
        spinnerValue.add(hashMap7);

        HashMap<String, String> hashMap8 = new HashMap<String, String>();
        hashMap8.put("id", "8");
        hashMap8.put("name", "年付");
        spinnerValue.add(hashMap8);

        HashMap<String, String> hashMap9 = new HashMap<String, String>();
        hashMap9.put("id", "9");
        hashMap9.put("name", "面议");
        spinnerValue.add(hashMap9);
        return spinnerValue;
    }

    /**
     * 租售方式spinner
     */
    private ArrayList<HashMap<String, String>> getRentalSalesType() {
        // Three options with ids "0" to "2". The item listener treats id "2" (sale) specially by
        // hiding the payment row.
        ArrayList<HashMap<String, String>> spinnerValue = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> hashMap1 = new HashMap<String, String>();
        hashMap1.put("id", "0");
        hashMap1.put("name", "单间出租");
        spinnerValue.add(hashMap1);

        HashMap<String, String> hashMap2 = new HashMap<String, String>();
        hashMap2.put("id", "1");
        hashMap2.put("name", "整套出租");
        spinnerValue.add(hashMap2);

        HashMap<String, String> hashMap3 = new HashMap<String, String>();
        hashMap3.put("id", "2");
        hashMap3.put("name", "售房");
        spinnerValue.add(hashMap3);
        return spinnerValue;
    }

    /**
     * 装修情况的
     */
    private ArrayList<HashMap<String, String>> getDecorateType() {
        // Four decoration levels with ids "0" to "3"; only the chosen name is stored and
        // submitted.
        ArrayList<HashMap<String, String>> spinnerValue = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> hashMap1 = new HashMap<String, String>();
        hashMap1.put("id", "0");
        hashMap1.put("name", "简修");
        spinnerValue.add(hashMap1);

        HashMap<String, String> hashMap2 = new HashMap<String, String>();
        hashMap2.put("id", "1");
        hashMap2.put("name", "中修");
        spinnerValue.add(hashMap2);

        HashMap<String, String> hashMap3 = new HashMap<String, String>();
        hashMap3.put("id", "2");
        hashMap3.put("name", "精修");
        spinnerValue.add(hashMap3);

        HashMap<String, String> hashMap4 = new HashMap<String, String>();
        hashMap4.put("id", "3");
        hashMap4.put("name", "豪华装修");
        spinnerValue.add(hashMap4);

        return spinnerValue;
    }

    /**
     * Builds the setHouseRentalSell request body. It must run after submitClick has set picArray
     * and checkInput has filled the snapshots, because picArray.length throws while picArray is
     * still null.
     */
    public String obj2Json() {
        JSONObject json = new JSONObject();
        try {
            json.put("module", "Home");
            json.put("method", "setHouseRentalSell");
            // The user and community ids come from PropertiesUtil, not from the form.
            json.put("userid", PropertiesUtil.getProperties("userID"));
            // company_id is always sent as an empty string here.
            json.put("company_id", "");
            json.put("community_id", PropertiesUtil.getProperties("communityID"));
            json.put("title", publishTitleStr);
            json.put("roomNum", roomNumStr);
            json.put("hallNum", hallNumStr);
            json.put("kitchenNum", kitchenNumStr);
            json.put("wcNum", wcNumStr);
            json.put("floor_num", floodNumStr);
            json.put("total_floor_num", totalFloorNumStr);
            json.put("area", areaStr);
            json.put("rental_sales_mode", rentalSalesModeStr);
            json.put("price", rentalMoneyStr);
            json.put("rental_mode", rentalModeStr);
            json.put("tel", hotlineStr);
            json.put("decorate_type", decorateTypeStr);
            // One length serves both device arrays, which works because the id and name lists
            // always grow together. Example: bed and tv checked gives [{"id":"1"},{"id":"4"}] and
            // two matching name objects.
            int tmpLength = attachDeviceIDList.size();
            array = new JSONArray();
            for (int i = 0; i < tmpLength; i++) {//具体的配套设备
                JSONObject tmp = new JSONObject();
                tmp.put("id", attachDeviceIDList.get(i));
                array.put(tmp);
            }
            json.put("attach_device", array);
            // array is replaced before each section, so the three sections never share entries.
            array = new JSONArray();
            for (int i = 0; i < tmpLength; i++) {//具体的配套设备
                JSONObject tmp = new JSONObject();
                tmp.put("name", attachDeviceNameList.get(i));
                array.put(tmp);
            }
            json.put("attach_device_name", array);
            json.put("house_charact", houseSpecialStr);
            json.put("house_descript", houseDescStr);

            tmpLength = picArray.length;
            Log.i(TAG, "上传图片数量============" + tmpLength);
            array = new JSONArray();
            // With no pictures, house_img is sent as an empty string instead of an array.
            if (tmpLength == 0) {
                Log.i(TAG, "没有图片=============================");
                JSONObject tmp = new JSONObject();
                tmp.put("img_url", "");
                array.put(tmp);
                json.put("house_img", "");
            } else {
                for (int i = 0; i < tmpLength; i++) {//具体的房屋图片
                    JSONObject tmp = new JSONObject();
                    tmp.put("img_url", picArray[i]);
                    array.put(tmp);
                }
                // Otherwise house_img is an array of {"img_url": value} objects in picArray order.
                json.put("house_img", array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String reslutValue = json.toString();
        Log.i(TAG, "请求信息：" + reslutValue);
        return reslutValue;
    }

    /**
     * 检查输入的文本是否符合要求
     */
    private boolean checkInput() {
        // Appending "" turns each CharSequence into a String, so the equals("") checks below
        // compare strings.
        publishTitleStr = publishTitle.getText() + "";
        roomNumStr = roomNum.getText() + "";
        hallNumStr = hallNum.getText() + "";
        kitchenNumStr = kitchenNum.getText() + "";
        wcNumStr = wcNum.getText() + "";
        floodNumStr = floodNum.getText() + "";
        totalFloorNumStr = totalFloorNum.getText() + "";
        areaStr = area.getText() + "";
        rentalMoneyStr = rentalMoney.getText() + "";
        hotlineStr = hotline.getText() + "";
        houseSpecialStr = houseSpecial.getText() + "";
        houseDescStr = houseDesc.getText() + "";

        // Only the first empty field is reported. Example: with the title filled but the room
        // count blank, the toast asks for the room count and no later field is checked.
        if (publishTitleStr.equals("")) {//房屋标题
            Toast.makeText(this, "请输入发布标题", Toast.LENGTH_SHORT).show();
            return false;
        } else if (roomNumStr.equals("")) {
            Toast.makeText(this, "请输入几室", Toast.LENGTH_SHORT).show();
            return false;
        } else if (hallNumStr.equals("")) {
            Toast.makeText(this, "请输入几厅", Toast.LENGTH_SHORT).show();
            return false;
        } else if (kitchenNumStr.equals("")) {
            Toast.makeText(this, "请输入几厨", Toast.LENGTH_SHORT).show();
            return false;
        } else if (wcNumStr.equals("")) {
            Toast.makeText(this, "请输入几卫", Toast.LENGTH_SHORT).show();
            return false;
        } else if (floodNumStr.equals("")) {
            Toast.makeText(this, "请输入楼层", Toast.LENGTH_SHORT).show();
            return false;
        } else if (totalFloorNumStr.equals("")) {
            Toast.makeText(this, "请输入总楼层", Toast.LENGTH_SHORT).show();
            return false;
        } else if (areaStr.equals("")) {
            Toast.makeText(this, "请输入面积", Toast.LENGTH_SHORT).show();
            return false;
        } else if (rentalMoneyStr.equals("")) {
            Toast.makeText(this, "请输入价格", Toast.LENGTH_SHORT).show();
            return false;
        } else if (hotlineStr.equals("")) {
            Toast.makeText(this, "请输入联系电话", Toast.LENGTH_SHORT).show();
            return false;
        } else if (houseSpecialStr.equals("")) {
            Toast.makeText(this, "请输入房屋特点", Toast.LENGTH_SHORT).show();
            return false;
        } else if (houseDescStr.equals("")) {
            Toast.makeText(this, "请输入房屋描述", Toast.LENGTH_SHORT).show();
            return false;
        } else if (rentalModeStr == null) {
            Toast.makeText(this, "请选择租金方式", Toast.LENGTH_SHORT).show();
            return false;
        } else if (rentalSalesModeStr == null) {
            Toast.makeText(this, "请选择租售方式", Toast.LENGTH_SHORT).show();
            return false;
        } else if (decorateTypeStr == null) {
            Toast.makeText(this, "请选择装修情况", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // The device lists are rebuilt from the checkbox states at this point, so what the
            // all-select handler wrote earlier is replaced.
            checkBoxSelect();
            for (int i = 0, tmpLength = attachDeviceNameList.size(); i < tmpLength; i++) {
                Log.i(TAG, "设备=============" + attachDeviceNameList.get(i));
            }
            // At least one facility must be checked before submitting.
            if (attachDeviceIDList == null || attachDeviceIDList.size() == 0) {//一种或多种配套设备
                Toast.makeText(this, "请选择配套设备", Toast.LENGTH_SHORT).show();

                return false;
            }
            return true;
        }
    }

    /**
     * 检查多选框的选择
     */
    private void checkBoxSelect() {
            // Clearing first lets repeated submits start fresh. Boxes are read in a fixed order,
            // so ids stay sorted; bed and tv checked gives ids ["1","4"].
            attachDeviceIDList.clear();
            attachDeviceNameList.clear();
            if (bed.isChecked()) {
                attachDeviceIDList.add("1");
                attachDeviceNameList.add(bed.getText() + "");
            }
            if (garderobe.isChecked()) {
                attachDeviceIDList.add("2");
                attachDeviceNameList.add(garderobe.getText() + "");
            }
            if (sofa.isChecked()) {
                attachDeviceIDList.add("3");
                attachDeviceNameList.add(sofa.getText() + "");
            }
            if (tv.isChecked()) {
                attachDeviceIDList.add("4");
                attachDeviceNameList.add(tv.getText() + "");
            }
            if (freezer.isChecked()) {
                attachDeviceIDList.add("5");
                attachDeviceNameList.add(freezer.getText() + "");
            }
            if (washer.isChecked()) {
                attachDeviceIDList.add("6");
                attachDeviceNameList.add(washer.getText() + "");
            }
            if (airCondition.isChecked()) {
                attachDeviceIDList.add("7");
                attachDeviceNameList.add(airCondition.getText() + "");
            }
            if (hotWater.isChecked()) {
                attachDeviceIDList.add("8");
                attachDeviceNameList.add(hotWater.getText() + "");
            }
            if (broadband.isChecked()) {
                attachDeviceIDList.add("9");
                attachDeviceNameList.add(broadband.getText() + "");
            }
            if (hotAir.isChecked()) {
                attachDeviceIDList.add("10");
                attachDeviceNameList.add(hotAir.getText() + "");
            }
    }

    /**
     * 更新房屋租售信息
     */
    private void updataResultInfo(String result) {
        // Matches anywhere in the raw response text, and "200" is tested before "300". A reply
        // with neither shows nothing and keeps the screen open.
        if (result.contains("200")) {
            Toast.makeText(this, "设置房屋租售成功", Toast.LENGTH_LONG).show();
            // finish() runs only on success, so after a failure the form stays filled for another
            // try.
            finish();
        } else if (result.contains("300")) {
            Toast.makeText(this, "设置房屋租售失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The cast holds because only CheckBox widgets register this listener in initWidget.
        CheckBox checkBox = (CheckBox) buttonView;
        if (checkBox.getId() == R.id.all_select) {
            // Each setChecked call fires this method again for that child; those calls do nothing,
            // because only the all_select id is handled.
            bed.setChecked(isChecked);
            garderobe.setChecked(isChecked);
            sofa.setChecked(isChecked);
            tv.setChecked(isChecked);
            freezer.setChecked(isChecked);
            washer.setChecked(isChecked);
            airCondition.setChecked(isChecked);
            hotWater.setChecked(isChecked);
            broadband.setChecked(isChecked);
            hotAir.setChecked(isChecked);
            // Fills both lists in the same fixed order as checkBoxSelect, ids "1" to "10" paired
            // with each box's label.
            if (isChecked) {
                attachDeviceIDList.clear();
                attachDeviceNameList.clear();
                attachDeviceIDList.add("1");
                attachDeviceIDList.add("2");
                attachDeviceIDList.add("3");
                attachDeviceIDList.add("4");
                attachDeviceIDList.add("5");
                attachDeviceIDList.add("6");
                attachDeviceIDList.add("7");
                attachDeviceIDList.add("8");
                attachDeviceIDList.add("9");
                attachDeviceIDList.add("10");

                attachDeviceNameList.add(bed.getText() + "");
                attachDeviceNameList.add(garderobe.getText() + "");
                attachDeviceNameList.add(sofa.getText() + "");
                attachDeviceNameList.add(tv.getText() + "");
                attachDeviceNameList.add(freezer.getText() + "");
                attachDeviceNameList.add(washer.getText() + "");
                attachDeviceNameList.add(airCondition.getText() + "");
                attachDeviceNameList.add(hotWater.getText() + "");
                attachDeviceNameList.add(broadband.getText() + "");
                attachDeviceNameList.add(hotAir.getText() + "");
            } else {
                // Unchecking the master clears both lists along with the boxes; unchecking a
                // single child leaves allSelect checked.
                attachDeviceIDList.clear();
                attachDeviceNameList.clear();
            }
        }
    }
}
