/*
 * Robolectric tests that drive the car managers through CarApp against the simulated CarEcu and
 * ShareDataProvider. Changes to the simulated ECU must come back as messages on the app's main
 * handler or as listener calls. Before each test, a handler part records a copy of every message
 * the main handler dispatches. received then flushes the main looper and searches that record, so
 * an assertion sees every message posted since the test began, not just the latest one.
 */
package com.brinorix.carmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.view.View;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.host.ShareDataProvider;
import com.brinorix.vehiclecenter.ui.activites.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarHardwareTest {

    private final List<Message> messages = new ArrayList<>();
    private CarApp app;

    @Before
    public void recordMainHandler() {
        app = CarApp.getInstance();
        // Copies each message because the looper recycles the original after dispatch, and a
        // recycled message would lose its what and data before the test reads it.
        app.getMainHandler().addHandlerPart(new DistributedHandler.HandlerPart() {
            @Override
            public boolean dispatchHandleMessage(Message msg) {
                messages.add(Message.obtain(msg));
                return false;
            }
        });
    }

    /**
     * Returns the first recorded message with the given what, or null if none arrived. Because it
     * searches from the start, an earlier message with the same what wins over a later one.
     */
    private Message received(int what) {
        ShadowLooper.idleMainLooper();
        for (Message msg : messages) {
            if (msg.what == what) {
                return msg;
            }
        }
        return null;
    }

    @Test
    public void settersReachTheCarAndComeBackAsMessages() {
        app.getCarControl().setSunRoofAutoCloseEnable(true);
        app.getCarSetup().setHDCEnable(true);
        app.getAirCondition().setAutoDefogEnable(true);

        // The boolean setter shows up in the simulated ECU as the int 1.
        assertEquals(1, CarEcu.get("CarControl", "SunRoofAutoCloseEnable"));
        assertTrue(received(Constants.SUN_ROOF_AUTO_CLOSE_STATE_MSG).getData().getBoolean("enable"));
        assertTrue(received(Constants.HDC_ENABLE_CHANGE_STATE_MSG).getData().getBoolean("enable"));
        assertEquals(Boolean.TRUE, received(Constants.FRONT_DEFOG_STATE_MSG).obj);
    }

    @Test
    public void carInfoSignalsArriveAsMessages() {
        CarEcu.set("CarInfo", "VehicleSpeed", 1000);
        CarEcu.set("CarInfo", "VehiclePowerMode", 2);

        // The raw speed signal 1000 arrives as arg1 56, so the message carries a converted value
        // and not the raw signal. Power mode 2 passes through unchanged and is also kept by the
        // app.
        assertEquals(56, received(Constants.VEHICLE_SPEED_CHANGE_MSG).arg1);
        assertEquals(2, received(Constants.VEHICLE_POWER_MODE_CHANGE_MSG).arg1);
        assertEquals(2, app.getVehiclePowerMode());
    }

    @Test
    public void extendedCarInfoSignalsAreUnpackedFromBit31() {
        // Neither the bit-31 value 0x80000007 nor the plain 0x13 raises the thermal-runaway
        // message. The null check covers both sets, since received searches everything recorded so
        // far.
        CarEcu.set("CarInfo", "TPMSInfo", 0x80000007, 0, 1);
        CarEcu.set("CarInfo", "TPMSInfo", 0x13, 0, 1);
        assertEquals(null, received(Constants.THERMAL_RUNAWAY_WRN_MSG));

        // Only the same low bits with bit 31 set raise the warning.
        CarEcu.set("CarInfo", "TPMSInfo", 0x80000013, 0, 1);
        assertTrue(received(Constants.THERMAL_RUNAWAY_WRN_MSG) != null);
    }

    @Test
    public void extendedCarSetupSettingsArePackedApart() {
        // Setting two of the extended settings leaves a third feedback value at 0, so each setting
        // lands in its own place.
        CarSetup setup = app.getCarSetup();
        setup.setLockHornOnSt(5);
        setup.setParkAutoUnlock(1);
        assertEquals(5, setup.getLockHornOnStFb());
        assertEquals(1, setup.getParkAutoUnlockSetFb());
        assertEquals(0, setup.getOverSpdCntrlLockSetFb());
    }

    @Test
    public void aListenerGetsOnlyItsEventsUntilRemoved() {
        final List<String> seen = new ArrayList<>();
        // The listener overrides both callbacks but is registered for the speed event only. The
        // power-mode change must therefore never reach it.
        CarInfo.CarInfoListener speedOnly = new CarInfo.CarInfoListenerImpl() {
            @Override
            public void onVehicleSpeedChange(int val) {
                seen.add("speed" + val);
            }

            @Override
            public void onVehiclePowerModeChange(int mode) {
                seen.add("power" + mode);
            }
        };
        app.getCarInfo().requestListener(speedOnly, CarInfo.Event.VehicleSpeedChange);
        CarEcu.set("CarInfo", "VehiclePowerMode", 2);
        // No looper idling happens here, so listener calls must come synchronously during
        // CarEcu.set.
        CarEcu.set("CarInfo", "VehicleSpeed", 10);
        app.getCarInfo().removeListener(speedOnly);
        // After removeListener, speed 20 must not be delivered, so the list ends with the single
        // entry speed10.
        CarEcu.set("CarInfo", "VehicleSpeed", 20);
        assertEquals("[speed10]", seen.toString());
    }

    @Test
    public void aRestartedCarServiceIsJoinedAgain() {
        // Resets the simulated ECU and then sends the service-start message that names CarInfo's
        // service. The later signal reaches the app only if handling that message subscribes to
        // the service again.
        CarEcu.reset();
        Message restart = Message.obtain();
        restart.what = Constants.SERVICE_START_STATE_MSG;
        restart.getData().putString("name", CarInfo.SERVICE_NAME);
        app.getMainHandler().sendMessage(restart);
        ShadowLooper.idleMainLooper();

        CarEcu.set("CarInfo", "RemainDriveDistance", 321);
        assertEquals(321, received(Constants.REMAIN_DRIVE_DISTANCE_STATE_MSG).arg1);
    }

    @Test
    public void theWindowTabFollowsTheVehicleConfiguration() {
        // With the default configuration the window tab is visible. Setting the four configuration
        // keys below to 0 and building a new activity hides it.
        MainActivity withWindows = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, withWindows.findViewById(R.id.window_layout).getVisibility());

        ShareDataProvider.set("car_ptg", 0);
        ShareDataProvider.set("car_auto_door_handle", 0);
        ShareDataProvider.set("car_psunfoof", 0);
        ShareDataProvider.set("car_pinch", 0);
        MainActivity without = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(without.findViewById(R.id.window_layout).getVisibility() == View.VISIBLE);
    }
}
