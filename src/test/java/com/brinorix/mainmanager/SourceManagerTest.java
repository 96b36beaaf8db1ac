package com.brinorix.mainmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import com.brinorix.mainmanager.SourceDef.MEDIA_SOURCE_ID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SourceManagerTest {

    @Test
    public void aRequestedSourceTakesOverAndReleasingItGivesTheSourceBack() {
        SourceManager sources = SourceManager.getInstance();
        assertEquals("NULL", sources.getCurrentSource());
        assertTrue(sources.requestSource(MEDIA_SOURCE_ID.RADIO, null));
        assertTrue(sources.requestSource(MEDIA_SOURCE_ID.BTPHONE, null));
        assertEquals("BTPHONE", sources.getCurrentSource());
        assertEquals(AudioManager.STREAM_VOICE_CALL, sources.getAudioStreamType());

        assertTrue(sources.releaseSource(MEDIA_SOURCE_ID.BTPHONE, null));
        assertFalse(sources.releaseSource(MEDIA_SOURCE_ID.BTPHONE, null));
        assertEquals("RADIO", sources.getCurrentSource());
        assertEquals(AudioManager.STREAM_MUSIC, sources.getAudioStreamType());

        sources.setMicMode(SourceManager.MIC_LR_LIN_OK);
        assertEquals(SourceManager.MIC_LR_LIN_OK, sources.getMicMode(1000));
        assertTrue(sources.setMcuMute(true));
    }
}
