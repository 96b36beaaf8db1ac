/*
 * Keeps a dashboard ViewGroup's IDashboard children, its theme animation and its skin-driven
 * background in step. The constructor collects IDashboard children, tracks later additions and
 * removals, and registers itself with a new SkinStateManager so that skin changes arrive through
 * onSkinModeChanged. apply reads layout attributes to decide whether the skin SDK controls the
 * background. When it does, each skin mode builds a dashboard drawable through BuildUtils;
 * otherwise the drawable last passed to handleBackground is used. Backgrounds are never set here
 * directly: every result goes to the OnBackgroundChangedListener, so register that listener before
 * apply runs.
 */
package com.wm.dashboardlib.anim.utils;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.wm.dashboardlib.R;
import com.wm.dashboardlib.anim.bezier.DashboardBitmapDrawable;
import com.wm.dashboardlib.anim.bezier.DashboardDrawable;
import com.wm.dashboardlib.anim.bezier.DashboardMagicDrawable;
import com.wm.dashboardlib.anim.constant.AudioBookSkin;
import com.wm.dashboardlib.anim.constant.Background;
import com.wm.dashboardlib.anim.constant.MusicSkin;
import com.wm.dashboardlib.anim.constant.NoMediaSkin;
import com.wm.dashboardlib.anim.constant.PhoneCustomSkin;
import com.wm.dashboardlib.anim.constant.PhoneSkin;
import com.wm.dashboardlib.anim.constant.RadioSkin;
import com.wm.dashboardlib.anim.constant.RelationShipSkin;
import com.wm.dashboardlib.anim.constant.WeChatSkin;
import com.wm.dashboardlib.anim.contract.IDashboard;
import com.wm.dashboardlib.anim.skin.AppType;
import com.wm.dashboardlib.anim.skin.ISkinChangeCallback;
import com.wm.dashboardlib.anim.skin.SkinMode;
import com.wm.dashboardlib.anim.skin.SkinStateManager;
import com.wm.dashboardlib.anim.view.Theme;
import com.wm.msdclientsdk.Skin.SkinResourceHelper;

import java.util.ArrayList;
import java.util.List;

public class DashBoardViewGroupHelper implements ISkinChangeCallback {
  private final SkinStateManager mSkinStateManager;
  public ViewGroup mView;
  private List<IDashboard> mDashboardList = new ArrayList<>();
  private Theme mCurrentTheme = Theme.Rect;
  private AnimHandler mAnimHandler;
  private boolean isAnim = false;
  /**
   * Static, so every construction overwrites it with that instance's view-group class name; the
   * last helper built names the tag for all of them.
   */
  private static String TAG = DashBoardViewGroupHelper.class.getSimpleName();

  private OnBackgroundChangedListener mOnBackgroundChangedListener;

  /**
   * Last drawable passed to handleBackground, before any wrapping; it is re-sent unchanged
   * whenever SDK control is off.
   */
  private Drawable mCachedBackground;

