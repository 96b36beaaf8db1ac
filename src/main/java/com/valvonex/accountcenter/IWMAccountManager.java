/*
 * Binder interface of the account center service (package com.valvonex.accountcenter). The nick
 * name, account type and account mode come back directly; open id, vehicle id and third-party
 * account info are asked for with an app key and arrive later through the IOpenInfoCallback
 * registered under that key.
 */
package com.valvonex.accountcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Carries account-center calls across processes. A client turns the service binder into an
 * IWMAccountManager with Stub.asInterface; its Proxy parcels each call, and the service's Stub
 * subclass unpacks it in onTransact and runs the matching method. The getters block until the
 * string result comes back. getOpenID, getVehicleID and getThirdAccountInfo send back only the
 * exception header, so their results can reach the client only through an IOpenInfoCallback, which
 * registerCallback hands over together with the app key. Each Proxy helper writes the token and
 * then the arguments in declaration order, and each onTransact case reads them back in that same
 * order.
 */
public interface IWMAccountManager extends IInterface {

    String getNickName() throws RemoteException;

    void getOpenID(String appKey) throws RemoteException;

    void getVehicleID(String appKey) throws RemoteException;

    void getThirdAccountInfo(String appKey, String type) throws RemoteException;

    /**
     * The three values go out as three strings in the order phone, husn, vin, and nothing comes
     * back but the exception header.
     */
    void ghostAccountLogin(String phone, String husn, String vin) throws RemoteException;

    /**
     * The callback travels as a binder. The service receives a Proxy to the client's Stub, or the
     * Stub itself when both sides share a process, and a null callback arrives as null.
     */
    void registerCallback(String appKey, IOpenInfoCallback callback) throws RemoteException;

    void unregisterCallback(String appKey, IOpenInfoCallback callback) throws RemoteException;

    /**
     * One of WMAccountGeneral's account_type_* values.
     */
    String getAccountType() throws RemoteException;

    /**
     * One of WMAccountGeneral's account_mode_* values.
     */
    String getAccountMode() throws RemoteException;

    abstract class Stub extends Binder implements IWMAccountManager {
        /**
         * Written first by every Proxy request and checked by enforceInterface before any argument
         * is read, so client and service must use the same string.
         */
        private static final String DESCRIPTOR = "com.valvonex.accountcenter.IWMAccountManager";

        /**
         * Nine codes numbered from FIRST_CALL_TRANSACTION in declaration order; onTransact and
         * Proxy must use the same numbers for each method.
         */
        static final int TRANSACTION_getNickName = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getOpenID = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getVehicleID = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getThirdAccountInfo = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_ghostAccountLogin = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getAccountType = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getAccountMode = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Within the service's process this returns the Stub itself, and elsewhere it returns a
         * Proxy around the binder. A null binder gives null, so callers must check the result
         * before using it.
         */
        public static IWMAccountManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWMAccountManager) {
                return (IWMAccountManager) iin;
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
                case TRANSACTION_getNickName: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result is written after writeNoException because callForString calls
                    // readException before readString, so the two must stay in this order.
                    String result = this.getNickName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                // Only the app key is read. The reply holds just the exception header, so the
                // Proxy returns without any value.
                case TRANSACTION_getOpenID:
                    data.enforceInterface(DESCRIPTOR);
                    this.getOpenID(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getVehicleID:
                    data.enforceInterface(DESCRIPTOR);
                    this.getVehicleID(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getThirdAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String appKey = data.readString();
                    String type = data.readString();
                    this.getThirdAccountInfo(appKey, type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_ghostAccountLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    String phone = data.readString();
                    String husn = data.readString();
                    String vin = data.readString();
                    this.ghostAccountLogin(phone, husn, vin);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String appKey = data.readString();
                    // The binder is read after the app key, the same order callWithCallback writes
                    // them, and is wrapped so the service holds a callable IOpenInfoCallback.
                    this.registerCallback(appKey, IOpenInfoCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String appKey = data.readString();
                    // Same layout as registerCallback. The wrapped callback comes from the same
                    // binder the client registered, so the service can match it by binder.
                    this.unregisterCallback(appKey, IOpenInfoCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAccountType: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getAccountType();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getAccountMode: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getAccountMode();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }
            // Binder handles its own reserved codes and returns false for any code it does not
            // know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWMAccountManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getNickName() throws RemoteException {
                // getNickName, getAccountType and getAccountMode share callForString and differ
                // only in the transaction code.
                return callForString(Stub.TRANSACTION_getNickName);
            }

            @Override
            public void getOpenID(String appKey) throws RemoteException {
                call(Stub.TRANSACTION_getOpenID, appKey);
            }

            @Override
            public void getVehicleID(String appKey) throws RemoteException {
                call(Stub.TRANSACTION_getVehicleID, appKey);
            }

            @Override
            public void getThirdAccountInfo(String appKey, String type) throws RemoteException {
                call(Stub.TRANSACTION_getThirdAccountInfo, appKey, type);
            }

            @Override
            public void ghostAccountLogin(String phone, String husn, String vin) throws RemoteException {
                call(Stub.TRANSACTION_ghostAccountLogin, phone, husn, vin);
            }

            @Override
            public void registerCallback(String appKey, IOpenInfoCallback callback) throws RemoteException {
                callWithCallback(Stub.TRANSACTION_registerCallback, appKey, callback);
            }

            @Override
            public void unregisterCallback(String appKey, IOpenInfoCallback callback) throws RemoteException {
                callWithCallback(Stub.TRANSACTION_unregisterCallback, appKey, callback);
            }

            @Override
            public String getAccountType() throws RemoteException {
                return callForString(Stub.TRANSACTION_getAccountType);
            }

            @Override
            public String getAccountMode() throws RemoteException {
                return callForString(Stub.TRANSACTION_getAccountMode);
            }

            /**
             * Sends the strings in order under the code and waits for the reply.
             */
            private void call(int code, String... args) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Null strings may be sent: writeString records null, and readString on the
                    // service side returns null.
                    for (String arg : args) {
                        _data.writeString(arg);
                    }
                    // Flag 0 makes this a two-way call, so the calling thread blocks until the
                    // service's onTransact returns.
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Request layout is the token, the app key, then the callback's binder or null,
             * matching the register and unregister cases in onTransact.
             */
            private void callWithCallback(int code, String appKey, IOpenInfoCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(appKey);
                    // On a local Stub asBinder returns the Stub, and on a Proxy it returns the
                    // remote binder, so a callback obtained from elsewhere is passed on as the
                    // same binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends only the token. If the service failed, readException throws before any string
             * is read; otherwise the string written after the exception header is returned.
             */
            private String callForString(int code) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                    // The string is read before finally recycles the reply, so the returned value
                    // stays valid after the parcel goes back to the pool.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
