/*
 * Robolectric test that the app uploads every vehicle setting once, ten seconds after its first
 * start. It sets the vc_first_boot_track property to "1" when it does so, and a later start that
 * finds the property set does not upload again.
 */
package com.brinorix.vehiclecenter.ui.utils;

import static com.brinorix.vehiclecenter.ui.fragments.DriveFragmentTest.tracked;
import static org.junit.Assert.assertEquals;

import android.os.SystemProperties;

import com.brinorix.vehiclecenter.host.TrackerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FirstBootTrackTest {

    @Test
    public void theAppReportsAllSettingsOnceTenSecondsAfterTheFirstStart() throws Exception {
        // Resetting the property to "0" makes this run count as a first start.
        SystemProperties.set("vc_first_boot_track", "0");
        // At nine seconds the delay has not yet run out, so the property is still "0".
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals("0", SystemProperties.get("vc_first_boot_track"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1", SystemProperties.get("vc_first_boot_track"));
        // The single upload event carries the settings as JSON fields.
        tracked("action=UploadVehicleSettings", "\"ForwardCollisionWarning\":\"OFF\"", "\"SteeringWheelMode\":\"Standard\"");

        // a later start finds the property set and sends nothing
        new FirstBootTrack().startAllSetTrack();
        // Runs the full ten-second delay for the second start.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // A real wait, in case the upload would be sent from a thread that is not the looper's.
        Thread.sleep(500);
        // Exactly one upload event exists in total, so the second start sent nothing.
        assertEquals(1, TrackerService.get().events.stream()
                .filter(e -> e.toString().contains("action=UploadVehicleSettings")).count());
    }
}
