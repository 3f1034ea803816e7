/*
 * Lets the user pick one of two options and returns the choice to the caller with result code 1
 * and a string extra "info". The boolean extra "isMan" from the launching intent decides both the
 * labels shown and which codes come back, so one screen yields "0"/"1" or "1"/"2" depending on it.
 */
package com.example.a.petbnb.module.newest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.PetBasicActivity;

import framework.util.viewutil.view.annotation.ViewInject;

public class ChooseSexActivity extends PetBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.iv_male)
    LinearLayout ivMale;
    @ViewInject(R.id.iv_famale)
    LinearLayout ivFamale;
    @ViewInject(R.id.tv_male)
    TextView tvMale;
    @ViewInject(R.id.tv_famale)
    TextView tvFamale;
    /**
     * Stays false when the intent has no extras or no "isMan" key, because getBoolean defaults to
     * false.
     */
    private boolean isMan;

    @Override
    public String setTopCenterText() {
        return "性别";
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.choose_sex_activity, this);
    }

    @Override
    public void initView() {
        super.initView();
        getBundle();
        ivFamale.setOnClickListener(this);
        ivMale.setOnClickListener(this);
    }

    private void getBundle() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            isMan = intent.getExtras().getBoolean("isMan");
        }
        // Labels are overwritten only when isMan is true; otherwise the texts from the layout stay
        // as they are.
        if (isMan) {
            tvFamale.setText("女");
            tvMale.setText("男");
        }
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Views are compared by identity with the injected fields, so only the two layouts produce
        // a result.
        if (v.equals(ivFamale)) {
            Bundle bundle = new Bundle();
            // Worked cases: with isMan false, the female option returns "1" and the male option
            // "0"; with isMan true they return "2" and "1".
            if (!isMan) {
                bundle.putString("info", "1");
            } else {
                bundle.putString("info", "2");
            }
            intent.putExtras(bundle);
            setResult(1, intent);

        } else if (v.equals(ivMale)) {
            Bundle bundle = new Bundle();
            if (!isMan) {
                bundle.putString("info", "0");
            } else {
                bundle.putString("info", "1");
            }
            intent.putExtras(bundle);
            setResult(1, intent);
        }
        // Runs after either branch, so a click on any other view closes the screen without calling
        // setResult.
        onBackPressed();
    }
}
