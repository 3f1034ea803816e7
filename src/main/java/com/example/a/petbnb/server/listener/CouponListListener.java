/*
 * Callback for a coupon list load: sendList delivers the items with their Page, onError a message
 * text.
 */
package com.example.a.petbnb.server.listener;

import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.module.Coupon.entity.CouponItem;

import java.util.List;

public interface CouponListListener {
    public void sendList(List<CouponItem> couponItems, Page page);

    public void onError(String outText);
}
