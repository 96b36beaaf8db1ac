/*
 * Binder form of a car control listener, the type ICarControl's requestListener and removeListener
 * send across as a binder. It declares no callbacks of its own; Stub turns a received binder back
 * into an ICarControlListener and hands out its own binder.
 */
package com.brinorix.carmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICarControlListener extends IInterface {

    public static abstract class Stub extends Binder implements ICarControlListener {

        private static final String DESCRIPTOR = "com.brinorix.carmanager.ICarControlListener";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICarControlListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICarControlListener) {
                return (ICarControlListener) iin;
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

        private static class Proxy implements ICarControlListener {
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
