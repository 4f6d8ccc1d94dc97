/*
 * Shows a four-row menu list with icons and text for housing services, and launches a screen for
 * the tapped row. The click listener maps the row position to a target activity name, stored in
 * the field goActivity, and a flag string. goActivity(flag) then resolves that name by reflection
 * within this package and adds an extra chosen by the name. The two application rows go through
 * checkUser() first, while the sale and rental rows open directly.
 */
package com.draverix.passionlife.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.adapter.TabContentListAdapter;
import com.draverix.passionlife.ui.base.ProjBaseActivity;

public class HouseServiceActivity extends ProjBaseActivity {

    private String TAG = HouseServiceActivity.class.getCanonicalName();
    private ListView serviceLV;
    /**
     * This holds the simple class name for the next launch; the listener must set it before
     * calling goActivity(flag), which reads it.
     */
    private String goActivity;
    private TextView activityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is requested before setContentView, which is the required order for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.house_service_view);
        initWidget();
        initHomeLV();

    }

    private void initWidget() {
        activityName = (TextView) findViewById(R.id.activity_name);
        activityName.setText("住宅服务");
        serviceLV = (ListView) findViewById(R.id.house_service_lv);
        serviceLV.setOnItemClickListener(serviceGVClickListener);
        ImageView returnBack = (ImageView) findViewById(R.id.return_back);
        returnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * icon+文字模式
     */
    private void initHomeLV() {
        // The icon array and the text array are parallel, and their order must match the positions
        // in the click switch below: 0 sale, 1 rent, 2 housing application, 3 service application.
        int[] mImageViewArray = new int[]{R.drawable.house_sell, R.drawable.house_rent,
                R.drawable.house_application, R.drawable.service_application};
        Resources rs = getResources();
        String[] mTextViewArray = new String[]{rs.getString(R.string.house_sell), rs.getString(R.string.house_rent),
                rs.getString(R.string.house_application), rs.getString(R.string.service_application)};
        TabContentListAdapter allAdapter = new TabContentListAdapter(this, mImageViewArray,
                mTextViewArray);
        serviceLV.setAdapter(allAdapter);
    }

    AdapterView.OnItemClickListener serviceGVClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // For example, position 1 sets "HouseInfoActivity" with flag "2", which launches it
            // with rentalSalesID="2". The 1 = sale, 2 = rental codes match the tab codes used by
            // the house screens.
            switch (position) {
                case 0: // 房屋出售
                    goActivity = "HouseInfoActivity";
                    goActivity("1"); // 传入的数据应是房屋出售或是房屋出租信息
                    break;
                case 1: // 房屋出租
                    goActivity = "HouseInfoActivity";
                    goActivity("2");
                    break;
                case 2: // 房屋申请
                    // When checkUser() returns false, the row does nothing here.
                    if (checkUser()) {
                        goActivity = "ApplicationActivity";
                        goActivity("1");
                    }
                    break;
                case 3: // 服务申请
                    if (checkUser()) {
                        goActivity = "ApplicationActivity";
                        goActivity("2");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void goActivity(String flag) {
        Class cls = null;
        try {
            // The full class name is built by prefixing this package, so the names must be simple
            // class names in com.draverix.passionlife.ui.
            cls = Class.forName("com.draverix.passionlife.ui." + goActivity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(HouseServiceActivity.this, cls);
        // The extra depends on the target: the house list gets rentalSalesID, the application
        // screen gets applicationType, and both carry the same flag string.
        if (goActivity.equals("PrivateRepairsSetsActivity") || goActivity.equals("ComplainInfoActivity")) {
            intent.putExtra("isWrite",true);
        }else if(goActivity.equals("HouseInfoActivity"))
        {
            intent.putExtra("rentalSalesID", flag);
        }else if(goActivity.equals("ApplicationActivity"))
        {
            intent.putExtra("applicationType", flag);
        }
        startActivity(intent);
    }
}
