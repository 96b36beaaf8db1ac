/*
 * Applies the no-media skin to a dashboard drawable. The color skin builds a three-stop gradient
 * from skin colors. The default skin installs a flat dark color rather than a gradient. The two
 * bitmap modes fetch named skin bitmaps, either as a rect/circle pair for a
 * DashboardBitmapDrawable or as one bitmap background.
 */
package com.wm.dashboardlib.anim.constant;

import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.wm.dashboardlib.anim.bezier.DashboardBitmapDrawable;
import com.wm.dashboardlib.anim.bezier.DashboardMagicDrawable;
import com.wm.msdclientsdk.Skin.SkinResourceHelper;
import com.wm.msdclientsdk.Skin.bean.GradientColor;

public class NoMediaSkin {

    /**
     * The rect name is the base default background and the circle name its second variant; both go
     * to setBitmap in that order.
     */
    public static class BitmapMode {
        public static final String bitmapRectName = "bg_icu_multimedia_default_bg";
        public static final String bitmapCircleName = "bg_icu_multimedia_default_bg2";
    }
    
    /**
     * Shares its single bitmap with BitmapMode's rect name.
     */
    public static class ClipBitmapMode {
        public static final String bitmapName = "bg_icu_multimedia_default_bg";
    }
    
    /**
     * @see #handleColorSkin(SkinResourceHelper, DashboardMagicDrawable) 
     */
    public static class ColorMode {
        public static final String startColorName = "nomedia_background_top_start_color";
        public static final String middleColorName = "nomedia_background_middle_color";
        public static final String endColorName = "nomedia_background_bottom_end_color";
    }

    /**
     * Stops are looked up once here and captured. Each getShader call makes a new vertical
     * gradient, running from (size/2, 0) to (size/2, size) and mirrored beyond.
     */
    public static void handleColorSkin(SkinResourceHelper skinResourceHelper, DashboardMagicDrawable dashboardDrawable) {
        final GradientColor startColor = skinResourceHelper.getSkinGradientColor(ColorMode.startColorName);
        final GradientColor middleColor = skinResourceHelper.getSkinGradientColor(ColorMode.middleColorName);
        final GradientColor endColor = skinResourceHelper.getSkinGradientColor(ColorMode.endColorName);
        Background background = new Background() {
            @Override
            public Shader getShader(float size) {
                return new LinearGradient(size / 2, 0, size / 2, size, new int[]{startColor.getColor(), middleColor.getColor(), endColor.getColor()}, new float[]{startColor.getPosition(), middleColor.getPosition(), endColor.getPosition()}
                        , Shader.TileMode.MIRROR);
            }
        };
        background.type = Background.Type.Shader;
        background.alpha = 255;
        dashboardDrawable.setBackground(background);
    }

    /**
     * Unlike the other skins' default handlers, this one sets type Color and a fixed color, with
     * alpha 255 set separately. The overridden getShader is still built from mLineColor at stops
     * 0, 0.5 and 1. With the stored three identical colors it would give a single uniform tone.
     */
    public static void handleDefaultSkin(DashboardMagicDrawable dashboardDrawable) {
        Background background = new Background() {
            @Override
            public Shader getShader(float size) {
                return new LinearGradient(size / 2, 0, size / 2, size, mLineColor, new float[]{0f, 0.5f, 1f}, Shader.TileMode.MIRROR);
            }
        };
        background.type = Background.Type.Color;
        background.alpha = 255;
        // Opaque flat color, the same value as each entry of mLineColor.
        background.color = 0xff333333;
        dashboardDrawable.setBackground(background);
    }

    public static void handleBitmapSkin(SkinResourceHelper skinResourceHelper, DashboardBitmapDrawable dashboardDrawable) {
        Bitmap rect = skinResourceHelper.getSkinBitmap(BitmapMode.bitmapRectName);
        Bitmap circle = skinResourceHelper.getSkinBitmap(BitmapMode.bitmapCircleName);
        dashboardDrawable.setBitmap(rect,circle);
    }

    public static void handleClipBitmapSkin(SkinResourceHelper skinResourceHelper, DashboardMagicDrawable dashboardDrawable) {
        Bitmap bitmap = skinResourceHelper.getSkinBitmap(ClipBitmapMode.bitmapName);
        Background background = new Background();
        background.type = Background.Type.Bitmap;
        background.bitmap = bitmap;
        background.alpha = 255;
        dashboardDrawable.setBackground(background);
    }

    /**
     * Three identical colors, one for each of the 0, 0.5 and 1 stops in handleDefaultSkin.
     */
    private static int[] mLineColor = new int[]{0xff333333, 0xff333333, 0xff333333};

    public static void setLineColor(int[] lineColor) {
        NoMediaSkin.mLineColor = lineColor;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public static int[] getLineColor() {
        return mLineColor;
    }

}
