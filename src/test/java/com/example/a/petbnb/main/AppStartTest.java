/*
 * Drives the app under Robolectric from its launcher intent through the splash page, the
 * first-start video, the main screen's tabs and account menu, the version-check dialog, the chat
 * connection and push handling, all against a local HTTP server (StandinServer) started once for
 * the class from a seed directory. Activities are started through start(), which records each
 * controller so closeScreens can tear them all down, and every test begins and ends signed out.
 * Background work is awaited with waitUntil, which polls and runs due main-looper tasks, while
 * timed steps such as the splash delay move the looper clock with idleFor. Server and chat
 * addresses travel in system properties that tests set and then clear in finally blocks.
 */
package com.example.a.petbnb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import base.constantans.PublicConstants;

import cn.jpush.android.api.JPushInterface;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.requsetHeader.PetbnbHeaderEntity;
import com.example.a.petbnb.main.fragment.MainTabFragment;
import com.example.a.petbnb.main.fragment.StartFragment;
import com.example.a.petbnb.module.account.fragment.NewAccoutFragment;
import com.example.a.petbnb.module.account.fragment.NewFamFragment;
import com.example.a.petbnb.module.account.fragment.NewPersonalFragment;
import com.example.a.petbnb.module.entrust.EntFragment;
import com.example.a.petbnb.module.home.NewHomeFragment;
import com.example.a.petbnb.module.message.MassageFragment;
import com.example.a.petbnb.module.message.constant.ChatConstant;
import com.example.a.petbnb.module.push.controller.PushController;
import com.example.a.petbnb.ui.order.NoOrderLayout;
import com.example.a.petbnb.ui.progressBar.CircularProgressButton;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.SettingsUtil;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.updateUtil.VersionGradeUtil;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.jivesoftware.smack.util.StringUtils;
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
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandinServer;

