/*
 * Shows the details of one order on a screen with no title bar. After the layout is inflated,
 * initWidget looks up each text view and fills it from the OrderInfoBean passed in the launching
 * Intent. The user name is the one value taken from a separate string extra rather than from the
 * bean. Tapping the back image closes the screen.
 */
package com.draverix.passionlife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.bean.OrderInfoBean;

/***
 * *******************************************
 * 
 * 功能：订单信息显示界面
 * 
 * ********************************************* 
 ***/
public class OrderDetailsInfoActivity extends Activity{

	/**
	 * Log tag built from the class's full canonical name, used for the address log below.
	 */
	private String TAG = OrderDetailsInfoActivity.class.getCanonicalName();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_details);
		// Must run after setContentView, because findViewById only finds views once the layout has
		// been inflated.
		initWidget();
	}

	private void initWidget() {
		TextView activityName = (TextView) findViewById(R.id.activity_name);
		TextView orderDetailsId = (TextView) findViewById(R.id.orderdetails_id);
		TextView orderDetailsStatus = (TextView) findViewById(R.id.orderdetails_status);
		TextView orderDetailsUsername = (TextView) findViewById(R.id.order_username);
		TextView orderDetailsCount = (TextView) findViewById(R.id.order_count);
		TextView orderDetailsTel = (TextView) findViewById(R.id.order_tel);
		TextView orderDetailsProduction = (TextView) findViewById(R.id.order_production);
		TextView orderDetailsProvider = (TextView) findViewById(R.id.order_provider);
		TextView orderDetailsPrice = (TextView) findViewById(R.id.order_price);
		TextView orderDetailsEndprice = (TextView) findViewById(R.id.order_endprice);
		TextView orderDetailsTime = (TextView) findViewById(R.id.order_time);
		TextView orderMemo = (TextView) findViewById(R.id.orderdetails_memo);//备注
		TextView receiptCode = (TextView) findViewById(R.id.receipt_code);//券码
		TextView orderAremark = (TextView) findViewById(R.id.order_aremark);//发票抬头
		TextView orderRemark = (TextView) findViewById(R.id.order_remark);//订单备注
		TextView orderDetailsAddress = (TextView) findViewById(R.id.order__address);

		ImageView returnBack = (ImageView) findViewById(R.id.return_back);
		
		activityName.setText(R.string.orderdetails);//标题栏
		Intent intent = getIntent();
		// The key must match the one the caller used when putting the Parcelable; the bean is read
		// once and every field below comes from it.
		OrderInfoBean orderInfoDat = intent.getParcelableExtra("orderInfoBean");
		orderDetailsId.setText(orderInfoDat.getOrderID());//订单ID
		orderDetailsStatus.setText(orderInfoDat.getOrderStatusName());//订单状态
		// The user name is not part of the bean; it comes from its own "userName" string extra.
		orderDetailsUsername.setText(intent.getStringExtra("userName"));
		orderDetailsTel.setText(orderInfoDat.getMerchantTel());
		orderDetailsProduction.setText(orderInfoDat.getProductName());
		orderDetailsProvider.setText(orderInfoDat.getMerchantName());
		// The price is shown with a yuan sign prepended by string concatenation, e.g. a price of
		// 12.5 displays as "￥12.5"; the final price below is formatted the same way.
		orderDetailsPrice.setText("￥"+orderInfoDat.getProductPrice());
		orderDetailsCount.setText(orderInfoDat.getOrderCount());
		orderDetailsEndprice.setText("￥"+orderInfoDat.getBuyPrice());
		orderDetailsTime.setText(orderInfoDat.getBuyTime());
		orderMemo.setText(orderInfoDat.getMemo());
		receiptCode.setText(orderInfoDat.getReceiptCode());//券码
		orderRemark.setText(orderInfoDat.getOrderRremark());//订单备注
		orderAremark.setText(orderInfoDat.getAremark());//发票抬头信息
		// Writes the delivery address to the info log before showing it.
		Log.i(TAG, "送货地址===================="+orderInfoDat.getRecevieAddress());
		orderDetailsAddress.setText(orderInfoDat.getRecevieAddress());;
		returnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing the activity returns to whatever screen started it.
				finish();
			}
		});
	}
}
