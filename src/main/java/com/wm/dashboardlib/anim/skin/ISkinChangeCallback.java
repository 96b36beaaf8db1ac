/*
 * Receives the current skin mode and app type after a skin change.
 */
package com.wm.dashboardlib.anim.skin;

public interface ISkinChangeCallback {
    void onSkinModeChanged(int skinMode, int appType);
}
