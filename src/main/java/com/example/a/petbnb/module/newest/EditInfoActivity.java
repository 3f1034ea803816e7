/*
 * Generic single-field edit screen: the caller supplies "title" and "hint" extras, the title
 * becomes the header and can switch the field to number-only input, and tapping submit returns the
 * typed text under "info" with result code 1.
 */
package com.example.a.petbnb.module.newest;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.utils.clearedit.ClearEditText;

import framework.util.viewutil.view.annotation.ViewInject;

public class EditInfoActivity extends PetBasicActivity implements View.OnClickListener {
    private Intent intent;
    @ViewInject(R.id.edt_text)
    ClearEditText edtText;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;
    private String title, hint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so title and hint are already set if the base
        // class builds the view and header during onCreate.
        intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                title = bundle.getString("title");
                hint = bundle.getString("hint");
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        if (!TextUtils.isEmpty(title)) {
            // Only these three exact titles get numeric input; TYPE_CLASS_NUMBER with no flags
            // accepts digits only, with no sign or decimal point.
            if (title.equals("年龄") || title.equals("天数") || title.equals("价格")) {
                edtText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        // hint may be null when the extra is missing, which leaves the field with no hint.
        edtText.setHint(hint);
        tvComit.setOnClickListener(this);
    }

    @Override
    public String setTopCenterText() {
        // Falls back to an empty header when no title was passed.
        return !TextUtils.isEmpty(title) ? title : "";
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.edt_info_activity, this);
    }

    @Override
    public View getedt() {
        return edtText;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tvComit)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The text is returned as typed, including an empty string; no check runs before
            // returning.
            bundle.putString("info", edtText.getText().toString());
            intent.putExtras(bundle);
            setResult(1, intent);
            onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
