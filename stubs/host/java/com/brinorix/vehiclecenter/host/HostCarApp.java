/*
 * Host stand-in: the head unit's system as it is when the app's process starts. Robolectric
 * creates this CarApp (robolectric.properties names it); it lays the head unit's services and
 * providers (the stand-ins in this folder) before CarApp.onCreate runs, and creates the app's
 * own InComingWidgetService when the app binds it.
 */
package com.brinorix.vehiclecenter.host;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.InComingWidgetService;
import com.wm.wmtrackersdk.Tracker;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;

public class HostCarApp extends CarApp {

    private IBinder mInComingWidget;

    @Override
    public void onCreate() {
        CarEcu.reset();
        CarInfoService.install();
        ShareDataProvider.install();
        InnerEqService.install();
        OutEqService.install();
        SourceSwitchService.install();
        WeatherService.install();
        TtsService.install();
        AppSettingsProvider.install();
        AccountCenter.install(this);
        TboxProvider.install();
        TrackerService.install(this);
        MultiDisplayService.install(this);
        try {
            CloudServer.start();
            TboxService.install(this);
            PkiService.install(this);
            // a new process has no tracker SDK yet: CarApp's Tracker.init starts and binds it anew
            Field tracker = Tracker.class.getDeclaredField("instance");
            tracker.setAccessible(true);
            tracker.set(null, null);
        } catch (PackageManager.NameNotFoundException | GeneralSecurityException | IOException
                | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        InputService.install();
        BaseService.install(this);
        super.onCreate();
    }

    /**
     * Binding the app's own InComingWidgetService creates it (onCreate, onBind) once, as the system
     * would, and hands its binder to the connection.
     */
    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags) {
        if (service.getComponent() != null
                && InComingWidgetService.class.getName().equals(service.getComponent().getClassName())) {
            if (mInComingWidget == null) {
                InComingWidgetService widget = Robolectric.buildService(InComingWidgetService.class, service).get();
                widget.onCreate();
                mInComingWidget = widget.onBind(service);
            }
            Shadows.shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(service,
                    service.getComponent(), mInComingWidget);
        }
        return super.bindService(service, conn, flags);
    }
}
