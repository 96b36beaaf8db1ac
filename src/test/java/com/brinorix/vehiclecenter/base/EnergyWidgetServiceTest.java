/*
 * Drives the energy widget card through a WidgetLauncher of WidgetView.TYPE_A, feeding car values
 * through CarEcu, ShareDataProvider and SystemProperties and reading the card's views back. launch
 * binds and drains the main looper so the card sits in launcher.container before any assertion.
 * tap sends a down and up pair through the root view, so the click goes through normal touch
 * dispatch. The tests cover live updates, the tap that opens EnergyActivity, the resume, remove
 * and destroy lifecycle, and economy prompts spoken only while the stored voice switch is on. They
 * also check a heating countdown that must restart after the launcher stops.
 */
package com.brinorix.vehiclecenter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemProperties;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.host.ShareDataProvider;
import com.brinorix.vehiclecenter.host.TtsService;
import com.brinorix.vehiclecenter.host.WidgetLauncher;
import com.brinorix.vehiclecenter.ui.activites.EnergyActivity;
import com.brinorix.vehiclecenter.utils.SPUtils;
import com.quatavo.multidisplay.launcher.widget.WidgetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class EnergyWidgetServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Binding alone is not enough: the looper is idled so the queued work that attaches the card
     * has run.
     */
    private WidgetLauncher launch() {
        WidgetLauncher launcher = new WidgetLauncher(app, WidgetView.TYPE_A);
        launcher.bind();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    /** A finger taps the middle of the view, through its window. */
    private static void tap(View view) {
        // Coordinates come from the window and the events go to the root view, so the hit test
        // itself finds the target view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Both events share one point and zero times and meta state, so the pair reads as a tap at
        // the view's centre.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // A View posts its click on ACTION_UP, so the looper is idled for the click and any
        // activity start to happen.
        ShadowLooper.idleMainLooper();
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void theCardShowsTheCarLiveAndATapOpensEnergyActivity() {
        // With these values the card is expected to show 85 on the bar and as 85%, and to hide the
        // charging label and the heating icon.
        CarEcu.set("CarControl", "ChargeInfo", 10, 856);
        CarEcu.set("CarInfo", "RemainDriveDistance", 320);
        WidgetLauncher launcher = launch();
        View card = launcher.container.getChildAt(0);
        assertEquals(85, ((ProgressBar) card.findViewById(R.id.battery_progress_bar)).getProgress());
        assertEquals("85%", text(card, R.id.charge_progress_text));
        assertEquals("320", text(card, R.id.endurance_value));
        assertEquals(View.GONE, card.findViewById(R.id.charge_text).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.battery_heat_img).getVisibility());

        CarEcu.set("CarControl", "ChargeInfo", 3, 1);
        CarEcu.set("CarInfo", "RemainDriveDistance", 300);
        CarEcu.set("CarInfo", "PowerDissipation", 150);
        CarEcu.set("AirCondition", "SeatHeaterValue", -234, 1);
        // The values change after the card exists; idling three seconds of looper time lets any
        // delayed refresh run before the checks.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.fast_charging), text(card, R.id.charge_text));
        assertEquals(View.VISIBLE, card.findViewById(R.id.charge_text).getVisibility());
        assertEquals("300", text(card, R.id.endurance_value));
        assertEquals("150", text(card, R.id.pwr_per_100km_value));
        assertEquals(View.VISIBLE, card.findViewById(R.id.battery_heat_img).getVisibility());

        tap(card.findViewById(R.id.view_click));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(EnergyActivity.class.getName(), started.getComponent().getClassName());
        // The visible heating state travels to EnergyActivity as heated_state 1; -2 only shows up
        // if the extra is missing.
        assertEquals(1, started.getIntExtra("heated_state", -2));

        // The distance changes without idling the looper, so the 250 must come from resume
        // refreshing the card directly.
        CarEcu.set("CarInfo", "RemainDriveDistance", 250);
        launcher.resume();
        assertEquals("250", text(card, R.id.endurance_value));

        // remove must detach the card from both the container and its window; destroy must then
        // stop EnergyWidgetService.
        launcher.remove();
        assertEquals(0, launcher.container.getChildCount());
        assertNull(launcher.widget.getRootView());
        launcher.destroy();
        assertEquals(EnergyWidgetService.class.getName(),
                Shadows.shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void aLivingEngineBroadcastSpeaksOnceWhileTheVoiceSwitchIsOn() {
        // playTTSCount is static, so it is reset to start the test from zero prompts counted.
        Constants.playTTSCount = 0;
        CarEcu.set("CarInfo", "RemainDriveDistance", 40);
        launch();
        // The switch's stored default (on) reaches the card through the InitService CarApp started.
        app.sendBroadcast(new Intent("wm.livingengine.action.SHOW_ECONOMIC_SPEED").putExtra("speed", 90));
        ShadowLooper.idleMainLooper();
        app.sendBroadcast(new Intent("wm.livingengine.action.SHOW_AC_CONTROL"));
        ShadowLooper.idleMainLooper();
        // After both broadcasts only one utterance is recorded, and it carries the speed extra as
        // 90km/h.
        assertEquals(1, TtsService.get().spoken.size());
        assertTrue(TtsService.get().spoken.get(0).contains("90km/h"));

        Constants.playTTSCount = 0;
        // With the switch turned off, a further broadcast adds nothing, even though the counter
        // was reset.
        SPUtils.getInstance().setEnergyManagerTTS(false, app);
        app.sendBroadcast(new Intent("wm.livingengine.action.SHOW_ECONOMIC_MODE"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, TtsService.get().spoken.size());
    }

    /** Heated before, the one-minute countdown runs; after the launcher stops, a battery report restarts it. */
    @Test
    public void aBatteryReportAfterTheLauncherStopsRestartsTheHeatedCountdown() {
        // These stored values and heated_state are the card's inputs for the heated-before state
        // that starts the countdown.
        ShareDataProvider.set("car_heating_function", 0);
        ShareDataProvider.set("car_battery_heat", 4);
        SystemProperties.set("heated_state", "0");
        WidgetLauncher launcher = launch();
        // Thirteen seconds pass before stop, and one more after the battery report. A tap giving
        // time_one 59 shows the countdown restarted at the report instead of continuing, which
        // would give a lower value.
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        launcher.stop();
        CarEcu.set("CarInfo", "BatteryInfo", 7, 2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // performClick runs the click handler directly, without touch dispatch.
        launcher.container.getChildAt(0).findViewById(R.id.view_click).performClick();
        assertEquals(59, Shadows.shadowOf(app).getNextStartedActivity().getIntExtra("time_one", -2));
    }
}
