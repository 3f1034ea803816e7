/*
 * Sets up a left-side sliding panel over a translucent background image. initView configures a
 * SlidingContentManager with content and menu layouts and opens the menu. It also installs a
 * canvas transformer that fades the background as the panel opens. Each transform recomputes the
 * background alpha, its visibility and the isOnTouch flag, so a touch on the background reopens
 * the menu only while the image is still visible. A MainTabFragment is placed in the menu
 * container, and the manager is kept in a static field that all instances share.
 */
package com.example.a.petbnb.main;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.entity.City;
import com.example.a.petbnb.main.fragment.MainTabFragment;
import com.example.a.petbnb.module.filtra.FiltraFragment;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewAbove;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewBehind;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.SlidingContentManager;

import framework.util.DisplayUtils;
import framework.util.viewutil.view.annotation.ViewInject;

public class HomeFragment extends BaseImageFragment {


    @ViewInject(R.id.iv_sling_bg)
    ImageView ivSlingBg;


    @ViewInject(R.id.slidingcontent_menu)
    ContentViewBehind menu;


    /**
     * True while the faded background is still partly visible. The canvas transformer writes it
     * and the touch listener reads it.
     */
    boolean isOnTouch;
    /**
     * Maximum background alpha on the 0-255 scale; the transformer lowers it as the panel opens.
     */
    int alpha = 200;      // 透明度 现在为相对比较合适， 调节透明度

    @ViewInject(R.id.slidingcontent_content)
    ContentViewAbove content;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.sliding_fragment, true, this);
    }


    @Override
    public void initView() {
        completeLoad();

        ivSlingBg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isOnTouch) {
                    slidingContent.showMenu();
                }
                // The touch is consumed only while isOnTouch is set. Once the background is fully
                // transparent, touches pass through.
                return isOnTouch;
            }
        });

        // The manager must exist before the showMenu and transformer calls below. The touch
        // listener above reads the static field only at touch time.
        slidingContent = new SlidingContentManager(getActivity(), content, menu);
        slidingContent.setContent(R.layout.fram_slidecontent_content);
        slidingContent.setMenu(R.layout.fram_slidecontent_menu);
        slidingContent.setBehindScrollScale(0.05f);
        // The behind offset is a fifth of the screen width, passed through a pixel-to-dip-to-pixel
        // round trip. For example, a SCREEN_WIDTH of 1080 gives 216 before the conversions.
        slidingContent.setBehindOffset(DisplayUtils.convertDIP2PX(getActivity(), DisplayUtils.convertPX2DIP(getActivity(), PublicConstants.SCREEN_WIDTH * 2 / 10)));
        slidingContent.setFadeDegree(0.00f);
        slidingContent.setMode(SlidingContentManager.LEFT);
        slidingContent.setTouchModeAbove(SlidingContentManager.TOUCHMODE_FULLSCREEN);

        ivSlingBg.setVisibility(View.VISIBLE);
        ivSlingBg.getBackground().setAlpha(0);  // 滑动开始时，透明度为0
        slidingContent.showMenu();

        slidingContent.setBehindCanvasTransformer(new SlidingContentManager.CanvasTransformer() {

            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {

                // Example: a percentOpen of 0.25 gives 200 - 50 = 150. At 1.0 the value reaches 0,
                // which hides the image and clears isOnTouch.
                currentAlpha = (int) (alpha - alpha * percentOpen);

                ivSlingBg.getBackground().setAlpha(currentAlpha);

                isOnTouch = currentAlpha > 0;

                if (currentAlpha <= 0) {
                    ivSlingBg.setVisibility(View.GONE);
                } else {
                    ivSlingBg.setVisibility(View.VISIBLE);
                }
            }
        });

        setBindView();
        setMainTabFragment();


    }


    /**
     * Static, so the manager from the most recent initView replaces any earlier one, and
     * getSlidingContent returns it.
     */
    public static SlidingContentManager slidingContent;

    private int currentAlpha;

  private MainTabFragment mainTabFragment;

    private void setMainTabFragment() {
        mainTabFragment = new MainTabFragment();
        getChildFragmentManager().beginTransaction().replace(
                R.id.fram_slidecontent_menu,
                mainTabFragment,
                MainTabFragment.class.getName())
                .commitAllowingStateLoss();

    }

    /**
     * Requires that initView has run, because mainTabFragment is created there.
     */
    public void  switchEntPager(){
           mainTabFragment.switchEntPager();
    }


    private void setBindView() {
    }

    private FiltraFragment filtraFragment;



    public SlidingContentManager getSlidingContent() {
        return slidingContent;
    }



    /**
     * Both overloads do nothing while filtraFragment is null; this one passes on the City's code.
     */
    public void refreshCodition(City cityEntity) {
        if (filtraFragment != null)
            filtraFragment.getCityCode(cityEntity.getCityCode());
    }

    public void refreshCodition(String cityCode) {
        if (filtraFragment != null)
            filtraFragment.getCityCode(cityCode);
    }



}
