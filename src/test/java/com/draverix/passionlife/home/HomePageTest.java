/*
 * Exercises the home tab against the local server: picking a community and its adverts, the fee
 * banner, the entries that need a login and a bound house, tiles that open screens, the update
 * check and the door button. Helpers start captured intents as screens, log in through the fee
 * banner and read the advert slider. The door SDK's test switch is turned off before and after
 * each test so one test's setting does not leak into the next.
 */
package com.draverix.passionlife.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.CompleteRegisterActivity;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.MainTabActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.example.xiaozhi_sdk_test.xiaozhi_sdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The home tab: community, adverts, fee banner, tiles and entries, update check, door opening. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    /**
     * Image paths without the server part, so they match whatever server base the URLs were
     * rewritten to.
     */
    private static final Set<String> HOME_ADVERTS = Set.of("/img/adv_home1.png", "/img/adv_home2.png");

    @Before
    public void setUp() {
        TestServer.start();
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
        // Door opening stays off unless a test turns it on.
        xiaozhi_sdk.setDoorForTest(false);
    }

    @After
    public void tearDown() {
        // Reset again so a door test that fails midway does not leave the switch on.
        xiaozhi_sdk.setDoorForTest(false);
    }

    @Test
    public void chosenCommunityIsShownAndUsedAlsoAfterRestart() throws Exception {
        Activity main = AppStart.launch();
        // The community selector is a popup with a county list and, once a county is chosen, that
        // county's communities.
        main.findViewById(R.id.select_property).performClick();
        Screens.settle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView counties = (ListView) menu.getContentView().findViewById(R.id.county_lv);
        assertEquals(List.of("高新区", "体验区"), names(counties));
        // Choosing the first county fills the community list. Choosing the first community then
        // closes the popup and loads that community's adverts.
        shadowOf(counties).performItemClick(0);
        Screens.settle();
        ListView communities = (ListView) menu.getContentView().findViewById(R.id.community_lv);
        assertEquals(List.of("阳光花园", "绿城小区"), names(communities));
        shadowOf(communities).performItemClick(0);
        Screens.settle();
        assertFalse(menu.isShowing());
        assertEquals(HOME_ADVERTS, adverts(main));

        // A second launch reads the saved choice, so the header name and the adverts stay the
        // same.
        Activity again = AppStart.launch();
        assertEquals("阳光花园", ((TextView) again.findViewById(R.id.select_property)).getText().toString());
        assertEquals(HOME_ADVERTS, adverts(again));
    }

    @Test
    public void advertsOfTrialCommunityThenOfUsersCommunity() throws Exception {
        // Before login the trial community's adverts show; after login, the resident's own
        // community's adverts.
        assertEquals(Set.of("/img/adv_trial1.png", "/img/adv_trial2.png"), adverts(AppStart.launch()));
        assertEquals(HOME_ADVERTS, adverts(login("resident")));
    }

    @Test
    public void feeBannerShowsThisFeeAndOpensPropertyFee() throws Exception {
        Activity main = login("resident");
        // The banner combines the month and amount from the server into one line.
        assertTrue(Screens.texts(main).contains("2025年04月应缴物业费:360.00元"));
        main.findViewById(R.id.property_fee).performClick();
        List<String> shown = Screens.texts(open(main, "PropertyFee"));
        // PropertyFee repeats the banner line along with the community and the house number.
        assertTrue(shown.containsAll(List.of("阳光花园", "1-1-101", "2025年04月应缴物业费:360.00元")));
    }

    @Test
    public void feeAndEntriesAskForLoginThenForBoundHouse() throws Exception {
        // All four entries go through the same two checks. Logged out gives a toast and the login;
        // logged in but not bound gives a toast and the bind screen.
        int[] entries = {R.id.property_fee, R.id.property_announcement_id, R.id.property_services_id,
                R.id.complaint_suggestion_id};
        Activity main = AppStart.launch();
        assertTrue(Screens.texts(main).contains("本月物业费"));
        for (int id : entries) {
            main.findViewById(id).performClick();
            ShadowLooper.idleMainLooper(); // 防连击的点击监听在下一轮才重新接受点击
            assertEquals("你还没有登录", toast());
            // Each check consumes the started intent, so the next loop round sees only its own.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // newuser is logged in but not bound to a house.
        main = login("newuser");
        assertTrue(Screens.texts(main).contains("本月物业费"));
        for (int id : entries) {
            main.findViewById(id).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("您还未绑定，请绑定后使用", toast());
            assertEquals(CompleteRegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void tilesAndEntriesOpenTheirScreens() throws Exception {
        Activity main = AppStart.launch();
        // screens pairs each tile with a class name and the title its first text must show, the
        // two split on the space.
        int[] tiles = {R.id.life_service, R.id.community_office_id, R.id.housing_rental_id, R.id.app_download_id,
                R.id.customer_service_tel_id, R.id.policy_documents_id};
        String[] screens = {"LifeServicesActivity 生活服务", "CommunityOfferActivity 社区就职", "HouseRetalInfoActivity 房屋出租",
                "APPDownActivity APP下载", "PhoneActivity 便民热线", "GovernmentDocument 政策文件"};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            String[] screen = screens[i].split(" ");
            // open checks the class and builds the screen; its first visible text is the title.
            assertEquals(screen[1], Screens.texts(open(main, screen[0])).get(0));
        }
        // These entries need a bound resident, so they run only after login.
        main = login("resident");
        int[] entries = {R.id.property_announcement_id, R.id.property_services_id, R.id.complaint_suggestion_id};
        screens = new String[] {"AannouncementActivity 公告通知", "PropertyServiceMainActivity 物业服务",
                "ComplainSuggestionListActivity 投诉建议"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            String[] screen = screens[i].split(" ");
            assertEquals(screen[1], Screens.texts(open(main, screen[0])).get(0));
        }
    }

    @Test
    public void updateCheckOffersOnlyANewerVersion() throws Exception {
        AppStart.launch();
        // The data file's newest version is not above the app's, so the automatic check shows
        // nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // 服务器上发布了更新的版本
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        Path data = Files.createTempFile("seed", ".json");
        // Appends a release with a higher code to the version list by replacing the end of its
        // last entry. The replaced text must match the file exactly, or nothing is added.
        Files.write(data, seed.replace("\"1.1\"}]", "\"1.1\"}, {\"version_code\": \"1107\", \"version_name\": \"1.2\"}]")
                .getBytes(StandardCharsets.UTF_8));
        // Points the server at the changed file before TestServer.start, which finds the server
        // already running and reloads its tables.
        System.setProperty("stub.data", data.toString());
        try {
            TestServer.start();
            Activity main = AppStart.launch();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本 1.2", shadowOf(dialog).getTitle().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            Intent download = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, download.getAction());
            // The download link points at the test server's port and the apk path.
            assertTrue(download.getDataString().endsWith("127.0.0.1:" + System.getProperty("stub.server.port") + "/public/file/Draverix.apk"));
        } finally {
            // Clearing the property and reloading again restores the usual data for later tests,
            // even when an assertion above fails.
            System.clearProperty("stub.data");
            TestServer.start();
        }
    }

    @Test
    public void doorButtonRegistersLogsInGetsKeyAndOpens() throws Exception {
        // Turns on the SDK's door so the full path runs: register the phone, log in, fetch a key
        // and open.
        xiaozhi_sdk.setDoorForTest(true);
        Activity main = login("resident");
        main.findViewById(R.id.open_door_id).performClick();
        Screens.settle();
        assertEquals("开门成功", toast());
        // The fetched key is stored in the mykeys preferences; here its value is built from the
        // resident's phone number.
        assertEquals("key-13812345671", main.getSharedPreferences("mykeys", 0).getString("xiaozhi_sdk_keys_lists", ""));
    }

    @Test
    public void doorOpensForAPhoneRegisteredBeforeAndShowsNothingWithoutLockService() throws Exception {
        xiaozhi_sdk.setDoorForTest(true);
        Activity main = login("resident");
        main.findViewById(R.id.open_door_id).performClick();
        Screens.settle();
        // 本地钥匙丢失（如重装应用）：号码已注册过，登录后重新取钥匙开门
        main.getSharedPreferences("mykeys", 0).edit().clear().commit();
        // Counting toasts makes the check below prove exactly one new toast, not a leftover from
        // the first opening.
        int shown = ShadowToast.shownToastCount();
        main.findViewById(R.id.open_door_id).performClick();
        Screens.settle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("开门成功", toast());

        // With the door service off, clearing the keys and tapping again adds no toast at all.
        xiaozhi_sdk.setDoorForTest(false);
        main.getSharedPreferences("mykeys", 0).edit().clear().commit();
        main.findViewById(R.id.open_door_id).performClick();
        Screens.settle();
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    private static String toast() {
        // Toasts use a custom view, so the text is read from its text view rather than from a
        // toast message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** Starts the screen that the home page asked for, as the system would, after checking its class. */
    private static Activity open(Activity main, String screen) throws Exception {
        // Asserts the class first so that a wrong screen fails with a readable name.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("com.draverix.passionlife.ui." + screen, intent.getComponent().getClassName());
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        Screens.settle();
        return activity;
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("name").toString());
        }
        return out;
    }

    /** The advert images that the home slider pages through (their paths on the image server). */
    private static Set<String> adverts(Activity main) {
        SliderLayout slider = (SliderLayout) main.findViewById(R.id.home_slider_layout);
        Set<String> urls = new LinkedHashSet<>();
        for (int i = 0; i < 4; i++) {
            urls.add(slider.getCurrentSlider().getUrl().replaceFirst("^http://[^/]+", ""));
            slider.moveNextPosition(false);
        }
        return urls;
    }

    /** Logs in through the login screen that a logged-out tap on the fee banner opens; returns the new home. */
    private static Activity login(String name) throws Exception {
        Activity main = AppStart.launch();
        // A logged-out tap on the fee banner starts the login. After login the app starts the tab
        // screen, which is built and settled here. Every account used through this helper logs in
        // with 123456.
        main.findViewById(R.id.property_fee).performClick();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) login.findViewById(R.id.login_name)).setText(name);
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_bt).performClick();
        Screens.settle();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), home.getComponent().getClassName());
        Activity next = Robolectric.buildActivity(MainTabActivity.class, home).setup().get();
        Screens.settle();
        return next;
    }
}
