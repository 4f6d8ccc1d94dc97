/*
 * Shows one house listing's details. On every start it binds the views, then posts a JSON request
 * naming getHouseInfoDetails with the houseId from the launching intent. A reply with result 200
 * is parsed by json2Obj into houseDetailInfoBean, whose fields fill the text views, the WebView
 * and the tappable phone number. The image string is then split into imgList, which drives both
 * the dot indicators in imgHint and the ViewPager pages. Order matters: getImgData sets imgCount,
 * which initTipsView and updateImgUI read, and the adapter and page listener later read imgList
 * and tips while paging.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.HouseDetailInfoBean;
import com.draverix.passionlife.http.ImageDownloader;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;
import com.draverix.passionlife.volley.RequestManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HouseDetailInfoActivity extends ProjBaseActivity {
	
	private String TAG = HouseDetailInfoActivity.class.getCanonicalName();
	
	/**
	 * Both are read from the launching intent in onCreate; houseId goes into every request, and
	 * tabName is the header text and, compared with the house_rent string, decides whether the
	 * average price is hidden.
	 */
	private String houseId;
	private String tabName;
	/**
	 * Number of entries from splitting the image string; set by getImgData and read by the
	 * indicators, the page builder and the page listener.
	 */
	private int imgCount;
	/**
	 * One dot per image, rebuilt on each successful reply; the page listener indexes it by page
	 * position.
	 */
	private ImageView tips[];
	private TextView houseType;
	private TextView area;
	private TextView attachDevice;
	private TextView floorNum;
	private TextView decorateType;
	private TextView communityName;
	private TextView publishTime;
	private TextView houseCharact;
	private TextView price;
	private TextView tel;
	private TextView averagePrice;
	private ViewGroup imgHint;
	private ViewPager imgVG;
	private ArrayList<String> imgList;
	private ArrayList<View> imgPageViews;
	private WebView houseAbstract;
	/**
	 * Stays null until a 200 reply parses; the dial click and the image steps check it before use.
	 */
	private HouseDetailInfoBean houseDetailInfoBean;
	private ImageDownloader mDownloader;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.house_detail_info);
		Intent intent = getIntent();
		houseId = intent.getStringExtra("houseId");
		tabName = intent.getStringExtra("tabName");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		initWidget();
		// Volley posts form parameters; getParams supplies the single field requestValue holding
		// the JSON from obj2Json, replies go to responseListener and failures to the inherited
		// errorListener.
		StringRequest strReq = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() { // POST请求参数
				return new ApiParams().with("requestValue", obj2Json());
			}
		};
		executeRequest(strReq);
	}
	
	private void initWidget(){
		TextView activityName = (TextView) findViewById(R.id.activity_name);
		activityName.setText(tabName);
		imgHint = (ViewGroup) findViewById(R.id.img_hint);
		imgVG = (ViewPager) findViewById(R.id.img_pager);
		houseType = (TextView) findViewById(R.id.house_type);
		area = (TextView) findViewById(R.id.area);
		attachDevice = (TextView) findViewById(R.id.attach_device);
		floorNum = (TextView) findViewById(R.id.floor_num);
		decorateType = (TextView) findViewById(R.id.decorate_type);
		communityName = (TextView) findViewById(R.id.community_name);
		publishTime = (TextView) findViewById(R.id.publish_time);
		houseCharact = (TextView) findViewById(R.id.house_charact);
		price = (TextView) findViewById(R.id.price);
		tel = (TextView) findViewById(R.id.tel);
		houseAbstract = (WebView) findViewById(R.id.house_abstract);
		averagePrice = (TextView) findViewById(R.id.average_price);
		tel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap before the details arrive, or with an empty number, does nothing;
				// otherwise the dialer opens prefilled, without placing the call.
				if(houseDetailInfoBean != null && !houseDetailInfoBean.getTel().equals("")){
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+houseDetailInfoBean.getTel()));
					startActivity(intent);
				}
			}
		});
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Image paths arrive tab-separated in one string, e.g. "a.jpg\tb.jpg" gives two entries; an
	 * empty string still yields one empty entry, which instantiateItem skips, so that page gets no
	 * URL.
	 */
	private void getImgData(){
		imgList = new ArrayList<String>();
		String[] imgArray = houseDetailInfoBean.getHouseImg().split("\t");
		imgCount = imgArray.length;
		for(int i = 0;i<imgCount;i++){
			imgList.add(imgArray[i]);
		}
	}
	
	/**
	 * 创建图片的指示点
	 * @param advertCount
	 */
	private void initTipsView(int advertCount) {
		// Old dots are cleared first so a repeated reply does not append a second row; dot 0
		// starts focused to match the pager's first page.
		imgHint.removeAllViews();
		tips = new ImageView[advertCount];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
			} else {
				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
			}
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mParams.leftMargin = 5;
			mParams.rightMargin = 5;
			imgHint.addView(imageView, mParams);
		}
	}
	
	/**
	 * Builds one wrapper layout per image, each holding an empty NetworkImageView; the URL is set
	 * only when the adapter instantiates that page.
	 */
	private void updateImgUI(){
		imgPageViews = new ArrayList<View>();;
		for (int i = 0; i < imgCount; i++) {
			LinearLayout layout = new LinearLayout(this);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			NetworkImageView imgView= new NetworkImageView(this);
			imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			// instantiateItem looks the image view up by this same id inside each wrapper, so both
			// places must keep the value in step.
			imgView.setId(98996054);
			layout.addView(imgView, lp);
			imgPageViews.add(layout);
		}
		imgVG.setAdapter(new MyAdapter(imgPageViews));
		imgVG.setOnPageChangeListener(new MyOnPageChangeListener());
		imgVG.setCurrentItem(0);
	}
	
	/**
	 * Builds the request body, e.g.
	 * {"module":"Home","method":"getHouseInfoDetails","houseId":"12"}; if put throws, the trace is
	 * printed and whatever was already added is still sent.
	 */
	public String obj2Json() {
		JSONObject jsonInfo = new JSONObject();
		try {
			jsonInfo.put("module", "Home");
			jsonInfo.put("method",  "getHouseInfoDetails");
			jsonInfo.put("houseId", houseId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "发送请求信息："+info);
		return info;
	}

	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String responeData) {
				// 消除加载框
				if (pd != null)
					changeDialogStatus();
				// Replies that do not mention getHouseInfoDetails are ignored without any message.
				if(responeData.contains("getHouseInfoDetails")){
					Log.i(TAG, "详情信息：========================================"+ responeData);
					try {
						JSONObject jsonObject = new JSONObject(responeData);
						// A missing result key throws JSONException, caught below; 300 shows a
						// failure toast, 200 fills the screen, and any other code does nothing.
						String result = jsonObject.getString("result");
						if (result.equals("300")) { 
							Log.i(TAG, "价格查询条件信息失败============="+ responeData);
							Toast.makeText(HouseDetailInfoActivity.this, "获取详情失败", Toast.LENGTH_SHORT)
								.show();
						}else if(result.equals("200")){
							updataDetailInfo(responeData);
							// The bean stays null when parsing fails on the first reply, so the
							// image steps are skipped; they run in this order because getImgData
							// sets imgCount for the next two.
							if (houseDetailInfoBean == null)
								return;
							getImgData();
							initTipsView(imgCount);
							updateImgUI();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
	}
	
	private void updataDetailInfo(String responeData) {
		isLoading = false;
		Log.i(TAG, "刷新房屋出售记录信息UI=========================");
		// 解析服务器返回的数据
		try {
			// On a parse failure the exception message is shown and the method returns before any
			// view is changed.
			houseDetailInfoBean = (HouseDetailInfoBean) json2Obj(responeData);
		} catch (Exception e) {
			Toast.makeText(HouseDetailInfoActivity.this, e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		// Rental listings hide the average price; other listings show it per square metre.
		if(tabName.equals(getResources().getString(R.string.house_rent))){
			averagePrice.setVisibility(View.GONE);
		}else{
			averagePrice.setText("单价: "+ houseDetailInfoBean.getAveragePrice()+"元/平米");
		}
		houseType.setText("户型: " + houseDetailInfoBean.getRoomNum() + "室" + houseDetailInfoBean.getHallNum() + "厅" + houseDetailInfoBean.getKitchenNum() + "厨" + houseDetailInfoBean.getWcNum() + "卫");
		area.setText("面积: " + houseDetailInfoBean.getArea() + "平米");
		price.setText("价格: " + houseDetailInfoBean.getPrice() + "元");
		communityName.setText("小区地址: " + houseDetailInfoBean.getAddress() + houseDetailInfoBean.getCommunityName() );
		// floor_num is expected as current/total with spaces ignored, e.g. " 3 / 18" becomes
		// "3/18" and splits into 3 and 18.
		String[] floorParts = houseDetailInfoBean.getFloorNum().replace(" ", "").split("/");
		floorNum.setText("楼层: 第" + floorParts[0] +"层/共"+floorParts[1]+"层");
		publishTime.setText(houseDetailInfoBean.getPublishTime());
		houseCharact.setText("房源特色: " + houseDetailInfoBean.getHouseCharact());
		decorateType.setText("装修: " + houseDetailInfoBean.getDecorateType());
		// Spaces are stripped, then the text is split on a CRLF followed by six tabs; the loop
		// prepends each part, so parts "A" then "B" print as "BA".
		String[] deviceParts = houseDetailInfoBean.getAttachDevice().replace(" ", "").split("\r\n\t\t\t\t\t\t");
		String linkStr = "";
		for (int i = 0; i < deviceParts.length; i++) {
			linkStr = deviceParts[i] +linkStr;
		}
		attachDevice.setText("配套设施: "+ linkStr);
		// The number is rendered red and underlined with the community name after it; the click
		// listener dials the raw tel value, not this text.
		tel.setText(Html.fromHtml("<font color=\"red\"><u>"+houseDetailInfoBean.getTel()+"</u></font>  ("+houseDetailInfoBean.getCommunityName()+")"));
		// house_abstract is a path appended to the server base, passed through
		// RequestManager.rewriteUrl and loaded into the WebView.
		houseAbstract.loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006" +houseDetailInfoBean.getHouseAbstract()));
		
	}
	
	/**
	 * Copies each expected key from the top-level object into a new bean; getString throws when
	 * any key is missing or null, and the catch passes that exception on to the caller.
	 */
	private Object json2Obj(String json) throws JSONException {
		Log.i(TAG, "要解析的JSON数据::::::::::::");
		try {
			JSONObject jsonObject = new JSONObject(json);
			HouseDetailInfoBean houseDetailInfoBean= new HouseDetailInfoBean();
			houseDetailInfoBean.setHouseInfoID(jsonObject.getString("house_info_id"));
			houseDetailInfoBean.setCommunityName(jsonObject.getString("community_name"));
			houseDetailInfoBean.setAddress(jsonObject.getString("address"));
			houseDetailInfoBean.setRoomNum(jsonObject.getString("roomNum"));
			houseDetailInfoBean.setHallNum(jsonObject.getString("hallNum"));
			houseDetailInfoBean.setKitchenNum(jsonObject.getString("kitchenNum"));
			houseDetailInfoBean.setWcNum(jsonObject.getString("wcNum"));
			houseDetailInfoBean.setFloorNum(jsonObject.getString("floor_num"));
			houseDetailInfoBean.setArea(jsonObject.getString("area"));
			houseDetailInfoBean.setRentalSalesMode(jsonObject.getString("rental_sales_mode"));
			houseDetailInfoBean.setTel(jsonObject.getString("tel"));
			houseDetailInfoBean.setHouseImg(jsonObject.getString("house_img"));
			houseDetailInfoBean.setPrice(jsonObject.getString("price"));
			houseDetailInfoBean.setHouseAbstract(jsonObject.getString("house_abstract"));
			houseDetailInfoBean.setPublishTime(jsonObject.getString("publish_time"));
			houseDetailInfoBean.setDecorateType(jsonObject.getString("decorate_type"));
			houseDetailInfoBean.setAttachDevice(jsonObject.getString("attach_device"));
			houseDetailInfoBean.setHouseCharact(jsonObject.getString("house_charact"));
			houseDetailInfoBean.setPaymentMode(jsonObject.getString("payment_mode"));
			houseDetailInfoBean.setHouseTitle(jsonObject.getString("house_title"));
			houseDetailInfoBean.setAveragePrice(jsonObject.getString("average_price"));
			return houseDetailInfoBean;
		} catch (JSONException e) {
			throw e;
		}
	}
    
    /**
     * Pages come from the prebuilt wrapper list while image URLs come from the outer imgList at
     * the same position, so both lists must hold imgCount entries.
     */
    public class MyAdapter extends PagerAdapter { 
		private ArrayList<View> imgPageViews;
		
		MyAdapter(ArrayList<View> imgPageViews){
			this.imgPageViews = imgPageViews;
		}
	    @Override 
	    public int getCount() { 
	        return imgPageViews.size(); 
	    } 
	    @Override 
	    public boolean isViewFromObject(View view, Object object) { 
	        return view == object; 
	    } 

	    /**
	     * Removes the cached wrapper from the pager so the same view can be added again when the
	     * page is next instantiated.
	     */
	    @Override 
	    public void destroyItem(View container, int position, Object object) { 
	    	((ViewPager)container).removeView(imgPageViews.get(position));
	    } 

	    @Override 
	    public Object instantiateItem(View container, int position) {
	    	View layoutView = imgPageViews.get(position);
	    	NetworkImageView img=(NetworkImageView) layoutView.findViewById(98996054);
	    	String imgUrl = imgList.get(position);
	    	// Null or empty paths leave the view without a URL; otherwise default_pic shows while
	    	// loading and when loading fails.
	    	if(imgUrl!=null&&!imgUrl.equals("")){
	    		img.setDefaultImageResId(R.drawable.default_pic);
	    		img.setErrorImageResId(R.drawable.default_pic);
				// Width and height are read at this moment and passed as strings to
				// Tools.getPicUrl; before layout they can still be 0.
				img.setImageUrl(Tools.getPicUrl(imgUrl, ""+img.getWidth(), ""+img.getHeight()), RequestManager.mImageLoader);
	    	}
	        ((ViewGroup) container).addView(layoutView,0);
	        return layoutView; 
	    } 
	}
    
    /**
     * <p>标题: MyOnPageChangeListener</p>
     * <p>描述:UI的监听器 </p>
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener { 
       /** 
        * 页卡切换后
        */ 
        public void onPageSelected(int position) { 
        	Log.i(TAG,position+"被选中===========================");
    		// A single image disables the pager; then the matching dot is focused.
    		if (imgCount == 1)
    			imgVG.setEnabled(false);
    		else
    			imgVG.setEnabled(true);
            setImageBackground(position % imgCount);
        }
        
        /**
         * Focuses only the dot at selectItems and unfocuses the rest; tips must already have been
         * built by initTipsView.
         */
        private void setImageBackground(int selectItems) {
    		int count = tips.length;
    		Log.i(TAG,"tips.length==========================="+count);
    		for (int i = 0; i < count; i++) {
    			if (i == selectItems) {
    				tips[i].setBackgroundResource(R.drawable.page_indicator_focused);
    			} else {
    				tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);
    			}
    			Log.i(TAG,tips[i].getId()+"===========================");
    		}
        } 

       /** 
        * position:当前页面，及你点击滑动的页面 
        * positionOffset:当前页面偏移的百分比 
        * positionOffsetPixels:当前页面偏移的像素位置 
        */ 
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        } 

       /** 
        * 状态有三个:0(什么都没做)，1(开始滑动)，2(滑动结束) 
        */ 
        public void onPageScrollStateChanged(int state) { 
          
        } 
    }

}
