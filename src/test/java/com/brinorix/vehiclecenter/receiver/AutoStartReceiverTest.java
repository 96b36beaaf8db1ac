/*
 * Sends broadcasts into the app and checks what AutoStartReceiver does with them. The effects
 * checked are messages on CarApp's main DistributedHandler, stops of CleanViewService, overlay
 * windows in the window manager and the start of LowBatteryActivity. send broadcasts and then
 * idles the main looper, so each assertion sees the receiver's work already done. windows reads
 * the views Robolectric's window manager holds. Removing the lock overlay needs the
 * START_CAR_SERVICE permission to be granted first.
 */
package com.brinorix.vehiclecenter.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Message;
import android.view.View;

import com.brinorix.vehiclecenter.Manifest;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.CleanViewService;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.base.LockDialogService;
import com.brinorix.vehiclecenter.ui.activites.LowBatteryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutoStartReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = Shadows.shadowOf(app);

    /**
     * Broadcasts are delivered on the main looper, so idling after each send makes the receiver
     * run before the next line.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void serviceStartAndConnectivityReachTheMainHandler() {
        final List<String> seen = new ArrayList<>();
        // A part on the shared main handler records only the two message codes under test, with
        // their name extra. The null for the connectivity message shows it carries no name.
        CarApp.getInstance().getMainHandler().addHandlerPart(new DistributedHandler.HandlerPart() {
            @Override
            public boolean dispatchHandleMessage(Message msg) {
                if (msg.what == 390 || msg.what == 139) {
                    seen.add(msg.what + ":" + msg.getData().getString("name"));
                }
                return false;
            }
        });
        send(new Intent("com.brinorix.action.SERVICE_START").putExtra("com.brinorix.extra.SERVICE_NAME", "com.brinorix.CarInfoService"));
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("[390:com.brinorix.CarInfoService, 139:null]", seen.toString());
    }

    @Test
    public void theHomeKeyACallVoiceAndShutdownStopTheScreenSaver() {
        // A close-dialogs reason other than homekey, and a voice state of 1, must stop nothing.
        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        send(new Intent("com.brinorix.action.VR_STATE").putExtra("state", 1));
        assertNull(shadowApp.getNextStoppedService());

        send(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        send(new Intent("com.brinorix.action.BT_CALLING"));
        send(new Intent("com.brinorix.action.VR_STATE").putExtra("state", 0));
        send(new Intent(Intent.ACTION_SHUTDOWN));
        // Exactly four stops, one each for homekey, the call, voice state 0 and shutdown, and no
        // more.
        for (int i = 0; i < 4; i++) {
            assertEquals(CleanViewService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        }
        assertNull(shadowApp.getNextStoppedService());
    }

    private List<View> windows() {
        // Shadow.extract yields Robolectric's window manager, whose getViews lists the windows
        // currently added.
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    @Test
    public void theLockedBroadcastLaysTheOverlayAndTheUnlockedOneRemovesIt() {
        // the car service holds the app's signature permission
        shadowApp.grantPermissions(Manifest.permission.START_CAR_SERVICE);
        // The cycle runs twice, so an overlay or state left over from the first unlock would show
        // as a wrong count.
        for (int i = 0; i < 2; i++) {
            send(new Intent(AutoStartReceiver.ACTION_VEHICLE_LOCKED).putExtra(LockDialogService.EXTRA_LOCK_STATE, true));
            assertEquals(1, windows().size());
            send(new Intent(AutoStartReceiver.ACTION_VEHICLE_LOCKED).putExtra(LockDialogService.EXTRA_LOCK_STATE, false));
            assertTrue(windows().isEmpty());
        }
    }

    @Test
    public void onlyTheCarServiceUnlocksAndARepeatedUnlockIsHarmless() {
        send(new Intent(AutoStartReceiver.ACTION_VEHICLE_LOCKED).putExtra(LockDialogService.EXTRA_LOCK_STATE, true));
        // Before the permission is granted, a broadcast without the lock extra leaves the single
        // overlay in place.
        send(new Intent(AutoStartReceiver.ACTION_VEHICLE_LOCKED));
        assertEquals(1, windows().size());

        shadowApp.grantPermissions(Manifest.permission.START_CAR_SERVICE);
        Intent unlocked = new Intent(AutoStartReceiver.ACTION_VEHICLE_LOCKED).putExtra(LockDialogService.EXTRA_LOCK_STATE, false);
        // The same unlock is queued twice before idling, so the second one arrives with the
        // overlay already gone and must not add or break anything.
        app.sendBroadcast(unlocked);
        send(unlocked);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void theLowBatteryBroadcastOpensLowBatteryActivity() {
        send(new Intent(AutoStartReceiver.ACTION_LOW_BATTERY));
        Intent opened = shadowApp.getNextStartedActivity();
        assertEquals(LowBatteryActivity.class.getName(), opened.getComponent().getClassName());
    }
}
