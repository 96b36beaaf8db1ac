/*
 * Host stand-in: the head unit's launcher hosting the energy card. It binds EnergyWidgetService,
 * takes the IWidgetManager from the WidgetBinder, adds the card with its container type and shows
 * getRootView() in its own container, which it lays in a window as a launcher does, so a finger on
 * the card reaches it; it passes its lifecycle on, removes the card and unbinds when it is
 * destroyed.
 */
package com.brinorix.vehiclecenter.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brinorix.vehiclecenter.base.EnergyWidgetService;
import com.quatavo.multidisplay.launcher.widget.IWidgetManager;
import com.quatavo.multidisplay.launcher.widget.WidgetBinder;

public class WidgetLauncher implements ServiceConnection {

    private final Application mApp;
    private final int mType;
    /**
     * The launcher's slot for the card.
     */
    public final FrameLayout container;
    public IWidgetManager widget;

    public WidgetLauncher(Application app, int type) {
        mApp = app;
        mType = type;
        container = new FrameLayout(app);
        app.getSystemService(WindowManager.class).addView(container,
                new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY));
    }

    public void bind() {
        Intent intent = new Intent().setComponent(new ComponentName(mApp, EnergyWidgetService.class));
        mApp.bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        widget = ((WidgetBinder) service).getService();
        widget.onAdd(mType);
        container.addView(widget.getRootView());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        widget = null;
    }

    public void remove() {
        container.removeView(widget.getRootView());
        widget.onRemove();
    }

    public void resume() {
        widget.launcherOnResume();
    }

    public void stop() {
        widget.launcherOnStop();
    }

    public void destroy() {
        widget.launcherOnDestroy();
        mApp.unbindService(this);
    }
}
