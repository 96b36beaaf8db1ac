/*
 * Integer codes for the skin background modes, numbered 0 to 3 to match the raw background types
 * that SkinStateManager.setSkinMode maps one to one, plus a reverse lookup to each name.
 */
package com.wm.dashboardlib.anim.skin;

public class SkinMode {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_COLOR = 1;
    public static final int MODE_CLIP_BITMAP = 2;
    public static final int MODE_BITMAP = 3;

    /**
     * Unknown modes reach the default branch and return null.
     */
    public static String strMode(int mode) {
        String value = null;
        switch (mode) {
            case MODE_DEFAULT:
                value = "MODE_DEFAULT";
                break;
            case MODE_COLOR:
                value = "MODE_COLOR";
                break;
            case MODE_CLIP_BITMAP:
                value = "MODE_CLIP_BITMAP";
                break;
            case MODE_BITMAP:
                value = "MODE_BITMAP";
                break;
            default:
                break;
        }
        return value;
    }
}
