/*
 * Chooses the cache settings for HTTP requests by network state. States 1 and 2 get one
 * CacheParams instance and any other state gets another. Each is built lazily, kept in a static
 * field and returned to every later caller. getNetworkState turns a state code into the label used
 * in the log line.
 */
package com.example.a.petbnb.utils;

import android.content.Context;
import android.util.Log;

import framework.http.client.CacheParams;
import framework.util.NetworkUtils;

public class RequestUtil {

    /**
     * Created on first use in getRequsetCacheParms and then shared by all callers for the life of
     * the process.
     */
    private static CacheParams refreshCacheParams;
    private static  CacheParams noRefreshCacheParams;

    public static  CacheParams getRequsetCacheParms(Context context) {

        // NetworkUtils.getNetworkState is queried separately for this log and for each comparison
        // below, so one call can query the state up to three times.
        Log.i("urlMsg","联网状态:"+getNetworkState(NetworkUtils.getNetworkState(context)));
        CacheParams cacheParams;
        // 2: mobile network, 1: wifi
        if (NetworkUtils.getNetworkState(context)==2||NetworkUtils.getNetworkState(context)==1) {
            if (refreshCacheParams==null) {
                refreshCacheParams =new CacheParams(2, 3600, true);
            }
            Log.i("urlMsg","使用新数据");
            cacheParams=refreshCacheParams;
        }else {
            if (noRefreshCacheParams==null) {
                noRefreshCacheParams =new CacheParams(2, 3600, true);
            }
            Log.i("urlMsg","使用缓存数据");
            cacheParams = noRefreshCacheParams;
        }
        return cacheParams;
    }

    /**
     * Any code other than 2 or 1, including negative or unknown codes, falls through to the last
     * label.
     */
    public static  String getNetworkState(int networkState) {
        String msg;
        if (networkState==2) {
            msg="移动网路";
        }else if (networkState==1) {
            msg="wifi";
        }else {
            msg="未联网";
        }
        return msg;
    }
}
