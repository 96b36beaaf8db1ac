/*
 * Defines a Binder interface that carries T-box status notifications and a status-data snapshot
 * across processes. The receiving side extends the nested Stub, whose onTransact reads arguments
 * from the incoming Parcel in a fixed order and calls the matching interface method on itself.
 * When the binder lives in another process, asInterface returns a Proxy, which writes the same
 * arguments in the same order and sends them under a transaction code. Stub and Proxy must agree
 * on codes, argument order and encodings, because apart from the descriptor token the parcels
 * carry no type information.
 */
package com.brinorix.tbox.aidl;

import android.os.IBinder;
import android.os.RemoteException;

import com.brinorix.tbox.model.TboxStatusDatas;

/**
 * Each method is a notification to the implementer; through the Proxy every call is synchronous
 * and throws RemoteException when the binder transaction fails.
 */
public interface ITboxDataService extends android.os.IInterface {
    void onBTStatuslNtf(byte status, String addr) throws RemoteException;

    void onCallStatusNtf(byte callType, byte status, byte callDirection, String pb) throws RemoteException;

    void onChargeStatusNtf(byte status) throws RemoteException;

    void onGPSStatuslNtf(byte status, byte inView, byte inUse, int longitude, int latitude, int altitude) throws RemoteException;

    void onLTESignalNtf(byte signal, byte regStatus, byte access) throws RemoteException;

    void onPwmStatusNtf(byte status) throws RemoteException;

    void onRemindNtf(byte type, String vin, String userId) throws RemoteException;

    void onTboxConnected(boolean status) throws RemoteException;

    void onTboxVersionRes(String supplier, String ecuNumber, String mcuVer, String rteVer, String bleVer, String hwVer, String mpuVer) throws RemoteException;

    /**
     * Carries a TboxStatusDatas Parcelable that may be null; a leading flag of 0 encodes the null
     * case.
     */
    void updateDataToProvider(TboxStatusDatas statusDatas) throws RemoteException;

