/*
 * Shows a fixed list of six convenience-service entries and, when one is tapped, asks the server
 * for that entry's second-level categories, then opens a pop-up menu anchored to the tapped row. A
 * tap stores the row view, its holder and a category ID in fields, shows the row's progress bar
 * and posts a request. The response listener later reads those same fields to hide the progress
 * bar and to build the menu. As a result, the reply always acts on the most recently tapped row.
 */
package com.draverix.passionlife.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.ConvenienceServiceListAdapter;
import com.draverix.passionlife.bean.ConvenienceServiceViewHold;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.Json2Object;
import com.draverix.passionlife.util.Tools;
import com.draverix.passionlife.volley.ApiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 便民服务
 */
public class ConvenienceServiceActivity extends ProjBaseActivity {
	private String TAG = ConvenienceServiceActivity.class.getCanonicalName();
	private TextView activityName;
	private ListView serviceLV;
	/**
	 * Holder of the most recently tapped row. The response listener reads it back to hide that
	 * row's progress bar.
	 */
	private ConvenienceServiceViewHold holder;
	/**
	 * Anchor view passed to the pop-up menu once categories arrive.
	 */
	private View clickView;
	private ArrayList<HashMap<String, String>> spinnerData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.convenience_service_view);
		initWidget();
		initHomeLV();
	}

	private void initWidget() {
		activityName = (TextView) findViewById(R.id.activity_name);
		activityName.setText("便民服务");
		// 客户端提供的服务列表
		serviceLV = (ListView) findViewById(R.id.service_lv);
		serviceLV.setOnItemClickListener(serviceGVClickListener);
		ImageView returnBack = (ImageView) findViewById(R.id.return_back);// 返回键
		returnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConvenienceServiceActivity.this.finish();

			}

		});
	}

	private void initHomeLV() {
		// The two arrays are matched by index, so icon i is shown with label i. Row position i
		// later selects category ID i. Adding an entry means extending both arrays and the switch
		// together.
		int[] mImageViewArray = { R.drawable.recharge_pay,
				R.drawable.web_work, R.drawable.convenience_order,
				R.drawable.financial_planning, R.drawable.community_offer_icon,
				R.drawable.yellow_page, 
				};
		Resources rs = getResources();
		String[] mTextViewArray = { rs.getString(R.string.recharge_pay),
				rs.getString(R.string.web_work),
				rs.getString(R.string.convenience_order),
				rs.getString(R.string.financial_planning),
				rs.getString(R.string.community_offer),
				rs.getString(R.string.yellow_page), 
				 };
		ConvenienceServiceListAdapter allAdapter = new ConvenienceServiceListAdapter(
				this, mImageViewArray, mTextViewArray);
		serviceLV.setAdapter(allAdapter);
	}

	AdapterView.OnItemClickListener serviceGVClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Taps for which Tools.isFastClick returns true are ignored entirely, so no progress
			// bar is shown and no request is sent.
			if (!Tools.isFastClick()) {
				clickView = view;
				// The cast expects the adapter to have tagged each row view with a
				// ConvenienceServiceViewHold.
				holder = (ConvenienceServiceViewHold) view.getTag();
				holder.progressBar.setVisibility(View.VISIBLE);
				// Each position 0 to 5 sets the ID equal to its own position as a string; for
				// example, the fourth row (position 3) sets "3". Any other position sends no
				// request.
				switch (position) {
				case 0:
					// 充值缴费
					firstSpinnerTypeID = "0";
					getSecondServiceType();
					break;
				case 1:
					// 网点办公
					firstSpinnerTypeID = "1";
					getSecondServiceType();
					break;
				case 2:
					// 便民订单
					firstSpinnerTypeID = "2";
					getSecondServiceType();
					break;
				case 3:
					// 理财规划
					firstSpinnerTypeID = "3";
					getSecondServiceType();
					break;
				case 4:
					// 小区服务
					firstSpinnerTypeID = "4";
					getSecondServiceType();
					break;
				case 5:
					// 黄页
					firstSpinnerTypeID = "5";
					getSecondServiceType();
					break;
				default:
					break;
				}
			}

		}

	};

	private void getSecondServiceType() {

		// Volley calls getParams when it builds the body, so the payload is produced at send time
		// and wrapped under the single key requestValue.
		StringRequest postRequest = new StringRequest(Request.Method.POST,
				"http://203.0.113.10:9006/app/terminalapi/call", responseListener(), errorListener()) {
			@Override
			protected Map<String, String> getParams() {
				ApiParams params = new ApiParams().with("requestValue",
						obj2Json(53));
				return params;
			}
		};
		executeRequest(postRequest);
	}

	private Response.Listener<String> responseListener() {

		return new Response.Listener<String>() {
			@Override
			public void onResponse(String responeData) {
				if (pd != null) {
					changeDialogStatus();
				}
				// Only replies containing the text getSecondServiceType are handled. Any other
				// reply just closes the dialog.
				if (responeData.contains("getSecondServiceType")) {
					// 二级分类获取
					holder.progressBar.setVisibility(View.GONE);
					Log.i(TAG, "推荐信息=============");

					processSecondServiceType(responeData);
				}

			}
		};
	}

	private void processSecondServiceType(String responeData) {
		Json2Object object = new Json2Object();
		try {
			// On a parse failure the exception message is toasted and no menu opens. The progress
			// bar has already been hidden by then.
			spinnerData = (ArrayList<HashMap<String, String>>) object
					.json2Obj(responeData, 53);
		} catch (Exception e) {
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}

		Log.i(TAG, "二级类型数据个数:" + spinnerData.size());
		// The menu is built with the tapped row as its anchor and the current category ID; the
		// instance is not kept here.
		new SecondServicePopMenu(this,
				clickView, spinnerData, firstSpinnerTypeID);

	}

}
