/*
 * Shows a title bar with a back button and two option views, bound through injection annotations.
 * Each tap starts its target screen.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;

/**
 * Solutions page; one entry is gated by owner status, the other opens the life supermarket.
 */
public class IntellceToActivity extends ProjBaseActivity {

    @InjectView(R.id.activity_name)
    TextView activityName;

    @OnClick(R.id.return_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.shcs_intlligennce)
    public void shcs() {
        // This entry has no owner check.
        startActivity(new Intent(this, LifeSuperMarketActivity.class));
    }

    @OnClick(R.id.bx_intelligence)
    public void bx() {
        // If checkIsMaster() returns false, no screen is started.
        if (checkIsMaster()) {
            Intent intent = new Intent(this, PropertyServiceMainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intellce_to);
        // activityName must already be injected when this line runs, or setting the title would
        // throw.
        activityName.setText("解决方案");
    }


}
