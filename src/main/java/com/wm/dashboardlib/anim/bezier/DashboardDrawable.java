/*
 * Base class for dashboard drawables. Subclasses must implement update(float), a progress hook
 * that callers drive. clear is a no-op by default, for subclasses to override when they hold
 * resources such as bitmaps. It also keeps two deprecated groups of integer constants for side and
 * background types.
 */
package com.wm.dashboardlib.anim.bezier;

import android.graphics.drawable.Drawable;

public abstract class DashboardDrawable extends Drawable {
    /**
     * Each subclass decides which progress values it reacts to; DashboardBitmapDrawable acts only
     * on 0 and 1.
     */
    public abstract void update(float percent);

    /**
     * The side type codes are plain ints with no checks on them.
     */
    @Deprecated
    public static class SideType {
        /**
         * 微信
         */
        public static final int SIDE_TYPE_WECHAT = 0;
        /**
         * 电话
         */
        public static final int SIDE_TYPE_PHONE = 1;
    }

    /**
     * The background type codes run from 0 to 7, one for each media or contact kind.
     */
    @Deprecated
    public static class BackgroundType {
        /**
         * 微信
         */
        public static final int BACKGROUND_TYPE_WECHAT = 0;
        /**
         * 电话
         */
        public static final int BACKGROUND_TYPE_PHONE = 1;
        /**
         * 音乐
         */
        public static final int BACKGROUND_TYPE_MUSIC = 2;
        /**
         * 广播
         */
        public static final int BACKGROUND_TYPE_RADIO = 3;
        /**
         * 有声书
         */
        public static final int BACKGROUND_TYPE_AUDIO_BOOK = 4;
        /**
         * 热线
         */
        public static final int BACKGROUND_TYPE_HOTLINE = 5;
        /**
         * 无媒体
         */
        public static final int BACKGROUND_TYPE_NOMEDIA = 6;
        /**
         * 亲情
         */
        public static final int BACKGROUND_TYPE_RELATIONSHIP = 7;
    }

    /**
     * The base does nothing, so calling clear on a drawable that holds no resources is harmless.
     */
    public void clear() {

    }
}
