/*
 * Builds each test on a content provider registered as the media store, a Host activity that
 * passes every result to both PhotoPickUtil.mackPhoto and CustoCropHandler.PaserCropResult, and
 * one StandinServer shared by the whole class. picture writes a real image file with ImageIO and
 * adds a row for it, leaving that row's uri in media, which tests return as the gallery's answer.
 * Tests read each outgoing request with asked(), write the file the camera or crop app would
 * write, and call receiveResult, then check what reached Host.got. The upload tests sign in over
 * HTTP and fetch the uploaded bytes back from the server.
 */
package com.example.a.petbnb.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.PhotoEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamImgList;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.account.fragment.activity.LocalPhotoActivity;
import com.example.a.petbnb.ui.crop.CustomCrop.CustoCropHandler;
import com.example.a.petbnb.ui.crop.CustomCrop.listener.OnPhotoGetListener;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.photoPick.CropParams;
import com.example.a.petbnb.utils.photoPick.GetPhotoFileListener;
import com.example.a.petbnb.utils.photoPick.PhotoPickUtil;

import base.constantans.PublicConstants;

import org.json.JSONObject;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.StandinServer;

/**
 * Picking photos from the device, taking or picking one and cropping it, and uploading it to the
 * stand-in server, through ChooseDialogUtil's sheets, LocalPhotoActivity, CustoCropHandler,
 * PhotoPickUtil, PglUploadUtil and UpLoadFileUtils. The test plays the device's media store, camera,
 * picker and crop screen: it answers the intents that go out as those apps do.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickUploadTest {

    /** The device's media store: its images table, queried with the caller's selection and order. */
    public static class MediaProvider extends ContentProvider {
        /**
         * An in-memory database (SQLiteDatabase.create(null)) made in onCreate, so each provider
         * instance starts with no pictures.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Columns named after the MediaStore.Images.Media constants used in picture(), plus
            // bucket_id and _display_name.
            db.execSQL("create table images (_id integer primary key, bucket_id text, bucket_display_name text,"
                    + " _display_name text, _data text, date_added integer, mime_type text, width integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A uri other than the table's, such as the table uri with /3 appended, is answered
            // with the row whose _id is its last segment, replacing any selection. A query on the
            // table uri passes the caller's selection and order through unchanged.
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                selection = "_id=?";
                args = new String[]{uri.getLastPathSegment()};
            }
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the table uri, giving the per-image uri that query then
            // resolves by _id.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // delete and update change nothing and always report 0 rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A screen that hands its results on as PushModifyActivity (PhotoPickUtil) and ChatActivity (CustoCropHandler, 3:4) do. */
    public static class Host extends Activity implements GetPhotoFileListener, OnPhotoGetListener {
        /**
         * Paths handed on by either listener, in the order they arrive.
         */
        final List<String> got = new ArrayList<>();

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Every result is offered to both handlers; the single-entry checks on got show that
            // only one of them hands a path on for any given request.
            PhotoPickUtil.mackPhoto(requestCode, resultCode, data, this, this);
            // 3 and 4 are the aspect ratio, which the crop request carries as aspectX and aspectY.
            CustoCropHandler.PaserCropResult(this, data, requestCode, resultCode, this, 3, 4);
        }

        @Override
        public void putPhotoEntity(com.example.a.petbnb.utils.photoPick.PhotoEntity entity) {
            got.add(entity.getFile().getPath());
        }

        @Override
        public void onGetPhoto(PhotoEntity photoEntity) {
            got.add(photoEntity.getFilePath());
        }
    }

    /**
     * Static: a single server for the whole class, started in startServer and stopped in
     * stopServer, while the media store and Host are new for each test.
     */
    private static StandinServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    private Host host;
    /**
     * The uri of the row that picture() inserted last.
     */
    private Uri media;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandinServer.startAtSetting();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void device() {
        // A new provider for each test, registered under MediaStore.AUTHORITY, so content-resolver
        // calls for media reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PublicConstants.cacheFileDir.mkdirs();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void signOut() {
        // The upload tests sign in, so every test ends signed out; the server keeps running for
        // the next test.
        UserUtil.loginOut(app);
    }

    /**
     * Polls for up to 40 s; each round runs 20 ms of main-looper time and also sleeps 20 ms of
     * real time, so work on other threads can progress and post back.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 40000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** A picture file of the given size and its row in the media store (the row's address: {@link #media}). */
    private String picture(String suffix, int width, int height, String mime, long added) throws Exception {
        // deleteOnExit removes the file when the JVM exits, not at the end of the test.
        File file = File.createTempFile("photo", suffix);
        file.deleteOnExit();
        // The format name is the suffix without its dot; ImageIO's built-in writers handle jpg,
        // png and gif.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), suffix.substring(1), file);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        row.put(MediaStore.Images.Media.MIME_TYPE, mime);
        row.put(MediaStore.Images.Media.WIDTH, width);
        row.put(MediaStore.Images.Media.DATE_ADDED, added);
        // The file name and bucket id columns are not set and stay null.
        media = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file.getPath();
    }

    /**
     * inJustDecodeBounds decodes only the header, so this returns the pixel width without loading
     * pixels; outWidth is -1 when the file cannot be decoded.
     */
    private static int width(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth;
    }

    /** Taps one option of the sheet that is showing; the sheet closes. */
    private static void tap(int option) {
        // getLatestDialog returns the last dialog shown, so tap must follow the show call whose
        // sheet it answers.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(option).performClick();
        assertFalse(sheet.isShowing());
    }

    private static String toast() {
        // Reads the text view inside the latest custom toast; with no toast shown yet,
        // getLatestToast returns null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.app_toast_text)).getText().toString();
    }

    private ShadowActivity.IntentForResult asked() {
        // Removes and returns the next startActivityForResult request, or null when none is
        // pending, so each call consumes one request.
        return shadowOf(host).getNextStartedActivityForResult();
    }

    @Test
    public void theLocalPickerOffersTheMediaStoresPicturesAndHandsOnTheChosenUpToItsLimit() throws Exception {
        // date_added values 100 to 500: the three photos are 800, 640 and 1024 wide, and the
        // picker lists them newest first.
        String older = picture(".jpg", 800, 600, "image/jpeg", 100);
        String middle = picture(".png", 640, 480, "image/png", 200);
        String newest = picture(".jpg", 1024, 768, "image/jpeg", 300);
        picture(".png", 120, 120, "image/png", 400); // an icon: too narrow
        picture(".gif", 800, 600, "image/gif", 500); // not a photo
        List<String> chosen = new ArrayList<>();
        LocalPhotoActivity.IGetLocalPhotoList listener = list -> {
            for (FamImgList photo : list) {
                chosen.add(photo.getFilePath());
            }
        };
        // The listener is registered through a static method, so it is unregistered in finally
        // even if an assertion fails.
        LocalPhotoActivity.regestGetLocalPhotoListener(listener);
        try {
            Bundle bundle = new Bundle();
            // The picker allows at most two selections.
            bundle.putInt(LocalPhotoActivity.CAN_SELECT_COUNT, 2);
            ChooseDialogUtil.showChooseLocPickDialog(host, bundle);
            tap(R.id.tv_gallery);
            // The gallery option opens LocalPhotoActivity with a plain startActivity, so the
            // picker is built from that intent, which carries the selection limit.
            Intent opened = shadowOf(host).getNextStartedActivity();
            ActivityController<LocalPhotoActivity> screen = Robolectric.buildActivity(LocalPhotoActivity.class, opened).setup();
            LocalPhotoActivity picker = screen.get();
            GridView grid = (GridView) picker.findViewById(R.id.gv);
            // The grid fills only after the pictures load, so the test waits for its first child.
            waitUntil(() -> grid.getChildCount() > 0);
            List<String> offered = new ArrayList<>();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                offered.add(((FamImgList) grid.getAdapter().getItem(i)).getFilePath());
            }
            assertEquals(Arrays.asList(newest, middle, older), offered);

            // Selects item 0 (newest) and item 2 (older); a third pick at item 1 goes over the
            // limit of 2, shows the limit toast and stays unselected, then unselecting item 0
            // leaves room for item 1 (middle).
            grid.getChildAt(0).findViewById(R.id.iv_select).performClick();
            grid.getChildAt(2).findViewById(R.id.iv_select).performClick();
            grid.getChildAt(1).findViewById(R.id.iv_select).performClick(); // one over the limit
            assertEquals(picker.getString(R.string.out_size_max_count), toast());
            assertFalse(grid.getChildAt(1).findViewById(R.id.iv_select).isSelected());
            grid.getChildAt(0).findViewById(R.id.iv_select).performClick(); // unchosen again: room for one
            grid.getChildAt(1).findViewById(R.id.iv_select).performClick();
            assertTrue(grid.getChildAt(1).findViewById(R.id.iv_select).isSelected());

            picker.findViewById(R.id.tv_affirm).performClick();
            // The listener receives older before middle, the order in which they were picked, not
            // grid order, where middle comes first.
            assertEquals(Arrays.asList(older, middle), chosen);
            assertTrue(picker.isFinishing());
            screen.pause().stop().destroy();
        } finally {
            LocalPhotoActivity.unRegestGetLocalPhotoListener(listener);
        }
    }

    @Test
    public void aPhotoTakenIsCroppedAtTheCallersRatioAndComesBackToOnGetPhoto() throws Exception {
        ChooseDialogUtil.showChoosePickDialog(host, new CropParams());
        tap(R.id.tv_capture);
        ShadowActivity.IntentForResult camera = asked();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // EXTRA_OUTPUT names the file the camera is to write, and the test writes a 1200x1600 JPEG
        // there as the camera would.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(PublicConstants.cacheFileDir, shot.getParentFile());
        ImageIO.write(new BufferedImage(1200, 1600, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        // The camera returns no data Intent, so the handler must find the picture through the
        // output file it asked for.
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = asked();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(shot.getPath(), crop.intent.getData().getPath());
        assertEquals(3, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(4, crop.intent.getIntExtra("aspectY", 0));
        assertEquals(500, crop.intent.getIntExtra("outputX", 0));
        // The output size follows the 3:4 ratio: width 500 and height 500 * 4 / 3 = 666 under
        // integer division.
        assertEquals(666, crop.intent.getIntExtra("outputY", 0));
        // With return-data false, the crop screen writes its result to EXTRA_OUTPUT instead of
        // returning a bitmap in the Intent.
        assertFalse(crop.intent.getBooleanExtra("return-data", true));
        File cut = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        ImageIO.write(new BufferedImage(500, 666, BufferedImage.TYPE_INT_RGB), "jpg", cut);
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_OK, null);

        // Only the cropped file reaches onGetPhoto; the camera shot itself is never handed on.
        assertEquals(Arrays.asList(cut.getAbsolutePath()), host.got);
    }

    @Test
    public void aGalleryPictureIsCroppedFromItsFileAndCancelledStepsHandOnNothing() throws Exception {
        String picked = picture(".jpg", 800, 600, "image/jpeg", 100);
        ChooseDialogUtil.showChoosePickDialog(host, new CropParams());
        tap(R.id.tv_gallery);
        ShadowActivity.IntentForResult gallery = asked();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null); // backed out of the gallery
        // A cancelled gallery result starts no crop, so no request is pending.
        assertNull(asked());

        ChooseDialogUtil.showChoosePickDialog(host, new CropParams());
        tap(R.id.tv_gallery);
        gallery = asked();
        // The gallery answers with the picture's media-store uri, which the handler resolves
        // through MediaProvider to the file path that becomes the crop request's data.
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(media));
        ShadowActivity.IntentForResult crop = asked();
        assertEquals(picked, crop.intent.getData().getPath());
        assertEquals(PublicConstants.cacheFileDir.getPath(),
                new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).getParent());
        // A cancelled crop hands nothing on to Host.
        shadowOf(host).receiveResult(crop.intent, Activity.RESULT_CANCELED, null); // backed out of cropping
        assertTrue(host.got.isEmpty());

        ChooseDialogUtil.showChoosePickDialog(host, new CropParams());
        tap(R.id.tv_capture);
        shadowOf(host).receiveResult(asked().intent, Activity.RESULT_CANCELED, null); // no photo taken
        assertNull(asked());
        assertTrue(host.got.isEmpty());
    }

    @Test
    public void photosTakenOrPickedWithoutCroppingComeBackAtMost600Wide() throws Exception {
        // the local picker's camera option
        ChooseDialogUtil.showChooseLocPickDialog(host, new Bundle());
        // Taking a photo from this sheet hands the shot on without a crop.
        tap(R.id.tv_capture);
        ShadowActivity.IntentForResult camera = asked();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The 1200x900 shot comes back at width 600 in the same file, since got holds the shot's
        // own path.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(shot.getAbsolutePath()), host.got);
        assertEquals(600, width(shot.getPath()));

        // the chat's gallery pick
        picture(".png", 800, 600, "image/png", 100);
        // GET_PHOTO_NO_CROP hands the gallery result on without a crop request.
        CustoCropHandler.pick(CustoCropHandler.GET_PHOTO_NO_CROP, host);
        ShadowActivity.IntentForResult gallery = asked();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(media));
        // The second entry in got: the 800-wide png has been saved as a new file in the cache
        // directory at width 600, instead of being handed on at its own path.
        File saved = new File(host.got.get(1));
        assertEquals(PublicConstants.cacheFileDir, saved.getParentFile());
        assertEquals(600, width(saved.getPath()));
    }

    @Test
    public void theSheetsGalleryPickThroughCropReachesPhotoPickUtilFromADocumentUri() throws Exception {
        String picked = picture(".jpg", 800, 600, "image/jpeg", 100);
        // the device's documents provider for media, through which its picker answers
        ResolveInfo documents = new ResolveInfo();
        // Registering a provider for DocumentsContract.PROVIDER_INTERFACE with this authority lets
        // DocumentsContract.isDocumentUri accept the document uri built below.
        documents.providerInfo = new ProviderInfo();
        documents.providerInfo.authority = "com.android.providers.media.documents";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), documents);

        // This time the sheet is given a PhotoPickUtil instead of CropParams, and host.got ends up
        // with the picked file's own path.
        ChooseDialogUtil.showChoosePickDialog(host, new PhotoPickUtil());
        tap(R.id.tv_gallery);
        ShadowActivity.IntentForResult gallery = asked();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The document id is "image:" followed by the media row id, for example image:1 for row 1,
        // and it has to be mapped back to that row to find the file.
        Uri document = DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:" + media.getLastPathSegment());
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(document));
        assertEquals(Arrays.asList(picked), host.got);
    }

    /** Signs the member in as the login screen does, with the stand-in server's answer. */
    private void signIn() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(PetbnbUrl.getNewUrl("/member/login/0")).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write("{\"loginName\":\"13800000001\",\"password\":\"123456\"}".getBytes(StandardCharsets.UTF_8));
        }
        UserUtil.setUserLogin(new JSONObject(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8)), app);
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response body; an error status makes openStream throw, which fails the
        // test.
        return new URL(url).openStream().readAllBytes();
    }

    @Test
    public void aPetPhotoUploadedThroughPglUploadUtilIsServedBackByteForByte() throws Exception {
        signIn();
        FamImgList done = new FamImgList();
        done.setFilePath(picture(".jpg", 300, 300, "image/jpeg", 100));
        // Status "2" together with an image id marks this entry as already uploaded, and it keeps
        // its id 7 afterwards.
        done.setUpLoadStatus("2");
        done.setImgId("7");
        FamImgList pending = new FamImgList();
        pending.setFilePath(picture(".png", 640, 480, "image/png", 200));
        boolean[] allUploaded = new boolean[1];
        PglUploadUtil pglUploadUtil = new PglUploadUtil();
        pglUploadUtil.setPglUploadlisetener(new PglUploadUtil.PglUploadlisetener() {
            @Override
            public void upLoad() {
                allUploaded[0] = true;
            }

            @Override
            public void upLoadFailure() {
            }
        });

        // upLoad is called once the list is uploaded; after that, pending has status "2" and a
        // server image name ending in .png.
        pglUploadUtil.onComitCheck(Arrays.asList(done, pending), host, PglUploadUtil.PET_IMAGE_TYPE);
        waitUntil(() -> allUploaded[0]);
        assertEquals("2", pending.getUpLoadStatus());
        assertEquals("7", done.getImgId());
        assertTrue(pending.getImgName().endsWith(".png"));
        // The file is served under IMG_URL by its image name, and its bytes must match the local
        // file exactly.
        assertArrayEquals(Files.readAllBytes(new File(pending.getFilePath()).toPath()),
                fetch(PetbnbUrl.IMG_URL + "/" + pending.getImgName()));
    }

    @Test
    public void aChatPictureUploadReportsItsProgressAndUrlToTheObservers() throws Exception {
        signIn();
        // At 1600 wide, this file is larger than the 600 width used elsewhere, yet it comes back
        // byte for byte, so this upload sends it unchanged.
        File photo = new File(picture(".jpg", 1600, 1200, "image/jpeg", 100));
        List<Integer> progress = new ArrayList<>();
        String[] url = new String[1];
        List<String> heardByGone = new ArrayList<>();
        UpLoadFileUtils.IUploadProgressListener chat = new UpLoadFileUtils.IUploadProgressListener() {
            @Override
            public void updateProgress(int percent, String filePath) {
                assertEquals(photo.getPath(), filePath);
                progress.add(percent);
            }

            @Override
            public void upLoadSucsses(String filePath, String messageTyp, String address) {
                assertEquals(photo.getPath(), filePath);
                assertEquals("image", messageTyp);
                url[0] = address;
            }

            @Override
            public void destroy() {
            }
        };
        UpLoadFileUtils.IUploadProgressListener gone = new UpLoadFileUtils.IUploadProgressListener() {
            @Override
            public void updateProgress(int percent, String filePath) {
                heardByGone.add("progress");
            }

            @Override
            public void upLoadSucsses(String filePath, String messageTyp, String address) {
                heardByGone.add("done");
            }

            @Override
            public void destroy() {
            }
        };
        UpLoadFileUtils.regisVeidoUploadObsever(chat);
        UpLoadFileUtils.regisVeidoUploadObsever(gone);
        // gone is unregistered before the upload starts, so it must hear nothing, while chat is
        // both registered and passed in directly.
        UpLoadFileUtils.unRegisVeidoUploadObsever(gone);
        try {
            // chat is the direct listener, and "image" is the message type echoed back in
            // upLoadSucsses.
            UpLoadFileUtils.upLoadVedio2QiNiu(photo.getPath(), chat, "image");
            waitUntil(() -> url[0] != null);
        } finally {
            // Registration goes through static methods, so chat is removed in finally even if the
            // wait times out.
            UpLoadFileUtils.unRegisVeidoUploadObsever(chat);
        }
        assertEquals(100, (int) progress.get(progress.size() - 1));
        for (int i = 1; i < progress.size(); i++) {
            // Progress must rise strictly and end at 100, for example 12, 47, 100; a repeated
            // percent fails the check.
            assertTrue(progress.get(i) > progress.get(i - 1));
        }
        assertTrue(heardByGone.isEmpty());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fetch(url[0]));
    }

    @Test
    public void refusedUploadsReachTheCallers() throws Exception {
        String photo = picture(".jpg", 640, 480, "image/jpeg", 100);
        // -1 means no failure yet, because 0 is itself a code that can be reported.
        int[] failed = {-1};
        String[] answer = new String[1];
        UpLoadFileUtils.UpLoadListener adoption = new UpLoadFileUtils.UpLoadListener() {
            @Override
            public void onUpLoadSeccsus(String result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(int stateCode) {
                failed[0] = stateCode;
            }
        };

        // signed out: the older path refuses with its status, the common one with the envelope's error
        UpLoadFileUtils.uploadImageFile(PetbnbUrl.getUrl(PetbnbUrl.ADOPTION_IMAGE_UPLOAD), photo, "5", adoption);
        // Signed out, the adoption upload reports the server's 401 status through onFailure.
        waitUntil(() -> failed[0] != -1);
        assertEquals(401, failed[0]);
        FamImgList image = new FamImgList();
        image.setFilePath(photo);
        // The same photo sent through PglUploadUtil reports no code: it shows the login-expired
        // toast and leaves the image at status "0".
        new PglUploadUtil().onComitCheck(Arrays.asList(image), host, PglUploadUtil.PET_IMAGE_TYPE);
        waitUntil(() -> "登录已失效,请重新登录".equals(toast()));
        assertEquals("0", image.getUpLoadStatus());

        // no server at the address
        failed[0] = -1;
        // Nothing listens on port 1, so the connection fails and onFailure receives 0 instead of
        // an HTTP status.
        UpLoadFileUtils.uploadImageFile("http://127.0.0.1:1/popet/api/v1/adoption/image/upload.htm", photo, "5", adoption);
        waitUntil(() -> failed[0] != -1);
        assertEquals(0, failed[0]);

        // signed in, the older path answers the bare image: its id, and its path under PIC_URL
        signIn();
        UpLoadFileUtils.uploadImageFile(PetbnbUrl.getUrl(PetbnbUrl.ADOPTION_IMAGE_UPLOAD), photo, "5", adoption);
        waitUntil(() -> answer[0] != null);
        JSONObject bare = new JSONObject(answer[0]);
        assertTrue(bare.getInt("id") > 0);
        // The bare answer's url is appended directly to PIC_URL with no separator added, and it
        // serves the original bytes.
        assertArrayEquals(Files.readAllBytes(new File(photo).toPath()), fetch(PetbnbUrl.PIC_URL + bare.getString("url")));
    }
}
