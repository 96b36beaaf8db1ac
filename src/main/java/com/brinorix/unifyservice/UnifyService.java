/*
 * Thin layer over the hidden Android ServiceManager and broadcasts that lets processes publish,
 * find and wait for binder services by name. A publisher calls setCarService, which registers the
 * binder on START and broadcasts an intent whose data URI scheme is the service name. A consumer
 * either polls with getService(name, timeout) or registers a receiver with getService(context,
 * name, listener) and later hands that receiver to releaseService. createService and
 * destroyService restart an Android Service and wait until ActivityManager no longer lists it. The
 * addInterface and removeInterface pairs keep per-event lists of binder callbacks without
 * duplicates, locking on the map they are given.
 */
package com.brinorix.unifyservice;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class UnifyService {
    public final static String ACTION_SERVICE_START = "com.brinorix.action.SERVICE_START";
    public final static String ACTION_SERVICE_STOP = "com.brinorix.action.SERVICE_STOP";
    public final static String ACTION_SERVICE_RESUME = "com.brinorix.action.SERVICE_RESUME";
    public final static String ACTION_SERVICE_PAUSE = "com.brinorix.action.SERVICE_PAUSE";
    public final static String EXTRA_SERVICE_NAME = "com.brinorix.extra.SERVICE_NAME";

    public final static String DEBUG_INTENT = "brinorix.intent.action.DEBUG";

    /**
     * Timeouts in milliseconds for getService and destroyService; WAIT_NOTIME means a single check
     * with no waiting.
     */
    public final static int WAIT_NOTIME = 0;// 立即返回
    public final static int WAIT_TICK = 1;// 等待系统完成Tick处理
    public final static int WAIT_MINIMUM = 16;// 等待一桢处理
    public final static int WAIT_SHORT = 50;// 等待较短时间
    public final static int WAIT_ELAPSE = 100;// 等待一段时间
    public final static int WAIT_NORMAL = 1000;// 一般等待时间
    public final static int WAIT_MIDDLE = 3000;// 较长等待时间
    public final static int WAIT_LONG = 6000;// 很长等待时间
    public final static int WAIT_MAXIMUM = 30000;// 最长等待时间
    /**
     * A negative timeout means waiting with no limit in both getService and destroyService.
     */
    public final static int WAIT_INFINITE = -1;// 无限制等待

    public final static int REPEAT_NONE = 0;// 不重复尝试重试
    public final static int REPEAT_ONCE = 1;// 重复尝试一次
    public final static int REPEAT_NORMAL = 3;// 一般等待时间
    public final static int REPEAT_MIDDLE = 6;// 较长等待时间
    public final static int REPEAT_LONG = 10;// 很长等待时间
    public final static int REPEAT_MAXIMUM = 30;// 最长等待时间
    public final static int REPEAT_INFINITE = -1;// 无限制尝试

    /**
     * 取指定服务，如果指定的时间不存在则一直等待到最长时间
     * 
     * @param timeout
     *            最长等待时间
     */
    public static IBinder getService(String serviceName, int timeout) {
        // A binder counts as found only if it is alive and answers a ping; a stale entry is
        // treated as absent.
        IBinder brInterface = ServiceManager.getService(serviceName);
        if (brInterface != null) {
            if (!brInterface.isBinderAlive()) {
                brInterface = null;
            } else if (!brInterface.pingBinder()) {
                brInterface = null;
            }
        }
        // With WAIT_NOTIME, the result of the single lookup above is returned at once.
        if (brInterface == null && timeout != WAIT_NOTIME) {
            try {
                Log.w("CarService.getService", "wait " + serviceName);
                long tTick = System.currentTimeMillis();
                // Polls every WAIT_ELAPSE (100 ms); with WAIT_NORMAL (1000) this gives about 10
                // lookups before it returns null.
                while (brInterface == null
                        && (System.currentTimeMillis() - tTick < timeout || timeout == WAIT_INFINITE)) {
                    Thread.sleep(WAIT_ELAPSE);
                    brInterface = ServiceManager.getService(serviceName);
                    if (brInterface != null) {
                        if (!brInterface.isBinderAlive()) {
                            brInterface = null;
                        } else if (!brInterface.pingBinder()) {
                            brInterface = null;
                        } else {
                            // The break leaves the loop as soon as a live binder answers, without
                            // waiting for the rest of the timeout.
                            break;
                        }
                    }
                }
                if (brInterface == null) {
                    Log.w("CarService.getService", "get fail: " + serviceName + ", timeout= "
                            + (System.currentTimeMillis() - tTick));
                } else {
                    Log.i("CarService.getService", "get ok: " + serviceName + ", time= "
                            + (System.currentTimeMillis() - tTick));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return brInterface;
    }

    /**
     * 提交本地服务，并发送消息
     */
    public static boolean setCarService(Context context, String serviceName, IBinder brInterface, String action) {
        Log.i("UnifyService", "setService: " + serviceName + ", " + action);
        // Only START registers the binder with ServiceManager; the other actions only broadcast,
        // so a STOP does not remove the registration.
        if (action.equals(ACTION_SERVICE_START)) {
            ServiceManager.addService(serviceName, brInterface);
        } else if (action.equals(ACTION_SERVICE_RESUME)) {

        } else if (action.equals(ACTION_SERVICE_PAUSE)) {

        } else if (action.equals(ACTION_SERVICE_STOP)) {

        }
        // 发广播
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_SERVICE_NAME, serviceName);
        // Sets the URI scheme to the service name; for example, "foo" with START gives
        // "foo:com.brinorix.action.SERVICE_START", which matches the receiver's addDataScheme
        // filter below.
        intent.setData(Uri.parse(serviceName + ":" + action));
        context.sendBroadcast(intent);
        Log.d("CarServices", "sendBroadcast");
        return true;
    }

    /**
     * 注册服务
     */
    public static BroadcastReceiver getService(Context context, final String serviceName, final ServiceListener listener) {
        BroadcastReceiver getServiceReceiver = null;
        // Returns null, registering nothing, if any argument is null.
        if (serviceName != null && context != null && listener != null) {
            getServiceReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        // If the callback throws, the receiver unregisters itself and gets no
                        // later START broadcasts.
                        listener.onServiceStart(serviceName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        context.unregisterReceiver(this);
                    }
                }
            };
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(ACTION_SERVICE_START);
            // Filters on the scheme, so only START broadcasts for this exact service name reach
            // the receiver.
            iFilter.addDataScheme(serviceName);
            context.registerReceiver(getServiceReceiver, iFilter);
            // 检查一下有无直接激活
            if (getService(serviceName, WAIT_NOTIME) != null) {
                listener.onServiceStart(serviceName);
            }
        }
        return getServiceReceiver;
    }

    public static boolean releaseService(Context context, BroadcastReceiver receiver) {
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is only printed; the method returns true in every case.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static boolean createService(Context context, Intent mServiceIntent, int timeout) {
        // Stops any running instance first and waits up to timeout, so the start below begins a
        // fresh instance.
        destroyService(context, mServiceIntent, timeout);
        ComponentName mBootService = context.startService(mServiceIntent);
        // True when startService found a component to start; it does not mean the service has
        // finished starting.
        return mBootService != null;
    }

    public static boolean destroyService(Context context, Intent mServiceIntent, int timeout) {
        // The returned value is this stopService result, not whether the service really stopped
        // within the timeout.
        boolean result = context.stopService(mServiceIntent);
        long tick = SystemClock.uptimeMillis();
        // Polls every 100 ms until the component leaves the running list, the timeout expires or
        // the thread is interrupted.
        while (!Thread.interrupted() && (timeout < 0 || SystemClock.uptimeMillis() - tick < timeout)) {
            List<ActivityManager.RunningServiceInfo> mServiceList = ((ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(99);
            boolean bRunning = false;
            for (int i = 0; mServiceList != null && i < mServiceList.size(); i++) {
                ActivityManager.RunningServiceInfo rsInfo = mServiceList.get(i);
                if (rsInfo.service.equals(mServiceIntent.getComponent())) {
                    bRunning = true;
                    break;
                }
            }
            if (!bRunning) {
                break;
            }
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
                // Restores the interrupt flag that the exception cleared, so callers can still see
                // the interrupt.
                Thread.currentThread().interrupt();
                break;
            }
        }
        return result;
    }

    /**
     * 加入一个回调，确保没有重复的
     */
    public static <T extends IInterface> boolean addInterface(SparseArray<Vector<T>> mListeners, T listener, int event) {
        boolean result = false;
        // A null listener or one with no binder returns false and changes nothing.
        if (listener == null || listener.asBinder() == null) {
            return result;
        }
        // Callers that iterate the same map must synchronize on it too, since this lock is the map
        // object itself.
        synchronized (mListeners) {
            result = true;
            // Removing first means a listener registered again for this event is moved to the end
            // rather than duplicated; identity is binder equality.
            removeInterface(mListeners, listener, event);
            Vector<T> ls = mListeners.get(event);
            if (ls == null) {
                ls = new Vector<T>();
                ls.add(listener);
                mListeners.put(event, ls);
            } else {
                ls.add(listener);
            }
        }
        return result;
    }

    public static <T extends IInterface> boolean removeInterface(SparseArray<Vector<T>> mListeners, T listener, int event) {
        boolean result = false;
        if (listener == null || listener.asBinder() == null) {
            return result;
        }
        synchronized (mListeners) {
            result = true;
            // Event -1 removes the listener from every event list; empty lists stay in the map.
            if (event == -1) {
                for (int i = 0; i < mListeners.size(); i++) {
                    int index = 0;
                    Vector<T> mapHandler = mListeners.valueAt(i);
                    while (index < mapHandler.size()) {
                        if (mapHandler.get(index).asBinder().equals(listener.asBinder())) {
                            mapHandler.remove(index);
                            // Stepping back after a removal rechecks the element that shifted into
                            // this slot; for [a, b, b], removing b at index 1 then checks the
                            // second b, now at index 1.
                            index--;
                        }
                        index++;
                    }
                }

            } else {
                Vector<T> ls = mListeners.get(event);
                int index = 0;
                while (ls != null && index < ls.size()) {
                    if (ls.get(index).asBinder().equals(listener.asBinder())) {
                        ls.remove(index);
                        index--;
                    }
                    index++;
                }
            }
        }
        return result;
    }

    /**
     * 加入一个回调，确保没有重复的
     */
    public static <T extends IInterface> boolean addInterface(HashMap<String, Vector<T>> mListeners, T listener,
            String event) {
        // Same rules as the SparseArray version, keyed by string.
        boolean result = false;
        if (listener == null || listener.asBinder() == null) {
            return result;
        }
        synchronized (mListeners) {
            result = true;
            removeInterface(mListeners, listener, event);
            Vector<T> ls = mListeners.get(event);
            if (ls == null) {
                ls = new Vector<T>();
                ls.add(listener);
                mListeners.put(event, ls);
            } else {
                ls.add(listener);
            }
        }
        return result;
    }

    public static <T extends IInterface> boolean removeInterface(HashMap<String, Vector<T>> mListeners, T listener,
            String event) {
        boolean result = false;
        if (listener == null || listener.asBinder() == null) {
            return result;
        }
        synchronized (mListeners) {
            result = true;
            // A null event removes the listener from all event lists.
            if (event == null) {
                Iterator<Map.Entry<String, Vector<T>>> it = mListeners.entrySet().iterator();
                int index;
                while (it.hasNext()) {
                    index = 0;
                    Map.Entry<String, Vector<T>> entry = it.next();
                    Vector<T> mapHandler = entry.getValue();
                    while (index < mapHandler.size()) {
                        if (mapHandler.get(index).asBinder().equals(listener.asBinder())) {
                            mapHandler.remove(index);
                            index--;
                        }
                        index++;
                    }
                }

            } else {
                Vector<T> ls = mListeners.get(event);
                int index = 0;
                while (ls != null && index < ls.size()) {
                    if (ls.get(index).asBinder().equals(listener.asBinder())) {
                        ls.remove(index);
                        index--;
                    }
                    index++;
                }
            }
        }
        return result;
    }

    public static ComponentName getTopComponentName(Context context) {
        // Reads the most recent task and returns its base intent's component, or null if there is
        // no task or no base intent.
        List<ActivityManager.RecentTaskInfo> lsInfos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getRecentTasks(1, 2);
        if (lsInfos != null && lsInfos.size() != 0) {
            if (lsInfos.get(0).baseIntent != null) {
                return lsInfos.get(0).baseIntent.getComponent();
            }
        }
        return null;
    }

    public interface ServiceListener {
        /**
         * 即時信息通知
         */
        public void onServiceStart(String serviceName);
    }
}
