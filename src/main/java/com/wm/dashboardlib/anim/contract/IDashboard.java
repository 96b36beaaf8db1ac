/*
 * Dashboard view contract; AnimHandler feeds scale values to update and shape progress to
 * drawableUpdate, and brackets shape switches with animStart and animEnd.
 */
package com.wm.dashboardlib.anim.contract;

import com.wm.dashboardlib.anim.view.Theme;

// 屏显所要实现的方法
public interface IDashboard {
    void handleThemeChanged(Theme theme);

    void handleThemeChanged(Theme theme, boolean with_anim);

    void update(float value);

    void drawableUpdate(float value);

    void animEnd();

    void animStart();

    void setAnim(boolean anim);
}