/**
 * The program's start as the launcher starts it: splash, first-start video, main screen with its
 * tabs and account menu, version check, chat sign-in and push. ./run runs {@link #laterStartShowsTheMainScreen}
 * (or {@link #firstStartPlaysTheVideoThenShowsTheMainScreen}) with -Dpetbnb.run=true, which prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /** Robolectric's TabHost shadow keeps the tabs out of the TabWidget: the framework's TabHost runs instead. */
    @Implements(android.widget.TabHost.class)
    public static class FrameworkTabHost extends ShadowViewGroup {
    }

    @Implements(android.widget.TabHost.TabSpec.class)
    public static class FrameworkTabSpec {
    }

    /**
     * Shared by every test in the class; restartServerWithVersion stops the old instance before
     * replacing it, so only the newest one runs.
     */
    private static StandinServer server;
    /**
     * The same application object serves shadowOf(app) queries for started activities and
     * broadcasts, and holds the UserUtil sign-in state that the setup and teardown methods clear.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity started through start(), in start order; tests take the last entry to hand a
     * newIntent to the screen started most recently.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Null keeps the seed's own versions.json, so no test starts with a newer version on offer
        // unless it restarts the server itself.
        restartServerWithVersion(null);
    }

    @AfterClass
    public static void stopServer() {
        // Stops whichever server restartServerWithVersion started last, including one started by
        // theUpgradeDialogShowsOnlyForANewerVersion's finally block.
        server.stop();
    }

    @Before
    public void signedOut() {
        // Clears any member, so a sign-in from one test cannot change how the next test's start
        // behaves.
        UserUtil.loginOut(app);
    }

    @After
    public void closeScreens() {
        // Signing out happens before the screens are torn down; each activity is then taken
        // through pause, stop and destroy in the order it was started.
        UserUtil.loginOut(app);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls for up to 40 s of wall time; the deadline is checked only after a failed poll, so a
     * condition that is already true returns at once, and a condition that never holds fails with
     * "timed out".
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs main-looper tasks that are already due without moving the looper clock, so
            // results that HTTP or chat threads posted get handled; delayed posts still need
            // idleFor.
            shadowOf(Looper.getMainLooper()).idle();
            // The real sleep gives background threads time to finish network work before the next
            // poll.
            Thread.sleep(20);
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // fragments exist when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private Intent nextStarted() {
        // Each call removes and returns the oldest recorded start intent, or null when none is
        // left, so two calls in a row see two different starts.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the app from its launcher intent: the splash, then whatever it opens after its delay. */
    private WelcomActivity launch() throws Exception {
        // The launcher activity is looked up from the manifest instead of named, and the cast then
        // checks that it is WelcomActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return (WelcomActivity) start(type, launcher);
    }

    private MainActivity launchToMain() throws Exception {
        InitUtils.isFirstIn(app); // an earlier start
        launch();
        // Three seconds covers the splash delay, which laterStartShowsTheMainScreen pins to 3000
        // ms; the intent popped next must therefore be the one for MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The welcome screen only asks for MainActivity; this starts it as a real activity from
        // that same intent.
        return start(MainActivity.class, main);
    }

    /** The member as the stand-in server's login answers it. */
    static JSONObject signIn() throws Exception {
        // Logs in outside the app with fixed credentials over a plain HttpURLConnection to the
        // host in petbnb.host; a reply with an error status throws from getInputStream instead of
        // returning JSON.
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service/member/login/0").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"loginName\":\"13800000001\",\"password\":\"123456\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The whole body is read and parsed; callers use its "result" object as the member, as
        // signedInEarlier does and UserUtil.setUserLogin receives.
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The member as an earlier start left him: his row, his login key, and the request header built from them. */
    private void signedInEarlier() throws Exception {
        // Gson maps the login reply's "result" object onto UserEntity, which gives the member's
        // login key for the next steps.
        UserEntity member = new Gson().fromJson(signIn().getJSONObject("result").toString(), UserEntity.class);
        UserUtil.updateUser(member, app);
        SettingsUtil.setLoginKey(member.getLoginKey());
        // Runs last, so the header is built only after the member and the login key it is built
        // from are stored.
        PublicConstants.customHeader = new PetbnbHeaderEntity().init().toString();
    }

    private static FragmentTabHost tabs(MainActivity main) {
        // The tab host lives in the main fragment's view and not in the activity's own layout.
        return (FragmentTabHost) main.getFragment().getView().findViewById(R.id.fragment_tab_host);
    }

    private static Fragment shownTab(MainActivity main) {
        FragmentTabHost tabs = tabs(main);
        // Tab pages sit in the main fragment's child manager under their tab tag, so the current
        // tab's tag finds the page on show; this is null before the first tab commits.
        return main.getFragment().getChildFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
    }

    private static Fragment menuPage(MainActivity main) {
        // The slide menu's fragment holds the visible account page in its own child manager at
        // basic_fragment_layout; the page returned is that inner fragment.
        Fragment menu = main.getSupportFragmentManager().findFragmentById(R.id.fram_slidecontent_menu);
        return menu.getChildFragmentManager().findFragmentById(R.id.basic_fragment_layout);
    }

    @Test
    public void laterStartShowsTheMainScreen() throws Exception {
        InitUtils.isFirstIn(app); // an earlier start
        WelcomActivity welcome = launch();
        // Marked as an earlier start, the welcome screen shows StartFragment, whose WebView loads
        // start.htm; the doubled slash in the expected address is part of the asserted URL.
        Fragment startPage = welcome.getSupportFragmentManager().findFragmentById(R.id.welcom_activity);
        assertTrue(startPage instanceof StartFragment);
        assertEquals("http://" + System.getProperty("petbnb.host") + "/service//app/start.htm",
                shadowOf((android.webkit.WebView) startPage.getView().findViewById(R.id.wb)).getLastLoadedUrl());

        // At 2900 ms nothing has started; 100 ms more reaches 3000 ms and yields MainActivity,
        // which brackets the splash delay at exactly 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        MainActivity main = start(MainActivity.class, next);
        // Home is the first tab; show() runs only after its page has resumed so its texts are laid
        // out.
        waitUntil(() -> shownTab(main) instanceof NewHomeFragment && shownTab(main).isResumed());
        show(main);
    }

    @Test
    public void firstStartPlaysTheVideoThenShowsTheMainScreen() throws Exception {
        // With no earlier start recorded, the welcome screen swaps in PlayVedioFragment after 3 s
        // and opens nothing yet.
        WelcomActivity welcome = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Fragment video = welcome.getSupportFragmentManager().findFragmentById(R.id.welcom_activity);
        assertTrue(video instanceof PlayVedioFragment);
        assertNull(nextStarted());
        VideoView vv = (VideoView) video.getView().findViewById(R.id.vv);
        assertEquals("http://" + System.getProperty("petbnb.host") + "/service//app/start.mp4", shadowOf(vv).getVideoURIString());

        // Calling the completion listener by hand stands for the end of playback; the listener is
        // called with a null player.
        shadowOf(vv).getOnCompletionListener().onCompletion(null);
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        show(start(MainActivity.class, next));

        // the next start no longer shows the video
        WelcomActivity second = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(second.getSupportFragmentManager().findFragmentById(R.id.welcom_activity) instanceof StartFragment);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void skippingTheVideoOpensTheMainScreen() throws Exception {
        WelcomActivity welcome = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Fragment video = welcome.getSupportFragmentManager().findFragmentById(R.id.welcom_activity);
        // The skip button on the video page opens MainActivity without waiting for playback to
        // end.
        video.getView().findViewById(R.id.tv_next).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theThreeTabsSwitchAndBackTwiceLeaves() throws Exception {
        MainActivity main = launchToMain();
        FragmentTabHost tabs = tabs(main);
        // Exactly three tabs: home, EntFragment and MassageFragment, in that order as the clicks
        // below show.
        assertEquals(3, tabs.getTabWidget().getTabCount());

        // Each tab switch commits a fragment transaction later on, so each click is followed by a
        // wait for the new page to be resumed.
        tabs.getTabWidget().getChildTabViewAt(1).performClick();
        waitUntil(() -> shownTab(main) instanceof EntFragment && shownTab(main).isResumed());
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        waitUntil(() -> shownTab(main) instanceof MassageFragment && shownTab(main).isResumed());
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        waitUntil(() -> shownTab(main) instanceof NewHomeFragment && shownTab(main).isResumed());

        // a page's link to the families and an order list's "去看看" both show the families tab
        main.sendBroadcast(new Intent("ACTION_PETS"));
        // An ACTION_PETS broadcast moves the host to tab 1, the tab of EntFragment.
        waitUntil(() -> tabs.getCurrentTab() == 1);
        // Returns to tab 0 first, so the switch made by the no-order link below can be seen.
        tabs.setCurrentTab(0);
        new NoOrderLayout(main).getChildAt(1).performClick();
        // The link starts MainActivity; handing that intent to the running MainActivity, the last
        // controller, switches it to tab 1.
        controllers.get(controllers.size() - 1).newIntent(nextStarted());
        assertEquals(1, tabs.getCurrentTab());

        // unread messages show on the message tab's badge
        TextView badge = (TextView) tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tv_num);
        // A count of 1500 sets the badge visible and shows "999+" instead of the number.
        main.sendBroadcast(new Intent(ChatConstant.ACTION_GET_MESSAGE_COUNT).putExtra(ChatConstant.MESSAGE_COUNT, 1500));
        waitUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("999+", badge.getText().toString());

        // The first back press only shows the exit toast; the second, sent right after it,
        // finishes MainActivity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals(app.getString(R.string.exit_app),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_toast_text)).getText().toString());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theMineButtonOpensTheAccountMenu() throws Exception {
        MainActivity main = launchToMain();
        // The slide menu starts closed; the "mine" button inside ll_other opens it.
        assertFalse(main.getSm().isMenuShowing());
        main.getFragment().getView().findViewById(R.id.ll_other).findViewById(R.id.tab_iv).performClick();
        waitUntil(() -> main.getSm().isMenuShowing() && menuPage(main) instanceof NewPersonalFragment);
        TextView comit = (TextView) menuPage(main).getView().findViewById(R.id.tv_comit);
        // Signed out, the personal page's commit button shows the login string.
        assertEquals(app.getString(R.string.login), comit.getText().toString());

        ((NewAccoutFragment) menuPage(main).getParentFragment()).swithFamModel();
        waitUntil(() -> menuPage(main) instanceof NewFamFragment && menuPage(main).isResumed());
        assertEquals(app.getString(R.string.switch_personal_model),
                ((TextView) menuPage(main).getView().findViewById(R.id.tv_comit)).getText().toString());
        ((NewAccoutFragment) menuPage(main).getParentFragment()).replacePersonal();
    }

    /**
     * The stand-in server afresh from its seed, with the version given as the only one in versions.json
     * (null: the seed's versions).
     */
    private static void restartServerWithVersion(String version) throws Exception {
        // The seed files are copied into a new temp directory, so writing versions.json here never
        // changes the seed.
        Path seed = Files.createTempDirectory("seed");
        // listFiles gives null when stubs/server/seed is missing, which then fails with a
        // NullPointerException.
        for (File file : new File("stubs/server/seed").listFiles()) {
            Files.copy(file.toPath(), seed.resolve(file.getName()));
        }
        if (version != null) {
            // The given JSON object becomes the only entry of versions.json.
            Files.writeString(seed.resolve("versions.json"), "[" + version + "]");
        }
        // The property is set only around startAtSetting and cleared right after, so no later
        // start sees an old seed path.
        System.setProperty("standin.seed", seed.toString());
        if (server != null) {
            server.stop();
        }
        server = StandinServer.startAtSetting();
        System.clearProperty("standin.seed");
    }

    private Dialog dialogAfterVersionCheck() throws Exception {
        // Kept to tell a fresh check from an earlier one: the wait below compares by identity, so
        // a new result object counts even if it equals the old one.
        Object before = VersionGradeUtil.result;
        launchToMain();
        waitUntil(() -> VersionGradeUtil.result != null && VersionGradeUtil.result != before);
        // Runs the posts that show the dialog once the check result is in.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was ever shown or the latest one is not showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void theUpgradeDialogShowsOnlyForANewerVersion() throws Exception {
        // With the seed's versions no upgrade dialog appears.
        assertNull(dialogAfterVersionCheck());

        Path files = Files.createTempDirectory("files");
        // Set before the restart, so the server started next can serve petbnb-1.8.0.apk from this
        // directory.
        System.setProperty("standin.files", files.toString());
        try {
            // 100000 bytes of value 7; only the length is compared after the download.
            byte[] apk = new byte[100000];
            Arrays.fill(apk, (byte) 7);
            Files.write(files.resolve("petbnb-1.8.0.apk"), apk);
            // appCode 1800 with upgradeFlag "1" gives a closable dialog: its close icon is
            // visible, and its title and description come from appVersion and versionRemark.
            restartServerWithVersion("{\"appCode\":1800,\"appVersion\":\"1.8.0\",\"upgradeFlag\":\"1\",\"upgradeUrl\":\""
                    + PetbnbUrl.IMG_URL + "/petbnb-1.8.0.apk\",\"versionRemark\":\"修复已知问题\"}");
            Dialog dialog = dialogAfterVersionCheck();
            assertNotNull(dialog);
            assertEquals("人人养宠1.8.0更新", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("修复已知问题", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());

            // External storage is marked mounted before the tap; the file lands at
            // download/petbnb.apk under it, and the button's progress reaches 100 when it ends.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            CircularProgressButton progress = (CircularProgressButton) dialog.findViewById(R.id.progress_btn);
            progress.performClick();
            waitUntil(() -> progress.getProgress() == 100);
            assertEquals(apk.length, new File(Environment.getExternalStorageDirectory(), "download/petbnb.apk").length());
            dialog.dismiss();

            // upgradeFlag "2" hides the close icon; the empty upgradeUrl makes the tap end in the
            // download-failed toast.
            restartServerWithVersion("{\"appCode\":1900,\"appVersion\":\"1.9.0\",\"upgradeFlag\":\"2\",\"upgradeUrl\":\"\",\"versionRemark\":\"必须更新\"}");
            Dialog mandatory = dialogAfterVersionCheck();
            assertEquals(View.GONE, mandatory.findViewById(R.id.iv_close).getVisibility());
            // with no address to download from, the tap says the download failed
            mandatory.findViewById(R.id.progress_btn).performClick();
            waitUntil(() -> ShadowToast.getLatestToast() != null
                    && "下载失败".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_toast_text)).getText().toString()));
        } finally {
            System.clearProperty("standin.files");
            // The finally block clears the files property and restarts from the plain seed, so
            // later tests and the class teardown see the seed's versions.
            restartServerWithVersion(null);
        }
    }

    @Test
    public void theChatSignInReachesProsodyForASignedInMember() throws Exception {
        Path prosody = Files.createTempDirectory("prosody");
        // servers.sh starts a chat server in the temp directory and writes its port to xmpp.port;
        // a non-zero exit code fails the test.
        assertEquals(0, new ProcessBuilder("stubs/servers.sh", "start", prosody.toString()).inheritIO().start().waitFor());
        try {
            System.setProperty("standin.prosody", prosody.toString());
            // petbnb.xmpp holds host:port for the app's chat connection.
            System.setProperty("petbnb.xmpp", "127.0.0.1:" + Files.readString(prosody.resolve("xmpp.port")).trim());

            // signed out: connected, not signed in
            launchToMain();
            // Signed out, the app connects at start but does not authenticate.
            waitUntil(() -> ChatConstant.connection != null);
            assertTrue(ChatConstant.connection.isConnected());
            assertFalse(ChatConstant.connection.isAuthenticated());

            // signing in makes the member's chat account and signs in with it
            UserUtil.setUserLogin(signIn(), app);
            waitUntil(() -> ChatConstant.connection.isAuthenticated());
            assertEquals("10001@localhost", StringUtils.parseBareAddress(ChatConstant.connection.getUser()));

            // a later start of the signed-in member signs in at start
            UserUtil.loginOut(app);
            // A stored member, key and header, as left by an earlier start, make the next start
            // sign in to chat by itself.
            signedInEarlier();
            launchToMain();
            waitUntil(() -> ChatConstant.connection != null && ChatConstant.connection.isAuthenticated());
            assertEquals("10001@localhost", StringUtils.parseBareAddress(ChatConstant.connection.getUser()));
        } finally {
            UserUtil.loginOut(app);
            System.clearProperty("standin.prosody");
            System.clearProperty("petbnb.xmpp");
            // Stops the chat server in every case; its exit code is not checked here.
            new ProcessBuilder("stubs/servers.sh", "stop", prosody.toString()).inheritIO().start().waitFor();
        }
    }

    @Test
    public void aChatServerThatIsDownLeavesTheAppRunning() throws Exception {
        // Port 1 on the local host, where the test expects no chat server to answer.
        System.setProperty("petbnb.xmpp", "127.0.0.1:1");
        try {
            signedInEarlier();
            MainActivity main = launchToMain();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The failed connect leaves ChatConstant.connection null and MainActivity running
            // after 2 s of looper time.
            assertNull(ChatConstant.connection);
            assertFalse(main.isFinishing());
        } finally {
            System.clearProperty("petbnb.xmpp");
        }
    }

    @Test
    public void aPushOpensItsPageAndRegistersTheMembersTags() throws Exception {
        signedInEarlier();
        MainActivity main = launchToMain();
        // Waits for the push alias to be set, then checks the exact tag set.
        waitUntil(() -> "regiFamTag".equals(JPushInterface.getAlias(app)));
        assertEquals(new HashSet<>(Arrays.asList("regiFamTag", "regiUserTag")), JPushInterface.getTags(app));

        // Delivers a custom message whose extras carry pushType FAM_APPLY_PASS; the app answers by
        // starting MainActivity with it.
        assertTrue(JPushInterface.deliverCustomMessage(app, "审核结果", "您的家庭申请已通过", "{\"pushType\":\"" + PushController.FAM_APPLY_PASS + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextStarted();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // Handing that intent to the running MainActivity starts RejectReviewActivity with the
        // same pushType.
        controllers.get(controllers.size() - 1).newIntent(opened);
        Intent review = nextStarted();
        assertEquals(RejectReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(PushController.FAM_APPLY_PASS, review.getStringExtra("pushType"));

        // opened after signing out, the push waits for the sign-in
        UserUtil.loginOut(app);
        // Signed out, the same intent opens LoginActivity instead.
        controllers.get(controllers.size() - 1).newIntent(opened);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The short wait and idle show that nothing else starts before the sign-in.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
        UserUtil.setUserLogin(signIn(), app);
        // Each poll removes one started intent, so starts before the review screen are passed over
        // until RejectReviewActivity shows up.
        waitUntil(() -> {
            Intent next = nextStarted();
            return next != null && next.getComponent().getClassName().equals(RejectReviewActivity.class.getName());
        });
    }

    @Test
    public void aPushOpensTheAppAtStart() throws Exception {
        signedInEarlier();
        // The push arrives before any screen exists; its extras carry reson.
        assertTrue(JPushInterface.deliverCustomMessage(app, "审核结果", "您的家庭申请未通过", "{\"pushType\":\"" + PushController.FAM_APPLY_REJECT + "\",\"reson\":\"资料不全\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextStarted();
        // Started with the push intent as its launch intent, MainActivity goes straight on to
        // RejectReviewActivity with the reson extra.
        start(MainActivity.class, opened);
        Intent review = nextStarted();
        assertEquals(RejectReviewActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("资料不全", review.getStringExtra("reson"));
    }

    /** For ./run: the activity showing, its visible texts and a screenshot. */
    private void show(Activity activity) throws Exception {
        // Does nothing unless the petbnb.run property is "true".
        if (!Boolean.getBoolean("petbnb.run")) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        // the account menu lies behind the main screen until it opens
        boolean menu = activity instanceof MainActivity && ((MainActivity) activity).getSm().isMenuShowing();
        // For MainActivity only the open pane's texts are collected: the menu frame when the menu
        // shows, else main_activity.
        visibleTexts(activity instanceof MainActivity ? root.findViewById(menu ? R.id.fram_slidecontent_menu : R.id.main_activity) : root, texts);
        // The decor view is drawn at its laid-out size into an ARGB_8888 bitmap and saved as PNG
        // at full quality.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path comes from petbnb.screenshot, or screenshot.png in the working directory.
        File png = new File(System.getProperty("petbnb.screenshot", "screenshot.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("activity: " + activity.getClass().getName());
        if (activity instanceof MainActivity) {
            System.out.println("tab: " + shownTab((MainActivity) activity).getClass().getSimpleName());
        }
        System.out.println("texts: " + texts);
        System.out.println("screenshot: " + png);
    }

    private static void visibleTexts(View view, List<String> texts) {
        // A hidden or zero-height view ends the walk for its whole subtree, so texts in collapsed
        // panes are left out.
        if (!view.isShown() || view.getHeight() == 0) {
            return;
        }
        // TextViews with empty text add nothing; for the rest the walk goes through children
        // depth-first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
