/*
 * Binder interface of the car info service that CarInfo looks up as "com.brinorix.CarInfoService":
 * the average power and the power-dissipation and speed curves over a distance. Stub.onTransact
 * and Proxy write and read each call's arguments and result in the same order under the same
 * transaction code.
 */
package com.brinorix.carmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICarInfo extends IInterface {

    /**
     * type is a CarInfo.AVERAGE_POWER_TYPE_ code; the result is in watts.
     */
    int getAveragePowerInfo(int type) throws RemoteException;

    /**
     * distance is a CarInfo.DISTANCE_ code; the curve has at least 51 entries.
     */
    int[] getPowerDissipation(int distance) throws RemoteException;

    int[] getSpeedInfo(int distance) throws RemoteException;

    public static abstract class Stub extends Binder implements ICarInfo {

        private static final String DESCRIPTOR = "com.brinorix.carmanager.ICarInfo";

        static final int TRANSACTION_getAveragePowerInfo = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getPowerDissipation = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getSpeedInfo = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the service lives in this process, otherwise a Proxy;
         * null for a null binder.
         */
        public static ICarInfo asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICarInfo) {
                return (ICarInfo) iin;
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
                case TRANSACTION_getAveragePowerInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getAveragePowerInfo(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPowerDissipation: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] result = this.getPowerDissipation(data.readInt());
                    reply.writeNoException();
                    reply.writeIntArray(result);
                    return true;
                }
                case TRANSACTION_getSpeedInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] result = this.getSpeedInfo(data.readInt());
                    reply.writeNoException();
                    reply.writeIntArray(result);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICarInfo {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int getAveragePowerInfo(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    mRemote.transact(TRANSACTION_getAveragePowerInfo, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int[] getPowerDissipation(int distance) throws RemoteException {
                return getCurve(TRANSACTION_getPowerDissipation, distance);
            }

            @Override
            public int[] getSpeedInfo(int distance) throws RemoteException {
                return getCurve(TRANSACTION_getSpeedInfo, distance);
            }

            /**
             * Both curve calls share one layout: an int in, an int array out.
             */
            private int[] getCurve(int code, int distance) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(distance);
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.createIntArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
