// Stand-in for the Baidu map SDK's geocoder: no map search service here, so every query answers, on the main thread, a result with no location (not found).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean geocode(final GeoCodeOption option) {
        if (listener == null) {
            return false;
        }
        final OnGetGeoCoderResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGetGeoCodeResult(new GeoCodeResult(option.address, null));
            }
        });
        return true;
    }
}
