/*
 * Holds process-wide static SDK settings: debug flags, the log level, the client ID, an init flag
 * and build info strings. The CID and init-flag setters are package-private, so only classes in
 * this package change them. ClusterUtility sets the CID when it is constructed and toggles the
 * init flag in initCM and destroy. Everything else is plain read/write access with no
 * synchronisation.
 */
package com.wm.msdclientsdk;

import com.wm.dashboardlib.anim.utils.LogUtils;

public class ClusterSetting {
    public static final String MSG_SDK = "MSD_CLIENT_ERR";


    private static String SDK_VERSION = "1.57";
    private static String Build_Date = "2019_10_15_15:44";

    private static int DebugSDKMode = 0;
    private static boolean DebugHUMode = false;
    private static boolean DebugHeartPack = true;
    private static String CID = "";

    private static boolean isInitSDK = false;

    /**
     * 设置debug模式的开关
     *
     * @param isDebugHUMode debug大车机模式
     * @param mode          debug模式
     */
    public static void setDebugMode(boolean isDebugHUMode, int mode) {
        DebugHUMode = isDebugHUMode;
        DebugSDKMode = mode;
    }


    /**
     * 获取 MSDClientSDK 的版本
     */
    public static String getVersion() {
        return SDK_VERSION;

    }

    public static void setDebugHeartPack(boolean isDebugHeartPack) {
        DebugHeartPack = isDebugHeartPack;
    }

    /**
     * 获取debug模式大车机的参数
     */
    public static boolean getDebugHUMode() {
        return DebugHUMode;
    }

    /**
     * 获取当前的debug模式
     */
    public static int getDebugSDKMode() {
        return DebugSDKMode;
    }


    public static boolean getDebugHeartPack() {
        return DebugHeartPack;
    }

    /**
     * 设置log打印的级别
     *
     * @param level 1到6，超出范围时为6
     */
    public static void setDebugLevel(int level) {
        if (level < 1 || level > 6) {
            LogUtils.LEVEL = 6;
        } else {
            LogUtils.LEVEL = level;
        }
    }

    /**
     * @param type 1:获取版本
     *             2:获取类型
     *             3:获取最后编译时间
     */
    public static Object getBuildInfo(int type) {
        Object result = null;
        switch (type) {
            case 1:
                result = SDK_VERSION;
                break;
            case 2:
                result = "debug";
                break;
            case 3:
                result = Build_Date;
                break;
        }
        return result;
    }

    /**
     * Builds a two-line string: the version, then the fixed "debug" type.
     */
    public static String getBuildInfo() {
        return "当前版本(Last Version): " + SDK_VERSION + "\n" +
                "当前类型(Last Type):" + "debug";
    }

    static void setCID(String cid) {
        CID = cid;
    }

    public static String getCID() {
        return CID;
    }

    public static boolean getIsInitSDK() {
        return isInitSDK;
    }

    static void setIsInitSDK(boolean isInitSDK) {
        ClusterSetting.isInitSDK = isInitSDK;
    }
}
