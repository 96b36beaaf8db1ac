/*
 * Applies the communications skin to a dashboard drawable. The color and default modes each add an
 * outer and an inner gradient line. Only color mode also installs a flat fill background from one
 * ARGB skin color. The two bitmap modes fetch named skin bitmaps, either as a rect/circle pair for
 * a DashboardBitmapDrawable or as one bitmap background.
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

public class PhoneSkin {

    /**
     * Bitmap names for handleBitmapSkin; setBitmap takes the rect bitmap first and the circle
     * bitmap second.
     */
    public static class BitmapMode {
        public static final String bitmapRectName = "bg_icu_r_communications_2";
        public static final String bitmapCircleName = "bg_icu_r_communications";
    }
    
    /**
     * One bitmap for clip mode, the rect bitmap of BitmapMode.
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
     * Stops are fetched once and captured by both anonymous lines. Each line builds a new vertical
     * gradient on every getShader call, running from (size/2, 0) to (size/2, size) with mirrored
     * tiling beyond.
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
        // Outer line at full opacity, width 3 and scale 1.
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
        // Inner line is thinner (width 2), at alpha 63 out of 255 and scaled to 0.96.
        lineIn.width = 2;
        lineIn.type = Line.Type.Shader;
        lineIn.alpha = 63;
        lineIn.scale = 0.96f;
        // Adds the outer line first, then the inner one.
        dashboardDrawable.addLine(lineOut);
        dashboardDrawable.addLine(lineIn);

        //background
        Background background = new Background();
        // Background is a flat color; its RGB and alpha come from one skin value.
        background.type = Background.Type.Color;
        int skinColor = skinResourceHelper.getSkinColor(ColorMode.backgroundName);
        // split the ARGB skin color into RGB and alpha
        background.color = 0xffffff & skinColor;
        // Masking with 0xff undoes the sign extension of >>: 0xCC000000 shifts to 0xFFFFFFCC, and
        // the mask keeps 0xCC (204).
        background.alpha = 0xff & (skinColor >> 24);
        // Logs both parts in hex, for example color:123456,alpha:cc.
        LogUtils.i("color:"+ Integer.toHexString(background.color)+",alpha:"+Integer.toHexString(background.alpha));
        dashboardDrawable.setBackground(background);
    }
    
    /**
     * Same two lines as the color mode, but colored from mLineColor at stops 0 and 1, and no
     * background is set. The array is read whenever a shader is built, so setLineColor changes
     * these lines later as well.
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
     * Two colors for the stops 0 and 1 used by handleDefaultSkin.
     */
    private static int[] mLineColor = new int[]{0xff36eba6, 0xff2270e8};

    public static void setLineColor(int[] lineColor) {
        PhoneSkin.mLineColor = lineColor;
    }

    /**
     * Returns the stored array itself rather than a copy.
     */
    public static int[] getLineColor() {
        return mLineColor;
    }

}
