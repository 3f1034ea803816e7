/*
 * Shows one marker for a foster family's location on a Baidu map inside the detail screen.
 * neInstanc hands over the detail result and the parent detail fragment. After injectView binds
 * the views, initView ties the map container to the parent's tab pager, adds a spacer of the
 * parent's rpHeight, and getMapView drops the marker, centers on it and zooms in. The MapView gets
 * resume, pause and destroy from this fragment's lifecycle, and setLatLong recenters later through
 * the stored BaiduMap.
 */
package com.example.a.petbnb.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.a.petbnb.R;
import com.example.a.petbnb.base.BaseImageFragment;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FosterageFameDtailRsult;
import com.example.a.petbnb.module.entrust.Fragment.FamDetailFragment;
import com.example.a.petbnb.ui.BaiduMapContainer;

import framework.util.LoggerUtils;
import framework.util.viewutil.view.annotation.ViewInject;

public class MapFragment extends BaseImageFragment{
    @ViewInject(R.id.map_view)
    private MapView mapView;
    @ViewInject(R.id.map_layout)
    BaiduMapContainer mapLyout;
    /**
     * Set by getMapView; setLatLong needs it non-null.
     */
    private  BaiduMap baiduMap;
    private FosterageFameDtailRsult detailResult;
    private FamDetailFragment entDetailFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return injectView(inflater,R.layout.map_fragment,false,this);
    }

    /**
     * Data goes into fields, not an arguments bundle, so an instance recreated by the system has
     * both values null and initView then does nothing.
     */
    public static MapFragment neInstanc(FosterageFameDtailRsult detailResult,FamDetailFragment entDetailFragment) {
        MapFragment mapFragment=new MapFragment();
        mapFragment.detailResult=detailResult;
        mapFragment.entDetailFragment=entDetailFragment;
        return  mapFragment;
    }

    @Override
    public void initView() {
        // Needs both the injected container and the parent fragment, whose pager and rpHeight are
        // read next.
        if (mapLyout != null && entDetailFragment != null) {
            mapLyout.setViewPager(entDetailFragment.tabViewPage);
            LinearLayout linearLayout = new LinearLayout(getActivity());
            // Width wraps content; height is rpHeight pixels taken from the parent fragment.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    entDetailFragment.rpHeight); //目的像素
            linearLayout.setLayoutParams(params);
            mapLyout.addView(linearLayout);
            getMapView(detailResult,mapView,mapLyout,getActivity());
        }

    }
    /**
     * 将地图中心移动到指定坐标
     */
    public void setLatLong(double lat,double Long){
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat,Long)));
    }
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    public void onDestroy() {
        // The MapView is released before super.onDestroy, and the reference is dropped.
        mapView.onDestroy();
        mapView = null;
        LoggerUtils.infoN("mapfragment","mapview-onDestroy");
        super.onDestroy();
    }


    /**
     * Stores the map first, so setLatLong works even when there is no detail result. With a
     * result, it adds the marker at the family's coordinates, animates the center to it and then
     * animates to zoom level 17.
     */
    public void getMapView(FosterageFameDtailRsult detailResult,MapView mapView,LinearLayout mPl, FragmentActivity activity) {

        BaiduMap baiduMap = this.baiduMap = mapView.getMap();
        if (detailResult == null) {
            return;
        }
        FamEntity famEntity = detailResult.getResult();
        // LatLng takes latitude first, then longitude.
        LatLng point =new LatLng(famEntity.getFamLatitude(), famEntity.getFamLongitude());
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);

        MapStatusUpdate u = MapStatusUpdateFactory
                .newLatLng(point);

          baiduMap.addOverlay(option);
          baiduMap.animateMapStatus(u);
        // Resumes the MapView directly here as well as in onResume.
        mapView.onResume();
          MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                  .zoomTo(17);
          baiduMap.animateMapStatus(mapStatusUpdate);
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point);


    }

}
