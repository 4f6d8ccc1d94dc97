/*
 * Admin home screen for property management with four text entries: three open the notice, repair
 * and order management activities, and the fourth asks to log off. Logging off clears stored
 * properties at level 1 and opens the login screen. The back key is intercepted so that quitting
 * the whole app needs confirmation.
 */
package com.draverix.passionlife.ui.property;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.util.DialogHelper;
import com.draverix.passionlife.util.PropertiesUtil;

/**
 * 管家相关功能管理的管理员相关功能
 * 
 */
public class PropertymanegementActivity extends ProjBaseActivity implements
		View.OnClickListener {
	private TextView annouceMenegementTv, repairsMenegementTv,
			orderMenegementTv, orderExitTv;

	/**
	 * Reused for each launch, so it only holds the most recently started intent.
	 */
	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.propertymanegement_activity);
		annouceMenegementTv = (TextView) findViewById(R.id.annouce_menegement_tv);
		repairsMenegementTv = (TextView) findViewById(R.id.repairs_menegement_tv);
		orderMenegementTv = (TextView) findViewById(R.id.order_menegement_tv);
		orderExitTv = (TextView) findViewById(R.id.exit_tv);
		annouceMenegementTv.setOnClickListener(this);
		repairsMenegementTv.setOnClickListener(this);
		orderMenegementTv.setOnClickListener(this);
		orderExitTv.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exit_tv:
			logOff();
			break;
		case R.id.annouce_menegement_tv:
			intent = new Intent(this, NoticeInfoManageActivity.class);
			this.startActivity(intent);
			break;
		case R.id.repairs_menegement_tv:
			intent = new Intent(this, RepairsManagerActivity.class);
			this.startActivity(intent);
			break;
		case R.id.order_menegement_tv:
			intent = new Intent(this, OrderMenagementActivity.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void logOff() {
		DialogHelper.Confirm(this, null, getText(R.string.affirm_quit)
				.toString(), getText(R.string.yes).toString(),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Properties are cleared before LoginActivity opens, and finish() removes
						// this screen so that back does not return to it.
						PropertiesUtil
								.clearProperties(1);
						startActivity(new Intent(PropertymanegementActivity.this,
								LoginActivity.class));
						finish();
					}
				}, getText(R.string.no), null);
	}

	// 监听返回按钮,确认后退出应用
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("退出")
					.setMessage("确定退出吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									String isLogin = PropertiesUtil
											.getProperties("isLogin");
									Log.i("qq", "isLogin=====================" + isLogin);
									// Stored properties are cleared at level 0 only when isLogin
									// is missing or "false", so a saved login survives quitting.
									if (isLogin == null
											|| isLogin.equals("false")) {
										PropertiesUtil
												.clearProperties(0);
									}

									// Sending the user to the home screen before System.exit(0)
									// leaves the launcher in front once the process ends.
									Intent loginIntent = new Intent(
											Intent.ACTION_MAIN);
									loginIntent.addCategory(Intent.CATEGORY_HOME);
									loginIntent
											.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(loginIntent);
									System.exit(0);
								}
							})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
			// Returning true consumes the back press, so the default handler does not close the
			// activity and the dialog decides instead.
			return true;
		}
		// Any other key gets the default handling.
		return super.onKeyDown(keyCode, event);
	}
}
