// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays added and the map status (centre and zoom) that updates set; nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
    private MapStatus mapStatus = new MapStatus(null, 12);

    BaiduMap() {
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    /** 已添加的覆盖物（测试与运行时查看地图上有什么） */
    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    /** 无动画：状态立即更新 */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void clear() {
        overlays.clear();
    }
}
