/*
 * Shows the member service agreement: on start it POSTs an empty JSON body to the protocol
 * endpoint and, when errorCode is "0", loads the URL found in the response's result field into the
 * web view, otherwise toasting errorMessage. The back key and back button first step back through
 * the web view's history and only close the activity when there is nothing left to go back to.
 */
package com.example.a.petbnb.main.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.main.PetBasicActivity;
import com.example.a.petbnb.ui.custom.BaseWebView;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;

import framework.util.viewutil.view.annotation.ViewInject;

import org.json.JSONObject;

public class ServerProtocolActivity extends PetBasicActivity {


    @ViewInject(R.id.wb)
    BaseWebView wb;


    @Override
    public String setTopCenterText() {
        return "服务协议";
    }

    @Override
    public void initView() {
        super.initView();

        loadDate(false);
    }

    @Override
    public void loadDate(boolean isLoadMore) {
        super.loadDate(isLoadMore);


        AsyncDownloadUtils.getJsonToPost(this, PetbnbUrl.getNewUrl("/common/member_protocol/0"), "{}", new AsyncDownloadUtils.JsonHttpHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (response != null) {
                    if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                        String errcode = response.optString(PetbnbUrl.result);
                        // The result string is used directly as the page URL.
                        wb.loadUrl(errcode);


                    } else {
                        String errmsg = response.optString("errorMessage");
                        ToastUtils.show(ServerProtocolActivity.this, errmsg);

                    }


                }
            }
        });


    }

    @Override
    public ViewContent getViewContent() {
        return new ViewContent(R.layout.server_protocol, this);
    }



    @Override
    public View getedt() {
        return null;
    }

    @Override
    public void onBackPressed() {

        wbCanGoBack();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //开启网页的回退功能

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            wbCanGoBack();
            // Returning true consumes the key so the default back handling does not also close the
            // activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both back paths share this method, so web history is always unwound before the activity is
     * left.
     */
    private void wbCanGoBack() {
        boolean canGoBack = wb.canGoBack();
        if (canGoBack) {
            wb.goBack();	//返回上个页面

        } else
            super.onBackPressed();
    }
}
