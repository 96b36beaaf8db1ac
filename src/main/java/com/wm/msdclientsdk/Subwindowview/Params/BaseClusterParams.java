/*
 * Mutable holder for one sub-window's layer level, return priority and target display. Every field
 * starts at -1 until a setter runs. ActiveCluster and DialogCluster fill it in their constructors
 * before handing it to initClusterParams, and the presenter passes such an object to the model in
 * regClusterClient.
 */
package com.wm.msdclientsdk.Subwindowview.Params;

/**
 * 仪表子窗口的Parameter
 */
public class BaseClusterParams {
    private static final String TAG = BaseClusterParams.class.getSimpleName();

    /**
     * 本窗口的可见优先级
     * 将优先级转换为图层优先级
     */
    private int layoutLevel = -1;

    /**
     * 本窗口的回主界面优先级
     * 优先级越大，回主界面的概率越小
     */
    private long layoutPriority = -1L;

    /**
     * 本窗口需要在那个显示器上显示
     * 可能的取值只有[DISPLAY_HU,DISPLAY_PROTECTION]
     */
    private int whichDisplay = -1;

    /**
     * 获取方法
     *
     * @return
     */
    public int getLayoutLevel() {
        return layoutLevel;
    }

    /**
     * 设置方法
     *
     * @param layoutLevel
     */
    public void setLayoutLevel(int layoutLevel) {
        this.layoutLevel = layoutLevel;
    }

    /**
     * 获取方法
     *
     * @return
     */
    public long getLayoutPriority() {
        return layoutPriority;
    }

    /**
     * 设置方法
     *
     * @param layoutPriority
     */
    public void setLayoutPriority(long layoutPriority) {
        this.layoutPriority = layoutPriority;
    }

    /**
     * The default of -1 means unset; it matches none of the ClusterParams.DISPLAY values 0, 1 and
     * 2.
     */
    public int getWhichDisplay() {
        return whichDisplay;
    }

    public void setWhichDisplay(int whichDisplay) {
        this.whichDisplay = whichDisplay;
    }

    public static String getTAG() {
        return TAG;
    }
}
