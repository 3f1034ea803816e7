/*
 * Builds a centered column with a description and a fixed link text. A tap starts MainActivity
 * with a boolean extra keyed by isNoOrderLayout. setTvDescStr is the only way to set the
 * description.
 */
package com.example.a.petbnb.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.a.petbnb.main.MainActivity;

/**
 * 没有订单时的提示：一段说明文字和“去看看”，点“去看看”回到首页的寄养家庭列表
 * （带 isNoOrderLayout 参数打开首页）。
 */
public class NoOrderLayout extends LinearLayout {

    /**
     * The extra's key equals its own name; whatever reads it must use this constant.
     */
    public static final String isNoOrderLayout = "isNoOrderLayout";

    private final TextView tvDesc;

    public NoOrderLayout(Context context) {
        this(context, null);
    }

    public NoOrderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        tvDesc = new TextView(context);
        tvDesc.setGravity(Gravity.CENTER);
        addView(tvDesc);
        TextView tvGo = new TextView(context);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        tvGo.setPadding(padding, padding, padding, padding);
        tvGo.setText("去看看");
        tvGo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(isNoOrderLayout, true);
                Intent intent = new Intent(getContext(), MainActivity.class);
                // CLEAR_TOP with SINGLE_TOP closes activities above an existing MainActivity and
                // hands it the intent through onNewIntent instead of creating a new instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        addView(tvGo);
    }

    public void setTvDescStr(String desc) {
        tvDesc.setText(desc);
    }
}
