/*
 * Base for dialog-type sub-windows: each constructor logs its call, fills a BaseClusterParams and
 * passes it to initClusterParams. Unlike ActiveCluster, no constructor sets a layout priority, so
 * it stays at the -1L default.
 */
package com.wm.msdclientsdk.Subwindowview.View;

import android.content.Context;

import com.wm.msdclientsdk.Subwindowview.Params.BaseClusterParams;
import com.wm.msdclientsdk.Subwindowview.Params.ClusterParams;
import com.wm.dashboardlib.anim.utils.LogUtils;

/**
 * 非背景仪表基类
 */
public abstract class DialogCluster extends BaseCluster {

    private static final String TAG = DialogCluster.class.getSimpleName();

    /**
     * 仪表的基本属性参数
     */
    private BaseClusterParams baseClusterParams = new BaseClusterParams();

    /**
     * 进行 Params置初始化的构造函数，主要设置Params即可
     *
     * @param context
     */
    public DialogCluster(Context context) {
        // baseClusterParams is created by its field initializer only after super(context) returns.
        super(context);
        LogUtils.v("DialogCluster构造函数DialogCluster(context)被运行.");
        /**
         * 设置默认的图层等级以及显示屏
         */
        baseClusterParams.setLayoutLevel(ClusterParams.ClusterLever.CLUSTER_DIALOG[0]);
        // Together with the level set above, the defaults are CLUSTER_DIALOG[0] (2034) and
        // DISPLAY_METER (1).
        baseClusterParams.setWhichDisplay(ClusterParams.DISPLAY.DISPLAY_METER);
        /**
         * 激活参数
         */
        initClusterParams(baseClusterParams);
    }

    /**
     * 设置显示在什么屏幕上
     *
     * @param context
     * @param whichDisplay
     */

    public DialogCluster(Context context, int whichDisplay) {
        super(context);
        LogUtils.v("DialogCluster构造函数DialogCluster(context,whichDisplay:" + whichDisplay + ")被运行.");
        /**
         * 设置默认的图层等级
         */
        baseClusterParams.setLayoutLevel(ClusterParams.ClusterLever.CLUSTER_DIALOG[0]);
        // The caller's display index is stored without checking it against ClusterParams.DISPLAY.
        baseClusterParams.setWhichDisplay(whichDisplay);
        /**
         * 激活参数
         */
        initClusterParams(baseClusterParams);
    }

    /**
     * 设置显示在哪个屏幕上，且设置图层等级
     *
     * @param context
     * @param whichDisplay
     * @param layoutLevel
     */

    public DialogCluster(Context context, int whichDisplay, int layoutLevel) {
        super(context);
        // The layout level is taken as given, so it need not be one of the CLUSTER_DIALOG values.
        LogUtils.v("DialogCluster构造函数DialogCluster(context,whichDisplay:" + whichDisplay + ",layoutLevel:" + layoutLevel + ")被运行.");
        /**
         * 设置参数
         */
        baseClusterParams.setLayoutLevel(layoutLevel);
        baseClusterParams.setWhichDisplay(whichDisplay);
        /**
         * 激活参数
         */
        initClusterParams(baseClusterParams);
    }

}
