/*
 * Lets a signed-in user change the password through three fields: old, new and confirmation. The
 * "save" action in the top bar runs checkPassword, which checks the fields in order. If they pass
 * and a user entity exists, it posts the member id, old password and new password as form pairs to
 * the password endpoint built by PetbnbUrl.getUrl. A reply with success true closes the screen and
 * logs the user out; otherwise a non-empty error text is shown. Text watchers mark each field's
 * label as selected once the field holds more than four characters.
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

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BasicDataList;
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

public class ModifyFragment extends PetbnbBasicFragment {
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
     * Read once in initView; when it is null, checkPassword passes the field checks but sends
     * nothing.
     */
    private UserEntity entity;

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
     * Checks stop at the first failure, so only one message shows per tap, in this order: old
     * empty, new empty, confirmation empty, then mismatch.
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
            // Shown before the post so the user sees the tap was taken while the request runs.
            ToastUtils.show(getActivity(), "正在请求..");
            // Kept in a local because getActivity() can return null if the fragment is detached by
            // the time the reply arrives; loginOut still gets a reference then.
            final Activity activity = getActivity();
            BasicDataList dataList = new BasicDataList();
            dataList.putValue("id", "" + entity.getMemberId());
            dataList.putValue("password", old);
            // The confirmation value is sent as the new password; it equals newPsd at this point
            // because of the mismatch check above.
            dataList.putValue("newPassword", affirmPsd);
            AsyncDownloadUtils.postToNameValuePair(getActivity(), PetbnbUrl.getUrl(PetbnbUrl.MODIFY_PASSWD_1), new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    LoggerUtils.infoN("msg", "登陆请求返回response:" + response);
                    String error = response.optString("error");
                    // optBoolean yields false when success is absent, so such a reply goes to the
                    // error branch.
                    boolean success = response.optBoolean("success");
                    if (success) {
                        // Back navigation and the toast need an attached fragment; the logout
                        // below runs in either case with the saved activity.
                        if (getActivity() != null) {
                            ToastUtils.show(getActivity(), "修改成功");
                            getActivity().onBackPressed();
                        }
                        UserUtil.loginOut(activity);
                    } else if (!TextUtils.isEmpty(error)) {
                        ToastUtils.show(getActivity(), error);
                    }
                }
            }, dataList.getNvlp());
        }
    }

    private void setListner() {
        edtOldPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label is selected from five characters up: "abcd" leaves it plain, "abcde"
                // selects it. The other two fields use the same rule.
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
