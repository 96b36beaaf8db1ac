/*
 * Checks the Utils helpers: little-endian conversion of ints and shorts, the dispatcher
 * acknowledgement JSON, and the parsers for TSP setting values and dates.
 */
package com.brinorix.tbox.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void littleEndianBytesRoundTrip() {
        // Little-endian puts the low byte first, so 0x12345678 becomes 78 56 34 12.
        assertArrayEquals(new byte[]{0x78, 0x56, 0x34, 0x12}, Utils.intToBytesLittle(0x12345678));
        // Reading starts at offset 1, so the leading 9 is skipped. Bytes fe ff ff ff form
        // 0xfffffffe, which is -2 as an int.
        assertEquals(-2, Utils.bytesToIntLittle(new byte[]{9, (byte) 0xfe, (byte) 0xff, (byte) 0xff, (byte) 0xff}, 1));
        assertArrayEquals(new byte[]{(byte) 0xcd, (byte) 0xab}, Utils.shortToBytesLittle((short) 0xabcd));
        assertEquals((short) 0xabcd, Utils.bytesToShortLittle(Utils.shortToBytesLittle((short) 0xabcd), 0));
    }

    @Test
    public void dispatcherAckAndTspValueHelpers() throws Exception {
        // The 188 comes back as serviceType and the 2 as uplinkCount; the first time string
        // becomes eventCreationTime.
        JSONObject dispatcher = Utils.buildNgtpAckMessage("VIN1", 188, 4, 2, "2026-12-16 10:00:00 000",
                "2026-12-16 10:00:01 000").getJSONObject("NGTPMessage").getJSONObject("DispatcherMessage");
        JSONObject common = dispatcher.getJSONObject("DispatcherData").getJSONObject("control").getJSONObject("common");
        assertEquals(188, common.getInt("serviceType"));
        assertEquals("2026-12-16 10:00:00 000", common.getString("eventCreationTime"));
        JSONObject unencrypted = dispatcher.getJSONObject("DispatcherDataUnencrypted");
        assertEquals(2, unencrypted.getJSONObject("msgCounter").getInt("uplinkCount"));
        assertEquals("VIN1", unencrypted.getJSONObject("vehicleIdentification").getString("vin"));

        assertTrue(Utils.getBoolean("on"));
        assertFalse(Utils.getBoolean("OFF"));
        // "90s" parses to 90, and OFF gives 0.
        assertEquals(90, Utils.getDelayTime("90s"));
        assertEquals(0, Utils.getDelayTime("OFF"));
        // The value has a millisecond part of 123, so equality holds only if the string form keeps
        // the milliseconds.
        Date date = new Date(1765879200123L);
        assertEquals(date, Utils.strToDate(Utils.dateToStr(date)));
    }
}
