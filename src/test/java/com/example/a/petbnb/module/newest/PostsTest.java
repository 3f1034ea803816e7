/*
 * Publishes and edits a member's posts under Robolectric against a StandinServer, which is started
 * once for the class and stopped after the last test. Before each test a member is signed in over
 * HTTP, and after it the member is signed out. Helpers open a screen by intent and tap a form row.
 * The picker activity that the form asked a result from is then built, a lambda acts on it, and
 * its result code and intent are handed back to the form. The photo helper answers a gallery
 * intent the same way, with a fresh PNG. Each test publishes a post, opens the list and edits the
 * first row through its menu, waiting by idling the main looper and sleeping.
 */
package com.example.a.petbnb.module.newest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.PetBasicEntity;
import com.example.a.petbnb.main.Area.SimpleAreaActivity;
import com.example.a.petbnb.module.account.fragment.FeedbackOrEdtDescActivity;
import com.example.a.petbnb.utils.User.UserUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import standin.StandinServer;

/**
 * A member's fosterage and adoption posts: publishing one with its pickers and a photo, listing
 * them, editing one from the list; the area picker. The screens are started by intent with the
 * extras their code reads, as nothing on the main screen opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {
    /**
     * Set in startServer before any test runs and stopped in stopServer after the last, so every
     * test in the class shares it.
     */
    private static StandinServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.startAtSetting();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void signIn() throws Exception {
        // Signs in through the member login endpoint directly rather than through the screens, so
        // each test begins signed in as the same member; the host is read from the petbnb.host
        // system property.
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service/member/login/0").openConnection();
        // setDoOutput together with getOutputStream sends a body, which turns the request into a
        // POST.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"loginName\":\"13800000001\",\"password\":\"123456\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The whole response body is parsed as the login JSON and stored through UserUtil; a reply
        // that is not JSON throws here, failing the test before its body runs.
        UserUtil.setUserLogin(new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)), app);
    }

    @After
    public void signOut() {
        // Clears the stored login so the next test's signIn starts from no member.
        UserUtil.loginOut(app);
    }

    /**
     * Each round advances the main looper by 20 ms of simulated time and sleeps 20 ms of real
     * time, so callbacks posted to the main thread get to run; fails with "timed out" once 40
     * seconds of wall time have passed.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static <T extends Activity> ActivityController<T> open(Class<T> type, Bundle extras) {
        // setup drives the activity through create, start and resume to visible, so its fragments
        // and views exist when this returns.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtras(extras)).setup();
    }

    /**
     * The tests pass isPush true when opening the publishing form and false when opening the list;
     * type picks the kind of post, as the titles asserted in the tests show.
     */
    private static Bundle extras(int type, boolean isPush) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putBoolean("isPush", isPush);
        return extras;
    }

    private static Fragment form(Activity push) {
        // The form is the fragment in the trusteeeship_activity container; the cast fails if the
        // activity given is not a PushModifyActivity.
        return ((PushModifyActivity) push).getSupportFragmentManager().findFragmentById(R.id.trusteeeship_activity);
    }

    private static TextView text(Activity activity, Fragment fragment, int id) {
        // With no fragment, the id is looked up in the activity's whole view tree; otherwise only
        // under the fragment's view.
        return (TextView) (fragment == null ? activity.findViewById(id) : fragment.getView().findViewById(id));
    }

    /**
     * Taps the row of the form; the picker that it opens for a result gets its answer from the act,
     * and the answer goes back to the form.
     */
    private static void pick(Activity push, int row, Class<? extends Activity> picker, Consumer<Activity> act) {
        // performClick runs the row's listener synchronously, so the start request is already
        // recorded when the next line reads it.
        form(push).getView().findViewById(row).performClick();
        // The recorded request is consumed here, so each pick reads only the one started by its
        // own click.
        ShadowActivity.IntentForResult asked = shadowOf(push).getNextStartedActivityForResult();
        assertEquals(picker.getName(), asked.intent.getComponent().getClassName());
        // The picker is built from the exact intent the form sent, so it sees the extras the form
        // put in.
        Activity screen = Robolectric.buildActivity(picker, asked.intent).setup().get();
        act.accept(screen);
        // Every action must end by finishing the picker; a result set without finishing fails
        // here.
        assertTrue(screen.isFinishing());
        // Hands the picker's result back to the form's onActivityResult, under the request code
        // recorded with the original intent.
        shadowOf(push).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Types the text into a text picker (EditInfoActivity, FeedbackOrEdtDescActivity) and commits it. */
    private static Consumer<Activity> typed(String text) {
        // Both text pickers use the edt_text and tv_comit ids, so one action serves both.
        return screen -> {
            ((EditText) screen.findViewById(R.id.edt_text)).setText(text);
            screen.findViewById(R.id.tv_comit).performClick();
        };
    }

    private static String toast() {
        // Reads the text from the app's own toast layout, so it sees only the most recent toast,
        // and only one built with an app_toast_text view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_toast_text)).getText().toString();
    }

    private static void chooseRow(Activity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.list_view);
        // No row view is passed, so the list's item listener gets only the position and id.
        list.performItemClick(null, position, position);
    }

    /** Picks the province, then the city, in the area picker. */
    private static Consumer<Activity> area(int province, int city) {
        return screen -> {
            SimpleAreaActivity areas = (SimpleAreaActivity) screen;
            Fragment picker = areas.getSupportFragmentManager().findFragmentById(R.id.simple_area_activity);
            // The picker fragment holds two child fragments: the provinces in the menu slot and
            // the cities in the content slot.
            ListView provinces = (ListView) picker.getChildFragmentManager().findFragmentById(R.id.fram_slidecontent_menu).getView().findViewById(R.id.list_view);
            provinces.performItemClick(null, province, province);
            // The city list is looked up only after the province tap, since it stays empty until a
            // province is chosen; tapping a city ends the picker.
            ListView cities = (ListView) picker.getChildFragmentManager().findFragmentById(R.id.fram_slidecontent_content).getView().findViewById(R.id.list_view);
            cities.performItemClick(null, city, city);
        };
    }

    /** Taps a slot of the photo grid (or the view given) and picks a new picture from the gallery through the sheet that opens. */
    private void photo(Activity push, View tapped, int slot) throws Exception {
        // A null view means a slot of the photo grid; otherwise the given view, such as the
        // avatar, opens the same sheet.
        if (tapped == null) {
            AdapterView<?> grid = (AdapterView<?>) form(push).getView().findViewById(R.id.list_view);
            grid.performItemClick(null, slot, slot);
        } else {
            tapped.performClick();
        }
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The gallery row of the sheet starts a request for content, which the next lines check
        // and answer.
        sheet.findViewById(R.id.tv_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(push).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        File picture = File.createTempFile("pet", ".png", app.getCacheDir());
        // Writes a real 40 by 30 black PNG into the app's cache, so the form gets an actual file
        // to decode and send.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Answers as a gallery would: RESULT_OK, with a file Uri to the picture as the intent
        // data.
        shadowOf(push).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static NewstEntAdopFragment posts(ActivityController<NewstEntAdopActivity> list) {
        return (NewstEntAdopFragment) list.get().getSupportFragmentManager().findFragmentById(R.id.newst_entadop_activity);
    }

    /** Swipes open the row's menu and taps its item. */
    private static void menu(NewstEntAdopFragment posts, int row, String item) {
        // Each row is a ViewGroup whose second child holds the menu's text items; the row must be
        // laid out first, which is why the tests idle the main looper before calling this.
        ViewGroup menu = (ViewGroup) ((ViewGroup) posts.swipeListView.getChildAt(row)).getChildAt(1);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(item)) {
                menu.getChildAt(i).performClick();
                return;
            }
        }
        // Reached when no item's text matches, so a renamed item fails here instead of the tap
        // being skipped.
        throw new AssertionError("no menu item " + item);
    }

    @Test
    public void aPublishedFosteragePostWithAPhotoListsInMyPostsAndEditingChangesIt() throws Exception {
        // Type 20 with isPush true opens the fosterage form, titled as asserted next.
        ActivityController<PushModifyActivity> publish = open(PushModifyActivity.class, extras(20, true));
        Activity push = publish.get();
        Fragment form = form(push);
        assertEquals("我要托宠", text(push, form, R.id.tv_center).getText().toString());
        // Row 1 of the type list comes back as the label asserted below and is saved as category
        // id 1.
        pick(push, R.id.ll_type, ChooseTypeActivity.class, screen -> chooseRow(screen, 1));
        pick(push, R.id.ll_kind, EditInfoActivity.class, typed("柯基"));
        pick(push, R.id.ll_sex, ChooseSexActivity.class, screen -> screen.findViewById(R.id.iv_famale).performClick());
        pick(push, R.id.ll_age, EditInfoActivity.class, typed("3"));
        pick(push, R.id.ll_day, EditInfoActivity.class, typed("7"));
        pick(push, R.id.ll_desc, FeedbackOrEdtDescActivity.class, typed("很乖"));
        pick(push, R.id.ll_entrust, FeedbackOrEdtDescActivity.class, typed("每天遛两次"));
        // Province 3, city 1 comes back as the province and city names joined by one space.
        pick(push, R.id.ll_loc, SimpleAreaActivity.class, area(3, 1));
        assertEquals("中型犬", text(push, form, R.id.tv_type).getText().toString());
        // Sex is shown as a background drawable rather than text, so the check compares the
        // resource it was created from.
        assertEquals(R.drawable.detail_famale, shadowOf(text(push, form, R.id.tv_sex).getBackground()).getCreatedFromResId());
        // The typed 7 is shown with a unit appended by the form.
        assertEquals("7天", text(push, form, R.id.tv_day).getText().toString());
        assertEquals("广东省 深圳市", text(push, form, R.id.tv_loc).getText().toString());

        // publishing needs a photo
        text(push, form, R.id.tv_comit).performClick();
        // With every row filled but no photo, the commit is refused with a toast and the form
        // stays open.
        assertEquals("图片至少一张", toast());
        assertTrue(!push.isFinishing());
        photo(push, null, 0);
        AdapterView<?> grid = (AdapterView<?>) form.getView().findViewById(R.id.list_view);
        // After one photo the grid reports two items, one more than the pictures chosen.
        assertEquals(2, grid.getAdapter().getCount());
        text(push, form, R.id.tv_comit).performClick();
        // The form finishes only once the server has answered the publish.
        waitUntil(push::isFinishing);

        ActivityController<NewstEntAdopActivity> list = open(NewstEntAdopActivity.class, extras(20, false));
        NewstEntAdopFragment posts = posts(list);
        assertEquals("托管信息", text(list.get(), posts, R.id.tv_center).getText().toString());
        // Waits for exactly one row, so the member must have no other fosterage post on the
        // server, or this times out.
        waitUntil(() -> posts.swipeListView.getCount() == 1);
        PetBasicEntity post = posts.list.get(0);
        assertEquals("柯基", post.getBreed());
        assertEquals(1, post.getCategoryId());
        // Sex is saved as a number: the female choice made above is 2, and the male choice in the
        // edit below is 1.
        assertEquals(2, post.getSex());
        assertEquals("广东省 深圳市", post.getLocation());
        assertEquals(1, post.getFosterageImageList().size());
        // Idling lets the list lay out its rows, so getChildAt returns a view.
        shadowOf(Looper.getMainLooper()).idle();
        // A new post starts with zero views and zero likes in its row.
        assertTrue(((TextView) posts.swipeListView.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString().startsWith("浏览0次 赞0次"));

        // the row's menu opens the post in the form, filled in; a change goes back to the list
        menu(posts, 0, "修改");
        // The menu's edit item only records a start, so the form is built here from that intent.
        Intent opened = shadowOf(list.get()).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(PushModifyActivity.class, opened).setup().get();
        Fragment editForm = form(edit);
        assertEquals("中型犬", text(edit, editForm, R.id.tv_type).getText().toString());
        assertEquals("柯基", text(edit, editForm, R.id.tv_kind).getText().toString());
        assertEquals(R.drawable.detail_famale, shadowOf(text(edit, editForm, R.id.tv_sex).getBackground()).getCreatedFromResId());
        // The saved photo comes back in the grid, again counted as two items.
        assertEquals(2, ((AdapterView<?>) editForm.getView().findViewById(R.id.list_view)).getAdapter().getCount());
        pick(edit, R.id.ll_kind, EditInfoActivity.class, typed("泰迪"));
        pick(edit, R.id.ll_sex, ChooseSexActivity.class, screen -> screen.findViewById(R.id.iv_male).performClick());
        assertEquals(R.drawable.detail_male, shadowOf(text(edit, editForm, R.id.tv_sex).getBackground()).getCreatedFromResId());
        text(edit, editForm, R.id.tv_comit).performClick();
        waitUntil(edit::isFinishing);
        // Pausing and resuming makes the list load again; the wait below then sees the edited
        // breed.
        list.pause().resume();
        waitUntil(() -> "泰迪".equals(posts.list.get(0).getBreed()));
        assertEquals(1, posts.list.size());
        assertEquals(1, posts.list.get(0).getSex());
        // The same id and a single row show the edit changed the post rather than adding one.
        assertEquals(post.getId(), posts.list.get(0).getId());
    }

    @Test
    public void theAreaPickerListsTheProvincesAndReturnsTheChosenProvinceAndCity() {
        // Built with no extras, the picker shows its provinces without a caller.
        SimpleAreaActivity areas = Robolectric.buildActivity(SimpleAreaActivity.class).setup().get();
        Fragment picker = areas.getSupportFragmentManager().findFragmentById(R.id.simple_area_activity);
        ListView provinces = (ListView) picker.getChildFragmentManager().findFragmentById(R.id.fram_slidecontent_menu).getView().findViewById(R.id.list_view);
        ListView cities = (ListView) picker.getChildFragmentManager().findFragmentById(R.id.fram_slidecontent_content).getView().findViewById(R.id.list_view);
        // Six provinces are listed, and no cities until a province is tapped.
        assertEquals(6, provinces.getAdapter().getCount());
        assertEquals(0, cities.getAdapter().getCount());

        area(3, 1).accept(areas);
        assertEquals(2, cities.getAdapter().getCount());
        // Province 3's first city is checked here, while the tap at position 1 returns its second,
        // as the info extra shows.
        assertEquals("广州市", cities.getAdapter().getItem(0));
        assertTrue(areas.isFinishing());
        // The result code is 1 rather than Activity.RESULT_OK, and the place comes back as one
        // string in the info extra.
        assertEquals(1, shadowOf(areas).getResultCode());
        assertEquals("广东省 深圳市", shadowOf(areas).getResultIntent().getStringExtra("info"));
    }

    @Test
    public void aPublishedAdoptionPostWithTheAdoptersAvatarListsInMyPostsAndEditingChangesIt() throws Exception {
        // Type 30 opens the adoption form, whose rows include a taken type, a price and a service
        // description in place of breed, age and days.
        ActivityController<PushModifyActivity> publish = open(PushModifyActivity.class, extras(30, true));
        Activity push = publish.get();
        Fragment form = form(push);
        assertEquals("我要收宠物", text(push, form, R.id.tv_center).getText().toString());
        // Row 3 of the type list comes back as the label asserted below and is saved as category
        // id 3.
        pick(push, R.id.ll_take_type, ChooseTypeActivity.class, screen -> chooseRow(screen, 3));
        pick(push, R.id.ll_sex, ChooseSexActivity.class, screen -> screen.findViewById(R.id.iv_famale).performClick());
        pick(push, R.id.ll_price, EditInfoActivity.class, typed("30"));
        pick(push, R.id.ll_serve_desc, FeedbackOrEdtDescActivity.class, typed("想养一只猫"));
        // Province 0, city 0 yields a location whose province and city names are the same.
        pick(push, R.id.ll_loc, SimpleAreaActivity.class, area(0, 0));
        assertEquals("猫", text(push, form, R.id.tv_tack_type).getText().toString());
        assertEquals(R.drawable.detail_famale, shadowOf(text(push, form, R.id.tv_sex).getBackground()).getCreatedFromResId());
        // The typed 30 is shown per day and saved as the Integer 30.
        assertEquals("30元/天", text(push, form, R.id.tv_price).getText().toString());
        photo(push, null, 0);
        text(push, form, R.id.tv_comit).performClick();
        // An adoption post also needs the member's avatar; a post photo alone is refused with a
        // toast.
        assertEquals("用户头像未设置", toast());
        // The avatar view opens the same sheet as the grid; after this pick the commit goes
        // through.
        photo(push, form.getView().findViewById(R.id.user_icon), 0);
        text(push, form, R.id.tv_comit).performClick();
        waitUntil(push::isFinishing);
        // Publishing also stores an avatar name on the signed-in member's entity.
        assertNotNull(UserUtil.getUserEntity().getAvatarName());

        ActivityController<NewstEntAdopActivity> list = open(NewstEntAdopActivity.class, extras(30, false));
        NewstEntAdopFragment posts = posts(list);
        assertEquals("寄养信息", text(list.get(), posts, R.id.tv_center).getText().toString());
        waitUntil(() -> posts.swipeListView.getCount() == 1);
        PetBasicEntity post = posts.list.get(0);
        assertEquals(3, post.getCategoryId());
        assertEquals(Integer.valueOf(30), post.getPrice());
        assertEquals("北京市 北京市", post.getLocation());
        // The adoption post keeps its photo in getPerImageList, not in the fosterage list.
        assertEquals(1, post.getPerImageList().size());

        shadowOf(Looper.getMainLooper()).idle();
        menu(posts, 0, "修改");
        Activity edit = Robolectric.buildActivity(PushModifyActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup().get();
        Fragment editForm = form(edit);
        assertEquals("猫", text(edit, editForm, R.id.tv_tack_type).getText().toString());
        assertEquals(R.drawable.detail_famale, shadowOf(text(edit, editForm, R.id.tv_sex).getBackground()).getCreatedFromResId());
        pick(edit, R.id.ll_price, EditInfoActivity.class, typed("45"));
        photo(edit, editForm.getView().findViewById(R.id.user_icon), 0); // a second new avatar
        text(edit, editForm, R.id.tv_comit).performClick();
        waitUntil(edit::isFinishing);
        list.pause().resume();
        // Waits on the price, since the price and the avatar are the only changes in this edit.
        waitUntil(() -> Integer.valueOf(45).equals(posts.list.get(0).getPrice()));
        assertEquals(post.getId(), posts.list.get(0).getId());
    }
}
