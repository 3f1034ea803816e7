/*
 * Subclass of BaseMultiImgActivity that overrides initView with an empty body, so it adds no views
 * of its own.
 */
package com.example.a.petbnb.utils.photoPick;

import com.example.a.petbnb.base.BaseMultiImgActivity;

public class PhotoPickActivity extends BaseMultiImgActivity {
    @Override
    public void initView() {

    }
}
