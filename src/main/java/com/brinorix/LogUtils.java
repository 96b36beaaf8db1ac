/*
 * Logging helpers for the EQ managers: thin wrappers over android.util.Log, with overloads that
 * append an int or float array to the message.
 */
package com.brinorix;

import android.util.Log;

import java.util.Arrays;

public class LogUtils {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, int[] values) {
        Log.d(tag, msg + Arrays.toString(values));
    }

    public static void d(String tag, String msg, float[] values) {
        Log.d(tag, msg + Arrays.toString(values));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
