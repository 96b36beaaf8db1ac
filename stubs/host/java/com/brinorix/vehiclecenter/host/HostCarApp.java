/*
 * Host stand-in: the head unit's system as it is when the app's process starts. Robolectric
 * creates this CarApp (robolectric.properties names it); it lays the head unit's services and
 * providers (the stand-ins in this folder) before CarApp.onCreate runs. It plays the system for
 * the app's own services (AppServices).
 */
package com.brinorix.vehiclecenter.host;

import android.content.pm.PackageManager;

import com.brinorix.vehiclecenter.base.CarApp;
import com.valvonex.provider.settings.SettingsProviderClient;
import com.wm.wmtrackersdk.Tracker;

import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.GeneralSecurityException;

public class HostCarApp extends CarApp {

    final AppServices services = new AppServices(this);

    @Override
    public void onCreate() {
        // as Android does, an unbind tells its connection nothing (Robolectric's default calls
        // onServiceDisconnected)
        Shadows.shadowOf(this).setUnbindServiceCallsOnServiceDisconnected(false);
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
            // a new process has no tracker SDK and no settings client yet: CarApp inits them anew
            forget(Tracker.class, "instance");
            forget(SettingsProviderClient.Settings.class, "CONTENT_URI");
            forget(SettingsProviderClient.Settings.class, "sNameValueCache");
        } catch (PackageManager.NameNotFoundException | GeneralSecurityException | IOException
                | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        InputService.install();
        BaseService.install(this);
        super.onCreate();
    }

    private static void forget(Class<?> owner, String field) throws ReflectiveOperationException {
        Field held = owner.getDeclaredField(field);
        held.setAccessible(true);
        held.set(null, null);
    }
}
