/*
 * One recommendation shown by WidgetView: a name that identifies it (WidgetView adds, finds and
 * removes recommendations by name) and the view drawn inside its circle, which may be null.
 */
package com.quatavo.multidisplay.launcher.widget;

import android.view.View;

public class RecommendInfo {
    private final String name;
    private final View customView;

    public RecommendInfo(String name, View customView) {
        this.name = name;
        this.customView = customView;
    }

    public String getName() {
        return name;
    }

    public View getCustomView() {
        return customView;
    }
}
