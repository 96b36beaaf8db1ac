/*
 * Tests the drive tab of MainActivity against the CarEcu, ShareDataProvider and TrackerService
 * fakes. The static helpers open the activity with the car on, click and idle, read text, and wait
 * for a tracker event. The tests check that driver-assist icons, sheets and switches write to the
 * car and follow what it reports. They also cover disabling by power mode and hiding rows by
 * configuration.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.host.ShareDataProvider;
import com.brinorix.vehiclecenter.host.TrackerService;
import com.brinorix.vehiclecenter.ui.activites.MainActivity;
import com.brinorix.vehiclecenter.ui.widget.SwitchButton;
import com.brinorix.vehiclecenter.utils.SPUtils;
import com.wm.trackservice.EventModel;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DriveFragmentTest {

    /**
     * Opens MainActivity on the given tab with the car powered on.
     */
    static MainActivity open(int tab) {
        // Power mode 2 is set before the activity is built so the tab starts with its controls
        // enabled.
        CarEcu.set("CarInfo", "VehiclePowerMode", 2);
        SPUtils.getInstance().setItemValue(RuntimeEnvironment.getApplication(), tab);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the tracker SDK's sending thread to hand the event to the tracking service.
     */
    public static EventModel tracked(String... parts) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, about five seconds. An event matches when its
        // toString contains every given part; the first match is returned.
        for (int i = 0; i < 100; i++) {
            for (EventModel event : TrackerService.get().events) {
                boolean all = true;
                for (String part : parts) {
                    all &= event.toString().contains(part);
                }
                if (all) {
                    return event;
                }
            }
            Thread.sleep(50);
        }
        // Lists all wanted parts so a failure shows which event never arrived.
        throw new AssertionError("not tracked: " + String.join(", ", parts));
    }

    @Test
    public void collisionWarningTurnsOnWithItsAnimationAndOffThroughTheConfirmSheet() throws Exception {
        MainActivity activity = open(0);
        View fcw = activity.findViewById(R.id.img_beforecrash);
        assertFalse(fcw.isSelected());

        ImageView car = activity.findViewById(R.id.img_carset_mark);
        View lottie = activity.findViewById(R.id.lottie_anim);
        // No idle after this click, so the running animation and the alarm picture can be checked
        // before the three seconds pass.
        fcw.performClick();
        assertEquals(1, CarEcu.get("CarSetup", "FCWEnable"));
        assertEquals(View.VISIBLE, lottie.getVisibility());
        assertEquals(R.mipmap.carset_mark_02_redmy20, shadowOf(car.getDrawable()).getCreatedFromResId());
        // the animation runs its three seconds, then the resting picture comes back
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(fcw.isSelected());
        assertEquals(View.GONE, lottie.getVisibility());
        assertEquals(R.mipmap.carset_mark_01_redmy20, shadowOf(car.getDrawable()).getCreatedFromResId());
        tracked("page_name=AidedDrive", "action=ForwardCollisionWarning", "value=ON");

        // Turning collision warning off goes through a confirm sheet; the car only gets 0 after
        // tv_ok.
        click(fcw);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.txt_pre_collision_warning),
                ((TextView) sheet.findViewById(R.id.tv_title)).getText().toString());
        click(sheet.findViewById(R.id.tv_ok));
        assertEquals(0, CarEcu.get("CarSetup", "FCWEnable"));
        assertFalse(fcw.isSelected());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void laneDepartureIconTurnsOnFromOffWithBothRowsEnabled() {
        MainActivity activity = open(0);
        View icon = activity.findViewById(R.id.img_deviate);
        assertFalse(icon.isSelected());

        click(icon);
        // From off, one tap must set LDWMode to 2 and enable both the warning row and the
        // sensitivity row.
        assertEquals(2, CarEcu.get("CarSetup", "LDWMode"));
        assertTrue(icon.isSelected());
        assertTrue(activity.findViewById(R.id.layout_deviation_warning).isEnabled());
        assertTrue(activity.findViewById(R.id.layout_sensitivity).isEnabled());
    }

    @Test
    public void escSheetChoiceReachesTheCarAndTheRowShowsIt() {
        MainActivity activity = open(0);
        // The car reports ESC mode 1, which the row shows as normal; rd_3 in the sheet must write
        // 0 and show the disabled text.
        CarEcu.set("CarSetup", "ESCMode", 1);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.txt_normal), text(activity, R.id.tv_esc));

        click(activity.findViewById(R.id.layout_esc_mode));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.rd_3));
        assertEquals(0, CarEcu.get("CarSetup", "ESCMode"));
        assertEquals(activity.getString(R.string.txt_disable), text(activity, R.id.tv_esc));
    }

    @Test
    public void switchReachesTheCarAndFollowsWhatTheCarReports() {
        MainActivity activity = open(0);
        SwitchButton hdc = activity.findViewById(R.id.swt_hdc);

        click(hdc);
        assertEquals(1, CarEcu.get("CarSetup", "HDCEnable"));

        // A later report from the car overrides the switch state set by the tap.
        CarEcu.set("CarSetup", "HDCEnable", 0);
        ShadowLooper.idleMainLooper();
        assertFalse(hdc.isChecked());
    }

    @Test
    public void powerModeZeroDisablesTheTabAndTwoEnablesItAgain() {
        MainActivity activity = open(0);
        View aeb = activity.findViewById(R.id.img_urgent);
        View hdc = activity.findViewById(R.id.swt_hdc);
        assertTrue(aeb.isEnabled() && hdc.isEnabled());

        CarEcu.set("CarInfo", "VehiclePowerMode", 0);
        ShadowLooper.idleMainLooper();
        assertFalse(aeb.isEnabled());
        assertFalse(hdc.isEnabled());
        // Disabled rows are dimmed: the HDC prompt drops to alpha 0.3.
        assertEquals(0.3f, activity.findViewById(R.id.tv_hdc_prompt).getAlpha(), 0.001f);

        CarEcu.set("CarInfo", "VehiclePowerMode", 2);
        ShadowLooper.idleMainLooper();
        assertTrue(aeb.isEnabled() && hdc.isEnabled());
    }

    @Test
    public void configurationWithoutEscHidesItsRows() {
        // Set before the activity opens, so the drive tab hides the ESC and HDC rows from the
        // start while the EPS row stays.
        ShareDataProvider.set("car_esc", 0);
        MainActivity activity = open(0);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_esc_mode).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_hdc).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_eps_mode).getVisibility());
    }
}
