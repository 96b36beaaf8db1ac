/*
 * Binder callback handed to the IMIControl energy requests. The base service answers each request
 * through the one method that matches it: the electricity list, the electricity summary or the
 * trip history. Each payload travels as a Parcelable behind a presence flag, so null arrives as
 * null.
 */
package com.valvonex.baseservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.valvonex.baseservice.bean.energy.ElectricityList;
import com.valvonex.baseservice.bean.energy.ElectricitySummary;
import com.valvonex.baseservice.bean.energy.TripHistory;

/**
 * Each side subclasses Stub and implements the three callbacks, and asInterface gives the other
 * process a Proxy over the same binder. Every Proxy method funnels through call, which writes the
 * token, the flag and the payload, then blocks in transact. On the receiving side, onTransact
 * rebuilds the payload with the matching CREATOR, runs the callback and writes a no-exception
 * header. The transaction code selects the method, so the Proxy constants and the onTransact cases
 * must stay paired.
 */
public interface OnEnergyListener extends IInterface {
    void onElectricityList(ElectricityList electricityList) throws RemoteException;

    void onElectricitySummary(ElectricitySummary summary) throws RemoteException;

    void onTripHistory(TripHistory history) throws RemoteException;

    abstract class Stub extends Binder implements OnEnergyListener {
        private static final String DESCRIPTOR = "com.valvonex.baseservice.OnEnergyListener";

        /**
         * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, and sender and receiver
         * must agree on each number or calls reach the wrong method.
         */
        static final int TRANSACTION_onElectricityList = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onElectricitySummary = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onTripHistory = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it when the
            // binder is used inside its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnEnergyListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // In the same process this returns the Stub itself, so calls skip parceling; across
            // processes it is null and a Proxy wraps the binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof OnEnergyListener) {
                return (OnEnergyListener) iin;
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
                case TRANSACTION_onElectricityList:
                    // Rejects the call unless the token the Proxy wrote first is this descriptor;
                    // it must be read before the flag that follows it.
                    data.enforceInterface(DESCRIPTOR);
                    // Example: if the Proxy wrote 1 and then the list, the CREATOR reads message,
                    // code, serviceId and data; if it wrote 0, null is passed instead.
                    this.onElectricityList(data.readInt() != 0 ? ElectricityList.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onElectricitySummary:
                    data.enforceInterface(DESCRIPTOR);
                    this.onElectricitySummary(data.readInt() != 0 ? ElectricitySummary.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onTripHistory:
                    data.enforceInterface(DESCRIPTOR);
                    this.onTripHistory(data.readInt() != 0 ? TripHistory.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
            }
            // Codes not handled here go to Binder, which covers its own system codes and returns
            // false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OnEnergyListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onElectricityList(ElectricityList electricityList) throws RemoteException {
                call(Stub.TRANSACTION_onElectricityList, electricityList);
            }

            @Override
            public void onElectricitySummary(ElectricitySummary summary) throws RemoteException {
                call(Stub.TRANSACTION_onElectricitySummary, summary);
            }

            @Override
            public void onTripHistory(TripHistory history) throws RemoteException {
                call(Stub.TRANSACTION_onTripHistory, history);
            }

            /**
             * All three callbacks share this path, since each sends one nullable Parcelable and
             * returns nothing.
             */
            private void call(int code, Parcelable payload) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (payload != null) {
                        _data.writeInt(1);
                        payload.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a two-way call, so the thread waits until the callback has
                    // run on the other side.
                    mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels come from a pool and go back in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
