/*
 * Edit screen host that picks a fragment from the "type" extra (30 for adoption, 20 for foster)
 * and hands it all the launch extras as arguments. Activity results are forwarded to that fragment
 * in two steps: first to PhotoPickUtil, with the fragment cast as GetPhotoFileListener, then, if
 * the returned intent carries extras, to its SetInfoCallback.setInfo together with the request
 * code.
 */
package com.example.a.petbnb.module.newest;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.module.newest.callback.SetInfoCallback;
import com.example.a.petbnb.module.newest.fragment.AdopPushModifyFragment;
import com.example.a.petbnb.module.newest.fragment.EntPushModifyFragment;
import com.example.a.petbnb.utils.photoPick.GetPhotoFileListener;
import com.example.a.petbnb.utils.photoPick.PhotoPickUtil;

public class PushModifyActivity extends BaseMultiImgActivity {

    private Fragment fragment;
    private int type;

    @Override
    public void initView() {
        setContentView(R.layout.trusteeeship_activity);
        Bundle bs = getIntent().getExtras();
        if (bs != null) {
            type = bs.getInt("type");
        }
        // With no extras or any other type, no fragment is created and the container stays empty.
        if (type == 30) {
            fragment = new AdopPushModifyFragment();
        } else if (type == 20) {
            fragment = new EntPushModifyFragment();
        }
        if (fragment != null) {
            fragment.setArguments(bs);
            getSupportFragmentManager().beginTransaction().replace(R.id.trusteeeship_activity, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast succeeds for a null fragment, but throws ClassCastException if the chosen
        // fragment does not implement GetPhotoFileListener.
        PhotoPickUtil.mackPhoto(requestCode, resultCode, data, (GetPhotoFileListener) fragment, this);
        // data is null when the started activity set no result intent, so setInfo is skipped in
        // that case.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                handlePushModify(requestCode, data, bundle);
            }
        }
    }

    /**
     * 处理推送 修改
     */
    private void handlePushModify(int requestCode, Intent data, Bundle bundle) {
        // instanceof is false for null, so nothing is forwarded when no fragment was created; the
        // request code is passed through unchanged.
        if (fragment instanceof SetInfoCallback) {
            SetInfoCallback fg = (SetInfoCallback) fragment;
            fg.setInfo(bundle, requestCode);
        }
    }

}
