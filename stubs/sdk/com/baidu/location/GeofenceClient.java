// Stand-in for the Baidu location SDK's geofence client: no geofences on this host, so it only holds its context.
package com.baidu.location;

import android.content.Context;

public class GeofenceClient {
    private final Context context;

    public GeofenceClient(Context context) {
        this.context = context;
    }
}
