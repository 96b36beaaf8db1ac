/*
 * The wheel picker view that the wheel listeners report on. Only its type is used in the app;
 * it draws nothing of its own.
 */
package com.brinorix.vehiclecenter.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
