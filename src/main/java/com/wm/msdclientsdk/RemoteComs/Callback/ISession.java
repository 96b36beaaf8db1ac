/*
 * Lets a caller hand a Runnable to some executor to run later.
 */
package com.wm.msdclientsdk.RemoteComs.Callback;

public interface ISession {
    void post(Runnable runnable);

}
