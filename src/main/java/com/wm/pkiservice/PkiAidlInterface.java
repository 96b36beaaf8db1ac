/*
 * Declares twenty-four remote operations and both ends of the Binder transport that carries them
 * between processes. A caller turns an IBinder into a PkiAidlInterface with Stub.asInterface. In
 * the same process it gets the service object itself. Across processes it gets a Proxy that packs
 * each argument into a Parcel, sends it under a numeric transaction code and unpacks the reply. On
 * the service side Stub.onTransact reads the arguments back in the same order, calls the abstract
 * method a concrete subclass supplies and writes the result, so the two sides must change
 * together.
 */
package com.wm.pkiservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Both the service, through a Stub subclass, and the client, through Stub.Proxy, implement the
 * same method set, so calling code does not need to know whether the object is local or remote.
 */
public interface PkiAidlInterface extends IInterface {
    /**
     * Receiving side of the transport: a concrete subclass fills in the interface methods, and
     * onTransact turns each incoming Parcel into one of those calls and writes the return value
     * back.
     */
    public static abstract class Stub extends Binder implements PkiAidlInterface {
        /**
         * Interface token written first into every request and checked first on receipt; the Proxy
         * and the Stub must use the identical string or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.wm.pkiservice.PkiAidlInterface";

        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and each code names
         * exactly one method; Proxy sends and Stub switches on these same constants, so each
         * number must stay unique and identical on both sides.
         */
        static final int TRANSACTION_createAuthCode = 1;
        static final int TRANSACTION_signP7 = 2;
        static final int TRANSACTION_signP1 = 3;
        static final int TRANSACTION_verifySignP7 = 4;
        static final int TRANSACTION_verifySignP1 = 5;
        static final int TRANSACTION_decryptP7 = 6;
        static final int TRANSACTION_decrypt = 7;
        static final int TRANSACTION_verifyOTA = 8;
        static final int TRANSACTION_generateTwoDimCodeSig = 9;
        static final int TRANSACTION_spliceTwoDimCodeUrl = 10;
        static final int TRANSACTION_getTwoDimCodePlain = 11;
        static final int TRANSACTION_getKeyPairName = 12;
        static final int TRANSACTION_storePut = 13;
        static final int TRANSACTION_StoreGet = 14;
        static final int TRANSACTION_storeDelete = 15;
        static final int TRANSACTION_getOADigest = 16;
        static final int TRANSACTION_cryptoOperate = 17;
        static final int TRANSACTION_cryptoNowFiles = 18;
        static final int TRANSACTION_cryptoNewFiles = 19;
        static final int TRANSACTION_cryptoNowFile = 20;
        static final int TRANSACTION_cryptoNewFile = 21;
        static final int TRANSACTION_refreshKey = 22;
        static final int TRANSACTION_getDeviceInfo = 23;
        static final int TRANSACTION_executeHttpRequest = 24;
        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface on this same binder
         * return it directly, which is what allows asInterface to skip marshalling for in-process
         * callers.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * A null binder yields null rather than a Proxy, so callers must check the result before
         * use.
         */
        public static PkiAidlInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // Returns this object only when the binder lives in the caller's process and was
                // attached under the same descriptor; for a remote binder it returns null.
                IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
                // The instanceof test guards against a local object registered under this
                // descriptor that does not implement the interface; in that case, or for a remote
                // binder, a new Proxy wraps the binder, so each such call creates a separate Proxy
                // instance.
                return (iface != null && iface instanceof PkiAidlInterface) ? (PkiAidlInterface)iface : new Stub.Proxy(obj);
            }
        }

        /**
         * The Stub is itself the Binder, so the object handed to other processes is this instance.
         */
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by its code. For every method code, the arguments are read
         * in the exact order the matching Proxy method wrote them, the method is invoked,
         * writeNoException marks success, and then the result is written. Returning true tells the
         * framework the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean bret;
            switch (code) {
                // Answers the framework's descriptor query without a token check, so a client can
                // learn which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    bret = true;
                    break;
                case TRANSACTION_createAuthCode:{
                    // Reads the interface token the Proxy wrote first and throws SecurityException
                    // if it is not DESCRIPTOR; this also moves the read position past the token so
                    // the argument reads line up.
                    data.enforceInterface(DESCRIPTOR);
                    String strResult = this.createAuthCode();
                    // The success marker must precede the payload, because the Proxy's
                    // readException consumes it before reading the result.
                    reply.writeNoException();
                    reply.writeString(strResult);
                    bret = true;
                    break;
                }
                case TRANSACTION_signP7:{
                    data.enforceInterface(DESCRIPTOR);
                    // createByteArray returns null when the sender wrote a null array, so a null
                    // argument reaches signP7 as null rather than as an empty array.
                    byte[] byteArray = data.createByteArray();
                    // Booleans travel as ints: the Proxy writes 1 or 0, and any non-zero value
                    // here counts as true.
                    boolean tempboolean=data.readInt() != 0;
                    byte[] byteResult = this.signP7(byteArray,tempboolean);
                    reply.writeNoException();
                    reply.writeByteArray(byteResult);
                    bret = true;
                    break;
                }

                case  TRANSACTION_signP1 :{
                    data.enforceInterface(DESCRIPTOR);
                    byte[] byteArray = data.createByteArray();
                    byte[] byteResult = this. signP1(byteArray);
                    reply.writeNoException();
                    reply.writeByteArray(byteResult);
                    bret = true;
                    break;
                }
                case  TRANSACTION_verifySignP7 :{
                    data.enforceInterface(DESCRIPTOR);
                    // The two arrays are read in the order the Proxy wrote them, data first and
                    // then signData; swapping these reads would silently exchange the content and
                    // the signature.
                    byte[] byteArray1 = data.createByteArray();
                    byte[] byteArray2 = data.createByteArray();
                    boolean tempboolean=data.readInt() != 0;
                    // The map goes back through writeMap, so its keys and values must be types a
                    // Parcel can write, or marshalling fails on this side.
                    Map map = this.verifySignP7(byteArray1,byteArray2,tempboolean);
                    reply.writeNoException();
                    reply.writeMap(map);
                    bret = true;
                    break;
                }
                case  TRANSACTION_verifySignP1 :{
                    data.enforceInterface(DESCRIPTOR);
                    byte[] byteArray1 = data.createByteArray();
                    byte[] byteArray2 = data.createByteArray();
                    Map map = this.verifySignP1(byteArray1,byteArray2);
                    reply.writeNoException();
                    reply.writeMap(map);
                    bret = true;
                    break;
                }
                case  TRANSACTION_decryptP7:{
                    data.enforceInterface(DESCRIPTOR);
                    byte[] byteArray = data.createByteArray();
                    byte[] byteResult = this.decryptP7(byteArray);
                    reply.writeNoException();
                    reply.writeByteArray(byteResult);
                    bret = true;
                    break;
                }
                case TRANSACTION_decrypt :{
                    data.enforceInterface(DESCRIPTOR);
                    byte[] byteArray = data.createByteArray();
                    byte[] byteResult = this.decrypt(byteArray);
                    reply.writeNoException();
                    reply.writeByteArray(byteResult);
                    bret = true;
                    break;
                }

                case TRANSACTION_verifyOTA :{
                    data.enforceInterface(DESCRIPTOR);
                    // The first array is the file hash and the second the signature, matching the
                    // Proxy's write order, followed by the boolean as an int.
                    byte[] byteArray1 = data.createByteArray();
                    byte[] byteArray2 = data.createByteArray();
                    boolean tempboolean=data.readInt() !=0;
                    // The long result is written as a raw 64-bit value with no null case, unlike
                    // the array and string results.
                    long lon = this.verifyOTA(byteArray1,byteArray2,tempboolean);
                    reply.writeNoException();
                    reply.writeLong(lon);
                    bret = true;
                    break;
                }
                case TRANSACTION_generateTwoDimCodeSig :{
                    data.enforceInterface(DESCRIPTOR);
                    byte[] byteArray = data.createByteArray();
                    byte[] byteResult = this.generateTwoDimCodeSig(byteArray);
                    reply.writeNoException();
                    reply.writeByteArray(byteResult);
                    bret = true;
                    break;
                }

                case  TRANSACTION_spliceTwoDimCodeUrl :{
                    data.enforceInterface(DESCRIPTOR);
                    // Strings are read in the order request then sign; either may be null if the
                    // client sent null.
                    String strReq = data.readString();
                    String sign = data.readString();
                    String strResult = this.spliceTwoDimCodeUrl(strReq, sign);
                    reply.writeNoException();
                    reply.writeString(strResult);
                    bret = true;
                    break;
                }
                case  TRANSACTION_getTwoDimCodePlain :{
                    data.enforceInterface(DESCRIPTOR);
                    String strReq = data.readString();
                    String strResult = this.getTwoDimCodePlain(strReq);
                    reply.writeNoException();
                    reply.writeString(strResult);
                    bret = true;
                    break;
                }

                case  TRANSACTION_getKeyPairName :{
                    data.enforceInterface(DESCRIPTOR);
                    // The flag is passed through unchanged; its meaning is up to the implementing
                    // subclass.
                    int flag = data.readInt();
                    String strResult = this.getKeyPairName(flag);
                    reply.writeNoException();
                    reply.writeString(strResult);
                    bret = true;
                    break;
                }

                case  TRANSACTION_storePut :{
                    data.enforceInterface(DESCRIPTOR);
                    String strId = data.readString();
                    // For storePut the wire order is id string, data array, then option int, and
                    // the reads here must follow it exactly.
                    byte[] bdata = data.createByteArray();
                    int option= data.readInt();
                    String strResult = this.storePut(strId, bdata,option);
                    reply.writeNoException();
                    reply.writeString(strResult);
                    bret = true;
                    break;
                }
                case TRANSACTION_StoreGet :{
                    data.enforceInterface(DESCRIPTOR);
                    String strId = data.readString();
                    int option= data.readInt();
                    // Only id and option are sent for a read; the stored bytes come back as the
                    // reply, possibly null.
                    byte[] byteResult = this.StoreGet(strId,option);
                    reply.writeNoException();
                    reply.writeByteArray(byteResult);
                    bret = true;
                    break;
                }

                case TRANSACTION_storeDelete :{
                    data.enforceInterface(DESCRIPTOR);
                    String strId = data.readString();
                    int option= data.readInt();
                    // A void method writes only the success marker, so the Proxy reads nothing
                    // after readException.
                    this.storeDelete(strId,option);
                    reply.writeNoException();
                    bret = true;
                    break;
                }
                case TRANSACTION_getOADigest :{
                    data.enforceInterface(DESCRIPTOR);
                    String strAlias = data.readString();
                    byte[] bfileHash = data.createByteArray();
                    String strDig=this.getOADigest(strAlias,bfileHash);
                    reply.writeNoException();
                    reply.writeString(strDig);
                    bret = true;
                    break;
                }

                case TRANSACTION_cryptoOperate :{
                    data.enforceInterface(DESCRIPTOR);
                    // Five values arrive in the order mode, alias, padding, iv, data; ints and
                    // strings are interleaved, so a misordered read here would misinterpret the
                    // bytes rather than fail cleanly.
                    int mode = data.readInt();
                    String strAlias = data.readString();
                    int padding = data.readInt();
                    String iv= data.readString();
                    byte[] data2=data.createByteArray();
                    byte[] byteResult=this.cryptoOperate(mode,strAlias,padding,iv,data2);
                    reply.writeNoException();
                    reply.writeByteArray(byteResult);
                    bret = true;
                    break;
                }
                case TRANSACTION_cryptoNowFiles :{
                    data.enforceInterface(DESCRIPTOR);
                    String dirName = data.readString();
                   boolean right=this.cryptoNowFiles(dirName);
                    reply.writeNoException();
                    // The boolean result goes back as 1 or 0, which the Proxy turns back into a
                    // boolean with a non-zero test.
                    reply.writeInt(right?1:0);
                    bret = true;
                    break;
                }
                case TRANSACTION_cryptoNewFiles :{
                    data.enforceInterface(DESCRIPTOR);
                    String dirName = data.readString();
                    String dirNameNew = data.readString();
                    boolean right=this.cryptoNewFiles(dirName,dirNameNew);
                    reply.writeNoException();
                    reply.writeInt(right?1:0);
                    bret = true;
                    break;
                }
                case TRANSACTION_cryptoNowFile :{
                    data.enforceInterface(DESCRIPTOR);
                    String dirName = data.readString();
                    String fileName = data.readString();
                    boolean right=this.cryptoNowFile(dirName,fileName);
                    reply.writeNoException();
                    reply.writeInt(right?1:0);
                    bret = true;
                    break;
                }
                case TRANSACTION_cryptoNewFile :{
                    data.enforceInterface(DESCRIPTOR);
                    // Three strings are read in order: old file name, target directory, new file
                    // name.
                    String oldFileName = data.readString();
                    String dirName = data.readString();
                    String newFileName= data.readString();
                    boolean right=this.cryptoNewFile(oldFileName,dirName,newFileName);
                    reply.writeNoException();
                    reply.writeInt(right?1:0);
                    bret = true;
                    break;
                }

                case TRANSACTION_refreshKey :{
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder reference; asInterface turns it into a
                    // callable object, and a null binder from the client is passed to refreshKey
                    // without further checks here.
                    KeyPairCallBack callBack= KeyPairCallBack.Stub.asInterface(data.readStrongBinder());
                    this.refreshKey(callBack);
                    reply.writeNoException();
                    bret = true;
                    break;
                }
                case TRANSACTION_getDeviceInfo :{
                    data.enforceInterface(DESCRIPTOR);
                    Map map=this.getDeviceInfo();
                    reply.writeNoException();
                    reply.writeMap(map);
                    bret = true;
                    break;
                }
                case TRANSACTION_executeHttpRequest :{
                    data.enforceInterface(DESCRIPTOR);
                    String host=data.readString();
                    String method=data.readString();
                    String relativePath=data.readString();
                    // Both maps are rebuilt as HashMaps using the class loader of the concrete
                    // Stub subclass, which must be able to load any custom value classes they
                    // contain.
                    Map head=data.readHashMap(getClass().getClassLoader());
                    Map params=data.readHashMap(getClass().getClassLoader());
                    // The callback binder is read last because the Proxy writes it after both
                    // maps.
                    HttpCallBack callBack= HttpCallBack.Stub.asInterface(data.readStrongBinder());
                    this.executeHttpRequest(host,method,relativePath,head,params,callBack);
                    reply.writeNoException();
                    bret = true;
                    break;
                }

                default:
                    // Codes outside the table fall through to Binder's default handling, which
                    // answers framework-level codes and returns false for the rest.
                    bret = super.onTransact(code, data, reply, flags);
                    break;

            }
            return bret;
        }

        /**
         * Client-side proxy that marshals calls to the remote binder.
         */
        private static class Proxy implements PkiAidlInterface {
            /**
             * Handle to the service in the other process; every method sends its transaction
             * through it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            /**
             * Returns the remote binder, not the Proxy, so passing this object onward hands over
             * the original service reference.
             */
            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * The descriptor the Proxy stamps into each request, shared with the Stub through the
             * enclosing class.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }


            @Override
            public String createAuthCode() throws RemoteException {
                // Parcels come from a shared pool, so each one obtained here is returned with
                // recycle in the finally block, even when transact or readException throws.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                // Starts at null, but a thrown exception leaves the method before the return, so
                // callers only see null when the service actually replied with a null string.
                String result=null;
                try{
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call: the thread waits until the
                    // service finishes, so the calling thread should not be one that must stay
                    // responsive.
                    this.mRemote.transact(TRANSACTION_createAuthCode,data,reply,0);
                    // Rethrows an exception the service side recorded in the reply; on success it
                    // consumes the marker the Stub wrote, so the result read starts at the right
                    // position.
                    reply.readException();
                    result=reply.readString();
                }finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;

            }

            @Override
            public byte[] signP7(byte[] data,boolean attach) throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                byte[] __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeByteArray(data);
                    // Encodes the boolean as 1 or 0 after the array; the Stub reads it back in
                    // that order with a non-zero test.
                    __data.writeInt(attach?1:0);
                    mRemote.transact(TRANSACTION_signP7, __data, __reply, 0);
                    __reply.readException();
                    // A reply written from a null array yields null here, so callers must handle a
                    // null signature.
                    __result = __reply.createByteArray();
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;
            }

            @Override
            public byte[]  signP1(byte[] data) throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                byte[] __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeByteArray(data);
                    mRemote.transact(TRANSACTION_signP1, __data, __reply, 0);
                    __reply.readException();
                    __result = __reply.createByteArray();
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;
            }

            @Override
            public Map verifySignP7(byte[] data ,byte[] signData ,boolean isRemoteVerify) throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                Map __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeByteArray(data);
                    // The order data then signData is what the Stub reads; changing it here
                    // without the Stub would swap content and signature.
                    __data.writeByteArray(signData);
                    __data.writeInt(isRemoteVerify?1:0);
                    mRemote.transact(TRANSACTION_verifySignP7, __data, __reply, 0);
                    __reply.readException();
                    // The reply map is rebuilt with this Proxy class's loader, so any custom value
                    // classes inside it must be loadable by that loader.
                    __result =__reply.readHashMap(getClass().getClassLoader());
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;
            }
            @Override
            public Map verifySignP1(byte[] data,byte[] signData) throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                Map __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeByteArray(data);
                    __data.writeByteArray(signData);
                    mRemote.transact(TRANSACTION_verifySignP1, __data, __reply, 0);
                    __reply.readException();
                    __result =__reply.readHashMap(getClass().getClassLoader());
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;
            }

            @Override
            public byte[] decryptP7(byte[] data) throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                byte[] __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeByteArray(data);
                    mRemote.transact(TRANSACTION_decryptP7, __data, __reply, 0);
                    __reply.readException();
                    __result =__reply.createByteArray();
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;
            }

            @Override
            public byte[] decrypt(byte[] data) throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                byte[] __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeByteArray(data);
                    mRemote.transact(TRANSACTION_decrypt, __data, __reply, 0);
                    __reply.readException();
                    __result =__reply.createByteArray();
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;
            }
            @Override
            public long verifyOTA(byte[] fileHash,byte[] sign,boolean needServer) throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                long __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeByteArray(fileHash);
                    __data.writeByteArray(sign);
                    // needServer becomes 1 or 0 and is written after both arrays, the position
                    // where the Stub reads its boolean.
                    __data.writeInt(needServer?1:0);
                    mRemote.transact(TRANSACTION_verifyOTA, __data, __reply, 0);
                    __reply.readException();
                    // Reads the raw long the Stub wrote; there is no marker for a missing value.
                    __result =__reply.readLong();
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;
            }

            @Override
            public  byte[] generateTwoDimCodeSig(byte[] data) throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                byte[] __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeByteArray(data);
                    mRemote.transact(TRANSACTION_generateTwoDimCodeSig, __data, __reply, 0);
                    __reply.readException();
                    __result = __reply.createByteArray();
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;
            }
            @Override
            public String spliceTwoDimCodeUrl(String data,String sign)throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                String __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    // Writes data then sign as strings, the same order in which the Stub's two
                    // readString calls consume them.
                    __data.writeString(data);
                    __data.writeString(sign);
                    mRemote.transact(TRANSACTION_spliceTwoDimCodeUrl, __data, __reply, 0);
                    __reply.readException();
                    __result = __reply.readString();
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;

            }
            @Override
            public String getTwoDimCodePlain(String data)throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                String __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeString(data);
                    mRemote.transact(TRANSACTION_getTwoDimCodePlain, __data, __reply, 0);
                    __reply.readException();
                    __result = __reply.readString();
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;
            }
            @Override
            public String getKeyPairName(int flag)throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                String __result;
                try{
                    __data.writeInterfaceToken(DESCRIPTOR);
                    // The int is forwarded as is; no range check is made on the client side.
                    __data.writeInt(flag);
                    mRemote.transact(TRANSACTION_getKeyPairName, __data, __reply, 0);
                    __reply.readException();
                    __result = __reply.readString();
                }finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return  __result;
            }
            @Override
            public String storePut(String id,byte[] data,int option)throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                String __result;
                try{
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeString(id);
                    __data.writeByteArray(data);
                    // Option is written last, after id and data, matching the Stub's read sequence
                    // for storePut.
                    __data.writeInt(option);
                    mRemote.transact(TRANSACTION_storePut, __data, __reply, 0);
                    __reply.readException();
                    __result = __reply.readString();
                }finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return  __result;
            }
            @Override
            public byte[] StoreGet(String id,int option)throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                byte[] __result;
                try{
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeString(id);
                    __data.writeInt(option);
                    mRemote.transact(TRANSACTION_StoreGet, __data, __reply, 0);
                    __reply.readException();
                    // May be null when the service wrote a null array for this id and option.
                    __result = __reply.createByteArray();
                }finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return  __result;
            }
            @Override
            public void storeDelete(String id,int option)throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                try{
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeString(id);
                    __data.writeInt(option);
                    mRemote.transact(TRANSACTION_storeDelete, __data, __reply, 0);
                    // Nothing follows the success marker for this void call, so readException is
                    // the only read, and it still surfaces a service-side exception.
                    __reply.readException();

                }finally {
                    __reply.recycle();
                    __data.recycle();
                }

            }
            @Override
            public String getOADigest(String alias,byte[] fileHash) throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                String __result;
                try{
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeString(alias);
                    __data.writeByteArray(fileHash);
                    mRemote.transact(TRANSACTION_getOADigest, __data, __reply, 0);
                    __reply.readException();
                    __result = __reply.readString();
                }finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return  __result;
            }

            @Override
            public byte[] cryptoOperate(int mode,String alias,int padding,String iv,byte[] data) throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                byte[] __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    // Five values go out as int, string, int, string, array; the Stub reads them
                    // in that exact sequence.
                    __data.writeInt(mode);
                    __data.writeString(alias);
                    __data.writeInt(padding);
                    __data.writeString(iv);
                    __data.writeByteArray(data);
                    mRemote.transact(TRANSACTION_cryptoOperate, __data, __reply, 0);
                    __reply.readException();
                    __result =__reply.createByteArray();
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;
            }

            @Override
            public  boolean cryptoNowFiles(String dirPath)throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                boolean __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeString(dirPath);
                    mRemote.transact(TRANSACTION_cryptoNowFiles, __data, __reply, 0);
                    __reply.readException();
                    // A non-zero int from the Stub means true; the Stub only writes 1 or 0.
                    __result = __reply.readInt()!=0;
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;

            }
            @Override
           public boolean cryptoNewFiles(String oldDirPath,String newDirPath)throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                boolean __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    // Old directory path first, then new directory path, the order the Stub reads
                    // as dirName and dirNameNew.
                    __data.writeString(oldDirPath);
                    __data.writeString(newDirPath);
                    mRemote.transact(TRANSACTION_cryptoNewFiles, __data, __reply, 0);
                    __reply.readException();
                    __result = __reply.readInt()!=0;
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;

            }
            @Override
            public boolean cryptoNowFile(String dirPath,String fileName)throws RemoteException{
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                boolean __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeString(dirPath);
                    __data.writeString(fileName);
                    mRemote.transact(TRANSACTION_cryptoNowFile, __data, __reply, 0);
                    __reply.readException();
                    __result = __reply.readInt()!=0;
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;

            }
            @Override
            public boolean cryptoNewFile(String oldFilePath,String newDirPath,String newFileName)throws RemoteException{

                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                boolean __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    // Three strings in order old file path, new directory, new file name; the Stub
                    // reads them by position, not by name.
                    __data.writeString(oldFilePath);
                    __data.writeString(newDirPath);
                    __data.writeString(newFileName);
                    mRemote.transact(TRANSACTION_cryptoNewFile, __data, __reply, 0);
                    __reply.readException();
                    __result = __reply.readInt()!=0;
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;

            }

            @Override
            public void refreshKey(KeyPairCallBack callBack) throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                try{
                    __data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder reference, so the service receives
                    // null rather than failing here on the client.
                    __data.writeStrongBinder((callBack!=null) ? callBack.asBinder() : null);
                    mRemote.transact(TRANSACTION_refreshKey, __data, __reply, 0);
                    __reply.readException();
                }finally {
                    __reply.recycle();
                    __data.recycle();
                }

            }
            @Override
            public Map getDeviceInfo() throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                Map __result;
                try {
                    __data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getDeviceInfo, __data, __reply, 0);
                    __reply.readException();
                    // Rebuilds the device info map with this class's loader; the result depends on
                    // what the service wrote with writeMap.
                    __result = __reply.readHashMap(getClass().getClassLoader());
                } finally {
                    __reply.recycle();
                    __data.recycle();
                }
                return __result;

            }

            @Override
            public void executeHttpRequest(String host, String method, String relativePath, Map head, Map params, HttpCallBack httpCallBack) throws RemoteException {
                android.os.Parcel __data = android.os.Parcel.obtain();
                android.os.Parcel __reply = android.os.Parcel.obtain();
                try{
                    __data.writeInterfaceToken(DESCRIPTOR);
                    __data.writeString(host);
                    __data.writeString(method);
                    __data.writeString(relativePath);
                    // Both maps go through writeMap, so their keys and values must be
                    // Parcel-writable types or this call throws before anything is sent.
                    __data.writeMap(head);
                    __data.writeMap(params);
                    // The callback binder goes last, after both maps, matching the Stub's read
                    // order; a null callback is sent as a null reference.
                    __data.writeStrongBinder((httpCallBack!=null ? httpCallBack.asBinder() : null));
                    // The call blocks until the service's executeHttpRequest returns, and no value
                    // comes back in the reply, so any outcome can only reach the client through
                    // the callback.
                    mRemote.transact(TRANSACTION_executeHttpRequest, __data, __reply, 0);
                    __reply.readException();
                }finally {
                    __reply.recycle();
                    __data.recycle();
                }

            }
            }
        }

    /**
     * Takes no arguments and returns the service's string; the Proxy sends only the interface
     * token.
     */
    String createAuthCode()throws RemoteException;
    /**
     * The boolean is carried as an int between processes.
     */
    byte[]  signP7(byte[] data,boolean attach) throws RemoteException;
    byte[]  signP1(byte[] data) throws RemoteException;
    /**
     * The result map is rebuilt on the client from the service's writeMap output.
     */
    Map verifySignP7(byte[] data ,byte[] signData ,boolean isRemoteVerify) throws RemoteException;
    Map verifySignP1(byte[] data ,byte[] signData) throws RemoteException;
    byte[] decryptP7(byte[] data) throws RemoteException;
    byte[] decrypt(byte[] data) throws RemoteException;
    /**
     * Returns a raw long; the Proxy names the second array sign, while the interface names it
     * data.
     */
    long verifyOTA(byte[] fileHash ,byte[] data ,boolean needServer) throws RemoteException;
    byte[] generateTwoDimCodeSig(byte[] data)throws RemoteException;
    String spliceTwoDimCodeUrl(String data,String sign)throws RemoteException;

    String getTwoDimCodePlain(String data)throws RemoteException;
    String getKeyPairName(int flag)throws RemoteException;
    /**
     * Writes id, data and option in that order and returns the service's string reply.
     */
    String storePut(String id,byte[] data,int option)throws RemoteException;
    byte[] StoreGet(String id,int option)throws RemoteException;

    /**
     * Void, so the only reply content is the success marker or a recorded exception.
     */
    void storeDelete(String id,int option)throws RemoteException;

    String getOADigest(String alias,byte[] fileHash) throws RemoteException;
    /**
     * mode and padding are plain ints and iv a string, passed through without validation on the
     * client side.
     */
    byte[] cryptoOperate(int mode,String alias,int padding,String iv,byte[] data) throws RemoteException;
    boolean  cryptoNowFiles(String dirPath)throws RemoteException;
    boolean cryptoNewFiles(String oldDirPath,String newDirPath)throws RemoteException;
    boolean cryptoNowFile(String dirPath,String fileName)throws RemoteException;
    boolean cryptoNewFile(String oldFilePath,String newDirPath,String newFileName)throws RemoteException;
    /**
     * Sends the callback as a binder so the service can call back into the client's process.
     */
    void refreshKey(KeyPairCallBack callBack)throws RemoteException;

    Map getDeviceInfo()throws RemoteException;

    /**
     * Sends host, method, path, two maps and a callback binder in that order and returns no value.
     */
    void executeHttpRequest(String host, String method, String relativePath, Map head, Map params, HttpCallBack httpCallBack)throws RemoteException;



}
