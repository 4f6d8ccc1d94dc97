/*
 * Shows the community job listing. onStart, pull-refresh, load-more, a filter pick and each search
 * keystroke all post a JSON request built by obj2JsonMethod, and resJsonPares then fills or
 * extends allcommunityOfferList and the XListView. Tapping the county or position header goes
 * through choose, which records clickView and fetches that filter's options. json2Obj,
 * processCountyData and processSecondServiceType branch on clickView to turn the reply into option
 * maps shown in a popup. Picking a popup row stores its id in countySpinnerTypeID or
 * positionSpinnerTypeID, and the count field carries the page number from one response to the next
 * request.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.CommunityOfferListAdapter;
import com.draverix.passionlife.adapter.ListPopAdapter;
import com.draverix.passionlife.bean.CommunityOfferBean;
import com.draverix.passionlife.bean.LocationBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.customcontrol.XListView;
import com.draverix.passionlife.util.CountDown;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PopMenu;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区就职---招聘列表页面
 */
public class CommunityOfferActivity extends ProjBaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    private TextView selectCountyTV;
    private TextView offerTV;
    private EditText edSearch;
    private LinearLayout searchLayout;
    private ImageView search;
    private TextView activityName;

    private LocationBean locationName;
    public static int ty = 1;
    private String TAG = CommunityOfferActivity.class.getCanonicalName();
    private String countySpinnerTypeID = "";    // 地区(县)下拉菜单选中ID
    private ArrayList<HashMap<String, String>> countyList = null;
    private String positionSpinnerTypeID = "";  // 职位下拉菜单选中ID
    private ArrayList<HashMap<String, String>> positionList = null;
    /**
     * Tap counter for the search icon. Its parity decides whether the search bar is shown or
     * hidden.
     */
    private int conunt = 0;
    /**
     * 每次请求数据条数
     */
    private final int EACH_PAGE_NUMBER = 2;
    /**
     * Page index sent as "index". It is reset to 1 for a fresh list and advanced by resJsonPares
     * after each page.
     */
    private int count = 1;
    public ListView listView;
    /**
     * 列表显示数据集合
     */
    private ArrayList<CommunityOfferBean> allcommunityOfferList;
    private ArrayList<LocationBean> arrayLists;
    // Spinner适配器
    private ListPopAdapter popAdapter = new ListPopAdapter(this);
    private CommunityOfferListAdapter communityOfferAdapter;
    /**
     * Spinner选中View
     */
    private View clickView;
    private PopMenu popMenu;
    /**
     * Holds the options array most recently pulled out by json2Obj.
     */
    private JSONArray jsonArray;
    private EditText searEditText;
    private ImageView searchSubmit;
    private XListView xListView;
    private TextView noDataTextView;
    /**
     * Anchor view under which the filter popup drops down.
     */
    @InjectView(R.id.pop_window_position)
    View popWindownPositionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the window feature request is
        // rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.assumeoffice_listview);
        // The list and adapter are created before initView because initView attaches this adapter
        // to the XListView. resJsonPares may later replace the list object and hand the new one to
        // the adapter.
        allcommunityOfferList = new ArrayList<CommunityOfferBean>();
        communityOfferAdapter = new CommunityOfferListAdapter(CommunityOfferActivity.this, allcommunityOfferList);
        initView();
    }

    @Override
    protected void onStart() {
        // Runs on every return to the screen, not only after onCreate, so the list is reloaded
        // from page 1 each time.
        super.onStart();
        count = 1;
        getOfferData(55);
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        selectCountyTV = (TextView) this.findViewById(R.id.select_county);
        offerTV = (TextView) this.findViewById(R.id.select_offer);
        activityName = (TextView) this.findViewById(R.id.activity_name);
        activityName.setText("社区就职");
        search = (ImageView) this.findViewById(R.id.write_edit);
        search.setVisibility(View.VISIBLE);
        search.setImageResource(R.drawable.serchimg);
        search.setPadding(5, 5, 20, 0);
        search.setOnClickListener(this);
        searchLayout = (LinearLayout) this.findViewById(R.id.search_gone_layout);
        searEditText = (EditText) this.findViewById(R.id.sereach_psa_ed);
        // Every text change sends a list request with the current text and page 1, with no delay
        // between them. Fast typing therefore queues several requests, and each of their responses
        // goes through resJsonPares.
        searEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.d(TAG, "beforeTextChanged:" + s + "-" + start + "-" + count
                        + "-" + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.d(TAG, "onTextChanged:" + s + "--" + start + "-" + before + "-" + count);
                searchText = s.toString();
                // The outer field has to be qualified because this callback's own count parameter
                // hides it.
                CommunityOfferActivity.this.count = 1;
                executeRequest(new StringRequest(Request.Method.POST,
                        "http://203.0.113.10:9006/app/terminalapi/call",
                        responseListener(),
                        errorListener()) {

                    @Override
                    protected Map<String, String> getParams() {
                        return new ApiParams()
                                .with("requestValue",
                                        obj2JsonMethod("", "", searchText));
                    }
                });
            }
        });
        searchSubmit = (ImageView) this.findViewById(R.id.sereach_psa_submit);
        xListView = (XListView) this.findViewById(R.id.xlistview_template);
        noDataTextView = (TextView) this.findViewById(R.id.tv_nodata_tip);
        // Pull-to-refresh is on from the start. Load-more stays off until a response reports sNum
        // different from sTotal.
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setAdapter(communityOfferAdapter);
        xListView.setOnItemClickListener(this);
        xListView.setXListViewListener(this);
        ImageView returnBack = (ImageView) this.findViewById(R.id.return_back);
        returnBack.setOnClickListener(this);
    }

    @OnClick({R.id.select_county_layout, R.id.offer_layout})
    public void choose(View v) {
        // Both headers set clickView before asking for options. json2Obj and clearColor read
        // clickView to tell which list they are filling, so it must still point at this header
        // when the reply arrives. The header stays selected until the popup's dismiss listener
        // clears it.
        switch (v.getId()) {
            case R.id.select_county_layout:
                clickView = v;
                selectCountyTV.setSelected(true);
                getOfferData(1);
                break;
            case R.id.offer_layout:
                clickView = v;
                offerTV.setSelected(true);
                getOfferData(3);
                break;
            default:
                break;
        }

    }

    /**
     * 跳转到职位详情页面
     *
     * @param positionID
     */
    private void goActivity(String positionID) {
        Intent i = new Intent(CommunityOfferActivity.this, OfferDetailsActivity.class);
        i.putExtra("positionID", positionID);
        startActivity(i);
    }

    private void getOfferData(int needing) {
        // Dispatches by code: 1 fetches county options, 3 fetches position options and 55 fetches
        // the job list. Any other code sends nothing. All three requests post to the same endpoint
        // and differ only in the requestValue JSON and the response handler.
        switch (needing) {
            case 1:     // 地区下拉菜单
                executeRequest(new StringRequest(Request.Method.POST,
                        "http://203.0.113.10:9006/app/terminalapi/call",
                        locationresponseListener(),
                        errorListener()) {

                    @Override
                    protected Map<String, String> getParams() {
                        return new ApiParams()
                                .with("requestValue",
                                        obj2JsonMethodLocation());
                    }
                });
                break;
            case 3:     // 岗位下拉菜单
                executeRequest(new StringRequest(Request.Method.POST,
                        "http://203.0.113.10:9006/app/terminalapi/call",
                        positionresponseListener(),
                        errorListener()) {

                    @Override
                    protected Map<String, String> getParams() {
                        return new ApiParams()
                                .with("requestValue",
                                        obj2JsonMethodPosition());
                    }
                });
                break;
            case 55:    // 招聘列表
                // The search box text is copied into the field here. getParams reads that field
                // when Volley builds the body.
                searchText = searEditText.getText().toString();
                executeRequest(new StringRequest(Request.Method.POST,
                        "http://203.0.113.10:9006/app/terminalapi/call",
                        responseListener(),
                        errorListener()) {

                    @Override
                    protected Map<String, String> getParams() {
                        return new ApiParams()
                                .with("requestValue",
                                        obj2JsonMethod("", "", searchText));
                    }
                });
                break;
        }
    }

    public void initData() {
        // Sends the list request with whatever count holds at that moment. onRefresh resets it to
        // 1 first, while onLoadMore keeps the value resJsonPares left.
        getOfferData(55);
    }

    /**
     * 请求招聘数据
     *
     * @param areaId
     * @param positionTypeId
     * @param serchValue
     * @return
     */
    public String obj2JsonMethod(String areaId, String positionTypeId, String serchValue) {
        // 创建一个空的JSON对象
        JSONObject jsonInfo = new JSONObject();
        // 添加JSON对象元素
        try {
            jsonInfo.put("module", "Home");
            jsonInfo.put("method", "getCommunityPosition");
            // The filters come from the fields set by the popup. The == tests compare references,
            // and they match because the 全部 rows store these same literals, so the field holds the
            // identical interned string. A pick of -1 or 全部 is then sent as an empty string.
            jsonInfo.put("position_type_id", positionSpinnerTypeID == "-1" ? ""
                    : positionSpinnerTypeID);                                                                    // (选填)分类ID，默认为空，申明为""
            jsonInfo.put("area_id", countySpinnerTypeID == "全部" ? ""
                    : countySpinnerTypeID);                                                                    // (选填)分类ID，默认为空，申明为""
            jsonInfo.put("serchValue", "" + serchValue);        // (必填)搜索关键字
            // index carries the page number held in count.
            jsonInfo.put("index", "" + count);            // (必填)分页页码
            jsonInfo.put("num", "" + countPage);        // (必填)分页每页数量
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 把json对象转换成String类型，用于传输
        String info = jsonInfo.toString();
        Log.e("QQ", "所有职位列表请求信息：" + info);
        return info;
    }

    /**
     * 请求区域（县）数据
     *
     * @return
     */
    public String obj2JsonMethodLocation() {
        // 创建一个空的JSON对象
        JSONObject jsonInfo = new JSONObject();
        // 添加JSON对象元素
        try {
            jsonInfo.put("module", "Home");
            // Only module and method are sent. json2Obj reads the reply's county_list.
            jsonInfo.put("method", "getCountyInfo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 把json对象转换成String类型，用于传输
        String info = jsonInfo.toString();
        Log.e("QQ", "地区请求信息：" + info);
        return info;
    }

    /**
     * 请求职位数据
     *
     * @return
     */
    public String obj2JsonMethodPosition() {
        // 创建一个空的JSON对象
        JSONObject jsonInfo = new JSONObject();
        // 添加JSON对象元素
        try {
            jsonInfo.put("module", "Service");
            jsonInfo.put("method", "getSecondServiceType");
            // Asks for the second-level service types under the fixed first type id "4" for the
            // community returned by Tools.getCommuityID. json2Obj turns the reply's
            // second_service_type_list into the position options.
            jsonInfo.put("community_id", Tools.getCommuityID());
            jsonInfo.put("first_service_type_id", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 把json对象转换成String类型，用于传输
        String info = jsonInfo.toString();
        Log.e("QQ", "职位请求信息：" + info);
        return info;
    }

    private Response.Listener<String> responseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                // Each list reply goes through resJsonPares, whether it came from the first load,
                // a refresh, a load-more, a filter pick or a search keystroke.
                resJsonPares(responeData);
                Log.e("QQ", "社区就职全部信息" + responeData);
            }
        };
    }

    private Response.Listener<String> locationresponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                // Options replies are parsed against clickView as it stands when they arrive. If
                // the other header is tapped before this reply lands, json2Obj looks for the other
                // array name and throws, which ends in the toast.
                processCountyData(responeData);
                Log.e("QQ", "社区就职地区全部信息" + responeData);
            }
        };
    }

    private Response.Listener<String> positionresponseListener() {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String responeData) {
                Log.e("QQ", "社区就职职位全部信息" + responeData);
                processSecondServiceType(responeData);
            }
        };
    }

    /**
     * 解析并处理县列表数据
     *
     * @param responeData
     */
    private void processCountyData(String responeData) {
        Json2Object json2Object = new Json2Object();
        try {
            // json2Obj picks the array by clickView, so this cast holds only while clickView is
            // the county header.
            countyList = (ArrayList<HashMap<String, String>>) json2Obj(responeData);
            int count = countyList.size();
            Log.i(TAG, "选中的ID=================" + countySpinnerTypeID + " 数据条数==" + count);
            for (int i = 0; i < count; i++) {
                String tmp = countyList.get(i).get("id");
                Log.i(TAG, "循环ID=================" + tmp);
                // If the previously chosen county is still in the fresh list, all marks are
                // cleared and that row gets selectID so the adapter can highlight it. The loop
                // stops at the first match. With no match, no row is marked.
                if (tmp != null && tmp.equals(countySpinnerTypeID)) {
                    Log.i(TAG, "找到相等的ID=================" + countySpinnerTypeID);
                    clearColor(count);
                    countyList.get(i).put("selectID", countySpinnerTypeID);
                    break;
                } else {
                    Log.i(TAG, "tmp为null=================================");
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "Exception=================================" + e.getMessage());
            // Any failure, including a JSONException from parsing or a failed cast, shows its
            // message as a toast and returns without opening the popup.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG, "调用弹出菜单=================================");
        showPopupWindow(countyList);
    }

    /**
     * 解析并处理岗位列表数据
     *
     * @param responeData
     */
    private void processSecondServiceType(String responeData) {
        Json2Object json2Object = new Json2Object();
        try {
            // Same path as the county data, with the position options parsed from
            // second_service_type_list.
            positionList = (ArrayList<HashMap<String, String>>) json2Obj(responeData);
            int count = positionList.size();
            Log.i(TAG, "选中的ID=================" + positionSpinnerTypeID);
            for (int i = 0; i < count; i++) {
                String tmp = positionList.get(i).get("id");
                Log.i(TAG, "循环ID=================" + tmp);
                // After the user has picked 全部, its id -1 is matched again in the fresh list.
                if (tmp.equals(positionSpinnerTypeID)) {
                    Log.i(TAG, "找到相等的ID=================" + positionSpinnerTypeID);
                    clearColor(count);
                    positionList.get(i).put("selectID", positionSpinnerTypeID);
                    break;
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        showPopupWindow(positionList);
    }

    /**
     * 将下拉菜单集合中选中状态的ID里面的内容清空，避免之前选中在这次下拉超出范围
     *
     * @param count
     */
    private void clearColor(int count) {
        // count must not exceed the size of the list picked by clickView; every caller passes that
        // list's own size. When clickView is neither header, nothing is cleared.
        for (int i = 0; i < count; i++) {
            if (clickView.getId() == R.id.select_county_layout) {
                countyList.get(i).put("selectID", "");
            } else if (clickView.getId() == R.id.offer_layout) {
                positionList.get(i).put("selectID", "");
            }
        }
    }

    /**
     * json转对象转并存入Spinner下拉列表集合
     * @param jso
     * @return
     * @throws JSONException
     */
    private Object json2Obj(String jso) throws JSONException {
        Log.i(TAG, "要解析的JSON数据::::::::::::");
        try {
            JSONObject object = new JSONObject(jso);
            Object o = object;
            // When clickView is neither header, the parsed JSONObject itself is returned. The
            // callers' cast to a list then fails and they end in their catch block.
            if (clickView.getId() == R.id.select_county_layout) {
                jsonArray = object.getJSONArray("county_list");
                o = countyInfoJsonDate(jsonArray);
            } else if (clickView.getId() == R.id.offer_layout) {
                jsonArray = object.getJSONArray("second_service_type_list");
                o = SecondServiceTypeJsonDate(jsonArray);
            }
            return o;
        } catch (JSONException e) {
            throw e;
        }
    }

    /**
     * Spinner下拉县列表数据存入
     * @param jsonArray
     * @return
     * @throws JSONException
     */
    private ArrayList<HashMap<String, String>> countyInfoJsonDate(JSONArray jsonArray) throws JSONException {
        ArrayList<HashMap<String, String>> countyData = new ArrayList<HashMap<String, String>>();
        try {
            // 先存入一条全部选项
            HashMap<String, String> allMap = new HashMap<String, String>();
            // The 全部 row uses 全部 as its id. Each county also uses its county_name as its id, so an
            // entry {"county_name":"X"} becomes id X, name X, selectID "", and the name is what
            // obj2JsonMethod later sends as area_id.
            allMap.put("id", "全部");
            allMap.put("name", "全部");
            allMap.put("selectID", "");
            countyData.add(allMap);
            for (int i = 0; i < jsonArray.length(); i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                JSONObject tmp = (JSONObject) jsonArray.get(i);
                map.put("id", tmp.getString("county_name"));
                map.put("name", tmp.getString("county_name"));
                map.put("selectID", "");
                countyData.add(map);
            }
            return countyData;
        } catch (JSONException e) {
            throw e;
        }
    }

    /**
     * Spinner下拉菜单列表数据存入
     *
     * @param jsonArray
     * @return 存有职位分类数据的Map集合
     * @throws JSONException
     */
    private ArrayList<HashMap<String, String>> SecondServiceTypeJsonDate(JSONArray jsonArray) throws JSONException {
        ArrayList<HashMap<String, String>> spinnerData = new ArrayList<HashMap<String, String>>();
        try {
            // 先存入一条全部选项
            HashMap<String, String> allMap = new HashMap<String, String>();
            // The 全部 position row uses the id -1, which obj2JsonMethod sends as an empty
            // position_type_id. Real rows take their id and name from second_service_type_id and
            // second_service_type_name.
            allMap.put("id", "-1");
            allMap.put("name", "全部");
            allMap.put("selectID", "");
            spinnerData.add(allMap);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject tmp = (JSONObject) jsonArray.get(i);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", tmp.getString("second_service_type_id"));
                map.put("name", tmp.getString("second_service_type_name"));
                map.put("selectID", "");
                spinnerData.add(map);
            }
            return spinnerData;
        } catch (JSONException e) {
            throw e;
        }
    }

    private void resJsonPares(String responeData) {
        Json2Object json2Object = new Json2Object();
        try {
            // Json2Object is called with the same code 55 used for the list request. A null or
            // empty result hides the XListView, shows the no-data tip and returns before the
            // adapter update.
            ArrayList<CommunityOfferBean> arrayList = (ArrayList<CommunityOfferBean>) json2Object.json2Obj(responeData, 55);
            if (arrayList == null) {
                xListView.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);
                return;
            } else if (arrayList.size() == 0) {
                xListView.setVisibility(View.GONE);
                noDataTextView.setVisibility(View.VISIBLE);
                return;
            }
            xListView.setVisibility(View.VISIBLE);
            noDataTextView.setVisibility(View.GONE);
            /* sTotal为数据总数，sNum为返回的数目，未取完时允许上拉加载下一页 */
            if (arrayList.size() != 0 && arrayList.get(0) != null) {
                // The first bean carries the page's sNum and sTotal. A page shorter than
                // EACH_PAGE_NUMBER replaces the whole list, while a full page is appended. For
                // example, sNum 1 leaves just that one item, and sNum 2 adds two items to what is
                // already shown.
                if (Integer.parseInt(arrayList.get(0).getsNum()) < EACH_PAGE_NUMBER) {
                    allcommunityOfferList = arrayList;
                    for (CommunityOfferBean communityOfferBean : arrayList) {
                        Log.e("QQ", "社区就职服务器响应数据职位类型为" + communityOfferBean.getPositionType());
                    }
                } else if (Integer.parseInt(arrayList.get(0).getsNum()) >= EACH_PAGE_NUMBER) {
                    Log.e("arrayList.size", "" + arrayList.size());
                    allcommunityOfferList.addAll(arrayList);
                    Log.e("List.size", "" + allcommunityOfferList.size());
                    for (CommunityOfferBean locationBean : allcommunityOfferList) {
                        Log.e("da yu er", locationBean.getPositionName());
                    }
                }
                // The next page number is derived from the number of items held, using integer
                // division by 2. Four items give 4/2 = 2 and count 3, five items also give 3, and
                // fewer than two give 1. count only changes while it is below sTotal.
                if (count < Integer.parseInt(arrayList.get(0).getsTotal())) {
                    if (allcommunityOfferList.size() / 2 == 0) {
                        count = 1;
                    } else {
                        count = (int) (Math.ceil((allcommunityOfferList.size() / 2)) + 1);
                    }
                }
                // Load-more stays available until a response reports sNum equal to sTotal. For
                // example, sNum 2 with sTotal 7 keeps it on.
                if (Integer.parseInt(arrayList.get(0).getsNum()) == Integer.parseInt(arrayList.get(0).getsTotal())) {
                    xListView.setPullLoadEnable(false);
                } else {
                    xListView.setPullLoadEnable(true);
                }
            } else {
                // Reached only when the first element of a non-empty result is null.
                xListView.setPullLoadEnable(false);
                noDataTextView.setVisibility(View.VISIBLE);
            }
            Log.e("QQ", "arraylist.size" + allcommunityOfferList.size());
            Log.e("count", "" + count);
            // The adapter has to be handed the list again because the short-page branch may have
            // replaced allcommunityOfferList with a new object.
            communityOfferAdapter.setContentList(allcommunityOfferList);
            communityOfferAdapter.notifyDataSetChanged();
            if (xListView != null) {
                // Ends whichever pull-refresh or load-more started this request.
                xListView.stopRefresh();
                xListView.stopLoadMore();
            }
            refreshTime();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void refreshTime() {
        if (xListView != null) {
            // On the first run, lastRef is seeded with the current time in milliseconds, so the
            // label is computed from now. Later runs show the time since the previous load, and
            // lastRef is then moved to now.
            if (PropertiesUtil.getProperties("lastRef") == null) {
                PropertiesUtil.setProperties("lastRef", String.valueOf(new Date()
                        .getTime()));
            }
            xListView.setRefreshTime(CountDown
                    .getRefTime(PropertiesUtil
                            .getProperties("lastRef")));
            PropertiesUtil.setProperties("lastRef", String.valueOf(new Date()
                    .getTime()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.write_edit:
                // The parity of conunt toggles the bar: the first tap (0) shows it, the second (1)
                // hides it, and so on.
                if (conunt % 2 == 0) {
                    searchLayout.setVisibility(View.VISIBLE);
                } else if (conunt % 2 == 1) {
                    searchLayout.setVisibility(View.GONE);
                }
                conunt++;
                break;
            case R.id.return_back:
                finish();
                break;
        }
    }

    public PopupWindow popupWindow;

    // 下拉列表弹出
    public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue) {
        // If a popup is still showing, it is only dismissed, and the list passed in is not shown.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        } else {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.popmenu_single, null);
            Log.i(TAG, "下拉菜单数量===================" + spinnerValue.size());
            // popAdapter is shared by both menus. Whatever list is set here is what
            // popmenuItemClickListener reads back by position.
            popAdapter.setSpinnerValue(spinnerValue);
            listView = (ListView) view.findViewById(R.id.first_list);
            listView.setOnItemClickListener(popmenuItemClickListener);
            listView.setAdapter(popAdapter);
            listView.setFocusableInTouchMode(true);
            listView.setFocusable(true);
            // A new window is built on each call, as wide as its parent and as tall as its
            // content.
            popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // popupWindow回收时的监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Both headers lose their selected state, whichever one opened the popup.
                    selectCountyTV.setSelected(false);
                    offerTV.setSelected(false);
                }
            });
            // A background drawable together with focusable and outside-touchable lets a touch
            // outside the window or the back key dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();

            popupWindow.showAsDropDown(popWindownPositionView);
        }
    }

    // Spinner点击响应事件
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row comes from the list last passed to showPopupWindow. clickView decides which
            // filter field receives the chosen id and which header shows its name.
            HashMap<String, String> map = (HashMap<String, String>) popAdapter.getItem(position);
            if (clickView.getId() == R.id.select_county_layout) {
                countySpinnerTypeID = map.get("id");
                selectCountyTV.setText(map.get("name"));
                int count = countyList.size();
                Log.i(TAG, "选中的ID=================" + countySpinnerTypeID + "      数量：" + count);
                for (int i = 0; i < count; i++) {
                    String tmp = countyList.get(i).get("id");
                    Log.i(TAG, "循环ID=================" + tmp);
                    // The row whose id equals the choice gets selectID and all other rows are
                    // cleared, so reopening the menu shows one marked row.
                    if (tmp.equals(countySpinnerTypeID)) {
                        Log.i(TAG, "找到相等的ID=================" + countySpinnerTypeID);
                        clearColor(count);
                        countyList.get(i).put("selectID", countySpinnerTypeID);
                        popAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else if (clickView.getId() == R.id.offer_layout) {
                positionSpinnerTypeID = map.get("id");
                offerTV.setText(map.get("name"));
                int count = positionList.size();
                Log.i(TAG, "选中的ID=================" + positionSpinnerTypeID + "      数量：" + count);
                for (int i = 0; i < count; i++) {
                    String tmp = positionList.get(i).get("id");
                    Log.i(TAG, "循环ID=================" + tmp);
                    // Same marking as for counties, applied to positionList.
                    if (tmp.equals(positionSpinnerTypeID)) {
                        Log.i(TAG, "找到相等的ID=================" + positionSpinnerTypeID);
                        clearColor(count);
                        positionList.get(i).put("selectID", positionSpinnerTypeID);
                        popAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            // Dismissing runs the dismiss listener, which unselects both headers.
            popupWindow.dismiss();
            // The page field is reset to 1 before the filtered request goes out.
            count = 1;
            // The list request reads both filter fields and the search box, so the new choice is
            // combined with any search text.
            getOfferData(55);
        }
    };
    /**
     * Shared by the keystroke and list requests. getParams reads it when the body is built, not
     * when the request is created.
     */
    private String searchText;

    /**
     * count is reset before the request is queued. The parameters are built later from the field,
     * so they see the value at send time.
     */
    @Override
    public void onRefresh() {
        count = 1;
        initData();
    }

    @Override
    public void onLoadMore() {
        // Keeps count as the last resJsonPares left it, for example 3 after four items, so the
        // following page is requested.
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CommunityOfferDetailsActivity.class);
        // position is offset by one, so list position 1 opens element 0. The details screen
        // receives the position id, publish time and number of openings as extras.
        CommunityOfferBean communityOfferBean = allcommunityOfferList.get(position - 1);
        intent.putExtra("position_id", communityOfferBean.getPositionID());
        intent.putExtra("position_time", communityOfferBean.getPublishTime());
        intent.putExtra("position_nums", communityOfferBean.getPositionNumber());
        startActivity(intent);
    }
}
