/*
 * Client-side wrapper for the weather service registered as "Service.Weather". Each query fetches
 * the proxy through getService, forwards the call, and maps a missing service or a RemoteException
 * to a fixed fallback: null for strings, 255 for ints, an empty Weather for weather objects, and
 * nothing for parseWeather. The proxy cache is static and shared by all instances, but the
 * listener map belongs to each instance. A listener must therefore be removed through the same
 * WeatherManager that registered it. Registered listeners are wrapped in ListenerTransport stubs
 * whose Handler moves service callbacks onto the chosen Looper.
 */
package com.brinorix.voicemanager;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.HashMap;

/**
 * Description: 天气概况管理类<br>
 */
public class WeatherManager {
    public static final String TAG = "WeatherManager";
    public static final String SERVICE_NAME = "Service.Weather";

    /****
     * 调用WeatherManager的getIntWeatherData(state)传入的state<br>
     * 天气状态：STATE_INT_REAL_TEMP为实时温度;STATE_INT_HIGH_TEMP为最高气温;STATE_INT_LOW_TEMP为最低气温;<br>
     * STATE_INT_WIND_LEVEL为风级;STATE_INT_PM25为PM25;STATE_INT_HUMIDITY为湿度;
     * STATE_INT_WEATHER_TYPE为天气类型
     */
    public static final int STATE_INT_REAL_TEMP = 0;
    public static final int STATE_INT_HIGH_TEMP = 1;
    public static final int STATE_INT_LOW_TEMP = 2;
    public static final int STATE_INT_WIND_LEVEL = 3;
    public static final int STATE_INT_PM25 = 4;
    public static final int STATE_INT_HUMIDITY = 5;
    /**
     * Integer state codes run from 0 to 6; they are passed unchanged to the service and come back
     * as the state argument of onIntDataChange.
     */
    public static final int STATE_INT_WEATHER_TYPE = 6;

    /****调用WeatherManager的getStringWeatherData(state)传入的state
     * 天气状态：先由parseWeather(String)解析Json;STATE_STRING_WEATHER天气名称;STATE_STRING_WIND简称;
     * STATE_STRING_AQS空气质量;
     * STATE_STRING_LAST_UPDATE天气上次更新时间 如：2017-02-20; STATE_STRING_DATE天气 日期 如：2017-02-20;
     * STATE_STRING_PROVINCE天气所在省 如：河南;STATE_STRING_CITY天气所在城市 如：新乡
     */
    public static final int STATE_STRING_BASE = 10;
    /**
     * String state codes start at 11, above STATE_STRING_BASE, so they never overlap the integer
     * codes 0 to 6.
     */
    public static final int STATE_STRING_WEATHER = 11;
    public static final int STATE_STRING_WIND = 12;
    public static final int STATE_STRING_AQS = 13;
    public static final int STATE_STRING_CITY = 14;
    public static final int STATE_STRING_PROVINCE = 15;
    public static final int STATE_STRING_DATE = 16;
    public static final int STATE_STRING_LAST_UPDATE = 17;

    /**
     * Returned by getIntWeatherData for every state when the service is unreachable; it is the
     * same 255 marker used by Weather's temperature fields.
     */
    public static final int INVALID_TEMP = 255;//无效气温


    /**
     * Public and static: one cached proxy for the whole process, which code outside this class can
     * also read or replace.
     */
    public static IWeatherManager sService = null;

    protected static IWeatherManager getService() {
        // Reuses the cache only if the proxy, its binder, isBinderAlive and pingBinder all pass;
        // the ping makes a call into the remote process every time.
        if (sService != null
                && sService.asBinder() != null
                && sService.asBinder().isBinderAlive()
                && sService.asBinder().pingBinder()) {
            return sService;
        } else {
            IBinder b = ServiceManager.getService(SERVICE_NAME);
            // A null binder from ServiceManager gives a null proxy, which every caller checks
            // before use.
            sService = IWeatherManager.Stub.asInterface(b);
            return sService;
        }
    }


