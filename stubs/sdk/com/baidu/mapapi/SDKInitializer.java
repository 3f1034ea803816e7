// Stand-in for the Baidu map SDK's initializer: the stand-in map has no engine or key to set up, so this only takes the context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
