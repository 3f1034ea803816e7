/*
 * Builds the settings screen. initView reads the login state, wires the push toggle to the server,
 * shows the current version against the last version check, and measures the cache directory. One
 * onClick branches on view id to do one of six things: log in or out, open the feedback or
 * password screens through LoginUtil.pushPetInfo, clear the cache, place a call, or start an
 * upgrade. Cache clearing deletes files on a worker thread and posts message 0 to the main-thread
 * handler, which finishes the work. The activity registers as a user-state listener in initView
 * and unregisters in onDestroy, so a login or logout elsewhere relabels the login button.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.main.controller.LoginUtil;
import com.example.a.petbnb.main.util.ChooseDialogUtil;
import com.example.a.petbnb.module.account.fragment.FeedbackOrEdtDescActivity;
import com.example.a.petbnb.module.message.entity.VideoPathEntity;
import com.example.a.petbnb.module.push.controller.PushController;
import com.example.a.petbnb.module.video.util.VideoManageUtil;
import com.example.a.petbnb.ui.switchbutton.SwitchButton;
import com.example.a.petbnb.utils.CallPhoneUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.updateUtil.VersionGradeUtil;

import framework.db.orm.dao.AbDBDaoImpl;
import framework.util.FileUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

public class SettingActivity extends PetBasicActivity implements View.OnClickListener, UserUtil.UserStateListener, LoginUtil.HasLoginAction {
    @ViewInject(R.id.ll_push_setting)
    LinearLayout llPushSetting;
    @ViewInject(R.id.swb_push)
    SwitchButton swbPush;
    @ViewInject(R.id.ll_change_password)
    LinearLayout llChangePassword;
    @ViewInject(R.id.ll_contact_us)
    LinearLayout llContactUs;
    @ViewInject(R.id.ll_switch_btn)
    LinearLayout llSwitchBtn;
    /**
     * 意见反馈模块
     */
    @ViewInject(R.id.ll_feedback)
    LinearLayout llFeedBack;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;
    @ViewInject(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @ViewInject(R.id.tv_cache_size)
    TextView tvCacheSize;
    @ViewInject(R.id.ll_cache_cleaner)
    LinearLayout llCacheCleaner;
    /**
     * DAO over the VideoPathEntity table in the shared database helper; all of its rows are
     * deleted after a successful cache clear.
     */
    AbDBDaoImpl<VideoPathEntity> vDao = new AbDBDaoImpl<>(PublicConstants.dbHelper, VideoPathEntity.class);

    /**
     * Gate for the push switch listener. It is false until the listener is attached and is closed
     * briefly while a failed change is reverted, so only user taps send a request.
     */
    private boolean isCanRequest;
    /**
     * Cached result of UserUtil.isLogin, refreshed by checkIsLogin and read by setPushSwitch and
     * onClick.
     */
    private boolean login;
    private UserEntity userEntity;
    private PushController pushController;

    public SettingActivity() {
    }

    @Override
    public String setTopCenterText() {
        return "设置";
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before setPushSwitch, which reads the login flag filled here.
        checkIsLogin();
        setPushSwitch();
        getCurrentVersion();
        UserUtil.registUserListner(this);
        getCacheSize();
    }

    /**
     * 设置推开关状态
     */
    private void setPushSwitch() {
        // The push row is shown only for a logged-in user; otherwise it is hidden and no listener
        // is attached.
        if (login) {
            llPushSetting.setVisibility(View.VISIBLE);
            userEntity = UserUtil.getUserEntity();
            pushController = PushController.getInstanc();
            String pushSwitch = userEntity.getPushSwitch();
            LoggerUtils.infoN("pushSwitch", "pushSwitch:" + pushSwitch);
            // Server value "1" leaves the switch unchecked and "2" checks it; any other value
            // keeps the switch's default state.
            switch (pushSwitch) {
                case "1":
                    swbPush.setChecked(false);
                    break;
                case "2":
                    swbPush.setChecked(true);
                    break;
            }
            swbPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                    // While the request is pending the switch is disabled, so repeated taps cannot
                    // stack requests.
                    if (isCanRequest) {
                        swbPush.setEnabled(false);
                        pushController.updatePushSwitchStatus(isChecked ? "2" : "1", new PushController.UpdatePushStatusListener() {
                            @Override
                            public void onPusStatuChangeOnScusess() {
                                // Stores the new value on the local user and persists it through
                                // UserUtil.updateUser, so the next load of this screen matches the
                                // server.
                                userEntity.setPushSwitch(isChecked ? "2" : "1");
                                ToastUtils.show(SettingActivity.this, isChecked ? "关闭成功" : "开启成功");
                                UserUtil.updateUser(userEntity, SettingActivity.this);
                                swbPush.setEnabled(true);
                            }

                            @Override
                            public void onPusStatuChangeOnFailure() {
                                // Reverts the switch with the gate closed so the revert does not
                                // send another request, then reopens the gate.
                                isCanRequest = false;
                                swbPush.setChecked(!isChecked);
                                isCanRequest = true;
                                swbPush.setEnabled(true);
                            }
                        }, SettingActivity.this);
                    }
                }
            });
            isCanRequest = true;
        } else {
            llPushSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the shared VersionGradeUtil.result if an earlier check filled it; otherwise requests
     * it and fills the label from the completion callback.
     */
    private void getCurrentVersion() {
        if (VersionGradeUtil.result == null) {
            VersionGradeUtil.requestVersionData(this, false, new VersionGradeUtil.OnGetVersionListener() {
                @Override
                public void onGetVersionCompleter() {
                    setCurrentVersionText();
                }
            });
        } else {
            setCurrentVersionText();
        }
    }

    /**
     * Shows either the up-to-date note or the available version. For an available version it
     * colours only the text inside the parentheses. Example: "当前版本 v1.2 (更新到 v1.3)" gives start
     * just after "(" and end = length - 1, so "更新到 v1.3" is coloured and the closing ")" is not.
     */
    private void setCurrentVersionText() {
        String des;
        if (VersionGradeUtil.result.getUpgradeFlag().equals(VersionGradeUtil.NO_NEED)) {
            des = "已经是最新版本";
            String versionString = "当前版本 v" + PublicConstants.VERSION_NAME + " (" + des + ")";
            tvCurrentVersion.setText(versionString);
        } else {
            des = "更新到 v" + VersionGradeUtil.result.getAppVersion();
            String versionString = "当前版本 v" + PublicConstants.VERSION_NAME + " (" + des + ")";
            int start = versionString.indexOf("(") + 1;
            int end = versionString.length() - 1;
            SpannableStringBuilder strBuilder = new SpannableStringBuilder(versionString);
            strBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fd6062)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvCurrentVersion.setText(strBuilder);
        }
    }

    private void getCacheSize() {
        checkCacheSize();
    }

    /**
     * Converts bytes to whole megabytes by integer division and stores the result in the shared
     * CACHE_SIZE, which the cleaner click reads. Example: 3,500,000 bytes / 1024 / 1024 = 3, shown
     * as "3M". Anything under 1,048,576 bytes gives 0, which shows the no-cache text and makes the
     * cleaner refuse to run.
     */
    private void checkCacheSize() {
        long maxExternalCacheSize = FileUtils.getDirSize(PublicConstants.cacheFileDir);
        PublicConstants.CACHE_SIZE = maxExternalCacheSize / 1024 / 1024;
        tvCacheSize.setText(PublicConstants.CACHE_SIZE > 0 ? PublicConstants.CACHE_SIZE + "M" : "没有缓存文件");
        LoggerUtils.infoN("cacheSize", "maxExternalCacheSize:" + maxExternalCacheSize);
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.setting_activity, this);
    }

    @Override
    public View getedt() {
        return null;
    }

    /**
     * Handles the six ids bound by the annotation and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_comit, R.id.ll_feedback, R.id.ll_change_password, R.id.ll_contact_us, R.id.ll_cache_cleaner, R.id.check_update})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_comit) {
            // When logged in, this logs out, opens the login screen and leaves settings. When
            // logged out, it only opens the login screen.
            if (login) {
                UserUtil.loginOut(this);
                ToastUtils.show(this, "退出登录成功，请重新登录!!");
                IntentUtils.startActivity(this, LoginActivity.class, null);
                onBackPressed();
            } else {
                IntentUtils.startActivity(this, LoginActivity.class, null);
            }
        } else if (v.getId() == R.id.ll_feedback) {
            // The action opens the shared feedback/description screen in feedback mode, chosen by
            // the isFeedback flag and title in the bundle.
            LoginUtil.pushPetInfo(this, new LoginUtil.HasLoginAction() {
                @Override
                public void loginAction() {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFeedback", true);
                    bundle.putString("title", "意见反馈");
                    IntentUtils.startActivity(SettingActivity.this, FeedbackOrEdtDescActivity.class, bundle);
                }
            });
        } else if (v.getId() == R.id.ll_change_password) {
            LoginUtil.pushPetInfo(this, new LoginUtil.HasLoginAction() {
                @Override
                public void loginAction() {
                    IntentUtils.startActivity(SettingActivity.this, ModifyPasswordActivity.class, null);
                }
            });
        } else if (v.getId() == R.id.ll_cache_cleaner) {
            // Relies on the size from the last checkCacheSize; under 1 MB only a toast is shown.
            if (PublicConstants.CACHE_SIZE > 0) {
                ChooseDialogUtil.SimpleChooseDialog("删除缓存？", this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion runs off the main thread. Video bitmaps are cleared whether or
                        // not deletion succeeded, but only a true result posts message 0 to the
                        // handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                boolean b = FileUtils.deleteDirectory(PublicConstants.cacheFileDir, false);
                                VideoManageUtil.clearAllVideoBitmap();
                                if (b) {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                }
                            }
                        }).start();
                    }
                });

            } else {
                ToastUtils.show(SettingActivity.this, "没有需要清理的文件");
            }

        } else if (v.getId() == R.id.ll_contact_us) {
            String phoneNum = "4000000000";
            CallPhoneUtils.callPhone(phoneNum, this);
        } else if (v.getId() == R.id.check_update) {
            // Does nothing until a version result exists. After that it offers the upgrade only
            // when the flag is not NO_NEED.
            if (VersionGradeUtil.result != null) {
                if (!VersionGradeUtil.result.getUpgradeFlag().equals(VersionGradeUtil.NO_NEED)) {
                    VersionGradeUtil.checkIsUpdate(this);
                } else {
                    ToastUtils.show(SettingActivity.this, "已经是最新版本了");
                }
            }
        }
    }


    @Override
    public void onUserUpdate(UserEntity mEntity) {

    }

    /**
     * Login and logout only relabel the button through checkIsLogin; the push row is not rebuilt.
     */
    @Override
    public void onLogin(UserEntity mEntity) {
        checkIsLogin();
    }

    @Override
    public void onLoginOut() {
        checkIsLogin();
    }

    /**
     * Refreshes the login flag and labels tvComit as log out when logged in, or log in otherwise.
     */
    private void checkIsLogin() {
        login = UserUtil.isLogin(this);
        if (login) {
            tvComit.setText("退出登录");
        } else {
            tvComit.setText("登录");
        }
    }

    /**
     * Built during construction on the main thread, so handleMessage runs on the UI thread after
     * the worker finishes. Message 0 shows a toast, deletes every VideoPathEntity row and
     * re-measures the cache so the label and CACHE_SIZE update.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.show(SettingActivity.this, "清理缓存成功");
                    vDao.deleteAll();
                    checkCacheSize();
                    break;
            }
        }
    };

    /**
     * Removes the listener added in initView so UserUtil stops calling into this activity after it
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserUtil.removeUserListner(this);
    }

    @Override
    public void loginAction() {

    }
}
