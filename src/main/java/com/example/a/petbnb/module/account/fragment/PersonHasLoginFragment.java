/*
 * Shows a fixed panel: it inflates person_item_fragment and injects three text views and two
 * string resources.
 */
package com.example.a.petbnb.module.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;

import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;

public class PersonHasLoginFragment extends BaseImageFragment {

    @ViewInject(R.id.tv_one)
    TextView tvOne;
    @ViewInject(R.id.tv_two)
    TextView tvTwo;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;

    @ResInject(id = R.string.apply_family, type = ResType.String)
    String applyFamily;
    @ResInject(id = R.string.entrust_my_pet, type = ResType.String)
    String entrustMyPet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.person_item_fragment, true, this);
    }

    /**
     * No values are set on the views, so their text comes only from the layout.
     */
    @Override
    public void initView() {

    }
}
