/*
 * Loads the same native library, JniTest, and exposes one native string function that takes no
 * arguments.
 */
package com.example.a.petbnb.utils.jni;

public class JniTwoTest {
    static {
        System.loadLibrary("JniTest");//载入so库 (.so文件)
    }
    public static native String getOrderType();//加载C函数
}
