/*
 * Tests the battery info fragment inside EnergyActivity by feeding values through the CarEcu fake
 * and reading the views back. Battery level, range, charging animations and their tint, the
 * consumption/speed curve, the saved mileage range, the battery heating panel and the voice-report
 * switch are covered. Heating state lives in static fields, so it is reset before each test. The
 * curve chart's private fields are read by reflection.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemProperties;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.ui.activites.EnergyActivity;
import com.brinorix.vehiclecenter.ui.widget.CustomCurveChart;
import com.brinorix.vehiclecenter.utils.SPUtils;
import com.brinorix.vehiclecenter.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoFragmentTest {

    /**
     * Constants and the Utils singleton keep heating state in statics that outlive one test, so
     * each test starts from -1 and no timing.
     */
    @Before
    public void clearHeatingHandOver() {
        Constants.heated_state = -1;
        Constants.head_type_sync = -1;
        Constants.isTiming = false;
        Utils.getInstance().setHeatedState(-1);
    }

    private static EnergyActivity start() {
        EnergyActivity activity = Robolectric.buildActivity(EnergyActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Resolves a colour resource to its ARGB int so it can be compared with a frame's colour
     * filter.
     */
    private static int tint(int colour) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), colour);
    }

    @Test
    public void batteryLevelRangeAndChargingAnimationFollowTheCar() {
        // ChargeInfo index 10 of 156 must show "15" and set the level animation to 0.15: the value
        // is divided by ten, truncated, then used as a percentage. Index 3 set to 1 starts the
        // charging animations.
        CarEcu.set("CarControl", "ChargeInfo", 10, 156);
        CarEcu.set("CarControl", "ChargeInfo", 3, 1);
        CarEcu.set("CarInfo", "RemainDriveDistance", 42);
        EnergyActivity activity = start();

        assertEquals("15", text(activity, R.id.txt_weight));
        assertEquals("42", text(activity, R.id.txt_num));
        LottieAnimationView level = activity.findViewById(R.id.animation_normal);
        assertNotNull(CarApp.getInstance().getComposition());
        // The level view must use the composition the application already holds, not a freshly
        // loaded one.
        assertSame(CarApp.getInstance().getComposition(), level.getComposition());
        assertEquals(0.15f, level.getProgress(), 0.01f);
        assertTrue(((AnimationDrawable) activity.findViewById(R.id.img_car_anim).getBackground()).isRunning());
        AnimationDrawable particles = (AnimationDrawable) activity.findViewById(R.id.img_charging_anim).getBackground();
        // At 15 % the charging particles are tinted orange with SRC_IN; at 8 % below they must
        // switch to red.
        assertEquals(new PorterDuffColorFilter(tint(R.color.color_charging_orange), PorterDuff.Mode.SRC_IN),
                particles.getFrame(0).getColorFilter());

        CarEcu.set("CarControl", "ChargeInfo", 10, 85);
        // A range of -1 must be shown as "--" instead of a number.
        CarEcu.set("CarInfo", "RemainDriveDistance", -1);
        ShadowLooper.idleMainLooper();
        assertEquals("8", text(activity, R.id.txt_weight));
        assertEquals(0.08f, level.getProgress(), 0.01f);
        assertEquals("--", text(activity, R.id.txt_num));
        assertEquals(new PorterDuffColorFilter(tint(R.color.color_charging_red), PorterDuff.Mode.SRC_IN),
                particles.getFrame(0).getColorFilter());

        // ChargeInfo index 3 back to 0 must hide the charging info layout.
        CarEcu.set("CarControl", "ChargeInfo", 3, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.layout_info).getVisibility());
    }

    @Test
    public void curveShowsTheCarsConsumptionOrSpeedForTheChosenRange() {
        // Mileage item 3 is the 100 km range, which the first assertions confirm.
        SPUtils.getInstance().setMileageItem(3, RuntimeEnvironment.getApplication());
        CarEcu.set("CarInfo", "VehicleSpeed", 1600); // 90 km/h
        CarEcu.set("CarInfo", "PowerDissipation", 130);
        EnergyActivity activity = start();
        assertEquals("100km", text(activity, R.id.txt_num_km));
        assertTrue(activity.findViewById(R.id.txt_100km).isSelected());

        activity.findViewById(R.id.txt_25km).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("25km", text(activity, R.id.txt_num_km));
        // Choosing 25 km must persist item 1 at once.
        assertEquals(1, SPUtils.getInstance().getMileageItem(activity));
        // Index 0 of dataList is the consumption curve, index 1 the speed curve; both have 51
        // points for 25 km, the last at index 50.
        List<int[]> curves = ReflectionHelpers.getField(chart(activity), "dataList");
        assertEquals(51, curves.get(0).length);
        // PowerDissipation was reported as 130, yet the last point holds 100.
        assertEquals(100, curves.get(0)[50]); // capped
        assertEquals(90, curves.get(1)[50]);
        // The chart starts in consumption mode; a click on the speed label switches it and makes
        // that label fully opaque.
        assertTrue(ReflectionHelpers.<Boolean>getField(chart(activity), "isPower"));

        activity.findViewById(R.id.txt_speed).performClick();
        assertFalse(ReflectionHelpers.<Boolean>getField(chart(activity), "isPower"));
        assertEquals(1f, activity.findViewById(R.id.txt_speed).getAlpha(), 0f);
    }

    @Test
    public void rangeIsKeptAcrossStarts() {
        SPUtils.getInstance().setMileageItem(3, RuntimeEnvironment.getApplication());
        EnergyActivity first = start();
        first.findViewById(R.id.txt_10km).performClick();
        first.finish();

        EnergyActivity again = start();
        assertTrue(again.findViewById(R.id.txt_10km).isSelected());
        assertFalse(again.findViewById(R.id.txt_100km).isSelected());
        assertEquals("10km", text(again, R.id.txt_num_km));
    }

    @Test
    public void heatingPanelFollowsTheBatteryHeaterAndPowerMode() {
        // Power mode 2 is needed for the heating panel; power mode 0 at the end must hide it even
        // while it is showing.
        CarEcu.set("CarInfo", "VehiclePowerMode", 2);
        EnergyActivity activity = start();
        View panel = activity.findViewById(R.id.layout_battery_pack);

        CarEcu.set("AirCondition", "SeatHeaterValue", -234, 1); // battery PTC on
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Keeps the heating-on text so the off state can be checked to show something different
        // while the panel stays visible.
        String heating = text(activity, R.id.tv_battery_pack);

        CarEcu.set("AirCondition", "SeatHeaterValue", -234, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertFalse(heating.equals(text(activity, R.id.tv_battery_pack)));

        CarEcu.set("CarInfo", "VehiclePowerMode", 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void voiceReportSwitchIsSaved() {
        EnergyActivity activity = start();
        View tts = activity.findViewById(R.id.power_manager_tts_switch);
        // The switch writes its new state both to preferences and to the "power_manager_istts"
        // system property.
        tts.performClick();
        assertFalse(SPUtils.getInstance().getEnergyManagerTTS(activity));
        assertEquals("false", SystemProperties.get("power_manager_istts"));
    }

    private static CustomCurveChart chart(EnergyActivity activity) {
        // The chart is the first child added to layout_content.
        return (CustomCurveChart) ((ViewGroup) activity.findViewById(R.id.layout_content)).getChildAt(0);
    }
}
