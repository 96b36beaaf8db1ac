/*
 * Host stand-in: the head unit's inner DSP (APPE), the "Service.InnerEQService" binder that
 * InnerEQManager drives. Each pipe keeps the volume, tone, EQ, bass-management, delay, DRC and
 * mixer state it is sent and answers it back in its status Parcelables (copied through a Parcel,
 * as binder would); audioRoute records each zone's source in the APPE config. Calls answer
 * RESULT_SUCCESS, or RESULT_FAULT for an index the DSP does not have.
 */
package com.brinorix.vehiclecenter.host;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinorix.innereqmanager.AppeConfig;
import com.brinorix.innereqmanager.BassManagementStatus;
import com.brinorix.innereqmanager.DRCStatus;
import com.brinorix.innereqmanager.DelayStatus;
import com.brinorix.innereqmanager.EQMultiStatus;
import com.brinorix.innereqmanager.EQStatus;
import com.brinorix.innereqmanager.IInnerEQManager;
import com.brinorix.innereqmanager.InnerEQManager;
import com.brinorix.innereqmanager.MixerAuxLevel;
import com.brinorix.innereqmanager.MixerStatus;
import com.brinorix.innereqmanager.ToneStatus;
import com.brinorix.innereqmanager.VolumeStatus;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

public class InnerEqService extends IInnerEQManager.Stub {

    private static final int OK = InnerEQManager.RESULT_SUCCESS;
    private static final int FAULT = InnerEQManager.RESULT_FAULT;
    /** Crossfade ramp samples per millisecond at the DSP's 48 kHz. */
    private static final int SAMPLES_PER_MS = 48;

    private static InnerEqService sService;

    private static class Pipe {
        final VolumeStatus volume = new VolumeStatus();
        final ToneStatus tone = new ToneStatus();
        final EQStatus eq = new EQStatus();
        final EQMultiStatus eqMulti = new EQMultiStatus();
        final BassManagementStatus bass = new BassManagementStatus();
        final DelayStatus delay = new DelayStatus();
        final DRCStatus drc = new DRCStatus();
        final MixerStatus mixer = new MixerStatus();
        boolean eqEnabled;
        int eqType = InnerEQManager.EQ_TYPE_DEFINE;
    }

    private final Map<Integer, Pipe> mPipes = new HashMap<>();
    private AppeConfig mConfig;

    /**
     * Registers the one DSP of the process (InnerEQManager keeps the first it finds) with its
     * power-on state: flat, unmuted, nothing routed.
     */
    public static void install() {
        if (sService == null) {
            sService = new InnerEqService();
        }
        synchronized (sService) {
            sService.mPipes.clear();
            sService.mConfig = new AppeConfig();
            sService.mConfig.setNumZones(InnerEQManager.MAX_NUM_ZONES);
            sService.mConfig.setNumSourcePipes(InnerEQManager.MAX_NUM_SOURCES);
            sService.mConfig.setPromptNumSources(InnerEQManager.MAX_NUM_PROMPTS);
        }
        ShadowServiceManager.addBinderService(InnerEQManager.SERVICE_NAME, IInnerEQManager.class, sService);
    }

