/*
 * Checks that each setter on the InnerEQManager singleton is reflected by the matching status
 * getter for zone 0. It also covers how a sound-field pair is spread over channel volumes and read
 * back, and where prompt levels land in the zone-0 mixer.
 */
package com.brinorix.innereqmanager;

import static com.brinorix.innereqmanager.InnerEQManager.APPE_PIPE_PROMPT1;
import static com.brinorix.innereqmanager.InnerEQManager.APPE_PIPE_ZONE0;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InnerEQManagerTest {

    private static final int ZONE = APPE_PIPE_ZONE0;

    @Test
    public void eachStatusComesBackFromTheDsp() {
        InnerEQManager dsp = InnerEQManager.getInstance();
        dsp.volumeSetMasterVolume(ZONE, 20);
        assertEquals(20, dsp.volumeGetStatus(ZONE).getMasterVolume());
        dsp.toneSetBandGain(ZONE, new float[]{1, -2, 3});
        assertArrayEquals(new float[]{1, -2, 3}, dsp.toneGetStatus(ZONE).getBandGain(), 0);
        // The AUDIO_SET_EQ_PARAM mode writes the single EQ status. Mode 2 instead writes row 2 of
        // the multi-EQ status.
        dsp.eqSetBandGain(ZONE, new float[]{5, 6}, InnerEQManager.AUDIO_SET_EQ_PARAM);
        assertEquals(6, dsp.eqGetStatus(ZONE).getBandGain()[1], 0);
        dsp.eqSetBandGain(ZONE, new float[]{4, 4}, 2);
        assertEquals(4, dsp.eqMultiGetStatus(ZONE).getBandGain()[2][1], 0);
        dsp.bassMgmtSetCOFreq(ZONE, 80.5f);
        assertEquals(80.5f, dsp.bassMgmtGetStatus(ZONE).getCoFreq(), 0);
        dsp.delaySetLength(ZONE, 3, 1.5f);
        assertEquals(1.5f, dsp.delayGetStatus(ZONE).getChannelDelays()[3], 0);
        // The compressor release time is read back from index 3 of the release-time array.
        dsp.drcSetTimeConstant(ZONE, InnerEQManager.DRC_COMPRESS_RELEASE_TIME, 20f);
        assertEquals(20f, dsp.drcGetStatus(ZONE).getReleaseTime()[3], 0);
        dsp.mixerSetMainLevel(12);
        assertEquals(12, dsp.mixerGetMainLevel());
    }

    @Test
    public void soundFieldIsTheDistanceFromCentreOnOneChannelOfEachPair() {
        InnerEQManager dsp = InnerEQManager.getInstance();
        // The volumes 4 and 6 are the distances of 10 and 20 from 14, each stored on one channel
        // of a pair. The getter turns them back into the original pair.
        dsp.volumeSetSoundField(ZONE, 10, 20);
        assertArrayEquals(new int[]{0, 4, 6, 0, 0, 0, 0, 0}, dsp.volumeGetStatus(ZONE).getChannelVolumes());
        assertArrayEquals(new int[]{10, 20}, dsp.volumeGetSoundField(ZONE));
        // Here 14 is the centre value itself, and the pair still comes back unchanged.
        dsp.volumeSetSoundField(ZONE, 28, 14);
        assertArrayEquals(new int[]{28, 14}, dsp.volumeGetSoundField(ZONE));
    }

    @Test
    public void promptLevelsGoToTheirPromptOnZoneZero() {
        InnerEQManager dsp = InnerEQManager.getInstance();
        // Prompt 1's left and right levels go into column 0 of rows 0 and 1 of zone 0's
        // prompt-to-output gains. The prompt getter reads them back from there.
        dsp.mixerSetPromptLRLevel(APPE_PIPE_PROMPT1, 7, 9);
        int[][] gains = dsp.mixerGetStatus(ZONE).getPrompt2OutGains();
        assertArrayEquals(new int[]{7, 0}, gains[0]);
        assertArrayEquals(new int[]{9, 0}, gains[1]);
        assertArrayEquals(new int[]{7, 9}, dsp.mixerGetPromptLRLevel(APPE_PIPE_PROMPT1));
    }
}
