/*
 * Base activity that other screens extend to share network, paging, photo and popup plumbing. It
 * locks screens to portrait without a title bar, binds views with ButterKnife, and shows a
 * blocking loading dialog guarded by a 20-second timeout. That timeout fires on a Timer thread and
 * reports through a Handler on its own HandlerThread. Subclasses fill the public fields, call
 * obj2Json with a numeric flag to build the JSON request body, send it through executeRequest, and
 * call changeDialogStatus when data arrives. Photo picking and cropping collect Base64 JPEG
 * strings in imgArray, and scrolling to the list bottom signals loadingHandler to fetch the next
 * page.
 */
package com.draverix.passionlife.ui.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.DynamicPicAdapter;
import com.draverix.passionlife.adapter.PopAdapter;
import com.draverix.passionlife.ui.CompleteRegisterActivity;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.util.Base64Coder;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.PropertiesUtil;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.RequestManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.hybridsquad.android.library.CropHandler;
import org.hybridsquad.android.library.CropHelper;
import org.hybridsquad.android.library.CropParams;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;

/**
 * Implements AbsListView.OnScrollListener so subclasses can register this activity on their lists
 * for bottom-of-list paging. Implements CropHandler so CropHelper.handleResult can call back into
 * getCropParams, onPhotoCropped, onCropCancel and onCropFailed.
 */
public class ProjBaseActivity extends FragmentActivity implements AbsListView.OnScrollListener,CropHandler {
    private String TAG = ProjBaseActivity.class.getCanonicalName();
    protected Activity activity;
    public String bulletinID,applicationType;
    public int bulletinType, orderOperateID;
    public String orderID;
    public boolean isLastRow = false;
    public boolean isLoading = false;
    /**
     * Unsubscribed in onDestroy, so any RxJava subscription a subclass adds here ends with the
     * screen.
     */
    protected CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Read only by obj2Json flag 37, as the text and four rating values of a service evaluation.
     */
    public String evaluateContent,qualityValue,attitudeValue,efficiencyValue,satisfactionValue;

    /**
     * Sent as fee_type_id by flag 17. It starts as an empty string, so the key is present even
     * before a fee type is chosen.
     */
    public String feeTypeID = "";

    /**
     * Sent as pay_status by flag 17, alongside feeTypeID.
     */
    public String payStatus = "";

    /**
     * Spinner selections that feed obj2Json. spinnerTypeID is used by flags 1 and 7.
     * firstSpinnerTypeID is used by 48, 50, 53, 55, 56 and 57. The second id and name are used by
     * 51 and 52. All start as empty strings rather than null.
     */
    public String spinnerTypeID = "",firstSpinnerTypeID="",secondSpinnerTypeID="",secondSpinnerTypeName="";

    /**
     * areaID is read by flag 55 only, which replaces a null value with an empty string.
     */
    public String index,num,areaID;
    public String merchantID,productID,isGroupBuy,buyCount,discountID;
    public String companyID,commuityID,buildIDStr,floorIDStr;
    public String con_id,serviceID,repairsTypeID,rentalSalesID;
    public String shippingMethodName,shippingTimeName;

    /**
     * Window features must be requested before any content view is set, which is why
     * requestWindowFeature comes straight after super.onCreate. initHandle runs here so
     * timeOutHandler and msg exist before any loading dialog can schedule a timeout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        activity = this;
         initHandle();
    }

     /**
      * Only this int overload binds ButterKnife fields, after the layout has been inflated. A
      * subclass that sets its content with a View instead gets no injection from here.
      */
     @Override
     public void setContentView(int layoutResID) {
         super.setContentView(layoutResID);
         //view注解 初始化
         ButterKnife.inject(this);
     }

    /**
     * The current loading dialog. Each call to getDataDialog or setDataDialog replaces it with a
     * new dialog, and both changeDialogStatus and the timeout task cancel it.
     */
    public Dialog pd;

    /**
     * Receives message what=1 from onScrollStateChanged on a worker thread. It must be set through
     * setLoadingHandler before a paged list can reach its bottom.
     */
    private Handler loadingHandler;

