/*
 * Sends comment submissions and comment-list requests as JSON POSTs and passes each outcome to
 * registered listeners. One shared instance holds two listener lists, one for submissions and one
 * for list loads, plus two reusable response handlers. A handler treats an error code of "0" as
 * success. Any other code, or a transport failure, reaches every listener of that kind as a
 * failure. Because the handlers are shared, every registered listener hears the result of each
 * request, whoever sent it.
 */
package com.example.a.petbnb.module.comment.serveric;

import android.content.Context;

import base.BaseApplication;

import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.module.comment.entity.CommentListRequst;
import com.example.a.petbnb.module.comment.entity.CommentResultEntity;
import com.example.a.petbnb.module.comment.entity.CommentWirteEntity;
import com.example.a.petbnb.module.comment.intf.CommentListResult;
import com.example.a.petbnb.module.comment.intf.CommentResullt;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentServer {

	private CommentServer() {
	}

	private static CommentServer commentServer;

	/**
	 * Creates the instance on the first call and returns the same one afterwards, so registered
	 * listeners stay in its lists until they unregister themselves.
	 */
	public static CommentServer getServer() {
		if (commentServer == null) {
			commentServer = new CommentServer();
		}
		return commentServer;
	}

	List<CommentResullt> commentResullts = new ArrayList<CommentResullt>();

	public void registCommentResult(CommentResullt commentResullt) {
		// The contains check keeps a listener from being added twice and so being notified twice
		// per result.
		if (!commentResullts.contains(commentResullt)) {
			commentResullts.add(commentResullt);
		}
	}

	public void unRegistCommentResult(CommentResullt commentResullt) {
		commentResullts.remove(commentResullt);
	}

	List<CommentListResult> listResults = new ArrayList<CommentListResult>();

	public void registCommentListResult(CommentListResult listResult) {
		if (!listResults.contains(listResult)) {
			listResults.add(listResult);
		}
	}

	public void unRegistCommentListResult(CommentListResult listResult) {
		listResults.remove(listResult);
	}

	AsyncDownloadUtils.JsonHttpHandler httpHandler = new AsyncDownloadUtils.JsonHttpHandler() {
		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			// On success, notifies submit listeners, shows a toast, then posts the string
			// "comment_onSuccess" on the default EventBus for subscribers outside this listener
			// list.
			if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
				onWriteSuccess();
				ToastUtils.show(context,"提交评论成功");
		        EventBus.getDefault().post("comment_onSuccess");
			} else {
				// On a server-side rejection, shows the server's errorMessage, notifies listeners,
				// then shows a generic failure toast.
				String errorMessage = response.optString("errorMessage");
				ToastUtils.show(context, errorMessage);
				onWriteFailure();
				ToastUtils.show(context,"提交评论失败");
			}
		}
		
		@Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            onWriteFailure();
        }
	};

	/**
	 * 提交评论
	 * 
	 * @param commentEntity
	 * @param context
	 */
	public void comitComment(CommentWirteEntity commentEntity, Context context) {
		AsyncDownloadUtils.getJsonToPost(context,
				PetbnbUrl.getNewUrl("/order/evaluate/add/0"), commentEntity,
				httpHandler);
	}

	AsyncDownloadUtils.JsonHttpHandler listHttpHandler = new AsyncDownloadUtils.JsonHttpHandler() {
		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
				// Gson maps the result object onto CommentResultEntity before listeners receive
				// it.
				JSONObject jsonObject = response.optJSONObject(PetbnbUrl.result);
				CommentResultEntity commentResultEntity = BaseApplication.gson
						.fromJson(jsonObject.toString(),
								CommentResultEntity.class);
				onCommenListOnSuccess(commentResultEntity);
			} else {
				String error_msg = response.optString("errorMessage");
				ToastUtils.show(context, error_msg);
				onCommenListOnFailure();
			}

		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			// Transport failures reach list listeners the same way as a non-zero error code, but
			// without the errorMessage toast shown for server rejections.
			onCommenListOnFailure();
		}
	};

	public void getCommentListData(CommentListRequst requst, Context context) {
		AsyncDownloadUtils.getJsonToPost(context,
				PetbnbUrl.getNewUrl("/order/evaluate/list/0"), requst,
				listHttpHandler);
	}

	private void onCommenListOnSuccess(CommentResultEntity commentResultEntity) {
		for (CommentListResult listResult : listResults)
			listResult.onCommentSucceed(commentResultEntity);
	}

	private void onCommenListOnFailure() {
		for (CommentListResult listResult : listResults) {
			listResult.onCommentFailure();
		}
	}

	private void onWriteSuccess() {
		for (CommentResullt commentResullt : commentResullts) {
			commentResullt.onCommentSucceed();
		}
	}

	private void onWriteFailure() {
		for (CommentResullt commentResullt : commentResullts) {
			commentResullt.onCommentFailure();
		}
	}

}
