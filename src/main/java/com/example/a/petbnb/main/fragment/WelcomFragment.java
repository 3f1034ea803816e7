/*
 * Welcome screen that, except on the first start, asks LoginUtils whether a user is already logged
 * in and skips straight to MainActivity if so. Otherwise it waits for one of two buttons: one
 * opens the login screen, the other enters MainActivity without logging in and closes the welcome
 * activity.
 */
package com.example.a.petbnb.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.main.listener.LoginListener;
import com.example.a.petbnb.main.listener.LoginUtils;
import com.example.a.petbnb.utils.InitUtils;
import com.example.a.petbnb.utils.IntentUtils;

import framework.util.viewutil.view.annotation.ViewInject;

public class WelcomFragment extends BaseImageFragment implements View.OnClickListener {


    @ViewInject(R.id.login_btn)
    private TextView loginBtn;

    @ViewInject(R.id.login_later)
    private TextView loginLater;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.welcom_fragment, false, this);
    }

    @Override
    public void initView() {
        // Runs before IS_FIRST_START is read below.
        InitUtils.isFirstIn(getActivity());
        // On first start no login check is made.
        if (!PublicConstants.IS_FIRST_START) {
            LoginUtils.isLogin(getActivity(), new LoginListener() {
                @Override
                public void onLogined() {
                    IntentUtils.startActivity(getActivity(), MainActivity.class, null);
                    // Backing out of the host activity removes the welcome screen once
                    // MainActivity is started.
                    getActivity().onBackPressed();
                }

                @Override
                public void onNoLogin() {

                }
            });

        }
        loginBtn.setOnClickListener(this);
        loginLater.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.equals(loginBtn)) {
            IntentUtils.startActivity(getActivity(), LoginActivity.class, null);
        } else if (v.equals(loginLater)) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            // SINGLE_TOP reuses a MainActivity already on top, and finish keeps the welcome screen
            // out of the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getActivity().startActivity(intent);
            getActivity().finish();
        }

    }
}
