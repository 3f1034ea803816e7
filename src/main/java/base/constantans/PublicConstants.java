/*
 * Process-wide static store for settings keys, fixed sizes and runtime values.
 * BaseApplication.init fills the screen metrics, status bar height, CACHE_FILE_DIR and dbHelper.
 * The other mutable fields keep the defaults shown here until they are assigned.
 */
package base.constantans;

import android.os.Environment;

import framework.db.BaseDbHelper;
import framework.db.BaseSdDbHelper;

import java.io.File;

/**
 * 公共常量类
 */
public class PublicConstants
{
    public static String PACKAGE_NAME;// 包名

    public static String DATABASE_NAME = "localdata.db";

    /**
     * Together with BIG_PIC_HEIGHT this gives a 480x360 size, a 4:3 ratio.
     */
    public static final int BIG_PIC_WIDTH = 480; // 图集宽度

    public static final int BIG_PIC_HEIGHT = 360; // 图集高度

    public static final String SERVICE_NUM = "4000000000";

    /**
     * The file name for SharedPreferences; the keys below are stored in it.
     */
    public static final String PF_NAME = "preferences_name";// sharePreferences引用存储名字

    public static final String USER_NAME = "user_name";// sharePreferences存储用户账号

    public static final String USER_PASSWORD = "user_password";// 密码

    public static final String PF_IP_ADDRESS = "ip_address";// ip地址

    public static final String PF_PROT = "socket_prot";// 端口号

    public static final String LOGIN_NUM = "USER_LOGIN_NUM";// 用户登陆成功次数

    /**
     * Zero until a location is written here, so 0,0 means no fix yet.
     */
    public static double LATITUDE = 0.000000000;// 当前位置的纬度

    public static double LONGITUDE = 0.000000000;// 当前位置的经度

    /**
     * Stays 0 until BaseApplication.initScreenSize runs.
     */
    public static int SCREEN_WIDTH = 0; //屏幕宽度

    public static float SCREEN_DENSITY = 0;//屏幕密度

    public static int SCREEN_HIGHT = 0; //屏幕高度

    public static long CACHE_SIZE = 0; // 缓存大小

    public static String CURRENT_ADDRESS; // 位置

    public static String CURRENT_CITY; // 当前的城市

    public static boolean IS_FIRST_START = false; // 是否第一次进入到程序默认为false

    /**
     * Null until BaseApplication.init builds it.
     */
    public static BaseDbHelper dbHelper;// 我的数据库管理

    public static String DEVICEID; //设备ID

    public static String jPushId; // 极光推送Id

    public static String model; // 当前手机的类型

    public static final String PET_HEADER = "mobilehead";

    public static String customHeader; // 用户自定义头部信息

    public static final String DETAIL_NUM = "AUTION_DETAIL_NUM"; // 用户点击详情的记录

    public static BaseSdDbHelper DB_HELP; // 数据库

    /**
     * Set by BaseApplication.createDownloadFilePath.
     */
    public static File CACHE_FILE_DIR; // 缓存路径

    /**
     * Computed when the class loads, with the same appdata/cache path under external storage.
     */
    public static final File cacheFileDir = new File( //缓存路径
            Environment.getExternalStorageDirectory(), "appdata" + File.separator + "cache");

    /**
     * Stays 0 if the reflection lookup in BaseApplication fails.
     */
    public static int STATUS_BARHEIGHT = 0;//状态栏高度

    /**
     * Holds the key name by default; getInstallResource overwrites it with the manifest meta-data
     * value.
     */
    public static String INSTALL_RESOURCE = "install_resource"; // 渠道标识

    // App的版本号
    public static String VERSION_NAME;
    public static int VERSION_CODE;

    final static public int width = 160;

    final static public int height = 120;

}
