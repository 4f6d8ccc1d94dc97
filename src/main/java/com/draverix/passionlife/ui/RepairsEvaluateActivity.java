/*
 * Collects a satisfaction rating and a written comment for a repair and hands them back to the
 * calling activity as its result. The radio group listener stores the choice as a code string in
 * satisfactionValue. The submit handler checks that a rating was chosen and the text is not empty.
 * Only then does it put both values in the result intent under "satisfactionValue" and
 * "repairsContent", set RESULT_OK and finish. The back arrow and cancel finish without setting a
 * result.
 */
package com.draverix.passionlife.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.draverix.passionlife.R;

/***
 * 报修评价
 */
public class RepairsEvaluateActivity extends Activity {

	private Button submit, cancel;
	private EditText repairsContent;
	private RadioButton verySatisfaction, satisfactionRB, ordinaryRB,
			noSatisfactionRB;
	/**
	 * Stays null until a radio button is checked; submit uses null to detect that no rating was
	 * chosen.
	 */
	private String satisfactionValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.repairs_evaluate);

		submit = (Button) this.findViewById(R.id.submit_bt);
		cancel = (Button) this.findViewById(R.id.cancel_bt);
		repairsContent = (EditText) this.findViewById(R.id.repairs_content);

		RadioGroup rg = (RadioGroup) this.findViewById(R.id.group_id);
		// The listener reads the RadioButton fields, which are assigned just below; it only runs
		// when the checked button changes.
		rg.setOnCheckedChangeListener(rglistener);

		verySatisfaction = (RadioButton) this
				.findViewById(R.id.very_satisfaction);
		satisfactionRB = (RadioButton) this.findViewById(R.id.satisfaction);
		ordinaryRB = (RadioButton) this.findViewById(R.id.ordinary);
		noSatisfactionRB = (RadioButton) this
				.findViewById(R.id.no_satisfaction);

		TextView nameTV = (TextView) this.findViewById(R.id.activity_name);
		nameTV.setText(R.string.evaluate);

		ImageView returnBack = (ImageView) this.findViewById(R.id.return_back);
		returnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				RepairsEvaluateActivity.this.finish();
			}
		});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A rating is checked before the text, so with both missing only the rating toast
				// appears.
				if (satisfactionValue == null) { // 服务满意度未选择
					Toast.makeText(RepairsEvaluateActivity.this, "服务满意度未选择",
							Toast.LENGTH_SHORT).show();
				} else if (repairsContent.getText().toString().equals("")) { // 评价内容为空
					Toast.makeText(RepairsEvaluateActivity.this, "评价类容为空",
							Toast.LENGTH_SHORT).show();
				} else { // 有选择,且有评论内容
					Intent intent = new Intent();
					intent.putExtra("satisfactionValue", satisfactionValue);
					intent.putExtra("repairsContent", repairsContent.getText()
							.toString());
					// Only this path reports RESULT_OK; back and cancel leave the default
					// cancelled result, so the caller sends nothing.
					RepairsEvaluateActivity.this.setResult(RESULT_OK, intent); // 返回成功信息
					RepairsEvaluateActivity.this.finish();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RepairsEvaluateActivity.this.finish();
			}
		});

	}

	/***
	 * 单选组件状态改变监听器
	 */
	RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Codes run from "0" for the first choice to "3" for the last; if checkedId matches
			// none of them, the previous value stays.
			if (checkedId == verySatisfaction.getId()) { // 非常满意
				satisfactionValue = "0";
			} else if (checkedId == satisfactionRB.getId()) { // 满意
				satisfactionValue = "1";
			} else if (checkedId == ordinaryRB.getId()) { // 一般
				satisfactionValue = "2";
			} else if (checkedId == noSatisfactionRB.getId()) { // 不满意
				satisfactionValue = "3";
			}
		}
	};

}
