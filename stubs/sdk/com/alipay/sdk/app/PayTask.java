// Stand-in for the Alipay SDK's PayTask: no payment service here, so pay() always answers unpaid (resultStatus 6001, cancelled); only test code may set answerPaidForTests to make it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** 只供测试代码设置：为 true 时 pay() 答复支付成功 */
    public static boolean answerPaidForTests = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo) {
        if (answerPaidForTests) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
