/*
 * Robolectric test of the power-consumption page of EnergyActivity, whose chart and figures come
 * from BaseService. It seeds seven recent values, twelve yearly values and a set of summary
 * figures, opens the page, and checks the chart data and the text fields. It then switches to the
 * year view and drives the charge state through CarEcu. Finally it advances five minutes of looper
 * time to show that a periodic refresh picks up new data from the service.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.host.BaseService;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.ui.activites.EnergyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class PowerConsumeFragmentTest {

    @Test
    public void chartAndFiguresComeFromTheBaseServiceAndRefresh() {
        BaseService service = BaseService.get();
        // The first argument selects the range. The values are listed with the most recent first,
        // and the chart shows them in reverse.
        service.setElectricity(1, 7, 6, 5, 4, 3, 2, 1);
        // Range 3 is the year view, with twelve values given most recent first.
        service.setElectricity(3, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        // Of these figures, the test reads back 12 (last-charge consumption), 1.5 (last-charge
        // hours), 900 (consumption since activation), 6400 (mileage) and 120.5 (hours).
        service.setSummary(12, 15, 80, 1.5f, 900, 14, 6400, 120.5f);
        EnergyActivity activity = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.power_consume_layout).performClick();
        ShadowLooper.idleMainLooper();
        PowerConsumeFragment fragment = (PowerConsumeFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PowerConsumeFragment.class.getName());

        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7}, fragment.data.get(0)); // today on the right
        assertEquals("12", text(activity, R.id.from_last_charge_power_consume));
        assertEquals("1.5", text(activity, R.id.from_last_charge_hours));
        assertEquals("6400", text(activity, R.id.from_car_active_mileage));
        assertEquals("120.5", text(activity, R.id.from_car_active_hours));

        activity.findViewById(R.id.txt_year).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.txt_year).isSelected());
        assertEquals(activity.getString(R.string.recent_year), text(activity, R.id.txt_recent_wmy));
        // The year view also reverses the values, so the first value given, 12, ends up in the
        // last slot.
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, fragment.data.get(0));

        CarEcu.set("CarControl", "ChargeInfo", 7, 1); // slow charging: last-charge figures at zero
        ShadowLooper.idleMainLooper();
        assertEquals("0", text(activity, R.id.from_last_charge_power_consume));
        // New summary figures are set while the car is charging. They show only after the charge
        // ends and the page reloads.
        service.setSummary(0, 0, 0, 0f, 901, 14, 6405, 121f);
        CarEcu.set("CarControl", "ChargeInfo", 7, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("901", text(activity, R.id.from_car_active_power_consume));

        // Only the most recent yearly value changes, from 12 to 24.
        service.setElectricity(3, 24, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.MINUTES);
        // After five minutes of looper time the last chart slot, index 11, holds 24, so the page
        // refreshed on its own without any click.
        assertEquals(24, fragment.data.get(0)[11]);
    }

    private static String text(EnergyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
