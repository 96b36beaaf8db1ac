/*
 * Robolectric tests of the light-settings page, opened as page 2 of MainActivity through the
 * shared open, click, text and tracked helpers from DriveFragmentTest. Each test works a control
 * and checks the value written into the CarEcu fake. It then sets a value in CarEcu and idles the
 * looper to see that the control follows the car. The tests also cover the logo lamp being locked
 * during its animation, the colour bar tinting the lamp swatch, the follow-me-home delay sheet,
 * two switches kept in system properties, and dimming of the page by power mode.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import static com.brinorix.vehiclecenter.ui.fragments.DriveFragmentTest.click;
import static com.brinorix.vehiclecenter.ui.fragments.DriveFragmentTest.open;
import static com.brinorix.vehiclecenter.ui.fragments.DriveFragmentTest.text;
import static com.brinorix.vehiclecenter.ui.fragments.DriveFragmentTest.tracked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.ui.activites.MainActivity;
import com.brinorix.vehiclecenter.ui.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LightFragmentTest {

    @Test
    public void logoLampMoodLampsAndReversingSoundReachTheCarAndFollowIt() throws Exception {
        MainActivity activity = open(2);
        View logo = activity.findViewById(R.id.btn_top_logo);
        click(logo);
        // After the click, the logo lamp setting in the CarControl group reads 1.
        assertEquals(1, CarEcu.get("CarControl", "LogoLampEnable"));
        assertTrue(logo.isSelected());
        // The logo stays disabled while its animation runs, and the three seconds of looper time
        // below let the animation end.
        assertFalse(logo.isEnabled());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(logo.isEnabled());
        // Checks that an analytics event carrying these fields was recorded.
        tracked("action=IlluminatedCarLogo", "value=ON");

        click(activity.findViewById(R.id.swt_driving_atmosphere_lights));
        // The extra argument selects one entry of the setting. The driving switch writes entry 0,
        // and below, entry 1 drives the music switch.
        assertEquals(1, CarEcu.get("CarControl", "AtmosphereLampEnabled", 0));
        // Sets entry 1 to the value 1, as the car would report it; the music switch should then
        // show as checked.
        CarEcu.set("CarControl", "AtmosphereLampEnabled", 1, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(((SwitchButton) activity.findViewById(R.id.swt_music_atmosphere_lights)).isChecked());

        click(activity.findViewById(R.id.swt_reversing_sound));
        // The reversing-sound switch writes the value 1 into entry 5 of the speaker setting.
        assertEquals(1, CarEcu.get("CarControl", "OutSpeakersValue", 5));
        // When the car reports entry 5 as 0, the switch turns itself off.
        CarEcu.set("CarControl", "OutSpeakersValue", 5, 0);
        ShadowLooper.idleMainLooper();
        assertFalse(((SwitchButton) activity.findViewById(R.id.swt_reversing_sound)).isChecked());
    }

    @Test
    public void logoLampStaysDisabledWhenPowerGoesOffDuringItsAnimation() {
        MainActivity activity = open(2);
        View logo = activity.findViewById(R.id.btn_top_logo);
        click(logo);
        // The power goes off while the logo animation is still running.
        CarEcu.set("CarInfo", "VehiclePowerMode", 0);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Once the animation has ended the logo is still not re-enabled, because the power mode is
        // 0.
        assertFalse(logo.isEnabled());
    }

    @Test
    public void colourBarStepReachesTheCarAndTintsTheLamp() {
        MainActivity activity = open(2);
        SeekBar bar = activity.findViewById(R.id.sk_bar);
        // A right D-pad key press moves the SeekBar on by one key step.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        ShadowLooper.idleMainLooper();

        // The lamp type is written straight from the bar's progress, so a step to the right makes
        // it greater than zero.
        int type = CarEcu.get("CarControl", "AtmosphereLampType");
        assertTrue(type > 0);
        assertEquals(type, bar.getProgress());
        // The swatch colour is the resource at index type in ColorUtils.colors.
        assertEquals(activity.getColor(com.brinorix.vehiclecenter.ui.utils.ColorUtils.colors[type]),
                ((ColorDrawable) activity.findViewById(R.id.color_top_light).getBackground()).getColor());
    }

    @Test
    public void followMeHomeDelayChosenInTheSheetReachesTheCarAndTheRowShowsIt() {
        MainActivity activity = open(2);
        // Clicking the row opens a sheet, and getLatestDialog returns that sheet.
        click(activity.findViewById(R.id.layout_big_delay));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.rd_3));

        // The third option writes the value 2, and the row then shows the 60-second text.
        assertEquals(2, CarEcu.get("CarControl", "LowBeamDelay"));
        assertEquals(activity.getString(R.string.txt_60_second), text(activity, R.id.tv_big_delay));
    }

    @Test
    public void sayHelloAndChargeSoundAreKeptInSystemProperties() {
        MainActivity activity = open(2);
        SwitchButton sayHello = activity.findViewById(R.id.swt_say_hello);
        // The say-hello switch starts out checked.
        assertTrue(sayHello.isChecked());
        click(sayHello);
        click(activity.findViewById(R.id.swt_charge_sound));
        // The two switches store their values in different forms: one as "false", the other as
        // "0".
        assertEquals("false", SystemProperties.get("persist.welcome.mode"));
        assertEquals("0", SystemProperties.get("yf.charge.sound.state"));

        // A fresh activity reads the stored properties back, so both switches open unchecked.
        MainActivity again = open(2);
        assertFalse(((SwitchButton) again.findViewById(R.id.swt_say_hello)).isChecked());
        assertFalse(((SwitchButton) again.findViewById(R.id.swt_charge_sound)).isChecked());
    }

    @Test
    public void powerModeZeroDimsEveryPromptAndTwoBringsThemBack() {
        MainActivity activity = open(2);
        CarEcu.set("CarInfo", "VehiclePowerMode", 0);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.findViewById(R.id.swt_decorative_lights).isEnabled());
        // With power mode 0 the switches are disabled and every prompt is dimmed to an alpha of
        // 0.3.
        assertEquals(0.3f, activity.findViewById(R.id.tv_decorative_lights_prompt).getAlpha(), 0.001f);
        assertEquals(0.3f, activity.findViewById(R.id.tv_top_light_prompt).getAlpha(), 0.001f);

        CarEcu.set("CarInfo", "VehiclePowerMode", 2);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.findViewById(R.id.swt_decorative_lights).isEnabled());
        // With power mode 2 the prompts return to an alpha of 0.5, not to full opacity.
        assertEquals(0.5f, activity.findViewById(R.id.tv_decorative_lights_prompt).getAlpha(), 0.001f);
    }
}
