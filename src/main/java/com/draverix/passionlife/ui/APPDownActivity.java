/*
 * Static screen that sets its title bar text to the app download label and closes itself when the
 * back image is tapped.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;

/**
 * 类功能：APP下载界面
 */
public class APPDownActivity extends ProjBaseActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_down_page);
        initWidget();
    }

    private void initWidget() {
        TextView titleName = (TextView) findViewById(R.id.activity_name);
        titleName.setText("APP下载");

        ImageView imageView = (ImageView) findViewById(R.id.return_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this activity, so the screen beneath it in the back stack shows again.
                finish();
            }
        });
    }
}
