/*
 * Applies the communications skin to a dashboard drawable, mostly through lines rather than a
 * gradient background. The color and default skins each add two gradient lines: a full-opacity
 * outer line and a thinner, fainter inner line drawn at 0.96 scale. Only the color skin also sets
 * a flat fill background, read as one ARGB skin color and split into RGB and alpha. The bitmap
 * modes fetch named skin bitmaps, either as a rect/circle pair or as one bitmap background.
 */
package com.wm.dashboardlib.anim.constant;

import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.wm.dashboardlib.anim.bezier.DashboardBitmapDrawable;
import com.wm.dashboardlib.anim.bezier.DashboardMagicDrawable;
import com.wm.dashboardlib.anim.utils.LogUtils;
import com.wm.msdclientsdk.Skin.SkinResourceHelper;
import com.wm.msdclientsdk.Skin.bean.GradientColor;

public class PhoneCustomSkin {

    /**
     * Rect and circle bitmap names, handed to setBitmap in that order.
     */
    public static class BitmapMode {
        public static final String bitmapRectName = "bg_icu_r_communications_2";
        public static final String bitmapCircleName = "bg_icu_r_communications";
    }
    
    /**
     * Clip mode uses the rect bitmap alone.
     */
    public static class ClipBitmapMode {
        public static final String bitmapName = "bg_icu_r_communications_2";
    }
    
    /**
     * @see #handleColorSkin(SkinResourceHelper, DashboardMagicDrawable) 
     */
    public static class ColorMode {
        public static final String startColorName = "communication_background_top_start_color";
        public static final String middleColorName = "communication_background_middle_color";
        public static final String endColorName = "communication_background_bottom_end_color";

        public static final String backgroundName = "communication_background_fill_color";
    }

    /**
     * The three gradient stops are looked up once and shared by both lines. Each line's getShader
     * builds its own vertical gradient from them on every call, for example from (60,0) to
     * (60,120) when size is 120.
     */
    public static void handleColorSkin(SkinResourceHelper skinResourceHelper, DashboardMagicDrawable dashboardDrawable) {
        final GradientColor startColor = skinResourceHelper.getSkinGradientColor(ColorMode.startColorName);
        final GradientColor middleColor = skinResourceHelper.getSkinGradientColor(ColorMode.middleColorName);
        final GradientColor endColor = skinResourceHelper.getSkinGradientColor(ColorMode.endColorName);

        Line lineOut = new Line() {
            @Override
            public Shader getShader(float size) {
                return new LinearGradient(size / 2, 0, size / 2, size, new int[]{startColor.getColor(), middleColor.getColor(), endColor.getColor()}, new float[]{startColor.getPosition(), middleColor.getPosition(), endColor.getPosition()}
                        , Shader.TileMode.MIRROR);
            }
        };
        // Outer line: width 3, fully opaque, unscaled.
        lineOut.width = 3;
        lineOut.type = Line.Type.Shader;
        lineOut.alpha = 255;
        lineOut.scale = 1f;
        Line lineIn = new Line() {
            @Override
            public Shader getShader(float size) {
                return new LinearGradient(size / 2, 0, size / 2, size, new int[]{startColor.getColor(), middleColor.getColor(), endColor.getColor()}, new float[]{startColor.getPosition(), middleColor.getPosition(), endColor.getPosition()}
                        , Shader.TileMode.MIRROR);
            }
        };
        // Inner line: width 2, alpha 63 of 255 (about a quarter opacity), scale 0.96.
        lineIn.width = 2;
        lineIn.type = Line.Type.Shader;
        lineIn.alpha = 63;
        lineIn.scale = 0.96f;
        // The outer line is added before the inner one.
        dashboardDrawable.addLine(lineOut);
        dashboardDrawable.addLine(lineIn);

        //background
        Background background = new Background();
        // Type Color means only the color and alpha set below describe this background.
        background.type = Background.Type.Color;
        int skinColor = skinResourceHelper.getSkinColor(ColorMode.backgroundName);
        // split the ARGB skin color into RGB and alpha
        background.color = 0xffffff & skinColor;
        // The mask is needed because >> keeps the sign: for 0x80123456 the shift gives 0xFFFFFF80,
        // and & 0xff leaves 0x80 (128), while color becomes 0x123456.
        background.alpha = 0xff & (skinColor >> 24);
        LogUtils.i("color:"+ Integer.toHexString(background.color)+",alpha:"+Integer.toHexString(background.alpha));
        dashboardDrawable.setBackground(background);
    }
    
    /**
     * Adds the same outer/inner line pair as handleColorSkin but colored from mLineColor at stops
     * 0 and 1, and sets no background. mLineColor is read whenever a shader is built, so
     * setLineColor affects these lines afterwards too.
     */
    public static void handleDefaultSkin(DashboardMagicDrawable dashboardDrawable) {
        Line lineOut = new Line() {
            @Override
            public Shader getShader(float size) {
                return new LinearGradient(size / 2, 0, size / 2, size, mLineColor, new float[]{0, 1f}, Shader.TileMode.MIRROR);
            }
        };
        lineOut.width = 3;
        lineOut.type = Line.Type.Shader;
        lineOut.alpha = 255;
        lineOut.scale = 1f;
        Line lineIn = new Line() {
            @Override
            public Shader getShader(float size) {
                return new LinearGradient(size / 2, 0, size / 2, size, mLineColor, new float[]{0, 1f}, Shader.TileMode.MIRROR);
            }
        };
        lineIn.width = 2;
        lineIn.type = Line.Type.Shader;
        lineIn.alpha = 63;
        lineIn.scale = 0.96f;
        dashboardDrawable.addLine(lineOut);
        dashboardDrawable.addLine(lineIn);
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
     * Two colors, one for each fixed stop 0 and 1 in handleDefaultSkin.
     */
    private static int[] mLineColor = new int[]{0xff36eba6, 0xff2270e8};

    public static void setLineColor(int[] lineColor) {
        PhoneCustomSkin.mLineColor = lineColor;
    }

    /**
     * Returns the live array, so element writes change later default-line shaders.
     */
    public static int[] getLineColor() {
        return mLineColor;
    }

}
