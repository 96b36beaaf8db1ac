/*
 * Robolectric tests for SysConfigUtils and Utils. When the head unit's config file is absent,
 * every query falls back to a default, and the setters write their values into Settings.System.
 * GPIO and text-file reads are checked against temporary files.
 */
package com.brinorix.mainmanager.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.provider.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SysConfigUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void withoutTheHeadUnitsConfigFileTheDefaultsAnswerAndSettingsAreKept() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(SysConfigUtils.isSupportBT(app));
        assertFalse(SysConfigUtils.isSupportCARPLAY(app));
        assertEquals(30, SysConfigUtils.getSysMaxVolume(app, 30));
        assertEquals(SysConfigUtils.INVALID_VALUE, SysConfigUtils.getNaviMaxVolume(app));
        assertArrayEquals(Utils.NAVI_PACKAGE_NAMES, SysConfigUtils.getNaviPackageNameList(app, Utils.NAVI_PACKAGE_NAMES));
        assertNull(SysConfigUtils.getNaviPackageName(app));
        assertEquals("dflt", Utils.getTextFileLine("/proc/driver/absent", "dflt"));

        // Reading back gives the type index first, then the three values; JAZZ's index here is 4.
        SysConfigUtils.setEqValue(app, SysConfigUtils.EQTYPE_INDEX_JAZZ, 5, -3, 7);
        assertArrayEquals(new int[]{4, 5, -3, 7}, SysConfigUtils.getCurEqtypeAndEqValues(app));
        SysConfigUtils.setBalance(app, -2, 3);
        SysConfigUtils.setLoudness(app, true);
        // The ints are stored as a comma-joined decimal string, so 0x10 becomes "16".
        SysConfigUtils.sendDataToMcu(app, new int[]{0x10, 2});
        assertEquals("-2,3", Settings.System.getString(app.getContentResolver(), SysConfigUtils.KEY_SYSTEM_BALANCE));
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), SysConfigUtils.KEY_SYSTEM_LOUNDNESS, 0));
        assertEquals("16,2", Settings.System.getString(app.getContentResolver(), SysConfigUtils.KEY_SYSTEM_TOMCUDATA));
    }

    @Test
    public void aGpioReadsItsFileAndAMissingOneReadsAsFailure() throws Exception {
        File gpio = folder.newFile("gpio");
        // A trailing space and blank lines are ignored and the value reads as 1. A missing file
        // reads as -1.
        Files.write(gpio.toPath(), "1 \n\n".getBytes(StandardCharsets.UTF_8));
        assertEquals(1, SysConfigUtils.readGpio(gpio.getPath()));
        assertEquals(-1, SysConfigUtils.readGpio(new File(folder.getRoot(), "absent").getPath()));
        assertEquals(31, Utils.parseInt("0x1F"));
        // Hex strings are parsed, spaces around items are trimmed, and an item that cannot be
        // parsed, here "x", becomes 0.
        assertArrayEquals(new int[]{16, 2, 0}, Utils.getIntArrayValue("0x10, 2,x", ","));
    }
}
