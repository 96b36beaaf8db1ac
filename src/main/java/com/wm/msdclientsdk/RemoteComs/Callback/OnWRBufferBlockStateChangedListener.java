package com.wm.msdclientsdk.RemoteComs.Callback;

/**
 * 发送消息队列block监听器
 */
public interface OnWRBufferBlockStateChangedListener {

    /**
     * @param isBlock true表示阻塞，not表示重新开启服务
     */
    void bufferBlockStateChanged(boolean isBlock);

}
