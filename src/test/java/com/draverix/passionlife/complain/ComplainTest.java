/*
 * Drives the complaint-and-suggestion screens and the complaint-record screens end to end under
 * Robolectric against a test server, all as the resident user. Each flow test enters through the
 * tab bar via open(), which logs in on the way, then builds every following screen from the intent
 * the previous one fired. List screens are paused and stopped while a child screen works, then
 * restarted and resumed so their lists are fetched again before the checks. Two tests build the
 * add screens directly while logged out to check empty-field messages and a refused submission.
 */
package com.draverix.passionlife.complain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.AddComplainInfoActivity;
import com.draverix.passionlife.ui.ComplainInfoActivity;
import com.draverix.passionlife.ui.ComplainSuggestionActivity;
import com.draverix.passionlife.ui.ComplainSuggestionListActivity;
import com.draverix.passionlife.ui.ComplainSuggestionResultActivity;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.MainTabActivity;
import com.draverix.passionlife.util.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 投诉建议（首页“投诉建议” -> 列表 -> 新建 / 详情：取消、评价）和投诉记录（个人中心“投诉记录” -> 写投诉）。
 */
@RunWith(RobolectricTestRunner.class)
public class ComplainTest {

    /**
     * Static login flags live on from one test to the next in the same JVM, so they are cleared
     * here; because of this, open() always meets the login screen first.
     */
    @Before
    public void setUp() {
        TestServer.start();
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
    }

    @Test
    public void filedSuggestionShowsInList() throws Exception {
        ActivityController<ComplainSuggestionListActivity> c = open(ComplainSuggestionListActivity.class,
                R.id.tab_home, R.id.complaint_suggestion_id);
        ComplainSuggestionListActivity list = c.get();
        assertTrue(Screens.texts(list).contains("楼道灯常亮"));

        // The new-entry button only fires an intent; the add screen is then built from that exact
        // intent, with whatever extras the list put in it.
        list.findViewById(R.id.write_edit).performClick();
        ComplainSuggestionActivity add = Robolectric.buildActivity(ComplainSuggestionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Pausing and stopping the list mimics it going behind the add screen, so the later
        // restart and resume bring it back the way a real return would.
        c.pause().stop();
        submit(add, "电梯异响", "3号电梯运行时有异响"); // 新编号 302 在回复里，不是结果码
        assertEquals("您的投诉建议已提交成功。", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        c.restart().resume();
        Screens.settle();
        assertTrue(Screens.texts(list).contains("电梯异响"));

        ((EditText) list.findViewById(R.id.cs_sereach_psa_ed)).setText("快递柜"); // 搜到一条
        // Typing a search term filters the list by title: 快递柜 keeps only 建议增设快递柜 and drops the
        // suggestion just added.
        Screens.settle();
        assertTrue(Screens.texts(list).contains("建议增设快递柜"));
        assertFalse(Screens.texts(list).contains("电梯异响"));
        ((EditText) list.findViewById(R.id.cs_sereach_psa_ed)).setText("咖啡"); // 搜不到：不留上一次的
        Screens.settle();
        assertFalse(Screens.texts(list).contains("建议增设快递柜"));
    }

    @Test
    public void suggestionChecksTitleContentAndServerCode() throws Exception {
        // 列表页“新建”打开的就是这个 Intent；未登录时服务器不认这个用户
        ComplainSuggestionActivity add = Robolectric.buildActivity(ComplainSuggestionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComplainSuggestionActivity.class)).setup().get();
        // Each submit overwrites both fields, so these three calls check an empty title, then
        // empty content, then a complete form that the server refuses.
        submit(add, "", "内容");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        submit(add, "标题", "");
        assertEquals("内容不能为空，请检查内容。", ShadowToast.getTextOfLatestToast());
        submit(add, "标题", "内容");
        assertEquals("投诉建设没能提交成功，请重试。", ShadowToast.getTextOfLatestToast());
        // A refused submission leaves the screen open, unlike the success case in
        // filedSuggestionShowsInList.
        assertFalse(add.isFinishing());
    }

    @Test
    public void cancelOpenOneAndRateHandledOne() throws Exception {
        ActivityController<ComplainSuggestionListActivity> c = open(ComplainSuggestionListActivity.class,
                R.id.tab_home, R.id.complaint_suggestion_id);
        ComplainSuggestionListActivity list = c.get();
        // Item positions count the header, so position 2 is the second suggestion, 楼道灯常亮, still in
        // progress; once it is cancelled the rows shift up and position 2 then points at 建议增设快递柜.
        ListView lv = (ListView) list.findViewById(R.id.complain_suggest_list);
        // 第0行是头部；行（新的在前）：健身器材损坏（已评价）、楼道灯常亮（处理中）、建议增设快递柜（已完成）
        lv.performItemClick(null, 2, 0);
        ComplainSuggestionResultActivity open = result(list);
        assertEquals("处理中", text(open, R.id.cs_result_procession));
        // An in-progress item offers cancelling but no rating button.
        assertEquals(View.GONE, open.findViewById(R.id.cs_result_comments).getVisibility());
        click(open, R.id.cs_result_cancle);
        assertEquals("取消成功。", ShadowToast.getTextOfLatestToast());
        assertTrue(open.isFinishing());

        // After the result screen finishes, reloading the list shows the cancelled suggestion is
        // gone.
        reload(c);
        assertFalse(Screens.texts(list).contains("楼道灯常亮"));
        // 行内“详情”按钮
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.go_csdetail).performClick();
        // Here the row's own detail button is used instead of an item click, reached by asking the
        // adapter for the row view at position 2.
        ComplainSuggestionResultActivity done = result(list);
        assertEquals("建议增设快递柜", text(done, R.id.cs_result_title));
        // A completed item can be rated but not cancelled.
        assertEquals(View.GONE, done.findViewById(R.id.cs_result_cancle).getVisibility());
        click(done, R.id.cs_satisfied);
        ((EditText) done.findViewById(R.id.cs_comments_content)).setText("很方便");
        click(done, R.id.cs_result_comments);
        assertEquals("评价成功。", ShadowToast.getTextOfLatestToast());

        // 评价过的不再显示评价按钮
        reload(c);
        // Opening the same row again shows the rating was stored, since the rating button is now
        // hidden.
        lv.performItemClick(null, 2, 0);
        ComplainSuggestionResultActivity rated = result(list);
        assertEquals("建议增设快递柜", text(rated, R.id.cs_result_title));
        assertEquals(View.GONE, rated.findViewById(R.id.cs_result_comments).getVisibility());
    }

