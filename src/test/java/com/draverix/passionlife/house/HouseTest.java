/*
 * Drives the house rental/sale screens and the residential-service screens end to end under
 * Robolectric, against the test server started in setUp. Each test launches the app with
 * AppStart.launch() and moves between screens by clicking views. It then builds the activity named
 * by the last started Intent (next) and checks Screens.texts, the latest toast or view state.
 * Protected entries open LoginActivity when logged out; login() signs in and returns the home
 * page, from which the screen is opened again.
 */
package com.draverix.passionlife.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlags;
import com.android.sdksandbox.flags.Flags;
import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.ApplicationActivity;
import com.draverix.passionlife.ui.ApplicationSetActivity;
import com.draverix.passionlife.ui.HouseApplicationActivity;
import com.draverix.passionlife.ui.HouseDetailInfoActivity;
import com.draverix.passionlife.ui.HouseInfoActivity;
import com.draverix.passionlife.ui.HouseRentalFragment;
import com.draverix.passionlife.ui.HouseRetalInfoActivity;
import com.draverix.passionlife.ui.HouseSalesFragment;
import com.draverix.passionlife.ui.HouseServiceActivity;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.MainTabActivity;
import com.draverix.passionlife.ui.OrderInfoActivity;
import com.draverix.passionlife.ui.ServiceSetActivity;
import com.draverix.passionlife.ui.SettlementSuccessActivity;
import com.draverix.passionlife.ui.TrusteeshipSetActivity;
import com.draverix.passionlife.util.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** 房屋租售 and 住宅服务: browse houses with filters and details, offer a house, ask to rent/buy, apply for a service. */
@RunWith(RobolectricTestRunner.class)
public class HouseTest {

    @Before
    public void setUp() {
        // Started before any activity is built, because the lists, details and submit results
        // these tests check come from this server's data.
        TestServer.start();
        // ConstantValue.isLogin and isMater are static, so they outlive a test in the same
        // process; resetting them makes every test begin logged out.
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
        // Android 15 asks the package manager about SDK-sandbox activities when LocalActivityManager
        // starts an embedded activity, which Robolectric can't answer; with that check's flag off the
        // embedded forms start as on earlier Android.
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(
                ReflectionHelpers.<FeatureFlags>getStaticField(Flags.class, "FEATURE_FLAGS"));
        // The fake wraps the current flag set, so flags not set here keep the wrapped set's
        // values.
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        // Framework code reads the flags through this static field, so the override takes effect
        // only once the fake is stored here.
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }

