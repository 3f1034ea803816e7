/*
 * Hosts PerfectUserFragment and routes photo crop results to it. initView sets a 1:1 ratio on
 * mCropParams before handing them to the new fragment, and getCropParams returns that same object
 * to the crop base class. Activity results go through CustoCropHandler.PaserCropResult with the
 * fragment and a 1 by 1 ratio, and a finished crop reaches the fragment as a PhotoEntity.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.example.a.petbnb.R;
import com.example.a.petbnb.module.account.fragment.PerfectUserFragment;
import com.example.a.petbnb.ui.crop.CustomCrop.CustoCropHandler;
import com.example.a.petbnb.utils.photoPick.BasePhotoCropActivity;
import com.example.a.petbnb.utils.photoPick.CropParams;
import com.example.a.petbnb.utils.photoPick.PhotoEntity;
import com.example.a.petbnb.utils.photoPick.PhotoPickUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class PerfectUserActivity extends BasePhotoCropActivity {

    CropParams mCropParams = new CropParams();

    private PhotoPickUtil pickUtil;
    private PerfectUserFragment perfectUserFragment;

    @Override
    public void initView() {
        pickUtil = new PhotoPickUtil();

        mCropParams.aspectX = 1;
        mCropParams.aspectY = 1;
        setContentView(R.layout.perfect_user_activity);
        perfectUserFragment = PerfectUserFragment.newInstance(mCropParams);

        // commitAllowingStateLoss lets the replace run even after state is saved, at the cost of
        // that change not being kept on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.perfect_user_activity, perfectUserFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        CustoCropHandler.PaserCropResult(this, data, requestCode, resultCode, perfectUserFragment, 1, 1);
    }


    @Override
    public CropParams getCropParams() {
        return mCropParams;
    }

    @Override
    public void onPhotoCropped(Uri uri) {
        PhotoEntity photoEntity = new PhotoEntity(new File(uri.getPath()));
        perfectUserFragment.putPhotoEntity(photoEntity);

    }

    @Override
    public void onCropCancel() {

        Toast.makeText(this, "Crop canceled!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCropFailed(String message) {
        Toast.makeText(this, "Crop failed:" + message, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs an analytics event each time the screen returns to the foreground.
        MobclickAgent.onEvent(this, "m_center_cinfo", "完善信息");
    }
}
