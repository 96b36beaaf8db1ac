/*
 * Applies the audiobook skin to a dashboard drawable in one of four ways: a three-stop gradient
 * read from the skin, a built-in two-color gradient, two skin bitmaps, or one skin bitmap as a
 * bitmap background. Each handler looks its resources up by the constant names in the nested
 * holder classes. It then either wraps them in a Background passed to setBackground, or hands the
 * bitmaps straight to a DashboardBitmapDrawable.
 */
package com.wm.dashboardlib.anim.constant;

import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.wm.dashboardlib.anim.bezier.DashboardBitmapDrawable;
import com.wm.dashboardlib.anim.bezier.DashboardMagicDrawable;
import com.wm.msdclientsdk.Skin.SkinResourceHelper;
import com.wm.msdclientsdk.Skin.bean.GradientColor;

public class AudioBookSkin {

    /**
     * Names of the two skin bitmaps for handleBitmapSkin; the rect bitmap is the first argument to
     * setBitmap and the circle bitmap the second.
     */
    public static class BitmapMode {
        public static final String bitmapRectName = "bg_icu_r_reading_2";
        public static final String bitmapCircleName = "bg_icu_r_reading";
    }
    
    /**
     * Single bitmap name for handleClipBitmapSkin, the same resource as BitmapMode's rect bitmap.
     */
    public static class ClipBitmapMode {
        public static final String bitmapName = "bg_icu_r_reading_2";
    }
    
    /**
     * @see #handleColorSkin(SkinResourceHelper, DashboardMagicDrawable) 
     */
    public static class ColorMode {
        public static final String startColorName = "reading_background_top_start_color";
        public static final String middleColorName = "reading_background_middle_color";
        public static final String endColorName = "reading_background_bottom_end_color";
    }

    /**
     * The three stops are looked up once, here, and captured. Each getShader call then builds a
     * new vertical gradient from their colors and skin-supplied positions: for size 200 it runs
     * from (100,0) to (100,200), mirrored past the ends.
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
     * The shader reads mLineColor each time getShader runs, not when this method runs, so a later
     * setLineColor also changes backgrounds installed earlier.
     */
    public static void handleDefaultSkin(DashboardMagicDrawable dashboardDrawable) {
        Background background = new Background() {
            @Override
            public Shader getShader(float size) {
                // Stops 0 and 1 put the first color at the top edge and the second at the bottom.
                return new LinearGradient(size / 2, 0, size / 2, size, mLineColor, new float[]{0, 1f}, Shader.TileMode.MIRROR);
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
     * Two colors, one for each of the fixed stops 0 and 1 in handleDefaultSkin.
     */
    private static int[] mLineColor = new int[]{0xffff695d, 0xffa88dfd};

    public static void setLineColor(int[] lineColor) {
        AudioBookSkin.mLineColor = lineColor;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes default-skin shaders
     * built afterwards.
     */
    public static int[] getLineColor() {
        return mLineColor;
    }

}
