/*
 * Binder interface of the tracking service (package com.wm.tracker): clientSendMessage hands it
 * one event, flush asks it to send what it has collected.
 */
package com.wm.trackservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface TrackerReceiver extends IInterface {

    void clientSendMessage(EventModel eventModel) throws RemoteException;

    void flush() throws RemoteException;

    /**
     * The service side subclasses this and implements clientSendMessage and flush. onTransact
     * unpacks each incoming call and hands it to those methods.
     */
    abstract class Stub extends Binder implements TrackerReceiver {
        private static final String DESCRIPTOR = "com.wm.trackservice.TrackerReceiver";

        /**
         * Stub and Proxy must agree on these codes. They are offsets from FIRST_CALL_TRANSACTION
         * in declaration order, so inserting or reordering methods changes the codes a peer
         * expects.
         */
        static final int TRANSACTION_clientSendMessage = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_flush = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Inside the same process, the binder is the Stub itself and is returned as is, so calls
         * skip parceling. Any other binder is wrapped in a Proxy. A null binder gives null.
         */
        public static TrackerReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // instanceof is false for null, so a missing local interface falls through to the
            // Proxy.
            if (iin instanceof TrackerReceiver) {
                return (TrackerReceiver) iin;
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
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_clientSendMessage: {
                    // Checks the interface token the Proxy wrote with writeInterfaceToken. A
                    // caller that used a different descriptor is refused here before any argument
                    // is read.
                    data.enforceInterface(DESCRIPTOR);
                    // Mirrors the Proxy's presence flag: 0 means the caller passed null, and
                    // anything else means the EventModel fields follow.
                    EventModel eventModel = data.readInt() != 0 ? EventModel.CREATOR.createFromParcel(data) : null;
                    this.clientSendMessage(eventModel);
                    // Writes the reply header that the Proxy's readException consumes; without it
                    // the caller would misread the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_flush: {
                    data.enforceInterface(DESCRIPTOR);
                    this.flush();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes other than these two and the descriptor query go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Caller-side stub. Each call writes the token and arguments and blocks in transact until
         * the service replies. It then rethrows any exception the service reported.
         */
        private static class Proxy implements TrackerReceiver {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void clientSendMessage(EventModel eventModel) throws RemoteException {
                // Both parcels come from the shared pool and go back in the finally block, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The leading int lets a null event cross the binder. Stub reads the same flag
                    // before it tries to rebuild the model.
                    if (eventModel != null) {
                        _data.writeInt(1);
                        eventModel.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call, so it returns only after the service's
                    // clientSendMessage has returned.
                    mRemote.transact(Stub.TRANSACTION_clientSendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void flush() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // flush carries no arguments, only the interface token.
                    mRemote.transact(Stub.TRANSACTION_flush, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
