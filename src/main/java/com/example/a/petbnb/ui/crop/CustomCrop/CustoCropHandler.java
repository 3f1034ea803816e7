/*
 * Gets an image from the gallery picker or the camera and, for the crop modes, passes it through
 * the system crop activity before handing a PhotoEntity to an OnPhotoGetListener. pick creates a
 * fresh temp file in the cache directory and starts the picker or camera. The caller then feeds
 * each activity result to PaserCropResult, which either starts the crop with that temp file as
 * output or, for the no-crop modes, shrinks the image into the temp file and reports it. The temp
 * file and its Uri are static, so only one pick can be in flight, and pick must run before its
 * result arrives.
 */
package com.example.a.petbnb.ui.crop.CustomCrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import base.constantans.PublicConstants;

import com.example.a.petbnb.entity.PhotoEntity;
import com.example.a.petbnb.ui.crop.CustomCrop.listener.OnPhotoGetListener;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.SimpleBitmapUtils;
import com.example.a.petbnb.utils.photoPick.PhotoPickUtil;

import framework.util.BitmapUtils;
import framework.util.LoggerUtils;

import java.io.File;
import java.io.IOException;

public class CustoCropHandler {

    /**
     * Request codes for the gallery and camera in the crop modes; PaserCropResult matches results
     * against them.
     */
    public static  int GET_PHOTO_TO_GALLERY  =1000;
    public static  int GET_PHOTO_TO_CAMERA  =1001;
    /**
     * Modes accepted by pick. GET_PHOTO and GET_CRAME start activities under 1000 and 1001, while
     * the two no-crop modes are used directly as their own request codes.
     */
    public static final int  GET_PHOTO = 1;
    public static final int    GET_CRAME = 2;
    public static final int    RECORD = 3;
    public static final int    GET_LOCAL_VEDIO = 4;
    public static final int    GET_PHOTO_NO_CROP = 5;
    public static final int    GET_CRAME_NO_CROP = 6;
    /**
     * Crop aspect ratio read by startPhotoZoom. It is 1:1 until the first PaserCropResult call and
     * is overwritten by every call after that.
     */
    private static  int x=1;
    private static  int y=1;
    /**
     * Uri of the temp file from newUri. It is the camera output and the crop output, so it must
     * last from pick until the crop result.
     */
    private static Uri uri;
    private static  int REQUE_CODE_CROP=2000;
    private static final int  PASER_GALLERY = 10002;
    private static File file;
    /**
     * Dispatches one activity result by request code, and x and y become the ratio for any crop
     * started here. An empty gallery result and a canceled camera or crop (resultCode 0, which is
     * RESULT_CANCELED) end without calling the listener.
     */
    public static void PaserCropResult(Activity activity,Intent date,int requestCode,int resultCode,
                                       OnPhotoGetListener onPhotoGetListener, int x, int y){
        // From API 11 on, the picked image comes as the intent's data Uri; below that it is read
        // from the action string, so each check tests the field its branch uses.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB&&requestCode == GET_PHOTO_TO_GALLERY)&& (date == null || date.getData() == null)){
            return;
        }
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) && (requestCode == GET_PHOTO_TO_GALLERY) && (date == null || date.getAction() == null)) {
            return;
        }
        if (requestCode == GET_PHOTO_TO_CAMERA&& resultCode == 0) {
            return;
        }
        if (requestCode == REQUE_CODE_CROP&& resultCode == 0) {
            return;
        }
        // uri and file are gone when the process was ended while the camera or the crop was in front.
        if (uri == null) {
            return;
        }
        Uri _uri;
        // Stored before the branches because startPhotoZoom reads the static fields, not these
        // parameters.
        CustoCropHandler.x=x;
        CustoCropHandler.y=y;
        if (requestCode == GET_PHOTO_TO_GALLERY) {
            if (Build.VERSION.SDK_INT >= 11) {
                // getPath gives a file path, which is wrapped back into a file Uri so the crop
                // reads a plain file.
                _uri = Uri.fromFile(new File(PhotoPickUtil.getPath(activity, date.getData())));
            } else {
                String tempAction = date.getAction();
                Uri tempUri = Uri.fromFile(new File(Uri.parse(tempAction).getPath()));
                _uri = Uri.fromFile(new File(PhotoPickUtil.getPath(activity, tempUri)));
            }
            if (_uri == null){
                return;
            }
            // The picked image is the crop input, and the crop writes into the temp file rather
            // than into the picked image.
            startPhotoZoom(activity,_uri,uri,REQUE_CODE_CROP);
            LoggerUtils.infoN("CustoCropHandler", "相册获取回调" + _uri.toString());
        } else if (requestCode == GET_PHOTO_TO_CAMERA) {
            LoggerUtils.infoN("CustoCropHandler","相机获取回调");
            // The camera already wrote into uri, so the crop reads and writes the same file.
            startPhotoZoom(activity, uri, uri, REQUE_CODE_CROP);
        }else if (requestCode==REQUE_CODE_CROP){
            LoggerUtils.infoN("CustoCropHandler","裁剪成功之后回调");
            if (onPhotoGetListener!=null){
                PhotoEntity photoEntity = new PhotoEntity();
                // The result intent is not read; the cropped image is taken from the temp file
                // passed as the crop output.
                photoEntity.setDataUri(uri);
                photoEntity.setFilePath(new File(uri.getPath()).getAbsolutePath());
                onPhotoGetListener.onGetPhoto(photoEntity);
            }
        }else if (requestCode==GET_PHOTO_NO_CROP){
            gePhoto(activity,date,onPhotoGetListener);
        }else if (requestCode==GET_CRAME_NO_CROP){
            if (onPhotoGetListener!=null){
                // Shrinks the photo to at most 600 px wide and writes it back over the same file
                // at quality 100. If loadByMaxWidth returns null, the listener is not called.
                Bitmap bitmap = SimpleBitmapUtils.loadByMaxWidth(file.getAbsolutePath(), 600);
                if (bitmap!=null){
                    BitmapUtils.writeToFile(bitmap, file.getAbsolutePath(), 100);
                    Uri uri = Uri.fromFile(file);
                    PhotoEntity photoEntity = new PhotoEntity();
                    photoEntity.setDataUri(uri);
                    photoEntity.setFilePath(file.getAbsolutePath());
                    onPhotoGetListener.onGetPhoto(photoEntity);
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Resolves the picked image to a path, loads it at most 600 px wide and writes it into the
     * temp file from pick, leaving the source file unwritten. It returns without a callback when
     * there is no listener, no data Uri or no bitmap.
     */
    private static void gePhoto(Activity activity,Intent date,OnPhotoGetListener onPhotoGetListener){
        if (onPhotoGetListener!=null&&date!=null&&date.getData()!=null){

        }else {
            return;
        }

        Uri  _uri;
        if (Build.VERSION.SDK_INT >= 11) {
            _uri = Uri.fromFile(new File(PhotoPickUtil.getPath(activity, date.getData())));
        } else {
            String tempAction = date.getAction();
            Uri tempUri = Uri.fromFile(new File(Uri.parse(tempAction).getPath()));
            _uri = Uri.fromFile(new File(PhotoPickUtil.getPath(activity, tempUri)));
        }
        File currentFile=null;
        if (_uri!=null){
            currentFile = new File(_uri.getPath());
        }else {
            return;
        }
        Bitmap bitmap = SimpleBitmapUtils.loadByMaxWidth(currentFile.getAbsolutePath(), 600);
        if (bitmap==null){
            return;
        }
        BitmapUtils.writeToFile(bitmap, file.getAbsolutePath(), 100);
        Uri uri = Uri.fromFile(file);
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.setDataUri(uri);
        photoEntity.setFilePath(file.getAbsolutePath());
        onPhotoGetListener.onGetPhoto(photoEntity);
        bitmap.recycle();
    }

    /**
     * Starts the picker or camera for one of the four modes; any other value does nothing. Each
     * branch first calls newUri, so a new temp file replaces the previous one.
     */
    public static void pick(int reqestCode,Activity activity){
        if (reqestCode==GET_PHOTO){
            newUri();
            String action;
            // ACTION_PICK is used below KitKat and ACTION_GET_CONTENT from KitKat on, both limited
            // to image types.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                action = Intent.ACTION_PICK;
            } else {
                action = Intent.ACTION_GET_CONTENT;
            }
            Intent intent = new Intent(action).setType("image/*");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            IntentUtils.startActivityForResult(activity,intent,null,GET_PHOTO_TO_GALLERY);

        }else if(reqestCode==GET_CRAME){
            newUri();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            IntentUtils.startActivityForResult(activity,intent,null,GET_PHOTO_TO_CAMERA);
        }else if(reqestCode==GET_PHOTO_NO_CROP){
            newUri();
            String action;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                action = Intent.ACTION_PICK;
            } else {
                action = Intent.ACTION_GET_CONTENT;
            }
            Intent intent = new Intent(action).setType("image/*");
            // No EXTRA_OUTPUT is set here, but gePhoto still writes into the temp file created
            // just above.
            IntentUtils.startActivityForResult(activity,intent,null,GET_PHOTO_NO_CROP);
        }else if(reqestCode==GET_CRAME_NO_CROP){
            newUri();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            IntentUtils.startActivityForResult(activity,intent,null,GET_CRAME_NO_CROP);
        }
    }
    /**
     * Creates an empty cache file named pick plus the current millis plus .jpg and points uri at
     * it. An IOException is only printed, and uri is set anyway.
     */
    private static void newUri(){
        file = new File(PublicConstants.cacheFileDir, "pick" + System.currentTimeMillis() + ".jpg");
        try {
            if (!file.exists()){
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        uri = Uri.fromFile(file);
    }
    /**
     * Starts the system crop on uri and writes the result to outUri rather than returning it as
     * data. The ratio comes from the static x and y. context must be an Activity because of the
     * cast below.
     */
    public static void startPhotoZoom(Context context, Uri uri, Uri outUri, int REQUE_CODE_CROP) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);//黑边
        intent.putExtra("scaleUpIfNeeded", true);//黑边
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", x);
        intent.putExtra("aspectY", y);

        // outputX,outputY 是剪裁图片的宽高
        int width=500;
        // Width is fixed at 500 and height follows the ratio with integer division, so x=4, y=3
        // gives 3*500/4 = 375. x must be non-zero.
        int height=y*width/x;
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        //设置输出格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("return-data", false);
        IntentUtils.startActivityForResult((Activity)context, intent, null,REQUE_CODE_CROP);
    }
}
