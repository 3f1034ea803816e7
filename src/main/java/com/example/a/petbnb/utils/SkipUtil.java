package com.example.a.petbnb.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.ShareEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.RejectReviewActivity;
import com.example.a.petbnb.main.act.ActActivity;
import com.example.a.petbnb.main.controller.LoginUtil;
import com.example.a.petbnb.module.account.fragment.activity.ApplyForFamilyOneActivity;
import com.example.a.petbnb.sharesdk.ShareUtil;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.LoggerUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Objects;

public class SkipUtil {
  /**
   * Compared with the path of a parsed link, not with the whole string.
   */
  public static String PETS = "/service/app/index/pets";
    public static String PET_FAMILIY = "/service/app/index/petFamiliy";
  /**
   * Compared with the whole link string: equality for most of these constants, but endsWith for
   * BATH_ACTION.
   */
  private static final String FAMLY_MANAGER="http://server.app.example/service/app/index/family";
  private static final String BECOME_FAMLIY="http://server.app.example/service/app/index/become-family";
  private static final String JUMP_ENT_PET="http://server.app.example/service/app/index/optional";
    private static final String BATH_ACTION="http://server.app.example/service/app/index/shower";
  public  static String CALL_SERVER="http://server.app.example/service/app/index/service";
  public  static String PAY_SERVER="http://sit.app.example/app-co-web/static/event/co-angluar/&&#/merch/110/pay/";
    private final static String TAG="SkipUtil";
    /**
     * Broadcast for the PETS path and for the JUMP_ENT_PET address.
     */
    public final static String ACTION_PETS = "ACTION_PETS";
  /**
   * Shared by every launch in this class and created on first use, so the same instance carries
   * each new "url".
   */
  private static Bundle bundle;
  private static Intent intent;
  static Objects lock;

  static {
     UserUtil.registUserListner(new UserUtil.UserStateListener() {
         @Override
         public void onLogin(UserEntity userEntity) {

         }

         @Override
         public void onLoginOut() {

         }

         @Override
         public void onUserUpdate(UserEntity userEntity) {

         }
     });
 }
    /**
     * isNewActivity only affects the default branch. Strings that start with none of the three
     * handled schemes are ignored without any feedback.
     */
    public static void paserSikp(final Activity activity, final String skip, final WebView webView, boolean isNewActivity, String code) {
        LoggerUtils.infoN("Phone--skip:",skip);
        if(skip.startsWith("http://")) {
            URL url = null;
            // A link that cannot be parsed as a URL is dropped after printing the error.
            try {
                url = new URL(skip);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return;
            }
            String path = url.getPath();
            if (path.equals(PETS)) {
                Intent intent = new Intent(ACTION_PETS);
                activity.sendBroadcast(intent);
            } else if (path.equals(PET_FAMILIY)) {
                checkIsFamily(activity);
            } else if(path.startsWith("/http://")){
                String[] split = url.toString().split("http:");
                String urls="http:"+split[2];
                if (intent==null) {
                   intent = new Intent();
                }
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putString("url", urls);
                IntentUtils.startActivity(activity, ActActivity.class, bundle);
            }else if (skip.endsWith(BATH_ACTION)){

                 jumpBathPager(activity);

            }else if (skip.equals(FAMLY_MANAGER)||skip.equals(BECOME_FAMLIY)) {
                checkIsFamily(activity);
            }else if (skip.equals(JUMP_ENT_PET)) {
                toFindFam(activity);
            }else if (skip.equals(CALL_SERVER)) {
                CallPhoneUtils.showCallPhone("4000123456",activity);
            } else if (skip.contains("&login&")) {
                // Example: "A&login&B" splits into "A" and "B", and "AB" is loaded with the user's
                // mobile appended. The limit of -1 keeps a trailing empty part, so "A&login&"
                // gives "A". Text after a second marker is dropped.
                String[] parms = skip.split("&login&", -1);
                String paymUrl=parms[0]+parms[1];
                paserWebPay(paymUrl, webView);
            } else if (skip.contains("&share&")) {
                // The share runs inside the login callback. The WebView's context is cast to
                // Activity, so this branch expects a WebView hosted by an Activity.
                LoginUtil.pushPetInfo((Activity) webView.getContext(), new LoginUtil.HasLoginAction() {
                    @Override
                    public void loginAction() {
                        paserShare(skip, webView);
                    }
                });
            }else if (skip.startsWith("http://comment")) {
                LoginUtil.pushPetInfo((Activity) webView.getContext(), new LoginUtil.HasLoginAction() {
                    @Override
                    public void loginAction() {
                        long memberId = UserUtil.getUserEntity().getMemberId();
                        String[] split = skip.split("#");
                        String laslStr= split.length > 1 ? split[1] : "";
                        if(!TextUtils.isEmpty(laslStr)){
                            webView.loadUrl(laslStr+"?memberId="+memberId);
                        }
                    }
                });

            }else {
                defultJump(activity,skip,webView,isNewActivity);
            }
        }else if (skip.startsWith("https://")) {
           webView.loadUrl(skip);
        }else if (skip.startsWith("tel:")) {
            String phone=skip.replace("tel:","");
            LoggerUtils.info("Phone--:",phone);
            CallPhoneUtils.showCallPhone(phone,activity);
        }
    }

