/*
 * Clickable tile with an icon, a title and a count badge, built from the num_layout resource and
 * centered inside this RelativeLayout.
 */
package com.example.a.petbnb.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.a.petbnb.R;

import framework.util.viewutil.ViewUtils;
import framework.util.viewutil.view.annotation.ViewInject;

public class NumLayout extends RelativeLayout {
    @ViewInject(R.id.iv)
    ImageView iv;
    @ViewInject(R.id.tv_num)
    TextView tv_num;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    public NumLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.new_account_item_click);
        // Inflating without a parent drops the root's own layout attributes. addView then assigns
        // default RelativeLayout parameters, which is why the cast below holds and the center rule
        // can be added.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.num_layout, null);
        ViewUtils.inject(this,inflate);
        addView(inflate);
        LayoutParams layoutParams = (LayoutParams) inflate.getLayoutParams();
        layoutParams.addRule(CENTER_IN_PARENT);
        inflate.setLayoutParams(layoutParams);
    }

    public NumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NumLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setIcon(int id){
        iv.setImageResource(id);
    }

    /**
     * Zero or negative hides the badge but keeps its space, and counts above 99 are capped: 150
     * shows "99" and 7 shows "7". Visibility and text are set independently, so a hidden badge
     * still holds its number.
     */
    public void setCount(int num){
        if (num <= 0){
            tv_num.setVisibility(INVISIBLE);
        }else {
            tv_num.setVisibility(VISIBLE);
        }
        if (num>99){
            tv_num.setText("99");
        }else {
            tv_num.setText(""+num);
        }
    }

    public void setTitle(String str){
        tv_title.setText(str);
    }
}
