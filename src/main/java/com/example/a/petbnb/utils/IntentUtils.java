/*
 * Starts activities from a given Activity with an explicit Intent built by getIntent from the
 * target class and an optional Bundle of extras, then calls overridePendingTransition right after
 * the start so the chosen animation applies to that launch. The variants differ in whether a
 * result is requested and which animation pair is used: slide in from the right, rise from the
 * bottom, or none.
 */
package com.example.a.petbnb.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.a.petbnb.R;

/**
 * 页面跳转：新页面从右侧滑入，或从底部升起
 */
public class IntentUtils {

    public static void startActivity(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(getIntent(activity, cls, bundle));
        activity.overridePendingTransition(R.anim.right_fade_in, R.anim.left_fade_out);
    }

    public static void startActivityNoAnimation(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(getIntent(activity, cls, bundle));
        // Passing 0 for both animations turns the transition off.
        activity.overridePendingTransition(0, 0);
    }

    public static void startActivityFromBottom(Activity activity, Class<?> cls, Bundle bundle) {
        activity.startActivity(getIntent(activity, cls, bundle));
        activity.overridePendingTransition(R.anim.bottom_fade_in, R.anim.hold);
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        // The extras are already on the Intent from getIntent, so null is passed to keep them from
        // being added twice.
        startActivityForResult(activity, getIntent(activity, cls, bundle), null, requestCode);
    }

    /**
     * bundle 不为空时加到 intent 上
     */
    public static void startActivityForResult(Activity activity, Intent intent, Bundle bundle, int requestCode) {
        // Merges the bundle into the Intent's extras, overwriting any keys already there.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.right_fade_in, R.anim.left_fade_out);
    }

    /**
     * isAnimation 为 false 时不要切换动画
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, Bundle bundle, boolean isAnimation, int requestCode) {
        activity.startActivityForResult(getIntent(activity, cls, bundle), requestCode);
        if (isAnimation) {
            activity.overridePendingTransition(R.anim.right_fade_in, R.anim.left_fade_out);
        } else {
            activity.overridePendingTransition(0, 0);
        }
    }

    public static void startActivityForResultBottomIn(Activity activity, Class<?> cls, Bundle bundle, int requestCode) {
        activity.startActivityForResult(getIntent(activity, cls, bundle), requestCode);
        activity.overridePendingTransition(R.anim.bottom_fade_in, R.anim.hold);
    }

    private static Intent getIntent(Activity activity, Class<?> cls, Bundle bundle) {
        // An explicit Intent naming the class, so no intent filter is needed to reach it.
        Intent intent = new Intent(activity, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
