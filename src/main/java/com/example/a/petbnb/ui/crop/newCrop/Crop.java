/*
 * Sends an ACTION_GET_CONTENT request for any image type, so the result reaches the caller's
 * onActivityResult. When no app can handle the request, a short toast appears instead.
 */
package com.example.a.petbnb.ui.crop.newCrop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.example.a.petbnb.R;

/**
 * 从相册选图：打开系统的图片选择，结果回到 activity 的 onActivityResult（requestCode 为传入值）。
 */
public class Crop {

    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // In this case no result is ever delivered for requestCode, so callers must not wait
            // for one.
            Toast.makeText(activity, R.string.crop__pick_error, Toast.LENGTH_SHORT).show();
        }
    }
}
