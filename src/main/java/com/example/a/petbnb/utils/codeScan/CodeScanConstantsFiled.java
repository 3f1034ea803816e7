/*
 * Two static, non-final strings: an action name and the key for a scanned URI.
 */
package com.example.a.petbnb.utils.codeScan;

/**
 * Describe：二维码扫码 返回action常量
 */

public class CodeScanConstantsFiled {
    public static String getCodeUriAction = "com.example.a.petbnb.utils.codeScan.action";
    public static String scanUri ="scanUri";

}
