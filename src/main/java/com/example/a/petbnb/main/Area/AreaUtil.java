/*
 * Loads the province, city and county tree and serves lookups from it. getArea reads the bundled
 * area.config text through ResourceUtils and parses it on a worker thread into the shared static
 * areaEntity. When that text is empty, it posts a request to the check-city URL, writes the reply
 * to area.config under the cache directory, and parses it if errorCode is "0". After each parse, a
 * message to the static handler calls every registered IOnAreaLoadListener. getAreaList searches
 * areaEntity by city code, and the three-argument getArea searches a freshly parsed copy by city
 * name, each handing its result back through the UI thread or the static handler.
 */
package com.example.a.petbnb.main.Area;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import base.constantans.PublicConstants;

import com.example.a.petbnb.base.PetbnbApplication;
import com.example.a.petbnb.contants.PetbnbUrl;
import com.example.a.petbnb.ui.wheel.entity.AreaEntity;
import com.example.a.petbnb.ui.wheel.entity.CityEntity;
import com.example.a.petbnb.ui.wheel.entity.CtyEntity;
import com.example.a.petbnb.ui.wheel.entity.ProvEntity;
import com.example.a.petbnb.utils.AsyncDownloadUtils;
import com.example.a.petbnb.utils.ToastUtils;
import com.google.gson.Gson;

import framework.util.FileUtils;
import framework.util.LoggerUtils;
import framework.util.ResourceUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description 区域加载工具类
 */
