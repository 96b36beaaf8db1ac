package com.brinorix.tbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.host.TboxService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TboxManagerTest {

    @Test
    public void requestsAnswerNotInitedWhileTheServiceIsNotConnected() {
        TboxManager manager = CarApp.getInstance().getTboxManager();
        assertTrue(manager.isTboxConnected());
        manager.deInit();
        assertFalse(manager.isTboxConnected());
        assertEquals(-3, manager.callReq((byte) 1));
        assertEquals(-3, manager.callPickupReq((byte) 1));
        assertEquals(-3, manager.callTerminateReq((byte) 1));
        assertTrue(TboxService.get().requests.isEmpty());
    }
}
