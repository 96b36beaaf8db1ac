/*
 * Static helpers that read and write the system brightness settings through CarApp's
 * ContentResolver, plus one that changes brightness for a single Activity window only. The
 * Activity variant maps 1–255 to a window fraction: for example, 128 becomes 128/255 ≈ 0.502, and
 * any value of 0 or less becomes -1, which lets the window follow the system setting. The
 * system-wide setter and the two auto-mode switches write Settings.System and then notify the
 * screen_brightness URI so observers refresh. setBrightnessMode writes the mode without that
 * notification. Writing these values needs the platform's WRITE_SETTINGS permission.
 */
package com.brinorix.vehiclecenter.data;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;

import com.brinorix.vehiclecenter.base.CarApp;

public class SystemBrightManager {

    /**
     * 判定是否处于自动调节亮度模式
     */
    public static boolean isAutoBrightness(){

        // Stays false when the mode setting cannot be read.
        boolean isauto = false;

        //获取ContentResolver
        ContentResolver resolver = CarApp.getInstance().getContentResolver();
        try {
            //获取当前的亮度模式
            //属性值为1  表示是跟随系统亮度调整
            //为0 表示不是跟随系统亮度调整
            int brightMode = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);

            // True only for the automatic mode constant; manual or any other value gives false.
            isauto = (brightMode  == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        } catch (Settings.SettingNotFoundException e) {
            // A missing setting is only logged, so callers cannot tell it apart from manual mode.
            e.printStackTrace();
        }

        return isauto;

    }


    /**
     * 获取屏幕的亮度
     */
    public static int getBrightness(){
        // Returned unchanged as 0 when the setting is missing, which callers cannot tell apart
        // from a real zero.
        int brightValue = 0;
        //获取ContentResolver
        ContentResolver resolver = CarApp.getInstance().getContentResolver();

        try {
            //获取当前亮度 256级数
            brightValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The raw system value, not scaled to the 0–1 fraction used by the Activity setter.
        return brightValue;
    }


    /**
     * 设置屏幕亮度(仅仅是Activity范围内)
     * @param value
     * 取值范围为1-255
     */
    public static void setBrightness(Activity activity, int value){
        //获取LayoutParams
        android.view.WindowManager.LayoutParams lp  = activity.getWindow().getAttributes();
        //重新计算
        float brightness = (value <= 0 ? -1.0f : value / 255.0f);
        //更改brightness值
        lp.screenBrightness = brightness;
        //重新设置
        activity.getWindow().setAttributes(lp);
    }


    /**
     * 设置屏幕亮度(系统范围)
     * @param brightness
     * 取值范围为1-255
     */
    public static void setBrightness(int brightness){
        //获取ContentResolver
        ContentResolver resolver = CarApp.getInstance().getContentResolver();
        //屏幕亮度的Uri
        Uri uri = android.provider.Settings.System.getUriFor("screen_brightness");
        //设置亮度
        android.provider.Settings.System.putInt(resolver, "screen_brightness", brightness);

        //通知亮度改变变化
        CarApp.getInstance().getContentResolver().notifyChange(uri, null);
    }


    /**
     * 开启屏幕自动调节亮度的模式
     */
    public static void startAutoBrightness(){
        //获取ContentReslover
        ContentResolver resolver = CarApp.getInstance().getContentResolver();
        //将屏幕亮度模式设为自动
        android.provider.Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        //屏幕亮度的改变的Uri
        Uri uri = android.provider.Settings.System.getUriFor("screen_brightness");
        // 确保系统的亮度实时更新
        CarApp.getInstance().getContentResolver().notifyChange(uri, null);
    }


    /**
     * 关闭屏幕自动调节亮度模式
     */
    public static void stopAutoBrightness(){

        //获取ContentReslover
        ContentResolver resolver = CarApp.getInstance().getContentResolver();
        //将屏幕亮度模式设为手动
        android.provider.Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        //屏幕亮度的改变的Uri
        Uri uri = android.provider.Settings.System.getUriFor("screen_brightness");
        // 确保系统的亮度实时更新
        CarApp.getInstance().getContentResolver().notifyChange(uri, null);
    }


    /**
     * 设置屏幕的亮度的模式
     */
    public static void setBrightnessMode(int brightMode){
        //获取ContentReslover
        ContentResolver resolver = CarApp.getInstance().getContentResolver();
        //设置屏幕的亮度模式
        android.provider.Settings.System.putInt(resolver,Settings.System.SCREEN_BRIGHTNESS_MODE, brightMode);
    }
}
