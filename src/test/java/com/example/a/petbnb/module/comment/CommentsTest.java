/*
 * Drives the app end to end under Robolectric against a server reached over HTTP at the host in
 * the petbnb.host system property. In the first test a member signs in, opens an order's comment
 * screen, rates it, writes text and takes a camera photo whose upload must reach status "2" before
 * submitting. The family account then reads that comment, its photo and the new rate back, both on
 * screen and from the server directly. The helpers share the application, the screens rule and the
 * orders field, which commentScreen sets so a test can recheck the order row later. The second
 * test stops and restarts the server to show that submit is refused while an upload is unfinished,
 * and that pressing submit again restarts a failed upload.
 */
package com.example.a.petbnb.module.comment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.StandinScreens;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.main.AppStartTest;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.main.WelcomActivity;
import com.example.a.petbnb.module.account.OrdersTest;
import com.example.a.petbnb.module.account.fragment.activity.CommentListActivity;
import com.example.a.petbnb.module.account.fragment.activity.NewOrderListActivity;
import com.example.a.petbnb.module.comment.entity.CommentItem;
import com.example.a.petbnb.ui.custom.modle.comment.CommentListLayout;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import standin.StandinServer;

/**
 * Comments from the program's start: member 20001 (MEMBER) comments with a photo on its order
 * 100007, which waits for a comment at family 3 (no comments yet), and family 3's member (FAMILY)
 * reads them from its own menu; and what the comment screen refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * The commenting member's login name and the family's own login name; signIn uses the same
     * password for both.
     */
    private static final String MEMBER = "13900000001", FAMILY = "13700000003";
    @Rule
    public final StandinScreens screens = new StandinScreens();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by commentScreen and read again after the comment screen closes, to check that the
     * order's row has lost its comment button.
     */
    private NewOrderListActivity orders;

    /**
     * Sends the JSON body to /service plus the path on the configured host, then parses the whole
     * reply as JSON. No session header is sent, so only calls that need no signed-in member go
     * through here. A failing HTTP status makes getInputStream throw, and that fails the test.
     */
    private static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service" + path).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    private void signIn(String loginName) throws Exception {
        // The whole login reply is handed to UserUtil.setUserLogin, so the app starts with this
        // member already signed in.
        UserUtil.setUserLogin(post("/member/login/0", new JSONObject().put("loginName", loginName).put("password", "123456")), app);
    }

    private <T extends Activity> T started(Activity from, Class<T> expected) throws Exception {
        return screens.start(StandinScreens.started(from, expected));
    }

    private MainActivity launchToMain(String loginName) throws Exception {
        signIn(loginName);
        InitUtils.isFirstIn(app); // an earlier start
        // The launcher activity starts first. Three seconds of virtual main-looper time let its
        // delayed start of the next screen fire, and that next intent is then started as the main
        // screen.
        screens.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return screens.start(shadowOf(app).getNextStartedActivity());
    }

    private static void waitForToast(String text) throws InterruptedException {
        // ShadowToast is reset after the match, so a later wait for the same text cannot pass on
        // the old toast.
        AppStartTest.waitUntil(() -> ShadowToast.showedCustomToast(text, R.id.app_toast_text));
        ShadowToast.reset();
    }

    /** The member's order list, and the comment screen that its order 100007's comment button opens. */
    private CommentActivity commentScreen(MainActivity main) throws Exception {
        // Opens the order list from the member menu's order count. The wait makes sure the list
        // for section 4 holds exactly order 100007 before its comment button is pressed.
        OrdersTest.menu(main, false).getView().findViewById(R.id.num_order).performClick();
        NewOrderListActivity list = orders = started(main, NewOrderListActivity.class);
        AppStartTest.waitUntil(() -> OrdersTest.rows(list, 4).equals(List.of("100007")));
        OrdersTest.press(OrdersTest.row(list, 4, "100007"), app.getString(R.string.comment));
        return started(list, CommentActivity.class);
    }

    private static ListAdapter photos(Activity comment) {
        // The photo grid's adapter: photos come first and the add tile is last, which is why
        // takePhoto clicks position count - 1.
        return ((GridView) comment.findViewById(R.id.gv)).getAdapter();
    }

    private static View tile(Activity comment, int position) {
        GridView grid = (GridView) comment.findViewById(R.id.gv);
        // A fresh view is built for the position instead of reading an attached child, so clicks
        // reach the listeners that getView sets on it.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Takes a photo with the camera from the comment screen's add tile; the photo's file. */
    private static File takePhoto(Activity comment) throws Exception {
        // Clicks the add tile, the last grid position, and then the capture choice in the dialog
        // it opens.
        tile(comment, photos(comment).getCount() - 1).findViewById(R.id.iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_capture).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(comment).getNextStartedActivityForResult();
        // The camera intent's EXTRA_OUTPUT URI names the file the screen expects the camera to
        // fill.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // No camera runs, so a 300x400 black JPEG is written to that file in its place.
        ImageIO.write(new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        // Delivering RESULT_OK makes the screen take the file as the new photo and start its
        // upload.
        shadowOf(comment).receiveResult(camera.intent, Activity.RESULT_OK, null);
        return shot;
    }

    @Test
    public void aCommentWithAPhotoShowsInTheFamilysListAndChangesItsRate() throws Exception {
        // A 4-star rating with text and one photo; the photo then sits at grid position 0, ahead
        // of the add tile.
        CommentActivity comment = commentScreen(launchToMain(MEMBER));
        ((RatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
        ((EditText) comment.findViewById(R.id.edt_comment)).setText("照顾得很好");
        File shot = takePhoto(comment);
        FamImgList photo = (FamImgList) photos(comment).getItem(0);
        // Submit waits for status "2". The second test shows that submitting earlier is refused
        // while an upload is unfinished.
        AppStartTest.waitUntil(() -> "2".equals(photo.getStatus()));
        comment.findViewById(R.id.edit_button).performClick();
        waitForToast("提交评论成功");
        // A successful submit finishes the comment screen.
        assertTrue(comment.isFinishing());
        // The order list refreshes, and the row for 100007 no longer offers the comment button.
        AppStartTest.waitUntil(() -> !OrdersTest.buttons(OrdersTest.row(orders, 4, "100007")).contains(app.getString(R.string.comment)));

        UserUtil.loginOut(app);
        MainActivity main = launchToMain(FAMILY);
        // The family's menu, given true here, has the entry for its comments.
        OrdersTest.menu(main, true).getView().findViewById(R.id.new_fam_comment).performClick();
        CommentListActivity comments = started(main, CommentListActivity.class);
        AppStartTest.waitUntil(() -> ((TextView) comments.findViewById(R.id.tv_rate)).length() > 0);
        // The family had no comments before, so this single comment alone decides the rate shown.
        assertEquals("100%  好评", ((TextView) comments.findViewById(R.id.tv_rate)).getText().toString());
        ListView list = (ListView) comments.findViewById(R.id.xlistview);
        ListAdapter rows = list.getAdapter();
        int first = list.getHeaderViewsCount();
        // Exactly one data row lies between the list's header views and footer views.
        assertEquals(first + 1, rows.getCount() - list.getFooterViewsCount());
        CommentItem item = (CommentItem) rows.getItem(first);
        assertEquals("照顾得很好", item.getEvalContent());
        assertEquals("4", item.getEvalLevel());
        String url = item.getEvaluateImgs().get(0).getUrl();
        // The stored photo's URL ends with the server's static path plus the image name recorded
        // on the uploaded FamImgList.
        assertTrue(url.endsWith("/popet/static/" + photo.getImgName()));
        // The downloaded bytes equal the file written for the camera, so the upload arrived
        // unchanged.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), new URL(url).openStream().readAllBytes());
        CommentListLayout row = (CommentListLayout) rows.getView(first, null, list);
        // The row's fourth child holds one view per comment photo, here one.
        assertEquals(1, ((ViewGroup) row.getChildAt(3)).getChildCount());

        // Family 3's detail is read straight from the server: evalCount 1 and evalRate 4 show the
        // new comment was counted.
        JSONObject family = post("/fosteragefam/fosteragefamedetail/0", new JSONObject().put("famId", 3)
                .put("currentLatitude", 39.9).put("currentLongitude", 116.4)).getJSONObject("result");
        assertEquals("1", family.getString("evalCount"));
        assertEquals(4, family.getInt("evalRate"));
    }

    @Test
    public void anEmptyCommentIsRefusedAndSubmittingRetriesAFailedUpload() throws Exception {
        CommentActivity comment = commentScreen(launchToMain(MEMBER));
        // Submitting with no text is refused with the not-empty toast.
        comment.findViewById(R.id.edit_button).performClick();
        waitForToast(app.getString(R.string.comment_content_not_empty));

        ((EditText) comment.findViewById(R.id.edt_comment)).setText("不错");
        screens.server.stop(); // the upload can't reach the server
        // Threads alive before the photo is taken, so the upload's new threads can be picked out
        // afterwards.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        takePhoto(comment);
        comment.findViewById(R.id.edit_button).performClick();
        // The upload cannot reach the stopped server, so submit is refused as not complete.
        waitForToast(app.getString(R.string.upload_no_complter));
        for (Thread upload : Thread.getAllStackTraces().keySet()) { // it has failed before the server comes back
            // New threads with a default "Thread-" name are joined for up to 10 s each.
            if (!before.contains(upload) && upload.getName().startsWith("Thread-")) {
                upload.join(10000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle(); // its failure is delivered
        // The new server is stored on the rule, replacing the stopped one.
        screens.server = StandinServer.startAtSetting();
        // The member signs in again against the restarted server before retrying.
        signIn(MEMBER);
        // Submit is refused again because the photo is still not uploaded, but this press restarts
        // the failed upload, which then reaches status "2".
        comment.findViewById(R.id.edit_button).performClick();
        waitForToast(app.getString(R.string.upload_no_complter));
        AppStartTest.waitUntil(() -> "2".equals(((FamImgList) photos(comment).getItem(0)).getStatus()));

        // Closing the only photo leaves just the add tile, count 1, so the next submit succeeds
        // with text alone.
        tile(comment, 0).findViewById(R.id.iv_close).performClick();
        assertEquals(1, photos(comment).getCount());
        comment.findViewById(R.id.edit_button).performClick();
        waitForToast("提交评论成功");
    }
}
