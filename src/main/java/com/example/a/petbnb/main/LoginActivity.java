/*
 * Hosts a LoginFragment in R.id.login_activity and passes every activity result on to it after the
 * base class has handled it.
 */
package com.example.a.petbnb.main;

import android.content.Intent;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.main.fragment.LoginFragment;

/**
 * 登录页：放 LoginFragment，第三方登录（QQ、微博）的结果交给它
 */
public class LoginActivity extends BaseMultiImgActivity {
    private LoginFragment loginFragment;

    @Override
    public void initView() {
        setContentView(R.layout.login_activity);
        loginFragment = new LoginFragment();
        // commitAllowingStateLoss avoids an exception if the state was already saved, but this
        // transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.login_activity, loginFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginFragment.onActivityResult(requestCode, resultCode, data);
    }
}
