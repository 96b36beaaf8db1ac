/*
 * Single-method callback: applyOp takes no arguments and returns nothing.
 */
package com.wm.msdclientsdk.Subwindowview.Callback;

public interface OnDialogClusterViewOpCallback {
    void applyOp();
}
