/*
 * Carries one licence-number string across processes to a callback object. The receiving side
 * subclasses Stub; a holder of its binder in another process gets a Proxy from asInterface, whose
 * onLicenseNoArrived writes the string into a Parcel and sends it with transact. Stub.onTransact
 * then reads it back and calls the implementation. The descriptor, the transaction code and the
 * single string argument must match on both sides.
 */
package com.valvonex.baseservice;

import android.os.IBinder;
import android.os.IInterface;

public interface OnLicenseNoListener extends android.os.IInterface {
    void onLicenseNoArrived(String licenseNo) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnLicenseNoListener {
        private static final String DESCRIPTOR = "com.valvonex.baseservice.OnLicenseNoListener";

        /**
         * With only one method, its code is FIRST_CALL_TRANSACTION itself.
         */
        static final int TRANSACTION_onLicenseNoArrived = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnLicenseNoListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A same-process binder returns the Stub itself, so calls go straight to it without
            // parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OnLicenseNoListener))) {
                return ((OnLicenseNoListener) iin);
            }
            return new OnLicenseNoListener.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply,
                                  int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:{
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onLicenseNoArrived:{
                    // Fails the transaction with an exception if the interface token written by
                    // the Proxy differs from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    String vehicle_info;
                    vehicle_info = (data.readString());
                    this.onLicenseNoArrived(vehicle_info);
                    // Written even though the method returns nothing, because the Proxy always
                    // calls readException on the reply.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OnLicenseNoListener {
            private IBinder mRemote;

            Proxy(IBinder obj) {
                mRemote = obj;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onLicenseNoArrived(String licenseNo) throws android.os.RemoteException{
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(licenseNo);
                    // Flag 0 blocks the calling thread until the receiving Stub has returned from
                    // onLicenseNoArrived.
                    mRemote.transact(Stub.TRANSACTION_onLicenseNoArrived, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both pooled parcels are recycled in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
