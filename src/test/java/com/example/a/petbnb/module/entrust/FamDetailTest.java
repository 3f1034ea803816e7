/*
 * Tests a family's detail screen, reached the way a user reaches it. The app launches from its
 * launcher intent to the main screen, the family's recommended row is found in the home feed and
 * tapped, and the EntDetailActivity that the tap asks for is started. Data comes from the server
 * at the petbnb.host property, which the tests also call directly over HTTP to sign in and to set
 * or query a favorite. Helpers walk view trees for visible texts or for a view showing a given
 * text, and read toasts drawn either in the app's own toast view or as plain toasts. The tests
 * cover the three detail tabs, the big-picture viewer, collecting, sharing, contact, booking
 * behind the sign-in gate, and reloading after a failed load.
 */
package com.example.a.petbnb.module.entrust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.a.petbnb.main.AppStartTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import com.example.a.petbnb.R;
import com.example.a.petbnb.StandinScreens;
import com.example.a.petbnb.entity.IShareBaseEntity;
import com.example.a.petbnb.entity.responseEntity.HomeItemEntity;
import com.example.a.petbnb.main.AppStartTest;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.main.WelcomActivity;
import com.example.a.petbnb.module.account.fragment.activity.pet.PetDetailAcitity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.fragment.MyPetListFragment;
import com.example.a.petbnb.module.bigPic.BigPicActivity;
import com.example.a.petbnb.module.entrust.Fragment.FamDetailFragment;
import com.example.a.petbnb.module.message.ui.ChatActivity;
import com.example.a.petbnb.module.order.BookOrderActivity;
import com.example.a.petbnb.ui.custom.MyListView;
import com.example.a.petbnb.ui.custom.modle.comment.CommentListLayout;
import com.example.a.petbnb.ui.photoView.PhotoView;
import com.example.a.petbnb.ui.viewpager.JazzyViewPager;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.User.UserUtil;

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
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandinServer;

/**
 * A family's detail as a family row opens it from the main screen: its tabs, big pictures,
 * collect, share, contact and booking, with the stand-in server's seed families.
 */
@RunWith(RobolectricTestRunner.class)
public class FamDetailTest {
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandinScreens screens = new StandinScreens();

    /**
     * Takes the next intent the application was asked to start, or null if there is none. Several
     * tests use null to prove that nothing was started.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The app from its launcher intent to the main screen, as a member signed in with the login name given (or none). */
    private MainActivity launchToMain(String loginName) throws Exception {
        // A null login name launches the app signed out.
        if (loginName != null) {
            UserUtil.setUserLogin(signIn(loginName), app);
        }
        InitUtils.isFirstIn(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screens.start(launcher);
        // Three seconds of virtual looper time let the launcher screen start the next screen; that
        // screen must be MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return screens.start(main);
    }

    /**
     * Returns the whole login reply. Callers either hand it to setUserLogin or take its result
     * object for memberId and loginKey.
     */
    private static JSONObject signIn(String loginName) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service/member/login/0").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"loginName\":\"" + loginName + "\",\"password\":\"123456\"}").getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The detail of the family, opened from its row (a recommended family) in the home tab's feed, once its data has arrived. */
    private FamDetailFragment openFamily(MainActivity main, int famId) throws Exception {
        FamDetailFragment fragment = tapFamily(main, famId);
        // The test treats a set tab-pager adapter plus a visible collect icon (right_iv_2) as
        // signs that the family's data has arrived.
        waitUntil(() -> fragment.tabViewPage.getAdapter() != null && fragment.getView().findViewById(R.id.right_iv_2).getVisibility() == View.VISIBLE);
        return fragment;
    }

    /** The detail of the family, as it starts after a tap on the family's row in the home tab's feed. */
    private FamDetailFragment tapFamily(MainActivity main, int famId) throws Exception {
        FragmentTabHost tabs = (FragmentTabHost) main.getFragment().getView().findViewById(R.id.fragment_tab_host);
        // The home tab's fragment is looked up by the current tab tag in the main fragment's child
        // manager, and the test waits until its view exists before reading the feed.
        waitUntil(() -> main.getFragment().getChildFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView() != null);
        ListView feed = (ListView) main.getFragment().getChildFragmentManager().findFragmentByTag(tabs.getCurrentTabTag()).getView().findViewById(R.id.listview);
        // Waits until the feed has loaded the row for this family.
        waitUntil(() -> row(feed, famId) >= 0);
        // A fresh row view is built and clicked, so the row's own click listener fires.
        feed.getAdapter().getView(row(feed, famId), null, feed).performClick();
        Intent intent = nextStarted();
        assertEquals(EntDetailActivity.class.getName(), intent.getComponent().getClassName());
        EntDetailActivity detail = screens.start(intent);
        // The detail fragment is found by the id of the activity's container.
        return (FamDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.newst_entadop_activity);
    }

