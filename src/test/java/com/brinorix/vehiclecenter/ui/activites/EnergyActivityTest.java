/*
 * Drives EnergyActivity through its three tabs: battery info, power consumption and historical
 * journey. After each tab click it idles the main looper, then checks which tab views are selected
 * or shown and which fragment is visible. Fragments are looked up by a tag equal to their class
 * name. Going back to the battery tab must show the very same fragment instance. A back press must
 * finish the activity.
 */
package com.brinorix.vehiclecenter.ui.activites;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.ui.fragments.BatteryInfoFragment;
import com.brinorix.vehiclecenter.ui.fragments.HistoricalJourneyFragment;
import com.brinorix.vehiclecenter.ui.fragments.PowerConsumeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EnergyActivityTest {

    @Test
    public void tabsSwitchAndBackLeaves() {
        ActivityController<EnergyActivity> controller = Robolectric.buildActivity(EnergyActivity.class).setup();
        // Runs work posted during setup, such as fragment transactions, so the first tab's
        // fragment exists before it is looked up.
        ShadowLooper.idleMainLooper();
        EnergyActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.battery_info_image).isSelected());
        Fragment battery = fragment(activity, BatteryInfoFragment.class);
        assertTrue(battery.isVisible());

        activity.findViewById(R.id.power_consume_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.power_consume_text).isSelected());
        assertFalse(activity.findViewById(R.id.battery_info_text).isSelected());
        assertTrue(fragment(activity, PowerConsumeFragment.class).isVisible());
        assertFalse(battery.isVisible());

        activity.findViewById(R.id.historical_journey_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.img_historical_journey).isShown());
        assertTrue(fragment(activity, HistoricalJourneyFragment.class).isVisible());
        assertFalse(fragment(activity, PowerConsumeFragment.class).isVisible());

        activity.findViewById(R.id.battery_info_layout).performClick();
        ShadowLooper.idleMainLooper();
        // Same instance, not just same class: the battery fragment must be re-shown, not replaced
        // by a new one under the same tag.
        assertSame(battery, fragment(activity, BatteryInfoFragment.class));
        assertTrue(battery.isVisible());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Takes the activity through its remaining lifecycle so teardown runs inside the test.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null when no fragment carries the class-name tag, so a missing fragment fails the
     * caller with a NullPointerException on isVisible.
     */
    private static Fragment fragment(EnergyActivity activity, Class<?> cls) {
        return activity.getSupportFragmentManager().findFragmentByTag(cls.getName());
    }
}