    public void setLoadingHandler(Handler loadingHandler) {
        this.loadingHandler = loadingHandler;
    }

    /**
     * Shows a fetch-in-progress dialog and arms the timeout. isGetData is reset to false first, so
     * a stale true value from an earlier request cannot suppress this request's timeout.
     */
    protected void getDataDialog() {
        if (pd == null) {

        }
        pd = createLoadingDialog(this, "正在从服务器获取数据，请稍后....");
        isGetData = false;
        pd.show();
        notifyEven(20000);  // 从网络接收数据，设一个有效接收时间(ms)

    }

    /**
     * Same as getDataDialog but with a submitting message. It also resets isGetData and schedules
     * the 20000 ms timeout.
     */
    protected void setDataDialog() {
        if (pd == null) {

        }
        pd = createLoadingDialog(this, "正在提交服务请求，请稍后....");
        isGetData = false;
        pd.show();
        notifyEven(20000);  // 从网络接收数据，设一个有效接收时间(ms)

    }

    /**
     * Dialog字体过小
     *
     * @param dialog
     */
    private void setDialogFontSize(Dialog dialog) {
        // Walks the dialog's decor view and sets every TextView in it, Buttons included since they
        // extend TextView, to 22 sp.
        Window window = dialog.getWindow();
        View view = window.getDecorView();
        setViewFontSize(view, 22);
    }

