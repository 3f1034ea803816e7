/*
 * Robolectric tests drive the app's account centre against a server the StandinScreens rule runs,
 * whose host the tests read from the petbnb.host property. Most tests sign in over plain HTTP
 * first, store that reply as the app's login, and only then launch the app, so the first screen
 * already sees a signed-in member. From the main screen they open the sliding menu, click through
 * its page and the screens it starts, and wait on toasts, started screens and the menu page in
 * place. To see what reached the server, they sign in again and read the member record from that
 * reply. The older account screens run in a bare FragmentActivity host instead of the main screen.
 */
package com.example.a.petbnb.module.account;

import static com.example.a.petbnb.StandinScreens.started;
import static com.example.a.petbnb.main.AppStartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import base.constantans.PublicConstants;

import cn.jpush.android.api.JPushInterface;

import com.example.a.petbnb.R;
import com.example.a.petbnb.StandinScreens;
import com.example.a.petbnb.main.AppStartTest;
import com.example.a.petbnb.main.Area.AreaUtil;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.main.act.ActActivity;
import com.example.a.petbnb.module.Coupon.CouponActivity;
import com.example.a.petbnb.module.account.fragment.AccountFragment;
import com.example.a.petbnb.module.account.fragment.AuditFragment;
import com.example.a.petbnb.module.account.fragment.FamilyModelFragment;
import com.example.a.petbnb.module.account.fragment.FeedbackOrEdtDescActivity;
import com.example.a.petbnb.module.account.fragment.NewFamFragment;
import com.example.a.petbnb.module.account.fragment.NewPersonalFragment;
import com.example.a.petbnb.module.account.fragment.PersonHasApplyFragment;
import com.example.a.petbnb.module.account.fragment.PersonHasLoginFragment;
import com.example.a.petbnb.module.account.fragment.PersonNoApplyFragment;
import com.example.a.petbnb.module.account.fragment.PersonNoLoginFragment;
import com.example.a.petbnb.module.account.fragment.activity.ComitSuccessActivity;
import com.example.a.petbnb.module.account.fragment.activity.CommentListActivity;
import com.example.a.petbnb.module.account.fragment.activity.ModifyActivity;
import com.example.a.petbnb.module.account.fragment.activity.ModifyPasswordActivity;
import com.example.a.petbnb.module.account.fragment.activity.MyCollectActivity;
import com.example.a.petbnb.module.account.fragment.activity.NewOrderListActivity;
import com.example.a.petbnb.module.account.fragment.activity.PerfectUserActivity;
import com.example.a.petbnb.module.account.fragment.activity.SettingActivity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.MyPetListActivity;
import com.example.a.petbnb.module.account.fragment.applyforentfamily.ApplyForEntFamilyActivity;
import com.example.a.petbnb.module.account.fragment.certification.CertificationActivity;
import com.example.a.petbnb.module.account.fragment.certification.CertificationResultActitiy;
import com.example.a.petbnb.module.account.fragment.entlog.EntLogActivity;
import com.example.a.petbnb.module.message.entity.VideoPathEntity;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.updateUtil.VersionGradeUtil;

import framework.db.orm.dao.AbDBDaoImpl;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import javax.imageio.ImageIO;

import standin.StandinServer;

