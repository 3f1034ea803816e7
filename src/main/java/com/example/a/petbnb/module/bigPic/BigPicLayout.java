/*
 * A RelativeLayout that pages through a list of image URLs or "local," paths as zoomable photos,
 * with a "current/total" counter and a close button. The constructors inflate big_pic_layout and
 * build a JazzyViewPager whose adapter holds the same list object as the images field. initImages
 * refills that list in place, notifies the adapter and jumps to the start page. onPageSelected
 * keeps the counter in step with swipes, and hideText trades the counter for a pager as tall as
 * the screen. setOnCloseClickListener must be called before the close button does anything.
 */
package com.example.a.petbnb.module.bigPic;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.ui.photoView.PhotoView;
import com.example.a.petbnb.ui.photoView.PhotoViewAttacher;
import com.example.a.petbnb.ui.viewpager.JazzyViewPager;
import com.example.a.petbnb.ui.viewpager.OutlineContainer;
import com.example.a.petbnb.utils.ImageUtils;

import framework.android.bitmap.util.ImageFetcher;

import java.util.ArrayList;
import java.util.List;

public class BigPicLayout extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Shared by reference with BigPicAdapter; it must be mutated, not reassigned, or the adapter
     * keeps showing the old list.
     */
    private List<String> images = new ArrayList<>();
    private List<View> views = new ArrayList<>();
    private BigPicAdapter adapter;
    private JazzyViewPager viewPager;
    private int position;
    private TextView tvCount;
    private TextView tvCurrent;
    private ImageFetcher fetcher;
    private ImageView ivClose;
    private LayoutParams layoutParams;
    private OnCloseClickListener onCloseClickListener;
    private View view;
    private View llBottom;
    private View viewPagerLayout;
    private LayoutParams viewPagerParams;
    /**
     * Pager height as 120/140 of screen width, with integer division: a 1080 px wide screen gives
     * 1080*120/140 = 925 px.
     */
    private int hight = PublicConstants.SCREEN_WIDTH * 120 / 140;
    private boolean isShowHint = true;
    public BigPicLayout(Context context) {
        super(context);
        initView();
    }

    public BigPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BigPicLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.big_pic_layout, null);
        viewPagerLayout =  view.findViewById(R.id.view_pager_layout);
        llBottom =  view.findViewById(R.id.ll_bottom);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        initTextView();
        // addViewPager is where layoutParams gets created, so it has to run before the addView
        // call that uses it.
        addViewPager();
        addView(view, layoutParams);
    }

    private void initTextView() {
        tvCount = (TextView) view.findViewById(R.id.tv_count);
        tvCurrent = (TextView) view.findViewById(R.id.tv_current);
    }

    private void addViewPager() {
        viewPager = (JazzyViewPager) view.findViewById(R.id.view_pager);
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.ZoomIn);
        if (getContext() instanceof BaseMultiImgActivity) {
            ((BaseMultiImgActivity) getContext()).setSlidingTouchView(viewPager);
        }
        adapter = new BigPicAdapter(viewPager, images);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one built, so nearby images are not
        // reloaded on every swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);
        viewPager.setPageMargin(0);
        viewPagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, hight);
        viewPagerParams.addRule(CENTER_VERTICAL);
        viewPagerLayout.setLayoutParams(viewPagerParams);
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        // Returning false leaves every touch event to the pager's own handling.
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    private void setIvClose() {
        // Only this method attaches the click listener, so the close button does nothing until
        // setOnCloseClickListener is called.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseClickListener != null) {
                    onCloseClickListener.onClose();
                }
            }
        });
    }

    public void initImages(int position, List<String> images) {
        this.position = position;
        this.images.clear();
        this.images.addAll(images);
        fetcher = fetcher;
        initImageFetcher();

        adapter.notifyDataSetChanged();
        // Only the upper bound is checked. A position past the end leaves the pager on its current
        // page, while the counter still shows the passed position.
        if (position < this.images.size()) {
            viewPager.setCurrentItem(position);
        }
        tvCount.setText("共" + this.images.size() + "张图片");
        setCurrentPostition(this.position);
    }

    private void initImageFetcher() {
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
        setIvClose();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //切换回调 暂时不做处理
    }

    private void setCurrentPostition(int position) {
        // Converts the zero-based page index to one-based: index 2 of 5 images shows "3/5".
        tvCurrent.setText((position + 1) + "/" + images.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //切换回调 暂时不做处理
    }

    @Override
    public void onPageSelected(int position) {
        // Invoked by the pager after each page change, so the counter follows both swipes and
        // setCurrentItem calls.
        setCurrentPostition(position);
    }

    /**
     * 隐藏下方信息
     */
    public void hideText() {
        // Replaces the width-based height with the full screen height. The pager and its container
        // are resized only if the pager already exists.
        hight = PublicConstants.SCREEN_HIGHT;
        if (viewPager != null) {
            viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, hight));
            viewPagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, hight);
            viewPagerParams.addRule(CENTER_VERTICAL);
            viewPagerLayout.setLayoutParams(viewPagerParams);
        }
        tvCount.setVisibility(View.GONE);
        tvCurrent.setVisibility(View.GONE);
    }

    public void setHide(boolean b) {
        // Only hides; passing false does not bring the bottom bar or close button back.
        if (b) {
            llBottom.setVisibility(GONE);
            ivClose.setVisibility(GONE);
        }
    }

    /**
     * Builds one PhotoView page per list entry and registers each with the JazzyViewPager by
     * position, which destroyItem later uses to find the view to remove.
     */
    class BigPicAdapter extends PagerAdapter {
        private List<String> images;
        private JazzyViewPager viewPager;
        private RelativeLayout.LayoutParams params;

        public BigPicAdapter(JazzyViewPager viewPager, List<String> images) {
            this.images = images;
            this.viewPager = viewPager;
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.photo_view_layout, null);
            // For a null list or an out-of-range position, the inflated view is returned without
            // being added to the container.
            if (images != null && !images.isEmpty() && position < images.size()) {
                final String img = images.get(position);
                view.setBackgroundColor(getContext().getResources().getColor(R.color.black));//设置黑透色
                PhotoView iv = (PhotoView) view.findViewById(R.id.iv);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setLayoutParams(params);
                container.addView(view);

                // Every page built hides the close button and bottom bar again, so they stay
                // hidden once any page exists, whatever setHide was given.
                ivClose.setVisibility(GONE);
                llBottom.setVisibility(GONE);
                if (!TextUtils.isEmpty(images.get(position))) {
                    // A "local," prefix marks a file path: for "local,/sdcard/a.jpg" the segment
                    // after the first comma, /sdcard/a.jpg, is loaded. Anything else goes to
                    // loadBigPicImage as is.
                    if(img.startsWith("local,")){
                        ImageUtils.loadBigLocalImage(img.split(",")[1], iv);
                    }else {
                        ImageUtils.loadBigPicImage(img, iv);
                    }
                }
                viewPager.setObjectForPosition(view, position);
                iv.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        Context context = view.getContext();
                        // Tapping the photo acts like the back button when the page sits in an
                        // Activity.
                        if (context instanceof Activity) {
                            ((Activity) context).onBackPressed();
                        }
                    }
                });
            }
            return view;
        }

        @Override
        public int getCount() {
            // Zero for a null or empty list.
            return images != null && images.size() > 0 ? images.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // When the pager's view is an OutlineContainer, the page object is its first child, so
            // that child is what gets compared.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;

            } else {
                return view == object;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view registered for this position in instantiateItem, not the object
            // argument.
            container.removeView(viewPager.findViewFromObject(position));
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as changed, so the notifyDataSetChanged in initImages discards
            // and rebuilds all pages against the refilled list.
            return POSITION_NONE;
        }


    }

    public interface OnCloseClickListener {
        void onClose();
    }
}
