/*
 * Mutable settings for one dashboard line: width, color or shader type, scale, alpha and angle,
 * with a default top-to-bottom two-color gradient that skins override.
 */
package com.wm.dashboardlib.anim.constant;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public class Line {

    public int index;
    public boolean willDraw = true;
    public Type type = Type.Color;
    public float scale = 1f;
    public int width = 3;
    public int color = 0;
    public int alpha = 255;
    public float angle = 360f;

    public Shader getShader(float size) {
        return new LinearGradient(size / 2, 0, size / 2, size, new int[]{0xffff0000, 0xff0000ff}, new float[]{0f, 1f}, Shader.TileMode.MIRROR);
    }

    public enum Type {
        Color,Shader
    }

}
