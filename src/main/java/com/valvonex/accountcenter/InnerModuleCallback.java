/*
 * Carries two calls, a token change and a login activation with nickname, phone number and avatar
 * bytes, between processes over Binder. Stub.asInterface turns an IBinder into an
 * InnerModuleCallback: the implementing object itself when it lives in this process, otherwise a
 * Proxy that writes the arguments into a Parcel and sends them with transact. On the receiving
 * side Stub.onTransact reads the arguments back in the same order and calls the concrete
 * implementation. Both sides must agree on the descriptor, the transaction codes and the
 * write/read order of every argument.
 */
package com.valvonex.accountcenter;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InnerModuleCallback extends android.os.IInterface {
    void onTokenChanged(String token) throws android.os.RemoteException;

    void onActivateLoggedIn(String nickName, String phoneNum, byte[] avatar)
        throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements InnerModuleCallback {
        /**
         * The Proxy writes this as the interface token, and enforceInterface in onTransact checks
         * it; a mismatch fails the call with an exception instead of dispatching it.
         */
        private static final String DESCRIPTOR =
            "com.valvonex.accountcenter.InnerModuleCallback";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, 0 for onTokenChanged and 1 for
         * onActivateLoggedIn; the Proxy and Stub must use the same numbers or calls reach the
         * wrong method.
         */
        static final int TRANSACTION_onTokenChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION
            + 0);

        static final int TRANSACTION_onActivateLoggedIn = (android.os.IBinder.FIRST_CALL_TRANSACTION
            + 1);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static InnerModuleCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object registered by attachInterface only when the
            // binder lives in this process, so local callers skip parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof InnerModuleCallback))) {
                return ((InnerModuleCallback) iin);
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            switch(code){
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;

                case TRANSACTION_onTokenChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    String token;

                    token = (data.readString());
                    this.onTokenChanged(token);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_onActivateLoggedIn: {
                    data.enforceInterface(DESCRIPTOR);
                    String nickName;
                    String phoneNum;
                    byte[] avatar;
                    nickName = (data.readString());
                    phoneNum = (data.readString());
                    avatar = data.createByteArray();
                    this.onActivateLoggedIn(nickName, phoneNum, avatar);
                    reply.writeNoException();
                    // The avatar array is written back after the exception header, so the Proxy
                    // can copy whatever the implementation left in it into the caller's array.
                    reply.writeByteArray(avatar);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements InnerModuleCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onTokenChanged(String token) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(token);
                    // Flag 0 makes this a blocking two-way call: the thread waits until the remote
                    // onTransact returns and has filled _reply.
                    mRemote.transact(Stub.TRANSACTION_onTokenChanged, _data, _reply,
                        0);
                    // Rethrows an exception recorded by the remote side; it must be read before
                    // any other reply data because writeNoException puts that header first.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onActivateLoggedIn(String nickName, String phoneNum,
                byte[] avatar) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(nickName);
                    _data.writeString(phoneNum);
                    _data.writeByteArray(avatar);

                    mRemote.transact(Stub.TRANSACTION_onActivateLoggedIn, _data,
                        _reply, 0);
                    _reply.readException();
                    // Reads the returned avatar bytes into the caller's own array, so after the
                    // call the argument holds the remote side's version of the bytes.
                    if (avatar != null) {
                        _reply.readByteArray(avatar);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
