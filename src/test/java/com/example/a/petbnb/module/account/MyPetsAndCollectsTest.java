package com.example.a.petbnb.module.account;

import static com.example.a.petbnb.StandinScreens.started;
import static com.example.a.petbnb.main.AppStartTest.waitUntil;
import static com.example.a.petbnb.module.account.AccountCentreTest.menuPage;
import static com.example.a.petbnb.module.account.AccountCentreTest.pickAndCrop;
import static com.example.a.petbnb.module.account.AccountCentreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.StandinScreens;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.main.Area.SearchCityOrPetTypeActivity;
import com.example.a.petbnb.module.account.fragment.activity.AddPetActitviy;
import com.example.a.petbnb.module.account.fragment.activity.MyCollectActivity;
import com.example.a.petbnb.module.account.fragment.activity.pet.PetDetailAcitity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.MyPetListActivity;
import com.example.a.petbnb.module.entrust.EntDetailActivity;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.http.client.AsyncHttpClient;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * My pets and my collected families, from the program's start through the account menu's tiles:
 * the pet list with load-more and delete, adding a pet (category, breed from the list or the search,
 * avatar and photos), a pet's detail and its edit, and the collected families with their removal.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPetsAndCollectsTest {
    private static final String MEMBER = "13800000001", FAMILY = "13900000001";
    @Rule
    public final StandinScreens screens = new StandinScreens();
    /**
     * The Robolectric application, used for the launch intent, string resources and the
     * started-activity shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Posts the body to the stand-in server's path, as the member of the login reply (or none), and gives the reply. */
    public static JSONObject post(String path, JSONObject login, String body) throws Exception {
        // The host comes from the petbnb.host system property, and every path is under /service.
        // Requesting output turns the connection into a POST.
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service" + path).openConnection();
        http.setDoOutput(true);
        if (login != null) {
            JSONObject member = login.getJSONObject("result");
            // The member header is JSON holding the memberId and loginKey taken from the sign-in
            // reply's result.
            http.setRequestProperty("mobilehead", new JSONObject().put("memberId", member.get("memberId")).put("loginKey", member.get("loginKey")).toString());
        }
        // Closing the output stream sends the body before the reply is read.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as UTF-8 JSON. An HTTP error status makes getInputStream throw,
        // which fails the test.
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    public static JSONObject signIn(String loginName) throws Exception {
        return post("/member/login/0", null, new JSONObject().put("loginName", loginName).put("password", "123456").toString());
    }

    /** Signs the member in, starts the program, opens the account menu and taps its tile: the screen that opens. */
    private <T extends Activity> T fromTheMenu(JSONObject login, int tile, Class<T> screen) throws Exception {
        UserUtil.setUserLogin(login, app);
        InitUtils.isFirstIn(app); // an earlier start
        screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = screens.start(shadowOf(app).getNextStartedActivity());
        // The main fragment's tab_iv inside ll_other opens the account menu. The tile is tapped
        // only after that menu page has resumed.
        main.getFragment().getView().findViewById(R.id.ll_other).findViewById(R.id.tab_iv).performClick();
        waitUntil(() -> menuPage(main) != null && menuPage(main).isResumed());
        menuPage(main).getView().findViewById(tile).performClick();
        return screens.start(started(main, screen));
    }

    /** The rows of a list, without its header and footer rows. */
    private static int rows(ListView list) {
        // Returns 0 before an adapter is set, so waitUntil can poll a list that has not loaded
        // yet. For example, an adapter count of 12 with one header and one footer gives 10 rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row view of the list's item, drawn by its adapter. */
    private static View row(ListView list, int item) {
        // Shifts the item past the header rows, so item 0 is the first real row.
        return list.getAdapter().getView(item + list.getHeaderViewsCount(), null, list);
    }

    /** A finger's tap on the item's row as the list shows it. */
    private static void tap(ListView list, int item) throws InterruptedException {
        // Waits until the row has been laid out as a child. Subtracting the first visible position
        // turns the adapter position into a child index.
        waitUntil(() -> list.getChildCount() > item + list.getHeaderViewsCount());
        View row = list.getChildAt(item + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (20, 20) inside the row, so the click goes through the
        // list's own touch handling the way a finger's would.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
    }

    /** Taps the list's "load more" footer. */
    private void loadMore(ListView list) {
        // The footer whose text is the normal load-more hint is the one to tap.
        String hint = app.getString(R.string.xlistview_footer_hint_normal);
        // Visits only the footer positions, from count minus footer count up to count.
        for (int i = list.getAdapter().getCount() - list.getFooterViewsCount(); i < list.getAdapter().getCount(); i++) {
            View footer = list.getAdapter().getView(i, null, list);
            if (withText(footer, hint) != null) {
                footer.performClick();
            }
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text; returns null
     * when there is none.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            View found = withText(((android.view.ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the screen's requests are answered: the client that sends the app's JSON posts keeps each one under its screen until its reply is handled. */
    @SuppressWarnings("unchecked")
    private static void answered(Activity screen) throws Exception {
        // Reads the client's static poolInstance and its requests map, which is keyed by the
        // screen that sent each request.
        Field client = AsyncHttpClient.class.getDeclaredField("poolInstance"), requests = AsyncHttpClient.class.getDeclaredField("requests");
        client.setAccessible(true);
        requests.setAccessible(true);
        Map<Context, List<?>> pending = (Map<Context, List<?>>) requests.get(client.get(null));
        waitUntil(() -> {
            // Reads the map under its own lock. A screen with no entry and a screen with an empty
            // list both count as answered.
            synchronized (pending) {
                return pending.get(screen) == null || pending.get(screen).isEmpty();
            }
        });
    }

    /** Taps the row's delete and confirms it. */
    private static void delete(ListView list, int item) {
        // Row views drawn by the adapter still carry their delete click. The confirm button is
        // taken from the most recent dialog.
        row(list, item).findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
    }

    private static JSONObject pets(JSONObject login) throws Exception {
        String memberId = login.getJSONObject("result").getString("memberId");
        // Queries without a member header and with page size 50, so every stored pet of the member
        // comes back on one page.
        return post("/pet/member_pet/list/0", null, "{\"memberId\":\"" + memberId + "\",\"pageNumber\":1,\"pageSize\":50}").getJSONObject("result");
    }

    @Test
    public void anAddedPetListsWithItsBreed() throws Exception {
        JSONObject login = signIn(MEMBER);
        MyPetListActivity pets = fromTheMenu(login, R.id.num_pet, MyPetListActivity.class);
        View none = pets.findViewById(R.id.no_ent_family_layout);
        // A member with no pets sees the empty layout, whose button opens the add form.
        waitUntil(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("添加宠物", text(none, R.id.tv_comit));
        none.findViewById(R.id.tv_comit).performClick();
        AddPetActitviy add = screens.start(started(pets, AddPetActitviy.class));
        View form = add.findViewById(R.id.fram_slidecontent_menu);

        form.findViewById(R.id.pet_header_icon_layout).performClick();
        pickAndCrop(add);
        form.findViewById(R.id.pgl).findViewById(R.id.vp_masking).performClick();
        pickAndCrop(add);
        ((EditText) form.findViewById(R.id.edt_nick_name)).setText("小黑");
        ((EditText) form.findViewById(R.id.edt_pet_weight)).setText("12");
        form.findViewById(R.id.cb_immune).performClick();

        // the dogs' breeds, grouped by letter, and the hot ones
        GridView categories = (GridView) form.findViewById(R.id.type_grid_view);
        // The first category cell loads its breed list, grouped by letter, with the hot breeds in
        // a grid.
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        ListView breedList = (ListView) add.findViewById(R.id.fram_slidecontent_content).findViewById(R.id.list_view);
        waitUntil(() -> breedList.getAdapter() != null && breedList.getAdapter().getCount() > 1);
        ExpandableListAdapter breeds = ((android.widget.ExpandableListView) breedList).getExpandableListAdapter();
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < breeds.getGroupCount(); i++) {
            letters.add(text(breeds.getGroupView(i, true, null, breedList), R.id.tv_letters));
        }
        assertEquals(List.of("B", "H", "J", "K", "L", "S", "T"), letters);
        GridView hot = (GridView) breedList.findViewById(R.id.my_gv);
        waitUntil(() -> hot.getAdapter().getCount() == 4);
        // 柯基 under K
        breeds.getChildView(3, 0, false, null, breedList).performClick();
        assertEquals("柯基", text(form, R.id.tv_pet_type));

        // a breed found by its name takes its place
        add.findViewById(R.id.ll_search_city).performClick();
        SearchCityOrPetTypeActivity search = screens.start(started(add, SearchCityOrPetTypeActivity.class));
        EditText key = (EditText) search.findViewById(R.id.edt_search);
        key.setText("牧羊");
        // Enter in the search box starts the search; the one match replaces the breed chosen
        // earlier.
        key.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView found = (ListView) search.findViewById(R.id.list_view);
        waitUntil(() -> found.getAdapter().getCount() == 1);
        found.performItemClick(found.getChildAt(0), 0, 0);
        waitUntil(() -> "边境牧羊犬".equals(text(form, R.id.tv_pet_type)));

        // a second pick, later than the first and still past, is taken
        for (int year : new int[] {2019, 2020}) {
            form.findViewById(R.id.ll_pet_birthdate).performClick();
            DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
            birthday.updateDate(year, 0, 1);
            birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs the dialog's callback, which writes the label.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(year + "-01-01", text(form, R.id.tv_pet_birthdate));
        }

        // Saving closes the form and makes the list reload with exactly one row.
        form.findViewById(R.id.edit_button).performClick();
        ListView list = (ListView) pets.findViewById(R.id.list_view);
        waitUntil(() -> rows(list) == 1);
        assertTrue(add.isFinishing());
        View pet = row(list, 0);
        assertEquals("小黑", text(pet, R.id.tv_pet_nick_name));
        assertEquals("边境牧羊犬", text(pet, R.id.tv_breed_name));
        // The weight of 12 is shown after its size class as "12Kg".
        assertEquals("(中型犬)  12Kg", text(pet, R.id.tv_pettype_name));
        assertEquals("已打疫苗", text(pet, R.id.tv_pet_info));
        JSONObject stored = pets(login).getJSONArray("resultList").getJSONObject(0);
        // On the server, the avatar is an http URL and there is one stored photo.
        assertTrue(stored.getString("petAvatar").startsWith("http://"));
        assertEquals(1, stored.getJSONArray("petImgList").length());
    }

    @Test
    public void anEditChangesThePetNotASecondOne() throws Exception {
        JSONObject login = signIn(FAMILY);
        MyPetListActivity pets = fromTheMenu(login, R.id.num_pet, MyPetListActivity.class);
        ListView list = (ListView) pets.findViewById(R.id.list_view);
        // FAMILY's six pets are on the first page; the first opens the detail with pet id 501.
        waitUntil(() -> rows(list) == 6);
        tap(list, 0);
        Intent opened = started(pets, PetDetailAcitity.class);
        assertEquals("501", opened.getStringExtra(PetDetailAcitity.MEMBER_PETID));
        PetDetailAcitity detail = screens.start(opened);
        View shown = detail.getWindow().getDecorView();
        waitUntil(() -> "旺财".equals(text(shown, R.id.tv_user_name)));
        assertEquals("柯基", text(shown, R.id.tv_breed_name));
        // The edit button shows for the owner's own pet.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.edit_button).getVisibility());

        detail.findViewById(R.id.edit_button).performClick();
        AddPetActitviy edit = screens.start(started(detail, AddPetActitviy.class));
        View form = edit.findViewById(R.id.fram_slidecontent_menu);
        EditText name = (EditText) form.findViewById(R.id.edt_nick_name);
        assertEquals("旺财", name.getText().toString());
        // the form's pet as the server has it now
        waitUntil(() -> "小型犬".equals(text(form, R.id.tv_pet_type)));
        name.setText("旺财二号");
        form.findViewById(R.id.edit_button).performClick();
        waitUntil(() -> edit.isFinishing());

        waitUntil(() -> "旺财二号".equals(text(row(list, 0), R.id.tv_pet_nick_name)));
        assertEquals(6, rows(list));
        // The list and the server both still count six pets, so the edit changed the existing pet
        // instead of adding one.
        assertEquals(6, pets(login).getJSONObject("page").getInt("total"));
        // back on the detail, which loads the pet again
        screens.controllers.get(screens.controllers.indexOf(screens.controllers.stream().filter(c -> c.get() == detail).findFirst().get())).pause().resume();
        waitUntil(() -> "旺财二号".equals(text(shown, R.id.tv_user_name)));
    }

    @Test
    public void theListLoadsMoreAndADeletedPetLeavesIt() throws Exception {
        JSONObject login = signIn(FAMILY);
        // Adds five cats to FAMILY's six pets, making 11. The first page shows 10, and load-more
        // brings the 11th.
        for (int i = 0; i < 5; i++) {
            post("/pet/member_pet/add/0", login, new JSONObject().put("memberId", login.getJSONObject("result").get("memberId"))
                    .put("petNickName", "猫" + i).put("brandTypeCode", "301").put("breedCode", "3101").put("birthdate", 1577808000000L).toString());
        }
        MyPetListActivity pets = fromTheMenu(login, R.id.num_pet, MyPetListActivity.class);
        ListView list = (ListView) pets.findViewById(R.id.list_view);
        waitUntil(() -> rows(list) == 10);
        loadMore(list);
        waitUntil(() -> rows(list) == 11);
        // The 11th row is the last cat added, 猫4.
        assertEquals("猫4", text(row(list, 10), R.id.tv_pet_nick_name));

        delete(list, 0);
        // Deleting the first row leaves 10 both on screen and on the server, and 豆豆 moves up to
        // the top.
        waitUntil(() -> rows(list) == 10);
        assertEquals("豆豆", text(row(list, 0), R.id.tv_pet_nick_name));
        assertEquals(10, pets(login).getJSONObject("page").getInt("total"));
    }

    @Test
    public void aCollectedFamilyListsAndRemovingItEmptiesTheList() throws Exception {
        JSONObject login = signIn(MEMBER);
        String memberId = login.getJSONObject("result").getString("memberId");
        // doFavorite "1" collects family 1 for MEMBER before the screen opens.
        post("/member/favorite/0", login, "{\"memberId\":\"" + memberId + "\",\"famId\":\"1\",\"doFavorite\":\"1\"}");
        MyCollectActivity collects = fromTheMenu(login, R.id.my_collect, MyCollectActivity.class);
        ListView list = (ListView) collects.findViewById(R.id.xlistview);
        waitUntil(() -> rows(list) == 1);
        answered(collects); // the screen loads on create and on resume: a later reply would bring the row back
        assertEquals("阳光小院", text(row(list, 0), R.id.tv_title));

        tap(list, 0);
        // Tapping the row opens the family's detail with famId 1.
        assertEquals(1, started(collects, EntDetailActivity.class).getIntExtra("famId", 0));

        delete(list, 0);
        waitUntil(() -> rows(list) == 0);
        // With no rows left, ll_no_data shows, and the server reports the family as no longer
        // collected ("0").
        assertEquals(View.VISIBLE, collects.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("0", post("/member/query/isfavorite/0", login, "{\"memberId\":\"" + memberId + "\",\"famId\":\"1\"}").getString("result"));
    }
}
