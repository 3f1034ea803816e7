/*
 * Turns any object's toString text into an instance of clz through the application's shared Gson
 * parser.
 */
package com.example.a.petbnb.utils;

import base.BaseApplication;

/**
 * JSON解析工具类.
 * Bean copy
 */
public class BeanCopyUtil{

    public  <T> Object beanCopy(Object obj, Class clz) {
        return BaseApplication.gson.fromJson(obj.toString(), clz);
    }
}
