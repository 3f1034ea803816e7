/*
 * Static helpers that send GET and POST requests through the shared asynchronous HTTP client, or
 * answer from a local JSON cache, and relay results to the AsyncHttpHandler and JsonHttpHandler
 * callback classes declared below. Each relay skips a null handler and usually stores the
 * request's Context in the callback class's static context field first, because the default
 * onFailure reads that field to choose an error toast via exceptionHandler. POST helpers end in
 * one of two private postToJsonParam overloads, picked at compile time by the request argument's
 * static type; only the Object overload intercepts the logout error codes.
 */
package com.example.a.petbnb.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import base.constantans.PublicConstants;

import com.example.a.petbnb.base.RequestJsonEntity;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.main.LoginActivity;
import com.example.a.petbnb.utils.User.UserUtil;

import framework.cache.CacheManager;
import framework.http.client.AsyncHttpClient;
import framework.http.client.AsyncHttpResponseHandler;
import framework.http.client.CacheParams;
import framework.http.client.JsonHttpResponseHandler;
import framework.http.client.RequestParams;
import framework.util.LoggerUtils;

import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncDownloadUtils {

    /**
     * 获取标准字符结果的异步请求,该方法并没有提供请求参数
     *
     * @param context  上下文,用于错误显示
     * @param handler  返回值处理
     */
    public static void getString(Context context, String url, AsyncHttpHandler handler) {
        AsyncHttpClient http = AsyncHttpClient.getHttpClientInstance();
        // Cache settings come from RequestUtil for this context; the next overload lets the caller
        // supply them instead.
        CacheParams cacheParams = RequestUtil.getRequsetCacheParms(context);
        http.get(context, url, cacheParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {

                if (handler != null) {
                    // Set before the call so a default onFailure sees this request's context; the
                    // field is shared by all requests, so whichever callback ran last decides what
                    // it holds.
                    AsyncHttpHandler.context = context;
                    handler.onSuccess(statusCode, content);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (handler != null) {
                    AsyncHttpHandler.context = context;
                    handler.onFailure(error, content);
                }
            }
        });
    }

    /**
     * 获取标准字符结果的异步请求,该方法并没有提供请求参数
     *
     * @param context  上下文,用于错误显示
     * @param handler  返回值处理
     */
    public static void getString(Context context, String url, CacheParams cacheParams, AsyncHttpHandler handler) {
        AsyncHttpClient http = AsyncHttpClient.getHttpClientInstance();
        http.get(context, url, cacheParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {

                // Unlike the failure path and the other overload, success does not refresh the
                // static context, so the handler sees whatever context an earlier callback stored.
                if (handler != null) {
                    handler.onSuccess(statusCode, content);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (handler != null) {
                    AsyncHttpHandler.context = context;
                    handler.onFailure(error, content);
                }
            }
        });
    }

    /**
     * 获取默认返回Json对象的异步请求,该方法并没有提供请求参数
     *
     * @param context  上下文,用于错误显示
     * @param url      请求service URL
     * @param handler 返回值处理
     */
    public static void getJson(Context context, String url, JsonHttpHandler handler) {
        AsyncHttpClient http = AsyncHttpClient.getHttpClientInstance();
        http.get(context, url, RequestUtil.getRequsetCacheParms(context), new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (handler != null) {
                    JsonHttpHandler.context = context;
                    handler.onSuccess(statusCode, response);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {

                if (handler != null) {
                    JsonHttpHandler.context = context;
                    handler.onFailure(error, content);
                }
            }
        });
    }

    /**
     * 获取默认返回Json对象的异步请求,该方法并没有提供请求参数
     *
     * @param context          上下文,用于错误显示
     * @param url              请求service URL
     * @param sessionId        Session ID
     * @param cacheParams
     * @param handler 返回值处理
     */
    public static void getJson(Context context, String url, String sessionId, CacheParams cacheParams, JsonHttpHandler handler) {
        AsyncHttpClient http = AsyncHttpClient.getHttpClientInstance();
        Map<String, String> headers = new HashMap<String, String>();
        // The session travels as a common_session_id cookie; a null or empty id leaves the header
        // map empty, so no Cookie header is sent.
        if (sessionId != null && sessionId.length() > 0)
            headers.put("Cookie", "common_session_id=" + sessionId);

        http.get(context, url, headers, null, cacheParams, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                if (handler != null) {
                    JsonHttpHandler.context = context;
                    handler.onSuccess(statusCode, response);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                if (handler != null) {
                    JsonHttpHandler.context = context;
                    handler.onFailure(error, content);
                }
            }
        });
    }

    /**
     * 获取默认返回Json对象的异步请求,该方法并没有提供请求参数
     *
     * @param context        上下文,用于错误显示
     * @param url            请求service URL
     * @param requestJson    请求参数实体
     * @param handler        返回值处理
     */
    public static void getJsonToPost(Context context, String url, String requestJson, final JsonHttpHandler handler) {
        // A null body becomes an empty string so the client always receives text to send.
        if (requestJson == null) {
            requestJson = "";
        }
        final Context c = context;
        AsyncHttpClient http = AsyncHttpClient.getHttpClientInstance();
        try {
            // An empty string goes where the private postToJsonParam helpers pass the derived
            // service-and-body text.
            http.postToJsonParam(context, url, RequestUtil.getRequsetCacheParms(context), requestJson, "", new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    JsonHttpHandler.context = c;
                    if (handler != null) {
                        handler.onSuccess(statusCode, response);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    if (handler != null) {
                        JsonHttpHandler.context = c;
                        handler.onFailure(error, content);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // An encoding failure while building the request is only printed; no handler callback
            // runs, so a caller waiting on the handler gets no answer.
            e.printStackTrace();
        }
    }

    public static void getJsonToPost(Context context, String url, RequestJsonEntity requestParam, final JsonHttpHandler handler) {
        String param = "";
        if (requestParam != null) {
            // Param is the header's service name followed by the body's text, e.g. service "a" and
            // body {"x":1} give a{"x":1}; a null header throws NullPointerException here.
            param = requestParam.getHeader().getService() + (requestParam.getBody() != null ? requestParam.getBody().toString() : "");
        }
        // The static type RequestJsonEntity selects the entity overload of postToJsonParam, which
        // has no logout-code handling.
        postToJsonParam(context, url, requestParam, handler, param);
    }

    /**
     * Arguments whose static type is neither String nor RequestJsonEntity land here; they are sent
     * as toString text, logged, and routed to the Object overload, the only one that reacts to
     * logout codes.
     */
    public static void getJsonToPost(Context context, String url, Object requestParam, final JsonHttpHandler handler) {
        String param = "";
        if (requestParam != null) {
            param = requestParam.toString();
        }
        LoggerUtils.infoN("http_request", "url:" + url + "  requestParam:" + param);
        postToJsonParam(context, url, requestParam, handler, param);
    }

    public static void post(Context context, String url, RequestParams requestParam, final JsonHttpHandler handler) {
        AsyncHttpClient http = AsyncHttpClient.getHttpClientInstance();
        // Form parameters are posted with context-derived cache settings, and results go through
        // BaseJosnHttpHadler for relaying.
        http.post(context, url, requestParam, RequestUtil.getRequsetCacheParms(context), new BaseJosnHttpHadler(context, handler));
    }

    /**
     * Reusable relay holding the caller's context and handler; it forwards object successes, array
     * successes and failures, storing the context in JsonHttpHandler's static field before each
     * call.
     */
    static class BaseJosnHttpHadler extends JsonHttpResponseHandler {
        private final Context context;
        private final JsonHttpHandler handler;

        public BaseJosnHttpHadler(Context context, final JsonHttpHandler handler) {
            this.context = context;
            this.handler = handler;
        }

        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            if (handler != null) {
                JsonHttpHandler.context = context;
                handler.onSuccess(statusCode, response);
            }
        }

        @Override
        public void onSuccess(int statusCode, JSONArray response) {
            // The superclass array handler runs first, then the array is relayed; the
            // object-success path calls no superclass method.
            super.onSuccess(statusCode, response);
            if (handler != null) {
                JsonHttpHandler.context = context;
                handler.onSuccess(statusCode, response);
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            if (handler != null) {
                JsonHttpHandler.context = context;
                handler.onFailure(error, content);
            }
        }
    }

    /**
     * 请求有缓存
     */
    public static void getJsonToPostFormFile(Context context, String url, final RequestJsonEntity requestParam, final JsonHttpHandler handler) {
        // The cache key is the URL followed by the service name and body text, so the same service
        // and body at the same URL hit the same entry.
        CacheManager.getCacheToJson(getFullKey(url, requestParam), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onSuccess(JSONObject response) {
                // A null result counts as a miss and triggers the network POST; a hit answers the
                // handler with status 200 and sends no request.
                if (response == null)
                    postToJsonParam(context, url, requestParam, handler, initRequestParam(requestParam));
                else if (handler != null) {
                    handler.onSuccess(200, response);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String content) {
                // A cache read failure is logged and falls back to the network, so the caller
                // still gets an answer.
                Log.i("jsonError", content);
                postToJsonParam(context, url, requestParam, handler, initRequestParam(requestParam));
            }
        });
    }

    public static void getJsonToPostFormFile(Context context, String url, final String requestParam, final JsonHttpHandler handler) {
        CacheManager.getCacheToJson(getFullKey(url, requestParam), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(String response) {

            }

            @Override
            public void onSuccess(JSONObject response) {
                // Here requestParam is a String, so postToJsonParam resolves to the Object
                // overload: the string is sent as the body, passed again as param, and logout
                // codes are intercepted, unlike the entity variant above.
                if (response == null)
                    postToJsonParam(context, url, requestParam, handler, requestParam);
                else if (handler != null) {
                    handler.onSuccess(200, response);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String content) {
                Log.i("jsonError", content);
                postToJsonParam(context, url, requestParam, handler, requestParam);
            }
        });
    }

    /**
     * Shared by the entity overload and the cache key; a null entity gives an empty string.
     */
    private static String initRequestParam(RequestJsonEntity requestParam) {
        String param = "";
        if (requestParam != null) {
            param = requestParam.getHeader().getService() + (requestParam.getBody() != null ? requestParam.getBody().toString() : "");
        }
        return param;
    }

    private static String getFullKey(final String url, final RequestJsonEntity requestParam) {
        return url + initRequestParam(requestParam);
    }

    private static String getFullKey(final String url, final String requestParam) {
        return url + requestParam;
    }

    private static void postToJsonParam(Context context, String url, final RequestJsonEntity requestParam, final JsonHttpHandler handler, String param) {
        // POSTs use the client from getHttpClientAndFixedThreadPool with 10, "mobilehead" and
        // PublicConstants.customHeader, not the plain instance used by the GET helpers.
        AsyncHttpClient http = AsyncHttpClient.getHttpClientAndFixedThreadPool(10, "mobilehead", PublicConstants.customHeader);
        final Context c = context;
        try {
            // The body is the entity's toString text, or empty for null, and param follows as a
            // separate argument.
            http.postToJsonParam(context, url, RequestUtil.getRequsetCacheParms(context), requestParam != null ? requestParam.toString(): "", param, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (handler != null) {
                        JsonHttpHandler.context = c;
                        handler.onSuccess(statusCode, response);
                    }
                }

                @Override
                public void onSuccess(int statusCode, JSONArray response) {
                    super.onSuccess(statusCode, response);
                    if (handler != null) {
                        JsonHttpHandler.context = c;
                        handler.onSuccess(statusCode, response);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    if (handler != null) {
                        JsonHttpHandler.context = c;
                        handler.onFailure(error, content);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private static void postToJsonParam(Context mContext, String url, final Object requestParam, final JsonHttpHandler handler, String param) {
        AsyncHttpClient http = AsyncHttpClient.getHttpClientAndFixedThreadPool(10, "mobilehead", PublicConstants.customHeader);
        final Context c = mContext;
        try {
            http.postToJsonParam(mContext, url, RequestUtil.getRequsetCacheParms(mContext), requestParam != null ? requestParam.toString(): "", param, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (response != null) {
                        // Error codes 10214 and 10216 log the user out and open LoginActivity when
                        // the context is an Activity; for both codes the method returns before the
                        // handler, so the caller is not notified even when no login screen opened.
                        String code = response.optString(PetbnbUrl.ERROR_CODE);
                        if ("10214".equals(code) || "10216".equals(code)) {
                            if (mContext != null && mContext instanceof Activity) {
                                UserUtil.loginOut(mContext);
                                IntentUtils.startActivity((Activity) mContext, LoginActivity.class, null);
                            }
                            return;
                        }
                    }

                    if (handler != null) {
                        JsonHttpHandler.context = c;
                        handler.onSuccess(statusCode, response);
                    }
                }

                @Override
                public void onSuccess(int statusCode, JSONArray response) {
                    super.onSuccess(statusCode, response);
                    if (handler != null) {
                        JsonHttpHandler.context = c;
                        handler.onSuccess(statusCode, response);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    if (handler != null) {
                        JsonHttpHandler.context = c;
                        handler.onFailure(error, content);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts name-value pairs through the same pooled client; unlike the Object overload, no
     * logout-code check applies.
     */
    public static void postToNameValuePair(Context mContext, String url, final JsonHttpHandler handler, List<NameValuePair> list) {
        AsyncHttpClient http = AsyncHttpClient.getHttpClientAndFixedThreadPool(10, "mobilehead", PublicConstants.customHeader);
        final Context c = mContext;
        try {
            http.postToNameValuePair(mContext, url, RequestUtil.getRequsetCacheParms(mContext), list, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (handler != null) {
                        JsonHttpHandler.context = c;
                        handler.onSuccess(statusCode, response);
                    }
                }

                @Override
                public void onSuccess(int statusCode, JSONArray response) {
                    super.onSuccess(statusCode, response);
                    if (handler != null) {
                        JsonHttpHandler.context = c;
                        handler.onSuccess(statusCode, response);
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    if (handler != null) {
                        JsonHttpHandler.context = c;
                        handler.onFailure(error, content);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Base for string callbacks: subclasses must implement onSuccess, while failure by default
     * shows an error toast chosen from the shared static context.
     */
    public static abstract class AsyncHttpHandler {
        /**
         * 存储异步请求的上下文,用于错误显示
         */
        public static Context context;

        public abstract void onSuccess(int statusCode, String content);

        public void onFailure(Throwable e, String response) {
            AsyncDownloadUtils.exceptionHandler(context, e);
        }
    }

    /**
     * Base for JSON callbacks: object success is mandatory, array success does nothing unless
     * overridden, and failure logs then shows a toast through exceptionHandler using the shared
     * static context.
     */
    public static abstract class JsonHttpHandler {
        /**
         * 存储异步请求的上下文,用于错误显示
         */
        public static Context context;

        public abstract void onSuccess(int statusCode, JSONObject response);

        public void onSuccess(int statusCode, JSONArray response) {
        }

        public void onFailure(Throwable e, String response) {
            Log.w("jsonError", "error:" + e + ":content:" + response + ";context:" + context);
            AsyncDownloadUtils.exceptionHandler(context, e);
        }
    }



    /**
     * 处理其他请求错误
     */
    public static void exceptionHandler(Context context, Throwable t) {
        // A null context shows nothing; otherwise JSON parse errors and unlisted errors show the
        // load-failure toast, NullPointerException the data-failure toast, and unknown-host or
        // socket errors the network toast.
        if (context != null) {
            if (t instanceof JSONException) {
                //解析错误
                ToastUtils.showLoadFailure(context);
            } else if (t instanceof NullPointerException) {
                ToastUtils.getDataFailure(context);
            } else if (t instanceof UnknownHostException) {
                ToastUtils.showNetworkException(context);
            } else if (t instanceof SocketException) {
                ToastUtils.showNetworkException(context);
            } else {
                ToastUtils.showLoadFailure(context);
            }
        }
    }
}
