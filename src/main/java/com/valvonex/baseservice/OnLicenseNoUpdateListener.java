/*
 * Binder callback handed to IMIControl.setLicenseNo: the base service reports through it whether
 * the licence number was updated.
 */
package com.valvonex.baseservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service side calls onLicenseNoUpdate on its handle, which is either the local Stub or a
 * Proxy. The Proxy writes the token and the flag as an int and waits in transact. onTransact
 * checks the token, turns the int back into a boolean, runs the callback and writes the
 * no-exception header.
 */
public interface OnLicenseNoUpdateListener extends IInterface {
    void onLicenseNoUpdate(boolean isUpdate) throws RemoteException;

    abstract class Stub extends Binder implements OnLicenseNoUpdateListener {
        private static final String DESCRIPTOR = "com.valvonex.baseservice.OnLicenseNoUpdateListener";

        /**
         * This is the only method, so this code is the only one that onTransact dispatches beyond
         * INTERFACE_TRANSACTION.
         */
        static final int TRANSACTION_onLicenseNoUpdate = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnLicenseNoUpdateListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OnLicenseNoUpdateListener) {
                return (OnLicenseNoUpdateListener) iin;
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
                case TRANSACTION_onLicenseNoUpdate:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int reads as true, which matches the 1 or 0 the Proxy writes.
                    this.onLicenseNoUpdate(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OnLicenseNoUpdateListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onLicenseNoUpdate(boolean isUpdate) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isUpdate ? 1 : 0);
                    // This is a synchronous call: it returns once the callback has finished and
                    // the reply carries its exception header.
                    mRemote.transact(Stub.TRANSACTION_onLicenseNoUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    // The reply parcel is recycled before the request parcel; both are returned to
                    // the pool even on failure.
                    _data.recycle();
                }
            }
        }
    }
}
