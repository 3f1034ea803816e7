/*
 * Loads the native JniTest library when the class initialises and declares getUrl, which is
 * implemented there.
 */
package com.example.a.petbnb.utils;

public class JniTest {
    static {
        System.loadLibrary("JniTest");
    }
    public static native String getUrl(int type);
}
