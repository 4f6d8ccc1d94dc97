/*
 * Runs a resident's shop jobs from the app's launch: browsing and searching products, favourites,
 * the cart, checkout with a cancelled and a completed payment, order follow-up with evaluation and
 * deletion, and deleting cart rows after a service request. setUp logs in through 个人中心 before each
 * test and keeps the main tab activity in a field that later steps return to, switching its tabs
 * to re-read cart, favourites and orders. Screens are opened from recorded intents by next, list
 * contents are compared as strings built by rows and texts, and each tap is followed by
 * Screens.settle() so server replies show before assertions.
 */
package com.draverix.passionlife.shop;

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
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draverix.passionlife.AppStart;
import com.draverix.passionlife.R;
import com.draverix.passionlife.Screens;
import com.draverix.passionlife.TestServer;
import com.draverix.passionlife.ui.LifeServicesActivity;
import com.draverix.passionlife.ui.LifeSuperMarketActivity;
import com.draverix.passionlife.ui.LoginActivity;
import com.draverix.passionlife.ui.MainTabActivity;
import com.draverix.passionlife.ui.MyCollection;
import com.draverix.passionlife.ui.OrderDetailsInfoActivity;
import com.draverix.passionlife.ui.OrderEvaluateActivity;
import com.draverix.passionlife.ui.OrderInfoActivity;
import com.draverix.passionlife.ui.ProductActivity;
import com.draverix.passionlife.ui.SearchActivity;
import com.draverix.passionlife.ui.ServiceProductActivity;
import com.draverix.passionlife.ui.ServiceSetActivity;
import com.draverix.passionlife.ui.SettlementOrderActivity;
import com.draverix.passionlife.ui.SettlementSuccessActivity;
import com.draverix.passionlife.ui.ShoppingCartActivity;
import com.draverix.passionlife.util.ConstantValue;
import com.pingplusplus.libone.PayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The shop jobs of a resident (阳光花园), from the app's start against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * The main tab activity launched in setUp; it stays alive for the whole test, so reading one
     * of its tabs again shows what other screens changed.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        ConstantValue.isLogin = false;
        // The static login flags are cleared so no earlier test's login survives into this one.
        ConstantValue.isMater = false;
        main = AppStart.launch();
        // With the flags cleared, tapping login_out_bt on the me tab starts the login screen,
        // which next checks by class.
        tap(main, R.id.tab_me);
        tap(main, R.id.login_out_bt);
        LoginActivity login = next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name)).setText("resident");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        // The login happens on its own activity; main keeps showing the me tab afterwards, which
        // some tests rely on.
        tap(login, R.id.login_bt);
    }

    @After
    public void tearDown() {
        // PayActivity.setPaidForTest is static, so a test that set a completed payment would
        // otherwise make later checkouts succeed too.
        PayActivity.setPaidForTest(false);
    }

    @Test
    public void browseSupermarketByCategory() throws Exception {
        LifeSuperMarketActivity market = openSupermarket();
        AbsListView grid = (AbsListView) market.findViewById(R.id.life_gv);
        // The grid starts with six products before any category is chosen.
        assertEquals(6, rows(grid).size());
        tap(market, R.id.left_menu);
        // The left menu's first list picks a top category and the second list one of its
        // subcategories; pick works by position only.
        pick(market.findViewById(R.id.left_list), 1);   // 生鲜果蔬
        pick(market.findViewById(R.id.second_list), 2); // 蔬菜
        assertEquals("蔬菜", text(market, R.id.activity_name));
        // Each row string is its visible texts each followed by "|", so a row with a name and a
        // price ends in a bar.
        assertEquals(Arrays.asList("有机白菜|￥4.50|"), rows(grid));
        pick(grid, 0);
        ProductActivity product = next(market, ProductActivity.class);
        // The product page shows name, price, the original price and the text shown when it has no
        // reviews.
        assertTrue(Screens.texts(product).containsAll(Arrays.asList("有机白菜", "￥4.50", "原价:￥6.00", "暂无评价")));
    }

    @Test
    public void searchProductsByName() throws Exception {
        tap(main, R.id.tab_mall);
        tap(main, R.id.search_iv);
        SearchActivity search = next(main, SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_et)).setText("大米");
        tap(search, R.id.search_bt);
        AbsListView grid = (AbsListView) search.findViewById(R.id.product_gv);
        // Only one product's name contains the search word.
        assertEquals(Arrays.asList("大米团购|￥49.00|"), rows(grid));
        pick(grid, 0);
        assertTrue(Screens.texts(next(search, ProductActivity.class)).contains("大米团购"));

        ((EditText) search.findViewById(R.id.search_et)).setText("咖啡");
        tap(search, R.id.search_bt);
        // A word with no match must empty the grid and show no_data, so the previous results are
        // not kept.
        assertEquals(0, rows(grid).size());
        assertTrue(search.findViewById(R.id.no_data).isShown());
    }

    @Test
    public void productToFavouritesAndCart() throws Exception {
        LifeSuperMarketActivity market = openSupermarket();
        pick(market.findViewById(R.id.life_gv), 0);
        ProductActivity product = next(market, ProductActivity.class);
        // The details of the first supermarket product include its sold count, delivery mode and
        // an existing review.
        assertTrue(Screens.texts(product).containsAll(Arrays.asList("红富士苹果", "已售1件", "送货上门", "苹果很新鲜")));
        tap(product, R.id.favorites);
        assertEquals("收藏成功", toast());
        ((EditText) product.findViewById(R.id.buy_count)).setText("");
        tap(product, R.id.add_cart);
        assertEquals("购买数量至少为1", ShadowToast.getTextOfLatestToast());
        ((EditText) product.findViewById(R.id.buy_count)).setText("2");
        tap(product, R.id.add_cart);
        assertEquals("已加入购物车", toast());

        tap(main, R.id.tab_shopping_cart);
        // The cart row shows quantity 4: the 2 just added plus the 2 apples the resident's cart
        // already held, the same 2 that give the 25.60 subtotal in the checkout tests.
        assertTrue(rows(main.findViewById(R.id.shopping_cart_lv)).get(0).startsWith("红富士苹果|单价:￥12.80 |－|4|"));
        // The favourite saved above shows up when the favourites screen is read from the me tab.
        assertTrue(favourites().contains("红富士苹果|"));
    }

    @Test
    public void favouritesOpenAndRemove() throws Exception {
        tap(main, R.id.my_collection);
        // The first favourite is the one already saved for the resident; setUp left the me tab
        // shown, so my_collection is on screen.
        MyCollection favourites = next(main, MyCollection.class);
        pick(favourites.findViewById(R.id.collection_list), 0);
        ProductActivity product = next(favourites, ProductActivity.class);
        assertTrue(Screens.texts(product).containsAll(Arrays.asList("有机白菜", "￥4.50")));
        tap(product, R.id.favorites);
        assertEquals("取消收藏", toast());
        // Unfavouriting from the product page leaves no favourites at all, so only this one
        // existed.
        assertEquals(0, favourites().size());
    }

    @Test
    public void lifeServicesKeepCategoryOnRefresh() throws Exception {
        tap(main, R.id.tab_home);
        tap(main, R.id.life_service);
        LifeServicesActivity life = next(main, LifeServicesActivity.class);
        AbsListView grid = (AbsListView) life.findViewById(R.id.content_gv);
        // The service grid starts with six items before a category is chosen.
        assertEquals(6, rows(grid).size());
        tap(life, R.id.product_type_layout);
        // The category menu is a popup window holding two lists: the top categories at child 0 and
        // their subcategories at child 1.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(menu.getChildAt(0), 3); // 家政服务
        pick(menu.getChildAt(1), 2); // 家电清洗
        assertEquals("家政服务/家电清洗", text(life, R.id.select_product_type));
        assertEquals(Arrays.asList("空调清洗团购|￥59.00|"), rows(grid));
        // A pull-down refresh must keep the chosen category, so the grid still holds only the one
        // matching service afterwards.
        pullDown(life.findViewById(R.id.refreshable_view));
        assertEquals(Arrays.asList("空调清洗团购|￥59.00|"), rows(grid));

        pick(grid, 0);
        ServiceProductActivity service = next(life, ServiceProductActivity.class);
        // The service page shows its price and the merchant's phone; it has its own favourite
        // button.
        assertTrue(Screens.texts(service).containsAll(Arrays.asList("空调清洗团购", "价格:120.00", "商家电话:0551-6554003")));
        tap(service, R.id.favorites);
        assertEquals("收藏成功", toast());
    }

    @Test
    public void checkoutUnpaidLeavesOrdersToPay() throws Exception {
        tap(main, R.id.tab_shopping_cart);
        ListView cart = (ListView) main.findViewById(R.id.shopping_cart_lv);
        // getView builds a fresh row for adapter position 1, the detergent; its quantity field is
        // emptied before the plus button is tapped, which ends with 2 of it as the inline note
        // says.
        View row = cart.getAdapter().getView(1, null, cart);
        ((EditText) row.findViewById(R.id.buy_count)).setText(""); // 清空数量再点加号
        row.findViewById(R.id.add_count).performClick(); // 洗衣液 x2
        // control_checkbox checks every cart row, so both products count in the total.
        tap(main, R.id.control_checkbox);
        // 85.40 is 25.60 for two apples at 12.80 plus 59.80 for two bottles of detergent.
        assertEquals("合计:85.40元", text(main, R.id.total_price));
        tap(main, R.id.submit);
        SettlementOrderActivity settle = next(main, SettlementOrderActivity.class);
        assertTrue(Screens.texts(settle).containsAll(Arrays.asList("小计:￥25.60", "合计:85.40")));
        // The charge given to the payment screen carries the amount in hundredths: 85.40 becomes
        // 8540.
        assertEquals(8540, new JSONObject(pay(settle).getStringExtra(PayActivity.EXTRA_CHARGE)).getInt("amount"));
        // Unless setPaidForTest(true), the payment screen answers as cancelled, and the settlement
        // screen toasts the cancellation.
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());

        // Each cart product became its own order waiting for payment, with the same amounts and
        // counts as in the cart.
        String orders = orders().toString();
        assertTrue(orders.contains("订单状态:待付款|洗衣液|订单金额:￥59.80 |订单数量:2|"));
        assertTrue(orders.contains("订单状态:待付款|红富士苹果|订单金额:￥25.60 |订单数量:2|"));
        tap(main, R.id.tab_shopping_cart);
        // The cart is emptied by the checkout even though nothing was paid.
        assertTrue(main.findViewById(R.id.no_data).isShown());
    }

    @Test
    public void checkoutPaidMarksOrdersPaid() throws Exception {
        PayActivity.setPaidForTest(true);
        tap(main, R.id.tab_shopping_cart);
        tap(main, R.id.control_checkbox);
        tap(main, R.id.submit);
        SettlementOrderActivity settle = next(main, SettlementOrderActivity.class);
        pay(settle);
        // After a completed payment the settlement screen goes back to MainTabActivity and closes
        // itself.
        assertEquals(MainTabActivity.class.getName(), shadowOf(settle).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settle.isFinishing());
        String orders = orders().toString();
        // Paid orders move straight to 待受理 instead of 待付款.
        assertTrue(orders.contains("订单状态:待受理|红富士苹果|") && orders.contains("订单状态:待受理|洗衣液|"));
    }

    @Test
    public void checkoutChecksReceiverAndServerAnswer() throws Exception {
        tap(main, R.id.tab_shopping_cart);
        tap(main, R.id.control_checkbox);
        tap(main, R.id.submit);
        // A controller is kept, unlike in next, so the screen can be taken through pause, stop,
        // restart and resume as when the user returns from paying.
        ActivityController<SettlementOrderActivity> controller = Robolectric.buildActivity(
                SettlementOrderActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        SettlementOrderActivity settle = controller.get();
        EditText tel = (EditText) settle.findViewById(R.id.recevie_tel);
        // An empty and a seven-digit receiver phone each get their own toast, checked before
        // anything is sent.
        String[][] cases = {{"", "收货人电话不能为空"}, {"1381234", "收货人电话格式错误"}};
        for (String[] c : cases) {
            tel.setText(c[0]);
            tap(settle, R.id.settlement_order);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        tel.setText("13912345678");
        ((EditText) settle.findViewById(R.id.recevie_address)).setText("阳光花园2号楼");
        pay(settle);
        controller.pause().stop().restart().resume(); // back from the pay page
        // The address entered before paying must survive the return.
        assertEquals("阳光花园2号楼", text(settle, R.id.recevie_address));
        // Returning must not add a second footer to the product list.
        assertEquals(1, ((ListView) settle.findViewById(R.id.shopping_cart_lv)).getFooterViewsCount());
        tap(settle, R.id.settlement_order); // the cart rows are orders already
        // A second submit fails at the server, since the checkout already turned these cart rows
        // into orders.
        assertEquals("订单发送失败", toast());
    }

    @Test
    public void myOrdersFinishEvaluateAppendDelete() throws Exception {
        // setUp left the me tab shown, so its my_order entry is on screen.
        tap(main, R.id.my_order);
        OrderInfoActivity orders = next(main, OrderInfoActivity.class);
        ListView list = (ListView) orders.findViewById(R.id.order_list);
        tapRow(list, "OD1002", R.id.finish);
        // Finishing an order asks for confirmation; confirm taps the dialog's positive button.
        confirm();
        assertTrue(row(list, "OD1002").contains("订单状态:已完成|家政保洁"));

        tapRow(list, "OD1002", R.id.status_operate); // 评价
        OrderEvaluateActivity evaluate = evaluate(orders);
        tap(evaluate, R.id.submit_bt);
        // Submit checks the three ratings before satisfaction and content; an unset quality rating
        // is reported first.
        assertEquals("产品质量未选择", ShadowToast.getTextOfLatestToast());
        // All three ratings are set so that only satisfaction and then content remain to be
        // checked.
        for (int id : new int[] {R.id.quality_ratingbar, R.id.attitude_ratingbar, R.id.efficiency_ratingbar}) {
            ((RatingBar) evaluate.findViewById(id)).setRating(4);
        }
        tap(evaluate, R.id.satisfaction);
        tap(evaluate, R.id.submit_bt);
        assertEquals("评价类容为空", ShadowToast.getTextOfLatestToast());
        finishEvaluate(orders, evaluate, "打扫得很干净");
        // An evaluated order offers 追加评论 and 删除; the pattern requires them as the row's last two
        // texts.
        assertTrue(row(list, "OD1002").matches(".*订单状态:已评价\\|家政保洁.*追加评论\\|删除\\|"));

        tapRow(list, "OD1002", R.id.append_evaluate);
        finishEvaluate(orders, evaluate(orders), "下次还约");
        assertTrue(row(list, "OD1002").matches(".*订单状态:已评价\\|家政保洁.*\\|删除\\|"));
        // After an appended review the append button is gone, leaving delete as the last text.
        assertFalse(row(list, "OD1002").contains("追加评论"));

        // rows starts at adapter position 0 and drops only trailing footers, so the index of the
        // matching string is the adapter position pick needs.
        pick(list, rows(list).indexOf(row(list, "OD1002")));
        assertTrue(Screens.texts(next(orders, OrderDetailsInfoActivity.class))
                .containsAll(Arrays.asList("OD1002", "已评价", "家政保洁", "482916", "下次还约")));
        tapRow(list, "OD1002", R.id.status_operate); // 删除
        confirm();
        // find returns "" when no row contains the text, so an empty result means the deleted
        // order is gone.
        assertEquals("", row(list, "OD1002"));
    }

    @Test
    public void cartScreenFromSettlementDeletesRows() throws Exception {
        // 住宅服务 → 服务申请 opens the service form with this intent for 家政保洁
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceSetActivity.class);
        intent.putExtra("applicationName", "家政保洁");
        intent.putExtra("applicationPrice", "50");
        intent.putExtra("productID", "7");
        ServiceSetActivity set = Robolectric.buildActivity(ServiceSetActivity.class, intent).setup().get();
        ((TextView) set.findViewById(R.id.tel)).setText("13812345671");
        ((TextView) set.findViewById(R.id.address)).setText("阳光花园1号楼101室");
        ((TextView) set.findViewById(R.id.link_man)).setText("张三");
        // Submitting the filled service form leads to the success screen, whose go_shopping_cart
        // opens a separate cart screen.
        tap(set, R.id.submit);
        SettlementSuccessActivity success = next(set, SettlementSuccessActivity.class);
        tap(success, R.id.go_shopping_cart);
        ShoppingCartActivity cart = next(success, ShoppingCartActivity.class);
        ListView list = (ListView) cart.findViewById(R.id.shopping_cart_lv);
        assertEquals(2, rows(list).size());
        // The checkbox is clicked on a fresh view from getView for position 0, not on the row
        // shown on screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.product_checkbox).performClick();
        tap(cart, R.id.delete_select);
        confirm();
        // Deleting the checked row leaves one row on this cart screen.
        assertEquals(1, rows(list).size());
        tap(main, R.id.tab_shopping_cart);
        List<String> left = rows(main.findViewById(R.id.shopping_cart_lv));
        // The main tab's cart, re-read by tapping its tab, agrees: only the detergent row remains.
        assertTrue(left.size() == 1 && left.get(0).startsWith("洗衣液|"));
    }

    // ---------- helpers ----------

    private LifeSuperMarketActivity openSupermarket() throws Exception {
        tap(main, R.id.tab_life);
        // Row 2 of the life tab's list opens the supermarket.
        pick(main.findViewById(R.id.life_lv), 2); // 生活超市
        return next(main, LifeSuperMarketActivity.class);
    }

    /** The rows of the product favourites, read through 个人中心 → 我的收藏. */
    private List<String> favourites() throws Exception {
        // Switching to the me tab first makes my_collection visible, whatever tab the test left
        // shown.
        tap(main, R.id.tab_me);
        tap(main, R.id.my_collection);
        return rows(next(main, MyCollection.class).findViewById(R.id.collection_list));
    }

    /** The rows of 个人中心 → 我的订单, newest first. */
    private List<String> orders() throws Exception {
        // Switching to the me tab first makes my_order visible, whatever tab the test left shown.
        tap(main, R.id.tab_me);
        tap(main, R.id.my_order);
        return rows(next(main, OrderInfoActivity.class).findViewById(R.id.order_list));
    }

    /** 提交订单, then the pay page (the Ping++ stand-in) answers back to the screen. */
    private static Intent pay(SettlementOrderActivity settle) throws Exception {
        // Taps 提交订单, builds PayActivity from the recorded start-for-result and hands its result
        // code and intent back to the settlement screen, as Robolectric does not deliver results
        // by itself; the request intent is returned so callers can read its charge extra.
        tap(settle, R.id.settlement_order);
        ShadowActivity.IntentForResult started = shadowOf(settle).getNextStartedActivityForResult();
        Activity payPage = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        shadowOf(settle).receiveResult(started.intent, shadowOf(payPage).getResultCode(), shadowOf(payPage).getResultIntent());
        Screens.settle();
        return started.intent;
    }

    private static OrderEvaluateActivity evaluate(OrderInfoActivity orders) {
        // The latest start-for-result of the orders screen is the one the evaluate or append
        // button just made.
        Intent i = shadowOf(orders).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(OrderEvaluateActivity.class, i).setup().get();
    }

    private static void finishEvaluate(OrderInfoActivity orders, OrderEvaluateActivity evaluate, String content) throws Exception {
        ((EditText) evaluate.findViewById(R.id.evaluate_content)).setText(content);
        tap(evaluate, R.id.submit_bt);
        // The result is delivered against the intent the evaluation screen was started with, which
        // receiveResult matches to the recorded request before the orders screen reloads.
        shadowOf(orders).receiveResult(evaluate.getIntent(), shadowOf(evaluate).getResultCode(), shadowOf(evaluate).getResultIntent());
        Screens.settle();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        // Each recorded start is read once, so calls must follow the order in which screens were
        // started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once when the tap opened a different screen than the test expects.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        Screens.settle();
        return activity;
    }

    private static void tap(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        Screens.settle();
    }

    private static void pick(View list, int position) throws Exception {
        ((AbsListView) list).performItemClick(null, position, position);
        Screens.settle();
    }

    private static void confirm() throws Exception {
        // Presses the positive button of the latest alert dialog, the confirmation every finish,
        // delete or remove asks for.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
    }

    private static void tapRow(ListView list, String text, int button) throws Exception {
        // Rows are built with getView for every adapter position, so a row need not be on screen
        // to be found.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a user's taps are not a double click
                // The button is clicked on a second fresh view of the matching position, not on
                // the view whose texts matched.
                list.getAdapter().getView(i, null, list).findViewById(button).performClick();
                Screens.settle();
                return;
            }
        }
        // Fails when no row contains the text, so a mistyped order number cannot pass silently.
        throw new AssertionError("no row " + text);
    }

    private static String row(ListView list, String text) {
        return find(rows(list), text);
    }

    /**
     * Returns the first row containing the text, or an empty string when none does.
     */
    private static String find(List<String> rows, String text) {
        for (String r : rows) {
            if (r.contains(text)) {
                return r;
            }
        }
        return "";
    }

    /** What each row of a list shows: its visible texts joined by "|" (footers left out). */
    private static List<String> rows(View view) {
        AbsListView list = (AbsListView) view;
        List<String> out = new ArrayList<>();
        // Footers sit at the end of the adapter's count, so subtracting their number leaves only
        // data rows; grids have no footers.
        int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
        // A list without an adapter yields an empty list instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - footers; i++) {
            out.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /**
     * Depth-first: a visible TextView with text adds that text and a bar, then children follow in
     * order; a hidden view adds nothing for itself or anything below it, and empty texts add no
     * bar.
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's own toast (toastDialog, a custom view). */
    private static String toast() {
        // Works only for toasts with the app's own view; plain-text toasts have no view and are
        // read through ShadowToast.getTextOfLatestToast instead.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** A finger pulling the list down (below the advert slider) and letting go. */
    private static void pullDown(View view) throws Exception {
        // All events share one down time, so they form a single gesture.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 250, moves to 300 and then 900, and lifts at 900: a 650-pixel
        // pull downward at x 20.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 250}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 900},
                {MotionEvent.ACTION_UP, 900}};
        for (int[] m : moves) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 20, m[1], 0));
        }
        // Lets the refresh's reply arrive before the grid is read again.
        Screens.settle();
    }
}