    /**
     * Description: 获取字符串天气数据<br>
     *
     * @param state 天气状态：先由parseWeather(String)解析Json;STATE_STRING_WEATHER天气名称;STATE_STRING_WIND简称;
     *              STATE_STRING_AQS空气质量;
     *              STATE_STRING_LAST_UPDATE天气上次更新时间 如：2017-02-20; STATE_STRING_DATE天气
     *              日期 如：2017-02-20;
     * @return 服务不可用时返回null
     */
    public String getStringWeatherData(int state) {
        IWeatherManager service = getService();
        if (service != null) {
            try {
                // The state code goes to the service as is; this side checks neither its range nor
                // whether it is a string code.
                return service.getStringWeatherData(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Description: 获取整型天气数据<br>
     *
     * @param state STATE_INT_REAL_TEMP 实时温度;STATE_INT_HIGH_TEMP 最高气温;STATE_INT_LOW_TEMP 最低气温;
     *              STATE_INT_WIND_LEVEL 风级;STATE_INT_PM25 PM25;STATE_INT_HUMIDITY 湿度;
     *              STATE_INT_WEATHER_TYPE 天气类型
     * @return 服务不可用时返回INVALID_TEMP
     */
    public int getIntWeatherData(int state) {
        IWeatherManager service = getService();
        if (service != null) {
            try {
                return service.getIntWeatherData(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // For example, a humidity query with no service returns 255, the same number used for an
        // invalid temperature.
        return INVALID_TEMP;
    }

    /**
     * Description:解析Json格式字符串<br>
     *
     * @param str
     */
    public void parseWeather(String str) {
        IWeatherManager service = getService();
        if (service != null) {
            try {
                // Fire-and-forget: nothing is returned, and a failure is only printed, so the
                // caller cannot tell whether parsing happened.
                service.parseWeather(str);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Description: 获取当前天气<br>
     */
    public Weather getCurrWeather() {
        IWeatherManager service = getService();
        if (service != null) {
            try {
                return service.getCurrWeather();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Never returns null on failure; the fresh Weather has null strings and zero ints.
        return new Weather();
    }

    /**
     * Description: 获取天气<br>
     *
     * @param dayOffset
     */
    public Weather getWeather(int dayOffset) {
        IWeatherManager service = getService();
        if (service != null) {
            try {
                // dayOffset goes to the service unchanged; no range is checked here.
                return service.getWeather(dayOffset);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return new Weather();
    }

    public interface WeatherListener {
        public void onRealWeatherChange(Weather weather);

        public void onIntDataChange(int state, int value);

        public void onStringDataChange(int state, String value);
    }

    /**
     * Per-instance map from each listener to its transport, guarded by synchronizing on the map;
     * lookups use the listener's equals and hashCode.
     */
    private HashMap<Object, ListenerTransport> mListeners = new HashMap<>();
    public static final int LISTENER_WEATHER = 0;

    public boolean requestListener(WeatherListener listener, Looper looper) {
        if (listener == null) {
            throw new IllegalArgumentException("listener==null");
        }
        return _requestListener(listener, LISTENER_WEATHER, looper);
    }

    public void removeListener(WeatherListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener==null");
        }
        _removeListener(listener);
    }

    private boolean _requestListener(Object listener, int event, Looper looper) {
        IWeatherManager service = getService();
        if (service != null) {
            try {
                synchronized (mListeners) {
                    // A listener that is already registered keeps its first transport and Looper;
                    // the call just registers that same transport with the service again.
                    ListenerTransport transport = mListeners.get(listener);
                    if (transport == null) {
                        // If looper is null and this thread has no Looper, the Handler constructor
                        // throws, and the generic catch below leads to a false return.
                        transport = new ListenerTransport(this, listener, looper);
                    }
                    mListeners.put(listener, transport);

                    return service.requestListener(transport, event);
                }
            } catch (RemoteException ex) {
                Log.e(TAG, "requestListener: DeadObjectException", ex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void _removeListener(Object listener) {
        IWeatherManager service = getService();
        try {
            synchronized (mListeners) {
                // Removes the entry locally first, so it is dropped even if the remote removal
                // then fails; a listener never registered here causes no service call.
                ListenerTransport transport = mListeners.remove(listener);
                if (transport != null) {
                    service.removeListener(transport, -1);
                }
            }
        } catch (RemoteException ex) {
            Log.e(TAG, "removeListener: DeadObjectException", ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binder stub registered with the service. Callbacks arrive on binder threads and are re-sent
     * as Messages to mListenerHandler: what 0 for a whole Weather, 1 for an int change, 2 for a
     * string change.
     */
    public class ListenerTransport extends IWeatherListener.Stub {
        private Object mListener;
        private final WeatherManager weatherManager;

        private final Handler mListenerHandler;

        public ListenerTransport(WeatherManager manager, Object listener, Looper looper) {
            mListener = listener;
            weatherManager = manager;

            if (looper == null) {
                mListenerHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            } else {
                mListenerHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            }
        }


        /**
         * Unpacks messages on the Handler's thread: onIntDataChange(5, 60) arrives as what 1 with
         * arg1 5 and arg2 60, and the listener receives onIntDataChange(5, 60).
         */
        private void _handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    WeatherListener.class.cast(mListener).onRealWeatherChange((Weather) msg.obj);
                    break;
                case 1:
                    WeatherListener.class.cast(mListener).onIntDataChange(msg.arg1, msg.arg2);
                    break;
                case 2:
                    WeatherListener.class.cast(mListener).onStringDataChange(msg.arg1, (String) msg.obj);
                    break;
            }
        }

        @Override
        public void onRealWeatherChange(Weather weather) {
            // The Weather object rides in obj, so the listener receives the same instance the stub
            // was given.
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = weather;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void onIntDataChange(int state, int value) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.arg1 = state;
            msg.arg2 = value;
            mListenerHandler.sendMessage(msg);
        }

        @Override
        public void onStringDataChange(int state, String value) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.arg1 = state;
            // The state code goes in arg1 and the text in obj; arg2 stays unused for this code.
            msg.obj = value;
            mListenerHandler.sendMessage(msg);
        }
    }
}
