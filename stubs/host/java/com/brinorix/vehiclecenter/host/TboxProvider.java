/*
 * Host stand-in: the T-box data service's provider at
 * content://com.brinorix.tboxprovider.TboxProvider/data/<table>, which keeps the T-box status,
 * versions, account, car, GPS, BLE, PWM, LTE and PKI values that TboxDataManager reads and writes.
 * Each table is one row kept in memory; a query answers that row, and an update changes it and
 * notifies observers of each changed column at .../<table>/<column> (so table observers hear it too).
 */
package com.brinorix.vehiclecenter.host;

import android.content.ContentValues;
import android.net.Uri;

import com.brinorix.tbox.TboxDataManager;

import org.robolectric.Robolectric;

import java.util.Map;

public class TboxProvider extends OneRowTablesProvider {

    public static void install() {
        Robolectric.setupContentProvider(TboxProvider.class, Uri.parse(TboxDataManager.BASE_URL).getAuthority());
    }

    /**
     * The tables as the T-box leaves them before it reports anything: disconnected, no versions,
     * no account, no fix.
     */
    @Override
    public boolean onCreate() {
        table("tbox_status", "connstatus", 0, "chargestatus", 2);
        table("version_info", "supplier", "", "hw", "", "mpu", "", "ble", "", "mcu", "", "rte", "", "ecu", "");
        table("account_info", "userid", "", "telcode", "", "islogin", 0);
        table("car_info", "vin", "");
        table("gps_info", "status", 0, "inview", 0, "inuse", 0, "longitude", 0, "latitude", 0, "altitude", 0);
        table("ble_info", "status", 0, "addr", "");
        table("pwm_info", "status", 0);
        table("lte_info", "signal", 0, "regstatus", 0, "access", 0);
        table("pki_info", "has_tbox_key", 0);
        return true;
    }

    /**
     * Puts the values of known columns into the table's row and answers the rows changed (1 or 0).
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Map<String, Object> row = row(uri);
        if (row == null || !row.keySet().containsAll(values.keySet())) {
            return 0;
        }
        for (String column : values.keySet()) {
            row.put(column, values.get(column));
            getContext().getContentResolver().notifyChange(Uri.withAppendedPath(uri, column), null);
        }
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }
}
