/*
 * Order list screen with one NewOrderListFragment tab per order type, in a family or member mode
 * taken from the intent. initView calls getBundle first because isFam picks the tab color and the
 * type array. createTabCounts then builds one TabCount per type before refreshCount asks
 * NewOrderService for counts. Counts come back as EventBus events: a JSONObject reaches the first
 * onEvent, which writes them into the tab views, and the string "refreshCount" starts a new
 * request. Registration happens in initView and unregistration in onDestroy.
 */
package com.example.a.petbnb.module.account.fragment.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.module.account.fragment.NewOrderListFragment;
import com.example.a.petbnb.module.order.Adapter.PayPagerAdapter;
import com.example.a.petbnb.server.NewOrderService;
import com.example.a.petbnb.ui.PagerSlidingTabStrip;
import com.example.a.petbnb.ui.StriptUtil;
import com.example.a.petbnb.ui.springindicator.CustomTabLayout;
import com.example.a.petbnb.ui.viewpager.JazzyViewPager;
import com.example.a.petbnb.utils.IntentUtils;

import de.greenrobot.event.EventBus;

import framework.util.DisplayUtils;
import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class NewOrderListActivity extends PetBasicActivity {


    @ViewInject(R.id.tab_view_pager)
    PagerSlidingTabStrip tabStrip;
    @ViewInject(R.id.jazz_viewpager)
    JazzyViewPager viewPager;
    @ViewInject(R.id.group)
    ViewGroup group;
    private PayPagerAdapter payPagerAdapter;
    List<Fragment> fragments = new ArrayList<>();
    @ResInject(id = R.array.order_list_title, type = ResType.StringArray)
    String[] order_list_title;

    @ResInject(id = R.array.fam_order_types, type = ResType.StringArray)
    String[] fam_order_types;

    @ResInject(id = R.array.member_order_types, type = ResType.StringArray)
    String[] member_order_types;


    /**
     * Both come only from intent extras in getBundle; index is the tab shown at start.
     */
    private boolean isFam;
    private int index;
    /**
     * One entry per order type, in the same order as the tab views, which onEvent relies on to
     * pair them by position.
     */
    List<TabCount> tabCounts = new ArrayList<>();

    @Override
    public String setTopCenterText() {
        return getString(R.string.my_order);
    }

    @Override
    public View getedt() {
        return null;
    }

    @Override
    public PetBasicActivity.ViewContent getViewContent() {
        return new ViewContent(R.layout.new_order_list_activity, this);
    }

    @Override
    public void initView() {
        super.initView();
        getBundle();
        BaseImageFragment.checkNeeGuidance(getClass().getName(), group, R.drawable.order_list_nav_page);

        NewOrderService.newInstance().getRefuseList(this, null);

        viewPager.setClipToPadding(false);
        EventBus.getDefault().register(this);
        int color;
        if (isFam) {
            color = getResources().getColor(R.color.EC9806);
        } else {
            color = getResources().getColor(R.color.fd6062);
        }


        createTabCounts();
        refreshCount();

        StriptUtil.setStripNoDividerNoExpandColor(color, tabStrip, this, new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (isFam) {
            for (int i = 0; i < fam_order_types.length; i++) {
                fragments.add(NewOrderListFragment.newInstance(isFam, this, fam_order_types[i]));
            }
        } else {
            for (int i = 0; i < member_order_types.length; i++) {
                fragments.add(NewOrderListFragment.newInstance(isFam, this, member_order_types[i]));
            }
        }
        // With clipping off, the 10 dp side padding and 5 dp page margin let neighbouring pages
        // show at the edges.
        int dip = DisplayUtils.convertDIP2PX(this, 10);
        int d = DisplayUtils.convertDIP2PX(this, 5);
        viewPager.setPageMargin(d);
        viewPager.setPadding(dip, 0, dip, 0);
        payPagerAdapter = new PayPagerAdapter(getSupportFragmentManager(), fragments, createTtiles());
        viewPager.setAdapter(payPagerAdapter);
        tabStrip.setViewPager(viewPager);
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Tablet);


        // Index 0 is already the first page, so only a later tab is selected, after a 200 ms
        // delay.
        if (index > 0) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    viewPager.setCurrentItem(index);
                }
            }, 200);

        }

    }

    /**
     * Rebuilt from scratch, so every count starts at 0 until an event sets it.
     */
    private void createTabCounts() {
        tabCounts.clear();

        String[] types = null;
        if (isFam) {
            types = fam_order_types;
        } else {
            types = member_order_types;
        }
        for (int i = 0; i < types.length; i++) {

            TabCount tabCount = new TabCount();
            tabCount.name = types[i];
            tabCounts.add(tabCount);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private List<String> createTtiles() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < order_list_title.length; i++) {
            list.add(order_list_title[i]);
        }
        return list;
    }

    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        // Without extras or keys, isFam stays false and index 0.
        if (extras != null) {
            isFam = extras.getBoolean("IS_FAM", false);
            index = extras.getInt("INDEX", 0);
        }
    }

    public boolean isFam() {
        return isFam;
    }


    /**
     * Packs the two keys that getBundle reads back.
     */
    public static void startNewOrderListActivity(Activity activity, boolean is_fam, int index) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FAM", is_fam);
        bundle.putInt("INDEX", index);
        IntentUtils.startActivity(activity, NewOrderListActivity.class, bundle);
    }

    public void refreshCount() {
        NewOrderService.newInstance().refreshCount(this, isFam);
    }

    /**
     * EventBus picks this handler by the onEvent name and JSONObject parameter. Each tab scans
     * every key and parses a matching value as an integer: with {"X":"4"}, the tab named X shows
     * 4, and tabs without a key keep their last count. Only CustomTabLayout children receive
     * counts.
     */
    public void onEvent(JSONObject jsonObject) {

        for (int i = 0; i < tabCounts.size(); i++) {
            TabCount tabCount = tabCounts.get(i);
            Iterator<String> keys = jsonObject.keys();

            while (keys.hasNext()) {
                String key = keys.next();
                if (key.equals(tabCount.name)) {
                    tabCount.count = Integer.valueOf(jsonObject.optString(key));
                }
            }

        }

        LinearLayout tabsContainer = tabStrip.getTabsContainer();
        int childCount = tabsContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = tabsContainer.getChildAt(i);

            TabCount tabCount = tabCounts.get(i);
            if (childAt instanceof CustomTabLayout) {

                CustomTabLayout customTabLayout = (CustomTabLayout) childAt;
                customTabLayout.setCount(tabCount.count);
            }

        }


    }

    /**
     * Takes posted strings; only "refreshCount" triggers a new count request.
     */
    public void onEvent(String refresh) {

        if (refresh.equals("refreshCount")) {
            refreshCount();
        }
    }

    /**
     * Pairs an order type string with the count shown on its tab.
     */
    public static class TabCount {

        public String name;
        public int count;
    }
}