  /**
   * The view group must itself implement IDashboard, because the AnimHandler is built from it by
   * cast. Children present now are collected immediately, and the hierarchy listener keeps the
   * list current afterwards. That listener takes the group's single hierarchy-listener slot and
   * replaces any listener set earlier.
   */
  public DashBoardViewGroupHelper(@NonNull ViewGroup dashBoardViewGroup) {
    mView = dashBoardViewGroup;
    mAnimHandler = new AnimHandler((IDashboard) dashBoardViewGroup);
    TAG = dashBoardViewGroup.getClass().getSimpleName();
    // init IDashboard list
    for (int i = 0; i < dashBoardViewGroup.getChildCount(); i++) {
      View childAt = dashBoardViewGroup.getChildAt(i);
      if (childAt instanceof IDashboard) {
        mDashboardList.add((IDashboard) childAt);
      }
    }

    dashBoardViewGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
      @Override
      public void onChildViewAdded(View parent, View child) {
        if (child instanceof IDashboard) {
          mDashboardList.add((IDashboard) child);
        }
      }

      @Override
      public void onChildViewRemoved(View parent, View child) {
        for (int i = 0; i < mDashboardList.size(); i++) {
          if (mDashboardList.get(i) == child) {
            mDashboardList.remove(i);
          }
        }
      }
    });

    // Skin state changes call back into onSkinModeChanged on this object.
    mSkinStateManager = new SkinStateManager();
    mSkinStateManager.setOnSkinChangedListener(this);

  }


  /**
   * SDK control is switched on by any of these: a background_type, a background drawable, a
   * non-zero background_color, or controlBySDK=true. A color of 0 counts as unset. Each switch
   * also applies the current skin at once, and the final call applies it again, so listeners may
   * receive the background more than once. With a null attribute set, only the final call runs.
   */
  public void apply(AttributeSet attributeSet) {
    if (attributeSet != null) {
      TypedArray styledAttributes = mView.getContext().obtainStyledAttributes(attributeSet, R.styleable.DashboardLayout);
      int background_type = styledAttributes.getInteger(R.styleable.DashboardLayout_background_type, -1);
      if (background_type != -1) {
        controlBySDK(true);
      } else {
        // Any drawable type set for the background attribute counts.
        Drawable drawable = styledAttributes.getDrawable(R.styleable.DashboardLayout_background);
        if (drawable != null) {
          controlBySDK(true);
        } else {
          int color = styledAttributes.getColor(R.styleable.DashboardLayout_background_color, 0);
          if (color != 0) {
            controlBySDK(true);
          }
        }
      }
      boolean controlBySDK = styledAttributes.getBoolean(R.styleable.DashboardLayout_controlBySDK, false);
      if (controlBySDK) {
        controlBySDK(true);
      }
      styledAttributes.recycle();
    }

    onSkinModeChanged(mSkinStateManager.getSkinMode(), mSkinStateManager.getAppType());
  }

  /**
   * Changes the SDK flag and immediately re-applies the current mode and app type, so the listener
   * gets a fresh background.
   */
  public void controlBySDK(boolean controlBySDK) {
    mSkinStateManager.controlBySDK(controlBySDK);
    onSkinModeChanged(mSkinStateManager.getSkinMode(), mSkinStateManager.getAppType());
  }

  /**
   * With SDK control on, a plain drawable is wrapped in a DashboardMagicDrawable as a
   * Drawable-type Background at full alpha 255, and a DashboardDrawable is forwarded as is. With
   * control off, the raw drawable is forwarded. It is cached either way for later mode changes.
   */
  public void handleBackground(Drawable background) {
    mCachedBackground = background;
    if (!(background instanceof DashboardDrawable) && mSkinStateManager.isControlBySDK()) {
      DashboardMagicDrawable dashboardMagicDrawable = new DashboardMagicDrawable();
      Background backgroundBean = new Background();
      backgroundBean.drawable = background;
      backgroundBean.type = Background.Type.Drawable;
      backgroundBean.alpha = 255;
      dashboardMagicDrawable.setBackground(backgroundBean);
      background = dashboardMagicDrawable;
    }
    if (mOnBackgroundChangedListener != null) {
      mOnBackgroundChangedListener.onBackgroundChanged(background);
    }
  }

  public void setOnBackgroundChangedListener(OnBackgroundChangedListener onBackgroundChangedListener) {
    this.mOnBackgroundChangedListener = onBackgroundChangedListener;
  }

  /**
   * Logs the request, then does nothing if the theme is unchanged or if setAnim(true) has flagged
   * an animation. Children are flagged as animating before the handler starts. In skin mode 3 the
   * change always runs without animation, whatever with_anim says.
   */
  public void handleThemeChanged(Theme theme, boolean with_anim) {
    Log.d(TAG, "handleThemeChanged: change theme mFrom " + mCurrentTheme + " mTo " + theme);
    if (mCurrentTheme == theme || isAnim) return;
    mCurrentTheme = theme;

    if (mDashboardList.size() > 0) {
      for (int i = 0; i < mDashboardList.size(); i++) {
        mDashboardList.get(i).setAnim(true);
      }
    }

    if (mSkinStateManager.getSkinMode() == 3) {
      mAnimHandler.startChange(theme, false);
    } else {
      mAnimHandler.startChange(theme, with_anim);
    }
  }

  /**
   * Clears each child's animating flag before telling it the animation ended.
   */
  public void animEnd() {

    if (mDashboardList.size() > 0) {
      for (int i = 0; i < mDashboardList.size(); i++) {
        mDashboardList.get(i).setAnim(false);
        mDashboardList.get(i).animEnd();
      }
    }

  }

  /**
   * Setting true also calls end() on the AnimHandler, and while the flag is true
   * handleThemeChanged ignores requests.
   */
  public void setAnim(boolean b) {
    this.isAnim = b;
    if (isAnim) {
      mAnimHandler.end();
    }
  }

  public void drawableUpdate(float value) {
    if (mDashboardList.size() > 0) {
      for (int i = 0; i < mDashboardList.size(); i++) {
        mDashboardList.get(i).drawableUpdate(value);
      }
    }
  }


  public Theme getCurrentTheme() {
    return mCurrentTheme;
  }

  /**
   * Each child is flagged as animating first, then told to start.
   */
  public void animStart() {
    if (mDashboardList.size() > 0) {
      for (int i = 0; i < mDashboardList.size(); i++) {
        mDashboardList.get(i).setAnim(true);
        mDashboardList.get(i).animStart();
      }
    }
  }

  /**
   * Called by SkinStateManager and by apply and controlBySDK. Without SDK control, the cached
   * drawable from handleBackground goes to the listener; it is null if none was ever given. With
   * control, modes 0 to 3 each pick a builder, and any other mode builds nothing. postInvalidate
   * lets the redraw request come from any thread.
   */
  @Override
  public void onSkinModeChanged(int mode, int type) {
    LogUtils.i("onSkinModeChanged->mode:" + SkinMode.strMode(mode) + ", type:" + AppType.strType(type));
    if (!mSkinStateManager.isControlBySDK()) {
      LogUtils.i("not control by sdk");
      if (mOnBackgroundChangedListener != null) {
        mOnBackgroundChangedListener.onBackgroundChanged(mCachedBackground);
      }
    } else {
      switch (mode) {
        case 0: {
          handleDefaultSkin(type);
          break;
        }
        case 1: {
          handleColorSkin(type);
          break;
        }
        case 2: {
          handleClipBitmapSkin(type);
          break;
        }
        case 3: {
          handleBitmapSkin(type);
          break;
        }
      }
    }
    mView.postInvalidate();
  }

  /**
   * Reuses the view's current background when it is already a DashboardMagicDrawable and otherwise
   * starts from a new one, so BuildUtils always receives the type it expects. The result goes only
   * to the listener, so the view's background changes only if the listener sets it.
   */
  private void handleClipBitmapSkin(int type) {
    LogUtils.i("handleClipBitmapSkin");
    Drawable background = mView.getBackground();
    DashboardMagicDrawable oldDashboardMagicDrawable;
    if (background == null || !(background instanceof DashboardMagicDrawable)) {
      LogUtils.i("drawable 类型不匹配，切换类型");
      oldDashboardMagicDrawable = new DashboardMagicDrawable();
    } else {
      oldDashboardMagicDrawable = (DashboardMagicDrawable) background;
    }
    Drawable newDrawable = BuildUtils.handleClipBitmapSkin(mSkinStateManager.getHelper(), oldDashboardMagicDrawable, type);
    if (mOnBackgroundChangedListener != null) {
      mOnBackgroundChangedListener.onBackgroundChanged(newDrawable);
    }
  }


  /**
   * Same flow as the magic-drawable modes, but mode 3 works on a DashboardBitmapDrawable, so a
   * magic drawable currently on the view is replaced by a fresh bitmap drawable.
   */
  private void handleBitmapSkin(int type) {
    LogUtils.i("handleBitmapSkin");
    Drawable background = mView.getBackground();
    DashboardBitmapDrawable oldDashboardBitmapDrawable;
    if (background == null || !(background instanceof DashboardBitmapDrawable)) {
      LogUtils.i("drawable 类型不匹配，切换类型");
      oldDashboardBitmapDrawable = new DashboardBitmapDrawable();
    } else {
      oldDashboardBitmapDrawable = (DashboardBitmapDrawable) background;
    }
    Drawable newDrawable = BuildUtils.handleBitmapSkin(mSkinStateManager.getHelper(), oldDashboardBitmapDrawable, type);
    if (mOnBackgroundChangedListener != null) {
      mOnBackgroundChangedListener.onBackgroundChanged(newDrawable);
    }
  }


  private void handleColorSkin(int type) {
    LogUtils.i("handleColorSkin");
    Drawable background = mView.getBackground();
    DashboardMagicDrawable oldDashboardMagicDrawable;
    if (background == null || !(background instanceof DashboardMagicDrawable)) {
      LogUtils.i("drawable 类型不匹配，切换类型");
      oldDashboardMagicDrawable = new DashboardMagicDrawable();
    } else {
      oldDashboardMagicDrawable = (DashboardMagicDrawable) background;
    }
    Drawable newDrawable = BuildUtils.handleColorSkin(mSkinStateManager.getHelper(), oldDashboardMagicDrawable, type);
    if (mOnBackgroundChangedListener != null) {
      mOnBackgroundChangedListener.onBackgroundChanged(newDrawable);
    }
  }


  /**
   * Unlike the other modes, the default builder gets no skin helper, only the drawable and the app
   * type.
   */
  private void handleDefaultSkin(int type) {
    LogUtils.i("handleDefaultSkin");
    Drawable background = mView.getBackground();
    DashboardMagicDrawable oldDashboardMagicDrawable;
    if (background == null || !(background instanceof DashboardMagicDrawable)) {
      LogUtils.i("drawable 类型不匹配，切换类型");
      oldDashboardMagicDrawable = new DashboardMagicDrawable();
    } else {
      oldDashboardMagicDrawable = (DashboardMagicDrawable) background;
    }
    Drawable newDrawable = BuildUtils.handleDefaultSkin(oldDashboardMagicDrawable, type);
    if (mOnBackgroundChangedListener != null) {
      mOnBackgroundChangedListener.onBackgroundChanged(newDrawable);
    }
  }


  /**
   * Maps the skin SDK's current CID to a background type. An unknown CID falls back to 2, the
   * music value, and both the no_media and background CIDs give 6. Example: a phone_custom CID
   * returns 5.
   */
  public int getBackgroundType() {
    int tempBackgroundType;
    switch (SkinResourceHelper.getInstance().getCID()) {
      case "com.wm.app_cid.wechat":
        tempBackgroundType = 0;
        break;
      case "com.wm.app_cid.phone":
        tempBackgroundType = 1;
        break;
      case "com.wm.app_cid.music":
        tempBackgroundType = 2;
        break;
      case "com.wm.app_cid.radio":
        tempBackgroundType = 3;
        break;
      case "com.wm.app_cid.audiobook":
        tempBackgroundType = 4;
        break;
      case "com.wm.app_cid.phone_custom":
        tempBackgroundType = 5;
        break;
      case "com.wm.app_cid.no_media":
        tempBackgroundType = 6;
        break;
      case "com.wm.app_cid.relationship":
        tempBackgroundType = 7;
        break;
      case "com.wm.app_cid.background":
        tempBackgroundType = 6;
        break;
      default:
        tempBackgroundType = 2;
    }
    return tempBackgroundType;
  }


  /**
   * 设置线框颜色
   */

  public void setLineColor(int[] color1, int[] color2) {
    // Chooses the skin class by the SkinStateManager app type rather than by getBackgroundType,
    // whose numbers differ. Only WeChatSkin (type 5) takes color2; every other type uses color1
    // alone, and unknown types change nothing.
    switch (mSkinStateManager.getAppType()) {
      case 1:
        AudioBookSkin.setLineColor(color1);
        break;
      case 0:
        NoMediaSkin.setLineColor(color1);
        break;
      case 6:
        PhoneCustomSkin.setLineColor(color1);
        break;
      case 2:
        MusicSkin.setLineColor(color1);
        break;
      case 3:
        PhoneSkin.setLineColor(color1);
        break;
      case 4:
        RadioSkin.setLineColor(color1);
        break;
      case 7:
        RelationShipSkin.setLineColor(color1);
        break;
      case 5:
        WeChatSkin.setLineColor(color1, color2);
        break;
      default:
        break;
    }
  }

  /**
   * Receives every background this helper computes; the drawable may be null when SDK control is
   * off and nothing was cached.
   */
  public interface OnBackgroundChangedListener {
    void onBackgroundChanged(Drawable drawable);
  }
}
