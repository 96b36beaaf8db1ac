/*
 * Callback taking an integer operation tag, used by Runnable_HeartBeat's handler.
 */
package com.wm.msdclientsdk.RemoteComs.Callback;

public interface OnHandlerCallback {

    void opTagApp(int opTag);
}
