/*
 * Carries one Bluetooth user record across process boundaries via Parcelable. writeToParcel and
 * readFromParcel must walk the same fields in the same order: a 2-byte userId array, the 16-byte
 * authCode, bookId, start and end times, authority, then the 8-byte accountId. The fixed-size
 * arrays created by the field initialisers serve as the receiving buffers when a record is rebuilt
 * from a Parcel.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brinorix.tbox.utils.Utils;

public class BleUserInfo implements Parcelable {

    /**
     * Field initialisers run before this body, so authCode and accountId already hold their 16-
     * and 8-byte buffers when readFromParcel fills them.
     */
    private BleUserInfo(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<BleUserInfo> CREATOR = new Creator<BleUserInfo>() {
        @Override
        public BleUserInfo createFromParcel(Parcel source) {
            return new BleUserInfo(source);
        }

        @Override
        public BleUserInfo[] newArray(int size) {
            return new BleUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userId is a short turned into a byte array here; the reader allocates exactly 2 bytes to
        // receive it, so both sides must agree on that size.
        byte[] tmp = Utils.shortToBytesLittle(this.userId);
        dest.writeByteArray(tmp);
        dest.writeByteArray(this.authCode);
        dest.writeInt(this.bookId);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeByte(this.authority);
        dest.writeByteArray(this.accountId);
    }

    public void readFromParcel(Parcel source) {
        byte[] tmp = new byte[2];
        // Parcel.readByteArray fills an existing array and fails if the stored length differs from
        // the array's length, so this 2-byte buffer and the 16- and 8-byte fields below must match
        // what the writer stored.
        source.readByteArray(tmp);
        this.userId = Utils.bytesToShortLittle(tmp, 0);
        source.readByteArray(this.authCode);
        this.bookId = source.readInt();
        this.startTime = source.readLong();
        this.endTime = source.readLong();
        this.authority = source.readByte();
        source.readByteArray(this.accountId);
    }

    private short userId;       //用户ID
    private byte[] authCode = new byte[16];   //授权码，当权限大于1的时候有效，且唯一
    private int bookId;         //预约ID，当权限为1时有效
    private long startTime;     //预约状态下时间戳，无预约时间戳为0
    private long endTime;
    private byte authority;       //权限，1:预约用户，2:授权用户
    private byte[] accountId = new byte[8];   //用户在服务器对应的账号


    /**
     * A null authCode or accountId keeps the default zero-filled buffer; a non-null array is
     * stored by reference, and a Parcel round trip only reads it back when its length is 16 or 8
     * respectively.
     */
    public BleUserInfo(short userId, byte[] authCode, int bookId, long startTime, long endTime, byte authority, byte[] accountId) {
        this.userId = userId;
        if(null != authCode){
            this.authCode = authCode; //使用了new ，设置null时不修改
        }
        this.bookId = bookId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.authority = authority;
        if(null != accountId){
            this.accountId = accountId;
        }
    }

    public short getUserId() {
        return userId;
    }

    /**
     * Returns the internal array itself, so changes made by the caller alter this record.
     */
    public byte[] getAuthCode() {
        return authCode;
    }

    public int getBookId() {
        return bookId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public byte getAuthority() {
        return authority;
    }

    public byte[] getAccountId() {
        return accountId;
    }
}
