/*
 * Loading overlay that centers an inflated image and plays its AnimationDrawable. Hiding is
 * deferred: setVisibility with GONE or INVISIBLE waits 300 ms, runs a fade through
 * ViewAnimationUtils, and only then hides the view and stops the animation. Any later
 * setVisibility call cancels a pending hide. A static LruCache of GifView keyed by string logs
 * each removed key.
 */
package com.example.a.petbnb.ui.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ant.liao.GifView;
import com.example.a.petbnb.R;
import com.example.a.petbnb.utils.ViewAnimationUtils;

import framework.cache.LruCache;
import framework.util.LoggerUtils;

public class GifViewLayout extends RelativeLayout {

	
	private GifView gifView;
	private RelativeLayout gifLayout;
	private ImageView loadingImage;
	private AnimationDrawable drawable;
	public static LruCache<String,GifView> gifViewLruCache = new LruCache<String,GifView>(1024){
		@Override
		protected int sizeOf(String key, GifView value) {
			return super.sizeOf(key, value);
		}

		@Override
		protected void entryRemoved(boolean evicted, String key, GifView oldValue, GifView newValue) {
             LoggerUtils.infoN("gifViewLruCache","gifViewLruCache:移除了"+key);
		}
	};
	private String key;
	private final Handler hideHandler = new Handler();
	private Runnable pendingHide;
	private void initView() {
		gifLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.base_loading_gif_view,null);
		loadingImage = (ImageView) gifLayout.findViewById(R.id.loading_image);
		drawable = (AnimationDrawable) loadingImage.getDrawable();
		drawable.start();
		addGif();
	}

	private void addGif() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(gifLayout,layoutParams);
	}

	public GifViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();


	}

	public GifViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public GifViewLayout(Context context) {
		super(context);
		initView();
	}

	public void  onDestory(String tag){
	}

	@Override
	public void setVisibility(int visibility) {
		// Clears any hide still waiting in the handler, so the last call wins.
		hideHandler.removeCallbacksAndMessages(null);
		if(visibility == View.GONE||visibility==View.INVISIBLE){
			// fade out after a short delay, then actually hide
			pendingHide = new Runnable() {
				@Override
				public void run() {
					final Runnable self = this;
					ViewAnimationUtils.viewTransparentAnimation(GifViewLayout.this, new ViewAnimationUtils.AnimationEndListener() {
						@Override
						public void onAnimationFinish() {
							// The fade can end after a later setVisibility has replaced or cleared
							// pendingHide. This check keeps that stale fade from hiding the view
							// again.
							if (pendingHide == self) {
								hidenFromParent();
							}
						}
					});
				}
			};
			hideHandler.postDelayed(pendingHide,300);
		}else{
			// Showing drops the pending hide and, on API 11 and later, cancels a running fade and
			// restores full alpha so the view is not left transparent.
			pendingHide = null;
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB){
				animate().cancel();
				setAlpha(1.00f);
			}
			super.setVisibility(visibility);
		}
		// Restarts the frame animation that hidenFromParent stopped.
		if (visibility==View.VISIBLE){
			drawable.start();
		}
	}

	/**
	 * Uses GONE even when INVISIBLE was requested, and stops the frame animation.
	 */
	protected void hidenFromParent() {
		super.setVisibility(View.GONE);
		drawable.stop();
	}

}
