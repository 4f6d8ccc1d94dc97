/*
 * Collects a review for an order and hands it back to the calling activity as a result Intent. The
 * "evaluateFlag" extra picks the mode: "new" requires three star ratings and a satisfaction
 * choice, while "append" hides those sections so only text is entered. The rating and radio
 * listeners store each choice as a string field. Submit validates (in "new" mode), packs
 * everything into extras with RESULT_OK and finishes. Cancel finishes without setting a result.
 */
package com.draverix.passionlife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.draverix.passionlife.R;

/***
 * 
 * 订单评价和追加评价功能实现
 * 设置评价回应栏单选按钮监听器
 * 
 * **/

public class OrderEvaluateActivity extends Activity implements RatingBar.OnRatingBarChangeListener{
	
	/**
	 * Each of these four values stays null until the user makes a choice; checkValue treats null
	 * as "not chosen".
	 */
	private String qualityValue;    // 商品质量等级
	private String attitudeValue;   // 服务态度等级
	private String efficiencyValue; // 服务效率等级
	private String satisfactionValue;//服务满意度等级
	/**
	 * Only "new" and "append" are compared against; any other value shows every section but skips
	 * the rating check.
	 */
	private String evaluateFlag;//评价标识，区分新评价与追加评价
	
	private Button submit;//提交
	private Button cancel;//取消
	private EditText evaluateContent;//评价内容
	private RadioButton satisfactionRB;//单选按钮：满意
	private RadioButton ordinaryRB;//单选按钮：一般
	private RadioButton noSatisfactionRB;//单选按钮：不满意

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.order_evaluate);
		
		Intent intent = getIntent();
		evaluateFlag = intent.getStringExtra("evaluateFlag");
		
		submit = (Button)findViewById(R.id.submit_bt);
		cancel = (Button)findViewById(R.id.cancel_bt);
		evaluateContent = (EditText)findViewById(R.id.evaluate_content);
		LinearLayout satisfactionLayout = (LinearLayout)findViewById(R.id.satisfaction_layout);
		//追加评价功能时需要规避的布局
		RelativeLayout ratingbarLayout = (RelativeLayout)findViewById(R.id.ratingbar_layout);

		// 三个RatingBar，用于评价质量、服务态度、服务效率
		RatingBar qualityBar = (RatingBar)findViewById(R.id.quality_ratingbar);
		RatingBar attitudeBar = (RatingBar)findViewById(R.id.attitude_ratingbar);
		RatingBar efficiencyBar = (RatingBar)findViewById(R.id.efficiency_ratingbar);
		qualityBar.setOnRatingBarChangeListener(this);
		attitudeBar.setOnRatingBarChangeListener(this);
		efficiencyBar.setOnRatingBarChangeListener(this);
		
		RadioGroup rg = (RadioGroup) findViewById(R.id.group_id);
		// rglistener is a field initializer, so it is already assigned when onCreate runs.
		rg.setOnCheckedChangeListener(rglistener); // 为 RradioGroup 设置监听器
		satisfactionRB = (RadioButton) findViewById(R.id.satisfaction);
		ordinaryRB = (RadioButton) findViewById(R.id.ordinary);
		noSatisfactionRB = (RadioButton) findViewById(R.id.no_satisfaction);
		
		// In append mode the rating and satisfaction sections are hidden, so their fields stay
		// null and are returned as null extras.
		if(evaluateFlag.equals("append")) {
			//如果是追加追加评价则隐藏对应布局
			satisfactionLayout.setVisibility(View.GONE);
			ratingbarLayout.setVisibility(View.GONE);
		}
		//提交按钮监听器
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//只有新评价时才需要校验评分和满意度，其他情况无需校验
				if(evaluateFlag.equals("new")) {
					if(!checkValue()) {
						//如果评分或者满意度有一个未选择，直接返回
						return;
					}
				}
				// Only an exactly empty string is rejected; text made only of spaces passes.
				if(evaluateContent.getText().toString().equals("")) {
					//如果评价回复为空
					Toast.makeText(OrderEvaluateActivity.this, "评价类容为空", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent();
					intent.putExtra("qualityValue", qualityValue);
					intent.putExtra("attitudeValue", attitudeValue);
					intent.putExtra("efficiencyValue", efficiencyValue);
					intent.putExtra("satisfactionValue", satisfactionValue);
					intent.putExtra("evaluateContent", evaluateContent.getText().toString());
					intent.putExtra("evaluateFlag", evaluateFlag);
					// The caller receives these extras in onActivityResult together with
					// RESULT_OK.
					OrderEvaluateActivity.this.setResult(RESULT_OK, intent);
					OrderEvaluateActivity.this.finish();
				}

			}
		});
		//取消按钮监听器
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No setResult call here, so the caller sees the default canceled result.
				OrderEvaluateActivity.this.finish();
			}
		});

	}
	//评分回复栏监听器
	RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The stored satisfaction value is the label text of the checked button, so it depends
			// on the layout's strings rather than on a fixed code.
			if (checkedId == satisfactionRB.getId()) {
				satisfactionValue = satisfactionRB.getText().toString();
			} else if (checkedId == ordinaryRB.getId()) {// 选中的是一般选项
				satisfactionValue = ordinaryRB.getText().toString();// 取一般选项的文字
			} else if (checkedId == noSatisfactionRB.getId()) {
				satisfactionValue = noSatisfactionRB.getText().toString();
			}
		}
	};
	//评分栏的校验
	private boolean checkValue() {
		// The checks run in a fixed order and only the first missing item is reported. For
		// example, with quality set and attitude null, only the attitude toast appears and false
		// is returned.
		boolean isCompleted = false;
		if(qualityValue == null) {
			Toast.makeText(this, "产品质量未选择", Toast.LENGTH_SHORT).show();
		}else if(attitudeValue == null) {
			Toast.makeText(this, "服务态度未选择", Toast.LENGTH_SHORT).show();
		}else if(efficiencyValue == null) {
			Toast.makeText(this, "服务效率未选择", Toast.LENGTH_SHORT).show();
		}else if(satisfactionValue == null) {
			Toast.makeText(this, "服务满意度未选择", Toast.LENGTH_SHORT).show();
		}else {
			isCompleted = true;
		}
		return isCompleted;
	}

	//评分栏监听
	@Override                                           
	public void onRatingChanged(RatingBar ratingBar, float rating,boolean fromUser) {
		int barID = ratingBar.getId();
		switch (barID) {
			case R.id.quality_ratingbar:
				// The float rating is truncated to an int, so 3.5 becomes "3" and 0.5 becomes "0".
				// The fromUser flag is ignored, so changes made from code are recorded too.
				qualityValue = String.valueOf((int) rating);
				break;
			case R.id.attitude_ratingbar:
				attitudeValue = String.valueOf((int) rating);
				break;
			case R.id.efficiency_ratingbar:
				efficiencyValue = String.valueOf((int) rating);
				break;
			// Rating bars with any other id are ignored.
			default:
				break;
		}
	}
}
