/*
 * Binder interface of the T-box service registered as "nativeTboxService": callback
 * registration by process id, connection state, and the T-box requests (status, LTE, BT and GPS
 * queries, calls, version, activation, projection and one-key login answers, reset, user list,
 * call volume), each answering an int result code. TboxManager is its client.
 */
package com.brinorix.tbox.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITboxService extends IInterface {
    /**
     * The pid is the only value unregisterCallback sends, so it is the only thing the service gets
     * to tell which registration to drop; a caller has to unregister with the same pid it
     * registered with.
     */
    void registerCallback(int pid, ITboxServiceCallback cb) throws RemoteException;

    void unregisterCallback(int pid) throws RemoteException;

    /**
     * Unlike every other call apart from the two callback methods, this one answers a boolean
     * rather than an int code, and it crosses the binder as an int.
     */
    boolean isTboxConnected() throws RemoteException;

    int statusQueryReq() throws RemoteException;

    /**
     * tboxStatus goes across as one byte and concerned as a full int; the Stub reads them back in
     * that same order.
     */
    int startLteSignalQueryReq(byte tboxStatus, int concerned) throws RemoteException;

    int stopLteSignalQueryReq() throws RemoteException;

    int startBtStatusQueryReq(byte tboxStatus, int concerned) throws RemoteException;

    int stopBtStatusQueryReq() throws RemoteException;

    int startGpsStatusQueryReq() throws RemoteException;

    int stopGpsStatusQueryReg() throws RemoteException;

    int callReq(byte callType) throws RemoteException;

    int callTerminateReq(byte target) throws RemoteException;

    int queryTboxVersionReq() throws RemoteException;

    int tboxServiceActivationReq(String vin, String sn) throws RemoteException;

    int winProjectionRes(byte result) throws RemoteException;

    int oneKeyLoginRes(byte result) throws RemoteException;

    int resetTboxReq() throws RemoteException;

    int updateUserListReq() throws RemoteException;

    int callPickupReq(byte result) throws RemoteException;

    int setCallVolReq(int volPercent) throws RemoteException;

    /**
     * Extends Binder so that an instance can be published as the service itself. A concrete
     * subclass supplies the twenty ITboxService methods, and onTransact unpacks each incoming
     * Parcel and routes it to the matching method.
     */
    public static abstract class Stub extends Binder implements ITboxService {
        /**
         * The Proxy writes this string as the interface token and the Stub checks it with
         * enforceInterface. queryLocalInterface also uses it as the lookup key. If it differs
         * between client and service, every call fails that check.
         */
        private static final String DESCRIPTOR = "com.brinorix.tbox.aidl.ITboxService";

        /**
         * Each code is FIRST_CALL_TRANSACTION (1) plus the method's position, from 0 to 19, so
         * setCallVolReq is 1 + 19 = 20. The Proxy in the client and the Stub in the service must
         * agree on these numbers. Inserting a method anywhere but after setCallVolReq shifts the
         * code of every method below it.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isTboxConnected = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_statusQueryReq = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_startLteSignalQueryReq = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_stopLteSignalQueryReq = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_startBtStatusQueryReq = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_stopBtStatusQueryReq = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_startGpsStatusQueryReq = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_stopGpsStatusQueryReg = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_callReq = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_callTerminateReq = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_queryTboxVersionReq = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_tboxServiceActivationReq = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_winProjectionRes = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_oneKeyLoginRes = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_resetTboxReq = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_updateUserListReq = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_callPickupReq = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_setCallVolReq = IBinder.FIRST_CALL_TRANSACTION + 19;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on it returns the
            // object itself. asInterface then hands it back directly to callers in the same
            // process, with no Parcel built. Without this, even in-process callers would go
            // through a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static ITboxService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy around nothing, so callers of
            // asInterface must check the result for null.
            if (obj == null) {
                return null;
            }
            // For a binder from another process queryLocalInterface returns null, so the
            // instanceof test fails and a fresh Proxy is created; Proxies are not cached, so each
            // call makes a new one.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITboxService) {
                return (ITboxService) iin;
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
                // The system uses this code to ask for the descriptor. It is answered without
                // enforceInterface because such a request carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    // enforceInterface reads the token at the front of data and throws
                    // SecurityException if it is not DESCRIPTOR. It must run before readInt, or
                    // the token would be consumed as the pid.
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    // readStrongBinder returns null when the Proxy sent a null cb. That null is
                    // passed through the callback's asInterface before it reaches
                    // registerCallback, so the implementation can be reached with no callback at
                    // all.
                    ITboxServiceCallback cb = ITboxServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(pid, cb);
                    // The header the Proxy's readException expects is written only after the
                    // implementation returns, so it always precedes the result; an exception
                    // thrown inside registerCallback leaves this line unreached.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    this.unregisterCallback(pid);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isTboxConnected: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isTboxConnected();
                    reply.writeNoException();
                    // The boolean is sent as 1 for true and 0 for false, and the Proxy maps any
                    // non-zero value back to true.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_statusQueryReq: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.statusQueryReq();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_startLteSignalQueryReq: {
                    data.enforceInterface(DESCRIPTOR);
                    // The byte must be read before the int, as the Proxy wrote them. Swapping the
                    // reads would give each parameter the other's value, with the int cut down to
                    // a byte.
                    byte tboxStatus = data.readByte();
                    int concerned = data.readInt();
                    int _result = this.startLteSignalQueryReq(tboxStatus, concerned);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stopLteSignalQueryReq: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.stopLteSignalQueryReq();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_startBtStatusQueryReq: {
                    data.enforceInterface(DESCRIPTOR);
                    byte tboxStatus = data.readByte();
                    // Same byte-then-int layout as the LTE request; both reads must stay in this
                    // order to match the Proxy.
                    int concerned = data.readInt();
                    int _result = this.startBtStatusQueryReq(tboxStatus, concerned);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stopBtStatusQueryReq: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.stopBtStatusQueryReq();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_startGpsStatusQueryReq: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.startGpsStatusQueryReq();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_stopGpsStatusQueryReg: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.stopGpsStatusQueryReg();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_callReq: {
                    data.enforceInterface(DESCRIPTOR);
                    // callType is a single byte, so only values from -128 to 127 can reach the
                    // implementation.
                    byte callType = data.readByte();
                    int _result = this.callReq(callType);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_callTerminateReq: {
                    data.enforceInterface(DESCRIPTOR);
                    byte target = data.readByte();
                    int _result = this.callTerminateReq(target);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_queryTboxVersionReq: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.queryTboxVersionReq();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_tboxServiceActivationReq: {
                    data.enforceInterface(DESCRIPTOR);
                    // vin is read before sn, matching the Proxy's write order. A null written by
                    // the Proxy comes back as null, so the implementation has to cope with null
                    // for either string.
                    String vin = data.readString();
                    String sn = data.readString();
                    int _result = this.tboxServiceActivationReq(vin, sn);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_winProjectionRes: {
                    data.enforceInterface(DESCRIPTOR);
                    byte result = data.readByte();
                    int _result = this.winProjectionRes(result);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_oneKeyLoginRes: {
                    data.enforceInterface(DESCRIPTOR);
                    byte result = data.readByte();
                    int _result = this.oneKeyLoginRes(result);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_resetTboxReq: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.resetTboxReq();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_updateUserListReq: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.updateUserListReq();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_callPickupReq: {
                    data.enforceInterface(DESCRIPTOR);
                    // The argument is read as one byte, the same layout as the other single-byte
                    // calls.
                    byte result = data.readByte();
                    int _result = this.callPickupReq(result);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setCallVolReq: {
                    data.enforceInterface(DESCRIPTOR);
                    // No range check happens on either side, so a value such as 150 or -5 reaches
                    // setCallVolReq unchanged.
                    int volPercent = data.readInt();
                    int _result = this.setCallVolReq(volPercent);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
            }
            // Codes not listed fall to Binder.onTransact, which handles the system's own codes and
            // returns false for any other, so the caller's transact reports the call as not
            // handled.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ITboxService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this, so identity checks or death links
                // made through asBinder() act on the real service binder.
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerCallback(int pid, ITboxServiceCallback cb) throws RemoteException {
                // Parcel.obtain takes Parcels from a shared pool; both are handed back in the
                // finally block.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token has to be the first thing in _data because the Stub's
                    // enforceInterface reads it before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    // A null cb is sent as a null binder instead of calling asBinder on null,
                    // which would throw NullPointerException.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flag 0 makes this a two-way call. The calling thread blocks until the
                    // service's onTransact returns and _reply is filled, so a slow service stalls
                    // whichever thread makes the call.
                    mRemote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    // Consumes the header that the Stub writes with writeNoException. If the reply
                    // carries an exception in its place, it is rethrown here, so the caller sees
                    // the service's failure as an exception instead of a result.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws, so a failed call does not leak them.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pid);
                    mRemote.transact(TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isTboxConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_isTboxConnected, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int counts as connected, not only the 1 the Stub writes.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int statusQueryReq() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_statusQueryReq, _data, _reply, 0);
                    _reply.readException();
                    // The result is read inside try, before the finally block recycles _reply;
                    // after recycle the Parcel belongs to the pool again. The int is whatever code
                    // the service returned, and its meaning is not defined in this interface.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int startLteSignalQueryReq(byte tboxStatus, int concerned) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Byte first, then int: the Stub's readByte and readInt depend on this order.
                    _data.writeByte(tboxStatus);
                    _data.writeInt(concerned);
                    mRemote.transact(TRANSACTION_startLteSignalQueryReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int stopLteSignalQueryReq() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopLteSignalQueryReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int startBtStatusQueryReq(byte tboxStatus, int concerned) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same layout as the LTE request; changing the order here without changing the
                    // Stub's reads would swap the two values.
                    _data.writeByte(tboxStatus);
                    _data.writeInt(concerned);
                    mRemote.transact(TRANSACTION_startBtStatusQueryReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int stopBtStatusQueryReq() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_stopBtStatusQueryReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int startGpsStatusQueryReq() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // No arguments follow the token; the service's int code is the only content of
                    // the reply after the header.
                    mRemote.transact(TRANSACTION_startGpsStatusQueryReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int stopGpsStatusQueryReg() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The method name and its constant share the same spelling, and the code value
                    // ties them to the Stub's case.
                    mRemote.transact(TRANSACTION_stopGpsStatusQueryReg, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int callReq(byte callType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // callType travels as a single byte, matching the Stub's readByte.
                    _data.writeByte(callType);
                    mRemote.transact(TRANSACTION_callReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int callTerminateReq(byte target) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // target is written as one byte; the Stub reads exactly one byte back.
                    _data.writeByte(target);
                    mRemote.transact(TRANSACTION_callTerminateReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int queryTboxVersionReq() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_queryTboxVersionReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int tboxServiceActivationReq(String vin, String sn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // vin and sn are written in this order. writeString accepts null and the
                    // Stub's readString returns null for it, so null strings cross the binder
                    // unchanged.
                    _data.writeString(vin);
                    _data.writeString(sn);
                    mRemote.transact(TRANSACTION_tboxServiceActivationReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int winProjectionRes(byte result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Carries a one-byte answer to the service, yet it is still a blocking two-way
                    // call that waits for an int code.
                    _data.writeByte(result);
                    mRemote.transact(TRANSACTION_winProjectionRes, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int oneKeyLoginRes(byte result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same one-byte answer layout as winProjectionRes; the reply again holds only
                    // the header and an int.
                    _data.writeByte(result);
                    mRemote.transact(TRANSACTION_oneKeyLoginRes, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int resetTboxReq() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends only the token; the call returns once the service's resetTboxReq
                    // returns, with its int code.
                    mRemote.transact(TRANSACTION_resetTboxReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int updateUserListReq() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_updateUserListReq, _data, _reply, 0);
                    _reply.readException();
                    // Only an int comes back in the reply, so any user list itself is not
                    // delivered through this call's return value.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int callPickupReq(byte result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written as one byte, the same as the Stub's read for this code.
                    _data.writeByte(result);
                    mRemote.transact(TRANSACTION_callPickupReq, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int setCallVolReq(int volPercent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as a full int with no bounds check, so values outside 0 to 100 reach
                    // the service as given.
                    _data.writeInt(volPercent);
                    mRemote.transact(TRANSACTION_setCallVolReq, _data, _reply, 0);
                    _reply.readException();
                    // The code is read before finally recycles _reply, as in every other method of
                    // this Proxy.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
