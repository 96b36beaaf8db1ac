/*
 * Reads and writes single values in the tables of a content provider, each addressed by appending
 * a table name to BASE_URL, and lets callers watch those tables for changes. Each generic setter
 * wraps one value in ContentValues and issues an update with no selection. Each generic getter
 * queries the whole table, takes the requested column from the first row only, and falls back to a
 * default or null. Typed readers for GPS, BLE and LTE status build model objects from several
 * columns of that same first row. The short getters at the end delegate to the generic byte,
 * string and boolean readers. All methods are static and share no state, and every query opens and
 * closes its own cursor.
 */
package com.brinorix.tbox;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.brinorix.tbox.model.BleStatus;
import com.brinorix.tbox.model.GpsStatus;
import com.brinorix.tbox.model.LteStatus;

/**
 * Wrapper for the TboxProvider content provider.
 */
public class TboxDataManager {

    /**
     * Every URI is this prefix plus a table name, e.g. BASE_URL + TABLE_GPS ends in
     * "/data/gps_info". registerSubDataChanged adds a further "/" and item name.
     */
    public static final String BASE_URL = "content://com.brinorix.tboxprovider.TboxProvider/data/";

    /**
     * TABLE_* constants are the tableName arguments for the generic methods, and ITEM_* constants
     * are column names inside that table. Several tables reuse the column name "status", so only
     * the pair of table and column identifies a value.
     */
    public static final String TABLE_TBOX = "tbox_status";
    public static final String TBOX_URL = "/data/tbox_status";
    public static final String ITEM_TBOX_CONNSTATUS = "connstatus";
    public static final String ITEM_TBOX_CHARGESTATUS = "chargestatus";


    /**
     * The ITEM_VERSION_* values are column names in this table, suitable as the type argument of
     * getTboxVersion.
     */
    public static final String TABLE_VERSION = "version_info";
    public static final String VERSION_URL = "/data/version_info";
    public static final String ITEM_VERSION_SUPPLIER = "supplier";
    public static final String ITEM_VERSION_HW = "hw";
    public static final String ITEM_VERSION_MPU = "mpu";
    public static final String ITEM_VERSION_BLE = "ble";
    public static final String ITEM_VERSION_MCU = "mcu";
    public static final String ITEM_VERSION_MODEM = "rte";
    public static final String ITEM_VERSION_ECU = "ecu";

    public static final String TABLE_ACCOUNT = "account_info";
    public static final String ACCOUNT_URL = "/data/account_info";
    public static final String ITEM_ACCOUNT_USERID = "userid";
    public static final String ITEM_ACCOUNT_TELCODE = "telcode";
    public static final String ITEM_ACCOUNT_ISLOGIN = "islogin";


    public static final String TABLE_CAR = "car_info";
    public static final String CAR_URL = "/data/car_info";
    public static final String ITEM_CAR_VIN = "vin";

    public static final String TABLE_GPS = "gps_info";
    public static final String GPS_URL = "/data/gps_info";
    public static final String ITEM_GPS_STATUS = "status";
    public static final String ITEM_GPS_INVIEW = "inview";
    public static final String ITEM_GPS_INUSE = "inuse";
    public static final String ITEM_GPS_LONGITUDE = "longitude";
    public static final String ITEM_GPS_LATITUDE = "latitude";
    public static final String ITEM_GPS_ALTITUDE = "altitude";

    public static final String TABLE_BLE = "ble_info";
    public static final String BLE_URL = "/data/ble_info";
    public static final String ITEM_BLE_STATUS = "status";
    public static final String ITEM_BLE_ADDR = "addr";

    public static final String TABLE_PWM = "pwm_info";
    public static final String PWM_URL = "/data/pwm_info";
    public static final String ITEM_PWM_STATUS = "status";

    public static final String TABLE_LTE = "lte_info";
    public static final String LTE_URL = "/data/lte_info";
    public static final String ITEM_LTE_SIGNAL = "signal";
    public static final String ITEM_LTE_REGSTATUS = "regstatus";
    public static final String ITEM_LTE_ACCESS = "access";


    public static final String TABLE_PERSIST_PKI_INFO = "pki_info";
    public static final String PKI_INFO_URL = "/data/pki_info";
    public static final String ITEM_PKI_HAS_TBOX_KEY= "has_tbox_key";

