/*
 * Full-screen image viewer screen. It reads the picture list, the start index and an optional
 * source value from the intent extras and hands them to a BigPicLayout. The layout's close button
 * is routed to onBackPressed.
 */
package com.example.a.petbnb.module.bigPic;

import android.os.Bundle;
import android.text.TextUtils;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;

import java.util.List;

public class BigPicActivity extends BaseMultiImgActivity {
    private BigPicLayout bigPicLayout;
    private int postion;
    private List<String> images;
    private String source;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so the loaded image size (full screen width by height) is
        // already set when the base class's onCreate runs.
        setLoadedImgSize(PublicConstants.SCREEN_WIDTH, PublicConstants.SCREEN_HIGHT);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {
        setContentView(R.layout.big_pic_activity);
        bigPicLayout = (BigPicLayout) findViewById(R.id.big_pic_layout);
        // Must follow findViewById, since getBundleData calls into bigPicLayout.
        getBundleData();
    }

    /*
    * 获取从其他地方传过来的数据(图片源,当前的位置,位置）
    * */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras nothing is loaded and the close button gets no listener.
        if (bundle != null) {
            postion = bundle.getInt("postion");
            source = bundle.getString("source");
            // Any non-empty source value switches the layout to its full-height mode without the
            // counter text.
            if (!TextUtils.isEmpty(source)) {
                bigPicLayout.hideText();
            }
            images = bundle.getStringArrayList("PIC_LIST");
            bigPicLayout.initImages(postion, images);
            bigPicLayout.setOnCloseClickListener(new BigPicLayout.OnCloseClickListener() {
                @Override
                public void onClose() {
                    BigPicActivity.this.onBackPressed();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
