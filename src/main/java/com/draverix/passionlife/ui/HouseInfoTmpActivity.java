/*
 * Runs the same rent/sell tab switcher as the fragment version, but as a stand-alone title-less
 * activity that uses the support fragment manager. Widgets are wired once in onCreate, and the
 * first page is always the rental list because selectTab starts at 2 and is not read back from the
 * radio buttons. Switching tabs sets selectTab and then replaces the fragment in R.id.details. The
 * pencil icon opens the application screen only when ConstantValue.isMater is true.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.draverix.passionlife.R;
import com.draverix.passionlife.util.ConstantValue;

public class HouseInfoTmpActivity extends FragmentActivity {

    private String TAG = HouseInfoTmpActivity.class.getCanonicalName();
    private RadioButton houseRent, houseSell;
    private View view;

    // 2：房屋出租，1：房屋出售
    private int selectTab = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_fragment_view);

        // The layout has to be inflated first, or every findViewById below would return null.
        initWidget();
    }


    private void initWidget() {
        RadioGroup rg = (RadioGroup) findViewById(R.id.house_mode);
        // The listener compares against houseRent and houseSell, which are assigned on the next
        // lines; those must stay set before any check change arrives.
        rg.setOnCheckedChangeListener(rglistener);
        houseRent = (RadioButton) findViewById(R.id.house_rent);
        houseSell = (RadioButton) findViewById(R.id.house_sell);
        ImageView writeEdit = (ImageView) findViewById(R.id.write_edit);
        writeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConstantValue.isMater) {
                    Toast.makeText(HouseInfoTmpActivity.this, "你还不是业主，不能使用该功能", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(HouseInfoTmpActivity.this, HouseApplicationActivity.class);
                    HouseInfoTmpActivity.this.startActivity(intent);
                }
            }
        });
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
                // For example, tapping "rent" sets 2, and this call replaces the details container
                // with a HouseRentalFragment built with 2.
                loadFragmentPage();
            } else if (checkedId == houseSell.getId()) {
                // 跳转到房屋出售页面
                selectTab = 1;
                loadFragmentPage();
            }

        }
    };

    private void loadFragmentPage() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (selectTab) {
            case 1: // 房屋出售
                HouseSalesFragment salesFragment = HouseSalesFragment.newInstance(selectTab);
                ft.replace(R.id.details, salesFragment);
                break;
            case 2: // 房屋出租
                HouseRentalFragment rentalFragment = HouseRentalFragment.newInstance(selectTab);
                ft.replace(R.id.details, rentalFragment);
                break;
        }
        // 设置动画效果
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // The fade transition has to be set before commit to apply to this replacement.
        ft.commit();
    }

}
