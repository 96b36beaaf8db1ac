/*
 * Binder callback the T-box service calls with notifications and answers: call status, LTE
 * signal, BLE user list, activation, recharge, modem config, texts and schedules sent to the car,
 * projection and one-key login requests, POI routes, reset and call-volume results. TboxManager
 * registers a Stub of it through ITboxService.registerCallback.
 */
package com.brinorix.tbox.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.brinorix.tbox.model.BleUserInfo;
import com.brinorix.tbox.model.CarTextMessage;
import com.brinorix.tbox.model.ScheduleData;

import java.util.List;

/**
 * ITboxServiceCallback is implemented twice in this file: by Stub subclasses that receive calls
 * and by the private Proxy that sends them through a binder. Both sides must agree on the method
 * set, the argument order and the argument types, because the parcel carries only values, not
 * names.
 */
public interface ITboxServiceCallback extends IInterface {
    /**
     * Although every method returns void, the Proxy makes a blocking call, so the sender waits
     * until the receiver's implementation returns. callType, status and direction are single
     * bytes. pb may be null, since writeString and readString carry null through unchanged.
     */
    void onCallStatusNtf(byte callType, byte status, byte direction, String pb) throws RemoteException;

    /**
     * The three bytes are passed through exactly as sent; nothing in this file checks or
     * interprets their range.
     */
    void onLTESignalNtf(byte signal, byte regStatus, byte access) throws RemoteException;

    /**
     * A null list arrives as null, because writeTypedList writes -1 and createTypedArrayList turns
     * that back into null. An empty list arrives as an empty ArrayList. Across processes the
     * receiver gets a new list built from the parcel; in the same process asInterface returns the
     * Stub itself, so the sender's own list object is passed.
     */
    void onBleUserListNtf(List<BleUserInfo> bleUserList) throws RemoteException;

    /**
     * The result code travels as a single byte, unlike onVehicleRechargeRes, which carries an int.
     */
    void onTboxServiceActivationRes(byte retCode) throws RemoteException;

    /**
     * The result code is written with writeInt and read with readInt. Changing its type means
     * changing the interface method, the Stub case and the Proxy method together.
     */
    void onVehicleRechargeRes(int retCode) throws RemoteException;

    /**
     * The six strings go on the wire in parameter order, and any of them may be null.
     */
    void onQueryModemConfigRes(String imei, String imsi, String iccid, String pn, String csca, String sn) throws RemoteException;

    void onSend2CarTextNtf(List<CarTextMessage> detailList) throws RemoteException;

    void onScheduleNtf(List<ScheduleData> scheduleList) throws RemoteException;

    /**
     * bleUser may be null; a leading int marker tells the receiver whether an object follows.
     */
    void onWinProjectionReq(BleUserInfo bleUser) throws RemoteException;

    void onOneKeyLoginReq(BleUserInfo bleUser) throws RemoteException;

    void onOneKeyStartNtf(byte btStatus) throws RemoteException;

    /**
     * The coordinates are plain ints with no scaling in this file. onICallPoiRouteReq uses the
     * same layout and differs only in its transaction code.
     */
    void onPoiRouteReq(int longtitude, int latitude) throws RemoteException;

    void onResetTboxRes(byte result) throws RemoteException;

    void onICallPoiRouteReq(int longtitude, int latitude) throws RemoteException;

    void onSetCallVolRes(byte result) throws RemoteException;

    /**
     * Stub is the base for the receiving side: a subclass implements the fifteen methods, and
     * onTransact turns each incoming parcel into one call. Calls from another process run on a
     * binder thread of the receiving process. Calls made in the same process through the object
     * returned by asInterface run directly on the caller's thread.
     */
    public static abstract class Stub extends Binder implements ITboxServiceCallback {
        /**
         * Every Proxy method writes this descriptor as the interface token, and each dispatched
         * case checks it with enforceInterface. The constructor also registers the Stub under it,
         * which is how queryLocalInterface finds the local object. Both processes must use the
         * identical string.
         */
        private static final String DESCRIPTOR = "com.brinorix.tbox.aidl.ITboxServiceCallback";

        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION, which is 1, so onCallStatusNtf is
         * 1 and onSetCallVolRes, at +14, is 15. Sender and receiver must share this numbering.
         * Inserting a method in the middle shifts every later code.
         */
        static final int TRANSACTION_onCallStatusNtf = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onLTESignalNtf = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onBleUserListNtf = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onTboxServiceActivationRes = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onVehicleRechargeRes = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_onQueryModemConfigRes = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_onSend2CarTextNtf = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_onScheduleNtf = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_onWinProjectionReq = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onOneKeyLoginReq = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onOneKeyStartNtf = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onPoiRouteReq = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onResetTboxRes = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_onICallPoiRouteReq = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_onSetCallVolRes = IBinder.FIRST_CALL_TRANSACTION + 14;

