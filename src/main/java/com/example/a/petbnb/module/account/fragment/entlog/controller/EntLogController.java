/*
 * Fetches one page of the family's fostering log and passes the outcome to every registered
 * IGetEntLogCallback. Callers take the shared instance from newInstance, register a listener, then
 * call getEntLogsList, and the reply arrives later through the listeners. Each call rewrites one
 * reused request object with the family id and page values before posting it. A reply either
 * becomes an OrderListEntitity for getEntLogList or a getFailure call on each listener.
 */
package com.example.a.petbnb.module.account.fragment.entlog.controller;

import android.content.Context;

import base.BaseApplication;

import com.alibaba.fastjson.JSON;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.module.account.fragment.entlog.listener.IGetEntLogCallback;
import com.example.a.petbnb.module.order.entity.OrderListEntitity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.example.a.petbnb.utils.User.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 寄养日志
 */

public class EntLogController {


    /**
     * Created on the first newInstance call, then kept with its listeners for as long as the class
     * stays loaded.
     */
    static EntLogController entLogController;

    public static EntLogController newInstance() {
        if (entLogController == null) {
            entLogController = new EntLogController();
        }
        return entLogController;
    }


    /**
     * Listeners are notified in registration order. A listener that is never unregistered keeps
     * being called after its screen is gone.
     */
    List<IGetEntLogCallback> iGetEntLogCallbacks = new ArrayList<>();

    //    注册寄养日志监听器
    public void regisGetEntLogObsever(IGetEntLogCallback iGetEntLogCallback) {
        // contains compares with equals, so registering the same listener twice leaves one entry
        // and one call per reply.
        if (!iGetEntLogCallbacks.contains(iGetEntLogCallback)) {
            iGetEntLogCallbacks.add(iGetEntLogCallback);
        }
    }

    public void unRegisGetEntLogObsever(IGetEntLogCallback iGetEntLogCallback) {

        iGetEntLogCallbacks.remove(iGetEntLogCallback);


    }

    private EntLogRequest entLogRequest;


    /**
     * With no logged-in user nothing is sent and no listener hears anything, because the request
     * needs the family id.
     */
    public void getEntLogsList(final Context context, int pageNo, int pageSize) {
        UserEntity userEntity = UserUtil.getUserEntity();
        if (userEntity != null) {
            initParms(userEntity.getFamId(), pageNo, pageSize);

            AsyncDownloadUtils.getJsonToPost(context, PetbnbUrl.getNewUrl("/fosteragelog/list/0"), entLogRequest, new AsyncDownloadUtils.JsonHttpHandler() {

                @Override
                public void onSuccess(int statusCode, JSONObject response) {


                    // An error code of "0" means success. Any other value takes the failure
                    // branch, which also toasts the server's error message.
                    if (response.optString(PetbnbUrl.ERROR_CODE).equals("0")) {

                        JSONObject result = response.optJSONObject("result");
                        result.optJSONArray("resultList");

                        // Gson maps the whole result object, including the paging data and
                        // resultList, onto OrderListEntitity. A null parse notifies nobody.
                        OrderListEntitity orderListEntitity = BaseApplication.gson.fromJson(result.toString(), OrderListEntitity.class);

                        if (orderListEntitity != null) {

                            for (IGetEntLogCallback iGetEntLogCallback : iGetEntLogCallbacks) {
                                iGetEntLogCallback.getEntLogList(orderListEntitity);
                            }
                        }


                    } else {
                        String ERROR_MESSAGE = response.optString("errorMessage");

                        for (IGetEntLogCallback iGetEntLogCallback : iGetEntLogCallbacks) {
                            iGetEntLogCallback.getFailure();
                        }
                        ToastUtils.show(context, ERROR_MESSAGE);
                    }

                }


                // When no server reply arrives, every listener is still told of the failure, but
                // no error message is shown here.
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    for (IGetEntLogCallback iGetEntLogCallback : iGetEntLogCallbacks) {
                        iGetEntLogCallback.getFailure();
                    }

                }
            });
        }
    }

    /**
     * The same request object serves every call, so each call overwrites the values the previous
     * one sent.
     */
    private void initParms(int famId, int pageNo, int pageSize) {
        if (entLogRequest == null) {
            entLogRequest = new EntLogRequest();
        }
        entLogRequest.setFamId(famId);
        entLogRequest.setPageNumber(pageNo);
        entLogRequest.setPageSize(pageSize);
    }

    @SuppressWarnings("all")
    class EntLogRequest {

        private int famId;
        private int pageSize;
        private int pageNumber;

        /**
         * Serializes famId, pageSize and pageNumber through their getters into a JSON string with
         * fastjson.
         */
        @Override
        public String toString() {

            return JSON.toJSONString(this);
        }

        public int getFamId() {
            return famId;
        }

        public void setFamId(int famId) {
            this.famId = famId;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }
    }


}
