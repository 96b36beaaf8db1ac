/*
 * Stands in for com.lcodecore:tkrefreshlayout's BezierLayout (the library is not served where
 * this project's build can reach it). The header view handed to TwinklingRefreshLayout.setHeaderView;
 * the app uses it only in pure-scroll mode, where the header stays hidden, so it is an empty frame.
 */
package com.lcodecore.tkrefreshlayout.header.bezierlayout;

import android.content.Context;
import android.widget.FrameLayout;

public class BezierLayout extends FrameLayout {

    public BezierLayout(Context context) {
        super(context);
    }
}
