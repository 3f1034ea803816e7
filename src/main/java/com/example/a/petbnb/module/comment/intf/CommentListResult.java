/*
 * Callback contract delivering a parsed comment list result or a failure signal.
 */
package com.example.a.petbnb.module.comment.intf;

import com.example.a.petbnb.module.comment.entity.CommentResultEntity;

public interface CommentListResult {

	public void onCommentSucceed(CommentResultEntity commentResultEntity);
	public void onCommentFailure();
}
