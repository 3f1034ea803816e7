// Stand-in for the QQ SDK's token: no open id, since no QQ sign-in completes here.
package com.tencent.connect.auth;

public class QQToken {
    private String openId;

    public String getOpenId() {
        return openId;
    }
}
