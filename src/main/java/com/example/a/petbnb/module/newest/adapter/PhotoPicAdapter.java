/*
 * Supplies one image cell per ImageList entry, reusing recycled views and one 200x200 downloader
 * per adapter. Each cell is chosen in order: the take-photo placeholder first, then a local file
 * path when present, otherwise the server url prefixed with IMG_URL.
 */
package com.example.a.petbnb.module.newest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.BaseListAdapter;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.ImageList;

import framework.util.loadimageFramework.AbImageDownloader;

import java.util.List;

/**
 * 发布页的图片格子：本地选的图显示文件，已上传的图按IMG_URL加地址显示，拍照占位格显示添加图标
 */
public class PhotoPicAdapter extends BaseListAdapter<ImageList> {
    private final AbImageDownloader downloader;

    public PhotoPicAdapter(List<ImageList> list, Context context) {
        super(list, context);
        downloader = new AbImageDownloader(context, 200, 200, R.drawable.defult_loading);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so root layout params from the XML are dropped.
            // Recycled views skip inflation and are only refilled.
            convertView = LayoutInflater.from(context).inflate(R.layout.photo_item, null);
        }
        ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
        ImageList imageList = list.get(position);
        // The placeholder flag wins even when the entry also has a path or url.
        if (imageList.isTackPic()) {
            iv.setImageResource(R.drawable.gallery_add_pic);
        } else if (imageList.getFilePath() != null) {
            downloader.display(iv, imageList.getFilePath());
        } else {
            // Example: url "a.jpg" is loaded from IMG_URL + "a.jpg".
            downloader.display(iv, PetbnbUrl.IMG_URL + imageList.getUrl());
        }
        return convertView;
    }
}
