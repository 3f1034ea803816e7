/*
 * Full-size overlay that inflates the share layout over a translucent black background and
 * forwards clicks on the close button. Every constructor runs initView. initView inflates
 * share_layout, injects the annotated gv and iv_close fields from the inflated view, and adds that
 * view so it fills this layout. The grid is exposed through getGv for the caller to fill. A close
 * click reaches onClick through the OnClick annotation and is passed on to the listener set by
 * setIvCloseClick.
 */
package com.example.a.petbnb.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.a.petbnb.R;

import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

/**
 * 顶部弹出浮层中的自定义View实现
 */

public class CustomShareLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Optional; while it is null, close clicks do nothing.
     */
    View.OnClickListener ivCloseClick;
    @ViewInject(R.id.gv)
    GridView gv;
    @ViewInject(R.id.iv_close)
    ImageView iv_close;

    public void setIvCloseClick(View.OnClickListener ivCloseClick) {
        this.ivCloseClick = ivCloseClick;
    }

    private void initView() {
        setBackgroundColor(Color.parseColor("#88000000"));
        // Inflated without a parent, so the layout params of the XML root are not applied; the
        // explicit MATCH_PARENT params below are used instead.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.share_layout, null);
        // Injection reads views from the inflated tree, so gv and iv_close stay null until this
        // line has run.
        ViewUtils.inject(this, inflate);
        addView(inflate, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public CustomShareLayout(Context context) {
        super(context);
        initView();
    }

    public CustomShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @TargetApi(11)
    public CustomShareLayout(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(21)
    public CustomShareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Reached through the OnClick annotation processed during injection; the clicked view is
     * passed on unchanged.
     */
    @OnClick(R.id.iv_close)
    @Override
    public void onClick(View v) {
        if (ivCloseClick != null) {
            ivCloseClick.onClick(v);
        }
    }

    /**
     * Set by the injection in initView, which every constructor runs.
     */
    public GridView getGv() {
        return gv;
    }
}
