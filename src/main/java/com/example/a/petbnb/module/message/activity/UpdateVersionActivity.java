/*
 * Displays one push notice in detail. The notice arrives as a JSON string extra and is parsed with
 * Gson while the layout is chosen. It then fills an image, a title and a description.
 */
package com.example.a.petbnb.module.message.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.PublisData;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.utils.ImageUtils;
import com.google.gson.Gson;

import framework.util.viewutil.view.annotation.ViewInject;

public class UpdateVersionActivity extends PetBasicActivity {
    private PublisData publisData;
    @ViewInject(R.id.iv_icon)
    ImageView iv_icon;
    @ViewInject(R.id.tv_desc)
    TextView tv_desc;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @Override
    public String setTopCenterText() {
        return getString(R.string.app_name);
    }

    @Override
    public void initView() {
        super.initView();
        // publisData is only set in getViewContent; when the extra was absent or empty it stays
        // null and the views keep their layout contents.
        if(publisData != null){
            ImageUtils.loadImageNoPic(publisData.getImgName(),iv_icon);
            tv_desc.setText(publisData.getPushContent());
            tv_title.setText(publisData.getPushTheme());
        }
    }

    @Override
    public ViewContent getViewContent() {
        // A missing extra yields null, which TextUtils.isEmpty treats as empty, so Gson is only
        // called on a non-empty string.
        String serializableExtra = (String) getIntent().getSerializableExtra("PUBLISH_DATA");
        if (!TextUtils.isEmpty(serializableExtra)){
            publisData = new Gson().fromJson(serializableExtra, PublisData.class);
        }
        return new ViewContent(R.layout.update_version_activity, this);
    }

    @Override
    public View getedt() {
        return null;
    }
}
