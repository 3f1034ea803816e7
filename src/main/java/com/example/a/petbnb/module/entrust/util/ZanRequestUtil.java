/*
 * Posts a like or an unlike for a foster home (type 1) or an adoption entry (type 2). On success
 * it notifies every listener in a static list. Listeners stay in that list until reMoveZanListener
 * is called. The HTTP callback captures type, id and the like flag so it knows which event to
 * fire.
 */
package com.example.a.petbnb.module.entrust.util;

import android.content.Context;

import com.example.a.petbnb.base.BasicDataList;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.module.entrust.util.listener.ZanListener;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;

import framework.util.LoggerUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZanRequestUtil {

	private static List<ZanListener> zanListeners = new ArrayList<ZanListener>();
	
	public static void registZanListener(ZanListener zanListener){
		// Registering the same listener twice has no effect, so each listener is notified at most
		// once per result.
		if(!zanListeners.contains(zanListener)){
			zanListeners.add(zanListener);
		}
	}
	
	public static void reMoveZanListener(ZanListener zanListener){
		zanListeners.remove(zanListener);
	}
	
	
	
	
	
	public static void requestZan(final int type,final int id,long memberId,final Context context,int isZan){
		BasicDataList dataList = new BasicDataList();
		final boolean zan;
		// isZan 0 means the item is not yet liked, so a like is sent; any other value sends a
		// cancel.
		if(isZan==0){
			zan=true;
		}else{
			zan=false;
		}
		// For a type other than 1 or 2 the URL stays empty, and only the two k-prefixed values are
		// added to the parameters.
		String url="";
		dataList.putValue("kPetId ", id+"");
		dataList.putValue("kBelaud", zan+"");
		// type 1: foster home, type 2: adoption
		if(type==1){
			dataList.putValue("memberId", memberId+"").putValue("fosterageId", id+"");
			if(zan){
				// The id is appended to the URL path constant and is also sent as a form
				// parameter.
				url = PetbnbUrl.getUrl(PetbnbUrl.FOSTERAGE_ZAN+id);
			}else{
				url = PetbnbUrl.getUrl(PetbnbUrl.FOSTERAGE_ZAN_DELETE+id);
			}
		}else if(type==2){
			dataList.putValue("memberId", memberId+"").putValue("adoptionId", id+"");
			if(zan){
				url = PetbnbUrl.getUrl(PetbnbUrl.ADOPTION_ZAN+id);
			}else{
				url = PetbnbUrl.getUrl(PetbnbUrl.ADOPTION_ZAN_DELETE+id);
			}
		}
		LoggerUtils.infoN("msg", "点赞参数:"+dataList.getNvlp());
		AsyncDownloadUtils.postToNameValuePair(context, url,new AsyncDownloadUtils.JsonHttpHandler(){
			
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				// When success is false, the server's error text is shown as a toast and no
				// listener is told.
				boolean success = response.optBoolean("success");
				String error = response.optString("error");
				if(success){
					LoggerUtils.infoN("msg", "赞的结果: "+response);
					Iterator<ZanListener> iterator = zanListeners.iterator();
					// zan decides which callback all listeners get: onZanSuccess for a like,
					// onZanCancel for an unlike.
					if(zan){
						while (iterator.hasNext()) {
							ZanListener zanListener = iterator.next();
							zanListener.onZanSuccess(id,type);
						}
					}else{
						while (iterator.hasNext()) {
							ZanListener zanListener = iterator.next();
							zanListener.onZanCancel(id,type);
						}
					}
				}else{
					ToastUtils.show(context, error);
				}
			}
			
			@Override
			public void onSuccess(int statusCode, JSONArray response) {
				super.onSuccess(statusCode, response);
				ToastUtils.show(context, "请求失败");
			}
		},dataList.getNvlp());
	}
}
