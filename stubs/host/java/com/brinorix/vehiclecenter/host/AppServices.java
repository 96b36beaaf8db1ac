/*
 * Host stand-in: the system's part for the app's own services (those its manifest declares), which
 * Robolectric only records. A start creates the service if it is not running (onCreate) and
 * delivers onStartCommand; a bind creates it if needed and hands the binder its onBind returned
 * (once per intent) to the connection; stopService, or stopSelf with the last start id, ends the
 * start, and the last unbind ends the binding (onUnbind). A service neither started nor bound is
 * destroyed (onDestroy), after which the receivers it left registered are dropped. Each step runs
 * on the main looper, as the system posts it. ContextShadow and IntentServiceShadow
 * (robolectric.properties) bring every start, stop, bind, unbind and stopSelf here, from whatever
 * context they come; Robolectric still records starts and stops.
 */
package com.brinorix.vehiclecenter.host;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowIntentService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppServices {

    /** A created service, with the base context that keeps its receivers. */
    private static class Running {
        final Service service;
        final ServiceContext context;
        final Map<Intent.FilterComparison, IBinder> binders = new HashMap<>();
        boolean started;
        int lastStartId;

        Running(Service service, ServiceContext context) {
            this.service = service;
            this.context = context;
        }
    }

    /** A service's base context: it remembers the receivers the service registers. */
    private static class ServiceContext extends ContextWrapper {
        final List<BroadcastReceiver> receivers = new ArrayList<>();

        ServiceContext(Context base) {
            super(base);
        }

        @Override
        public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
            receivers.add(receiver);
            return super.registerReceiver(receiver, filter);
        }

        @Override
        public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String permission, Handler handler) {
            receivers.add(receiver);
            return super.registerReceiver(receiver, filter, permission, handler);
        }

        @Override
        public void unregisterReceiver(BroadcastReceiver receiver) {
            receivers.remove(receiver);
            super.unregisterReceiver(receiver);
        }
    }

    private final Application mApp;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Map<ComponentName, Running> mRunning = new HashMap<>();
    private final Map<ServiceConnection, ComponentName> mConnections = new HashMap<>();

    AppServices(Application app) {
        mApp = app;
    }

    private static AppServices get() {
        return ((HostCarApp) RuntimeEnvironment.getApplication()).services;
    }

    /** The app's own service the intent names, or null for another package's. */
    private ComponentName own(Intent intent) {
        ResolveInfo info = mApp.getPackageManager().resolveService(intent, 0);
        if (info == null || !mApp.getPackageName().equals(info.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
    }

    private Running running(ComponentName component) {
        Running running = mRunning.get(component);
        if (running == null) {
            try {
                Service service = (Service) Class.forName(component.getClassName()).newInstance();
                running = new Running(service, new ServiceContext(mApp.getBaseContext()));
                service.attach(running.context, null, component.getClassName(), null, mApp, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            mRunning.put(component, running);
            running.service.onCreate();
        }
        return running;
    }

    private void start(final ComponentName component, final Intent intent) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                Running running = running(component);
                running.started = true;
                running.service.onStartCommand(intent, 0, ++running.lastStartId);
            }
        });
    }

    private void bind(final ComponentName component, final Intent intent, final ServiceConnection connection) {
        mConnections.put(connection, component);
        mMain.post(new Runnable() {
            @Override
            public void run() {
                Running running = running(component);
                Intent.FilterComparison key = new Intent.FilterComparison(intent);
                if (!running.binders.containsKey(key)) {
                    running.binders.put(key, running.service.onBind(intent));
                }
                if (running.binders.get(key) != null) {
                    connection.onServiceConnected(component, running.binders.get(key));
                }
            }
        });
    }

    /** Ends the start of the service (of this instance and start id, where given). */
    private void stop(final ComponentName component, final Service instance, final int startId) {
        mMain.post(new Runnable() {
            @Override
            public void run() {
                Running running = mRunning.get(component);
                if (running == null || (instance != null && instance != running.service)
                        || (startId >= 0 && startId != running.lastStartId)) {
                    return;
                }
                running.started = false;
                destroyIfUnused(component, running);
            }
        });
    }

    /** Unbinds the connection; false if it is not bound to a service of the app. */
    private boolean unbind(ServiceConnection connection) {
        final ComponentName component = mConnections.remove(connection);
        if (component == null) {
            return false;
        }
        mMain.post(new Runnable() {
            @Override
            public void run() {
                Running running = mRunning.get(component);
                if (running != null && !mConnections.containsValue(component)) {
                    for (Intent.FilterComparison bound : running.binders.keySet()) {
                        running.service.onUnbind(bound.getIntent());
                    }
                    running.binders.clear();
                    destroyIfUnused(component, running);
                }
            }
        });
        return true;
    }

    private void destroyIfUnused(ComponentName component, Running running) {
        if (!running.started && !mConnections.containsValue(component)) {
            mRunning.remove(component);
            running.service.onDestroy();
            for (BroadcastReceiver receiver : running.context.receivers) {
                running.context.getBaseContext().unregisterReceiver(receiver);
            }
        }
    }

    /** Brings the starts, stops, binds and unbinds of every context of the app to the host. */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class ContextShadow extends ShadowContextImpl {

        @Implementation
        @Override
        protected ComponentName startService(Intent service) {
            ComponentName recorded = super.startService(service);
            ComponentName own = get().own(service);
            if (own == null) {
                return recorded;
            }
            get().start(own, service);
            return own;
        }

        @Implementation
        @Override
        protected boolean stopService(Intent name) {
            boolean recorded = super.stopService(name);
            ComponentName own = get().own(name);
            if (own == null) {
                return recorded;
            }
            get().stop(own, null, -1);
            return get().mRunning.containsKey(own);
        }

        @Implementation
        @Override
        protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
            ComponentName own = get().own(service);
            if (own == null) {
                return super.bindService(service, conn, flags);
            }
            get().bind(own, service, conn);
            return true;
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection conn) {
            if (!get().unbind(conn)) {
                super.unbindService(conn);
            }
        }
    }

    /**
     * Brings an IntentService's stopSelf to the host (the app's only stopSelf: each IntentService
     * stops itself with its start id once its queue is done).
     */
    @Implements(IntentService.class)
    public static class IntentServiceShadow extends ShadowIntentService {

        @RealObject
        private IntentService mService;

        @Override
        protected void stopSelf(int startId) {
            super.stopSelf(startId);
            get().stop(new ComponentName(mService, mService.getClass()), mService, startId);
        }
    }
}
