/*
 * Tests the life tab's nearby-merchant and group-buy screens under Robolectric against the test
 * server. login() launches the app, reaches the login screen from the life tab, signs in and
 * returns the home page on the life tab. open() taps a list item and builds whatever activity the
 * tap started, found from the Intent's class name. Checks read Screens.texts after settling, plus
 * the latest toast and finishing state.
 */
package com.draverix.passionlife.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.GroupBuyProductActivity;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.MainTabActivity;
import com.draverix.passionlife.util.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** “生活”页签：一公里商圈（分类筛选 -> 商家详情 -> 位置、团购商品）和励生活团（参加团购 -> 我的订单待付款）。 */
@RunWith(RobolectricTestRunner.class)
public class MerchantGroupBuyTest {

    @Before
    public void setUp() {
        TestServer.start();
        // These static flags persist between tests, so each test starts logged out.
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
    }

    @Test
    public void merchantsOfChosenTypeOpenMerchantPageItsPositionAndGroupBuy() throws Exception {
        Activity home = login("resident");
        Activity area = open(home, R.id.life_lv, 0);
        assertTrue(Screens.texts(area).containsAll(List.of("阳光生鲜超市", "车之美汽车美容", "洁家家政")));
        // left_menu opens the category lists. The first tap picks a top category and the second
        // picks its sub-category.
        area.findViewById(R.id.left_menu).performClick();
        Screens.settle();
        tap(area, R.id.left_list, 1);              // 全部、餐饮美食、生活服务
        tap(area, R.id.second_list, 2);            // 全部、中餐、生鲜超市
        List<String> shown = Screens.texts(area);
        // The chosen sub-category name becomes the first text on screen, and merchants outside it
        // drop out.
        assertEquals("生鲜超市", shown.get(0));
        assertTrue(shown.contains("阳光生鲜超市"));
        assertFalse(shown.contains("洁家家政"));

        Activity merchant = open(area, R.id.life_gv, 0);
        assertTrue(Screens.texts(merchant).containsAll(List.of("阳光生鲜超市", "评分:4.7分", "地址：阳光花园东门",
                "有机白菜", "洗衣液", "大米团购")));
        // no_discount_region switches the product grid to the other region's items, so 红富士苹果
        // appears and 有机白菜 goes.
        merchant.findViewById(R.id.no_discount_region).performClick();
        Screens.settle();
        assertTrue(Screens.texts(merchant).contains("红富士苹果"));
        assertFalse(Screens.texts(merchant).contains("有机白菜"));

        merchant.findViewById(R.id.address).performClick();
        // The address tap starts a location page, and its texts include the merchant's
        // coordinates.
        assertTrue(Screens.texts(next(merchant)).containsAll(List.of("阳光生鲜超市", "地址：阳光花园东门",
                "经度：117.230", "纬度：31.820")));
        merchant.findViewById(R.id.discount_region).performClick();
        Screens.settle();
        // Position 2 of the restored discount grid is 大米团购, and its page class is checked as well
        // as its texts.
        Activity groupBuy = open(merchant, R.id.product_gv, 2);
        assertTrue(groupBuy instanceof GroupBuyProductActivity);
        assertTrue(Screens.texts(groupBuy).containsAll(List.of("大米团购", "团购价:￥49.00", "原价:￥69.00")));
    }

    @Test
    public void joinedGroupBuyIsAnUnpaidOrderAndCountIsChecked() throws Exception {
        Activity home = login("resident");
        Activity list = open(home, R.id.life_lv, 1);
        assertTrue(Screens.texts(list).containsAll(List.of("空调清洗团购", "大米团购")));
        // The list shows only the logged-in user's community: another community's 食用油团购 is absent.
        assertFalse(Screens.texts(list).contains("食用油团购"));   // 体验小区的团购

        Activity product = open(list, R.id.product_gv, 0);
        assertTrue(Screens.texts(product).containsAll(List.of("空调清洗团购", "团购价:￥59.00", "0人已购买")));
        EditText count = (EditText) product.findViewById(R.id.buy_count);
        // An empty count fails with 购买数量至少为1 and keeps the page open; a count of 2 then succeeds
        // and finishes it.
        count.setText("");
        product.findViewById(R.id.buy_bt).performClick();
        Screens.settle();
        assertEquals("购买数量至少为1", ShadowToast.getTextOfLatestToast());
        count.setText("2");
        product.findViewById(R.id.buy_bt).performClick();
        Screens.settle();
        assertTrue(product.isFinishing());

        home.findViewById(R.id.tab_me).performClick();
        Screens.settle();
        home.findViewById(R.id.my_order).performClick();
        List<String> orders = Screens.texts(next(home));
        int i = orders.indexOf("空调清洗团购");
        // The order texts run status, name, amount, count, with the status one place before the
        // name. The amount 118.00 is 2 × 59.00.
        assertEquals(List.of("订单状态:待付款", "空调清洗团购", "订单金额:￥118.00", "订单数量:2"), orders.subList(i - 1, i + 3));
    }

    @Test
    public void mallTabSwitchesToItsGroupBuyPage() throws Exception {
        Activity home = login("resident");
        home.findViewById(R.id.tab_mall).performClick();
        Screens.settle();
        // group_buy_tv changes the page inside the home activity, so its texts are read from home
        // itself.
        home.findViewById(R.id.group_buy_tv).performClick();
        Screens.settle();
        assertTrue(Screens.texts(home).containsAll(List.of("空调清洗团购", "大米团购")));
        Activity product = open(home, R.id.product_gv, 0);
        assertTrue(Screens.texts(product).contains("团购价:￥59.00"));
    }

    @Test
    public void communityWithoutMerchantsOrGroupBuysShowsNoDataTips() throws Exception {
        Activity home = login("resident2");
        // resident2's lists show the empty tips for both merchants and group buys.
        assertTrue(Screens.texts(open(home, R.id.life_lv, 0)).contains("暂无商家"));
        assertTrue(Screens.texts(open(home, R.id.life_lv, 1)).contains("暂无团购商品"));
    }

    /** 登录：未登录时点“生活”页签的第一项会打开登录页；返回登录后的主界面（已在“生活”页签）。 */
    private static Activity login(String name) throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.tab_life).performClick();
        Screens.settle();
        // Tapping the first life entry while logged out starts LoginActivity, which is built from
        // that Intent.
        tap(main, R.id.life_lv, 0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_bt).performClick();
        Screens.settle();
        Activity home = Robolectric.buildActivity(MainTabActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        Screens.settle();
        // The life tab is clicked again after login so callers can use life_lv directly.
        home.findViewById(R.id.tab_life).performClick();
        Screens.settle();
        return home;
    }

    private static void tap(Activity a, int list, int position) throws Exception {
        AdapterView<?> view = (AdapterView<?>) a.findViewById(list);
        // The item click passes a null view and id 0, so these screens are driven by position
        // alone.
        view.performItemClick(null, position, 0);
        Screens.settle();
    }

    /** 点列表的一项，打开它启动的页面。 */
    private static Activity open(Activity a, int list, int position) throws Exception {
        tap(a, list, position);
        return next(a);
    }

    private static Activity next(Activity a) throws Exception {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The target class comes from the Intent's component, so next works for any activity a tap
        // started without the caller naming it.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(cls, intent).setup().get();
        Screens.settle();
        return next;
    }
}
