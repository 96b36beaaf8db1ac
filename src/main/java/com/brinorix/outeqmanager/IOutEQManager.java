/*
 * Binder interface of the external amplifier service registered as "Service.OutEqService":
 * volume, speaker enable, EQ, loudness, delay, outside speaker and mute, plus registration of an
 * IOutEQListener that the service calls back on changes. OutEQManager is its client.
 */
package com.brinorix.outeqmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOutEQManager extends IInterface {
    /**
     * Sends the listener's binder, or null when listener is null, followed by position. The
     * service receives it as an IOutEQListener through asInterface.
     */
    void requestListener(IOutEQListener listener, int position) throws RemoteException;

    /**
     * Uses the same binder-then-position layout as requestListener.
     */
    void removeListener(IOutEQListener listener, int position) throws RemoteException;

    /**
     * Sends channel, then volume, as two ints. The call is void, so a failure is reported only as
     * an exception.
     */
    void setVolume(int channel, int volume) throws RemoteException;

    /**
     * The channel argument is sent as an int, and the int reply is returned unchanged.
     */
    int getVolume(int channel) throws RemoteException;

    /**
     * Sends position, then the flag as 1 or 0. The boolean answer comes back as an int.
     */
    boolean setSpeakerEnable(int position, boolean enable) throws RemoteException;

    /**
     * The position is sent as an int, and the answer returns as 1 or 0.
     */
    boolean getSpeakerEnable(int position) throws RemoteException;

    /**
     * Void setter; the reply holds nothing beyond the exception header.
     */
    void setEqEnable(boolean enable) throws RemoteException;

    /**
     * No arguments are sent. The answer is decoded as true for any non-zero reply int.
     */
    boolean isEqEnable() throws RemoteException;

    /**
     * The EQ type travels as a plain int in both directions, and this layer passes it through
     * without a range check.
     */
    void setEqType(int type) throws RemoteException;

    int getEqType() throws RemoteException;

    /**
     * The array travels with its length first. Null is allowed and arrives as null.
     */
    void setBandFreq(int[] freq) throws RemoteException;

    /**
     * Through a Proxy, each call returns a new array built from the reply. Through a local Stub,
     * it returns whatever array the implementation returns.
     */
    int[] getBandFreq() throws RemoteException;

    /**
     * Per-band gains, sent under the same array rules as setBandFreq.
     */
    void setBandGain(int[] gain) throws RemoteException;

    int[] getBandGain() throws RemoteException;

    void setBandQ(int[] q) throws RemoteException;

    int[] getBandQ() throws RemoteException;

    /**
     * Void setter; the flag is sent as 1 or 0.
     */
    void setLoudnessEnable(boolean enable) throws RemoteException;

    boolean isLoudnessEnable() throws RemoteException;

    /**
     * Delay values travel under the same length-prefixed array rules, and null is allowed.
     */
    void setDelay(int[] delay) throws RemoteException;

    int[] getDelay() throws RemoteException;

    void setOutSpeakerEnable(boolean enable) throws RemoteException;

    boolean isOutSpeaker() throws RemoteException;

    /**
     * Unlike setEqEnable and setLoudnessEnable, this setter returns a boolean read from the reply.
     */
    boolean setMute(boolean enable) throws RemoteException;

    boolean isMute() throws RemoteException;

    /**
     * Server side of the interface. The service subclasses Stub and implements the twenty-four
     * methods, and onTransact maps each code to one of them.
     */
    public static abstract class Stub extends Binder implements IOutEQManager {
        /**
         * Every case below except INTERFACE_TRANSACTION checks this token with enforceInterface.
         * Both ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.brinorix.outeqmanager.IOutEQManager";

        /**
         * Codes are 1 through 24 in declaration order; for example, setVolume is 1 + 2 = 3 and
         * isMute is 1 + 23 = 24. Client and service must share this numbering, and a method
         * inserted mid-list shifts every code after it.
         */
        static final int TRANSACTION_requestListener = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_removeListener = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_setVolume = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getVolume = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setSpeakerEnable = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getSpeakerEnable = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_setEqEnable = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isEqEnable = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_setEqType = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getEqType = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setBandFreq = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getBandFreq = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setBandGain = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_getBandGain = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_setBandQ = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_getBandQ = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_setLoudnessEnable = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_isLoudnessEnable = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_setDelay = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getDelay = IBinder.FIRST_CALL_TRANSACTION + 19;
        static final int TRANSACTION_setOutSpeakerEnable = IBinder.FIRST_CALL_TRANSACTION + 20;
        static final int TRANSACTION_isOutSpeaker = IBinder.FIRST_CALL_TRANSACTION + 21;
        static final int TRANSACTION_setMute = IBinder.FIRST_CALL_TRANSACTION + 22;
        static final int TRANSACTION_isMute = IBinder.FIRST_CALL_TRANSACTION + 23;

        public Stub() {
            // Makes this object visible to queryLocalInterface under DESCRIPTOR.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static IOutEQManager asInterface(IBinder obj) {
            // A null binder yields null, so callers must check the result before use.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same-process case, calls go straight to the implementation. Arrays passed in
            // and returned are then shared objects, not copies.
            if (iin instanceof IOutEQManager) {
                return (IOutEQManager) iin;
            }
            // Otherwise a fresh Proxy is built on every call.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Returns the descriptor with no token check, so peers can query the interface
                    // name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_requestListener: {
                    // enforceInterface throws SecurityException for any token other than
                    // DESCRIPTOR, before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    // The raw binder is wrapped with IOutEQListener.Stub.asInterface. A listener
                    // in this process comes back as itself, a remote one as a new Proxy, and a
                    // null binder as null.
                    IOutEQListener listener = IOutEQListener.Stub.asInterface(data.readStrongBinder());
                    // position is read after the binder because the proxy writes them in that
                    // order.
                    int position = data.readInt();
                    this.requestListener(listener, position);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // Each call wraps the binder in a new Proxy, so for a remote listener this
                    // object is never the one passed to requestListener. Only their asBinder()
                    // values can match.
                    IOutEQListener listener = IOutEQListener.Stub.asInterface(data.readStrongBinder());
                    int position = data.readInt();
                    this.removeListener(listener, position);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int channel = data.readInt();
                    // volume is read second, matching the proxy's write order. Swapping the reads
                    // would swap channel and volume.
                    int volume = data.readInt();
                    this.setVolume(channel, volume);
                    reply.writeNoException();
                    return true;
                }
                // Reads the channel, asks the implementation, then writes the header and the int.
                // The proxy reads them in that same order.
                case TRANSACTION_getVolume: {
                    data.enforceInterface(DESCRIPTOR);
                    int channel = data.readInt();
                    int _result = this.getVolume(channel);
                    reply.writeNoException();
                    // Written after the no-exception header, which the proxy's readException
                    // consumes first.
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setSpeakerEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int position = data.readInt();
                    // Any non-zero int means enable; only 0 means disable.
                    boolean enable = 0 != data.readInt();
                    boolean _result = this.setSpeakerEnable(position, enable);
                    reply.writeNoException();
                    // The boolean answer goes back as 1 or 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getSpeakerEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    int position = data.readInt();
                    boolean _result = this.getSpeakerEnable(position);
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setEqEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enable = 0 != data.readInt();
                    // Void result, so the reply holds only the no-exception header.
                    this.setEqEnable(enable);
                    reply.writeNoException();
                    return true;
                }
                // The request carries nothing beyond the token, so only enforceInterface reads
                // from data.
                case TRANSACTION_isEqEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isEqEnable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setEqType: {
                    data.enforceInterface(DESCRIPTOR);
                    int type = data.readInt();
                    this.setEqType(type);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getEqType: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getEqType();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setBandFreq: {
                    data.enforceInterface(DESCRIPTOR);
                    // createIntArray returns a new array, or null when the proxy sent length -1
                    // for a null argument.
                    int[] freq = data.createIntArray();
                    this.setBandFreq(freq);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBandFreq: {
                    data.enforceInterface(DESCRIPTOR);
                    // The implementation's array is written as is. Its length sets how many ints
                    // follow the length field.
                    int[] _result = this.getBandFreq();
                    reply.writeNoException();
                    // A null result is written as length -1 and reaches the proxy as null.
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_setBandGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] gain = data.createIntArray();
                    this.setBandGain(gain);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBandGain: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = this.getBandGain();
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_setBandQ: {
                    data.enforceInterface(DESCRIPTOR);
                    // Decoded the same way as the band frequency array.
                    int[] q = data.createIntArray();
                    this.setBandQ(q);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getBandQ: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = this.getBandQ();
                    // If the implementation returns null, writeIntArray writes -1 and the proxy
                    // returns null.
                    reply.writeNoException();
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_setLoudnessEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enable = 0 != data.readInt();
                    this.setLoudnessEnable(enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isLoudnessEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isLoudnessEnable();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setDelay: {
                    data.enforceInterface(DESCRIPTOR);
                    // The delay array follows the same length-prefixed rule. For example, {0, 5}
                    // arrives as length 2, then 0, then 5.
                    int[] delay = data.createIntArray();
                    this.setDelay(delay);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getDelay: {
                    data.enforceInterface(DESCRIPTOR);
                    int[] _result = this.getDelay();
                    reply.writeNoException();
                    // Array replies are length-prefixed and come after the exception header.
                    reply.writeIntArray(_result);
                    return true;
                }
                case TRANSACTION_setOutSpeakerEnable: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enable = 0 != data.readInt();
                    this.setOutSpeakerEnable(enable);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isOutSpeaker: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isOutSpeaker();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_setMute: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean enable = 0 != data.readInt();
                    boolean _result = this.setMute(enable);
                    reply.writeNoException();
                    // The setMute result goes back as 1 or 0, which the proxy then tests against
                    // zero.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_isMute: {
                    data.enforceInterface(DESCRIPTOR);
                    // isMute takes no arguments; the reply is the header followed by 1 or 0.
                    boolean _result = this.isMute();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            }
            // Codes outside 1 to 24, other than INTERFACE_TRANSACTION, go to Binder.onTransact,
            // which returns false for codes it does not handle.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side for a service in another process. Every method writes the token, then its
         * arguments in declaration order, makes a blocking transact and reads the reply.
         */
        private static class Proxy implements IOutEQManager {
            /**
             * The service's binder; the Proxy keeps no other state.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than the Proxy itself.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void requestListener(IOutEQListener listener, int position) throws RemoteException {
                // Parcels come from a pool. The finally block returns both, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder. A non-null one is sent as its
                    // binder, which for a Stub is the listener object itself.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(position);
                    // Flags 0 makes this a two-way call, so the calling thread blocks until the
                    // service has handled the registration and replied.
                    mRemote.transact(TRANSACTION_requestListener, _data, _reply, 0);
                    // Rethrows any exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeListener(IOutEQListener listener, int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends listener.asBinder(). For a Stub listener this is the same object on
                    // every call, so it equals the binder that requestListener sent.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(position);
                    mRemote.transact(TRANSACTION_removeListener, _data, _reply, 0);
                    // If the service throws while removing, readException rethrows that exception
                    // here once the reply arrives.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVolume(int channel, int volume) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(channel);
                    // channel is written before volume, which is the order the stub reads them.
                    _data.writeInt(volume);
                    mRemote.transact(TRANSACTION_setVolume, _data, _reply, 0);
                    // A void call still waits for the reply, so that readException can surface a
                    // failure from the service.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getVolume(int channel) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(channel);
                    // The channel is the only argument. The call blocks until the volume reply
                    // arrives.
                    mRemote.transact(TRANSACTION_getVolume, _data, _reply, 0);
                    _reply.readException();
                    // The int is read only after readException has confirmed a clean reply.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setSpeakerEnable(int position, boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(position);
                    // The flag goes as 1 or 0 after the position.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setSpeakerEnable, _data, _reply, 0);
                    _reply.readException();
                    // Only 0 decodes as false.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getSpeakerEnable(int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(position);
                    mRemote.transact(TRANSACTION_getSpeakerEnable, _data, _reply, 0);
                    _reply.readException();
                    // The answer for the given position is decoded as true whenever the reply is
                    // non-zero.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setEqEnable(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true is sent as 1 and false as 0.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setEqEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isEqEnable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments, so the request holds only the interface token.
                    mRemote.transact(TRANSACTION_isEqEnable, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setEqType(int type) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The type int is sent unchanged, with no range check on this side.
                    _data.writeInt(type);
                    mRemote.transact(TRANSACTION_setEqType, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getEqType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getEqType, _data, _reply, 0);
                    _reply.readException();
                    // Returned unchanged from the service's reply.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setBandFreq(int[] freq) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeIntArray writes the length, or -1 for null, then each element.
                    _data.writeIntArray(freq);
                    mRemote.transact(TRANSACTION_setBandFreq, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] getBandFreq() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getBandFreq, _data, _reply, 0);
                    _reply.readException();
                    // createIntArray allocates a new array on each call, so the caller may change
                    // it without touching the service's copy. A length of -1 gives null.
                    _result = _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setBandGain(int[] gain) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Gains are sent in array order with their length in front; for {2, -3}, the
                    // ints written are 2, 2, -3.
                    _data.writeIntArray(gain);
                    mRemote.transact(TRANSACTION_setBandGain, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] getBandGain() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getBandGain, _data, _reply, 0);
                    _reply.readException();
                    // May return null when the service wrote a null array.
                    _result = _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setBandQ(int[] q) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same length-prefixed encoding as the other band arrays.
                    _data.writeIntArray(q);
                    mRemote.transact(TRANSACTION_setBandQ, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] getBandQ() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getBandQ, _data, _reply, 0);
                    _reply.readException();
                    // A new array on each call, or null.
                    _result = _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setLoudnessEnable(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as 1 or 0.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setLoudnessEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isLoudnessEnable() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isLoudnessEnable, _data, _reply, 0);
                    _reply.readException();
                    // A non-zero reply means true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setDelay(int[] delay) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null delay is sent as length -1 and arrives at the stub as null.
                    _data.writeIntArray(delay);
                    mRemote.transact(TRANSACTION_setDelay, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int[] getDelay() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int[] _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDelay, _data, _reply, 0);
                    _reply.readException();
                    // A new array, or null when the service sent a null reply.
                    _result = _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setOutSpeakerEnable(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag is written as 1 or 0.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setOutSpeakerEnable, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isOutSpeaker() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isOutSpeaker, _data, _reply, 0);
                    _reply.readException();
                    // Decoded as true for any non-zero reply.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean setMute(boolean enable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as 1 or 0, like the other boolean setters.
                    _data.writeInt(enable ? 1 : 0);
                    mRemote.transact(TRANSACTION_setMute, _data, _reply, 0);
                    _reply.readException();
                    // Unlike the void setters, this reads a result int after the exception header.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isMute() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isMute, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero reply is reported as true.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    // Recycled in the finally block whether or not transact succeeded.
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
