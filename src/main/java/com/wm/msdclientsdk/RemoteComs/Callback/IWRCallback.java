/*
 * Single-method callback that receives one value of type T.
 */
package com.wm.msdclientsdk.RemoteComs.Callback;

public interface IWRCallback<T> {
    void handleMessage(T t);
}
