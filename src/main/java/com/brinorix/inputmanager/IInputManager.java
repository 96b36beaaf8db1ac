/*
 * Binder interface of the input service registered as "Service.Input": key injection,
 * global-button receivers, IInputListener registration per event, forwarding of a KeyEvent and
 * the LVDS focus. InputManager is its client.
 */
package com.brinorix.inputmanager;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

public interface IInputManager extends IInterface {
    /**
     * The service's boolean result crosses the binder as an int, and any nonzero value reads back
     * as true.
     */
    boolean injectKeyEvent(int keyCode, int flag) throws RemoteException;

    /**
     * A null eventReceiverName is allowed on the wire: Proxy writes a 0 marker instead of the
     * component, and the Stub passes null to the implementation; unregister encodes it the same
     * way.
     */
    boolean registerGlobalButtonEventReceiver(int keyCode, ComponentName eventReceiverName) throws RemoteException;

    boolean unregisterGlobalButtonEventReceiver(int keyCode, ComponentName eventReceiverName) throws RemoteException;

    /**
     * The listener travels as a strong binder reference, so the service side gets a Proxy to it,
     * or the same object when both run in one process; a null listener arrives as null because
     * asInterface(null) returns null. removeListener encodes its arguments the same way.
     */
    void requestListener(IInputListener listener, int event) throws RemoteException;

    void removeListener(IInputListener listener, int event) throws RemoteException;

    /**
     * This is sent as a blocking call whose reply carries only the exception header, and a null
     * keyEvent is encoded as a 0 marker.
     */
    void onKeyEvent(KeyEvent keyEvent) throws RemoteException;

    boolean setLvdsFocus(int type, boolean isFocus) throws RemoteException;

    public static abstract class Stub extends Binder implements IInputManager {
        /**
         * Every Proxy call writes this token first, and every handled transaction checks it with
         * enforceInterface before reading arguments, so a parcel built for another interface is
         * rejected rather than misread.
         */
        private static final String DESCRIPTOR = "com.brinorix.inputmanager.IInputManager";

        /**
         * Codes run from FIRST_CALL_TRANSACTION upward in declaration order; for example,
         * setLvdsFocus is FIRST_CALL_TRANSACTION + 6, which is 7 because the first call code is 1.
         * Proxy and onTransact read the same constants, so a peer compiled with different numbers
         * would reach the wrong method.
         */
        static final int TRANSACTION_injectKeyEvent = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_registerGlobalButtonEventReceiver = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterGlobalButtonEventReceiver = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_requestListener = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_removeListener = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onKeyEvent = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setLvdsFocus = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            // Registering under DESCRIPTOR is what lets asInterface hand this object back
            // unwrapped to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static IInputManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IInputManager) {
                return (IInputManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // This answers the standard descriptor query so a remote caller can learn
                    // which interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_injectKeyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the exact order Proxy writes them, keyCode before
                    // flag; swapping either side would silently swap the two ints.
                    int keyCode = data.readInt();
                    int flag = data.readInt();
                    boolean _result = this.injectKeyEvent(keyCode, flag);
                    reply.writeNoException();
                    // The result follows the no-exception header, matching Proxy's
                    // readException-then-readInt order; true becomes 1 and false becomes 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_registerGlobalButtonEventReceiver: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyCode = data.readInt();
                    // The presence marker is read first, and only a nonzero marker means a
                    // ComponentName follows; a 0 yields null without consuming further data.
                    ComponentName eventReceiverName = (0 != data.readInt()) ? ComponentName.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.registerGlobalButtonEventReceiver(keyCode, eventReceiverName);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_unregisterGlobalButtonEventReceiver: {
                    data.enforceInterface(DESCRIPTOR);
                    int keyCode = data.readInt();
                    ComponentName eventReceiverName = (0 != data.readInt()) ? ComponentName.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.unregisterGlobalButtonEventReceiver(keyCode, eventReceiverName);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_requestListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder returns the caller's listener binder, which asInterface
                    // turns into a proxy or, within the same process, the original object.
                    IInputListener listener = IInputListener.Stub.asInterface(data.readStrongBinder());
                    int event = data.readInt();
                    this.requestListener(listener, event);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // This is decoded the same way as in requestListener: the listener binder
                    // first, then the event int.
                    IInputListener listener = IInputListener.Stub.asInterface(data.readStrongBinder());
                    int event = data.readInt();
                    this.removeListener(listener, event);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onKeyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    // This uses the same marker scheme as the listener's dispatchKeyEvent: 0 means
                    // null, otherwise the KeyEvent's parcel form follows.
                    KeyEvent keyEvent = (0 != data.readInt()) ? KeyEvent.CREATOR.createFromParcel(data) : null;
                    this.onKeyEvent(keyEvent);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLvdsFocus: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    // The boolean was sent as 1 or 0, and any nonzero int reads as true.
                    boolean isFocus = 0 != data.readInt();
                    boolean _result = this.setLvdsFocus(type, isFocus);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Unmatched codes fall to Binder's default handling, which deals with built-in codes
            // and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IInputManager {
            /**
             * This is the remote binder of the service; every call transacts on it, and asBinder
             * returns it so the proxy itself can be passed over binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean injectKeyEvent(int keyCode, int flag) throws RemoteException {
                // Parcels are taken from a pool and returned in the finally block, even when
                // transact throws RemoteException.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyCode);
                    _data.writeInt(flag);
                    // Flags of 0 make the call block until the service's onTransact has written
                    // the reply.
                    mRemote.transact(TRANSACTION_injectKeyEvent, _data, _reply, 0);
                    // readException rethrows any exception the service reported, so _result is
                    // read only from a reply that carries a result.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                // This is reached only if the try block finished, so _result is always assigned
                // here.
                return _result;
            }

            @Override
            public boolean registerGlobalButtonEventReceiver(int keyCode, ComponentName eventReceiverName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyCode);
                    if (eventReceiverName != null) {
                        _data.writeInt(1);
                        // Marker 1 tells the Stub that the component's parcel form follows; a null
                        // component takes the else branch and writes 0.
                        eventReceiverName.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_registerGlobalButtonEventReceiver, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean unregisterGlobalButtonEventReceiver(int keyCode, ComponentName eventReceiverName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(keyCode);
                    if (eventReceiverName != null) {
                        _data.writeInt(1);
                        eventReceiverName.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_unregisterGlobalButtonEventReceiver, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void requestListener(IInputListener listener, int event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Passing the listener's binder rather than a copy is what lets the service
                    // call into this listener later.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(event);
                    mRemote.transact(TRANSACTION_requestListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeListener(IInputListener listener, int event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(event);
                    mRemote.transact(TRANSACTION_removeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onKeyEvent(KeyEvent keyEvent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (keyEvent != null) {
                        _data.writeInt(1);
                        keyEvent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onKeyEvent, _data, _reply, 0);
                    // No result follows, yet readException is still needed to surface failures
                    // raised by the service's onKeyEvent.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean setLvdsFocus(int type, boolean isFocus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // The boolean is encoded as 1 or 0 to match the Stub's nonzero test.
                    _data.writeInt(isFocus ? 1 : 0);
                    mRemote.transact(TRANSACTION_setLvdsFocus, _data, _reply, 0);
                    _reply.readException();
                    // The result is read after readException, matching the Stub's write order of
                    // header then result.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
