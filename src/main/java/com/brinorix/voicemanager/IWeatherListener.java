/*
 * Binder callback the weather service calls when the real-time weather or one of its int or
 * string items changes. WeatherManager's ListenerTransport extends Stub.
 */
package com.brinorix.voicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWeatherListener extends IInterface {
    /**
     * A null weather is allowed: it is sent as a 0 presence flag and arrives as null.
     */
    void onRealWeatherChange(Weather weather) throws RemoteException;

    /**
     * Both ints travel unchanged, state first; the weather service decides what they mean.
     */
    void onIntDataChange(int state, int value) throws RemoteException;

    /**
     * value may be null, since writeString and readString carry null.
     */
    void onStringDataChange(int state, String value) throws RemoteException;

    /**
     * Implemented by a client that wants weather updates and registered through
     * IWeatherManager.requestListener. The service then calls these methods through a Proxy in its
     * own process.
     */
    public static abstract class Stub extends Binder implements IWeatherListener {
        /**
         * Checked against the token of every incoming call; both processes must use this exact
         * string.
         */
        private static final String DESCRIPTOR = "com.brinorix.voicemanager.IWeatherListener";

        /**
         * Three codes in method order from FIRST_CALL_TRANSACTION; reordering the methods on one
         * side only would route calls to the wrong callback.
         */
        static final int TRANSACTION_onRealWeatherChange = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onIntDataChange = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onStringDataChange = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static IWeatherListener asInterface(IBinder obj) {
            // A null binder maps to a null listener.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWeatherListener) {
                return (IWeatherListener) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token, reads the arguments in the Proxy's order, calls the
            // local method and writes the success header.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onRealWeatherChange: {
                    data.enforceInterface(DESCRIPTOR);
                    // A leading int says whether a Weather follows. Only when it is nonzero does
                    // CREATOR read the Weather's fields from the rest of the parcel, so the flag
                    // and the object must be written in that order.
                    Weather weather = (0 != data.readInt()) ? Weather.CREATOR.createFromParcel(data) : null;
                    this.onRealWeatherChange(weather);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onIntDataChange: {
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    int value = data.readInt();
                    this.onIntDataChange(state, value);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStringDataChange: {
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    // state is read before value, matching the order the Proxy writes them.
                    String value = data.readString();
                    this.onStringDataChange(state, value);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code goes to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used in a process that holds a remote IWeatherListener binder; each callback becomes one
         * synchronous transaction.
         */
        private static class Proxy implements IWeatherListener {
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
            public void onRealWeatherChange(Weather weather) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a presence flag of 1 followed by the Weather's fields, or only 0 for
                    // null; onTransact decodes the same layout.
                    if (weather != null) {
                        _data.writeInt(1);
                        // Flags 0 because the object is an argument, not a return value.
                        weather.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Synchronous: the caller blocks until the listener's method returns.
                    mRemote.transact(TRANSACTION_onRealWeatherChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even if transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onIntDataChange(int state, int value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeInt(value);
                    mRemote.transact(TRANSACTION_onIntDataChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStringDataChange(int state, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeString(value);
                    mRemote.transact(TRANSACTION_onStringDataChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
