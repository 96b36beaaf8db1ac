/*
 * Binder interface of the speech service registered as "tts": speaks a text, switches the quick
 * wake-up word, and registers ITtsListener callbacks for playback progress. TTSManager is its
 * client.
 */
package com.brinorix.voicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every boolean crosses the binder as an int, 1 or 0, and is read back as true for any nonzero
 * value. Listeners cross as binders, not as copies of the object.
 */
public interface ITtsManager extends IInterface {
    /**
     * The text goes through writeString and readString, so a null text arrives as null. The result
     * is whatever the service's implementation returns.
     */
    boolean TTS(String text) throws RemoteException;

    boolean setQuickWakeupWordEnable(boolean isEnable) throws RemoteException;

    boolean getQuickWakeupWordEnableState() throws RemoteException;

    /**
     * The event int is passed through unchanged. The service's implementation decides what the
     * values mean and what the boolean result reports.
     */
    boolean requestListener(ITtsListener listener, int event) throws RemoteException;

    /**
     * Nothing comes back except a possible exception.
     */
    void removeListener(ITtsListener listener, int event) throws RemoteException;

    /**
     * Implemented on the service side. onTransact decodes each incoming transaction, forwards it
     * to the subclass's method and writes that method's return value into the reply.
     */
    public static abstract class Stub extends Binder implements ITtsManager {
        /**
         * The client writes this string as its interface token; enforceInterface throws a
         * SecurityException for any other token.
         */
        private static final String DESCRIPTOR = "com.brinorix.voicemanager.ITtsManager";

        /**
         * Five codes in method order from FIRST_CALL_TRANSACTION; the client and the service must
         * agree on this numbering.
         */
        static final int TRANSACTION_TTS = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setQuickWakeupWordEnable = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getQuickWakeupWordEnableState = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_requestListener = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_removeListener = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static ITtsManager asInterface(IBinder obj) {
            // A null binder gives a null interface, so callers have to check the result.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITtsManager) {
                return (ITtsManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case follows the same order: check the token, read the arguments, call the
            // method, write the success header, then the result. The Proxy reads the reply in
            // exactly this order.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_TTS: {
                    data.enforceInterface(DESCRIPTOR);
                    String text = data.readString();
                    boolean _result = this.TTS(text);
                    reply.writeNoException();
                    // true is written as 1 and false as 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setQuickWakeupWordEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int reads as true; the Proxy only sends 1 or 0.
                    boolean isEnable = 0 != data.readInt();
                    boolean _result = this.setQuickWakeupWordEnable(isEnable);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getQuickWakeupWordEnableState: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.getQuickWakeupWordEnableState();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_requestListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // A listener from another process arrives as a remote binder and is wrapped in
                    // a new ITtsListener Proxy. A listener from this process comes back as the
                    // original Stub object. A null binder gives a null listener, which is passed
                    // on as it is.
                    ITtsListener listener = ITtsListener.Stub.asInterface(data.readStrongBinder());
                    int event = data.readInt();
                    boolean _result = this.requestListener(listener, event);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Proxy made here is a new object, not the one made in requestListener.
                    // The asBinder() values of the two both refer to the same remote listener
                    // binder.
                    ITtsListener listener = ITtsListener.Stub.asInterface(data.readStrongBinder());
                    int event = data.readInt();
                    this.removeListener(listener, event);
                    reply.writeNoException();
                    // No result is written; the reply holds only the success header.
                    return true;
                }
            }
            // Codes not handled above are left to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of the interface: it turns each call into a synchronous transaction on the
         * held binder and decodes the reply.
         */
        private static class Proxy implements ITtsManager {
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
            public boolean TTS(String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared before try so it can be returned after finally has recycled both
                // parcels.
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(text);
                    mRemote.transact(TRANSACTION_TTS, _data, _reply, 0);
                    // Rethrows an exception the service reported before the result int is read;
                    // the read order must match the write order in onTransact.
                    _reply.readException();
                    // Any nonzero int means true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setQuickWakeupWordEnable(boolean isEnable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as 1 or 0, which onTransact turns back into a boolean.
                    _data.writeInt(isEnable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setQuickWakeupWordEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getQuickWakeupWordEnableState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the token is sent; this call takes no argument.
                    mRemote.transact(TRANSACTION_getQuickWakeupWordEnableState, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean requestListener(ITtsListener listener, int event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder. Otherwise its asBinder() is sent,
                    // which for a local Stub is the Stub itself, so the service can call back into
                    // this process through it.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(event);
                    mRemote.transact(TRANSACTION_requestListener, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void removeListener(ITtsListener listener, int event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // The event int follows the binder, the order onTransact reads them.
                    _data.writeInt(event);
                    mRemote.transact(TRANSACTION_removeListener, _data, _reply, 0);
                    // There is no result to read, only the exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
