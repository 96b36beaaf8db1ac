/*
 * Binder callback a client registers with the account center under its app key. The center
 * answers the asynchronous getOpenID, getVehicleID and getThirdAccountInfo requests through it.
 */
package com.valvonex.accountcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Lets the account center call back into a client across processes. The client subclasses Stub and
 * hands it over as a binder. The other side wraps that binder with Stub.asInterface, and each call
 * on the resulting Proxy becomes a transaction that Stub.onTransact unpacks and dispatches to the
 * matching method. Both sides must agree on the transaction codes and on the order in which
 * strings are written and read. Every call waits for the reply, so an exception thrown by the
 * receiver reaches the caller through readException.
 */
public interface IOpenInfoCallback extends IInterface {

    void onOpenId(String openId) throws RemoteException;

    void onVehicleId(String vehicleId) throws RemoteException;

    void onAccountInfo(String type, String value) throws RemoteException;

    abstract class Stub extends Binder implements IOpenInfoCallback {
        /**
         * Proxy writes this string first in every request, and enforceInterface in onTransact
         * rejects a request carrying any other token, so both processes must use the same value.
         */
        private static final String DESCRIPTOR = "com.valvonex.accountcenter.IOpenInfoCallback";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order, and onTransact
         * matches these exact values, so renumbering one breaks any caller that uses the old
         * numbering.
         */
        static final int TRANSACTION_onOpenId = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onVehicleId = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onAccountInfo = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the Stub's own process this returns the Stub itself, so calls skip parceling;
         * otherwise it wraps the remote binder in a Proxy. A null binder gives null.
         */
        public static IOpenInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IOpenInfoCallback) {
                return (IOpenInfoCallback) iin;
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
                case TRANSACTION_onOpenId:
                    data.enforceInterface(DESCRIPTOR);
                    this.onOpenId(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onVehicleId:
                    data.enforceInterface(DESCRIPTOR);
                    this.onVehicleId(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads type before value, the same order in which Proxy.onAccountInfo passes
                    // them to call.
                    String type = data.readString();
                    String value = data.readString();
                    this.onAccountInfo(type, value);
                    reply.writeNoException();
                    return true;
                }
            }
            // Binder handles its own reserved codes here and returns false for codes it does not
            // know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IOpenInfoCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onOpenId(String openId) throws RemoteException {
                call(Stub.TRANSACTION_onOpenId, openId);
            }

            @Override
            public void onVehicleId(String vehicleId) throws RemoteException {
                call(Stub.TRANSACTION_onVehicleId, vehicleId);
            }

            @Override
            public void onAccountInfo(String type, String value) throws RemoteException {
                call(Stub.TRANSACTION_onAccountInfo, type, value);
            }

            /**
             * Sends the strings in order under the code and waits for the reply.
             */
            private void call(int code, String... args) throws RemoteException {
                // The parcels come from a pool and are returned in finally even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    for (String arg : args) {
                        _data.writeString(arg);
                    }
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
