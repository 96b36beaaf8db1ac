/*
 * Integer codes for the foreground app category, numbered 0 to 7, with a reverse lookup that turns
 * a code back into its constant's name.
 */
package com.wm.dashboardlib.anim.skin;

public class AppType {
    public static final int NO_MEDIA = 0;
    public static final int AUDIO_BOOK = 1;
    public static final int MUSIC = 2;
    public static final int PHONE = 3;
    public static final int RADIO = 4;
    public static final int WECHAT = 5;
    public static final int HOTLINE = 6;
    public static final int RELATIONSHIP = 7;

    /**
     * Returns the constant's name for a known code; any other code, including negatives, falls
     * through to the default branch and yields null, so callers that print or compare the result
     * must handle null.
     */
    public static String strType(int type) {
        String value = null;
        switch (type) {
            case NO_MEDIA:
                value = "NO_MEDIA";
                break;
            case AUDIO_BOOK:
                value = "AUDIO_BOOK";
                break;
            case MUSIC:
                value = "MUSIC";
                break;
            case PHONE:
                value = "PHONE";
                break;
            case RADIO:
                value = "RADIO";
                break;
            case WECHAT:
                value = "WECHAT";
                break;
            case HOTLINE:
                value = "HOTLINE";
                break;
            case RELATIONSHIP:
                value = "RELATIONSHIP";
                break;
            default:
                break;
        }
        return value;
    }
}
