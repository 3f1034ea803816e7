/*
 * Shared keys and codes: three VIDEO_* string keys, two home focus types, a full-screen int code,
 * and theme and family key strings.
 */
package com.example.a.petbnb.contants;

public class Const {
    public static final String VIDEO_DESC = "VIDEO_DESC";
    public static final String VIDEO_URL = "VIDEO_URL";
    public static final String VIDEO_POSITION = "VIDEO_POSITION";/* image */
    /**
     * Focus types are strings, "1" for image and "2" for video, not ints.
     */
    public static final String HOME_FOCUS_TYPE_IMAGE = "1";

    public static final String HOME_FOCUS_TYPE_VIDEO = "2";
    /**
     * 全屏
     */
    public static final int FULL_SCREEN = 0x222;
    public static final String THEME_NO = "theme_no";

    public static final String FAM_ID = "fam_id";
    public static final String FAM_NAME = "fam_name";
}
