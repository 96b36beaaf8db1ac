/*
 * Host stand-in for the head unit's input service, the "Service.Input" binder (IInputManager). It
 * keeps the listeners registered for each key until they are removed and, when a test or try
 * presses a key or a key is injected or sent, delivers one KeyEvent for it to every listener of
 * that key; it keeps the global-button receiver of each key and the LVDS focus of each type. An
 * instance from an earlier start of the head unit counts as dead, so InputManager looks the service
 * up again.
 */
package com.brinorix.vehiclecenter.host;

import android.content.ComponentName;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.brinorix.inputmanager.IInputListener;
import com.brinorix.inputmanager.IInputManager;
import com.brinorix.inputmanager.InputManager;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputService extends IInputManager.Stub {

    private static InputService sInstance;

    private final Map<Integer, List<IInputListener>> mListeners = new HashMap<>();
    private final Map<Integer, ComponentName> mReceivers = new HashMap<>();
    private final Map<Integer, Boolean> mLvdsFocus = new HashMap<>();

    public static InputService install() {
        sInstance = new InputService();
        ShadowServiceManager.addBinderService(InputManager.SERVICE_NAME, IInputManager.class, sInstance);
        return sInstance;
    }

    public static InputService get() {
        return sInstance;
    }

    @Override
    public boolean isBinderAlive() {
        return this == sInstance;
    }

    /**
     * The driver presses a key: its listeners get one KeyEvent.
     */
    public void press(int keyCode) throws RemoteException {
        onKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Override
    public void requestListener(IInputListener listener, int event) {
        List<IInputListener> listeners = mListeners.get(event);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(event, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(IInputListener listener, int event) {
        List<IInputListener> listeners = mListeners.get(event);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public boolean injectKeyEvent(int keyCode, int flag) throws RemoteException {
        press(keyCode);
        return true;
    }

    @Override
    public boolean registerGlobalButtonEventReceiver(int keyCode, ComponentName eventReceiverName) {
        mReceivers.put(keyCode, eventReceiverName);
        return true;
    }

    @Override
    public boolean unregisterGlobalButtonEventReceiver(int keyCode, ComponentName eventReceiverName) {
        return mReceivers.remove(keyCode, eventReceiverName);
    }

    @Override
    public void onKeyEvent(KeyEvent keyEvent) throws RemoteException {
        List<IInputListener> listeners = mListeners.get(keyEvent.getKeyCode());
        if (listeners != null) {
            for (IInputListener listener : new ArrayList<>(listeners)) {
                listener.dispatchKeyEvent(keyEvent);
            }
        }
    }

    @Override
    public boolean setLvdsFocus(int type, boolean isFocus) {
        mLvdsFocus.put(type, isFocus);
        return true;
    }
}
