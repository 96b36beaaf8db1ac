/*
 * Host stand-in: the head unit's weather service, the "Service.Weather" binder that
 * voicemanager.WeatherManager reads. parseWeather takes the forecast as JSON: an array of days,
 * today first, each an object whose keys are Weather's fields (wind, windLevel, temp, highTemp,
 * lowTemp, weatherName, weatherType, pm25, airQuality, humidity, lastUpdateTime, date, province,
 * city). It answers today's and later days' weather and today's values by state, and tells its
 * listeners each value that changed and then the new weather.
 */
package com.brinorix.vehiclecenter.host;

import android.os.Parcel;
import android.os.RemoteException;

import com.brinorix.voicemanager.IWeatherListener;
import com.brinorix.voicemanager.IWeatherManager;
import com.brinorix.voicemanager.Weather;
import com.brinorix.voicemanager.WeatherManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Keeps the forecast as a list of days that parseWeather replaces in one step, and the getters
 * read that list, giving a placeholder day with invalid temperatures when an offset is out of
 * range. On each successful parse, today's fields before and after are compared for every
 * listener, and a changed field is pushed first, with the full weather last. A listener whose call
 * throws RemoteException is dropped. Every Weather handed out goes through a parcel round trip, so
 * callers get a separate object rather than the stored one.
 */
public class WeatherService extends IWeatherManager.Stub {

    private static final int[] INT_STATES = {WeatherManager.STATE_INT_REAL_TEMP, WeatherManager.STATE_INT_HIGH_TEMP,
            WeatherManager.STATE_INT_LOW_TEMP, WeatherManager.STATE_INT_WIND_LEVEL, WeatherManager.STATE_INT_PM25,
            WeatherManager.STATE_INT_HUMIDITY, WeatherManager.STATE_INT_WEATHER_TYPE};
    private static final int[] STRING_STATES = {WeatherManager.STATE_STRING_WEATHER, WeatherManager.STATE_STRING_WIND,
            WeatherManager.STATE_STRING_AQS, WeatherManager.STATE_STRING_CITY, WeatherManager.STATE_STRING_PROVINCE,
            WeatherManager.STATE_STRING_DATE, WeatherManager.STATE_STRING_LAST_UPDATE};

    private static WeatherService sService;

    private final List<IWeatherListener> mListeners = new ArrayList<>();
    private final List<Weather> mDays = new ArrayList<>();

    /** Registers the one weather service of the process (WeatherManager keeps it) with no forecast. */
    public static void install() {
        if (sService == null) {
            sService = new WeatherService();
        }
        synchronized (sService) {
            sService.mListeners.clear();
            sService.mDays.clear();
        }
        ShadowServiceManager.addBinderService(WeatherManager.SERVICE_NAME, IWeatherManager.class, sService);
    }

    /** A day with nothing known: temperatures INVALID_TEMP, no strings. */
    private static Weather unknown() {
        Weather w = new Weather();
        w.setTemp(WeatherManager.INVALID_TEMP);
        w.setHighTemp(WeatherManager.INVALID_TEMP);
        w.setLowTemp(WeatherManager.INVALID_TEMP);
        return w;
    }

    private Weather day(int offset) {
        return offset >= 0 && offset < mDays.size() ? mDays.get(offset) : unknown();
    }

    private static Weather copy(Weather w) {
        Parcel parcel = Parcel.obtain();
        try {
            w.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Weather.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static int intOf(Weather w, int state) {
        switch (state) {
            case WeatherManager.STATE_INT_REAL_TEMP: return w.getTemp();
            case WeatherManager.STATE_INT_HIGH_TEMP: return w.getHighTemp();
            case WeatherManager.STATE_INT_LOW_TEMP: return w.getLowTemp();
            case WeatherManager.STATE_INT_WIND_LEVEL: return w.getWindLevel();
            case WeatherManager.STATE_INT_PM25: return w.getPM25();
            case WeatherManager.STATE_INT_HUMIDITY: return w.getHumidity();
            case WeatherManager.STATE_INT_WEATHER_TYPE: return w.getWeatherType();
            default: return WeatherManager.INVALID_TEMP;
        }
    }

    private static String stringOf(Weather w, int state) {
        switch (state) {
            case WeatherManager.STATE_STRING_WEATHER: return w.getWeatherName();
            case WeatherManager.STATE_STRING_WIND: return w.getWind();
            case WeatherManager.STATE_STRING_AQS: return w.getAirQuality();
            case WeatherManager.STATE_STRING_CITY: return w.getCity();
            case WeatherManager.STATE_STRING_PROVINCE: return w.getProvince();
            case WeatherManager.STATE_STRING_DATE: return w.getDate();
            case WeatherManager.STATE_STRING_LAST_UPDATE: return w.getLastUpdateTime();
            default: return null;
        }
    }

    private static Weather parseDay(JSONObject o) {
        Weather w = unknown();
        w.setWind(o.optString("wind", null));
        w.setWindLevel(o.optInt("windLevel"));
        w.setTemp(o.optInt("temp", WeatherManager.INVALID_TEMP));
        w.setHighTemp(o.optInt("highTemp", WeatherManager.INVALID_TEMP));
        w.setLowTemp(o.optInt("lowTemp", WeatherManager.INVALID_TEMP));
        w.setWeatherName(o.optString("weatherName", null));
        w.setWeatherType(o.optInt("weatherType"));
        w.setPM25(o.optInt("pm25"));
        w.setAirQuality(o.optString("airQuality", null));
        w.setHumidity(o.optInt("humidity"));
        w.setLastUpdateTime(o.optString("lastUpdateTime", null));
        w.setDate(o.optString("date", null));
        w.setProvince(o.optString("province", null));
        w.setCity(o.optString("city", null));
        return w;
    }

    @Override
    public synchronized String getStringWeatherData(int state) {
        return stringOf(day(0), state);
    }

    @Override
    public synchronized int getIntWeatherData(int state) {
        return intOf(day(0), state);
    }

    /** Text that is not a JSON array of days leaves the forecast as it was. */
    @Override
    public synchronized void parseWeather(String str) {
        List<Weather> days = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(str);
            for (int i = 0; i < array.length(); i++) {
                days.add(parseDay(array.getJSONObject(i)));
            }
        } catch (JSONException | NullPointerException e) {
            return;
        }
        Weather before = day(0);
        mDays.clear();
        mDays.addAll(days);
        Weather now = day(0);
        for (IWeatherListener l : new ArrayList<>(mListeners)) {
            boolean changed = false;
            try {
                for (int state : INT_STATES) {
                    if (intOf(before, state) != intOf(now, state)) {
                        l.onIntDataChange(state, intOf(now, state));
                        changed = true;
                    }
                }
                for (int state : STRING_STATES) {
                    if (!Objects.equals(stringOf(before, state), stringOf(now, state))) {
                        l.onStringDataChange(state, stringOf(now, state));
                        changed = true;
                    }
                }
                if (changed) {
                    l.onRealWeatherChange(copy(now));
                }
            } catch (RemoteException e) {
                mListeners.remove(l);
            }
        }
    }

    @Override
    public synchronized Weather getCurrWeather() {
        return copy(day(0));
    }

    @Override
    public synchronized Weather getWeather(int dayOffset) {
        return copy(day(dayOffset));
    }

    @Override
    public synchronized boolean requestListener(IWeatherListener listener, int event) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return true;
    }

    @Override
    public synchronized void removeListener(IWeatherListener listener, int event) {
        mListeners.remove(listener);
    }
}
