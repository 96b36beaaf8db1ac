/*
 * Host stand-in: the head unit's system as it is when the app's process starts. Robolectric
 * creates this CarApp (robolectric.properties names it); it lays the head unit's services and
 * providers (the stand-ins in this folder) before CarApp.onCreate runs.
 */
package com.brinorix.vehiclecenter.host;

import android.content.pm.PackageManager;

import com.brinorix.vehiclecenter.base.CarApp;

public class HostCarApp extends CarApp {

    @Override
    public void onCreate() {
        CarEcu.reset();
        CarInfoService.install();
        ShareDataProvider.install();
        MultiDisplayService.install(this);
        try {
            TboxService.install(this);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
