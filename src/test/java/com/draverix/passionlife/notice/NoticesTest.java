/*
 * Drives the resident screens for announcements, notices, discounts, push messages, warm prompts,
 * policy documents and the property introduction under Robolectric, against the server that
 * TestServer.start() brings up. Each test starts from a login or from AppStart.launch() and clicks
 * through real activities. Robolectric records a started activity but does not launch it, so
 * next() takes the intent the current screen started, checks its target class and builds that
 * activity with it. Unread counts on the "me" tab are read through me(), which switches tabs so
 * the tab is shown afresh. Every click that changes data is followed by Screens.settle() before
 * any text is asserted.
 */
package com.draverix.passionlife.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.AannouncementActivity;
import com.draverix.passionlife.ui.AnnouncementDetailsActivity;
import com.draverix.passionlife.ui.DiscountInfoActivity;
import com.draverix.passionlife.ui.GovermentDocumentDetailsActivity;
import com.draverix.passionlife.ui.GovernmentDocument;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.MainTabActivity;
import com.draverix.passionlife.ui.NoticeDetailActivity;
import com.draverix.passionlife.ui.NoticeInfoActivity;
import com.draverix.passionlife.ui.PropertyIntroActivity;
import com.draverix.passionlife.ui.PushInfoActivity;
import com.draverix.passionlife.ui.WarmPromptActivity;
import com.draverix.passionlife.ui.WarmPromptPushActivity;
import com.draverix.passionlife.util.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 公告、通知、优惠、消息、温馨提示、政策文件和物业介绍：从应用的入口走到各界面，对着服务器替身。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class NoticesTest {

    @Before
    public void setUp() {
        // This runs before every test. ConstantValue.isLogin and isMater are static fields, so
        // they keep their values across tests in the same JVM; they are cleared here so one test's
        // login does not leak into the next.
        TestServer.start();
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
    }

    @Test
    public void announcementTabsAndDetailMarkRead() throws Exception {
        // The same user starts with 5 unread announcements. After one bulletin from the "my" tab
        // is opened, the count is 4, so opening a detail marks just that item read. Each
        // announcement tab must replace the rows of the previous tab, which is why every switch
        // also checks that an earlier title is gone.
        Activity tabs = login("resident");
        assertTrue(me(tabs).contains("公告服务（5条未读）"));
        tab(tabs, R.id.tab_home);
        tabs.findViewById(R.id.property_announcement_id).performClick();
        Activity ann = next(tabs, AannouncementActivity.class);
        assertTrue(Screens.texts(ann).containsAll(List.of("停水通知", "电梯检修通知")));
        ann.findViewById(R.id.community_announcement_bt).performClick();
        Screens.settle();
        assertTrue(Screens.texts(ann).containsAll(List.of("社区文化活动", "垃圾分类宣传")));
        assertFalse(Screens.texts(ann).contains("停水通知"));
        ann.findViewById(R.id.my_announcement_bt).performClick();
        Screens.settle();
        assertTrue(Screens.texts(ann).containsAll(List.of("1号楼外墙清洗", "1单元楼道清理")));
        assertFalse(Screens.texts(ann).contains("社区文化活动"));

        // Each tab fragment holds a list with the same id, and findViewById on the activity
        // returns the first match in tree order. The lookup is therefore scoped to
        // R.id.my_fragemnt to reach the "my" list.
        ListView my = (ListView) ann.findViewById(R.id.my_fragemnt).findViewById(R.id.xlistview_template);
        // The shadow's performItemClick takes a list position, and that position counts any header
        // rows the list has.
        shadowOf(my).performItemClick(1);
        Activity detail = next(ann, AnnouncementDetailsActivity.class);
        assertTrue(Screens.texts(detail).containsAll(List.of("1号楼外墙清洗", "2025-03-09 09:00:00")));
        // The expected URL is built from base(), so the assertion tracks whatever
        // R.string.server_base holds; only the page path and id are fixed here.
        assertEquals(base() + "/page/bulletin/6.html", shadowOf((WebView) detail.findViewById(R.id.announcement_content_webview)).getLastLoadedUrl());
        detail.findViewById(R.id.return_back).performClick();
        Screens.settle();
        // 5 unread before and 4 after: exactly one item, the bulletin opened above, was marked
        // read.
        assertTrue(me(tabs).contains("公告服务（4条未读）"));
    }

    @Test
    public void communityAnnouncementsLoadTheNextPage() throws Exception {
        // resident2's community announcements span more than one page. 查看更多 shows while a later
        // page is unloaded, and it must vanish once both pages' titles are on screen.
        Activity tabs = login("resident2");
        tabs.findViewById(R.id.property_announcement_id).performClick();
        Activity ann = next(tabs, AannouncementActivity.class);
        ann.findViewById(R.id.community_announcement_bt).performClick();
        Screens.settle();
        assertTrue(Screens.texts(ann).contains("查看更多"));
        assertFalse(Screens.texts(ann).contains("绿城小区邻里节"));
        clickText(ann, "查看更多");
        Screens.settle();
        List<String> shown = Screens.texts(ann);
        assertTrue(shown.containsAll(List.of("绿城小区消防演练", "绿城小区邻里节")));
        assertFalse(shown.contains("查看更多"));
        ann.findViewById(R.id.wy_announcement_bt).performClick();
        Screens.settle();
        ann.findViewById(R.id.community_announcement_bt).performClick();
        Screens.settle();
        shown = Screens.texts(ann);
        // Leaving the tab and coming back must not add the first page again on top of the rows
        // already held. Equal indexOf and lastIndexOf means the title appears exactly once.
        assertEquals(shown.indexOf("绿城小区消防演练"), shown.lastIndexOf("绿城小区消防演练"));
    }

    @Test
    public void noticeCentreMarksAllReadRefreshesAndOpensANotice() throws Exception {
        Activity tabs = login("resident");
        me(tabs);
        tabs.findViewById(R.id.my_notice).performClick();
        Activity notices = next(tabs, NoticeInfoActivity.class);
        List<String> shown = Screens.texts(notices);
        // The same duplicate check as the paging test: the list must not hold the first load
        // twice.
        assertEquals(shown.indexOf("停水通知"), shown.lastIndexOf("停水通知"));
        assertTrue(shown.contains("电梯检修通知"));
        notices.findViewById(R.id.goverment_notice).performClick();
        Screens.settle();
        // A pull-down gesture on the refreshable view starts a refresh. Afterwards 正在刷新… must be
        // gone, and the refreshed rows must replace the old ones rather than duplicate them.
        pullDown(notices.findViewById(R.id.refreshable_view));
        Screens.settle();
        shown = Screens.texts(notices);
        assertFalse(shown.contains("正在刷新…"));
        assertTrue(shown.containsAll(List.of("社区文化活动", "垃圾分类宣传")));
        assertEquals(shown.indexOf("社区文化活动"), shown.lastIndexOf("社区文化活动"));

        shadowOf((ListView) notices.findViewById(R.id.notice_lv)).performItemClick(1);
        Activity detail = next(notices, NoticeDetailActivity.class);
        assertTrue(Screens.texts(detail).containsAll(List.of("社区文化活动", "2025-03-06 10:00:00")));
        assertEquals(base() + "/page/bulletin/3.html", shadowOf((WebView) detail.findViewById(R.id.content_web)).getLastLoadedUrl());
        // The first test shows this user with 5 unread. Here, after only the notice centre and one
        // detail, the count is 0.
        assertTrue(me(tabs).contains("公告服务（0条未读）"));
    }

    @Test
    public void deletingMyNoticeRemovesIt() throws Exception {
        Activity tabs = login("resident");
        me(tabs);
        tabs.findViewById(R.id.my_notice).performClick();
        Activity notices = next(tabs, NoticeInfoActivity.class);
        // This R.id.my_notice is the tab button inside the notice screen; the same id also names
        // the entry on the "me" tab that opened this screen.
        notices.findViewById(R.id.my_notice).performClick();
        Screens.settle();
        assertTrue(Screens.texts(notices).contains("1号楼外墙清洗"));
        ((ListView) notices.findViewById(R.id.notice_lv)).getChildAt(0).findViewById(R.id.operate).performClick();
        // The operate button asks for confirmation first. The delete is sent only when the
        // dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("个人公告操作成功", ShadowToast.getTextOfLatestToast());
        List<String> shown = Screens.texts(notices);
        assertFalse(shown.contains("1号楼外墙清洗"));
        assertTrue(shown.contains("1单元楼道清理"));
    }

    @Test
    public void discountsAreMarkedReadAndDeleted() throws Exception {
        Activity tabs = login("resident");
        // This is the starting point: 2 unread discounts before the list is opened.
        assertTrue(me(tabs).contains("优惠信息（2条未读）"));
        tabs.findViewById(R.id.my_discount).performClick();
        Activity discounts = next(tabs, DiscountInfoActivity.class);
        assertTrue(Screens.texts(discounts).containsAll(List.of("家政八折", "洗车优惠", "超市会员日")));
        ((ListView) discounts.findViewById(R.id.discount_list)).getChildAt(0).findViewById(R.id.operate).performClick();
        Screens.settle();
        assertEquals("打折操作成功", ShadowToast.getTextOfLatestToast());
        List<String> shown = Screens.texts(discounts);
        assertFalse(shown.contains("家政八折"));
        assertTrue(shown.containsAll(List.of("洗车优惠", "超市会员日")));
        // The count goes from 2 unread to 0 although only one discount row was removed.
        assertTrue(me(tabs).contains("优惠信息（0条未读）"));
    }

    @Test
    public void pushMessagesListTheHomesAlarms() throws Exception {
        Activity tabs = login("resident");
        me(tabs);
        tabs.findViewById(R.id.my_push_info).performClick();
        Activity push = next(tabs, PushInfoActivity.class);
        assertTrue(Screens.texts(push).containsAll(List.of("厨房烟雾浓度超标", "卫生间地面有积水")));
    }

    @Test
    public void warmPromptOpensItsDetail() throws Exception {
        Activity tabs = login("resident");
        me(tabs);
        tabs.findViewById(R.id.warm_prompt).performClick();
        Activity warm = next(tabs, WarmPromptActivity.class);
        assertTrue(Screens.texts(warm).containsAll(List.of("天气转凉", "防火提示")));
        // Position 1 opens 防火提示. Its page is the warm_prompt path with id 2 under base().
        shadowOf((ListView) warm.findViewById(R.id.push_lv)).performItemClick(1);
        Activity prompt = next(warm, WarmPromptPushActivity.class);
        assertTrue(Screens.texts(prompt).containsAll(List.of("防火提示", "出门请关闭燃气")));
        assertEquals(base() + "/page/warm_prompt/2.html", shadowOf((WebView) prompt.findViewById(R.id.result_reason_web)).getLastLoadedUrl());
    }

    @Test
    public void policyDocumentsAreSearchedAndOpened() throws Exception {
        // Policy documents are reached from the launched main screen with no login.
        Activity main = AppStart.launch();
        main.findViewById(R.id.policy_documents_id).performClick();
        Activity docs = next(main, GovernmentDocument.class);
        assertTrue(Screens.texts(docs).containsAll(List.of("文明养犬规定", "体验小区管理规约")));
        EditText search = (EditText) docs.findViewById(R.id.gd_sereach_psa_ed);
        // The search filters as the text changes, with no submit click. A term that matches
        // nothing empties the list, and 养犬 leaves only 文明养犬规定.
        search.setText("没有这个文件");
        Screens.settle();
        assertFalse(Screens.texts(docs).contains("文明养犬规定"));
        search.setText("养犬");
        Screens.settle();
        assertTrue(Screens.texts(docs).contains("文明养犬规定"));
        assertFalse(Screens.texts(docs).contains("体验小区管理规约"));

        // After the filter only 文明养犬规定 remains, and list position 1 is the row that opens it.
        shadowOf((ListView) docs.findViewById(R.id.refresh_list)).performItemClick(1);
        Activity detail = next(docs, GovermentDocumentDetailsActivity.class);
        assertTrue(Screens.texts(detail).containsAll(List.of("文明养犬规定", "发布时间：2025-02-20", "发布单位：市公安局")));
        assertEquals(base() + "/page/policy_file/4.html", shadowOf((WebView) detail.findViewById(R.id.document_content)).getLastLoadedUrl());
    }

    @Test
    public void homeAdvertOpensThePropertyIntroduction() throws Exception {
        Activity main = AppStart.launch();
        SliderLayout slider = (SliderLayout) main.findViewById(R.id.home_slider_layout);
        // Auto-cycling is stopped first so the slider cannot move off position 1 before
        // getCurrentSlider() is read and clicked.
        slider.stopAutoCycle();
        slider.setCurrentPosition(1);
        // The slide at position 1 opens PropertyIntroActivity, which loads the advertise page with
        // id 8.
        slider.getCurrentSlider().getView().performClick();
        Activity intro = next(main, PropertyIntroActivity.class);
        assertTrue(Screens.texts(intro).contains("物业介绍"));
        assertEquals(base() + "/page/advertise/8.html", shadowOf((WebView) intro.findViewById(R.id.content_web)).getLastLoadedUrl());
    }

    @Test
    public void emptyListsShowTheNoDataText() throws Exception {
        Activity tabs = login("resident2");
        tabs.findViewById(R.id.property_announcement_id).performClick();
        Activity ann = next(tabs, AannouncementActivity.class);
        ann.findViewById(R.id.my_announcement_bt).performClick();
        Screens.settle();
        // resident2 has no personal announcements, so the "my" fragment shows its no-data tip.
        assertEquals(View.VISIBLE, ann.findViewById(R.id.my_fragemnt).findViewById(R.id.tv_nodata_tip).getVisibility());

        me(tabs);
        tabs.findViewById(R.id.my_discount).performClick();
        Activity discounts = next(tabs, DiscountInfoActivity.class);
        ((ListView) discounts.findViewById(R.id.discount_list)).getChildAt(0).findViewById(R.id.operate).performClick();
        Screens.settle();
        assertEquals(View.VISIBLE, discounts.findViewById(R.id.no_data).getVisibility());
    }

    // ---------- helpers ----------

    /** Logs in through LoginActivity, then opens the main screen it starts. */
    private Activity login(String name) throws Exception {
        // LoginActivity is built on its own rather than reached through a tab. The intent it
        // starts after a successful login is then used to build MainTabActivity, so the returned
        // screen gets whatever extras the login put on that intent.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_bt).performClick();
        Screens.settle();
        Intent main = shadowOf(login).getNextStartedActivity();
        Activity tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup().get();
        Screens.settle();
        return tabs;
    }

    /** Shows the "me" tab afresh (its counts reload when it is shown) and returns its texts. */
    private static List<String> me(Activity tabs) throws Exception {
        // Switching to home before "me" makes the "me" tab shown afresh even when it is already
        // the current tab.
        tab(tabs, R.id.tab_home);
        tab(tabs, R.id.tab_me);
        Screens.settle();
        return Screens.texts(tabs);
    }

    private static void tab(Activity tabs, int id) {
        tabs.findViewById(id).performClick();
        // This runs the main-looper work the tab click posted, so the tab's views are in place
        // before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen that {@code from} started, with its own intent. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // getNextStartedActivity removes the intent it returns from Robolectric's queue. Each
        // click that starts a screen must therefore be paired with exactly one next(), and a click
        // that started nothing gives a null intent and a failure here.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        Screens.settle();
        return a;
    }

    private static String base() {
        // This is read from the application's resources so the URL assertions stay in step with
        // the configured server.
        return RuntimeEnvironment.getApplication().getString(R.string.server_base);
    }

    /** A finger pulling the view down from its top. */
    private static void pullDown(View v) {
        // All four events share one timestamp. The finger goes down at y 10, moves to 60 and then
        // to 600, and lifts at 600: a 590-pixel downward drag at x 100.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 60, 600, 600};
        for (int i = 0; i < actions.length; i++) {
            // The arguments are MotionEvent.obtain(downTime, eventTime, action, x, y, metaState).
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        }
    }

    private static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // When no visible view shows the text, the text itself is the failure message.
        assertTrue(text, v != null);
        v.performClick();
    }

    private static View find(View v, String text) {
        // Hidden or gone views and their whole subtrees are skipped, so a button that is present
        // but hidden is never clicked.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole text must equal the string; a TextView that merely contains it does not match.
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                // The search is depth-first, and the first match in child order wins.
                if (f != null) return f;
            }
        }
        return null;
    }
}
