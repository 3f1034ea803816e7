/*
 * Loads the native library JniTest when the class loads and exposes one native string function.
 */
package com.example.a.petbnb.utils.jni;

public class JniTest {
    static {
        System.loadLibrary("JniTest");//载入so库 (.so文件)
    }
    public static native String getUrl(String url);//加载C函数
}
