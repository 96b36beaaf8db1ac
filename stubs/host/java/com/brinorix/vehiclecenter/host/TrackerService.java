/*
 * Host stand-in for the tracking service, another app (package com.wm.tracker, action
 * com.wm.tracker.WmTrackerService) that the tracker SDK (com.wm.wmtrackersdk.Tracker) binds once per
 * process: its TrackerReceiver binder keeps every EventModel it is sent and counts the flushes, so
 * a test or a try can read them back. The SDK keeps the first binder it got for the whole process,
 * so one binder serves every CarApp of the run.
 */
package com.brinorix.vehiclecenter.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.wm.trackservice.EventModel;
import com.wm.trackservice.TrackerReceiver;

import org.robolectric.Shadows;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TrackerService extends TrackerReceiver.Stub {

    private static final String PACKAGE = "com.wm.tracker";
    private static final String ACTION = "com.wm.tracker.WmTrackerService";
    private static final TrackerService INSTANCE = new TrackerService();

    /**
     * The events received, in arrival order (the SDK sends each from its own thread).
     */
    public final List<EventModel> events = new CopyOnWriteArrayList<>();
    public final AtomicInteger flushes = new AtomicInteger();

    public static void install(Application app) {
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(ACTION).setPackage(PACKAGE), new ComponentName(PACKAGE, PACKAGE + ".WmTrackerService"), INSTANCE);
    }

    public static TrackerService get() {
        return INSTANCE;
    }

    @Override
    public void clientSendMessage(EventModel eventModel) {
        events.add(eventModel);
    }

    @Override
    public void flush() {
        flushes.incrementAndGet();
    }
}
