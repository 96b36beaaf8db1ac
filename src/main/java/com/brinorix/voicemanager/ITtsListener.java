/*
 * Binder callback the speech service calls while it plays a text: begin, completion,
 * interruption and the range being spoken. TTSManager's ListenerTransport extends Stub.
 */
package com.brinorix.voicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * When a call comes from another process, Stub.onTransact runs these methods on one of this
 * process's binder threads, not on the main thread.
 */
public interface ITtsListener extends IInterface {
    void onPlayBegin() throws RemoteException;

    void onPlayCompleted() throws RemoteException;

    void onPlayInterrupted() throws RemoteException;

    /**
     * Carries two plain ints, start first; neither side of the binder checks their range or which
     * one is larger.
     */
    void onProgressReturn(int start, int end) throws RemoteException;

    /**
     * A subclass supplies the four callbacks and is handed to the speech service through asBinder.
     * A caller in the same process gets the subclass itself back from asInterface. A caller in
     * another process gets a Proxy that turns each call into a transaction.
     */
    public static abstract class Stub extends Binder implements ITtsListener {
        /**
         * Every Proxy call writes this string as its interface token, and onTransact checks it
         * with enforceInterface. It is also the key for attachInterface and queryLocalInterface.
         * Both processes must use the same string, or every call fails with a SecurityException.
         */
        private static final String DESCRIPTOR = "com.brinorix.voicemanager.ITtsListener";

        /**
         * Each code is the method's position counted from FIRST_CALL_TRANSACTION. Sender and
         * receiver must number the methods the same way, so inserting or reordering a method
         * shifts every later code.
         */
        static final int TRANSACTION_onPlayBegin = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onPlayCompleted = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPlayInterrupted = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onProgressReturn = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering the descriptor is what makes queryLocalInterface on this binder return
            // this object, which is the shortcut asInterface relies on.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static ITtsListener asInterface(IBinder obj) {
            // A null binder, such as the null that writeStrongBinder sends for a null listener,
            // maps to a null interface.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITtsListener) {
                return (ITtsListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The stub is itself the Binder, so this is the object the service receives when the
            // listener is passed across.
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token, reads the arguments in the order the Proxy wrote them,
            // runs the local method and writes the empty success header that the Proxy's
            // readException consumes.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's query for the interface name without any token
                    // check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPlayBegin: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPlayBegin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayCompleted: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPlayCompleted();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayInterrupted: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onPlayInterrupted();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onProgressReturn: {
                    data.enforceInterface(DESCRIPTOR);
                    // start is read before end because Proxy.onProgressReturn writes them in that
                    // order; changing the order on one side only would swap the two values.
                    int start = data.readInt();
                    int end = data.readInt();
                    this.onProgressReturn(start, end);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's default onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used when the listener lives in another process: each method packs its arguments into a
         * pooled Parcel and calls transact on the held binder.
         */
        private static class Proxy implements ITtsListener {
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
            public void onPlayBegin() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous, so the calling thread blocks until the
                    // listener's method has returned and the reply is written.
                    mRemote.transact(TRANSACTION_onPlayBegin, _data, _reply, 0);
                    // Rethrows an exception that the receiving side wrote into the reply in place
                    // of the success header; if there is none, it only consumes the header.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, also when transact or
                    // readException throws; they must not be touched after recycle.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPlayCompleted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onPlayCompleted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPlayInterrupted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onPlayInterrupted, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onProgressReturn(int start, int end) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written start then end, the order onTransact reads them.
                    _data.writeInt(start);
                    _data.writeInt(end);
                    mRemote.transact(TRANSACTION_onProgressReturn, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
