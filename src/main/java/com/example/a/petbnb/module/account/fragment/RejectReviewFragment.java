/*
 * Shows the state of a foster-family application or certification. The three states are pending
 * review with a loading animation, rejected with a continue-applying button, and results arriving
 * by push (pass, invalid, reject). Inputs come either from an AccountFragment given to newIntance,
 * which supplies the reason and isReject, or from the arguments bundle, which carries isReject,
 * reson, pushType and isCertification. initView picks the branch, rejectAction fills in the reason
 * and attaches rejectClick, and rejectClick opens the next screen and then calls onBackPressed.
 * When built through newIntance, the fragment registers as the AccountFragment's back listener,
 * and onback removes that registration before popping the back stack.
 */
package com.example.a.petbnb.module.account.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.fragment.PetbnbBasicFragment;
import com.example.a.petbnb.module.account.fragment.activity.ApplyForFamilyOneActivity;
import com.example.a.petbnb.module.account.fragment.certification.CertificationActivity;
import com.example.a.petbnb.module.push.controller.PushController;
import com.example.a.petbnb.utils.IntentUtils;

import framework.util.viewutil.view.ResType;
import framework.util.viewutil.view.annotation.ResInject;
import framework.util.viewutil.view.annotation.ViewInject;

/**
 * 驳回审核
 *
 */
