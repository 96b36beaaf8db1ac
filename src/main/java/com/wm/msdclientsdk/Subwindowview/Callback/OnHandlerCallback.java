/*
 * Callback carrying an operation type code and a target app id.
 */
package com.wm.msdclientsdk.Subwindowview.Callback;

public interface OnHandlerCallback {
    void opTagApp(int Op_Type,String TagAppID);
}
