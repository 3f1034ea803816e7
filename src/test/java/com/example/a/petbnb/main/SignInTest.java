/*
 * Runs the sign-in flows from the app's start against the local server: password login,
 * registration and password reset with check codes, the service agreement page, logout and session
 * expiry, third-party binding, and the links a web page hands to the app. Screens start through
 * the StandinScreens rule, and signIn and waitUntil come from AppStartTest. Check codes are read
 * from what the server prints: for the whole class System.out is replaced by a tee that copies
 * every byte into serverLog, which is emptied before each test and searched by code(). Most tests
 * reach the login screen the way a user does, through the launcher, the main screen and the
 * account menu.
 */
package com.example.a.petbnb.main;

import static com.example.a.petbnb.main.AppStartTest.signIn;
import static com.example.a.petbnb.main.AppStartTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import base.constantans.PublicConstants;

import cn.jpush.android.api.JPushInterface;

import com.example.a.petbnb.R;
import com.example.a.petbnb.StandinScreens;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.ThiredPartyRequest;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.act.ActActivity;
import com.example.a.petbnb.main.act.CustomWebViewClient;
import com.example.a.petbnb.main.fragment.ServerProtocolActivity;
import com.example.a.petbnb.module.account.fragment.NewPersonalFragment;
import com.example.a.petbnb.module.account.fragment.RelevanceAccountActivity;
import com.example.a.petbnb.module.account.fragment.activity.ApplyForFamilyOneActivity;
import com.example.a.petbnb.ui.custom.BaseWebView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.SettingsUtil;
import com.example.a.petbnb.utils.SkipUtil;
import com.example.a.petbnb.utils.ThirdPartyLoginTool;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sign-in from the program's start with the stand-in server: log in, register, forgotten password,
 * service agreement, log out and session expiry, third-party sign-in, web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /** What the stand-in server prints, where it tells the check codes it issues. */
    private static final ByteArrayOutputStream serverLog = new ByteArrayOutputStream();
    /**
     * The real System.out, which the tee forwards to and restoreOut puts back.
     */
    private static PrintStream out;
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final StandinScreens screens = new StandinScreens();

    @BeforeClass
    public static void readServerLog() {
        out = System.out;
        // Each byte written goes to the real output and to serverLog; write(int) goes through the
        // array form, so both paths copy the same way.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                // Locked on serverLog like clearServerLog and code(), so a reset or a read never
                // runs in the middle of a write.
                synchronized (serverLog) {
                    serverLog.write(b, off, len);
                }
            }
        }, true));
    }

    @AfterClass
    public static void restoreOut() {
        // Puts back the output taken in readServerLog once the class is done.
        System.setOut(out);
    }

    @Before
    public void clearServerLog() {
        synchronized (serverLog) {
            // Clears the log so codes printed during earlier tests cannot match.
            serverLog.reset();
        }
    }

    /** The activity started next, which must be of the type. */
    private Intent started(Class<?> type) {
        // Removes the oldest start intent and fails when there is none or when it is for another
        // class.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Sets text directly without key events, so text watchers still fire but no keyboard is
     * involved.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener ran, so this fails for a view with
        // no listener.
        assertTrue(activity.findViewById(id).performClick());
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has shown; otherwise the text of the app's own toast layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.app_toast_text)).getText().toString();
    }

    /** The check code that the stand-in server issued last for the mobile and type. */
    private static String code(String mobile, String type) throws InterruptedException {
        // The mobile goes into the pattern unescaped, which holds for digit-only numbers; type "1"
        // is asked for by register and bind, "2" by password reset.
        Pattern line = Pattern.compile("check code for " + mobile + " \\(type " + type + "\\): (\\d+)");
        String[] code = new String[1];
        waitUntil(() -> {
            Matcher found;
            synchronized (serverLog) {
                found = line.matcher(serverLog.toString(StandardCharsets.UTF_8));
            }
            // The whole log is rescanned on each poll and the last match wins, so a second request
            // for the same mobile returns the newer code.
            while (found.find()) {
                code[0] = found.group(1);
            }
            return code[0] != null;
        });
        return code[0];
    }

    private MainActivity launchToMain() throws Exception {
        InitUtils.isFirstIn(app); // an earlier start
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screens.start(launcher);
        // Three seconds of looper time covers the splash delay before MainActivity is asked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screens.start(started(MainActivity.class));
    }

    /** The account menu of the main screen, opened by the "mine" button. */
    private static Fragment accountMenu(MainActivity main) throws InterruptedException {
        // Clicks the "mine" button and polls until the menu shows with a resumed personal page;
        // the one-slot array carries that page out of the lambda.
        main.getFragment().getView().findViewById(R.id.ll_other).findViewById(R.id.tab_iv).performClick();
        Fragment[] page = new Fragment[1];
        waitUntil(() -> {
            Fragment menu = main.getSupportFragmentManager().findFragmentById(R.id.fram_slidecontent_menu);
            page[0] = menu.getChildFragmentManager().findFragmentById(R.id.basic_fragment_layout);
            return main.getSm().isMenuShowing() && page[0] instanceof NewPersonalFragment && page[0].isResumed();
        });
        return page[0];
    }

    /** The login screen as the account menu's login button opens it. */
    private LoginActivity loginScreen() throws Exception {
        // The personal page's commit button opens LoginActivity while signed out.
        accountMenu(launchToMain()).getView().findViewById(R.id.tv_comit).performClick();
        return screens.start(started(LoginActivity.class));
    }

    @Test
    public void logInWithPhoneAndPassword() throws Exception {
        // a tile that needs a member asks to log in first
        Fragment menu = accountMenu(launchToMain());
        // The tile needs a member, so signed out it shows a dialog; its confirm button closes it
        // and opens LoginActivity.
        menu.getView().findViewById(R.id.num_book).performClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        gate.findViewById(R.id.tv_affirm).performClick();
        assertFalse(gate.isShowing());
        started(LoginActivity.class);

        menu.getView().findViewById(R.id.tv_comit).performClick();
        LoginActivity login = screens.start(started(LoginActivity.class));
        // Committing with no user name shows the empty-name toast without a request.
        click(login, R.id.tv_comit);
        assertEquals("用户名不能为空", toast());

        // a wrong password shows the server's message and stores nothing
        type(login, R.id.edt_user_name, "13800000001");
        type(login, R.id.edt_pass, "654321");
        click(login, R.id.tv_comit);
        waitUntil(() -> "用户名或密码错误".equals(toast()));
        // A rejected login stores no member and leaves the login key as the empty string.
        assertNull(UserUtil.getUserEntity());
        assertEquals("", SettingsUtil.getLoginKey());

        type(login, R.id.edt_pass, "123456");
        click(login, R.id.tv_comit);
        waitUntil(() -> UserUtil.getUserEntity() != null);
        UserEntity user = UserUtil.getUserEntity();
        // Member 10001's key is stored in settings and appears in the shared request header.
        assertEquals(10001, user.getMemberId());
        assertFalse(user.getLoginKey().isEmpty());
        assertEquals(user.getLoginKey(), SettingsUtil.getLoginKey());
        assertTrue(PublicConstants.customHeader.contains(user.getLoginKey()));
        assertFalse(JPushInterface.isPushStopped(app)); // pushSwitch "1"
        // A successful login finishes the login screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithACheckCode() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_regist);
        RegistActivity regist = screens.start(started(RegistActivity.class));
        ((CheckBox) regist.findViewById(R.id.cb_server_protocol)).setChecked(true);
        type(regist, R.id.edt_first_psd, "abc123");
        type(regist, R.id.edt_affirm_pad, "abc123");

        // a member's phone is refused
        type(regist, R.id.edt_phone_num, "13800000001");
        click(regist, R.id.tv_check);
        TextView check = (TextView) regist.findViewById(R.id.tv_check);
        // The code button turns disabled once the request is sent and its countdown has begun.
        waitUntil(() -> !check.isEnabled());
        // The code is real, so the refusal comes from the phone being registered already, not from
        // a bad code.
        type(regist, R.id.edt_check, code("13800000001", "1"));
        click(regist, R.id.tv_next);
        waitUntil(() -> "该手机号已注册".equals(toast()));

        // the code button counts down for 60 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second of looper time shows 58; 59 more end the countdown and restore the
        // button's label and enabled state.
        assertEquals("58", check.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(check.isEnabled());
        assertEquals("获取验证码", check.getText().toString());

        type(regist, R.id.edt_phone_num, "13900000002");
        click(regist, R.id.tv_check);
        String code = code("13900000002", "1");
        // A wrong code is refused before the right one from the log succeeds.
        type(regist, R.id.edt_check, "000000");
        click(regist, R.id.tv_next);
        waitUntil(() -> "验证码错误".equals(toast()));

        type(regist, R.id.edt_check, code);
        click(regist, R.id.tv_next);
        // Registering signs the new member in, starts MainActivity and finishes the registration
        // screen.
        waitUntil(() -> UserUtil.getUserEntity() != null);
        assertEquals("13900000002", UserUtil.getUserEntity().getMobile());
        started(MainActivity.class);
        assertTrue(regist.isFinishing());

        // a new member has never applied: the account menu offers to become a family
        Fragment menu = accountMenu(launchToMain());
        // A member who has never applied sees the become-a-family label, and item_to_ent opens the
        // first application screen.
        assertEquals("成为寄养家庭", ((TextView) menu.getView().findViewById(R.id.tv_comit)).getText().toString());
        menu.getView().findViewById(R.id.item_to_ent).performClick();
        started(ApplyForFamilyOneActivity.class);
    }

    @Test
    public void aForgottenPasswordIsReset() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_forget_password);
        ForgetPsdActivity forget = screens.start(started(ForgetPsdActivity.class));
        type(forget, R.id.edt_phone_num, "13800000001");
        click(forget, R.id.tv_check);
        // Code type "2" belongs to the password reset.
        type(forget, R.id.edt_check, code("13800000001", "2"));
        type(forget, R.id.edt_first_psd, "newpass1");
        type(forget, R.id.edt_affirm_pad, "newpass1");
        click(forget, R.id.tv_next);
        // The reset screen finishes and shows the success toast; the login screen below it stays
        // open for the retry.
        waitUntil(forget::isFinishing);
        assertEquals("密码修改成功", toast());

        type(login, R.id.edt_user_name, "13800000001");
        type(login, R.id.edt_pass, "newpass1");
        // Logging in with the new password returns member 10001.
        click(login, R.id.tv_comit);
        waitUntil(() -> UserUtil.getUserEntity() != null);
        assertEquals(10001, UserUtil.getUserEntity().getMemberId());
    }

    @Test
    public void theServiceAgreementShowsAndBackStepsOncePerPress() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_regist);
        RegistActivity regist = screens.start(started(RegistActivity.class));
        click(regist, R.id.tv_serve_p);
        ServerProtocolActivity protocol = screens.start(started(ServerProtocolActivity.class));
        BaseWebView wb = (BaseWebView) protocol.findViewById(R.id.wb);
        String page = "http://" + System.getProperty("petbnb.host") + "/service/app/member_protocol.htm";
        // The agreement address has a single slash after /service, unlike the start page's
        // address.
        waitUntil(() -> page.equals(shadowOf(wb).getLastLoadedUrl()));

        // the page's history: the agreement, then a page reached from it
        shadowOf(wb).pushEntryToHistory(page);
        shadowOf(wb).pushEntryToHistory(page + "#2");
        pressBack(protocol);
        assertEquals(1, shadowOf(wb).getGoBackInvocations());
        assertFalse(protocol.isFinishing());
        pressBack(protocol);
        assertEquals(1, shadowOf(wb).getGoBackInvocations());
        assertTrue(protocol.isFinishing());
    }

    private static void pressBack(Activity activity) {
        // Both halves of the key press are sent, so the screen sees the press whether it handles
        // key down or key up.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void logOutAndSessionExpiry() throws Exception {
        // signed in after the start, so that no reply to the start's own requests lands after the logout
        MainActivity main = launchToMain();
        UserUtil.setUserLogin(signIn(), app);
        // Lets the sign-in's posts run, then drops the starts recorded so far, so only the
        // logout's start is left to check.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearNextStartedActivities();
        // The logout broadcast clears member and key, stops push and opens LoginActivity.
        main.sendBroadcast(new Intent("ACTION_LOGIN_OUT"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(UserUtil.getUserEntity());
        assertEquals("", SettingsUtil.getLoginKey());
        assertTrue(JPushInterface.isPushStopped(app));
        started(LoginActivity.class);

        // a member's request carries the login key in its header: the server takes it
        UserUtil.setUserLogin(signIn(), app);
        List<String> answers = new ArrayList<>();
        // Records each reply's error code, or "failure" when the request itself fails.
        AsyncDownloadUtils.JsonHttpHandler handler = new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                answers.add(response.optString(PetbnbUrl.ERROR_CODE));
            }

            @Override
            public void onFailure(Throwable e, String response) {
                answers.add("failure");
            }
        };
        // An upload address that checks the login key before anything else.
        String memberOnly = PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_IMAGE_UPLOAD);
        AsyncDownloadUtils.getJsonToPost(main, memberOnly, new JSONObject(), handler);
        waitUntil(() -> answers.size() == 1);
        assertEquals("1", answers.get(0)); // past the key check: no file was sent

        // a later login elsewhere replaces the key (10216); then no key at all (10214): both log out
        shadowOf(app).clearNextStartedActivities();
        // Logging in again outside the app issues a new key, so the app's old key is refused; the
        // app logs out and the handler is not called.
        signIn();
        AsyncDownloadUtils.getJsonToPost(main, memberOnly, new JSONObject(), handler);
        waitUntil(() -> UserUtil.getUserEntity() == null);
        started(LoginActivity.class);
        // With no key stored the next request is refused as well and again opens LoginActivity;
        // peek leaves the intent for started() to pop.
        AsyncDownloadUtils.getJsonToPost(main, memberOnly, new JSONObject(), handler);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        started(LoginActivity.class);
        // Neither refusal reached the handler, so it still holds one answer.
        assertEquals(1, answers.size());

        // a refused connection reaches onFailure
        int closed;
        // The port is bound and released at once, so a connection to it is expected to be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        AsyncDownloadUtils.getJsonToPost(main, "http://127.0.0.1:" + closed + "/service/member/login/0", new JSONObject(), handler);
        waitUntil(() -> answers.size() == 2);
        assertEquals("failure", answers.get(1));
    }

    @Test
    public void thirdPartySignIn() throws Exception {
        // the stand-ins: no WeChat app; Weibo and QQ cancel
        LoginActivity login = loginScreen();
        click(login, R.id.tv_weixin_login);
        // With no WeChat app installed the WeChat button only shows the not-installed toast.
        assertEquals(app.getString(R.string.no_install_weixin), toast());
        click(login, R.id.tv_weibo_login);
        click(login, R.id.tv_qq_login);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // QQ's cancel closes the waiting dialog
        assertNull(UserUtil.getUserEntity());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // WeChat's answer page without an answer closes
        assertTrue(screens.start(new Intent(app, WXEntryActivity.class)).isFinishing());

        // a QQ account bound to the member of a mobile
        RelevanceAccountActivity bind = screens.start(relevance(ThirdPartyLoginTool.TYPE_QQ, "qq-open-1", "QQ小白"));
        assertEquals("QQ小白", ((TextView) bind.findViewById(R.id.tv_nick_name)).getText().toString());
        type(bind, R.id.edt_mobile, "13800000001");
        click(bind, R.id.tv_get_code);
        type(bind, R.id.edt_code, code("13800000001", "1"));
        click(bind, R.id.tv_comit);
        waitUntil(() -> UserUtil.getUserEntity() != null);
        assertEquals(10001, UserUtil.getUserEntity().getMemberId());
        assertTrue(bind.isFinishing());
        // Signed out again so the WeChat case below starts with no member.
        UserUtil.loginOut(app);

        // a WeChat account with a new mobile registers a member with a password
        RelevanceAccountActivity register = screens.start(relevance(ThirdPartyLoginTool.TYPE_WEIXIN, "wx-open-1", "微信用户"));
        type(register, R.id.edt_mobile, "13900000003");
        click(register, R.id.tv_get_code);
        // For a new mobile the code request reveals ll_relevace with the password field;
        // committing without a password shows the enter-password toast.
        waitUntil(() -> register.findViewById(R.id.ll_relevace).getVisibility() == View.VISIBLE);
        type(register, R.id.edt_code, code("13900000003", "1"));
        click(register, R.id.tv_comit);
        assertEquals(app.getString(R.string.please_enter_password), toast());
        type(register, R.id.edt_passwrod, "pw1234");
        click(register, R.id.tv_comit);
        waitUntil(() -> UserUtil.getUserEntity() != null);
        assertEquals("13900000003", UserUtil.getUserEntity().getMobile());
        // The new member takes the mobile and the nickname from the request.
        assertEquals("微信用户", UserUtil.getUserEntity().getNickName());
    }

    private Intent relevance(String type, String openId, String nickName) {
        // Only type, openId and nickName are set; the rest of the request stays at its defaults.
        ThiredPartyRequest request = new ThiredPartyRequest();
        request.setType(type);
        request.setOpenId(openId);
        request.setNickName(nickName);
        return new Intent(app, RelevanceAccountActivity.class).putExtra(ThirdPartyLoginTool.ENTITY, request);
    }

    @Test
    public void aWebPageHandsTheAppsLinksToItsScreens() throws Exception {
        String page = PetbnbUrl.getNewUrl("/app/start.htm");
        ActActivity act = screens.start(new Intent(app, ActActivity.class).putExtra("url", page).putExtra("title", "活动"));
        BaseWebView wb = (BaseWebView) act.findViewById(R.id.wb);
        assertEquals(page, shadowOf(wb).getLastLoadedUrl());
        // The page's WebViewClient is CustomWebViewClient, which the checks below call directly
        // with made-up links.
        WebViewClient client = shadowOf(wb).getWebViewClient();
        assertTrue(client instanceof CustomWebViewClient);
        String host = "http://" + System.getProperty("petbnb.host");

        // the families link shows the families tab
        assertTrue(client.shouldOverrideUrlLoading(wb, host + SkipUtil.PETS));
        // The families link is taken over and answered with an ACTION_PETS broadcast, the last one
        // recorded.
        assertEquals(SkipUtil.ACTION_PETS, shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
        // the family link asks a signed-out member to log in
        client.shouldOverrideUrlLoading(wb, host + SkipUtil.PET_FAMILIY);
        // Signed out, the family link shows the login dialog with a confirm button.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm));
        // a pay link with nothing after its login mark asks for the login too
        Dialog familyLogin = ShadowDialog.getLatestDialog();
        client.shouldOverrideUrlLoading(wb, host + "/app/pay.htm?mobile=&login&");
        // A new dialog object shows that the pay link opened its own login prompt.
        assertNotSame(familyLogin, ShadowDialog.getLatestDialog());
        // and so does a share link, which names the member sharing it
        Dialog payLogin = ShadowDialog.getLatestDialog();
        client.shouldOverrideUrlLoading(wb, host + "/cb&share&img.png&share&desc&share&www.app.example/s.htm&share&title");
        // The share link likewise opens a new login dialog while signed out.
        assertNotSame(payLogin, ShadowDialog.getLatestDialog());
        // a link that carries another address opens it in a new page; another link loads here
        client.shouldOverrideUrlLoading(wb, host + "/http://www.app.example/a.htm");
        // An address carried in the path opens in a new ActActivity with it as "url"; any other
        // link loads in this WebView.
        assertEquals("http://www.app.example/a.htm", started(ActActivity.class).getStringExtra("url"));
        client.shouldOverrideUrlLoading(wb, host + "/app/other.htm");
        assertEquals(host + "/app/other.htm", shadowOf(wb).getLastLoadedUrl());
    }
}
