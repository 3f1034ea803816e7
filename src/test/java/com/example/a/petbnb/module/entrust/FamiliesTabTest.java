/*
 * Drives the app under Robolectric from its launcher intent to the second tab of the main screen,
 * then checks the families list against the seed families parsed from
 * stubs/server/seed/families.json. One StandinServer and the parsed seed are shared by every test
 * in the class. Each test opens screens through start, which records their controllers so
 * closeScreens can tear them down afterwards. Helpers read the list through the wrapped adapter,
 * find filter-bar tabs and drop-downs by child position, and build expected famId sets from the
 * seed with predicates, so most assertions compare sets and ignore order.
 */
package com.example.a.petbnb.module.entrust;

import static com.example.a.petbnb.main.AppStartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.entity.Group;
import com.example.a.petbnb.entity.responseEntity.FosterageFamResult;
import com.example.a.petbnb.main.AppStartTest;
import com.example.a.petbnb.main.Area.FullAreaActivity;
import com.example.a.petbnb.main.Area.SearchCityOrPetTypeActivity;
import com.example.a.petbnb.main.Area.fragment.CitysListFragment;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.module.filtra.SearchActivity;
import com.example.a.petbnb.server.SearchService;
import com.example.a.petbnb.ui.SlidingLayout;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.SettingsUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import standin.StandinServer;

/**
 * The families tab (tab 1) as the program reaches it from its start, with the stand-in server and its
 * seed families: browsing and paging, the filter bar, picking a city, the located city and the name search.
 */
@RunWith(RobolectricTestRunner.class)
public class FamiliesTabTest {
    /**
     * Static, so one server serves every test in the class: it is started before the first test
     * and stopped after the last.
     */
    private static StandinServer server;
    /**
     * Each element is a JSON object; the helpers below read famId, cityCode, ctyCode and
     * famPetTypeList from it.
     */
    private static JsonArray families;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in the order their screens were started; JUnit builds a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.startAtSetting();
        // A relative path, so the tests must run with the project directory as the working
        // directory.
        families = JsonParser.parseString(Files.readString(Paths.get("stubs/server/seed/families.json"))).getAsJsonArray();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeScreens() {
        // Walks backwards so screens started later, such as those opened from the main screen, are
        // destroyed before the ones that opened them.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // setup() left each screen resumed, so the lifecycle is driven on through pause and
            // stop to destroy.
            controllers.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and makes the window visible, so the returned
        // activity already has its views.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** From the launcher intent through the splash to the main screen, then the families tab, loaded. */
    private EntFragment familiesTab() throws Exception {
        InitUtils.isFirstIn(app); // an earlier start
        // The launcher's class is taken from the intent rather than named, so the path follows
        // whatever the manifest marks as the launcher.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        // The main looper is paused under Robolectric, so its clock is advanced 3 s to let the
        // splash's delayed work run and start the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric records started intents without launching them, so the main screen is built
        // here from the intent the splash started.
        MainActivity main = start(MainActivity.class, shadowOf(app).getNextStartedActivity());
        FragmentTabHost tabs = (FragmentTabHost) main.getFragment().getView().findViewById(R.id.fragment_tab_host);
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        // The tab's fragment is attached by a later fragment transaction, so the lookup by the
        // current tab's tag is repeated until it succeeds.
        waitUntil(() -> main.getFragment().getChildFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()) instanceof EntFragment);
        EntFragment ent = (EntFragment) main.getFragment().getChildFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        // Returns only after the first page has arrived, so every caller starts from a non-empty
        // list.
        waitUntil(() -> !rows(ent).isEmpty());
        return ent;
    }

