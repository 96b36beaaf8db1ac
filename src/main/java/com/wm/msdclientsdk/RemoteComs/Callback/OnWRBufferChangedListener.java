/*
 * Listener told, with no arguments, that a message buffer changed.
 */
package com.wm.msdclientsdk.RemoteComs.Callback;

/**
 * 消息队列变更监听
 */
public interface OnWRBufferChangedListener {

    void bufferChanged();

}
