/*
 * Checks the job listings and hotline directory opened from home, and the yellow pages and jobs
 * reached after login through the Me tab's convenience services. Each started screen is built from
 * its captured intent and settled. Popup lists are read from the latest popup window, and their
 * items are maps whose name entry is the shown label.
 */
package com.draverix.passionlife.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.CommunityOfferActivity;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.MainTabActivity;
import com.draverix.passionlife.util.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** 社区就职（首页）、便民热线（首页）、便民服务（个人中心）的黄页和社区招聘。 */
@RunWith(RobolectricTestRunner.class)
public class CommunityInfoTest {

    @Before
    public void setUp() {
        TestServer.start();
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
    }

    @Test
    public void jobsFilteredByPositionOpenDetailAndSearchWithoutMatchShowsTip() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.community_office_id).performClick();
        Activity jobs = next(main);
        assertTrue(Screens.texts(jobs).containsAll(List.of("家庭钟点工", "小区保安")));

        // offer_layout opens the position filter. Index 2 of 全部, 保洁, 保安 is 保安, so only that job
        // remains after the tap.
        jobs.findViewById(R.id.offer_layout).performClick();
        Screens.settle();
        ListView positions = (ListView) popup().findViewById(R.id.first_list);
        assertEquals(List.of("全部", "保洁", "保安"), names(positions));
        positions.performItemClick(null, 2, 0);
        Screens.settle();
        assertTrue(Screens.texts(jobs).contains("小区保安"));
        assertFalse(Screens.texts(jobs).contains("家庭钟点工"));

        ((ListView) jobs.findViewById(R.id.xlistview_template)).performItemClick(null, 1, 0);   // 第0行是下拉头
        // The detail screen shows the title, company, salary and phone of the tapped job.
        assertTrue(Screens.texts(next(jobs)).containsAll(List.of("小区保安", "公司名称：阳光物业服务有限公司",
                "薪资待遇：面议", "联系电话：0551-6551001")));

        // Opens the search box. Typing into it starts the search with no button press, and settle
        // waits for the reply.
        jobs.findViewById(R.id.write_edit).performClick();
        ((EditText) jobs.findViewById(R.id.sereach_psa_ed)).setText("钟点工");   // 保安里没有钟点工
        Screens.settle();
        assertTrue(Screens.texts(jobs).contains("暂无招聘信息"));
    }

    @Test
    public void hotlinesShowFirstCategoryAndDialTheTappedRow() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.customer_service_tel_id).performClick();
        Activity phone = next(main);
        // The first category is shown on entry. Row 1 of the right list is its second number, 120.
        assertTrue(Screens.texts(phone).containsAll(List.of("公共服务", "生活服务", "报警电话", "110", "急救电话", "120")));
        ((ListView) phone.findViewById(R.id.right_list)).performItemClick(null, 1, 0);
        // A tap on a number starts ACTION_CALL with a tel: URI directly, not a dial screen.
        Intent call = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:120", call.getDataString());

        ((ListView) phone.findViewById(R.id.left_list)).performItemClick(null, 1, 0);
        // Choosing the second category replaces the first category's numbers.
        Screens.settle();
        assertTrue(Screens.texts(phone).containsAll(List.of("燃气抢修", "供电服务")));
        assertFalse(Screens.texts(phone).contains("报警电话"));
    }

    @Test
    public void convenienceServiceOpensYellowPagesOfChosenTypeAndJobs() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.tab_me).performClick();
        Screens.settle();
        // Convenience service needs a login when the user is logged out, so the login screen is
        // started first.
        main.findViewById(R.id.convenience_service).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText("resident");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_bt).performClick();
        Screens.settle();
        // After this login the app starts the tab screen afresh, which the test builds from the
        // captured intent.
        Activity home = Robolectric.buildActivity(MainTabActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        Screens.settle();
        home.findViewById(R.id.tab_me).performClick();
        Screens.settle();
        home.findViewById(R.id.convenience_service).performClick();
        Activity services = next(home);

        // Row 5 of the service list opens the yellow-page types. Row 1 of those is 维修, whose
        // listing shows only repair shops.
        ListView types = chooseService(services, 5);        // 黄页
        assertEquals(List.of("餐饮", "维修"), names(types));
        types.performItemClick(null, 1, 0);
        List<String> shown = Screens.texts(next(services));
        assertTrue(shown.containsAll(List.of("黄页", "商家名称:便民开锁", "商家名称:家电维修部")));
        assertFalse(shown.contains("商家名称:老王面馆"));

        // Row 4 is jobs, and its first sub-item opens the job listings.
        chooseService(services, 4).performItemClick(null, 0, 0);   // 社区招聘
        assertEquals(CommunityOfferActivity.class.getName(),
                shadowOf(services).getNextStartedActivity().getComponent().getClassName());
    }

    /** 点便民服务的一行（防连击：先过一秒），返回弹出的二级分类列表。 */
    private static ListView chooseService(Activity services, int row) throws Exception {
        // Advances the looper clock by a second so the one-second repeat-tap guard lets this tap
        // through; a second call within that second would be ignored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = (ListView) services.findViewById(R.id.service_lv);
        // Passes the row's child view, with position and id both set to the row number.
        list.performItemClick(list.getChildAt(row), row, row);
        Screens.settle();
        return (ListView) popup().findViewById(R.id.listView);
    }

    private static android.view.View popup() {
        // The latest popup must be showing, so a closed popup fails instead of returning stale
        // content.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Reads the shown label from each adapter item's name entry.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((Map<?, ?>) list.getAdapter().getItem(i)).get("name").toString());
        }
        return out;
    }

    private static Activity next(Activity a) throws Exception {
        // Starts whichever screen was asked for, from its class name, then settles so its data has
        // arrived.
        Intent intent = shadowOf(a).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(cls, intent).setup().get();
        Screens.settle();
        return next;
    }
}
