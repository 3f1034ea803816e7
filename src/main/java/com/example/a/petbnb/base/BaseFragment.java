package com.example.a.petbnb.base;

import android.support.v4.app.Fragment;

/**
 * Fragment 父类
 */
public class BaseFragment extends Fragment {
}
