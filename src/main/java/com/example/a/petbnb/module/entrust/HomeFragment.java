/*
 * Builds the home screen as a sliding layout. A SlidingContentManager joins the content and menu
 * views, the content slot gets a FiltraFragment, the menu slot gets a MainTabFragment, and the
 * menu opens at start. A dimming image over the screen follows the slide: its alpha falls as
 * percentOpen rises, and while it is visible, touching it reopens the menu. The manager is kept in
 * a static field so other code can reach it, and it is cleared in onDestroyView.
 */
package com.example.a.petbnb.module.entrust;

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
import com.example.a.petbnb.main.fragment.MainTabFragment;
import com.example.a.petbnb.module.filtra.FiltraFragment;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewAbove;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewBehind;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.SlidingContentManager;

import framework.util.DisplayUtils;
import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

public class HomeFragment extends BaseImageFragment {


    private EntFragment entFragment;
    @ViewInject(R.id.slidingcontent_content)
    ContentViewAbove content;
    @ViewInject(R.id.slidingcontent_menu)
    ContentViewBehind menu;
    /**
     * Static, so it is null before initView and again after onDestroyView.
     */
    public static SlidingContentManager slidingContent;
    @ViewInject(R.id.iv_sling_bg)
    ImageView ivSlingBg;
    private int currentAlpha;
    /**
     * Maximum overlay alpha out of 255, reached when percentOpen is 0.
     */
    int alpha = 200;//阴影透明度


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.sliding_fragment, false, this);

    }

    @Override
    public void initView() {

        slidingContent = new SlidingContentManager(getActivity(), content, menu);
        slidingContent.setContent(R.layout.fram_slidecontent_content);
        slidingContent.setMenu(R.layout.fram_slidecontent_menu);
        slidingContent.setBehindScrollScale(0.1f);
        // The menu side is offset by a fifth of the screen width with integer division: 1080 px
        // gives 2*1080/10 = 216 px, which then goes through dip and back to px.
        slidingContent.setBehindOffset(DisplayUtils.convertDIP2PX(getActivity(), DisplayUtils.convertPX2DIP(getActivity(), 2 * PublicConstants.SCREEN_WIDTH / 10)));
        slidingContent.setFadeDegree(0.2f);
        slidingContent.setMode(SlidingContentManager.LEFT);// 滑动模式
        slidingContent.setTouchModeAbove(SlidingContentManager.TOUCHMODE_FULLSCREEN);// 滑动边界有效
        ivSlingBg.setVisibility(View.VISIBLE);
        setBindView();
        setFiltraView();
        // Starts fully transparent to match the menu opened on the next line.
        ivSlingBg.getBackground().setAlpha(0);
        slidingContent.showMenu();
        ivSlingBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches are consumed only while the overlay is visible, and each one opens the
                // menu.
                if (currentAlpha > 0) {
                    slidingContent.showMenu();
                }
                return currentAlpha > 0;
            }
        });
        slidingContent.setBehindCanvasTransformer(new SlidingContentManager.CanvasTransformer() {

            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                LoggerUtils.infoN("percentOpen", "percentOpen:" + percentOpen);
                // For example, percentOpen 0 gives 200, 0.5 gives 100 and 1 gives 0. At 0 the
                // overlay is set to GONE, so it no longer takes touches.
                currentAlpha = (int) (alpha - alpha * percentOpen);
                ivSlingBg.getBackground().setAlpha(currentAlpha);
                if (currentAlpha <= 0) {
                    ivSlingBg.setVisibility(View.GONE);
                } else {
                    ivSlingBg.setVisibility(View.VISIBLE);
                }

            }

        });

    }



    /**
     * 筛选界面
     */
    private void setFiltraView() {
        // Both transactions use commitAllowingStateLoss, so they do not throw if state is already
        // saved, and both use EntFragment's class name as the tag.
        getChildFragmentManager().beginTransaction().replace(R.id.fram_slidecontent_menu, new MainTabFragment(), EntFragment.class.getName()).commitAllowingStateLoss();

    }

    /**
     * 绑定界面
     */
    private void setBindView() {
        getChildFragmentManager().beginTransaction().replace(R.id.fram_slidecontent_content, new FiltraFragment(), EntFragment.class.getName()).commitAllowingStateLoss();

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static reference keeps it from holding the destroyed views.
        slidingContent = null;
    }

    public SlidingContentManager getSlidingContent() {
        return slidingContent;
    }
}