    private Pipe pipe(int id) {
        Pipe p = mPipes.get(id);
        if (p == null) {
            p = new Pipe();
            mPipes.put(id, p);
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T copy(T value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            parcel.setDataPosition(0);
            return (T) parcel.readParcelable(value.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }

    /** Copies as many values as both arrays hold; a missing array is a fault. */
    private static int put(Object dst, Object src) {
        if (dst == null || src == null) {
            return FAULT;
        }
        System.arraycopy(src, 0, dst, 0, Math.min(Array.getLength(src), Array.getLength(dst)));
        return OK;
    }

    private static Object row(Object[] rows, int i) {
        return i >= 0 && i < rows.length ? rows[i] : null;
    }

    private static boolean in(float[] a, int i) {
        return i >= 0 && i < a.length;
    }

    @Override
    public void test() {
    }

    /** Records src as the source of zone pipe sink (APPE_PIPE_ZONE0 and on). */
    @Override
    public synchronized int audioRoute(int src, int sink) {
        int zone = sink - InnerEQManager.APPE_PIPE_ZONE0;
        if (zone < 0 || zone >= mConfig.getSourceId().length) {
            return FAULT;
        }
        mConfig.getSourceId()[zone] = src;
        return OK;
    }

    @Override
    public int volumeEnable(int id) {
        return OK;
    }

    @Override
    public int volumeDisable(int id) {
        return OK;
    }

    @Override
    public synchronized VolumeStatus volumeGetStatus(int id) {
        return copy(pipe(id).volume);
    }

    @Override
    public synchronized int volumeSetMasterVolume(int id, int gain) {
        pipe(id).volume.setMasterVolume(gain);
        return OK;
    }

    @Override
    public synchronized int volumeGetMasterVolume(int id) {
        return pipe(id).volume.getMasterVolume();
    }

    @Override
    public synchronized int volumeSetChannelVolumes(int id, int[] gains) {
        return put(pipe(id).volume.getChannelVolumes(), gains);
    }

    @Override
    public synchronized int volumeMute(int id) {
        pipe(id).volume.setFastMute(InnerEQManager.MUTE_ON);
        return OK;
    }

    @Override
    public synchronized int volumeUnmute(int id) {
        pipe(id).volume.setFastMute(InnerEQManager.MUTE_OFF);
        return OK;
    }

    @Override
    public synchronized int volumeChannelMute(int id, int[] status) {
        return put(pipe(id).volume.getChannelMute(), status);
    }

    @Override
    public synchronized int volumeBassEnable(int id) {
        pipe(id).volume.setBassEnable(InnerEQManager.VOLUME_LOUDNESS_ENABLE);
        return OK;
    }

    @Override
    public synchronized int volumeBassDisable(int id) {
        pipe(id).volume.setBassEnable(InnerEQManager.VOLUME_LOUDNESS_DISABLE);
        return OK;
    }

    @Override
    public synchronized int volumeGetBassState(int id) {
        return pipe(id).volume.getBassEnable();
    }

    @Override
    public synchronized int volumeTrebleEnable(int id) {
        pipe(id).volume.setTrebleEnable(InnerEQManager.VOLUME_LOUDNESS_ENABLE);
        return OK;
    }

    @Override
    public synchronized int volumeTrebleDisable(int id) {
        pipe(id).volume.setTrebleEnable(InnerEQManager.VOLUME_LOUDNESS_DISABLE);
        return OK;
    }

    @Override
    public synchronized int volumeGetTrebleState(int id) {
        return pipe(id).volume.getTrebleEnable();
    }

    /** params: centre frequency, Q factor, gain (VOLUME_LOUDLESS_PARAMS_LEN). */
    @Override
    public synchronized int volumeSetBass(int id, int[] params) {
        if (params == null || params.length < InnerEQManager.VOLUME_LOUDLESS_PARAMS_LEN) {
            return FAULT;
        }
        VolumeStatus v = pipe(id).volume;
        v.setBassCenterFreq(params[0]);
        v.setBassQFactor(params[1]);
        v.setBassGain(params[2]);
        return OK;
    }

    @Override
    public synchronized int volumeSetTreble(int id, int[] params) {
        if (params == null || params.length < InnerEQManager.VOLUME_LOUDLESS_PARAMS_LEN) {
            return FAULT;
        }
        VolumeStatus v = pipe(id).volume;
        v.setTrebleCenterFreq(params[0]);
        v.setTrebleQFactor(params[1]);
        v.setTrebleGain(params[2]);
        return OK;
    }

    @Override
    public int toneEnable(int id) {
        return OK;
    }

    @Override
    public int toneDisable(int id) {
        return OK;
    }

    @Override
    public synchronized ToneStatus toneGetStatus(int id) {
        return copy(pipe(id).tone);
    }

    @Override
    public synchronized int toneSetBandGain(int id, float[] gains) {
        return put(pipe(id).tone.getBandGain(), gains);
    }

    @Override
    public synchronized int toneSetBandFreq(int id, int[] freqs) {
        return put(pipe(id).tone.getBandFreq(), freqs);
    }

    @Override
    public synchronized int toneSetBandQ(int id, int[] qs) {
        return put(pipe(id).tone.getBandQ(), qs);
    }

    @Override
    public synchronized int eqEnable(int id, int eqInstance) {
        pipe(id).eqEnabled = true;
        return OK;
    }

    @Override
    public synchronized int eqDisable(int id, int eqInstance) {
        pipe(id).eqEnabled = false;
        return OK;
    }

    @Override
    public synchronized boolean eqIsEnable(int id) {
        return pipe(id).eqEnabled;
    }

    @Override
    public synchronized EQStatus eqGetStatus(int id) {
        return copy(pipe(id).eq);
    }

    @Override
    public synchronized EQMultiStatus eqMultiGetStatus(int id) {
        return copy(pipe(id).eqMulti);
    }

    @Override
    public synchronized int eqGetEQType(int id) {
        return pipe(id).eqType;
    }

    @Override
    public synchronized int eqSetEQType(int id, int eqType) {
        pipe(id).eqType = eqType;
        return OK;
    }

    /** instance AUDIO_SET_EQ_PARAM (-1) sets the all-channel curve, 0..7 one channel's curve. */
    @Override
    public synchronized int eqSetBandGain(int id, float[] gains, int instance) {
        Pipe p = pipe(id);
        return put(instance == InnerEQManager.AUDIO_SET_EQ_PARAM ? p.eq.getBandGain()
                : row(p.eqMulti.getBandGain(), instance), gains);
    }

    @Override
    public synchronized int eqSetBandFreq(int id, int[] freqs, int instance) {
        Pipe p = pipe(id);
        return put(instance == InnerEQManager.AUDIO_SET_EQ_PARAM ? p.eq.getBandFreq()
                : row(p.eqMulti.getBandFreq(), instance), freqs);
    }

    @Override
    public synchronized int eqSetBandQ(int id, int[] qs, int instance) {
        Pipe p = pipe(id);
        return put(instance == InnerEQManager.AUDIO_SET_EQ_PARAM ? p.eq.getBandQ()
                : row(p.eqMulti.getBandQ(), instance), qs);
    }

    @Override
    public synchronized int eqSetBandInvertBitMask(int id, int invertBitMask, int instance) {
        Pipe p = pipe(id);
        if (instance == InnerEQManager.AUDIO_SET_EQ_PARAM) {
            p.eq.setBandInvertMask(invertBitMask);
        } else if (instance >= 0 && instance < p.eqMulti.getBandInvertMask().length) {
            p.eqMulti.getBandInvertMask()[instance] = invertBitMask;
        } else {
            return FAULT;
        }
        return OK;
    }

    @Override
    public int bassMgmtEnable(int id) {
        return OK;
    }

    @Override
    public int bassMgmtDisable(int id) {
        return OK;
    }

    @Override
    public synchronized BassManagementStatus bassMgmtGetStatus(int id) {
        return copy(pipe(id).bass);
    }

    @Override
    public synchronized int bassMgmtSetCOFilter(int id, int coFilter) {
        pipe(id).bass.setCoType(coFilter);
        return OK;
    }

    @Override
    public synchronized int bassMgmtSetCOFreq(int id, float coFreq) {
        pipe(id).bass.setCoFreq(coFreq);
        return OK;
    }

    @Override
    public synchronized int bassMgmtSetMixInMask(int id, int mixInMask) {
        pipe(id).bass.setMixInMask(mixInMask);
        return OK;
    }

    @Override
    public synchronized int bassMgmtSetMixGain(int id, float mixGain) {
        pipe(id).bass.setMixInGain(mixGain);
        return OK;
    }

    @Override
    public synchronized int bassMgmtSetLFEGain(int id, float lfeGain) {
        pipe(id).bass.setLfeGain(lfeGain);
        return OK;
    }

    @Override
    public synchronized int bassMgmtWooferEnable(int id) {
        pipe(id).bass.setWooferEnable(1);
        return OK;
    }

    @Override
    public synchronized int bassMgmtWooferDisable(int id) {
        pipe(id).bass.setWooferEnable(0);
        return OK;
    }

    @Override
    public synchronized int bassMgmtSetSatelliteGain(int id, float gain) {
        pipe(id).bass.setSatelliteGain(gain);
        return OK;
    }

    @Override
    public synchronized int bassMgmtSetWooferGain(int id, float gain) {
        pipe(id).bass.setWooferGain(gain);
        return OK;
    }

    @Override
    public synchronized int bassMgmtSetSatelliteRedirect(int id, int mask) {
        pipe(id).bass.setSatelliteRedirect(mask);
        return OK;
    }

    @Override
    public synchronized int bassMgmtSetWooferRedirect(int id, int mask) {
        pipe(id).bass.setWooferRedirect(mask);
        return OK;
    }

    @Override
    public synchronized int bassMgmtPostLpfEnable(int id) {
        pipe(id).bass.setPostLPFenable(1);
        return OK;
    }

    @Override
    public synchronized int bassMgmtPostLpfDisable(int id) {
        pipe(id).bass.setPostLPFenable(0);
        return OK;
    }

    @Override
    public int delayEnable(int id) {
        return OK;
    }

    @Override
    public int delayDisable(int id) {
        return OK;
    }

    @Override
    public synchronized DelayStatus delayGetStatus(int id) {
        return copy(pipe(id).delay);
    }

    @Override
    public synchronized int delaySetLength(int id, int channel, float len) {
        float[] delays = pipe(id).delay.getChannelDelays();
        if (!in(delays, channel)) {
            return FAULT;
        }
        delays[channel] = len;
        return OK;
    }

    @Override
    public synchronized int drcEnable(int id) {
        pipe(id).drc.setEnable(1);
        return OK;
    }

    @Override
    public synchronized int drcDisable(int id) {
        pipe(id).drc.setEnable(0);
        return OK;
    }

    @Override
    public synchronized DRCStatus drcGetStatus(int id) {
        return copy(pipe(id).drc);
    }

    @Override
    public synchronized int drcSetThreshold(int id, int drcMod, float threshold) {
        float[] thresholds = pipe(id).drc.getThreshold();
        if (!in(thresholds, drcMod)) {
            return FAULT;
        }
        thresholds[drcMod] = threshold;
        return OK;
    }

    @Override
    public synchronized int drcSetGain(int id, float gain) {
        pipe(id).drc.setGain(gain);
        return OK;
    }

    @Override
    public synchronized int drcSetRatio(int id, int mappingType, float ratio) {
        float[] ratios = pipe(id).drc.getRatio();
        if (!in(ratios, mappingType)) {
            return FAULT;
        }
        ratios[mappingType] = ratio;
        return OK;
    }

    /** parameter: DRC_*_ATTACK_TIME (0..5) or DRC_*_RELEASE_TIME (6..11). */
    @Override
    public synchronized int drcSetTimeConstant(int id, int parameter, float time) {
        DRCStatus drc = pipe(id).drc;
        float[] times = parameter < InnerEQManager.DRC_GATE_RELEASE_TIME ? drc.getAttackTime() : drc.getReleaseTime();
        int i = parameter < InnerEQManager.DRC_GATE_RELEASE_TIME ? parameter : parameter - InnerEQManager.DRC_GATE_RELEASE_TIME;
        if (!in(times, i)) {
            return FAULT;
        }
        times[i] = time;
        return OK;
    }

    @Override
    public int chimeSetMainAudioLevel(int id, float[] inputs) {
        return inputs == null ? FAULT : OK;
    }

    @Override
    public int chimeSetInputLevel(int id, float[] inputs) {
        return inputs == null ? FAULT : OK;
    }

    @Override
    public synchronized MixerStatus mixerGetStatus(int id) {
        return copy(pipe(id).mixer);
    }

    @Override
    public synchronized int mixerSetCrossfadeTime(int id, int time) {
        pipe(id).mixer.setnRampSamps(time * SAMPLES_PER_MS);
        return OK;
    }

    /** On a zone pipe, instance is the prompt pipe (APPE_PIPE_PROMPT0..2) whose levels are set. */
    @Override
    public synchronized int mixerSetAuxLevels(int id, int instance, MixerAuxLevel auxLevel) {
        MixerStatus mixer = pipe(id).mixer;
        int[][] levels = auxLevel == null ? null : auxLevel.getMixerSetAuxLevels();
        if (levels == null) {
            return FAULT;
        }
        switch (instance) {
            case InnerEQManager.APPE_PIPE_PROMPT0:
                mixer.setPrompt1OutGains(levels);
                return OK;
            case InnerEQManager.APPE_PIPE_PROMPT1:
                mixer.setPrompt2OutGains(levels);
                return OK;
            case InnerEQManager.APPE_PIPE_PROMPT2:
                mixer.setPrompt3OutGains(levels);
                return OK;
            default:
                return FAULT;
        }
    }

    @Override
    public synchronized int mixerSetMainLevelDuringPrompt(int id, int level) {
        pipe(id).mixer.setMainLevelDuringPrompt(level);
        return OK;
    }

    @Override
    public synchronized AppeConfig getAppeConfig() {
        return copy(mConfig);
    }
}
