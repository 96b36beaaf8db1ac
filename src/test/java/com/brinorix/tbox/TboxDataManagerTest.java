/*
 * Checks the static TboxDataManager helpers that keep T-box values in a content provider, with one
 * table per area and one item per value. A single test writes values of each type through the
 * setData methods. It reads them back through the typed status getters and the generic getData
 * methods. It also watches change notifications with a whole-table observer and a single-item
 * observer. No looper is idled, so each assertion reads the state right after the calls before it.
 */
package com.brinorix.tbox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.brinorix.tbox.model.GpsStatus;
import com.brinorix.tbox.model.LteStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TboxDataManagerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    /** What the T-box data service writes into its provider reads back typed, and watchers hear it. */
    @Test
    public void valuesWrittenReadBackAndNotifyWatchers() {
        final List<Uri> table = new ArrayList<>();
        final List<Uri> item = new ArrayList<>();
        // With a null handler, onChange runs directly on the notifying thread instead of being
        // posted, so the lists can be checked without idling a looper.
        ContentObserver tableObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                table.add(uri);
            }
        };
        ContentObserver itemObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                item.add(uri);
            }
        };
        // The table observer hears every item of the LTE table, while the item observer hears only
        // the signal item.
        TboxDataManager.registerDataChanged(mContext, TboxDataManager.TABLE_LTE, tableObserver);
        TboxDataManager.registerSubDataChanged(mContext, TboxDataManager.TABLE_LTE, TboxDataManager.ITEM_LTE_SIGNAL,
                itemObserver);

        TboxDataManager.setDataByte(mContext, TboxDataManager.TABLE_LTE, TboxDataManager.ITEM_LTE_SIGNAL, (byte) -70);
        TboxDataManager.setDataInt(mContext, TboxDataManager.TABLE_LTE, TboxDataManager.ITEM_LTE_REGSTATUS, 1);
        // Two writes to the table give two table notifications but only one item notification,
        // because the second write goes to a different item.
        assertEquals(2, table.size());
        assertEquals(1, item.size());
        // The item URI is BASE_URL followed by the table and item names, here lte_info/signal.
        assertEquals(Uri.parse(TboxDataManager.BASE_URL + "lte_info/signal"), item.get(0));
        LteStatus lte = TboxDataManager.getLteStatus(mContext);
        // The value -70 was written as a byte and reads back as -70, so its sign survives.
        assertEquals(-70, lte.getSignal());
        assertEquals(1, lte.getRegStatus());

        TboxDataManager.unregisterDataChanged(mContext, TboxDataManager.TABLE_LTE, tableObserver);
        TboxDataManager.setDataInt(mContext, TboxDataManager.TABLE_LTE, TboxDataManager.ITEM_LTE_SIGNAL, -60);
        // After unregistering, the table count stays at 2. The item observer is never unregistered
        // here.
        assertEquals(2, table.size());

        TboxDataManager.setDataInt(mContext, TboxDataManager.TABLE_GPS, TboxDataManager.ITEM_GPS_LONGITUDE, 121473701);
        TboxDataManager.setDataInt(mContext, TboxDataManager.TABLE_GPS, TboxDataManager.ITEM_GPS_INUSE, 9);
        GpsStatus gps = TboxDataManager.getGpsStatus(mContext);
        // The longitude is written and read as the same raw int.
        assertEquals(121473701, gps.getLongitide());
        assertEquals(9, gps.getInUse());

        TboxDataManager.setDataByte(mContext, TboxDataManager.TABLE_BLE, TboxDataManager.ITEM_BLE_STATUS, (byte) 2);
        TboxDataManager.setDataString(mContext, TboxDataManager.TABLE_BLE, TboxDataManager.ITEM_BLE_ADDR, "11:22:33");
        assertEquals("11:22:33", TboxDataManager.getBleStatus(mContext).getAddr());
        assertEquals(2, TboxDataManager.getBleStatus(mContext).getStatus());

        // No connection status has been written yet, and the getter gives false.
        assertFalse(TboxDataManager.getTboxConnectStatus(mContext));
        TboxDataManager.setDataInt(mContext, TboxDataManager.TABLE_TBOX, TboxDataManager.ITEM_TBOX_CONNSTATUS, 1);
        TboxDataManager.setDataByte(mContext, TboxDataManager.TABLE_TBOX, TboxDataManager.ITEM_TBOX_CHARGESTATUS, (byte) 0);
        TboxDataManager.setDataByte(mContext, TboxDataManager.TABLE_PWM, TboxDataManager.ITEM_PWM_STATUS, (byte) 3);
        assertTrue(TboxDataManager.getTboxConnectStatus(mContext));
        assertEquals(0, TboxDataManager.getTboxChargeStatus(mContext));
        assertEquals(3, TboxDataManager.getPwmStatus(mContext));

        TboxDataManager.setDataString(mContext, TboxDataManager.TABLE_VERSION, TboxDataManager.ITEM_VERSION_MCU, "M1.2");
        TboxDataManager.setDataString(mContext, TboxDataManager.TABLE_ACCOUNT, TboxDataManager.ITEM_ACCOUNT_USERID, "42");
        TboxDataManager.setDataString(mContext, TboxDataManager.TABLE_ACCOUNT, TboxDataManager.ITEM_ACCOUNT_TELCODE, "021");
        TboxDataManager.setDataBoolean(mContext, TboxDataManager.TABLE_ACCOUNT, TboxDataManager.ITEM_ACCOUNT_ISLOGIN, true);
        assertEquals("M1.2", TboxDataManager.getTboxVersion(mContext, TboxDataManager.ITEM_VERSION_MCU));
        assertEquals("42", TboxDataManager.getUserId(mContext));
        assertEquals("021", TboxDataManager.getTelCode(mContext));
        assertTrue(TboxDataManager.isLogin(mContext));

        TboxDataManager.setDataString(mContext, TboxDataManager.TABLE_CAR, TboxDataManager.ITEM_CAR_VIN, "VIN0001");
        TboxDataManager.setDataBoolean(mContext, TboxDataManager.TABLE_PERSIST_PKI_INFO,
                TboxDataManager.ITEM_PKI_HAS_TBOX_KEY, true);
        TboxDataManager.setDataDouble(mContext, TboxDataManager.TABLE_GPS, TboxDataManager.ITEM_GPS_ALTITUDE, 12.5);
        TboxDataManager.setDataFloat(mContext, TboxDataManager.TABLE_GPS, TboxDataManager.ITEM_GPS_LATITUDE, 31.25f);
        // This blob overwrites the BLE address that was written as a string above. That string was
        // already checked, so the order of these steps matters.
        TboxDataManager.setDataBlob(mContext, TboxDataManager.TABLE_BLE, TboxDataManager.ITEM_BLE_ADDR, new byte[]{1, 2});
        assertEquals("VIN0001", TboxDataManager.getDataString(mContext, TboxDataManager.TABLE_CAR,
                TboxDataManager.ITEM_CAR_VIN));
        assertTrue(TboxDataManager.getDataBoolean(mContext, TboxDataManager.TABLE_PERSIST_PKI_INFO,
                TboxDataManager.ITEM_PKI_HAS_TBOX_KEY, false));
        assertEquals(12.5, TboxDataManager.getDataDouble(mContext, TboxDataManager.TABLE_GPS,
                TboxDataManager.ITEM_GPS_ALTITUDE, 0), 0);
        assertEquals(31.25f, TboxDataManager.getDataFloat(mContext, TboxDataManager.TABLE_GPS,
                TboxDataManager.ITEM_GPS_LATITUDE, 0), 0);
        assertArrayEquals(new byte[]{1, 2}, TboxDataManager.getDataBlob(mContext, TboxDataManager.TABLE_BLE,
                TboxDataManager.ITEM_BLE_ADDR));
        // An unknown table yields null rather than an exception.
        assertNull(TboxDataManager.getDataString(mContext, "no_such_table", TboxDataManager.ITEM_CAR_VIN));
    }
}
