/*
 * Callback that receives an Android Message and acts on its tag.
 */
package com.wm.msdclientsdk.RemoteComs.Callback;

import android.os.Message;

public interface OnCMHandlerCallback {
    /**
     * 执行回调
     *
     * @param msg Message
     */
    void onOpTag(Message msg);
}
