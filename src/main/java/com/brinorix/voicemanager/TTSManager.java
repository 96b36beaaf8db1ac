/*
 * Wraps the remote text-to-speech binder registered under the name "tts" behind one process-wide
 * singleton. Every public call first fetches the proxy through getService, which looks the service
 * up again when the cached binder is missing or dead. The call is then forwarded, and a missing
 * service or a RemoteException becomes false. Listeners are wrapped in ListenerTransport binder
 * stubs and kept in mListeners, so the same transport can be found again for re-registration and
 * removal. Each transport reposts incoming callbacks onto a Handler, so they run on the chosen
 * Looper instead of the binder thread.
 */
package com.brinorix.voicemanager;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.HashMap;

public class TTSManager {
    private static final String TAG = "TTSManager";
    public static final String TTS_SERVICE_NAME = "tts";
    private static boolean DEBUG = false;
    /**
     * Created eagerly at class load; getInstance hands it out only while the service can be
     * reached.
     */
    private static TTSManager mManager = new TTSManager();
    /**
     * Static proxy cache shared by every call in the process; getService replaces it whenever the
     * binder it wraps stops answering.
     */
    private static ITtsManager sService = null;
    /**
     * Maps each registered TTSListener to its transport; every access is synchronized on the map
     * itself.
     */
    private HashMap<Object, ListenerTransport> mListeners = new HashMap<>();
    public static final int LISTENER_TTS = 0;

    public interface TTSListener {
        public void onPlayBegin();

        public void onPlayCompleted();

        public void onPlayInterrupted();

        public void onProgressReturn(int start, int end);
    }

    public static TTSManager getInstance() {
        // Returns null instead of the singleton when no tts binder can be obtained, so callers
        // must null-check the result before use.
        ITtsManager service = getService();
        if (service == null) {
            return null;
        }
        return mManager;
    }

    private static ITtsManager getService() {
        // Looks the service up again when there is no cached proxy, its binder is null, the binder
        // is reported dead, or a ping fails; otherwise the cached proxy is reused without a
        // lookup.
        if ((sService == null || sService.asBinder() == null || !sService.asBinder().isBinderAlive() || !sService.asBinder().pingBinder())) {
            IBinder b = ServiceManager.getService(TTS_SERVICE_NAME);
            // asInterface of a null binder yields null, which every caller treats as service
            // unavailable.
            sService = ITtsManager.Stub.asInterface(b);
        }
        return sService;
    }

    /**
     * Description: 语音播报<br>
     *
     * @param text
     */
    public boolean TTS(String text) {
        ITtsManager service = getService();
        Log.d(TAG, "getService return null:" + (service == null));
        if (service != null) {
            try {
                // A RemoteException falls through to the false below without being logged.
                return service.TTS(text);
            } catch (RemoteException e) {
            }
        }
        return false;
    }

    /**
     * Description: 设置唤醒词开关<br>
     *
     * @param isEnable
     */
    public boolean setQuickWakeupWordEnable(boolean isEnable) {
        ITtsManager service = getService();
        Log.d(TAG, "setWakeupWordEnable getService return null:" + (service == null));
        if (service != null) {
            try {
                return service.setQuickWakeupWordEnable(isEnable);
            } catch (RemoteException e) {
                Log.w(TAG, "setWakeupWordEnable Error: ", e);
            }
        }
        return false;
    }

    /**
     * Description: 获得唤醒词开关状态<br>
     */
    public boolean getQuickWakeupWordEnableState() {
        ITtsManager service = getService();
        Log.d(TAG, "getWakeupWordEnableState getService return null:" + (service == null));
        if (service != null) {
            try {
                return service.getQuickWakeupWordEnableState();
            } catch (RemoteException e) {
                Log.w(TAG, "getWakeupWordEnableState Error: ", e);
            }
        }
        return false;
    }

    /**
     * Description: 请求tts监听<br>
     *
     * @param listener 监听
     * @param looper   监听运行的线程
     */
    public boolean requestListener(TTSListener listener, Looper looper) {
        if (listener == null) {
            throw new IllegalArgumentException("listener==null");
        }
        return _requestListener(listener, LISTENER_TTS, looper);
    }

    /**
     * Description: 移除监听<br>
     *
     * @param listener 监听
     */
    public void removeListener(TTSListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener==null");
        }
        _removeListener(listener);
    }

    public boolean _requestListener(TTSListener listener, int event, Looper looper) {
        ITtsManager service = getService();
        if (service != null) {
            try {
                synchronized (mListeners) {
                    // A listener that is already registered keeps its existing transport, so a
                    // second request registers the same binder object again with its original
                    // Looper instead of creating a duplicate.
                    ListenerTransport transport = mListeners.get(listener);
                    if (transport == null) {
                        // Built inside the try: if looper is null and the calling thread has no
                        // Looper, the Handler constructor throws, the generic catch absorbs it,
                        // and the method returns false.
                        transport = new ListenerTransport(this, listener, looper);
                    }
                    mListeners.put(listener, transport);
                    return service.requestListener(transport, event);
                }
            } catch (RemoteException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void _removeListener(TTSListener listener) {
        ITtsManager service = getService();
        try {
            synchronized (mListeners) {
                // The map entry is removed before the remote call, so the local registration is
                // gone even when the service call then throws; a listener that was never
                // registered causes no remote call.
                ListenerTransport transport = mListeners.remove(listener);
                if (transport != null) {
                    service.removeListener(transport, -1);
                }
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binder stub handed to the service. Each callback arrives on a binder thread and becomes a
     * Message with a fixed what code for mListenerHandler: 0 begin, 1 completed, 2 interrupted, 3
     * progress.
     */
    public class ListenerTransport extends ITtsListener.Stub {
        private Object mListener;
        private final TTSManager ttsManager;

        private final Handler mListenerHandler;

        public ListenerTransport(TTSManager manager, Object listener, Looper looper) {
            mListener = listener;
            ttsManager = manager;

            if (looper == null) {
                // A null looper binds the Handler to the Looper of the thread that builds the
                // transport, which is the thread calling requestListener.
                mListenerHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            } else {
                mListenerHandler = new Handler(looper) {
                    @Override
                    public void handleMessage(Message msg) {
                        _handleMessage(msg);
                    }
                };
            }
        }

        private void _handleMessage(Message msg) {
            // Runs on the Handler's thread and dispatches by what code; codes other than 0 to 3
            // are ignored.
            switch (msg.what) {
                case 0:
                    TTSListener.class.cast(mListener).onPlayBegin();
                    break;
                case 1:
                    TTSListener.class.cast(mListener).onPlayCompleted();
                    break;
                case 2:
                    TTSListener.class.cast(mListener).onPlayInterrupted();
                    break;
                case 3:
                    TTSListener.class.cast(mListener).onProgressReturn(msg.arg1, msg.arg2);
                    break;
            }
        }

        @Override
        public void onPlayBegin() {
            mListenerHandler.sendEmptyMessage(0);
        }

        @Override
        public void onPlayCompleted() {
            mListenerHandler.sendEmptyMessage(1);
        }

        @Override
        public void onPlayInterrupted() {
            mListenerHandler.sendEmptyMessage(2);
        }

        @Override
        public void onProgressReturn(int start, int end) {
            // Both ints ride in arg1 and arg2: onProgressReturn(4, 9) sends what 3 with arg1 4 and
            // arg2 9, and the listener receives onProgressReturn(4, 9).
            Message msg = mListenerHandler.obtainMessage();
            msg.what = 3;
            msg.arg1 = start;
            msg.arg2 = end;
            mListenerHandler.sendMessage(msg);
        }
    }
}
