/*
 * Walks the resident from the message list through a smart warning, its possible causes and the
 * solutions for one cause, checking which entries each screen lists and which screen each button
 * starts. Each later screen is built with Flow.open from the intent the previous screen fired,
 * with Flow helpers for logging in and tapping rows or text. A second test opens a warning while
 * logged out and checks that it sends the user to login just once, with one toast.
 */
package com.draverix.passionlife.repairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.IntellceToActivity;
import com.draverix.passionlife.ui.IntelligencePushActivity;
import com.draverix.passionlife.ui.IntelligencePushSoloveActivity;
import com.draverix.passionlife.ui.LifeSuperMarketActivity;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.PropertyServiceMainActivity;
import com.draverix.passionlife.ui.PushInfoActivity;
import com.draverix.passionlife.util.ConstantValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 我的消息: a smart warning, its causes, the solutions of one cause, the supermarket, and on to a repair. */
@RunWith(RobolectricTestRunner.class)
public class SmartWarningTest {

    /**
     * Clearing the static login flags makes the first test log in through Flow.loginThenTap and
     * keeps the second test logged out.
     */
    @Before
    public void setUp() {
        TestServer.start();
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
    }

    @Test
    public void warningLeadsToSolutionsAndRepair() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.tab_me).performClick();
        Screens.settle();
        PushInfoActivity messages = Flow.open(PushInfoActivity.class, Flow.loginThenTap(main, R.id.my_push_info, "resident"));
        List<String> shown = Screens.texts(messages);
        // The full list of shown texts is the failure message; 入户门异常打开 must not be listed among
        // the warnings.
        assertTrue(shown.toString(), shown.contains("厨房烟雾浓度超标") && shown.contains("卫生间地面有积水")
                && !shown.contains("入户门异常打开"));

        Flow.tapRow((ListView) messages.findViewById(R.id.push_lv), "厨房烟雾浓度超标");
        IntelligencePushActivity warning = Flow.open(IntelligencePushActivity.class, shadowOf(messages).getNextStartedActivity());
        shown = Screens.texts(warning);
        // The smoke warning shows its type and both of its candidate causes.
        assertTrue(shown.toString(), shown.contains("烟雾报警") && shown.contains("烹饪油烟过大") && shown.contains("燃气泄漏"));

        Flow.tapText(warning, "燃气泄漏");
        IntelligencePushSoloveActivity solutions = Flow.open(IntelligencePushSoloveActivity.class,
                shadowOf(warning).getNextStartedActivity());
        shown = Screens.texts(solutions);
        // Only the gas-leak solution is listed, not the one for cooking fumes, so the solutions
        // follow the cause that was tapped.
        assertTrue(shown.toString(), shown.contains("关闭燃气阀门，开窗并联系物业") && !shown.contains("打开油烟机和窗户通风"));
        // The supermarket button is checked only by the class its intent targets; that screen is
        // never built.
        solutions.findViewById(R.id.shcs_intlligennce).performClick();
        Screens.settle();
        assertEquals(LifeSuperMarketActivity.class.getName(),
                shadowOf(solutions).getNextStartedActivity().getComponent().getClassName());

        // Reading the supermarket intent above removed it, so the next intent read comes from this
        // tap.
        Flow.tapText(solutions, "关闭燃气阀门，开窗并联系物业");
        IntellceToActivity choice = Flow.open(IntellceToActivity.class, shadowOf(solutions).getNextStartedActivity());
        choice.findViewById(R.id.bx_intelligence).performClick();
        Screens.settle();   // lets the click debouncer of the @OnClick button re-arm
        assertEquals(PropertyServiceMainActivity.class.getName(),
                shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutWarningAsksForLoginOnce() {
        IntelligencePushActivity warning = Robolectric.buildActivity(IntelligencePushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IntelligencePushActivity.class).putExtra("wid", "1"))
                .setup().get();
        // getNextStartedActivity removes the intent it returns, so the null on the next call shows
        // login was started exactly once; exactly one toast is shown with it.
        assertEquals(LoginActivity.class.getName(), shadowOf(warning).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(warning).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
