/*
 * Operations a sub-window offers its owner: show, hide and destroy requests returning int, sending
 * data to the server or the ICU, and startCluster.
 */
package com.wm.msdclientsdk.Subwindowview.View;

import com.wm.msdclientsdk.Subwindowview.Params.ClusterMessage;

/**
 * 这个接口用来在前仪表的子序中，进行一些申请
 */
public interface ClusterOpApply {
    int applyShow();


    int applyHide();


    int applyDestroy();
    /**
     * send 数据给后端
     * @param clusterMessage
     * @return
     */
    int sendMessage(ClusterMessage clusterMessage);

    /**
     * send 数据给ICU
     * @param json
     */
    void sendMessageToICU(String json);
    /**
     * 开始渲染元件数据，用来启动元件，进行数据填充
     */
    void startCluster();
}