public class AreaUtil {
    private static final String TAG = AreaUtil.class.getName();
    /**
     * Called after each completed parse, on the handler's thread, once for each registered
     * listener.
     */
    public interface IOnAreaLoadListener {
        void onComplter();
    }
    /**
     * Receives the county list of a city matched by code; called on the UI thread.
     */
    public interface IGetAreaListListener{
        void onSucusses(List<CtyEntity> list);
    }
    /**
     * Application context kept from the last getArea call; the HTTP handler uses it to show error
     * toasts.
     */
    private static Context context;
    /**
     * Parsed region data shared by all callers; null until a parse finishes, and written from a
     * worker thread.
     */
    public static AreaEntity areaEntity;
    private static Gson gson;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * initializes the class; every message, whatever its what, notifies all listeners in
     * registration order.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (IOnAreaLoadListener iOnAreaLoadListener : iOnAreaLoadListeners) {
                iOnAreaLoadListener.onComplter();
            }
        }
    };
    /**
     * Listeners notified after each parse; registAreaLoadLisntenr keeps duplicates out.
     */
    static List<IOnAreaLoadListener> iOnAreaLoadListeners = new ArrayList<>();
    /**
     * Set true once a parse has run; while true, getArea skips the network request even if the
     * bundled text is empty.
     */
    public static boolean isNeedGetArea;

    /**
     * Scans every province and city on a new thread for a city code equal to cityCode, and posts
     * each match's county list to the activity's UI thread. If areaEntity is still null or no city
     * matches, the listener is never called; cityCode must be non-null because equals is called on
     * it.
     */
    public static void getAreaList(final String cityCode, final Activity activity, final IGetAreaListListener iGetAreaListListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (areaEntity != null) {
                    List<ProvEntity> list = areaEntity.getResult();
                    if (list != null) {
                        for (int i = 0, size = list.size(); i < size; i++) {
                            ProvEntity provEntity = list.get(i);
                            List<CityEntity> listCity = provEntity.getRegionCityList();
                            for (int j = 0, size1 = listCity.size(); j < size1; j++) {
                                final CityEntity cityEntity =listCity.get(j);
                                String code=cityEntity.getCityCode();
                                // There is no break, so duplicate codes produce one callback per
                                // match.
                                if(cityCode.equals(code)){
                                    LoggerUtils.infoN(TAG,cityEntity.toString());
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The listener may be null; the search still runs but
                                            // the result is dropped.
                                            if(iGetAreaListListener!=null){
                                                iGetAreaListListener.onSucusses(cityEntity.getRegionCtyList());
                                            }
                                        }
                                    });
                                }
                            }

                        }
                    }
                }
            }
        }).start();

    }

    /**
     * contains uses equals, so registering the same listener twice adds it only once.
     */
    public static void registAreaLoadLisntenr(IOnAreaLoadListener iOnAreaLoadListener) {
        if (!iOnAreaLoadListeners.contains(iOnAreaLoadListener))
            iOnAreaLoadListeners.add(iOnAreaLoadListener);
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public static void unRegistAreaLoadLisntenr(IOnAreaLoadListener iOnAreaLoadListener) {
        iOnAreaLoadListeners.remove(iOnAreaLoadListener);
    }


    /**
     * Prefers the bundled text. The network path runs only when that text is empty, no data has
     * been parsed and no parse has yet run. Each call with non-empty text starts a fresh parse and
     * a fresh round of listener notifications.
     */
    public static void getArea(Context activity) {
        if (gson == null)
            gson = new Gson();
        context = activity.getApplicationContext();
        String cacheJsonArea=ResourceUtils.geFileFromAssets(activity,"area.config");
        if(!TextUtils.isEmpty(cacheJsonArea)){
            paserAreaData(cacheJsonArea);
        }else {
            if (areaEntity == null && !isNeedGetArea) {
                String jsonArea =null;
                // jsonArea was just set to null, so this test always passes and the request is
                // sent.
                if (TextUtils.isEmpty(jsonArea)) {
                    AsyncDownloadUtils.getJsonToPost(activity, PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_CHECK_CITY), "{}", getAreaHttpHandler);

                } else {
                    paserAreaData(jsonArea);
                }
            } else if (areaEntity == null && !TextUtils.isEmpty(cacheJsonArea)) {
                paserAreaData(cacheJsonArea);
            }
        }

    }

    /**
     * Same source choice as getArea, but the matching city goes to locationListener instead of
     * updating areaEntity. On the network path only the shared areaEntity is refreshed, and
     * locationListener is not called.
     */
    public static void getArea(Context activity, final String city, final PetbnbApplication.LocationListener locationListener) {
        if (gson == null)
            gson = new Gson();
        context = activity.getApplicationContext();
        LoggerUtils.infoN("getCityCode","----"+city);
        String cacheJsonArea=ResourceUtils.geFileFromAssets(activity,"area.config");
        if(!TextUtils.isEmpty(cacheJsonArea)){
            getCityCode(city,locationListener,cacheJsonArea);
        }else {

            if (areaEntity == null && !isNeedGetArea) {
                String jsonArea =null;
                if (TextUtils.isEmpty(jsonArea)) {
                    AsyncDownloadUtils.getJsonToPost(activity, PetbnbUrl.getNewUrl(PetbnbUrl.COMMON_CHECK_CITY), "{}", getAreaHttpHandler);

                } else {
                    getCityCode(city, locationListener, jsonArea);
                }
            } else if (areaEntity == null && !TextUtils.isEmpty(cacheJsonArea)) {
                getCityCode(city, locationListener, cacheJsonArea);
            }
        }

    }

    /**
     * Parses jsonArea on the calling thread into a local AreaEntity, leaving the shared field
     * untouched, then matches city names on a worker thread. Does nothing when locationListener is
     * null or the text is empty.
     */
    private static void getCityCode(final String city, final PetbnbApplication.LocationListener locationListener, String jsonArea) {
        if (locationListener != null && !TextUtils.isEmpty(jsonArea)) {
            final AreaEntity areaEntity = gson.fromJson(jsonArea, AreaEntity.class);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<ProvEntity> list = areaEntity.getResult();
                    for (int i = 0, size = list.size(); i < size; i++) {
                        ProvEntity provEntity = list.get(i);
                        final List<CityEntity> listCity = provEntity.getRegionCityList();
                        for (int j = 0, size1 = listCity.size(); j < size1; j++) {
                            final CityEntity cityEntity = listCity.get(j);
                            LoggerUtils.infoN("getCityCode","----"+cityEntity.getCityName()+"    "+city);
                            // Exact, case-sensitive name match; each matching city is posted
                            // separately to the static handler's looper, so duplicate names give
                            // repeated callbacks.
                            if (cityEntity.getCityName().equals(city)) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        locationListener.onlocationComplete(cityEntity);
                                    }
                                });

                            }
                        }

                    }
                }
            }

            ).

                    start();
        }

    }

    /**
     * Parsing runs off the calling thread; areaEntity and isNeedGetArea are set before the message
     * is sent, so listeners see the new data.
     */
    private static void paserAreaData(final String json) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                areaEntity = gson.fromJson(json, AreaEntity.class);
                isNeedGetArea = true;
                Message message = new Message();
                // handleMessage never reads what.
                message.what = 0;
                handler.sendMessage(message);
            }
        }).

                start();

    }

    /**
     * Handles the reply to the check-city request sent by both getArea overloads.
     */
    static AsyncDownloadUtils.JsonHttpHandler

            getAreaHttpHandler = new AsyncDownloadUtils.JsonHttpHandler() {
        @Override
        public void onSuccess(int statusCode, JSONObject response) {
            // optString gives "" when errorCode is absent, which leads to the error branch.
            String errCode = response.optString("errorCode");
            LoggerUtils.infoN("AreaUtil", "response:" + response.toString());
            try {

              // The full reply is written before errorCode is checked, so error replies are stored
              // too; a write failure is only printed, and handling goes on.
              FileUtils.writeTextFile(new File(PublicConstants.cacheFileDir,"area.config"),response.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (errCode.equals("0")) {
                // The whole response object, not a sub-field, is parsed as an AreaEntity.
                AreaUtil.paserAreaData(response.toString());
            } else {
                String errDescription = response.optString("errorMessage");
                // Uses the context saved by getArea; errorMessage becomes "" when absent.
                ToastUtils.show(context,errDescription);

            }
        }
    };
}