/**
 * The account centre from the program's start: the "mine" menu's header and tiles, the mode switch,
 * completing the profile, the real-name certification, settings, feedback and the password change;
 * and the older account screens, which nothing in the program shows, in a host of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountCentreTest {
    /**
     * The two accounts the tests sign in with, both with password 123456. MEMBER's header offers
     * the to_ent label; FAMILY's offers switch_ent_modle and can change modes.
     */
    private static final String MEMBER = "13800000001", FAMILY = "13900000001";
    /**
     * Owns the server and the screens a test starts; settingsOfferANewerVersionInItsDialog
     * replaces its server field mid-test.
     */
    @Rule
    public final StandinScreens screens = new StandinScreens();
    /**
     * The Robolectric application, used for the login store, strings and launch intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Polls until the latest toast's app_toast_text view holds exactly this text. Only the newest
     * toast is compared, so an earlier toast with other text does not end the wait.
     */
    static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> ShadowToast.getLatestToast() != null
                && text.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_toast_text)).getText().toString()));
    }

    /** The login reply of the stand-in screens.server. */
    private static JSONObject signIn(String loginName, String password) throws Exception {
        // The host comes from the petbnb.host system property, so the URL follows wherever the
        // server listens.
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service/member/login/0").openConnection();
        // Output must be enabled before getOutputStream, or the request body cannot be written.
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            // The body is a JSON object with the login name and password, sent as UTF-8 bytes.
            out.write(new JSONObject().put("loginName", loginName).put("password", password).toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream sends the request; the whole reply is read and parsed as one
        // JSON object.
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The member as the server keeps him now (signing in again ends the app's login key). */
    private static JSONObject onServer(String loginName) throws Exception {
        // Uses password 123456, so it only works while that password is unchanged; the password
        // tests read errorMessage and errorCode from signIn instead.
        return signIn(loginName, "123456").getJSONObject("result");
    }

    /**
     * Launches the app as the launcher would and returns the main screen. The launch screen must
     * run first, because the main screen is the activity it starts.
     */
    private MainActivity launchToMain() throws Exception {
        InitUtils.isFirstIn(app); // an earlier start
        screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Runs three seconds of queued main-looper work so that the launch screen's start of the
        // next screen takes place before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Takes the activity the launch screen started and starts it through the rule, returning
        // it as the main screen.
        return screens.start(shadowOf(app).getNextStartedActivity());
    }

    /** The "mine" button opens the account menu: the page it shows once resumed. */
    static Fragment openMenu(MainActivity main) throws Exception {
        // The "mine" tab is the tab_iv inside ll_other on the main fragment's view.
        main.getFragment().getView().findViewById(R.id.ll_other).findViewById(R.id.tab_iv).performClick();
        // The menu slides open and its page is swapped in asynchronously, so both the showing menu
        // and a resumed page are waited for; a page that exists but is not yet resumed may not
        // have its views filled.
        waitUntil(() -> main.getSm().isMenuShowing() && menuPage(main) != null && menuPage(main).isResumed());
        return menuPage(main);
    }

    /**
     * Reads the page nested in the menu fragment. It returns null until a page is attached to
     * basic_fragment_layout; the menu fragment itself must already be in fram_slidecontent_menu.
     */
    static Fragment menuPage(MainActivity main) {
        Fragment menu = main.getSupportFragmentManager().findFragmentById(R.id.fram_slidecontent_menu);
        return menu.getChildFragmentManager().findFragmentById(R.id.basic_fragment_layout);
    }

    static String text(View root, int id) {
        // Fails with a ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The picture a gallery or a crop gives back: a PNG file. */
    private static File picture(File file) throws Exception {
        // A 300 by 300 black RGB image, written in PNG format over whatever the file held; the
        // same file is returned so calls can be chained.
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Picks a picture from the gallery in the dialog that the click opened, and crops it. */
    static void pickAndCrop(Activity activity) throws Exception {
        // The tv_gallery choice in the dialog the caller's click just opened; the dialog must
        // already be showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The gallery request has to come first: the crop request is only started after the
        // gallery result is delivered.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery answers with a file URI to a freshly written temporary PNG.
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(File.createTempFile("gallery", ".png")))));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data, so the activity reads the file it named in
        // EXTRA_OUTPUT; that file is written before the result is delivered so the read finds a
        // picture.
        picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
    }

    /** Each tile (id, screen) of the page opens its screen. */
    private void tilesOpen(MainActivity main, View page, Object[][] tiles) {
        // Each row is {view id, activity class}. The ids must be Integer and the classes Class
        // objects, or the casts fail.
        for (Object[] tile : tiles) {
            // Each click is checked by started before the next tile is clicked, so a tile that
            // opens nothing or the wrong screen is caught at its own row.
            page.findViewById((Integer) tile[0]).performClick();
            started(main, (Class<?>) tile[1]);
        }
    }

    @Test
    public void theHeaderShowsTheServersMemberAndTheTilesOpenTheirScreens() throws Exception {
        JSONObject reply = signIn(MEMBER, "123456");
        // The stored nickname is changed before the login is saved, so when the header later shows
        // the server's nickname, it must have come from a fresh server read and not from the
        // stored login.
        reply.getJSONObject("result").put("nickName", "旧昵称");
        UserUtil.setUserLogin(reply, app);
        MainActivity main = launchToMain();
        View page = openMenu(main).getView();
        // A member's menu opens on the personal page.
        assertTrue(menuPage(main) instanceof NewPersonalFragment);
        // refreshed from /member/member_info/0 on resume
        waitUntil(() -> "小白的主人".equals(text(page, R.id.tv_user_name)));
        // MEMBER's header offers the to_ent label rather than the mode switch.
        assertEquals(app.getString(R.string.to_ent), text(page, R.id.tv_comit));

        // Eight tiles, each opening its own screen; the user icon opens the profile form.
        tilesOpen(main, page, new Object[][]{{R.id.iv_setting, SettingActivity.class}, {R.id.iv_user_icon, PerfectUserActivity.class},
                {R.id.iv_real_name, CertificationActivity.class}, {R.id.num_pet, MyPetListActivity.class}, {R.id.my_collect, MyCollectActivity.class},
                {R.id.num_book, NewOrderListActivity.class}, {R.id.item_to_coupon, CouponActivity.class}, {R.id.item_to_problem, ActActivity.class}});

        // signed out: the header says so and a tile asks to sign in first
        UserUtil.loginOut(main);
        // Signing out updates the already open header without reopening the menu.
        assertEquals("未登录", text(page, R.id.tv_user_name));
        page.findViewById(R.id.num_pet).performClick();
        // A signed-out tile starts no screen; it shows a dialog instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Confirming that dialog is what starts the login screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        started(main, LoginActivity.class);
    }

    @Test
    public void anApprovedFamilySwitchesModeAndTheNextStartKeepsIt() throws Exception {
        // FAMILY's login is stored, so the header offers the mode switch.
        UserUtil.setUserLogin(signIn(FAMILY, "123456"), app);
        MainActivity main = launchToMain();
        View personal = openMenu(main).getView();
        assertEquals(app.getString(R.string.switch_ent_modle), text(personal, R.id.tv_comit));
        personal.findViewById(R.id.tv_comit).performClick();
        // The switch swaps the menu page asynchronously; waiting for it resumed ensures its tiles
        // are wired before they are clicked.
        waitUntil(() -> menuPage(main) instanceof NewFamFragment && menuPage(main).isResumed());

        // The family page has its own tiles: orders, the log and comments.
        tilesOpen(main, menuPage(main).getView(), new Object[][]{{R.id.num_book, NewOrderListActivity.class},
                {R.id.new_ent_log, EntLogActivity.class}, {R.id.new_fam_comment, CommentListActivity.class}});

        // A fresh launch with the same stored login opens straight onto the family page, so the
        // chosen mode outlives the screen.
        MainActivity next = launchToMain();
        assertTrue(openMenu(next) instanceof NewFamFragment);
        // Switching back on that start returns the personal page, and a third start keeps the
        // personal mode.
        menuPage(next).getView().findViewById(R.id.tv_comit).performClick();
        waitUntil(() -> menuPage(next) instanceof NewPersonalFragment && menuPage(next).isResumed());
        assertTrue(openMenu(launchToMain()) instanceof NewPersonalFragment);
    }

    /** The profile screen from the signed-in member's header, with an area (the app's first: 北京市 东城区) and an address. */
    private PerfectUserActivity openProfile(MainActivity main) throws Exception {
        // Needs a signed-in member; signed out, the icon shows the sign-in dialog instead of the
        // profile.
        openMenu(main).getView().findViewById(R.id.iv_user_icon).performClick();
        PerfectUserActivity profile = screens.start(started(main, PerfectUserActivity.class));
        // The area picker needs the area list loaded, which happens asynchronously after launch;
        // clicking earlier would have no areas to confirm.
        waitUntil(() -> AreaUtil.areaEntity != null);
        profile.findViewById(R.id.ll_area).performClick();
        // Confirming without choosing takes the picker's preselected area.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        ((EditText) profile.findViewById(R.id.edt_address)).setText("东四十条1号");
        return profile;
    }

    @Test
    public void theCompletedProfileReachesTheServerAndTheHeader() throws Exception {
        UserUtil.setUserLogin(signIn(MEMBER, "123456"), app);
        MainActivity main = launchToMain();
        PerfectUserActivity profile = openProfile(main);
        View form = profile.findViewById(R.id.perfect_user_activity);
        // The account row shows the mobile number the member signed in with.
        assertEquals(MEMBER, text(form, R.id.tv_user_account));
        assertEquals("北京市 东城区", text(form, R.id.tv_area));
        ((EditText) form.findViewById(R.id.edt_nick_name)).setText("豆豆妈");
        // The test expects the server to store the female button as sex 2 and this education
        // button as qualification 3.
        form.findViewById(R.id.rb_famale).performClick();
        form.findViewById(R.id.rdb_regular_college_course).performClick();
        // the avatar: picked, cropped and uploaded as type "4"
        form.findViewById(R.id.user_icon).performClick();
        pickAndCrop(profile);
        // The avatar upload completes before submit, so the form sends an already uploaded avatar.
        waitForToast("照片上传成功!");

        form.findViewById(R.id.tv_next).performClick();
        waitForToast("修改成功");
        // A successful save closes the form.
        assertTrue(profile.isFinishing());
        // The header already open in the menu picks up the new nickname.
        assertEquals("豆豆妈", text(menuPage(main).getView(), R.id.tv_user_name));
        JSONObject member = onServer(MEMBER);
        assertEquals("豆豆妈", member.getString("nickName"));
        assertEquals("2", member.getString("sex"));
        assertEquals("3", member.getString("qualification"));
        assertEquals("东城区", member.getString("ctyName"));
        assertEquals("东四十条1号", member.getString("address"));
        // The avatar URL ends with the static path built from the stored avatarName, so the upload
        // and the profile agree on the file.
        assertTrue(member.getString("avatar").endsWith("/popet/static/" + member.getString("avatarName")));
    }

    @Test
    public void anAvatarLeftFromAFailedUploadGoesUpBeforeTheProfileIsSent() throws Exception {
        UserUtil.setUserLogin(signIn(MEMBER, "123456"), app);
        MainActivity main = launchToMain();
        PerfectUserActivity profile = openProfile(main);
        View form = profile.findViewById(R.id.perfect_user_activity);

        // the cropped file can't be read yet: nothing goes up, the avatar waits for the submit
        File cropped = new File(PublicConstants.cacheFileDir, "cropped.png");
        // The crop result arrives while the file is still absent, so the upload cannot read it.
        profile.onPhotoCropped(Uri.fromFile(cropped));
        // Written only now, so the file is readable by the time submit runs.
        picture(cropped);
        form.findViewById(R.id.tv_next).performClick();
        waitForToast("修改成功");
        JSONObject member = onServer(MEMBER);
        // No upload toast was awaited, yet the server holds a matching avatar, so the submit
        // uploaded the waiting file itself.
        assertTrue(member.getString("avatar").endsWith("/popet/static/" + member.getString("avatarName")));
    }

    @Test
    public void theCertificationIsSentAndShowsAsPending() throws Exception {
        UserUtil.setUserLogin(signIn(MEMBER, "123456"), app);
        MainActivity main = launchToMain();
        View header = openMenu(main).getView();
        header.findViewById(R.id.iv_real_name).performClick();
        Activity certification = screens.start(started(main, CertificationActivity.class));
        // The form's fields live in the fragment placed in basic_fragment_layout.
        View form = certification.findViewById(R.id.basic_fragment_layout);
        View comit = form.findViewById(R.id.tv_comit);

        // The form checks its fields in a fixed order (name, ID number, e-mail format, photo) and
        // reports only the first problem, so each click is answered by the next missing item once
        // the earlier ones are filled.
        comit.performClick();
        waitForToast("姓名不能为空");
        ((EditText) form.findViewById(R.id.edt_name)).setText("张三");
        comit.performClick();
        waitForToast("身份证号码不能为空");
        ((EditText) form.findViewById(R.id.edt_carid_num)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.edt_emil)).setText("zhangsan@");
        comit.performClick();
        waitForToast("请填写正确的邮箱地址");
        ((EditText) form.findViewById(R.id.edt_emil)).setText("zhangsan@example.com");
        ((EditText) form.findViewById(R.id.edt_wexin)).setText("zhangsan_wx");
        comit.performClick();
        waitForToast("请上传照片");

        // The photo area opens the same gallery dialog pickAndCrop expects.
        form.findViewById(R.id.certification_layout).performClick();
        pickAndCrop(certification);
        waitForToast("图片上传成功");
        comit.performClick();
        waitForToast("提交成功");
        // A successful submission closes the form.
        assertTrue(certification.isFinishing());

        // The second screen this test started, the main screen after the launch screen, is paused
        // and resumed so its header refreshes from the server.
        screens.controllers.get(1).pause().resume();
        ImageView state = (ImageView) header.findViewById(R.id.iv_real_name);
        // The header icon's drawable must come from the pending-certification resource; the check
        // compares resource ids, not images.
        waitUntil(() -> shadowOf(state.getDrawable()).getCreatedFromResId() == R.drawable.real_name_authentication_ing);
        JSONObject member = onServer(MEMBER);
        // The server holds the submitted ID number and WeChat id along with the status the pending
        // icon reflects.
        assertEquals("2", member.getString("atteStatus"));
        assertEquals("110101199001011234", member.getString("identityNo"));
        assertEquals("zhangsan_wx", member.getString("weixin"));
    }

    /** Settings from the menu, once this start's version check (/common/upgrade/0) has answered. */
    private SettingActivity openSettings() throws Exception {
        // VersionGradeUtil.result is static and may still hold an earlier start's answer;
        // remembering it lets the wait below require this start's answer.
        Object before = VersionGradeUtil.result;
        MainActivity main = launchToMain();
        // The settings screen builds its version line and update dialog from this result, so it
        // must be present before the screen opens.
        waitUntil(() -> VersionGradeUtil.result != null && VersionGradeUtil.result != before);
        openMenu(main).getView().findViewById(R.id.iv_setting).performClick();
        return screens.start(started(main, SettingActivity.class));
    }

    @Test
    public void thePushSwitchStoresItsStateAndStopsPush() throws Exception {
        UserUtil.setUserLogin(signIn(MEMBER, "123456"), app);
        SettingActivity settings = openSettings();
        // Push is running before the switch is touched.
        assertFalse(JPushInterface.isPushStopped(app));
        View push = settings.findViewById(R.id.swb_push);
        // Push on shows as an unchecked switch; checking it stops push.
        assertFalse(((CompoundButton) push).isChecked());
        push.performClick();
        waitForToast("关闭成功");
        // The switch is left enabled after the reply.
        assertTrue(push.isEnabled());
        assertTrue(JPushInterface.isPushStopped(app));
        // Both the stored login and the server record hold pushSwitch 2 afterwards.
        assertEquals("2", UserUtil.getUserEntity().getPushSwitch());
        assertEquals("2", onServer(MEMBER).getString("pushSwitch"));
    }

    @Test
    public void settingsClearTheCacheCheckTheVersionCallAndSignOut() throws Exception {
        UserUtil.setUserLogin(signIn(MEMBER, "123456"), app);
        // A file of 2 × 1024 × 1024 + 10 = 2,097,162 bytes, just over 2 MiB, in the app's cache
        // directory.
        Files.write(new File(PublicConstants.cacheFileDir, "video.mp4").toPath(), new byte[2 * 1024 * 1024 + 10]);
        // A row in the video path table, which clearing the cache is expected to empty as well.
        AbDBDaoImpl<VideoPathEntity> videos = new AbDBDaoImpl<>(PublicConstants.dbHelper, VideoPathEntity.class);
        VideoPathEntity video = new VideoPathEntity();
        video.setUrl("http://127.0.0.1/video.mp4");
        videos.insert(video);
        SettingActivity settings = openSettings();
        // Just over 2 MiB reads as "2M": the extra 10 bytes do not change the label.
        assertEquals("2M", text(settings.getWindow().getDecorView(), R.id.tv_cache_size));

        settings.findViewById(R.id.ll_cache_cleaner).performClick();
        // Clearing asks for confirmation first; only tv_affirm clears.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
        waitForToast("清理缓存成功");
        // The cache directory is left with no files and the video table with no rows.
        assertEquals(0, PublicConstants.cacheFileDir.listFiles().length);
        assertEquals(0, videos.queryList().size());
        assertEquals("没有缓存文件", text(settings.getWindow().getDecorView(), R.id.tv_cache_size));
        // A second clean with nothing left only shows a toast; no dialog is confirmed.
        settings.findViewById(R.id.ll_cache_cleaner).performClick();
        waitForToast("没有需要清理的文件");

        // the seed's newest version is this one
        assertEquals("当前版本 v1.7.1 (已经是最新版本)", text(settings.getWindow().getDecorView(), R.id.tv_current_version));
        // Checking again with no newer version only shows a toast.
        settings.findViewById(R.id.check_update).performClick();
        waitForToast("已经是最新版本了");

        // Contact us starts a direct call to the number in the tel URI.
        settings.findViewById(R.id.ll_contact_us).performClick();
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        // Signing out clears the stored login, starts the login screen and closes settings.
        settings.findViewById(R.id.tv_comit).performClick();
        assertNull(UserUtil.getUserEntity());
        started(settings, LoginActivity.class);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsOfferANewerVersionInItsDialog() throws Exception {
        // The seed files are copied to a temporary directory so the shared seed is left unchanged
        // for other tests.
        Path seed = Files.createTempDirectory("seed");
        for (File file : new File("stubs/server/seed").listFiles()) {
            Files.copy(file.toPath(), seed.resolve(file.getName()));
        }
        // Replaces the version list with a single entry, 1.8.0 with appCode 1800, carrying a
        // remark to look for in the dialog.
        Files.writeString(seed.resolve("versions.json"), "[{\"appCode\":1800,\"appVersion\":\"1.8.0\",\"upgradeFlag\":\"1\",\"upgradeUrl\":\"\",\"versionRemark\":\"修复已知问题\"}]");
        // The running server is stopped first, since the replacement is started from this seed.
        screens.server.stop();
        // The property points the next server at the copied seed.
        System.setProperty("standin.seed", seed.toString());
        try {
            screens.server = StandinServer.startAtSetting();
        } finally {
            // Cleared in finally so later servers read the default seed again, even if starting
            // this one throws.
            System.clearProperty("standin.seed");
        }
        // No login is stored here; settings still open, and the version check runs at launch.
        SettingActivity settings = openSettings();
        // The version line names the newer version instead of saying the app is current.
        assertEquals("当前版本 v1.7.1 (更新到 v1.8.0)", text(settings.getWindow().getDecorView(), R.id.tv_current_version));
        // Counting shown dialogs proves the click opened exactly one new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        settings.findViewById(R.id.check_update).performClick();
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // The dialog's tv_desc shows the entry's versionRemark.
        assertEquals("修复已知问题", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_desc));
    }

    @Test
    public void feedbackCountsItsCharactersAndReachesTheServer() throws Exception {
        UserUtil.setUserLogin(signIn(MEMBER, "123456"), app);
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_feedback).performClick();
        Activity feedback = screens.start(started(settings, FeedbackOrEdtDescActivity.class));
        // The shared feedback and edit-description screen shows the feedback title when started
        // from settings.
        assertEquals("反馈意见", text(feedback.getWindow().getDecorView(), R.id.tv_center));
        // The counter shows characters left, starting from 500.
        assertEquals("500", text(feedback.getWindow().getDecorView(), R.id.tv_num));

        // An empty submission is refused before anything is sent.
        feedback.findViewById(R.id.tv_comit).performClick();
        waitForToast("反馈内容不能为空");
        ((EditText) feedback.findViewById(R.id.edt_text)).setText("希望增加更多城市");
        // The entered text is 8 characters, so the counter reads 500 − 8 = 492.
        assertEquals("492", text(feedback.getWindow().getDecorView(), R.id.tv_num));
        feedback.findViewById(R.id.tv_comit).performClick();
        waitForToast("提交成功");
        // A successful submission closes the screen.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void theNewPasswordSignsInAfterTheOldOneIsChecked() throws Exception {
        UserUtil.setUserLogin(signIn(MEMBER, "123456"), app);
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.ll_change_password).performClick();
        Activity modify = screens.start(started(settings, ModifyPasswordActivity.class));
        // A confirmation that differs from the new password is refused with its own toast.
        changePassword(modify, "654321", "abcdef", "abcdeg");
        waitForToast("两次输入不一样");
        // A wrong old password is refused with the server's error, and the member stays signed in.
        changePassword(modify, "654321", "abcdef", "abcdef");
        waitForToast("旧密码错误");
        assertEquals(MEMBER, UserUtil.getUserEntity().getMobile());

        // With the right old password the change succeeds and the app signs the member out.
        changePassword(modify, "123456", "abcdef", "abcdef");
        waitForToast("修改成功，请重新登录!");
        assertNull(UserUtil.getUserEntity());
        // The old password no longer signs in on the server.
        assertEquals("用户名或密码错误", signIn(MEMBER, "123456").getString("errorMessage"));
        // The app's login request reads the name and password from these static fields, so they
        // are set before it is called.
        UserUtil.userName = MEMBER;
        UserUtil.password = "abcdef";
        UserUtil.requsetLogin(settings);
        // The new password signs in through the app itself, shown by a stored login appearing.
        waitUntil(() -> UserUtil.getUserEntity() != null);
    }

    /**
     * Both password screens here use the same three field ids and tv_other as their submit, so
     * this fills and submits either of them.
     */
    private static void changePassword(Activity screen, String old, String newPassword, String affirm) {
        ((EditText) screen.findViewById(R.id.edt_old_psd)).setText(old);
        ((EditText) screen.findViewById(R.id.edt_new_psd)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.edt_affirm_psd)).setText(affirm);
        screen.findViewById(R.id.tv_other).performClick();
    }

    /** The older account page in a host of its own, as HomeTabFragment would hold it. */
    @Test
    public void theOlderAccountScreensOpenInTheirHost() throws Exception {
        // A plain FragmentActivity, set up through the full create-start-resume cycle, stands in
        // for the older page's usual container.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so it can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AccountFragment()).commitNow();
        AccountFragment account = (AccountFragment) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // With no login stored, the nested page is the signed-out one.
        waitUntil(() -> child(account) instanceof PersonNoLoginFragment);

        // Storing a login is enough for the page to change; each step waits for the nested page to
        // follow the new login.
        UserUtil.setUserLogin(signIn(MEMBER, "123456"), app);
        waitUntil(() -> child(account) instanceof PersonNoApplyFragment);
        UserUtil.setUserLogin(signIn(FAMILY, "123456"), app);
        waitUntil(() -> child(account) instanceof PersonHasApplyFragment);
        // For FAMILY, the mode button on the page is visible.
        View comit = account.getView().findViewById(R.id.tv_comit);
        assertEquals(View.VISIBLE, comit.getVisibility());
        comit.performClick();
        // The button swaps in the family page, whose own tv_comit swaps back.
        waitUntil(() -> child(account) instanceof FamilyModelFragment);
        child(account).getView().findViewById(R.id.tv_comit).performClick();
        waitUntil(() -> child(account) instanceof PersonHasApplyFragment);
        // Two more older pages are added without a container, each with no tag, just to run their
        // lifecycle inside the host.
        host.getSupportFragmentManager().beginTransaction().add(new PersonHasLoginFragment(), null).add(new AuditFragment(), null).commitNow();

        // the old password API (form pairs) through ModifyActivity
        ModifyActivity modify = screens.start(new Intent(app, ModifyActivity.class));
        changePassword(modify, "654321", "abcdef", "abcdef");
        waitForToast("旧密码错误");
        // Here the success toast differs from the newer screen's, and the member is signed out as
        // well.
        changePassword(modify, "123456", "abcdef", "abcdef");
        waitForToast("修改成功");
        assertNull(UserUtil.getUserEntity());
        // FAMILY now signs in with the new password; errorCode 0 is the reply for that sign-in.
        assertEquals("0", signIn(FAMILY, "abcdef").getString("errorCode"));

        // Each of these screens is started directly with no extras and must not close itself while
        // starting.
        for (Class<?> screen : new Class<?>[]{ComitSuccessActivity.class, CertificationResultActitiy.class, ApplyForEntFamilyActivity.class}) {
            assertFalse(screens.start(new Intent(app, screen)).isFinishing());
        }
    }

    private static Fragment child(AccountFragment account) {
        // The nested status page in fl_person_status_layout; null until the account fragment has
        // placed one.
        return account.getChildFragmentManager().findFragmentById(R.id.fl_person_status_layout);
    }
}
