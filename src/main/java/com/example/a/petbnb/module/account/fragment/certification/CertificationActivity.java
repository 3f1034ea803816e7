/*
 * Hosts the real-name certification screen. It places a CertificationFragment into the shared
 * single-fragment layout and routes crop results from onActivityResult back to that fragment.
 */
package com.example.a.petbnb.module.account.fragment.certification;

import android.content.Intent;
import android.view.View;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.PhotoEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.account.fragment.certification.fragment.CertificationFragment;
import com.example.a.petbnb.ui.crop.CustomCrop.CustoCropHandler;
import com.example.a.petbnb.ui.crop.CustomCrop.listener.OnPhotoGetListener;

/**
 * 实名认证界面
 */
public class CertificationActivity extends PetBasicActivity implements OnPhotoGetListener {
    /**
     * Intent extra key that CertificationFragment reads as a boolean to decide whether to preload
     * the member's existing data.
     */
    public static final String MODIFY = "modify";
    private CertificationFragment certificationFragment;

    @Override
    public String setTopCenterText() {
        return "实名认证";
    }

    @Override
    public PetBasicActivity.ViewContent getViewContent() {
        return new PetBasicActivity.ViewContent(R.layout.basic_fragment_layout, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪结果交给认证页面处理
        CustoCropHandler.PaserCropResult(this, data, requestCode, resultCode, certificationFragment, 330, 400);
    }

    @Override
    public void initView() {
        super.initView();
        // Kept in a field so onActivityResult hands crop results to the same instance that was
        // placed in the layout.
        certificationFragment = new CertificationFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.basic_fragment_layout, certificationFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public View getedt() {
        return null;
    }

    /**
     * Does nothing; the crop handler is given the fragment rather than the activity as its target.
     */
    @Override
    public void onGetPhoto(PhotoEntity photoEntity) {
    }
}
