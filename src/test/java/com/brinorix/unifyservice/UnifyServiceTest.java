/*
 * Checks UnifyService's registry of named services: a lookup that waits up to a time-out, and
 * listeners told when a named service is set started.
 */
package com.brinorix.unifyservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;

import com.brinorix.voicemanager.WeatherManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnifyServiceTest {

    @Test
    public void findsAServiceByNameOrGivesUpAfterItsTimeOut() {
        assertNotNull(UnifyService.getService(WeatherManager.SERVICE_NAME, UnifyService.WAIT_NOTIME));
        long start = System.currentTimeMillis();
        // An absent name gives null, and only after the 300 ms wait has passed.
        assertNull(UnifyService.getService("Service.Absent", 300));
        assertTrue(System.currentTimeMillis() - start >= 300);
    }

    @Test
    public void aListenerHearsWhenItsServiceIsSetStarted() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> started = new ArrayList<>();
        UnifyService.ServiceListener listener = started::add;
        // One listener waits on two names, and only the name that is set started reaches it.
        UnifyService.getService(app, "Service.Demo", listener);
        UnifyService.getService(app, "Service.Other", listener);
        assertTrue(started.isEmpty());

        assertTrue(UnifyService.setCarService(app, "Service.Demo", new Binder(), UnifyService.ACTION_SERVICE_START));
        // Idling the main looper lets any posted listener call run before the check.
        ShadowLooper.idleMainLooper();
        assertEquals("[Service.Demo]", started.toString());
    }
}
