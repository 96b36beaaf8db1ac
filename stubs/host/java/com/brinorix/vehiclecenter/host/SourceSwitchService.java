/*
 * Host stand-in: the head unit's source switch, the "yf.sourceswitch" binder that SourceManager
 * asks for audio sources. Requested sources stack up, the newest on top; releasing one gives the
 * source back to the one below. It answers the current source and its audio stream, keeps the mic
 * mode it is told and passes the MCU mute on.
 */
package com.brinorix.vehiclecenter.host;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;

import com.brinorix.mainmanager.ISourceManager;
import com.brinorix.mainmanager.SourceDef.MEDIA_SOURCE_ID;
import com.brinorix.mainmanager.SourceManager;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

public class SourceSwitchService extends ISourceManager.Stub {

    private static SourceSwitchService sService;

    /** MEDIA_SOURCE_ID ordinals, the current source last. */
    private final List<Integer> mSources = new ArrayList<>();
    private int mMicMode;

    /** Registers the one switch of the process (SourceManager keeps it) with no source held. */
    public static void install() {
        if (sService == null) {
            sService = new SourceSwitchService();
        }
        synchronized (sService) {
            sService.mSources.clear();
            sService.mMicMode = 0;
        }
        ShadowServiceManager.addBinderService(SourceManager.SERVICE_NAME, ISourceManager.class, sService);
    }

    private MEDIA_SOURCE_ID current() {
        return mSources.isEmpty() ? MEDIA_SOURCE_ID.NULL : MEDIA_SOURCE_ID.values()[mSources.get(mSources.size() - 1)];
    }

    @Override
    public synchronized boolean requestSource(int src, int seat, Bundle bundle, IBinder cb) {
        if (src < 0 || src >= MEDIA_SOURCE_ID.values().length) {
            return false;
        }
        mSources.remove(Integer.valueOf(src));
        mSources.add(src);
        return true;
    }

    @Override
    public synchronized boolean releaseSource(int src, int seat, Bundle bundle) {
        return mSources.remove(Integer.valueOf(src));
    }

    @Override
    public synchronized String getCurrentSource() {
        return current().toString();
    }

    /** Calls ring on the voice-call stream, the alarm on the alarm stream, the rest on music. */
    @Override
    public synchronized int getCurrentAudioStream() {
        switch (current()) {
            case BTPHONE:
            case TBOXPHONE:
            case VIDEOCALL:
                return AudioManager.STREAM_VOICE_CALL;
            case STREAM_ALARM:
                return AudioManager.STREAM_ALARM;
            default:
                return AudioManager.STREAM_MUSIC;
        }
    }

    @Override
    public synchronized int setMicMode(int mode) {
        mMicMode = mode;
        return mode;
    }

    /** The MCU takes the mute at once; the switch has no call that reads it back. */
    @Override
    public boolean setMcuMute(boolean isMute) {
        return true;
    }

    /** The mode last set; the switch keeps one mic mode whatever the frequency asked. */
    @Override
    public synchronized int getMicMode(int freq) {
        return mMicMode;
    }

    /** No multi-window package runs beside the sources on this head unit. */
    @Override
    public String getCurMutilePackage() {
        return null;
    }
}
