/*
 * Base for title-bar screens. Subclasses supply the layout and its owner through ViewContent, the
 * centre title text and an optional edit view. initView sets the content, writes the title into
 * tv_center and makes tv_back run onBackPressed; setRightText shows and wires tv_other on demand.
 * The edit view's soft keyboard is hidden on back, stop and destroy.
 */
package com.example.a.petbnb.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;

public abstract class PetBasicActivity extends BaseMultiImgActivity {
    private TextView tvCenter;

    /**
     * Returning null skips all of initView, leaving no content or title wiring.
     */
    abstract public ViewContent getViewContent();

    /**
     * May return null when the screen has no field whose keyboard should be hidden.
     */
    abstract public View getedt();

    /**
     * Null or empty text shows as an empty title.
     */
    abstract public String setTopCenterText();

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        ViewContent viewContent = getViewContent();
        if (viewContent != null) {
            setContentView(viewContent.viewId, viewContent.object);
            // Views are looked up only after setContentView; a layout without tv_center or tv_back
            // simply skips that part.
            tvCenter = (TextView) findViewById(R.id.tv_center);
            if (tvCenter != null) {
                String centerText = setTopCenterText();
                tvCenter.setText(TextUtils.isEmpty(centerText) ? "" : centerText);
            }
            TextView tvBack = (TextView) findViewById(R.id.tv_back);
            if (tvBack != null) {
                tvBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    /**
     * Does nothing if the current layout has no tv_other, so it takes effect only after initView
     * has set the layout.
     */
    public void setRightText(String rightText, View.OnClickListener onClickListener) {
        TextView tvOther = (TextView) findViewById(R.id.tv_other);
        if (tvOther != null) {
            tvOther.setVisibility(View.VISIBLE);
            tvOther.setText(rightText);
            tvOther.setOnClickListener(onClickListener);
        }

    }


    /**
     * Inner, not static, so it must be created from an instance of the activity.
     */
    public class ViewContent {
        public int viewId;
        public Activity object;

        public ViewContent(int viewId, Activity object) {
            this.viewId = viewId;
            this.object = object;

        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        hideEdtSoftInput();

    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the base back handling may finish the activity.
        hideEdtSoftInput();
        super.onBackPressed();
    }

    private void hideEdtSoftInput() {
        // HIDE_NOT_ALWAYS leaves the keyboard up if it was opened with SHOW_FORCED.
        if (getedt() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getedt().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected void onDestroy() {
        hideEdtSoftInput();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