    /**
     * Either opens the link in a new ActActivity through the shared bundle or loads it into the
     * given WebView.
     */
    private static void defultJump(Activity activity, String skip, WebView webView, boolean isNewAcitvty) {
        if (isNewAcitvty) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("url", skip);
            IntentUtils.startActivity(activity, ActActivity.class, bundle);
        }else {
            LoggerUtils.infoN("Phone--skip:","默认跳转...");
            webView.loadUrl(skip);
        }
    }

    private static void jumpBathPager(Activity activity) {
        if (intent == null) {
            intent=new Intent();
        }
        if (bundle == null) {
            bundle = new Bundle();
        }
        // The coordinates are read from PublicConstants at call time, so the page gets whatever
        // position was stored last.
        bundle.putString("url",  "http://www.app.example/co//static/event/co-angluar/#/merchList?lng="+PublicConstants.LONGITUDE+"&lat="+PublicConstants.LATITUDE);
        IntentUtils.startActivity(activity, ActActivity.class, bundle);
    }

    private static void paserShare(String skip, WebView webView) {
        try {
            // The whole string is URL-decoded as UTF-8 before splitting. Anything other than
            // exactly five parts is silently ignored.
            String[] split = URLDecoder.decode(skip,"utf-8").split("&share&");
            if(split.length==5){
                // format: callBack&share&imgPath&share&desc&share&url&share&title
                String callBack = split[0];
                String  imgPath= split[1];
                String  desc= split[2];
                String  url= split[3];
                String  title= split[4];
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setCallBack(callBack);
                if (!imgPath.startsWith("http://")) {
                    imgPath="http://"+imgPath;
                }
                shareEntity.setImagePath(imgPath);
                shareEntity.setTitle(title);
                shareEntity.setDesc(desc);
                if (!url.startsWith("http://")) {
                    url="http://"+url;
                }
                if (url.contains("?")) {
                    url=url+"&from="+UserUtil.getUserEntity().getMobile();
                }else {
                    url=url+"?from="+UserUtil.getUserEntity().getMobile();
                }
                shareEntity.setShareUrl(url);
                LoggerUtils.infoN("paserShare",shareEntity.toString());
                ShareUtil.showShare(webView.getContext(),shareEntity,null,null);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the login step; the user's mobile is appended directly to the end of the URL
     * before loading.
     */
    private static void paserWebPay(final String wbePayUrl, final WebView webView) {
        LoginUtil.pushPetInfo((Activity) webView.getContext(), new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                UserEntity userEntity = UserUtil.getUserEntity();
                LoggerUtils.infoN("paserWebPay",wbePayUrl+userEntity.getMobile());
                webView.loadUrl(wbePayUrl+userEntity.getMobile());
            }
        });
    }


    /**
     * Sends the same broadcast as the PETS path branch.
     */
    private static void toFindFam(Activity activity) {
        Intent intent = new Intent(ACTION_PETS);
        activity.sendBroadcast(intent);
    }


    /**
     * Inside the login callback, isApplyFam "0" opens the apply screen with isApply true. For "1",
     * checkStatus picks the result: "3" opens apply with isApply false, "4" opens the reject
     * screen with the remark under "reson", "2" opens it with isReject false, and "1" shows the
     * pending toast. Any other value does nothing.
     */
    public static void checkIsFamily(final Activity activity) {
        LoginUtil.pushPetInfo(activity, new LoginUtil.HasLoginAction() {
            @Override
            public void loginAction() {
                UserEntity userEntity = UserUtil.getUserEntity();
                LoggerUtils.infoN(TAG, ":" + userEntity.getCheckStatus());
                String isApplyFam = userEntity.getIsApplyFam();
                if (!TextUtils.isEmpty(isApplyFam) && isApplyFam.equals("0")) {
                    // A new Bundle is built here instead of the shared static one, so no earlier
                    // "url" is carried along.
                    Bundle bundle1 = new Bundle();
                    bundle1.putBoolean("isApply", true);
                    IntentUtils.startActivity(activity, ApplyForFamilyOneActivity.class, bundle1);
                }else if (!TextUtils.isEmpty(isApplyFam) && isApplyFam.equals("1")) {

                    if (userEntity.getCheckStatus().equals("3")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("isApply", false);
                        IntentUtils.startActivity(activity, ApplyForFamilyOneActivity.class, bundle1);
                    }else if (userEntity.getCheckStatus().equals("4")) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("isReject", true);
                        bundle1.putString("reson", userEntity.getCheckRemark());
                        IntentUtils.startActivity(activity, RejectReviewActivity.class, bundle1);
                    }else  if (userEntity.getCheckStatus().equals("2")) {

                        Bundle bundle1 = new Bundle();
                        bundle1.putBoolean("isReject", false);
                        IntentUtils.startActivity(activity, RejectReviewActivity.class, bundle1);

                    }else if (userEntity.getCheckStatus().equals("1")) {
                        ToastUtils.show(activity,activity.getString(R.string.pending));
                    }
                }
            }
        });
    }


    public static void paserScanCode(Activity activity, String result) {
        // The "http" prefix also covers https links. Empty results and any other text are ignored.
        if (!TextUtils.isEmpty(result)&&result.startsWith("http")) {
            if (bundle==null) {
                bundle=new Bundle();
            }
            bundle.putString("url",result);
           IntentUtils.startActivity(activity,ActActivity.class,bundle);
        }
    }


}
