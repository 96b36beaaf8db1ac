/*
 * Defines the contract between the launcher and a widget: entry and exit animations, its root
 * view, state and add/remove events, and launcher lifecycle callbacks.
 */
package com.quatavo.multidisplay.launcher.widget;

import android.view.View;

public interface IWidgetManager {

    enum STATE {
        NORMAL, PLUS, MINUS,EXTRUSION
    }
    /**
     * 组件进入的动效
     */
    void startEntryAnimation();
    /**
     * 组件退出的动效
     */
    void startExitAnimation();

    View getRootView();

    void onStateChanged(STATE state);

    /**
     * The percent argument is passed to the widget when it is added; its range is set by the
     * caller.
     */
    void onAdd(int percent);
    void onRemove();

    void launcherOnResume();

    void launcherOnPause();

    void launcherOnStart();

    void launcherOnStop();

    void launcherOnDestroy();

}
