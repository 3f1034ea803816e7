/*
 * Callback contract that reports a finished network fetch as a success flag, a result string and a
 * message.
 */
package com.example.a.petbnb.module.video.block.api.listener;

/**
 * 获取网络数据完成
 *
 */
public interface CompleteListener {
    void result(boolean result, String obj, String msg);
}
