/*
 * Edits a block of free text against a displayed 500-character counter and either returns it to
 * the caller or submits it as feedback. The isFeedback, title and hint extras read in getBundle
 * choose the mode and the texts. In edit mode the submit button puts the text into the result
 * intent under "info" with result code 1 and closes. In feedback mode it fills a reused
 * FeedBackEntity with the member id and text and posts it to the suggestion endpoint, closing only
 * when the reply's errorCode is "0".
 */
package com.example.a.petbnb.module.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.viewutil.view.annotation.ViewInject;

import org.json.JSONObject;

public class FeedbackOrEdtDescActivity extends PetBasicActivity implements View.OnClickListener {
    @ViewInject(R.id.edt_text)
    EditText editText;
    @ViewInject(R.id.tv_num)
    TextView tvNum;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;
    private boolean isFeedback;
    private UserEntity userEntity;
    private FeedBackEntity feedBackEntity;
    private String title;
    private String hint;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extras and the user are read before super.onCreate so they are already set if base setup
        // calls back into initView or setTopCenterText.
        getBundle();
        userEntity = UserUtil.getUserEntity();
        super.onCreate(savedInstanceState);
    }

    private void getBundle() {
        intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                title = bundle.getString("title");
                hint = bundle.getString("hint");
                // Missing extras leave title and hint null and isFeedback false, which selects
                // edit mode.
                isFeedback = bundle.getBoolean("isFeedback");
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvNum.setVisibility(View.VISIBLE);
        tvNum.setText("500");
        editText.setHint(hint);
        tvComit.setOnClickListener(this);
        editText.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The remaining count is 500 minus the current length; for example, 120 characters
                // show 380.
                tvNum.setText((500 - s.length()) + "");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public String setTopCenterText() {
        // Feedback mode uses the fixed feedback title; otherwise the passed title is shown, or an
        // empty string when it is null or empty.
        return isFeedback ? "反馈意见" : !TextUtils.isEmpty(title) ? title : "";
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.feedback_edtdesc_activity, this);
    }

    @Override
    public View getedt() {
        return editText;
    }

    @Override
    public void onClick(View v) {
        if (v.equals(tvComit)) {
            if (!isFeedback) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("info", editText.getText().toString());
                intent.putExtras(bundle);
                // Hands the text back to the starting activity through setResult with code 1 under
                // "info", then closes through onBackPressed.
                this.setResult(1, intent);
                onBackPressed();
            } else {
                // 提交
                comitFeedBack();
            }
        }
    }

    /**
     * 提交反馈
     */
    private void comitFeedBack() {
        initParam();
        AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.getNewUrl(PetbnbUrl.MEMBER_UPDATE_SUGGESTION), feedBackEntity, httpHandler);
    }

    /**
     * The entity is created once, and its member id and content are overwritten on every submit,
     * so a resubmission sends the current text.
     */
    private void initParam() {
        if (feedBackEntity == null) {
            feedBackEntity = new FeedBackEntity();
        }
        feedBackEntity.setMemberId(userEntity.getMemberId());
        feedBackEntity.setContent(editText.getText().toString());
    }

    AsyncDownloadUtils.JsonHttpHandler httpHandler = new AsyncDownloadUtils.JsonHttpHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            String errorCode = response.optString("errorCode");
            if (response != null) {
                // Success requires a non-empty errorCode equal to "0"; anything else shows the
                // server's errorMessage and keeps the screen open so the text can be sent again.
                if (!TextUtils.isEmpty(errorCode) && errorCode.equals("0")) {
                    ToastUtils.show(context, "提交成功");
                    onBackPressed();
                } else {
                    String errorMessage = response.optString("errorMessage");
                    ToastUtils.show(context, errorMessage);
                }

            }
        }
    };

    /**
     * Request body for feedback, holding the member id and the text; toString renders it as JSON
     * through fastjson.
     */
    class FeedBackEntity {
        private long memberId;

        public long getMemberId() {
            return memberId;
        }

        public void setMemberId(long memberId) {
            this.memberId = memberId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        private String content;

        @Override
        public String toString() {
            return JSON.toJSONString(this);
        }
    }

}
