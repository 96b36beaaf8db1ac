/*
 * The app's main-thread handler. Every message it handles is handed to each registered
 * HandlerPart in turn (screens, fragments and dialogs register while they show); posted Runnables
 * run as on any Handler. Parts may add or remove themselves while a message is being dispatched.
 */
package com.brinorix.vehiclecenter.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

public class DistributedHandler extends Handler {

    public interface HandlerPart {
        boolean dispatchHandleMessage(Message msg);
    }

    private final CopyOnWriteArrayList<HandlerPart> mParts = new CopyOnWriteArrayList<>();

    public DistributedHandler(Looper looper) {
        super(looper);
    }

    /**
     * Adding a part that is already registered keeps the single registration.
     */
    public void addHandlerPart(HandlerPart part) {
        mParts.addIfAbsent(part);
    }

    public void removeHandlerPart(HandlerPart part) {
        mParts.remove(part);
    }

    @Override
    public void handleMessage(Message msg) {
        for (HandlerPart part : mParts) {
            part.dispatchHandleMessage(msg);
        }
    }
}
