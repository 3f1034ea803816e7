/*
 * Applies one shared setup to a WebView: it installs the given clients, enables pinch zoom, hides
 * the on-screen zoom buttons where the platform allows, turns on JavaScript and script-opened
 * windows, fits pages to the screen width, and appends the app name and version to the default
 * user agent. newInstance lazily creates and returns one shared instance, which holds no state.
 */
package com.example.a.petbnb.utils;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.constantans.PublicConstants;

/**
 * 用来初始化web view
 */

public class WebViewBaseInitHelp {
    private static WebViewBaseInitHelp baseInitHelp;
    private WebViewBaseInitHelp() {}

    public static WebViewBaseInitHelp newInstance() {
        if (null == baseInitHelp)  {
            baseInitHelp = new WebViewBaseInitHelp();
        }
        return baseInitHelp;
    }

    public void initWebView(WebView webView,
                            WebViewClient webViewClient, WebChromeClient chromeClient) {
        WebSettings webSettings = webView.getSettings();
        //设置支持链接可直接内部跳转
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        //不显示webView缩放按钮
        webSettings.setBuiltInZoomControls(true);
        // setDisplayZoomControls needs API 11, so below that the call is skipped and the built-in
        // buttons stay visible.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        String defaultUserAgent = webSettings.getUserAgentString();
        // The suffix is appended to the device's own agent string, so pages see the default agent
        // followed by Petbnb/ and VERSION_NAME.
        StringBuilder sb = new StringBuilder(defaultUserAgent);
        sb.append(" Petbnb/")
                .append(PublicConstants.VERSION_NAME);
        String ua = sb.toString();
        webSettings.setUserAgentString(ua);
        //下面两个属性相结合，用来加载多个窗体。
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //保证所有的版本均以双击事件作为缩放后的效果
        webSettings.setLoadWithOverviewMode(true);
    }
}
