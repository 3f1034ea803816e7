/*
 * A white RelativeLayout panel that holds a swappable content area above a thin bottom divider,
 * and slides in and out of view with a dimmed shadow view behind it. Every constructor runs
 * initView, which builds the children once. replace then swaps in the caller's view and sizes the
 * panel to that view. show and hide play the top fade animations together with a fade of the
 * shadow view's background alpha; the isShow flag changes only when an animation ends, so it keeps
 * the two calls paired. resetView separately slides the whole panel vertically by a given
 * distance.
 */
package com.example.a.petbnb.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.a.petbnb.R;
import com.example.a.petbnb.utils.ListViewUtil;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import framework.util.DisplayUtils;

/**
 * 滑动布局
 */
public class SlidingLayout extends RelativeLayout {

    private static final String TAG = SlidingLayout.class.getName();
    /**
     * Full-size container whose only child is the view last passed to replace; it is public, so
     * callers can also reach it directly.
     */
    public LinearLayout llContent;
    private ImageView lineBottom;

    private float lastHight;
    /**
     * Pointer position at ACTION_DOWN, recorded in onTouchEvent.
     */
    private float downX;
    private float downY;
    private float offset;
    private boolean isUp;
    public boolean isTouchHandle;

    private ImageView imageView;
    /**
     * True only from the end of the show animation until the end of the hide animation; it gates
     * both show and hide.
     */
    private boolean isShow;

    public SlidingLayout(Context context) {
        super(context);
        initView();
    }
    private void initView() {
        // Clickable so the panel itself takes the touches that land on it instead of passing them
        // to views behind it.
        setClickable(true);
        addTopLine();
        setBackgroundColor(getResources().getColor(R.color.white));
        addBottomLine();
        addContentLayout();
    }
    private void addTopLine() {
    }
    private void addBottomLine() {
        lineBottom = new ImageView(getContext());
        lineBottom.setId(R.id.line_bottom);
        lineBottom.setBackgroundColor(getResources().getColor(R.color.e7e7e7e));
        // -1 is MATCH_PARENT; the height is half a dip converted to pixels, so the divider keeps
        // the same physical thickness across screen densities.
        RelativeLayout.LayoutParams lineBottomLayoutParams = new RelativeLayout.LayoutParams(-1, DisplayUtils.convertDIP2PX(getContext(), 0.5f));
        lineBottomLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(lineBottom, lineBottomLayoutParams);
    }
    private void addContentLayout() {
        llContent = new LinearLayout(getContext());
        llContent.setBackgroundColor(getResources().getColor(R.color.white));
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        addView(llContent, layoutParams);
    }

