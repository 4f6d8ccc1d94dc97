/*
 * Exercises the free repair tab of the property-services screen end to end: filing a public repair
 * with a photo, reading the processed and pending record lists, evaluating a finished repair, and
 * the form's refusals. Each test logs in as "resident" through openPropertyServices, whose host
 * shows FreeRapairsInfoFragment first. pick drives the form's drop-downs through the fragment's
 * popListView, takePhoto answers the camera request by writing a JPEG to the file the app named,
 * and Flow.call asks the server directly for data no resident screen shows. Screens.settle()
 * follows each tap so replies land before assertions.
 */
package com.draverix.passionlife.repairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.FreeRapairsInfoFragment;
import com.draverix.passionlife.ui.PropertyServiceMainActivity;
import com.draverix.passionlife.ui.RepairsEvaluateActivity;
import com.draverix.passionlife.ui.RepairsInfoActivity;
import com.draverix.passionlife.ui.RequirsRecondDetails;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.PropertiesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** 物业服务 free tab: report a repair, follow the records, evaluate a finished one. */
@RunWith(RobolectricTestRunner.class)
public class RepairsTest {

    @Before
    public void setUp() {
        TestServer.start();
        ConstantValue.isLogin = false;
        // The static login flags would otherwise carry one test's login into the next, so every
        // test logs in again through the login screen.
        ConstantValue.isMater = false;
    }

    @Test
    public void reportPublicRepairWithPhoto() throws Exception {
        PropertyServiceMainActivity host = openPropertyServices();
        // The host shows the free tab's fragment on opening; its popListView is the popup list
        // that pick taps.
        FreeRapairsInfoFragment form = (FreeRapairsInfoFragment) Screens.shownFragment(host);
        pick(form, host, R.id.tv_choose_type, 1);     // 公区报修
        pick(form, host, R.id.big_type_layout, 0);    // 电梯故障
        pick(form, host, R.id.small_type_layout, 0);  // 电梯异响
        ((EditText) host.findViewById(R.id.quest_content)).setText("2号电梯运行有异响");
        takePhoto(host);
        // One picture in the grid shows the camera result was accepted before the report is sent.
        assertEquals(1, ((GridView) host.findViewById(R.id.photo_img_layout)).getAdapter().getCount());

        host.findViewById(R.id.subsmit).performClick();
        Screens.settle();
        assertEquals("报修提交成功", Flow.toast());
        // A successful report makes the host start the records screen; it is opened from that
        // recorded intent, following the app's own navigation.
        RepairsInfoActivity records = Flow.open(RepairsInfoActivity.class, shadowOf(host).getNextStartedActivity());
        // A new report is not yet processed, so it appears under un_process, not in the list the
        // screen opens on.
        records.findViewById(R.id.un_process).performClick();
        Screens.settle();
        Flow.tapRow((ListView) records.findViewById(R.id.repairs_list), "2号电梯运行有异响");
        RequirsRecondDetails details = Flow.open(RequirsRecondDetails.class, shadowOf(records).getNextStartedActivity());
        List<String> shown = Screens.texts(details);
        assertTrue(shown.toString(), shown.contains("电梯异响") && shown.contains("处理状态：未处理"));
        // the photo went with the report (the property staff's view of it lists the pictures)
        String id = details.getIntent().getBundleExtra("bean").getString("repairID");
        // The record id is read from the bundle the details screen was started with; the
        // showWarranty reply for that id must carry a Picturelist path under /upload/, proving the
        // photo was uploaded.
        assertTrue(Flow.call("{\"method\":\"showWarranty\",\"userid\":\"3\",\"warrantyid\":\"" + id + "\"}").contains("\"Picturelist\":\"/upload/"));
    }

    @Test
    public void followMyRepairs() throws Exception {
        RepairsInfoActivity records = openRecords();
        List<String> shown = Screens.texts(records);
        // The records screen opens on the processed list: the finished kitchen repair with its
        // repairer and evaluated mark is there, and the pending lock repair is not.
        assertTrue(shown.toString(), shown.contains("厨房水管接口漏水") && shown.contains("维修员：刘师傅")
                && shown.contains("已评价") && !shown.contains("入户门锁芯卡住"));

        // Switching to un_process replaces the list with pending records, so the finished repair
        // must disappear from it.
        records.findViewById(R.id.un_process).performClick();
        Screens.settle();
        shown = Screens.texts(records);
        assertTrue(shown.toString(), shown.contains("入户门锁芯卡住") && shown.contains("1单元三楼楼道灯不亮")
                && !shown.contains("厨房水管接口漏水"));
        Flow.tapRow((ListView) records.findViewById(R.id.repairs_list), "入户门锁芯卡住");
        RequirsRecondDetails details = Flow.open(RequirsRecondDetails.class, shadowOf(records).getNextStartedActivity());
        shown = Screens.texts(details);
        // The details of the pending record show its type, the in-progress status and the assigned
        // repairer's name and phone.
        assertTrue(shown.toString(), shown.contains("门锁损坏") && shown.contains("处理状态：处理中")
                && shown.contains("维修员：陈师傅") && shown.contains("维修员电话：13912345602"));
    }

