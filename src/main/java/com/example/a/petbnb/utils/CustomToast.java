/*
 * Builds a toast whose content is an inflated layout holding an image and a text side by side in a
 * first row, plus a second text below the image. A constructor inflates the layout and caches the
 * child views. setContent then routes a type code to one of the setHorizontalContent overloads or
 * to setVerticalContent. Each of those sets visibility, fills the text and image, rebuilds
 * RelativeLayout params to place the children, and calls show() itself, so callers never call show
 * separately. When the inflater is null the cached views stay null, and every helper skips them.
 */
package com.example.a.petbnb.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.constantans.PublicConstants;

import com.example.a.petbnb.R;

/**
 * 自定义Toast
 */
public class CustomToast extends Toast {

    /**
     * Root of the inflated layout. It stays null if inflation is skipped, and then initView leaves
     * all four widget fields null as well.
     */
    private View view = null;
    private ImageView toastImg;
    private TextView toastText;
    private TextView toastTextBImg;//img以下要显示的text
    private RelativeLayout firstRow;

    public static final int NO_IMG = -1;//无Img
    /**
     * Type codes read by setContent. Any other value matches no case, so nothing is filled or
     * shown.
     */
    public static final int TYPE_TOW_ROW_IMG_STR_STR = 1;//img和两个str的toast
    public static final int TYPE_ONE_ROW_IMG_STR = 2;//img和一个str的toast
    public static final int TYPE_ONE_ROW_STR = 3;//值用一个str的toast
    public static final int TYPE_ONE_ROW_IMG = 4;//值用一个img的toast -
    public static final int TYPE_TWO_ROW_IMG_STR = 5;//img和其下一个str的toast


