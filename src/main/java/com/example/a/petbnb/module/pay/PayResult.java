/*
 * Parses the payment result string once, in the constructor, keeping only the resultStatus and
 * result values. A null or empty input leaves both null, and so does a missing key.
 */
package com.example.a.petbnb.module.pay;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果：解析 "resultStatus={9000};memo={...};result={...}"，
 * 每项的值在花括号里，值里可以有分号
 */
public class PayResult {
    /**
     * Group 1 is the key and group 2 the lazy brace content. The lookahead ends a value only at a
     * "}" followed by ";key={" or by the end of input, so a "}" or ";" inside a value does not cut
     * it, and DOTALL lets values span lines. Example: "resultStatus={9000};memo={a;b}" yields 9000
     * and a;b.
     */
    private static final Pattern ITEM = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        Matcher matcher = ITEM.matcher(rawResult);
        while (matcher.find()) {
            // A later match of the same key overwrites an earlier one. Other keys, such as memo,
            // are ignored.
            if ("resultStatus".equals(matcher.group(1))) {
                resultStatus = matcher.group(2);
            } else if ("result".equals(matcher.group(1))) {
                result = matcher.group(2);
            }
        }
    }

    /**
     * "9000" 支付成功，"8000" 结果确认中，其他为失败
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