    private void addHandler() {
        imageView = new ImageView(getContext());
        imageView.setPadding(DisplayUtils.convertDIP2PX(getContext(),10),
        	DisplayUtils.convertDIP2PX(getContext(),10),
        	DisplayUtils.convertDIP2PX(getContext(),10),
        	DisplayUtils.convertDIP2PX(getContext(),10));
        imageView.setId(R.id.iv_pull);
        imageView.setImageResource(R.drawable.search);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(-1, -2);
        // Places the handle image directly above the bottom divider, so lineBottom must already
        // exist (addBottomLine has run) before this is called; the -2 above is WRAP_CONTENT.
        imageViewParams.addRule(ABOVE, lineBottom.getId());
        addView(imageView, imageViewParams);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SlidingLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Only the down position is stored; every event still goes on to the
                // RelativeLayout handling, which consumes the gesture because the view is
                // clickable.
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;

            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onTouchEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void resetView(final float distance){
        // Only the animated fraction (0 to 1) is used, so the 300 given to ofInt does not affect
        // the offset; for example, distance 120 at fraction 0.25 gives a translation of 30.
        final ValueAnimator objectAnimator = ValueAnimator.ofInt(300);
        objectAnimator.start();
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = animation.getAnimatedFraction();
                float y = distance *animatedValue;
                // Translation moves where the panel is drawn without changing its layout bounds.
                ViewHelper.setTranslationY(SlidingLayout.this, y);
            }
        });
    }

    public void show(final View ll_shadow){
    	// Visibility is set on every call, but the animations run only while isShow is false;
    	// isShow stays false until the fade-in ends, so repeated calls before then start the
    	// animations again.
    	setVisibility(VISIBLE);
        if (!isShow){
        	  Animation  mTopFullInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_fade_in);
              mTopFullInAnimation.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {

                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {
                      isShow = true;
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {
                      animation.getDuration();
                  }
              });

              startAnimation(mTopFullInAnimation);
            
            ll_shadow.setVisibility(View.VISIBLE);
            final ValueAnimator animator = ValueAnimator.ofFloat(300);
            animator.start();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = animation.getAnimatedFraction();
                    // Fades the shadow background in from alpha 0 to 200 (of 255), e.g. fraction
                    // 0.5 gives alpha 100; the shadow view must have a background drawable.
                    int width = (int) (200 * animatedValue);
                    Drawable drawable = ll_shadow.getBackground();
                    drawable.setAlpha(width);
                }
            });
        }
    }
    
    public void hide(final View ll_shadow){
        // Does nothing unless the fade-in has finished; isShow is cleared and the panel is set
        // GONE only when the fade-out ends.
        if (isShow){
    		Animation topFullOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_fade_out);
            topFullOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                  @Override
                  public void onAnimationStart(Animation animation) {

                  }

                  @Override
                  public void onAnimationEnd(Animation animation) {

                         isShow = false;
                         setVisibility(GONE);
                  }

                  @Override
                  public void onAnimationRepeat(Animation animation) {

                  }
              });
            startAnimation(topFullOutAnimation);
            
    		final ValueAnimator animator = ValueAnimator.ofFloat(300);
    		animator.start();
    		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    			@Override
    			public void onAnimationUpdate(ValueAnimator animation) {
    				float animatedValue = animation.getAnimatedFraction();
    				// The mirror of show: alpha goes from 200 down to 0, e.g. fraction 0.75 gives
    				// 50, and the shadow is taken out of layout once the fraction reaches 1.
    				int width = (int) (200*(1 - animatedValue));
    				Drawable drawable = ll_shadow.getBackground();
    				drawable.setAlpha(width);
                    if(animatedValue >= 1){
    					ll_shadow.setVisibility(View.GONE);
    				}
    			}
    		});
        }
    }

    // 用传入的view替换内容区域，高度取view的高度，最高不超过350dp
    public void replace(View view){
        if (view == null){
            return;
        }
        // Kept hidden while it is measured and moved, then shown again at the end.
        view.setVisibility(View.GONE);
        // Height cap of 350dp in pixels, e.g. 700 at a density of 2.
        int dipHight = DisplayUtils.convertDIP2PX(view.getContext(), 350);
        int hight = 0;
        if (view instanceof ListView){
            ListView listView = (ListView) view;
            // A ListView's height comes from ListViewUtil based on its children; other views use
            // the height element of getViewSize and stay at 0 if it returns null.
            hight = ListViewUtil.getListViewHeightBasedOnChildren(listView);
        }else {
            int[] viewSize = DisplayUtils.getViewSize(view);
            if (viewSize != null){
                hight = viewSize[1];
            }
        }
        // With a 700px cap, a measured height of 900 becomes 700 while 400 is kept.
        if (hight > dipHight){
            hight = dipHight;
        }
        // Sets the height on this panel's own layout params, so the panel must already have params
        // (be attached or given them), or this throws a NullPointerException.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = hight;
        // Old content is removed first so llContent holds only the latest view; the passed view
        // must not already have another parent, or addView throws.
        llContent.removeAllViews();
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1,-1);
        llContent.addView(view,layoutParams1);
        view.setVisibility(View.VISIBLE);
    }
}
