/*
 * Shows a registration-finished screen and closes it three seconds after creation, using a timer
 * task.
 */
package com.draverix.passionlife.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.draverix.passionlife.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于显示注册成功界面
 */
public class FinishRegisterActivity extends Activity{
	
	private Timer timer = new Timer();
	private TimerTask task;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置窗口显示无标示栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.finish_register_info);
		notifyEven(3000);
	}
	
	public void notifyEven(long delay){
		task = new TimerTask(){
			public void run() {
				finish();
			} 
		};
		// finish runs on the Timer's background thread once delay milliseconds have passed.
		timer.schedule(task, delay);
		
	}
}
