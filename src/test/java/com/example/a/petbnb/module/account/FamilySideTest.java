package com.example.a.petbnb.module.account;

import static com.example.a.petbnb.StandinScreens.started;
import static com.example.a.petbnb.main.AppStartTest.waitUntil;
import static com.example.a.petbnb.module.account.AccountCentreTest.menuPage;
import static com.example.a.petbnb.module.account.AccountCentreTest.openMenu;
import static com.example.a.petbnb.module.account.AccountCentreTest.pickAndCrop;
import static com.example.a.petbnb.module.account.AccountCentreTest.text;
import static com.example.a.petbnb.module.account.AccountCentreTest.waitForToast;
import static com.example.a.petbnb.module.account.MyPetsAndCollectsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.StandinScreens;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.main.RejectReviewActivity;
import com.example.a.petbnb.main.Area.AreaUtil;
import com.example.a.petbnb.module.account.fragment.NewFamFragment;
import com.example.a.petbnb.module.account.fragment.activity.ApplyForFamilyOneActivity;
import com.example.a.petbnb.module.account.fragment.activity.ApplyForFamilyTwoActivity;
import com.example.a.petbnb.module.account.fragment.entlog.EntLogActivity;
import com.example.a.petbnb.module.order.OrderDetailActivity;
import com.example.a.petbnb.ui.pull.XListView;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The family side from the program's start: applying to become a foster family, the review's
 * outcome (the backend's own call) and the status pages, editing an approved family, its booking
 * and phone switches, and its foster log.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilySideTest {
    private static final String MEMBER = "13800000001", FAMILY = "13900000001";
    /**
     * Every activity is started through this rule; its start gives back the live activity, and the
     * static started gives the intent one screen launched for a class.
     */
    @Rule
    public final StandinScreens screens = new StandinScreens();
    /**
     * The Robolectric application, which provides the launch intent, the string resources and,
     * through its shadow, the activity the launch screen started next.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A request to the stand-in server as JSON, as no member; its reply. */
    private static JSONObject post(String path, JSONObject body) throws Exception {
        // Passing null as the login makes the shared post skip the mobilehead header, so the
        // request carries no member.
        return MyPetsAndCollectsTest.post(path, null, body.toString());
    }

    private MainActivity launchToMain() throws Exception {
        InitUtils.isFirstIn(app); // an earlier start
        screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Three seconds of fake main-looper time let the launch screen start its next screen. That
        // screen is then taken from the application's shadow and started here, so the returned
        // MainActivity is live.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screens.start(shadowOf(app).getNextStartedActivity());
    }

    /** The signed-in member's first form from the menu's button, filled with an area (北京市 东城区), an address, a description and a photo. */
    private ApplyForFamilyOneActivity fillFirstForm(MainActivity main, String famName) throws Exception {
        View menu = openMenu(main).getView();
        // In the account menu of a member who has not applied, tv_comit is the apply button that
        // opens the first form.
        menu.findViewById(R.id.tv_comit).performClick();
        ApplyForFamilyOneActivity one = screens.start(started(main, ApplyForFamilyOneActivity.class));
        // The area picker reads AreaUtil.areaEntity, so the tap waits until that has loaded.
        waitUntil(() -> AreaUtil.areaEntity != null);
        one.findViewById(R.id.ll_area).performClick();
        // Confirms the area dialog without changing its wheels, which gives the area named in the
        // javadoc.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        ((EditText) one.findViewById(R.id.edt_family_name)).setText(famName);
        ((EditText) one.findViewById(R.id.edt_address)).setText("东四十条2号");
        ((EditText) one.findViewById(R.id.edt_personalDesc)).setText("家里有院子，每天遛狗");
        // The photo grid's masking view opens the picker. Waiting for the 上传成功 toast makes sure
        // the photo's upload reply has come back before the form moves on.
        one.findViewById(R.id.pet_gl).findViewById(R.id.vp_masking).performClick();
        pickAndCrop(one);
        waitForToast("上传成功");
        return one;
    }

    /** The second form, its types loaded from the screens.server. */
    private ApplyForFamilyTwoActivity next(ApplyForFamilyOneActivity one) throws Exception {
        one.findViewById(R.id.tv_comit).performClick();
        ApplyForFamilyTwoActivity two = screens.start(started(one, ApplyForFamilyTwoActivity.class));
        ViewGroup types = (ViewGroup) two.findViewById(R.id.ll_pettype_layout);
        waitUntil(() -> types.getChildCount() == 5);
        return two;
    }

    /** Turns the first pet type on (its price becomes the least) and submits. */
    private static void submit(ApplyForFamilyTwoActivity two) {
        ViewGroup types = (ViewGroup) two.findViewById(R.id.ll_pettype_layout);
        // Switching a type on fills its price with the least allowed value, which the next line
        // checks as 50.
        types.getChildAt(0).findViewById(R.id.switch_btn).performClick();
        assertEquals("50", text(types.getChildAt(0), R.id.edt_price));
        two.findViewById(R.id.tv_comit).performClick();
    }

    private static void review(String memberId, String checkStatus, String checkRemark) throws Exception {
        JSONObject reply = post("/standin/fam_review", new JSONObject().put("memberId", memberId).put("checkStatus", checkStatus).put("checkRemark", checkRemark));
        assertEquals("0", reply.getString("errorCode"));
    }

    @Test
    public void anApplicationWaitsForTheReviewAndOnceApprovedListsAndSwitchesMode() throws Exception {
        // The login must be stored before launch so the main screen and its menu start as this
        // member.
        UserUtil.setUserLogin(signIn(MEMBER), app);
        MainActivity main = launchToMain();
        ApplyForFamilyTwoActivity two = next(fillFirstForm(main, "小橘之家"));
        // Sending with no type switched on is refused with a toast and leaves the form open. The
        // same screen then gets a valid submit.
        two.findViewById(R.id.tv_comit).performClick();
        waitForToast("至少开启一项种类服务");
        submit(two);
        waitForToast("提交成功!");

        Activity status = screens.start(started(two, RejectReviewActivity.class));
        assertEquals("提交成功", text(status.getWindow().getDecorView(), R.id.tv_center));
        assertEquals("请等待工作人员联系", text(status.getWindow().getDecorView(), R.id.tv_reason));
        // A fresh sign-in shows the server's record: applied ("1") and waiting for review ("1").
        JSONObject member = signIn(MEMBER).getJSONObject("result");
        assertEquals("1", member.getString("isApplyFam"));
        assertEquals("1", member.getString("checkStatus"));

        // Approves member 10001's application.
        review("10001", "3", "");
        // Signing in again and relaunching hands the app a login reply with the new status. The
        // old stored reply would still show the waiting state.
        UserUtil.setUserLogin(signIn(MEMBER), app);
        MainActivity next = launchToMain();
        View menu = openMenu(next).getView();
        // Once approved, the menu's button reads switch_ent_modle, and tapping it swaps the menu
        // page for the family page.
        waitUntil(() -> app.getString(R.string.switch_ent_modle).equals(text(menu, R.id.tv_comit)));
        menu.findViewById(R.id.tv_comit).performClick();
        waitUntil(() -> menuPage(next) instanceof NewFamFragment && menuPage(next).isResumed());
        // the families tab's request for the family's city
        JSONArray listed = post("/fosteragefam/list/1", new JSONObject().put("cityCode", member.optString("cityCode", "110100"))
                .put("pageNumber", 1).put("pageSize", 50)).getJSONArray("result");
        // ORs a match over every listed family, so the order of the list does not matter. Page
        // size 50 keeps the whole city on one page.
        boolean found = false;
        for (int i = 0; i < listed.length(); i++) {
            found |= "小橘之家".equals(listed.getJSONObject(i).getString("famName"));
        }
        assertTrue(found);
    }

    @Test
    public void aServerErrorKeepsTheFormsOpen() throws Exception {
        UserUtil.setUserLogin(signIn(MEMBER), app);
        MainActivity main = launchToMain();
        // The server rejects a name that is already taken, and the app shows its error text as a
        // toast.
        ApplyForFamilyOneActivity one = fillFirstForm(main, "阳光小院"); // family 1's name
        ApplyForFamilyTwoActivity two = next(one);
        submit(two);
        waitForToast("家庭名称已存在");
        // After the error, neither form has finished, and the server still records no application
        // ("0").
        assertFalse(two.isFinishing());
        assertFalse(one.isFinishing());
        assertEquals("0", signIn(MEMBER).getJSONObject("result").getString("isApplyFam"));
    }

    @Test
    public void aRejectedApplicationShowsTheReasonAndContinuesWithTheSentForm() throws Exception {
        UserUtil.setUserLogin(signIn(MEMBER), app);
        // Applies in one chain, then rejects with a reason.
        submit(next(fillFirstForm(launchToMain(), "小橘之家")));
        waitForToast("提交成功!");
        review("10001", "4", "照片不清晰");

        UserUtil.setUserLogin(signIn(MEMBER), app);
        MainActivity main = launchToMain();
        View menu = openMenu(main).getView();
        // A rejected member's menu button reads ent_reject and opens the status page instead of a
        // new form.
        waitUntil(() -> app.getString(R.string.ent_reject).equals(text(menu, R.id.tv_comit)));
        menu.findViewById(R.id.tv_comit).performClick();
        Activity status = screens.start(started(main, RejectReviewActivity.class));
        View page = status.getWindow().getDecorView();
        assertEquals("驳回申请", text(page, R.id.tv_center));
        assertEquals("照片不清晰", text(page, R.id.tv_reason));
        assertEquals("继续申请", text(page, R.id.tv_comit));
        page.findViewById(R.id.tv_comit).performClick();
        ApplyForFamilyOneActivity one = screens.start(started(status, ApplyForFamilyOneActivity.class));
        // Continuing reopens the first form filled from the application the server holds, so the
        // earlier name comes back.
        waitUntil(() -> "小橘之家".equals(text(one.getWindow().getDecorView(), R.id.edt_family_name)));
    }

    /** The family's member in family mode: its page. */
    private View familyPage(MainActivity main) throws Exception {
        // For an approved family's member, the menu's button switches to family mode. The page is
        // read only after the NewFamFragment has resumed.
        openMenu(main).getView().findViewById(R.id.tv_comit).performClick();
        waitUntil(() -> menuPage(main) instanceof NewFamFragment && menuPage(main).isResumed());
        return menuPage(main).getView();
    }

    @Test
    public void anApprovedFamilyEditsItsInformation() throws Exception {
        UserUtil.setUserLogin(signIn(FAMILY), app);
        MainActivity main = launchToMain();
        // new_ent_info opens the same first form, this time filled from the family's stored data.
        familyPage(main).findViewById(R.id.new_ent_info).performClick();
        ApplyForFamilyOneActivity one = screens.start(started(main, ApplyForFamilyOneActivity.class));
        waitUntil(() -> "阳光小院".equals(text(one.getWindow().getDecorView(), R.id.edt_family_name)));
        ((EditText) one.findViewById(R.id.edt_family_name)).setText("阳光大院");
        one.findViewById(R.id.tv_comit).performClick();
        ApplyForFamilyTwoActivity two = screens.start(started(one, ApplyForFamilyTwoActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // a family's own types are drawn after 200 ms
        // Family 1 has three types of its own, so the second form shows three rows rather than the
        // five of a new application.
        assertEquals(3, ((ViewGroup) two.findViewById(R.id.ll_pettype_layout)).getChildCount());
        two.findViewById(R.id.tv_comit).performClick();
        waitForToast("提交成功!");
        // Fetches family 1's detail from the server. The coordinates are only the position the
        // endpoint expects.
        JSONObject detail = post("/fosteragefam/fosteragefamedetail/0", new JSONObject().put("famId", 1)
                .put("currentLatitude", 39.9).put("currentLongitude", 116.4)).getJSONObject("result");
        assertEquals("阳光大院", detail.getString("famName"));
        // The three stored photos survive an edit that touched only the name.
        assertEquals(3, detail.getJSONArray("famImgList").length());
    }

    @Test
    public void aServicePriceWithCentsStaysEditable() throws Exception {
        UserUtil.setUserLogin(signIn("13700000003"), app); // family 3, whose pick-up costs 45.5
        MainActivity main = launchToMain();
        familyPage(main).findViewById(R.id.new_ent_info).performClick();
        ApplyForFamilyOneActivity one = screens.start(started(main, ApplyForFamilyOneActivity.class));
        waitUntil(() -> "大狗乐园".equals(text(one.getWindow().getDecorView(), R.id.edt_family_name)));
        one.findViewById(R.id.tv_comit).performClick();
        ApplyForFamilyTwoActivity two = screens.start(started(one, ApplyForFamilyTwoActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The first row of ll_other_layout is the pick-up service. Family 3 stores it as 45.5;
        // appending "0" makes 45.50, and the form must still send.
        EditText price = (EditText) ((ViewGroup) two.findViewById(R.id.ll_other_layout)).getChildAt(0).findViewById(R.id.edt_price);
        assertEquals("45.5", price.getText().toString());
        price.append("0");
        two.findViewById(R.id.tv_comit).performClick();
        waitForToast("提交成功!");
    }

    @Test
    public void theSwitchesReachTheServerAndAFullFamilyCantBeBooked() throws Exception {
        UserUtil.setUserLogin(signIn(FAMILY), app);
        View page = familyPage(launchToMain());
        page.findViewById(R.id.s_btn).performClick();
        waitForToast("修改成功");
        // After the booking switch, the page's status text reads 预约已满.
        assertEquals("预约已满", text(page, R.id.tv_two));
        // Clears the earlier 修改成功 toast so the next wait cannot match the old one.
        ShadowToast.reset();
        page.findViewById(R.id.phone_btn).performClick();
        waitForToast("修改成功");
        JSONObject detail = post("/fosteragefam/fosteragefamedetail/0", new JSONObject().put("famId", 1)
                .put("currentLatitude", 39.9).put("currentLongitude", 116.4)).getJSONObject("result");
        // The server shows both switches flipped: isStartFam "2" and openMobile "0".
        assertEquals("2", detail.getString("isStartFam"));
        assertEquals("0", detail.getString("openMobile"));
    }

    @Test
    public void theFosterLogListsTheFamilysOrdersBeingFostered() throws Exception {
        UserUtil.setUserLogin(signIn(FAMILY), app);
        MainActivity main = launchToMain();
        familyPage(main).findViewById(R.id.new_ent_log).performClick();
        Activity log = screens.start(started(main, EntLogActivity.class));
        XListView list = (XListView) log.findViewById(R.id.list_view);
        // The adapter counts the header and footer too, so more than two means at least one order
        // has loaded.
        waitUntil(() -> list.getAdapter().getCount() > 2);
        ListAdapter rows = list.getAdapter();
        assertEquals(3, rows.getCount()); // the header, order 100003 (寄养中) and the footer
        // Position 1 is the first order after the header; the adapter draws it directly, without
        // layout.
        View row = rows.getView(1, null, list);
        assertEquals("共5天", text(row, R.id.tv_count_day));
        row.findViewById(R.id.tv_to_order_detail).performClick();
        // The row's link passes the order's number to the order detail as the orderNo extra.
        assertEquals("100003", started(log, OrderDetailActivity.class).getExtras().getString("orderNo"));
    }
}
