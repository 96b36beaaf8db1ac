/*
 * Wraps android.util.Log with a global level threshold and automatic tags. Each call compares
 * LEVEL with its own severity and takes the calling frame from a new Throwable's stack trace. Unless a
 * non-empty tag is given, it derives the tag from that frame's file name. It then adds the library
 * prefix to the tag and prepends getLogInfo's text to the message.
 */
package com.wm.dashboardlib.anim.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

public class LogUtils {

  public static final String SEPARATOR = ",";
  /**
   * Severities rise from VERBOSE 1 to ERROR 5. A method logs only when LEVEL is at or below its
   * severity, so setting LEVEL to NOTHING (6) silences everything.
   */
  public static final int NOTHING = 6;
  public static final int ERROR = 5;
  public static final int WARN = 4;
  public static final int INFO = 3;
  public static final int DEBUG = 2;
  public static final int VERBOSE = 1;
  public static final boolean SHOW_STACK_TRACE = false;

  public static void v(String msg) {
    if (LEVEL <= VERBOSE) {
      // Frame 1 of a new Throwable is the code that called this method (on ART and on a JVM
      // alike); routing calls through one more wrapper method would shift which frame names the tag.
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      String tag = addPrefix(getDefaultTag(caller));
      msg = getLogInfo(caller) + msg;
      Log.v(tag, msg);
    }

  }

  public static void v(String tag, String msg) {
    if (LEVEL <= VERBOSE) {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      // A null or empty tag falls back to the caller's file-derived tag.
      tag = addPrefix(TextUtils.isEmpty(tag) ? getDefaultTag(caller) : tag);
      msg = getLogInfo(caller) + msg;
      Log.v(tag, msg);
    }

  }

  public static void d(String msg) {
    if (LEVEL <= DEBUG) {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      String tag = getDefaultTag(caller);
      msg = getLogInfo(caller) + msg;
      tag = addPrefix(tag);
      Log.d(tag, msg);
    }

  }

  public static void d(String tag, String msg) {
    if (LEVEL <= DEBUG) {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      tag = addPrefix(TextUtils.isEmpty(tag) ? getDefaultTag(caller) : tag);
      msg = getLogInfo(caller) + msg;

      Log.d(tag, msg);
    }


  }


  public static void i(String msg) {
    if (LEVEL <= INFO) {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      String tag = addPrefix(getDefaultTag(caller));
      msg = getLogInfo(caller) + msg;
      Log.i(tag, msg);
    }


  }

  public static void i(String tag, String msg) {
    if (LEVEL <= INFO) {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      tag = addPrefix(TextUtils.isEmpty(tag) ? getDefaultTag(caller) : tag);
      msg = getLogInfo(caller) + msg;
      Log.i(tag, msg);
    }
  }

  public static void w(String msg) {
    if (LEVEL <= WARN) {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      String tag = addPrefix(getDefaultTag(caller));
      msg = getLogInfo(caller) + msg;
      Log.w(tag, msg);
    }

  }

  public static void w(String tag, String msg) {
    if (LEVEL <= WARN) {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      tag = addPrefix(TextUtils.isEmpty(tag) ? getDefaultTag(caller) : tag);
      msg = getLogInfo(caller) + msg;
      Log.w(tag, msg);
    }

  }

  public static void e(String tag, String msg) {
    if (LEVEL <= ERROR) {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      tag = addPrefix(TextUtils.isEmpty(tag) ? getDefaultTag(caller) : tag);
      msg = getLogInfo(caller) + msg;
      Log.e(tag, msg);
    }

  }

  public static void e(String msg) {
    if (LEVEL <= ERROR) {
      StackTraceElement caller = new Throwable().getStackTrace()[1];
      String tag = null;
      tag = addPrefix(TextUtils.isEmpty(tag) ? getDefaultTag(caller) : tag);
      msg = getLogInfo(caller) + msg;
      Log.e(tag, msg);
    }
  }

  /**
   * Keeps the file name up to its first dot; for example, DashBoardViewGroupHelper.java gives
   * DashBoardViewGroupHelper.
   */
  public static String getDefaultTag(StackTraceElement caller) {
    String tmp = caller.getFileName().split("\\.")[0];
    return tmp;
  }

  /**
   * Example: tag Foo becomes -dashboard-1.5.0:Foo, so every line this library logs shares one
   * searchable prefix.
   */
  public static String addPrefix(String tag) {
    return "-dashboard-1.5.0:" + tag;
  }


  /**
   * Mutable global threshold, read on every call; the default VERBOSE lets all levels through.
   */
  public static int LEVEL = VERBOSE;

  public static String VERSION = "2.0";

  public static void init(@NonNull Context context) {
  }

  public static void destroy() {
  }

  /**
   * Returns an empty string, so messages are logged unchanged.
   */
  public static String getLogInfo(StackTraceElement caller) {
    return "";
  }
}
