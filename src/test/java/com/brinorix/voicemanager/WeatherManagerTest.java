package com.brinorix.voicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {

    @Test
    public void answersTheParsedForecastAndTellsTheListenerWhatChanged() {
        WeatherManager weather = new WeatherManager();
        final List<String> heard = new ArrayList<>();
        assertTrue(weather.requestListener(new WeatherManager.WeatherListener() {
            public void onRealWeatherChange(Weather w) { heard.add("weather " + w.getCity()); }
            public void onIntDataChange(int state, int value) { heard.add(state + "=" + value); }
            public void onStringDataChange(int state, String value) { heard.add(state + "=" + value); }
        }, Looper.getMainLooper()));
        assertEquals(WeatherManager.INVALID_TEMP, weather.getIntWeatherData(WeatherManager.STATE_INT_REAL_TEMP));

        weather.parseWeather("[{\"city\":\"Fuzhou\",\"temp\":21,\"highTemp\":25,\"lowTemp\":16,\"weatherName\":\"Rain\"},"
                + "{\"city\":\"Fuzhou\",\"highTemp\":28,\"lowTemp\":18}]");
        ShadowLooper.idleMainLooper();

        assertEquals(21, weather.getIntWeatherData(WeatherManager.STATE_INT_REAL_TEMP));
        assertEquals("Rain", weather.getStringWeatherData(WeatherManager.STATE_STRING_WEATHER));
        assertEquals("Fuzhou", weather.getCurrWeather().getCity());
        assertEquals(28, weather.getWeather(1).getHighTemp());
        assertEquals("[0=21, 1=25, 2=16, 11=Rain, 14=Fuzhou, weather Fuzhou]", heard.toString());

        heard.clear();
        weather.parseWeather("[{\"city\":\"Fuzhou\",\"temp\":22,\"highTemp\":25,\"lowTemp\":16,\"weatherName\":\"Rain\"}]");
        ShadowLooper.idleMainLooper();
        assertEquals("[0=22, weather Fuzhou]", heard.toString());
    }
}
