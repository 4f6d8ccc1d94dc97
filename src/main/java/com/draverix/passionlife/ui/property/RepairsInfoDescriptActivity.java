/*
 * Shows the details of one repair request. On creation it binds the layout's views, then posts a
 * request whose JSON names the Property module, the showWarranty method and the warrantyid taken
 * from the launching Intent. The response listener fills the text views from the returned JSON
 * object and passes its Picturelist string to getImgData. getImgData splits that string on tabs
 * into beans held in imgList. imgDisplay then builds one image page and one indicator dot per
 * bean, plus a page listener that moves the focused dot using the shared imgCount and tips fields.
 */
package com.draverix.passionlife.ui.property;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.AdvAdapter;
import com.draverix.passionlife.bean.AdvertisementBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报修详情界面
 */
public class RepairsInfoDescriptActivity extends ProjBaseActivity{

    private String TAG = RepairsInfoDescriptActivity.class.getCanonicalName();
    /**
     * Each view except noData gets a fixed label plus one response field in fillDetailData; noData
     * is only made visible when the response body is empty.
     */
    private TextView title,
                     repairsUser,
                     repairsType,
                     repairsTime,
                     progression,
                     community,
                     building,
                     contactPhone,
                     processUser,
                     repairsContent,
                     noData;

    private ViewPager imgVG;// 报修图片滚动条
    private FrameLayout imgLayout;
    private ViewGroup imgHint;// 轮播提示
    /**
     * One dot per image, rebuilt by initTipsView; dot i is drawn focused while page i is selected.
     */
    private ImageView[] tips;// 轮播提示点
    /**
     * Filled by getImgData and never cleared in this class, so a second response in the same
     * activity would append to the earlier entries.
     */
    private ArrayList<AdvertisementBean> imgList = new ArrayList<AdvertisementBean>();// 存放报修图片信息
    /**
     * Set first to the split count in getImgData, then reset to imgList.size() in imgDisplay; the
     * page listener uses it as the modulus for the dot index.
     */
    private int imgCount;
    private ProgressBar processBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.repairs_detail_view);

        // Views are bound before the request is sent so the response callback can write to them.
        initWidget();
        getRepairsDetailData();
    }

    /**
     * 控件初始化
     */
    private void initWidget() {

        ((TextView) findViewById(R.id.activity_name)).setText(R.string.requirs_detail);

        ImageView returnButton = (ImageView)findViewById(R.id.return_back);
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairsInfoDescriptActivity.this.finish();
            }
        });
        title = (TextView)findViewById(R.id.title);
        repairsUser = (TextView) findViewById(R.id.repairs_user);
        repairsType = (TextView) findViewById(R.id.repairs_type);
        repairsTime = (TextView) findViewById(R.id.repairs_time);
        progression = (TextView) findViewById(R.id.progression);
        community = (TextView) findViewById(R.id.community);
        building = (TextView) findViewById(R.id.building);
        contactPhone = (TextView) findViewById(R.id.contact_phone);
        processUser = (TextView) findViewById(R.id.process_user);
        repairsContent = (TextView) findViewById(R.id.repairs_content);
        imgLayout = (FrameLayout)findViewById(R.id.img_layout);
        imgHint = (ViewGroup) findViewById(R.id.img_hint);
        imgVG = (ViewPager)findViewById(R.id.img_pager);
        noData = (TextView) findViewById(R.id.no_data);
        processBar = (ProgressBar) findViewById(R.id.process_bar);
    }

    //获取服务器报修详情数据
    private void getRepairsDetailData() {
        // Volley calls getParams when it encodes the POST body, so the JSON is built from the
        // Intent at send time; Volley delivers the listeners on the main thread, so they can touch
        // views directly.
        executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
            protected Map<String, String> getParams() {
                // The whole JSON document travels as one form field named requestValue.
                return new ApiParams().with("requestValue",obj2JsonLocal());
            }
        });
    }

    //返回参数
    private Response.Listener<String> responseListener(){
        return new Response.Listener<String>() {
            public void onResponse(String responeData) {
                //数据返回，关闭进度条对话框
                if(pd != null) {
                    // The dialog is only touched when pd exists.
                    changeDialogStatus();
                }

                Log.i(TAG, "返回信息=============" + responeData);
                // An empty body shows the no-data hint; a non-empty body that lacks the text
                // showWarranty is dropped with no message.
                if(responeData.equals("")){
                    noData.setVisibility(View.VISIBLE);
                } else if(responeData.contains("showWarranty")) {//判断后台返回数据是否为报修详情
                    Log.i(TAG, "报修详情信息=============" + responeData);
                    try {
                        fillDetailData(responeData); //数据解析
                    }catch (JSONException e){
                        // A missing key or malformed JSON ends as a short toast with the parser's
                        // message; views set before the failing key keep their new text.
                        Toast.makeText(RepairsInfoDescriptActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
    }

    /**
     * 请求参数Json化
     *
     * @return JSON
     */
    private String obj2JsonLocal() {
        JSONObject jsonInfo = new JSONObject();
        try {
            jsonInfo.put("module", "Property");
            jsonInfo.put("method", "showWarranty");
            // A missing extra gives null, which Android's JSONObject.put treats as removing the
            // key, so the request then carries no warrantyid.
            jsonInfo.put("warrantyid",getIntent().getStringExtra("warrantyid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 返回JSON字符串。
        String info = jsonInfo.toString();
        Log.i(TAG,"请求信息："+info);
        return info;
    }

    /**
     *封装返回的报修详情信息
     * @param responeData 返回数据
     * @throws JSONException
     */
    private void fillDetailData(String responeData) throws JSONException {
        Log.i(TAG,"要解析的JSON数据::::::::::::");
        try {
            JSONObject jsonObject = new JSONObject(responeData);
            // Each getString throws JSONException when its key is absent, which stops the fill at
            // that key.
            repairsType.setText("报修类型:" + jsonObject.getString("repairType"));
            repairsTime.setText("报修时间:" + jsonObject.getString("createTime"));
            // The raw value is written first so a status outside the four known codes still
            // appears; the branches below replace it with a Chinese label for rejected, finished,
            // untreated and ongoing, e.g. ongoing becomes the in-progress label.
            progression.setText("处理进度:" + jsonObject.getString("progression"));
            String progressionStatus = jsonObject.getString("progression");
            if(progressionStatus.equals("rejected"))
                progression.setText("处理进度:已忽略");
            else if(progressionStatus.equals("finished"))
                progression.setText("处理进度:已完成");
            else if(progressionStatus.equals("untreated"))
                progression.setText("处理进度:未处理");
            else if(progressionStatus.equals("ongoing"))
                progression.setText("处理进度:处理中");

            repairsUser.setText("报修人:"+jsonObject.getString("contact"));
            contactPhone.setText("报修人电话:" + jsonObject.getString("contactPhone"));
            processUser.setText("执行人:"+jsonObject.getString("repairPersonnelname"));
            title.setText("报修内容:"+jsonObject.getString("content"));
            community.setText("小区:"+jsonObject.getString("community"));
            building.setText("楼栋:"+jsonObject.getString("houseName"));
            // Picturelist must be present or getString throws; a blank value is accepted but shows
            // no images.
            getImgData(jsonObject.getString("Picturelist"));
        } catch (JSONException e) {
            // Rethrown unchanged so the response listener turns the failure into a toast.
            throw e;
        }
    }

    //解析返回的图片信息
    private void getImgData(String imgUrl){
        Log.i(TAG, "接受到的报修图片=============" + imgUrl);
        if(imgUrl != null && !imgUrl.equals("")) {
            // URLs arrive as one tab-separated string: two paths joined by a tab give imgCount 2
            // and two beans. A trailing tab adds nothing, since split drops trailing empty
            // strings, but an empty segment between two tabs becomes a bean with an empty URL.
            String[] imgArray = imgUrl.split("\t");
            imgCount = imgArray.length;
            for (int i = 0; i < imgCount; i++) {
                AdvertisementBean advertisementBean = new AdvertisementBean();
                advertisementBean.setAdvertImgUrl(imgArray[i]);
                if(advertisementBean == null){
                    break;
                }
                imgList.add(advertisementBean);
            }
            // Only reached when Picturelist is non-empty, so with no images imgLayout keeps the
            // visibility the layout gives it.
            imgDisplay();
        }
    }

    //图片滚动条
    private void imgDisplay() {
        // Recounts from imgList so the dot count always matches the number of pages built below.
        imgCount = imgList.size();
        Log.i(TAG, "报修图片数量===========================" + imgCount);
        if(imgCount == 0){
            imgLayout.setVisibility(View.GONE);
        }else
            imgLayout.setVisibility(View.VISIBLE);

        initTipsView(imgCount);
        // fillAdvData builds the page views in imgList order, so page i shows entry i.
        imgVG.setAdapter(new AdvAdapter(RepairsInfoDescriptActivity.this, fillAdvData(imgList), imgList, -1));
        imgVG.setCurrentItem(0);
        // Attached after tips is built, because onPageSelected indexes into tips.
        imgVG.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    // 拼装图片数据
    private List<View> fillAdvData(ArrayList<AdvertisementBean> advertList) {
        List<View> advPics = new ArrayList<View>();
        int size = advertList.size();
        for (int i = 0; i < size; i++) {
            NetworkImageView img = new NetworkImageView(this);
            img.setTag(advertList.get(i).getAdvertID());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setDefaultImageResId(R.drawable.default_pic);
            img.setErrorImageResId(R.drawable.default_pic);
            String imgUrl = advertList.get(i).getAdvertImgUrl();
            // imgLayout's current width and height are passed to Tools.getPicUrl as text; before a
            // layout pass, or while the layout is GONE, both are 0.
            img.setImageUrl(Tools.getPicUrl(imgUrl, imgLayout.getWidth()+"", imgLayout.getHeight()+""), RequestManager.mImageLoader);
            advPics.add(img);
        }
        return advPics;
    }

    /**
     * Old dots are removed first so repeated calls do not stack them; dot 0 starts focused to
     * match setCurrentItem(0), and a count of 0 leaves the container empty.
     */
    private void initTipsView(int count) {
        tips = new ImageView[count];
        if(imgHint.getChildCount()>0)
            imgHint.removeAllViews();

        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(this);
            // These 10x10 params are replaced by the LinearLayout params given to addView, so the
            // dot size comes from wrap_content and the drawable.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
            tips[i] = imageView;
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
            }

            // Margins are in pixels, leaving 10 px between neighbouring dots.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            imgHint.addView(imageView, layoutParams);
        }
    }

    // 监听滚动条的位置，切换提示背景
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            Log.i(TAG, arg0 + "被选中===========================");
            if (imgCount == 1) { // 如果图片只有一张则设置为不可滚动
                imgVG.setEnabled(false);
            } else {
                imgVG.setEnabled(true);
            }
            // The modulo keeps the index within the dots: with three images, position 4 focuses
            // dot 1. Pages exist only when imgCount is at least 1, so it never divides by zero.
            setImageBackground(arg0 % imgCount);
        }

        /**
         * Exactly one dot is focused when selectItems is within tips; an out-of-range value leaves
         * every dot unfocused.
         */
        private void setImageBackground(int selectItems) {
            int size = tips.length;
            for (int i = 0; i < size; i++) {
                if (i == selectItems) {
                    tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
                }
            }
        }

        /**
         * Scroll progress is ignored; only the settled page changes the dots.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
