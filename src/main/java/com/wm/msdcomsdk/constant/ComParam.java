/*
 * Holds constants that choose which side of an IPC call is targeted, and the service action and
 * package names that identify the server, with a separate pair for the test service.
 */
package com.wm.msdcomsdk.constant;

/**
 * @类:ComParam
 */
public final class ComParam {

    //服务在集群的IPC调用 ipc调用的方向<引用--应用>
    public static final int TARGET_HU_SERVER = 0;     //多屏服务
    public static final int TARGET_ICU = 1;           //第二块屏ICU 双区使用
    public static final int TARGET_FOTA = 2;           //OTA

    public static final String CLUSTER_SERVER_ACTION = "com.wm.multidisplay.server.MultiDisplayService";
    public static final String CLUSTER_SERVER_PKG = "com.wm.multidisplay";

    public static final String CLUSTER_SERVER_ACTION_TEST = "com.wm.multidisplaysdk.ClusterServerService";
    public static final String CLUSTER_SERVER_PKG_TEST = "com.wm.multidisplaysdk";

}