    @Test
    public void browseRentAndSaleWithFiltersAndDetail() throws Exception {
        HouseRetalInfoActivity houses = openHouses(AppStart.launch());
        List<String> rent = Screens.texts(houses);
        // Logged out, the rent tab opens first and lists both rentals with no 暂无数据 placeholder.
        assertTrue(rent.contains("阳光花园整租一室") && rent.contains("体验小区单间出租"));
        assertFalse(rent.contains("暂无数据"));
        // 户型 1室 (getHouseInfoConditions, then getHouseInfo with its id)
        click(houses, R.id.house_struct);
        // The popup belongs to whichever fragment fills details_house, which is the rental
        // fragment while the rent tab is selected. Picking 1室 keeps the one-room rental and drops
        // the other one.
        pick(((HouseRentalFragment) shown(houses)).listView, "1室");
        assertTrue(Screens.texts(houses).contains("阳光花园整租一室"));
        assertFalse(Screens.texts(houses).contains("体验小区单间出租"));

        // Selecting the sell tab swaps the fragment in details_house, so the cast below must be to
        // HouseSalesFragment.
        click(houses, R.id.house_sell_rb);
        click(houses, R.id.sales_price);
        pick(((HouseSalesFragment) shown(houses)).listView, "50-100万");
        // The price button takes the picked range as its label. The sale list then keeps 绿城小区两室
        // and drops 阳光花园精装三室.
        assertEquals("50-100万", text(houses, R.id.sales_price));
        List<String> sale = Screens.texts(houses);
        assertTrue(sale.contains("绿城小区两室") && !sale.contains("阳光花园精装三室"));

        tapRow(houses, "绿城小区两室");
        // The detail screen is built by hand from the Intent the row tap started. The controller
        // is kept so the lifecycle can be driven again after the dialer.
        ActivityController<HouseDetailInfoActivity> c = Robolectric.buildActivity(HouseDetailInfoActivity.class,
                shadowOf(houses).getNextStartedActivity()).setup();
        HouseDetailInfoActivity detail = c.get();
        // As after every screen change in these tests, Screens.settle() runs before any text is
        // read.
        Screens.settle();
        List<String> shown = Screens.texts(detail);
        // shown.toString() is the failure message, so a failed check prints every text found on
        // the detail screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("房屋出售", "户型: 2室1厅1厨1卫", "单价: 10897元/平米",
                "楼层: 第3层/共6层", "配套设施: 床、热水器", "房源特色: 学区房")));
        click(detail, R.id.tel);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // The phone button starts an activity whose data is a tel: URI carrying the listing's
        // number.
        assertEquals(Uri.parse("tel:13812345674"), dial.getData());
        // back from the dialer the details load again: still one dot for its one photo
        c.pause().stop().restart().resume();
        Screens.settle();
        // img_hint's child count is compared with this listing's single photo after the details
        // reload.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.img_hint)).getChildCount());
    }

    @Test
    public void olderPathFromPersonalCentreOpensDetails() throws Exception {
        HouseServiceActivity menu = houseService(AppStart.launch());
        ((ListView) menu.findViewById(R.id.house_service_lv)).performItemClick(null, 1, 1); // 房屋出租
        // Menu position 1 opens HouseInfoActivity, and its heading confirms it is the 房屋出租 list.
        HouseInfoActivity list = next(HouseInfoActivity.class, menu);
        assertEquals("房屋出租", text(list, R.id.activity_name));
        tapRow(list, "阳光花园整租一室");
        HouseDetailInfoActivity detail = next(HouseDetailInfoActivity.class, list);
        List<String> shown = Screens.texts(detail);
        assertTrue(shown.toString(), shown.containsAll(List.of("房屋出租", "价格: 1800元", "装修: 中修")));
        // A rental detail hides the average-price row, while the sale detail in the first test
        // shows 单价.
        assertEquals(View.GONE, detail.findViewById(R.id.average_price).getVisibility());
    }

    @Test
    public void offeredHouseWithPhotoShowsInListing() throws Exception {
        HouseRetalInfoActivity houses = openHouses(AppStart.launch());
        // Logged out, the edit icon opens LoginActivity. login() follows that Intent and returns
        // the home page, from which the list is opened again.
        click(houses, R.id.write_edit);
        houses = openHouses(login(houses, "resident"));
        HouseApplicationActivity apply = openApplication(houses);
        // The forms are embedded through LocalActivityManager, so the house form is taken from
        // there rather than from a started Intent.
        ApplicationSetActivity form = (ApplicationSetActivity) apply.getLocalActivityManager().getCurrentActivity();
        fillHouseForm(form);
        takePhoto(form);
        click(form, R.id.submit);
        // The success toast and the finishing form confirm the submit. The new row is then looked
        // for in the rent list.
        assertEquals("设置房屋租售成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        click(houses, R.id.house_sell_rb);
        click(houses, R.id.house_rent_rb); // the rent tab loads its list again
        tapRow(houses, "花园旁两室");
        HouseDetailInfoActivity detail = next(HouseDetailInfoActivity.class, houses);
        assertTrue(Screens.texts(detail).containsAll(List.of("户型: 2室1厅1厨1卫", "装修: 精修", "配套设施: 床")));
        // The pager adapter's count is the number of photos, and takePhoto supplied one.
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.img_pager)).getAdapter().getCount());
    }

    @Test
    public void askToBuyFromTheApplicationTabs() throws Exception {
        HouseRetalInfoActivity houses = openHouses(AppStart.launch());
        click(houses, R.id.write_edit);
        HouseApplicationActivity apply = openApplication(openHouses(login(houses, "resident")));
        // Switches the embedded tab to the 求租求购 form, which replaces the current activity in the
        // LocalActivityManager.
        click(apply, R.id.house_hire_purchase);
        TrusteeshipSetActivity form = (TrusteeshipSetActivity) apply.getLocalActivityManager().getCurrentActivity();
        // The purchase option is chosen before the district. The district popup is the form's
        // public popListView.
        click(form, R.id.house_purchase);
        click(form, R.id.spinner_one);
        pick(form.popListView, "高新区");
        assertEquals("高新区", text(form, R.id.area_name));
        ((EditText) form.findViewById(R.id.tel)).setText("13812345671");
        ((EditText) form.findViewById(R.id.link_man)).setText("张三");
        click(form, R.id.submit);
        assertEquals("设置求租求购信息成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void formsCheckTheirFieldsAndTheServerCode() throws Exception {
        // not logged in: the forms open as the list page's edit icon opens them, but the server
        // knows no such user
        HouseApplicationActivity apply = Robolectric.buildActivity(HouseApplicationActivity.class,
                new Intent(AppStart.launch(), HouseApplicationActivity.class)).setup().get();
        // The house form is the activity embedded first when HouseApplicationActivity opens.
        ApplicationSetActivity house = (ApplicationSetActivity) apply.getLocalActivityManager().getCurrentActivity();
        // The sequence below shows the checks run in field order: an empty form fails on the title
        // first, and each later message appears once the fields before it are filled.
        submitExpecting(house, "请输入发布标题");
        fillHouseForm(house);
        // fillHouseForm ticked bed. Clicking it again clears the only facility, which brings up
        // 请选择配套设备.
        click(house, R.id.bed); // no facility left
        submitExpecting(house, "请选择配套设备");
        // all_select ticks every facility, so validation passes and the request reaches the
        // server, whose rejection shows as 设置房屋租售失败.
        click(house, R.id.all_select);
        submitExpecting(house, "设置房屋租售失败");
        // A failed submit leaves the form open, whereas the successful one in
        // offeredHouseWithPhotoShowsInListing finishes it.
        assertFalse(house.isFinishing());

        click(apply, R.id.trusteeship_loan);
        TrusteeshipSetActivity ask = (TrusteeshipSetActivity) apply.getLocalActivityManager().getCurrentActivity();
        // With no district chosen, the district message comes first. Then come phone, phone format
        // (12345 fails it), contact person and finally the server's failure.
        submitExpecting(ask, "请选择房屋所在区域");
        click(ask, R.id.spinner_one);
        pick(ask.popListView, "体验区");
        submitExpecting(ask, "请输入电话号码");
        ((EditText) ask.findViewById(R.id.tel)).setText("12345");
        submitExpecting(ask, "电话号码格式不正确");
        ((EditText) ask.findViewById(R.id.tel)).setText("13812345671");
        submitExpecting(ask, "请输入联系人");
        ((EditText) ask.findViewById(R.id.link_man)).setText("张三");
        submitExpecting(ask, "设置求租求购信息失败");
    }

    @Test
    public void serviceApplicationEndsOnSettlementAndInMyOrders() throws Exception {
        Activity main = AppStart.launch();
        HouseServiceActivity menu = houseService(main);
        ((ListView) menu.findViewById(R.id.house_service_lv)).performItemClick(null, 3, 3); // 服务申请
        // Tapping 服务申请 while logged out opened login. After signing in, the menu is reached again
        // from the new home page.
        menu = houseService(login(menu, "resident"));
        // 房屋申请 rows open the house forms
        ((ListView) menu.findViewById(R.id.house_service_lv)).performItemClick(null, 2, 2);
        ApplicationActivity houseItems = next(ApplicationActivity.class, menu);
        // apply() taps a row's 申请. A 求购 row starts the request form and a 出租 row starts the house
        // form; these are checked by class name without being built.
        apply(houseItems, "求购");
        assertEquals(TrusteeshipSetActivity.class.getName(), shadowOf(houseItems).getNextStartedActivity().getComponent().getClassName());
        apply(houseItems, "出租");
        assertEquals(ApplicationSetActivity.class.getName(), shadowOf(houseItems).getNextStartedActivity().getComponent().getClassName());

        ((ListView) menu.findViewById(R.id.house_service_lv)).performItemClick(null, 3, 3);
        ApplicationActivity services = next(ApplicationActivity.class, menu);
        assertEquals("服务申请", text(services, R.id.activity_name));
        apply(services, "管道疏通");
        ServiceSetActivity form = next(ServiceSetActivity.class, services);
        // The form title is the chosen service name followed by 设置.
        assertEquals("管道疏通设置", text(form, R.id.activity_name));
        ((EditText) form.findViewById(R.id.tel)).setText("13812345671");
        ((EditText) form.findViewById(R.id.link_man)).setText("张三");
        ((EditText) form.findViewById(R.id.address)).setText("1号楼101室");
        click(form, R.id.submit);
        // A successful service submit opens SettlementSuccessActivity, which shows the item and
        // its price (80.00 for 管道疏通).
        SettlementSuccessActivity done = next(SettlementSuccessActivity.class, form);
        assertTrue(Screens.texts(done).containsAll(List.of("物品：管道疏通", "金额：80.00")));
        // shop_around leads back to the home tabs. From there, 我的 then my_order must list the new
        // order.
        click(done, R.id.shop_around);
        Activity home = next(MainTabActivity.class, done);
        click(home, R.id.tab_me);
        click(home, R.id.my_order);
        assertTrue(Screens.texts(next(OrderInfoActivity.class, home)).toString().contains("管道疏通"));
    }

    @Test
    public void serviceFormChecksItsFieldsAndTheServerCode() throws Exception {
        // as the service list opens it; not logged in, so the server knows no such user
        ServiceSetActivity form = Robolectric.buildActivity(ServiceSetActivity.class,
                new Intent(AppStart.launch(), ServiceSetActivity.class).putExtra("applicationName", "家政保洁")
                        .putExtra("applicationPrice", "50").putExtra("productID", "7")).setup().get();
        // The extras give the form a service name, price and product id, as the service list
        // would. The checks then run phone, phone format, address, contact and finally the server.
        submitExpecting(form, "请输入电话号码");
        ((EditText) form.findViewById(R.id.tel)).setText("0551123");
        submitExpecting(form, "电话号码格式不正确");
        ((EditText) form.findViewById(R.id.tel)).setText("13812345671");
        submitExpecting(form, "请输入地址");
        ((EditText) form.findViewById(R.id.address)).setText("1号楼101室");
        submitExpecting(form, "请输入联系人");
        ((EditText) form.findViewById(R.id.link_man)).setText("张三");
        submitExpecting(form, "设置服务信息失败");
        // After the server's failure no settlement page is started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** The 个人中心 tab's 住宅服务 entry. */
    private static HouseServiceActivity houseService(Activity main) throws Exception {
        click(main, R.id.tab_me);
        click(main, R.id.house_service);
        return next(HouseServiceActivity.class, main);
    }

    /** Taps 申请 on the application row named {@code name}. */
    private static void apply(Activity list, String name) {
        ListView rows = (ListView) list.findViewById(R.id.application_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = (TextView) rows.getChildAt(i).findViewById(R.id.application_name);
            // Rows are matched on the 服务项目: prefix plus the name. Only children currently laid out
            // are searched, so a row scrolled out of view is not found.
            if (t != null && t.getText().toString().equals("服务项目:" + name)) {
                // The click goes to the row's 申请 view rather than the list item, so the button's
                // listener starts the next screen.
                rows.getChildAt(i).findViewById(R.id.applicatione_tv).performClick();
                return;
            }
        }
        // Fails the test with the missing row's name when no visible row matches.
        throw new AssertionError("no row " + name);
    }

    /** 房屋出租, 整套出租, 押一付三, 精修, the texts and a bed. */
    private static void fillHouseForm(ApplicationSetActivity form) throws Exception {
        click(form, R.id.spinner_rental_sales);
        // Each spinner fills the form's private listView field, which is read by reflection right
        // after that spinner's click so it holds that spinner's choices.
        pick(ReflectionHelpers.getField(form, "listView"), "整套出租");
        click(form, R.id.spinner_two);
        pick(ReflectionHelpers.getField(form, "listView"), "押一付三");
        click(form, R.id.spinner_decorate_type);
        pick(ReflectionHelpers.getField(form, "listView"), "精修");
        // ids and values are parallel arrays: values[i] goes into the EditText with ids[i], so
        // both must keep the same order and length.
        int[] ids = {R.id.publish_title, R.id.room_num, R.id.hall_num, R.id.kitchen_num, R.id.wc_num, R.id.floor_num,
                R.id.total_floor_num, R.id.area, R.id.price, R.id.tel, R.id.house_charact, R.id.house_descript};
        String[] values = {"花园旁两室", "2", "1", "1", "1", "6", "18", "80", "2500", "13812345671", "近公园", "安静舒适"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(values[i]);
        }
        // Ticks bed as the one facility; formsCheckTheirFieldsAndTheServerCode clicks it again to
        // clear it.
        click(form, R.id.bed);
    }

    /** 拍照: the camera writes a picture where the form asked; the group hands the result to the form. */
    private static void takePhoto(Activity form) throws Exception {
        click(form, R.id.take_photo);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the dialog click before the
        // started-for-result Intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        // The form names its output file in MediaStore.EXTRA_OUTPUT. The test writes a 40x30 JPEG
        // there, as a camera would.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(new File(out.getPath()))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // RESULT_OK comes with a null data Intent, so the picture is reachable only through the
        // file written above.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The home page's 房屋租售 tile. */
    private static HouseRetalInfoActivity openHouses(Activity main) throws Exception {
        click(main, R.id.housing_rental_id);
        return next(HouseRetalInfoActivity.class, main);
    }

    /** The list page's edit icon, for a bound resident. */
    private static HouseApplicationActivity openApplication(HouseRetalInfoActivity houses) throws Exception {
        click(houses, R.id.write_edit);
        return next(HouseApplicationActivity.class, houses);
    }

    /** Logs in on the LoginActivity that {@code from} opened; returns the home page it opens. */
    private static Activity login(Activity from, String name) throws Exception {
        LoginActivity login = next(LoginActivity.class, from);
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        click(login, R.id.login_bt);
        return next(MainTabActivity.class, login);
    }

    private static <T extends Activity> T next(Class<T> cls, Activity from) throws Exception {
        // getNextStartedActivity removes the Intent it returns, so a second next for the same
        // start finds nothing.
        T a = Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
        Screens.settle();
        return a;
    }

    private static Object shown(FragmentActivity houses) {
        // Returns whichever fragment currently fills details_house; callers cast it to the tab
        // they selected.
        return houses.getSupportFragmentManager().findFragmentById(R.id.details_house);
    }

    private static void tapRow(Activity a, String title) {
        ListView list = (ListView) a.findViewById(R.id.house_info_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.house_title);
            if (t != null && title.equals(t.getText().toString())) {
                // The index passed is among visible children, which equals the adapter position
                // only while the list is scrolled to the top.
                list.performItemClick(list.getChildAt(i), i, i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the popup row showing {@code name}. */
    private static void pick(ListView popup, String name) throws Exception {
        for (int i = 0; i < popup.getAdapter().getCount(); i++) {
            // Popup items are maps, and the match is on their "name" entry. A match is clicked by
            // adapter position with a null view.
            if (name.equals(((Map<?, ?>) popup.getAdapter().getItem(i)).get("name"))) {
                popup.performItemClick(null, i, i);
                Screens.settle();
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    private static void submitExpecting(Activity form, String toast) throws Exception {
        click(form, R.id.submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static void click(Activity a, int id) throws Exception {
        // Every click in this class is followed by Screens.settle(), so callers read the screen
        // after the click's work.
        a.findViewById(id).performClick();
        Screens.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
