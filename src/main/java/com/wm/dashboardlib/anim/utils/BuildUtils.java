/*
 * Builds and reconfigures the animated dashboard drawables, always as DashboardMagicDrawable or
 * DashboardBitmapDrawable instances whose look is set through Line and Background objects. The
 * factory methods pick a preset from an int type, or take a bitmap, a colour or four colour
 * strings, and then attach lines with addLine or a fill with setBackground. Gradient lines and
 * fills are anonymous subclasses whose getShader(size) builds a vertical LinearGradient from the
 * top centre to the bottom centre of a size-by-size area. They read the skin colour classes each
 * time they run. The handle*Skin methods take an existing drawable, clear it and hand it to the
 * skin class chosen by type, using a numbering different from the factory's.
 */
package com.wm.dashboardlib.anim.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.wm.dashboardlib.anim.bezier.DashboardBitmapDrawable;
import com.wm.dashboardlib.anim.bezier.DashboardDrawable;
import com.wm.dashboardlib.anim.bezier.DashboardMagicDrawable;
import com.wm.dashboardlib.anim.constant.AudioBookSkin;
import com.wm.dashboardlib.anim.constant.Background;
import com.wm.dashboardlib.anim.constant.Line;
import com.wm.dashboardlib.anim.constant.MusicSkin;
import com.wm.dashboardlib.anim.constant.NoMediaSkin;
import com.wm.dashboardlib.anim.constant.PhoneCustomSkin;
import com.wm.dashboardlib.anim.constant.PhoneSkin;
import com.wm.dashboardlib.anim.constant.RadioSkin;
import com.wm.dashboardlib.anim.constant.RelationShipSkin;
import com.wm.dashboardlib.anim.constant.WeChatSkin;
import com.wm.msdclientsdk.Skin.SkinResourceHelper;

/**
 * Create  DashboardDrawable by type
 */
public class BuildUtils {
    /**
     * Public and not final, so any caller can reassign it; nothing in this class reads it.
     */
    public static String VERSION = "1.5.0";

