/*
 * Shows toasts through two lazily created, shared CustomToast instances, one general and one
 * placed at the bottom. Each show variant is synchronized, creates the toast if needed, passes
 * content to it and swallows any exception; the failure shortcuts pick an icon and a string
 * resource. showSaveFlow remembers the last no-image setting per class name and toasts only when
 * that setting turns on.
 */
package com.example.a.petbnb.utils;

import android.content.Context;

import com.example.a.petbnb.R;

import framework.util.NetworkUtils;

import java.util.HashMap;

/**
 * <p/>
 * [Toast工具类]
 **/
public class ToastUtils {

    /**
     * Built from the first non-null context passed in and reused afterwards, so later contexts do
     * not replace it.
     */
    private static CustomToast customToast;
    private static CustomToast customBottomToast;
    /**
     * Last save-flow flag seen for each class name, used by showSaveFlow to detect a change.
     */
    private static HashMap<String,Boolean> saveFlowModes=new HashMap<String,Boolean>();
    /**
     * A null context returns false, so every show call that goes through here does nothing.
     */
    private static boolean initToast(Context context){
        if(null == context){
            return false;
        }
        if(null == customToast){
            customToast = new CustomToast(context);
        }
        return null != customToast;
    }

    public synchronized static void show(Context app,int imageType,int resId,String
            text,String style) {
        try {
            if (initToast(app)) {
                customToast.setContent(imageType,resId,text, style);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public synchronized static void show(Context app,int resId,String text,String style) {
        try {
            if (initToast(app)) {
                customToast.setHorizontalContent(resId,text, style);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void show(Context app,int resId,String text) {
        try {
            if (initToast(app)) {
                customToast.setHorizontalContent(resId,text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void show(Context app,String text) {
        try {
            if (initToast(app)) {
                customToast.setHorizontalContent(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void showBottom(Context app,String text) {
        try {
            if (initBottomToast(app,true)) {
                customBottomToast.setHorizontalContent(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike initToast this does not check the context, and bottom only matters on the first call,
     * when the toast is created.
     */
    private static boolean initBottomToast(Context context,boolean bottom){
        if (null == customBottomToast) {
            customBottomToast = new CustomToast(context,bottom);
        }
        return null != customBottomToast;
    }

    public synchronized static void show(Context app, int resId) {
        try {
            if (initToast(app)) {
                customToast.setHorizontalContent(resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized static void showCollect(Context app,int resId,String text){
        try{
            if (initToast(app)){
                customToast.setVerticalContent(resId,text);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The initToast check guards app.getString, which would throw on a null context.
     */
    public static void showNetworkException(Context app){
        if(initToast(app)){
            show(app, R.drawable.app_toast_failure, app.getString(R.string.hit_network_failure));
        }
    }

    public static void getDataFailure(Context app){
        if(initToast(app)){
            show(app, R.drawable.app_toast_failure, app.getString(R.string.hit_no_data));
        }
    }

    public static void showLoadFailure(Context app){
        if(initToast(app)){
            show(app, R.drawable.app_toast_failure, app.getString(R.string.hit_prase_json_failure));
        }
    }

    public static void showSaveFlow(String className,boolean currentSaveFlow,Context app){
        // Nothing happens, not even recording, when the network state is 1.
        if(NetworkUtils.getNetworkState(app)!= 1){
            if(saveFlowModes.containsKey(className)){
                // Toasts only on a switch from false to true: for one class, calls with false,
                // true, true toast once, at the second call; a first call with true toasts too.
                if(saveFlowModes.get(className)!=currentSaveFlow&&currentSaveFlow){
                    if(initToast(app)){
                        show(app, R.drawable.app_toast_failure, "无图模式");
                    }
                }
            }else{
                if(currentSaveFlow){
                    if(initToast(app)){
                        show(app, R.drawable.app_toast_failure, "无图模式");
                    }
                }
            }
            // The flag is stored after every call, so the next call compares against it.
            saveFlowModes.put(className, currentSaveFlow);
        }
    }

}
