/*
 * Receives the result of a fostering-log request: the parsed page on success, or a plain failure
 * signal.
 */
package com.example.a.petbnb.module.account.fragment.entlog.listener;

import com.example.a.petbnb.module.order.entity.OrderListEntitity;

/**
 * 获取寄养日志监听器IGetEntLogCallback
 */

public interface IGetEntLogCallback {

    public void getEntLogList(OrderListEntitity orderList);

    public void getFailure();
}