    /**
     * Passes null selection and arguments, so the provider alone decides which rows the update
     * touches. The count that update returns is dropped, so the caller is not told when no row
     * matched.
     */
    public static void setDataInt(Context context, String tableName, String columnName,
                                  int value) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        ContentValues newValues = new ContentValues();
        newValues.put(columnName, value);
        resolver.update(uri, newValues, null, null);
    }

    /**
     * Returns def when the query gives no cursor or no rows. Otherwise it reads only the first
     * row: the while loop with an immediate break acts as a single moveToNext check.
     */
    public static int getDataInt(Context context, String tableName, String columnName, int def) {
        int ret = def;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ret = cursor.getInt(cursor.getColumnIndex(columnName));
                break;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * String counterpart of setDataInt, with the same unselected update and ignored row count.
     */
    public static void setDataString(Context context, String tableName, String columnName,
                                     String value) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        ContentValues newValues = new ContentValues();
        newValues.put(columnName, value);
        resolver.update(uri, newValues, null, null);
    }

    /**
     * Unlike the numeric getters this has no default parameter, so null comes back when there is
     * no cursor or no row.
     */
    public static String getDataString(Context context, String tableName, String columnName) {
        String ret = null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ret = cursor.getString(cursor.getColumnIndex(columnName));
                break;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * The flag is written as the int 1 or 0, which is the form getDataBoolean reads back with
     * getInt.
     */
    public static void setDataBoolean(Context context, String tableName, String columnName,
                                      boolean value) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        ContentValues newValues = new ContentValues();
        newValues.put(columnName, value ? 1 : 0);
        resolver.update(uri, newValues, null, null);
    }

    public static boolean getDataBoolean(Context context, String tableName, String columnName,
                                         boolean def) {
        boolean ret = def;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int value = cursor.getInt(cursor.getColumnIndex(columnName));
                // Any nonzero stored value counts as true, e.g. a stored 2 returns true here,
                // while getTboxConnectStatus accepts only exactly 1.
                ret = value != 0 ? true : false;
                break;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Stores the value as a Float in ContentValues; getDataFloat reads it back with getFloat from
     * the first row.
     */
    public static void setDataFloat(Context context, String tableName, String columnName,
                                    float value) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        ContentValues newValues = new ContentValues();
        newValues.put(columnName, value);
        resolver.update(uri, newValues, null, null);
    }

    /**
     * Returns def when there is no cursor or no row, following the same first-row rule as
     * getDataInt.
     */
    public static float getDataFloat(Context context, String tableName, String columnName,
                                     float def) {
        float ret = def;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ret = cursor.getFloat(cursor.getColumnIndex(columnName));
                break;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Stores the value as a Double; getDataDouble reads it back with getDouble.
     */
    public static void setDataDouble(Context context, String tableName, String columnName,
                                     double value) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        ContentValues newValues = new ContentValues();
        newValues.put(columnName, value);
        resolver.update(uri, newValues, null, null);
    }

    public static double getDataDouble(Context context, String tableName, String columnName,
                                       double def) {
        double ret = def;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ret = cursor.getDouble(cursor.getColumnIndex(columnName));
                break;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * The byte is stored as a Byte value. getDataByte later reads it through getInt and narrows
     * it, so writes and reads agree for any value from -128 to 127.
     */
    public static void setDataByte(Context context, String tableName, String columnName,
                                   byte value) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        ContentValues newValues = new ContentValues();
        newValues.put(columnName, value);
        resolver.update(uri, newValues, null, null);
    }

    public static byte getDataByte(Context context, String tableName, String columnName, byte def) {
        byte ret = def;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int value = cursor.getInt(cursor.getColumnIndex(columnName));
                // Narrowing keeps only the low 8 bits, so a stored 300 returns 44 and a stored 200
                // returns -56.
                ret = (byte) value;
                break;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Stores the array as a blob column, using the same unselected update as the other setters.
     */
    public static void setDataBlob(Context context, String tableName, String columnName,
                                   byte[] value) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        ContentValues newValues = new ContentValues();
        newValues.put(columnName, value);
        resolver.update(uri, newValues, null, null);
    }

    /**
     * Returns null when there is no cursor or no row; otherwise returns the first row's blob from
     * getBlob.
     */
    public static byte[] getDataBlob(Context context, String tableName, String columnName) {
        byte[] ret = null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ret = cursor.getBlob(cursor.getColumnIndex(columnName));
                break;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * notifyForDescendants is true, so this observer also receives changes reported on sub-item
     * URIs such as BASE_URL + TABLE_LTE + "/signal".
     */
    public static void registerDataChanged(Context context, String tableName,
                                           ContentObserver observer) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName);
        resolver.registerContentObserver(uri, true, observer);
    }

    /**
     * Registers at the item's own path, e.g. BASE_URL + TABLE_BLE + "/addr", and with descendants
     * enabled. A caller can therefore react to one item's URI instead of the whole table's.
     */
    public static void registerSubDataChanged(Context context, String tableName, String itemName,
                                              ContentObserver observer) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + tableName + "/" + itemName);
        resolver.registerContentObserver(uri, true, observer);
    }

    /**
     * ContentResolver.unregisterContentObserver removes the observer from every URI it was
     * registered on. A single call therefore undoes registrations made through both register
     * methods, whatever tableName is passed.
     */
    public static void unregisterDataChanged(Context context, String tableName,
                                             ContentObserver observer) {
        ContentResolver resolver = context.getContentResolver();
        resolver.unregisterContentObserver(observer);
    }

    /**
     * Returns null when there is no cursor or no row; otherwise all six columns come from the
     * first row. Only status is narrowed to a byte, while the other five stay ints as read.
     */
    public static GpsStatus getGpsStatus(Context context) {
        GpsStatus ret = null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + TABLE_GPS);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The cast keeps the low 8 bits, the same narrowing that getDataByte uses.
                byte status = (byte) cursor.getInt(cursor.getColumnIndex(ITEM_GPS_STATUS));
                int inview = cursor.getInt(cursor.getColumnIndex(ITEM_GPS_INVIEW));
                int inuse = cursor.getInt(cursor.getColumnIndex(ITEM_GPS_INUSE));
                int longitude = cursor.getInt(cursor.getColumnIndex(ITEM_GPS_LONGITUDE));
                int latitude = cursor.getInt(cursor.getColumnIndex(ITEM_GPS_LATITUDE));
                int altitude = cursor.getInt(cursor.getColumnIndex(ITEM_GPS_ALTITUDE));
                ret = new GpsStatus(status, inview, inuse, longitude, latitude, altitude);
                break;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Returns null when there is no row; otherwise it builds the result from the first row's
     * status, narrowed to a byte, and its address string.
     */
    public static BleStatus getBleStatus(Context context) {
        BleStatus ret = null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + TABLE_BLE);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                byte status = (byte) cursor.getInt(cursor.getColumnIndex(ITEM_BLE_STATUS));
                String addr = cursor.getString(cursor.getColumnIndex(ITEM_BLE_ADDR));
                ret = new BleStatus(status, addr);
                break;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Returns null when there is no row; otherwise it reads signal, registration status and access
     * from the first row.
     */
    public static LteStatus getLteStatus(Context context) {
        LteStatus ret = null;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse(BASE_URL + TABLE_LTE);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // All three LTE fields are narrowed to bytes, so stored values outside -128..127
                // wrap, e.g. 130 becomes -126.
                byte signal = (byte) cursor.getInt(cursor.getColumnIndex(ITEM_LTE_SIGNAL));
                byte regStatus = (byte) cursor.getInt(cursor.getColumnIndex(ITEM_LTE_REGSTATUS));
                byte access = (byte) cursor.getInt(cursor.getColumnIndex(ITEM_LTE_ACCESS));
                ret = new LteStatus(signal, regStatus, access);
                break;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Returns 0 when the table yields no row.
     */
    public static byte getPwmStatus(Context context) {
        return getDataByte(context, TABLE_PWM, ITEM_PWM_STATUS, (byte) 0);
    }

    /**
     * Only a stored 1 counts as connected. Stored 0 or 2, and the 0 default used when there is no
     * row, all give false.
     */
    public static boolean getTboxConnectStatus(Context context) {
        byte ret = getDataByte(context, TABLE_TBOX, ITEM_TBOX_CONNSTATUS, (byte) 0);
        return ret == 1;
    }

    /**
     * Here the fallback is 2 rather than 0. A missing row therefore reads as 2, not as the value a
     * stored 0 would give.
     */
    public static byte getTboxChargeStatus(Context context) {
        return getDataByte(context, TABLE_TBOX, ITEM_TBOX_CHARGESTATUS, (byte) 2);
    }

    /**
     * type is passed straight through as the column name of the version table, normally one of the
     * ITEM_VERSION_* values. Returns null when there is no row.
     */
    public static String getTboxVersion(Context context, String type) {
        return getDataString(context, TABLE_VERSION, type);
    }
    /**
     * Returns null when the account table yields no row.
     */
    public static String getUserId(Context context) {
        return getDataString(context, TABLE_ACCOUNT, ITEM_ACCOUNT_USERID);
    }

    /**
     * Returns null when the account table yields no row.
     */
    public static String getTelCode(Context context) {
        return getDataString(context, TABLE_ACCOUNT, ITEM_ACCOUNT_TELCODE);
    }

    /**
     * Returns false when there is no row, and true for any nonzero stored islogin value.
     */
    public static boolean isLogin(Context context) {
        return getDataBoolean(context, TABLE_ACCOUNT, ITEM_ACCOUNT_ISLOGIN, false);
    }
}
