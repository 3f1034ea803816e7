/*
 * Asks the server for upgrade info, caches the reply in static fields, and opens the upgrade
 * dialog when needed. Both request methods build a request entity from the app's version code and
 * name, post it to the upgrade endpoint, and on success store result and downloadUrl, which
 * DownloadUtil and UpdateManager later read. checkIsUpdate shows DownloadUtil's dialog unless the
 * flag equals NO_NEED. deviceActive posts an empty JSON object to an activation endpoint, on first
 * start only.
 */
package com.example.a.petbnb.utils.updateUtil;

import android.content.Context;
import android.util.Log;

import base.BaseApplication;
import base.constantans.PublicConstants;

import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.factory.PetObjectFactory;
import com.example.a.petbnb.entity.responseEntity.PetObject;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.updateUtil.request.VersionRequestEntity;
import com.example.a.petbnb.utils.updateUtil.response.VersionResponse;

import org.json.JSONObject;

/**
 * Describe：判断版本  升级提示
 */

public class VersionGradeUtil {
    /**
     * Built lazily by initParam and cleared right after each request is queued, so each request
     * gets a fresh entity.
     */
    private static VersionRequestEntity versionRequestEntity;
    public static Context context;
    public static Context downloadContext;
    /**
     * Read by UpdateManager's download thread, so a request must have succeeded before a download
     * starts.
     */
    public static String downloadUrl;

    public static String VERSION = "1.0";
    public static String NO_NEED = "0";
    public static String CHOOSE = "1";
    /**
     * Flag values compared with getUpgradeFlag(); "2" marks the mandatory case that hides the
     * close icon and can end the app.
     */
    public static String MUST = "2";
    /**
     * Last parsed reply, shared with DownloadUtil and UpdateManager and overwritten by each
     * successful request.
     */
    public static VersionResponse result;
    public static String description;

    /**
     * 请求网络数据
     */
    public static void requestVersionData(final Context context) {
        // initParam must run first, so that versionRequestEntity is non-null when passed to the
        // request.
        initParam();
        AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_UPGRADE), versionRequestEntity, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                Log.i("VersionGradeUtil", "VersionGradeUtil" + response.toString());
                if (response != null) {
                    PetObject<VersionResponse> entity = PetObjectFactory.getEntity(new PetObject<VersionResponse>(), VersionResponse.class, response, context);
                    result = entity.getResult();
                    if (result != null) {
                        Log.i("VersionGradeUtil","===="+ result.toString());
                        downloadUrl = result.getUpgradeUrl();
                        // Only this overload stores the description the dialogs display.
                        description = result.getVersionRemark();
                        if (!result.equals(NO_NEED)) {
                            // checkIsUpdate repeats the flag test itself, so the dialog appears
                            // only when upgradeFlag differs from NO_NEED.
                            checkIsUpdate(context);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Log.i("person", "person content" + error);
            }
        });
        // Runs right after the request is queued, before any reply arrives, so the next call
        // rebuilds the entity.
        versionRequestEntity = null;

    }

    /**
     * 请求网络数据
     */
    public static void requestVersionData(final Context context, final boolean isNeedShowDialog,final OnGetVersionListener onGetVersionListener) {
        initParam();
        AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_UPGRADE), versionRequestEntity, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response != null) {
                    // This overload parses with BaseApplication.gson rather than with the Context.
                    PetObject<VersionResponse> entity = PetObjectFactory.getEntity(new PetObject<VersionResponse>(), VersionResponse.class, response, BaseApplication.gson);
                    result = entity.getResult();
                    if (result != null) {
                        downloadUrl = result.getUpgradeUrl();
                        // The listener fires on every non-null result, before any dialog, even
                        // when no update is needed.
                        if (onGetVersionListener!=null){
                            onGetVersionListener.onGetVersionCompleter();
                        }
                        // The dialog opens only when the caller asked for it; checkIsUpdate still
                        // applies the NO_NEED test.
                        if (result != null && isNeedShowDialog) {
                           checkIsUpdate(context);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failures are only logged; result, downloadUrl and the listener stay untouched.
                Log.i("person", "person content" + error);
            }
        });
        versionRequestEntity = null;

    }

    /**
     * Reuses an entity that is still set; since requests clear it, in practice this builds a new
     * one from VERSION_CODE as a string and VERSION_NAME.
     */
    private static void initParam() {
        if(versionRequestEntity==null){
            versionRequestEntity = new VersionRequestEntity(""+PublicConstants.VERSION_CODE, PublicConstants.VERSION_NAME);
        }
        Log.i("VersionGradeUtil", "VersionGradeUtil" +"参数:"+ versionRequestEntity.toString());
    }


    /**
     * 判断升级 提示内容 此处传参  真正升级用downloadContext
     */
    public static void checkIsUpdate(Context context) {
        // Example: flag "0" shows nothing; "1" or "2" stores the context and opens the dialog.
        if (result != null && !result.getUpgradeFlag().equals(NO_NEED)) {
            downloadContext = context;
            DownloadUtil.showUpdateDialog(context );
        }
    }

        /*设备激活接口*/
    public static void deviceActive(final Context context) {
        // Posts only on the first start; the reply is ignored and no failure handler is
        // overridden.
        if(PublicConstants.IS_FIRST_START) {
            AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl("/common/activate/0"), "{}", new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {

                }
            });
        }
    }
    public interface OnGetVersionListener{

        void   onGetVersionCompleter();
    }

}
