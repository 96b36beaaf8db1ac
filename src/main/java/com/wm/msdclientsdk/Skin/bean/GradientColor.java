/*
 * One stop of a skin gradient: an ARGB color and its position (0..1) along the gradient.
 */
package com.wm.msdclientsdk.Skin.bean;

public class GradientColor {
    private int color;
    private float position;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }
}
