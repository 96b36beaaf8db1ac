/*
 * Host stand-in: the head unit's speech service, the "tts" binder (ITtsManager) that TTSManager
 * speaks through. It keeps every text it is asked to speak, in order, and plays each one to the
 * registered listeners: begin, the whole text as the spoken range, then completed.
 */
package com.brinorix.vehiclecenter.host;

import android.os.RemoteException;

import com.brinorix.voicemanager.ITtsListener;
import com.brinorix.voicemanager.ITtsManager;
import com.brinorix.voicemanager.TTSManager;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.List;

public class TtsService extends ITtsManager.Stub {

    private static TtsService sService;

    public final List<String> spoken = new ArrayList<>();
    private final List<ITtsListener> mListeners = new ArrayList<>();
    private boolean mQuickWakeupWord;

    /**
     * One service for the process, because TTSManager keeps the first proxy it finds; each install
     * forgets what was spoken and who listened.
     */
    public static TtsService install() {
        if (sService == null) {
            sService = new TtsService();
        }
        sService.spoken.clear();
        sService.mListeners.clear();
        ShadowServiceManager.addBinderService(TTSManager.TTS_SERVICE_NAME, ITtsManager.class, sService);
        return sService;
    }

    public static TtsService get() {
        return sService;
    }

    @Override
    public boolean TTS(String text) throws RemoteException {
        spoken.add(text);
        for (ITtsListener listener : new ArrayList<>(mListeners)) {
            listener.onPlayBegin();
            listener.onProgressReturn(0, text.length());
            listener.onPlayCompleted();
        }
        return true;
    }

    @Override
    public boolean setQuickWakeupWordEnable(boolean isEnable) {
        mQuickWakeupWord = isEnable;
        return true;
    }

    @Override
    public boolean getQuickWakeupWordEnableState() {
        return mQuickWakeupWord;
    }

    @Override
    public boolean requestListener(ITtsListener listener, int event) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        return true;
    }

    @Override
    public void removeListener(ITtsListener listener, int event) {
        mListeners.remove(listener);
    }
}
