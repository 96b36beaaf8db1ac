/*
 * Tests for EQManager, which places one EQ interface over either the inner DSP (InnerEQManager) or
 * the external amplifier (OutEQManager). Which backend it uses depends on the car_pamp value read
 * when the singleton is created. eqFor therefore writes car_pamp first and then clears the cached
 * singleton, so each test gets a manager for the configuration it names. The backends keep their
 * own state, so values set through one EQManager stay visible after a later eqFor.
 */
package com.brinorix.eqmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinorix.innereqmanager.InnerEQManager;
import com.brinorix.outeqmanager.OutEQManager;
import com.brinorix.vehiclecenter.host.ShareDataProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EQManagerTest {

    private static final int PIPE = InnerEQManager.APPE_PIPE_ZONE0;

    /** A fresh EQManager on a head unit whose car_pamp is pamp (the choice is made once). */
    private static EQManager eqFor(int pamp) throws Exception {
        // The value must be written before the singleton is cleared and rebuilt, because
        // getInstance reads it only at creation. The reflection sets the static eqManager field
        // back to null.
        ShareDataProvider.set("car_pamp", pamp);
        Field f = EQManager.class.getDeclaredField("eqManager");
        f.setAccessible(true);
        f.set(null, null);
        return EQManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void innerDspKeepsEqLoudnessSoundFieldVolumeMuteAndRoute() throws Exception {
        EQManager eq = eqFor(0);
        eq.setEqEnable(true);
        assertTrue(eq.isEqEnable());
        // Several setters report success as 0 instead of true; setDelay and setVolume return
        // booleans.
        assertEquals(0, eq.setEqType(EQManager.EQ_TYPE_ROCK));
        assertEquals(EQManager.EQ_TYPE_ROCK, eq.getEqType());
        int[] gains = {180, 160, 150, 120, 140, 170, 200};
        assertEquals(0, eq.setBandGain(gains));
        assertArrayEquals(gains, eq.getBandGain());
        assertEquals(0, eq.setLoudnessEnable(true));
        assertTrue(eq.isLoudnessEnable());
        assertTrue(eq.setDelay(new int[]{10, 20}));
        assertArrayEquals(new int[]{10, 20}, eq.getDelay());
        // On the inner DSP, switching a single speaker returns false. The amplifier test shows the
        // same call returning true.
        assertFalse(eq.setSpeakerEnable(EQManager.SPEAKER_BASS, false));
        assertTrue(eq.setVolume(PIPE, 12));
        assertEquals(12, eq.getVolume(PIPE));

        // Reading the mute state must leave the DSP's fast-mute flag off.
        assertFalse(eq.getMute(PIPE));
        assertEquals("reading the mute does not mute", InnerEQManager.MUTE_OFF,
                InnerEQManager.getInstance().volumeGetStatus(PIPE).getFastMute());
        assertEquals(0, eq.setMute(PIPE, true));
        assertTrue(eq.getMute(PIPE));
        eq.setMute(PIPE, false);
        assertFalse(eq.getMute(PIPE));

        // Routing radio to zone 1 shows up as entry 1 of the DSP's source-id array.
        assertEquals(0, eq.audioRoute(InnerEQManager.APPE_PIPE_RADIO, InnerEQManager.APPE_PIPE_ZONE1));
        assertEquals(InnerEQManager.APPE_PIPE_RADIO, InnerEQManager.getInstance().getApppeConfig().getSourceId()[1]);
    }

    @Test
    public void amplifierKeepsEqSpeakersDelayAndTellsTheListener() throws Exception {
        // With car_pamp 1 the amplifier is in use. Its callbacks are posted, which is why the main
        // looper is idled before the heard list is checked.
        EQManager eq = eqFor(1);
        final List<String> heard = new ArrayList<>();
        eq.requestEQListener(new EQManager.EqListener() {
            public void onVolumeChange(int pipeStyle, int volume) { }
            public void onEqStateChange(boolean isEnable) { heard.add("state " + isEnable); }
            public void onEqTypeChange(int type) { heard.add("type " + type); }
            public void onBandGainChange(int[] gain) { heard.add("gain " + gain[0]); }
            public void onDelayChange(int[] position) { heard.add("delay " + position[0]); }
            public void onLoudnessStateChange(boolean isEnable) { }
            public void onOutSpeakerStateChange(boolean isEnable) { heard.add("out " + isEnable); }
            public void onActionResult(boolean isSuccess) { heard.add("result " + isSuccess); }
            public void onMuteChange(boolean isMute) { }
        });
        eq.setEqEnable(true);
        eq.setEqType(EQManager.EQ_TYPE_CUSTOM);
        eq.setBandGain(new int[]{200, 150, 150, 150, 150, 150, 100});
        assertTrue(eq.setSpeakerEnable(EQManager.SPEAKER_BACK_LEFT, false));
        assertTrue(eq.setDelay(new int[]{9, 17}));
        eq.setOutSpeakerEnable(true);
        ShadowLooper.idleMainLooper();

        assertTrue(eq.isEqEnable());
        assertEquals(EQManager.EQ_TYPE_CUSTOM, eq.getEqType());
        assertArrayEquals(new int[]{200, 150, 150, 150, 150, 150, 100}, eq.getBandGain());
        assertFalse(eq.getSpeakerEnable(EQManager.SPEAKER_BACK_LEFT));
        assertTrue(eq.getSpeakerEnable(EQManager.SPEAKER_FRONT_LEFT));
        assertArrayEquals(new int[]{9, 17}, eq.getDelay());
        assertTrue(eq.isOutSpeakerEnable());
        // Callbacks arrive in call order with a single action result. The band gain reaches the
        // listener in the amplifier's units, so 200 is heard as 20.
        assertEquals("[state true, type 5, gain 20, result true, delay 9, out true]", heard.toString());
    }

    @Test
    public void carPampPicksTheBackendAndTypesAndBandsAreTranslatedForIt() throws Exception {
        // 0 and 5 are the inner-DSP configurations; anything else has the amplifier.
        EQManager eq = eqFor(5);
        // On the inner DSP, CHARACTOR becomes the DSP's PERSONALITY type. The amplifier still
        // reads POP, so only the inner backend got the change, and EQManager still reports
        // CHARACTOR back.
        eq.setEqType(EQManager.EQ_TYPE_CHARACTOR);
        assertEquals(InnerEQManager.EQ_TYPE_PERSONALITY, InnerEQManager.getInstance().eqGetEQType(PIPE));
        assertEquals(OutEQManager.EQ_TYPE_POP, new OutEQManager().getEqType());
        assertEquals(EQManager.EQ_TYPE_CHARACTOR, eq.getEqType());
        eq.setEqType(EQManager.EQ_TYPE_POP);
        assertEquals(InnerEQManager.EQ_TYPE_POP, InnerEQManager.getInstance().eqGetEQType(PIPE));
        // The seven input gains become a ten-band float array on the DSP. The translation itself
        // lives in EQManager.
        eq.setBandGain(new int[]{180, 160, 150, 120, 140, 170, 205});
        assertArrayEquals(new float[]{3, 3, 1, 0, -3, -3, -1, 2, 5.5f, 5.5f},
                InnerEQManager.getInstance().eqGetStatus(PIPE).getBandGain(), 1e-6f);

        // With car_pamp 2 the amplifier is used. The inner DSP therefore keeps the POP type set
        // through the previous manager.
        eq = eqFor(2);
        eq.setEqType(EQManager.EQ_TYPE_CHARACTOR);
        assertEquals(OutEQManager.EQ_TYPE_CHARACTOR, new OutEQManager().getEqType());
        assertEquals(InnerEQManager.EQ_TYPE_POP, InnerEQManager.getInstance().eqGetEQType(PIPE));
        // The amplifier gets each gain divided by ten and truncated, so 155 becomes 15 and 149
        // becomes 14.
        eq.setBandGain(new int[]{155, 150, 150, 150, 150, 150, 149});
        assertArrayEquals(new int[]{15, 15, 15, 15, 15, 15, 14}, new OutEQManager().getBandGain());
        // Presets read from the table; only custom asks the amplifier (one digit lost each way).
        assertArrayEquals(EQManager.Band_Gain[EQManager.EQ_TYPE_CHARACTOR], eq.getBandGain());
        eq.setEqType(EQManager.EQ_TYPE_CUSTOM);
        // Read back from the amplifier and multiplied by ten, 15 gives 150 and 14 gives 140.
        assertArrayEquals(new int[]{150, 150, 150, 150, 150, 150, 140}, eq.getBandGain());
    }
}
