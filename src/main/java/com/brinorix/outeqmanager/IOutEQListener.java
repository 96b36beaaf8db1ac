/*
 * Binder callback the amplifier service calls when its state changes. OutEQManager's
 * ListenerTransport extends Stub and re-posts each call to the listener's Looper.
 */
package com.brinorix.outeqmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOutEQListener extends IInterface {
    /**
     * The two ints travel in the order position, then volume, and the stub reads them back in that
     * order.
     */
    void onVolumeChange(int position, int volume) throws RemoteException;

    /**
     * The array may arrive null: writeIntArray writes a length of -1 for null, and createIntArray
     * turns that back into null. Implementations must check for it.
     */
    void onDelayChange(int[] delay) throws RemoteException;

    void onEqTypeChange(int eqType) throws RemoteException;

    void onEqStateChange(boolean isEnable) throws RemoteException;

    void onLoudnessStateChange(boolean isEnable) throws RemoteException;

    void onOutSpeakerStateChange(boolean isEnable) throws RemoteException;

    /**
     * Follows the same null-array rule as onDelayChange. A zero-length array arrives as an empty
     * array, not as null.
     */
    void onBandGainChange(int[] gain) throws RemoteException;

    /**
     * Every method here is void, so the reply carries only the no-exception header and tells the
     * service nothing else.
     */
    void onActionResult(boolean isSuccess) throws RemoteException;

    void onMuteStateChange(boolean isMute) throws RemoteException;

    /**
     * The listener side extends Stub and implements the nine callbacks. onTransact decodes each
     * incoming call and invokes the matching one.
     */
    public static abstract class Stub extends Binder implements IOutEQListener {
        /**
         * This token differs from the manager interface's token. The service's Proxy writes it and
         * enforceInterface here checks it, so both ends must carry the same string.
         */
        private static final String DESCRIPTOR = "com.brinorix.outeqmanager.IOutEQListener";

        /**
         * Codes run from 1 to 9 in declaration order; for example, onMuteStateChange is 1 + 8 = 9.
         * The calling side must use the same numbering.
         */
        static final int TRANSACTION_onVolumeChange = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onDelayChange = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onEqTypeChange = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onEqStateChange = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onLoudnessStateChange = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onOutSpeakerStateChange = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onBandGainChange = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onActionResult = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onMuteStateChange = IBinder.FIRST_CALL_TRANSACTION + 8;

        public Stub() {
            // Registers this object under DESCRIPTOR, so a same-process lookup returns it
            // directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static IOutEQListener asInterface(IBinder obj) {
            // A null binder gives a null listener rather than a Proxy.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // When service and listener share a process, callbacks go straight to the listener
            // object with no Parcel and run on the caller's thread.
            if (iin instanceof IOutEQListener) {
                return (IOutEQListener) iin;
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
                // Returns the descriptor without an enforceInterface check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onVolumeChange: {
                    // Rejects the call with SecurityException when the leading token is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    int position = data.readInt();
                    int volume = data.readInt();
                    // For a remote caller, this runs on a binder thread of the listener's process,
                    // not on any particular Looper thread.
                    this.onVolumeChange(position, volume);
                    // Written even for void methods. The service's Proxy reads this header through
                    // readException before its call returns.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onDelayChange: {
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray reads a length and allocates a new array. For example, {10,
                    // 20, 30} arrives as length 3 followed by three ints, and a length of -1 gives
                    // null.
                    int[] delay = data.createIntArray();
                    this.onDelayChange(delay);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEqTypeChange: {
                    data.enforceInterface(DESCRIPTOR);
                    int eqType = data.readInt();
                    this.onEqTypeChange(eqType);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onEqStateChange: {
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int decodes as true; only 0 means disabled.
                    boolean isEnable = 0 != data.readInt();
                    this.onEqStateChange(isEnable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLoudnessStateChange: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isEnable = 0 != data.readInt();
                    this.onLoudnessStateChange(isEnable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOutSpeakerStateChange: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isEnable = 0 != data.readInt();
                    this.onOutSpeakerStateChange(isEnable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBandGainChange: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] gain = data.createIntArray();
                    this.onBandGainChange(gain);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onActionResult: {
                    data.enforceInterface(DESCRIPTOR);
                    // The result flag follows the same rule: 0 is failure, and anything else is
                    // success.
                    boolean isSuccess = 0 != data.readInt();
                    this.onActionResult(isSuccess);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onMuteStateChange: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean isMute = 0 != data.readInt();
                    this.onMuteStateChange(isMute);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes go to Binder.onTransact, which returns false for codes it does not
            // handle itself.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used by the calling side to reach a listener in another process. Each method packs its
         * arguments and makes a blocking transact.
         */
        private static class Proxy implements IOutEQListener {
            /**
             * The listener's binder; every callback goes through it.
             */
            private IBinder mRemote;

            /**
             * The Proxy holds only this binder and no other state, so it carries nothing over
             * between callbacks.
             */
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
            public void onVolumeChange(int position, int volume) throws RemoteException {
                // Parcels come from a pool. The finally block recycles both, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(position);
                    _data.writeInt(volume);
                    // Flags 0 makes this a two-way call. The calling thread waits until the
                    // listener's onTransact returns, so a slow listener delays the caller.
                    mRemote.transact(TRANSACTION_onVolumeChange, _data, _reply, 0);
                    // Rethrows any exception the listener side recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onDelayChange(int[] delay) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null array is sent as length -1. A non-null array is sent as its length
                    // followed by each element.
                    _data.writeIntArray(delay);
                    mRemote.transact(TRANSACTION_onDelayChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEqTypeChange(int eqType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(eqType);
                    mRemote.transact(TRANSACTION_onEqTypeChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onEqStateChange(boolean isEnable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0.
                    _data.writeInt(isEnable ? 1 : 0);
                    mRemote.transact(TRANSACTION_onEqStateChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLoudnessStateChange(boolean isEnable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isEnable ? 1 : 0);
                    mRemote.transact(TRANSACTION_onLoudnessStateChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onOutSpeakerStateChange(boolean isEnable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isEnable ? 1 : 0);
                    mRemote.transact(TRANSACTION_onOutSpeakerStateChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBandGainChange(int[] gain) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same length-prefixed layout as the delay array.
                    _data.writeIntArray(gain);
                    mRemote.transact(TRANSACTION_onBandGainChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onActionResult(boolean isSuccess) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isSuccess ? 1 : 0);
                    // A RemoteException from transact, for example when the listener's process has
                    // died, leaves through the finally block after both Parcels are recycled.
                    mRemote.transact(TRANSACTION_onActionResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onMuteStateChange(boolean isMute) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The mute flag is encoded as 1 or 0.
                    _data.writeInt(isMute ? 1 : 0);
                    mRemote.transact(TRANSACTION_onMuteStateChange, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
