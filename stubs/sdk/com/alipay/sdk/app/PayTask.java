// Stand-in for the Alipay SDK's PayTask: no payment service here, so pay() always answers unpaid (resultStatus 6001, cancelled); only test code may set answerPaidForTests to make it answer paid (9000), after sending the merchant's server the notice of the payment (out_trade_no, total_fee, trade_status TRADE_SUCCESS, posted to the pay string's notify_url), as Alipay does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTask {
    /** 只供测试代码设置：为 true 时 pay() 答复支付成功 */
    public static boolean answerPaidForTests = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public String pay(String orderInfo) {
        if (answerPaidForTests) {
            try {
                notifyPaid(orderInfo);
            } catch (Exception e) {
                return "resultStatus={4000};memo={" + e + "};result={}";
            }
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }

    /** 把支付结果通知商户服务器（notify_url） */
    private static void notifyPaid(String orderInfo) throws Exception {
        Map<String, String> info = new HashMap<>();
        Matcher matcher = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(orderInfo);
        while (matcher.find()) {
            info.put(matcher.group(1), matcher.group(2));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(info.get("notify_url")).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = http.getOutputStream()) {
            out.write(("out_trade_no=" + URLEncoder.encode(info.get("out_trade_no"), "UTF-8") + "&total_fee=" + URLEncoder.encode(info.get("total_fee"), "UTF-8")
                    + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
        }
        if (http.getResponseCode() != 200 || !new String(http.getInputStream().readAllBytes(), "UTF-8").contains("\"errorCode\":\"0\"")) {
            throw new IllegalStateException("notify refused");
        }
    }
}
