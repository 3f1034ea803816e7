/*
 * Fragment that inflates newest_fragment through injectView, does no further setup, and logs its
 * creation and each change in visibility.
 */
package com.example.a.petbnb.module.newest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;

import framework.util.LoggerUtils;

public class NewestFragment extends BaseImageFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LoggerUtils.infoN("msg", "NewestFragment");
        return injectView(inflater, R.layout.newest_fragment, false, this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs every visibility change the host reports, both true and false.
        LoggerUtils.infoN("msg", "NewestFragment--显示" + isVisibleToUser);
    }
}
