/*
 * Hosts the account tab and shows either the personal or the family child fragment inside
 * basic_fragment_layout, chosen from the mode saved in SettingsUtil and mirrored in the static
 * isFamilyModle flag. replacePersonal and swithFamModel each set the flag and save the setting
 * together, so the two stay in step. On each resume it refreshes order counts for the current mode
 * and, when a user is logged in, re-fetches the member profile to refresh the stored user or force
 * a new login. Logout switches back to personal mode.
 */
package com.example.a.petbnb.module.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.server.NewOrderService;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.SettingsUtil;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import framework.util.viewutil.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAccoutFragment extends PetbnbBasicFragment implements UserUtil.UserStateListener {

    private NewPersonalFragment newPersonalFragment;

    private NewFamFragment newFamFragment;

    /**
     * Static, so NewFamFragment and onResume can read the mode without a reference to this
     * instance; it is false in a fresh process until initView loads it from settings.
     */
    public static boolean isFamilyModle;

    @ViewInject(R.id.basic_fragment_layout)
    View basic_fragment_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.basic_fragment_layout, false, this);
    }

    @Override
    public void initView() {
        super.initView();
        basic_fragment_layout.setBackgroundResource(R.drawable.new_account_bg);

        // Restores the last chosen mode; the branch taken then saves that same mode again and
        // installs the matching child fragment.
        NewAccoutFragment.isFamilyModle = SettingsUtil.getIsFamModel();

        if (NewAccoutFragment.isFamilyModle)
            swithFamModel();
        else {
            replacePersonal();
        }

        // Both registrations are undone in onDestroy, so logout callbacks and bus events reach
        // this fragment until it is destroyed.
        UserUtil.registUserListner(this);

        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UserUtil.removeUserListner(this);
    }

    /**
     * Empty String handler that gives EventBus a public onEvent method to find when register(this)
     * runs.
     */
    public void onEvent(String string) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so counts follow whichever mode was active when the user left and
        // came back.
        NewOrderService.newInstance()
                .refreshCount(getActivity(), NewAccoutFragment.isFamilyModle);

        UserEntity userEntity = UserUtil.getUserEntity();

        if (userEntity != null) {//登陆
            try {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("memberId", userEntity.getMemberId());
                AsyncDownloadUtils.getJsonToPost(getActivity(),
                        PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_PERSONAL_INDEX),
                        jsonObject,
                        new AsyncDownloadUtils.JsonHttpHandler() {
                            @Override
                            public void onSuccess(int statusCode, JSONObject response) {
                                String errorCode = response.optString("errorCode");
                                if (response != null) {
                                    // Only errorCode "0" counts as success; an empty or other code
                                    // shows the server's errorMessage instead.
                                    if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                                        JSONObject result = response.optJSONObject("result");
                                        // A success reply without a result object is treated as an
                                        // invalid session: the user is logged out and sent to
                                        // LoginActivity.
                                        if (result == null) {
                                            ToastUtils.show(getActivity(), "获取数据失败..请重新登录.");
                                            UserUtil.loginOut(getActivity());
                                            IntentUtils.startActivity(getActivity(), LoginActivity.class, null);
                                        } else {
                                            // Gson maps the result JSON onto a new UserEntity,
                                            // which UserUtil then keeps as the current user.
                                            UserEntity entity = new Gson().fromJson(String.valueOf(result), UserEntity.class);
                                            UserUtil.updateUser(entity, getActivity());
                                        }
                                    } else {
                                        String message = response.optString("errorMessage");
                                        ToastUtils.show(context, message);
                                    }
                                }
                            }
                        });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Creates the personal fragment once and reuses it on later switches. commitAllowingStateLoss
     * lets the swap run even after the activity has saved its state, as when onLoginOut arrives
     * while paused; the getActivity() check skips only the transaction when detached, so the flag
     * and saved setting still switch to personal.
     */
    public void replacePersonal() {
        if (newPersonalFragment == null)
            newPersonalFragment = new NewPersonalFragment();
        NewAccoutFragment.isFamilyModle = false;
        SettingsUtil.setModelIsUser();
        if(getActivity()!=null){
            getChildFragmentManager().beginTransaction().replace(R.id.basic_fragment_layout, newPersonalFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public String setTopCenterText() {
        return null;
    }


    @Override
    public View getedt() {
        return null;
    }

    /**
     * Counterpart of replacePersonal for family mode, reusing one NewFamFragment; in the shown
     * code it is reached only from initView.
     */
    public void swithFamModel() {
        if (newFamFragment == null)
            newFamFragment = new NewFamFragment();
        NewAccoutFragment.isFamilyModle = true;

        SettingsUtil.setModelIsFam();

        getChildFragmentManager().beginTransaction().replace(R.id.basic_fragment_layout, newFamFragment).commitAllowingStateLoss();

    }

    @Override
    public void onLogin(UserEntity entity) {
    }

    @Override
    public void onLoginOut() {
        replacePersonal();
    }

    @Override
    public void onUserUpdate(UserEntity user) {

    }
}
