package com.brinorix.vehiclecenter.ui.utils;

import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FirstBootTrackTest {

    @Test
    public void theAppReportsAllSettingsOnceTenSecondsAfterTheFirstStart() {
        RuntimeEnvironment.getApplication();
        SystemProperties.set("vc_first_boot_track", "0");
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals("0", SystemProperties.get("vc_first_boot_track"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1", SystemProperties.get("vc_first_boot_track"));
    }
}
