/*
 * Binder form of the callback PkiAidlInterface.refreshKey sends across as a binder. It declares no
 * callbacks of its own; Stub turns a received binder back into a KeyPairCallBack and hands out its
 * own binder.
 */
package com.wm.pkiservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface KeyPairCallBack extends IInterface {

    public static abstract class Stub extends Binder implements KeyPairCallBack {

        private static final String DESCRIPTOR = "com.wm.pkiservice.KeyPairCallBack";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static KeyPairCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof KeyPairCallBack) {
                return (KeyPairCallBack) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Only the descriptor query arrives here, as there are no calls of its own.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements KeyPairCallBack {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
        }
    }
}
