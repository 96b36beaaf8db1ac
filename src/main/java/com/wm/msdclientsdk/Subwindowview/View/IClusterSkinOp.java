package com.wm.msdclientsdk.Subwindowview.View;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;

import com.wm.msdclientsdk.Skin.bean.GradientColor;

/**
 * 皮肤制作的一些常用操作
 */
public interface IClusterSkinOp {

    /**
     * 皮肤管理器返回一个Bitmap
     *
     * @param skinName 皮肤中的名字
     */
    Bitmap getSkinBitmap(String skinName);

    /**
     * 皮肤管理器返回一个AnimationDrawable
     *
     * @param skinName 皮肤中的名字
     */
    AnimationDrawable getSkinAnimationDrawable(String skinName);

    /**
     * @param skinName skin中的名字
     * @return
     */
    int getSkinColor(String skinName);

    /**
     * @param skinName skin中的名字
     * @return
     */
    GradientColor getSkinGradientColor(String skinName);

    /**
     * 皮肤变更
     */
    void onSkinChange(String skinName);

}
