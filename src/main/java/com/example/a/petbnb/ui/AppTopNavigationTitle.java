/*
 * Top navigation bar that binds its center title text and left area from a given view and reports
 * clicks on the left area to a listener. initView must run first, because both views are looked up
 * there. Before it runs, setCenterTextStr does nothing and no left click is handled.
 */
package com.example.a.petbnb.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.utils.ToastUtils;

/**
 * FileName:AppTopNavigationTitle.java
 * Description : 顶部导航栏Layout组件
 *
 */
public class AppTopNavigationTitle extends RelativeLayout {

    private View centerLayout;//中间view

    private View leftLayout;//左边view

    /**
     * Acts only on clicks on leftLayout: it shows a toast, then calls the listener if one is set.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(leftLayout)) {
                ToastUtils.show(getContext(), "点你妹!");
                if (leftLayoutListener != null) {
                    leftLayoutListener.leftLayoutAction();
                }
            }
        }
    };
    private TopNavLeftLayoutListener leftLayoutListener;//左边视图viewaction

    private TextView centerText;
    public void setLeftLayoutListener(
            TopNavLeftLayoutListener leftLayoutListener) {
        this.leftLayoutListener = leftLayoutListener;
    }

    public AppTopNavigationTitle(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public AppTopNavigationTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppTopNavigationTitle(Context context) {
        super(context);
    }

   /**
    * Looks views up in the passed view, not necessarily in this layout; top_left_layout must exist
    * there, or setOnClickListener throws a NullPointerException.
    */
   public void initView(View view) {
        centerLayout = view.findViewById(R.id.top_center_layout);
       centerText= (TextView) view.findViewById(R.id.top_center_text);
        leftLayout = view.findViewById(R.id.top_left_layout);
        leftLayout.setOnClickListener(clickListener);

    }

    /**
     * Null or empty text is ignored, so the previous title stays; before initView the call does
     * nothing.
     */
    public void setCenterTextStr(String msg){
        if (centerText != null && !TextUtils.isEmpty(msg) )
        centerText.setText(msg);
    }

}
