package com.example.a.petbnb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.example.a.petbnb.entity.PhotoEntity;
import com.example.a.petbnb.ui.crop.CustomCrop.CustoCropHandler;
import com.example.a.petbnb.ui.crop.CustomCrop.listener.OnPhotoGetListener;

import base.constantans.PublicConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Picking a photo from the gallery and uploading it, as the program's own classes do it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoPickUploadTest {

    /** The device's media store: one picture, row 12, whose file is {@link #picture}. */
    public static class MediaProvider extends ContentProvider {
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "12"))) {
                cursor.addRow(new Object[]{picture.getAbsolutePath()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void galleryPickWithoutCropHandsOnTheScaledPictureFromTheMediaStore() throws Exception {
        MediaProvider.picture = File.createTempFile("gallery", ".png");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", MediaProvider.picture);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        PublicConstants.cacheFileDir.mkdirs();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CustoCropHandler.pick(CustoCropHandler.GET_PHOTO_NO_CROP, activity);
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());

        final PhotoEntity[] got = new PhotoEntity[1];
        Intent answer = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "12"));
        CustoCropHandler.PaserCropResult(activity, answer, CustoCropHandler.GET_PHOTO_NO_CROP, Activity.RESULT_OK, new OnPhotoGetListener() {
            @Override
            public void onGetPhoto(PhotoEntity photoEntity) {
                got[0] = photoEntity;
            }
        }, 1, 1);

        assertNotNull(got[0]);
        File saved = new File(got[0].getFilePath());
        assertEquals(PublicConstants.cacheFileDir, saved.getParentFile());
        assertTrue(saved.length() > 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals(600, options.outWidth);
    }
}
