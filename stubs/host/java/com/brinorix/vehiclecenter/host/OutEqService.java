/*
 * Host stand-in: the head unit's external amplifier, the "Service.OutEqService" binder that
 * OutEQManager drives. It keeps the volumes, speakers, EQ, bands, loudness, delay, outside speaker
 * and mute it is sent, answers them back, and calls its registered listeners when a value changes
 * (onActionResult after a speaker switch).
 */
package com.brinorix.vehiclecenter.host;

import android.os.RemoteException;

import com.brinorix.outeqmanager.IOutEQListener;
import com.brinorix.outeqmanager.IOutEQManager;
import com.brinorix.outeqmanager.OutEQManager;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OutEqService extends IOutEQManager.Stub {

    /** 0 dB on the amplifier's 0..30 gain scale. */
    private static final int FLAT = OutEQManager.MAX_GAIN_VALUE / 2;
    private static final int BANDS = 7;

    private static OutEqService sService;

    private final List<IOutEQListener> mListeners = new ArrayList<>();
    private final Map<Integer, Integer> mVolumes = new HashMap<>();
    private final Map<Integer, Boolean> mSpeakers = new HashMap<>();
    private boolean mEqEnable;
    private int mEqType;
    private int[] mBandFreq;
    private int[] mBandGain;
    private int[] mBandQ;
    private boolean mLoudness;
    private int[] mDelay;
    private boolean mOutSpeaker;
    private boolean mMute;

    private interface Call {
        void to(IOutEQListener l) throws RemoteException;
    }

    /**
     * Registers the one amplifier of the process (OutEQManager keeps the first it finds) in its
     * power-on state: flat, pop EQ off, centred sound field, all speakers on, no listeners.
     */
    public static void install() {
        if (sService == null) {
            sService = new OutEqService();
        }
        synchronized (sService) {
            OutEqService s = sService;
            s.mListeners.clear();
            s.mVolumes.clear();
            s.mSpeakers.clear();
            s.mEqEnable = false;
            s.mEqType = OutEQManager.EQ_TYPE_POP;
            s.mBandFreq = new int[BANDS];
            s.mBandGain = new int[BANDS];
            Arrays.fill(s.mBandGain, FLAT);
            s.mBandQ = new int[BANDS];
            s.mLoudness = false;
            s.mDelay = new int[]{14, 14};
            s.mOutSpeaker = false;
            s.mMute = false;
        }
        ShadowServiceManager.addBinderService(OutEQManager.SERVICE_NAME, IOutEQManager.class, sService);
    }

    private void tell(Call call) {
        for (IOutEQListener l : new ArrayList<>(mListeners)) {
            try {
                call.to(l);
            } catch (RemoteException e) {
                mListeners.remove(l);
            }
        }
    }

    @Override
    public synchronized void requestListener(IOutEQListener listener, int position) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public synchronized void removeListener(IOutEQListener listener, int position) {
        mListeners.remove(listener);
    }

    @Override
    public synchronized void setVolume(final int channel, final int volume) {
        if (getVolume(channel) != volume) {
            mVolumes.put(channel, volume);
            tell(l -> l.onVolumeChange(channel, volume));
        }
    }

    @Override
    public synchronized int getVolume(int channel) {
        Integer volume = mVolumes.get(channel);
        return volume == null ? FLAT : volume;
    }

    @Override
    public synchronized boolean setSpeakerEnable(int position, boolean enable) {
        mSpeakers.put(position, enable);
        tell(l -> l.onActionResult(true));
        return true;
    }

    @Override
    public synchronized boolean getSpeakerEnable(int position) {
        Boolean enable = mSpeakers.get(position);
        return enable == null || enable;
    }

    @Override
    public synchronized void setEqEnable(final boolean enable) {
        if (mEqEnable != enable) {
            mEqEnable = enable;
            tell(l -> l.onEqStateChange(enable));
        }
    }

    @Override
    public synchronized boolean isEqEnable() {
        return mEqEnable;
    }

    @Override
    public synchronized void setEqType(final int type) {
        if (mEqType != type) {
            mEqType = type;
            tell(l -> l.onEqTypeChange(type));
        }
    }

    @Override
    public synchronized int getEqType() {
        return mEqType;
    }

    @Override
    public synchronized void setBandFreq(int[] freq) {
        mBandFreq = freq.clone();
    }

    @Override
    public synchronized int[] getBandFreq() {
        return mBandFreq.clone();
    }

    @Override
    public synchronized void setBandGain(int[] gain) {
        if (!Arrays.equals(mBandGain, gain)) {
            mBandGain = gain.clone();
            final int[] told = gain.clone();
            tell(l -> l.onBandGainChange(told));
        }
    }

    @Override
    public synchronized int[] getBandGain() {
        return mBandGain.clone();
    }

    @Override
    public synchronized void setBandQ(int[] q) {
        mBandQ = q.clone();
    }

    @Override
    public synchronized int[] getBandQ() {
        return mBandQ.clone();
    }

    @Override
    public synchronized void setLoudnessEnable(final boolean enable) {
        if (mLoudness != enable) {
            mLoudness = enable;
            tell(l -> l.onLoudnessStateChange(enable));
        }
    }

    @Override
    public synchronized boolean isLoudnessEnable() {
        return mLoudness;
    }

    @Override
    public synchronized void setDelay(int[] delay) {
        if (!Arrays.equals(mDelay, delay)) {
            mDelay = delay.clone();
            final int[] told = delay.clone();
            tell(l -> l.onDelayChange(told));
        }
    }

    @Override
    public synchronized int[] getDelay() {
        return mDelay.clone();
    }

    @Override
    public synchronized void setOutSpeakerEnable(final boolean enable) {
        if (mOutSpeaker != enable) {
            mOutSpeaker = enable;
            tell(l -> l.onOutSpeakerStateChange(enable));
        }
    }

    @Override
    public synchronized boolean isOutSpeaker() {
        return mOutSpeaker;
    }

    @Override
    public synchronized boolean setMute(final boolean enable) {
        if (mMute != enable) {
            mMute = enable;
            tell(l -> l.onMuteStateChange(enable));
        }
        return true;
    }

    @Override
    public synchronized boolean isMute() {
        return mMute;
    }
}
