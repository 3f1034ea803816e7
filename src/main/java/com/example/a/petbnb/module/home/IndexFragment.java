/*
 * Shows the home page in a web view inside a pull-to-refresh container and reloads it whenever the
 * signed-in user changes. checkUserInfo writes the page address into the url field from the
 * current user, and refresh loads that field. Every path calls them in that order: start-up,
 * pull-down, login, logout and profile update. Page-finish callbacks stop the pull indicator, and
 * the user listener registered in initView is removed in onDestroy.
 */
package com.example.a.petbnb.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.ui.custom.BaseWebView;
import com.example.a.petbnb.ui.custom.WebViewLayout;
import com.example.a.petbnb.utils.User.UserUtil;
import com.example.a.petbnb.utils.codeScan.zxing.activity.CaptureActivity;
import com.example.a.petbnb.utils.codeScan.ScanConstsFiled;

import framework.ui.pullview.AbPullToRefreshView;
import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;
import framework.util.viewutil.view.annotation.event.OnClick;

import java.net.MalformedURLException;
import java.net.URL;

public class IndexFragment extends BaseImageFragment implements View.OnClickListener, UserUtil.UserStateListener,WebViewLayout.WebViewStateCallback {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.index_fragment,true,this);
    }

    @ViewInject(R.id.wb)
     BaseWebView webView;
    @ViewInject(R.id.pull_view)
    AbPullToRefreshView pullView;
    private UserEntity userEntity;
    private boolean isRefresh;
    private boolean isFootRefresh;
    private String url;


    @Override
    public void initView() {
        //注册用户变化回调
        UserUtil.registUserListner(this);
        userEntity=UserUtil.getUserEntity();
        checkUserInfo();
        refresh();
        webView.clearHistory();
        webView.setWebViewStatCallback(this);

        // Only pull-down is enabled; the footer listener below reloads the same page rather than
        // more content.
        pullView.setLoadMoreEnable(false);
        pullView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                checkUserInfo();
                refresh();
            }
        });
        pullView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                checkUserInfo();
                refresh();
            }
        });
    }

    /**
     * 检查用户的信息，根据用户信息来做一些操作
     */
    private void checkUserInfo() {
        // Resets to the default page on every call. A null user or one with famId 0 or below keeps
        // the default, and only famId > 0 switches to the family view. For example, famId 12 picks
        // the family address while famId 0 stays on the default.
        url = "http://app-server.example:9168/service/app/index/view.htm#/";
        userEntity=UserUtil.getUserEntity();
        if(userEntity!=null){
            int famId = userEntity.getFamId();
            if(famId > 0){
                url="http://app-server.example:9168/service/app/index/view.htm?type=family";
            }
        }
        LoggerUtils.infoN("index_url:", url);
    }

    /**
     * Parsing into URL checks the address before loading. A MalformedURLException is only printed,
     * so the web view keeps whatever it last showed.
     */
    private void refresh() {
        try {
            URL url=new URL(this.url);
            webView.loadUrl(url.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void completeLoad(){
        super.completeLoad();
        // Ends the pull-to-refresh animation once the page has finished loading; onFinish triggers
        // this.
        pullView.completerLoad();
    }

    @OnClick({R.id.sweep})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sweep://扫一扫
                Intent intent=new Intent();
                intent.setClass(getActivity(), CaptureActivity.class);
                // CLEAR_TOP only matters if a CaptureActivity is already in the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The scan screen is started for a result tagged with
                // ScanConstsFiled.SCANNIN_GREQUEST_CODE, which the receiving code must match.
                startActivityForResult(intent,ScanConstsFiled.SCANNIN_GREQUEST_CODE);
                break;
        }
    }

    @Override
    public void onLogin(UserEntity entity) {
        userEntity=entity;
        checkUserInfo();
        refresh();
    }

    @Override
    public void onLoginOut() {
        // No entity is passed here, so checkUserInfo reads the user again from UserUtil to choose
        // the page.
        checkUserInfo();
        refresh();
    }

    @Override
    public void onUserUpdate(UserEntity userEntity) {
        this.userEntity=userEntity;
        checkUserInfo();
        refresh();
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish(WebView view) {
        completeLoad();
        LoggerUtils.infoN("onFinish","onFinish---");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registUserListner in initView, so the fragment stops receiving user callbacks
        // once destroyed.
        UserUtil.removeUserListner(this);
    }
}