    /** The families that the list shows. */
    private static List<FosterageFamResult> rows(EntFragment ent) {
        // list_view carries header and footer views, so its adapter is a HeaderViewListAdapter;
        // the wrapped adapter's items are the families alone.
        ListAdapter adapter = ((HeaderViewListAdapter) ent.list_view.getAdapter()).getWrappedAdapter();
        List<FosterageFamResult> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((FosterageFamResult) adapter.getItem(i));
        }
        return rows;
    }

    /** The seed's families that match. */
    private static Set<Integer> seedFamilies(Predicate<JsonObject> match) {
        Set<Integer> ids = new HashSet<>();
        for (JsonElement fam : families) {
            if (match.test(fam.getAsJsonObject())) {
                ids.add(fam.getAsJsonObject().get("famId").getAsInt());
            }
        }
        return ids;
    }

    private static boolean takes(JsonObject fam, String petType) {
        // Matches on the compact JSON text of the array. For example, petType "103" looks for
        // "pettypeCode":"103" anywhere in it, which relies on Gson writing no spaces.
        return fam.getAsJsonArray("famPetTypeList").toString().contains("\"pettypeCode\":\"" + petType + "\"");
    }

    /**
     * A set drops order and duplicates, so equality with seedFamilies checks which families are
     * shown, not their order.
     */
    private static Set<Integer> ids(List<FosterageFamResult> rows) {
        Set<Integer> ids = new HashSet<>();
        for (FosterageFamResult row : rows) {
            ids.add(row.getFamId());
        }
        return ids;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Tab i of the filter bar (area, sort, filter, list mode), between which dividers stand. */
    private static View filterTab(EntFragment ent, int i) {
        // Tabs sit at the even child indexes and dividers at the odd ones. For example, i = 3, the
        // list-mode tab, is child 6.
        return ((ViewGroup) ent.getView().findViewById(R.id.filtra_tab)).getChildAt(2 * i);
    }

    /** What the filter bar's open tab shows. */
    private static View dropDown(EntFragment ent) {
        return ((SlidingLayout) ent.getView().findViewById(R.id.sliding_layout)).llContent.getChildAt(0);
    }

    /**
     * Rows are built afresh with a null convertView. A row with tv_title is matched on that text,
     * and any other row on tv_name, because the drop-downs use both layouts.
     */
    private static void pick(AdapterView<?> list, String name) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title) != null
                    ? name.equals(text(list.getAdapter().getView(i, null, list), R.id.tv_title))
                    : name.equals(text(list.getAdapter().getView(i, null, list), R.id.tv_name))) {
                // Position and id are both i; no row view is passed, so the list's item-click
                // listener gets null for the view.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // An unmatched name fails the test with the name in the message instead of clicking
        // nothing.
        throw new AssertionError("no " + name);
    }

    private Intent nextStarted() {
        // Each call takes one intent off the recorded queue, so consecutive calls return
        // consecutive starts, and null once none are left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void browsingShowsTheCitysFamiliesPageByPageInEitherMode() throws Exception {
        EntFragment ent = familiesTab();
        assertEquals("上海市", text(ent.getView(), R.id.tv_loc));
        List<FosterageFamResult> rows = rows(ent);
        // The first page holds 10 families, fewer than the city has, so the footer still offers
        // more.
        assertEquals(10, rows.size());
        assertEquals(View.GONE, ent.getView().findViewById(R.id.no_ent_family_layout).getVisibility());
        // Distances must not decrease from row to row; equal neighbours pass.
        for (int i = 1; i < rows.size(); i++) {
            assertTrue(rows.get(i - 1).getDistance() <= rows.get(i).getDistance());
        }
        // Position 1 of the full adapter, because position 0 is the header, so this row shows
        // rows.get(0).
        View row = ent.list_view.getAdapter().getView(1, null, ent.list_view);
        assertEquals(rows.get(0).getFamName(), text(row, R.id.tv_user_nickname));
        assertEquals("¥" + rows.get(0).getPrice(), text(row, R.id.tv_price));

        // the last tab switches to the small rows and back
        filterTab(ent, 3).performClick();
        // The same position rebuilt after the switch uses the small layout, which has tv_title and
        // tv_loc instead of tv_user_nickname.
        row = ent.list_view.getAdapter().getView(1, null, ent.list_view);
        assertEquals(rows.get(0).getFamName(), text(row, R.id.tv_title));
        assertEquals(rows.get(0).getCityName() + " " + rows.get(0).getCtyName(), text(row, R.id.tv_loc));

        // the footer loads the next page, the last one: 12 of the seed's families are in 上海市
        ListAdapter list = ent.list_view.getAdapter();
        // The last adapter position is the footer; clicking it requests the next page.
        list.getView(list.getCount() - 1, null, ent.list_view).performClick();
        waitUntil(() -> rows(ent).size() > 10);
        assertEquals(seedFamilies(fam -> "310100".equals(fam.get("cityCode").getAsString())), ids(rows(ent)));
        // Once the last page is in, the next-page request answers with the no_more toast.
        assertEquals(app.getString(R.string.no_more), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_toast_text)).getText().toString());
        // A second footer click has nothing to wait for, so the test sleeps 300 ms and idles the
        // looper for any late reply, then expects the 12 rows unchanged, with nothing appended
        // twice.
        list.getView(list.getCount() - 1, null, ent.list_view).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, rows(ent).size());
    }

    @Test
    public void theFilterBarFiltersByPetTypeAndAreaAndResets() throws Exception {
        EntFragment ent = familiesTab();
        filterTab(ent, 2).performClick();
        AdapterView<?> petTypes = (AdapterView<?>) dropDown(ent).findViewById(R.id.pet_grid_view);
        // The pet-type grid fills from the server, so the test waits until it shows its 5 types
        // before picking.
        waitUntil(() -> petTypes.getCount() == 5);
        pick(petTypes, "猫");
        dropDown(ent).findViewById(R.id.tv_affirm).performClick();
        // Expected: the seed families with cityCode 310100 whose pet types include code 103.
        Set<Integer> cats = seedFamilies(fam -> "310100".equals(fam.get("cityCode").getAsString()) && takes(fam, "103"));
        waitUntil(() -> ids(rows(ent)).equals(cats));

        // a district without such families: the empty layout
        filterTab(ent, 0).performClick();
        // The district is picked while the pet-type choice still applies, so both filters together
        // leave nothing to show.
        pick((AdapterView<?>) dropDown(ent), "浦东新区");
        assertEquals("浦东新区", text(filterTab(ent, 0), R.id.tv_title));
        View empty = ent.getView().findViewById(R.id.no_ent_family_layout);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(rows(ent).isEmpty());

        // reset clears the pet types; affirm reloads
        filterTab(ent, 2).performClick();
        dropDown(ent).findViewById(R.id.tv_reset).performClick();
        dropDown(ent).findViewById(R.id.tv_affirm).performClick();
        // After reset only the district filter is left, so the expected set is every seed family
        // with ctyCode 310115.
        waitUntil(() -> ids(rows(ent)).equals(seedFamilies(fam -> "310115".equals(fam.get("ctyCode").getAsString()))));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void sortingByPriceOrdersTheRows() throws Exception {
        EntFragment ent = familiesTab();
        filterTab(ent, 1).performClick();
        pick((AdapterView<?>) dropDown(ent), "价格最低");
        assertEquals("价格最低", text(filterTab(ent, 1), R.id.tv_title));
        waitUntil(() -> {
            List<FosterageFamResult> rows = rows(ent);
            for (int i = 1; i < rows.size(); i++) {
                if (rows.get(i - 1).getPrice() > rows.get(i).getPrice()) {
                    return false;
                }
            }
            // The check also requires 10 rows, so a list that is ordered but only partly reloaded
            // does not pass.
            return rows.size() == 10;
        });
        // The cheapest family on the first price-ordered page costs 25.
        assertEquals(25, rows(ent).get(0).getPrice());
    }

    /** The city screen that tv_loc opens, with its city list loaded. */
    private CitysListFragment cityList(EntFragment ent) throws Exception {
        // tv_loc starts FullAreaActivity, which is built here from the recorded intent.
        ent.getView().findViewById(R.id.tv_loc).performClick();
        Intent intent = nextStarted();
        assertEquals(FullAreaActivity.class.getName(), intent.getComponent().getClassName());
        FullAreaActivity area = start(FullAreaActivity.class, intent);
        waitUntil(() -> {
            // The city list is nested three fragments deep: the activity's simple_area_activity
            // fragment, its child at list_view_layout, and that child's fragment tagged with
            // CitysListFragment's class name.
            Fragment main = area.getSupportFragmentManager().findFragmentById(R.id.simple_area_activity).getChildFragmentManager().findFragmentById(R.id.list_view_layout);
            return main.getChildFragmentManager().findFragmentByTag(CitysListFragment.class.getName()) != null;
        });
        Fragment main = area.getSupportFragmentManager().findFragmentById(R.id.simple_area_activity).getChildFragmentManager().findFragmentById(R.id.list_view_layout);
        return (CitysListFragment) main.getChildFragmentManager().findFragmentByTag(CitysListFragment.class.getName());
    }

    @Test
    public void aPickedCityIsSavedAndReloadsTheList() throws Exception {
        EntFragment ent = familiesTab();
        CitysListFragment cities = cityList(ent);
        ExpandableListView list = (ExpandableListView) cities.getView().findViewById(R.id.expandablelist);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View beijing = null;
        // Scans every group and child. If 北京市 appeared twice the last view would be kept; if it is
        // absent, beijing stays null and the click below throws.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if ("北京市".equals(((City) adapter.getChild(g, c)).getCityName())) {
                    assertEquals("B", ((Group) adapter.getGroup(g)).getName());
                    // A fresh child view with a null convertView carries the click listener that
                    // is exercised below.
                    beijing = adapter.getChildView(g, c, false, null, list);
                }
            }
        }
        beijing.performClick();
        // Picking a city finishes the area screen at once, before the families reload.
        assertTrue(cities.getActivity().isFinishing());
        waitUntil(() -> ids(rows(ent)).equals(seedFamilies(fam -> "110100".equals(fam.get("cityCode").getAsString()))));
        assertEquals("北京市", text(ent.getView(), R.id.tv_loc));
        // The saved city is stored as JSON text, so a substring check on its cityCode is enough.
        assertTrue(SettingsUtil.getCityStr(app).contains("\"cityCode\":\"110100\""));

        // a city found by name, with no families: the empty layout
        cities = cityList(ent);
        // On the second visit the area screen shows the city saved by the first pick.
        assertEquals("北京市", text(cities.getView(), R.id.tv_current_city));
        cities.getView().findViewById(R.id.ll_search_city).performClick();
        Intent intent = nextStarted();
        assertEquals(SearchCityOrPetTypeActivity.class.getName(), intent.getComponent().getClassName());
        SearchCityOrPetTypeActivity search = start(SearchCityOrPetTypeActivity.class, intent);
        EditText edit = (EditText) search.findViewById(R.id.edt_search);
        edit.setText("深圳");
        // The Enter key-down submits the typed name as a search.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AdapterView<?> found = (AdapterView<?>) search.findViewById(R.id.list_view);
        waitUntil(() -> found.getCount() == 1);
        // Picking the only match goes straight back to the families tab, which reloads for that
        // city.
        pick(found, "深圳市");
        View empty = ent.getView().findViewById(R.id.no_ent_family_layout);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("深圳市", text(ent.getView(), R.id.tv_loc));
        assertTrue(rows(ent).isEmpty());
    }

    /** The dialogs shown that offer the located city. */
    private static List<Dialog> offers() {
        List<Dialog> offers = new ArrayList<>();
        // ShadowDialog keeps every dialog shown during the test, so the filter keeps only those
        // whose tv_title starts with the offer text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View title = dialog.findViewById(R.id.tv_title);
            if (title instanceof TextView && ((TextView) title).getText().toString().startsWith("定位到您的城市")) {
                offers.add(dialog);
            }
        }
        return offers;
    }

    @Test
    public void theLocatedCityIsOfferedWhenItDiffers() throws Exception {
        EntFragment ent = familiesTab();
        waitUntil(() -> !offers().isEmpty());
        Dialog dialog = offers().get(0);
        // android.R.id.content is the dialog's content root, searched here for the title.
        assertEquals("定位到您的城市为北京市,是否切换？", text(dialog.findViewById(android.R.id.content), R.id.tv_title));
        dialog.findViewById(R.id.tv_affirm).performClick();
        waitUntil(() -> ids(rows(ent)).equals(seedFamilies(fam -> "110100".equals(fam.get("cityCode").getAsString()))));
        assertEquals("北京市", text(ent.getView(), R.id.tv_loc));

        // the next start is in the located city: no offer
        closeScreens();
        controllers.clear();
        EntFragment again = familiesTab();
        assertEquals("北京市", text(again.getView(), R.id.tv_loc));
        // The area tab's title is reset once the reload is done; the sleep and idle then give any
        // offer time to appear.
        waitUntil(() -> "全部区域".equals(text(filterTab(again, 0), R.id.tv_title)));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog list still holds the offer from the first start, so a count of 1 means the
        // second start added none.
        assertEquals(1, offers().size());
    }

    @Test
    public void aNameSearchKeepsOneHistoryRowUntilCleared() throws Exception {
        EntFragment ent = familiesTab();
        ent.getView().findViewById(R.id.ll_search_fam).performClick();
        Intent intent = nextStarted();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        SearchActivity search = start(SearchActivity.class, intent);
        // pulling the empty results before a search does nothing
        ((XListView) search.findViewById(R.id.xlistview)).showHeaderAndRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.edt_search)).setText("宠物");
        AdapterView<?> suggestions = (AdapterView<?>) search.findViewById(R.id.seach_history_listview);
        // Typing alone brings up 2 suggestions for the name.
        waitUntil(() -> suggestions.getCount() == 2);
        pick(suggestions, "黄浦江畔宠物家");
        XListView results = (XListView) search.findViewById(R.id.xlistview);
        waitUntil(() -> results.getAdapter().getCount() == 3); // header, the family, footer
        assertEquals("黄浦江畔宠物家", ((FosterageFamResult) results.getAdapter().getItem(1)).getFamName());
        // A new SearchService sees the entry, so the history outlives the search screen's own
        // objects.
        SearchService history = new SearchService();
        assertEquals(1, history.getSearchHistoryList().size());

        // the same name again adds no row
        pick(suggestions, "黄浦江畔宠物家");
        // Picking the same suggestion again leaves the count at 1.
        assertEquals(1, history.getSearchHistoryList().size());

        // Clearing empties the history that any SearchService reads.
        search.findViewById(R.id.ll_clear_history).performClick();
        assertTrue(history.getSearchHistoryList().isEmpty());

        // a typed name that is entered is kept, though the suggestions contain it
        ((EditText) search.findViewById(R.id.edt_search)).setText("宠物");
        waitUntil(() -> suggestions.getCount() == 2);
        // Enter stores the typed text itself, not a matching suggestion, as the newest history row
        // at index 0.
        search.findViewById(R.id.edt_search).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("宠物", history.getSearchHistoryList().get(0).getSearchKey());
    }
}
