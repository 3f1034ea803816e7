/*
 * Abstract Application base that, at startup, fills PublicConstants with screen size, status bar
 * height and the external cache folder, then builds the database helper from the subclass's table
 * classes. That helper is passed to CacheManager, and AsyncHttpClient gets the application
 * context. A static list of activities lets them be finished together. A version set through
 * setDatabaseVersion only reaches the helper if it is set before init runs.
 */
package base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import base.constantans.PublicConstants;

import com.example.a.petbnb.BuildConfig;

import com.google.gson.Gson;

import framework.cache.CacheManager;
import framework.db.BaseDbHelper;
import framework.http.client.AsyncHttpClient;
import framework.util.SDCardUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/*
 * @描述：自定义application
 */
public abstract class BaseApplication extends Application
{
	public static String LOG_TAG = "appdata.example";
	public static final String cachePath = "appdata";// 文件路径
	public static final String cache = "cache";// 缓存
	/**
	 * Used by init as the database version unless setDatabaseVersion changes it first.
	 */
	private int databaseVersion = 170;// 数据库版本
	private Class[] clz;
	public static Activity activity;//当前Activity
	/**
	 * Holds each registered activity until removeActivity or closeActivitys drops it.
	 */
	private static List<Activity> activities = new ArrayList<Activity>();
	public static Gson gson;
	
	// 添加activity
	public static void addActivity(Activity activity)
	{
		// The contains check keeps each activity in the list once, so it is only finished or
		// backed out once.
		if (!activities.contains(activity)) activities.add(activity);
	}

	// 设置数据库版本
	public void setDatabaseVersion(int databaseVersion)
	{
		this.databaseVersion = databaseVersion;
	}

	// 设置数据库版本
	public void setDatabaseVersion(int databaseVersion, Class[] clz)
	{
		this.databaseVersion = databaseVersion;
		this.clz = clz;
	}

	// 删除元素
	public static void removeActivity(Activity activity)
	{
		activities.remove(activity);
	}

	@Override
	public void onCreate()
	{		
		super.onCreate();
		// Static and built once per process, so later onCreate calls reuse the same instance.
		if (gson == null) gson = new Gson();
		init();
	}

	// 销毁
	public static void destroyApp()
	{
		for (Activity activity : activities)
		{
			activity.finish();
		}
		// Ends the process after finish calls are queued; the list itself is not cleared.
		System.exit(0);
	}

	/*
	 * 描述：初始化操作
	 */
	public void init()
	{
		initScreenSize(this);
		PublicConstants.STATUS_BARHEIGHT = getStatusBarHeight();
		// 创建下载文件夹

		createDownloadFilePath();
		Class<?>[] list = getTabClass();
		// Needs getTabClass from the subclass and must come before CacheManager.initCacheDir,
		// which takes this helper.
		PublicConstants.dbHelper = new BaseDbHelper(this, "database.db", null, databaseVersion, list);
		CacheManager.initCacheDir(cachePath, this, PublicConstants.dbHelper);
		AsyncHttpClient.context = this;
	}

	
	/**
	 * 创建下载保存路径
	 */
	private void createDownloadFilePath()
	{
		PublicConstants.CACHE_FILE_DIR = new File(Environment.getExternalStorageDirectory(), cachePath + File.separator + cache);
		// The folder is only created when an SD card is present and the path is missing.
		if (SDCardUtils.ExistSDCard() && !PublicConstants.CACHE_FILE_DIR.exists() && !PublicConstants.CACHE_FILE_DIR.isDirectory())
		{
			PublicConstants.CACHE_FILE_DIR.mkdirs();
		}
	}
	

	
	/***
	 * 方法描述：接入第三方定制渠道信息
	 */
	private void getInstallResource()
	{
		try
		{
			// Only NameNotFoundException is caught; if the key is absent, the cast of null stores
			// null.
			PublicConstants.INSTALL_RESOURCE = (String) getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA).metaData.get("install_resource"); // 安装来源
			Log.d(LOG_TAG, "安装来源:" + PublicConstants.INSTALL_RESOURCE);

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

	}

	
	// 初始化屏幕尺寸
	public static int[] initScreenSize(Context context)
	{
		DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
		PublicConstants.SCREEN_WIDTH = localDisplayMetrics.widthPixels;// 屏幕宽度
		PublicConstants.SCREEN_HIGHT = localDisplayMetrics.heightPixels;// 屏幕高度  
		PublicConstants.SCREEN_DENSITY = localDisplayMetrics.density;// 密度
		Log.d(LOG_TAG, "屏幕宽度:" + PublicConstants.SCREEN_WIDTH + " 高度:" + PublicConstants.SCREEN_HIGHT + " 密度:" + PublicConstants.SCREEN_DENSITY + "  BuildConfig.DEBUG:" + BuildConfig.DEBUG);
		// Returns width then height, for example {1080, 1920} on a 1080x1920 screen.
		return new int[] { PublicConstants.SCREEN_WIDTH, PublicConstants.SCREEN_HIGHT };
	}

	// 获取数据库Class
	public abstract Class<?>[] getTabClass();

	// 获取状态栏高度
	private int getStatusBarHeight()
	{
		Class<?> c;
		Object obj;
		Field field;
		int x;
		int statusBarHeight = 0;
		try
		{
			// Reads the status bar dimension id by reflection; any exception along this chain
			// leaves the result at 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			// Turns the resource id into a pixel size for the current density.
			statusBarHeight = getResources().getDimensionPixelSize(x);
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		return statusBarHeight;
	}
	
	/**
	 * 方法描述：关闭当前的Activity
	 */
	public static void closeActivity()
	{
		if (activity != null)
		{
			activity.finish();
		}
	}

	/**
	 * 关闭所有Activity
	 */
	@TargetApi(5)
	public static void closeActivitys()
	{
		// The size is read once before the loop. The list is then cleared whether or not each back
		// press finished its activity.
		int j = activities.size();
		for (int i = 0; i < j; i++)
		{
			activities.get(i).onBackPressed();
		}
		activities.clear();
	}
}
