/*
 * Groups protocol constants into nested holder classes: string tags for message kinds and
 * commands, numeric codes for priority, type and display, and identifier strings for apps and
 * clusters. Nothing here is computed. CSMessage reads PRIORITY, TYPE and DISPLAY for its defaults
 * and its toString labels, so changing a number changes how existing messages are built and
 * printed.
 */
package com.wm.msdcomsdk.constant;

public class OrderCls {
    /**
     * Message kind tags; the values are lowercase with underscores, except INVALID, which is
     * uppercase.
     */
    public static final class OrderType {
        public static final String INVALID = "INVALID";     //无效的集群显示
        public static final String REG = "cluster_reg";     //消息（HU->CLUSTER）注册app
        public static final String REG_EXIST = "cluster_reg_exist";  // app已存在
        public static final String REG_SUCCESSFUL = "cluster_reg_successful";  // app成功后返回消息类型
        public static final String FROM_SERVER = "from_server";     //消息（Cluster->HU）
        public static final String FROM_CLIENT = "from_client";     //消息（HU->cluster）
        public static final String HEART_ALIVE = "heart_alive";    //心跳回复消息（cluster->HU）
        public static final String HEART_REQ = "heart_req";      //心跳请求（HU->cluster）

        public static final String TO_CLIENT = "to_client";   //cluster->HU
        public static final String TO_SERVER = "to_server";   //HU->cluster

        public static final String INIT_CONN = "init_conn";   //初始化连接
        public static final String RE_CONN = "re_conn";  //重新连接


        public static final String APPLY = "apply";  //DVR usb申请
        public static final String OPERATION = "operation";  //DVR usb 操作
        public static final String AUTHORIZATION = "authorization";  //DVR 授权信息状态

        public static final String GET_INFO = "get_info";          //客户端去获取服务端的信息
    }

    public static final class CMD {                //response cmd
        public static final String SHOW = "show";
        public static final String HIDE = "hide";

        public static final String DESTROY = "destroy";
        public static final String BROADCAST = "broadcast";
        public static final String NONE = "none";
        /**
         * Unlike the other commands, its value ends with a colon, which must be kept in any exact
         * string comparison.
         */
        public static final String REJECT = "reject:";
    }

    /**
     * The ACTIVE_LEVER values step by 10 from 160 to 190, and ACTIVE_BACKGROUND follows at 200.
     * WECHAT and ACTIVE_LEVER_THREE share 180, so the two cannot be told apart by value alone.
     */
    public static final class PRIORITY {
        public static final long SPEECH = 179;//语音播报
        public static final long WECHAT = 180;//微信优先级

        public static final long USER = 1100;//用户设定
        public static final long PHONE = 100;


        public static final long ACTIVE_LEVER_ONE = 160;
        public static final long ACTIVE_LEVER_TWO = 170;
        public static final long ACTIVE_LEVER_THREE = 180;
        /**
         * CSMessage uses this as its default priority.
         */
        public static final long ACTIVE_LEVER_GENERAL = 190;

        public static final long ACTIVE_BACKGROUND = 200;
    }

    /**
     * CSMessage.toString labels any value other than 1 as CLUSTER_DIALOG, so a new type code would
     * print with that label.
     */
    public static final class TYPE {
        public static final int CLUSTER_DIALOG = 0;     //集群显示对话框
        public static final int CLUSTER_ACTIVE = 1;     //集群显示

    }

    /**
     * Codes 0 to 2 are the only ones CSMessage.toString can name; any other code prints as an
     * empty label. New messages default to DISPLAY_METER.
     */
    public static final class DISPLAY {
        public static final int DISPLAY_HU = 0;     //大屏
        public static final int DISPLAY_METER = 1;     //仪表
        public static final int DISPLAY_PROJECTION = 2;     //HUD

    }

    /**
     * Every value shares the com.wm.app_cid. prefix; INVALID and SIGNAL are the reserved markers
     * for no app and for all apps.
     */
    public static final class CID {
        public static final String INVALID = "com.wm.app_cid.invalid";//无效的id
        public static final String SIGNAL = "com.wm.app_cid.all"; //集群显示全部

        public static final String NAVI_BAR = "com.wm.app_cid.map.navi";// 仪表导航
        public static final String VOLUME = "com.wm.app_cid.voice_bar";// 仪表音量

        public static final String ACTIVE_DEFAULT = "com.wm.app_cid.no_media";//默认背景

        public static final String RELATIONSHIP = "com.wm.app_cid.relationship";//显示仪表关系

        //Android发出的5个应用显示
        public static final String MAP = "com.wm.app_cid.map";
        public static final String RADIO = "com.wm.app_cid.radio";
        public static final String MUSIC = "com.wm.app_cid.music";
        public static final String AUDIO_BOOK = "com.wm.app_cid.audiobook";
        public static final String BACKGROUND = "com.wm.app_cid.background";

        //内部和集群弹窗
        public static final String PHONE = "com.wm.app_cid.phone";//集群电话弹窗
        public static final String WECHAT = "com.wm.app_cid.wechat";//集群微信弹窗

        public static final String SKIN = "com.wm.app_cid.skin";//皮肤

        public static final String PHONE_CUSTOM = "com.wm.app_cid.phone_custom";//集群仪表手动记录电话

        public static final String FACE = "com.wm.app_cid.faceidrecogn";//人脸识别
    }

    /**
     * Follows the same pattern as CID but under the com.wm.cluster_id. prefix, with only the
     * invalid and all markers defined.
     */
    public static final class ID {
        public static final String INVALID = "com.wm.cluster_id.invalid";//无效的id
        public static final String SIGNAL = "com.wm.cluster_id.all"; //集群dismis全部
    }
}
