/*
 * Persists small app settings through a lazily created singleton, each setting in its own private
 * SharedPreferences file named by a constant. Keys are built by concatenation, such as the prefix
 * cycle plus CHARGE_CYCLE or a constant repeated twice, so each value is read back only by its
 * matching getter. Setters use apply: the in-memory value changes at once and the disk write
 * happens in the background. The TTS setter also copies its flag into a system property.
 */
package com.brinorix.vehiclecenter.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemProperties;
import android.util.Log;

public class SPUtils {

    /**
     * 蓝牙名字
     */
    public static final String BT_NAME = "BT_NAME";
    public static final String PHONE_BT_NAME = "PHONE_BT_NAME";
    public static final String ELECTRICITY_VALUE_NAME = "electricity_value_name";
    public static final String ELECTRICITY_VALUE_KEY = "electricity_value_key";
    /**
     * 历史里程
     */
    public static final String MILEAGE_VALUE_NAME = "mileage_value_name";
    public static final String MILEAGE_VALUE_KEY = "mileage_value_key";
    public static final String MILEAGE_ITEM_NAME = "mileage_item_name";
    public static final String MILEAGE_ITEM_KEY = "mileage_item_key";
    public static final String ENERGY_ITEM_VALUE = "energy_item_value";
    private static final String BT_ITEM_VALUE = "bt_item_value";
    private static final String HAVE_WINDOW_MANAGE = "have_window_manage";
    private static final String ENERGY_MANAGER_TTS = "energy_manager_tts";
    public static final String CHARGE_CYCLE = "CHARGE_CYCLE";
    public static final String FIND_FEEDBACK = "FIND_FEEDBACK";
    public static final String LOCK_FEEDBACK = "LOCK_FEEDBACK";
    public static final String LICENSE_NO = "LICENSE_NO";

    /**
     * Held statically and created on the first getInstance call.
     */
    private static SPUtils spUtils = null;

    private SPUtils() {

    }

    /**
     * Creates the instance on the first call. The instance holds no state, and every method takes
     * the Context whose preferences it uses.
     */
    public static synchronized SPUtils getInstance() {
        if (spUtils == null) {
            synchronized (SPUtils.class) {
                if (spUtils == null) {
                    spUtils = new SPUtils();
                }
            }
        }
        return spUtils;
    }

    public  String getChargeCycle(Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(CHARGE_CYCLE, Context.MODE_PRIVATE);
        // Returns an empty string when no cycle has been stored.
        String chargeCycle = sf.getString("cycle" + CHARGE_CYCLE, "");
        return chargeCycle;
    }


    public void setChargeCycle(Context context, String chargeCycle) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(CHARGE_CYCLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("cycle" + CHARGE_CYCLE, chargeCycle);
        editor.apply();
    }

    public void setItemValue(Context context, int value) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(BT_ITEM_VALUE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        // The key is the file name repeated, e.g. bt_item_valuebt_item_value; getItemValue returns
        // 0 until this runs.
        editor.putInt(BT_ITEM_VALUE + BT_ITEM_VALUE, value);
        editor.apply();
    }

    public int getItemValue(Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(BT_ITEM_VALUE, Context.MODE_PRIVATE);
        int value = sf.getInt(BT_ITEM_VALUE + BT_ITEM_VALUE, 0);
        return value;
    }


    public void setHaveWindowManage(Context context, boolean isHave) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(HAVE_WINDOW_MANAGE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putBoolean(HAVE_WINDOW_MANAGE + HAVE_WINDOW_MANAGE, isHave);
        editor.apply();
    }

    public boolean getHaveWindowManage(Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(HAVE_WINDOW_MANAGE, Context.MODE_PRIVATE);
        // Defaults to true, so window management counts as present until it is set to false.
        boolean isHave = sf.getBoolean(HAVE_WINDOW_MANAGE + HAVE_WINDOW_MANAGE, true);
        return isHave;
    }

    public void setEnergyTabValue(Context context, int value) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(ENERGY_ITEM_VALUE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putInt(ENERGY_ITEM_VALUE + ENERGY_ITEM_VALUE, value);
        editor.apply();
    }

    public int getEnergyTabValue(Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(ENERGY_ITEM_VALUE, Context.MODE_PRIVATE);
        // Returns 0 when no tab has been saved.
        int value = sf.getInt(ENERGY_ITEM_VALUE + ENERGY_ITEM_VALUE, 0);
        return value;
    }

    public String getFindFeedback(Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(FIND_FEEDBACK, Context.MODE_PRIVATE);
        // Find and lock feedback share the feedback key prefix but use separate files, so their
        // values never collide.
        String value = sf.getString("feedback" + FIND_FEEDBACK, "");
        return value;
    }


    public void setFindFeedback(Context context, String value) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(FIND_FEEDBACK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("feedback" + FIND_FEEDBACK, value);
        editor.apply();
    }

    public String getLockFeedback(Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(LOCK_FEEDBACK, Context.MODE_PRIVATE);
        String value = sf.getString("feedback" + LOCK_FEEDBACK, "");
        return value;
    }


    public void setLockFeedback(Context context, String value) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(LOCK_FEEDBACK, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("feedback" + LOCK_FEEDBACK, value);
        editor.apply();
    }

    public String getLicenseNo(Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(LICENSE_NO, Context.MODE_PRIVATE);
        // Returns an empty string when no licence number is stored.
        String value = sf.getString("License_No" + LICENSE_NO, "");
        return value;
    }


    public void setLicenseNo(Context context, String value) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(LICENSE_NO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putString("License_No" + LICENSE_NO, value);
        editor.apply();
    }



    /**
     * Takes the item before the context, unlike most other setters.
     */
    public void setMileageItem(int item, Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(MILEAGE_ITEM_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putInt(MILEAGE_ITEM_KEY + MILEAGE_ITEM_KEY, item);
        editor.apply();
    }

    public int getMileageItem(Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(MILEAGE_ITEM_NAME, Context.MODE_PRIVATE);
        // Defaults to 3 when nothing is stored, unlike the 0 default of the other int getters.
        int value = sf.getInt(MILEAGE_ITEM_KEY + MILEAGE_ITEM_KEY, 3);
        return value;
    }

    public void setEnergyManagerTTS(boolean isTTs ,Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(ENERGY_MANAGER_TTS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sf.edit();
        editor.putBoolean(ENERGY_MANAGER_TTS+ENERGY_MANAGER_TTS, isTTs);
        editor.apply();
        // Sets the system property right after queuing the preference write, so both carry the
        // same flag; getEnergyManagerTTS reads only the preference.
        setEnergyManagerTTSProp(isTTs);
    }

    public boolean getEnergyManagerTTS(Context context) {
        SharedPreferences sf = null;
        sf = context.getSharedPreferences(ENERGY_MANAGER_TTS, Context.MODE_PRIVATE);
        // Defaults to true when the flag was never saved.
        boolean isTTS = sf.getBoolean(ENERGY_MANAGER_TTS+ENERGY_MANAGER_TTS, true);
        return isTTS;
    }

    public void setEnergyManagerTTSProp(boolean isTTs) {

        Log.i("setEnergyManagerTTS", "setEnergyManagerTTS: " + isTTs);
        // Stores the flag as the text true or false under power_manager_istts, without touching
        // the preferences file.
        SystemProperties.set("power_manager_istts", isTTs ? "true" : "false");

    }
}
