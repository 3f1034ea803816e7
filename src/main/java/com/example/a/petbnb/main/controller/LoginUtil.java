/*
 * Lets a caller run an action only for a logged-in user, using UserUtil.isLogin and otherwise
 * showing the not-logged-in dialog instead.
 */
package com.example.a.petbnb.main.controller;

import android.app.Activity;

import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.utils.User.UserUtil;

/**
 * 登录判断工具
 */

public class LoginUtil {
    public interface HasLoginAction{
        void  loginAction();
    }
    //已登录时执行回调,未登录时弹出未登录对话框
    public static void pushPetInfo(Activity context, HasLoginAction loginAction){
        boolean isLogin = UserUtil.isLogin(context);
        if (isLogin){
            // A null callback simply does nothing when the user is logged in.
            if (loginAction!=null){
                loginAction.loginAction();
            }
        }else{
            ChooseDialogUtil.showNoLoginDialog(context);
        }
    }

}
