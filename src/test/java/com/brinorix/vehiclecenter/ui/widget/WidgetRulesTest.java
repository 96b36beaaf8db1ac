/*
 * Tests of the drive-setting sheets shown by NormalDialog and of SwitchButton. The choose helper
 * opens a sheet with a given title, clicks one of its radio buttons and idles the looper. The
 * first test uses a table of sheet titles and checks the CarSetup value each choice writes. It
 * then checks that an open ESC sheet moves its check mark to follow the car. The second test
 * checks that SwitchButton calls its listener synchronously and that its alpha drops while it is
 * disabled.
 */
package com.brinorix.vehiclecenter.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.ui.activites.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private static void choose(Activity activity, int title, int radio) {
        // Only the ESC sheet gets a third option, the disable text; every other title passes null.
        String third = title == R.string.txt_esc_mode ? activity.getString(R.string.txt_disable) : null;
        new NormalDialog(activity).showDriveDialog(activity.getString(title), "a", "b", third);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(radio).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Each sheet title decides which car setting its options write, and with which values.
     */
    @Test
    public void driveSheetChoiceWritesTheSettingOfItsTitle() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row holds a sheet title, the radio button to click, the CarSetup setting name and
        // the value expected. The same button writes different values under different titles: for
        // example, rd_2 writes 1 for LDW sensitivity but 3 for EPS mode.
        Object[][] cases = {
                {R.string.txt_car_deviation_warning, R.id.rd_1, "LDWMode", 2},
                {R.string.txt_ldw_setting, R.id.rd_2, "LDWSensitivity", 1},
                {R.string.txt_eps_mode, R.id.rd_2, "EPSMode", 3},
        };
        for (Object[] c : cases) {
            choose(activity, (int) c[0], (int) c[1]);
            // The failure message names both the title and the setting, so it is clear which row
            // failed.
            assertEquals(activity.getString((int) c[0]) + " " + c[2], c[3], CarEcu.get("CarSetup", (String) c[2]));
        }

        // an open sheet re-checks the option the car reports
        choose(activity, R.string.txt_esc_mode, R.id.rd_1);
        // The car reports ESC as 0 while the sheet is still open.
        CarEcu.set("CarSetup", "ESCMode", 0);
        ShadowLooper.idleMainLooper();
        // The check mark moves to the third option, the disable choice.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rd_3)).isChecked());
    }

    @Test
    public void switchButtonCallsItsListenerAtOnceAndShowsWhenDisabled() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The button is created with no attribute set.
        SwitchButton button = new SwitchButton(activity, null);
        List<String> calls = new ArrayList<>();
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                assertSame(button, view);
                calls.add("checked=" + checked);
            }
        });
        button.setChecked(true);
        // The listener has run exactly once by the time setChecked returns.
        assertEquals("[checked=true]", calls.toString());

        button.setEnabled(false);
        // Disabling the button lowers its alpha below 1, and enabling it restores exactly 1.
        assertTrue(button.getAlpha() < 1f);
        button.setEnabled(true);
        assertEquals(1f, button.getAlpha(), 0f);
    }
}