	  public static abstract class Stub extends android.os.Binder implements
		com.brinorix.tbox.aidl.ITboxDataService {
		
		/**
		 * Interface token written at the start of every call and checked by enforceInterface on
		 * receipt; it is also the key for queryLocalInterface.
		 */
		private static final java.lang.String DESCRIPTOR = "com.brinorix.tbox.aidl.ITboxDataService";
		
		/**
		 * Transaction codes count up from FIRST_CALL_TRANSACTION and are shared by Stub and Proxy;
		 * if one is renumbered, both ends of a connection need the same change or calls reach the
		 * wrong method.
		 */
		static final int TRANSACTION_onPwmStatusNtf = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_onLTESignalNtf = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_onBTStatuslNtf = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_onGPSStatuslNtf = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_onCallStatusNtf = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_onTboxVersionRes = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_onRemindNtf = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_onChargeStatusNtf = IBinder.FIRST_CALL_TRANSACTION + 7;
		static final int TRANSACTION_onTboxConnected = IBinder.FIRST_CALL_TRANSACTION + 8;

		static final int TRANSACTION_updateDataToProvider = IBinder.FIRST_CALL_TRANSACTION + 9;
		
		 /**
		  * attachInterface registers this object under DESCRIPTOR, which lets asInterface return
		  * it directly when caller and service share a process.
		  */
		 public Stub() {
		        this.attachInterface(this, DESCRIPTOR);
		    }		    
		 
	    /** 将你的服务实例转化成远程服务接口,如果调用端和服务端在统一进程中,直接返回本身,
	     * 如果不在同一个进程中,则返回一个代理类（Proxy) */
		public static com.brinorix.tbox.aidl.ITboxDataService asInterface(
				android.os.IBinder obj) {
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// queryLocalInterface returns non-null only for a binder in this process; the
			// instanceof check rejects an object registered under the same descriptor with another
			// type.
			if (((iin != null) && (iin instanceof com.brinorix.tbox.aidl.ITboxDataService))) {
				return ((com.brinorix.tbox.aidl.ITboxDataService) iin);
			}
			return new com.brinorix.tbox.aidl.ITboxDataService.Stub.Proxy(obj);
		}
		
		@Override
		public android.os.IBinder asBinder() {
			return this;
		}
		
		 /**
		  * Runs in the receiving process; returns true for every code handled here and passes any
		  * other code to Binder.onTransact.
		  */
		 @Override
		 public boolean onTransact(int code, android.os.Parcel data,
		 		android.os.Parcel reply, int flags) throws android.os.RemoteException {
		    switch (code) {
		        // The system's descriptor query, answered without enforceInterface because the
		        // caller sends no token.
		        case INTERFACE_TRANSACTION: {
		            reply.writeString(DESCRIPTOR);
		            return true;
		        }
		        case TRANSACTION_onPwmStatusNtf: {
		            data.enforceInterface(DESCRIPTOR);
		            // Bytes travel as ints; masking with 0xFF and casting back restores the value,
		            // so byte -1 is sent as int -1, masked to 255 and cast back to -1.
		            byte status = (byte) (data.readInt() & 0xFF);
		            this.onPwmStatusNtf(status);
		            // Marks the reply as successful, so the Proxy's readException returns without
		            // throwing.
		            reply.writeNoException();
		            return true;
		        }
		        case TRANSACTION_onLTESignalNtf: {
		            data.enforceInterface(DESCRIPTOR);
		            byte signal = (byte) (data.readInt() & 0xFF);
		            byte regStatus = (byte) (data.readInt() & 0xFF);
		            byte access = (byte) (data.readInt() & 0xFF);
		            this.onLTESignalNtf(signal, regStatus, access);
		            reply.writeNoException();
		            return true;
		        }
		        case TRANSACTION_onBTStatuslNtf: {
		            data.enforceInterface(DESCRIPTOR);
		            byte status = (byte) (data.readInt() & 0xFF);
		            String addr = data.readString();
		            this.onBTStatuslNtf(status, addr);
		            reply.writeNoException();
		            return true;
		        }
		        case TRANSACTION_onGPSStatuslNtf: {
		            data.enforceInterface(DESCRIPTOR);
		            byte status = (byte) (data.readInt() & 0xFF);
		            byte inView = (byte) (data.readInt() & 0xFF);
		            byte inUse = (byte) (data.readInt() & 0xFF);
		            // Longitude, latitude and altitude are plain ints read in the order the Proxy
		            // writes them.
		            int longitude = data.readInt();
		            int latitude = data.readInt();
		            int altitude = data.readInt();
		            this.onGPSStatuslNtf(status, inView, inUse, longitude, latitude, altitude);
		            reply.writeNoException();
		            return true;
		        }
		        case TRANSACTION_onCallStatusNtf: {
		            data.enforceInterface(DESCRIPTOR);
		            byte callType = (byte) (data.readInt() & 0xFF);
		            byte status = (byte) (data.readInt() & 0xFF);
		            byte callDirection = (byte) (data.readInt() & 0xFF);
		            String pb = data.readString();
		            this.onCallStatusNtf(callType, status, callDirection, pb);
		            reply.writeNoException();
		            return true;
		        }
		        case TRANSACTION_onTboxVersionRes: {
		            data.enforceInterface(DESCRIPTOR);
		            // The seven strings are read in the fixed order the Proxy writes them; if any
		            // two are swapped on one side only, their values swap silently.
		            String supplier = data.readString();
		            String ecuNumber = data.readString();
		            String mcuVer = data.readString();
		            String rteVer = data.readString();
		            String bleVer = data.readString();
		            String hwVer = data.readString();
		            String mpuVer = data.readString();
		            this.onTboxVersionRes(supplier, ecuNumber, mcuVer, rteVer, bleVer, hwVer, mpuVer);
		            reply.writeNoException();
		            return true;
		        }
		        case TRANSACTION_onRemindNtf: {
		            data.enforceInterface(DESCRIPTOR);
		            byte type = (byte) (data.readInt() & 0xFF);
		            String vin = data.readString();
		            String userId = data.readString();
		            this.onRemindNtf(type, vin, userId);
		            reply.writeNoException();
		            return true;
		        }
		        case TRANSACTION_onChargeStatusNtf: {
		            data.enforceInterface(DESCRIPTOR);
		            byte status = (byte) (data.readInt() & 0xFF);
		            this.onChargeStatusNtf(status);
		            reply.writeNoException();
		            return true;
		        }
		        case TRANSACTION_onTboxConnected: {
		            data.enforceInterface(DESCRIPTOR);
		            // Only the value 1 means true; the Proxy writes 1 or 0.
		            boolean connected = 1 == data.readInt();
		            this.onTboxConnected(connected);
		            reply.writeNoException();
		            return true;
		        }
		        case TRANSACTION_updateDataToProvider: {	
		            data.enforceInterface(DESCRIPTOR);
		            TboxStatusDatas tboxStatusDatas;
		            // A leading int flags presence: 0 yields null, and any other value means a
		            // TboxStatusDatas follows in the same parcel and is rebuilt by its CREATOR.
		            if (0 != data.readInt()) {
		                tboxStatusDatas = TboxStatusDatas.CREATOR.createFromParcel(data);
		            } else {
		            	tboxStatusDatas = null;
		            }
		            this.updateDataToProvider(tboxStatusDatas);	            
		            reply.writeNoException();
		            return true;
		        }
		    }
		    return super.onTransact(code, data, reply, flags);
		}
		
		
		private static class Proxy implements com.brinorix.tbox.aidl.ITboxDataService {
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				// Returns the remote binder, not itself, so the underlying remote object can be
				// passed on or compared.
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			
			@Override
			public void onPwmStatusNtf(byte pwmStatus) throws RemoteException {
				  // Both parcels come from the system pool and go back to it in the finally block,
				  // even when transact or readException throws.
				  android.os.Parcel _data = android.os.Parcel.obtain();
		            android.os.Parcel _reply = android.os.Parcel.obtain();
		            try {
		                _data.writeInterfaceToken(DESCRIPTOR);
		                // writeInt widens the byte with its sign, and the Stub undoes this by
		                // masking with 0xFF.
		                _data.writeInt(pwmStatus);
		                // Flags 0 make the call synchronous: transact returns only after the
		                // Stub's onTransact has finished and filled _reply.
		                mRemote.transact(TRANSACTION_onPwmStatusNtf, _data, _reply, 0);
		                // Rethrows any exception the remote side recorded in the reply; otherwise
		                // returns normally.
		                _reply.readException();
		            } finally {
		                _reply.recycle();
		                _data.recycle();
		            }
					
			}

			@Override
			public void onLTESignalNtf(byte signal, byte regStatus, byte access)
					throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
	            android.os.Parcel _reply = android.os.Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                // The write order must match the Stub's reads: signal, regStatus, access.
	                _data.writeInt(signal);
	                _data.writeInt(regStatus);
	                _data.writeInt(access);
	                
	                mRemote.transact(TRANSACTION_onLTESignalNtf, _data, _reply, 0);
	                _reply.readException();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }
				
			}

