/*
 * Robolectric tests that drive the app's messages tab, chat screen, announcements and push
 * handling against a real Prosody chat server and a StandinServer, both started fresh for each
 * test. Setup starts the servers through stubs/servers.sh in a new temporary directory and
 * publishes their addresses as system properties, and teardown undoes each step. Most tests start
 * from the launcher intent, sign a member in with an HTTP login, and wait for the app's own chat
 * connection before opening the messages tab. Other members are Smack connections opened by the
 * test, which send packets shaped like the app's and collect what the app sends back. Every
 * activity and connection a test opens is recorded in a shared list so that teardown can end it.
 */
package com.example.a.petbnb.module.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.a.petbnb.main.AppStartTest.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.a.petbnb.IM.serveric.ConnectionUtils;
import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.requsetHeader.PetbnbHeaderEntity;
import com.example.a.petbnb.utils.SettingsUtil;
import com.google.gson.Gson;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.main.WelcomActivity;
import com.example.a.petbnb.main.act.ActActivity;
import com.example.a.petbnb.module.account.fragment.NewOrderDetailActivity;
import com.example.a.petbnb.module.message.activity.PublishListActivity;
import com.example.a.petbnb.module.message.activity.UpdateVersionActivity;
import com.example.a.petbnb.module.push.controller.PushController;
import com.example.a.petbnb.module.message.constant.ChatConstant;
import com.example.a.petbnb.module.message.entity.ChatMessageEntity;
import com.example.a.petbnb.module.bigPic.BigPicActivity;
import com.example.a.petbnb.module.message.ui.ChatActivity;
import com.example.a.petbnb.module.video.RecordActivity;
import com.example.a.petbnb.module.video.util.VideoManageUtil;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.PhotoPickUploadTest;
import com.example.a.petbnb.utils.User.UserUtil;

import cn.jpush.android.api.JPushInterface;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import standin.StandinServer;

