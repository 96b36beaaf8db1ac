/*
 * Small helpers of the SDK: reads a string resource through the SDK's application context and
 * logs an error code with its resource text.
 */
package com.wm.msdclientsdk.Utils;

import com.wm.dashboardlib.anim.utils.LogUtils;
import com.wm.msdclientsdk.ClusterUtility;

public class CTools {

    /**
     * The context is the one ClusterUtility keeps, so the SDK must have been set up with
     * ClusterUtility.getInstance first.
     */
    public static String getResStr(int resId) {
        return ClusterUtility.getContext().getString(resId);
    }

    /**
     * Logs only; the text has the same form as a ClusterException message.
     */
    public static void logErrMsg(String tag, int code, int resId) {
        LogUtils.e(tag, "Error Code:" + code + ",Error Msg:" + getResStr(resId));
    }
}
