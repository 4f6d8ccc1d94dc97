/*
 * Runs the account screens end to end against the local server: login from the home header and
 * from the Me tab, staff login, registration with binding a room, password reset, user details and
 * log-out. Robolectric records started screens but does not start them, so each one is built by
 * hand from its captured intent, and Screens.settle waits for server replies before asserting. The
 * static login flags are reset before each test, and again to imitate an app restart, after which
 * stored account properties decide the state.
 */
package com.draverix.passionlife.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.CompleteRegisterActivity;
import com.draverix.passionlife.ui.ConsentProtocolActivity;
import com.draverix.passionlife.ui.FinishRegisterActivity;
import com.draverix.passionlife.ui.ForgetPasswordActivity;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.MainTabActivity;
import com.draverix.passionlife.ui.RegisterFirstActivity;
import com.draverix.passionlife.ui.UserDetailsInfoActivity;
import com.draverix.passionlife.ui.property.PropertymanegementActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.draverix.passionlife.util.PropertiesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Account jobs: log in (resident, staff), register and bind a home, forgotten password, user details, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        TestServer.start();
        // Login state lives in static fields and survives between tests, so it is cleared before
        // each one.
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
    }

    /** Logs in from the home header with 记住密码; the login is still there when the app starts again. */
    @Test
    public void residentLogsInFromHomeHeader() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.no_login).performClick();
        // The intent is kept so the result can later be delivered to the home screen, as if the
        // login had been opened for a result.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // Ticks remember-password before submitting; the relaunch at the end checks that the login
        // survives a restart.
        login.findViewById(R.id.save_password).performClick();
        submit(login, "resident", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Feeds the login's result back to the home screen. Its Me tab then shows the resident's
        // name and the log-out button.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
        assertTrue(meTab(main).containsAll(List.of("张三", "退出登录")));

        // Clearing the flags imitates a fresh process, so the relaunch must restore both the login
        // and the owner flag from stored data alone.
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
        assertTrue(meTab(AppStart.launch()).contains("张三"));
        assertTrue(ConstantValue.isMater);
    }

    @Test
    public void loginRejectsEmptyFieldAndWrongPassword() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.no_login).performClick();
        // An empty password gets the empty-input toast and leaves the login screen open for the
        // next try.
        LoginActivity login = login(main, "resident", "");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        // Reuses the same screen. A wrong password gets the error toast, the screen stays open and
        // no user id is stored.
        submit(login, "resident", "654321");
        assertEquals("账号和密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(PropertiesUtil.getProperties("userID"));
    }

    /** checkUser opens the login; the login returns to the tabs; details show; log-out clears them. */
    @Test
    public void userDetailsShownThenLogOutClearsThem() throws Exception {
        Activity main = AppStart.launch();
        // The Me tab is opened first so its user_info row is on screen to click.
        meTab(main);
        main.findViewById(R.id.user_info).performClick();
        LoginActivity login = login(main, "resident", "123456");
        assertEquals("", PropertiesUtil.getProperties("password")); // 没勾记住密码：不留密码
        // Logging in from the user-info row starts the tab screen anew instead of returning a
        // result, so open requires a started MainTabActivity.
        Activity tabs = open(login, MainTabActivity.class);
        meTab(tabs);
        tabs.findViewById(R.id.user_info).performClick();
        Activity details = open(tabs, UserDetailsInfoActivity.class);
        assertTrue(Screens.texts(details).containsAll(
                List.of("resident", "张三", "13812345671", "阳光花园", "阳光花园1号楼101室")));

        // Log-out asks first; confirm presses the dialog's positive button.
        tabs.findViewById(R.id.login_out_bt).performClick();
        confirm();
        assertTrue(Screens.texts(tabs).containsAll(List.of("未登录", "登录")));
        assertNull(PropertiesUtil.getProperties("userID"));
        // Back on home, the header shows the not-logged-in entry again.
        tabs.findViewById(R.id.tab_home).performClick();
        Screens.settle();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.no_login).getVisibility());
        meTab(tabs);
        tabs.findViewById(R.id.user_info).performClick();
        login = open(tabs, LoginActivity.class);
        // Log-out keeps the user name, so the login field comes back filled in.
        assertEquals("resident", ((EditText) login.findViewById(R.id.login_name)).getText().toString());
    }

    @Test
    public void staffLogsInAndLogsOff() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.no_login).performClick();
        // The staff account leads to the property management screen, with role member stored and,
        // without remember-password, an empty stored password.
        LoginActivity login = login(main, "staff", "123456");
        Activity staff = open(login, PropertymanegementActivity.class);
        assertEquals("member", PropertiesUtil.getProperties("roleId"));
        assertEquals("", PropertiesUtil.getProperties("password"));
        // exit_tv also asks for confirmation. It closes the staff screen, clears the stored role
        // and opens the login with the name kept.
        staff.findViewById(R.id.exit_tv).performClick();
        confirm();
        assertTrue(staff.isFinishing());
        assertNull(PropertiesUtil.getProperties("roleId"));
        login = open(staff, LoginActivity.class);
        assertEquals("staff", ((EditText) login.findViewById(R.id.login_name)).getText().toString());
    }

    @Test
    public void registerBindsRoomAndNewAccountLogsIn() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.no_login).performClick();
        Activity login = open(main, LoginActivity.class);
        login.findViewById(R.id.regesitor_bt).performClick();
        Activity first = open(login, RegisterFirstActivity.class);
        // The first try reuses an existing user name, which the server refuses with the
        // duplicate-name toast. The same form is then resent with a new name.
        type(first, R.id.login_name, "resident");
        type(first, R.id.password, "abc123");
        type(first, R.id.tel, "13900000001");
        first.findViewById(R.id.register_bt).performClick();
        Screens.settle();
        assertEquals("用户名已存在", ShadowToast.getTextOfLatestToast());
        type(first, R.id.login_name, "zhaoliu");
        first.findViewById(R.id.register_bt).performClick();
        Screens.settle();

        // Binding picks each level in order: property company, community, building, unit and room.
        // pick waits after opening each list so its items have arrived.
        Activity bind = open(first, CompleteRegisterActivity.class);
        pick(bind, R.id.spinner_zero, "阳光物业服务有限公司");
        pick(bind, R.id.spinner_one, "阳光花园");
        pick(bind, R.id.build_name, "1号楼");
        pick(bind, R.id.spinner_three, "2");
        pick(bind, R.id.spinner_four, "201");
        type(bind, R.id.input_true_name, "赵六");
        // Five characters fail the format check on the last six ID characters, so the toast
        // appears without waiting for the server.
        type(bind, R.id.input_identity_card, "01123");
        // The agreement link opens its own screen, which is consumed here so that the later next
        // call sees the finish screen.
        bind.findViewById(R.id.consent_protocol).performClick();
        open(bind, ConsentProtocolActivity.class);
        bind.findViewById(R.id.register_bt).performClick();
        assertEquals("身份证后6位不合法", ShadowToast.getTextOfLatestToast());
        // Six digits pass the format check, but the server finds no owner of that room with them.
        type(bind, R.id.input_identity_card, "011234");
        bind.findViewById(R.id.register_bt).performClick();
        Screens.settle();
        assertEquals("您绑定房间号与业主不符，请核对！", ShadowToast.getTextOfLatestToast());
        // The matching digits complete the binding, and the finish screen is started.
        type(bind, R.id.input_identity_card, "037788");
        bind.findViewById(R.id.register_bt).performClick();
        Screens.settle();
        next(bind, FinishRegisterActivity.class);

        // 应用重新启动后，新账号登录即为已绑定的业主
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
        // A login started with a plain intent, not from the tabs, checks that the new account now
        // counts as an owner.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, new Intent(main, LoginActivity.class)).setup().get();
        submit(again, "zhaoliu", "abc123");
        assertTrue(again.isFinishing());
        assertTrue(ConstantValue.isMater);
    }

    @Test
    public void forgottenPasswordSetsNewOne() throws Exception {
        Activity main = AppStart.launch();
        main.findViewById(R.id.no_login).performClick();
        LoginActivity login = open(main, LoginActivity.class);
        login.findViewById(R.id.forget_password).performClick();
        Activity forget = open(login, ForgetPasswordActivity.class);
        // A phone number that is not the account's is refused first; the correct one then sets the
        // new password and closes the screen.
        type(forget, R.id.login_name, "resident");
        type(forget, R.id.tel, "13800000000");
        type(forget, R.id.password, "654321");
        forget.findViewById(R.id.modify_bt).performClick();
        Screens.settle();
        assertEquals("用户名与手机号不符", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.tel, "13812345671");
        forget.findViewById(R.id.modify_bt).performClick();
        Screens.settle();
        assertTrue(forget.isFinishing());

        // The login screen under the reset screen is still usable: the old password now fails and
        // the new one succeeds.
        submit(login, "resident", "123456");
        assertEquals("账号和密码错误", ShadowToast.getTextOfLatestToast());
        submit(login, "resident", "654321");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    // 打开 caller 刚启动的登录页，输入并点击登录
    private static LoginActivity login(Activity caller, String name, String pwd) throws Exception {
        // next first checks that the started intent is the login screen, so a wrong screen fails
        // here rather than later.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(caller, LoginActivity.class)).setup().get();
        submit(login, name, pwd);
        return login;
    }

    private static void submit(LoginActivity login, String name, String pwd) throws Exception {
        type(login, R.id.login_name, name);
        type(login, R.id.password, pwd);
        login.findViewById(R.id.login_bt).performClick();
        // Waits for the login reply before the caller checks toasts or results.
        Screens.settle();
    }

    // 切到个人中心，返回显示的文字
    private static List<String> meTab(Activity main) throws Exception {
        // Clicking the tab and settling lets the Me fragment finish its requests before its texts
        // are read.
        main.findViewById(R.id.tab_me).performClick();
        Screens.settle();
        return Screens.texts(main);
    }

    private static Intent next(Activity caller, Class<? extends Activity> cls) {
        // getNextStartedActivity removes the intent it returns. Each call therefore consumes one
        // started screen, and calls must follow the order the screens were started.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> T open(Activity caller, Class<T> cls) throws Exception {
        T activity = Robolectric.buildActivity(cls, next(caller, cls)).setup().get();
        Screens.settle();
        return activity;
    }

    /**
     * Sets the text directly; no key events are sent.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted, such as the log-out work, before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    // 点开下拉框，选中名为 name 的一项
    private static void pick(Activity activity, int spinner, String name) throws Exception {
        // The spinner shows its items in a popup; the settle lets the item list arrive before it
        // is searched.
        activity.findViewById(spinner).performClick();
        Screens.settle();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are maps keyed by name. Position and id are both passed as i.
            if (name.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("name"))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A missing name fails the test at once and names the item.
        fail("no " + name);
    }
}
