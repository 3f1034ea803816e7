/*
 * Stacks a fixed-size image above a hint text; the image stays hidden until a picture is set. Both
 * setters go through showPic, which shows the image, hides the hint and passes the string to one
 * shared downloader. A tap opens the take-or-pick dialog from ChooseDialogUtil on the hosting
 * Activity.
 */
package com.example.a.petbnb.ui.custom.modle.certification;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.utils.photoPick.CropParams;

import framework.util.loadimageFramework.AbImageDownloader;

/**
 * 实名认证的证件照：没有照片时显示上传提示，已认证的照片从网络显示，新选的照片从本地文件显示（等待上传）。
 * 点击时弹出拍照或相册选择，结果经所在页面的 onActivityResult 交给认证页面。
 */
public class CertificationLayout extends LinearLayout {

    private final ImageView ivPic;
    private final TextView tvHint;
    private final AbImageDownloader downloader;

    public CertificationLayout(Context context) {
        this(context, null);
    }

    public CertificationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        downloader = new AbImageDownloader(context, 330, 400, R.drawable.defult_loading);
        ivPic = new ImageView(context);
        // CENTER_INSIDE keeps the whole photo visible inside the 165×200 dp box without cropping.
        ivPic.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        float density = getResources().getDisplayMetrics().density;
        addView(ivPic, new LayoutParams((int) (165 * density), (int) (200 * density)));
        // Until a picture is set, only the hint takes space, because GONE removes the image from
        // layout.
        ivPic.setVisibility(GONE);
        tvHint = new TextView(context);
        tvHint.setText(R.string.upload_id_car_str);
        addView(tvHint);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's context must be an Activity; otherwise this cast throws on tap. Each
                // tap passes a new CropParams.
                ChooseDialogUtil.showChoosePickDialog((Activity) getContext(), new CropParams());
            }
        });
    }

    /** 显示已上传的网络图片 */
    public void setNetWorkPic(String url) {
        showPic(url);
    }

    /** 显示刚选的本地图片 */
    public void setNeedUploadPic(String filePath) {
        showPic(filePath);
    }

    /**
     * After the first call the hint stays hidden; no method here shows it again.
     */
    private void showPic(String uri) {
        ivPic.setVisibility(VISIBLE);
        tvHint.setVisibility(GONE);
        // The string is passed through unchanged, whether it is a web address or a local file
        // path.
        downloader.display(ivPic, uri);
    }
}
