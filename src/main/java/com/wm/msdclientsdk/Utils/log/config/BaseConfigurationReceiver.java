/*
 * Receives the app's own configuration broadcasts (actions <package>, <package>.config and
 * <package>.config.print). A .config broadcast with an int extra "level" sets the SDK log level
 * (1 verbose .. 6 nothing); every one of these broadcasts then logs the current SDK settings.
 */
package com.wm.msdclientsdk.Utils.log.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wm.dashboardlib.anim.utils.LogUtils;
import com.wm.msdclientsdk.ClusterSetting;

public class BaseConfigurationReceiver extends BroadcastReceiver {
    private static final String TAG = "BaseConfiguration";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(context.getPackageName() + ".config") && intent.hasExtra("level")) {
            ClusterSetting.setDebugLevel(intent.getIntExtra("level", LogUtils.LEVEL));
        }
        Log.i(TAG, ClusterSetting.getBuildInfo()
                + "\nCID: " + ClusterSetting.getCID()
                + "\nlog level: " + LogUtils.LEVEL
                + "\ndebug HU mode: " + ClusterSetting.getDebugHUMode()
                + "\ndebug SDK mode: " + ClusterSetting.getDebugSDKMode()
                + "\nheart pack: " + ClusterSetting.getDebugHeartPack());
    }
}
