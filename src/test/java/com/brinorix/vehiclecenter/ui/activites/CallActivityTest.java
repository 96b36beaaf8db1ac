/*
 * Drives CallActivity through TboxService. callReq makes CarApp start the call screen, and
 * connect, fail and the hang-up button move it through the connected, failed and ended states.
 * placeCall checks the started intent and builds the activity from it; status reads the status
 * text. Results are read from that text, the broadcasts the app sent, the request log TboxService
 * keeps and whether the activity is finishing. Static call state in Constants is reset before each
 * test and the SDK is released after it.
 */
package com.brinorix.vehiclecenter.ui.activites;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.host.TboxService;
import com.wm.msdclientsdk.SdkThreads;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TboxService tbox = TboxService.get();

    /** Each call starts the cluster SDK (initMeter): end it, so the next test's app starts anew. */
    @After
    public void releaseClusterSdk() {
        SdkThreads.release();
    }

    @Before
    public void resetCallState() {
        // Both fields are static, so without this reset a previous call's state would still be
        // set.
        Constants.status = -1;
        Constants.isShowToStatus = false;
    }

    /** The car's call button places a call; CarApp opens the call screen. */
    private ActivityController<CallActivity> placeCall(byte type) {
        tbox.callReq(type);
        ShadowLooper.idleMainLooper();
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the very intent CarApp started, so it gets the extras the app
        // chose.
        return Robolectric.buildActivity(CallActivity.class, started).setup();
    }

    private String status(CallActivity activity) {
        return ((TextView) activity.findViewById(R.id.txt_status)).getText().toString();
    }

    @Test
    public void activeCallCountsItsTimeAndIsReportedWhenLeft() {
        // With type 2 the app is expected to report an outgoing call and show the going-out text.
        ActivityController<CallActivity> controller = placeCall((byte) 2);
        assertTrue(CarApp.getInstance().isOutComing());
        assertEquals(app.getString(R.string.txt_go_out), status(controller.get()));
        tbox.connect();
        // The first idle handles the connect; the second lets three seconds of the timer pass, so
        // the status reads 00:03.
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(3, SECONDS);
        assertEquals("00:03", status(controller.get()));

        // Pausing leaves the call: the last broadcast must report CallingStatus 3 with the same
        // 00:03, and the activity must be finishing.
        controller.pause();
        List<Intent> broadcasts = Shadows.shadowOf(app).getBroadcastIntents();
        Intent report = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Constants.ACTION_CALL_STATUS, report.getAction());
        assertEquals(3, report.getIntExtra("CallingStatus", -1));
        assertEquals("00:03", report.getStringExtra("CallingTime"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void hangUpEndsTheCall() {
        ActivityController<CallActivity> controller = placeCall((byte) 1);
        tbox.connect();
        ShadowLooper.idleMainLooper();
        controller.get().findViewById(R.id.image_hang_up).performClick();
        ShadowLooper.idleMainLooper();
        // The hang-up sends a terminate request for type 1 and shows the ending text. Two seconds
        // later that text is still shown.
        assertTrue(tbox.requests.contains("callTerminateReq:1"));
        assertEquals(app.getString(R.string.txt_call_ends), status(controller.get()));
        assertTrue(controller.get().isFinishing());
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertEquals(app.getString(R.string.txt_call_ends), status(controller.get()));
    }

    @Test
    public void failedCallOffersTheRedialAndTheRedialCallsAgain() {
        ActivityController<CallActivity> controller = placeCall((byte) 1);
        tbox.fail();
        // Two seconds are idled so the redial dialog raised after the failure is showing.
        ShadowLooper.idleMainLooper(2, SECONDS);
        TextView redial = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_ok);
        assertTrue(redial.getText().toString().startsWith("重新呼叫 ("));
        redial.performClick();
        ShadowLooper.idleMainLooper();
        // The redial adds a second callReq for type 1 and returns the status to the going-out
        // text.
        assertEquals(2, Collections.frequency(tbox.requests, "callReq:1"));
        assertEquals(app.getString(R.string.txt_go_out), status(controller.get()));
    }

    @Test
    public void cancellingTheRedialTellsTheBtPhoneTheCallEndedAndCallsNoMore() {
        ActivityController<CallActivity> controller = placeCall((byte) 1);
        tbox.fail();
        ShadowLooper.idleMainLooper(2, SECONDS);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_cancel).performClick();
        // Ten seconds pass after cancelling, and the log must still hold a single callReq, so no
        // redial fires in that time.
        ShadowLooper.idleMainLooper(10, SECONDS);
        List<Intent> broadcasts = Shadows.shadowOf(app).getBroadcastIntents();
        Intent ended = broadcasts.get(broadcasts.size() - 1);
        // The last broadcast is aimed only at the BT phone package and carries state 9.
        assertEquals("external.intent.action.brinorix.E_CALL", ended.getAction());
        assertEquals("com.brinorix.btphone", ended.getPackage());
        assertEquals(9, ended.getIntExtra("state", -1));
        assertEquals(1, Collections.frequency(tbox.requests, "callReq:1"));
        assertTrue(controller.get().isFinishing());
    }
}
