/*
 * Shows one job posting's details. The position id from the launching intent is stored in an
 * inherited field. Each time the screen starts, the views are looked up, a wait dialog is shown
 * and a detail request is posted. A reply containing getCommunityPositionDetail is parsed into an
 * OfferDetailBean whose fields fill labelled text views, and its description path is loaded into a
 * WebView.
 */
package com.draverix.passionlife.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.volley.RequestManager;
import com.draverix.passionlife.bean.OfferDetailBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.volley.ApiParams;

import java.util.Map;

/**
 * 获取职位详情信息
 */
public class OfferDetailsActivity extends ProjBaseActivity {

	private String TAG = OfferDetailsActivity.class.getCanonicalName();

	private TextView companyName, industryTypes,companyNature, companyScale, positionSalary,
			educationBackground, positionName, workAge, positionAddress, phone;

	private WebView descriptUrl;

	private OfferDetailBean offerDetailBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.offer_detail_page);
		// 拿到职位编号
		firstSpinnerTypeID = getIntent().getStringExtra("positionID");
	}

	/**
	 * Runs on every start, not only the first, so returning to the screen repeats the lookups and
	 * the request. initWidget has to run before the reply arrives, because updataUI writes to
	 * these views.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		initWidget();
		getDataDialog();
		getOfferDetailInfo();
	}

	@SuppressLint("ResourceAsColor")
	private void initWidget() {
		TextView activityName = (TextView) findViewById(R.id.activity_name);
		activityName.setText(R.string.offer_detail);

		// Makes the submit bar visible; no click handler is attached to it here.
		LinearLayout submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
		submitLayout.setVisibility(View.VISIBLE);

		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		companyName = (TextView) findViewById(R.id.company_name);
		industryTypes = (TextView) findViewById(R.id.industry_types);
		companyNature = (TextView) findViewById(R.id.company_nature);
		companyScale = (TextView) findViewById(R.id.company_scale);
		positionSalary = (TextView) findViewById(R.id.position_salary);
		educationBackground = (TextView) findViewById(R.id.education_background);
		positionName = (TextView) findViewById(R.id.position_name);
		workAge = (TextView) findViewById(R.id.work_age);
		positionAddress = (TextView) findViewById(R.id.position_address);
		phone = (TextView) findViewById(R.id.phone);

		descriptUrl = (WebView) findViewById(R.id.descript_url);
	}

	// 调取职位详情信息
	private void getOfferDetailInfo() {
		// The body comes from obj2Json(57); onCreate has already placed the position id in
		// firstSpinnerTypeID before any start.
		executeRequest(new StringRequest(Request.Method.POST, "http://203.0.113.10:9006/app/terminalapi/call", responseListener(),
				errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				return new ApiParams().with("requestValue", obj2Json(57));
			}
		});
	}

	private Response.Listener<String> responseListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				// The dialog opened by getDataDialog is closed before the key is checked, so it is
				// dismissed even for replies this screen ignores.
				if (pd != null) {
					changeDialogStatus();
				}
				if (responeData.contains("getCommunityPositionDetail")) {
					Log.i(TAG, "获取职位详情信息=============");
					updataUI(responeData);
				}
			}
		};
	}

	// 刷新界面显示
	private void updataUI(String responeData) {
		Log.i(TAG, "刷新产品记录信息UI=========================");
		Json2Object object = new Json2Object();
		// A parse error is shown as a toast and leaves every label unchanged.
		try {
			offerDetailBean = (OfferDetailBean) object.json2Obj(responeData, 57);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		companyName.setText("公司名称:" + offerDetailBean.getCompanyName());
		industryTypes.setText("行业:" + offerDetailBean.getIndustryTypes());
		companyNature.setText("性质:" + offerDetailBean.getCompanyNature());
		companyScale.setText("规模:" + offerDetailBean.getCompanyScale());
		// Salary and work age get unit suffixes; a null getter value would print as the text null.
		positionSalary.setText("工资:" + offerDetailBean.getPositionSalary()+"元");
		educationBackground.setText("学历要求:" + offerDetailBean.getEducationBackground());
		positionName.setText("职位:" + offerDetailBean.getPositionName());
		workAge.setText("工作年限:" + offerDetailBean.getWorkAge()+"年");
		positionAddress.setText("地址:" + offerDetailBean.getPositionAddress());
		phone.setText("电话:" + offerDetailBean.getPhone());
		// The bean's description path is appended to the server base and passed through
		// RequestManager.rewriteUrl before loading.
		descriptUrl.loadUrl(RequestManager.rewriteUrl("http://203.0.113.10:9006"+offerDetailBean.getDescriptUrl()));
	}
}
