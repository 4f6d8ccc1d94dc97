/*
 * Hosts the app's five bottom tabs, each a fragment in one container, and switches between them by
 * attaching and detaching. TAB_NAMES and TAB_IDS are parallel arrays: index i gives the fragment
 * tag and the radio button for the same tab. Checking a radio button, whether by the user, by
 * onCreate or by onChangeView, goes through the RadioGroup listener into showTab, which records
 * the shown index in currentTab. onCreate also starts the service engine and may restore a saved
 * login into ConstantValue before the first tab is shown.
 */
package com.draverix.passionlife.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;
import android.widget.RadioGroup;

import com.draverix.passionlife.R;
import com.draverix.passionlife.logic.ChangeViewListener;
import com.draverix.passionlife.logic.ServiceProcess;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.PropertiesUtil;

/**
 * 应用主界面：底部标签（首页、励即购、商城、购物车、个人中心）
 */
public class MainTabActivity extends FragmentActivity implements ChangeViewListener {

    private String TAG = MainTabActivity.class.getCanonicalName();

    // 标签名，同时作为Fragment的tag
    private static final String[] TAB_NAMES = {ConstantValue.HOME_PAGE_TAB, ConstantValue.LIFE_TAB,
            ConstantValue.BARGAIN_TAB, ConstantValue.SHOPPING_CART_TAB, ConstantValue.ME_TAB};
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_life, R.id.tab_mall,
            R.id.tab_shopping_cart, R.id.tab_me};

    private RadioGroup tabGroup;
    /**
     * Index of the attached tab; -1 before the first showTab, so any first index passes its early
     * return.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_tab_activity);
        ServiceProcess.getInstance().StartEngine(this);
        restoreLogin();

        tabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked view id back to its tab index; each resource id appears once in
                // TAB_IDS, so at most one index matches.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showTab(i);
                    }
                }
            }
        });

        // 其他界面通过 jumpTab（标签名）指定要打开的标签
        int tab = 0;
        // An absent or unknown jumpTab leaves tab at 0, the home tab; a value equal to
        // ConstantValue.ME_TAB matches index 4.
        String jumpTab = getIntent().getStringExtra("jumpTab");
        for (int i = 0; i < TAB_NAMES.length; i++) {
            if (TAB_NAMES[i].equals(jumpTab)) {
                tab = i;
            }
        }
        // Checking the button, not calling showTab directly, keeps the radio state and the shown
        // fragment in step.
        tabGroup.check(TAB_IDS[tab]);
    }

    // 记住密码登录过的住户，再次打开应用时恢复登录状态
    private void restoreLogin() {
        // Restores only when not already logged in, the saved isLogin is "true" and the saved
        // roleId is not "member". The string literals come first, so a missing property gives
        // false instead of an exception.
        if (!ConstantValue.isLogin && "true".equals(PropertiesUtil.getProperties("isLogin"))
                && !"member".equals(PropertiesUtil.getProperties("roleId"))) {
            ConstantValue.isLogin = true;
            String houseID = PropertiesUtil.getProperties("houseID");
            // isMater becomes true only when a non-empty houseID was saved.
            ConstantValue.isMater = houseID != null && !houseID.equals("");
        }
    }

    private void showTab(int index) {
        // A repeat of the shown tab is ignored, so its fragment is not re-attached.
        if (index == currentTab) {
            return;
        }
        Log.i(TAG, "切换标签=============" + TAB_NAMES[index]);
        FragmentManager fm = getSupportFragmentManager();
        // 先完成尚未执行的切换，下面才能按tag找到刚加入的标签页
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        // Each tab's fragment is created once and then kept in the manager. The chosen tab is
        // added on first use and re-attached later, while the other tabs are detached, which drops
        // their views but keeps the fragment instances.
        for (int i = 0; i < TAB_NAMES.length; i++) {
            Fragment f = fm.findFragmentByTag(TAB_NAMES[i]);
            if (i == index) {
                if (f == null) {
                    ft.add(R.id.main_tab_content, newTabFragment(i), TAB_NAMES[i]);
                } else {
                    ft.attach(f);
                }
            } else if (f != null) {
                ft.detach(f);
            }
        }
        ft.commit();
        // currentTab is updated at commit time, although the transaction itself runs later.
        currentTab = index;
    }

    /**
     * The case order matches TAB_NAMES; 0 and any index outside 1 to 4 give the home fragment.
     */
    private Fragment newTabFragment(int index) {
        switch (index) {
            case 1:
                return new LifeFragmentPage();
            case 2:
                // 商城（ConstantValue.GET_SHOP_CITY_TAB）：超市、团购与商品搜索
                return new ProductPageFragment();
            case 3:
                return new ShoppingCartFragmentPage();
            case 4:
                return new AboutMeFragmentPage();
            default:
                return new HomeFragmentPage();
        }
    }

    /**
     * Fragment通知当前显示的界面，index从1开始（1 = 首页）
     */
    @Override
    public void onChangeView(int index) {
        // Converts the 1-based index to a tab: for example, 5 checks TAB_IDS[4], the me tab.
        // Values outside 1 to 5 and the tab already shown are ignored.
        if (index >= 1 && index <= TAB_IDS.length && index - 1 != currentTab) {
            tabGroup.check(TAB_IDS[index - 1]);
        }
    }
}
