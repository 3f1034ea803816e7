/*
 * Shares a ShareEntity to a QQ friend or to QQ Zone through the Tencent SDK. The type field picks
 * the target, and share() fills a Bundle on a new thread and hands it to shareToQQ or
 * shareToQzone. The SDK reports results to iUiListener, and context must be an Activity because
 * share() casts it to one.
 */
package com.example.a.petbnb.entity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * @description:qq分享（好友 / QQ空间）
 */
public class QQShareEntity implements IShareBaseEntity {
    public Context context;
    /**
     * Value of type that selects the friend branch in share(); any other value goes to the Zone
     * branch.
     */
    public static int QQ_FRIEND = 0;
    /**
     * Value of type for Zone sharing.
     */
    public static int QQ_ZONE = 1;

    public ShareEntity shareEntity;
    public IUiListener iUiListener;
    Tencent tencent;
    public String name;
    public int type = QQ_FRIEND;
    public int iconId;

    private ArrayList<String> arrImgUrl;

    public QQShareEntity(Context context, ShareEntity shareEntity, int type, Tencent tencent, int iconId, String name, IUiListener iUiListener) {
        this.context = context;
        this.shareEntity = shareEntity;
        this.type = type;
        this.tencent = tencent;
        this.iconId = iconId;
        this.name = name;
        this.iUiListener = iUiListener;
    }

    /**
     * This constructor leaves name null and iconId 0, so getName and getIconId return those.
     */
    public QQShareEntity(IUiListener iUiListener, Tencent tencent, int type, ShareEntity shareEntity, Context context) {
        this.iUiListener = iUiListener;
        this.tencent = tencent;
        this.type = type;
        this.shareEntity = shareEntity;
        this.context = context;
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void share() {
        // Created on the calling thread and filled only inside the worker thread, so each share()
        // call gets its own Bundle.
        final Bundle params = new Bundle();
        new Thread(new Runnable() {

            @Override
            public void run() {
                params.putString("title", shareEntity.getTitle() ); //标题
                params.putString("summary", shareEntity.getDesc()); //摘要
                params.putString("targetUrl", shareEntity.getShareUrl());//内容地址 QQ空间、QQ好友
                // The friend share takes the image as one string under imageUrl, while the Zone
                // share takes a string list under the same key.
                if (type == QQ_FRIEND) {
                    //图片地址  QQ好友
                    params.putString("imageUrl", shareEntity.getImagePath());
                    params.putInt("req_type", 1);
                    // The cast throws ClassCastException if context is not an Activity.
                    tencent.shareToQQ((Activity) context, params, iUiListener);
                } else {
                    // Each Zone share builds its own list, holding only this share's image.
                    ArrayList<String> imgUrls = new ArrayList<String>();
                    imgUrls.add(shareEntity.getImagePath());
                    params.putStringArrayList("imageUrl", imgUrls);
                    params.putInt("req_type", 1);
                    tencent.shareToQzone((Activity) context, params, iUiListener);
                }

            }
        }).start();

    }

    @Override
    public String getName() {
        return name;
    }

}
