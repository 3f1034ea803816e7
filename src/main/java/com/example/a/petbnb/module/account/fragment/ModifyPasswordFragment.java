/*
 * Changes the signed-in user's password from three fields: old, new and confirmation. The "save"
 * action in the top bar runs checkPassword, which checks the fields in order, fills the reused
 * ModifyPasswordEntity through initModifyPSD and posts it to the member password endpoint built by
 * PetbnbUrl.getNewUrl. A reply whose errorCode is "0" closes the screen, asks the user to sign in
 * again and logs out; any other reply shows the server's errorMessage. Text watchers mark each
 * field's label as selected once that field holds more than four characters.
 */
package com.example.a.petbnb.module.account.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.clearedit.ClearEditText;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import org.json.JSONObject;

/**
 * @Package: com.example.a.petbnb.module.account.fragment
 */

public class ModifyPasswordFragment extends PetbnbBasicFragment {
    @ViewInject(R.id.tv_old_psd)
    TextView tvOldPsd;
    @ViewInject(R.id.edt_old_psd)
    ClearEditText edtOldPsd;
    @ViewInject(R.id.tv_new_psd)
    TextView tvNewPsd;
    @ViewInject(R.id.edt_new_psd)
    ClearEditText edtNewPsd;
    @ViewInject(R.id.tv_affirm_psd)
    TextView tvAffirmPsd;
    @ViewInject(R.id.edt_affirm_psd)
    ClearEditText edtAffirmPsd;
    /**
     * Current user, read in initView; when it is null, the field checks still run but no request
     * is made.
     */
    private UserEntity entity;
    /**
     * One request body kept for the fragment's life; initModifyPSD overwrites all three fields
     * before each post.
     */
    private ModifyPasswordEntity mpe;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.modify_fragment, false, this);
    }

    @Override
    public void initView() {
        super.initView();
        entity = UserUtil.getUserEntity();
        setRightText("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPassword();
            }
        });
        setListner();
    }

    /**
     * Only the first failing check shows a message, in this order: old empty, new empty,
     * confirmation empty, then new and confirmation differing.
     */
    private void checkPassword() {
        String old = edtOldPsd.getText().toString();
        String newPsd = edtNewPsd.getText().toString();
        String affirmPsd = edtAffirmPsd.getText().toString();
        if (TextUtils.isEmpty(old)) {
            ToastUtils.show(getActivity(), "旧密码不能为空");
        } else if (TextUtils.isEmpty(newPsd)) {
            ToastUtils.show(getActivity(), "新密码不能为空");
        } else if (TextUtils.isEmpty(affirmPsd)) {
            ToastUtils.show(getActivity(), "确认密码不能为空");
        } else if (!newPsd.equals(affirmPsd)) {
            ToastUtils.show(getActivity(), "两次输入不一样");
        } else if (entity != null) {
            // Must run before the post, since the request sends mpe as filled here.
            initModifyPSD(old, affirmPsd);
            // Saved now because getActivity() can be null if the fragment is detached when the
            // reply comes back; the toast and logout use this reference.
            final Activity activity = getActivity();
            AsyncDownloadUtils.getJsonToPost(getActivity(), PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_MODIFY_PASSWD), mpe, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    LoggerUtils.infoN("acccccccc", "response:" + response);
                    String errorCode = response.optString("errorCode");
                    if (response != null) {
                        // Success means a non-empty errorCode equal to "0"; optString gives an
                        // empty string when the key is missing, which counts as failure.
                        if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                            // Back navigation only happens while the fragment is attached; the
                            // toast and logout still run through the saved activity.
                            if (getActivity() != null) getActivity().onBackPressed();
                            ToastUtils.show(activity, "修改成功，请重新登录!");
                            // Logout follows a successful change, matching the toast that asks the
                            // user to sign in again.
                            UserUtil.loginOut(activity);
                        } else {
                            String errorMessage = response.optString("errorMessage");
                            ToastUtils.show(context, errorMessage);
                        }
                    }
                }
            });
        }
    }

    /**
     * The confirmation value becomes newPassword; it equals the new-password field because
     * checkPassword only reaches this call when both match.
     */
    private void initModifyPSD(String old, String affirmPsd) {
        if (mpe == null) {
            mpe = new ModifyPasswordEntity();
        }
        mpe.setPassword(old);
        mpe.setNewPassword(affirmPsd);
        mpe.setMemberId(entity.getMemberId());
        LoggerUtils.infoN("acccccccc", "mpe:" + mpe.getMemberId());
    }

    /**
     * Request body for the change, holding the member id, old password and new password; toString
     * renders it as JSON through fastjson.
     */
    class ModifyPasswordEntity {
        private long memberId;
        private String password;
        private String newPassword;

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }

        public long getMemberId() {
            return memberId;
        }

        public void setMemberId(long memberId) {
            this.memberId = memberId;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getNewPassword() {
            return newPassword;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }
    }

    private void setListner() {
        edtOldPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label is selected from five characters up, so "abcde" selects it but "abcd"
                // does not; the new and confirmation fields follow the same rule.
                tvOldPsd.setSelected(s.length() > 4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtNewPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNewPsd.setSelected(s.length() > 4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtAffirmPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvAffirmPsd.setSelected(s.length() > 4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String setTopCenterText() {
        return "修改密码";
    }

    @Override
    public View getedt() {
        return edtAffirmPsd;
    }
}
