/*
 * Static helpers that read the system's task and process lists, launch apps by package or by
 * intent action, set the wall clock, build key events and parse delimited config strings into
 * numeric arrays. The main launch path runs from startAppByPackageName(context, name) to
 * isAppOnForeground, which checks process importance and the top task. It then goes to
 * getRecentActivityTaskId, and finally either moveTaskToFront or the three-argument overload that
 * fires the package's launch intent. No state is kept between calls; every method queries
 * ActivityManager or PackageManager afresh.
 */
package com.brinorix.mainmanager.Utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.Toast;
import com.wm.dashboardlib.anim.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Utils {

	/**
	 * Intent action strings; of these, only ACTION_START_NAVI and ACTION_START_RADIO are read in
	 * this class, by startAppByAction, to skip a launch when the target is already on top.
	 */
	public static final String ACTION_START_MUSIC = "com.yf.start.music";
	public static final String ACTION_START_VIDEO = "com.yf.start.video";
	public static final String ACTION_START_RADIO = "com.yf.start.radio";
	public static final String ACTION_START_CMMB = "com.yf.start.cmmb";
	public static final String ACTION_START_BT = "com.yf.start.bluetooth";
	public static final String ACTION_START_DVD = "com.yf.start.dvd";
	public static final String ACTION_START_SPEEKER = "com.yf.start.speeker";
	public static final String ACTION_START_SETUP = "com.yf.start.setup";
	public static final String ACTION_START_NAVI = "com.yf.start.navi";
	public static final String ACTION_START_RADIO_SERVICE = "com.brinorix.radio.service.start";
	public static final String ACTION_RADIO_SWITCH_BAND = "radio.intent.action.switch.band";
	public static final String ACTION_START_MUSIC_SERVICE = "com.brinorix.music.service.start";
	public static final String PACKAGE_NAME_MEDIA = "com.yf.media.audio";
	public static final String PACKAGE_NAME_BT = "com.yf.bluetooth";
	public static final String PACKAGE_NAME_BTMUSIC = "com.yf.btmusic";
	public static final String PACKAGE_NAME_RADIO = "com.yf.radio";
	/**
	 * Default navigation package list handed to SysConfigUtils.getNaviPackageNameList and addNavi;
	 * isTopActivityNavi matches these as prefixes, not exact names.
	 */
	public static final String[] NAVI_PACKAGE_NAMES = {"com.shinco.navi","com.baidu.navi","com.autonavi.xm","com.brinorix.voice"};
	/**
	 * Upper bound both for the number of recent tasks requested and for the number scanned in
	 * getRecentActivityTaskId.
	 */
	public static final int MAX_TASKS = 21;

	private Utils(){
	}
	
	/**
	 * Adds both the process name and the package name of every activity answering the HOME intent.
	 * When the two are equal the list holds duplicates, which is harmless because callers only use
	 * contains.
	 */
	private static List<String> getLaunchers(Context context) {
        List<String> launchers = new ArrayList<String>();
        PackageManager packageManager = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolve : resolves) {
            if (resolve.activityInfo != null){
                launchers.add(resolve.activityInfo.processName);
                launchers.add(resolve.activityInfo.packageName);
            }
        }
        return launchers;
    }
    
    public static boolean isLauncherForeground(Context context){
        boolean runningLauncher = false;
        ActivityManager am = (ActivityManager)context
                                    .getSystemService (Context.ACTIVITY_SERVICE);
        List<String> launchers = getLaunchers(context);
        // getRunningTasks(1) yields the most recent task. The test uses baseActivity, the task's
        // root, so a launcher task with another activity pushed on top still counts as the
        // launcher.
        ActivityManager.RunningTaskInfo foregroundTaskInfo = am.getRunningTasks(1).get(0);  
		
        String foregroundTaskPackageName = foregroundTaskInfo.baseActivity.getPackageName();
        runningLauncher = launchers.contains(foregroundTaskPackageName);
        return runningLauncher;
    }

	//获得栈顶acitivity名称
	public static ComponentName getTopComponentName(Context context){
		// Returns null when the context is null, the service is missing or no task is reported;
		// otherwise it returns topActivity of the most recent task.
		if(context == null){
			LogUtils.e("getTopComponentName  context == null");
		}else{
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if(activityManager == null){
				LogUtils.e("getTopComponentName  activityManager == null");
			}else{
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
				if(runningTaskInfos != null && runningTaskInfos.size() > 0){
					ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
					ComponentName componentName = runningTaskInfo.topActivity;
					return componentName;
				}
			}
		}	
		return null;
	}
	
	/**
	 * A null from getTopComponentName is passed straight through, so callers must null-check.
	 */
	public static String getTopActivityPackageName(Context context){
		ComponentName componentName = getTopComponentName(context);
		if(componentName == null){
			return null;
		}
		return componentName.getPackageName();
	}
	
	public static String getTopActivityName(Context context){
		ComponentName componentName = getTopComponentName(context);
		if(componentName == null){
			return null;
		}
		return componentName.getClassName();
	}
	
	public static void startNavi(Context context){
		// The two-argument launch overload is bypassed here, so there is no foreground or
		// recent-task check. The intent is fired unless the package is already the top activity.
		String packageName = SysConfigUtils.getNaviPackageName(context);
		if(packageName != null){
			startAppByPackageName(context, packageName,false);
		}else{
			Toast.makeText(context, "The application is not installed!", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Returns the file's first line, or defaultLine when the file is absent or reading throws. An
	 * existing but empty file yields null from readLine, and that null is returned rather than the
	 * default.
	 */
	public static String getTextFileLine(String filePath,String defaultLine){
		File file = new File(filePath);
		String line = defaultLine;
	    if(file != null && file.exists()){
	    	try {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				line = reader.readLine();
				reader.close();
				return line;
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    return defaultLine;
	}
	
	public static boolean isTopActivityNavi(Context context){
		String topActivity = getTopActivityPackageName(context);
		LogUtils.i("isTopActivityNavi topActivity===="+topActivity);
		if(topActivity != null){
			String[] packagelist = SysConfigUtils.getNaviPackageNameList(context, NAVI_PACKAGE_NAMES);
			if(packagelist != null){
			  for(String name : packagelist){
				// Prefix match: a top package "com.example.navi.map" matches a list entry
				// "com.example.navi".
				if(topActivity.startsWith(name)){
					return true;
				}
			  }
			}
		}
		return false;
	}
	
	public static boolean isTopPackageName(Context context,String packageName){
		String pg = getTopActivityPackageName(context);
		return pg != null && pg.equals(packageName);
	}
	
	/**
	 * True only when a process whose name equals packageName runs at IMPORTANCE_FOREGROUND and
	 * that package also owns the top task. An app whose process name differs from its package
	 * never matches.
	 */
	public static boolean isAppOnForeground(Context context,String packageName){
		if(context == null){
			LogUtils.e("isAppOnForeground  context == null");
		}else{
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if(activityManager == null){
				LogUtils.e("isAppOnForeground  activityManager == null");
			}else{
				List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();  
		 
		        if(appProcesses == null || appProcesses.size() == 0)  {  
			          LogUtils.e("isAppOnForeground  appProcesses == null");  
		        }else{
			        for(ActivityManager.RunningAppProcessInfo appProcess : appProcesses){  
			        	if(appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			        	   return isTopPackageName(context, packageName);
			        }  
		}
       }    
	 }
		return false;
	}
	
	/**
	 * Returns true when a recent task exists for packageName (task id 0 or more); the flags
	 * argument is not read.
	 */
	public static boolean removeTask(Context context,String packageName,int flags){
		if(context == null){
			LogUtils.e("removeTask  context == null");
		}else{
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if(activityManager == null){
				LogUtils.e("removeTask  activityManager == null");
			}else{
				int taskId = getRecentActivityTaskId(context,packageName);
			    if(taskId >= 0 ){
				   return true;
			    }
			}
		}
		return false;
	}
	//判断是否可以退出IRIS
	public static boolean isSendHome(Context context){
		return false;
	}
	/**
	 * Calendar.getInstance starts from the current date, time zone and milliseconds, so only the
	 * time of day changes. For example, (8, 30, 0) becomes today at 08:30:00 local time, keeping
	 * the current milliseconds.
	 */
	public static void setSystemTime(int hour, int minute, int second) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);  
		c.set(Calendar.MINUTE, minute);  
		c.set(Calendar.SECOND, second); 
		setSystemTime(c.getTimeInMillis());
	}
	
	public static void setSystemTime(long millis) {
		// Accepts only instants whose seconds count fits a signed 32-bit int; larger values are
		// dropped without notice. SystemClock.setCurrentTimeMillis also needs the SET_TIME
		// permission to take effect.
		if(millis/ 1000L < 0x7fffffff){
			SystemClock.setCurrentTimeMillis(millis);  
		}
	}
	
	public static void initNavi(){
		Utils.addNavi(NAVI_PACKAGE_NAMES);
	}
	
	public static void addNavi(String... packageNames){
	}
	
	/**
	 * Returns only the first line of the command's standard output. The result is null if exec
	 * throws IOException or the command prints nothing; the method does not wait for the process
	 * to exit.
	 */
	public static String exec(String command) {  
        String result = null;
        Process process = null;
        BufferedReader reader = null;
        try {    
            process = Runtime.getRuntime().exec(command);    
            reader = new BufferedReader(
                       new InputStreamReader(process.getInputStream()));
            result = reader.readLine();
        } catch (IOException e) {    
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }
	
	/**
	 * The foreground check runs first, so an app already in front returns false without any
	 * launch. Otherwise an existing recent task is brought forward, and a fresh launch happens
	 * only if none is found.
	 */
	public static boolean startAppByPackageName(Context context,String packageName){
		if(Utils.isAppOnForeground(context, packageName)){
			LogUtils.d(packageName + " isAppOnForeground, so ignore launch it");
			return false;
		}
		if(context == null){
			LogUtils.e("startAppByPackageName  context == null");
			return false;
		}
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if(activityManager == null){
				LogUtils.e("startAppByPackageName  activityManager == null");
				return false;
			}
			int taskid = getRecentActivityTaskId(context,packageName);
			// A task id of 0 is treated the same as "not found" and leads to a fresh launch.
			if(taskid > 0){
				activityManager.moveTaskToFront(taskid, 0);
			}else{
				Utils.startAppByPackageName(context, packageName,false);
			}
		return true;
	}
	
	public static boolean startAppByPackageName(Context context,String packageName,boolean fromMemory){		  
		  // Tries a launch when packageName is null or differs from the top package; returns false
		  // when no launch intent is found.
		  // getLaunchIntentForPackage already carries FLAG_ACTIVITY_NEW_TASK, so a non-Activity
		  // context can start it.
		  if(packageName == null || !packageName.equals(getTopActivityPackageName(context))){
			  PackageManager packageManager = context.getPackageManager();
			  Intent intent = packageName == null ? null : packageManager.getLaunchIntentForPackage(packageName);
			  if(intent == null){
				  LogUtils.e("startAppByPackageName  no launch intent for " + packageName);
				  return false;
			  }
			  intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			  intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			  context.startActivity(intent);
		  }
		  return true;
	}
	
	/**
	 * Builds an implicit intent from the action alone and reports true whatever startService
	 * returns.
	 */
	public static boolean startServiceByAction(Context context,String action,boolean fromMemory){
		 Intent intent = new Intent(action);
		  context.startService(intent);
		  return true;
	}
	
	/**
	 * Returns true without launching when the requested navigation or radio screen is already on
	 * top. Any exception from startActivity, such as no activity handling the action, yields
	 * false.
	 */
	public static boolean startAppByAction(Context context,String action,boolean fromMemory){
		  // Already in front: nothing to launch
		  if(ACTION_START_NAVI.equals(action) && isTopActivityNavi(context)){
			  return true;
		  }
		  // Uses contains, so any top package whose name includes PACKAGE_NAME_RADIO counts as the
		  // radio being in front.
		  String topPackage = getTopActivityPackageName(context);
		  if(ACTION_START_RADIO.equals(action) && topPackage != null && topPackage.contains(PACKAGE_NAME_RADIO)){
			  return true;
		  }
		  try{
			  Intent intent = new Intent(action);
			  // FLAG_ACTIVITY_NEW_TASK is required because the context may be a service or
			  // application context rather than an Activity.
			  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 
					  			Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
					  			Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			  intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			  context.startActivity(intent);
		  }catch(Exception ex){
			  ex.printStackTrace();
			  return false;
		  }
		  return true;
	}
	/**
	 * Supplies no extra flags and the current uptime as the event time.
	 */
	public static void sendEvent(int keyCode , int keyAction){
		sendEvent(keyCode,keyAction,0,SystemClock.uptimeMillis());
	}
	static void sendEvent(int keyCode , int keyAction,int flags,long when) {
		// FLAG_FROM_SYSTEM is always added, and FLAG_VIRTUAL_HARD_KEY is added in the constructor
		// below.
		flags = flags | KeyEvent.FLAG_FROM_SYSTEM;
		// The repeat count is 1 when the caller passed FLAG_LONG_PRESS and 0 otherwise; the device
		// id is -1.
		KeyEvent keyEvent = new KeyEvent(SystemClock.uptimeMillis(),when,keyAction, keyCode,(flags & KeyEvent.FLAG_LONG_PRESS) != 0 ? 1 : 0,0,-1,0,flags | KeyEvent.FLAG_VIRTUAL_HARD_KEY,InputDevice.SOURCE_KEYBOARD);
	}
	/**
	 * Builds a down event and then an up event, each with its own fresh uptime stamp, and hands
	 * both in that order to injectKeyEvent, which only logs them.
	 */
	public static void sendKeyEvent(int keyCode) {
	            long now = SystemClock.uptimeMillis();
	            KeyEvent downEvent = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0, 0, InputDevice.SOURCE_KEYBOARD);
	            injectKeyEvent(downEvent);
	            now = SystemClock.uptimeMillis();
	            KeyEvent upEvent = new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0, 0, -1, 0, 0, InputDevice.SOURCE_KEYBOARD);
	            injectKeyEvent(upEvent);
	 }
	
	private static void injectKeyEvent(KeyEvent event)
	  {
		      LogUtils.i("injectKeyEvent: " + event);
	  }
	
	/**
	 * Returns the id of the most recent task whose component belongs to packageName. It returns -1
	 * for null input, a missing service, a null list or no match.
	 */
	public static int getRecentActivityTaskId(Context context, String packageName) {
		int taskid = -1;
		if (context == null || packageName == null) {
			return taskid;
		}
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return taskid;
		}
		List<ActivityManager.RecentTaskInfo> tasksSystem = am.getRecentTasks(MAX_TASKS,
				ActivityManager.RECENT_IGNORE_UNAVAILABLE);
		if (tasksSystem == null) {
			return taskid;
		}
		int nTaskNum = tasksSystem.size();
		int i;
		for (i = 0; (i < nTaskNum) && (i < MAX_TASKS); i++) {
			ActivityManager.RecentTaskInfo recentInfo = tasksSystem.get(i);
			if (recentInfo == null) {
				continue;
			}
			// The base intent is copied so that setting origActivity on it leaves the
			// RecentTaskInfo untouched. origActivity, when present, names the real activity behind
			// an alias and takes precedence.
			Intent baseintent = new Intent(recentInfo.baseIntent);
			if (recentInfo.origActivity != null) {
				baseintent.setComponent(recentInfo.origActivity);
			}
			ComponentName name = baseintent.getComponent();
			if (name != null) {
				if (packageName.equals(name.getPackageName())) {
					taskid = recentInfo.id;
					break;
				}
			}
		}
		return taskid;
	}
	
	/**
	 * Splits on a regex; blank entries stay 0.0 and any unparsable entry makes the whole result
	 * null. For example, "1.5, ,2" split on "," gives [1.5, 0.0, 2.0], and null or empty input
	 * returns null.
	 */
	public static float[] getFloatArrayValue(String constStr, String split) {
		float[] retValues = null;
		if (constStr != null && constStr.length() > 0) {
			String[] values = constStr.split(split);
			if (values != null && values.length > 0) {
				retValues = new float[values.length];

				for (int i = 0; i < values.length; i++) {
					if (values[i] != null) {
						String tmpStr = values[i].trim();
						if (tmpStr.length() > 0) {
							try {
								retValues[i] = parseFloat(tmpStr);
							} catch (Exception ex) {
								LogUtils.e("get config value error,error info:" + ex.getLocalizedMessage());
								return null;
							}
						}
					}
				}
			}
		}
        return retValues;
    }
    
    /**
     * Unlike the float version, a bad entry is logged and left as 0 while parsing continues. For
     * example, "0x10,abc,3" split on "," gives [16, 0, 3].
     */
    public static int[] getIntArrayValue(String constStr, String split) {
		int[] retValues = null;
		if (constStr != null && constStr.length() > 0) {
			String[] values = constStr.split(split);
			if (values != null && values.length > 0) {
				retValues = new int[values.length];

				for (int i = 0; i < values.length; i++) {
					if (values[i] != null) {
						String tmpStr = values[i].trim();
						if (tmpStr.length() > 0) {
							try {
								retValues[i] = parseInt(tmpStr);
							} catch (Exception ex) {
								LogUtils.e("get config value error,error info:" + ex.getLocalizedMessage());
							}
						}
					}
				}
			}
		}
        return retValues;
    }

    /**
     * Entries must fit a signed byte, -128 to 127, in either base. For example, "0xff" parses 255
     * in base 16, throws, and leaves 0 in that slot.
     */
    public static byte[] getByteArrayValue(String constStr, String split) {
		byte[] retValues = null;
		if (constStr != null && constStr.length() > 0) {
			String[] values = constStr.split(split);
			if (values != null && values.length > 0) {
				retValues = new byte[values.length];

				for (int i = 0; i < values.length; i++) {
					if (values[i] != null) {
						String tmpStr = values[i].trim();
						if (tmpStr.length() > 0) {
							try {
								retValues[i] = parseByte(tmpStr);
							} catch (Exception ex) {
								LogUtils.e("get config value error,error info:" + ex.getLocalizedMessage());
							}
						}
					}
				}
			}
		}
        return retValues;
    }
    
	/**
	 * A leading "0x" is removed, but the rest is still parsed as decimal by Float.parseFloat, so
	 * "0x10" yields 10.0. A bare "0x" throws.
	 */
	public static float parseFloat(String s) throws NumberFormatException {
        if (s == null) {
            throw new NumberFormatException("Invalid int: \"" + s + "\"");
        }
		s = s.toLowerCase();
        float r = 0.0f;
        if (s.startsWith("0x")) {
            if (s.length() <= 2) {
                throw new NumberFormatException("Invalid int: \"" + s + "\"");
            }
            s = s.substring(2);
        }
        r = Float.parseFloat(s);
        return r;
    }
    
	/**
	 * Input is lowercased, so "0x1F" becomes "1f" and parses in base 16 as 31. A sign before the
	 * prefix, as in "-0x10", is not stripped and fails in base 10.
	 */
	public static int parseInt(String s) throws NumberFormatException {
        if (s == null) {
            throw new NumberFormatException("Invalid int: \"" + s + "\"");
        }
		s = s.toLowerCase();
        int base = 10;
        int r = 0;
        if (s.startsWith("0x")) {
            base = 16;
            if (s.length() <= 2) {
                throw new NumberFormatException("Invalid int: \"" + s + "\"");
            }
            s = s.substring(2);
        }
        r = Integer.parseInt(s, base);
        return r;
    }

    public static byte parseByte(String s) throws NumberFormatException {
        if (s == null) {
            throw new NumberFormatException("Invalid int: \"" + s + "\"");
        }
		s = s.toLowerCase();
        int base = 10;
        byte r = 0;
        if (s.startsWith("0x")) {
            base = 16;
            if (s.length() <= 2) {
                throw new NumberFormatException("Invalid int: \"" + s + "\"");
            }
            s = s.substring(2);
        }
        r = Byte.parseByte(s, base);
        return r;
    }
	
	 /**
	  * Returns the first line of the driver's uuid file, or null when opening or reading fails or
	  * the file is empty. The reader is closed in finally on every path.
	  */
	 public static String readUUID() {
		 BufferedReader bufferedReader = null;
		 String data = null;
		 try {
			bufferedReader = new BufferedReader(
			     new FileReader("/proc/driver/uuid"));
			data = bufferedReader.readLine();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    	LogUtils.w(" ***ERROR*** Here is what I know: " + e.getMessage());
		} finally {
			if(bufferedReader != null){
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	   	LogUtils.w("readUUID, data  -> uuid = " + data); 
		return data;
	 }
}
