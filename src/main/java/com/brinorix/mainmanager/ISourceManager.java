/*
 * Binder interface of the source-switch service registered as "yf.sourceswitch": request and
 * release of an audio source (source ordinal, seat ordinal, extras), current source and stream,
 * mic mode, MCU mute and the current multi-window package. SourceManager is its client.
 */
package com.brinorix.mainmanager;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISourceManager extends IInterface {
    /**
     * The call carries src, then seat, then a presence flag and the bundle, then cb as a strong
     * binder. The boolean answer comes back as an int, and any non-zero value means true. cb may
     * be null, and it reaches the implementation as a raw IBinder that is not wrapped in any
     * interface.
     */
    boolean requestSource(int src, int seat, Bundle bundle, IBinder cb) throws RemoteException;

    /**
     * Uses the same src, seat and bundle layout as requestSource, but the request ends after the
     * bundle and carries no callback binder.
     */
    boolean releaseSource(int src, int seat, Bundle bundle) throws RemoteException;

    String getCurrentSource() throws RemoteException;

    int getCurrentAudioStream() throws RemoteException;

    int setMicMode(int mode) throws RemoteException;

    boolean setMcuMute(boolean isMute) throws RemoteException;

    /**
     * The freq argument travels as a plain int, and the int reply is returned unchanged.
     */
    int getMicMode(int freq) throws RemoteException;

    String getCurMutilePackage() throws RemoteException;

    /**
     * Server side of the interface. The service subclasses Stub and implements the eight methods,
     * and onTransact turns each incoming Parcel back into a call on one of them.
     */
    public static abstract class Stub extends Binder implements ISourceManager {
        /**
         * This token is written first into every request and checked by enforceInterface on the
         * receiving side. Proxy and stub must use the same string, or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.brinorix.mainmanager.ISourceManager";

        /**
         * Each code is FIRST_CALL_TRANSACTION, which is 1, plus an offset, so requestSource is 1
         * and getCurMutilePackage is 1 + 7 = 8. Client and service must agree on every number. A
         * method inserted mid-list shifts every code after it and breaks any peer still using the
         * earlier numbers.
         */
        static final int TRANSACTION_requestSource = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_releaseSource = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getCurrentSource = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getCurrentAudioStream = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setMicMode = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_setMcuMute = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getMicMode = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getCurMutilePackage = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            // attachInterface stores this object under DESCRIPTOR. That is what lets
            // queryLocalInterface in the same process find it, so asInterface can skip the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static ISourceManager asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result
            // before use.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // When the binder is a Stub in this process, calls go straight to the implementation
            // with no Parcel. The Bundle and binder arguments are then the caller's own objects.
            if (iin instanceof ISourceManager) {
                return (ISourceManager) iin;
            }
            // Otherwise a new Proxy wraps the remote binder. Nothing is cached, so each call
            // creates another wrapper around the same binder.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answered with the descriptor and no enforceInterface check, so a peer can ask
                // which interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_requestSource: {
                    // enforceInterface consumes the token and throws SecurityException when it is
                    // not DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int src = data.readInt();
                    int seat = data.readInt();
                    // A leading int of 0 means the proxy sent a null bundle. Any other value means
                    // a Bundle follows in the Parcel, matching the proxy's writeInt(1) or
                    // writeInt(0).
                    Bundle bundle = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    // Read last because the proxy writes it last. Fields must be read in exactly
                    // the write order, or every later value is misread.
                    IBinder cb = data.readStrongBinder();
                    boolean _result = this.requestSource(src, seat, bundle, cb);
                    // writeNoException must come before the result, because the proxy's
                    // readException consumes this header before it reads the int.
                    reply.writeNoException();
                    // true is sent as 1 and false as 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_releaseSource: {
                    data.enforceInterface(DESCRIPTOR);
                    int src = data.readInt();
                    int seat = data.readInt();
                    Bundle bundle = (0 != data.readInt()) ? Bundle.CREATOR.createFromParcel(data) : null;
                    boolean _result = this.releaseSource(src, seat, bundle);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getCurrentSource: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getCurrentSource();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getCurrentAudioStream: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getCurrentAudioStream();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setMicMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    int _result = this.setMicMode(mode);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setMcuMute: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int decodes as true, so both 1 and 5 request mute; only 0 means
                    // false.
                    boolean isMute = 0 != data.readInt();
                    boolean _result = this.setMcuMute(isMute);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getMicMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int freq = data.readInt();
                    int _result = this.getMicMode(freq);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getCurMutilePackage: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getCurMutilePackage();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes not listed here fall to Binder.onTransact, which handles the framework's own
            // codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side, used when the service lives in another process. Each method packs its
         * arguments into a Parcel, makes a blocking transact, then unpacks the reply.
         */
        private static class Proxy implements ISourceManager {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so asBinder on a Proxy gives back the same
                // binder that was passed to asInterface.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean requestSource(int src, int seat, Bundle bundle, IBinder cb) throws RemoteException {
                // Both Parcels come from a shared pool and must go back through recycle, which the
                // finally block does even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(src);
                    _data.writeInt(seat);
                    // A null bundle costs one int, 0. A non-null bundle is sent as 1 followed by
                    // its contents.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // writeStrongBinder accepts null, and the stub then reads cb back as null.
                    _data.writeStrongBinder(cb);
                    // Flags 0 makes this a two-way call, so the calling thread blocks until the
                    // service's onTransact has written the reply.
                    mRemote.transact(TRANSACTION_requestSource, _data, _reply, 0);
                    // readException rethrows any exception the service recorded in the reply. The
                    // result int is therefore read only after a clean reply.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    // The reply is recycled before the data. Both are returned even when transact
                    // throws RemoteException, for example when the service process has died.
                    _reply.recycle();
                    _data.recycle();
                }
                // Reached only after the finally block. When an exception escapes the try, this
                // line never runs.
                return _result;
            }

            @Override
            public boolean releaseSource(int src, int seat, Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(src);
                    _data.writeInt(seat);
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_releaseSource, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getCurrentSource() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentSource, _data, _reply, 0);
                    _reply.readException();
                    // May be null, because readString returns null when the service wrote a null
                    // string.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getCurrentAudioStream() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurrentAudioStream, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setMicMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    mRemote.transact(TRANSACTION_setMicMode, _data, _reply, 0);
                    _reply.readException();
                    // The mode answer is whatever int the service wrote, passed back unchanged.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setMcuMute(boolean isMute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag is sent as 1 for mute and 0 for unmute.
                    _data.writeInt(isMute ? 1 : 0);
                    mRemote.transact(TRANSACTION_setMcuMute, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int getMicMode(int freq) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(freq);
                    mRemote.transact(TRANSACTION_getMicMode, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getCurMutilePackage() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getCurMutilePackage, _data, _reply, 0);
                    _reply.readException();
                    // The same null rule as getCurrentSource applies to this string reply.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