    /** The feed's position of the theme recommending the family, or -1. */
    private static int row(ListView feed, int famId) {
        // The adapter is checked on every pass, so a feed with no adapter yet gives -1. A row
        // matches when its type is "2" and its famId string equals the number: famId 1 matches an
        // item whose getFamId is "1".
        for (int i = 0; feed.getAdapter() != null && i < feed.getAdapter().getCount(); i++) {
            Object item = feed.getAdapter().getItem(i);
            if (item instanceof HomeItemEntity && "2".equals(((HomeItemEntity) item).getType()) && String.valueOf(famId).equals(((HomeItemEntity) item).getFamId())) {
                return i;
            }
        }
        return -1;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment tab(FamDetailFragment detail, int position) throws InterruptedException {
        // The fragment comes from the pager adapter's getItem; the pager then moves to that page,
        // and the test waits for the fragment's view.
        Fragment tab = ((android.support.v4.app.FragmentPagerAdapter) detail.tabViewPage.getAdapter()).getItem(position);
        detail.tabViewPage.setCurrentItem(position);
        waitUntil(() -> tab.getView() != null);
        return tab;
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        // Depth first, in child order. A view that is not VISIBLE hides its whole subtree. Only
        // non-empty texts are added, so the list follows layout order and can be compared exactly.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    visibleTexts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
        return texts;
    }

    /** The first view under root showing the text, or null. */
    private static View withText(View root, String text) {
        // Needs the whole text to match, and checks the view itself before its children, depth
        // first.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Whether a toast has shown the text, in the app's own toast view or as a plain toast. */
    private static boolean toasted(String text) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Checks toasts with a custom view holding app_toast_text, then falls back to
            // ShadowToast for plain toasts.
            View own = toast.getView() == null ? null : toast.getView().findViewById(R.id.app_toast_text);
            if (own != null && text.equals(((TextView) own).getText().toString())) {
                return true;
            }
        }
        return ShadowToast.showedToast(text);
    }