			@Override
			public void onBTStatuslNtf(byte btStatus, String addr)
					throws RemoteException {
		            android.os.Parcel _data = android.os.Parcel.obtain();
		            android.os.Parcel _reply = android.os.Parcel.obtain();
		            try {
		                _data.writeInterfaceToken(DESCRIPTOR);
		                _data.writeInt(btStatus);
		                _data.writeString(addr);
		                mRemote.transact(TRANSACTION_onBTStatuslNtf, _data, _reply, 0);
		                _reply.readException();
		            } finally {
		                _reply.recycle();
		                _data.recycle();
		            }				
			}

			@Override
			public void onGPSStatuslNtf(byte gpsStatus, byte inView, byte inUse, int longitude, int latitude,
					int altitude) throws RemoteException {
	            android.os.Parcel _data = android.os.Parcel.obtain();
	            android.os.Parcel _reply = android.os.Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                _data.writeInt(gpsStatus);
	                _data.writeInt(inView);
	                _data.writeInt(inUse);
	                _data.writeInt(longitude);
	                _data.writeInt(latitude);
	                _data.writeInt(altitude);
	                
	                mRemote.transact(TRANSACTION_onGPSStatuslNtf, _data, _reply, 0);
	                _reply.readException();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }				
			}

			@Override
			public void onCallStatusNtf(byte callType, byte callStatus, byte callDire,
					String phoneNumber) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
	            android.os.Parcel _reply = android.os.Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                _data.writeInt(callType);
	                _data.writeInt(callStatus);
	                _data.writeInt(callDire);
	                // A null phone number is written as a null string, and readString on the Stub
	                // side returns null.
	                _data.writeString(phoneNumber);
	                
	                mRemote.transact(TRANSACTION_onCallStatusNtf, _data, _reply, 0);
	                _reply.readException();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }				
			}

			@Override
			public void onTboxVersionRes(String supplierCode,String ecuNumber, String mcuVersion,
					String rtVersion, String btVersion, String hardwareVersion,
					String mpuVersion) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
	            android.os.Parcel _reply = android.os.Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                // Version strings are written in parameter order, and the Stub maps them by
	                // position to supplier, ecuNumber, mcuVer, rteVer, bleVer, hwVer and mpuVer.
	                _data.writeString(supplierCode);
	                _data.writeString(ecuNumber);
	                _data.writeString(mcuVersion);
	                _data.writeString(rtVersion);
	                _data.writeString(btVersion);
	                _data.writeString(hardwareVersion);
	                _data.writeString(mpuVersion);
	               
	                mRemote.transact(TRANSACTION_onTboxVersionRes, _data, _reply, 0);
	                _reply.readException();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }	
			}

			@Override
			public void onTboxConnected(boolean connected) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
	            android.os.Parcel _reply = android.os.Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                // Booleans are sent as 1 or 0, and the Stub decodes them with 1 == readInt().
	                _data.writeInt(connected ? 1 : 0);
	               
	                mRemote.transact(TRANSACTION_onTboxConnected, _data, _reply, 0);
	                _reply.readException();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }					
			}

			@Override
			public void onChargeStatusNtf(byte chargeStatus) throws RemoteException {
	            android.os.Parcel _data = android.os.Parcel.obtain();
	            android.os.Parcel _reply = android.os.Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                _data.writeInt(chargeStatus);

	                mRemote.transact(TRANSACTION_onChargeStatusNtf, _data, _reply, 0);
	                _reply.readException();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }					
			}

			@Override
			public void onRemindNtf(byte remindType, String vin,
					String userId) throws RemoteException {
	            android.os.Parcel _data = android.os.Parcel.obtain();
	            android.os.Parcel _reply = android.os.Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                // The type byte goes first, then vin and userId, matching the Stub's read
	                // order.
	                _data.writeInt(remindType);
	                _data.writeString(vin);
	                _data.writeString(userId);

	                mRemote.transact(TRANSACTION_onRemindNtf, _data, _reply, 0);
	                _reply.readException();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }						
			}

			@Override
			public void updateDataToProvider(TboxStatusDatas tboxStatusDatas)
					throws RemoteException {				
	            android.os.Parcel _data = android.os.Parcel.obtain();
	            android.os.Parcel _reply = android.os.Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                // The 1/0 presence flag lets the receiver tell a null argument from an object;
	                // writeToParcel is called with flags 0.
	                if((tboxStatusDatas!=null)){
	                	_data.writeInt(1);
	                	tboxStatusDatas.writeToParcel(_data, 0);
	                }	                
	                else{
	                	_data.writeInt(0);
	                }
	                
	                mRemote.transact(TRANSACTION_updateDataToProvider, _data, _reply, 0);
	                _reply.readException();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }					
			}
		}
		
	  }

}
