/*
 * Checks that SourceManager reports a requested source by its name as current, and reports "NULL"
 * once that source is released.
 */
package com.brinorix.mainmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinorix.mainmanager.SourceDef.MEDIA_SOURCE_ID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceManagerTest {

    @Test
    public void aRequestedSourceIsCurrentUntilReleased() {
        SourceManager sources = SourceManager.getInstance();
        // The second argument is passed as null for both request and release.
        assertTrue(sources.requestSource(MEDIA_SOURCE_ID.BTPHONE, null));
        assertEquals("BTPHONE", sources.getCurrentSource());
        assertTrue(sources.releaseSource(MEDIA_SOURCE_ID.BTPHONE, null));
        assertEquals("NULL", sources.getCurrentSource());
    }
}
