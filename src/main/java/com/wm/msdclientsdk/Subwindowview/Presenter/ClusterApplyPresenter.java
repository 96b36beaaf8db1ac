/*
 * Contract between a sub-window and its presenter. Local show, hide or destroy requests go through
 * applyOp, and regAidlClient connects to the server side. After that, sendMessage and
 * sendMessageToICU carry data, and unRegAidlClient tears the link down.
 * BaseClusterApplyPresenterImpl implements it.
 */
package com.wm.msdclientsdk.Subwindowview.Presenter;

import com.wm.msdclientsdk.Subwindowview.Callback.OnClusterOpCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnReadyStateCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnResultCallback;
import com.wm.msdclientsdk.Subwindowview.Params.BaseClusterParams;
import com.wm.msdcomsdk.constant.CSMessage;

/**
 * DialogCluster 中M P 层的申请的接口定义
 */
public interface ClusterApplyPresenter {
    /**
     * @param applyOpType                  本地的操作
     * @param dialogClusterOpCallback 本地操作的反馈
     */
    int applyOp(String applyOpType, OnClusterOpCallback dialogClusterOpCallback);

    /**
     * 注册到服务端
     *
     * @param uuid                                   仪表子窗ID
     * @param onInnerClusterConnResultCallback       onMessage 返回接口
     * @param onInnerClusterConnReadyStateCallback   onReady 返回接口
     */
    void regAidlClient(String uuid, BaseClusterParams clusterParams, OnInnerClusterConnResultCallback onInnerClusterConnResultCallback, OnInnerClusterConnReadyStateCallback onInnerClusterConnReadyStateCallback);

    /**
     * 发送消息给到后端
     *
     * @param csMessage 规定说明的消息
     */
    int sendMessage(CSMessage csMessage);

    /**
     * 发送消息给到ICU
     *
     * @param message 规定说明的消息
     */
    void sendMessageToICU(String message);

    /**
     * 解除服务连接
     */
    void unRegAidlClient();

    /**
     * Identifier of this client; the shown implementation returns ApplyOpModel.getUUID() and needs
     * the model still present.
     */
    String getUUID();

}
