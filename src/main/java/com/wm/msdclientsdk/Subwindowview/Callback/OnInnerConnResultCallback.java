/*
 * Connection callback with three signals: ready, readiness failed, and incoming message text.
 */
package com.wm.msdclientsdk.Subwindowview.Callback;

public interface OnInnerConnResultCallback {
    /*
    内部接口,连接准备完成态
     */
    void onReadyState();

    /*
    准备失败反馈
     */
    void onReadyFailed();

    /*
    内部接口,负责提供接收的消息结果,由svm将其反馈到ui(v)
     */
    void onMessage(String message);
}
