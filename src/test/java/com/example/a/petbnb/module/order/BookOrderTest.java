/*
 * Books a family end to end under Robolectric with the StandinScreens rule. Each test signs a
 * member in and starts the program from its launch intent. It then follows the recorded activity
 * starts from the main screen to family 3's detail and its booking form. Each screen is started
 * from the intent the previous one recorded, read through started, which also checks its class.
 * The first test fills the pet, dates, service and insurance and places the order, then finds it
 * in the member's list, on the server and in the family's list. The second checks the refusals the
 * form shows as toasts.
 */
package com.example.a.petbnb.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.example.a.petbnb.main.AppStartTest.waitUntil;
import static com.example.a.petbnb.module.account.MyPetsAndCollectsTest.post;
import static com.example.a.petbnb.module.account.MyPetsAndCollectsTest.signIn;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.a.petbnb.R;
import com.example.a.petbnb.StandinScreens;
import com.example.a.petbnb.entity.responseEntity.HomeItemEntity;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.module.account.OrdersTest;
import com.example.a.petbnb.module.account.fragment.activity.NewOrderListActivity;
import com.example.a.petbnb.module.entrust.EntDetailActivity;
import com.example.a.petbnb.module.entrust.Fragment.FamDetailFragment;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/**
 * Booking a family from its detail (大狗乐园, famId 3, in the home tab's feed): the pet from the
 * pets the family takes (with the weight asked for first when it is missing), the dates, a
 * service, the insurance, the confirmation and the order on the server; and the form's own checks.
 */
@RunWith(RobolectricTestRunner.class)
public class BookOrderTest {
    /**
     * Login names of the accounts the tests sign in as; the order booked as MEMBER shows in
     * FAMILY's list of waiting orders.
     */
    private static final String MEMBER = "13800000001", OTHER_FAMILY = "13900000001", FAMILY = "13700000003";
    @Rule
    public final StandinScreens screens = new StandinScreens();
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Consumes the next start recorded for the whole application and checks its class, so starts
     * must be read in the order they happened.
     */
    private Intent started(Class<?> expected) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The member signs in and starts the program, opens family 3 from the home tab's feed and taps its booking button. */
    private BookOrderActivity bookFamily3(JSONObject login) throws Exception {
        // The login is stored before launch, so the program starts as that member.
        UserUtil.setUserLogin(login, app);
        InitUtils.isFirstIn(app); // an earlier start
        screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Three seconds of looper time let the launch screen move on to the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = screens.start(started(MainActivity.class));
        FragmentTabHost tabs = (FragmentTabHost) main.getFragment().getView().findViewById(R.id.fragment_tab_host);
        // The current tab's fragment can exist before its view, so this waits for the view.
        waitUntil(() -> main.getFragment().getChildFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView() != null);
        ListView feed = (ListView) main.getFragment().getChildFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView().findViewById(R.id.listview);
        waitUntil(() -> family3(feed) >= 0);
        // The tap goes to a row view freshly built from the adapter, so the row view must carry
        // its own click listener; a list item listener alone would not fire.
        feed.getAdapter().getView(family3(feed), null, feed).performClick();
        EntDetailActivity detail = screens.start(started(EntDetailActivity.class));
        FamDetailFragment fragment = (FamDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.newst_entadop_activity);
        // Waits until the second right-hand icon shows, and only then taps the booking button.
        waitUntil(() -> fragment.getView().findViewById(R.id.right_iv_2).getVisibility() == View.VISIBLE);
        fragment.getView().findViewById(R.id.tv_call).performClick();
        return screens.start(started(BookOrderActivity.class));
    }

