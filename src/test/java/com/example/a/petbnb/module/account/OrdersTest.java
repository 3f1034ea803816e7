package com.example.a.petbnb.module.account;

import static com.example.a.petbnb.main.AppStartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.StandinScreens;
import com.example.a.petbnb.entity.NewOrderListEntity;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.module.account.fragment.NewFamFragment;
import com.example.a.petbnb.module.account.fragment.NewOrderDetailActivity;
import com.example.a.petbnb.module.account.fragment.NewPersonalFragment;
import com.example.a.petbnb.module.account.fragment.activity.NewOrderListActivity;
import com.example.a.petbnb.server.NewOrderService;
import com.example.a.petbnb.utils.User.UserUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Orders from the program's start: the member's and the family's lists by tab, an order's detail,
 * the family accepting, refusing with a reason and changing the price, the member cancelling,
 * confirming the end and deleting, the menu's counts; and the server's rules on who may do what
 * when. Seed: member 10001 (MEMBER) has orders 100001-100005 and 100008 at family 1, whose member
 * 20001 (FAMILY) has orders 100006 and 100007 at other families.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Login names of the two seeded accounts; both sign in with the password "123456".
     */
    private static final String MEMBER = "13800000001", FAMILY = "13900000001";
    @Rule
    public final StandinScreens screens = new StandinScreens();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resetting after the match matters when the same text is expected twice in a row, as with the
     * two permission refusals in the last test: without it the second wait would pass on the first
     * toast.
     */
    private static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> ShadowToast.showedCustomToast(text, R.id.app_toast_text));
        ShadowToast.reset();
    }

    /** The stand-in's answer to a post of the body to the path, with the member's login header (or none). */
    static JSONObject post(String path, JSONObject body, JSONObject member) throws Exception {
        // The host comes from the petbnb.host system property. setDoOutput makes the request a
        // POST carrying the JSON body.
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service" + path).openConnection();
        http.setDoOutput(true);
        // The member object must hold memberId and loginKey at its top level, which is the shape
        // of a login answer's "result" object; a null member sends no header, as login itself
        // does.
        if (member != null) {
            http.setRequestProperty("mobilehead", new JSONObject().put("memberId", member.get("memberId")).put("loginKey", member.get("loginKey")).toString());
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The whole answer is read and parsed, so a reply that is not JSON fails the calling test
        // here.
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private void signIn(String loginName) throws Exception {
        // The full login answer, not its "result", is what UserUtil.setUserLogin receives.
        UserUtil.setUserLogin(post("/member/login/0", new JSONObject().put("loginName", loginName).put("password", "123456"), null), app);
    }

    private <T extends Activity> T started(Activity from, Class<T> expected) throws Exception {
        return screens.start(StandinScreens.started(from, expected));
    }

    private MainActivity launchToMain() throws Exception {
        InitUtils.isFirstIn(app); // an earlier start
        screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Three seconds of main-looper time let the launcher screen's delayed start of the next
        // screen run; the screen it started is then taken from the application's shadow and
        // brought up by the rule.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screens.start(shadowOf(app).getNextStartedActivity());
    }

    /** The account menu's page once resumed; in family mode after switching to it. */
    public static Fragment menu(MainActivity main, boolean fam) throws Exception {
        // The tab icon inside ll_other of the main fragment opens the slide menu.
        main.getFragment().getView().findViewById(R.id.ll_other).findViewById(R.id.tab_iv).performClick();
        waitUntil(() -> main.getSm().isMenuShowing() && AccountCentreTest.menuPage(main) != null && AccountCentreTest.menuPage(main).isResumed());
        if (fam) {
            // tv_comit on the personal page switches the menu to the family page; the wait then
            // requires NewFamFragment to be the resumed page.
            AccountCentreTest.menuPage(main).getView().findViewById(R.id.tv_comit).performClick();
            waitUntil(() -> AccountCentreTest.menuPage(main) instanceof NewFamFragment && AccountCentreTest.menuPage(main).isResumed());
        }
        return AccountCentreTest.menuPage(main);
    }

    /** The order list that a tile of the menu opens. */
    private NewOrderListActivity orders(MainActivity main, boolean fam, int tile) throws Exception {
        menu(main, fam).getView().findViewById(tile).performClick();
        return started(main, NewOrderListActivity.class);
    }

    /** The order list of the signed-in member: the family's from its menu's num_book, else the member's from num_order. */
    private NewOrderListActivity orders(String loginName, boolean fam) throws Exception {
        signIn(loginName);
        // The family's orders sit behind its num_book tile; the member's own orders sit behind
        // num_order.
        return orders(launchToMain(), fam, fam ? R.id.num_book : R.id.num_order);
    }

    /** The list of the tab's page, which the pager shows. */
    private static ListView page(NewOrderListActivity list, int tab) {
        ((ViewPager) list.findViewById(R.id.jazz_viewpager)).setCurrentItem(tab);
        // Idling lets the pager create the tab's fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows the FragmentPagerAdapter naming "android:switcher:<pager
        // id>:<position>".
        Fragment page = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.jazz_viewpager + ":" + tab);
        return (ListView) page.getView().findViewById(R.id.list_view);
    }

    /** The order numbers that the tab's page lists. */
    public static List<String> rows(NewOrderListActivity list, int tab) {
        List<String> orders = new ArrayList<>();
        ListAdapter adapter = page(list, tab).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only NewOrderListEntity items count, so any other kind of adapter item is skipped.
            if (adapter.getItem(i) instanceof NewOrderListEntity) {
                orders.add(((NewOrderListEntity) adapter.getItem(i)).getOrderNo());
            }
        }
        return orders;
    }

    /** Waits until the tab's page lists just these orders. */
    private static void lists(NewOrderListActivity list, int tab, String... orders) throws InterruptedException {
        // The match is exact and ordered: tab 0 of the member lists 100008 first and 100001 last,
        // and an empty varargs waits for an empty page.
        waitUntil(() -> rows(list, tab).equals(List.of(orders)));
    }

    /** The row of the order on the tab's page, as the list's adapter makes it. */
    public static View row(NewOrderListActivity list, int tab, String order) {
        ListView view = page(list, tab);
        int index = rows(list, tab).indexOf(order);
        // The adapter position is shifted by the header count, so index 0 of rows maps to the
        // first row after any headers; a fresh view is built rather than the one on screen.
        return view.getAdapter().getView(view.getHeaderViewsCount() + index, null, view);
    }

    /** The labels of the buttons in a row's or the detail's ll_btn. */
    public static List<String> buttons(View parent) {
        List<String> labels = new ArrayList<>();
        // Each child of ll_btn is one button whose label sits in its tv_city_name.
        ViewGroup row = (ViewGroup) parent.findViewById(R.id.ll_btn);
        for (int i = 0; i < row.getChildCount(); i++) {
            labels.add(AccountCentreTest.text(row.getChildAt(i), R.id.tv_city_name));
        }
        return labels;
    }

    public static void press(View parent, String label) {
        ViewGroup row = (ViewGroup) parent.findViewById(R.id.ll_btn);
        // The child index equals the label's position in the list that buttons returns.
        row.getChildAt(buttons(parent).indexOf(label)).performClick();
    }

    /** Taps the order's row on the tab's page: its detail. */
    private NewOrderDetailActivity detail(NewOrderListActivity list, int tab, String order) throws Exception {
        ListView view = page(list, tab);
        // As in row, the header count is added to the index before the item click.
        view.performItemClick(null, view.getHeaderViewsCount() + rows(list, tab).indexOf(order), 0);
        NewOrderDetailActivity detail = started(list, NewOrderDetailActivity.class);
        // The detail loads its data after starting; the wait ends once the order number field ends
        // with this order's number.
        waitUntil(() -> AccountCentreTest.text(detail.getWindow().getDecorView(), R.id.tv_order_no).endsWith(order));
        return detail;
    }

    /** The order's amount below its services (whose rows show theirs under the same id). */
    private static String amount(Activity detail) {
        ViewGroup content = (ViewGroup) detail.findViewById(R.id.ll_content);
        // Service rows also carry tv_amount, so looking it up on the whole screen would find a
        // service's amount; the total is the child of ll_content right after ll_add_pay_list.
        View total = content.getChildAt(content.indexOfChild(detail.findViewById(R.id.ll_add_pay_list)) + 1);
        return AccountCentreTest.text(total, R.id.tv_amount);
    }

    private static String text(Activity screen, int id) {
        return AccountCentreTest.text(screen.getWindow().getDecorView(), id);
    }

    private static void affirm() {
        // Confirms the most recent dialog; used after actions that ask for confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
    }

    @Test
    public void theMembersListsByTabAndAnOrdersDetail() throws Exception {
        NewOrderListActivity list = orders(MEMBER, false);
        // Tab 0 lists all six of the member's orders, newest number first; tab 1 holds the two
        // waiting for the family and tab 5 the cancelled one.
        lists(list, 0, "100008", "100005", "100004", "100003", "100002", "100001");
        lists(list, 1, "100008", "100001");
        lists(list, 5, "100005");
        // the tabs' badges: 2 waiting for the family, 1 to pay, 1 fostering
        LinearLayout tabs = ((com.example.a.petbnb.ui.PagerSlidingTabStrip) list.findViewById(R.id.tab_view_pager)).getTabsContainer();
        // The badge is the second child of the second tab: 2 for orders 100008 and 100001.
        waitUntil(() -> "2".equals(((TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1)).getText().toString()));
        assertEquals(List.of("取消", "联系"), buttons(row(list, 1, "100001")));

        NewOrderDetailActivity detail = detail(list, 1, "100001");
        assertEquals("待确认", text(detail, R.id.tv_order_status));
        assertEquals("阳光小院", AccountCentreTest.text(detail.findViewById(R.id.pmf), R.id.tv_fam_name));
        assertEquals("2024-07-01 10:00", text(detail, R.id.tv_start_time));
        // Order 100001 has two service rows; their total and the payable amount are both ¥290,
        // since no price change has been made yet.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_add_pay_list)).getChildCount());
        assertEquals("¥290", amount(detail));
        assertEquals("¥290", text(detail, R.id.tv_pay_amount));
        assertEquals("它怕打雷，晚上请陪陪它", text(detail, R.id.tv_remark));
        assertEquals(List.of("取消", "联系"), buttons(detail.getWindow().getDecorView()));

        // a cancelled order's refund
        NewOrderDetailActivity cancelled = detail(list, 5, "100005");
        // The cancelled order 100005 shows its ¥240 refund both as a negative amount and as the
        // refund price.
        assertEquals("-￥240", text(cancelled, R.id.tv_refund_amount));
        assertEquals("¥240", text(cancelled, R.id.tv_refund_price));
    }

    @Test
    public void theFamilyRefusesWithAReasonAndAccepts() throws Exception {
        NewOrderListActivity list = orders(FAMILY, true);
        lists(list, 1, "100008", "100001");
        // The family's row for the same waiting order offers three buttons where the member's
        // offers two.
        assertEquals(List.of("联系", "拒绝", "接受"), buttons(row(list, 1, "100001")));

        // refusing needs a reason: the server says so and the order waits on
        press(row(list, 1, "100001"), "拒绝");
        Dialog refuse = ShadowDialog.getLatestDialog();
        LinearLayout reasons = (LinearLayout) refuse.findViewById(R.id.ll_container);
        waitUntil(() -> reasons.getChildCount() == 3);
        // Confirming before any reason is picked or typed is answered with the missing-reason
        // toast, and the next lists call shows 100001 still on tab 1.
        refuse.findViewById(R.id.tv_affirm).performClick();
        waitForToast("请填写拒绝原因");
        lists(list, 1, "100008", "100001");
        press(row(list, 1, "100001"), "拒绝");
        Dialog again = ShadowDialog.getLatestDialog();
        waitUntil(() -> ((LinearLayout) again.findViewById(R.id.ll_container)).getChildCount() == 3);
        ((LinearLayout) again.findViewById(R.id.ll_container)).getChildAt(0).performClick();
        assertEquals("这段时间家里没人", ((EditText) again.findViewById(R.id.edt)).getText().toString());
        again.findViewById(R.id.tv_affirm).performClick();
        waitForToast(app.getString(R.string.refuse_ok));
        // After the refusal, 100001 leaves tab 1 and joins 100005 on tab 5, newest number first.
        lists(list, 1, "100008");
        lists(list, 5, "100005", "100001");
        // The refusal reason is the last child of ll_other in the detail, with its own title and
        // the chosen text.
        ViewGroup remarks = (ViewGroup) detail(list, 5, "100001").findViewById(R.id.ll_other);
        View reason = remarks.getChildAt(remarks.getChildCount() - 1);
        assertEquals(app.getString(R.string.refuse_reson), AccountCentreTest.text(reason, R.id.tv_title));
        assertEquals("这段时间家里没人", AccountCentreTest.text(reason, R.id.tv_remark));

        press(row(list, 1, "100008"), "接受");
        affirm();
        waitForToast(app.getString(R.string.accpet_ok));
        // Accepting 100008 empties tab 1 and moves the order to tab 2 ahead of 100002.
        lists(list, 1);
        lists(list, 2, "100008", "100002");
    }

    @Test
    public void theFamilyChangesThePriceAndTheDetailShowsIt() throws Exception {
        NewOrderListActivity list = orders(FAMILY, true);
        lists(list, 1, "100008", "100001");
        NewOrderDetailActivity detail = detail(list, 1, "100001");
        View modify = detail.findViewById(R.id.rl_modify_price);
        // The price-change row is visible to the family while the order waits for it.
        assertEquals(View.VISIBLE, modify.getVisibility());
        modify.performClick();
        Dialog price = ShadowDialog.getLatestDialog();
        assertEquals("¥290", ((TextView) price.findViewById(R.id.tv_price)).getText().toString());
        ((EditText) price.findViewById(R.id.edt)).setText("250");
        price.findViewById(R.id.tv_affirm).performClick();
        waitForToast(app.getString(R.string.modify_price_ok));
        // After changing 290 to 250, tv_discount shows ¥250. The services' total stays ¥290 and
        // only the payable amount drops to ¥250.
        waitUntil(() -> "¥250".equals(text(detail, R.id.tv_discount)));
        assertEquals("¥290", amount(detail));
        assertEquals("¥250", text(detail, R.id.tv_pay_amount));
    }

    @Test
    public void theMemberCancelsConfirmsTheEndAndDeletes() throws Exception {
        NewOrderListActivity list = orders(MEMBER, false);
        lists(list, 1, "100008", "100001");
        press(row(list, 1, "100001"), "取消");
        affirm();
        waitForToast(app.getString(R.string.cancel_ok));
        // Cancelling moves 100001 from tab 1 to tab 5, as the family's refusal does.
        lists(list, 1, "100008");
        lists(list, 5, "100005", "100001");

        lists(list, 3, "100003");
        // 100003 is the only order on tab 3; confirming its end moves it to tab 4 next to 100004.
        assertEquals(List.of("联系", "完成"), buttons(row(list, 3, "100003")));
        press(row(list, 3, "100003"), "完成");
        affirm();
        waitForToast(app.getString(R.string.affirm_ok));
        lists(list, 3);
        lists(list, 4, "100004", "100003");

        // Only the cancelled tab is used for deletion; the last test shows deleting a fostering
        // order is refused.
        press(row(list, 5, "100005"), "删除");
        affirm();
        waitForToast(app.getString(R.string.delete_ok));
        lists(list, 5, "100001");
        // Deletion removes 100005 from the member's tab 5 and tab 0; tab 0 drops from six orders
        // to five.
        lists(list, 0, "100008", "100004", "100003", "100002", "100001");
        // the family keeps its copy until it deletes it too
        JSONObject family = post("/member/login/0", new JSONObject().put("loginName", FAMILY).put("password", "123456"), null).getJSONObject("result");
        JSONObject tab = new JSONObject().put("fTab", "FT5").put("pageNumber", 1).put("pageSize", 10);
        // The family's FT5 page lists both 100005 and 100001, the latter cancelled earlier in this
        // test, so the count is 2 before its own delete and 1 after.
        assertEquals(2, post("/fostorder/fam/list/0", tab, family).getJSONObject("result").getJSONArray("resultList").length());
        // An errorCode of "0" is the server's success answer.
        assertEquals("0", post("/fostorder/fam/delete_order/0", new JSONObject().put("orderNo", "100005"), family).getString("errorCode"));
        assertEquals(1, post("/fostorder/fam/list/0", tab, family).getJSONObject("result").getJSONArray("resultList").length());
    }

    /** Receives the counts that NewOrderService posts. */
    public static class Counts {
        /**
         * Each posted count object is appended in arrival order; the tests filter it by the isFam
         * field.
         */
        final List<JSONObject> received = new ArrayList<>();

        /**
         * EventBus finds this public onEvent by its name and JSONObject parameter, so it is called
         * for every JSONObject posted while registered.
         */
        public void onEvent(JSONObject counts) {
            received.add(counts);
        }
    }

    @Test
    public void eachMenuPageShowsItsOwnSidesCountsAndTheyFollowTheOrders() throws Exception {
        signIn(FAMILY); // 20001 books at other families and is family 1
        MainActivity main = launchToMain();
        View personal = menu(main, false).getView();
        assertTrue(AccountCentreTest.menuPage(main) instanceof NewPersonalFragment);
        // The personal page's num_book shows 1 for member 20001's bookings at other families.
        waitUntil(() -> "1".equals(AccountCentreTest.text(personal.findViewById(R.id.num_book), R.id.tv_num)));
        Counts counts = new Counts();
        EventBus.getDefault().register(counts);
        try {
            // the family's counts, asked for by another screen, leave the member's tiles alone
            NewOrderService.newInstance().refreshCount(main, true);
            // The family count request posts exactly one event here, and both personal tiles keep
            // their values of 1.
            waitUntil(() -> counts.received.size() == 1);
            assertEquals("1", AccountCentreTest.text(personal.findViewById(R.id.num_book), R.id.tv_num));
            assertEquals("1", AccountCentreTest.text(personal.findViewById(R.id.num_order), R.id.tv_num));

            View fam = menu(main, true).getView();
            // The family page's num_book shows 2, the orders 100008 and 100001 waiting for family
            // 1.
            waitUntil(() -> "2".equals(AccountCentreTest.text(fam.findViewById(R.id.num_book), R.id.tv_num)));
            NewOrderService.newInstance().refreshCount(main, false);
            // The member-side counts arrive as an event whose isFam is "0", and they leave the
            // family tile at 2.
            waitUntil(() -> counts.received.stream().filter(c -> "0".equals(c.optString("isFam"))).count() == 1);
            assertEquals("2", AccountCentreTest.text(fam.findViewById(R.id.num_book), R.id.tv_num));

            // accepting one: the tile follows when the menu shows again
            NewOrderService.newInstance().accpetOrder("100008", main);
            waitForToast(app.getString(R.string.accpet_ok));
            // Controller 1 is the one whose pause and resume make the menu page show again, so the
            // tile drops from 2 to 1 after 100008 is accepted.
            screens.controllers.get(1).pause().resume();
            waitUntil(() -> "1".equals(AccountCentreTest.text(fam.findViewById(R.id.num_book), R.id.tv_num)));
        } finally {
            EventBus.getDefault().unregister(counts);
        }
    }

    @Test
    public void onlyTheOrdersMemberOrFamilyActsAndOnlyWhenItsStatusOffersIt() throws Exception {
        signIn(MEMBER);
        MainActivity main = launchToMain();
        NewOrderService orders = NewOrderService.newInstance();
        orders.accpetOrder("100001", main); // the member isn't its family
        waitForToast("无权操作");
        orders.cancelOrder("100006", main); // another member's
        waitForToast("无权操作");
        orders.cancelOrder("100004", main); // done already
        waitForToast("订单状态已变更,请刷新");
        orders.deleteOrder("100003", false, main); // still fostering
        waitForToast("订单状态已变更,请刷新");
        // Opening the list after the refused calls shows all six orders still present, so none of
        // the actions changed anything.
        NewOrderListActivity list = orders(main, false, R.id.num_order);
        lists(list, 0, "100008", "100005", "100004", "100003", "100002", "100001");
        waitUntil(() -> !rows(list, 1).isEmpty());

        // The same MainActivity keeps serving as the context while the account switches to the
        // family.
        UserUtil.loginOut(main);
        signIn(FAMILY);
        orders.modifyPrice(main, "100", "100002", null); // waiting for payment
        waitForToast("订单状态已变更,请刷新");
        // A price of "0" is refused with its own toast even though 100001 is still waiting, so the
        // status check passes and the value check is what fails.
        orders.modifyPrice(main, "0", "100001", null);
        waitForToast("请输入正确的价格");
        orders.deleteOrder("100001", true, main); // still waiting
        waitForToast("订单状态已变更,请刷新");
    }
}
