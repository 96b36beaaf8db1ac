/*
 * Shared constants for the skin feature. They cover the special skin ids, state codes, background
 * display modes and protocol file names, plus error codes grouped by operation. In the error codes
 * the leading digit marks the operation: 1xxx for query, 2xxx for change and 3xxx for delete.
 * TimeoutMonitor's timeouts correspond to the ERROR_TIMEOUT codes, which are the first code of
 * each group.
 */
package com.wm.msdclientsdk.Skin.constant;

public class SkinConstant {

    /**
     * Reserved skin id strings. DEFAULT_SKIN_ID names the built-in skin, which
     * SkinDeleteError.ERROR_DEFAULT_SKIN covers.
     */
    public static class SkinId {
        public static final String DEFAULT_SKIN_ID = "default";
        public static final String ALL_SKIN_ID = "all";
    }

    /**
     * Skin状态
     */
    public static class SkinState {

        /**
         * 正在使用的皮肤
         */
        public static final int STATE_USING = 0;

        /**
         * 存在的皮肤
         */
        public static final int STATE_EXIST = 1;

        /**
         * 不存在的皮肤
         */
        public static final int STATE_NOT_EXIST = 2;

        /**
         * 无效的皮肤
         */
        public static final int STATE_INVALID = 4;
    }

    /**
     * 背景类型
     */
    public static class SkinBackgroundType {

        /**
         * 智能适配(具体根据皮肤类型和背景适配)
         */
        public static final int DEFAULT = 0;

        public static final int COLOR = 1;

        /**
         * 不拉伸(根据分辨率适配,不进行拉伸)
         */
        public static final int IMAGE = 2;

        /**
         * 拉伸(不做分辨率适配,直接拉伸)
         */
        public static final int IMAGE_WITHOUT_TAILOR = 3;

    }

    /**
     * Hu主图相关协议文件
     */
    public static final String RELATIONSHIP_FILE_NAME = "relationship";
    /**
     * CONFIG_FILE_NAME is the only file name here that carries an extension. The others are bare
     * names.
     */
    public static final String CONFIG_FILE_NAME = "config.xml";
    public static final String PHONE_FILE_NAME = "communication";
    public static final String VOLUME_FILE_NAME = "volume";
    public static final String MO_MEDIA_FILE_NAME = "nomedia";
    public static final String MAP_FILE_NAME = "map";
    public static final String MUSIC_FILE_NAME = "music";
    public static final String RADIO_FILE_NAME = "radio";
    public static final String AUTOBOOK_FILE_NAME = "reading";
    public static final String WECHAT_FILE_NAME = "wechat";
    public static final String FACE_ID_FILE_NAME = "faceid";

    /**
     * 错误状态
     */
    //皮肤查询
    public static class SkinQueryError {
        public static final int ERROR_TIMEOUT = 1001;
    }

    //皮肤切换
    public static class SkinChangeError {
        /**
         * Codes 2001 to 2009 report why a skin change failed. ERROR_IN_CHANGING covers a request
         * made while another change is still running.
         */
        public static final int ERROR_TIMEOUT = 2001;
        public static final int ERROR_PLAY_ANIM = 2002;
        public static final int ERROR_NOT_GEAR_P = 2003;
        public static final int ERROR_NOT_EXIST = 2004;
        public static final int ERROR_INSTALL_FAIL = 2005;
        public static final int ERROR_IN_CHANGING = 2006;
        public static final int ERROR_ICU_RESOURCE_INVALID = 2007;
        public static final int ERROR_HU_RESOURCE_INVALID = 2008;
        public static final int ERROR_NO_PERMISSION = 2009;
    }

    //皮肤删除
    public static class SkinDeleteError {
        /**
         * Codes 3001 to 3005. ERROR_IN_USING and ERROR_DEFAULT_SKIN refuse to delete the active
         * skin and the default skin.
         */
        public static final int ERROR_TIMEOUT = 3001;
        public static final int ERROR_NOT_EXIST = 3002;
        public static final int ERROR_IN_USING = 3003;
        public static final int ERROR_DEFAULT_SKIN = 3004;
        public static final int ERROR_ICU_DELETE_FAIL = 3005;
    }

}
