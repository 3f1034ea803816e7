package com.example.a.petbnb.module.account;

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
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.example.a.petbnb.R;
import com.example.a.petbnb.StandinScreens;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.module.Coupon.CouponActivity;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;
import com.example.a.petbnb.module.account.fragment.NewOrderDetailActivity;
import com.example.a.petbnb.module.account.fragment.activity.NewOrderListActivity;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Paying an order to pay from the program's start, with the Alipay stand-in (unpaid, or paid as a
 * test sets it) and WeChat (no app here), and with a coupon chosen from the order's usable ones;
 * the member's coupon list from the account menu. Seed: member 10001 (MEMBER) has order 100002 to
 * pay (150 after the family's price) and order 100008 waiting for family 1 (member 20001, FAMILY);
 * coupons C1001 (20 off from 100) and the red packet C1006 fit 100002.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String MEMBER = "13800000001", FAMILY = "13900000001";
    @Rule
    public final StandinScreens screens = new StandinScreens();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void notPaid() {
        // The flag is static, so it is reset after each test; otherwise a test that set it would
        // make later payments answer as paid.
        PayTask.answerPaidForTests = false;
    }

    private static JSONObject login(String loginName) throws Exception {
        // Returns the whole login answer; callers take its "result" when they need the header
        // fields for OrdersTest.post.
        return OrdersTest.post("/member/login/0", new JSONObject().put("loginName", loginName).put("password", "123456"), null);
    }

    private <T extends Activity> T started(Activity from, Class<T> expected) throws Exception {
        return screens.start(StandinScreens.started(from, expected));
    }

    /** The member signed in, the app started to its main screen and the account menu shown. */
    private MainActivity menu() throws Exception {
        UserUtil.setUserLogin(login(MEMBER), app);
        InitUtils.isFirstIn(app); // an earlier start
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The welcome screen is built here and added by hand, which is why it can be taken from
        // controllers.get(0) below.
        screens.controllers.add(Robolectric.buildActivity(com.example.a.petbnb.main.WelcomActivity.class, launch).setup());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = started(screens.controllers.get(0).get(), MainActivity.class);
        main.getFragment().getView().findViewById(R.id.ll_other).findViewById(R.id.tab_iv).performClick();
        waitUntil(() -> main.getSm().isMenuShowing() && AccountCentreTest.menuPage(main) != null && AccountCentreTest.menuPage(main).isResumed());
        return main;
    }

    /** The detail of the order on the member's "to pay" tab, opened by its row's pay button. */
    private NewOrderDetailActivity toPay(NewOrderListActivity list, String order) throws Exception {
        ((ViewPager) list.findViewById(R.id.jazz_viewpager)).setCurrentItem(2);
        // OrdersTest.rows also selects tab 2 and idles before reading it, so the wait covers the
        // page's first load.
        waitUntil(() -> OrdersTest.rows(list, 2).contains(order));
        Fragment page = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.jazz_viewpager + ":2");
        ListView view = (ListView) page.getView().findViewById(R.id.list_view);
        // Builds a fresh row view for the order, offset by the header count as OrdersTest.row
        // does.
        View row = view.getAdapter().getView(view.getHeaderViewsCount() + OrdersTest.rows(list, 2).indexOf(order), null, view);
        button(row, app.getString(R.string.pay)).performClick();
        NewOrderDetailActivity detail = started(list, NewOrderDetailActivity.class);
        waitUntil(() -> text(detail, R.id.tv_order_no).endsWith(order));
        return detail;
    }

    private static View button(View parent, String label) {
        ViewGroup buttons = (ViewGroup) parent.findViewById(R.id.ll_btn);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (label.equals(AccountCentreTest.text(buttons.getChildAt(i), R.id.tv_city_name))) {
                return buttons.getChildAt(i);
            }
        }
        // A missing label fails the test with the label named, instead of a null click.
        throw new AssertionError("no button " + label);
    }

    private static String text(Activity screen, int id) {
        return AccountCentreTest.text(screen.getWindow().getDecorView(), id);
    }

    /** Pays from the detail with the pay dialog's row (ll_1 Alipay, ll_2 WeChat). */
    private void pay(NewOrderDetailActivity detail, int row) {
        button(detail.getWindow().getDecorView(), app.getString(R.string.pay)).performClick();
        // Opens the pay dialog with the detail's pay button, then taps the chosen method's row.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    private static void affirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // The plain showedToast check is used here, where OrdersTest matches custom toasts by view
        // id.
        waitUntil(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    @Test
    public void anUnpaidAnswerLeavesTheOrderToPayAndWeChatIsNotInstalled() throws Exception {
        MainActivity main = menu();
        main.findViewById(R.id.num_order).performClick();
        NewOrderListActivity list = started(main, NewOrderListActivity.class);
        NewOrderDetailActivity detail = toPay(list, "100002");
        // Order 100002 is to be paid at ¥150, the family's changed price.
        assertEquals("¥150", text(detail, R.id.tv_pay_amount));
        // Two rounds show that paying can be tried again after a failed answer; the reset in
        // waitForToast keeps the second round from passing on the first toast.
        for (int attempt = 0; attempt < 2; attempt++) {
            pay(detail, R.id.ll_1);
            affirm();
            waitForToast("支付失败");
        }
        // After the reload, the unpaid order still shows its to-pay status and is still the only
        // row on tab 2.
        detail.ok(); // reloads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitUntil(() -> "待付款".equals(text(detail, R.id.tv_order_status)));
        waitUntil(() -> OrdersTest.rows(list, 2).equals(List.of("100002")));

        pay(detail, R.id.ll_2);
        // Choosing WeChat with no WeChat app present gives the not-installed toast.
        waitUntil(() -> ShadowToast.showedCustomToast(app.getString(R.string.no_install_weixin), R.id.app_toast_text));
    }

    @Test
    public void aChosenCouponLowersThePaymentWhichMovesTheOrderOnAndIsNotSentAgain() throws Exception {
        JSONObject family = login(FAMILY).getJSONObject("result");
        // The family accepts 100008 through the server first, so it also waits for payment and can
        // be paid later in this test.
        assertEquals("0", OrdersTest.post("/fostorder/fam/affirm_order/0", new JSONObject().put("orderNo", "100008"), family).getString("errorCode"));
        PayTask.answerPaidForTests = true;
        MainActivity main = menu();
        main.findViewById(R.id.num_order).performClick();
        NewOrderListActivity list = started(main, NewOrderListActivity.class);
        NewOrderDetailActivity detail = toPay(list, "100002");
        // The hint counts the order's two usable coupons, C1001 and C1006.
        assertEquals(app.getString(R.string.coupon_can_use, 2), text(detail, R.id.tv_coupon_hint));

        ((View) detail.findViewById(R.id.tv_coupon_title).getParent().getParent()).performClick();
        CouponActivity coupons = started(detail, CouponActivity.class);
        ListView view = (ListView) coupons.findViewById(R.id.list_view);
        waitUntil(() -> view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount() == 2);
        assertEquals("C1001", ((CouponItem) view.getAdapter().getItem(view.getHeaderViewsCount())).getCouponNo());
        view.performItemClick(null, view.getHeaderViewsCount(), 0);
        assertEquals("满100减20", text(detail, R.id.tv_coupon_title));
        // Choosing C1001, 20 off from 100, lowers the 150 payment to 130.
        assertEquals("￥130", text(detail, R.id.tv_pay_amount));
        // a reload while the order waits for payment keeps the chosen coupon in the amount
        View row = detail.findViewById(R.id.tv_coupon_title);
        detail.ok();
        // The reload rebuilds the coupon row, so the wait ends when tv_coupon_title is a different
        // view, and the amount must still be 130.
        waitUntil(() -> detail.findViewById(R.id.tv_coupon_title) != row);
        assertEquals("￥130", text(detail, R.id.tv_pay_amount));

        pay(detail, R.id.ll_1);
        affirm();
        waitForToast("支付成功");
        waitUntil(() -> "待寄养".equals(text(detail, R.id.tv_order_status)));
        assertEquals("¥130", text(detail, R.id.tv_pay_amount));
        // The paid order moves to tab 3.
        waitUntil(() -> OrdersTest.rows(list, 3).contains("100002"));

        // the next payment, without a coupon, pays the whole amount (the used coupon isn't sent again)
        NewOrderDetailActivity next = toPay(list, "100008");
        pay(next, R.id.ll_1);
        affirm();
        waitForToast("支付成功");
        waitUntil(() -> "待寄养".equals(text(next, R.id.tv_order_status)));
        // With no coupon chosen, 100008 is paid in full at ¥80.
        assertEquals("¥80", text(next, R.id.tv_pay_amount));
    }

    @Test
    public void theMenusCouponsShowEachKindAndTheUsedAndExpiredMarks() throws Exception {
        MainActivity main = menu();
        main.findViewById(R.id.item_to_coupon).performClick();
        CouponActivity coupons = started(main, CouponActivity.class);
        ListView view = (ListView) coupons.findViewById(R.id.list_view);
        // The menu's coupon list holds six coupons once headers and footers are left out.
        waitUntil(() -> view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount() == 6);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            View row = view.getAdapter().getView(view.getHeaderViewsCount() + i, null, view);
            // Each row is summed up as price, minimum order amount, whether the iv_due_use mark is
            // visible, and whether rl_left is selected.
            shown.add(AccountCentreTest.text(row, R.id.tv_coupon_price) + " " + AccountCentreTest.text(row, R.id.tv_minOrder_Amount) + " "
                    + (row.findViewById(R.id.iv_due_use).getVisibility() == View.VISIBLE) + " " + row.findViewById(R.id.rl_left).isSelected());
        }
        // Two of the six, the fourth and the sixth, show both the mark and the selected state; the
        // third is the free-stay coupon, which has a minimum number of days instead of an amount.
        assertEquals(List.of("20 订单满 100 可使用 false false", "50 订单满 300 可使用 false false", "免单 寄养天数满 3 可使用 false false",
                "20 订单满 100 可使用 true true", "10 订单满 0 可使用 false false", "5 订单满 50 可使用 true true"), shown);
    }
}
