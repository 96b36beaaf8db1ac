/*
 * Opens MainActivity on the comfort tab with the car powered on, then taps each comfort control
 * and checks the value written to the CarEcu fake and the control's new state. Further tests feed
 * heater error, fuel level and power mode changes and check which controls get disabled. They also
 * cover the confirmation before free rotation turns on, the double tap that launches the factory
 * menu, and the screen-saver overlay added through the window manager.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemProperties;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.ui.activites.MainActivity;
import com.brinorix.vehiclecenter.ui.widget.SwitchButton;
import com.brinorix.vehiclecenter.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ComfortFragmentTest {

    private Application app;
    private MainActivity activity;

    @Before
    public void openComfortTab() {
        app = RuntimeEnvironment.getApplication();
        CarEcu.set("CarInfo", "VehiclePowerMode", 2);
        // The -231 entry, which the fuel-level tests drive, starts at 2, the value under which air
        // heating is enabled.
        CarEcu.set("AirCondition", "SeatHeaterValue", -231, 2);
        // A rotation subscription of 1 shows the free-rotation row; changing it to 0 hides the
        // row.
        Settings.System.putInt(app.getContentResolver(), "rotation_subscribe", 1);
        // Stores tab index 3 so MainActivity opens on the comfort tab.
        SPUtils.getInstance().setItemValue(app, 3);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks, idles the looper and returns the view cast to whatever type the caller asks for.
     */
    private <T extends View> T tap(int id) {
        T view = activity.findViewById(id);
        view.performClick();
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    public void eachComfortControlReachesTheCarAndComesBack() {
        View charging = tap(R.id.img_wireless_charging);
        assertTrue(CarEcu.get("CarSetup", "WirelessChargeEnable") == 1);
        assertTrue(charging.isSelected());
        View anim = activity.findViewById(R.id.img_comfort_anim);
        assertTrue(((AnimationDrawable) anim.getBackground()).isRunning());
        // Advances the looper clock 1050 ms, after which the charging button must be enabled
        // again.
        ShadowLooper.idleMainLooper(1050, TimeUnit.MILLISECONDS);
        assertTrue(charging.isEnabled());

        assertTrue(this.<SwitchButton>tap(R.id.swt_auto_level).isChecked());
        assertEquals(1, CarEcu.get("CarSetup", "DisplayAutoEnable"));

        SeekBar brightness = activity.findViewById(R.id.sk_bar);
        // One right-key step moves the bar off zero; the car must then receive the bar's progress
        // plus 20.
        brightness.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper();
        assertTrue(brightness.getProgress() > 0);
        assertEquals(brightness.getProgress() + 20, CarEcu.get("CarSetup", "Brightness"));

        assertTrue(this.<SwitchButton>tap(R.id.swt_down).isChecked());
        // OutBackMirror index 1 carries the dip-down switch and index 0 the fold switch.
        assertEquals(1, CarEcu.get("CarControl", "OutBackMirror", 1));
        assertTrue(this.<SwitchButton>tap(R.id.swt_fold).isChecked());
        assertEquals(1, CarEcu.get("CarControl", "OutBackMirror", 0));
        assertTrue(this.<SwitchButton>tap(R.id.swt_auto_defogging).isChecked());
        assertEquals(1, CarEcu.get("AirCondition", "AutoDefogEnable"));
        assertTrue(this.<SwitchButton>tap(R.id.swt_air_heating).isChecked());
        // Air heating is written to the -236 entry, not the -231 one read for fuel level.
        assertEquals(1, CarEcu.get("AirCondition", "SeatHeaterValue", -236));
    }

    @Test
    public void fuelHeaterErrorFuelLevelAndPowerModeDisableTheControls() {
        SwitchButton heating = activity.findViewById(R.id.swt_air_heating);
        assertTrue(heating.isEnabled());
        CarEcu.set("AirCondition", "SeatHeaterValue", -235, 1);
        ShadowLooper.idleMainLooper();
        // A value of 1 on the -235 entry disables air heating.
        assertFalse(heating.isEnabled());
        CarEcu.set("AirCondition", "SeatHeaterValue", -235, 0);
        CarEcu.set("AirCondition", "SeatHeaterValue", -231, 0);
        ShadowLooper.idleMainLooper();
        // Clearing the -235 entry is not enough: fuel level 0 keeps air heating disabled and shows
        // the low-fuel text.
        assertFalse(heating.isEnabled());
        assertEquals("Недостаточный уровень топлива",
                ((TextView) activity.findViewById(R.id.tv_air_fuel_level)).getText().toString());
        CarEcu.set("AirCondition", "SeatHeaterValue", -231, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(heating.isEnabled());

        CarEcu.set("CarInfo", "VehiclePowerMode", 0);
        ShadowLooper.idleMainLooper();
        // Power mode 0 disables mirror and brightness controls; mode 2 enables them again.
        assertFalse(activity.findViewById(R.id.swt_fold).isEnabled());
        assertFalse(activity.findViewById(R.id.sk_bar).isEnabled());
        CarEcu.set("CarInfo", "VehiclePowerMode", 2);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.swt_fold).isEnabled());
    }

    @Test
    public void fuelLevelReportAtPowerOffKeepsAirHeatingDisabled() {
        // The order matters: the car is off first, so a later fuel-level report of 1 must not
        // re-enable air heating.
        CarEcu.set("CarInfo", "VehiclePowerMode", 0);
        ShadowLooper.idleMainLooper();
        CarEcu.set("AirCondition", "SeatHeaterValue", -231, 1);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.findViewById(R.id.swt_air_heating).isEnabled());
    }

    @Test
    public void freeRotationAsksFirstAndTheRowFollowsTheSubscription() {
        SwitchButton rotate = tap(R.id.swt_screen_rotate_free);
        // Turning free rotation off writes "0" at once; turning it on again only writes "1" after
        // the warning dialog is confirmed.
        assertEquals("0", SystemProperties.get("yf.screen_rotate_free"));
        tap(R.id.swt_screen_rotate_free);
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(R.id.tv_ok).performClick();
        assertEquals("1", SystemProperties.get("yf.screen_rotate_free"));
        assertTrue(rotate.isChecked());

        Settings.System.putInt(app.getContentResolver(), "rotation_subscribe", 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_screen_rotate_free).getVisibility());
    }

    @Test
    public void doubleTapOnTheTitleOpensTheFactoryMenu() {
        ComponentName factory = new ComponentName("com.brinorix.factorysettings", "com.brinorix.factorysettings.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers a launcher activity for the factory package so the double tap has something to
        // resolve and start.
        Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(factory);
        Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(factory, launcher);
        tap(R.id.tv_factory);
        tap(R.id.tv_factory);
        assertEquals(factory, Shadows.shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void screenSaverStartsFromTheButtonDimsAndGoesOnATap() throws Exception {
        // The overlay needs draw-over-apps permission before the button can add it; the two system
        // properties are set to fixed values before the start.
        ShadowSettings.setCanDrawOverlays(true);
        SystemProperties.set("persist.sys.hwrotation", "3");
        SystemProperties.set("sys.rearview.stage", "1");
        tap(R.id.img_screen_protector);
        ShadowLooper.idleMainLooper();
        // MFDPState index 3 is 1 while the screen saver shows and back to 0 once it is dismissed.
        assertEquals(1, CarEcu.get("CarControl", "MFDPState", 3));
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(android.content.Context.WINDOW_SERVICE));
        // The most recently added window view is taken as the screen-saver overlay.
        View overlay = windows.getViews().get(windows.getViews().size() - 1);
        View unlock = overlay.findViewById(R.id.img_unlock);
        assertNotNull(unlock);
        // After five seconds without a touch the unlock icon must be fully faded.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0f, unlock.getAlpha(), 0f);

        overlay.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, CarEcu.get("CarControl", "MFDPState", 3));
        assertFalse(windows.getViews().contains(overlay));
    }
}
