/*
 * Groups the constant sets the sub-window SDK shares: command strings, message-direction tags,
 * display indices, layer levels, animation modes and return priorities. Nothing here holds state;
 * other classes read these static constants. ClusterMessage carries CMD and TYPE_ORDER values, and
 * BaseClusterParams stores DISPLAY, CLUSTER_DIALOG and PRIORITY values. The PRIORITY entries
 * evaluate to PHONE 100, SPEECH 179, WECHAT 180, ACTIVE_BACKGROUND 200 and USER 1100, since 1000 /
 * 10 * 11 runs left to right as 100 * 11.
 */
package com.wm.msdclientsdk.Subwindowview.Params;

/**
 * Cluster子屏的参数定义
 */
public class ClusterParams {


    /**
     * 设置调试开关
     */
    public static final boolean DEBUG = false;

    /**
     * 仪表前后台交互的操作命令
     */
    public static final class CMD {
        /**
         * 显示
         */
        public static final String SHOW = "show";
        /**
         * 隐藏
         */
        public static final String HIDE = "hide";
        /**
         * 摧毁
         */
        public static final String DESTROY = "destroy";
    }

    /**
     * 前后仪表交互的消息类型的枚举类
     */
    public static final class TYPE_ORDER {
        public static final String FROM_CLIENT = "from_client";
        public static final String FROM_SERVER = "from_server";
        public static final String TO_SERVER = "to_server";

        public static final String TO_Client = "to_client";

        public static final String GET_INFO = "get_info";

        /**
         * 无效的type
         */
        public static final String INVALID = "INVALID";
    }

    public static final class DISPLAY {
        public static final int DISPLAY_HU = 0;
        public static final int DISPLAY_METER = 1;
        public static final int DISPLAY_PROTECTION = 2;
    }

    /**
     * 这些值代表图层级别
     */
    public static class ClusterLever {
        /**
         * Twelve consecutive values. ActiveCluster takes index 2 (2036) and DialogCluster index 0
         * (2034) as their default layer levels. The array is public and its elements can be
         * reassigned, so a write here changes those defaults for every later construction.
         */
        public static final int[] CLUSTER_DIALOG = new int[]{
                2034, 2035, 2036, 2037, 2038, 2039,
                2040, 2041, 2042, 2043, 2044, 2045
        };
    }

    /**
     * 动画类型
     */
    public static final class ANIM_MODE {
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_DOWN_ENTER = 1;
        public static final int MODE_SCALE = 2;
        /**
         * 提示信息
         */
        public static final int MODE_TOAST = 3;
        /**
         * 0xFF (255) keeps MODE_NONE apart from the 0 to 3 range of the other modes.
         */
        public static final int MODE_NONE = 0xFF;
    }

    /**
     * 本仪表窗口回原界面的优先级
     * 数据越大代表优先级越大，即：优先级越大，回原界面的概率越小
     */
    public static final class PRIORITY {

        /**
         * 活动应用背景优先级
         */
        public static final int ACTIVE_BACKGROUND = 1000 / 5;
        /**
         * 电话呼入优先级
         */
        public static final int PHONE = 1000 / 10;

        /**
         * 语音助手优先级
         */
        public static final int SPEECH = 179;
        /**
         * 微信消息优先级
         */
        public static final int WECHAT = 180;
        /**
         * 用户优先级
         */
        public static final int USER = 1000 / 10 * 11;

    }
}
