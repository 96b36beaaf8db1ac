/*
 * Checks how TboxManager tracks its connection to the T-box data service: from the notice the
 * app's start sends to the main handler, to call requests refused once it is disconnected, to
 * connecting when two services match the action.
 */
package com.brinorix.tbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Message;

import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.host.TboxService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TboxManagerTest {

    @Test
    public void theAppsStartTellsTheMainHandlerTheTboxServiceIsUp() {
        final List<Object> states = new ArrayList<>();
        CarApp.getInstance().getMainHandler().addHandlerPart(new DistributedHandler.HandlerPart() {
            @Override
            public boolean dispatchHandleMessage(Message msg) {
                if (msg.what == 140) {
                    // The obj of each matching message is recorded, so the list shows both how
                    // many arrived and what each carried.
                    states.add(msg.obj);
                }
                return false;
            }
        });
        // The handler part is added after the app has started, so the message must still be
        // queued. Idling the main looper delivers it, and exactly one message carrying true is
        // expected.
        ShadowLooper.idleMainLooper();
        assertEquals("[true]", states.toString());
    }

    @Test
    public void requestsAnswerNotInitedWhileTheServiceIsNotConnected() {
        TboxManager manager = CarApp.getInstance().getTboxManager();
        assertTrue(manager.isTboxConnected());
        // deInit drops the connection. The three call requests then each return -3, and no request
        // reaches the fake TboxService.
        manager.deInit();
        assertFalse(manager.isTboxConnected());
        assertEquals(-3, manager.callReq((byte) 1));
        assertEquals(-3, manager.callPickupReq((byte) 1));
        assertEquals(-3, manager.callTerminateReq((byte) 1));
        assertTrue(TboxService.get().requests.isEmpty());
    }

    @Test
    public void initConnectsWhenTwoServicesAnswerTheDataServiceAction() throws Exception {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName second = new ComponentName("com.brinorix.tbox", "com.brinorix.tbox.SecondDataService");
        // A second service answering the same data-service action gives the lookup two matches,
        // and init must still connect.
        pm.addServiceIfNotPresent(second);
        pm.addIntentFilterForService(second, new IntentFilter("com.brinorix.tbox.tboxdataservice"));
        TboxManager manager = CarApp.getInstance().getTboxManager();
        manager.deInit();
        manager.init();
        assertTrue(manager.isTboxConnected());
    }
}
