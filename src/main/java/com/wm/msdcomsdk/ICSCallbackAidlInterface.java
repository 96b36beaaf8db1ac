/*
 * Binder callback a multi-display client registers with the server. The server answers through
 * it: a plain acknowledgement, a JSON string for one cluster id, or a CSMessage packet.
 */
package com.wm.msdcomsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.wm.msdcomsdk.constant.CSMessage;

/**
 * The server holds a handle from asInterface, which is a Proxy whenever the client lives in
 * another process. Each reply method writes the token and its arguments, then waits in transact.
 * The client's Stub.onTransact checks the token, reads the arguments in the same order, runs its
 * implementation and writes the no-exception header. None of the three methods returns a value, so
 * each reply carries only that header.
 */
public interface ICSCallbackAidlInterface extends IInterface {

    void replyMsg(boolean isok) throws RemoteException;

    void replyJsonMsg(String clusterId, String data) throws RemoteException;

    void replyParcelMsg(CSMessage msg) throws RemoteException;

    abstract class Stub extends Binder implements ICSCallbackAidlInterface {
        /**
         * This string is written first by each Proxy call, checked by enforceInterface, and used
         * for local lookup after attachInterface.
         */
        private static final String DESCRIPTOR = "com.wm.msdcomsdk.ICSCallbackAidlInterface";

        /**
         * There are three consecutive codes; the Proxy and onTransact must map each one to the
         * same method.
         */
        static final int TRANSACTION_replyMsg = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_replyJsonMsg = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_replyParcelMsg = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICSCallbackAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICSCallbackAidlInterface) {
                return (ICSCallbackAidlInterface) iin;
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
                case TRANSACTION_replyMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, and any nonzero value reads as true.
                    this.replyMsg(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_replyJsonMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    // clusterId is read before the JSON, in the same order as the Proxy writes
                    // them; swapping either side would swap the two strings.
                    String clusterId = data.readString();
                    String json = data.readString();
                    this.replyJsonMsg(clusterId, json);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_replyParcelMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag gives null without calling the CREATOR; otherwise the CREATOR reads
                    // the whole message from the rest of the parcel.
                    CSMessage msg = data.readInt() != 0 ? CSMessage.CREATOR.createFromParcel(data) : null;
                    this.replyParcelMsg(msg);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here are left to Binder, which returns false for codes it does not
            // know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICSCallbackAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void replyMsg(boolean isok) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(isok ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_replyMsg, _data, _reply, 0);
                    // Even with no result, the server waits here, and an exception written by the
                    // client side is rethrown on the server side.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void replyJsonMsg(String clusterId, String data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(clusterId);
                    _data.writeString(data);
                    mRemote.transact(Stub.TRANSACTION_replyJsonMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void replyParcelMsg(CSMessage msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The 1 or 0 flag lets onTransact rebuild null as null.
                    if (msg != null) {
                        _data.writeInt(1);
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_replyParcelMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both pooled parcels even when transact throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
