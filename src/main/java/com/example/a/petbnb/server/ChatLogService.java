/*
 * Fetches one page of a member's chat log from the server. getChatLogList builds a JSON body of
 * member id, page number and page size and posts it through AsyncDownloadUtils. It reports back
 * later: a parsed ChatLogListResponse when errorCode is "0", otherwise onError. When a response
 * body exists, the server's errorMessage is also shown as a toast.
 */
package com.example.a.petbnb.server;

import android.content.Context;

import base.BaseApplication;

import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.responseEntity.chatlog.ChatLogListResponse;
import com.example.a.petbnb.server.listener.IChatLogListListener;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatLogService {
    /**
     * Returns at once; the listener is called later from the HTTP handler. A null listener is
     * allowed and means no callback.
     */
    public void getChatLogList(final Context context, String userId, final int pageNo, final int pageSize, final IChatLogListListener iChatLogListListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", userId);
            jsonObject.put("pageNumber", pageNo);
            jsonObject.put("pageSize", pageSize);
            AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl("/msg/get/chatloglist/0"), jsonObject,
                    new AsyncDownloadUtils.JsonHttpHandler() {

                        @Override
                        public void onSuccess(int statusCode, JSONObject response) {
                            // Success needs both a body and an errorCode of exactly "0". A missing
                            // errorCode reads as an empty string and goes to the error branch.
                            if(response!=null&&response.optString("errorCode").equals("0")){
                                // Gson maps the whole response. If that yields null, neither
                                // onSucsses nor onError is called.
                                ChatLogListResponse chatLogListResponse = BaseApplication.gson.fromJson(response.toString(),ChatLogListResponse.class);
                                if(chatLogListResponse!=null&&iChatLogListListener!=null){
                                    iChatLogListListener.onSucsses(chatLogListResponse);
                                }
                            }else{
                                if(response!=null) ToastUtils.show(context,""+response.optString("errorMessage"));
                                if(iChatLogListListener!=null) iChatLogListListener.onError();
                            }
                        }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Transport failures also end in onError, so callers see a single error
                        // path for server and network problems.
                        super.onFailure(error, content);
                        if(iChatLogListListener!=null) iChatLogListListener.onError();
                    }
                }
            );
        } catch (JSONException e) {
            // A JSONException while building the body is only printed. The request is not sent and
            // the listener hears nothing.
            e.printStackTrace();
        }

    }


}
