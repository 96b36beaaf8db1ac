/*
 * Defines a one-method Binder callback that delivers a long status code across processes. Stub is
 * the receiving side: it registers its descriptor, unpacks incoming transactions and calls
 * onStatus. Proxy is the sending side: it packs the descriptor and the value into a Parcel and
 * transacts. asInterface chooses between the two.
 */
package com.wm.pkiservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface StatusCallBack extends IInterface {

    abstract class Stub extends Binder implements StatusCallBack {

        private static final String DESCRIPTOR = "com.wm.pkiservice.StatusCallBack";

        static final int TRANSACTION_onStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the object itself when the binder is local and implements the interface, which
         * avoids marshalling; otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static StatusCallBack asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof StatusCallBack))) {
                return ((StatusCallBack) iin);
            }
            return new StatusCallBack.Stub.Proxy(obj);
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
                // enforceInterface checks the descriptor the proxy wrote first. The long is then
                // read, and after onStatus returns, a no-exception marker is written for the
                // caller's readException.
                case TRANSACTION_onStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.onStatus(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements StatusCallBack {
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
            public void onStatus(long status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(status);
                    // Flag 0 makes the call block until the remote side replies. readException
                    // rethrows any reported remote exception, and the finally block recycles both
                    // parcels even on failure.
                    mRemote.transact(Stub.TRANSACTION_onStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    void onStatus(long status) throws RemoteException;
}
