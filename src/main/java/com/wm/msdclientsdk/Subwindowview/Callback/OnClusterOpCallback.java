/*
 * Callback for cluster operations: a success op string, or a message id with ClusterErrorMenu
 * details.
 */
package com.wm.msdclientsdk.Subwindowview.Callback;

import com.wm.msdclientsdk.ErrorManager.ClusterErrorMenu;

public interface OnClusterOpCallback {
    void onClusterOpMessage(String op);

    /**
     * error反馈
     * @param msgId 拒绝的消息ID
     * @param errorMessage 错误的原因
     */
    void onClusterErrorMessage(int msgId, ClusterErrorMenu errorMessage);
}
