/*
 * Sets up the relationship dashboard: a translucent fill plus four stacked gradient outlines that
 * fade and shrink step by step. These come either from skin colors or from built-in defaults, or a
 * skin bitmap replaces the fill. Each call creates the four lines in a loop, sets each one's
 * index, width, opacity and scale, and adds it to the drawable. Shaders are built lazily from the
 * view width. The default path reads the shared mLineColor at that time, so setLineColor also
 * affects lines already added.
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

public class RelationShipSkin {

    public static void handleColorSkin(SkinResourceHelper helper, DashboardMagicDrawable dashboardDrawable) {
        // 1绘制一个纯色背景
        Background background = new Background();
        background.type = Background.Type.Color;
        int skinColor = helper.getSkinColor(ColorMode.backgroundName);
        LogUtils.i("skinColor:" + Integer.toHexString(skinColor));
        // Splits the ARGB skin value into RGB and a separate 0..255 alpha. For example, 0xCC112233
        // gives color 0x112233. Because >> sign-extends, it shifts to 0xFFFFFFCC, and masking with
        // 0xff leaves alpha 0xCC (204).
        background.color =  skinColor & 0x00ffffff;
        background.alpha = (skinColor >> 24) & 0xff;
        LogUtils.i("color:" + Integer.toHexString(background.color ) + ",alpha:" + Integer.toHexString(background.alpha));
        dashboardDrawable.setBackground(background);

        // 2绘制线条
        final GradientColor startColor = helper.getSkinGradientColor(ColorMode.startColorName);
        final GradientColor middleColor = helper.getSkinGradientColor(ColorMode.middleColorName);
        final GradientColor endColor = helper.getSkinGradientColor(ColorMode.endColorName);

        // All four outline copies share the same three captured stops; only their index, opacity
        // and scale differ.
        for (int i = 0; i < 4; i++) {
            Line line = new Line() {
                @Override
                public Shader getShader(float mViewWidth) {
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
            line.width = 2;
            line.index = i;
            line.type = Line.Type.Shader;
            // Opacity falls from full to about 30%, 15% and 10% of 255 (76, 38, 25). The loop
            // yields only 0..3, so the default branch is not reached from here.
            switch (i) {
                case 0:
                    line.alpha = 255;
                    break;
                case 1:
                    line.alpha = 76;
                    break;
                case 2:
                    line.alpha = 38;
                    break;
                case 3:
                    line.alpha = 25;
                    break;
                default:
                    line.alpha = 255;
                    break;
            }
            // Each copy is 4% smaller than the one before: scales 1, 0.96, 0.9216 and about 0.885
            // for i = 0..3.
            line.scale = (float) Math.pow(0.96f, i);
            dashboardDrawable.addLine(line);
        }
    }

    private static int[] mLineColor = new int[]{ 0xff00f9f7, 0xff00ccf4};

    public static void handleDefaultSkin(DashboardMagicDrawable dashboardDrawable) {
        // 1绘制一个纯色背景
        Background background = new Background();
        background.type = Background.Type.Color;
        // RGB 0 with alpha 204 of 255, i.e. 80% opaque, takes the place of the skin fill color.
        background.color = 0x0;
        background.alpha = 204;
        dashboardDrawable.setBackground(background);

        // 2添加线
        for (int i = 0; i < 4; i++) {
            Line line = new Line() {
                @Override
                public Shader getShader(float mViewWidth) {
                    // mLineColor is read here, when the shader is built, against two fixed
                    // positions. It must hold exactly two colors for LinearGradient to accept it,
                    // and a later setLineColor changes the colors of lines already added.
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
            line.width = 2;
            line.index = i;
            line.type = Line.Type.Shader;
            switch (i) {
                case 0:
                    line.alpha = 255;
                    break;
                case 1:
                    line.alpha = 76;
                    break;
                case 2:
                    line.alpha = 38;
                    break;
                case 3:
                    line.alpha = 25;
                    break;
                default:
                    line.alpha = 255;
                    break;
            }
            line.scale = (float) Math.pow(0.96f, i);
            dashboardDrawable.addLine(line);
        }
    }

    public static void handleBitmapSkin(SkinResourceHelper helper, DashboardBitmapDrawable dashboardDrawable) {
        Bitmap rect = helper.getSkinBitmap(BitmapMode.bitmapRectName);
        Bitmap circle = helper.getSkinBitmap(BitmapMode.bitmapCircleName);
        dashboardDrawable.setBitmap(rect, circle);
    }

    public static void handleClipBitmapSkin(SkinResourceHelper helper, DashboardMagicDrawable dashboardDrawable) {
        // The bitmap is looked up by the same name as BitmapMode.bitmapRectName, so clip and
        // bitmap modes share that image.
        Bitmap bitmap = helper.getSkinBitmap(ClipBitmapMode.bitmapName);
        Background background = new Background();
        background.type = Background.Type.Bitmap;
        background.bitmap = bitmap;
        background.alpha = 0xff;
        dashboardDrawable.setBackground(background);
    }

    /**
     * Keeps the caller's array by reference, without copying. Every default-skin line reads it
     * through getShader, so later edits to the array show up in shaders built afterwards.
     */
    public static void setLineColor(int[] lineColor) {
        mLineColor = lineColor;
    }

    public static int[] getLineColor() {
        return mLineColor;
    }

    public static class ColorMode {
        public static final String backgroundName = "relationship_background_fill_color";
        public static final String startColorName = "relationship_background_top_start_color";
        public static final String middleColorName = "relationship_background_middle_color";
        public static final String endColorName = "relationship_background_bottom_end_color";
    }

    public static class ClipBitmapMode {
        public static final String bitmapName = "bg_icu_r_relationship_2";
    }

    public static class BitmapMode {
        public static final String bitmapRectName = "bg_icu_r_relationship_2";
        public static final String bitmapCircleName = "bg_icu_r_relationship";
    }
}
