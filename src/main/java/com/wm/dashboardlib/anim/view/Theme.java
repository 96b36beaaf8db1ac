/*
 * Names the two ripple outline themes, Rect and Circle.
 */
package com.wm.dashboardlib.anim.view;

public enum  Theme {

    Rect,
    Circle

}
