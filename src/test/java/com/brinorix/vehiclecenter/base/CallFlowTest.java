/*
 * Drives phone-call handling through a fake TboxService and InputService and checks what it does:
 * the incoming-call window, requests sent back to the T-box, the started call activity, key
 * listeners, screen-saver control and status-bar broadcasts. The fake service raises events such
 * as ring, connect and end. The app reacts on the main looper, so each step is followed by idling
 * it, for a set span where a delay is under test. The helpers find the incoming window among the
 * views added to the window manager, take the next started activity and collect the statuses
 * broadcast to the status bar.
 */
package com.brinorix.vehiclecenter.base;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brinorix.inputmanager.InputListener;
import com.brinorix.inputmanager.InputManager;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.host.InputService;
import com.brinorix.vehiclecenter.host.TboxService;
import com.brinorix.vehiclecenter.ui.activites.CallActivity;
import com.wm.msdclientsdk.SdkThreads;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = org.robolectric.Shadows.shadowOf(app);
    /**
     * The fake T-box service raises call events, and its requests log records what the app sent
     * back, for example "callPickupReq:1".
     */
    private final TboxService tbox = TboxService.get();

    /** Each call starts the cluster SDK (initMeter): end it, so the next test's app starts anew. */
    @After
    public void releaseClusterSdk() {
        SdkThreads.release();
    }

    @Before
    public void resetCallState() {
        // These Constants fields are static, so each test resets them instead of inheriting the
        // previous test's call state.
        Constants.status = -1;
        Constants.isShowToStatus = false;
        Constants.isScreensavers = false;
    }

    private View incomingWindow() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The incoming window is the added view that holds the answer button; null means no such
        // view has been added.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view.findViewById(R.id.btn_dial) != null) {
                return view;
            }
        }
        return null;
    }

    private boolean startedCallActivity() {
        // getNextStartedActivity removes the intent from the queue, so each start is checked only
        // once.
        Intent intent = shadowApp.getNextStartedActivity();
        return intent != null && CallActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /** The CallingStatus of each status-bar call broadcast. */
    private List<Integer> statusBarStatuses() {
        List<Integer> statuses = new ArrayList<>();
        for (Intent intent : shadowApp.getBroadcastIntents()) {
            if (Constants.ACTION_CALL_STATUS.equals(intent.getAction())) {
                // -2 marks a broadcast that lacks the extra.
                statuses.add(intent.getIntExtra("CallingStatus", -2));
            }
        }
        return statuses;
    }

    @Test
    public void ringingCallShowsTheWindowAndItsAnswerButtonPicksUp() {
        ShadowLooper.idleMainLooper();
        // Before a ring, the window may be absent or hidden, and either counts as not showing.
        assertTrue(incomingWindow() == null || incomingWindow().getVisibility() != View.VISIBLE);
        tbox.ring((byte) 1, "95555");
        ShadowLooper.idleMainLooper();
        View window = incomingWindow();
        assertEquals(View.VISIBLE, window.getVisibility());
        assertEquals("95555", ((TextView) window.findViewById(R.id.txt_number)).getText().toString());
        // A ringing call is incoming, not outgoing.
        assertFalse(CarApp.getInstance().isOutComing());

        window.findViewById(R.id.btn_dial).performClick();
        ShadowLooper.idleMainLooper();
        // The answer button sends a pickup for the ringing call id 1, hides the window and opens
        // CallActivity.
        assertTrue(tbox.requests.contains("callPickupReq:1"));
        assertEquals(View.GONE, window.getVisibility());
        assertTrue(startedCallActivity());
    }

    @Test
    public void unansweredRingingCallIsAnsweredAfterSevenSeconds() {
        tbox.ring((byte) 2, "110");
        // No pickup has been sent after 6 s but one has by 8 s, so the automatic answer fires
        // between the two.
        ShadowLooper.idleMainLooper(6, SECONDS);
        assertFalse(tbox.requests.contains("callPickupReq:2"));
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertTrue(tbox.requests.contains("callPickupReq:2"));
        assertEquals(View.GONE, incomingWindow().getVisibility());
    }

    @Test
    public void phoneKeysAnswerAndEndTheCall() throws Exception {
        tbox.ring((byte) 2, "110");
        ShadowLooper.idleMainLooper();
        InputService.get().press(InputManager.KEYCODE_PHONE_ON);
        ShadowLooper.idleMainLooper();
        assertTrue(tbox.requests.contains("callPickupReq:2"));
        assertEquals(View.GONE, incomingWindow().getVisibility());
        // The call info status reads 3 once the call is answered and 9 once it is ended.
        assertEquals(3, CarApp.getInstance().getCallInfo().getInt("status"));

        InputService.get().press(InputManager.KEYCODE_PHONE_OFF);
        ShadowLooper.idleMainLooper();
        assertTrue(tbox.requests.contains("callTerminateReq:2"));
        assertEquals(9, CarApp.getInstance().getCallInfo().getInt("status"));
    }

    @Test
    public void screenSaverKeysStartAndStopTheScreenSaver() throws Exception {
        // Both system properties are set before the key press. The ECU value MFDPState is then
        // expected to follow the keys: 1 when on, 0 when off.
        SystemProperties.set("persist.sys.hwrotation", "3");
        SystemProperties.set("sys.rearview.stage", "1");
        InputService.get().press(InputManager.KEYCODE_SCREEN_PROTECT_ON);
        ShadowLooper.idleMainLooper();
        assertEquals(1, CarEcu.get("CarControl", "MFDPState", 3));
        InputService.get().press(InputManager.KEYCODE_SCREEN_PROTECT_OFF);
        ShadowLooper.idleMainLooper();
        assertEquals(0, CarEcu.get("CarControl", "MFDPState", 3));
    }

    @Test
    public void injectedAndSentKeysReachAListenerUntilItIsRemoved() {
        List<Integer> heard = new ArrayList<>();
        InputListener listener = heard::add;
        InputManager input = InputManager.getInstance();
        input.requestListener(InputManager.KEYCODE_MUTE, listener, null);
        // One injected and one sent key event give two deliveries.
        assertTrue(input.injectKeyEvent(InputManager.KEYCODE_MUTE));
        input.onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, InputManager.KEYCODE_MUTE));
        ShadowLooper.idleMainLooper();
        assertEquals(2, heard.size());

        input.removeListener(InputManager.KEYCODE_MUTE, listener);
        // After removal, the injected key is no longer delivered, so the count stays at 2.
        input.injectKeyEvent(InputManager.KEYCODE_MUTE);
        ShadowLooper.idleMainLooper();
        assertEquals(2, heard.size());
    }

    @Test
    public void aListenerOfTwoKeysIsRemovedFromBoth() throws Exception {
        List<Integer> heard = new ArrayList<>();
        InputListener listener = heard::add;
        InputManager input = InputManager.getInstance();
        input.requestListener(InputManager.KEYCODE_MUTE, listener, null);
        input.requestListener(InputManager.KEYCODE_PLAY_PAUSE, listener, null);
        // The same listener was registered for two keys. Removing it from each key leaves it on
        // neither, so a play/pause press is not heard.
        input.removeListener(InputManager.KEYCODE_MUTE, listener);
        input.removeListener(InputManager.KEYCODE_PLAY_PAUSE, listener);
        InputService.get().press(InputManager.KEYCODE_PLAY_PAUSE);
        ShadowLooper.idleMainLooper();
        assertTrue(heard.isEmpty());
    }

    @Test
    public void repeatedStatusIsIgnored() {
        tbox.callReq((byte) 1);
        tbox.connect();
        // Five seconds let the connected call settle before its start time and the broadcast count
        // are recorded.
        ShadowLooper.idleMainLooper(5, SECONDS);
        long start = CarApp.getInstance().getOnGoingCallStartTime();
        int broadcasts = shadowApp.getBroadcastIntents().size();
        // Reporting the same status again must change neither the start time nor the broadcast
        // count.
        tbox.notifyStatus();
        ShadowLooper.idleMainLooper();
        assertEquals(start, CarApp.getInstance().getOnGoingCallStartTime());
        assertEquals(broadcasts, shadowApp.getBroadcastIntents().size());
    }

    @Test
    public void endStatusesHideTheWindowStopTheTimerAndLetTheNextCallThrough() {
        tbox.ring((byte) 1, "95555");
        ShadowLooper.idleMainLooper();
        tbox.end((byte) 8);
        // Eight seconds is past the automatic answer delay, so the absent pickup shows that ending
        // the call cancelled it.
        ShadowLooper.idleMainLooper(8, SECONDS);
        assertEquals(View.GONE, incomingWindow().getVisibility());
        assertFalse(tbox.requests.contains("callPickupReq:1"));

        tbox.callReq((byte) 1);
        tbox.connect();
        ShadowLooper.idleMainLooper();
        // A connected outgoing call keeps a TSP_CALL_STATUS_TIME_MSG queued on the main handler,
        // and ending it with status 0 removes that message.
        assertTrue(CarApp.getInstance().getMainHandler().hasMessages(Constants.TSP_CALL_STATUS_TIME_MSG));
        tbox.end((byte) 0);
        ShadowLooper.idleMainLooper();
        assertFalse(CarApp.getInstance().getMainHandler().hasMessages(Constants.TSP_CALL_STATUS_TIME_MSG));

        // A new ring must show the window again, so the earlier ends left nothing that blocks the
        // next call.
        tbox.ring((byte) 1, "95555");
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, incomingWindow().getVisibility());
        List<Integer> ends = statusBarStatuses();
        // Both end statuses, 8 and 0, must have been broadcast to the status bar.
        assertTrue(ends.contains(8) && ends.contains(0));
    }
}