    /** Posts the body to the stand-in server's path as the signed-in member (login's result) and gives the reply's result. */
    private static String post(String path, JSONObject member, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service" + path).openConnection();
        http.setDoOutput(true);
        // The mobilehead header carries memberId and loginKey from the login result, which is how
        // the server knows the member. optString gives "" when the reply has no result.
        http.setRequestProperty("mobilehead", "{\"memberId\":" + member.get("memberId") + ",\"loginKey\":\"" + member.get("loginKey") + "\"}");
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).optString("result");
    }

    @Test
    public void theDetailShowsTheFamilyItsPetTypesServicesAndPets() throws Exception {
        // Family 1, opened while signed out.
        FamDetailFragment detail = openFamily(launchToMain(null), 1);
        View root = detail.getView();
        assertEquals("阳光小院", text(root, R.id.tv_user_name));
        assertEquals("阳光小院", text(root, R.id.tv_center));
        // The one-based picture counter starts at the first of three images.
        assertEquals("1/3", text(root, R.id.tv_desc));
        assertEquals(3, ((ViewPager) root.findViewById(R.id.view_pager)).getAdapter().getCount());
        // The tab strip's visible texts in order; the comments tab carries the count 5.
        assertEquals(Arrays.asList("详情介绍", "位置信息", "评价 (5)"), visibleTexts(root.findViewById(R.id.strip_layout), new ArrayList<>()));

        View about = tab(detail, 0).getView();
        // Waits for a pet name before collecting the tab's texts.
        waitUntil(() -> withText(about, "小白") != null);
        List<String> texts = visibleTexts(about, new ArrayList<>());
        assertTrue(texts.containsAll(Arrays.asList("实名认证", "上门认证", "小型犬", "¥80/晚", "大型犬", "¥120/晚", "每日遛狗", "¥25/次",
                "家里有2口人，喜欢小动物", "平房", "70平方", "笼养", "2年", "兼职", "旺财", "小白")));
        // a type or service that the family has switched off is not offered
        assertFalse(texts.contains("猫"));
        assertFalse(texts.contains("喂药护理"));

        // the family's pets come five at a time
        assertFalse(texts.contains("球球"));
        // Clicking the footer's load-more hint fetches the next page of pets.
        withText(about, app.getString(R.string.xlistview_footer_hint_normal)).performClick();
        waitUntil(() -> withText(about, "球球") != null);
        // After the last page the footer hint is no longer visible.
        assertFalse(visibleTexts(about, new ArrayList<>()).contains(app.getString(R.string.xlistview_footer_hint_normal)));
        MyListView pets = (MyListView) about.findViewById(R.id.my_list_view);
        // The first pet row opens its detail, passing pet id 501.
        pets.performItemClick(pets.getChildAt(0), 0, 0);
        Intent pet = nextStarted();
        assertEquals(PetDetailAcitity.class.getName(), pet.getComponent().getClassName());
        assertEquals("501", pet.getStringExtra(PetDetailAcitity.MEMBER_PETID));

        // the service agreement opens in a page over the detail
        about.findViewById(R.id.tv_watch).performClick();
        WebView page = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.wb);
        // The agreement URL is built from the same host property the app uses.
        assertEquals("http://" + System.getProperty("petbnb.host") + "/service/app/fam_protocol.htm", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theMapHoldsOneMarkerAtTheFamily() throws Exception {
        FamDetailFragment detail = openFamily(launchToMain(null), 1);
        BaiduMap map = ((MapView) tab(detail, 1).getView().findViewById(R.id.map_view)).getMap();
        // The map's single overlay is the marker. The marker and the map's centre both sit at
        // family 1's coordinates, checked to 1e-9, with zoom exactly 17.
        assertEquals(1, map.getOverlays().size());
        LatLng marker = ((MarkerOptions) map.getOverlays().get(0)).getPosition();
        assertEquals(39.9219, marker.latitude, 1e-9);
        assertEquals(116.4436, marker.longitude, 1e-9);
        assertEquals(39.9219, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.4436, map.getMapStatus().target.longitude, 1e-9);
        assertEquals(17, map.getMapStatus().zoom, 0);
    }

    @Test
    public void theCommentsTabShowsTheRateAndTheCommentsPageByPage() throws Exception {
        // Family 2 has 12 comments.
        FamDetailFragment detail = openFamily(launchToMain(null), 2);
        View comments = tab(detail, 2).getView();
        waitUntil(() -> text(comments, R.id.tv_rate).length() > 0);
        assertEquals("83%  好评", text(comments, R.id.tv_rate));
        // The rating bar's progress equals the percentage in the rate text, 83.
        assertEquals(83, ((RatingBar) comments.findViewById(R.id.rating_bar)).getProgress());
        // The strip's comments tab shows the count with a trailing space.
        assertTrue(visibleTexts(detail.getView().findViewById(R.id.strip_layout), new ArrayList<>()).contains("评价 12 "));
        ListView list = (ListView) comments.findViewById(R.id.list_view);
        // The first page holds 5 rows, not counting footers.
        assertEquals(5, list.getAdapter().getCount() - list.getFooterViewsCount());
        // newest first, drawn by CommentListLayout
        CommentListLayout first = (CommentListLayout) list.getAdapter().getView(0, null, list);
        assertTrue(visibleTexts(first, new ArrayList<>()).containsAll(Arrays.asList("小白的主人", "还会再来。")));

        // Each footer click adds a page: 5 becomes 10, and then 12 with a partial last page. After
        // that the hint is gone.
        for (int shown : new int[] {10, 12}) {
            withText(comments, app.getString(R.string.xlistview_footer_hint_normal)).performClick();
            waitUntil(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == shown);
        }
        assertFalse(visibleTexts(comments, new ArrayList<>()).contains(app.getString(R.string.xlistview_footer_hint_normal)));

        // turning the screen rebuilds the comments page from what it kept
        screens.controllers.get(screens.controllers.size() - 1).recreate();
        // Running the looper completes the rebuild; nothing more is asserted, so the test passes
        // as long as the rebuild throws nothing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anImageOpensTheBigPicturesAtItsPlace() throws Exception {
        FamDetailFragment detail = openFamily(launchToMain(null), 1);
        JazzyViewPager images = (JazzyViewPager) detail.getView().findViewById(R.id.view_pager);
        // Moving to page 1 turns the one-based counter to 2/3.
        images.setCurrentItem(1);
        assertEquals("2/3", text(detail.getView(), R.id.tv_desc));
        // The page's view is clicked, which starts BigPicActivity at that page with all three
        // URLs.
        images.findViewFromObject(1).performClick();
        Intent big = nextStarted();
        assertEquals(BigPicActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(1, big.getIntExtra("postion", -1));
        ArrayList<String> urls = big.getStringArrayListExtra("PIC_LIST");
        assertEquals(3, urls.size());

        BigPicActivity pictures = screens.start(big);
        // The viewer's counters show the same position and the total count.
        assertEquals("2/3", text(pictures.getWindow().getDecorView(), R.id.tv_current));
        assertEquals("共3张图片", text(pictures.getWindow().getDecorView(), R.id.tv_count));
        JazzyViewPager pager = (JazzyViewPager) pictures.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        PhotoView photo = (PhotoView) pager.findViewFromObject(1).findViewById(R.id.iv);
        // Waits for the picture to load into the PhotoView.
        waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable);
        pager.setCurrentItem(2);
        assertEquals("3/3", text(pictures.getWindow().getDecorView(), R.id.tv_current));
        // A tap on the photo closes the viewer.
        photo.getOnPhotoTapListener().onPhotoTap(photo, 0.5f, 0.5f);
        assertTrue(pictures.isFinishing());

        // a "local," entry is a file on the device
        File file = new File(app.getCacheDir(), "photo.png");
        // A seed image is copied into the cache directory so a real file exists on the device.
        Files.copy(Paths.get("stubs/server/seed/static/fam/1.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> local = new ArrayList<>(Arrays.asList("local," + file.getPath()));
        // Started with PIC_LIST only and no position extra; it shows the single file as 1/1.
        BigPicActivity localPictures = screens.start(new Intent(app, BigPicActivity.class).putStringArrayListExtra("PIC_LIST", local));
        PhotoView localPhoto = (PhotoView) ((JazzyViewPager) localPictures.findViewById(R.id.view_pager)).findViewFromObject(0).findViewById(R.id.iv);
        waitUntil(() -> localPhoto.getDrawable() instanceof BitmapDrawable);
        assertEquals("1/1", text(localPictures.getWindow().getDecorView(), R.id.tv_current));
    }

    @Test
    public void collectThenUncollectFlipsTheServersFavoriteAndTheIcon() throws Exception {
        MainActivity main = launchToMain(null);
        FamDetailFragment detail = openFamily(main, 1);
        ImageView collect = (ImageView) detail.getView().findViewById(R.id.right_iv_2);
        // Signed out, the icon is not selected, and a click opens a dialog instead of collecting.
        assertFalse(collect.isSelected());
        collect.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // a member who has collected the family before signs in from the gate: the icon shows the server's state
        JSONObject login = signIn("13800000001");
        // The login result supplies memberId and loginKey for the direct server calls.
        JSONObject member = login.getJSONObject("result");
        String isFavorite = "{\"memberId\":10001,\"famId\":1}";
        // The favorite is set on the server first, with doFavorite "1".
        post("/member/favorite/0", member, "{\"memberId\":10001,\"famId\":1,\"doFavorite\":\"1\"}");
        // Signing the app in makes the open detail update its icon to the server's state.
        UserUtil.setUserLogin(login, app);
        waitUntil(collect::isSelected);

        collect.performClick();
        waitUntil(() -> !collect.isSelected());
        // After each click the server's isfavorite answer follows the icon: "0" once cleared, "1"
        // once set again.
        assertEquals("0", post("/member/query/isfavorite/0", member, isFavorite));
        collect.performClick();
        waitUntil(collect::isSelected);
        assertEquals("1", post("/member/query/isfavorite/0", member, isFavorite));

        // a later opening shows it too
        ImageView again = (ImageView) openFamily(main, 1).getView().findViewById(R.id.right_iv_2);
        waitUntil(again::isSelected);
        // The member is still signed in, and no other screen, such as the login, was started.
        assertTrue(UserUtil.isLogin(app));
        assertNull(nextStarted());
    }

    @Test
    public void shareOffersWechatWeiboAndQqAndShowsTheirAnswers() throws Exception {
        FamDetailFragment detail = openFamily(launchToMain(null), 1);
        View share = detail.getView().findViewById(R.id.right_iv);
        share.performClick();
        // The dialog's grid lists the share targets, each adapter item giving its name through
        // IShareBaseEntity.
        GridView targets = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < targets.getAdapter().getCount(); i++) {
            names.add(((IShareBaseEntity) targets.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("微信朋友圈", "微信好友", "微信收藏", "新浪微博", "QQ空间", "QQ好友"), names);

        // The second target shows the not-installed toast and closes the dialog.
        targets.performItemClick(null, 1, 1);
        assertTrue(toasted(app.getString(R.string.no_install_weixin)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The fourth target, position 3, ends with the share-canceled toast.
        share.performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv)).performItemClick(null, 3, 3);
        waitUntil(() -> toasted(app.getString(R.string.weibosdk_demo_toast_share_canceled)));

        // The sixth target, position 5; after a short wait and an idle, the only check is that the
        // detail screen stays open.
        share.performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv)).performItemClick(null, 5, 5);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.getActivity().isFinishing());
    }

    @Test
    public void theContactPanelChatsCallsTheFamilyAndTheServiceLine() throws Exception {
        // Signed in as a member who is not family 1's owner.
        MainActivity main = launchToMain("13800000001");
        View root = openFamily(main, 1).getView();
        View panel = root.findViewById(R.id.fl_contact);
        root.findViewById(R.id.tv_call_me).performClick();
        // One second of looper time passes before the panel is checked as shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Chat opens ChatActivity with a chat_to JSON naming the family's member 20001 and family
        // 1, and the panel closes.
        root.findViewById(R.id.ll_1).performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        JSONObject chatTo = new JSONObject(chat.getStringExtra("chat_to"));
        assertEquals(20001, chatTo.getInt("memberId"));
        assertEquals(1, chatTo.getInt("famId"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());

        // The second entry dials the family's mobile, and the third dials the service line.
        root.findViewById(R.id.ll_2).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
        root.findViewById(R.id.ll_3).performClick();
        assertEquals("tel:4000000002", nextStarted().getDataString());

        // a family that keeps its mobile to itself can't be called
        View hidden = openFamily(main, 3).getView();
        hidden.findViewById(R.id.tv_call_me).performClick();
        assertEquals(View.GONE, hidden.findViewById(R.id.ll_2).getVisibility());
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.ll_1).getVisibility());
    }

    @Test
    public void chattingWithOnesOwnFamilyIsRefused() throws Exception {
        // Signed in as the owner of family 1, so chatting is refused with a toast and nothing
        // starts.
        FamDetailFragment detail = openFamily(launchToMain("13900000001"), 1);
        detail.getView().findViewById(R.id.ll_1).performClick();
        assertTrue(toasted("无法与自己聊天."));
        assertNull(nextStarted());
    }

    @Test
    public void bookingOpensTheOrderWithTheFamilyBehindTheSignInGate() throws Exception {
        MainActivity main = launchToMain(null);
        FamDetailFragment detail = openFamily(main, 1);
        // Signed out, booking opens the sign-in gate, and confirming it opens LoginActivity.
        detail.getView().findViewById(R.id.tv_call).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        gate.findViewById(R.id.tv_affirm).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The login is stored directly, without going through LoginActivity, and booking then
        // opens BookOrderActivity with pet extra "2" and family 1's JSON.
        UserUtil.setUserLogin(signIn("13800000001"), app);
        detail.getView().findViewById(R.id.tv_call).performClick();
        Intent book = nextStarted();
        assertEquals(BookOrderActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("2", book.getStringExtra(MyPetListFragment.PET_INTENT));
        assertEquals(1, new JSONObject(book.getStringExtra("FAM_ENTITY")).getInt("famId"));

        // a family with no room left can't be booked
        FamDetailFragment full = openFamily(main, 4);
        full.getView().findViewById(R.id.tv_call).performClick();
        assertTrue(toasted(app.getString(R.string.fam_full)));
        assertNull(nextStarted());
    }

    @Test
    public void aDetailThatFailsToLoadLoadsAgainWhenTapped() throws Exception {
        MainActivity main = launchToMain(null);
        // Opening family 2 first means the feed has loaded before the server stops, so family 1's
        // row can still be found and tapped.
        openFamily(main, 2);
        screens.server.stop();
        // tapFamily is used here because openFamily would wait for data that never arrives; the
        // detail shows its failure layout instead.
        FamDetailFragment detail = tapFamily(main, 1);
        View failure = detail.getView().findViewById(R.id.exception_layout);
        waitUntil(() -> failure.getVisibility() == View.VISIBLE);

        screens.server = StandinServer.startAtSetting();
        // With the server back, tapping the failure layout loads the detail again and hides the
        // layout.
        failure.performClick();
        waitUntil(() -> "阳光小院".equals(text(detail.getView(), R.id.tv_user_name)));
        assertEquals(View.GONE, failure.getVisibility());
    }
}
