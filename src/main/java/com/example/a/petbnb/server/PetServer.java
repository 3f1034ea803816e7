/*
 * Fetches a member's pet list with a POST request and hands the parsed result to every registered
 * listener. getPetServer lazily creates the one shared instance. Screens register a
 * GetPetListener, then call getPetList, which stores the context and posts the request through the
 * shared petListHandler. An errorCode of "0" has its "result" object parsed with gson into a
 * PetListEntity for each listener; any other code shows errorMessage as a toast, and request
 * failures reach every listener's onFailure.
 */
package com.example.a.petbnb.server;

import android.content.Context;

import base.BaseApplication;

import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.module.account.fragment.addPetInfo.entity.PetListEntity;
import com.example.a.petbnb.module.account.fragment.addPetInfo.fragment.MyPetListFragment;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;

import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 持有已经注册的petlist监听器。
 */
public class PetServer {
	private static PetServer petServer;
	private Context context;
	/**
	 * Every response, whoever asked for it, is delivered to all listeners in this list.
	 */
	List<GetPetListener> petListeners = new ArrayList<>();

	public void registPetlistListener(GetPetListener petListener) {
		// The contains check keeps a listener from being added twice, so it is called once per
		// response.
		if (!petListeners.contains(petListener)) {
			petListeners.add(petListener);
		}
	}

	public void unRegistPetlistListener(GetPetListener petListener) {
		petListeners.remove(petListener);
	}

	/**获取PetList*/
	AsyncDownloadUtils.JsonHttpHandler petListHandler = new AsyncDownloadUtils.JsonHttpHandler() {
		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			LoggerUtils.infoN("petList", "response:" + response.toString());
			// Only "0" counts as success; if that response has no "result" object, listEntity
			// stays null and no listener is called.
			if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
				JSONObject jsonObject = response.optJSONObject("result");
				PetListEntity listEntity = jsonObject == null ? null : BaseApplication.gson.fromJson(jsonObject.toString(), PetListEntity.class);
				if (listEntity != null) {
					for (GetPetListener petListener : petListeners) {
						petListener.onSuccess(listEntity);
					}
				}
			} else {
				String errorMessage = response.optString("errorMessage");
				// Uses the context from the most recent getPetList call.
				ToastUtils.show(context, errorMessage);
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			for (GetPetListener petListener : petListeners) {
				petListener.onFailure(error, content);
			}
		}
	};

	public interface GetPetListener {
		void onSuccess(PetListEntity listEntity);
		void onFailure(Throwable error, String content);
	}

	private PetServer() {

	}

	public static PetServer getPetServer() {
		if (petServer == null) {
			petServer = new PetServer();
		}
		return petServer;
	}

	/**通过url和请求参数获取pet列表，成功后回调已注册的监听器。*/
	public void getPetList(MyPetListFragment.MemberPetRequest memberPetRequest, Context context, String url) {
		// Kept in a field because petListHandler is shared and needs a context for its error
		// toast.
		this.context = context;
		AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl(url), memberPetRequest, petListHandler);
	}
}
