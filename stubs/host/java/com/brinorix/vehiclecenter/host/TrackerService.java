/*
 * Host stand-in for the tracking service, another app (package com.wm.tracker, action
 * com.wm.tracker.WmTrackerService) that the tracker SDK (com.wm.wmtrackersdk.Tracker) binds once per
 * process: its TrackerReceiver binder keeps every EventModel the app's process sends, so a test or
 * a try can read them back.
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

public class TrackerService extends TrackerReceiver.Stub {

    private static final String PACKAGE = "com.wm.tracker";
    private static final String ACTION = "com.wm.tracker.WmTrackerService";
    private static final TrackerService INSTANCE = new TrackerService();

    /**
     * The events received, in arrival order (the SDK sends each from its own thread).
     */
    public final List<EventModel> events = new CopyOnWriteArrayList<>();

    public static void install(Application app) {
        INSTANCE.events.clear();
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
    }
}
