/*
 * Thin wrappers around android.util.Log, each gated by a per-level constant that is set to true,
 * plus LogToFile, which appends timestamped lines to log_vehiclecenter.log in the directory held
 * in the static logPath. The path is set by one of the init methods, or by writeToFile on the
 * first write; init(String) also deletes any existing log file, while init(Context) does not.
 * Every write opens the file in append mode, writes one line and closes it.
 */
package com.brinorix.vehiclecenter.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DLog {
	private static final boolean DEBUG_D = true;
	private static final boolean DEBUG_W = true;
	private static final boolean DEBUG_E = true;
	private static final boolean DEBUG_I = true;

	public static void e(String tag, String msg, Throwable tr) {
		if (DEBUG_E) {
			Log.e(tag, msg, tr);
		}
	}

	/**
	 * Logs the throwable with an empty message.
	 */
	public static void e(String tag, Throwable tr) {
		if (DEBUG_E) {
			Log.e(tag, "", tr);
		}
	}

	public static void d(String tag,  String msg) {
		if (DEBUG_D) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag,  String msg) {
		if (DEBUG_I) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg, Throwable throwable) {
		if(DEBUG_W) {
			Log.w(tag, msg,throwable);
		}
	}

	public static class LogToFile {
		private static final char VERBOSE = 'v';
		private static final char DEBUG = 'd';
		private static final char INFO = 'i';
		private static final char WARN = 'w';
		private static final char ERROR = 'e';
		private static String TAG = "LogToFile";
		private static String logPath = null;
		/**
		 * The formatter and Date are shared by every write and are used only inside the lock in
		 * writeToFile. The pattern uses a 12-hour clock with no AM/PM marker.
		 */
		private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd hh:mm:ss:SSS", Locale.US);
		private static Date date = new Date();
		private static final Object LOCK = new Object();

		public LogToFile() {
		}

		public static void init(Context context) {
			logPath = getFilePath(context) + "/Logs";
		}

		public static void init(String filePath) {
			logPath = filePath;
			String logFileName = logPath + "/log_vehiclecenter.log";
			File f = new File(logFileName);
			if(f.exists()) {
				f.delete();
			}

		}

		/**
		 * Uses the app's external files directory when the check passes, and the internal files
		 * directory otherwise.
		 */
		private static String getFilePath(Context context) {
			String filePath = null;
			String sdCardPath = Environment.getExternalStorageState();
			if(("mounted".equals(sdCardPath) || !Environment.isExternalStorageRemovable())
					&& context.getExternalFilesDir((String)null) != null) {
				filePath = context.getExternalFilesDir((String)null).getPath();
			} else {
				filePath = context.getFilesDir().getPath();
			}

			return filePath;
		}

		public static void v(String activity, String msg) {
			writeToFile('v', activity, msg);
		}

		public static void d(String activity, String msg) {
			writeToFile('d', activity, msg);
		}

		public static void i(String activity, String msg) {
			writeToFile('i', activity, msg);
		}

		public static void w(String activity, String msg) {
			writeToFile('w', activity, msg);
		}

		public static void e(String activity, String msg) {
			writeToFile('e', activity, msg);
		}

		private static void writeToFile(char logType, String tag, String msg) {
			if(logPath == null) {
				init("/data/data/");
			}
			// Writes are serialized on a single lock object, which also guards the
			// shared date and formatter.
			synchronized(LOCK) {
				String fileName = logPath + "/log_vehiclecenter.log";
				date.setTime(System.currentTimeMillis());
				String time = dateFormat.format(date);
				// Each line holds the time, a one-letter level, the tag and the message, separated
				// by spaces.
				String logMsg = time + " " + logType + " " + tag + " " + msg + "\n";
				File logFile = new File(logPath);
				if(!logFile.exists()) {
					logFile.mkdirs();
				}

				BufferedWriter bw = null;

				// The finally block closes the writer, which flushes it, on every path. A failed
				// open or write is printed and the message is dropped, so logging never throws an
				// IOException to the caller.
				try {
					FileOutputStream fos = new FileOutputStream(fileName, true);
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(fos));
					bw = writer;
					writer.write(logMsg);
					return;
				} catch (FileNotFoundException notFoundException) {
					notFoundException.printStackTrace();
				} catch (IOException ioException) {
					ioException.printStackTrace();
					return;
				} finally {
					if(bw != null) {
						try {
							bw.close();
						} catch (IOException closeException) {
							closeException.printStackTrace();
						}
					}

				}

			}
		}

		public static synchronized void writeLog(File f, String tag, String logname, Throwable e) {
			if(logPath == null) {
				logPath = "/data/data/mainlogcat.txt";
			}

		}

	}

}
