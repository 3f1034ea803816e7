/*
 * Keeps the signed-in user's profile as the single row of a local database table and coordinates
 * login, logout, profile updates and push state around it. Login posts the static userName and
 * password, and on a success code setUserLogin replaces the stored row, saves the login key,
 * rebuilds the shared request header, notifies UserStateListener objects, starts the IM connection
 * and wakes threads waiting on the push lock. Logout clears the table and key and resets the IM
 * connection state; updateUser replaces the row and notifies listeners. All state is static and
 * shared process-wide, and the user DAO is created lazily on first use.
 */
package com.example.a.petbnb.utils.User;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import base.constantans.PublicConstants;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.example.a.petbnb.IM.IMManager;
import com.example.a.petbnb.IM.serveric.ConnectionUtils;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.requestEntity.PerfectUserInfoRequest;
import com.example.a.petbnb.entity.requsetHeader.PetbnbHeaderEntity;
import com.example.a.petbnb.module.push.controller.PushController;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.SettingsUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.google.gson.Gson;

import framework.db.orm.annotation.Column;
import framework.db.orm.annotation.Table;
import framework.db.orm.dao.AbDBDaoImpl;
import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户相关处理
 */

public class UserUtil {
    public static AbDBDaoImpl<UserLoginEntity> userLoginDao;
    private static AbDBDaoImpl<UserEntity> dbDao;//用来存储用户信息
    /**
     * Must be set before requsetLogin, which copies both into the reused login request body.
     */
    public static String password;
    public static String userName;
    /**
     * Login request body, created on the first login and refreshed from userName and password on
     * every login.
     */
    private static UserLoginEntity entity;
    /**
     * Notified on login, logout and update in registration order; registration skips a listener
     * already present by equals, so each listener gets one callback per event.
     */
    static List<UserStateListener> stateListenerList = new ArrayList<>();

    /**
     * 注册用户信息监听
     */
    public static void registUserListner(UserStateListener userStateListener) {
        if (!stateListenerList.contains(userStateListener)) {
            stateListenerList.add(userStateListener);
        }
    }

    /**
     * 移除用户信息监听
     */
    public static void removeUserListner(UserStateListener userStateListener) {
        if (stateListenerList.contains(userStateListener)) {
            stateListenerList.remove(userStateListener);
        }
    }

    /**
     * 用户登出
     */
    public static void loginOut(Context activity) {
        instanceDbDao();
        long l = dbDao.deleteAll();
        SettingsUtil.setLoginKey("");
        JPushInterface.stopPush(activity);
        // Listeners hear onLoginOut only when a stored row was actually deleted; logging out with
        // nothing stored still clears the login key, stops push and resets the IM state below.
        if (l > 0) {
            for (UserStateListener stateListener : stateListenerList) {
                stateListener.onLoginOut();
            }
        }
        //清空当前连接
        ConnectionUtils.publishItem = null;
        ConnectionUtils.serviceItem = null;
        ConnectionUtils.clearChatLogList();
        ConnectionUtils.release();
        // Rebuilt after the login key is emptied above, the same order setUserLogin uses when
        // storing a new key.
        PublicConstants.customHeader = new PetbnbHeaderEntity().toString();
        ConnectionUtils.unreadMessageEntities = null;
    }

    /**
     * 更新用户信息
     */
    public static void updateUser(UserEntity userEntity, Context activity) {
        instanceDbDao();
        // The table is emptied before the insert so it holds one user; if the insert fails nothing
        // is stored, isLogin then returns false, and neither push sync nor listeners run.
        long l = dbDao.deleteAll();
        long insert = dbDao.insert(userEntity);
        if (insert > 0) {
            openOrOffJPush(userEntity, activity);
            LoggerUtils.infoN("update", "用户信息更新成功");
            for (UserStateListener stateListener : stateListenerList) {
                stateListener.onUserUpdate(userEntity);
            }
        }
    }

    private static void intsertUserLogin() {
    }

