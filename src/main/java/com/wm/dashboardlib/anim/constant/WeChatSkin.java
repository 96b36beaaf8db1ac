/*
 * Configures the WeChat dashboard as two concentric gradient outlines plus a solid fill, or as
 * skin bitmaps. The outer outline is wider and fully opaque; the inner one is fainter and slightly
 * shrunken. The color path takes three gradient stops and the fill from the skin helper. The
 * default path uses one static color array per line and installs no background. Shaders are
 * produced on demand from the view width, so arrays swapped by setLineColor are read when a shader
 * is built rather than when the lines are added.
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

public class WeChatSkin {

    public static void handleColorSkin(SkinResourceHelper helper, DashboardMagicDrawable dashboardDrawable) {
        // 1绘制线-外层收条
        final GradientColor startColor = helper.getSkinGradientColor(ColorMode.startColorName);
        final GradientColor middleColor = helper.getSkinGradientColor(ColorMode.middleColorName);
        final GradientColor endColor = helper.getSkinGradientColor(ColorMode.endColorName);

        Line lineOut = new Line() {
            @Override
            public Shader getShader(float mViewWidth) {
                // Vertical gradient down the center column from 0 to the view width, mirrored past
                // that. For a 300-pixel view it spans y=0..300 at x=150. The color and position
                // arrays come from the same stops, so their lengths always match.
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
        // Outer stroke: 3 wide, fully opaque and unscaled, as the reference size for the inner
        // line.
        lineOut.width = 3;
        lineOut.type = Line.Type.Shader;
        lineOut.alpha =  0xff;
        lineOut.scale = 1;

        // 2绘制线-内层底条

        Line lineIn = new Line() {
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
        // Inner stroke: 2 wide, alpha 63 (about a quarter of 255) and scale 0.96 against the outer
        // line's 1.
        lineIn.width = 2;
        lineIn.type = Line.Type.Shader;
        lineIn.alpha =  63;
        lineIn.scale = 0.96f;
        // The outer line is added before the inner one. Neither line sets index, unlike the
        // relationship skin's loop.
        dashboardDrawable.addLine(lineOut);
        dashboardDrawable.addLine(lineIn);

        // 绘制背景
        Background background = new Background();
        background.type = Background.Type.Color;
        int skinColor = helper.getSkinColor(ColorMode.backgroundName);
        // Same ARGB split as the relationship skin. For example, a skin value of 0x80FFFFFF yields
        // color 0xFFFFFF and alpha 0x80 (128); the 0xff mask undoes the sign extension that >>
        // applies to negative ints.
        background.color = skinColor & 0x00ffffff;
        background.alpha = (skinColor >> 24) & 0xff;
        LogUtils.i("color:" + Integer.toHexString(background.color ) + ",alpha:" + Integer.toHexString(background.alpha));

        dashboardDrawable.setBackground(background);
    }
    /**
     * Default gradients for the outer and inner lines. Both start at the same color and differ
     * only at the end stop. Each must keep exactly two entries to match the fixed {0,1} positions.
     */
    private static int[] mOutLineColor = new int[]{ 0xff3de9ab, 0xff75e98e};
    private static int[] mInLineColor = new int[]{ 0xff3de9ab, 0xff86e95b};

    /**
     * Unlike handleColorSkin, this path only adds the two lines and sets no background.
     */
    public static void handleDefaultSkin(DashboardMagicDrawable dashboardDrawable) {
        Line lineOut = new Line() {
            @Override
            public Shader getShader(float mViewWidth) {
                Shader linearGradient = new LinearGradient(
                        mViewWidth / 2,
                        0,
                        mViewWidth / 2,
                        mViewWidth,
                        mOutLineColor,
                        new float[]{ 0,1 },
                        Shader.TileMode.MIRROR);
                return linearGradient;
            }
        };
        lineOut.width = 3;
        lineOut.type = Line.Type.Shader;
        lineOut.alpha =  0xff;
        lineOut.scale = 1;

        Line lineIn = new Line() {
            @Override
            public Shader getShader(float mViewWidth) {
                Shader linearGradient = new LinearGradient(
                        mViewWidth / 2,
                        0,
                        mViewWidth / 2,
                        mViewWidth,
                        mInLineColor,
                        new float[]{ 0,1 },
                        Shader.TileMode.MIRROR);
                return linearGradient;
            }
        };
        lineIn.width = 2;
        lineIn.type = Line.Type.Shader;
        lineIn.alpha =  63;
        lineIn.scale = 0.96f;
        dashboardDrawable.addLine(lineOut);
        dashboardDrawable.addLine(lineIn);

    }

    public static void handleBitmapSkin(SkinResourceHelper helper, DashboardBitmapDrawable dashboardDrawable) {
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
     * Replaces both arrays by reference, without copying. Shaders built afterwards use the new
     * colors, including those of lines already added by handleDefaultSkin.
     */
    public static void setLineColor(int[] outLineColor,int[] inLineColor) {
        mOutLineColor = outLineColor;
        mInLineColor = inLineColor;
    }

    public static int[] getOutLineColor() {
        return mOutLineColor;
    }

    public static int[] getInLineColor() {
        return mInLineColor;
    }

    public static class ColorMode {
        public static final String startColorName = "wechat_background_top_start_color";
        public static final String middleColorName = "wechat_background_middle_color";
        public static final String endColorName = "wechat_background_bottom_end_color";
        public static final String backgroundName = "wechat_background_fill_color";
    }


    public static class ClipBitmapMode {
        /**
         * The same resource name as BitmapMode.bitmapRectName, so the clip and bitmap modes share
         * that image.
         */
        public static final String bitmapName = "bg_icu_r_weacht_2";
    }

    public static class BitmapMode {
        public static final String bitmapRectName = "bg_icu_r_weacht_2";
        public static final String bitmapCircleName = "bg_icu_r_weacht";
    }
}
