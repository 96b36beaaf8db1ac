/*
 * Base for active sub-windows: every constructor fills a BaseClusterParams with defaults and hands
 * it to initClusterParams. All three constructors use layer level CLUSTER_DIALOG[2]. They differ
 * only in whether the display and the priority come from the caller.
 */
package com.wm.msdclientsdk.Subwindowview.View;

import android.content.Context;

import com.wm.msdclientsdk.Subwindowview.Params.BaseClusterParams;
import com.wm.msdclientsdk.Subwindowview.Params.ClusterParams;

/**
 * 活动元件的基类
 */
public abstract class ActiveCluster extends BaseCluster {
    private static final String TAG = ActiveCluster.class.getSimpleName();

    /**
     * 仪表的基本属性参数
     */
    private BaseClusterParams baseClusterParams = new BaseClusterParams();

    /**
     * 进行 Params置初始化的构造函数，主要设置Params即可
     *
     * @param context
     */
    public ActiveCluster(Context context) {
        // Subclass field initializers run after super returns, so baseClusterParams exists only
        // once this call finishes.
        super(context);
        /**
         * 设置默认的图层等级、优先级以及显示屏
         */
        baseClusterParams.setLayoutLevel(ClusterParams.ClusterLever.CLUSTER_DIALOG[2]);
        // 190 lies between WECHAT (180) and ACTIVE_BACKGROUND (200) in ClusterParams.PRIORITY.
        baseClusterParams.setLayoutPriority(190L);
        baseClusterParams.setWhichDisplay(ClusterParams.DISPLAY.DISPLAY_METER);
        /**
         * 激活参数
         */
        initClusterParams(baseClusterParams);
    }

    /**
     * @param context
     * @param whichDisplay
     */

    public ActiveCluster(Context context, int whichDisplay) {
        super(context);
        /**
         * 设置默认的图层等级以及优先级
         */
        baseClusterParams.setLayoutLevel(ClusterParams.ClusterLever.CLUSTER_DIALOG[2]);
        baseClusterParams.setLayoutPriority(190L);
        // The caller's display index is stored without checking it against ClusterParams.DISPLAY.
        baseClusterParams.setWhichDisplay(whichDisplay);
        /**
         * 激活参数
         */
        initClusterParams(baseClusterParams);
    }

    /**
     * @param context
     * @param whichDisplay
     * @param priority
     */

    public ActiveCluster(Context context, int whichDisplay, int priority) {
        super(context);
        /**
         * 设置默认的图层等级
         */
        baseClusterParams.setLayoutLevel(ClusterParams.ClusterLever.CLUSTER_DIALOG[2]);
        // The int priority is widened to long, and any value is accepted.
        baseClusterParams.setLayoutPriority(priority);
        baseClusterParams.setWhichDisplay(whichDisplay);

        /**
         * 激活参数
         */
        initClusterParams(baseClusterParams);
    }

}
