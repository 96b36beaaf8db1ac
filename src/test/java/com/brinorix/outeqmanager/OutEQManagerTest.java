/*
 * Checks that OutEQManager keeps each value it is given, and that listener callbacks run on the
 * looper passed to requestListener rather than the calling thread. The helper heard() marks any
 * callback that arrives elsewhere, so a wrong thread shows up as a string mismatch.
 */
package com.brinorix.outeqmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OutEQManagerTest {

    @Test
    public void amplifierKeepsWhatItIsToldAndItsChangesArriveOnTheCallersLooper() {
        // The listener's looper belongs to a separate HandlerThread, so delivery there differs
        // from the test thread that makes the calls.
        HandlerThread thread = new HandlerThread("caller");
        thread.start();
        final Looper looper = thread.getLooper();
        final List<String> heard = new ArrayList<>();
        OutEQManager amp = new OutEQManager();
        amp.requestListener(new OutEQManager.OutEQLisener() {
            public void onVolumeChange(int position, int volume) { heard(position + "=" + volume); }
            public void onDelayChange(int[] delay) { }
            public void onEqTypeChange(int eqType) { heard("type " + eqType); }
            public void onEqStateChange(boolean isEnable) { }
            public void onLoudnessStateChange(boolean isEnable) { heard("loud " + isEnable); }
            public void onOutSpeakerStateChange(boolean isEnable) { }
            public void onBandGainChange(int[] gain) { }
            public void onActionResult(boolean isSuccess) { }
            public void onMuteChange(boolean isMute) { heard("mute " + isMute); }

            private void heard(String what) {
                heard.add(Looper.myLooper() == looper ? what : what + " on another thread");
            }
        }, looper);

        // The CHANNEL_SUB2 volume is reported as position 2. setBandFreq produces no heard entry,
        // and the overrides for the other callbacks record nothing.
        amp.setVolume(OutEQManager.CHANNEL_SUB2, 22);
        amp.setEqType(OutEQManager.EQ_TYPE_JAZZ);
        amp.setLoudnessEnable(true);
        amp.setBandFreq(new int[]{60, 150, 400, 1000, 2400, 6000, 15000});
        assertTrue(amp.setMute(true));
        // Runs the callbacks queued on the caller's looper before the assertions. The thread is
        // quit at the end.
        Shadows.shadowOf(looper).idle();

        assertEquals(22, amp.getVolume(OutEQManager.CHANNEL_SUB2));
        assertEquals(OutEQManager.EQ_TYPE_JAZZ, amp.getEqType());
        assertTrue(amp.isLoudnessEnable());
        assertArrayEquals(new int[]{60, 150, 400, 1000, 2400, 6000, 15000}, amp.getBandFreq());
        // Four callbacks arrive in call order, each on the caller's looper, since none carries the
        // other-thread suffix.
        assertEquals("[2=22, type 4, loud true, mute true]", heard.toString());
        thread.quit();
    }
}
