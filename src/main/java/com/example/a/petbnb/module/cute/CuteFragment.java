/*
 * Fragment extending BaseImageFragment whose initView is empty, so it adds no views of its own.
 */
package com.example.a.petbnb.module.cute;

import com.example.a.petbnb.base.BaseImageFragment;

public class CuteFragment extends BaseImageFragment {
    @Override
    public void initView() {
    }
}
