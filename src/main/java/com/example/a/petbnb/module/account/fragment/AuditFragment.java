/*
 * Empty BaseImageFragment subclass whose initView sets up no views.
 */
package com.example.a.petbnb.module.account.fragment;

import com.example.a.petbnb.base.BaseImageFragment;

public class AuditFragment extends BaseImageFragment {
    @Override
    public void initView() {
    }
}
