/*
 * Shows a web page in a WebView, taking its address and top-bar title from the launch extras that
 * startActActivity packs. initView reads those extras and loads the address if it parses as a URL.
 * It attaches a chrome client that copies each page's own title into the top bar, and a
 * CustomWebViewClient that sends link clicks to SkipUtil and reports page finish back to this
 * activity, which then calls completeLoad. A broadcast receiver, registered in initView and
 * unregistered in onDestroy, passes share-result callbacks to SkipUtil against the same WebView.
 */
package com.example.a.petbnb.main.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.a.petbnb.R;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.sharesdk.ShareUtil;
import com.example.a.petbnb.ui.custom.BaseWebView;
import com.example.a.petbnb.ui.custom.WebViewLayout;
import com.example.a.petbnb.utils.IntentUtils;
import com.example.a.petbnb.utils.SkipUtil;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

import java.net.MalformedURLException;
import java.net.URL;

public class ActActivity extends PetBasicActivity implements WebViewLayout.WebViewStateCallback{
    private String url;
    private String title;
    @ViewInject(R.id.wb)
    BaseWebView wb;
    @ViewInject(R.id.tv_center)
    TextView tv_center;
    @ViewInject(R.id.basic_nav)
    View basic_nav;
    private ShareRecive shareRecive;
    @Override
    public String setTopCenterText() {
        return "";
    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.act_layout,this);
    }

    @Override
    public void initView() {
        // Must run before CustomWebViewClient is built, because the client keeps the title it is
        // given at construction; with no extras, url and title stay null.
        getbundle();
        CustomWebViewClient customWebViewClient = new CustomWebViewClient(ActActivity.this,title);
        super.initView();
        try {
            // A string that does not parse as a URL makes the constructor throw, so nothing is
            // loaded and only a stack trace is printed.
            URL urls = new URL(url);
            wb.loadUrl(urls.toString());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        wb.setWebChromeClient(webChromeClient);
        // Passing this activity as the state callback is what routes page finish events to
        // onFinish below.
        wb.setWebViewClient(customWebViewClient);
        registShareRecive();
    }


    /**
     * Listens for the three share actions; from API 33 the receiver is registered as not exported,
     * so broadcasts from other apps are not delivered to it.
     */
    private void registShareRecive(){
        IntentFilter intentFilter=new IntentFilter(ShareUtil.FRIENDS_WECHAT_MOMENTS);
        intentFilter.addAction(ShareUtil.WECHAT_MOMENTS);
        intentFilter.addAction(ShareUtil.WECHATFAVORITE);
        shareRecive=new ShareRecive();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shareRecive,intentFilter,Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shareRecive,intentFilter);
        }
    }

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null or empty page title blanks the top bar.
            tv_center.setText(TextUtils.isEmpty(title)?"":title);// 设置WebView标题
        }
    };
    @Override
    public View getedt() {
        return null;
    }
    //分享
    class ShareRecive extends BroadcastReceiver {
        /**
         * Takes the callback string that a share result carries and hands it to SkipUtil.paserSikp
         * with this screen's WebView, no new page and the launch title.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ShareUtil.FRIENDS_WECHAT_MOMENTS) || action.equals(ShareUtil.WECHAT_MOMENTS)
                    || action.equals(ShareUtil.WECHATFAVORITE)){
                 String callback=intent.getStringExtra(ShareUtil.CALL_BACK);
                 SkipUtil.paserSikp((Activity)context,callback,wb,false,title);
            }
        }
    }

    /**
     * Page start and error events from CustomWebViewClient are ignored on this screen.
     */
    @Override
    public void onPageStart() {

    }

    @Override
    public void onError() {

    }

    /**
     * Called from CustomWebViewClient.onPageFinished; completeLoad is inherited from the base
     * activity.
     */
    @Override
    public void onFinish(WebView view) {
        completeLoad();

    }

    /**
     * Reads url and title from the extras written by startActActivity under the keys "url" and
     * "title", and logs them.
     */
    private void getbundle() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
            if (bundle != null) {
                url  = bundle.getString("url");
                title  = bundle.getString("title");
                LoggerUtils.infoN("url_jump",title+" : "+url);
            }

    }

    /**
     * Builds the bundle that getbundle reads back, so the keys here and there must match.
     */
    public static void startActActivity(Activity context ,String url,String title){
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        bundle.putString("title",title);
        IntentUtils.startActivity(context,ActActivity.class,bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registShareRecive in initView; the receiver is removed only after the base
        // class teardown.
        unregisterReceiver(shareRecive);
    }
}
