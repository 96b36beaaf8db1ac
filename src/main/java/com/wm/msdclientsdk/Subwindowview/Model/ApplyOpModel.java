/*
 * Model-layer contract for one cluster client. ApplyOpModelImpl's regClusterClient stores the
 * cluster id, display and priority that every later send reads. apply and sendMessage return the
 * message id given to the outgoing message, so replies and rejections can be matched to requests.
 */
package com.wm.msdclientsdk.Subwindowview.Model;

import com.wm.msdclientsdk.Subwindowview.Callback.OnApplyResultCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnReadyStateCallback;
import com.wm.msdclientsdk.Subwindowview.Callback.OnInnerClusterConnResultCallback;
import com.wm.msdclientsdk.Subwindowview.Params.BaseClusterParams;
import com.wm.msdcomsdk.constant.CSMessage;

public interface ApplyOpModel {
    //响应View层操作(Button)
    int apply(String op,OnApplyResultCallback onApplyResultCallback);
    //备注：使用时遵循这样的代码顺序--regClusterClient->sendMessage
    void regClusterClient(String ClusterID, BaseClusterParams baseClusterParams, OnInnerClusterConnResultCallback onInnerClusterConnResultCallback, OnInnerClusterConnReadyStateCallback onInnerClusterConnReadyStateCallback);
    /**
     * After this call, ApplyOpModelImpl drops every callback it holds, so the instance should not
     * be reused for sending.
     */
    void unRegClusterClient();
    int sendMessage(CSMessage csMessage);
    void sendMessageToICU(String Message);
    void sendMessageToServer(String Message);
    String getUUID();
}
