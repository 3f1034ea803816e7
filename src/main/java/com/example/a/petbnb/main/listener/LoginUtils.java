/*
 * Reads the stored loginId and calls onLogined when it is positive, else onNoLogin.
 */
package com.example.a.petbnb.main.listener;

import android.content.Context;

import framework.util.PreferencesUtils;

public class LoginUtils {

    public static void isLogin(Context context, LoginListener loginListener){
        int loginId = PreferencesUtils.getPreference(context, "preferences_name", "loginId", 0);
        // A missing loginId reads as 0, so it counts as not logged in.
        if(loginId>0){
            loginListener.onLogined();
        }else{
            loginListener.onNoLogin();
        }
    }
}