/**
 * The messages tab and chat, from the program's start with a signed-in member (10001), through
 * ConnectionUtils, Prosody and the stand-in server. The other member (20001) chats from another
 * device: a Smack connection of the test's own that sends what the app sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * The application under test; shadowOf(app) on it gives the queue of started activities and
     * the sent broadcasts that the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every activity begun through start(), which teardown pauses, stops and destroys; a test that
     * destroys one itself removes it here so that it is not destroyed a second time.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * The Smack connections opened by device(), disconnected at the very end of teardown.
     */
    private final List<XMPPConnection> devices = new ArrayList<>();
    private StandinServer server;
    /**
     * The per-test temporary directory handed to servers.sh; the chat server's port is read from
     * its xmpp.port file.
     */
    private Path prosody;

    @Before
    public void startServers() throws Exception {
        // Signing out first keeps a sign-in saved by an earlier test from carrying into this one.
        UserUtil.loginOut(app);
        prosody = Files.createTempDirectory("prosody");
        // The script must exit with 0, so the test fails here, before any app code runs, if the
        // servers did not start.
        assertEquals(0, new ProcessBuilder("stubs/servers.sh", "start", prosody.toString()).inheritIO().start().waitFor());
        System.setProperty("standin.prosody", prosody.toString());
        System.setProperty("petbnb.xmpp", "127.0.0.1:" + Files.readString(prosody.resolve("xmpp.port")).trim());
        // Kept so that teardown can stop this same instance.
        server = StandinServer.startAtSetting();
    }

    @After
    public void stopServers() throws Exception {
        // Each activity still recorded is taken through the rest of its lifecycle, so none stays
        // resumed after the servers are gone.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Signing out again leaves no stored member for the next test.
        UserUtil.loginOut(app);
        server.stop();
        System.clearProperty("standin.prosody");
        // Clearing both properties stops this test's addresses from reaching a later test whose
        // servers use other ports.
        System.clearProperty("petbnb.xmpp");
        // stopped first: Smack's disconnect waits for its reader, which the closed stream ends
        new ProcessBuilder("stubs/servers.sh", "stop", prosody.toString()).inheritIO().start().waitFor();
        for (XMPPConnection device : devices) {
            device.disconnect();
        }
    }

    /**
     * setup() takes the new activity through create, start and resume until it is visible; the
     * controller is recorded for teardown.
     */
    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    /**
     * Each call takes the oldest queued intent off the queue and returns null when none is queued,
     * so one started activity is seen only once.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Posts the body to /service plus path on the host named by the petbnb.host property and
     * parses the reply as one JSON object; for an error status getInputStream throws and the test
     * fails.
     */
    private static JSONObject post(String path, String body) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("petbnb.host") + "/service" + path).openConnection();
        // With output enabled, HttpURLConnection sends a POST rather than a GET.
        http.setDoOutput(true);
        // The stream is closed before the reply is read, which ends the request body.
        try (OutputStream out = http.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /**
     * Signs in the default member, the one that send() addresses as 10001.
     */
    private ActivityController<MainActivity> signedInOnTheMessagesTab() throws Exception {
        return signedInOnTheMessagesTab("13800000001");
    }

    /** The program from its launcher intent to the main screen, the member signed in there and in its chat, on the messages tab. */
    private ActivityController<MainActivity> signedInOnTheMessagesTab(String loginName) throws Exception {
        InitUtils.isFirstIn(app);
        // The launcher intent comes from the manifest, so the assertion below checks that the
        // welcome screen is still the entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(WelcomActivity.class.getName(), launcher.getComponent().getClassName());
        start(WelcomActivity.class, launcher);
        // The main looper is paused, so the welcome screen's delayed work runs only when its clock
        // is moved on; after three seconds MainActivity must already be queued for the next line.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ActivityController<MainActivity> main = start(MainActivity.class, nextStarted());
        // The JSON reply of the login request is what UserUtil stores as the signed-in member.
        UserUtil.setUserLogin(post("/member/login/0", "{\"loginName\":\"" + loginName + "\",\"password\":\"123456\"}"), app);
        // The chat connection comes up in the background after the sign-in, so the test polls
        // until it exists and is authenticated.
        waitUntil(() -> ChatConstant.connection != null && ChatConstant.connection.isAuthenticated());
        // The tab at index 2 is the messages tab.
        tabs(main.get()).getTabWidget().getChildTabViewAt(2).performClick();
        // The tab's fragment appears before its pages do, so the wait also requires the second
        // page to exist and be resumed.
        waitUntil(() -> shownTab(main.get()) instanceof MassageFragment && page(main.get(), 1) != null && page(main.get(), 1).isResumed());
        return main;
    }

    private static FragmentTabHost tabs(MainActivity main) {
        // The tab host lives in the view of the main screen's fragment, not directly in the
        // activity's layout.
        return (FragmentTabHost) main.getFragment().getView().findViewById(R.id.fragment_tab_host);
    }

    private static Fragment shownTab(MainActivity main) {
        // The shown tab's fragment is found in the child fragment manager by the current tab's
        // tag.
        return main.getFragment().getChildFragmentManager().findFragmentByTag(tabs(main).getCurrentTabTag());
    }

    /** The messages tab's page: 0 the conversations, 1 the system messages. */
    private static Fragment page(MainActivity main, int index) {
        for (Fragment fragment : shownTab(main).getChildFragmentManager().getFragments()) {
            // The test is true for a ChatLogListFragment only when index is 0; for any other index
            // it is true for the first page that is not one, so index 1 gives the system page.
            if (fragment instanceof ChatLogListFragment == (index == 0)) {
                return fragment;
            }
        }
        // Null while the pages are not created yet; the waits on it depend on that.
        return null;
    }

    private static ListView list(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.list_view);
    }

    /** Another device, signed in to the chat server with its member's account (memberId, password memberId). */
    private XMPPConnection device(String memberId) throws Exception {
        // Creates the chat account with its id as both name and password; a non-zero exit fails
        // the test.
        assertEquals(0, new ProcessBuilder("stubs/servers.sh", "register", prosody.toString(), memberId, memberId).inheritIO().start().waitFor());
        // The same port file as setup, and the app's service name, so the addresses built in
        // send() match the app's.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1",
                Integer.parseInt(Files.readString(prosody.resolve("xmpp.port")).trim()), ConnectionUtils.SERVER_NAME);
        // TLS is off for this local server.
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection device = new XMPPConnection(config);
        device.connect();
        // The password equals the member id, as registered above.
        device.login(memberId, memberId);
        devices.add(device);
        return device;
    }

    private static void send(XMPPConnection device, String type, String body, String date) {
        // 10001 is the member signed in by the default login.
        send(device, "10001", type, body, date);
    }

    /** A chat message as the app sends it, from the device's member to the receiver. */
    private static void send(XMPPConnection device, String receiver, String type, String body, String date) {
        // The receiver's address is its id at the app's service name, as a chat-type message.
        Message message = new Message(receiver + "@" + ConnectionUtils.SERVER_NAME, Message.Type.chat);
        // The sender id is the part of the connection's full address before '@', so
        // 20001@host/resource gives 20001.
        String self = device.getUser().substring(0, device.getUser().indexOf('@'));
        message.setBody(body);
        // The properties carry the message's type, parties, names, family flags and date; the
        // names and flags are fixed here whichever device sends.
        message.setProperty("msgType", type);
        message.setProperty("sender", self);
        message.setProperty("receiver", receiver);
        message.setProperty("senderName", "阳光家长");
        message.setProperty("receiverName", "小白的主人");
        message.setProperty("senderFam", "1");
        message.setProperty("receiverFam", "0");
        // The date is the caller's string, so a test can compare a row's date with it exactly.
        message.setProperty("createDate", date);
        device.sendPacket(message);
    }

    /** The chat's message rows (not its notices), top to bottom. */
    private static List<ChatMessageEntity> rows(ChatActivity chat) {
        // The chat's list view; its adapter positions include its headers and footers.
        ListView list = (ListView) chat.findViewById(R.id.list_view);
        List<ChatMessageEntity> rows = new ArrayList<>();
        // The loop covers only the adapter positions between the headers and the footers.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            ChatMessageEntity row = (ChatMessageEntity) list.getAdapter().getItem(i);
            // An entry with neither content nor a file path is a notice and is left out, so index
            // 0 is the oldest real message.
            if (row.getContent() != null || row.getFilePath() != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * Null for a row that holds only a file.
     */
    private static List<String> contents(ChatActivity chat) {
        List<String> contents = new ArrayList<>();
        for (ChatMessageEntity row : rows(chat)) {
            contents.add(row.getContent());
        }
        return contents;
    }

    private static String now() {
        // The same pattern as the createDate strings, to the second, so a row's date can be
        // compared with it as a string.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    @Test
    public void twoMembersExchangeMessagesThroughProsodyAndHistoryShowsThemOldestFirst() throws Exception {
        XMPPConnection other = device("20001");
        // The collector exists before the app signs in, so no chat packet the app sends is missed.
        PacketCollector received = other.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        // member 20003 has no avatar
        ActivityController<MainActivity> main = signedInOnTheMessagesTab("13700000003");
        // Sent to 20003, the member signed in by the line above, not to the default receiver.
        send(other, "20003", "text", "您好，我家有院子", "2024-05-01 10:00:00");
        ListView conversations = list(page(main.get(), 0));
        // At least one row beyond headers and footers means the conversation has arrived.
        waitUntil(() -> conversations.getAdapter().getCount() > conversations.getHeaderViewsCount() + conversations.getFooterViewsCount());

        // The first position after the headers is the first conversation; a null view is enough
        // for the click listener.
        conversations.performItemClick(null, conversations.getHeaderViewsCount(), 0);
        Intent opened = nextStarted();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        // The intent is kept in opened so that the same chat can be started again below.
        ActivityController<ChatActivity> chatScreen = start(ChatActivity.class, opened);
        ChatActivity chat = chatScreen.get();
        waitUntil(() -> contents(chat).contains("您好，我家有院子"));
        // The row keeps the message's own createDate, not the time it arrived.
        assertEquals("2024-05-01 10:00:00", rows(chat).get(0).getCreateDate());

        TextView box = (TextView) chat.findViewById(R.id.edt_massage);
        box.setText("周末可以送过去吗");
        chat.findViewById(R.id.tv_send).performClick();
        // nextResult waits up to five seconds and returns null on timeout, which then fails on
        // getBody.
        Message sent = (Message) received.nextResult(5000);
        assertEquals("周末可以送过去吗", sent.getBody());
        // The sender property is the signed-in member's id.
        assertEquals("20003", sent.getProperty("sender"));
        // Row 1 is the member's own message, and its date matches the one sent in the packet.
        assertEquals(rows(chat).get(1).getCreateDate(), sent.getProperty("createDate"));

        // Taken now so that the reply's row date can be compared with this exact string.
        String replied = now();
        send(other, "20003", "text", "可以的[微笑]", replied);
        waitUntil(() -> contents(chat).contains("可以的[微笑]"));
        assertEquals(replied, rows(chat).get(2).getCreateDate());
        chatScreen.pause().stop().destroy();
        // Removed after destroying it so that teardown does not destroy it again.
        controllers.remove(chatScreen);

        // Opened again, the chat has no live messages, so these rows come from its history, oldest
        // first.
        ChatActivity again = start(ChatActivity.class, opened).get();
        waitUntil(() -> contents(again).size() >= 3);
        assertEquals(List.of("您好，我家有院子", "周末可以送过去吗", "可以的[微笑]"), contents(again));
        assertEquals("2024-05-01 10:00:00", rows(again).get(0).getCreateDate());
        // History keeps the date the app put in the sent packet.
        assertEquals(sent.getProperty("createDate"), rows(again).get(1).getCreateDate());

        // an expression from the panel's pager goes as its name
        again.findViewById(R.id.iv_expression).performClick();
        // The layout pass and idle let the opened panel's pager create its first page of faces.
        again.findViewById(R.id.chat_layout).requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        GridView faces = (GridView) ((ViewPager) again.findViewById(R.id.face_vp)).getChildAt(0);
        // Picks the first face, at position 0.
        faces.performItemClick(faces.getChildAt(0), 0, 0);
        again.findViewById(R.id.tv_send).performClick();
        // The body is the first entry of expression_names, the name of the picked face.
        assertEquals(again.getResources().getStringArray(R.array.expression_names)[0], ((Message) received.nextResult(5000)).getBody());
    }

    /** The signed-in member's chat with the device's member, opened from the conversation that its text started. */
    private ChatActivity chatOpenedBy(XMPPConnection other, String text) throws Exception {
        ActivityController<MainActivity> main = signedInOnTheMessagesTab();
        send(other, "text", text, now());
        ListView conversations = list(page(main.get(), 0));
        // Exactly one conversation row, the one this text started.
        waitUntil(() -> rowCount(conversations) == 1);
        conversations.performItemClick(null, conversations.getHeaderViewsCount(), 0);
        ChatActivity chat = start(ChatActivity.class, nextStarted()).get();
        // The chat has loaded once the opening text shows.
        waitUntil(() -> contents(chat).contains(text));
        return chat;
    }

    private static Message nextMessage(PacketCollector received) throws InterruptedException {
        // A one-element array lets the lambda store the packet, since captured locals must be
        // effectively final; pollResult does not block, so waitUntil keeps polling until one
        // arrives.
        Message[] next = new Message[1];
        waitUntil(() -> (next[0] = (Message) received.pollResult()) != null);
        return next[0];
    }

    @Test
    public void aGalleryPictureIsUploadedAndItsAddressReachesThePeer() throws Exception {
        XMPPConnection other = device("20001");
        PacketCollector received = other.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        ChatActivity chat = chatOpenedBy(other, "发张照片看看");

        // the device's gallery holds one picture
        Robolectric.setupContentProvider(PhotoPickUploadTest.MediaProvider.class, MediaStore.AUTHORITY);
        // mkdirs also makes missing parents and does nothing when the directory already exists.
        PublicConstants.cacheFileDir.mkdirs();
        File picture = File.createTempFile("photo", ".png");
        picture.deleteOnExit();
        // An 800 x 600 picture, so the width checked below can be told from the source's.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", picture);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, picture.getPath());
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // The URI of the inserted row is what the gallery result hands back.
        Uri media = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        chat.findViewById(R.id.ll_upload_pic).performClick();
        // The tap must have started an activity for a result; its request comes back with
        // receiveResult.
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // Delivers RESULT_OK with the picture's URI to the chat, as a gallery would.
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(media));
        // Row 0 is the text that opened the chat, so the picture is row 1.
        assertEquals("image", rows(chat).get(1).getMsgType());
        Message sent = nextMessage(received);
        assertEquals("image", sent.getProperty("msgType"));
        // The address in the body must serve a picture 600 wide, not the source's 800.
        assertEquals(600, ImageIO.read(new URL(sent.getBody())).getWidth());

        // the picture's row opens it large
        ListView list = (ListView) chat.findViewById(R.id.list_view);
        int position = 0;
        // Finds the picture row's adapter position by identity, which counts headers and notices
        // that rows() leaves out.
        while (list.getAdapter().getItem(position) != rows(chat).get(1)) {
            position++;
        }
        // Clearing the queue makes nextStarted return the intent from this tap and not an older
        // one.
        shadowOf(app).clearNextStartedActivities();
        // A null convert view builds a new row view, whose photo is tapped.
        list.getAdapter().getView(position, null, list).findViewById(R.id.iv_photo).performClick();
        Intent big = nextStarted();
        assertEquals(BigPicActivity.class.getName(), big.getComponent().getClassName());
        // The list holds one entry, "local," followed by the row's file path.
        assertEquals(List.of("local," + rows(chat).get(1).getFilePath()), big.getStringArrayListExtra(ChatConstant.PIC_LIST));
    }

    @Test
    public void aRecordedVideoIsUploadedAndSentAndAReceivedOneIsDownloadedThenPlayed() throws Exception {
        XMPPConnection other = device("20001");
        PacketCollector received = other.createPacketCollector(new MessageTypeFilter(Message.Type.chat));
        ChatActivity chat = chatOpenedBy(other, "拍个视频看看");
        // Mounted external storage, which the recorder checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the device's back camera and its low-quality recording profile
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is a back camera.
        ShadowCamera.addCameraInfo(0, back);
        // The low-quality profile for camera 0: 30 second duration, MPEG-4 with H.264 at 192000
        // bit/s, 15 frames a second at 176 x 144, and AAC sound at 12200 bit/s, 8000 Hz, one
        // channel.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 192000, 15, 176, 144, MediaRecorder.AudioEncoder.AAC, 12200, 8000, 1));

        chat.findViewById(R.id.ll_recording).performClick();
        // The tap must have started RecordActivity for a result.
        Intent record = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(RecordActivity.class.getName(), record.getComponent().getClassName());
        RecordActivity recorder = start(RecordActivity.class, record).get();
        recorder.findViewById(R.id.recording).performClick();
        // The second tap on the same button ends the take, after which the recorder must be
        // finishing.
        recorder.findViewById(R.id.recording).performClick();
        assertTrue(recorder.isFinishing());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast sent must be the recorded-video action, which carries the file path.
        Intent recorded = broadcasts.get(broadcasts.size() - 1);
        assertEquals(VideoManageUtil.CHOOSE_VEDIO_ACTION, recorded.getAction());
        // what the camera recorded
        byte[] video = "一段视频".getBytes(StandardCharsets.UTF_8);
        // The bytes are written to the path the broadcast names; the upload that follows must read
        // them from there, since the later assertion compares the served file with them.
        Files.write(Path.of(recorded.getStringExtra(VideoManageUtil.FILE_PATH)), video);
        Message sent = nextMessage(received);
        assertEquals("video", sent.getProperty("msgType"));
        // The address in the body must serve exactly the written bytes.
        assertArrayEquals(video, new URL(sent.getBody()).openStream().readAllBytes());

        // the same video comes back: its row downloads it, then plays the file
        send(other, "video", sent.getBody(), now());
        ListView list = (ListView) chat.findViewById(R.id.list_view);
        // Three rows: the opening text, the sent video and the received one.
        waitUntil(() -> rows(chat).size() == 3);
        int position = 0;
        while (list.getAdapter().getItem(position) != rows(chat).get(2)) {
            position++;
        }
        // The row view is kept so that its progress can be read right after the tap.
        View friendRow = list.getAdapter().getView(position, null, list);
        friendRow.findViewById(R.id.play_layout).performClick();
        // the row shows its progress while the download runs
        assertEquals(View.VISIBLE, friendRow.findViewById(R.id.progress_btn).getVisibility());
        // The row's file path is set once the download is done.
        waitUntil(() -> rows(chat).get(2).getFilePath() != null);
        assertArrayEquals(video, Files.readAllBytes(Path.of(rows(chat).get(2).getFilePath())));
        shadowOf(app).clearNextStartedActivities();
        // A fresh view of the same row, tapped now that the file is there, starts the player.
        list.getAdapter().getView(position, null, list).findViewById(R.id.play_layout).performClick();
        Intent play = nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The view intent's data is the downloaded file.
        assertEquals(rows(chat).get(2).getFilePath(), play.getData().getPath());
    }

    /** Header rows of the conversations: the one whose name is shown. */
    private static View header(ListView list, String name) {
        // The headers are the first adapter positions; getView for them returns the header views.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View header = list.getAdapter().getView(i, null, list);
            TextView tvName = (TextView) header.findViewById(R.id.tv_name);
            // A header without a name view is skipped, and only a header attached to a parent
            // counts.
            if (tvName != null && name.equals(tvName.getText().toString()) && header.getParent() != null) {
                return header;
            }
        }
        return null;
    }

    /** Pulls the conversations down, and waits for the list the stand-in server answers. */
    private static void pull(ChatLogListFragment page) throws InterruptedException {
        boolean[] changed = new boolean[1];
        ConnectionUtils.ChatLogChangedListener listener = new ConnectionUtils.ChatLogChangedListener() {
            @Override
            public void onChatLogChanged() {
                changed[0] = true;
            }

            @Override
            public void onGetChatLogError() {
            }
        };
        // Registered before loading so that a change during the load is not missed; an error
        // leaves the flag unset, so waitUntil waits on it until it gives up.
        ConnectionUtils.registChatLogChangedListener(listener);
        page.loadData(false);
        waitUntil(() -> changed[0]);
        ConnectionUtils.unRegistChatLogChangedListener(listener);
    }

    private static int rowCount(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        // Null when the view is not VISIBLE, so a hidden count or name compares as null.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void aMessageShowsInTheConversationsAndCountsOnTheBadgeUntilItsChatIsOpened() throws Exception {
        XMPPConnection other = device("20001");
        ActivityController<MainActivity> main = signedInOnTheMessagesTab();
        ChatLogListFragment page = (ChatLogListFragment) page(main.get(), 0);
        ListView conversations = list(page);
        // The count shown on the messages tab.
        TextView badge = (TextView) tabs(main.get()).getTabWidget().getChildTabViewAt(2).findViewById(R.id.tv_num);
        // customer service and the announcements (two unread) head the list
        waitUntil(() -> header(conversations, "官方小助手") != null && header(conversations, "春节寄养活动") != null);
        assertEquals("2", text(header(conversations, "春节寄养活动"), R.id.tv_num));
        // The badge holds the two unread announcements alone.
        assertEquals("2", badge.getText().toString());

        send(other, "text", "在吗", now());
        // One new message brings the badge to 3, two announcements plus one message.
        waitUntil(() -> rowCount(conversations) == 1 && "3".equals(badge.getText().toString()));
        View row = conversations.getAdapter().getView(conversations.getHeaderViewsCount(), null, conversations);
        assertEquals("阳光家长", text(row, R.id.tv_name));
        assertEquals("在吗", text(row, R.id.tv_msg));
        // The row's own count is that message alone.
        assertEquals("1", text(row, R.id.tv_num));

        // pulled: the list as the stand-in server builds it from what Prosody archived
        pull(page);
        assertEquals(1, rowCount(conversations));
        // After the pull, the first conversation held by ConnectionUtils belongs to member 10001.
        assertEquals("10001", ConnectionUtils.chatLogItems.get(0).getSelf());
        assertEquals(1, ConnectionUtils.chatLogItems.get(0).getUnReadCount());
        assertEquals("在吗", ConnectionUtils.chatLogItems.get(0).getLastMsg());

        conversations.performItemClick(null, conversations.getHeaderViewsCount(), 0);
        ActivityController<ChatActivity> chat = start(ChatActivity.class, nextStarted());
        waitUntil(() -> contents(chat.get()).contains("在吗"));
        chat.pause().stop().destroy();
        controllers.remove(chat);
        // Pausing and resuming the main screen makes it count again.
        main.pause().resume();
        // The read message leaves the badge at 2, the announcements only.
        waitUntil(() -> "2".equals(badge.getText().toString()));
        pull(page);
        // The server also counts the conversation as read.
        assertEquals(0, ConnectionUtils.chatLogItems.get(0).getUnReadCount());

        // deleted, the conversation stays out of the list until a newer message
        conversations.getAdapter().getView(conversations.getHeaderViewsCount(), null, conversations).findViewById(R.id.ll_delete).performClick();
        waitUntil(() -> rowCount(conversations) == 0);
        pull(page);
        // A pull does not bring the deleted conversation back.
        assertEquals(0, rowCount(conversations));
        send(other, "text", "还在吗", now());
        waitUntil(() -> rowCount(conversations) == 1);
        pull(page);
        assertEquals(1, rowCount(conversations));
        assertEquals("还在吗", ConnectionUtils.chatLogItems.get(0).getLastMsg());
        // The conversation returns with the newer message, counting only that one as unread.
        assertEquals(1, ConnectionUtils.chatLogItems.get(0).getUnReadCount());
    }

    @Test
    public void historyPagesOlderMessagesOnPull() throws Exception {
        XMPPConnection other = device("20001");
        // member 10001 signed in before (its chat account is made), and is away now
        assertEquals("1", post("/common/openfire/user/check/0", "{\"memberId\":\"10001\"}").getString("result"));
        // Eleven messages, minutes 0 through 10, with the minute padded to two digits, so 5 gives
        // 09:05.
        for (int minute = 0; minute <= 10; minute++) {
            send(other, "text", "第" + minute + "条", String.format("2024-05-01 09:%02d:00", minute));
        }
        List<String> delivered = new ArrayList<>();
        // Collects the body of each message ConnectionUtils passes to its observers; the first
        // parameter is unused.
        MessageListener stored = (none, message) -> delivered.add(message.getBody());
        ConnectionUtils.regisChatMessageObserver(stored);
        ActivityController<MainActivity> main = signedInOnTheMessagesTab();
        waitUntil(() -> delivered.contains("第10条")); // the stored messages come before the chat opens
        // Removed once all arrived so that it sees nothing after this point.
        ConnectionUtils.unRegisChatMessageObserver(stored);
        ListView conversations = list(page(main.get(), 0));
        waitUntil(() -> rowCount(conversations) == 1);
        conversations.performItemClick(null, conversations.getHeaderViewsCount(), 0);
        ChatActivity chat = start(ChatActivity.class, nextStarted()).get();
        waitUntil(() -> contents(chat).size() >= 10);
        // The chat shows the newest ten of the eleven, so the oldest shown is number 1.
        assertEquals(10, contents(chat).size());
        assertEquals("第1条", contents(chat).get(0));
        assertEquals("第10条", contents(chat).get(9));

        // A pull loads the older page, here the one message left, at the top.
        chat.onRefresh();
        waitUntil(() -> contents(chat).size() == 11);
        assertEquals("第0条", contents(chat).get(0));
        // The paged-in message keeps its sent date.
        assertEquals("2024-05-01 09:00:00", rows(chat).get(0).getCreateDate());
    }

    @Test
    public void aChatTakesMessagesFromItsPeersWholeAddressOnly() throws Exception {
        XMPPConnection other = device("20001");
        // 120001 ends with the peer's id, 20001, so a chat that matched only part of an address
        // would take its messages.
        XMPPConnection namesake = device("120001");
        ActivityController<MainActivity> main = signedInOnTheMessagesTab();
        send(other, "text", "你好", now());
        ListView conversations = list(page(main.get(), 0));
        waitUntil(() -> rowCount(conversations) == 1);
        conversations.performItemClick(null, conversations.getHeaderViewsCount(), 0);
        ChatActivity chat = start(ChatActivity.class, nextStarted()).get();
        waitUntil(() -> contents(chat).contains("你好"));

        send(namesake, "text", "别人的消息", now());
        send(other, "text", "我的消息", now());
        waitUntil(() -> contents(chat).contains("我的消息"));
        // Only the peer's two messages show; the namesake's is not in the chat.
        assertEquals(List.of("你好", "我的消息"), contents(chat));
    }

    @Test
    public void theSystemPageListsUnreadMessagesAndAnnouncementsAndOpensAChatFromAMessage() throws Exception {
        XMPPConnection other = device("20001");
        ActivityController<MainActivity> main = signedInOnTheMessagesTab();
        ViewPager pager = (ViewPager) shownTab(main.get()).getView().findViewById(R.id.vp);
        // The messages tab has two pages.
        assertEquals(2, pager.getAdapter().getCount());
        // Shows the system page, whose list is waited for below.
        pager.setCurrentItem(1);
        ListView system = list(page(main.get(), 1));
        // Two rows before any message: the announcements.
        waitUntil(() -> rowCount(system) == 2);
        // the unread messages' reply comes after the page's announcements
        send(other, "text", "您的宠物到家了", "2024-05-01 09:00:00");
        ChatLogListFragment conversations = (ChatLogListFragment) page(main.get(), 0);
        waitUntil(() -> rowCount(list(conversations)) == 1);
        // The pull brings the unread conversation into the system page too.
        pull(conversations);
        waitUntil(() -> rowCount(system) == 3);
        List<String> names = new ArrayList<>();
        // The first three rows' names, in list order.
        for (int i = 0; i < 3; i++) {
            names.add(text(system.getAdapter().getView(system.getHeaderViewsCount() + i, null, system), R.id.tv_name));
        }
        assertEquals(List.of("阳光家长", "春节寄养活动", "新版本1.7.1"), names);
        // The first row shows the message text.
        assertEquals("您的宠物到家了", text(system.getAdapter().getView(system.getHeaderViewsCount(), null, system), R.id.tv_msg));

        system.performItemClick(null, system.getHeaderViewsCount() + 1, 0); // an announcement opens nothing
        assertNull(nextStarted());
        system.performItemClick(null, system.getHeaderViewsCount(), 0);
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat_to extra is JSON naming the peer, member 20001.
        assertEquals(20001, new JSONObject(chat.getStringExtra("chat_to")).getInt("memberId"));
    }

    @Test
    public void theAnnouncementRowOpensTheAnnouncementsWhichOpenTheirPagesAndAreReadThen() throws Exception {
        ActivityController<MainActivity> main = signedInOnTheMessagesTab();
        ListView conversations = list(page(main.get(), 0));
        TextView badge = (TextView) tabs(main.get()).getTabWidget().getChildTabViewAt(2).findViewById(R.id.tv_num);
        // Waits until the announcements header is shown.
        waitUntil(() -> header(conversations, "春节寄养活动") != null);
        View announcements = header(conversations, "春节寄养活动");
        assertEquals("春节期间寄养满三天立减五十元", text(announcements, R.id.tv_msg));
        // Two unread announcements.
        assertEquals("2", text(announcements, R.id.tv_num));

        announcements.performClick();
        Intent opened = nextStarted();
        assertEquals(PublishListActivity.class.getName(), opened.getComponent().getClassName());
        // The announcements screen loads its two rows from the server.
        ActivityController<PublishListActivity> listScreen = start(PublishListActivity.class, opened);
        ListView list = (ListView) listScreen.get().findViewById(R.id.list_view);
        waitUntil(() -> rowCount(list) == 2);
        View activityRow = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The first announcement opens a web page in ActActivity with its url extra.
        activityRow.findViewById(R.id.rl_content).performClick();
        Intent act = nextStarted();
        assertEquals(ActActivity.class.getName(), act.getComponent().getClassName());
        assertEquals("http://petbnb.example/act/spring.htm", act.getStringExtra("url"));
        View updateRow = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("新版本1.7.1", text(updateRow, R.id.tv_title));
        updateRow.findViewById(R.id.rl_content).performClick();
        // The second opens the version screen, which shows its title and description.
        UpdateVersionActivity update = start(UpdateVersionActivity.class, nextStarted()).get();
        assertEquals("新版本1.7.1", ((TextView) update.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("聊天里可以发送图片和视频了", ((TextView) update.findViewById(R.id.tv_desc)).getText().toString());

        // back on the messages tab, the announcements are read
        main.pause().resume();
        // Once read, the header shows no count.
        waitUntil(() -> header(conversations, "春节寄养活动") != null && text(header(conversations, "春节寄养活动"), R.id.tv_num) == null);
        // The badge is INVISIBLE, not GONE, when nothing is unread.
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void aDeliveredPushOpensTheOrderOrTheAnnouncementsItNames() throws Exception {
        // signed in at an earlier start
        UserEntity member = new Gson().fromJson(post("/member/login/0", "{\"loginName\":\"13800000001\",\"password\":\"123456\"}")
                .getJSONObject("result").toString(), UserEntity.class);
        // These three steps store what a sign-in stores, without going through the welcome and
        // login screens.
        UserUtil.updateUser(member, app);
        SettingsUtil.setLoginKey(member.getLoginKey());
        PublicConstants.customHeader = new PetbnbHeaderEntity().init().toString();
        // the app not running: the push starts it
        assertTrue(JPushInterface.deliverCustomMessage(app, "公告", "春节寄养活动", "{\"pushType\":\"" + PushController.PUBLISH + "\"}"));
        // Runs the work the push posted on the main looper, which queues the main screen.
        shadowOf(Looper.getMainLooper()).idle();
        // Starting MainActivity from the push's intent makes it go on to the announcements screen.
        ActivityController<MainActivity> main = start(MainActivity.class, nextStarted());
        // A PUBLISH push opens the announcements list.
        assertEquals(PublishListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // the app running: the push comes to the main screen
        assertTrue(JPushInterface.deliverCustomMessage(app, "订单", "您的订单已被接受",
                "{\"pushType\":\"" + PushController.ORDER_STATUS + "\",\"orderNo\":\"20240501001\",\"isFam\":\"1\"}"));
        // Runs the work of the order push.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextStarted();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The running main screen gets the intent through newIntent and then opens the order.
        main.newIntent(opened);
        Intent order = nextStarted();
        assertEquals(NewOrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The order number comes through, and isFam "1" becomes IS_FAM true.
        assertEquals("20240501001", order.getStringExtra("ORDER_NO"));
        assertTrue(order.getBooleanExtra("IS_FAM", false));
    }
}
