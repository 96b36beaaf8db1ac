/*
 * Carries one maximum-mileage string across processes to a callback object. asInterface gives the
 * local Stub when the binder lives in this process, otherwise a Proxy; Proxy.onMaxMileageGet
 * writes the string into a Parcel and sends it with transact, and Stub.onTransact reads it back
 * and calls the implementation. Descriptor, code and argument order must agree on both ends.
 */
package com.valvonex.baseservice;

import android.os.IBinder;
import android.os.IInterface;

public interface OnMaxMileageListener extends android.os.IInterface {
    void onMaxMileageGet(String maxMileage) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements OnMaxMileageListener{
        private static final String DESCRIPTOR = "com.valvonex.baseservice.OnMaxMileageListener";

        /**
         * The single method takes FIRST_CALL_TRANSACTION as its code; the Proxy sends exactly this
         * value.
         */
        static final int TRANSACTION_onMaxMileageGet = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static OnMaxMileageListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result that implements the interface means the binder is local, so no
            // Proxy or parceling is needed.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof OnMaxMileageListener))) {
                return ((OnMaxMileageListener) iin);
            }
            return new OnMaxMileageListener.Stub.Proxy(obj);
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
                case TRANSACTION_onMaxMileageGet:{
                    // The qualified name resolves to the same DESCRIPTOR constant used unqualified
                    // elsewhere in Stub.
                    data.enforceInterface(OnMaxMileageListener.Stub.DESCRIPTOR);
                    String maxMileage;
                    maxMileage = (data.readString());
                    this.onMaxMileageGet(maxMileage);
                    // Always written so that the Proxy's readException finds a no-exception
                    // header, even though the method returns nothing.
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements OnMaxMileageListener {
            private IBinder mRemote;

            Proxy(android.os.IBinder obj) {
                mRemote = obj;
            }

            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onMaxMileageGet(String maxMileAge) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(maxMileAge);
                    // Flag 0 waits for the receiving Stub to finish before returning, so an
                    // exception it records reaches readException below.
                    mRemote.transact(Stub.TRANSACTION_onMaxMileageGet, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so pooled parcels return even when the remote call
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
