/*
 * Shows the details of one community job posting. onCreate finds the views, attaches the click
 * handlers, reads the position id from the intent extras and posts a form request whose single
 * requestValue parameter is a JSON command. The response is parsed into a
 * CommunityOfferDetailsBean, and every labelled view is filled in one pass; posting time and head
 * count come from the launching intent rather than the reply. Tapping the phone line opens the
 * dialer with the digits taken from its text, the back icon closes the screen, and the address
 * line shows a toast.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.volley.RequestManager;
import com.draverix.passionlife.bean.CommunityOfferDetailsBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityOfferDetailsActivity extends ProjBaseActivity implements View.OnClickListener{
	@InjectView(R.id.position_job_name)TextView positionJobName;
	@InjectView(R.id.position_job_time)TextView positionJobTime;
	@InjectView(R.id.position_company_name_details)TextView companyName;
	@InjectView(R.id.position_nums_tv)TextView positionNumsTv;
	
	private ImageView returnBack;
	private TextView activityName;
	
	private TextView positionNameTv;
	private TextView industryTypesTv;
	private TextView companyNatureTv;
	private TextView companyScaleTv;
	private TextView positionSalaryTv;
	private TextView educationBackgroundTv;
	private TextView workAgeTv;
	private TextView positionAddressTv;
	private TextView phoneTv;
	
	private WebView descript_position_webview;
	
	private CommunityOfferDetailsBean bean;
	private String positionID;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.assumeoffice_details_activity);
		
		initView();
		setLis();
		
		// The extras must be non-null and carry position_id before getData runs, because getParams
		// reads the positionID field when Volley builds the body.
		Bundle bd=this.getIntent().getExtras();
		positionID = bd.getString("position_id");
		getData();
		
		setViewText();
	}
	/**
	 * 向服务器请求数据
	 */
	private void getData() {
		// getParams is overridden so the POST body is form-encoded with one requestValue field
		// holding the JSON from obj2JsonMethod; replies go to responseListener and failures go to
		// errorListener.
		StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call",responseListener(),
				errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue",
						obj2JsonMethod(positionID));
			}
		};
		
		executeRequest(stringRequest);
		
	}
	/**
	 * 构建职位详情请求的 JSON 参数
	 */
	public String obj2JsonMethod(String positionID){
		
		// Produces, for example,
		// {"module":"Home","method":"getCommunityPositionDetail","position_id":"42"}. If
		// positionID is null, org.json drops the position_id key rather than writing a null.
		JSONObject jsonInfo=new JSONObject();
		try {
			jsonInfo.put("module", "Home");
			jsonInfo.put("method", "getCommunityPositionDetail");
			jsonInfo.put("position_id", positionID);
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String info=jsonInfo.toString();
		Log.e("QQ", "职位详情请求信息："+info);
		
		return info;
	}
	/**
	 * 数据响应
	 */
	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {

			@Override
			public void onResponse(String responeData) {
				// The returned bean is ignored here; resJsonPares stores it in the bean field and
				// updates the views itself on Volley's main-thread delivery.
				resJsonPares(responeData);
				Log.e("QQ", "就职详情全部信息响应数据"+responeData);
			}
		};
	}
	/**
	 * 解析JSON数据 
	 * */
	private CommunityOfferDetailsBean resJsonPares(String responeData) {
		// A fresh bean replaces the field on every response. Each getString throws JSONException
		// when its key is missing, so one absent key skips all later setters and every view update
		// below, leaving the screen unchanged.
		bean = new CommunityOfferDetailsBean();
		try {
			JSONObject jsonObject = new JSONObject(responeData);
			bean.setPositionJobName(jsonObject.getString("position_jobname"));
			bean.setCompanyName(jsonObject.getString("company_name"));
			
			bean.setCompanyNature(jsonObject.getString("company_nature"));
			bean.setCompanyScale(jsonObject.getString("company_scale"));
			bean.setDescriptUrl(jsonObject.getString("descript_url"));
			bean.setEducationBackground(jsonObject.getString("education_background"));
			bean.setIndustryTypes(jsonObject.getString("industry_types"));
			bean.setMethod(jsonObject.getString("method"));
			bean.setPhone(jsonObject.getString("phone"));
			bean.setPositionAddress(jsonObject.getString("position_address"));
			bean.setPositionId(jsonObject.getString("position_id"));
			bean.setPositionName(jsonObject.getString("position_name"));
			bean.setPositionSalary(jsonObject.getString("position_salary"));
			bean.setWorkAge(jsonObject.getString("work_age"));
			
			//为UI塞值
			positionJobName.setText(bean.getPositionJobName());
			// These two values are not in the reply; they come from the launching intent's extras
			// position_time and position_nums.
			positionJobTime.setText(getIntent().getStringExtra("position_time"));
			companyName.setText("公司名称："+bean.getCompanyName());
			positionNumsTv.setText("招聘人数："+getIntent().getStringExtra("position_nums"));
			positionNameTv.setText("招聘职位："+bean.getPositionName());
			industryTypesTv.setText("行业："+bean.getIndustryTypes());
			companyNatureTv.setText("性质："+bean.getCompanyNature());
			companyScaleTv.setText("规模："+bean.getCompanyScale());
			String salary;
			// A salary of "0" is shown as the negotiable label; any other value gets the currency
			// suffix, so "3000" becomes 3000元.
			if(bean.getPositionSalary().equals("0")){
				salary="面议";
			}else{
				salary=bean.getPositionSalary()+"元";
			}
			positionSalaryTv.setText("薪资待遇："+salary);
			educationBackgroundTv.setText("学历要求："+bean.getEducationBackground());
			workAgeTv.setText("工作经验："+bean.getWorkAge()+"年");
			positionAddressTv.setText("工作地址："+bean.getPositionAddress());
			
			phoneTv.setText("联系电话："+bean.getPhone());
			// An empty descript_url loads the bundled no_page.html asset. Otherwise the relative
			// path is appended to the server host and passed through RequestManager.rewriteUrl
			// before loading.
			if(bean.getDescriptUrl().equals("")){
				descript_position_webview.loadUrl("file:///android_asset/no_page.html");
			}else{
				descript_position_webview.loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006"+bean.getDescriptUrl()));
			}
			Log.e("QQ", "bean"+bean.getCompanyName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	
	
	/**
	 * Finds the views that ButterKnife does not bind. It must run before setLis, which attaches
	 * listeners to returnBack, phoneTv and positionAddressTv.
	 */
	private void initView() {
		activityName  = (TextView) this.findViewById(R.id.activity_name);
		activityName.setText("就职详情");
		
		returnBack = (ImageView) this.findViewById(R.id.return_back);
		industryTypesTv = (TextView) this.findViewById(R.id.industry_types_tv);
		companyNatureTv = (TextView) this.findViewById(R.id.company_nature_tv);
		companyScaleTv = (TextView) this.findViewById(R.id.company_scale_tv);
		
		positionSalaryTv = (TextView) this.findViewById(R.id.position_salary_tv);
		educationBackgroundTv = (TextView) this.findViewById(R.id.education_background_tv);
		workAgeTv = (TextView) this.findViewById(R.id.work_age_tv);
		positionAddressTv = (TextView) this.findViewById(R.id.position_address_tv);
		
		phoneTv = (TextView) this.findViewById(R.id.phone_tv);
		
		descript_position_webview = (WebView) this.findViewById(R.id.descript_position_webview);
		positionNameTv = (TextView) this.findViewById(R.id.position_name_tv);
		
	}
	
	private void setViewText() {

	}

	private void setLis() {
		
		phoneTv.setOnClickListener(this);
		
		returnBack.setOnClickListener(this);
		positionAddressTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_tv:
			
			//电话  正则表达式 过滤
			String number = phoneTv.getText().toString();
		    // phoneTv holds the label plus the number, so every non-digit is stripped; for
		    // example, the label followed by 123-456 yields 123456.
		    String regEx="[^0-9]";   
			Pattern p = Pattern.compile(regEx);   
			Matcher m = p.matcher(number);   
			number = m.replaceAll("").trim();
			System.out.println(number);
			// If no digits remain, nothing opens. ACTION_DIAL only pre-fills the dialer and does
			// not place a call.
			if (!number.equals("")) {
				// 打开拨号界面
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ number));
				startActivity(intent);
			}
			
			break;
		case R.id.return_back:
			
			this.finish();
			
			break;
		case R.id.position_address_tv:
			
			// The address line only shows a toast; no other screen is started.
			Toast.makeText(getApplicationContext(), "跳转到地图去", Toast.LENGTH_LONG).show();
			break;
		
		default:
			break;
		}
	
		
	}
}
