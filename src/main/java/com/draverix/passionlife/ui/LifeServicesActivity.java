/*
 * Hosts the life services screen. onCreate drops the title bar and sets the layout. initWidget
 * then sets the title, makes the return button finish the activity and places a
 * SuperMarketFragment in the details container. obj2Json overrides the base request builder for
 * two request flags, and the private methods log responses and map product JSON onto a
 * ProductInfoBean.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Response;
import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.ProductInfoBean;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.PropertiesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeServicesActivity extends ProjBaseActivity {
	private String TAG = LifeServicesActivity.class.getCanonicalName();
	@InjectView(R.id.return_back) ImageView returnBack;
	@InjectView(R.id.activity_name) TextView activityName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if it is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.life_service_view);
		initWidget();
	}

	protected void onStart() {
		super.onStart();
	}

	/**
	 * 初始化组件内容
	 */
	private void initWidget() {
		activityName.setText("生活服务");
		returnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		loadFragmentPage();
	}
	
	private void loadFragmentPage() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment fragment0 = SuperMarketFragment.newInstance(54);
		// replace removes whatever fragment is already in the details container, so running this
		// again leaves a single fragment.
		ft.replace(R.id.details, fragment0);
		ft.setTransition(FragmentTransaction.TRANSIT_NONE);
		ft.commit();
	}


	@Override
	public String obj2Json(int requestFlag) {
		JSONObject jsonInfo = new JSONObject();
		// productID and isGroupBuy are not declared in this class and come from the base. Flag 24
		// asks for product details and flag 78 adds a favorite with favorites_type "1"; any other
		// flag yields "{}".
		switch (requestFlag) {
		case 24:
			try {
				jsonInfo.put("module", "Common");
				// A missing userID becomes "" so the key is still sent. In flag 78 a null userID
				// goes to put, which drops user_id from the request.
				jsonInfo.put(
						"user_id",
						(PropertiesUtil.getProperties("userID") == null) ? ""
								: PropertiesUtil.getProperties("userID"));
				jsonInfo.put("method", "getServerDetailInfo");
				jsonInfo.put("product_id", productID);
				jsonInfo.put("is_group_buy", isGroupBuy);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 78:
			try {
				jsonInfo.put("module", "Information");
				jsonInfo.put("method", "addFavorites");
				jsonInfo.put("user_id", PropertiesUtil.getProperties("userID"));
				jsonInfo.put("favorites_type", "1");
				jsonInfo.put("product_id", productID);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		String info = jsonInfo.toString();
		Log.i(TAG, "发送请求信息：" + info);
		return info;
	}

	private Response.Listener<String> responseListener() {

		return new Response.Listener<String>() {
			@Override
			public void onResponse(final String responeData) {

				// The dialog is changed only when one exists. The body is just logged, and only
				// when it mentions getServerDetailInfo.
				if (pd != null) {
					changeDialogStatus();
				}
				if (responeData.contains("getServerDetailInfo")) {
					Log.i(TAG, "产品记录信息" + "=============" + responeData);
				}
			}
		};
	}

	private void json2Obj(String jso) throws JSONException {
		Log.i(TAG, "要解析的JSON数据" + "::::::::::::");
		try {
			JSONObject jsonObject = new JSONObject(jso);

		}catch (JSONException e) {
			throw e;
		}
	}
	
	/**
	 * Every key is read with getString, so any missing field throws and no partial bean is
	 * returned.
	 */
	private ProductInfoBean localJson2Obj(String jso) throws JSONException {
		Log.i(TAG, "要解析的JSON数据" + "::::::::::::");
		try {
			JSONObject jsonObject = new JSONObject(jso);

			ProductInfoBean t = new ProductInfoBean();
			t.setProductIcon(jsonObject.getString("img_url"));
			t.setOriginalPrice(jsonObject.getString("original_price"));
			t.setProductDescript(jsonObject.getString("product_descript_url"));
			t.setBusphone(jsonObject.getString("busphone"));
			t.setBusAddress(jsonObject.getString("busAddress"));
			t.setRemark(jsonObject.getString("remark"));
			t.setIsFavorite(jsonObject.getString("IsFavorite"));
			t.setFavoriteID(jsonObject.getString("favorite_id"));
			return t;
		} catch (JSONException e) {
			throw e;
		}
	}
}
