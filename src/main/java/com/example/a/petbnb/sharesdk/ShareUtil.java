/*
 * Holds ShareSDK platform class names and a share entry point that opens the share chooser dialog.
 */
package com.example.a.petbnb.sharesdk;

import android.content.Context;

import com.example.a.petbnb.entity.ShareEntity;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

/**
 * 分享用的工具类
 */

public class ShareUtil {
    /**
     * Fully qualified platform class names, used as identifiers for the moments, friends and
     * favorites targets.
     */
    public static String WECHAT_MOMENTS = "cn.sharesdk.wechat.moments.WechatMoments";//微信朋友圈
    public static String FRIENDS_WECHAT_MOMENTS = "cn.sharesdk.wechat.friends.Wechat";//微信好友
    public static String WECHATFAVORITE = "cn.sharesdk.wechat.favorite.WechatFavorite";//微信收藏
    public static String CALL_BACK = "CALL_BACK";//回调

    public static void showShare(Context context, ShareEntity shareEntity, final Tencent tencent, final IUiListener wechatCallBackHandle) {
        // A null entity shows nothing; otherwise ChooseDialogUtil builds the dialog, and the
        // Tencent instance and callback are passed through unchanged.
        if (shareEntity != null) {
            ChooseDialogUtil.shareDialog(shareEntity,context,tencent,wechatCallBackHandle);
        }
    }
}
