package com.wm.msdclientsdk.Subwindowview.Callback;

/**
 * 此接口提供注册/心跳状态，是模型层向ViewModel层传递消息的一个接口
 */
public interface OnInnerClusterConnReadyStateCallback {
    //模型-ViewModel
    void onReadyState(boolean readyState);
}