    /**
     * Maps a type code to a preset. Types 0, 1 and 5 give an outer and an inner gradient line
     * (WeChatSkin, PhoneSkin and PhoneCustomSkin colours). Types 2, 3 and 4 give a full gradient
     * background, 6 gives nothing, and 7 gives a colour background plus four fading lines. Any
     * other value gets a fixed two-colour background. A new drawable is returned on every call.
     */
    public static DashboardDrawable getDashboardDrawableByType(int type) {
        DashboardDrawable dashboardDrawable;
        switch (type) {
            case 0:
                LogUtils.i("type->WeChat");
                dashboardDrawable = new DashboardMagicDrawable();
                // Only getShader is overridden, and it reads WeChatSkin each time it runs rather
                // than when the line is built, so a colour change in the skin class shows up the
                // next time a shader is requested.
                Line lineOut = new Line() {
                    @Override
                    public Shader getShader(float size) {
                        // The gradient runs down the vertical centre line from y=0 to y=size, so
                        // colour changes top to bottom only. With stops {0, 1}, getOutLineColor()
                        // must return exactly two colours, because LinearGradient rejects colour
                        // and position arrays of unequal length.
                        return new LinearGradient(size / 2, 0, size / 2, size
                                , WeChatSkin.getOutLineColor()
                                , new float[]{0, 1}
                                , Shader.TileMode.MIRROR);
                    }
                };
                lineOut.width = 3;
                lineOut.type = Line.Type.Shader;
                lineOut.alpha = 255;
                lineOut.scale = 1;
                // The inner line has its own colour source, getInLineColor(), unlike the phone and
                // hot line presets where both lines share one getter.
                Line lineIn = new Line() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(size / 2, 0, size / 2, size
                                , WeChatSkin.getInLineColor()
                                , new float[]{0, 1}
                                , Shader.TileMode.MIRROR);
                    }
                };
                lineIn.width = 2;
                lineIn.type = Line.Type.Shader;
                // Integer division: 255 / 4 is 63, so the inner line draws at about a quarter of
                // full opacity.
                lineIn.alpha = 255 / 4;
                // Scale 0.96 against the outer line's 1; the outer line is added first, so the
                // drawable receives outer then inner.
                lineIn.scale = 0.96f;
                ((DashboardMagicDrawable) dashboardDrawable).addLine(lineOut);
                ((DashboardMagicDrawable) dashboardDrawable).addLine(lineIn);
                break;
            case 1:
                LogUtils.i("type->Phone");
                dashboardDrawable = new DashboardMagicDrawable();
                // Same two-line layout as type 0, but both lines take PhoneSkin.getLineColor(), so
                // they differ only in width (3 vs 2), alpha (255 vs 63) and scale (1 vs 0.96).
                Line lineOut_phone = new Line() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(size / 2, 0, size / 2, size
                                , PhoneSkin.getLineColor()
                                , new float[]{0, 1}
                                , Shader.TileMode.MIRROR);
                    }
                };
                lineOut_phone.width = 3;
                lineOut_phone.type = Line.Type.Shader;
                lineOut_phone.alpha = 255;
                lineOut_phone.scale = 1;
                Line lineIn_phone = new Line() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(size / 2, 0, size / 2, size
                                , PhoneSkin.getLineColor()
                                , new float[]{0, 1}
                                , Shader.TileMode.MIRROR);
                    }
                };
                lineIn_phone.width = 2;
                lineIn_phone.type = Line.Type.Shader;
                lineIn_phone.alpha = 255 / 4;
                lineIn_phone.scale = 0.96f;
                ((DashboardMagicDrawable) dashboardDrawable).addLine(lineOut_phone);
                ((DashboardMagicDrawable) dashboardDrawable).addLine(lineIn_phone);
                break;
            case 2:
                dashboardDrawable = new DashboardMagicDrawable();
                // Types 2, 3 and 4 set a Background instead of adding lines, so these drawables
                // get no Line objects from this method.
                Background background_music = new Background() {
                    @Override
                    public Shader getShader(float size) {
                        // Three stops at 0.12, 0.55 and 1 mean MusicSkin.getLineColor() must
                        // supply exactly three colours. Above 0.12 of the height the first colour
                        // is held flat, and the second colour peaks at 0.55.
                        return new LinearGradient(
                                size / 2,
                                0,
                                size / 2,
                                size,
                                MusicSkin.getLineColor(),
                                new float[]{0.12f, .55f, 1},
                                Shader.TileMode.MIRROR
                        );
                    }
                };
                background_music.type = Background.Type.Shader;
                // Backgrounds only get a type and an alpha; width and scale are set only on Line
                // objects in this class.
                background_music.alpha = 255;
                ((DashboardMagicDrawable) dashboardDrawable).setBackground(background_music);
                break;
            case 3:
                dashboardDrawable = new DashboardMagicDrawable();
                // Radio here and audio book below share this two-stop background and differ only
                // in the skin class that supplies the colours.
                Background background_radio = new Background() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(
                                size / 2,
                                0,
                                size / 2,
                                size,
                                RadioSkin.getLineColor(),
                                new float[]{0, 1},
                                Shader.TileMode.MIRROR
                        );
                    }
                };
                background_radio.type = Background.Type.Shader;
                background_radio.alpha = 255;
                ((DashboardMagicDrawable) dashboardDrawable).setBackground(background_radio);
                break;
            case 4:
                dashboardDrawable = new DashboardMagicDrawable();
                Background background_audioBook = new Background() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(
                                size / 2,
                                0,
                                size / 2,
                                size,
                                AudioBookSkin.getLineColor(),
                                new float[]{0, 1},
                                Shader.TileMode.MIRROR
                        );
                    }
                };
                background_audioBook.type = Background.Type.Shader;
                background_audioBook.alpha = 255;
                ((DashboardMagicDrawable) dashboardDrawable).setBackground(background_audioBook);
                break;
            case 5:
                LogUtils.i("type->HotLine");
                dashboardDrawable = new DashboardMagicDrawable();
                // Hot line repeats the phone layout exactly, with PhoneCustomSkin as the colour
                // source for both lines.
                Line lineOut_hotLine = new Line() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(size / 2, 0, size / 2, size
                                , PhoneCustomSkin.getLineColor()
                                , new float[]{0, 1}
                                , Shader.TileMode.MIRROR);
                    }
                };
                lineOut_hotLine.width = 3;
                lineOut_hotLine.type = Line.Type.Shader;
                lineOut_hotLine.alpha = 255;
                lineOut_hotLine.scale = 1;
                Line lineIn_hotLine = new Line() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(size / 2, 0, size / 2, size
                                , PhoneCustomSkin.getLineColor()
                                , new float[]{0, 1}
                                , Shader.TileMode.MIRROR);
                    }
                };
                lineIn_hotLine.width = 2;
                lineIn_hotLine.type = Line.Type.Shader;
                lineIn_hotLine.alpha = 255 / 4;
                lineIn_hotLine.scale = 0.96f;
                ((DashboardMagicDrawable) dashboardDrawable).addLine(lineOut_hotLine);
                ((DashboardMagicDrawable) dashboardDrawable).addLine(lineIn_hotLine);
                break;
            case 6:
                // plain drawable without background or lines
                dashboardDrawable = new DashboardMagicDrawable();
                break;
            case 7:
                dashboardDrawable = new DashboardMagicDrawable();
                // A plain Background with type Color needs no getShader override; alpha 204 is 80%
                // of 255.
                Background background_r = new Background();
                background_r.type = Background.Type.Color;
                background_r.color = 0x0000;
                background_r.alpha = 204;
                ((DashboardMagicDrawable) dashboardDrawable).setBackground(background_r);
                // Four lines stacked at index 0 to 3, all width 2. Each step lowers alpha to 255,
                // 76, 38 and 25 (about 100%, 30%, 15% and 10%) and shrinks the scale
                // geometrically.
                for (int i = 0; i < 4; i++) {
                    Line line_r = new Line() {
                        @Override
                        public Shader getShader(float size) {
                            return new LinearGradient(size / 2, 0, size / 2, size
                                    , RelationShipSkin.getLineColor()
                                    , new float[]{0, 1}
                                    , Shader.TileMode.MIRROR);
                        }
                    };
                    line_r.width = 2;
                    // This is the only preset in the class that sets index on its lines.
                    line_r.index = i;
                    line_r.type = Line.Type.Shader;
                    switch (i) {
                        case 0:
                            line_r.alpha = 255;
                            break;
                        case 1:
                            line_r.alpha = 76;
                            break;
                        case 2:
                            line_r.alpha = 38;
                            break;
                        case 3:
                            line_r.alpha = 25;
                            break;
                        default:
                            line_r.alpha = 0xFF;
                    }
                    // Math.pow works in double and the cast narrows the result back to float: i=0
                    // gives 1, i=1 gives 0.96, i=2 about 0.9216 and i=3 about 0.8847.
                    line_r.scale = (float) Math.pow(0.96f, i);
                    ((DashboardMagicDrawable) dashboardDrawable).addLine(line_r);
                }
                break;
            default:
                dashboardDrawable = new DashboardMagicDrawable();
                // Fallback for any type outside 0 to 7, including negatives. The colours are
                // literal ARGB values, so no skin class is consulted.
                Background baseBackground = new Background() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(
                                size / 2,
                                0,
                                size / 2,
                                size,
                                new int[]{0xFFFF3B89, 0xFFFFA477},
                                new float[]{0, 1},
                                Shader.TileMode.MIRROR
                        );
                    }
                };
                baseBackground.type = Background.Type.Shader;
                baseBackground.alpha = 255;
                ((DashboardMagicDrawable) dashboardDrawable).setBackground(baseBackground);
                break;
        }



        // Every switch arm assigns dashboardDrawable, which is why the local needs no initial
        // value to pass Java's definite-assignment check.
        return dashboardDrawable;
    }

    /**
     * Wraps a bitmap as a fully opaque background with no lines. Nothing here checks the bitmap,
     * so a null argument is stored as given.
     */
    public static Drawable getDashboardDrawableByBitmap(Bitmap bitmap) {
        DashboardMagicDrawable dashboardDrawable = new DashboardMagicDrawable();
        Background background = new Background();
        background.type = Background.Type.Bitmap;
        background.bitmap = bitmap;
        background.alpha = 255;
        dashboardDrawable.setBackground(background);
        return dashboardDrawable;
    }

    /**
     * Same as the bitmap variant but with a solid colour; the alpha of 255 is kept in its own
     * field, separate from the colour value.
     */
    public static Drawable getDashboardDrawableByColor(int color) {
        DashboardMagicDrawable dashboardDrawable = new DashboardMagicDrawable();
        Background background = new Background();
        background.type = Background.Type.Color;
        background.color = color;
        background.alpha = 255;
        dashboardDrawable.setBackground(background);
        return dashboardDrawable;
    }

    /**
     * Line-only copy of types 0 and 1 from getDashboardDrawableByType, with identical widths,
     * alphas and scales. Any other type returns a drawable with no lines and no background rather
     * than a fallback preset.
     */
    public static DashboardDrawable getDashboardDrawableBySideType(int type) {
        DashboardMagicDrawable dashboardDrawable = new DashboardMagicDrawable();
        switch (type) {
            case 0:
                Line lineOut = new Line() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(size / 2, 0, size / 2, size
                                , WeChatSkin.getOutLineColor()
                                , new float[]{0, 1}
                                , Shader.TileMode.MIRROR);
                    }
                };
                lineOut.width = 3;
                lineOut.type = Line.Type.Shader;
                lineOut.alpha = 255;
                lineOut.scale = 1;
                Line lineIn = new Line() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(size / 2, 0, size / 2, size
                                , WeChatSkin.getInLineColor()
                                , new float[]{0, 1}
                                , Shader.TileMode.MIRROR);
                    }
                };
                lineIn.width = 2;
                lineIn.type = Line.Type.Shader;
                lineIn.alpha = 255 / 4;
                lineIn.scale = 0.96f;
                dashboardDrawable.addLine(lineOut);
                dashboardDrawable.addLine(lineIn);
                break;
            case 1:
                Line lineOut_phone = new Line() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(size / 2, 0, size / 2, size
                                , PhoneSkin.getLineColor()
                                , new float[]{0, 1}
                                , Shader.TileMode.MIRROR);
                    }
                };
                lineOut_phone.width = 3;
                lineOut_phone.type = Line.Type.Shader;
                lineOut_phone.alpha = 255;
                lineOut_phone.scale = 1;
                Line lineIn_phone = new Line() {
                    @Override
                    public Shader getShader(float size) {
                        return new LinearGradient(size / 2, 0, size / 2, size
                                , PhoneSkin.getLineColor()
                                , new float[]{0, 1}
                                , Shader.TileMode.MIRROR);
                    }
                };
                lineIn_phone.width = 2;
                lineIn_phone.type = Line.Type.Shader;
                lineIn_phone.alpha = 255 / 4;
                lineIn_phone.scale = 0.96f;
                dashboardDrawable.addLine(lineOut_phone);
                dashboardDrawable.addLine(lineIn_phone);
                break;
        }
        return dashboardDrawable;
    }

    /**
     * Builds the outer and inner line pair from four colour strings in a format Color.parseColor
     * accepts, such as #RRGGBB or #AARRGGBB. Parsing happens inside getShader, so an unparsable
     * string does not fail here; instead IllegalArgumentException is thrown whenever a shader is
     * built.
     */
    public static Drawable getDashboardDrawableBySideColor(final String innerColor1, final String innerColor2, final String outerColor1, final String outerColor2) {
        DashboardMagicDrawable dashboardDrawable = new DashboardMagicDrawable();
        Line lineOut = new Line() {
            @Override
            public Shader getShader(float size) {
                // Outer colours feed the width-3, full-alpha line; both strings are parsed again
                // on every getShader call.
                return new LinearGradient(size / 2, 0, size / 2, size
                        , new int[]{Color.parseColor(outerColor1), Color.parseColor(outerColor2)}
                        , new float[]{0, 1}
                        , Shader.TileMode.MIRROR);
            }
        };
        lineOut.width = 3;
        lineOut.type = Line.Type.Shader;
        lineOut.alpha = 255;
        lineOut.scale = 1;
        // Inner colours go to the thinner line, drawn at alpha 63 and scale 0.96, matching the
        // preset pairs above.
        Line lineIn = new Line() {
            @Override
            public Shader getShader(float size) {
                return new LinearGradient(size / 2, 0, size / 2, size
                        , new int[]{Color.parseColor(innerColor1), Color.parseColor(innerColor2)}
                        , new float[]{0, 1}
                        , Shader.TileMode.MIRROR);
            }
        };
        lineIn.width = 2;
        lineIn.type = Line.Type.Shader;
        lineIn.alpha = 255 / 4;
        lineIn.scale = 0.96f;
        dashboardDrawable.addLine(lineOut);
        dashboardDrawable.addLine(lineIn);
        return dashboardDrawable;
    }

    /**
     * Resets an existing drawable to its default skin and returns the same instance. Type codes
     * here differ from getDashboardDrawableByType: 0 is NoMedia, 1 AudioBook, 2 Music, 3 Phone, 4
     * Radio, 5 WeChat, 6 HotLine and 7 RelationShip.
     */
    public static Drawable handleDefaultSkin(DashboardMagicDrawable dashboardDrawable, int type) {
        // clear() runs before the switch, so for an unknown type the drawable is returned in
        // whatever state clear() leaves it, with no skin applied.
        dashboardDrawable.clear();
        switch (type) {
            case 5:
                LogUtils.i("type->WeChat");
                WeChatSkin.handleDefaultSkin(dashboardDrawable);
                break;
            case 3:
                LogUtils.i("type->Phone");
                PhoneSkin.handleDefaultSkin(dashboardDrawable);
                break;
            case 2:
                LogUtils.i("type->Music");
                MusicSkin.handleDefaultSkin(dashboardDrawable);
                break;
            case 4:
                LogUtils.i("type->Radio");
                RadioSkin.handleDefaultSkin(dashboardDrawable);
                break;
            case 1:
                LogUtils.i("type->AudioBook");
                AudioBookSkin.handleDefaultSkin(dashboardDrawable);
                break;
            case 6:
                LogUtils.i("type->HotLine");
                PhoneCustomSkin.handleDefaultSkin(dashboardDrawable);
                break;
            case 0:
                LogUtils.i("type->NoMedia");
                NoMediaSkin.handleDefaultSkin(dashboardDrawable);
                break;
            case 7:
                LogUtils.i("type->RelationShip");
                RelationShipSkin.handleDefaultSkin(dashboardDrawable);
                break;
            // Unknown types fall through silently, with no log line, unlike the named cases.
            default:
                break;
        }
        return dashboardDrawable;
    }

    /**
     * Same clear-then-dispatch order and type numbering as handleDefaultSkin, but each skin class
     * also receives the SkinResourceHelper, which is passed on unchecked.
     */
    public static Drawable handleColorSkin(SkinResourceHelper helper, DashboardMagicDrawable dashboardDrawable, int type) {
        // An unknown type again returns the cleared drawable without calling any skin class.
        dashboardDrawable.clear();
        switch (type) {
            case 5:
                LogUtils.i("type->WeChat");
                WeChatSkin.handleColorSkin(helper, dashboardDrawable);
                break;
            case 3:
                LogUtils.i("type->Phone");
                PhoneSkin.handleColorSkin(helper, dashboardDrawable);
                break;
            case 2:
                LogUtils.i("type->Music");
                MusicSkin.handleColorSkin(helper, dashboardDrawable);
                break;
            case 4:
                LogUtils.i("type->Radio");
                RadioSkin.handleColorSkin(helper, dashboardDrawable);
                break;
            case 1:
                LogUtils.i("type->AudioBook");
                AudioBookSkin.handleColorSkin(helper, dashboardDrawable);
                break;
            case 6:
                LogUtils.i("type->HotLine");
                PhoneCustomSkin.handleColorSkin(helper, dashboardDrawable);
                break;
            case 0:
                LogUtils.i("type->NoMedia");
                NoMediaSkin.handleColorSkin(helper, dashboardDrawable);
                break;
            case 7:
                LogUtils.i("type->RelationShip");
                RelationShipSkin.handleColorSkin(helper, dashboardDrawable);
                break;
            default:
                break;
        }
        return dashboardDrawable;
    }

    /**
     * Bitmap variant of the dispatch: it works on a DashboardBitmapDrawable, calls each skin
     * class's handleBitmapSkin and returns the argument itself.
     */
    public static Drawable handleBitmapSkin(SkinResourceHelper helper, DashboardBitmapDrawable dashboardDrawable, int type) {
        // Cleared first, as in the other handle methods, so a skin class is called only after the
        // drawable has been reset.
        dashboardDrawable.clear();
        switch (type) {
            case 5:
                LogUtils.i("type->WeChat");
                WeChatSkin.handleBitmapSkin(helper, dashboardDrawable);
                break;
            case 3:
                LogUtils.i("type->Phone");
                PhoneSkin.handleBitmapSkin(helper, dashboardDrawable);
                break;
            case 2:
                LogUtils.i("type->Music");
                MusicSkin.handleBitmapSkin(helper, dashboardDrawable);
                break;
            case 4:
                LogUtils.i("type->Radio");
                RadioSkin.handleBitmapSkin(helper, dashboardDrawable);
                break;
            case 1:
                LogUtils.i("type->AudioBook");
                AudioBookSkin.handleBitmapSkin(helper, dashboardDrawable);
                break;
            case 6:
                LogUtils.i("type->HotLine");
                PhoneCustomSkin.handleBitmapSkin(helper, dashboardDrawable);
                break;
            case 0:
                LogUtils.i("type->NoMedia");
                NoMediaSkin.handleBitmapSkin(helper, dashboardDrawable);
                break;
            case 7:
                LogUtils.i("type->RelationShip");
                RelationShipSkin.handleBitmapSkin(helper, dashboardDrawable);
                break;
            default:
                break;
        }
        return dashboardDrawable;
    }

    /**
     * @param helper            msd资源操作类
     * @param dashboardDrawable DashboardMagicDrawable绘制对象
     * @param type              操作类型
     * @return Drawable
     */
    public static Drawable handleClipBitmapSkin(SkinResourceHelper helper, DashboardMagicDrawable dashboardDrawable, int type) {
        // Clip-bitmap variant: same numbering and clear-then-dispatch order, working on a
        // DashboardMagicDrawable and calling each skin class's handleClipBitmapSkin.
        dashboardDrawable.clear();
        switch (type) {
            case 5:
                LogUtils.i("type->WeChat");
                WeChatSkin.handleClipBitmapSkin(helper, dashboardDrawable);
                break;
            case 3:
                LogUtils.i("type->Phone");
                PhoneSkin.handleClipBitmapSkin(helper, dashboardDrawable);
                break;
            case 2:
                LogUtils.i("type->Music");
                MusicSkin.handleClipBitmapSkin(helper, dashboardDrawable);
                break;
            case 4:
                LogUtils.i("type->Radio");
                RadioSkin.handleClipBitmapSkin(helper, dashboardDrawable);
                break;
            case 1:
                LogUtils.i("type->AudioBook");
                AudioBookSkin.handleClipBitmapSkin(helper, dashboardDrawable);
                break;
            case 6:
                LogUtils.i("type->HotLine");
                PhoneCustomSkin.handleClipBitmapSkin(helper, dashboardDrawable);
                break;
            case 0:
                LogUtils.i("type->NoMedia");
                NoMediaSkin.handleClipBitmapSkin(helper, dashboardDrawable);
                break;
            case 7:
                LogUtils.i("type->RelationShip");
                RelationShipSkin.handleClipBitmapSkin(helper, dashboardDrawable);
                break;
            // As in the other dispatchers, an unrecognised type leaves the drawable cleared and
            // logs nothing.
            default:
                break;
        }
        return dashboardDrawable;
    }
}
