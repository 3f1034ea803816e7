// Stand-in for the WeChat open SDK's share request: a message for a scene (0 chat, 1 moments, 2 favourites).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
    public static class Req extends BaseReq {
        public WXMediaMessage message;
        public int scene;
    }
}
