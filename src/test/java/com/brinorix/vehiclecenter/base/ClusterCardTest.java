package com.brinorix.vehiclecenter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Presentation;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinorix.vehiclecenter.global.Constants;
import com.brinorix.vehiclecenter.host.MultiDisplayService;
import com.wm.msdclientsdk.SdkThreads;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.wm.msdclientsdk.SdkThreads.await;

@RunWith(RobolectricTestRunner.class)
public class ClusterCardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void releaseSdk() {
        SdkThreads.release();
    }

    private static void callNotification(int status) {
        Bundle call = new Bundle();
        call.putBoolean("isTspStart", true);
        call.putInt("status", status);
        call.putInt("type", 1);
        call.putString("number", "10086");
        Robolectric.buildService(InitService.class, new Intent().putExtra("callNtf", call)).create().startCommand(0, 1);
    }

    /** The system's part for the app's own ClusterService: it delivers the bind and the start. */
    private static ServiceController<ClusterService> clusterServiceOf(Application app) {
        ServiceController<ClusterService> service = Robolectric.buildService(ClusterService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ClusterService.class),
                new ComponentName(app, ClusterService.class), service.get().onBind(null));
        return service;
    }

    private static TextView textIn(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The system's part for the app's own ClusterService, in its order: the main looper's
     * messages first, then the pending starts reach the service.
     */
    private void systemRuns(ServiceController<ClusterService> service) {
        ShadowLooper.idleMainLooper();
        for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
            if (start.hasExtra(ClusterService.EXTRA_ACTION_SHOW)) {
                service.get().onStartCommand(start, 0, 1);
            }
        }
    }

    @Test
    public void aCallShowsTheCardOnTheClusterAndItsEndHidesIt() throws InterruptedException {
        Constants.status = -1;
        ServiceController<ClusterService> clusterService = clusterServiceOf(app);

        callNotification(2);
        systemRuns(clusterService);
        await(() -> ShadowDialog.getLatestDialog() instanceof Presentation && ShadowDialog.getLatestDialog().isShowing());
        Presentation card = (Presentation) ShadowDialog.getLatestDialog();
        assertEquals(MultiDisplayService.get().clusterDisplayId, card.getDisplay().getDisplayId());
        assertEquals("10086", textIn(card.getWindow().getDecorView()).getText().toString());
        MultiDisplayService.Cluster onServer = MultiDisplayService.get().clusters.values().iterator().next();
        assertTrue(onServer.shown);

        callNotification(0);
        systemRuns(clusterService);
        await(() -> !card.isShowing());
        assertFalse(onServer.shown);
    }
}
