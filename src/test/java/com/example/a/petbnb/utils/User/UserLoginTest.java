/*
 * Drives UserUtil's login request from a Robolectric activity against a local StandinServer, which
 * is started once for the class, then checks what login leaves behind. A wrong password should
 * leave the server's error text as the toast. A right one should leave a stored UserEntity, its
 * login key in SettingsUtil and the custom request header. Both tests go through logIn, which sets
 * UserUtil's static user name and password, calls requsetLogin and pumps the main looper until a
 * condition holds. Because that state is static, signOut runs loginOut after each test.
 */
package com.example.a.petbnb.utils.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.utils.SettingsUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.StandinServer;

/** Login as LoginFragment starts it (UserUtil's request through AsyncDownloadUtils), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginTest {
    private static StandinServer server;
    /**
     * JUnit makes a new instance for each test method, so each test gets a freshly set-up
     * activity.
     */
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.startAtSetting();
        // no chat server in this test: the chat connection after login fails at once
        System.setProperty("petbnb.xmpp", "127.0.0.1:1");
    }

    @AfterClass
    public static void stopServer() {
        // Clears the property so later test classes in the same JVM don't inherit the dead chat
        // address.
        System.clearProperty("petbnb.xmpp");
        server.stop();
    }

    @After
    public void signOut() {
        // Without this, the member stored by the successful test would still be there and break
        // the other test's null check, whichever order they run in.
        UserUtil.loginOut(activity);
    }

    private void logIn(String password, BooleanSupplier done) throws InterruptedException {
        UserUtil.userName = "13800000001";
        UserUtil.password = password;
        UserUtil.requsetLogin(activity);
        // Polls every 20 ms for up to 40 seconds, failing the test with "timed out" once the
        // deadline passes.
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs whatever is queued on the main looper, such as the toast, so the condition can
            // become true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static String toast() {
        // Reads the text from the toast's own view (R.id.app_toast_text) and gives null when no
        // toast has been shown.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_toast_text)).getText().toString();
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStoresNothing() throws Exception {
        logIn("654321", () -> "用户名或密码错误".equals(toast()));
        assertNull(UserUtil.getUserEntity());
        // An empty login key means nothing was stored for the failed login.
        assertEquals("", SettingsUtil.getLoginKey());
    }

    @Test
    public void theRightPasswordStoresTheMemberAndItsLoginKey() throws Exception {
        logIn("123456", () -> UserUtil.getUserEntity() != null);
        UserEntity user = UserUtil.getUserEntity();
        assertEquals(10001, user.getMemberId());
        assertEquals("小白的主人", user.getNickName());
        assertFalse(SettingsUtil.getLoginKey().isEmpty());
        assertEquals(user.getLoginKey(), SettingsUtil.getLoginKey());
        // later requests carry the member and the key in their header
        JSONObject header = new JSONObject(PublicConstants.customHeader);
        // PublicConstants.customHeader is a JSON string, and after login it holds the member id
        // and the key.
        assertEquals(10001, header.getLong("memberId"));
        assertEquals(user.getLoginKey(), header.getString("loginKey"));
    }
}
