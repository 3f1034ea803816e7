/*
 * Drives the order screens end to end under Robolectric against a StandinServer that is started
 * and signed into over HTTP before each test, so every screen loads its rows from that server.
 * Each screen is built through start, which keeps its controller so that close can pause, stop and
 * destroy all of them before the server stops. The tab helpers switch the ViewPager, find the
 * page's fragment by the pager's switcher tag and read order numbers off its adapter. lists and
 * bookings poll with waitUntil until the rows match, and row and detail actions are confirmed
 * through the latest dialog's tv_affirm button.
 */
package com.example.a.petbnb.module.order;

import static com.example.a.petbnb.main.AppStartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;
import com.example.a.petbnb.module.order.entity.BookOrderEntity;
import com.example.a.petbnb.ui.wheel.view.WheelView;
import com.example.a.petbnb.utils.User.UserUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandinServer;

/**
 * The older order screens, started by their intents for the signed-in member 10001 (orders
 * 100001-100005 and 100008 in the seed) or family 1's member: the list's tabs by show status, the
 * jump to a status's tab, and cancelling, completing and deleting from its rows; an order's detail
 * with its refund and coupon; the bookings list; the order-placed page.
 */
@RunWith(RobolectricTestRunner.class)
public class OldOrdersTest {
    /**
     * Started in start and stopped in close, so each test has its own server for its whole run.
     */
    private StandinServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity started through start, in start order; close tears them all down, and
     * theFamilysBookingsListAcceptsOneToConfirm reaches the bookings screen as element 0.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // The server must be up before signIn, which posts to it over HTTP.
        server = StandinServer.startAtSetting();
        // mkdirs returns false without throwing when the directory already exists, so each test
        // can call it again.
        PublicConstants.cacheFileDir.mkdirs();
        // Every test begins as the member; the family tests call signIn a second time with the
        // family member's number.
        signIn("13800000001");
    }

    /**
     * Posts the mobile and a fixed password as a JSON body to the login path on the petbnb.host
     * system property, then passes the parsed JSON answer to UserUtil.setUserLogin. An error
     * status makes getInputStream throw, which fails the test before it starts.
     */
    private void signIn(String mobile) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service/member/login/0").openConnection();
        // With doOutput set, HttpURLConnection sends the written body and turns the default GET
        // into a POST.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(new JSONObject().put("loginName", mobile).put("password", "123456").toString().getBytes(StandardCharsets.UTF_8));
        }
        UserUtil.setUserLogin(new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)), app);
    }

    @After
    public void close() {
        // Signs out and destroys every screen before stopping the server, so no login or screen
        // from this test carries into the next.
        UserUtil.loginOut(app);
        controllers.forEach(controller -> controller.pause().stop().destroy());
        server.stop();
    }

    /**
     * setup runs the activity through create, start, resume and visible with the given intent; the
     * controller is recorded for close.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> started = Robolectric.buildActivity(type, intent).setup();
        controllers.add(started);
        return started.get();
    }

    private PayOrderListActivity list(Intent intent) {
        return start(PayOrderListActivity.class, intent);
    }

    /**
     * Builds the detail intent with the order number and with IS_FAM set from fam.
     */
    private OrderDetailActivity detail(String orderNo, boolean fam) throws InterruptedException {
        return detail(new Intent(app, OrderDetailActivity.class).putExtra("orderNo", orderNo).putExtra("IS_FAM", fam), orderNo);
    }

    /**
     * Returns only after tv_order_no shows the label followed by the order number, which is how
     * the test knows the detail has loaded.
     */
    private OrderDetailActivity detail(Intent intent, String orderNo) throws InterruptedException {
        OrderDetailActivity detail = start(OrderDetailActivity.class, intent);
        waitUntil(() -> text(detail, R.id.tv_order_no).equals("订单号:" + orderNo));
        return detail;
    }

    /**
     * Assumes the id names a TextView on the screen; a missing view throws NullPointerException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Selects the tab and drains the main looper so the pager attaches that page. It then looks up
     * the page fragment in the child fragment manager of the activity's first fragment, using the
     * tag format FragmentPagerAdapter gives pages ("android:switcher:" + pager id + ":" +
     * position). Returns null while the page or its view does not exist yet, so callers can keep
     * polling.
     */
    private static ListView page(PayOrderListActivity list, int tab) {
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = list.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        return page == null || page.getView() == null ? null : (ListView) page.getView().findViewById(R.id.list_view);
    }

    /**
     * Returns the order numbers in adapter order, skipping items that are not BookOrderDetail. A
     * page that does not exist yet gives an empty list, which also equals an expected empty tab.
     */
    private static List<String> rows(PayOrderListActivity list, int tab) {
        List<String> orders = new ArrayList<>();
        ListView view = page(list, tab);
        if (view == null) {
            return orders;
        }
        ListAdapter adapter = view.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BookOrderDetail) {
                orders.add(((BookOrderDetail) adapter.getItem(i)).getOrderNo());
            }
        }
        return orders;
    }

    /**
     * Passes only when the tab shows exactly these orders in this order; with no orders given, it
     * waits for an empty tab.
     */
    private static void lists(PayOrderListActivity list, int tab, String... orders) throws InterruptedException {
        waitUntil(() -> rows(list, tab).equals(List.of(orders)));
    }

    /** Taps the view of the order's row on the tab's page and confirms. */
    private static void press(PayOrderListActivity list, int tab, String order, int id) {
        ListView view = page(list, tab);
        // The order's index counts only BookOrderDetail rows, while adapter positions include the
        // ListView's headers, so the header count is added to reach the row.
        View row = view.getAdapter().getView(view.getHeaderViewsCount() + rows(list, tab).indexOf(order), null, view);
        row.findViewById(id).performClick();
        // Each row action here asks for confirmation in a dialog, and tv_affirm is its confirm
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> ShadowToast.showedCustomToast(text, R.id.app_toast_text));
    }

    @Test
    public void theMembersOrdersByStatusAndEachRowsAction() throws Exception {
        PayOrderListActivity list = list(new Intent(app, PayOrderListActivity.class));
        // Seed rows per tab: 100002 on tab 0, 100003 on tab 2, 100004 on tab 3 and 100005 on tab
        // 4; tab 1 is not checked here.
        lists(list, 0, "100002");
        lists(list, 2, "100003");
        lists(list, 3, "100004");
        lists(list, 4, "100005");

        // Cancelling 100002 empties tab 0 and adds it to tab 4, after the order already there.
        press(list, 0, "100002", R.id.btn_cancel);
        waitForToast("取消订单成功");
        lists(list, 0);
        lists(list, 4, "100005", "100002");

        // On tab 2 the row's btn_pay button completes the order, moving 100003 to tab 3 after
        // 100004.
        press(list, 2, "100003", R.id.btn_pay);
        waitForToast("确认完成成功!");
        lists(list, 2);
        lists(list, 3, "100004", "100003");

        // Deleting 100005 from tab 4 leaves only the cancelled 100002.
        press(list, 4, "100005", R.id.iv_delete);
        waitForToast("删除订单成功");
        lists(list, 4, "100002");
    }

    @Test
    public void aStatusJumpShowsItsTab() throws Exception {
        // SHOW_STATUS "4" opens on page index 3, so a status value and its tab index are different
        // numbers.
        PayOrderListActivity list = list(new Intent(app, PayOrderListActivity.class).putExtra("SHOW_STATUS", "4"));
        // A second of main-looper time lets posted or delayed page switches run before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
        // after a payment the list stays on the orders that wait for the family
        PayOrderListActivity paid = list(new Intent(app, PayOrderListActivity.class).putExtra("NEED_TO_STAY_ENT", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewPager) paid.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void aCancelledOrdersDetailShowsItsRefundOnceToTheFamily() throws Exception {
        // Signs in as the family's member, so the detail opened with IS_FAM true is read for that
        // account.
        signIn("13900000001");
        OrderDetailActivity detail = detail("100005", true);
        assertEquals("已取消", text(detail, R.id.tv_order_status));
        // A count of exactly 1 shows the refund row was added a single time.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_add_refund)).getChildCount());
        assertEquals("-¥ 240", ((TextView) detail.findViewById(R.id.ll_refund_amount).findViewById(R.id.tv_refund_amount)).getText().toString());
        assertEquals("删除", text(detail, R.id.tv_first));
    }

    @Test
    public void anUnpaidOrdersDetailTakesTheCouponPickedOnTheWheel() throws Exception {
        OrderDetailActivity detail = detail("100002", false);
        assertEquals("待付款", text(detail, R.id.tv_order_status));
        assertEquals("¥ 150", text(detail, R.id.tv_order_amount));
        ((CheckBox) detail.findViewById(R.id.cb_choose_coupon)).setChecked(true);
        // Seed numbers: 150 unpaid, and 130 once the coupon box is checked, which is 20 off.
        assertEquals("¥ 130", text(detail, R.id.tv_order_amount));
        detail.findViewById(R.id.tv_choose_coupon).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.wheel)).setCurrentItem(1);
        // The wheel is set to item 1 directly instead of being dragged; confirming applies that
        // coupon, giving 140, which is 10 off 150.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        assertEquals("¥ 140", text(detail, R.id.tv_order_amount));
    }

    /** Waits until the bookings list shows the rows, each as its order number and booking status. */
    private static void bookings(ListView view, String... rows) throws InterruptedException {
        waitUntil(() -> {
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < view.getAdapter().getCount(); i++) {
                if (view.getAdapter().getItem(i) instanceof BookOrderEntity) {
                    BookOrderEntity row = (BookOrderEntity) view.getAdapter().getItem(i);
                    shown.add(row.getOrderNo() + " " + row.getBookSubStatus());
                }
            }
            return shown.equals(List.of(rows));
        });
    }

    @Test
    public void theBookingsListShowsEachOrdersBookingStatusAndItsDetailCancelsIt() throws Exception {
        BookOrderListActivity bookings = start(BookOrderListActivity.class, new Intent(app, BookOrderListActivity.class));
        ListView view = (ListView) bookings.findViewById(R.id.list_view);
        // Six bookings, listed from the highest order number down, so 100001 is the last row at
        // index 5.
        bookings(view, "100008 BR01", "100005 BR0301", "100004 BR0201", "100003 BR0201", "100002 BR0201", "100001 BR01");

        // Robolectric does not launch activities by itself, so the intent the click started is
        // taken from getNextStartedActivity and built through detail.
        view.performItemClick(null, view.getHeaderViewsCount() + 5, 0);
        OrderDetailActivity detail = detail(shadowOf(bookings).getNextStartedActivity(), "100001");
        assertEquals("待确认", text(detail, R.id.tv_order_status));
        detail.findViewById(R.id.tv_first).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        waitForToast("取消成功");
        // A new detail with IS_BOOK reads 100001 from the server again and shows the status it now
        // holds.
        detail = detail(new Intent(app, OrderDetailActivity.class).putExtra("orderNo", "100001").putExtra("IS_BOOK", true), "100001");
        assertEquals("已取消", text(detail, R.id.tv_order_status));
    }

    @Test
    public void theFamilysBookingsListAcceptsOneToConfirm() throws Exception {
        signIn("13900000001");
        BookOrderListActivity bookings = start(BookOrderListActivity.class, new Intent(app, BookOrderListActivity.class).putExtra("IS_FAM", true));
        ListView view = (ListView) bookings.findViewById(R.id.list_view);
        bookings(view, "100008 BR01", "100005 BR0301", "100004 BR0201", "100003 BR0201", "100002 BR0201", "100001 BR01");

        view.performItemClick(null, view.getHeaderViewsCount() + 5, 0);
        OrderDetailActivity detail = detail(shadowOf(bookings).getNextStartedActivity(), "100001");
        assertEquals("接受", text(detail, R.id.tv_first));
        detail.findViewById(R.id.tv_first).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        waitForToast("接受成功");
        // Pausing and resuming the bookings screen makes it reload, after which 100001 has moved
        // from BR01 to BR0201.
        controllers.get(0).pause().resume();
        bookings(view, "100008 BR01", "100005 BR0301", "100004 BR0201", "100003 BR0201", "100002 BR0201", "100001 BR0201");
        // Binds the row for 100001 again to read its status text.
        View row = view.getAdapter().getView(view.getHeaderViewsCount() + 5, null, view);
        assertEquals("已接受", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void theOrderPlacedPageShowsItsTitle() {
        OrderOkActitiy ok = start(OrderOkActitiy.class, new Intent(app, OrderOkActitiy.class));
        assertEquals("预约下单成功", text(ok, R.id.tv_center));
    }
}
