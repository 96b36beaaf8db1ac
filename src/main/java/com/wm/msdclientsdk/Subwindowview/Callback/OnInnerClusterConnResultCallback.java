package com.wm.msdclientsdk.Subwindowview.Callback;

import com.wm.msdcomsdk.constant.CSMessage;

/**
 * 此接口提供返回数据，是模型层向ViewModel层传递消息的一个接口
 */
public interface OnInnerClusterConnResultCallback {
    //模型-ViewModel
    void onUiMessage(CSMessage csMessage);
    //模型-ViewModel
    void onIcuMessage(String data);
}