    /**
     * 完善资料信息
     */
    public static void updataUserInfo(final Context context, UserEntity userEntity, final AsyncDownloadUtils.JsonHttpHandler jsonHttpHandler) {
        // Posts the edited profile to the member-update endpoint without touching the local table;
        // the caller's handler runs only when errorCode is the string "0", otherwise the server's
        // errorMessage is shown as a toast and the handler is not called.
        PerfectUserInfoRequest request = new PerfectUserInfoRequest();
        InitRequst(request, userEntity);
        AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_UPDATE_MEMBER), request, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String errorCode = response.optString("errorCode");
                LoggerUtils.infoN("acccccccc", "response:" + response);
                if (response != null) {
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                        if (jsonHttpHandler != null) {
                            jsonHttpHandler.onSuccess(statusCode, response);
                        }
                    } else {
                        String errorMessage = response.optString("errorMessage");
                        ToastUtils.show(context, errorMessage);
                    }
                }
            }
        });
    }

    private static void InitRequst(PerfectUserInfoRequest request, UserEntity userEntity) {
        request.setSex(userEntity.getSex());
        request.setQualification(userEntity.getQualification());
        // Concatenating with an empty string turns a null address into the text "null".
        request.setAddress("" + userEntity.getAddress());
        request.setAvatarName(userEntity.getAvatarName());
        request.setBirthdate(userEntity.getBirthdate());
        request.setCityCode(userEntity.getCityCode());
        request.setCityName(userEntity.getCityName());
        request.setIsStartFam(userEntity.getIsStartFam());
        request.setLatitude(userEntity.getLatitude());
        request.setLongitude(userEntity.getLongitude());
        request.setProvCode(userEntity.getProvCode());
        request.setProvName(userEntity.getProvName());
        request.setCtyCode(userEntity.getCtyCode());
        request.setCtyName(userEntity.getCtyName());
        request.setNickName(userEntity.getNickName());
        request.setMemberId(userEntity.getMemberId());
        request.setMobile(userEntity.getMobile());
        LoggerUtils.infoN("login--完善信息资料", "user:" + request.toString());

    }


    /**
     * 获取用户登录信息
     */
    public static boolean isLogin(Context context) {
        instanceDbDao();
        // Logged in means at least one stored user row, as written by updateUser or setUserLogin.
        List<UserEntity> userEntities = dbDao.queryList();
        LoggerUtils.infoN("user", "用户登录:" + (userEntities.size() > 0));
        return userEntities.size() > 0;
    }

    /**
     * 获取用户实体
     */
    public static UserEntity getUserEntity() {
        instanceDbDao();
        // Returns the first stored row, or null when the table is empty, so callers must handle
        // null.
        List<UserEntity> userEntities = dbDao.queryList();
        if (userEntities != null && userEntities.size() > 0) {
            return userEntities.get(0);
        }
        return null;
    }

    /**
     * 实例化DB
     */
    private static void instanceDbDao() {
        // Created on first use, which needs PublicConstants.dbHelper to be set up by then.
        if (dbDao == null) {
            dbDao = new AbDBDaoImpl<UserEntity>(PublicConstants.dbHelper, UserEntity.class);
        }
    }

    /**
     * 用户登录
     */
    public static void requsetLogin(final Context context) {
        // Copies the static userName and password into the request body, so both must be set
        // beforehand.
        initUserLoginEntity();
        AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_LOGIN), entity, new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                String errorCode = response.optString("errorCode");
                if (response != null) {
                    //登陆成功
                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                        setUserLogin(response, context);
                    } else {
                        // A rejected login also clears any stored session through loginOut; the
                        // cast needs the context to be a FragmentActivity, otherwise a
                        // ClassCastException is thrown.
                        UserUtil.loginOut((FragmentActivity) context);
                        String errorMessage = response.optString("errorMessage");
                        ToastUtils.show(context, errorMessage);
                    }
                }
            }
        });
    }

    /***
     * 解析返回的数据,进行登录用户设置
     */
    public static void setUserLogin(JSONObject response, Context context) {
        // The result object is turned back into text and parsed with Gson; the steps below store
        // the row and key before the header is rebuilt and listeners are notified, so listener
        // code already sees the new user.
        JSONObject result = response.optJSONObject("result");
        UserEntity userEntity = new Gson().fromJson(String.valueOf(result), UserEntity.class);
        LoggerUtils.infoN("login--", "response:" + response.toString());
        ToastUtils.show(context, "登录成功");
        instanceDbDao();
        dbDao.deleteAll();
        dbDao.insert(userEntity);
        SettingsUtil.setLoginKey(userEntity.getLoginKey());
        //设置是否开启Jpush
        openOrOffJPush(userEntity, context);
        // Rebuilt only after the new login key has been stored above, and before the listeners
        // below make requests as the new user.
        PublicConstants.customHeader = new PetbnbHeaderEntity().toString();
        //通知登录监听
        notifyUserLogin(userEntity);
        //开启网络
        IMManager.getInstance(context);
        ConnectionUtils.getChatLogList(false, context);
        // 通知后台网络已经连接
        synchronized (PushController.lockObject) {
            // Releases threads blocked in wait on PushController.lockObject once the login is
            // stored and the IM connection and chat-log request have been started.
            PushController.lockObject.notifyAll();
        }
    }

    /**
     * JPush 是否关闭通知
     */
    public static void openOrOffJPush(UserEntity userEntity, Context context) {
        // Push is resumed only when pushSwitch is exactly "1"; a null user, an empty value or any
        // other value stops it. Each branch checks the current state first, so a state that
        // already matches causes no call, and a null context does nothing.
        if (context != null) {
            if (userEntity != null && !TextUtils.isEmpty(userEntity.getPushSwitch()) && userEntity.getPushSwitch().equals("1")) {
                if (JPushInterface.isPushStopped(context)) {
                    JPushInterface.resumePush(context);
                }
            } else {
                if (!JPushInterface.isPushStopped(context)) {
                    JPushInterface.stopPush(context);
                }
            }
        }


    }

    private static void initUserLoginEntity() {
        if (null == entity) {
            entity = new UserLoginEntity();
        }
        // Refreshed on every call even when the entity is reused, so a changed userName or
        // password is picked up by the next login.
        entity.setLoginName(userName);
        entity.setPassword(password);
        LoggerUtils.infoN("login", "登录参数:" + entity.getLoginName());
    }

    /**
     * 通知用户登录
     */
    private static void notifyUserLogin(UserEntity userEntity) {
        for (UserStateListener stateListener : stateListenerList) {
            stateListener.onLogin(userEntity);
        }
    }

    /**
     * 解析  地理信息
     */
    public static void getGeo(OnGetGeoCoderResultListener listener, String cityName, String address) {
        // An empty city name returns without searching and without calling the listener.
        if (TextUtils.isEmpty(cityName)) {
            return;
        }
        final OnGetGeoCoderResultListener resultListener = listener;
        // A new GeoCoder is made for each call and destroyed either in the result callback, after
        // the listener runs even if it throws, or right away when geocode does not start the
        // search.
        final GeoCoder mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                try {
                    if (resultListener != null) {
                        resultListener.onGetGeoCodeResult(result);
                    }
                } finally {
                    mSearch.destroy();
                }
            }
        });
        // 发起检索请求
        if (!mSearch.geocode(new GeoCodeOption().city(cityName).address(address))) {
            mSearch.destroy();
        }
    }

    /**
     * Request body posted by requsetLogin, mapped to the UserLoginEntity table by the framework
     * annotations; toString serializes it to JSON with fastjson.
     */
    @Table(name = "UserLoginEntity")
    public static class UserLoginEntity {
        @Column(name = "userId", type = "INTEGER")
        private int userId;

        @Column(name = "loginName", type = "TEXT")
        private String loginName;
        @Column(name = "password", type = "TEXT")
        private String password;

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }

        UserLoginEntity(String loginName, String password) {
            this.loginName = loginName;
            this.password = password;
        }

        UserLoginEntity() {
        }
    }


    /**
     * Callbacks fired from setUserLogin, loginOut and updateUser on whatever thread runs those
     * methods.
     */
    public interface UserStateListener {
        void onLogin(UserEntity userEntity);

        void onLoginOut();

        void onUserUpdate(UserEntity userEntity);
    }
}
