/*
 * Sends a webpage link to WeChat, with a title, description and thumbnail taken from a
 * ShareEntity. The constructor fills in a default share URL and copies the fields. share() checks
 * that WeChat is installed, then gets a thumbnail either by downloading imageUrl on a background
 * thread or from the app logo. shareToWeixin wraps everything in a SendMessageToWX request aimed
 * at the chosen scene.
 */
package com.example.a.petbnb.entity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.PetbnbApplication;
import com.example.a.petbnb.utils.SimpleBitmapUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import framework.util.LoggerUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * @description:微信分享实体类
 */
public class WXshareEntity implements IShareBaseEntity {

    private final ShareEntity shareEntity;
    public String shareUrl;
    public String title;
    public String imageUrl;
    public String description;
    public String name;
    public Context context;
    /**
     * Copied into req.scene, so the caller's value picks where WeChat posts the link.
     */
    public int scene;
    private final int iconId;
    private String transaction;

    public WXshareEntity(ShareEntity shareEntity, int scene, int iconId, Context context) {
        this.shareEntity = shareEntity;
        this.scene = scene;
        // An empty share URL is replaced on the passed ShareEntity itself with a fixed site path
        // ending in the entity id plus ".htm". For example, id 42 gives a path ending
        // "/fam/42.htm". A non-empty URL is written back unchanged.
        if (!TextUtils.isEmpty(shareEntity.getShareUrl()))
            shareEntity.setShareUrl(shareEntity.getShareUrl());
        else
            shareEntity.setShareUrl("http://www.pethost.example/fam/" + shareEntity.getId() + ".htm");
        this.context = context;
        // Read after the defaulting above, so it holds either the caller's URL or the one built
        // from the id.
        this.shareUrl = shareEntity.getShareUrl();
        this.title = shareEntity.getTitle();
        this.imageUrl = shareEntity.getImagePath();
        this.description = shareEntity.getDesc();
        this.iconId = iconId;
    }

    @Override
    public int getIconId() {
        return iconId;
    }

    @Override
    public void share() {
        // Without WeChat installed, only a toast is shown and nothing is sent.
        if (!PetbnbApplication.getWxapi().isWXAppInstalled()) {
            ToastUtils.show(context, context.getString(R.string.no_install_weixin));
        } else if (!TextUtils.isEmpty(imageUrl)) {
            // The download runs off the calling thread because Android does not allow network
            // access on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(imageUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        InputStream in = conn.getInputStream();

                        // decodeStream returns null when the bytes are not a decodable image, and
                        // that null is passed on as it is.
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        conn.disconnect();
                        shareToWeixin(bitmap);
                    } catch (Exception e) {
                        // fall back to the app logo as thumbnail
                        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareToWeixin(bitmap);
                            }
                        });
                    }
                }
            }).start();

        } else {
            // With no image URL, the logo is decoded and sent straight away on the calling thread.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
            shareToWeixin(bitmap);
        }
    }

    private void shareToWeixin(Bitmap bitmap) {
        // Creates a new API object and registers the app id on each share, rather than reusing
        // PetbnbApplication.getWxapi(), which is used only for the install check.
        IWXAPI api = WXAPIFactory.createWXAPI(PetbnbApplication.getInstance(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        LoggerUtils.infoN("WXshareEntity", "title:" + title + " shareUrl: " + shareUrl + " \n " + shareEntity.toString());
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // Turns the bitmap into thumbnail bytes through SimpleBitmapUtils, with the flag and two
        // size arguments shown.
        msg.thumbData = SimpleBitmapUtils.bmpToByteArray(bitmap, true,300,32768);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives a tag such as "webpage1700" when the current millis are 1700, so each request is
        // labelled by type and time.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    @Override
    public String getName() {
        return name;
    }

    private String buildTransaction(final String type) {
        // A null type yields only the millisecond count as a string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
