/*
 * Exercises the staff side after a staff login through the app's login screen: notice management,
 * repair dispatch and filters, and service orders, against TestServer. tap() clicks, settles and
 * returns the intent that was started, and open() and start() build the activity that intent
 * names. An ActivityController is kept where a list screen must later be driven through pause,
 * stop, restart and resume, after which it shows the saved data. Rows are read by building adapter
 * views with getView, not from the laid-out list. The recipient tree screen is reached by
 * position: its button has numeric id 1, and the TreeListView is the button parent's second child.
 */
package com.draverix.passionlife.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.property.TreeListView;
import com.draverix.passionlife.util.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Staff side: notices, repairs and service orders, after a staff login through the app's own login screen. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {

    @Before
    public void setUp() {
        // The server is restarted and the static login flags cleared before each test, so no login
        // state carries over.
        TestServer.start();
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
    }

    // ---------- notices ----------

    @Test
    public void newNoticeIsSavedPublishedAndReachesResidents() throws Exception {
        // The list controller is kept because the new notice appears at row 0 only after the list
        // has been cycled through restart and resume.
        ActivityController<Activity> list = start(tap(login("staff"), R.id.annouce_menegement_tv));
        Activity edit = open(list.get(), R.id.write_edit);
        ((EditText) edit.findViewById(R.id.notice_title)).setText("燃气管道检查");
        ((EditText) edit.findViewById(R.id.notice_descript)).setText("本周六入户检查燃气管道。");
        edit.findViewById(R.id.home_notice).performClick();
        pickTime(edit);
        Activity tree = open(edit, R.id.send_object);
        tick(tree, 1); // 1号楼: both of its units
        submitTree(edit, tree);
        tap(edit, R.id.submit);
        // A valid form finishes the edit screen on submit.
        assertTrue(edit.isFinishing());

        list.pause().stop().restart().resume();
        Screens.settle();
        assertEquals("燃气管道检查", cell(list.get(), 0, R.id.title));
        assertEquals("未发布", cell(list.get(), 0, R.id.status));
        // Publishing changes this row's status from 未发布 to 已发布 in place, without reopening the
        // list.
        row(list.get(), 0).findViewById(R.id.public_notice).performClick();
        Screens.settle();
        assertEquals("发布公告成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已发布", cell(list.get(), 0, R.id.status));

        // a resident of 1号楼1单元 reads it among the property notices
        Activity notices = open(login("resident"), R.id.my_notice);
        assertTrue(Screens.texts(notices).contains("燃气管道检查"));
    }

    @Test
    public void editingNoticeShowsItsRecipientsTickedAndSaves() throws Exception {
        ActivityController<Activity> list = start(tap(login("staff"), R.id.annouce_menegement_tv));
        // Row 0 is the unpublished notice 2单元停电检修. Its title and send time must load into the form
        // when it is edited.
        assertEquals("2单元停电检修", cell(list.get(), 0, R.id.title));
        row(list.get(), 0).findViewById(R.id.modify_notice).performClick();
        Activity edit = open(list.get(), 0);
        assertEquals("2单元停电检修", ((TextView) edit.findViewById(R.id.notice_title)).getText().toString());
        assertEquals("2025-03-14 09:00", ((TextView) edit.findViewById(R.id.send_time)).getText().toString());

        Activity tree = open(edit, R.id.send_object);
        TreeListView t = treeOf(tree);
        t.performItemClick(null, 1, 1); // 展开 1号楼
        // After 1号楼 is expanded, row 2 is 1单元 and row 3 is 2单元; only 2单元 is ticked, matching the
        // notice's stored recipients.
        assertEquals(Arrays.asList("阳光花园", "1号楼", "1单元", "2单元", "2号楼"), treeRows(t));
        assertFalse(box(t, 2).isChecked());
        assertTrue(box(t, 3).isChecked());
        // The tree is submitted without changes, so the form keeps the recipients it loaded.
        submitTree(edit, tree);
        ((EditText) edit.findViewById(R.id.notice_title)).setText("2单元停电检修改期");
        tap(edit, R.id.submit);
        assertTrue(edit.isFinishing());

        list.pause().stop().restart().resume();
        Screens.settle();
        assertEquals("2单元停电检修改期", cell(list.get(), 0, R.id.title));
        // The edited notice is listed again as 未发布.
        assertEquals("未发布", cell(list.get(), 0, R.id.status));
    }

    @Test
    public void noticeDetailAndDeletion() throws Exception {
        Activity list = open(login("staff"), R.id.annouce_menegement_tv);
        assertEquals("清明节放假安排", cell(list, 1, R.id.title));
        ListView lv = list.findViewById(R.id.notice_lv);
        // A row click opens the detail, and open(list, 0) takes the intent that click started
        // instead of tapping again.
        lv.performItemClick(row(list, 1), 1, 1);
        List<String> detail = Screens.texts(open(list, 0));
        assertTrue(detail.containsAll(Arrays.asList("公告标题:清明节放假安排", "发送状态:未发布", "发送者:王管家")));

        row(list, 1).findViewById(R.id.del_notice).performClick();
        confirm();
        assertEquals("删除公告成功", ShadowToast.getTextOfLatestToast());
        // texts() rebuilds the rows from the adapter, so this checks that the deleted title is
        // gone from the list's data.
        assertFalse(texts(list, R.id.notice_lv, R.id.title).contains("清明节放假安排"));
    }

    @Test
    public void noticeFormRefusesMissingChoices() throws Exception {
        // The order of checks is: title, send time, recipients, then details. Each missing field
        // gives its own toast.
        Activity edit = open(open(login("staff"), R.id.annouce_menegement_tv), R.id.write_edit);
        edit.findViewById(R.id.submit).performClick();
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.notice_title)).setText("停车位划线");
        edit.findViewById(R.id.submit).performClick();
        assertEquals("请选择发布时间", ShadowToast.getTextOfLatestToast());
        pickTime(edit);
        edit.findViewById(R.id.submit).performClick();
        assertEquals("请选择发布对象", ShadowToast.getTextOfLatestToast());

        Activity tree = open(edit, R.id.send_object);
        treeButton(tree).performClick();
        // The tree screen refuses an empty selection and stays open.
        assertEquals("请选择对象", ShadowToast.getTextOfLatestToast());
        assertFalse(tree.isFinishing());
        tick(tree, 2);
        submitTree(edit, tree);
        edit.findViewById(R.id.submit).performClick();
        assertEquals("请输入公告详情", ShadowToast.getTextOfLatestToast());
        // With the details still missing, the form stays open.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void sentNoticesStayAsTheyAreAndStaleActionsAreRefused() throws Exception {
        Activity home = login("staff");
        Activity list = open(home, R.id.annouce_menegement_tv);
        // Row 2 is already published, so publishing it again and editing it are both refused with
        // toasts.
        assertEquals("已发布", cell(list, 2, R.id.status));
        row(list, 2).findViewById(R.id.public_notice).performClick();
        assertEquals("此条公告已发布", ShadowToast.getTextOfLatestToast());
        row(list, 2).findViewById(R.id.modify_notice).performClick();
        assertEquals("已发布的公告不能修改", ShadowToast.getTextOfLatestToast());
        // The refused edit must not start the edit screen.
        assertNull(shadowOf(list).getNextStartedActivity());

        // another staff screen deletes 清明节放假安排; this list still shows it and the server refuses to publish it
        Activity other = open(home, R.id.annouce_menegement_tv);
        row(other, 1).findViewById(R.id.del_notice).performClick();
        confirm();
        row(list, 1).findViewById(R.id.public_notice).performClick();
        Screens.settle();
        assertEquals("发布公告失败", ShadowToast.getTextOfLatestToast());
    }

    // ---------- repairs ----------

    @Test
    public void dispatchedRepairGoesOngoingWithItsWorkerAndRejectedOneIsIgnored() throws Exception {
        Activity repairs = open(login("staff"), R.id.repairs_menegement_tv);
        // Two repairs are listed at first, in this order.
        assertEquals(Arrays.asList("内容:1单元三楼楼道灯不亮", "内容:草坪垃圾较多"), texts(repairs, R.id.repairs_lv, R.id.content));
        ListView lv = repairs.findViewById(R.id.repairs_lv);
        // Time is advanced before each row-button tap so the tap is not dropped as a repeat of an
        // earlier one.
        userPause();
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.dispatching).performClick();
        Activity workers = open(repairs, 0);
        ListView wl = workers.findViewById(R.id.employee_lv);
        assertEquals(Arrays.asList("姓名：刘师傅", "姓名：陈师傅", "姓名：周阿姨"), texts(workers, R.id.employee_lv, R.id.name));
        userPause();
        // Row 2 is 周阿姨. Picking a worker finishes the worker list at once.
        wl.getAdapter().getView(2, null, wl).findViewById(R.id.dispatching).performClick();
        assertTrue(workers.isFinishing());
        // The result is handed back by hand: the worker list's intent is the request, and its
        // result code and data are delivered to the repair screen.
        shadowOf(repairs).receiveResult(workers.getIntent(), shadowOf(workers).getResultCode(), shadowOf(workers).getResultIntent());
        Screens.settle();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

        tap(repairs, R.id.repair_progression);
        pickFromPopup("进行中");
        // After dispatch, the lamp repair is listed under 进行中.
        assertEquals(Arrays.asList("内容:1单元三楼楼道灯不亮"), texts(repairs, R.id.repairs_lv, R.id.content));
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        List<String> detail = Screens.texts(open(repairs, 0));
        // The detail shows the dispatched state and 周阿姨, the worker picked above.
        assertTrue(detail.containsAll(Arrays.asList("处理进度:处理中", "执行人:周阿姨", "楼栋:阳光花园1号楼101室")));

        tap(repairs, R.id.private_repairs);
        assertEquals(Arrays.asList("内容:入户门锁芯卡住"), texts(repairs, R.id.repairs_lv, R.id.content));
        userPause();
        // del_record on the only private repair empties the list, so no_data shows.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.del_record).performClick();
        Screens.settle();
        assertEquals(View.VISIBLE, repairs.findViewById(R.id.no_data).getVisibility());
        tap(repairs, R.id.repair_progression);
        pickFromPopup("已忽略");
        // The removed repair is not gone: it is listed again under the 已忽略 filter.
        assertEquals(Arrays.asList("内容:入户门锁芯卡住"), texts(repairs, R.id.repairs_lv, R.id.content));
    }

    @Test
    public void repairFiltersNarrowTheList() throws Exception {
        Activity repairs = open(login("staff"), R.id.repairs_menegement_tv);
        tap(repairs, R.id.repair_progression);
        pickFromPopup("未处理");
        // Picking from the popup also sets the filter button's own text to the chosen item.
        assertEquals("未处理", ((TextView) repairs.findViewById(R.id.repair_progression)).getText().toString());
        assertEquals(Arrays.asList("内容:1单元三楼楼道灯不亮"), texts(repairs, R.id.repairs_lv, R.id.content));

        tap(repairs, R.id.private_repairs);
        tap(repairs, R.id.repair_progression);
        // The status filter is set back to 全部 first, so only the type filter narrows this list.
        pickFromPopup("全部");
        tap(repairs, R.id.repair_type);
        pickFromPopup("水电维修");
        assertEquals(Arrays.asList("内容:厨房水管接口漏水"), texts(repairs, R.id.repairs_lv, R.id.content));
    }

    // ---------- service orders ----------

    @Test
    public void ordersByKindSearchAndDetail() throws Exception {
        Activity orders = open(login("staff"), R.id.order_menegement_tv);
        // The three buttons switch between service orders, product orders and history, and each
        // shows its own titles.
        assertEquals(Arrays.asList("管道疏通", "家政保洁"), texts(orders, R.id.xlistview_template, R.id.order_title_tv));
        tap(orders, R.id.production_order_button);
        assertEquals(Arrays.asList("有机白菜"), texts(orders, R.id.xlistview_template, R.id.order_title_tv));
        tap(orders, R.id.history_order_button);
        assertEquals(Arrays.asList("洗衣液", "红富士苹果"), texts(orders, R.id.xlistview_template, R.id.order_title_tv));
        ((EditText) orders.findViewById(R.id.sereach_ed)).setText("苹果");
        Screens.settle();
        assertEquals(Arrays.asList("红富士苹果"), texts(orders, R.id.xlistview_template, R.id.order_title_tv));

        ListView lv = orders.findViewById(R.id.xlistview_template);
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1); // 0 是列表头
        // The detail opened is order OD1004, the one left after the search.
        List<String> detail = Screens.texts(open(orders, 0));
        assertTrue(detail.containsAll(Arrays.asList("订单编号：OD1004", "交易状态：已评价", "购买人姓名：张三",
                "购买地址：阳光花园1号楼101室")));
    }

    @Test
    public void reopenedOrderScreenStartsOnServiceOrders() throws Exception {
        Activity home = login("staff");
        Activity orders = open(home, R.id.order_menegement_tv);
        tap(orders, R.id.history_order_button);
        // The first order screen is finished while showing history.
        orders.finish();
        Activity again = open(home, R.id.order_menegement_tv);
        // The new screen opens on service orders again, so the kind picked on the first screen
        // does not carry over.
        assertEquals(Arrays.asList("管道疏通", "家政保洁"), texts(again, R.id.xlistview_template, R.id.order_title_tv));
    }

    // ---------- helpers ----------

    /** Logs in from the me tab; returns the screen the login opened (staff home), else the main screen. */
    private static Activity login(String name) throws Exception {
        Activity main = AppStart.launch();
        tap(main, R.id.tab_me);
        Activity login = open(main, R.id.login_out_bt);
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        Intent next = tap(login, R.id.login_bt);
        // A staff login starts the staff home, which is built and returned; a login that starts
        // nothing returns the main screen.
        return next == null ? main : start(next).get();
    }

    /** Taps a view (id 0: nothing, the tap was made already) and opens the screen it started, as the app starts it. */
    private static Activity open(Activity on, int id) throws Exception {
        // With id 0 no view is tapped; the intent from the caller's earlier click is taken from
        // the queue.
        Intent intent = id == 0 ? shadowOf(on).getNextStartedActivity() : tap(on, id);
        Activity a = start(intent).get();
        Screens.settle();
        return a;
    }

    private static Intent tap(Activity on, int id) throws InterruptedException {
        on.findViewById(id).performClick();
        Screens.settle();
        // This is null when the tap started no screen.
        return shadowOf(on).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) throws Exception {
        // The cast is unchecked because the builder is typed by the concrete class read from the
        // intent.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<Activity> c = (ActivityController<Activity>) Robolectric.buildActivity(cls, intent).setup();
        Screens.settle();
        return c;
    }

    /** Time passes between a user's taps (the row buttons ignore a second tap within 500 ms). */
    private static void userPause() {
        // One second of looper time is twice the 500 ms window, so the next tap counts as new.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.settle();
    }

    /** Opens the send-time picker and accepts the time it offers. */
    private static void pickTime(Activity edit) throws InterruptedException {
        // The time picker opens as a dialog, and confirming it accepts the time it already shows.
        edit.findViewById(R.id.send_time).performClick();
        confirm();
    }

    private static void pickFromPopup(String name) throws InterruptedException {
        // The popup list is taken from the latest popup window the application recorded.
        ListView pl = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.first_list);
        for (int i = 0; i < pl.getAdapter().getCount(); i++) {
            View v = pl.getAdapter().getView(i, null, pl);
            if (((TextView) v.findViewById(R.id.pop_item_name)).getText().toString().equals(name)) {
                // Every row whose label equals the name is clicked; a repeated label would be
                // clicked once for each row.
                pl.performItemClick(v, i, i);
            }
        }
        Screens.settle();
    }

    private static View row(Activity list, int position) {
        // This helper reads only the notice list, and the row view is built fresh from its
        // adapter.
        ListView lv = list.findViewById(R.id.notice_lv);
        return lv.getAdapter().getView(position, null, lv);
    }

    private static String cell(Activity list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The text of one view in every data row of a list (header and footer rows skipped). */
    private static List<String> texts(Activity a, int listId, int id) {
        ListView lv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        // A hidden list gives an empty result even when its adapter still holds rows.
        if (lv.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Header and footer rows are left out, so index 0 of the result is the first data row.
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
            out.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static TreeListView treeOf(Activity tree) {
        // The tree list is the second child of the submit button's parent.
        return (TreeListView) ((ViewGroup) treeButton(tree).getParent()).getChildAt(1);
    }

    private static Button treeButton(Activity tree) {
        // The tree screen's button has no resource id; it is found by the numeric id 1 under the
        // content view.
        return (Button) ((ViewGroup) tree.findViewById(android.R.id.content)).findViewById(1);
    }

    private static List<String> treeRows(TreeListView t) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < t.getAdapter().getCount(); i++) {
            // In each tree row, child 2 is the label and child 1 is the checkbox.
            out.add(((TextView) ((ViewGroup) t.getAdapter().getView(i, null, t)).getChildAt(2)).getText().toString());
        }
        return out;
    }

    private static CheckBox box(TreeListView t, int position) {
        return (CheckBox) ((ViewGroup) t.getAdapter().getView(position, null, t)).getChildAt(1);
    }

    private static void tick(Activity tree, int position) {
        box(treeOf(tree), position).performClick();
    }

    /** Submits the ticked recipients and hands the tree screen's result back to the edit form. */
    private static void submitTree(Activity edit, Activity tree) {
        // The tree button sets the screen's result. receiveResult then delivers that result to the
        // edit form, using the tree screen's own intent as the request.
        treeButton(tree).performClick();
        shadowOf(edit).receiveResult(tree.getIntent(), shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
    }
}
