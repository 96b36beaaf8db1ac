/*
 * Builds the radio dashboard's background from one of three sources and hands it to the drawable:
 * gradient colors from the skin, a built-in two-color gradient, or skin bitmaps looked up by the
 * names in the nested holder classes. The gradient paths install a Background whose getShader runs
 * later with the view width. Colors are therefore read when the drawable asks for a shader, not
 * when the handler runs.
 */
package com.wm.dashboardlib.anim.constant;

import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.wm.dashboardlib.anim.bezier.DashboardBitmapDrawable;
import com.wm.dashboardlib.anim.bezier.DashboardMagicDrawable;
import com.wm.msdclientsdk.Skin.SkinResourceHelper;
import com.wm.msdclientsdk.Skin.bean.GradientColor;

public class RadioSkin {

    public static void handleColorSkin(SkinResourceHelper helper, DashboardMagicDrawable dashboardDrawable) {
        final GradientColor startColor = helper.getSkinGradientColor(ColorMode.startColorName);
        final GradientColor middleColor = helper.getSkinGradientColor(ColorMode.middleColorName);
        final GradientColor endColor = helper.getSkinGradientColor(ColorMode.endColorName);
        Background background = new Background() {
            @Override
            public Shader getShader(float mViewWidth) {
                // The gradient runs straight down the horizontal center from y=0 to y=width, so
                // for a 400-pixel view it spans 0..400, and MIRROR reflects it beyond that. The
                // colors and positions arrays come from the same three stops, so their lengths
                // always match, which LinearGradient requires.
                Shader linearGradient = new LinearGradient(
                        mViewWidth / 2,
                        0,
                        mViewWidth / 2,
                        mViewWidth,
                        new int[]{ startColor.getColor(), middleColor.getColor(),endColor.getColor() },
                        new float[]{ startColor.getPosition(), middleColor.getPosition(),endColor.getPosition() },
                        Shader.TileMode.MIRROR);
                return linearGradient;
            }
        };
        background.type = Background.Type.Shader;
        background.alpha = 0xff;
        dashboardDrawable.setBackground(background);
    }

    /**
     * Default gradient colors, shared by every background built by handleDefaultSkin. setLineColor
     * replaces this array, and getShader reads it each time a shader is built.
     */
    private static int[] mLineColor = new int[]{ 0xffff3b89, 0xffffa477};

    public static void handleDefaultSkin(DashboardMagicDrawable dashboardDrawable) {
        Background background = new Background() {
            @Override
            public Shader getShader(float mViewWidth) {
                // mLineColor is read here, at shader time, and paired with two fixed positions.
                // Any array given to setLineColor must therefore hold exactly two colors, or
                // LinearGradient rejects it when the shader is built.
                Shader linearGradient = new LinearGradient(
                        mViewWidth / 2,
                        0,
                        mViewWidth / 2,
                        mViewWidth,
                        mLineColor,
                        new float[]{ 0,1 },
                        Shader.TileMode.MIRROR);
                return linearGradient;
            }
        };
        background.type = Background.Type.Shader;
        background.alpha = 0xff;
        dashboardDrawable.setBackground(background);
    }

    public static void handleBitmapSkin(SkinResourceHelper helper, DashboardBitmapDrawable dashboardDrawable) {
        // The rectangular image uses the same resource name as ClipBitmapMode.bitmapName, so both
        // bitmap modes draw from one skin image.
        Bitmap rect = helper.getSkinBitmap(BitmapMode.bitmapRectName);
        Bitmap circle = helper.getSkinBitmap(BitmapMode.bitmapCircleName);
        dashboardDrawable.setBitmap(rect, circle);
    }

    public static void handleClipBitmapSkin(SkinResourceHelper helper, DashboardMagicDrawable dashboardDrawable) {
        Bitmap bitmap = helper.getSkinBitmap(ClipBitmapMode.bitmapName);
        Background background = new Background();
        background.type = Background.Type.Bitmap;
        background.bitmap = bitmap;
        background.alpha = 0xff;
        dashboardDrawable.setBackground(background);
    }

    /**
     * Stores the caller's array itself, not a copy. Later edits to it, or a new call, change every
     * default gradient built afterwards, including those of backgrounds already installed.
     */
    public static void setLineColor(int[] lineColor) {
        mLineColor = lineColor;
    }

    public static int[] getLineColor() {
        return mLineColor;
    }

    public static class ColorMode {
        public static final String startColorName = "radio_background_top_start_color";
        public static final String middleColorName = "radio_background_middle_color";
        public static final String endColorName = "radio_background_bottom_end_color";
    }

    public static class ClipBitmapMode {
        public static final String bitmapName = "bg_icu_r_radio_2";
    }

    public static class BitmapMode {
        public static final String bitmapRectName = "bg_icu_r_radio_2";
        public static final String bitmapCircleName = "bg_icu_r_radio";
    }

}
