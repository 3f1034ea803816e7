/*
 * Turns a gallery pick result into a local File. mackPhoto narrows the onActivityResult arguments
 * down to a successful pick that carries a Uri. It resolves that Uri with getPath and passes a
 * PhotoEntity to the listener only when a path was found.
 */
package com.example.a.petbnb.utils.photoPick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * 从相册取图：把选图结果换成本地文件交给调用方
 */
public class PhotoPickUtil {
    /**
     * ChooseDialogUtil 的相册选项经 Crop.pickImage 用的请求码
     */
    private static final int REQUEST_PICK = 5002;

    /**
     * 只处理相册选图的成功结果，其余结果不理会
     */
    public static void mackPhoto(int requestCode, int resultCode, Intent data, GetPhotoFileListener listener, Activity activity) {
        // Anything else, such as a cancelled pick or another screen's request code, returns
        // silently.
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = getPath(activity, data.getData());
        if (path != null && listener != null) {
            listener.putPhotoEntity(new PhotoEntity(new File(path)));
        }
    }

    /**
     * 图片 Uri 对应的本地文件路径：file 直接取路径，媒体库（含文档选择器给出的媒体文档）查 DATA 列；查不到为 null
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] args = null;
        // A document Uri from the media documents provider is rewritten into a query on the
        // external images table by row id. Any other content Uri is queried directly for its DATA
        // column.
        if (DocumentsContract.isDocumentUri(context, uri) && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // 文档 id 形如 image:12
            args = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
            // For the id image:12 the split keeps 12, giving the selection _id=? with the argument
            // 12.
            selection = MediaStore.Images.Media._ID + "=?";
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
