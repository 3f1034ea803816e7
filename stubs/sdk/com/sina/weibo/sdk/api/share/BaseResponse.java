// Stand-in for the Weibo SDK's share answer: errCode 0 shared, 1 cancelled, 2 failed (with errMsg).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;

    public BaseResponse(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
