/*
 * Client for a member's favourite foster families: adding or removing a family, checking whether
 * one is a favourite, and paging through the list. Each method builds a JSON body, posts it
 * through AsyncDownloadUtils and returns at once. Results arrive later on the caller's listener:
 * errorCode "0" means success, and otherwise errorMessage is toasted. One lazily created instance
 * is shared through newInstance, and it holds no request state.
 */
package com.example.a.petbnb.server;

import android.content.Context;
import android.text.TextUtils;

import base.BaseApplication;

import com.example.a.petbnb.R;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.Page;
import com.example.a.petbnb.entity.responseEntity.FosterageFamResult;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectService {
    /**
     * Set once by newInstance and reused afterwards.
     */
    static CollectService collectService;
    /**
     * Values for doFavorite. On success, "1" routes to onCollect and the collect_ok toast, and "0"
     * routes to onCancelCollect and cancel_collect_ok.
     */
    public static final String COLLECT = "1";
    public static final String CANCEL_COLLECT = "0";

    /**
     * Outcome callbacks for requsetCollect. onError covers server rejections, missing bodies and
     * transport failures alike.
     */
    public interface OnCollectChangeListener {
        void onCollect();

        void onCancelCollect();

        void onError();
    }


    private CollectService() {
    }

    /**
     * synchronized makes the null check and the creation atomic, so concurrent first calls still
     * share one instance.
     */
    public synchronized static CollectService newInstance() {
        if (collectService == null) {
            collectService = new CollectService();
        }
        return collectService;
    }

    /**
     * doFavorite is sent to the server and also drives the switch on success, so pass COLLECT or
     * CANCEL_COLLECT. The listener may be null.
     */
    public void requsetCollect(final Context context, String memberId, String famId, final String doFavorite, final OnCollectChangeListener onCollectChangeListener) {
        JSONObject json = new JSONObject();
        try {
            json.put("memberId", memberId);
            json.put("famId", famId);
            json.put("doFavorite", doFavorite);


            AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.MEMBER_FAVORITE_0, json, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    // A null context skips the toasts and, like a null body, reports onError.
                    if (context != null && response != null) {
                        String code = response.optString(PetbnbUrl.ERROR_CODE);
                        if ("0".equals(code)) {
                            // A switch on a String throws NullPointerException when doFavorite is
                            // null. A value matching neither constant fires no callback or toast,
                            // even though the server reported success.
                            switch (doFavorite) {
                                case COLLECT:
                                    if (onCollectChangeListener != null) {
                                        onCollectChangeListener.onCollect();
                                    }
                                    ToastUtils.show(context, context.getString(R.string.collect_ok));
                                    break;
                                case CANCEL_COLLECT:
                                    if (onCollectChangeListener != null) {
                                        onCollectChangeListener.onCancelCollect();
                                    }
                                    ToastUtils.show(context, context.getString(R.string.cancel_collect_ok));
                                    break;
                            }
                        } else {
                            String errorMsg = response.optString("errorMessage");
                            ToastUtils.show(context, errorMsg);
                            // The toast carries the server's own wording; onError itself receives
                            // no message.
                            collectError(onCollectChangeListener);
                        }
                    } else {
                        collectError(onCollectChangeListener);
                    }
                }

                @Override
                public void onFailure(Throwable e, String responseString) {
                    super.onFailure(e, responseString);
                    collectError(onCollectChangeListener);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single null-safe route to onError for every failure branch of requsetCollect.
     */
    private void collectError(OnCollectChangeListener onCollectChangeListener) {
        if (onCollectChangeListener != null) {
            onCollectChangeListener.onError();
        }
    }

    /*
    检查用户是否已收藏某家庭, result 为 "1" 代表已收藏.
    */
    public interface IIsCollectFamListener {
        /**
         * Receives true only for the result string "1"; any other non-empty value gives false.
         */
        void isCollect(boolean collectList);
    }

    /**
     * The listener must not be null, since it is called without a check. It is called only when
     * errorCode is "0" and result is non-empty. Server errors, empty results and transport
     * failures leave the caller with no answer.
     */
    public void checkUserIsCollectThisFam(Context context, String memberId, String famId, final IIsCollectFamListener iIsCollectFamListener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId", memberId);
            jsonObject.put("famId", famId);
            AsyncDownloadUtils.getJsonToPost(context,PetbnbUrl.MEMBER_QUERY_ISFAVORITE_0,jsonObject,new AsyncDownloadUtils.JsonHttpHandler(){
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if(response!=null&&response.optString(PetbnbUrl.ERROR_CODE).equals("0")){
                        String result =  response.optString("result");
                        if(!TextUtils.isEmpty(result)){
                            // For result "1" this passes true; for "0" it passes false.
                            iIsCollectFamListener.isCollect(result.equals("1")?true:false);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    分页获取用户收藏的家庭列表, pageNumber 为第几页, pageSize 为分页大小.
     */

    public void getCollectFamList(Context context, int pageNo, int pageSize, String memberId, final ICollectFamlistListner iCollectFamlistListner) {
        // pageNo and pageSize are sent unchanged as pageNumber and pageSize. A null context or
        // null body ends with no callback. Server errors and transport failures call onError.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pageNumber", pageNo);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("memberId", memberId);

            AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.MEMBER_QUERY_FAVORITE_0, jsonObject, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (response != null && context != null) {
                        if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {
                            // The result object must hold both page and resultList. If either is
                            // missing, the opt call returns null and the next dereference throws.
                            JSONObject jsonObject1 = response.optJSONObject("result");
                            String page = jsonObject1.optJSONObject("page").toString();
                            Page page1 = BaseApplication.gson.fromJson(page, Page.class);
                            JSONArray jsonArray = jsonObject1.optJSONArray("resultList");
                            List<FosterageFamResult> fosterageFamResults = null;
                            // An empty resultList leaves the list null, so onSuccsess receives
                            // null rather than an empty list.
                            if (jsonArray.length() > 0) {
                                fosterageFamResults = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // An element that is not a JSON object is printed and skipped,
                                    // so the list can be shorter than resultList.
                                    try {
                                        FosterageFamResult fosterageFamResult = BaseApplication.gson
                                                .fromJson(jsonArray.getJSONObject(i).toString(), FosterageFamResult.class);
                                        fosterageFamResults.add(fosterageFamResult);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            if (iCollectFamlistListner != null) {
                                // The parsed Page is passed even when the list is null.
                                iCollectFamlistListner.onSuccsess(fosterageFamResults, page1);
                            }
                        } else {
                            String errorMsg = response.optString("errorMessage");
                            ToastUtils.show(context, errorMsg);
                            if(iCollectFamlistListner!=null) iCollectFamlistListner.onError();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable e, String responseString) {
                    super.onFailure(e, responseString);
                    if(iCollectFamlistListner!=null) iCollectFamlistListner.onError();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for getCollectFamList. The list argument is null when the page held no items.
     */
    public interface ICollectFamlistListner {
        void onError();

        void onSuccsess(List<FosterageFamResult> fosterageFamResults, Page page1);
    }

}
