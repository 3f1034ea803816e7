/*
 * Plays entry and fade-out animations on views. delayViewAnimation walks a list once, hiding
 * flagged views and starting a staggered bottom_fade_in on the others. viewTransparentAnimation
 * fades one view to alpha 0 and then calls an optional listener.
 */
package com.example.a.petbnb.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.example.a.petbnb.R;

import java.util.List;

/**
 * 视图动画
 */
public class ViewAnimationUtils {

    public interface AnimationEndListener {
        void onAnimationFinish();
    }

    /**
     * 依次从底部升起，每个比前一个晚 100 毫秒
     */
    public static void delayViewAnimation(List<View> views) {
        for (int i = 0, j = views.size(); i < j; i++) {
            View view = views.get(i);
            // 标了 no_show 为 "0" 的不显示（如家庭没有公开手机号时的打电话）
            if ("0".equals(view.getTag(R.id.no_show))) {
                view.setVisibility(View.GONE);
                continue;
            }
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.bottom_fade_in);
            // The offset uses the list index, hidden views included. With views A, B and C and B
            // hidden, C starts at 200 ms, not 100 ms.
            animation.setStartOffset(i * 100);
            view.startAnimation(animation);
        }
    }

    /**
     * 渐变到透明，结束后回调
     */
    public static void viewTransparentAnimation(View view, final AnimationEndListener listener) {
        view.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimationFinish();
                }
            }
        });
    }
}
