// Stand-in for the WeChat open SDK's answer base (errCode 0: done); the stand-in delivers none, having no WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
}
