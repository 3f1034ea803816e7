package com.example.a.petbnb.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a.petbnb.IM.serveric.ConnectionUtils;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.module.entrust.EntFragment;
import com.example.a.petbnb.module.home.NewHomeFragment;
import com.example.a.petbnb.module.message.MassageFragment;
import com.example.a.petbnb.ui.slidingmenu.SlidingMenu;
import com.example.a.petbnb.utils.User.UserUtil;

import de.greenrobot.event.EventBus;

import framework.util.LoggerUtils;
import framework.util.TabHostUtil;
import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;

/**
 * Bottom tab host with three pages, plus a separate "mine" button that opens the sliding menu
 * instead of a tab.
 */
public class MainTabFragment extends BaseImageFragment implements SlidingMenu.OnOpenListener, SlidingMenu.OnCloseListener, SlidingMenu.OnOpenedListener {
    @ViewInject(R.id.ll_other)
    LinearLayout ll_other;
    @ViewInject(R.id.animation_view)
    View animation_view;
    @ViewInject(R.id.mainLayout)
    RelativeLayout mainLayout;
    @ResInject(id = R.array.tab_names, type = ResType.StringArray)
    String[] fragmentNames;
    private MainActivity mainActivity;
    private ImageView iv_other;
    private CountMyReceive countMyReceive;
    private PetsReceive petsReceive;
    private FragmentTabHost fts;
    /**
     * Tab index follows this order: 1 is EntFragment and 2 is MassageFragment. tabImagesId has a
     * fourth entry, mine, which is the drawable iv_other uses.
     */
    private Class[] fragmentS = new Class[]{NewHomeFragment.class,EntFragment.class, MassageFragment.class};
    private TabHostUtil tabHostUtil;
    private int[] tabImagesId = new int[]{R.drawable.tab_index, R.drawable.ent, R.drawable.tab_massage, R.drawable.mine};
    /**
     * Marker objects posted on EventBus when the sliding menu closes or finishes opening.
     */
    public static final Object SLIDING_OPEN = "SLIDING_OPEN";
    public static final Object SLIDING_CLOSE = "SLIDING_CLOSE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.main_tab_fragment, this);
    }

    @Override
    public void initView() {
        // Both receivers are registered here and unregistered in onDestroy. The two places must
        // stay paired.
        initCountReceive();
        initPetsReceive();
        mainActivity = (MainActivity) getActivity();
        iv_other = (ImageView) ll_other.findViewById(R.id.tab_iv);
        iv_other.setImageResource(R.drawable.mine);
        LoggerUtils.infoN("msg", "+ f size:" + fragmentS.length + "  t:" + tabImagesId.length);
        tabHostUtil = new TabHostUtil(this, fragmentS, tabImagesId, fragmentNames, getActivity());
        fts = tabHostUtil.initTabHost(view);
        if (fts != null) {
            UserUtil.isLogin(getActivity());


            iv_other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iv_other.setSelected(true);
                    mainActivity.getSm().showMenu();
                }
            });
        }
    }

    private void initPetsReceive() {

        petsReceive = new PetsReceive();
        IntentFilter filter = new IntentFilter("ACTION_PETS");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(petsReceive, filter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(petsReceive, filter);
        }
    }

    class PetsReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("ACTION_PETS")) {
                if (fts != null) {
                    // This broadcast switches to tab 1, the EntFragment page.
                    fts.setCurrentTab(1);
                }
            }

        }
    }

    private void initCountReceive() {
        //注册广播获取聊天界面消息总数
        countMyReceive = new CountMyReceive();
        IntentFilter filter = new IntentFilter("ACTION_GET_MESSAGE_COUNT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(countMyReceive, filter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(countMyReceive, filter);
        }
    }

    public void checkNeeGui(String name, int imgId) {
        checkNeeGuidance(name, mainLayout, imgId);
    }

    class CountMyReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getInt gives 0 when the key is missing, which hides the badge.
                int anInt = bundle.getInt("MESSAGE_COUNT");
                LoggerUtils.infoN("calculateCount", "anInt:" + anInt);
                setMessageCount(anInt);
            }
        }
    }

    @Override
    public void onOpen() {
        LoggerUtils.infoN("SLIDING", "OPEN");
        iv_other.setSelected(true);

    }

    @Override
    public void onClose() {
        LoggerUtils.infoN("SLIDING", "CLOSE");
        iv_other.setSelected(false);
        EventBus.getDefault().post(SLIDING_CLOSE);
    }

    @Override
    public void onOpened() {
        LoggerUtils.infoN("SLIDING", "OPENED");
        iv_other.setSelected(true);
        EventBus.getDefault().post(SLIDING_OPEN);
        EventBus.getDefault().post("");
    }

    @Override
    public void onResume() {
        // Recounts unread messages on every resume.
        ConnectionUtils.calculateCount();
        super.onResume();
    }

    @Override
    public void onDestroy() {

        getActivity().unregisterReceiver(countMyReceive);
        getActivity().unregisterReceiver(petsReceive);
        super.onDestroy();
    }

    boolean isShow;

    public void showTabHost() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_in);
        // isShow is true while the fade-in runs, so repeated calls don't restart it. The view
        // becomes VISIBLE only when the animation ends.
        if ((!animation_view.isShown()) && (!isShow)) {
            animation_view.clearAnimation();
            animation_view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isShow = true;

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation_view.setVisibility(View.VISIBLE);
                    isShow = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    public void hideTabHost() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_fade_out);
        // The fade-out starts only if the view is showing, but the view is set GONE at once either
        // way.
        if (animation_view.isShown()) {
            animation_view.clearAnimation();
            animation_view.startAnimation(animation);

        }
        animation_view.setVisibility(View.GONE);
    }

    //首页消息数量
    public void setMessageCount(int count) {
        if (fts != null) {
            // Tab 2 is the message tab, and its tv_num view is the badge.
            TextView tvNum = (TextView) fts.getTabWidget().getChildTabViewAt(2).findViewById(R.id.tv_num);
            // A count of 0 hides the badge but keeps the text "0", using INVISIBLE so the layout
            // is unchanged.
            tvNum.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            // Counts of 1000 or more show "999+", for example 1500 shows "999+" and 999 shows
            // "999".
            if (count < 1000) {
                tvNum.setText(count + "");
            } else {
                tvNum.setText("999+");
            }

        }
    }

    public void switchEntPager() {
        if (getActivity() != null) {
            // Skips the switch while the activity is going away.
            if (!getActivity().isFinishing()) {
                fts.setCurrentTab(1);
            }
        }

    }

}