    /**
     * Depth-first recursion: a ViewGroup recurses into each child, a TextView gets the size, and
     * any other view is left alone. setTextSize with a bare number uses scaled pixels.
     */
    private void setViewFontSize(View view, int fontSize) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                setViewFontSize(vg.getChildAt(i), fontSize);
            }
        } else if (view instanceof TextView) {
            TextView tv;
            tv = (TextView) view;
            tv.setTextSize(fontSize);
        }
    }

    /**
     * Marks the response as received before cancelling, so a timeout task still pending finds
     * isGetData true and does nothing. pd must already have been created by getDataDialog or
     * setDataDialog.
     */
    public void changeDialogStatus() {
        isGetData = true;
        pd.cancel();
    }


    /**
     * Obtained once from timeOutHandler in initHandle, so its target is that handler. The timeout
     * task sends it when no data arrived in time.
     */
    public Message msg;

    /**
     * The single pending timeout. It is kept so the next notifyEven can cancel it before
     * scheduling a new one.
     */
    private TimerTask task;

    /**
     * Schedules a one-shot check delaytime ms ahead on the shared Timer. For example,
     * getDataDialog at t=0 followed by setDataDialog at t=5000 cancels the first task, leaving
     * only a check at t=25000.
     */
    public void notifyEven(final long delaytime) {
        if (task != null) task.cancel();
        task = new TimerTask() {
            public void run() {
                // Runs on the Timer thread. If changeDialogStatus already set isGetData, the
                // dialog is left alone and no message is sent.
                if (!isGetData) {
                    pd.cancel();

                    if (msg != null) {
                        msg = timeOutHandler.obtainMessage();
                    }

                    msg.sendToTarget();
                }
            }
        };
        // Timer throws IllegalStateException once cancelled, which is done in onDestroy, so this
        // must not be reached after the activity is destroyed.
        timer.schedule(task, delaytime);
    }

    /**
     * One Timer per activity, so all timeout tasks share a single background thread.
     */
    private Timer timer = new Timer();
    /**
     * Handshake flag between the UI path and the timeout task. It is false while a request is
     * outstanding and true once changeDialogStatus has run.
     */
    public boolean isGetData = false;


    /**
     * Bound to the looper passed in, which initHandle takes from the TimeOutThread HandlerThread.
     * handleMessage therefore runs there, not on the main thread, and shows a failure toast for
     * any message it receives.
     */
    @SuppressLint("HandlerLeak")
    class TimeOutHandler extends Handler {
        public TimeOutHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            toastDialog("连接服务器超时，请稍后再试", 0);
        }
    }

    /**
     * 小吐司
     *
     * @param info     弹出的信息
     * @param sucORfai 1=成功 0=错误
     */
    public void toastDialog(String info, int sucORfai) {
        // Skips the toast once the activity is finishing, so a timeout arriving during teardown
        // does nothing. Otherwise it inflates the custom toast layout and shows it centred for the
        // long duration.
        if (this.isFinishing()) {
            // 判断当前UI正在被销毁或销毁的话，将不再执行toast
            Log.i(TAG, "你已经退出了当前的UI========================");
        } else {
            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.toast_layout,
                    (ViewGroup) findViewById(R.id.toast_layout_root));

            ImageView image = (ImageView) layout.findViewById(R.id.image);
            // Only 0 (failure icon) and 1 (success icon) set an image. Any other value leaves
            // whatever image the layout itself defines.
            if (sucORfai == 0) {
                image.setImageResource(R.drawable.failure);
            } else if (sucORfai == 1) {
                image.setImageResource(R.drawable.success);
            }

            TextView text = (TextView) layout.findViewById(R.id.text);
            // Fixed 22 sp text, matching the size setViewFontSize applies to dialogs.
            text.setTextSize(22);
            text.setText(info);
            Toast toast = new Toast(this);
            Log.i(TAG, "显示弹出框========================");
            toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
        }

    }




    private HandlerThread thread;
     public TimeOutHandler  timeOutHandler;
    /**
     * Starts a dedicated looper thread for timeout messages and binds timeOutHandler to it.
     * onDestroy quits this thread.
     */
    private void initHandle(){
        thread = new HandlerThread("TimeOutThread");
        thread.start();
        timeOutHandler = new TimeOutHandler(thread.getLooper());
        // The one Message reused by the timeout path in notifyEven.
        msg = timeOutHandler.obtainMessage();
    }






    /**
     * Maps a numeric flag to one server method and copies the matching public fields into a JSON
     * object, returning its string form. A flag with no case gives "{}". Numeric paging values are
     * turned into strings with + "". Android's JSONObject.put removes the key when given a null
     * value, so fields left null, such as productID, are simply absent from the body.
     */
    public String obj2Json(int flag) {
        org.json.JSONObject jsonInfo = new org.json.JSONObject();
        try {
            switch (flag) {
                case 1:
                    jsonInfo.put("method", "getNearMerchantServer");
                    // The community id comes from Tools rather than the commuityID field, which
                    // only flags 27 and 28 use.
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("merchant_kind_id", spinnerTypeID + "");
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");

                    break;
                case 2:
                    jsonInfo.put("method", "getFeeType");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    break;
                case 3:
                    jsonInfo.put("method", "getMerchantType");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    break;
                case 4:
                    jsonInfo.put("method", "getProductType");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    break;
                case 5:
                    jsonInfo.put("method", "getServiceType");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    break;
                case 6:
                    jsonInfo.put("method", "getNewGroupBuy");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
                case 7:
                    jsonInfo.put("method", "getCommunityService");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("service_kind_id", spinnerTypeID + "");
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
                case 8:
                    jsonInfo.put("method", "getDiscountInfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");

                    break;
                case 9:
                    // bulletinType 3 switches to the personal message method and sends no
                    // bulletin_type. Every other value is sent as bulletin_type, and both branches
                    // add paging.
                    if (bulletinType != 3) {
                        jsonInfo.put("method", "getBulletinMessage");
                        jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                        jsonInfo.put("bulletin_type", bulletinType + "");
                    } else {
                        jsonInfo.put("method", "getMyMessage");
                        jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    }
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
                case 10:
                    jsonInfo.put("method", "getRepairsInfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("repairs_type_id", repairsTypeID);
                    // repairsTypeID must be non-null here because equals is called on it. A value
                    // of "4" sends repairs_flag "2", and anything else sends "1".
                    if(repairsTypeID.equals("4")) {
                        jsonInfo.put("repairs_flag", "2");
                    }
                    else
                        {
                            jsonInfo.put("repairs_flag", "1");
                        }
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");

                    break;
                case 11:
                    jsonInfo.put("method", "getComplainInfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
                case 12:
                    jsonInfo.put("method", "getMyOrderInfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("index", nowPage + "");
                    // The page size sent here is eight less than countPage. With the default
                    // countPage of 20, num is "12".
                    jsonInfo.put("num", (countPage-8) + "");
                    break;
                case 17:
                    jsonInfo.put("method", "getFeeInfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("fee_type_id", feeTypeID);
                    jsonInfo.put("pay_status", payStatus);
                    jsonInfo.put("time_range", "");
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
                case 18:
                    jsonInfo.put("method", "getComplainType");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    break;
                case 20:
                    jsonInfo.put("method", "getHouseInfo");
                    jsonInfo.put("rental_sales_id",rentalSalesID);
                    jsonInfo.put("index", nowPage+"");
                    jsonInfo.put("num", countPage+"");
                    break;
                case 23:
                    jsonInfo.put("method", "getMerchantProductInfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("merchant_id", merchantID);
                    jsonInfo.put("index", nowPage+"");
                    jsonInfo.put("num", countPage+"");
                    break;
                case 24:
                    jsonInfo.put("method", "getProductDetailInfo");
                    jsonInfo.put("product_id", productID);
                    jsonInfo.put("is_group_buy", isGroupBuy);
                    break;
                case 25:
                    jsonInfo.put("method", "getServiceMerchantIinfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("service_id", serviceID);
                    jsonInfo.put("index", nowPage+"");
                    jsonInfo.put("num", countPage+"");
                    break;
                case 26:
                    jsonInfo.put("method", "getCommuityInfo");
                    jsonInfo.put("company_id",companyID);
                    break;

                case 27:
                    jsonInfo.put("method", "getBuildInfo");
                    jsonInfo.put("community_id",commuityID);
                    break;

                case 28:
                    jsonInfo.put("method", "getRoomInfo");
                    jsonInfo.put("community_id",commuityID);
                    jsonInfo.put("build_id",buildIDStr);
                    jsonInfo.put("lev",floorIDStr);
                    break;

                case 29:
                    jsonInfo.put("method", "buyProductInfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("product_id",productID);
                    jsonInfo.put("buy_count",buyCount);
                    break;
                case 36:
                    jsonInfo.put("method", "setOrderOperate");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("order_id",orderID);
                    jsonInfo.put("order_operate_id",String.valueOf(orderOperateID));
                    break;
                case 37:
                    jsonInfo.put("method", "setOrderServiceEvaluate");
                    jsonInfo.put("order_id",orderID);
                    jsonInfo.put("evaluate_content",evaluateContent);
                    jsonInfo.put("quality_value",qualityValue);
                    jsonInfo.put("attitude_value",attitudeValue);
                    jsonInfo.put("efficiency_value",efficiencyValue);
                    jsonInfo.put("satisfaction_value",satisfactionValue);
                    break;
                case 38:
                    jsonInfo.put("method", "getproductEvaluate");
                    jsonInfo.put("product_id",productID);
                    jsonInfo.put("index",nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
                case 40:
                    jsonInfo.put("method", "setBulletinRead");
                    jsonInfo.put("userid",PropertiesUtil.getProperties("userID"));
                    break;
                case 42:
                    jsonInfo.put("method", "setDiscountRead");
                    jsonInfo.put("userid",PropertiesUtil.getProperties("userID"));
                    break;
                case 43:
                    jsonInfo.put("module", "Home");
                    jsonInfo.put("method", "getCountyInfo");
                    break;
                case 47:
                    jsonInfo.put("method", "getFirstMerchantType");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    break;
                case 48:
                    jsonInfo.put("method", "getSecondMerchantType");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("first_merchant_type_id", firstSpinnerTypeID);
                    break;
                case 49:
                    jsonInfo.put("method", "getFirstProductType");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    break;
                case 50:
                    jsonInfo.put("method", "getSecondProductType");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("first_product_type_id", firstSpinnerTypeID);
                    break;
                case 51:
                    jsonInfo.put("method", "getProductList");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("second_product_type_id", secondSpinnerTypeID);
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
                case 52:
                    jsonInfo.put("method", "getMerchant");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("merchant_type_id", secondSpinnerTypeID);
                    jsonInfo.put("merchant_type_name", secondSpinnerTypeName);
                    jsonInfo.put("index", nowPage+"");
                    jsonInfo.put("num", countPage+"");
                    break;
                case 53:
                    jsonInfo.put("method", "getSecondServiceType");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("first_service_type_id", firstSpinnerTypeID);
                    break;
                case 55:
                    jsonInfo.put("method", "getCommunityPosition");
                    jsonInfo.put("position_type_id", firstSpinnerTypeID);
                    // Writes the empty string back into areaID, so later calls also send "" until
                    // a subclass sets a real area.
                    if(areaID==null){
                        areaID = "";
                    }
                    jsonInfo.put("area_id", areaID);
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");

                    break;
                case 56:
                    jsonInfo.put("method", "getYellowPage");
                    jsonInfo.put("seller_type_id", firstSpinnerTypeID);
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");

                    break;
                case 57:
                    jsonInfo.put("method", "getCommunityPositionDetail");
                    jsonInfo.put("position_id", firstSpinnerTypeID);
                    break;
                case 59:
                    jsonInfo.put("method", "getApplicationInfo");
                    jsonInfo.put("userid",PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("application_type_id", applicationType);
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
                case 60:
                    jsonInfo.put("method", "getRentalModeType");
                    break;

                case 61:
                    jsonInfo.put("method", "getMerchantBaseInfo");
                    jsonInfo.put("merchant_id", merchantID);
                    break;
                case 62:
                    jsonInfo.put("method", "getMerchantProvide");
                    jsonInfo.put("merchant_id", merchantID);
                    // Consumes the shared tab selection. After one request the static value is "",
                    // so the next call with flag 62 sends an empty is_discount unless it is set
                    // again.
                    jsonInfo.put("is_discount", ConstantValue.selectTabsID);
                    ConstantValue.selectTabsID="";
                    jsonInfo.put("index", nowPage + "");
                    jsonInfo.put("num", countPage + "");
                    break;
                case 63:
                    jsonInfo.put("method", "getGroupBuyProductDetailInfo");
                    jsonInfo.put("product_id", productID);

                    break;

                case 64:
                    jsonInfo.put("method", "deleteOrderOperate");
                    jsonInfo.put("order_id", orderID);

                    break;
                case 65:
                    jsonInfo.put("method","getRepairsType");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("repairs_type_id",repairsTypeID);

                    break;

                case 67:
                    jsonInfo.put("method","getCompanyInfo");
                    break;
                case 69:
                    jsonInfo.put("method","delMyMessage");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("bulletin_id", bulletinID);
                    break;
                case 70:
                    jsonInfo.put("method","delDiscountInfo");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("discount_id", discountID);
                    break;
                case 73:
                    jsonInfo.put("method","addProductToCart");
                    jsonInfo.put("community_id", Tools.getCommuityID());
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    jsonInfo.put("product_id", productID);
                    jsonInfo.put("buy_count",buyCount);
                    jsonInfo.put("shipping_method_name",shippingMethodName);
                    // A null shipping time is sent as "" so the key is always present, unlike
                    // shippingMethodName, which drops out when null.
                    jsonInfo.put("shipping_time_name",shippingTimeName == null ? "" : shippingTimeName);
                    break;
                case 74:
                    jsonInfo.put("method","getProductToCart");
                    jsonInfo.put("userid", PropertiesUtil.getProperties("userID"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = jsonInfo.toString();
        Log.i(TAG, "请求信息：" + str);
        return str;

    }

    /**
     * Paging state shared by obj2Json and onScrollStateChanged. nowPage is 1-based, countPage is
     * the page size, and loading more stops once nowPage exceeds totalPage.
     */
    public int nowPage = 1, countPage = 20, totalPage = 1;


    /*
     * 图片控件类
     */
    private LinearLayout.LayoutParams params;
    private GridView imgLayout;
    public ImageView takePhoto;
    public ImageButton photograph;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int NONE = 0;
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTOZOOM = 2; // 缩放
    public static final int PHOTORESOULT = 3;// 结果
    private String photoData;
    private DynamicPicAdapter dynamicPicAdapter;
    /**
     * Crop ids in the order photos were added, kept in step with items so that an index found here
     * also addresses the same photo in items.
     */
    public ArrayList<Integer> imgIDList = new ArrayList<Integer>();

    /**
     * Must be called after a layout containing photo_img_layout and take_photo has been set.
     * onPhotoCropped uses imgLayout, so cropping before this call has no grid to show results in.
     */
    public void readPublicWidget() {

        imgLayout = (GridView) findViewById(R.id.photo_img_layout);
        params = new LinearLayout.LayoutParams(120, 120);

        takePhoto = (ImageView) findViewById(R.id.take_photo);
        takePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                ShowPickDialog();
            }
        });
    }

    /**
     * 选择提示对话框
     */
    private void ShowPickDialog() {
        // Both buttons create a fresh CropParams, which gives a new target uri, before launching.
        // getCropParams then reports that same instance when the result comes back.
        new AlertDialog.Builder(this)
                .setTitle("图片来源...")
                .setNegativeButton("相册",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                dialog.cancel();
                                mCropParams = new CropParams();
                                Log.i(TAG, "获取图片保存的地址================================" + mCropParams.uri);
                                // Request code 127 marks a gallery pick with crop.
                                // CropHelper.handleResult receives it in onActivityResult.
                                startActivityForResult(CropHelper.buildCropFromGalleryIntent(mCropParams), 127);
                            }
                        })
                .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        dialog.cancel();
                        mCropParams = new CropParams();
                        Log.i(TAG, "保存照片的地址================================" + mCropParams.uri);
                        Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
                        // Request code 128 marks a camera capture whose output goes to the
                        // CropParams uri for cropping.
                        startActivityForResult(intent, 128);
                    }
                })

                .show();
    }
    /**
     * Forwards every result to CropHelper, which dispatches to the CropHandler callbacks on this
     * class through getCropParams.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropHelper.handleResult(this, requestCode, resultCode, data);
    }

    /**
     * CropHandler callback that supplies the activity CropHelper uses to start intents and read
     * files.
     */
    @Override
    public Activity getContext() {
        return this;
    }

    /**
     * The crop parameters of the pick in progress. The value is null until the first pick, which
     * onDestroy checks before clearing the cached file.
     */
    private CropParams mCropParams;
    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }
    /**
     * Adapter data for the photo grid. Each map holds the Bitmap under imageItem and its id under
     * imgID, in the same order as imgIDList.
     */
    private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    @Override
    public void onPhotoCropped(Uri uri) {
        Log.d(TAG, "Crop Uri in path: " + uri.getPath());
        Bitmap photo = CropHelper.decodeUriAsBitmap(this, mCropParams.uri);
        Log.i(TAG, "读取剪切后的图片========================" + photo);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Quality 20 on a 0–100 scale keeps the Base64 payload small at the cost of image detail.
        photo.compress(Bitmap.CompressFormat.JPEG, 20, baos);

        // The millisecond clock is narrowed to int, which keeps its low 32 bits, so the id can be
        // negative. It serves as the key in imgArray and imgIDList.
        imgID = (int) System.currentTimeMillis();
        Log.i(TAG, "imgID=======================================" + imgID);
        Map<String, Object> temp = new HashMap<String, Object>();
        temp.put("imageItem", photo);
        temp.put("imgID", imgID);
        items.add(temp);
        // A new adapter over the same items list is set on each crop, so the grid shows every
        // photo collected so far.
        dynamicPicAdapter = new DynamicPicAdapter(this, items);
        imgLayout.setAdapter(dynamicPicAdapter);

        // 点击图片即从列表中删除
        imgLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i(TAG, "=======================================" + i);
                // Reads the id of the tapped photo from the adapter's map, then removes its Base64
                // entry from imgArray.
                int j = (Integer) ((Map<String, Object>) dynamicPicAdapter.getItem(i)).get("imgID");
                imgArray.remove(j);
                Log.i(TAG, "temp.get(imgID)=======================================" + j);
                for (int k = 0; k < imgIDList.size(); k++) {
                    Log.i(TAG, "imgIDList.get(i)=======================================" + String.valueOf(imgIDList.get(k)));
                    Log.i(TAG, "imgIDList.get(i)=======================================" + (imgIDList.get(k) == j));
                    // The Integer from the list is unboxed and compared numerically with j. The
                    // matching index k is removed from both imgIDList and items, which relies on
                    // both lists growing in the same order.
                    if (imgIDList.get(k) == j) {
                        imgIDList.remove(k);
                        items.remove(k);
                        Log.i(TAG, "刷星=======================================");
                        dynamicPicAdapter.notifyDataSetChanged();
                        break;
                    }

                }
            }
        });
        byte[] mAppendBuf = baos.toByteArray();
        // Base64Coder.encodeLines wraps the encoded JPEG bytes into lines, and the resulting text
        // is what imgArray holds for upload.
        imgString = new String(Base64Coder.encodeLines(mAppendBuf));
        imgIDList.add(imgID);
        imgArray.put(imgID, imgString);
        int sum = imgArray.size();
        Log.i(TAG, "图片数	===========" + sum);
        for (int i = 0; i < sum; i++) {
        }
    }

    @Override
    public void onCropCancel() {
        // Only a toast is shown. items, imgIDList and imgArray stay as they were.
        Toast.makeText(this, "Crop canceled!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCropFailed(String message) {
        Toast.makeText(this, "Crop failed:" + message, Toast.LENGTH_LONG).show();
    }

    public String imgString;
    private int imgID;
    /**
     * Base64 JPEG text keyed by crop id. Entries are added in onPhotoCropped and removed when a
     * photo is tapped in the grid.
     */
    public HashMap<Integer, String> imgArray = new HashMap<Integer, String>();

    /**
     * Deletes the cached crop file if a pick ever happened, then ends subscriptions, stops the
     * Timer so no pending timeout fires, and quits the timeout looper thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getCropParams() != null) {
            CropHelper.clearCachedCropFile(getCropParams().uri);
        }
        subscription.unsubscribe();
        timer.cancel();
        thread.quit();
    }


    //redecorated the popupwindow
    public PopupWindow popupWindow;
    public PopAdapter popAdapter;
    public TextView spinnerTitle;
    public ListView popListView;

    /**
     * Inflates the popmenu layout, fills its list with spinnerValue rows, and shows it as a
     * focusable drop-down anchored under v. Each row map is expected to carry "name" and "id"
     * keys, which popmenuItemClickListener reads. Each call replaces popupWindow, popAdapter and
     * popListView.
     */
    public void showPopupWindow(ArrayList<HashMap<String, String>> spinnerValue,View v,String titleName) {
        View view = LayoutInflater.from(this).inflate(R.layout.popmenu, null);

        spinnerTitle = (TextView) view.findViewById(R.id.spinner_title);
        spinnerTitle.setText(titleName);
        popAdapter = new PopAdapter(this,spinnerValue);

        popListView = (ListView) view.findViewById(R.id.listView);
        popListView.setOnItemClickListener(popmenuItemClickListener);
        popListView.setAdapter(popAdapter);

        popListView.setFocusableInTouchMode(true);
        popListView.setFocusable(true);


        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable for touches outside it and the back key to
        // dismiss it, together with setFocusable and setOutsideTouchable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // 刷新状态
        popupWindow.update();
        // 设置好参数之后再show，显示的位置是参照某个控件的正下方
        popupWindow.showAsDropDown(v);
    }

    /**
     * spinnerName and spinnerID must be assigned by the subclass before a popup row is chosen,
     * because the listener writes into them directly.
     */
    public TextView spinnerName,spinnerID;
    public String spinnerValue;
    /**
     * Copies the chosen row's name and id into the subclass's TextViews, keeps the id in
     * spinnerValue, and closes the popup. The row is read from popAdapter, so it refers to the
     * most recent showPopupWindow.
     */
    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            HashMap<String,String> itemValue = (HashMap<String,String>)popAdapter.getItem(position);
            spinnerName.setText(itemValue.get("name"));
            spinnerID.setText(itemValue.get("id"));
            spinnerValue = itemValue.get("id");
            popupWindow.dismiss();
        }
    };



