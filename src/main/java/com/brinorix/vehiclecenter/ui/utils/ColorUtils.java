/*
 * Colour resources of the mood lamp, indexed by the atmosphere-lamp type, which is also the
 * progress of the LightFragment colour bar (sk_bar, max 31). The 32 colours run once round the
 * hue circle, starting and ending near red.
 */
package com.brinorix.vehiclecenter.ui.utils;

import com.brinorix.vehiclecenter.R;

public class ColorUtils {

    public static int[] colors = {
            R.color.atmosphere_lamp_color_0, R.color.atmosphere_lamp_color_1, R.color.atmosphere_lamp_color_2, R.color.atmosphere_lamp_color_3,
            R.color.atmosphere_lamp_color_4, R.color.atmosphere_lamp_color_5, R.color.atmosphere_lamp_color_6, R.color.atmosphere_lamp_color_7,
            R.color.atmosphere_lamp_color_8, R.color.atmosphere_lamp_color_9, R.color.atmosphere_lamp_color_10, R.color.atmosphere_lamp_color_11,
            R.color.atmosphere_lamp_color_12, R.color.atmosphere_lamp_color_13, R.color.atmosphere_lamp_color_14, R.color.atmosphere_lamp_color_15,
            R.color.atmosphere_lamp_color_16, R.color.atmosphere_lamp_color_17, R.color.atmosphere_lamp_color_18, R.color.atmosphere_lamp_color_19,
            R.color.atmosphere_lamp_color_20, R.color.atmosphere_lamp_color_21, R.color.atmosphere_lamp_color_22, R.color.atmosphere_lamp_color_23,
            R.color.atmosphere_lamp_color_24, R.color.atmosphere_lamp_color_25, R.color.atmosphere_lamp_color_26, R.color.atmosphere_lamp_color_27,
            R.color.atmosphere_lamp_color_28, R.color.atmosphere_lamp_color_29, R.color.atmosphere_lamp_color_30, R.color.atmosphere_lamp_color_31
    };
}
