/*
 * Base for screens with a title bar: initView fills tv_center from the subclass's setTopCenterText
 * and makes tv_back call onBackPressed, each only when the layout contains that view. Subclasses
 * also supply getedt, the view whose window token is used to hide the soft keyboard in both
 * onDestroyView and onDestroy.
 */
package com.example.a.petbnb.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;

/**
 * description: 此fragment用于基础页面的界面处理
 */
public abstract class PetbnbBasicFragment extends BaseImageFragment {
    /**
     * May return null, in which case keyboard hiding is skipped.
     */
    abstract public View getedt();
    private  TextView tvCenter;

    public PetbnbBasicFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // view is the root set by the base class, so this must run after the layout is inflated.
        tvCenter = (TextView) view.findViewById(R.id.tv_center);
        if (tvCenter != null) {
            String s = setTopCenterText();
            // A null title becomes an empty string, so the title view is cleared rather than set
            // to null.
            tvCenter.setText(TextUtils.isEmpty(s) ? "" : s);
        }
        TextView tvBack = (TextView) view.findViewById(R.id.tv_back);
        if (tvBack != null) {
            tvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    /**
     * Shows and wires the right-hand action only when the layout has tv_other; otherwise the call
     * does nothing.
     */
    public void setRightText(String str, View.OnClickListener onClickListener) {
        TextView t = (TextView) view.findViewById(R.id.tv_other);
        if (t != null) {
            t.setVisibility(View.VISIBLE);
            t.setText(str);
            t.setOnClickListener(onClickListener);
        }

    }

    public abstract String setTopCenterText();

    private void hideEdtSoftInput() {
        // getedt is called again below, so it must keep returning the same view within this
        // method.
        if (getedt() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getedt().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void completeLoad() {
        super.completeLoad();
    }

    @Override
    public void onDestroyView() {
        hideEdtSoftInput();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        hideEdtSoftInput();
        super.onDestroy();
    }

    /**
     * Has an effect only after initView has found tv_center.
     */
    public void setTitle(String str){
        if(tvCenter!=null){
            tvCenter.setText(str);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
