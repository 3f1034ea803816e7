package com.example.a.petbnb;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.example.a.petbnb.utils.User.UserUtil;

import base.constantans.PublicConstants;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandinServer;

/**
 * Screens on the stand-in server: before a test the server starts afresh at its setting, with no chat
 * server (signing in leaves the chat unconnected) and nobody signed in; after it, the screens that it
 * started close, the member signs out and the server stops.
 */
public class StandinScreens extends ExternalResource {
    public StandinServer server;
    public final List<ActivityController<?>> controllers = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Override
    protected void before() throws Exception {
        server = StandinServer.startAtSetting();
        System.setProperty("petbnb.xmpp", "127.0.0.1:1"); // a closed port
        UserUtil.loginOut(app);
        PublicConstants.cacheFileDir.mkdirs(); // the app's folder on the device's SD card
    }

    @Override
    protected void after() {
        UserUtil.loginOut(app);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty("petbnb.xmpp");
    }

    /** The activity that the intent names, created and shown. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T start(Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The intent that the activity started last, which must name the type. */
    public static Intent started(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
