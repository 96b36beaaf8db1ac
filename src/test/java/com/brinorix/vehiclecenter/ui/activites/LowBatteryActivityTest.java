/*
 * Feeds charge and remaining range into the CarEcu fake before and after LowBatteryActivity
 * starts. It checks that both labels show the reported values and update when the car reports new
 * ones. Only the cancel button closes the activity.
 */
package com.brinorix.vehiclecenter.ui.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.host.CarEcu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LowBatteryActivityTest {

    private static LowBatteryActivity start() {
        LowBatteryActivity activity = Robolectric.buildActivity(LowBatteryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Builds the expected alert from its string pieces, e.g. km 40 gives alert_1 + "40" + km unit
     * + alert_2.
     */
    private static String alert(LowBatteryActivity activity, int km) {
        return activity.getString(R.string.txt_low_battery_alert_1) + km + activity.getString(R.string.txt_km)
                + activity.getString(R.string.txt_low_battery_alert_2);
    }

    @Test
    public void showsChargeAndRangeAsTheCarReportsThemAndCloses() {
        CarEcu.set("CarControl", "ChargeInfo", 10, 95);
        CarEcu.set("CarInfo", "RemainDriveDistance", 40);
        LowBatteryActivity activity = start();
        TextView soc = activity.findViewById(R.id.tv_low_battery_remain_battery);
        TextView range = activity.findViewById(R.id.tv_low_battery_alert);
        // ChargeInfo index 10 reported as 95 must read "9%", so the display divides by ten and
        // drops the remainder instead of rounding to 10.
        assertEquals("9%", soc.getText().toString());
        assertEquals(alert(activity, 40), range.getText().toString());

        CarEcu.set("CarControl", "ChargeInfo", 10, 72);
        CarEcu.set("CarInfo", "RemainDriveDistance", 31);
        // Lets the activity's listeners deliver the new values before the labels are read: 72 must
        // become "7%", and the range 31.
        ShadowLooper.idleMainLooper();
        assertEquals("7%", soc.getText().toString());
        assertEquals(alert(activity, 31), range.getText().toString());

        // A click on the function layout must leave the activity open; only btn_cancel finishes
        // it.
        activity.findViewById(R.id.layout_function).performClick();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
