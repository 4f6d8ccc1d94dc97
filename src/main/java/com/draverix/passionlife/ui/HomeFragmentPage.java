/*
 * Home-screen fragment that shows an advert slider, the current property fee and a set of service
 * shortcuts, and drives a door-opening SDK. Dagger fills updateManager, marketApi and utilApi in
 * onCreate. onCreateView inflates the layout and starts an update check. onViewCreated notifies
 * the host activity, gives the SDK a handler and the key store, and wires the shortcuts. Each
 * onStart reloads adverts and the fee through Rx subscriptions collected in the inherited
 * subscription. Shortcuts open screens by class name in goActivity, behind login and binding gates
 * for resident features, and door results return as messages to MyHandler, which issues the next
 * SDK call.
 */
package com.draverix.passionlife.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.example.xiaozhi_sdk_test.xiaozhi_sdk;
import com.melnezo.tool.update.UpdateManager;
import com.draverix.passionlife.PassionLifeApp;
import com.draverix.passionlife.R;
import com.draverix.passionlife.logic.ChangeViewListener;
import com.draverix.passionlife.logic.PopMenuCallback;
import com.draverix.passionlife.net.ViewProxyImp;
import com.draverix.passionlife.net.module.market.MarketApi;
import com.draverix.passionlife.net.module.market.model.ReqGetAdvertise;
import com.draverix.passionlife.net.module.market.model.ReqPropertyFee;
import com.draverix.passionlife.net.module.market.model.ResGetAdvertise;
import com.draverix.passionlife.net.module.market.model.ResPropertyFee;
import com.draverix.passionlife.net.module.util.UtilApi;
import com.draverix.passionlife.ui.base.ProjBaseFragment;
import com.draverix.passionlife.ui.custom.PullToRefreshView;
import com.draverix.passionlife.ui.widget.MySliderView;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class HomeFragmentPage extends ProjBaseFragment implements
        AdapterView.OnItemClickListener,
        PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {

    private String TAG = HomeFragmentPage.class.getCanonicalName();
    @Inject
    UpdateManager updateManager;
    @Inject
    MarketApi marketApi;
    @Inject
    UtilApi utilApi;
    @InjectView(R.id.refreshable_view)
    PullToRefreshView refreshableView;
    @InjectView(R.id.home_slider_layout)
    SliderLayout advSlider;
    @InjectView(R.id.home_indicator)
    PagerIndicator pagerIndicator;
    @InjectView(R.id.home_estate_fee_title)
    TextView estateFee;
    @InjectView(R.id.life_service)
    ImageView lifeService;
    @InjectView(R.id.community_office_id)
    TextView communityOffice;
    @InjectView(R.id.housing_rental_id)
    ImageView housingRental;
    @InjectView(R.id.app_download_id)
    TextView appDownload;
    @InjectView(R.id.customer_service_tel_id)
    TextView customerServiceTel;
    @InjectView(R.id.life_servic_tv)
    TextView lifeServiceTV;
    @InjectView(R.id.housing_rental_tv)
    TextView housingRentalTV;
    @InjectView(R.id.property_fee)
    TextView propertyFee;
    /**
     * Read once, when the fragment is constructed; setPublicWidget falls back to a fixed default
     * name when this is null, and Callback replaces it when the user picks a community.
     */
    String communityName = PropertiesUtil.getProperties("communityName");
    private View view;
    private ChangeViewListener callback;
    private Callback cb;
    private String goActivity;
    /**
     * Set from the size of the last advert response and used only to decide whether the slider
     * auto-cycles.
     */
    private int advertCount;//广告位计数
    private xiaozhi_sdk doorSdk;
    /**
     * Created with the fragment, so it already exists when onViewCreated passes it to the door
     * SDK.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private String phone;
    private boolean isOpen;

    // 与Activity建立关联时调用
    @Override
    public void onAttach(Activity activity) {
        // The cast is checked here so a host activity without ChangeViewListener fails at attach,
        // with its name in the message, rather than at the first onChangeView call.
        super.onAttach(activity);
        try {
            callback = (ChangeViewListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "必须实现 OnChangeViewListener接口");
        }
    }

    // 为Fragment加载布局时调用
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container; the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.home_fragment_view, null);
        // Created here because onStart passes cb to readPublicWidget each time the page becomes
        // visible.
        cb = new Callback();
        // Relies on updateManager, which onCreate injects before onCreateView runs in the fragment
        // lifecycle.
        checkVersion();
        return view;
    }

    // 初始化完成后调用
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // callback is always set by this point, because onAttach precedes view creation.
        callback.onChangeView(1);
        SharedPreferences sp = getKeysList();
        // 初始化门禁SDK，传入接收结果的handler和本地存储
        doorSdk = new xiaozhi_sdk();
        // The SDK reports results as messages to mHandler, and it receives the same "mykeys"
        // preferences that getKey reads, which is how the door flow checks for a stored key.
        doorSdk.SetMhandler(mHandler, sp);

        initWidget();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onCreateView calls checkVersion on updateManager.
        PassionLifeApp.get(getActivity()).inject(this);
    }

    //界面可见时调用
    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "HomeFragmentPage=================================");
        // onStart runs each time the fragment becomes visible, so the header widget, adverts and
        // fee are refreshed on every return to this page.
        readPublicWidget(view, cb);
        setPublicWidget();
        getAdvertData();
        getPropertyFee();
    }

    /**
     * Only adverts are reloaded; the fee is fetched again only on the next onStart. Pull-down
     * refresh, a successful home login and a community pick all come through here.
     */
    private void refreshPage() {
        getAdvertData();
    }

    private void getUnreadInfo() {
        // A request is posted only when no userID is stored.
        if (TextUtils.isEmpty(PropertiesUtil.getProperties("userID"))) {
            executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",
                    responseListener(), errorListener()) {
                @Override
                protected Map<String, String> getParams() {
                    return new ApiParams().with("requestValue", obj2Json(39));
                }
            });
        }
    }

    private void setCommunityName(String communityName1) {
        this.communityName = communityName1;
    }

    private void setPublicWidget() {
        // Logged out: the selector shows the stored or default community name and the press marker
        // is visible. Logged in: the selector is locked to the stored community name.
        if (!ConstantValue.isLogin) {
            if (communityName == null) {
                selectProperty.setText("体验小区");
            } else {
                selectProperty.setText(communityName);
            }
            pressFlag.setVisibility(View.VISIBLE);
        } else {
            selectProperty.setClickable(false);
            pressFlag.setVisibility(View.GONE);
            selectProperty.setText(PropertiesUtil.getProperties("communityName") + "");
        }
    }

    /**
     * Each shortcut stores a class name in goActivity and calls goActivity(-1); none of these five
     * names matches an extras branch there, so the intents carry no extras.
     */
    private void initWidget() {
        TextView tabTV = (TextView) view.findViewById(R.id.tab_name);
        tabTV.setText("天翼·励生活");
        //设置刷新控件属性
        refreshableView.setOnHeaderRefreshListener(this);
        refreshableView.setOnFooterRefreshListener(this);
        // Pull-up loading is off and the footer hidden, so only header pulls reach
        // onHeaderRefresh.
        refreshableView.setAllowToLoadMore(false);
        refreshableView.hideFooterView();
        //设置slider
        advSlider.setCustomIndicator(pagerIndicator);
        //设置生活服务小图标属性
        setTextProperty(lifeServiceTV, "生活服务", "专业专注，全心服务", R.color.life_service_color);
        lifeService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity = "LifeServicesActivity";
                goActivity(-1);
            }
        });
        //设置社区求职小图标属性
        setTextProperty(communityOffice, "社区求职", "虚位以待等你来", R.color.community_office_color);
        communityOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity = "CommunityOfferActivity";
                goActivity(-1);
            }
        });
        //设置房屋租售小图标属性
        setTextProperty(housingRentalTV, "房屋租售", "好房源都在这", R.color.housing_rental_color);
        housingRental.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity = "HouseRetalInfoActivity";
                goActivity(-1);
            }
        });
        //设置APP下载小图标属性
        setTextProperty(appDownload, "APP下载", "实时点击更便捷", R.color.app_download_color);
        appDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity = "APPDownActivity";
                goActivity(-1);
            }
        });
        //设置便民热线小图标属性
        setTextProperty(customerServiceTel, "便民热线", "出问题请点击", R.color.customer_service_tel_color);
        customerServiceTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goActivity = "PhoneActivity";
                goActivity(-1);
            }
        });
    }

    /**
     * The same gate recurs in propertyAnnouncement, propertyServices and complaintSuggestion:
     * logged out goes to login; logged in without the isMater flag goes to registration
     * completion; otherwise the feature opens. policyDocuments has no gate.
     */
    @OnClick(R.id.property_fee)
    public void propertyFee() {
        if (!ConstantValue.isLogin) {
            //请登录
            toastDialog("你还没有登录", 0);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (!ConstantValue.isMater) {//判断用户是否是住户及是否已绑定小区
            toastDialog("您还未绑定，请绑定后使用", 0);
            startActivity(new Intent(getActivity(), CompleteRegisterActivity.class));
        } else {
            startActivity(new Intent(getActivity(), PropertyFee.class));
        }
    }

    private void getPropertyFee(){
        Log.i(TAG,"获取当月物业费用================");
        // onErrorResumeNext swaps any failure for an empty stream, so updatePropertyFee runs only
        // on a successful response and estateFee otherwise keeps its previous text.
        subscription.add(
                marketApi.getPropertyFee(
                        new ReqPropertyFee.Builder()
                                .setUserid(PropertiesUtil.getProperties("userID"))
                                .setId("")
                                .build())
                        .onErrorResumeNext(Observable.<ResPropertyFee>empty())
                        .subscribe(res -> updatePropertyFee(res)));
    }

    /**
     * 更新物业物业费用
     * @param res
     */
    final void updatePropertyFee(ResPropertyFee res){
        Log.i(TAG,"更新物业缴费================"+res.totalCost+"    ========"+res.paymentStatus);
        // Only a "200" result changes the UI. paymentStatus "1" builds the paid text and disables
        // the pay button; any other value builds the amount-due text and leaves the button as it
        // was.
        if(res.result.equals("200")){
            SpannableString spanText;
            if(res.paymentStatus.equals("1")) {
                spanText = new SpannableString(Tools.coverDate(res.payDate) + "已缴物业费:" + res.totalCost + "元");
                propertyFee.setText("已缴费");
                propertyFee.setEnabled(false);
            }else {
                spanText = new SpannableString(Tools.coverDate(res.payDate) + "应缴物业费:" + res.totalCost + "元");
            }
            Log.i(TAG,"更新物业缴费================"+spanText.toString());
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getActivity(),
                    R.style.estate_fee_title);
            // One appearance span covers the whole string, from the converted pay date through the
            // amount.
            spanText.setSpan(textAppearanceSpan,0,spanText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            estateFee.setText(spanText);
        }
    }

    /**
     * 设置文字样式
     * @param v  文本控件
     * @param first 第一行文字
     * @param second 第二行文字
     * @param colorID 第一行文字颜色值
     */
    private void setTextProperty(TextView v,String first,String second,int colorID){
        SpannableString spanText = new SpannableString(first);
        //设置文字大小颜色
        TextAppearanceSpan lifeServiceSpan = new TextAppearanceSpan(getActivity(),
                R.style.home_text);
        // EXCLUSIVE_EXCLUSIVE keeps both first-line spans from growing over the newline and second
        // line appended after them, so each line keeps its own style.
        spanText.setSpan(lifeServiceSpan,0,spanText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(
                getResources().getColor(colorID));
        spanText.setSpan(colorSpan,0,spanText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(spanText);
        // append turns the view's text into editable text, so the later spans are added beside the
        // earlier ones rather than replacing them.
        v.append("\n");
        SpannableString spanText2 = new SpannableString(second);
        TextAppearanceSpan lifeServiceSpan2 = new TextAppearanceSpan(getActivity(),
                R.style.home_text_3);
        spanText2.setSpan(lifeServiceSpan2,0,spanText2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.append(spanText2);
    }

    @OnClick(R.id.property_announcement_id)
    public void propertyAnnouncement() {
        if (!ConstantValue.isLogin) {
            //请登录
            toastDialog("你还没有登录", 0);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (!ConstantValue.isMater) {//判断用户是否是住户及是否已绑定小区
            toastDialog("您还未绑定，请绑定后使用", 0);
            startActivity(new Intent(getActivity(), CompleteRegisterActivity.class));
        } else {
            goActivity = "AannouncementActivity";
            goActivity(-1);
        }
    }

    @OnClick(R.id.property_services_id)
    public void propertyServices() {
        if (!ConstantValue.isLogin) {
            //请登录
            toastDialog("你还没有登录", 0);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (!ConstantValue.isMater) {//判断用户是否是住户及是否已绑定小区
            toastDialog("您还未绑定，请绑定后使用", 0);
            startActivity(new Intent(getActivity(), CompleteRegisterActivity.class));
        } else {
            goActivity = "PropertyServiceMainActivity";
            goActivity(-1);
        }
    }

    @OnClick(R.id.policy_documents_id)
    public void policyDocuments() {
        goActivity = "GovernmentDocument";
        goActivity(-1);
    }

    @OnClick(R.id.complaint_suggestion_id)
    public void complaintSuggestion() {
        if (!ConstantValue.isLogin) {
            //请登录
            toastDialog("你还没有登录", 0);
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (!ConstantValue.isMater) {//判断用户是否是住户及是否已绑定小区
            toastDialog("您还未绑定，请绑定后使用", 0);
            startActivity(new Intent(getActivity(), CompleteRegisterActivity.class));
        } else {
            goActivity = "ComplainSuggestionListActivity";
            goActivity(-1);
        }
    }

    private Response.Listener<String> responseListener() {
        // Shared by every Volley request in this class: it closes the progress dialog if one is
        // shown, ends the pull-to-refresh animation, then routes the body by marker substring.
        return (responseData) -> {
            if (pd != null) {
                changeDialogStatus();
            }
            refreshableView.completeNow();
            // The first match wins, so a body containing both a county and a community marker goes
            // to the county parser; "getCommuityInfo" replies are parsed as county data too.
            if (responseData.contains("getCountyInfo")) {
                processCountyData(responseData);
            } else if (responseData.contains("getCommuityInfo")) {
                processCountyData(responseData);
            } else if (responseData.contains("getCommuityOfCountyInfo")){
                processCommuityData(responseData);
            }
        };
    }


    private void checkVersion() {
        updateManager.checkUpdate(getActivity(), true);
    }

    private void goActivity(int value) {
        // The class is resolved from the name in goActivity under the com.draverix.passionlife.ui
        // package, so goActivity must be set before each call.
        Class cls = null;
        try {
            cls = Class.forName(("com.draverix.passionlife.ui." + goActivity));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(getActivity(), cls);
        // value is read only for LifeActivity, as selectID, and BusinessAreaActivity. For
        // BusinessAreaActivity, value 3 puts the int 3 under merchant_type_name, while value 1
        // sends the fixed car-care type name under secondSpinnerTypeName instead.
        if (goActivity.equals("RepairsInfoActivity")) {
            intent.putExtra("repairsTypeID", "4");
            intent.putExtra("repairsTypeName", getResources().getString(R.string.public_repairs));
            intent.putExtra("isWrite", true);
        } else if (goActivity.equals("PrivateRepairsSetsActivity")) {
            intent.putExtra("isWrite", true);
        } else if (goActivity.equals("ComplainInfoActivity")) {
            intent.putExtra("isWrite", true);
        } else if (goActivity.equals("LifeActivity")) {
            intent.putExtra("selectID", value);
        } else if (goActivity.equals("BusinessAreaActivity")) {
            if (value != 1) {
                intent.putExtra("merchant_type_name", value);
            } else {
                intent.putExtra("secondSpinnerTypeName", "汽车美容");
            }
        } else if (goActivity.equals("AannouncementActivity")) {

        }
        startActivity(intent);
    }

    /**
     * 获取广告
     */
    private void getAdvertData() {
        // advertisePositionID is an inherited field; it is reset on each call so the request
        // always asks for the same position.
        advertisePositionID = "0";
        subscription.add(
                marketApi.getAdvertise(
                        new ReqGetAdvertise.Builder()
                                .setAdvertise_position_id(advertisePositionID)
                                .setCommunity_id(Tools.getCommuityID())
                                .build(),
                        new ViewProxyImp(null) {
                            // The proxy's failure hook stops the header refresh animation, because
                            // the empty fallback below means updateAdvertUI, which would otherwise
                            // stop it, never runs on failure.
                            @Override
                            public void onFailed() {
                                super.onFailed();
                                refreshableView.onHeaderRefreshComplete();
                            }
                        })
                        .onErrorResumeNext(Observable.<ResGetAdvertise>empty())
                        .subscribe(resGetAdvertise -> updateAdvertUI(resGetAdvertise)));
    }

    /**
     * 更新广告
     * @param resGetAdvertise
     */
    final void updateAdvertUI(ResGetAdvertise resGetAdvertise) {
        // Ends the refresh animation on success; the failure path ends it in onFailed instead.
        refreshableView.completeNow();
        advertCount = resGetAdvertise.getData().size();
        // Existing slides are removed first, so repeated refreshes replace the adverts instead of
        // adding duplicates.
        advSlider.removeAllSliders();
        for (ResGetAdvertise.AdvertiseList adv :
                resGetAdvertise.getData()) {
            MySliderView sliderView = new MySliderView(getActivity());
            // Each image URL is the fixed server base followed by the relative advertise_url from
            // the response.
            sliderView.image("http://203.0.113.10:9006" + adv.advertise_url);
            // Each slide's listener captures its own adv, so tapping a slide opens the intro
            // screen with that advert's id and image path.
            sliderView.setOnSliderClickListener((slider) -> {
                Intent intent = new Intent(getActivity(), PropertyIntroActivity.class);
                intent.putExtra("advertiseID", adv.advertise_id);
                intent.putExtra("advImg", adv.advertise_url);
                startActivity(intent);
            });
            advSlider.addSlider(sliderView);
        }

        // Three adverts start auto-cycling; an empty list leaves an empty slider and stops
        // cycling.
        if (advertCount == 0) {
            advSlider.stopAutoCycle();
        } else {
            advSlider.startAutoCycle();
        }
    }

    /**
     * 处理获取的区域(县级)数据
     *
     * @param responeData
     */
    private void processCountyData(String responeData) {
        Json2Object object = new Json2Object();
        ArrayList<HashMap<String, String>> countyList;

        try {
            // Parsed with code 43, the same code getCountyList sends. A parse failure shows the
            // exception message and leaves the popup's county data unchanged.
            countyList = (ArrayList) object.json2Obj(responeData, 43);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        selectpropertyPopMenu.setCountyData(countyList);
    }

    private void processCommuityData(String responseData) {
        Json2Object object = new Json2Object();
        ArrayList<HashMap<String, String>> commuityList;
        try {
            commuityList = (ArrayList<HashMap<String, String>>)
                    object.json2Obj(responseData, 44);
            // A null list ends processing without a message, unlike a parse exception, which shows
            // one.
            if (commuityList == null) return;
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(TAG,"解析收到的社区数据条数============="+commuityList.size());
        selectpropertyPopMenu.setCommunityData(commuityList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ConstantValue.HOME_LOGIN) {
            // A refresh happens only for the HOME_LOGIN request that onItemClick starts and only
            // when login reports RESULT_OK.
            if (resultCode == getActivity().RESULT_OK) {
                refreshPage();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // When logged out, login opens for a result with homeLogin set to "y", and
        // onActivityResult refreshes on success; when logged in, a click does nothing.
        if (!ConstantValue.isLogin) {
            toastDialog("你还没有登录", 0);
            Intent t = new Intent(getActivity(), LoginActivity.class);
            t.putExtra("homeLogin", "y");
            startActivityForResult(t, ConstantValue.HOME_LOGIN);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        refreshPage();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
    }

    @OnClick(R.id.open_door_id)
    public void openDoorClick() {
        // The phone number is read again on each click so the SDK calls below use the current
        // stored value.
        phone = PropertiesUtil.getProperties("phone");
        Log.i(TAG,"电话号码===================="+phone);
        // With no stored key, the door flow starts at registration: register, then message 0, then
        // login, then message 1, then a key fetch if still none, then message 4, then openDoor,
        // then message 5 and a toast. With a key, it starts at openDoor.
        if(getKey().length() == 0){
            register();
        }else {
            openDoor();
        }
    }

    /**
     * 本地缓存文件操作
     * @return
     */
    private SharedPreferences getKeysList() {
        // Private "mykeys" preferences, the same store handed to the door SDK in onViewCreated.
        SharedPreferences sharedPreferences = this.getActivity()
                .getSharedPreferences("mykeys", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public String getKey() {
        SharedPreferences sp = getKeysList();
        // An empty default means a missing entry has length 0, which sends openDoorClick down the
        // registration path.
        String localkeylist = sp.getString("xiaozhi_sdk_keys_lists", "");
        Log.i(TAG,"获取本地key============="+localkeylist.length());
        return localkeylist;
    }

    /**
     * 开门
     */
    private void openDoor(){
        Log.i(TAG,"openDoor=============");
        // The Wi-Fi service is passed to the SDK's OpenDoor; any exception is only printed, and
        // the user sees a toast only when message 5 reports success.
        WifiManager connManager = (WifiManager) this.getActivity()
                .
                        getSystemService(Context.WIFI_SERVICE);
        try {
            doorSdk.OpenDoor(connManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册开门号码
     */
    private void register(){
        Log.i(TAG,"register=============");
        try {
            // The phone number fills the first three arguments; the outcome arrives later as a
            // message to MyHandler, not as a return value.
            doorSdk.UserRegister(phone, phone, phone, "PASSWORD_PLACEHOLDER", "APP_ID_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录开门号码
     */
    private void login(){
        Log.i(TAG,"login=============");
        try {
            doorSdk.Login(phone, "PASSWORD_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从服务器获取所有key
     */
    private void GetAllKeys(){
        Log.i(TAG,"GetAllKeys=============");
        try {
            doorSdk.GetAllKeys(phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * handler处理器
     */
    private static class MyHandler extends Handler {
        /**
         * Held weakly so queued SDK messages do not keep the fragment reachable; handleMessage
         * drops messages once it has been collected.
         */
        private final WeakReference<HomeFragmentPage> mActivity;

        public MyHandler(HomeFragmentPage activity) {
            mActivity = new WeakReference<HomeFragmentPage>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragmentPage activity = mActivity.get();
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            Log.i(activity.TAG,"msg.what============="+msg.what);
            Bundle data = msg.getData();
            String res = data.getString("result");
            // result_text is trimmed before the comparison in the registration branch.
            String restext = data.getString("result_text").trim();
            String resreason = data.getString("result_reason");
            Log.i(activity.TAG,"result返回值============="+res);
            Log.i(activity.TAG,"result_text返回值============="+restext);
            Log.i(activity.TAG,"result_reason返回值============="+resreason);
            // Messages 4 and 1 both open the door only if a key is stored by then; message 1 falls
            // back to fetching keys from the server, whose reply returns as message 4.
            if(msg.what == 4){
                if(res.equals("true")){
                    if(activity.getKey().length()!=0) {
                        Log.i(activity.TAG, "存在本地key=================");
                        activity.openDoor();
                    }
                }

            }else if (msg.what == 0) {//注册
                if (res.equals("true")) {
                    activity.login();
                } else if (res.equals("false")) {
                    // Registration that fails only because the number is already registered still
                    // continues to login; other failure texts stop the flow.
                    if (restext.equals("Phone number is in using")) {
                        Log.i(activity.TAG,"号码已注册过了=================");
                        activity.login();
                    }
                }
            }else if (msg.what == 1) {
                if (res.equals("true")) {
                    if(activity.getKey().length()!=0) {
                        Log.i(activity.TAG, "存在本地key=================");
                        activity.openDoor();
                    }else {
                        Log.i(activity.TAG, "不存在本地key,则从服务器获取=================");
                        activity.GetAllKeys();
                    }
                }
            }else if (msg.what == 5) {

                if(res.equals("true")){
                    activity.toastDialog("开门成功", -1);
                }
            }
        }
    }

    /**
     * Callback for the community selection popup. getCountyList sends request 43, whose reply
     * reaches processCountyData and setCountyData; getCommunityList sends request 44 for a chosen
     * county; setSelectCommunity applies the final choice.
     */
    class Callback implements PopMenuCallback {
        @Override
        public void setSelectCounty(String countyName) {

        }

        @Override
        public void setSelectCommunity(String communityID, String communityName1) {
            // The choice is shown, saved under the communityID and communityName properties, and
            // mirrored into the field so later setPublicWidget calls show it; refreshPage then
            // reloads adverts.
            selectpropertyPopMenu.dismiss();
            selectProperty.setText(communityName1);
            PropertiesUtil.setProperties("communityID", communityID);
            PropertiesUtil.setProperties("communityName", communityName1);
            setCommunityName(communityName1);
            refreshPage();
        }

        @Override
        public void getCountyList() {
            executeRequest(new StringRequest(Request.Method.POST,
                    "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {

                @Override
                protected Map<String, String> getParams() {
                    return new ApiParams().with("requestValue", obj2Json(43));
                }
            });
        }

        @Override
        public void getCommunityList(String countyName) {
            // The county is stored on the fragment before the request is queued, so it is in place
            // when the request body is built.
            HomeFragmentPage.this.countyName = countyName;
            executeRequest(new StringRequest(Request.Method.POST,
                    "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {

                @Override
                protected Map<String, String> getParams() {
                    return new ApiParams().with("requestValue", obj2Json(44));
                }
            });
        }
    }
}
