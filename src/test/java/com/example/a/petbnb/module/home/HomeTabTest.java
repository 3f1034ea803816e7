/*
 * Drives the home tab under Robolectric from the launcher intent and checks the feed's carousel
 * and theme rows, the screens their taps open, the video and full-screen screens, and the code
 * scanner. A StandinServer is started before and stopped after each test, and the class keeps its
 * own polling waitUntil. The MainActivity controller is held in a field so that tabs and shownTab
 * can find the current tab. Started screens are never launched automatically: each test takes the
 * intent with nextStarted, checks its target and extras, builds the activity when needed and hands
 * results back with receiveResult. feed() posts straight to the server so that counts recorded by
 * taps can be read there.
 */
package com.example.a.petbnb.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.AppStartTest;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.main.act.ActActivity;
import com.example.a.petbnb.module.entrust.EntDetailActivity;
import com.example.a.petbnb.ui.pull.XListView;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.codeScan.zxing.activity.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandinServer;

/**
 * The home tab from the program's start, with the stand-in server's seeded focus items, themes and
 * families: the feed, a theme's families, the video and the scan.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private StandinServer server;
    /**
     * Set by home(); tabs and shownTab read the main screen through it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void startServer() throws Exception {
        server = StandinServer.startAtSetting();
    }

    @After
    public void stop() {
        // Torn down in start order. Activities built directly with Robolectric.buildActivity, such
        // as the capture and full-screen screens, are not in this list.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // The server is stopped after the screens, so none of them is still mid-request when it
        // goes.
        server.stop();
    }

    /**
     * Polls done. On false it fails with "timed out" once 40 s have passed, otherwise it runs
     * pending main-looper work and sleeps 20 ms so background replies can be posted. Exceptions
     * from done propagate.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private String host() {
        // The loopback address with the server's port; expected urls in the assertions are built
        // from it.
        return "http://127.0.0.1:" + server.port();
    }

    /** The launcher starts the splash, which opens the main screen; the home tab has loaded its first page. */
    private NewHomeFragment home() throws Exception {
        InitUtils.isFirstIn(app); // an earlier start
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        // Advances the paused main looper 3 s so the splash's delayed work starts the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main = start(MainActivity.class, nextStarted());
        // Waits until the current tab is the home fragment and its first page has arrived.
        waitUntil(() -> shownTab() instanceof NewHomeFragment && ((NewHomeFragment) shownTab()).resultList.size() > 0);
        return (NewHomeFragment) shownTab();
    }

    private FragmentTabHost tabs() {
        return (FragmentTabHost) main.get().getFragment().getView().findViewById(R.id.fragment_tab_host);
    }

    private Fragment shownTab() {
        return main.get().getFragment().getChildFragmentManager().findFragmentByTag(tabs().getCurrentTabTag());
    }

    /** The feed's row (0 is the first theme), as the list builds it. */
    private static View row(NewHomeFragment home, int index) {
        // Offsets by the header count, so index 0 is the first theme, whatever headers the list
        // carries.
        return home.listview.getAdapter().getView(home.listview.getHeaderViewsCount() + index, null, home.listview);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The carousel's page in view (each page is as wide as the carousel). */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page in view is the child whose left edge is currentItem × width. For example,
            // at width 480 and item 2 that is the child at left 960.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(XListView list) {
        // One 300 px drag: down at y 100, moves to 200 and 400, then lift at 400. Every event
        // carries the same down time.
        long now = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, 100, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    /** The feed's first page as the stand-in server answers it now. */
    private JSONObject feed() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(host() + "/service/app/index/theme/list.htm").openConnection();
        // Writing output turns the request into a POST carrying the JSON body below.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"pageSize\":10,\"pageNumber\":1,\"currentLongitude\":0,\"currentLatitude\":0}".getBytes(StandardCharsets.UTF_8));
        }
        // Reads the whole reply as UTF-8 and returns its result object, which holds focus and
        // index.
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
    }

    @Test
    public void theFeedShowsTheSeededThemesAndPagesToTheEnd() throws Exception {
        NewHomeFragment home = home();
        // The carousel starts on the first of its 3 items.
        assertEquals("1/3", home.tv_page_num.getText().toString());
        assertEquals("120 位用户响应", home.tv_click_count.getText().toString());
        assertEquals(10, home.resultList.size());
        // a touch that the list takes over (cancelled, not lifted) leaves the carousel turning
        int shown = home.viewPager.getCurrentItem();
        long now = SystemClock.uptimeMillis();
        home.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        home.viewPager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        // Six seconds of looper time must turn the carousel exactly one page after the cancelled
        // touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(shown + 1, home.viewPager.getCurrentItem());

        View recommended = row(home, 1);
        assertEquals("本周推荐家庭", text(recommended, R.id.tv_fam_name));
        assertEquals("阳光小院", text(recommended, R.id.tv_name));
        assertEquals("院子大，适合大型犬", text(recommended, R.id.tv_title));
        // The distance is digits, a point and one digit, so for example 朝阳区3.2公里 passes.
        assertTrue(text(recommended, R.id.tv_address).matches("朝阳区\\d+\\.\\d公里"));
        assertEquals("5条评论", text(recommended, R.id.tv_review));
        View families = row(home, 2);
        assertEquals("带院子的家庭", text(families, R.id.tv_title));
        assertEquals("2个家庭", text(families, R.id.tv_fam_count));
        assertEquals(View.VISIBLE, families.findViewById(R.id.iv_shade).getVisibility());

        // the list's last row, "查看更多", loads the second and last page; then it hides
        ListAdapter adapter = home.listview.getAdapter();
        // The last adapter row is the "查看更多" view; its first child is the part that shows or
        // hides.
        ViewGroup more = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, home.listview);
        assertEquals(View.VISIBLE, more.getChildAt(0).getVisibility());
        more.performClick();
        // The second page brings the total to 12, and the last theme is then at index 11.
        waitUntil(() -> home.resultList.size() == 12);
        assertEquals("全部好评家庭", text(row(home, 11), R.id.tv_title));
        assertEquals(View.GONE, more.getChildAt(0).getVisibility());

        // pulling the list down loads the first page afresh
        pullDown(home.listview);
        // A pull reloads only the first page, so the count drops back to 10 and "查看更多" shows
        // again.
        waitUntil(() -> home.resultList.size() == 10);
        assertEquals(View.VISIBLE, more.getChildAt(0).getVisibility());
    }

    @Test
    public void tapsOnTheFeedOpenTheirScreensAndAreCounted() throws Exception {
        NewHomeFragment home = home();

        // the carousel: a page opens its url, a video its screen; each tap is counted
        shownPage(home.viewPager).performClick();
        // The first carousel item opens ActActivity with its page url.
        Intent page = nextStarted();
        assertEquals(ActActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(host() + "/popet/static/focus/1.htm", page.getStringExtra("url"));
        home.viewPager.setCurrentItem(home.viewPager.getCurrentItem() + 1);
        assertEquals("2/3", home.tv_page_num.getText().toString());
        shownPage(home.viewPager).performClick();
        // The second item is a video, so its tap opens VideoActivity with VIDEO_URL instead.
        Intent video = nextStarted();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(host() + "/popet/static/focus/2.mp4", video.getStringExtra("VIDEO_URL"));
        // The tap is recorded by the server in the background, so its answer is polled until the
        // second focus item's count reaches 37.
        waitUntil(() -> feed().getJSONArray("focus").getJSONObject(1).getInt("clickCount") == 37);
        // The app shows the new count only after a reload.
        pullDown(home.listview);
        waitUntil(() -> home.homeFocusItems.get(1).clickCount == 37);
        // With 3 items, moving 3 places lands on the same item again: label 2/3, now showing the
        // reloaded count.
        home.viewPager.setCurrentItem(home.viewPager.getCurrentItem() + 3);
        assertEquals("2/3", home.tv_page_num.getText().toString());
        assertEquals("37 位用户响应", home.tv_click_count.getText().toString());

        // the themes: an event opens its page (and is counted), a family its detail, a list its families
        row(home, 0).performClick();
        Intent event = nextStarted();
        assertEquals(ActActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(host() + "/popet/static/theme/1.htm", event.getStringExtra("url"));
        // The event theme's tap is counted on the server as well; its clickCount reaches 1.
        waitUntil(() -> feed().getJSONObject("index").getJSONArray("resultList").getJSONObject(0).getInt("clickCount") == 1);
        View recommended = row(home, 1);
        recommended.performClick();
        Intent detail = nextStarted();
        assertEquals(EntDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The recommended row opens the detail for famId 1; the default 0 would show a missing
        // extra.
        assertEquals(1, detail.getIntExtra("famId", 0));
        row(home, 2).performClick();
        Intent themeFams = nextStarted();
        assertEquals(RecommendFamListActivity.class.getName(), themeFams.getComponent().getClassName());
        // A family-list theme passes its theme_no to RecommendFamListActivity.
        assertEquals("T03", themeFams.getStringExtra("theme_no"));

        // "all families" shows the families tab
        recommended.findViewById(R.id.tv_all_fam).performClick();
        // The tab switch happens on the main screen, so the test waits for the current tab to
        // become 1.
        waitUntil(() -> tabs().getCurrentTab() == 1);
    }

    @Test
    public void aThemeOpensItsFamiliesAndReturnsToTheFamiliesTab() throws Exception {
        NewHomeFragment home = home();
        row(home, 2).performClick();
        RecommendFamListActivity themeFams = start(RecommendFamListActivity.class, nextStarted()).get();
        assertEquals("带院子的家庭", ((TextView) themeFams.findViewById(R.id.tv_center)).getText().toString());
        // The theme's families load from the server, so the test waits for both.
        waitUntil(() -> themeFams.list.size() == 2);
        ListView list = themeFams.listView;
        assertEquals("阳光小院", text(list.getAdapter().getView(0, null, list), R.id.tv_user_nickname));
        assertEquals("大狗乐园", text(list.getAdapter().getView(1, null, list), R.id.tv_user_nickname));
        assertEquals("已实名认证", text(list.getAdapter().getView(0, null, list), R.id.tv_atteStatus));

        // the button under the families closes the screen and shows the families tab
        list.getAdapter().getView(2, null, list).performClick();
        assertTrue(themeFams.isFinishing());
        // MainActivity already exists, so the intent the button started is delivered with
        // newIntent, which must switch it to tab 1.
        main.newIntent(nextStarted());
        assertEquals(1, tabs().getCurrentTab());
    }

    @Test
    public void theVideoGoesFullScreenAndBackAtTheSamePosition() throws Exception {
        NewHomeFragment home = home();
        home.viewPager.setCurrentItem(home.viewPager.getCurrentItem() + 1);
        shownPage(home.viewPager).performClick();
        ActivityController<VideoActivity> videoScreen = start(VideoActivity.class, nextStarted());
        VideoActivity video = videoScreen.get();
        // The description is loaded into the web view as data, not from a url.
        assertTrue(shadowOf(video.wb).getLastLoadDataWithBaseURL().data.contains("寄养家庭的一天"));

        // tapping the cover plays the video; once it plays the cover and the progress go
        video.fl_layout.performClick();
        VideoView player = video.vedioPlayoutLayout.getVideoView();
        assertEquals(host() + "/popet/static/focus/2.mp4", shadowOf(player).getVideoURIString());
        assertEquals(View.VISIBLE, video.pb.getVisibility());
        // The prepared callback is fired by hand with a null player; it must hide the cover and
        // the progress bar.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, video.fl_layout.getVisibility());
        assertEquals(View.GONE, video.pb.getVisibility());
        // The shadow video view records the seek, so getCurrentPosition reads 4000 afterwards.
        player.seekTo(4000);

        // full screen goes on from there, and hands back where it got to
        video.findViewById(R.id.iv_full_screen).performClick();
        Intent fullIntent = nextStarted();
        assertEquals(4000, fullIntent.getIntExtra("VIDEO_POSITION", 0));
        // The video screen goes behind the full-screen one without being destroyed, so it can be
        // restarted below.
        videoScreen.pause().stop();
        // Built directly and kept out of controllers, so teardown does not include it.
        FullScreenActivity full = Robolectric.buildActivity(FullScreenActivity.class, fullIntent).setup().get();
        VideoView fullPlayer = full.vpl.getVideoView();
        assertEquals(host() + "/popet/static/focus/2.mp4", shadowOf(fullPlayer).getVideoURIString());
        shadowOf(fullPlayer).getOnPreparedListener().onPrepared(null);
        assertEquals(4000, fullPlayer.getCurrentPosition());
        fullPlayer.seekTo(9000);
        full.findViewById(R.id.iv_back).performClick();
        assertTrue(full.isFinishing());
        // The result is handed back under the intent that started the full-screen screen, so the
        // video screen can match it to its request.
        shadowOf(video).receiveResult(fullIntent, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        videoScreen.restart().resume();
        // Resuming must seek the small player to the position the full-screen screen returned.
        assertEquals(9000, player.getCurrentPosition());

        // leaving and coming back goes on where it stopped
        player.seekTo(12000);
        // A plain stop and restart must keep the position too.
        videoScreen.pause().stop().restart().resume();
        assertEquals(12000, player.getCurrentPosition());
    }

    @Test
    public void aScannedCodeReturnsToTheHomeTabAndALinkOpens() throws Exception {
        NewHomeFragment home = home();
        String link = host() + "/popet/static/theme/1.htm";
        // Plain text first, then a link. Each scan must finish the capture screen and toast the
        // decoded text.
        for (String code : Arrays.asList("PETBNB-0001", link)) {
            home.getView().findViewById(R.id.iv_scan).performClick();
            Intent scan = nextStarted();
            assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
            scanFrame(capture, code);
            assertTrue(capture.isFinishing());
            // The scan was started from the main screen, so the capture result goes back to
            // MainActivity.
            shadowOf(main.get()).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
            assertEquals(code, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_toast_text)).getText().toString());
        }
        // Of the two scans, only the link started a screen, so the queue holds exactly that
        // intent.
        Intent opened = nextStarted();
        assertEquals(ActActivity.class.getName(), opened.getComponent().getClassName());
        assertNull(nextStarted()); // the plain text opened nothing
        ActActivity page = start(ActActivity.class, opened).get();
        assertEquals(link, shadowOf((android.webkit.WebView) page.findViewById(R.id.wb)).getLastLoadedUrl());
    }

    /** The camera shows the scan screen one preview frame with the code in it (NV21: a byte of brightness a pixel first). */
    private static void scanFrame(CaptureActivity capture, String text) throws Exception {
        // An NV21 frame is width × height brightness bytes followed by half as many colour bytes:
        // 320 × 240 gives 76800 + 38400 = 115200 bytes.
        int width = 320, height = 240;
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // The frame's size is set as the camera's preview size, so the two agree.
        parameters.setPreviewSize(width, height);
        camera.setParameters(parameters);
        byte[] frame = new byte[width * height * 3 / 2];
        // Every byte starts at 0xff, white, and the colour bytes stay that way.
        Arrays.fill(frame, (byte) 0xff);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // The 200 × 200 code is drawn at x 60 and y 20, so it ends at x 260 and y 220,
                // inside the 320 × 240 frame; dark modules become 0.
                frame[(y + 20) * width + x + 60] = code.get(x, y) ? 0 : (byte) 0xff;
            }
        }
        // The frame is handed straight to the capture screen's preview callback, as the camera
        // would deliver it.
        capture.onPreviewFrame(frame, camera);
    }
}
