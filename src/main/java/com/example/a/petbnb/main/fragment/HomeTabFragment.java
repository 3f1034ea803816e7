/*
 * Hosts a strip of tabs and swaps child pages inside home_page_layout. initView tags each child of
 * the tab layout with its index and a type marker, makes this fragment its click listener, reuses
 * any pages the child fragment manager already holds under their class-name tag, and opens page 0.
 * A tap goes through onClick to replaceFragment, which marks only that tab selected and adds the
 * page if it is not yet added. showFragment then shows the page, calls its onResume and hides
 * every other non-null page.
 */
package com.example.a.petbnb.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.main.HomeFragment;
import com.example.a.petbnb.module.account.fragment.AccountFragment;
import com.example.a.petbnb.module.entrust.EntFragment;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

public class HomeTabFragment extends BaseImageFragment implements View.OnClickListener {
    /**
     * Slot i is the page for the tab child tagged with index i; a null slot still gets its tab
     * selected but shows no page.
     */
    private Fragment[] fragmentS = new Fragment[]{new EntFragment(), new AccountFragment(),null};
    @ViewInject(R.id.tab_layout)
    private LinearLayout tab;
    private int tabCount;
    private LinearLayout tabPush;
    private String TYPE_IS_TAB="is_tab";
    public static final int TYPE_ENTRUST = 1;//寄养
    public static final int TYPE_ADOPTION = 2;//领养

    /**
     * Static, so the last chosen index is shared by all instances and outlives this one.
     */
    public static int CURRENT_INDEX = 0;

    @Override
    public void initView() {
        initHomeTab();
        // Pages kept by the child fragment manager across a recreation are reused by tag.
        for (int i = 0; i < fragmentS.length; i++) {
            if (fragmentS[i] != null) {
                Fragment restored = getChildFragmentManager().findFragmentByTag(fragmentS[i].getClass().getName());
                if (restored != null) {
                    fragmentS[i] = restored;
                }
            }
        }
        replaceFragment(0);
    }

    private void initHomeTab() {
        // Cached so replaceFragment walks the same number of children that were tagged here.
        tabCount = tab.getChildCount();
       int j= tabCount;
        for (int i = 0; i < j; i++) {
            tab.getChildAt(i).setTag(R.id.index, i);
            // onClick acts only on views carrying this type tag.
            tab.getChildAt(i).setTag(R.id.type,TYPE_IS_TAB);
            tab.getChildAt(i).setOnClickListener(this);
        }


    }

    private void replaceFragment(int i) {
        CURRENT_INDEX = i;
        LoggerUtils.infoN("msg", "当前页面:" + CURRENT_INDEX);
        int k=tabCount;
        for (int j = 0; j < k; j++) {
            // Exactly one tab ends up selected: for i = 1, child 1 is selected and every other
            // child is cleared.
            if (j == i) {
                tab.getChildAt(j).setSelected(true);
            } else {
                tab.getChildAt(j).setSelected(false);
            }
        }
        try {
            if (fragmentS[i] != null) {
                LoggerUtils.infoN("msg", "isAdded:" + fragmentS[i].isAdded());
                if (fragmentS[i].isAdded()) {
                    showFragment(i);
                } else {
                    // The class-name tag is the key initView searches for after a recreation;
                    // commitAllowingStateLoss avoids the exception a plain commit throws once
                    // state is saved.
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.home_page_layout, fragmentS[i], fragmentS[i].getClass().getName()).commitAllowingStateLoss();

                    showFragment(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showFragment(int i) {
        getChildFragmentManager().beginTransaction().show(fragmentS[i]).commitAllowingStateLoss();
        // show and hide change only visibility, not the lifecycle, so the page's onResume is
        // called directly to let it refresh.
        fragmentS[i].onResume();
        int k = fragmentS.length;
        for (int j = 0; j < k; j++) {
            Fragment fragment = fragmentS[j];
            if (fragment != null) {
                if (j != i) {
                    getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LoggerUtils.infoN("msg","HomeTabFragment-onCreateView ");
        return injectView(inflater, R.layout.home_tab_fragment, false, this);
    }

    @Override
    public void onClick(View v) {

        String isType= (String) v.getTag(R.id.type);
        if(!TextUtils.isEmpty(isType)){
            // An index equal to fragmentS.length - 1 (2 here) also casts the parent to
            // HomeFragment, which throws if the parent is another type.
            int index = (int) v.getTag(R.id.index);
            HomeFragment parentFragment;
            if (index == fragmentS.length - 1) {
                parentFragment = (HomeFragment) getParentFragment();
            }
            replaceFragment(index);
        }

    }

}
