/*
 * Callback contract notified when submitting an order comment succeeds or fails.
 */
package com.example.a.petbnb.module.comment.intf;

/**
 * 订单评论成功接口
 */
public interface CommentResullt {
    public void onCommentSucceed();
    public void onCommentFailure();
}
