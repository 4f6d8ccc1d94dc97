/*
 * Shows a rent/sell tab screen under a title bar, using field and click bindings instead of
 * findViewById. onCreate sets the layout and then loads the default rental page. Each tab change
 * sets selectTab, and loadFragmentPage then updates the title text and replaces the fragment in
 * R.id.details_house. The pencil icon is made visible here and opens the application screen only
 * when checkIsMaster() returns true.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;

public class HouseRetalInfoActivity extends ProjBaseActivity {

    @InjectView(R.id.activity_name)
    TextView activityName;
    @InjectView(R.id.write_edit)
    ImageView writeEditView;
    private String TAG = HouseInfoFragment.class.getCanonicalName();
    @InjectView(R.id.house_rent_rb)
    RadioButton houseRent;
    @InjectView(R.id.house_sell_rb)
    RadioButton houseSell;
    private View view;
    private FragmentManager fm;
    /**
     * Both fm and ft are overwritten on every page load; each transaction is used for one commit
     * only.
     */
    private FragmentTransaction ft;

    // 2：房屋出租，1：房屋出售
    private int selectTab = 2;

    @OnClick(R.id.return_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.write_edit)
    public void toApplyHouse() {
        // If checkIsMaster() returns false, nothing is started here.
        if (checkIsMaster()) {
            Intent intent = new Intent(this, HouseApplicationActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_retal_info);

        // initWidget uses the injected writeEditView and activityName, so those must already be
        // bound when it runs.
        initWidget();
    }


    private void initWidget() {
        RadioGroup rg = (RadioGroup) findViewById(R.id.house_mode);
        rg.setOnCheckedChangeListener(rglistener);
        // This screen always shows the pencil icon, whatever visibility the layout gives it.
        writeEditView.setVisibility(View.VISIBLE);
        // 默认的页面
        loadFragmentPage();
    }

    RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // 获取变更后的选中项的ID
            if (checkedId == houseRent.getId()) {
                // 跳转到房屋出租页面
                selectTab = 2;
                loadFragmentPage();
            } else if (checkedId == houseSell.getId()) {
                // 跳转到房屋出售页面
                selectTab = 1;
                loadFragmentPage();
            }

        }
    };

    private void loadFragmentPage() {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();

        switch (selectTab) {
            case 1: // 房屋出售
                // The title tracks the tab: sale shows R.string.house_sell, and rental shows
                // R.string.house_rent.
                activityName.setText(R.string.house_sell);
                // Unlike the rental branch, the sales page is built without a tab code.
                HouseSalesFragment salesFragment = new HouseSalesFragment();
                ft.replace(R.id.details_house, salesFragment);
                break;
            case 2: // 房屋出租
                activityName.setText(R.string.house_rent);
                HouseRentalFragment rentalFragment = HouseRentalFragment.newInstance(selectTab);
                ft.replace(R.id.details_house, rentalFragment);
                break;
        }
        // 设置动画效果
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

}
