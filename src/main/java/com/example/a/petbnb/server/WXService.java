/*
 * Performs a two-step OAuth login against the WeChat API and broadcasts the resulting user profile
 * to registered listeners. notifyWXlogin takes the authorization "code" from obj and requests an
 * access token and openid. On success, requstUserInfo uses these to fetch the user info, and its
 * JSON goes to each listener's onWeiXinLogin. notifyWXloginOut tells each listener about logout.
 * The listener list is static and created together with the single instance in newInstance.
 */
package com.example.a.petbnb.server;

import android.os.Handler;
import android.os.Message;

import com.example.a.petbnb.base.PetbnbApplication;
import com.example.a.petbnb.server.listener.IWXListener;
import com.example.a.petbnb.utils.AsyncDownloadUtils;

import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WXService {
	private static WXService wXService;

	/**
	 * Created only inside newInstance, which is the only way to get an instance because the
	 * constructor is private.
	 */
	private static List<IWXListener> iwxListeners;
	private WXService() {

	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};

	public static WXService newInstance() {
		if (wXService == null) {
			wXService = new WXService();
			// Set up alongside the first instance so that register and notify calls always find a
			// list.
			iwxListeners = new ArrayList<>();
		}
		return wXService;
	}

	public void registWXListner(IWXListener iwxListener) {
		// The contains check keeps a listener from being added twice, so it hears each event once.
		if (!iwxListeners.contains(iwxListener)) {
			iwxListeners.add(iwxListener);
		}
	}

	public void unRegistWXlistner(IWXListener iwxListener) {
		iwxListeners.remove(iwxListener);
	}

	public void notifyWXlogin(JSONObject obj) {

		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
					 "appid=YOUR_WX_APP_ID&" +
					 "secret=YOUR_WX_APP_SECRET&" +
					 "code="	+ obj.optString("code") + "&" +
					 "grant_type=authorization_code";
		AsyncDownloadUtils.getString(PetbnbApplication.getInstance(), url,
				new AsyncDownloadUtils.AsyncHttpHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						// the response carries the access token, so it is not logged
						LoggerUtils.infoN("notifyWXlogin", "notifyWXlogin: access token response received");
						try {
							// If the token response fails to parse as JSON, the stack trace is
							// printed and no user-info request is sent.
							requstUserInfo(new JSONObject(content));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void requstUserInfo(JSONObject jsonObject) {
		String url = "https://api.weixin.qq.com/sns/userinfo?" +
					 "access_token=" + jsonObject.optString("access_token") + "&" +
					 "openid=" + jsonObject.optString("openid");
		AsyncDownloadUtils.getString(PetbnbApplication.getInstance(), url,
				new AsyncDownloadUtils.AsyncHttpHandler() {
					@Override
					public void onSuccess(int statusCode, String content) {
						LoggerUtils.infoN("notifyWXlogin", "requstUserInfo:" + content);
						for (IWXListener iwxListener : iwxListeners) {
							try {
								// Each listener gets its own JSONObject parsed from the same
								// content, so one listener changing it cannot affect the others.
								iwxListener.onWeiXinLogin(new JSONObject(content));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	public void notifyWXloginOut() {
		for (IWXListener iwxListener : iwxListeners) {
			iwxListener.onWeiXinLoginOut();
		}
	}
}
