// Stand-in for the Baidu map SDK's geocode listener: GeoCoder hands it each result on the main thread.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);
}
