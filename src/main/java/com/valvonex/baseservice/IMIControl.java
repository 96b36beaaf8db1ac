/*
 * Binder interface of the base service (package com.valvonex.baseservice). The two JSON controls
 * answer directly with a JSON string; the other requests pass a callback binder, and the service
 * answers later through it.
 */
package com.valvonex.baseservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Carries base-service calls across processes. A client wraps the service binder with
 * Stub.asInterface and calls the Proxy; each call becomes a blocking transaction that the
 * service's Stub subclass unpacks in onTransact. The two JSON controls get their answer string
 * back in the reply. The other calls send a listener binder, and the reply carries only the
 * exception header. Each Proxy method writes the token, its ints or string, then the listener
 * binder, and the matching onTransact case reads them back in exactly that order.
 */
public interface IMIControl extends IInterface {

    String controlSmartFurniture(String formJson) throws RemoteException;

    String controlVoiceCheck(String formJson) throws RemoteException;

    /**
     * The listener goes across as a binder; a null listener is sent as a null binder and reaches
     * the service as null.
     */
    void getLicenseNo(OnLicenseNoListener listener) throws RemoteException;

    void setLicenseNo(String licenseNo, OnLicenseNoUpdateListener listener) throws RemoteException;

    void getMaxMileage(OnMaxMileageListener listener) throws RemoteException;

    /**
     * unitType is an ElectricityUnitType value (1 week, 2 month, 3 year).
     */
    void getElectricityList(int unitType, OnEnergyListener listener) throws RemoteException;

    /**
     * Sends nothing but the token and the listener binder.
     */
    void getElectricitySummary(OnEnergyListener listener) throws RemoteException;

    /**
     * pageNum and pageSize travel as two ints in that order, ahead of the listener binder.
     */
    void getTripHistory(int pageNum, int pageSize, OnEnergyListener listener) throws RemoteException;

    abstract class Stub extends Binder implements IMIControl {
        /**
         * Every Proxy request starts with this token, and enforceInterface checks it before any
         * argument is read, so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.valvonex.baseservice.IMIControl";

        /**
         * Eight codes numbered from FIRST_CALL_TRANSACTION in declaration order; Proxy and
         * onTransact must use the same number for each method.
         */
        static final int TRANSACTION_controlSmartFurniture = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_controlVoiceCheck = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getLicenseNo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_setLicenseNo = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getMaxMileage = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getElectricityList = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getElectricitySummary = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getTripHistory = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Within the service's process this returns the Stub itself, so calls skip parceling;
         * elsewhere it returns a Proxy. A null binder gives null.
         */
        public static IMIControl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMIControl) {
                return (IMIControl) iin;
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
                case TRANSACTION_controlSmartFurniture: {
                    data.enforceInterface(DESCRIPTOR);
                    // The form JSON is passed on as read. The result follows the exception header,
                    // the order in which callForString reads it.
                    String result = this.controlSmartFurniture(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_controlVoiceCheck: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.controlVoiceCheck(data.readString());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getLicenseNo:
                    data.enforceInterface(DESCRIPTOR);
                    // Wrapping with OnLicenseNoListener.Stub.asInterface gives the service a
                    // callable listener, and a null binder reaches getLicenseNo as null.
                    this.getLicenseNo(OnLicenseNoListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setLicenseNo: {
                    data.enforceInterface(DESCRIPTOR);
                    String licenseNo = data.readString();
                    // The license number is read before the listener binder, matching the order
                    // setLicenseNo writes them.
                    this.setLicenseNo(licenseNo, OnLicenseNoUpdateListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getMaxMileage:
                    data.enforceInterface(DESCRIPTOR);
                    this.getMaxMileage(OnMaxMileageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getElectricityList: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is read before the listener, the order getElectricityList writes
                    // them.
                    int unitType = data.readInt();
                    this.getElectricityList(unitType, OnEnergyListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getElectricitySummary:
                    data.enforceInterface(DESCRIPTOR);
                    this.getElectricitySummary(OnEnergyListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getTripHistory: {
                    data.enforceInterface(DESCRIPTOR);
                    // Both are ints, so only their order tells them apart. Reading them in a
                    // different order from the Proxy would exchange page number and page size
                    // without any error.
                    int pageNum = data.readInt();
                    int pageSize = data.readInt();
                    this.getTripHistory(pageNum, pageSize, OnEnergyListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
            }
            // Binder handles its own reserved codes and returns false for any code it does not
            // know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMIControl {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String controlSmartFurniture(String formJson) throws RemoteException {
                return callForString(Stub.TRANSACTION_controlSmartFurniture, formJson);
            }

            @Override
            public String controlVoiceCheck(String formJson) throws RemoteException {
                return callForString(Stub.TRANSACTION_controlVoiceCheck, formJson);
            }

            @Override
            public void getLicenseNo(OnLicenseNoListener listener) throws RemoteException {
                // The request parcel is filled here and passed to send, which recycles it after
                // the call.
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                send(Stub.TRANSACTION_getLicenseNo, _data);
            }

            @Override
            public void setLicenseNo(String licenseNo, OnLicenseNoUpdateListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeString(licenseNo);
                _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                send(Stub.TRANSACTION_setLicenseNo, _data);
            }

            @Override
            public void getMaxMileage(OnMaxMileageListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                send(Stub.TRANSACTION_getMaxMileage, _data);
            }

            @Override
            public void getElectricityList(int unitType, OnEnergyListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                // The int precedes the listener binder, matching the read order in onTransact.
                _data.writeInt(unitType);
                _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                send(Stub.TRANSACTION_getElectricityList, _data);
            }

            @Override
            public void getElectricitySummary(OnEnergyListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                send(Stub.TRANSACTION_getElectricitySummary, _data);
            }

            @Override
            public void getTripHistory(int pageNum, int pageSize, OnEnergyListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                // pageNum goes before pageSize; onTransact reads them in this same order.
                _data.writeInt(pageNum);
                _data.writeInt(pageSize);
                _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                send(Stub.TRANSACTION_getTripHistory, _data);
            }

            /**
             * Sends the filled request, waits for the reply and recycles both parcels.
             */
            private void send(int code, Parcel _data) throws RemoteException {
                // Only the reply parcel is obtained here, because the caller already filled the
                // request parcel.
                Parcel _reply = Parcel.obtain();
                try {
                    // Flag 0 makes the call two-way: the thread blocks until the service has run
                    // the method and written the exception header.
                    mRemote.transact(code, _data, _reply, 0);
                    // Rethrows any exception the service wrote, so callers see a service-side
                    // failure as a throw from the Proxy method.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    // The request parcel belongs to send once passed in, so callers must not reuse
                    // it after this call.
                    _data.recycle();
                }
            }

            /**
             * Request layout is the token and then the single JSON string. The reply holds the
             * exception header and then the result string.
             */
            private String callForString(int code, String arg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(arg);
                    mRemote.transact(code, _data, _reply, 0);
                    // If the service failed, readException throws before the result string is
                    // read.
                    _reply.readException();
                    // The string is read before finally recycles the reply, so the returned value
                    // stays valid.
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