public class RejectReviewFragment extends PetbnbBasicFragment implements AccountFragment.BackTaskListner {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.reject_fragment,false,this);
    }

    @ViewInject(R.id.tv_reason)
    TextView tvReason;
    @ViewInject(R.id.tv_comit)
    TextView tvComit;
    @ResInject(id = R.drawable.reject,type = ResType.Drawable)
    Drawable rejectTextDrawable;
    @ResInject(id = R.drawable.open_up_text,type = ResType.Drawable)
    Drawable upenUpTextDrawable;
    @ViewInject(R.id.iv_is_opening)
    ImageView ivIsOpening;
    @ViewInject(R.id.tv_center)
    TextView tvCenter;
    @ViewInject(R.id.loading_image)
    private ImageView loadingImage;
    private AnimationDrawable loadImageAnimation;
    private AccountFragment accountFragment;
    private boolean isReject;
    private String reson;
    private String pushType;
    private boolean isCertification;

    @Override
    public void initView() {
        // An AccountFragment takes precedence, and in that case the bundle is not read. pushType
        // then stays null and isCertification stays false, so only the pending or reject path can
        // run.
        if(accountFragment!=null){
            reson =accountFragment.getReson();
        }else{
            Bundle bundle=getArguments();
            if(bundle!=null) {
                isReject=bundle.getBoolean("isReject");
                reson = bundle.getString("reson");
                pushType=bundle.getString("pushType");
                isCertification=bundle.getBoolean("isCertification");
            }
        }
        // The title reads isReject, so it is set once the arguments are read.
        super.initView();
        // A non-empty pushType means the screen was opened from a push. The header is set and both
        // the loading image and the status image are hidden.
        if(!TextUtils.isEmpty(pushType)){
            tvCenter.setText("审核情况");
            loadingImage.setVisibility(View.GONE);
            ivIsOpening.setVisibility(View.GONE);
            // The pass case first uses rejectAction to attach the click listener, then replaces
            // the texts with a congratulation and an acknowledgement label. Traced through
            // rejectClick, FAM_APPLY_PASS matches neither REJECT nor INVALID, so a tap only closes
            // the screen.
            if(pushType.equals(PushController.FAM_APPLY_PASS)){
                ivPush.setImageDrawable(getResources().getDrawable(R.drawable.fam_pass));
                rejectAction();
                tvReason.setText("恭喜您，您申请的寄养家庭已通过");
                tvComit.setText("知道了");
            }else if(pushType.equals(PushController.FAM_APPLY_INVALID)){
                ivPush.setImageDrawable(getResources().getDrawable(R.drawable.fam_invalid));
                rejectAction();
            }else if(pushType.equals(PushController.FAM_APPLY_REJECT)){
                ivPush.setImageDrawable(getResources().getDrawable(R.drawable.fam_reject));
                rejectAction();
            }
        }else{
            if(isCertification){
                rejectAction();
            }else {
                // Assumes the layout gives loading_image an AnimationDrawable. The animation
                // starts for both the reject and the pending case on this path.
                loadImageAnimation = (AnimationDrawable) loadingImage.getDrawable();
                loadImageAnimation.start();
                if (isReject) {
                    rejectAction();
                } else {
                    // While pending, the screen shows the reason or the wait-for-staff text
                    // through isNull. The button becomes INVISIBLE rather than GONE, so it keeps
                    // its space in the layout.
                    tvReason.setText(isNull(reson, "请等待工作人员联系"));
                    tvComit.setVisibility(View.INVISIBLE);
                    ivIsOpening.setImageDrawable(upenUpTextDrawable);
                }
            }
        }
    }

    @ViewInject(R.id.iv_push)
    ImageView ivPush;

    private void rejectAction() {
        // An empty or null reason is shown as an empty string.
        tvReason.setText(!TextUtils.isEmpty(reson)?reson:"");
        ivIsOpening.setImageDrawable(rejectTextDrawable);
        // The click listener is attached only here, so the submit button does nothing on screens
        // that never call rejectAction.
        tvComit.setOnClickListener(rejectClick);
        tvComit.setText("继续申请");
    }

    View.OnClickListener rejectClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.equals(tvComit)){
                if(!TextUtils.isEmpty(pushType)){
                    Bundle bundle=new Bundle();
                    // A rejection reopens the application with an empty bundle, while an invalid
                    // result passes isApply=true.
                    if(pushType.equals(PushController.FAM_APPLY_REJECT)) {
                        IntentUtils.startActivity(getActivity(), ApplyForFamilyOneActivity.class, bundle);
                    }else if(pushType.equals(PushController.FAM_APPLY_INVALID)) {
                        bundle.putBoolean("isApply", true);
                        IntentUtils.startActivity(getActivity(), ApplyForFamilyOneActivity.class, bundle);
                    }
                    // Every branch closes this screen after starting the next one, so pressing
                    // back does not return to it.
                    getActivity().onBackPressed();
                }else if(isCertification){
                    Bundle bundle=new Bundle();
                    bundle.putBoolean("modify",true);
                    IntentUtils.startActivity(getActivity(), CertificationActivity.class, bundle);
                    getActivity().onBackPressed();
                }else{
                    IntentUtils.startActivity(getActivity(), ApplyForFamilyOneActivity.class, null);
                    getActivity().onBackPressed();
                }
            }
        }
    };

    @Override
    public String setTopCenterText() {
        // The title depends on isReject, which is set by the factory or read from the arguments
        // before super.initView.
        return isReject?"驳回申请":"提交成功";
    }

    @Override
    public View getedt() {
        return null;
    }

    /**
     * acFragment must be non-null because the listener is registered on it right away, and after
     * that back presses in AccountFragment are routed to onback.
     */
    public static Fragment newIntance(AccountFragment acFragment,boolean isReject){
        RejectReviewFragment fragment=new RejectReviewFragment();
        fragment.accountFragment = acFragment;
        fragment.isReject = isReject;
        acFragment.setBackTaskListner(fragment);
        return fragment;
    }

    @Override
    public void onback() {
        // onback is reached only through the registration made in newIntance, so accountFragment
        // is set. Clearing the listener before popping stops later back presses from reaching a
        // removed fragment.
        accountFragment.setBackTaskListner(null);
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        // loadImageAnimation exists only when the non-push, non-certification path ran, hence the
        // null check.
        if(this.loadImageAnimation!=null) this.loadImageAnimation.stop();
        super.onDestroy();
    }
}
