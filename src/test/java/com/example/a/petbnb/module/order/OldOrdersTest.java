package com.example.a.petbnb.module.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.order.entity.BookOrderDetail;
import com.example.a.petbnb.utils.User.UserUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandinServer;

/**
 * The older order list, started by its intent for the signed-in member 10001 (orders 100001-100005
 * and 100008 in the seed): its tabs by show status, the jump to a status's tab, and cancelling,
 * completing and deleting from its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class OldOrdersTest {
    private StandinServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<PayOrderListActivity> controller;

    @Before
    public void signIn() throws Exception {
        server = StandinServer.startAtSetting();
        PublicConstants.cacheFileDir.mkdirs();
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service/member/login/0").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(new JSONObject().put("loginName", "13800000001").put("password", "123456").toString().getBytes(StandardCharsets.UTF_8));
        }
        UserUtil.setUserLogin(new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)), app);
    }

    @After
    public void close() {
        UserUtil.loginOut(app);
        controller.pause().stop().destroy();
        server.stop();
    }

    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        com.example.a.petbnb.main.AppStartTest.waitUntil(done);
    }

    private PayOrderListActivity list(Intent intent) {
        controller = Robolectric.buildActivity(PayOrderListActivity.class, intent).setup();
        return controller.get();
    }

    private static ListView page(PayOrderListActivity list, int tab) {
        ((ViewPager) list.findViewById(R.id.view_pager)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = list.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab);
        return (ListView) page.getView().findViewById(R.id.list_view);
    }

    private static List<String> rows(PayOrderListActivity list, int tab) {
        List<String> orders = new ArrayList<>();
        ListAdapter adapter = page(list, tab).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof BookOrderDetail) {
                orders.add(((BookOrderDetail) adapter.getItem(i)).getOrderNo());
            }
        }
        return orders;
    }

    private static void lists(PayOrderListActivity list, int tab, String... orders) throws InterruptedException {
        waitUntil(() -> rows(list, tab).equals(List.of(orders)));
    }

    /** Taps the view of the order's row on the tab's page and confirms. */
    private static void press(PayOrderListActivity list, int tab, String order, int id) {
        ListView view = page(list, tab);
        View row = view.getAdapter().getView(view.getHeaderViewsCount() + rows(list, tab).indexOf(order), null, view);
        row.findViewById(id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_affirm).performClick();
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitUntil(() -> ShadowToast.showedCustomToast(text, R.id.app_toast_text));
    }

    @Test
    public void theMembersOrdersByStatusAndEachRowsAction() throws Exception {
        PayOrderListActivity list = list(new Intent(app, PayOrderListActivity.class));
        lists(list, 0, "100002");
        lists(list, 2, "100003");
        lists(list, 3, "100004");
        lists(list, 4, "100005");

        press(list, 0, "100002", R.id.btn_cancel);
        waitForToast("取消订单成功");
        lists(list, 0);
        lists(list, 4, "100005", "100002");

        press(list, 2, "100003", R.id.btn_pay);
        waitForToast("确认完成成功!");
        lists(list, 2);
        lists(list, 3, "100004", "100003");

        press(list, 4, "100005", R.id.iv_delete);
        waitForToast("删除订单成功");
        lists(list, 4, "100002");
    }

    @Test
    public void aStatusJumpShowsItsTab() throws Exception {
        PayOrderListActivity list = list(new Intent(app, PayOrderListActivity.class).putExtra("SHOW_STATUS", "4"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, ((ViewPager) list.findViewById(R.id.view_pager)).getCurrentItem());
    }
}
