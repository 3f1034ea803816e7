/*
 * Builds a left-side sliding menu manager and links a dimming background view to how far the menu
 * is open. The touch listener is installed first but reads the manager field and the isOnTouch
 * flag, both set later. The canvas transformer runs as the menu moves, maps the open fraction to
 * the background's alpha and visibility, and writes isOnTouch, so background touches reopen the
 * menu only while some dimming still shows.
 */
package com.example.a.petbnb.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewAbove;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.ContentViewBehind;
import com.example.a.petbnb.ui.slidingmenu.slidingcontent.SlidingContentManager;

import framework.util.DisplayUtils;

public class SlidingContentUtil {

    /**
     * alpha值
     */
    private float alpha = 200;

    private int currentAlpha;

    private SlidingContentManager slidingContent;

    private boolean isOnTouch;

    public SlidingContentManager initSlidingContent(final Activity activity, ContentViewAbove contentViewAbove, ContentViewBehind contentViewBehind,
                                                    final View ivSlingBg) {
        ivSlingBg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isOnTouch) {
                    slidingContent.showMenu();
                }
                return isOnTouch;
            }
        });
        slidingContent = new SlidingContentManager(activity, contentViewAbove, contentViewBehind);
        slidingContent.setContent(R.layout.fram_slidecontent_content);
        slidingContent.setMenu(R.layout.fram_slidecontent_menu);
        slidingContent.setBehindScrollScale(0.05f);
        // The offset is a fifth of the screen width in pixels, e.g. 1080 gives 216, passed through
        // a pixel-to-dip-to-pixel round trip.
        slidingContent.setBehindOffset(DisplayUtils.convertDIP2PX(activity, DisplayUtils.convertPX2DIP(activity, PublicConstants.SCREEN_WIDTH * 2 / 10)));
        slidingContent.setFadeDegree(0f);
        slidingContent.setMode(SlidingContentManager.LEFT);
        slidingContent.setTouchModeAbove(SlidingContentManager.TOUCHMODE_FULLSCREEN);
        ivSlingBg.setVisibility(View.VISIBLE);
        ivSlingBg.getBackground().setAlpha(0);
        slidingContent.showMenu();
        slidingContent.setBehindCanvasTransformer(new SlidingContentManager.CanvasTransformer() {
            @Override
            public void transformCanvas(Canvas canvas, float percentOpen) {
                // Example: percentOpen 0.25 gives 200 - 50 = 150; at 1.0 alpha is 0, so the view
                // is hidden and touches pass through.
                currentAlpha = (int) (alpha - alpha * percentOpen);
                ivSlingBg.getBackground().setAlpha(currentAlpha);
                isOnTouch = (currentAlpha > 0);
                if (currentAlpha <= 0) {
                    ivSlingBg.setVisibility(View.GONE);
                } else {
                    ivSlingBg.setVisibility(View.VISIBLE);
                }
            }
        });
        return slidingContent;
    }

}
