/*
 * Robolectric tests of the window page, opened as page 1 of MainActivity with the shared helpers
 * from DriveFragmentTest. They cover the sunroof auto-close switch following the car both ways, a
 * tailgate height set by a tap on the round seek bar, and door handles that are available only
 * with the power on and the car nearly still. They also check that several power-mode reports
 * handled in one looper pass leave the controls following the last one, and that a configuration
 * value read before the page opens can hide the sunroof section.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import static com.brinorix.vehiclecenter.ui.fragments.DriveFragmentTest.click;
import static com.brinorix.vehiclecenter.ui.fragments.DriveFragmentTest.open;
import static com.brinorix.vehiclecenter.ui.fragments.DriveFragmentTest.text;
import static com.brinorix.vehiclecenter.ui.fragments.DriveFragmentTest.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.host.ShareDataProvider;
import com.brinorix.vehiclecenter.ui.activites.MainActivity;
import com.brinorix.vehiclecenter.ui.widget.RoundSeekBar;
import com.brinorix.vehiclecenter.ui.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WindowFragmentTest {

    @Test
    public void sunroofAutoCloseReachesTheCarAndFollowsIt() {
        MainActivity activity = open(1);
        SwitchButton sunroof = activity.findViewById(R.id.swt_auto_close);

        click(sunroof);
        // The click writes the value 1 at once, without any looper idle.
        assertEquals(1, CarEcu.get("CarControl", "SunRoofAutoCloseEnable"));

        // When the car reports the setting as 0, the switch unchecks itself.
        CarEcu.set("CarControl", "SunRoofAutoCloseEnable", 0);
        ShadowLooper.idleMainLooper();
        assertFalse(sunroof.isChecked());
    }

    /**
     * A drag on the ring 9.5 degrees below its right end is progress 30 of the bar's 400, a tailgate
     * height of 70 %.
     */
    @Test
    public void tailgateHeightDraggedOnTheRingReachesTheCarAndTheLabelShowsIt() throws Exception {
        MainActivity activity = open(1);
        RoundSeekBar bar = activity.findViewById(R.id.sb_round_seekbar);
        // The radius is half the bar's smaller side minus 14 pixels, which places the point on the
        // ring rather than at its outer edge.
        float r = Math.min(bar.getWidth(), bar.getHeight()) / 2f - 14;
        float x = bar.getWidth() / 2f + r * (float) Math.cos(Math.toRadians(9.5));
        // Screen y grows downward, so a positive sine puts the point 9.5 degrees below the centre
        // line on the right.
        float y = bar.getHeight() / 2f + r * (float) Math.sin(Math.toRadians(9.5));
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The release comes 50 ms later at the same point, making this a tap with no move.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals(70, CarEcu.get("CarControl", "BackDoorOpenedHeight"));
        // The bar locks straight after the write and unlocks once a second of looper time has
        // passed.
        assertFalse(bar.isEnabled());
        ShadowLooper.idleMainLooper();
        assertEquals("70%", text(activity, R.id.txt_move));
        // The window image changes to the tailgate picture for a height of 70 %.
        assertEquals(R.mipmap.backdoor_redmy20_07,
                shadowOf(((ImageView) activity.getSupportFragmentManager().findFragmentByTag(WindowFragment.class.getName())
                        .getView().findViewById(R.id.img_window)).getDrawable()).getCreatedFromResId());
        tracked("action=TailDoorHeightAdjustment", "value=70");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(bar.isEnabled());
    }

    @Test
    public void doorHandlesPopOutOnlyWithPowerOnAtLowSpeed() {
        MainActivity activity = open(1);
        View doorSwitch = activity.findViewById(R.id.layout_door_switch);
        ImageView handle = activity.findViewById(R.id.img_door_handle);
        assertTrue(doorSwitch.isEnabled());

        click(doorSwitch);
        assertEquals(1, CarEcu.get("CarControl", "PowerHandle"));
        // After the click, the handle image switches to the open-handle selector.
        assertEquals(R.drawable.selector_door_handle_open, shadowOf(handle.getDrawable()).getCreatedFromResId());

        CarEcu.set("CarInfo", "VehicleSpeed", 356); // 20 km/h
        ShadowLooper.idleMainLooper();
        // At 20 km/h the door-handle switch is disabled, and it comes back once the speed drops to
        // 0.
        assertFalse(doorSwitch.isEnabled());
        CarEcu.set("CarInfo", "VehicleSpeed", 0);
        ShadowLooper.idleMainLooper();
        assertTrue(doorSwitch.isEnabled());
        CarEcu.set("CarInfo", "VehiclePowerMode", 0);
        ShadowLooper.idleMainLooper();
        // With the power mode at 0, both the door-handle switch and the four-window switch are
        // disabled.
        assertFalse(doorSwitch.isEnabled());
        assertFalse(((SwitchButton) activity.findViewById(R.id.swt_four)).isEnabled());
    }

    @Test
    public void powerModesReportedTogetherLeaveTheControlsOnTheLatest() {
        MainActivity activity = open(1);
        CarEcu.set("CarInfo", "VehiclePowerMode", 0);
        // Both reports are made before a single idle, so the controls have to end up following
        // power mode 2.
        CarEcu.set("CarInfo", "VehiclePowerMode", 2);
        ShadowLooper.idleMainLooper();
        assertTrue(((SwitchButton) activity.findViewById(R.id.swt_four)).isEnabled());
    }

    @Test
    public void configurationWithoutSunroofHidesItsSection() {
        // This value is set before the page opens, so the page reads it while it is being built.
        ShareDataProvider.set("car_psunfoof", 0);
        MainActivity activity = open(1);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_sunroof).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_car_window).getVisibility());
    }
}
