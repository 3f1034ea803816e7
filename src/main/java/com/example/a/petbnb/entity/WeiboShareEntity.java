/*
 * Weibo share target exposing a name and an icon id through IShareBaseEntity. share() builds a
 * Weibo API client, registers it and sends a request through the caller's Activity.
 */
package com.example.a.petbnb.entity;

import android.app.Activity;
import android.content.Context;

import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * @description:微博分享，结果由发起分享的页面（IWeiboHandler.Response）收到
 */
public class WeiboShareEntity implements IShareBaseEntity {
    private final String name;
    private final int iconId;
    private final Context context;

    public WeiboShareEntity(ShareEntity shareEntity, String name, int iconId, Context context) {
        this.name = name;
        this.iconId = iconId;
        this.context = context;
    }

    @Override
    public void share() {
        // 与微信分享一样，每次分享都重新创建并注册
        IWeiboShareAPI api = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        api.registerApp();
        BaseRequest request = new BaseRequest();
        // The transaction id is "webpage" plus the current milliseconds, so shares made in
        // different milliseconds get different ids.
        request.transaction = "webpage" + System.currentTimeMillis();
        // context must be an Activity here; any other Context makes this cast throw
        // ClassCastException.
        api.sendRequest((Activity) context, request);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIconId() {
        return iconId;
    }
}
