/*
 * Shows a start page from the server in a web view that begins hidden, and calls completeLoad once
 * the page reports it has finished; page-start and error events are ignored.
 */
package com.example.a.petbnb.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.ui.custom.BaseWebView;
import com.example.a.petbnb.ui.custom.WebViewLayout;

import framework.util.viewutil.view.annotation.ViewInject;

public class StartFragment extends BaseImageFragment {

    @ViewInject(R.id.wb)
    BaseWebView wb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater, R.layout.start_fragment, false, this);

    }

    @Override
    public void initView() {
        // The web view stays GONE in this class; only completeLoad reacts to the finished load.
        wb.setVisibility(View.GONE);
        wb.loadUrl(PetbnbUrl.getNewUrl("/app/start.htm"));
        wb.setWebViewStatCallback(new WebViewLayout.WebViewStateCallback() {
            @Override
            public void onPageStart() {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish(WebView view) {
                completeLoad();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
