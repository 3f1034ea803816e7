/*
 * WebView that sets itself up through WebViewBaseInitHelp with its own WebViewClient and
 * WebChromeClient. It sends every link navigation to SkipUtil instead of loading it in place and
 * forwards page start, finish and error events to an optional WebViewLayout.WebViewStateCallback.
 * The title comes from the base_webview styled attribute, which only the three-argument
 * constructor reads, and getTitle returns that value rather than the page's title.
 */
package com.example.a.petbnb.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.a.petbnb.R;
import com.example.a.petbnb.utils.SkipUtil;
import com.example.a.petbnb.utils.WebViewBaseInitHelp;

import framework.util.LoggerUtils;

public class BaseWebView extends WebView {

    private WebViewBaseInitHelp newInstance;
    WebViewClient viewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LoggerUtils.infoN("base_Web_view_shouldOverrideUrlLoading", url);
            SkipUtil.paserSikp((Activity) getContext(), url,view,true,title);
            return true;
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LoggerUtils.info("base_Web_view_shouldOverrideUrlLoading", "onPageStarted " + url);
            // The callback is optional, and events are dropped while none is set.
            if (webViewStateCallback!=null){
                webViewStateCallback.onPageStart();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LoggerUtils.info("msg","onPageFinished"+String.valueOf(webViewStateCallback));
            if (webViewStateCallback!=null){
                webViewStateCallback.onFinish(view);
            }
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LoggerUtils.info("msg","onReceivedError"+String.valueOf(webViewStateCallback));
            if (webViewStateCallback!=null){
                webViewStateCallback.onError();
            }
        }
    };
    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };
    private String title;
    private WebViewLayout.WebViewStateCallback webViewStateCallback;

    private void InitWebView() {
        newInstance = WebViewBaseInitHelp.newInstance();
        newInstance.initWebView(this, viewClient, webChromeClient);
    }

    public BaseWebView(Context context) {
        super(context);
        InitWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitWebView();
    }

    /**
     * Only this constructor reads the styled title. With the other two constructors, title stays
     * null and getTitle returns null.
     */
    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.base_webview);
        title = typedArray.getString(0);
        typedArray.recycle();
        InitWebView();
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * A later call replaces the callback, and passing null stops all state events.
     */
    public void  setWebViewStatCallback(WebViewLayout.WebViewStateCallback WebViewStateCallback){
        this.webViewStateCallback=WebViewStateCallback;
    }
}
