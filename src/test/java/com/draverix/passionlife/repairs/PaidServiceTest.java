/*
 * Drives a resident's paid-service request from the app's launch: log in through the 物业服务 tile,
 * switch the host to its pay tab, tap a service row, submit the apply form with a note, then find
 * the new order in 我的订单. Each tap is followed by Screens.settle() so server replies reach the
 * screens before the assertions read them, and setUp clears the static login flags so the login
 * screen appears again.
 */
package com.draverix.passionlife.repairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.OrderInfoActivity;
import com.draverix.passionlife.ui.PropertyServeceApplyActivity;
import com.draverix.passionlife.ui.PropertyServiceMainActivity;
import com.draverix.passionlife.util.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 物业服务 paid tab: choose a service and apply; the order then waits for payment. */
@RunWith(RobolectricTestRunner.class)
public class PaidServiceTest {

    @Before
    public void setUp() {
        TestServer.start();
        // Login state lives in static ConstantValue fields that outlive a test; clearing them
        // makes the tile's first tap open the login screen that Flow.loginThenTap expects.
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
    }

    @Test
    public void applyForPaidService() throws Exception {
        Activity main = AppStart.launch();
        PropertyServiceMainActivity host = Flow.open(PropertyServiceMainActivity.class,
                Flow.loginThenTap(main, R.id.property_services_id, "resident"));
        host.findViewById(R.id.pay_bt).performClick();
        Screens.settle();
        List<String> shown = Screens.texts(host);
        assertTrue(shown.toString(), shown.contains("家政保洁") && shown.contains("管道疏通") && shown.contains("80元"));

        Flow.tapRow((ListView) host.findViewById(R.id.xlistview), "管道疏通");
        // Robolectric only records the start, so the apply screen is built here from the intent
        // the row tap produced.
        PropertyServeceApplyActivity apply = Flow.open(PropertyServeceApplyActivity.class, shadowOf(host).getNextStartedActivity());
        shown = Screens.texts(apply);
        assertTrue(shown.toString(), shown.contains("管道疏通") && shown.contains("80") && shown.contains("阳光花园")
                && shown.contains("张三") && shown.contains("13812345671"));
        ((EditText) apply.findViewById(R.id.bz_ed)).setText("周六上午");
        apply.findViewById(R.id.apply_submit_bt).performClick();
        Screens.settle();
        assertEquals("您申请的服务预约成功，请到订单记录完成支付！", ShadowToast.getTextOfLatestToast());
        assertTrue(apply.isFinishing());

        main.findViewById(R.id.tab_me).performClick();
        Screens.settle();
        main.findViewById(R.id.my_order).performClick();
        shown = Screens.texts(Flow.open(OrderInfoActivity.class, shadowOf(main).getNextStartedActivity()));
        // The order list shows each status text followed directly by its service name, so the
        // entry after "订单状态:待付款" must be the service just applied for.
        assertEquals(shown.toString(), "管道疏通", shown.get(shown.indexOf("订单状态:待付款") + 1));
    }
}