        /**
         * attachInterface registers this object under DESCRIPTOR, so queryLocalInterface in the
         * same process returns it and asInterface can skip the Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /** Returns the local object when the binder lives in this process, otherwise a Proxy. */
        public static ITboxServiceCallback asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy, so callers must check the result.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the object attached in Stub's constructor only when the
            // binder lives in this process. For a remote binder it returns null, instanceof fails,
            // and control falls through to the Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITboxServiceCallback) {
                return (ITboxServiceCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads the arguments in exactly the order the matching Proxy method wrote them
         * and calls the implementation. It then writes the no-exception header that the Proxy's
         * readException consumes. Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // This meta transaction answers with the descriptor and skips the interface-token
                // check, so any caller can ask which interface the binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onCallStatusNtf: {
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException if it differs from DESCRIPTOR. It must come first because
                    // the token precedes the arguments in the parcel.
                    data.enforceInterface(DESCRIPTOR);
                    byte callType = data.readByte();
                    byte status = data.readByte();
                    byte direction = data.readByte();
                    String pb = data.readString();
                    this.onCallStatusNtf(callType, status, direction, pb);
                    // writeNoException is reached only after the implementation returns normally.
                    // If the implementation throws, this line is skipped.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLTESignalNtf: {
                    data.enforceInterface(DESCRIPTOR);
                    byte signal = data.readByte();
                    byte regStatus = data.readByte();
                    byte access = data.readByte();
                    this.onLTESignalNtf(signal, regStatus, access);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBleUserListNtf: {
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArrayList rebuilds each element through BleUserInfo.CREATOR and
                    // pairs with writeTypedList in the Proxy.
                    List<BleUserInfo> bleUserList = data.createTypedArrayList(BleUserInfo.CREATOR);
                    this.onBleUserListNtf(bleUserList);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onTboxServiceActivationRes: {
                    data.enforceInterface(DESCRIPTOR);
                    byte retCode = data.readByte();
                    this.onTboxServiceActivationRes(retCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onVehicleRechargeRes: {
                    data.enforceInterface(DESCRIPTOR);
                    // The value is read as an int to match writeInt in the Proxy's
                    // onVehicleRechargeRes.
                    int retCode = data.readInt();
                    this.onVehicleRechargeRes(retCode);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onQueryModemConfigRes: {
                    data.enforceInterface(DESCRIPTOR);
                    // All six values are strings, so swapping two reads would not fail; it would
                    // silently exchange the values.
                    String imei = data.readString();
                    String imsi = data.readString();
                    String iccid = data.readString();
                    String pn = data.readString();
                    String csca = data.readString();
                    String sn = data.readString();
                    this.onQueryModemConfigRes(imei, imsi, iccid, pn, csca, sn);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSend2CarTextNtf: {
                    data.enforceInterface(DESCRIPTOR);
                    List<CarTextMessage> detailList = data.createTypedArrayList(CarTextMessage.CREATOR);
                    this.onSend2CarTextNtf(detailList);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onScheduleNtf: {
                    data.enforceInterface(DESCRIPTOR);
                    List<ScheduleData> scheduleList = data.createTypedArrayList(ScheduleData.CREATOR);
                    this.onScheduleNtf(scheduleList);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onWinProjectionReq: {
                    data.enforceInterface(DESCRIPTOR);
                    // A nonzero marker means a BleUserInfo follows. With marker 0 nothing more is
                    // read and null is passed. For example, a Proxy called with null writes 0, so
                    // the implementation receives null.
                    BleUserInfo bleUser = (0 != data.readInt()) ? BleUserInfo.CREATOR.createFromParcel(data) : null;
                    this.onWinProjectionReq(bleUser);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOneKeyLoginReq: {
                    data.enforceInterface(DESCRIPTOR);
                    BleUserInfo bleUser = (0 != data.readInt()) ? BleUserInfo.CREATOR.createFromParcel(data) : null;
                    this.onOneKeyLoginReq(bleUser);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onOneKeyStartNtf: {
                    data.enforceInterface(DESCRIPTOR);
                    byte btStatus = data.readByte();
                    this.onOneKeyStartNtf(btStatus);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPoiRouteReq: {
                    data.enforceInterface(DESCRIPTOR);
                    // longtitude is read before latitude, matching the Proxy. Both are ints, so a
                    // swapped order would not fail; it would only exchange the two values.
                    int longtitude = data.readInt();
                    int latitude = data.readInt();
                    this.onPoiRouteReq(longtitude, latitude);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResetTboxRes: {
                    data.enforceInterface(DESCRIPTOR);
                    byte result = data.readByte();
                    this.onResetTboxRes(result);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onICallPoiRouteReq: {
                    data.enforceInterface(DESCRIPTOR);
                    int longtitude = data.readInt();
                    int latitude = data.readInt();
                    this.onICallPoiRouteReq(longtitude, latitude);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onSetCallVolRes: {
                    data.enforceInterface(DESCRIPTOR);
                    byte result = data.readByte();
                    this.onSetCallVolRes(result);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above go to Binder's default handling, which returns false for
            // codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Proxy is the sending side, wrapping a remote binder. Each method packs its arguments
         * into a pooled Parcel, makes a synchronous transact and then checks the reply for a
         * reported exception.
         */
        private static class Proxy implements ITboxServiceCallback {
            /**
             * mRemote is the Proxy's only state, so asInterface can create a new Proxy cheaply on
             * each call.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                // This returns the wrapped remote binder, not the Proxy, so handing asBinder() to
                // another call passes along the original binder.
                return mRemote;
            }

            /**
             * The descriptor is returned locally without any transaction. getInterfaceDescriptor
             * is not declared by ITboxServiceCallback.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onCallStatusNtf(byte callType, byte status, byte direction, String pb) throws RemoteException {
                // Both parcels come from Parcel's pool and go back to it in the finally block,
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token is written first because the Stub's enforceInterface reads it
                    // before any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(callType);
                    _data.writeByte(status);
                    _data.writeByte(direction);
                    _data.writeString(pb);
                    // Flags 0 makes this a two-way call: the thread blocks until the remote
                    // onTransact returns and fills the reply. A RemoteException, such as
                    // DeadObjectException when the receiving process has died, is thrown from
                    // here.
                    mRemote.transact(TRANSACTION_onCallStatusNtf, _data, _reply, 0);
                    // readException consumes the header written by writeNoException. If the remote
                    // side reported an exception, it is rethrown here in the sender's thread.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled whether the call succeeded or not; neither may be
                    // used after this.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onLTESignalNtf(byte signal, byte regStatus, byte access) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(signal);
                    _data.writeByte(regStatus);
                    _data.writeByte(access);
                    mRemote.transact(TRANSACTION_onLTESignalNtf, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBleUserListNtf(List<BleUserInfo> bleUserList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedList writes the size, or -1 for null, and then each element
                    // through writeToParcel. It pairs with createTypedArrayList in onTransact.
                    _data.writeTypedList(bleUserList);
                    mRemote.transact(TRANSACTION_onBleUserListNtf, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onTboxServiceActivationRes(byte retCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(retCode);
                    mRemote.transact(TRANSACTION_onTboxServiceActivationRes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onVehicleRechargeRes(int retCode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeInt matches the readInt in the Stub case; this is the only result code
                    // in the interface sent as an int.
                    _data.writeInt(retCode);
                    mRemote.transact(TRANSACTION_onVehicleRechargeRes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onQueryModemConfigRes(String imei, String imsi, String iccid, String pn, String csca, String sn) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(imei);
                    _data.writeString(imsi);
                    _data.writeString(iccid);
                    _data.writeString(pn);
                    _data.writeString(csca);
                    _data.writeString(sn);
                    // The six strings have already been written in parameter order, the same order
                    // onTransact reads them.
                    mRemote.transact(TRANSACTION_onQueryModemConfigRes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSend2CarTextNtf(List<CarTextMessage> detailList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(detailList);
                    mRemote.transact(TRANSACTION_onSend2CarTextNtf, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onScheduleNtf(List<ScheduleData> scheduleList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(scheduleList);
                    mRemote.transact(TRANSACTION_onScheduleNtf, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onWinProjectionReq(BleUserInfo bleUser) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Marker 1 is followed by the object's own fields; the Stub reads the marker
                    // first to decide whether to unparcel.
                    if (bleUser != null) {
                        _data.writeInt(1);
                        bleUser.writeToParcel(_data, 0);
                    } else {
                        // Only marker 0 is written; no fields follow, and the receiver passes
                        // null.
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onWinProjectionReq, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onOneKeyLoginReq(BleUserInfo bleUser) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bleUser != null) {
                        _data.writeInt(1);
                        bleUser.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onOneKeyLoginReq, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onOneKeyStartNtf(byte btStatus) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(btStatus);
                    mRemote.transact(TRANSACTION_onOneKeyStartNtf, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPoiRouteReq(int longtitude, int latitude) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // longtitude goes first and latitude second, the same order onTransact reads
                    // them.
                    _data.writeInt(longtitude);
                    _data.writeInt(latitude);
                    mRemote.transact(TRANSACTION_onPoiRouteReq, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onResetTboxRes(byte result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The result is a single byte, read back with readByte in the Stub.
                    _data.writeByte(result);
                    mRemote.transact(TRANSACTION_onResetTboxRes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onICallPoiRouteReq(int longtitude, int latitude) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(longtitude);
                    _data.writeInt(latitude);
                    mRemote.transact(TRANSACTION_onICallPoiRouteReq, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onSetCallVolRes(byte result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeByte(result);
                    // This uses the last code, FIRST_CALL_TRANSACTION + 14. A method added after
                    // it would take +15.
                    mRemote.transact(TRANSACTION_onSetCallVolRes, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
