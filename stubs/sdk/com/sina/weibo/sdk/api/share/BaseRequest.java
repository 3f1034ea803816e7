// Stand-in for the Weibo SDK's share request: what IWeiboShareAPI.sendRequest takes.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
    public String transaction;
}
