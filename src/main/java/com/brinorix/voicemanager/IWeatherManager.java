/*
 * Binder interface of the weather service registered as "Service.Weather": weather items by
 * id, parsing of a weather text, the current weather and the weather at a day offset, and
 * registration of IWeatherListener callbacks. WeatherManager is its client.
 */
package com.brinorix.voicemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Simple weather items are chosen by an int state whose values the service defines. The methods
 * that return a Weather send a presence flag before the object, so either of them can yield null.
 */
public interface IWeatherManager extends IInterface {
    /**
     * The result may be null, since readString carries null.
     */
    String getStringWeatherData(int state) throws RemoteException;

    int getIntWeatherData(int state) throws RemoteException;

    /**
     * Returns nothing, but the call still waits for the service to finish because these
     * transactions are synchronous.
     */
    void parseWeather(String str) throws RemoteException;

    Weather getCurrWeather() throws RemoteException;

    /**
     * dayOffset is passed unchanged, with no range check on either side; the result may be null.
     */
    Weather getWeather(int dayOffset) throws RemoteException;

    /**
     * The event int is passed through unchanged; the service decides what it means and what the
     * result reports.
     */
    boolean requestListener(IWeatherListener listener, int event) throws RemoteException;

    void removeListener(IWeatherListener listener, int event) throws RemoteException;

    /**
     * Implemented by the weather service. onTransact decodes each call, forwards it to the
     * subclass and writes the result into the reply.
     */
    public static abstract class Stub extends Binder implements IWeatherManager {
        /**
         * Must match the token the client writes, or enforceInterface throws a SecurityException.
         */
        private static final String DESCRIPTOR = "com.brinorix.voicemanager.IWeatherManager";

        /**
         * Seven codes in method order; both sides must number them identically.
         */
        static final int TRANSACTION_getStringWeatherData = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getIntWeatherData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_parseWeather = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getCurrWeather = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getWeather = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_requestListener = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_removeListener = IBinder.FIRST_CALL_TRANSACTION + 6;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static IWeatherManager asInterface(IBinder obj) {
            // A null binder gives a null interface.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWeatherManager) {
                return (IWeatherManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every case checks the token before reading arguments and writes the success header
            // before any result, the order the Proxy expects.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getStringWeatherData: {
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    String _result = this.getStringWeatherData(state);
                    reply.writeNoException();
                    // Written after the success header; a null string is written and read back as
                    // null.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getIntWeatherData: {
                    data.enforceInterface(DESCRIPTOR);
                    int state = data.readInt();
                    int _result = this.getIntWeatherData(state);
                    reply.writeNoException();
                    // The int goes back unchanged, with no value reserved for a missing item.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_parseWeather: {
                    data.enforceInterface(DESCRIPTOR);
                    String str = data.readString();
                    // The string is passed to the implementation as received and may be null.
                    this.parseWeather(str);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getCurrWeather: {
                    data.enforceInterface(DESCRIPTOR);
                    Weather _result = this.getCurrWeather();
                    reply.writeNoException();
                    // Writes a presence flag of 1 followed by the object, or 0 for a null result;
                    // Proxy.getCurrWeather reads the same layout.
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells writeToParcel that the object is
                        // being written as a return value into a reply.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getWeather: {
                    data.enforceInterface(DESCRIPTOR);
                    int dayOffset = data.readInt();
                    // Same encoding as getCurrWeather, for the day selected by dayOffset.
                    Weather _result = this.getWeather(dayOffset);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_requestListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // A listener from another process is wrapped in a new IWeatherListener Proxy,
                    // a listener from this process comes back as its original Stub, and null stays
                    // null.
                    IWeatherListener listener = IWeatherListener.Stub.asInterface(data.readStrongBinder());
                    int event = data.readInt();
                    boolean _result = this.requestListener(listener, event);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // The Proxy made here is a different object from the one made in
                    // requestListener; both of their asBinder() values refer to the same remote
                    // binder.
                    IWeatherListener listener = IWeatherListener.Stub.asInterface(data.readStrongBinder());
                    int event = data.readInt();
                    this.removeListener(listener, event);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unlisted codes fall back to Binder.onTransact.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side: it packs each call into a pooled Parcel, blocks in transact, then decodes
         * the reply in the order onTransact wrote it.
         */
        private static class Proxy implements IWeatherManager {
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
            public String getStringWeatherData(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                // Declared before try so it can be returned after finally recycles the parcels.
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    mRemote.transact(TRANSACTION_getStringWeatherData, _data, _reply, 0);
                    // Rethrows a service-side exception before the string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getIntWeatherData(int state) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    mRemote.transact(TRANSACTION_getIntWeatherData, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, because the success header comes first in the
                    // reply.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void parseWeather(String str) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(TRANSACTION_parseWeather, _data, _reply, 0);
                    // Nothing follows the header for this call.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Weather getCurrWeather() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Weather _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrWeather, _data, _reply, 0);
                    _reply.readException();
                    // A nonzero flag means CREATOR reads the Weather from the rest of the reply. A
                    // zero flag gives null and nothing more is read.
                    _result = (0 != _reply.readInt()) ? Weather.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Weather getWeather(int dayOffset) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Weather _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The day offset is the only argument after the token.
                    _data.writeInt(dayOffset);
                    mRemote.transact(TRANSACTION_getWeather, _data, _reply, 0);
                    _reply.readException();
                    // Decoded in the same way as getCurrWeather.
                    _result = (0 != _reply.readInt()) ? Weather.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean requestListener(IWeatherListener listener, int event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder; otherwise its asBinder() is sent,
                    // through which the service calls back.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(event);
                    mRemote.transact(TRANSACTION_requestListener, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int is true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void removeListener(IWeatherListener listener, int event) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(event);
                    mRemote.transact(TRANSACTION_removeListener, _data, _reply, 0);
                    // Only the exception header comes back for this call.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
