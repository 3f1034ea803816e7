/*
 * Keeps one shared instance that asks ConnectionUtils for an XMPP connection every time it is
 * fetched, and logs the current member into Openfire. checkOpenfireUserName posts the member id to
 * the backend check endpoint. When the reply's result is "1", it calls login2OpenFire with the
 * shared ChatConstant.connection. That login needs both the static instance and the connection to
 * exist, so getInstance must run first; the member id serves as both account name and password.
 */
package com.example.a.petbnb.IM;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.example.a.petbnb.IM.serveric.ConnectionUtils;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.module.message.constant.ChatConstant;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.util.LoggerUtils;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONObject;

/**
 * 即时通讯消息模块
 */
public final class IMManager {

	public static final String CHAT = "CHAT";

	private static IMManager imManager = null;

	private Context context;

	private IMManager() {
	}

	/**
	 * 当前聊天对象
	 */
	private Chat currentChat;

	/**
	 * 获取大回调消息实例
	 * 
	 * @return
	 */
	public static IMManager getInstance(Context mContext) {
		// Only the first call creates the instance and stores its context; later calls keep that
		// first context but still hand their own context to getConnection.
		if (imManager == null) {
			imManager = new IMManager();
			imManager.context = mContext;
		}
		//获取链接
		ConnectionUtils.getConnection(imManager, mContext);
		return imManager;
	}

	/**
	 * 链接断开
	 */
	public void disConnection() {
		ConnectionUtils.release();
	}

	/**
	 * 检查用户名是否存在，如果用户存在就直接登录到openfire
	 * 
	 * @param context
	 */
	public void checkOpenfireUserName(final Context context) {
		UserEntity userInfo = UserUtil.getUserEntity();
		if (userInfo != null) {
			AsyncDownloadUtils.getJsonToPost(context,
					PetbnbUrl.getNewUrl("/common/openfire/user/check/0"), "{\"memberId\":\"" + userInfo.getMemberId()
							+ "\"}", new AsyncDownloadUtils.JsonHttpHandler() {
						@Override
						public void onSuccess(int statusCode, JSONObject content) {
							String result = content.optString("result");
							// optString gives an empty string when the key is absent, so a missing
							// result takes the else branch instead of throwing.
							if (result.equals("1")) {
								LoggerUtils.infoN(CHAT, "用户存在");

								// If getInstance has not run or the connection is not yet set, the
								// login is skipped without notice.
								if (imManager != null && ChatConstant.connection != null) {
									imManager.login2OpenFire(ChatConstant.connection, context);
								}

							} else {
								String errorMsg = content.optString("errorMessage");

							}
						}
					});
		}

	}

	/**
	 * 登录到openfire
	 * 
	 * @param connection
	 * @param context
	 */
	public void login2OpenFire(final XMPPConnection connection, final Context context) {
		try {
			UserEntity userInfo = UserUtil.getUserEntity();

			if (userInfo != null) {
				connection.login(userInfo.getMemberId() + "", userInfo.getMemberId() + "");
			}

		} catch (XMPPException e) {

			e.printStackTrace();
			ToastUtils.show(context, "登录通讯后台失败");
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		};
	};
}