    @Test
    public void newComplaintShowsInRecords() throws Exception {
        ActivityController<ComplainInfoActivity> c = open(ComplainInfoActivity.class, R.id.tab_me, R.id.my_complain);
        ComplainInfoActivity records = c.get();
        assertTrue(Screens.texts(records).contains("楼上夜间装修噪音大"));

        // As with suggestions, the records page is stopped while the add screen is in front and
        // restarted afterwards.
        click(records, R.id.write_edit);
        AddComplainInfoActivity add = Robolectric.buildActivity(AddComplainInfoActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        c.pause().stop();
        // After the spinner layout is tapped, the item at position 2 of popListView is clicked and
        // must then read 噪音扰民 in spinner_name.
        Screens.settle();
        // 投诉类型下拉（getComplainType）
        click(add, R.id.spinner_layout);
        add.popListView.performItemClick(null, 2, 0);
        assertEquals("噪音扰民", text(add, R.id.spinner_name));
        ((EditText) add.findViewById(R.id.complain_content)).setText("广场舞音响太吵");
        click(add, R.id.submit);
        // This screen reports through a toast with its own view, so the message is read from that
        // view by toastDialogText.
        assertEquals("提交投诉成功", toastDialogText());
        assertTrue(add.isFinishing());

        c.restart().resume();
        Screens.settle();
        assertTrue(Screens.texts(records).contains("广场舞音响太吵"));
        // The new record lists both its content and the chosen type after the 报修类型: label.
        assertTrue(Screens.texts(records).contains("报修类型:噪音扰民"));
    }

    @Test
    public void complaintChecksContentAndServerCode() throws Exception {
        // 投诉记录页“写投诉”打开的就是这个 Intent；未登录时服务器不认这个用户
        AddComplainInfoActivity add = Robolectric.buildActivity(AddComplainInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddComplainInfoActivity.class)).setup().get();
        Screens.settle();
        // With no content the submit is rejected locally; once content is set, the logged-out
        // submission is refused and the screen stays open.
        click(add, R.id.submit);
        assertEquals("请输入投诉内容后再提交", toastDialogText());
        ((EditText) add.findViewById(R.id.complain_content)).setText("内容");
        click(add, R.id.submit);
        assertEquals("提交投诉失败", toastDialogText());
        assertFalse(add.isFinishing());
    }

    /** 启动应用，点 tab 再点入口：未登录先以 resident 登录，回到首页再点一次；返回打开的页面。 */
    private <T extends Activity> ActivityController<T> open(Class<T> cls, int tab, int entry) throws Exception {
        Activity main = AppStart.launch();
        click(main, tab);
        click(main, entry);
        // While logged out, tapping the entry starts the login screen, so it is built from the
        // intent the main screen fired.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText("resident");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        click(login, R.id.login_bt);
        // A successful login starts MainTabActivity; a new instance is built and the tab and entry
        // are tapped again, this time reaching the requested screen.
        Activity home = Robolectric.buildActivity(MainTabActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        Screens.settle();
        click(home, tab);
        click(home, entry);
        // setup() takes the screen through create, start and resume; the controller is returned so
        // tests can stop and restart it later.
        ActivityController<T> c = Robolectric.buildActivity(cls, shadowOf(home).getNextStartedActivity()).setup();
        Screens.settle();
        return c;
    }

    /**
     * Builds the detail screen from the latest intent the list started; getNextStartedActivity
     * removes that intent, so each call needs a fresh click first.
     */
    private static ComplainSuggestionResultActivity result(Activity list) {
        return Robolectric.buildActivity(ComplainSuggestionResultActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** 子页面关闭后回到列表（onStart 重新取列表）。 */
    private static void reload(ActivityController<?> c) throws Exception {
        // Pause comes before stop and restart before resume, the order Android's lifecycle allows.
        c.pause().stop().restart().resume();
        Screens.settle();
    }

    private static void submit(ComplainSuggestionActivity add, String title, String content) throws Exception {
        ((EditText) add.findViewById(R.id.cs_title_et)).setText(title);
        ((EditText) add.findViewById(R.id.cs_content_et)).setText(content);
        click(add, R.id.cs_commit_bt);
    }

    private static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Screens.settle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the latest toast's message from the TextView R.id.text inside the toast's own view.
     */
    private static String toastDialogText() {
        return text(ShadowToast.getLatestToast().getView(), R.id.text);
    }

    /**
     * Same lookup as the activity overload, but inside a given view such as the toast's.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
