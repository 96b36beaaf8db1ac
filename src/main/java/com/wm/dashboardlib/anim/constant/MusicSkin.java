/*
 * Applies the music skin to a dashboard drawable: a gradient whose three stops come from the skin,
 * a built-in three-color gradient, two skin bitmaps, or one skin bitmap as a bitmap background.
 * Resource names come from the nested holder classes. Each handler installs its result on the
 * drawable it is given, through setBackground, or through setBitmap for the two-bitmap mode.
 */
package com.wm.dashboardlib.anim.constant;

import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.wm.dashboardlib.anim.bezier.DashboardBitmapDrawable;
import com.wm.dashboardlib.anim.bezier.DashboardMagicDrawable;
import com.wm.msdclientsdk.Skin.SkinResourceHelper;
import com.wm.msdclientsdk.Skin.bean.GradientColor;

public class MusicSkin {

    /**
     * Bitmap names for handleBitmapSkin, passed to setBitmap as rect first, then circle.
     */
    public static class BitmapMode {
        public static final String bitmapRectName = "bg_icu_r_music_2";
        public static final String bitmapCircleName = "bg_icu_r_music";
    }
    
    /**
     * handleClipBitmapSkin uses one bitmap, the same resource as BitmapMode's rect name.
     */
    public static class ClipBitmapMode {
        public static final String bitmapName = "bg_icu_r_music_2";
    }
    
    /**
     * @see #handleColorSkin(SkinResourceHelper, DashboardMagicDrawable) 
     */
    public static class ColorMode {
        public static final String startColorName = "music_background_top_start_color";
        public static final String middleColorName = "music_background_middle_color";
        public static final String endColorName = "music_background_bottom_end_color";
    }

    /**
     * Colors and positions are fetched once and captured by the anonymous Background. Every
     * getShader call builds a new top-to-bottom gradient centred horizontally, for example from
     * (50,0) to (50,100) when size is 100.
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
     * mLineColor is read at shader-build time, so colors set later through setLineColor reach this
     * background too.
     */
    public static void handleDefaultSkin(DashboardMagicDrawable dashboardDrawable) {
        Background background = new Background() {
            @Override
            public Shader getShader(float size) {
                // With size 100 the first color is flat down to y=12, blends into the second by
                // y=55, and reaches the third at y=100.
                return new LinearGradient(size / 2, 0, size / 2, size, mLineColor, new float[]{0.12f, 0.55f, 1f}, Shader.TileMode.MIRROR);
            }
        };
        background.type = Background.Type.Shader;
        background.alpha = 255;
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
     * Three colors, one for each of handleDefaultSkin's stops 0.12, 0.55 and 1.
     */
    private static int[] mLineColor = new int[]{0xffff6589, 0xffffb17e, 0xfffffb43};

    public static void setLineColor(int[] lineColor) {
        MusicSkin.mLineColor = lineColor;
    }

    /**
     * Hands out the live array rather than a copy, so element writes alter later default shaders.
     */
    public static int[] getLineColor() {
        return mLineColor;
    }

}
