/*
 * Binder callback the input service calls with each key event a registered client asked for.
 * InputManager's ListenerTransport extends Stub and hands the key code to an InputListener.
 */
package com.brinorix.inputmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

public interface IInputListener extends IInterface {
    /**
     * Each call goes through Proxy as a blocking transaction; a null event is sent as a single 0
     * marker and reaches the implementation as null, while a non-null one is sent as marker 1
     * followed by the event's own parcel form.
     */
    void dispatchKeyEvent(KeyEvent event) throws RemoteException;

    public static abstract class Stub extends Binder implements IInputListener {
        /**
         * Proxy writes this as the interface token, onTransact checks it with enforceInterface,
         * and queryLocalInterface uses it as the lookup key, so both ends must hold the identical
         * string.
         */
        private static final String DESCRIPTOR = "com.brinorix.inputmanager.IInputListener";

        /**
         * This is the only call code this Stub handles itself; Proxy sends it and onTransact
         * switches on it, so both must keep the same value.
         */
        static final int TRANSACTION_dispatchKeyEvent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering this object under DESCRIPTOR lets asInterface return it directly for a
            // binder in the same process, so calls skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static IInputListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IInputListener) {
                return (IInputListener) iin;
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_dispatchKeyEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    KeyEvent event = (0 != data.readInt()) ? KeyEvent.CREATOR.createFromParcel(data) : null;
                    this.dispatchKeyEvent(event);
                    // Writing the no-exception header is what lets Proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling, which answers its own
            // built-in codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IInputListener {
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
            public void dispatchKeyEvent(KeyEvent event) throws RemoteException {
                // Both parcels come from a pool and are recycled in the finally block, so they go
                // back even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_dispatchKeyEvent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
