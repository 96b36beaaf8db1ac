/*
 * Tracks the current skin mode and app category, reading both from the shared SkinResourceHelper.
 * The constructor reads the app CID and the background type once, then registers itself as the
 * helper's skin listener. Later skin changes arrive through onSkinChange, which refreshes the mode
 * and forwards mode and app type to the single registered ISkinChangeCallback. The app type
 * changes only at construction or through explicit setAppType calls.
 */
package com.wm.dashboardlib.anim.skin;

import com.wm.dashboardlib.anim.utils.LogUtils;
import com.wm.msdclientsdk.Skin.SkinResourceHelper;

// skin信息收集管理类
public class SkinStateManager implements SkinResourceHelper.SkinChangeListener {
    /**
     * Starts at 0 (MODE_DEFAULT), so an initial background type of 0 makes setSkinMode report no
     * change.
     */
    private int mSkinMode; // 皮肤模式
    private int mAppType; // APP分类

    /**
     * Only stored and returned here; nothing in this class reads it to change behavior.
     */
    private boolean mControlBySDK = false;

    private final SkinResourceHelper mSkinResourceHelper;

    private ISkinChangeCallback mSkinChangedCallback;
    private String mAppCID;

    public SkinStateManager() {
        mSkinResourceHelper = SkinResourceHelper.getInstance();
        mAppCID = mSkinResourceHelper.getCID();
        LogUtils.i("cid:" + mAppCID);
        // Both fields are filled before the listener is registered, so an onSkinChange arriving
        // right after registration reads initialized state.
        setAppType(mAppCID);

        // 初始化皮肤模式
        setSkinMode(mSkinResourceHelper.getSkinBackgroundType());
        mSkinResourceHelper.setSkinChangeListener(this);
    }

    /**
     * Maps raw background type 0..3 onto the SkinMode constant of the same value; any other input
     * falls back to MODE_DEFAULT. Returns true only when the stored mode actually changes, e.g.
     * stored 1 with input 7 becomes 0 and returns true.
     */
    public boolean setSkinMode(int mode) {
        boolean changed = false;
        int newMode = 0;
        switch (mode) {
            case 0:
                newMode = SkinMode.MODE_DEFAULT;
                break;
            case 1:
                newMode = SkinMode.MODE_COLOR;
                break;
            case 2:
                newMode = SkinMode.MODE_CLIP_BITMAP;
                break;
            case 3:
                newMode = SkinMode.MODE_BITMAP;
                break;
            default:
                break;
        }
        LogUtils.i("setSkinMode->skinType:" + mode + ",SkinMode:" + mSkinMode + ",tempSkinType:" + newMode);
        if (mSkinMode != newMode) {
            mSkinMode = newMode;
            changed = true;
        }
        return changed;
    }

    public int getSkinMode() {
        return mSkinMode;
    }

    public boolean setAppType(String cid) {
        boolean changed = false;
        int appType = cidToAppType(cid);
        if (mAppType != appType) {
            mAppType = appType;
            changed = true;
        }
        return changed;
    }

    /**
     * A null cid throws NullPointerException from the String switch; unrecognized cids default to
     * MUSIC, and both the no_media and background cids map to NO_MEDIA.
     */
    private int cidToAppType(String cid) {
        int appType = 0;
        switch (cid) {
            case "com.wm.app_cid.phone":
                appType = AppType.PHONE;
                break;
            case "com.wm.app_cid.no_media":
                appType = AppType.NO_MEDIA;
                break;
            case "com.wm.app_cid.background":
                appType = AppType.NO_MEDIA;
                break;
            case "com.wm.app_cid.radio":
                appType = AppType.RADIO;
                break;
            case "com.wm.app_cid.audiobook":
                appType = AppType.AUDIO_BOOK;
                break;
            case "com.wm.app_cid.music":
                appType = AppType.MUSIC;
                break;
            case "com.wm.app_cid.wechat":
                appType = AppType.WECHAT;
                break;
            case "com.wm.app_cid.phone_custom":
                appType = AppType.HOTLINE;
                break;
            case "com.wm.app_cid.relationship":
                appType = AppType.RELATIONSHIP;
                break;
            default:
                appType = AppType.MUSIC;
                break;
        }
        return appType;
    }

    public int getAppType() {
        return mAppType;
    }


    /* 以下是msk接口部分回调-开始 */

    // 皮肤切换监听
    @Override
    public void onSkinChange() {
        // The callback below fires even when the mode is unchanged, and always carries the current
        // app type.
        boolean skinChanged = setSkinMode(mSkinResourceHelper.getSkinBackgroundType());
        LogUtils.i("onSkinChange:" + skinChanged);

        if (mSkinChangedCallback != null) {
            mSkinChangedCallback.onSkinModeChanged(getSkinMode(), getAppType());
        }
    }

    /* 以下是msk接口部分回调-结束 */


    // 改变监听
    public void setOnSkinChangedListener(ISkinChangeCallback callback) {
        mSkinChangedCallback = callback;
    }


    // 由 SDK 模块处理
    public void controlBySDK(boolean enable) {
        mControlBySDK = enable;
    }

    public boolean isControlBySDK() {
        return mControlBySDK;
    }

    public SkinResourceHelper getHelper() {
        return mSkinResourceHelper;
    }
}
