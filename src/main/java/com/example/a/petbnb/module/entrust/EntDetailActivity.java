/*
 * Hosts a FamDetailFragment built from the launching intent's extras and relays share results
 * either to that fragment or to toasts. Weibo share responses are passed to WeiboService, arriving
 * through the launch intent on recreation or through onNewIntent. QQ results come through
 * onActivityResult, which forwards them to the fragment both directly and as the Tencent listener.
 * This activity's own IUiListener methods only show a toast.
 */
package com.example.a.petbnb.module.entrust;

import android.content.Intent;
import android.os.Bundle;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseMultiImgActivity;
import com.example.a.petbnb.main.MainActivity;
import com.example.a.petbnb.module.entrust.Fragment.FamDetailFragment;
import com.example.a.petbnb.server.WeiboService;
import com.example.a.petbnb.utils.ToastUtils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class EntDetailActivity extends BaseMultiImgActivity implements IUiListener, IWeiboHandler.Response {

    private FamDetailFragment entDetailFragment;
    private Bundle bundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity re-reads its launch intent for a pending Weibo response.
        if (savedInstanceState != null) {
            MainActivity.mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.newst_entadop_activity);
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
        }
        entDetailFragment = new FamDetailFragment();
        entDetailFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go ahead without throwing, even if the
        // activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.newst_entadop_activity, entDetailFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MainActivity.mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // entDetailFragment is assigned in initView, which must have run before any result arrives
        // here.
        entDetailFragment.onActivityResult(requestCode, resultCode, data);
        Tencent.onActivityResultData(requestCode, resultCode, data, entDetailFragment);
    }

    @Override
    public void onComplete(Object o) {
        ToastUtils.show(this, o.toString());
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.show(this, uiError.toString());
    }

    @Override
    public void onCancel() {
        ToastUtils.show(this, getString(R.string.cancel));
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        WeiboService.onResponse(baseResponse,this);
    }
}
