// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: an icon from a drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