    private static int family3(ListView feed) {
        // The null check returns -1 while the feed has no adapter yet, so waitUntil can poll this
        // from the start.
        for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getCount(); i++) {
            Object item = feed.getAdapter().getItem(i);
            // Matches on the famId string; feed items of any other type are skipped.
            if (item instanceof HomeItemEntity && "3".equals(((HomeItemEntity) item).getFamId())) {
                return i;
            }
        }
        return -1;
    }

    /** The pet picker's list, once it holds the pets. */
    private static ListView pets(BookOrderActivity book, int count) throws InterruptedException {
        ListView list = (ListView) book.findViewById(R.id.fram_slidecontent_content).findViewById(R.id.list_view);
        // Counts only data rows, leaving header and footer views out.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        return list;
    }

    private static void choose(ListView pets, int item) {
        // performItemClick takes positions that include headers, hence the shift; the id passed is
        // always 0.
        pets.performItemClick(null, item + pets.getHeaderViewsCount(), 0);
        // One second of looper time lets a dialog or toast posted by the tap appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Taps the date row and sets its picker to today and the days given. */
    private static void pick(View form, int row, int days) {
        form.findViewById(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        // days counts from today and may be negative, to try a past date.
        date.add(Calendar.DAY_OF_MONTH, days);
        dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The positive button is what hands the date to the form; updateDate alone only moves the
        // picker.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean toasted(String text) {
        // Looks through every toast shown so far, not only the latest, so an earlier toast still
        // counts.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Toasts without the app's text view are skipped rather than failing the search.
            View own = toast.getView() == null ? null : toast.getView().findViewById(R.id.app_toast_text);
            if (own != null && text.equals(((TextView) own).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /** The member's orders waiting for the family, as the server lists them. */
    private static JSONArray waiting(JSONObject login) throws Exception {
        // Asks for the first page of ten orders under the member's MT1 tab.
        JSONObject query = new JSONObject().put("memberId", login.getJSONObject("result").get("memberId")).put("mTab", "MT1").put("pageNumber", 1).put("pageSize", 10);
        // Callers read index 0, so the new order must come first in resultList.
        return post("/fostorder/member/list/0", login, query.toString()).getJSONObject("result").getJSONArray("resultList");
    }

    @Test
    public void aBookedOrderWaitsForTheFamilyInS1OnBothSides() throws Exception {
        JSONObject login = signIn(MEMBER);
        // a pet whose weight the member never gave
        post("/pet/member_pet/add/0", login, new JSONObject().put("memberId", login.getJSONObject("result").get("memberId"))
                .put("petNickName", "阿福").put("brandTypeCode", "300").put("breedCode", "3007").put("pettypeCode", "102").put("birthdate", 1577808000000L).toString());
        // The pet just added has no weight, which is why choosing it opens the weight dialog.
        BookOrderActivity book = bookFamily3(login);
        View form = book.findViewById(R.id.fram_slidecontent_menu);
        assertEquals("大狗乐园", text(form, R.id.tv_fam_name));

        // The member must have exactly this one pet on the server, or the wait times out.
        ListView pets = pets(book, 1);
        choose(pets, 0);
        // Choosing a pet without a weight opens a dialog asking for it instead of filling the
        // form.
        Dialog weight = ShadowDialog.getLatestDialog();
        // a weight past the whole numbers that the app takes asks again
        ((EditText) weight.findViewById(R.id.edt_weight)).setText("99999999999");
        weight.findViewById(R.id.tv_affirm).performClick();
        assertTrue(toasted(app.getString(R.string.enter_pet_weight)));
        // The oversized number is refused with a toast, and the dialog stays open for another try.
        assertTrue(weight.isShowing());
        ((EditText) weight.findViewById(R.id.edt_weight)).setText("30");
        weight.findViewById(R.id.tv_affirm).performClick();
        // The dialog closes only once the weight is saved.
        waitUntil(() -> !weight.isShowing());
        assertTrue(toasted(app.getString(R.string.add_weight_ok)));
        // Chosen again after the weight is saved, the pet now fills the form.
        choose(pets, 0);
        assertEquals("阿福", text(form, R.id.tv_pet_nick_name));
        assertEquals("(大型犬)  30Kg", text(form, R.id.tv_pettype_name));

        pick(form, R.id.ll_start_time, 1);
        // A start of tomorrow and an end three days from now give the 2 stay days in the first
        // row.
        pick(form, R.id.ll_end_time, 3);
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.ll_order_list_layout);
        assertEquals("2", text(rows.getChildAt(0), R.id.tv_fost_day));
        // 2 days cost 240, so this pet's daily price at family 3 is 120.
        assertEquals("¥ 240", text(rows.getChildAt(0), R.id.tv_price));
        assertEquals("接送宠物", text(rows.getChildAt(1), R.id.tv_pettype_name));
        rows.getChildAt(1).findViewById(R.id.tv_add).performClick();
        // One addition sets the pick-up service row to 45.5.
        assertEquals("¥ 45.5", text(rows.getChildAt(1), R.id.tv_price));
        form.findViewById(R.id.check_Insurance).performClick();
        // Insurance counts 3 days, one more than the stay days, at 2.0 a day, for 6.0.
        assertEquals("3天  共计6.0", text(form, R.id.tv_Insurance_price));
        // the half yuan of the service stays in the total
        assertEquals("¥ 291.5", text(form, R.id.tv_order_amount));
        ((EditText) form.findViewById(R.id.edt_memberRemark)).setText("它怕打雷");

        // The next button shows a confirmation dialog, and its affirm button sends the order.
        form.findViewById(R.id.tv_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        // peek leaves the start in place for started to read.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ok = started(BookOrderOkActitiy.class);
        String orderNo = ok.getStringExtra("orderNo");
        BookOrderOkActitiy done = screens.start(ok);
        assertEquals("订单号:" + orderNo, text(done.getWindow().getDecorView(), R.id.tv_order_no));
        done.findViewById(R.id.tv_next).performClick();
        // The done screen's next button opens the member's order list.
        Intent list = started(NewOrderListActivity.class);
        NewOrderListActivity mine = screens.start(list);
        waitUntil(() -> OrdersTest.rows(mine, 1).contains(orderNo));

        JSONObject order = waiting(login).getJSONObject(0);
        assertEquals(orderNo, order.getString("orderNo"));
        assertEquals("S1", order.getString("orderShowStatus"));
        // 291.5 is the stay's 240 plus the service's 45.5 plus the insurance's 6.0.
        assertEquals(291.5, order.getDouble("orderAmount"), 0);
        assertEquals("阿福", order.getString("petNickName"));
        assertEquals("它怕打雷", order.getString("memberRemark"));
        JSONArray services = order.getJSONArray("orderPetServiceList");
        // The first service entry carries the day count of 2, and the second the service amount.
        assertEquals(2, services.getJSONObject(0).getInt("count"));
        assertEquals(45.5, services.getJSONObject(1).getDouble("amount"), 0);
        // and in the family's list of orders waiting for it
        UserUtil.setUserLogin(signIn(FAMILY), app);
        // The same list intent, with IS_FAM added, opens the family's view of its orders.
        NewOrderListActivity theirs = screens.start(list.putExtra("IS_FAM", true));
        waitUntil(() -> OrdersTest.rows(theirs, 1).contains(orderNo));
    }

    @Test
    public void theFormWantsAPetTheFamilyTakesAndDatesFromTodayWithTheEndNotBeforeTheStart() throws Exception {
        // Signed in as OTHER_FAMILY, this member has six pets on the server.
        BookOrderActivity book = bookFamily3(signIn(OTHER_FAMILY));
        View form = book.findViewById(R.id.fram_slidecontent_menu);
        // Next with no pet chosen is refused with a toast.
        form.findViewById(R.id.tv_next).performClick();
        assertTrue(toasted("您还没有选择需要寄养的宠物!"));

        ListView pets = pets(book, 6);
        choose(pets, 0); // 旺财, a small dog: family 3 takes big and middle ones
        assertTrue(toasted("不支持该宠物寄养哦~~！"));
        // A pet the family doesn't take leaves the no-pet layout showing.
        assertEquals(View.VISIBLE, form.findViewById(R.id.no_pet_layout).getVisibility());
        choose(pets, 2);
        assertEquals("大黄", text(form, R.id.tv_pet_nick_name));

        // a refused date leaves no trace: a past end doesn't hold up a later start
        pick(form, R.id.ll_end_time, -1);
        assertTrue(toasted(app.getString(R.string.end_time_no_small_current_time)));
        pick(form, R.id.ll_start_time, -1);
        assertTrue(toasted(app.getString(R.string.start_time_no_small_current_time)));
        assertEquals(View.GONE, form.findViewById(R.id.tv_start_time).getVisibility());
        pick(form, R.id.ll_start_time, 2);
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_start_time).getVisibility());
        // An end one day out against a start two days out is refused, and the end label is hidden
        // again.
        pick(form, R.id.ll_end_time, 1);
        assertTrue(toasted("结束时间不能小于开始时间哦!!"));
        assertEquals(View.GONE, form.findViewById(R.id.tv_end_time).getVisibility());
        // nor does an end before the start; and choosing the pet again still takes dates from today
        String start = text(form, R.id.tv_start_time);
        pick(form, R.id.ll_start_time, 3);
        // The refused end doesn't stop the start from moving later.
        assertNotEquals(start, text(form, R.id.tv_start_time));
        choose(pets, 2);
        start = text(form, R.id.tv_start_time);
        // After the pet is chosen again, a start of tomorrow is still taken.
        pick(form, R.id.ll_start_time, 1);
        assertNotEquals(start, text(form, R.id.tv_start_time));

        form.findViewById(R.id.tv_next).performClick();
        // With a start but no end, next is refused.
        assertTrue(toasted("结束时间未选择"));
        // Nothing was started after the booking form opened.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
