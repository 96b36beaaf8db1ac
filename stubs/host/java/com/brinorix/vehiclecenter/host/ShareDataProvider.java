/*
 * Host stand-in: the head unit's shared-data provider at
 * content://com.brinorix.mainservice.ShareDataProvider/data/<table>, which holds the vehicle
 * configuration (table_car_config) and the shared car, system, Bluetooth, media, resume-source and
 * service states that ShareDataManager reads and writes. Each table is one row kept in memory; a
 * query answers that row, and an update or insert changes it and notifies observers of the table.
 */
package com.brinorix.vehiclecenter.host;

import android.content.ContentValues;
import android.net.Uri;

import com.brinorix.sharedatamanager.ShareDataDefine;

import org.robolectric.Robolectric;

import java.util.Map;

public class ShareDataProvider extends OneRowTablesProvider {

    public static final String AUTHORITY = ShareDataDefine.AUTOHORITY;

    /**
     * The provider last created by install, the one set() changes.
     */
    private static ShareDataProvider sInstance;

    public static void install() {
        Robolectric.setupContentProvider(ShareDataProvider.class, AUTHORITY);
    }

    /**
     * Changes one table_car_config column, as a reconfigured head unit would.
     */
    public static void set(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        sInstance.update(Uri.parse(ShareDataDefine.BASE_URL + ShareDataDefine.TABLE_CAR_CONFIG), values, null, null);
    }

    /**
     * Every car_* column the app reads, with the features present (1). car_vtype 0 is the EX5,
     * car_colour 1 red, car_pinch 2 windows with anti-pinch, car_heating_function 1 with
     * car_battery_heat 6 battery heating by PTC or FH, car_pamp 1 the high-end amplifier.
     */
    @Override
    public boolean onCreate() {
        sInstance = this;
        table(ShareDataDefine.TABLE_CAR_CONFIG,
                "car_vtype", 0, "car_colour", 1, "car_decorate_light", 1, "car_heating_function", 1,
                "car_battery_heat", 6, "car_avm", 1, "car_ptg", 1, "car_psunfoof", 1, "car_pinch", 2,
                "car_auto_door_handle", 1, "car_wind_projection", 1, "car_wcm", 1, "car_pamp", 1,
                "car_log_light", 1, "car_lks", 1, "car_ldw", 1, "car_fwad", 1, "car_frm", 1, "car_fexr", 1,
                "car_fcm", 1, "car_esc", 1, "car_ermd", 1, "car_eps", 1, "car_drl", 1, "car_dataout", 1,
                "car_bsd", 1, "car_avas", 1, "car_ambient_light", 1);
        table(ShareDataDefine.TABLE_CAR_STATUS,
                "car_reverse", 0, "car_avm360", 0, "car_gears", 0, "car_power_battery", 0, "car_distance", 0,
                "car_speed", 0, "car_ignite", 0);
        table(ShareDataDefine.TABLE_SYSTEM,
                "net_state", 0, "mic_record", 0, "cur_source", "", "power_state", 0, "tboxphone_state", 0,
                "mcu_sleep_time", 0, "tts_state", 0, "vr_state", 0, "mute_state", 0);
        table(ShareDataDefine.TABLE_BT,
                "phone_state", 0, "hfp_con", 0, "a2dp_con", 0, "avrcp_con", 0, "bt_state", 0);
        table(ShareDataDefine.TABLE_MEDIA,
                "media_type", 0, "media_title", "", "media_artist", "", "media_album", "", "media_photo", null,
                "media_playstate", 0);
        table(ShareDataDefine.TABLE_RESUME_SOURCE, "resume_source_name", "");
        table("table_service", "start_service", 0);
        return true;
    }

    /**
     * Puts the values into the table's row and answers 1, the rows changed.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Map<String, Object> row = row(uri);
        if (row == null) {
            return 0;
        }
        for (String column : values.keySet()) {
            row.put(column, values.get(column));
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    /**
     * A table holds one row, so an insert writes into it like an update.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return update(uri, values, null, null) > 0 ? uri : null;
    }
}
