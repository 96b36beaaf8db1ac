/*
 * Binder subclass that hands a bound client the widget's IWidgetManager implementation.
 */
package com.quatavo.multidisplay.launcher.widget;

import android.os.Binder;

public abstract class WidgetBinder extends Binder {

    public abstract IWidgetManager getService();

}
