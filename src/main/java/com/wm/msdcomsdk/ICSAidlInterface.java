/*
 * Binder interface of the multi-display server as its clients see it. A client registers a reply
 * callback under its CID, sends JSON or CSMessage packets to a target (0 HU server, 1 ICU, 2 FOTA)
 * and asks the current sub-display mode (1 means projection). The CSMessage of sendParcelMsg is
 * an in-out argument: the server may change it and the changed fields come back into the caller's
 * object.
 */
package com.wm.msdcomsdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.wm.msdcomsdk.constant.CSMessage;

/**
 * A client obtains its handle with asInterface and calls through a Proxy that writes the arguments
 * in declaration order. The server's onTransact reads them back in that same order and runs its
 * implementation of each method. Callbacks travel as binders and are rebuilt on the server with
 * ICSCallbackAidlInterface.Stub.asInterface. Replies hold the exception header first, then any
 * result: an int for getSubDispMode, and a flag plus the updated CSMessage for sendParcelMsg.
 * Register should come before sending, since the callback is what the server answers through.
 */
public interface ICSAidlInterface extends IInterface {

    void registerClientCallback(String CID, ICSCallbackAidlInterface callback) throws RemoteException;

    void unRegisterClientCallback(String CID, ICSCallbackAidlInterface callback) throws RemoteException;

    void sendJsonMsg(int mode, String CID, String clusterId, String json) throws RemoteException;

    void sendParcelMsg(int mode, String CID, CSMessage msg) throws RemoteException;

    int getSubDispMode() throws RemoteException;

    abstract class Stub extends Binder implements ICSAidlInterface {
        /**
         * The Proxy writes this token first, enforceInterface checks it, and attachInterface uses
         * it for local lookup, so all three depend on this one string.
         */
        private static final String DESCRIPTOR = "com.wm.msdcomsdk.ICSAidlInterface";

        /**
         * There are five consecutive codes, one per method; the Proxy and onTransact must use the
         * same number for each.
         */
        static final int TRANSACTION_registerClientCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_unRegisterClientCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_sendJsonMsg = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendParcelMsg = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getSubDispMode = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ICSAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // If this binder lives in the caller's own process, the local object is returned and
            // no parceling happens.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICSAidlInterface) {
                return (ICSAidlInterface) iin;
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
                case TRANSACTION_registerClientCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String cid = data.readString();
                    // The callback's binder is turned back into an interface: null stays null, a
                    // same-process binder gives the local object, and any other binder gives a
                    // callback Proxy.
                    this.registerClientCallback(cid, ICSCallbackAidlInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegisterClientCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    String cid = data.readString();
                    this.unRegisterClientCallback(cid, ICSCallbackAidlInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendJsonMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads must follow the Proxy's write order exactly (mode, CID, clusterId,
                    // json), because a Parcel has no field names.
                    int mode = data.readInt();
                    String cid = data.readString();
                    String clusterId = data.readString();
                    String json = data.readString();
                    this.sendJsonMsg(mode, cid, clusterId, json);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_sendParcelMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    String cid = data.readString();
                    // A flag of 0 means the caller passed null; any other value means a CSMessage
                    // follows.
                    CSMessage msg = data.readInt() != 0 ? CSMessage.CREATOR.createFromParcel(data) : null;
                    this.sendParcelMsg(mode, cid, msg);
                    // The exception header must come before the returned message, because the
                    // Proxy calls readException before it reads the flag.
                    reply.writeNoException();
                    // The message goes back so the caller's copy sees what the server changed.
                    if (msg != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks this write as a result going back to
                        // the caller rather than a request argument.
                        msg.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getSubDispMode: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = this.getSubDispMode();
                    reply.writeNoException();
                    // The result follows the exception header, and the Proxy reads it after
                    // readException; 1 means projection.
                    reply.writeInt(result);
                    return true;
                }
            }
            // Unknown codes fall through to Binder, which returns false for codes it does not
            // know.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICSAidlInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void registerClientCallback(String CID, ICSCallbackAidlInterface callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(CID);
                    // A null callback is sent as a null binder, and the server side then receives
                    // null.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerClientCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegisterClientCallback(String CID, ICSCallbackAidlInterface callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(CID);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_unRegisterClientCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendJsonMsg(int mode, String CID, String clusterId, String json) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The write order here is the contract that onTransact reads back field by
                    // field.
                    _data.writeInt(mode);
                    _data.writeString(CID);
                    _data.writeString(clusterId);
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_sendJsonMsg, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendParcelMsg(int mode, String CID, CSMessage msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(mode);
                    _data.writeString(CID);
                    if (msg != null) {
                        _data.writeInt(1);
                        // Flags 0 mark this as a plain argument, unlike the return-value flag the
                        // server uses in its reply.
                        msg.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_sendParcelMsg, _data, _reply, 0);
                    _reply.readException();
                    // The server writes 1 only when it received a non-null message, which happens
                    // only when msg here was non-null.
                    if (_reply.readInt() != 0) {
                        // The server's changes are read into the caller's own object instead of
                        // returning a new one, so the caller sees them through the reference it
                        // passed in.
                        msg.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getSubDispMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getSubDispMode, _data, _reply, 0);
                    _reply.readException();
                    // The result is read inside try, so the parcels are recycled in finally after
                    // the int is taken.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
