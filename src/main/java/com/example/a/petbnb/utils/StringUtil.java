/*
 * Static helpers for string edits, phone-length checks and building styled spans (color, size,
 * inline image) for TextViews; the color helper caches one shared span.
 */
package com.example.a.petbnb.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

/**
 * <p/>
 * [Explain what the class completes >>string util]
 **/
public class StringUtil {

    private static String phoneRex = "^(13|15|18)\\d{9}$";
    /**
     * Last color span handed out by initColorSpan, reused while the requested color matches.
     */
    private static ForegroundColorSpan petColorSpan;

    /**
     * 字符串替换
     *
     * @param index 位置
     * @param chars 要替换的字符串
     */
    public static String replace(String str, int index, String chars) throws Throwable {
        String head;
        String tail;
        // index is 1-based: replace("abcd", 2, "X") takes head "a" and tail "cd" to give "aXcd";
        // index 0 or past the end makes substring throw, rethrown as a Throwable.
        int falg = index - 1;
        try {
            head = str.substring(0, falg);
            tail = str.substring(index, str.length());
        } catch (Exception e) {
            throw new Throwable("替换的位数大于字符串的位数");
        }
        return head + chars + tail;
    }

    public static boolean isPhoneNum(String tel) {
        // Checks length only, so any 11-character string passes; null throws.
        if (tel.length() == 11) {
            return true;
        }
        return false;
    }

    /**
     * 设置指定字体颜色
     */
    public static SpannableStringBuilder textToStyle(int fstart, int fend, String text, int fcolor) {
        // A negative end yields null instead of a span; other bad ranges throw from setSpan.
        if(fend<0){
            return null;
        }
        SpannableStringBuilder word = new SpannableStringBuilder(text);
        word.setSpan(initColorSpan(fcolor), fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return word;
    }

    /**
     * 设置指定字体大小
     */
    public static SpannableStringBuilder textToResize(int fstart, int fend, int size, String text) {
        if(fend<0){
            return null;
        }
        SpannableStringBuilder word = new SpannableStringBuilder(text);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size);
        word.setSpan(sizeSpan, fstart, fend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return word;
    }

    public static ForegroundColorSpan initColorSpan(int color) {
        // Creates a new span only when none exists or the color differs, so calls with the same
        // color share one span object.
        if (null == petColorSpan || petColorSpan.getForegroundColor() != color) {
            petColorSpan = new ForegroundColorSpan(color);
        }
        return petColorSpan;
    }

    /**
     * 去掉大于0时 小数点后面的0
     * @param s 字符串
     * @return 精度后的结果
     */
    public static String subZeroAndDot(String s){
        // Runs only when a dot appears after the first character: "12.500" becomes "12.5", and
        // "3.00" becomes "3." then "3"; ".50" and "100" stay as they are.
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 字体右边添加图标
     * @param text 字符串
     * @param resId 图标资源id
     * @param context content
     * @param picStart 添加图片开始索引
     * @param picEnd 添加图片结束索引
     * @return SpannableString
     */
    public static SpannableString textToBitmap(String text, int resId, Context context, int picStart, int picEnd){

        // Decodes the bitmap on every call; the image is drawn in place of characters picStart to
        // picEnd.
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), resId);
        ImageSpan imgspan = new ImageSpan(context, bit);
        SpannableString imgSpanString = new SpannableString(text);
        imgSpanString.setSpan(imgspan, picStart, picEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return imgSpanString;
    }

}
