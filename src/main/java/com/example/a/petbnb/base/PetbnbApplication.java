/*
 * Sets up process-wide services when the app starts: the image loader and its display presets,
 * device and package info, the location client, the push library and the WeChat API. A location
 * result flows into MyLocationListener, which publishes the coordinates to PublicConstants and
 * resolves the city through AreaUtil. It then caches the CityEntity and notifies both the listener
 * from the latest startLocation call and every listener added with registLocation. The static
 * INSTANCE is set in onCreate and backs getInstance and getContext, so before that getInstance
 * returns null and getContext throws NullPointerException.
 */
package com.example.a.petbnb.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import base.BaseApplication;
import base.constantans.PublicConstants;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.a.petbnb.R;
import com.example.a.petbnb.entity.FaminfoCache;
import com.example.a.petbnb.entity.SearchHistoryEntity;
import com.example.a.petbnb.entity.UserEntity;
import com.example.a.petbnb.entity.requsetHeader.PetbnbHeaderEntity;
import com.example.a.petbnb.entity.responseEntity.fosterageFameDetailresult.FamEntity;
import com.example.a.petbnb.main.Area.AreaUtil;
import com.example.a.petbnb.module.message.entity.UnreadMessageCount;
import com.example.a.petbnb.module.message.entity.UnreadMessageEntity;
import com.example.a.petbnb.module.message.entity.VideoPathEntity;
import com.example.a.petbnb.ui.wheel.entity.CityEntity;
import com.example.a.petbnb.utils.User.UserUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import framework.db.CacheDaoBean;
import framework.util.LoggerUtils;
import framework.util.PhoneUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PetbnbApplication extends BaseApplication {
    private static PetbnbApplication INSTANCE;
    @Override
    public Class<?>[] getTabClass() {
        return new Class[]{
                CacheDaoBean.class,
                UserEntity.class,
                FaminfoCache.class,
                FamEntity.class,
                UserUtil.UserLoginEntity.class,
                VideoPathEntity.class,
                UnreadMessageEntity.class,
                SearchHistoryEntity.class,
                UnreadMessageCount.class,
        };
    }

    /**
     * A single shared Gson instance; Gson is thread-safe, so one instance can serve all callers.
     */
    public static Gson gson =new Gson();
    /**
     * 注册百度定位相关
     */
    public LocationClient mLocationClient;
    public TextView mLocationResult, logMsg;
    public MyLocationListener mMyLocationListener;
    public Vibrator mVibrator;
    private CityEntity cityEntity;
    /**
     * Static registry of long-lived listeners that are told about every successful city
     * resolution. Each registLocation needs a matching removeLocation, or the listener and
     * everything it references stays reachable for the life of the process.
     */
    static List<LocationListener> locationListeners=new ArrayList<LocationListener>();
    /**
     * Listener from the most recent startLocation call. It stays here and is notified of every
     * later result too, until another startLocation call replaces it.
     */
    private LocationListener locationListener;
    /**
     * With isReLoction true, a new fix is always started. With false, the cached cityEntity
     * answers at once if there is one; e.g. a first call with nothing cached starts the client,
     * and a call after a successful fix gets the callback immediately with no new fix.
     */
    public void startLocation(boolean isReLoction,LocationListener listener){
        locationListener =listener;
        if(isReLoction){
        mLocationClient.start();}
        else {
            if(cityEntity!=null)  {
                listener.onlocationComplete(cityEntity);}
            else mLocationClient.start();
        }
    }
    public static void registLocation(LocationListener locationListener){
        // contains uses equals, so registering the same listener twice has no effect and it is
        // notified once per result.
        if(!locationListeners.contains(locationListener)){
            locationListeners.add(locationListener);
        }
    }
    public static void removeLocation(LocationListener locationListener){
        locationListeners.remove(locationListener);
    }
    public GeofenceClient mGeofenceClient;
    public TextView trigger,exit;
    String cityCode;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set first, because the location callback and static helpers reach the
        // application through getInstance.
        INSTANCE = this;
        initImageLoad();
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        // The listener is registered before start so that the very first result reaches
        // MyLocationListener.
        mLocationClient.registerLocationListener(mMyLocationListener);
        mGeofenceClient = new GeofenceClient(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        // initInfo fills PublicConstants with device, version and channel data before the custom
        // header string is built further down.
        initInfo();
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("bd09ll");// 设置坐标类型
        mLocationClient.setLocOption(option);
        // A fix is requested at every launch. MyLocationListener stops the client after each
        // result, so every later start produces exactly one more fix.
        mLocationClient.start();

        // The header is stored as a finished String, so later changes to the values it was built
        // from do not appear in it until it is rebuilt.
        PublicConstants.customHeader = new PetbnbHeaderEntity().init().toString();
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        UserEntity entity= UserUtil.getUserEntity();
        UserUtil.openOrOffJPush(entity,this);
        // The same app id is used for createWXAPI and registerApp. getWxapi returns the static
        // iwxapi, which stays null until onCreate reaches this point.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
                true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");


    }
    /**
     * Handles each location result by writing latitude, longitude, city and address into
     * PublicConstants, even when the city turns out empty. A non-empty city name is mapped to a
     * CityEntity through AreaUtil. An empty one goes straight to the pending listener's failure
     * callback.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            LoggerUtils.infoN("loction","定位成功:"+location.getLatitude()+"  "+location.getLongitude()+" addr:"+location.getAddrStr()+" city "+location.getCity());
            PublicConstants.LATITUDE=location.getLatitude();
            PublicConstants.LONGITUDE=location.getLongitude();
            PublicConstants.CURRENT_CITY=location.getCity();
            PublicConstants.CURRENT_ADDRESS=location.getAddrStr();
            /**后续解析城市名称*/
            if(!TextUtils.isEmpty(location.getCity()))
            AreaUtil.getArea(PetbnbApplication.this.getInstance(), location.getCity(), new LocationListener() {
                @Override
                public void onlocationComplete(CityEntity cityEntity) {
                    // Caches the city so that startLocation(false, …) can answer without asking
                    // for a new fix.
                    PetbnbApplication.this.cityEntity=cityEntity;
                   if(locationListener!=null) locationListener.onlocationComplete(cityEntity);
                    // Loops over a copy so a listener may call registLocation or removeLocation
                    // inside its callback without a ConcurrentModificationException.
                    for (LocationListener listener : new ArrayList<LocationListener>(locationListeners)) {
                        listener.onlocationComplete(cityEntity);
                    }
                }

                @Override
                public void onLocationFailure() {
                    // Failure reaches only the listener from startLocation; registered listeners
                    // hear only about successes.
                    if(locationListener!=null) locationListener.onLocationFailure();
                }
            });
            else if(locationListener!=null) locationListener.onLocationFailure();
            // Stopping after one result makes every start a single fix; the next fix needs another
            // start.
            mLocationClient.stop();
        }
    }
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }

    };

    /*****
     * 初始化 ImageLoad
     */
    public DisplayImageOptions options;
    public DisplayImageOptions noPicOptions;
    public DisplayImageOptions defaultOptions;
    public DisplayImageOptions avatarOptions;
    public DisplayImageOptions petImgOptions;
    public DisplayImageOptions photoPicOptions;
    public DisplayImageOptions focusPtions;
    public DisplayImageOptions bigOptions;
    private void initImageLoad() {

        // Lowers the loader threads to NORM_PRIORITY - 2, which is 5 - 2 = 3, keeps one size per
        // image in memory, and names disk files by MD5. LIFO order below means the newest request
        // is served first.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
                this);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
        // 缓存文件夹路径
        try {
            // Disk cache in PublicConstants.CACHE_FILE_DIR, capped at 50 MiB (52,428,800 bytes).
            // An IOException here is only logged, and the build goes on without this cache
            // setting.
            config.discCache(new LruDiskCache(PublicConstants.CACHE_FILE_DIR, new Md5FileNameGenerator(), 50 * 1024 * 1024));
        } catch (IOException e) {
            e.printStackTrace();
        }
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
        // Every display preset caches in memory and on disk, follows EXIF orientation and decodes
        // to RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888. The presets differ
        // only in the image shown while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_defult)
                // 加载过程显示
                .showImageForEmptyUri(R.drawable.loading_defult)
                // uri为空显示
                .showImageOnFail(R.drawable.loading_defult).cacheInMemory(true)
                // 内存缓存
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The one preset with no placeholder image at all.
        noPicOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Uses a color resource rather than a drawable as its placeholder.
        defaultOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.aaaaaa)
                .showImageForEmptyUri(R.color.aaaaaa)
                .showImageOnFail(R.color.aaaaaa)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        avatarOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_120)
                .showImageForEmptyUri(R.drawable.icon_120)
                .showImageOnFail(R.drawable.icon_120)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        petImgOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pet_avatar_figure_by_default)
                .showImageForEmptyUri(R.drawable.pet_avatar_figure_by_default)
                .showImageOnFail(R.drawable.pet_avatar_figure_by_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        photoPicOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defult_loading)
                .showImageForEmptyUri(R.drawable.defult_loading)
                .showImageOnFail(R.drawable.defult_loading)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        focusPtions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.home_focus_default)
                .showImageForEmptyUri(R.drawable.home_focus_default)
                .showImageOnFail(R.drawable.home_focus_default)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        bigOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.the_default_diagram)
                .showImageForEmptyUri(R.drawable.the_default_diagram)
                .showImageOnFail(R.drawable.the_default_diagram)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
    static IWXAPI iwxapi;// 微信api
    public static IWXAPI getWxapi(){
        return iwxapi;
    }


    /**
     * 获取设备信息
     */
    public void initInfo(){
        // Gathers phone info through PhoneUtil, then the package version data, then the install
        // channel. getAppInfo and getInstallResource store their results in PublicConstants.
        PhoneUtil.getPhoneInfo(this);

        /**获取的App安装包信息配置*/
        getAppInfo(this);
        /**安装来源*/
        this.getInstallResource();
    }


    /**
     * 获取安装渠道
     */
    private void getInstallResource(){
        try {
            // The channel is read from this app's manifest meta-data and cast to String. If the
            // package lookup fails, the exception is only logged and INSTALL_RESOURCE keeps its
            // old value.
            PublicConstants.INSTALL_RESOURCE = (String) this.getPackageManager().getApplicationInfo(
                    this.getPackageName(), PackageManager.GET_META_DATA).metaData.get("UMENG_CHANNEL");
            Log.d(LOG_TAG, "安装来源:"+PublicConstants.INSTALL_RESOURCE);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取APP信息
     * @param ct
     */
    public static void getAppInfo(Context ct){
        PackageInfo pinfo;
        try {
            // Looks up this app's own package with flags 0 and copies its name, version code and
            // version name into PublicConstants, where JsonHeader reads VERSION_NAME.
            pinfo = ct.getPackageManager().getPackageInfo(ct.getPackageName(), 0);
            PublicConstants.PACKAGE_NAME=pinfo.packageName;
            PublicConstants.VERSION_CODE=pinfo.versionCode;
            PublicConstants.VERSION_NAME=pinfo.versionName;
            Log.d(LOG_TAG, "包名:"+pinfo.packageName+"  版本号:"+pinfo.versionCode+"  版本名称:"+pinfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * onlocationComplete delivers the resolved CityEntity; onLocationFailure fires when no city
     * could be resolved.
     */
    public interface LocationListener{
        public  void onlocationComplete(CityEntity cityEntity);
        public  void onLocationFailure();
    }


    public static PetbnbApplication getInstance(){
        return INSTANCE;
    }
    public static Context getContext(){
        return INSTANCE.getApplicationContext();
    }



    /**
     * Writes the text only when mLocationResult has been set; any exception from setText is
     * logged, not thrown.
     */
    public void logMsg(String str) {
        try {
            if (mLocationResult != null)
                mLocationResult.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
