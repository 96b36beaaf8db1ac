/*
 * Reports an apply result either as text, formatted "cmd:theme" by ApplyOpModelImpl, or as a code
 * plus a ClusterErrorMenu.
 */
package com.wm.msdclientsdk.Subwindowview.Callback;

import com.wm.msdclientsdk.ErrorManager.ClusterErrorMenu;

public interface OnApplyResultCallback {
    void onMessage(String errorMessage);

    /**
     * error反馈
     * @param msgId 拒绝的消息ID
     * @param errorMessage 错误的原因
     */
    void onErrorMessage(int msgId, ClusterErrorMenu errorMessage);
}