    @Test
    public void evaluateFinishedRepair() throws Exception {
        RepairsInfoActivity records = openRecords();
        ListView list = (ListView) records.findViewById(R.id.repairs_list);
        // The row's own evaluate button, not a row tap, starts the evaluation screen for a result.
        Flow.row(list, "厨房水管接口漏水").findViewById(R.id.evaluate).performClick();
        // The request is kept so the evaluation's result can be handed back later against the same
        // intent.
        ShadowActivity.IntentForResult asked = shadowOf(records).getNextStartedActivityForResult();
        RepairsEvaluateActivity evaluate = Flow.open(RepairsEvaluateActivity.class, asked.intent);
        // Submit checks satisfaction first, then content: each missing field yields its own toast
        // and the screen stays open.
        evaluate.findViewById(R.id.submit_bt).performClick();
        assertEquals("服务满意度未选择", ShadowToast.getTextOfLatestToast());
        evaluate.findViewById(R.id.satisfaction).performClick();
        evaluate.findViewById(R.id.submit_bt).performClick();
        assertEquals("评价类容为空", ShadowToast.getTextOfLatestToast());
        ((EditText) evaluate.findViewById(R.id.repairs_content)).setText("师傅很专业");
        evaluate.findViewById(R.id.submit_bt).performClick();
        // With both fields filled the evaluation screen sets its result and closes.
        assertTrue(evaluate.isFinishing());

        // Robolectric does not pass results between activities by itself, so the evaluation's
        // result code and intent are delivered to the records screen, which then toasts success
        // and reloads.
        shadowOf(records).receiveResult(asked.intent, shadowOf(evaluate).getResultCode(), shadowOf(evaluate).getResultIntent());
        Screens.settle();
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The list was read before the result arrived; the reloaded row now opens details that
        // carry the satisfaction and text just entered.
        Flow.tapRow(list, "厨房水管接口漏水");
        RequirsRecondDetails details = Flow.open(RequirsRecondDetails.class, shadowOf(records).getNextStartedActivity());
        assertTrue(Screens.texts(details).toString(), Screens.texts(details).contains("评价：满意  师傅很专业"));
    }

    @Test
    public void repairFormRefusesWhatTheCodeChecks() throws Exception {
        PropertyServiceMainActivity host = openPropertyServices();
        FreeRapairsInfoFragment form = (FreeRapairsInfoFragment) Screens.shownFragment(host);
        EditText tel = (EditText) host.findViewById(R.id.tel);
        EditText content = (EditText) host.findViewById(R.id.quest_content);
        // The form checks in a fixed order: area, product type for public repairs, phone format,
        // description, then the server's answer; each step fixes only the field the previous toast
        // named.
        submitExpecting(host, "请选择报修区域");
        pick(form, host, R.id.tv_choose_type, 1);     // 公区报修 without a type
        submitExpecting(host, "请选择产品大类");
        pick(form, host, R.id.tv_choose_type, 0);     // 户内报事
        // Five digits fail the phone format check.
        tel.setText("12345");
        submitExpecting(host, "电话号码格式不正确");
        tel.setText("13812345671");
        submitExpecting(host, "请输入问题描述后再提交");
        content.setText("卫生间下水慢");
        PropertiesUtil.setProperties("userID", "999");   // an account the server no longer knows
        submitExpecting(host, "报修提交失败");
        // A refused submit leaves the host open with the form still filled.
        assertFalse(host.isFinishing());
    }

    // ---- steps ----

    /** From the start: the home tile 物业服务, logged in as the bound resident. */
    private static PropertyServiceMainActivity openPropertyServices() throws Exception {
        Activity main = AppStart.launch();
        // Flow.loginThenTap taps the 物业服务 tile, logs in as "resident" and taps the tile again; the
        // intent it returns is the one that opens the host.
        return Flow.open(PropertyServiceMainActivity.class, Flow.loginThenTap(main, R.id.property_services_id, "resident"));
    }

    /** The records screen as the free tab opens it after a report: a plain intent. */
    private static RepairsInfoActivity openRecords() throws Exception {
        PropertyServiceMainActivity host = openPropertyServices();
        // openPropertyServices is called for its login; the host is then only the context of the
        // intent.
        return Flow.open(RepairsInfoActivity.class, new Intent(host, RepairsInfoActivity.class));
    }

    /** Taps a drop-down of the form, lets its list arrive, then taps row {@code row} of the popup. */
    private static void pick(FreeRapairsInfoFragment form, Activity host, int field, int row) throws Exception {
        host.findViewById(field).performClick();
        // The first settle lets the drop-down's list load before a popup row is tapped; the second
        // lets whatever that choice loads arrive, so the next pick finds its list filled.
        Screens.settle();
        // The row index serves as both position and id; no row view is passed.
        form.popListView.performItemClick(null, row, row);
        Screens.settle();
    }

    /**
     * Taps submit and requires the latest toast, read by Flow.toast whether it uses the app's own
     * view or plain text, to equal the expected message.
     */
    private static void submitExpecting(Activity host, String toast) throws Exception {
        host.findViewById(R.id.subsmit).performClick();
        Screens.settle();
        assertEquals(toast, Flow.toast());
    }

    /** 拍照: the camera writes a picture where the app asked, then returns OK. */
    private static void takePhoto(Activity host) throws Exception {
        // Earlier recorded starts are cleared so the next start-for-result read below is the
        // camera request.
        shadowOf(host).clearNextStartedActivities();
        host.findViewById(R.id.take_photo).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        // The camera intent carries the output Uri the app chose; the picture must exist at that
        // path for the app to find it.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(new File(out.getPath()))) {
            // A 40 by 30 bitmap is compressed as JPEG at quality 90 into that file, giving the app
            // a real image to show and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        // No data intent is returned: the picture exists only in the file written above, as with a
        // real camera given EXTRA_OUTPUT.
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);
    }
}
