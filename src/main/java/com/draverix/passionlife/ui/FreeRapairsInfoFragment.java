/*
 * Collects a repair report (area, optional public-area type and product, contact details,
 * description and cropped photos) and posts it as JSON to one HTTP endpoint. The area popup sets
 * selectTab and, for the second area, fetches the big-type list. Tapping a type row opens a popup
 * filled from a server list, and clickView tells the shared item listener which row to fill.
 * Photos flow from the pick dialog through CropHelper into onPhotoCropped, which keeps items,
 * imgIDList and imgArray in step for display, removal and upload. Submitting validates input,
 * snapshots the images into picArray, then shows a loading dialog and starts a 20-second timer;
 * every reply or error passes through one listener pair that routes by method name and closes the
 * dialog.
 */
package com.draverix.passionlife.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.DynamicPicAdapter;
import com.draverix.passionlife.adapter.PopAdapter;
import com.draverix.passionlife.util.Base64Coder;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeRapairsInfoFragment extends BaseFragment implements View.OnClickListener, CropHandler {

    ViewGroup vg;

    private View view;

    private Button submit;

    private RelativeLayout bigTypeLayout;
    private RelativeLayout smallTypeLayout;
    private EditText tel;
    private EditText linkman;
    private EditText repairCommunity;
    private EditText questContent;

    private String photoData;

    private String TAG = RepairsInfoFragment.class.getCanonicalName();

    public Dialog pd;

    // 表示对网络数据的获取状态
    public boolean isGetData;

    // 用来控制提交数据超时
    private Timer timer = new Timer();
    private TimerTask task;

    public Message msg;

    private String communityID;

    /**
     * Created lazily by the timeout task the first time it fires, bound to the main looper.
     */
    public TimeOutHandler timeOutHandler;

    private Handler loadingHandler;

    private LinearLayout.LayoutParams params;

    /**
     * Display list for the photo grid, one map per image with keys imageItem (the Bitmap) and
     * imgID; it is kept index-aligned with imgIDList.
     */
    private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    public int nowPage = 1;
    public int countPage = 20;

    public int totalPage = 1;

    private DynamicPicAdapter dynamicPicAdapter;

    private int imgID;

    /**
     * Ids of attached images in the order they were added; this order decides the order of img_url
     * entries on submit.
     */
    public ArrayList<Integer> imgIDList = new ArrayList<Integer>();

    /**
     * Base64 JPEG text per image id; removal here is by id, while imgIDList and items are trimmed
     * by index.
     */
    public HashMap<Integer, String> imgArray = new HashMap<Integer, String>();

    /**
     * Null until an area is picked, then "0" or "1" from choose(); checkInput refuses to submit
     * while it is null.
     */
    private String chooseNameID;

    private JSONArray jsonArray;
    /**
     * Both type ids are cleared whenever the area changes, and smallTypeID also when the big-type
     * row is tapped.
     */
    private String bigTypeID;
    private String smallTypeID;

    public ListView popListView;
    /**
     * The row whose tap opened the current type popup; popmenuItemClickListener reads its id to
     * decide which field to fill.
     */
    private View clickView;
    public String spinnerValue;// spinner的名称
    public TextView spinnerID;
    public TextView spinnerName;
    public TextView spinnerTitle;
    public PopupWindow popupWindow;
    /**
     * Adapter of the most recently built popup; both item listeners read the tapped entry from it.
     */
    public PopAdapter popAdapter;

    private RadioButton publicRepairs;
    private RadioButton privateRepairs;

    // 拍照加载的图片的加载
    public static final int PHOTOHRAPH = 1;
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    public static final String IMAGE_UNSPECIFIED = "image/*";

    public static final int NONE = 0;

    @InjectView(R.id.photo_img_layout)
    GridView imgLayout;
    public ImageButton photograph;

    /**
     * Replaced with fresh params on each pick in ShowPickDialog and null before the first pick;
     * onPhotoCropped decodes the image from its uri.
     */
    private CropParams mCropParams;

    public String imgString;
    @InjectView(R.id.tv_choose_type)
    RelativeLayout chooseType;
    @InjectView(R.id.tv_choose_name)
    TextView tvChooseName;

    /**
     * It is sent as repairs_type_id in both the type-list and submit requests, and the value 2 is
     * what makes a big type required and a product id sent.
     */
    private int selectTab = 1;// 1：代表户内报事 2：代表公区报修

    private String linkmanStr;
    private String telStr;
    private String communityStr;

    private TextView bigTypeName;
    private TextView smallTypeName;

    /**
     * Null until the big-type reply parses; on a parse error it keeps its previous value.
     */
    private ArrayList<HashMap<String, String>> bigTypeList = null;
    private ArrayList<HashMap<String, String>> smallTypeList = null;

    /**
     * Built fresh on each submit tap before validation; obj2Json(66) reads it, so that case needs
     * the submit branch to have run first.
     */
    private String[] picArray;

    @InjectView(R.id.take_photo)
    ImageView takePhoto;

    /**
     * Part of CropHandler; returns the hosting activity, which is null while the fragment is
     * detached.
     */
    @Override
    public Activity getContext() {
        return this.getActivity();
    }

    @Override
    public void onCropCancel() {
        Toast.makeText(getActivity(), "Crop canceled!",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCropFailed(String message) {
        Toast.makeText(getActivity(), "Crop failed:" + message,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        Log.d(TAG, "Crop Uri in path: " + uri.getPath());
        // The bitmap is decoded from mCropParams.uri rather than from the uri argument, which is
        // only logged.
        Bitmap bitmap = CropHelper.decodeUriAsBitmap(getActivity(),
                mCropParams.uri);
        // 调用获取的图片
        Log.i(TAG, "读取剪切后的图片========================" + bitmap);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        // JPEG at quality 20 on Android's 0–100 scale; lower quality yields fewer bytes to
        // base64-encode and upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, stream);

        // The millisecond clock is narrowed to its low 32 bits, so the id can be negative; it is
        // the key tying the grid item, imgIDList and imgArray together.
        imgID = (int) System.currentTimeMillis();

        Log.i(TAG, "imgID=======================================" + imgID);

        Map<String, Object> map = new HashMap<String, Object>();

        map.put("imageItem", bitmap);
        map.put("imgID", imgID);
        items.add(map);

        // A new adapter over the whole items list is set on every crop, so the grid shows every
        // image attached so far.
        dynamicPicAdapter = new DynamicPicAdapter(getActivity(), items);

        imgLayout.setAdapter(dynamicPicAdapter);

        imgLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The adapter's position maps straight to the index in items, whose map carries
                // the image id.
                int selectImgID = (int) ((Map<String, Object>) dynamicPicAdapter
                        .getItem(arg2)).get("imgID");

                // 从imgArray的被选中得去除
                imgArray.remove(selectImgID);

                // items and imgIDList grow together in onPhotoCropped, so the index found in
                // imgIDList also selects the same image in items. Example: ids [A, B, C]; tapping
                // B removes index 1 from both lists.
                for (int i = 0; i < imgIDList.size(); i++) {
                    if (imgIDList.get(i) == selectImgID) {
                        imgIDList.remove(i);
                        items.remove(i);
                        dynamicPicAdapter.notifyDataSetChanged();
                        break;
                    }
                }

            }
        });

        byte[] b = stream.toByteArray();
        // encodeLines yields base64 text; this string is what imgArray stores and what is later
        // sent as img_url.
        imgString = new String(Base64Coder.encodeLines(b));

        // The id is appended last, so its position in imgIDList fixes this image's upload order.
        imgIDList.add(imgID);

        imgArray.put(imgID, imgString);

        int count = imgArray.size();

        Log.i(TAG, "图片数\t===========" + count);
    }


    /**
     * Hands every result to CropHelper with this fragment as the CropHandler, which is how
     * onPhotoCropped and the cancel and failure callbacks are reached.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }


    @OnClick(R.id.take_photo)
    public void tp() {
        ShowPickDialog();
    }

    /**
     * Builds the fixed two-entry area list in the same id/name map shape the server lists use,
     * with ids "0" and "1", and anchors the popup under chooseType.
     */
    @OnClick(R.id.tv_choose_type)
    public void choose() {
        ArrayList<HashMap<String, String>> spinnerData1 = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> spinnerDic1 = new HashMap<String, String>();
        spinnerDic1.put("id", "0");
        spinnerDic1.put("name", "户内报事");
        HashMap<String, String> spinnerDic2 = new HashMap<String, String>();
        spinnerDic2.put("id", "1");
        spinnerDic2.put("name", "公区报修");
        spinnerData1.add(spinnerDic1);
        spinnerData1.add(spinnerDic2);
        showPopupWindow1(spinnerData1, chooseType, "报修区域");
    }


    /**
     * Same as showPopupWindow except for the item listener, which handles the area choice. Each
     * call builds a new window and adapter and replaces popupWindow and popAdapter.
     */
    public void showPopupWindow1(ArrayList<HashMap<String, String>> spinnerValue,
                                 View v, String title) {

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.popmenu, null);
        spinnerTitle = (TextView) view.findViewById(R.id.spinner_title);
        spinnerTitle.setText(title);

        popAdapter = new PopAdapter(getActivity(), spinnerValue);

        popListView = (ListView) view.findViewById(R.id.listView);

        popListView.setOnItemClickListener(popmenuItemClickListener1);

        popListView.setAdapter(popAdapter);

        popListView.setFocusableInTouchMode(true);
        popListView.setFocusable(true);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(v);
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {
        params = new LinearLayout.LayoutParams(120, 120);
    }

    /**
     * Runs on every start: a user who is not logged in is sent to the login screen, and one for
     * whom ConstantValue.isMater is false to the registration screen. The fragment itself stays in
     * place behind them.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(!ConstantValue.isLogin){
            toastDialog("你还没有登录",0);
            startActivity(new Intent(getActivity(),LoginActivity.class));
        }else if(!ConstantValue.isMater) {
            toastDialog("您还未绑定，请绑定后使用", 0);
            startActivity(new Intent(getActivity(),CompleteRegisterActivity.class));
        }
    }

    /**
     * Builds the layout by hand and prefills phone, linkman and community from stored properties.
     * The ButterKnife fields stay null until onViewCreated injects them.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.free_rapairs_view, container, false);

        communityID = PropertiesUtil.getProperties("communityID");

        submit = (Button) view.findViewById(R.id.subsmit);
        submit.setOnClickListener(this);

        bigTypeLayout = (RelativeLayout) view.findViewById(R.id.big_type_layout);
        bigTypeName = (TextView) view.findViewById(R.id.big_type_name);
        bigTypeLayout.setOnClickListener(this);

        smallTypeLayout = (RelativeLayout) view.findViewById(R.id.small_type_layout);
        smallTypeName = (TextView) view.findViewById(R.id.small_type_name);
        smallTypeLayout.setOnClickListener(this);

        tel = (EditText) view.findViewById(R.id.tel);
        tel.setText(PropertiesUtil.getProperties("phone"));

        linkman = (EditText) view.findViewById(R.id.link_man);
        linkman.setText(PropertiesUtil.getProperties("trueName"));

        repairCommunity = (EditText) view.findViewById(R.id.repair_community);
        repairCommunity.setText(PropertiesUtil.getProperties("communityName"));

        questContent = (EditText) view.findViewById(R.id.quest_content);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection fills imgLayout, takePhoto, chooseType and tvChooseName and wires tp and
        // choose; it needs the view returned by initView.
        ButterKnife.inject(this, view);
    }

    /**
     * Each button creates new CropParams, so the later crop result is read from the current pick's
     * uri. The gallery uses request code 127 and the camera 128; onActivityResult passes both on
     * to CropHelper.
     */
    private void ShowPickDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("图片来源...")
                // 相册
                .setNegativeButton(
                        "相册",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dialog.cancel();
                                mCropParams = new CropParams();
                                Log.i(TAG, "获取图片保存的地址================================" + mCropParams.uri);
                                startActivityForResult(CropHelper
                                        .buildCropFromGalleryIntent(mCropParams), 127);
                            }
                        })
                // 照相
                .setPositiveButton("拍照",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                dialog.dismiss();
                                dialog.cancel();
                                mCropParams = new CropParams();
                                Log.i(TAG, "保存照片的地址================================" + mCropParams.uri);
                                //启动拍照,并保存到临时文件
                                Intent intent = CropHelper
                                        .buildCaptureIntent(mCropParams.buildUri());
                                startActivityForResult(intent,
                                        128);
                            }
                        }).show();
    }

    /**
     * Asks for the products under the current bigTypeID (flag 14); the reply goes through
     * responseListener to setSmallTypeDownMenu. No loading dialog is shown for this request.
     */
    private void getSmallRepairsInfoData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {
            // Volley calls getParams when it builds the body, so the JSON reflects the fields at
            // send time, not at construction.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new ApiParams()
                        .with("requestValue", obj2Json(14));
                return map;
            }
        };

        executeRequest(stringRequest);
    }

    /**
     * Shared by all three requests; it closes the loading dialog only if one was ever created,
     * then shows a network-error toast.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pd != null)
                    changeDialogStatus();
                Toast.makeText(getActivity(), "网路异常或获取数据有问题", Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Requests the type list for the current selectTab (flag 65). It is only called after the
     * second area is chosen, so selectTab is 2 at that point.
     */
    private void getBigRepairsInfoData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                responseListener(), errorListener()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new ApiParams()
                        .with("requestValue", obj2Json(65));
                return map;
            }
        };

        executeRequest(stringRequest);

    }

    /**
     * Builds the requestValue JSON for flag 65 (type list), 14 (product list) or 66 (submit); any
     * other flag yields an empty object. A JSONException is only printed, and the keys already put
     * are kept.
     */
    public String obj2Json(int requestFlag) {
        JSONObject jsonInfo = new JSONObject();

        switch (requestFlag) {
            case 65:
                try {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getRepairsType");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    // Appending "" sends the tab as a string here, while the submit case puts it
                    // as a number.
                    jsonInfo.put("repairs_type_id", selectTab + "");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                try {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getRepairsProductType");
                    jsonInfo.put("private_repairs_type_id", bigTypeID);
                    jsonInfo.put("community_id", Tools.getCommuityID());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 66:
                try {
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "setRepairsInfo");
                    // Only the public-area tab sends a product: the small type if one was picked,
                    // else the big type. Example: big "3" with small null gives "3"; the indoor
                    // tab gives "".
                    if(selectTab ==2 )
                        jsonInfo.put("repairs_product_id", smallTypeID != null ? smallTypeID : bigTypeID);
                    else
                        jsonInfo.put("repairs_product_id", "");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("repairs_descript", questContent.getText().toString());
                    jsonInfo.put("repairs_type_id", selectTab);
                    jsonInfo.put("linkman", linkmanStr);
                    jsonInfo.put("phone", telStr);

                    // picArray must already have been filled by the submit branch of onClick.
                    int picCount = picArray.length;

                    Log.i(TAG, "上传图片数量============" + picCount);

                    JSONArray requestArray = new JSONArray();
                    JSONObject jsonObject = null;

                    // With no photos the array still holds one entry with an empty img_url, so
                    // img_info is never an empty array.
                    if (picCount == 0) {

                        Log.i(TAG, "没有图片=============================");

                        jsonObject = new JSONObject();
                        jsonObject.put("img_url", "");
                        requestArray.put(jsonObject);

                    } else {
                        for (int i = 0; i < picCount; i++) {
                            jsonObject = new JSONObject();
                            jsonObject.put("img_url", picArray[i]);
                            requestArray.put(jsonObject);
                        }
                    }

                    jsonInfo.put("img_info", requestArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        String strRequest = jsonInfo.toString();

        Log.i(TAG, "发送请求信息：" + strRequest);

        return strRequest;
    }


    /**
     * A new listener is made per request, but all share this routing: the reply text is searched
     * for method names in order, and the first name found decides the branch.
     */
    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                if (pd != null)
                    changeDialogStatus();
                if (responeData.contains("getRepairsType")) {
                    Log.i(TAG, "大类报修记录信息=============" + responeData);
                    setBigTypeDownMenu(responeData);
                } else if (responeData.contains("getRepairsProductType")) {
                    Log.i(TAG, "小类报修记录信息=============" + responeData);
                    setSmallTypeDownMenu(responeData);
                } else if (responeData.contains("setRepairsInfo")) {
                    Log.i(TAG, "提交报修记录信息=============" + responeData);
                    // The outcome is judged by whether "200" or "300" appears anywhere in the
                    // text, checked in that order; if neither appears, the reply is only logged
                    // after the dialog closes.
                    if (responeData.contains("200")) {
                        toastDialog("报修提交成功", 1);
                        Intent i = new Intent(getActivity(), RepairsInfoActivity.class);
                        startActivity(i);
                        // On success the records screen opens and the host activity finishes.
                        getActivity().finish();
                    } else if (responeData.contains("300")) {
                        toastDialog("报修提交失败", 0);
                    }
                }
            }
        };
    }

    /**
     * Only stores the list; the popup opens later, when the big-type row is tapped. On a parse
     * error the message is toasted and bigTypeList keeps its old value.
     */
    private void setBigTypeDownMenu(String responeData) {
        Json2Object json2Object = new Json2Object();
        try {
            bigTypeList = (ArrayList<HashMap<String, String>>) json2Obj(
                    responeData, 65);
            Log.i(TAG, "大类下拉菜单数据==========================" + bigTypeList.size());
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Unlike the big list, the small list opens its popup at once under clickView, and only when
     * it has at least one entry.
     */
    private void setSmallTypeDownMenu(String responeData) {
        Json2Object json2Object = new Json2Object();
        try {
            smallTypeList = (ArrayList<HashMap<String, String>>) json2Obj(
                    responeData, 14);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
        }

        if (smallTypeList != null && smallTypeList.size() > 0)
            showPopupWindow(smallTypeList, clickView, "报修小类");

    }

    /**
     * Parses the reply, takes the array named for the flag and converts it to id/name maps; for
     * any other flag the parsed JSONObject itself is returned. A missing array key throws
     * JSONException to the caller.
     */
    private Object json2Obj(String jso, int flag) throws JSONException {
        Object obj = null;
        Log.i(TAG, "要解析的JSON数据::::::::::::");
        try {
            obj = new JSONObject(jso);

            if (flag == 14) {
                jsonArray = ((JSONObject) obj)
                        .getJSONArray("repairs_product_list");
                obj = smallTypeJsonDate(jsonArray);

            } else if (flag == 65) {
                jsonArray = ((JSONObject) obj)
                        .getJSONArray("repairs_type_list");
                obj = bigTypeJsonDate(jsonArray);
            }
        } catch (JSONException e) {
            throw e;
        }
        return obj;
    }

    /**
     * Turns each element into a map with keys id and name, the shape PopAdapter and both item
     * listeners read. An empty array gives an empty list, and a non-object element throws
     * ClassCastException, which the caller's catch also covers.
     */
    private Object bigTypeJsonDate(JSONArray jsonArray) throws JSONException {
        // 自己定义返回对象
        ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();
        try {
            HashMap<String, String> spinnerDic = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                spinnerDic = new HashMap<String, String>();
                JSONObject object = (JSONObject) jsonArray.get(i);
                spinnerDic.put("id", object.getString("repairs_type_id"));
                spinnerDic.put("name", object.getString("repairs_type_name"));
                spinnerData.add(spinnerDic);
            }
            return spinnerData;
        } catch (JSONException e) {
            throw e;
        }
    }

    /**
     * Same conversion as bigTypeJsonDate, but using the product id and name keys.
     */
    private ArrayList<HashMap<String, String>> smallTypeJsonDate(
            JSONArray jsonArray) throws JSONException {
        // 自己定义返回对象
        ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                HashMap<String, String> spinnerDic = new HashMap<String, String>();
                spinnerDic.put("id", object.getString("repairs_product_id"));
                spinnerDic.put("name", object.getString("repairs_product_name"));
                spinnerData.add(spinnerDic);
            }
            return spinnerData;
        } catch (JSONException e) {
            throw e;
        }
    }

    /**
     * Used for both type rows. Its item listener reads clickView, so callers must set clickView
     * before it is shown.
     */
    public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue,
                                View v, String title) {

        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.popmenu, null);
        spinnerTitle = (TextView) view.findViewById(R.id.spinner_title);
        spinnerTitle.setText(title);

        popAdapter = new PopAdapter(getActivity(), spinnerValue);

        popListView = (ListView) view.findViewById(R.id.listView);

        popListView.setOnItemClickListener(popmenuItemClickListener);

        popListView.setAdapter(popAdapter);

        popListView.setFocusableInTouchMode(true);
        popListView.setFocusable(true);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(v);
    }

    /**
     * Handles the area popup. The chosen name is written first and then compared, so the branch
     * follows the entry just picked. Both branches clear the type ids so no type from the other
     * area is submitted; the second branch also shows the big-type row and starts the type-list
     * fetch.
     */
    AdapterView.OnItemClickListener popmenuItemClickListener1 = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            HashMap<String, String> objItem = (HashMap<String, String>) popAdapter
                    .getItem(position);
            tvChooseName.setText(objItem.get("name"));
            chooseNameID = objItem.get("id");
            popupWindow.dismiss();
            if ("户内报事".equals(tvChooseName.getText())) {
                bigTypeLayout.setVisibility(View.GONE);
                selectTab = 1;
                smallTypeID = null;
                bigTypeID = null;
            } else if ("公区报修".equals(tvChooseName.getText())) {
                bigTypeLayout.setVisibility(View.VISIBLE);
                selectTab = 2;
                smallTypeID = null;
                bigTypeID = null;
                getBigRepairsInfoData();
            }
        }
    };

    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // popup的AdapterView注意是自定义的
            HashMap<String, String> objItem = (HashMap<String, String>) popAdapter
                    .getItem(position);
            // The field that gets filled depends on clickView's id; an id matching none of the
            // branches only dismisses the popup.
            if (clickView.getId() == R.id.big_type_layout) {
                bigTypeName.setText(objItem.get("name"));
                bigTypeID = objItem.get("id");
            } else if (clickView.getId() == R.id.small_type_layout) {
                smallTypeName.setText(objItem.get("name"));
                smallTypeID = objItem.get("id");
            }else if(clickView.getId() == R.id.tv_choose_type){
                tvChooseName.setText(objItem.get("name"));
                chooseNameID = objItem.get("id");
            }
            popupWindow.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                getActivity().finish();
                break;
            case R.id.subsmit:
                // Images are copied into picArray in imgIDList order before validation; e.g. ids
                // [A, B] give picArray [imgArray.get(A), imgArray.get(B)].
                int imgCount = imgIDList.size();
                picArray = new String[imgCount];
                for (int i = 0; i < imgCount; i++) {
                    picArray[i] = imgArray.get(imgIDList.get(i));
                }
                if (checkInput()) {
                    // The dialog and the 20-second timer start before the request is queued, so
                    // the response can close them.
                    setDataDialog();
                    StringRequest stringRequest = new StringRequest(
                            Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                            responseListener(), errorListener()) {
                        @Override
                        protected Map<String, String> getParams() {
                            Map<String, String> map = new ApiParams().with(
                                    "requestValue", obj2Json(66));
                            return map;
                        }
                    };
                    executeRequest(stringRequest);
                }

                break;

            case R.id.small_type_layout:
                // clickView must be set before the fetch, because the reply opens the popup
                // anchored to it.
                clickView = v;
                getSmallRepairsInfoData();
                break;
            case R.id.big_type_layout:
                clickView = v;
                // Clearing smallTypeID means a new big type is sent on its own unless a product is
                // picked again.
                smallTypeID = null;
                // bigTypeList is null until the type-list reply for the second area has been
                // parsed.
                showPopupWindow(bigTypeList, clickView, "报修类型");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: area, big type when
     * selectTab is 2, phone present, phone format, linkman, description, community. It also stores
     * the phone and linkman that obj2Json(66) sends, so it must run before the request body is
     * built.
     */
    private boolean checkInput() {
        boolean succ = false;
        telStr = tel.getText() + "";
        linkmanStr = linkman.getText() + "";
        communityStr = repairCommunity.getText() + "";

        if (chooseNameID == null) {
            Toast.makeText(getActivity(), "请选择报修区域", Toast.LENGTH_SHORT).show();
        } else if ((bigTypeID == null) && (selectTab == 2)) {
            Toast.makeText(getActivity(), "请选择产品大类", Toast.LENGTH_SHORT).show();

        } else if (telStr == null || telStr.equals("")) {
            Toast.makeText(getActivity(), "请输入电话号码", Toast.LENGTH_SHORT).show();
        } else if (!Tools.isMobileNO(telStr)) {
            Toast.makeText(getActivity(), "电话号码格式不正确", Toast.LENGTH_SHORT).show();
        } else if (linkmanStr == null || linkmanStr.equals("")) {
            Toast.makeText(getActivity(), "请输入联系人", Toast.LENGTH_SHORT).show();
        } else if (questContent.getText().length() == 0) {
            toastDialog("请输入问题描述后再提交", 0);
        } else if (communityStr == null || communityStr.equals("")) {
            toastDialog("请输入报修小区", 0);
        } else
            succ = true;
        return succ;
    }

    /**
     * Shows a centered long toast with a custom layout. iconFlag 0 shows the failure image, 1 the
     * success image, and any other value keeps the layout's default. While the activity is
     * finishing it only logs.
     */
    public void toastDialog(String info, int iconFlag) {

        if (getActivity().isFinishing())
            Log.i(TAG, "你已经退出了当前的UI========================");
        else {
            View layout = getActivity().getLayoutInflater().inflate(
                    R.layout.toast_layout, null);
            vg = (ViewGroup) layout.findViewById(R.id.toast_layout_root);
            ImageView image = (ImageView) layout.findViewById(R.id.image);

            if (iconFlag == 0) {
                image.setImageResource(R.drawable.failure);
            } else if (iconFlag == 1) {
                image.setImageResource(R.drawable.success);
            }

            TextView text = (TextView) layout.findViewById(R.id.text);
            text.setTextSize(22);
            text.setText(info);

            Toast toast = new Toast(getActivity());
            Log.i(TAG, "显示弹出框========================");
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }

    }


    // -----------------------更改网络加载状态----------------------------
    public void changeDialogStatus() {
        // The reply is marked as received before cancelling, so a timeout task that fires later
        // skips its work. pd must be non-null here; the listeners check that first.
        isGetData = true;
        pd.cancel();
    }

    /**
     * Lets the timer thread have the timeout toast shown on the main looper's thread.
     */
    class TimeOutHandler extends Handler {
        public TimeOutHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            toastDialog("连接服务器超时，请稍后再试", 0);
        }
    }

    /**
     * Replaces pd with a new dialog, resets isGetData and starts a 20000 ms (20 s) timeout.
     */
    protected void setDataDialog() {
        pd = createLoadingDialog(getActivity(), "正在提交服务请求，请稍后....");
        isGetData = false;
        pd.show();
        notifyEven(20000);
    }

    private Dialog createLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // Only the inner dialog_view layout becomes the content, sized to fill the dialog.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }

    /**
     * 用来控制网络状态的，获取到数据就取消对话框，否则在一定时间后取消对话框
     */

    public void notifyEven(long time) {
        // Each call schedules a new one-shot task on the shared timer. The task reads isGetData
        // when it fires, on the timer's own thread.
        task = new TimerTask() {

            @Override
            public void run() {
                if (!isGetData) {
                    // 处理相应界面 ,告诉主人连接服务器超时
                    pd.cancel();
                    // The handler is created lazily and kept in timeOutHandler for later timeouts.
                    if (timeOutHandler == null)
                        timeOutHandler = new TimeOutHandler(Looper.getMainLooper());
                    msg = timeOutHandler.obtainMessage();
                    msg.sendToTarget();
                }
            }
        };

        // time is in milliseconds; setDataDialog passes 20000.
        timer.schedule(task, time);
    }
}
