/*
 * Announcement screen with three tabs (property, community and my), each backed by its own
 * FrameLayout. A RadioGroup listener maps the checked button to tab 1, 2 or 3. It shows only that
 * tab's frame through setFrameVisibility and puts a fresh fragment in it through onLoadFragment.
 * Setup runs only when checkIsMaster() is true, and the screen then opens on tab 1; the back image
 * finishes the activity.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.draverix.passionlife.R;
import com.draverix.passionlife.ui.base.ProjBaseActivity;
import com.draverix.passionlife.ui.custom.RefreshableView;

/**
 * 类功能：公告活动界面
 */
public class AannouncementActivity extends ProjBaseActivity implements View.OnClickListener {

    private FragmentManager fm;
    /**
     * Holds only the latest transaction; each onLoadFragment case reassigns it and commits it.
     */
    private FragmentTransaction ft;
    private TextView activityName;
    private RadioButton propertyAnnouncementButton, myAnnouncementButton;
    private FrameLayout propertyFrame, communityFrame, myFrame;
    private ImageView returnBack;
    private RefreshableView refreshableView;
    private MyAnnouncementFragment myAnnouncementFragment;
    private CommunityAnnouncementFragment communityAnnouncementFragment;
    private PropertyAnnouncementFragment announcementFragment;
    private View loadingView;
    private ProgressBar processBar;
    /**
     * Flag pair set by rglistener: tab 1 sets it to (true, false) and tab 3 to (false, true),
     * while tab 2 leaves both as they were.
     */
    private boolean isAllClicked = true;
    private boolean isIncompleteClicked = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.announcementinfo_activity);
        // If checkIsMaster() is false, the layout stays on screen with no tab fragment and no
        // listeners, so even the back image does nothing.
        if (checkIsMaster()) {
            initView();
            setFrameVisibility(1);
            setLis();
        }
    }

    private void initView() {
        fm = getSupportFragmentManager();
        propertyFrame = (FrameLayout) findViewById(R.id.property_fragment);
        communityFrame = (FrameLayout) findViewById(R.id.community_fragment);
        myFrame = (FrameLayout) findViewById(R.id.my_fragemnt);
        activityName = (TextView) findViewById(R.id.activity_name);
        RadioGroup rg = (RadioGroup) findViewById(R.id.announcement_mode);
        // rglistener is a field initializer, so it is already built when onCreate reaches this
        // call.
        rg.setOnCheckedChangeListener(rglistener);
        propertyAnnouncementButton = (RadioButton) findViewById(R.id.wy_announcement_bt);
        myAnnouncementButton = (RadioButton) findViewById(R.id.my_announcement_bt);
        activityName.setText(R.string.announcement_title);
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        loadingView = LayoutInflater.from(this).inflate(R.layout.list_page_load, null);
        processBar = (ProgressBar) findViewById(R.id.process_bar);
        returnBack = (ImageView) findViewById(R.id.return_back);
        // Loads tab 1's fragment; onCreate then shows its frame, so the screen opens on the
        // property tab.
        onLoadFragment(1);
    }

    private void setLis() {
        propertyAnnouncementButton.setOnClickListener(this);
        myAnnouncementButton.setOnClickListener(this);
        returnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.return_back:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Each call creates a new fragment, so switching tabs rebuilds the page.
     */
    private void onLoadFragment(int tab) {
        // Tab 1, 2 or 3 picks the container to fill; any other value starts no transaction.
        // replace drops whatever fragment that container held, so each field points only at the
        // newest fragment.
        switch (tab) {
            case 1:
                Log.i("QQ","进入fragment1");
                ft = fm.beginTransaction();
                announcementFragment = new PropertyAnnouncementFragment();
                ft.replace(R.id.property_fragment, announcementFragment);
                ft.commit();
                break;
            case 2:
                ft = fm.beginTransaction();
                communityAnnouncementFragment = new CommunityAnnouncementFragment();
                ft.replace(R.id.community_fragment, communityAnnouncementFragment);
                ft.commit();
                break;
            case 3:
                ft = fm.beginTransaction();
                myAnnouncementFragment = new MyAnnouncementFragment();
                ft.replace(R.id.my_fragemnt, myAnnouncementFragment);
                ft.commit();
                break;
        }
    }

    /**
     * Makes exactly one of the three frames visible and hides the other two: tab 1 shows property,
     * 2 community and 3 my. Any other value changes nothing.
     */
    private void setFrameVisibility(int tab) {
        if (tab == 1) {
            propertyFrame.setVisibility(View.VISIBLE);
            communityFrame.setVisibility(View.GONE);
            myFrame.setVisibility(View.GONE);
        } else if (tab == 2) {
            propertyFrame.setVisibility(View.GONE);
            communityFrame.setVisibility(View.VISIBLE);
            myFrame.setVisibility(View.GONE);
        } else if (tab == 3) {
            propertyFrame.setVisibility(View.GONE);
            communityFrame.setVisibility(View.GONE);
            myFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The property and my buttons are matched by the IDs of their found views, and the community
     * button by R.id.community_announcement_bt directly, since no field holds it. Visibility is
     * set before the new fragment is committed.
     */
    RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == propertyAnnouncementButton.getId()) {
                isAllClicked = true;
                isIncompleteClicked = false;
                setFrameVisibility(1);
                onLoadFragment(1);
            } else if (checkedId == R.id.community_announcement_bt) {
                setFrameVisibility(2);
                onLoadFragment(2);
            } else if (checkedId == myAnnouncementButton.getId()) {
                isAllClicked = false;
                isIncompleteClicked = true;
                setFrameVisibility(3);
                onLoadFragment(3);
            }
        }
    };
}