/*
 * 图片控件类结束
 */

    //volley用的

    @Override
    public void onStop() {
        // Cancels every Volley request tagged with this activity, which executeRequest guarantees
        // for requests sent through it, so responses do not arrive after the screen stops.
        super.onStop();
        RequestManager.cancelAll(this);
    }

    /**
     * Tags the request with this activity so onStop can cancel it as a group.
     */
    protected void executeRequest(Request<?> request) {
        RequestManager.addRequest(request, this);
    }

    /**
     * Returns a listener that shows a generic network error toast. It does not cancel pd, so a
     * loading dialog stays up until its timeout unless the subclass handles that itself.
     */
    protected Response.ErrorListener errorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ProjBaseActivity.this.activity, "网路异常或获取数据有问题", Toast.LENGTH_LONG).show();

            }

        };
    }

    /**
     * Marks the last row as reached when the visible range ends at the final item. For example,
     * first 10 plus 10 visible of 20 total gives true, while 9 plus 10 of 20 gives false. An empty
     * list never counts as reaching the bottom.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            isLastRow = true;
        } else {
            isLastRow = false;
        }
    }


    /**
     * Acts only when scrolling stops at the last row and no load is in progress. isLastRow is
     * cleared so the same stop does not trigger twice, and nothing is sent once nowPage passes
     * totalPage.
     */
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

            if (isLoading) {
                return;
            }

            isLastRow = false;
            if (nowPage <= totalPage) {
                // isLoading is set to true here and not cleared anywhere in this class, so the
                // handler side must reset it to allow the next page load. sendEmptyMessage can be
                // called from this worker thread.
                new Thread() {

                    @Override
                    public void run() {
                        isLoading = true;
                        loadingHandler.sendEmptyMessage(1);
                    }
                }.start();
            }
        }
    }

    /**
     * Reads the global login flag. When the user is not logged in, it shows a failure toast, opens
     * LoginActivity and returns false.
     */
    public boolean checkUser(){
        Boolean res = false;
        Log.i(TAG, "是否登录============" + ConstantValue.isLogin);
        if (!ConstantValue.isLogin) {
            toastDialog("你还没有登录", 0);
            startActivity(new Intent(ProjBaseActivity.this, LoginActivity.class));
        } else {
           res = true;
        }
        return res;
    }
    /**
     * Checks login first, so a logged-out user only sees the login redirect. A logged-in user who
     * is not bound is sent to CompleteRegisterActivity and false is returned.
     */
    public boolean checkIsMaster(){
        Boolean res = false;
        if(checkUser()){
            Log.i(TAG, "是否业主============" + ConstantValue.isMater);
            if (!ConstantValue.isMater) {
                toastDialog("您还未绑定，请绑定后使用", 0);
                startActivity(new Intent(ProjBaseActivity.this,CompleteRegisterActivity.class));
            } else {
                res = true;
            }
        }
        return res;
    }
    /**
     * Builds the loading dialog from the loading_dialog layout with a running animation and the
     * given tip text, using the loading_dialog style. It is not cancelable, so the back key cannot
     * close it and only pd.cancel in changeDialogStatus or the timeout task removes it.
     */
    private Dialog createLoadingDialog(Context context, String msg) {

        // 首先得到整个View
        View view = LayoutInflater.from(context).inflate(
                R.layout.loading_dialog, null);
        // 获取整个布局
        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.dialog_view);
        // 页面中的loadingImageView
        ImageView spaceshipImage = (ImageView) view.findViewById(R.id.img);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipTextView);

        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                context, R.anim.loading_animation);

        // 动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        // 提示文字
        tipTextView.setText(msg);
        // 创建自定义样式dialog
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
        // 是否可以按“返回键”消失
        loadingDialog.setCancelable(false);
        // The inner dialog_view LinearLayout, not the whole inflated view, becomes the dialog
        // content, stretched to fill the dialog window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        return loadingDialog;

    }

}
