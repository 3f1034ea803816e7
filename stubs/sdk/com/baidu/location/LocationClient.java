// Stand-in for the Baidu location SDK's client: each start() delivers one fix built from the system properties petbnb.location.latitude/longitude/city/address (plain defaults) to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The option set through setLocOption is stored but never read, so GPS, address and
 * coordinate-type settings change nothing here, unlike the Baidu SDK, whose client locates
 * according to those options.
 */
public class LocationClient {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** 一次定位：结果在主线程交给已注册的监听；stop() 取消尚未送达的结果 */
    public void start() {
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = new BDLocation(
                        Double.parseDouble(System.getProperty("petbnb.location.latitude", "39.915")),
                        Double.parseDouble(System.getProperty("petbnb.location.longitude", "116.404")),
                        System.getProperty("petbnb.location.city", "北京市"),
                        System.getProperty("petbnb.location.address", "北京市东城区东长安街"));
                for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
