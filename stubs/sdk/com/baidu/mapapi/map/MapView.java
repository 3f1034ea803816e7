// Stand-in for the Baidu map SDK's MapView: a plain view in a solid colour that holds its BaiduMap (overlays and status); it draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFDDEBD3);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** 无地图引擎：恢复与暂停没有要绘制的内容 */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
