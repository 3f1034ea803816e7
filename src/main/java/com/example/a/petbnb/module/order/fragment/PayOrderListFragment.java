/*
 * Builds the order-management screen as a tab strip over a ViewPager, with one OrderFragment per
 * order status. The extras of the host activity's intent decide three things: whether status "1"
 * gets a tab (IS_FAM), which page opens (SHOW_STATUS, INDEX, NEED_TO_STAY_ENT), and which
 * analytics events fire on tab changes. The lists titles, showStatus and fragments are filled in
 * step, so a pager position resolves to a status through showStatus. getNewIntent lets the host
 * re-apply NEED_TO_STAY_ENT later without rebuilding the tabs.
 */
package com.example.a.petbnb.module.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.module.order.Adapter.PayPagerAdapter;
import com.example.a.petbnb.module.order.fragment.pay.OrderFragment;
import com.example.a.petbnb.ui.PagerSlidingTabStrip;
import com.example.a.petbnb.ui.StriptUtil;
import com.umeng.analytics.MobclickAgent;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class PayOrderListFragment extends PetbnbBasicFragment {


    @ViewInject(R.id.stript)
    PagerSlidingTabStrip strip;
    @ViewInject(R.id.view_pager)
    ViewPager vp;

    /**
     * titles, fragments and showStatus are parallel lists: position i in each describes the same
     * tab, and countSwtch and the SHOW_STATUS search depend on that alignment.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    private boolean needToStayEnt;
    private Bundle bundle;
    private boolean isFam;
    private String jumpShowStatus;
    private int index;
    private List<String> showStatus = new ArrayList<>();

    public boolean isFam() {
        return isFam;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.pay_order_list_layout, true, this);
    }

    @Override
    public void initView() {
        super.initView();

        // Without extras the flags stay false, index stays 0 and jumpShowStatus stays null, so the
        // full five-tab member layout opens on its first page.
        bundle = getActivity().getIntent().getExtras();

        if (bundle != null) {
            needToStayEnt = bundle.getBoolean("NEED_TO_STAY_ENT");
            isFam = bundle.getBoolean("IS_FAM");
            jumpShowStatus = bundle.getString("SHOW_STATUS");
            index = bundle.getInt("INDEX", 0);
        }

        LoggerUtils.infoN("isBook","列表:"+isFam);
        // isFam must be set before any getInstance call, because each OrderFragment copies isFam()
        // when it is created. Leaving out status "1" shifts every index by one: status "2" is
        // position 0 in family mode and position 1 otherwise.
        if (!isFam) {
            titles.add("待付款");
            showStatus.add("1");
            fragments.add(OrderFragment.getInstance("1", this));
        }


        titles.add("待寄养");
        titles.add("寄养中");
        titles.add("已完成");
        titles.add("已取消");

        fragments.add(OrderFragment.getInstance("2", this));
        showStatus.add("2");
        fragments.add(OrderFragment.getInstance("3", this));
        showStatus.add("3");
        fragments.add(OrderFragment.getInstance("4", this));
          showStatus.add("4");
        fragments.add(OrderFragment.getInstance("5", this));
        showStatus.add("5");


        // Runs before the adapter is attached, while the current item is still 0, so it logs the
        // event for the first tab's status.
        countSwtch(vp.getCurrentItem());

        StriptUtil.setStripNoDividerNoExpand(strip, getActivity(), new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(final int i) {
                countSwtch(i);
            }

            @Override
            public void onPageScrollStateChanged(final int i) {
            }
        });
        PayPagerAdapter payPagerAdapter = new PayPagerAdapter(getChildFragmentManager(), fragments, titles);
        vp.setAdapter(payPagerAdapter);
        vp.setPageMargin(10);
        strip.setViewPager(vp);
        // Selects a page at once, before the delayed jumps below; a posted jump that fires 200 ms
        // later replaces this choice.
        toStayEnt();

        LoggerUtils.infoN("jumpShowStatus", "jumpShowStatus:" + jumpShowStatus);
        // Maps the status to its tab position, e.g. "3" gives position 2 in member mode and 1 in
        // family mode. A status with no tab changes nothing, and it also blocks the INDEX jump
        // below because jumpShowStatus is not empty.
        if (!TextUtils.isEmpty(jumpShowStatus)) {
            int count = showStatus.size();
            for (int i = 0; i < count; i++) {
                String status = showStatus.get(i);
                if (jumpShowStatus.equals(status)) {
                    final int   targetIndex=i;
                    // The jump is posted 200 ms late on the calling thread's Looper rather than
                    // done inline.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            vp.setCurrentItem(targetIndex);
                            strip.notifyDataSetChanged();
                        }
                    }, 200);
                    break;
                }
            }
        }

        // Without a status jump the page goes to INDEX (0 when the extras lack it, unless
        // NEED_TO_STAY_ENT has already chosen the page).
        if (TextUtils.isEmpty(jumpShowStatus) && !(needToStayEnt && !bundle.containsKey("INDEX"))) {
            // bundle is only dereferenced in the condition when needToStayEnt is true, and that
            // flag can only be true after extras were read, so a null bundle never reaches
            // containsKey.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    vp.setCurrentItem(index);
                }
            }, 200);
        }

    }

    /**
     * Resolves the pager position to a status through showStatus and logs a member or family event
     * for it. Status "1" logs only in member mode, the only mode where that tab exists.
     */
    private void countSwtch(int i) {
        String status = showStatus.get(i);
        switch (status) {
            case "1":  //待支付
                if (!isFam) {
                    MobclickAgent.onEvent(getActivity(), "m_center_om_wp", "切换待支付");
                }
                break;
            case "2":  //待寄养
                if (!isFam) {
                    MobclickAgent.onEvent(getActivity(), "m_center_om_wc", "切换待寄养");
                } else {
                    MobclickAgent.onEvent(getActivity(), "m_family_om_wc", "家庭_切换寄养");

                }
                break;
            case "3":  //寄养中
                if (!isFam) {
                    MobclickAgent.onEvent(getActivity(), "m_center_om_cp", "切换寄养中");
                } else {
                    MobclickAgent.onEvent(getActivity(), "m_family_om_cp", "家庭切换寄养中");
                }
                break;
            case "4":  //已完成
                if (!isFam) {
                    MobclickAgent.onEvent(getActivity(), "m_center_om_complete", "切换已完成");
                } else {
                    MobclickAgent.onEvent(getActivity(), "m_family_om_complete", "家庭切换已完成");
                }
                break;
            case "5":  //已取消
                if (!isFam) {
                    MobclickAgent.onEvent(getActivity(), "m_center_om_cancel", "切换已取消");
                } else {
                    MobclickAgent.onEvent(getActivity(), "m_family_om_cancel", "家庭切换已取消");
                }
                break;
        }

    }

    /**
     * Always picks position 1: status "2" in member mode and status "3" in family mode.
     */
    private void toStayEnt() {
        if (needToStayEnt) {
            vp.setCurrentItem(1);
        }
    }

    @Override
    public String setTopCenterText() {
        return "订单管理";
    }

    @Override
    public View getedt() {
        return null;
    }

    /**
     * A null intent keeps the previous bundle and re-applies its flag. An intent without extras
     * sets bundle to null, and then nothing happens.
     */
    public void getNewIntent(Intent i) {
        if (i != null) {
            bundle = i.getExtras();
        }
        if (bundle != null) {
            needToStayEnt = bundle.getBoolean("NEED_TO_STAY_ENT");
            toStayEnt();
        }
    }
}
