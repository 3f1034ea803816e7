/*
 * Stacks a BaseWebView and a GifViewLayout loading overlay, both filling this layout, with the
 * overlay added second so it draws on top. The web view reports to webViewStateCallback. The
 * overlay appears when a page starts loading, but only until the first page finishes, after which
 * this class keeps it hidden.
 */
package com.example.a.petbnb.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class WebViewLayout extends RelativeLayout {
    private BaseWebView webView;
    private LayoutParams layoutParams;
    private GifViewLayout lodingPager;
    private boolean isHasLoding;

    public void loadUrl(String url){
        webView.loadUrl(url);
    }
    public interface WebViewStateCallback {
        public void onPageStart();

        public void onError();

        public void onFinish(WebView view);

    }

    public WebViewLayout(Context context) {
        super(context);
        initWebView();
    }

    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public WebViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView();
    }


    private void initWebView() {
        // One params object is shared by both children, and both fill the parent.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webView = new BaseWebView(getContext());
        webView.setLayoutParams(layoutParams);


        lodingPager = new GifViewLayout(getContext());
        lodingPager.setLayoutParams(layoutParams);

        webView.setWebViewStatCallback(webViewStateCallback);
        addView(webView);
        addView(lodingPager);
    }

    WebViewStateCallback webViewStateCallback = new WebViewStateCallback() {
        @Override
        public void onPageStart() {
            // Once any page has finished, isHasLoding stays true, so later page starts show no
            // overlay.
            if (!isHasLoding) {
                lodingPager.setVisibility(VISIBLE);
            }

        }

        @Override
        public void onError() {
        }

        @Override
        public void onFinish(WebView view) {
            // The overlay is hidden only here, because onError leaves it as it is.
            lodingPager.setVisibility(GONE);
            isHasLoding = true;
        }
    };

    public BaseWebView getWebView() {
        return webView;
    }
}
