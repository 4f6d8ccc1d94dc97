/*
 * Covers property-fee payment, the payment list, the filtered fee records, quick checkout of a
 * favourite product and the wallet entry points, under Robolectric against the server from
 * TestServer.start(). Payments go through the Ping++ PayActivity. pay() clicks a screen's pay
 * button, builds PayActivity from the intent-for-result that the screen started, and hands that
 * page's result back to the screen with callOnActivityResult. PayActivity.setPaidForTest decides
 * whether the page reports success; with false the screen toasts 用户取消支付. open() builds whatever
 * activity class an intent names, and every screen is reached through it.
 */
package com.draverix.passionlife.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.wallet.WalletLauncher;
import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.FeeInfoActivity;
import com.draverix.passionlife.ui.MainTabActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.pingplusplus.libone.PayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Property fees, payments, fee records, quick checkout and the wallet, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() {
        // Each test starts the server and clears the static login flags, because static state
        // survives between tests in one JVM.
        TestServer.start();
        ConstantValue.isLogin = false;
        ConstantValue.isMater = false;
    }

    @After
    public void tearDown() {
        // setPaidForTest is static. Without this reset, a test that set it to true would make
        // payments succeed in every later test.
        PayActivity.setPaidForTest(false);
    }

    @Test
    public void propertyFeeStaysUnpaidUntilThePaymentSucceeds() throws Exception {
        Activity main = login("resident");
        main.findViewById(R.id.tab_home).performClick();
        Screens.settle();
        main.findViewById(R.id.property_fee).performClick();
        // The fee intent is kept so that open(feeIntent) can build a fresh fee screen after each
        // attempt, which rereads the current bill.
        Intent feeIntent = shadowOf(main).getNextStartedActivity();
        Activity fee = open(feeIntent);
        assertTrue(Screens.texts(fee).containsAll(List.of("阳光花园", "1-1-101", "张三", "2025年04月应缴物业费:360.00元")));

        pay(fee, R.id.property_fee);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        // A cancelled payment leaves the 360.00 bill still due.
        assertTrue(Screens.texts(open(feeIntent)).contains("2025年04月应缴物业费:360.00元"));

        PayActivity.setPaidForTest(true);
        pay(fee, R.id.property_fee);
        // A successful payment finishes the fee screen and starts MainTabActivity.
        assertTrue(fee.isFinishing());
        assertEquals(MainTabActivity.class.getName(), shadowOf(fee).getNextStartedActivity().getComponent().getClassName());
        // 本期已缴，当前账单换成还欠的上一期
        assertTrue(Screens.texts(open(feeIntent)).contains("2024年10月应缴物业费:301.80元"));
    }

    @Test
    public void myPaymentsListBillsAndAnUnpaidRowPaysItsAmount() throws Exception {
        Activity payments = meEntry(login("resident"), R.id.my_payment);
        List<String> shown = Screens.texts(payments);
        assertTrue(shown.containsAll(List.of("2025年第二季度物业费", "欠缴360.00元", "已交360.00元", "欠缴301.80元")));

        ListView rows = payments.findViewById(R.id.payment_lv);
        // Row 2 is the bill showing 欠缴301.80元. Its fee button opens the fee screen for that bill
        // rather than for the current period.
        rows.getChildAt(2).findViewById(R.id.fee).performClick();
        Activity fee = open(shadowOf(payments).getNextStartedActivity());
        assertTrue(Screens.texts(fee).contains("2024年10月应缴物业费:301.80元"));
        JSONObject charge = new JSONObject(pay(fee, R.id.property_fee).getStringExtra(PayActivity.EXTRA_CHARGE));
        // The charge amount is in fen: 301.80 yuan × 100 = 30180.
        assertEquals(30180, charge.getInt("amount"));
    }

    @Test
    public void feeRecordsFilterByStatusAndType() throws Exception {
        FeeInfoActivity records = (FeeInfoActivity) meEntry(login("resident"), R.id.my_fee);
        // Totals traced through the filters: 1149.30 for all records; 747.30 with status item 2;
        // 85.50 with type item 3, which also shows a late fee of 1.50.
        assertTrue(Screens.texts(records).contains("费用总计:1149.30元"));

        choose(records, R.id.fee_status, 2);
        assertTrue(Screens.texts(records).containsAll(List.of("未缴费", "费用总计:747.30元")));
        choose(records, R.id.fee_type, 3);
        assertTrue(Screens.texts(records).containsAll(List.of("电费", "费用总计:85.50元", "滞纳金:1.50")));
        // The expected total is 0.00 rather than the 85.50 left from the previous filter.
        choose(records, R.id.fee_type, 4); // 停车费：没有这类费用，总计不留上一次的
        assertEquals(View.VISIBLE, records.findViewById(R.id.no_data).getVisibility());
        assertTrue(Screens.texts(records).contains("费用总计:0.00元"));
    }

    @Test
    public void quickCheckoutBuysOneProduct() throws Exception {
        Activity main = login("resident");
        Activity checkout = buyNow(main);
        assertTrue(Screens.texts(checkout).containsAll(List.of("4.50元", "阳光花园1号楼101室", "合计:4.50元")));
        ((EditText) checkout.findViewById(R.id.buy_count)).setText("2");

        // A cancelled payment still leaves an order behind, which the order list below shows as
        // 待付款.
        pay(checkout, R.id.settlement_order);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());

        PayActivity.setPaidForTest(true);
        JSONObject charge = new JSONObject(pay(checkout, R.id.settlement_order).getStringExtra(PayActivity.EXTRA_CHARGE));
        // The unit price is 4.50 and the count is set to 2, so the charge is 2 × 450 = 900 fen.
        assertEquals(900, charge.getInt("amount"));
        Screens.settle();
        List<String> orders = Screens.texts(meEntry(main, R.id.my_order));
        // 最新的两单：付过的待受理，取消支付的待付款
        int paid = orders.indexOf("订单状态:待受理"), unpaid = orders.indexOf("订单状态:待付款");
        // The paid order sits above the cancelled one, and the subList calls read the two lines
        // right after each status: the product and the amount 9.00 = 2 × 4.50.
        assertTrue(paid < unpaid);
        assertEquals(List.of("有机白菜", "订单金额:￥9.00"), orders.subList(paid + 1, paid + 3));
        assertEquals(List.of("有机白菜", "订单金额:￥9.00"), orders.subList(unpaid + 1, unpaid + 3));
    }

    @Test
    public void quickCheckoutChecksItsFields() throws Exception {
        Activity checkout = buyNow(login("resident"));
        // In each case every field is valid except one, and the last column is the toast that
        // field must produce.
        String[][] cases = {{"0", "阳光花园1号楼101室", "张三", "13812345671", "购买数量至少为1"},
                {"1", "", "张三", "13812345671", "收货地址不能为空"},
                {"1", "阳光花园1号楼101室", "", "13812345671", "收货人姓名不能为空"},
                {"1", "阳光花园1号楼101室", "张三", "12345", "收货人电话格式错误"}};
        int[] fields = {R.id.buy_count, R.id.recevie_address, R.id.recevie_name, R.id.recevie_tel};
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) {
                ((EditText) checkout.findViewById(fields[i])).setText(c[i]);
            }
            checkout.findViewById(R.id.settlement_order).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        Screens.settle();
        // Started intents queue up, so a null here shows that none of the four clicks started the
        // payment page.
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void anUnboundUserHasNoPaymentsAndNoFeeRecords() throws Exception {
        Activity main = login("newuser");
        // A user with no bound house gets no_data on both the payment list and the fee records.
        for (int entry : new int[] {R.id.my_payment, R.id.my_fee}) {
            Activity screen = meEntry(main, entry);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
        }
    }

    @Test
    public void aHouseWithoutBillsShowsNoFeeAndItsOrderIsRefused() throws Exception {
        Activity main = login("owner1005");
        main.findViewById(R.id.tab_home).performClick();
        Screens.settle();
        main.findViewById(R.id.property_fee).performClick();
        Activity fee = open(shadowOf(main).getNextStartedActivity());
        // This house has no bill, so the total stays an empty string.
        assertEquals("", ((TextView) fee.findViewById(R.id.total_cost)).getText().toString());

        fee.findViewById(R.id.property_fee).performClick();
        Screens.settle();
        // The text is read from the toast's own view under R.id.text, and that text is 订单发送失败.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("订单发送失败", toast.getText().toString());
        // A refused order must not start PayActivity.
        assertNull(shadowOf(fee).getNextStartedActivity());
    }

    @Test
    public void walletScreensAnswerNotLoggedIn() throws Exception {
        Activity main = AppStart.launch();
        WalletLauncher wallet = WalletLauncher.getInstance();
        // Features 1 and 8 each start a page that shows 钱包未登录. Feature 64 only toasts 登录失败, and
        // feature 2 starts nothing.
        for (long feature : new long[] {1, 8}) {
            wallet.openFeature(main, feature, "");
            Activity page = open(shadowOf(main).getNextStartedActivity());
            assertTrue(Screens.texts(page).contains("钱包未登录"));
        }
        wallet.openFeature(main, 64, "");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        wallet.openFeature(main, 2, "");
        assertNull(shadowOf(main).getNextStartedActivity());
        // Single-element arrays let the lambdas store what they receive. The start values 0 and
        // true differ from the expected -1 and false, so the asserts right after the calls show
        // the callbacks already ran.
        int[] cards = {0};
        wallet.queryUserInfo(main, count -> cards[0] = count);
        assertEquals(-1, cards[0]);
        boolean[] balance = {true};
        wallet.checkHasBalance(main, has -> balance[0] = has);
        assertFalse(balance[0]);
    }

    /** Logs in through the "me" tab's login button and the real LoginActivity. */
    private static Activity login(String name) throws Exception {
        // Login here goes through the "me" tab's login_out_bt and the real LoginActivity. The main
        // screen launched at the start is returned, not a screen built from the login's intent.
        Activity main = AppStart.launch();
        main.findViewById(R.id.tab_me).performClick();
        Screens.settle();
        main.findViewById(R.id.login_out_bt).performClick();
        Activity login = open(shadowOf(main).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.login_name)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.login_bt).performClick();
        Screens.settle();
        return main;
    }

    /** Opens an entry of the "me" tab. */
    private static Activity meEntry(Activity main, int entry) throws Exception {
        main.findViewById(R.id.tab_me).performClick();
        Screens.settle();
        main.findViewById(entry).performClick();
        // This opens whatever the entry started; an entry that starts nothing fails in open() on
        // the null intent.
        return open(shadowOf(main).getNextStartedActivity());
    }

    /** Me tab → 我的收藏 → the first product → 立即购买. */
    private static Activity buyNow(Activity main) throws Exception {
        Activity favorites = meEntry(main, R.id.my_collection);
        ((ListView) favorites.findViewById(R.id.collection_list)).performItemClick(null, 0, 0);
        Activity product = open(shadowOf(favorites).getNextStartedActivity());
        product.findViewById(R.id.buy_now).performClick();
        return open(shadowOf(product).getNextStartedActivity());
    }

    /** Picks an item of the drop-down menu that a filter of the fee records opens. */
    private static void choose(FeeInfoActivity records, int filter, int item) throws Exception {
        records.findViewById(filter).performClick();
        Screens.settle();
        // records.listView is the drop-down list the filter click opened, and item is passed as
        // both position and id.
        records.listView.performItemClick(null, item, item);
        Screens.settle();
    }

    /** Taps a screen's pay button and lets the Ping++ page answer; returns the page's intent. */
    private static Intent pay(Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        Screens.settle();
        // If the pay button started nothing for a result, request is null and the next line fails.
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity pay = Robolectric.buildActivity(PayActivity.class, request.intent).setup().get();
        // The pay page's result code and data go back under the screen's own request code, as they
        // would after a real return.
        shadowOf(screen).callOnActivityResult(request.requestCode, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        Screens.settle();
        // The intent is returned so callers can read PayActivity.EXTRA_CHARGE, the charge sent to
        // the pay page.
        return request.intent;
    }

    private static Activity open(Intent intent) throws Exception {
        // Class.forName needs an explicit component on the intent; the class it names is built and
        // set up like any other screen.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        Screens.settle();
        return activity;
    }
}
