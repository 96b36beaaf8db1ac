/*
 * Robolectric test that WeatherManager.parseWeather stores the parsed values and sends listener
 * callbacks on the looper given at registration, in a fixed order.
 */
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
    public void theServiceAnswersAndTellsTheListenerOnItsLooper() {
        WeatherManager weather = new WeatherManager();
        final List<String> heard = new ArrayList<>();
        // requestListener returns true once the listener has been registered with the main looper.
        assertTrue(weather.requestListener(new WeatherManager.WeatherListener() {
            public void onRealWeatherChange(Weather w) { heard.add("weather " + w.getCity()); }
            public void onIntDataChange(int state, int value) { heard.add(state + "=" + value); }
            public void onStringDataChange(int state, String value) { heard.add(state + "=" + value); }
        }, Looper.getMainLooper()));

        weather.parseWeather("[{\"city\":\"Fuzhou\",\"temp\":21}]");
        // Nothing has arrived yet, because the callbacks are posted to the looper and not called
        // from inside parseWeather.
        assertTrue(heard.isEmpty());
        ShadowLooper.idleMainLooper();
        // The int temperature (state 0) comes first, then the city string (state 14), then the
        // whole Weather object.
        assertEquals("[0=21, 14=Fuzhou, weather Fuzhou]", heard.toString());
        assertEquals(21, weather.getIntWeatherData(WeatherManager.STATE_INT_REAL_TEMP));
        assertEquals("Fuzhou", weather.getCurrWeather().getCity());
    }
}
