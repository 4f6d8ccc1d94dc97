/*
 * Shows a merchant's name, address, longitude and latitude as plain text, all taken from the
 * launching intent's string extras, with a back button that finishes the activity.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;

/**
 * 商家位置：商家名称、地址和经纬度（地图SDK为替身，只以文字显示）
 * 参数：longitude、latitude、merchantsName、merchantAddress
 */
public class PositionGeoCoderActivity extends ProjBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.position_geocoder_view);
        // Extras are not checked; a missing address or coordinate shows as "null" after its label,
        // because string concatenation turns null into that text.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.activity_name)).setText("商家位置");
        findViewById(R.id.return_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.merchant_name)).setText(intent.getStringExtra("merchantsName"));
        ((TextView) findViewById(R.id.merchant_address)).setText("地址：" + intent.getStringExtra("merchantAddress"));
        ((TextView) findViewById(R.id.longitude)).setText("经度：" + intent.getStringExtra("longitude"));
        ((TextView) findViewById(R.id.latitude)).setText("纬度：" + intent.getStringExtra("latitude"));
    }
}
