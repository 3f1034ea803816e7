/*
 * Sends every link the page tries to open through SkipUtil.paserSikp instead of letting the
 * WebView load it in place. It also relays page start, finish and error to an optional
 * WebViewStateCallback. Built with the no-argument constructor, the callback and title are null,
 * so those events are only logged and links never ask for a new page.
 */
package com.example.a.petbnb.main.act;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.a.petbnb.ui.custom.WebViewLayout;
import com.example.a.petbnb.utils.SkipUtil;

import framework.util.LoggerUtils;

public class CustomWebViewClient extends WebViewClient {
    String title;
    WebViewLayout.WebViewStateCallback webViewStateCallback;
    /**
     * The title decides whether link clicks open a new page; the callback may be null.
     */
    public CustomWebViewClient(WebViewLayout.WebViewStateCallback webViewStateCallback,String title){
        this.webViewStateCallback = webViewStateCallback;
        this.title = title;
    }

    public CustomWebViewClient(){

    }

    /**
     * Returning true stops the WebView from loading the url itself, leaving navigation to
     * SkipUtil. For example, a title of "活动详情" sets isNeedNewActivity to true, while any other or
     * empty title leaves it false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LoggerUtils.infoN("base_Web_view_shouldOverrideUrlLoading",url);
        boolean isNeedNewActivity = false;

        //标题为"活动详情"时需要新开页面
        if (!TextUtils.isEmpty(title)){
            isNeedNewActivity = title.equals("活动详情");
        }
        // Casting the WebView's context to Activity requires the WebView to have been created with
        // an Activity context.
        SkipUtil.paserSikp((Activity)view.getContext(),url,view,isNeedNewActivity,title);
        return true;
    }
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LoggerUtils.info("base_Web_view_shouldOverrideUrlLoading","onPageStarted "+url);
        if (webViewStateCallback!=null){
            webViewStateCallback.onPageStart();

        }
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        LoggerUtils.info("msg","onPageFinished"+webViewStateCallback);
        if (webViewStateCallback!=null){
            webViewStateCallback.onFinish(view);
        }
    }
    /**
     * Returning true marks every key event as handled by the host, so the WebView does not process
     * keys itself.
     */
    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return true;
    }
    /**
     * Only the older error callback with an int code is overridden here; it forwards to onError
     * when a callback was given.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        LoggerUtils.info("msg","onReceivedError"+webViewStateCallback);
        if (webViewStateCallback!=null){
            webViewStateCallback.onError();
        }
    }
}