    /**
     * Centres the toast with no offset and a short duration, then inflates the shared layout.
     */
    public CustomToast(Context context) {
        super(context);

        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_SHORT);

        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater != null) {
            // Inflated without a parent, because the Toast takes the view through setView rather
            // than a container.
            view = inflater.inflate(R.layout.app_toast, null);
            setView(view);

            // This must run after view is assigned, since initView looks up the children inside
            // it.
            initView();
        }


    }


    /**
     * With showInBottom, the toast sits at the bottom, raised by a y offset of 50 pixels.
     * Otherwise it is centred exactly as in the one-argument constructor.
     */
    public CustomToast(Context context, boolean showInBottom) {
        super(context);

        if (showInBottom) {
            setGravity(Gravity.BOTTOM, 0, 50);
        } else {
            setGravity(Gravity.CENTER, 0, 0);
        }

        setDuration(Toast.LENGTH_SHORT);

        LayoutInflater inflater = LayoutInflater.from(context);
        if (inflater != null) {
            view = inflater.inflate(R.layout.app_toast, null);
            setView(view);

            initView();
        }
    }


    private void initView() {
        if (view != null) {
            toastImg = ((ImageView) view.findViewById(R.id.app_toast_img));
            firstRow = ((RelativeLayout) view.findViewById(R.id.app_toast_first_row));
            toastText = ((TextView) view.findViewById(R.id.app_toast_text));
            toastTextBImg = ((TextView) view.findViewById(R.id.app_toast_text_below_img));

            //设置控件宽度
            toastText.setMaxWidth(PublicConstants.SCREEN_WIDTH * 2 / 3);
            toastTextBImg.setMaxWidth(PublicConstants.SCREEN_WIDTH * 2 / 3);
        }
    }

    /**
     * 设置Toast显示
     *
     * @param type             类型
     * @param toastImgId       图片Id
     * @param toastTextStr     显示的text
     * @param toastBelowImgStr img以下要显示的text
     */
    public void setContent(int type, int toastImgId, String toastTextStr, String toastBelowImgStr) {
        // TYPE_TWO_ROW_IMG_STR uses only the image and the below-image text, TYPE_ONE_ROW_STR
        // ignores toastImgId, and the one-row types ignore toastBelowImgStr.
        switch (type) {
            case TYPE_TOW_ROW_IMG_STR_STR:
                setHorizontalContent(toastImgId, toastTextStr, toastBelowImgStr);
                break;
            case TYPE_ONE_ROW_IMG_STR:
                setHorizontalContent(toastImgId, toastTextStr);
                break;
            case TYPE_ONE_ROW_STR:
                setHorizontalContent(toastTextStr);
                break;
            case TYPE_ONE_ROW_IMG:
                setHorizontalContent(toastImgId);
                break;
            case TYPE_TWO_ROW_IMG_STR:
                setWidgetVisible(View.VISIBLE, View.GONE, View.VISIBLE);
                setVerticalContent(toastImgId, toastBelowImgStr);
                break;
        }
    }


    /**
     * 横向Toast向图 img、text、text below img
     *
     * @param toastImgId
     * @param toastTextStr
     * @param toastBelowImgStr
     */
    public void setHorizontalContent(int toastImgId, String toastTextStr, String toastBelowImgStr) {
        // All three widgets are shown. Because setText skips null strings, a null argument leaves
        // that TextView showing its previous text.
        setWidgetVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        if (toastImg != null) {
            toastImg.setImageResource(toastImgId);
        }
        setText(toastText, toastTextStr);
        setText(toastTextBImg, toastBelowImgStr);

        // A 10-pixel gap between the image and the text beside it.
        setTextAndImgParams(10);

        // Shows immediately with the content just set.
        CustomToast.this.show();
    }

    /**
     * 横向Toast向图 img、text、
     *
     * @param toastImgId
     * @param toastTextStr
     */
    public void setHorizontalContent(int toastImgId, String toastTextStr) {
        // Hides the below-image text so that only the first row appears.
        setWidgetVisible(View.VISIBLE, View.VISIBLE, View.GONE);
        if (toastImg != null) {
            toastImg.setImageResource(toastImgId);
        }
        setText(toastText, toastTextStr);

        setTextAndImgParams(10);
        CustomToast.this.show();
    }


    /**
     * 横向Toast向图 text
     */
    public void setHorizontalContent(String toastTextStr) {
        // The image and the lower text are hidden, and the text is centred with zero margins. This
        // replaces any params left over from an earlier image-plus-text call.
        setWidgetVisible(View.GONE, View.VISIBLE, View.GONE);
        setText(toastText, toastTextStr);

        setToastTextLayoutParams(0, 0, 0, 0, RelativeLayout.CENTER_IN_PARENT);
        CustomToast.this.show();
    }

    /**
     * 横向Toast向图 img
     *
     * @param toastImgId
     */
    public void setHorizontalContent(int toastImgId) {
        setWidgetVisible(View.VISIBLE, View.GONE, View.GONE);
        if (toastImg != null) {
            toastImg.setImageResource(toastImgId);
        }

        // Resets the image params so that an earlier side-by-side layout's margins do not carry
        // over.
        setToastImgLayoutParams(0, 0, 0, 0, RelativeLayout.CENTER_IN_PARENT);
        CustomToast.this.show();
    }

    /**
     * 竖向Toast，在img以下显示一个txt
     *
     * @param toastImgId
     * @param toastStrInChild
     */
    public void setVerticalContent(int toastImgId, String toastStrInChild) {
        // The side text is hidden and only the lower text is filled, so toastTextStr plays no part
        // here.
        setWidgetVisible(View.VISIBLE, View.GONE, View.VISIBLE);
        setText(toastTextBImg, toastStrInChild);
        if (toastImg != null) {
            toastImg.setImageResource(toastImgId);
        }

        // A 5-pixel bottom margin separates the image from the text under it.
        setToastImgLayoutParams(0, 0, 0, 5, RelativeLayout.CENTER_IN_PARENT);
        // The first row is centred horizontally, so the image lines up over the centred lower
        // text.
        setFirstRowLayoutParams(RelativeLayout.CENTER_HORIZONTAL);
        CustomToast.this.show();
    }

    /**
     * Text 与 img 同时显示
     */
    private void setTextAndImgParams(int leftMarginOffset) {
        // Measures the text and image at their natural sizes, then vertically centres the shorter
        // against the taller using top and bottom margins of half the height difference. The text
        // gets a left margin of image width plus the offset. For example, with an image 40 wide
        // and 48 high, text 20 high and an offset of 10, the text margins are left 50, top 14 and
        // bottom 14. If the text were 60 high instead, the image would get top and bottom margins
        // of 6.
        int textHeight = getViewWidthOrHeight(toastText, false);
        int imgHeight = getViewWidthOrHeight(toastImg, false);
        int imgWeight = getViewWidthOrHeight(toastImg, true);

        // When the heights are equal, this branch runs with zero top and bottom margins.
        if (textHeight <= imgHeight) {
            //使toastText 在 Img 右侧
            setToastTextLayoutParams(leftMarginOffset + imgWeight, (imgHeight - textHeight) / 2,
                    0, (imgHeight - textHeight) / 2, RelativeLayout.ALIGN_RIGHT);
            setToastImgLayoutParams(0, 0, 0, 0, RelativeLayout.ALIGN_LEFT);
        } else {
            setToastTextLayoutParams(leftMarginOffset + imgWeight, 0,
                    0, 0, RelativeLayout.ALIGN_RIGHT);
            setToastImgLayoutParams(0, (textHeight - imgHeight) / 2,
                    0, (textHeight - imgHeight) / 2, RelativeLayout.ALIGN_LEFT);
        }
        // Aligns the first row to the left, undoing the horizontal centring that
        // setVerticalContent may have applied on an earlier call.
        setFirstRowLayoutParams(RelativeLayout.ALIGN_LEFT);
    }

    /**
     * toast文字的 LayoutParams
     *
     * @param l
     * @param t
     * @param r
     * @param b
     * @param verb
     */
    private void setToastTextLayoutParams(int l, int t, int r, int b, int verb) {
        // Builds fresh WRAP_CONTENT params on each call, so margins and rules from an earlier call
        // are discarded. The verb is added as a single rule with no anchor argument.
        if (toastText != null) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            p.setMargins(l, t, r, b);
            p.addRule(verb);
            toastText.setLayoutParams(p);
        }
    }

    /**
     * toast图片的 LayoutParams
     *
     * @param l
     * @param t
     * @param r
     * @param b
     * @param verb
     */
    private void setToastImgLayoutParams(int l, int t, int r, int b, int verb) {
        // Same replacement behaviour as setToastTextLayoutParams, for the image.
        if (toastImg != null) {
            RelativeLayout.LayoutParams paramsImg = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            paramsImg.addRule(verb);
            paramsImg.setMargins(l, t, r, b);
            toastImg.setLayoutParams(paramsImg);
        }

    }

    /**
     * firstRow的 LayoutParams
     *
     * @param verb
     */
    private void setFirstRowLayoutParams(int verb) {
        // Replaces the first row's params with a single rule and no margins.
        if (firstRow != null) {
            RelativeLayout.LayoutParams pFirstRow = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            pFirstRow.addRule(verb);
            firstRow.setLayoutParams(pFirstRow);
        }

    }

    /**
     * 确定显示Img，Text1，Text2
     *
     * @param toastImgVisible  Img值为：View.GONE；View.VISIBLE
     * @param toastTextVisible Text值为：View.GONE；View.VISIBLE
     */
    private void setWidgetVisible(int toastImgVisible, int toastTextVisible, int toastBelowImgVisible) {
        // The argument order differs from the call order: image, text, below-image text in the
        // parameters, but text, image, lower text in the calls.
        setVisible(toastText, toastTextVisible);
        setVisible(toastImg, toastImgVisible);
        setVisible(toastTextBImg, toastBelowImgVisible);
    }

    /**
     * 设置view显示
     *
     * @param view
     * @param visible
     */
    private void setVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    /**
     * 要设置text
     *
     * @param textView
     * @param str
     */
    private void setText(TextView textView, String str) {
        // A null str changes neither the text nor the visibility, so any earlier content stays in
        // place.
        if (textView != null && str != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(str);
        }
    }

    /**
     * 获取View宽 高,
     *
     * @param view
     * @param isWeight true 返回宽
     *                 false 返回高
     * @return
     */
    private int getViewWidthOrHeight(View view, boolean isWeight) {
        // A null view reports 0, which setTextAndImgParams then treats as zero height or width.
        int returnParams = 0;
        if (view != null) {
            // UNSPECIFIED specs let the view report its natural size. Measuring here gives a size
            // before the toast has been laid out on screen.
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
            // isWeight true returns the measured width, and false returns the height.
            if (isWeight) {
                returnParams = view.getMeasuredWidth();
            } else {
                returnParams = view.getMeasuredHeight();
            }
        }
        return returnParams;
    }

}
