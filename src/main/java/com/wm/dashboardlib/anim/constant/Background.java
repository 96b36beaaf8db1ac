/*
 * Mutable settings for a dashboard background: a source type, the color, drawable or bitmap for
 * that type, plus scale and alpha. Alpha starts at 0 and type at Color.
 */
package com.wm.dashboardlib.anim.constant;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class Background {

    public boolean willDraw = true;
    public int color = Color.TRANSPARENT;
    public Drawable drawable;
    public Bitmap bitmap;
    public Type type = Type.Color;
    public float scale = 1f;
    public int alpha = 0;

    /**
     * Default vertical gradient; the first color stays solid down to 12% of the height.
     */
    public Shader getShader(float size) {
        return new LinearGradient(size / 2, 0, size / 2, size, new int[]{0xffff6589, 0xffffb17e, 0xfffffb43}, new float[]{0.12f, 0.55f, 1f}, Shader.TileMode.MIRROR);
    }

    public enum Type {
        Drawable,Bitmap,Color,Shader
    }

}
