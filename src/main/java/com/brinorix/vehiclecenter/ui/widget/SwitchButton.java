/*
 * On/off switch used on the settings screens. It is a plain android.widget.Switch, so setChecked
 * calls the OnCheckedChangeListener at once with this view as the CompoundButton. A disabled
 * switch is drawn at 40 % opacity.
 */
package com.brinorix.vehiclecenter.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1.0f : 0.4f);
    }
}
