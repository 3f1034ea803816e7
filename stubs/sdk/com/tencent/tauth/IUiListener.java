// Stand-in for the QQ SDK's callback: the stand-in Tencent only ever calls onCancel.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
