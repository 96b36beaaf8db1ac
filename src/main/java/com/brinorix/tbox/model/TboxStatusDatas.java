/*
 * Snapshot of T-box state, carried across processes as a Parcelable. Each value field has a
 * matching mUpdate flag. The only construction path shown is through the parcel via CREATOR, and
 * the public fields are then read or changed directly. writeToParcel sends all 25 values first and
 * then all 25 flags, and readFromParcel must mirror that order exactly.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TboxStatusDatas implements Parcelable {
    /**
     * These initializers run before the private constructor's body, but readFromParcel then
     * overwrites every field, so they only matter for instances built any other way.
     */
    public String mVin = "";
    public String mUserId = "";
    public String mTelCode = "";
    public boolean mIsLogin = false;
    public byte mGpsStatus = 0;
    public int mInView = 0;
    public int mInUse = 0;
    public int mLongitude = 0;
    public int mLatitude = 0;
    public int mAltitude = 0;
    public byte mBleStatus = 0;
    public String mBleAddr = "";
    public byte mLteSignal = 0;
    public byte mLteRegStatus = 0;
    public byte mLteAccess = 0;
    public byte mPwmStatus = 0;
    public String mSupplier = "";
    public String mEcuNumber = "";
    public String mMcuVer = "";
    public String mRteVer = "";
    public String mBleVer = "";
    public String mHwVer = "";
    public String mMpuVer = "";
    public byte mTboxConnStatus = 0;
    /**
     * Unlike the other fields, this one starts at 2 rather than 0. It is written and read as a
     * full int.
     */
    public int mTboxChargeStatus = 2; 

    /**
     * Each flag pairs with the value field of the same name. They travel together in one parcel,
     * so a receiver can tell which values the sender marked.
     */
    public boolean mUpdateVin = false;
    public boolean mUpdateUserId = false;
    public boolean mUpdateTelCode = false;
    public boolean mUpdateLogin = false;
    public boolean mUpdateGpsStatus = false;
    public boolean mUpdateInView = false;
    public boolean mUpdateInUse = false;
    public boolean mUpdateLongitude = false;
    public boolean mUpdateLatitude = false;
    public boolean mUpdateAltitude = false;
    public boolean mUpdateBleStatus = false;
    public boolean mUpdateBleAddr = false;
    public boolean mUpdateLteSignal = false;
    public boolean mUpdateLteRegStatus = false;
    public boolean mUpdateLteAccess = false;
    public boolean mUpdatePwmStatus = false;
    public boolean mUpdateSupplier = false;
    public boolean mUpdateEcuNumber = false;
    public boolean mUpdateMcuVer = false;
    public boolean mUpdateRteVer = false;
    public boolean mUpdateBleVer = false;
    public boolean mUpdateHwVer = false;
    public boolean mUpdateMpuVer = false;
    public boolean mUpdateTboxConnStatus = false;
    public boolean mUpdateTboxChargeStatus = false;

    /**
     * Private, so instances come only from CREATOR.createFromParcel.
     */
    private TboxStatusDatas(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings, bytes and ints are mixed. Each must be read back with the matching readString,
        // readByte or readInt at the same position, or every later field is misread.
        dest.writeString(mVin);
        dest.writeString(mUserId);
        dest.writeString(mTelCode);
        // A boolean is sent as an int, 1 for true and 0 for false, and readFromParcel turns it
        // back with == 1.
        dest.writeInt(mIsLogin ? 1 : 0);
        dest.writeByte(mGpsStatus);
        dest.writeInt(mInView);
        dest.writeInt(mInUse);
        dest.writeInt(mLongitude);
        dest.writeInt(mLatitude);
        dest.writeInt(mAltitude);
        dest.writeByte(mBleStatus);
        dest.writeString(mBleAddr);
        dest.writeByte(mLteSignal);
        dest.writeByte(mLteRegStatus);
        dest.writeByte(mLteAccess);
        dest.writeByte(mPwmStatus);
        dest.writeString(mSupplier);
        dest.writeString(mEcuNumber);
        dest.writeString(mMcuVer);
        dest.writeString(mRteVer);
        dest.writeString(mBleVer);
        dest.writeString(mHwVer);
        dest.writeString(mMpuVer);
        dest.writeByte(mTboxConnStatus);
        dest.writeInt(mTboxChargeStatus);

        // The flags follow all the values, in the same order as the value fields. Adding a field
        // means adding its value and its flag at matching positions in both methods.
        dest.writeInt(mUpdateVin ? 1 : 0);
        dest.writeInt(mUpdateUserId ? 1 : 0);
        dest.writeInt(mUpdateTelCode ? 1 : 0);
        dest.writeInt(mUpdateLogin ? 1 : 0);
        dest.writeInt(mUpdateGpsStatus ? 1 : 0);
        dest.writeInt(mUpdateInView ? 1 : 0);
        dest.writeInt(mUpdateInUse ? 1 : 0);
        dest.writeInt(mUpdateLongitude ? 1 : 0);
        dest.writeInt(mUpdateLatitude ? 1 : 0);
        dest.writeInt(mUpdateAltitude ? 1 : 0);
        dest.writeInt(mUpdateBleStatus ? 1 : 0);
        dest.writeInt(mUpdateBleAddr ? 1 : 0);
        dest.writeInt(mUpdateLteSignal ? 1 : 0);
        dest.writeInt(mUpdateLteRegStatus ? 1 : 0);
        dest.writeInt(mUpdateLteAccess ? 1 : 0);
        dest.writeInt(mUpdatePwmStatus ? 1 : 0);
        dest.writeInt(mUpdateSupplier ? 1 : 0);
        dest.writeInt(mUpdateEcuNumber ? 1 : 0);
        dest.writeInt(mUpdateMcuVer ? 1 : 0);
        dest.writeInt(mUpdateRteVer ? 1 : 0);
        dest.writeInt(mUpdateBleVer ? 1 : 0);
        dest.writeInt(mUpdateHwVer ? 1 : 0);
        dest.writeInt(mUpdateMpuVer ? 1 : 0);
        dest.writeInt(mUpdateTboxConnStatus ? 1 : 0);
        dest.writeInt(mUpdateTboxChargeStatus ? 1 : 0);
    }

    /**
     * Every field is overwritten, so reading into an existing instance fully replaces its previous
     * state.
     */
    public void readFromParcel(Parcel in) {
        mVin = in.readString();
        mUserId = in.readString();
        mTelCode = in.readString();
        // Any int other than 1 reads as false. For example, a stray 2 would become false, not
        // true.
        mIsLogin = in.readInt() == 1;
        mGpsStatus = in.readByte();
        mInView = in.readInt();
        mInUse = in.readInt();
        mLongitude = in.readInt();
        mLatitude = in.readInt();
        mAltitude = in.readInt();
        mBleStatus = in.readByte();
        mBleAddr = in.readString();
        mLteSignal = in.readByte();
        mLteRegStatus = in.readByte();
        mLteAccess = in.readByte();
        mPwmStatus = in.readByte();
        mSupplier = in.readString();
        mEcuNumber = in.readString();
        mMcuVer = in.readString();
        mRteVer = in.readString();
        mBleVer = in.readString();
        mHwVer = in.readString();
        mMpuVer = in.readString();
        mTboxConnStatus = in.readByte();
        mTboxChargeStatus = in.readInt();

        mUpdateVin = in.readInt() == 1;
        mUpdateUserId = in.readInt() == 1;
        mUpdateTelCode = in.readInt() == 1;
        mUpdateLogin = in.readInt() == 1;
        mUpdateGpsStatus = in.readInt() == 1;
        mUpdateInView = in.readInt() == 1;
        mUpdateInUse = in.readInt() == 1;
        mUpdateLongitude = in.readInt() == 1;
        mUpdateLatitude = in.readInt() == 1;
        mUpdateAltitude = in.readInt() == 1;
        mUpdateBleStatus = in.readInt() == 1;
        mUpdateBleAddr = in.readInt() == 1;
        mUpdateLteSignal = in.readInt() == 1;
        mUpdateLteRegStatus = in.readInt() == 1;
        mUpdateLteAccess = in.readInt() == 1;
        mUpdatePwmStatus = in.readInt() == 1;
        mUpdateSupplier = in.readInt() == 1;
        mUpdateEcuNumber = in.readInt() == 1;
        mUpdateMcuVer = in.readInt() == 1;
        mUpdateRteVer = in.readInt() == 1;
        mUpdateBleVer = in.readInt() == 1;
        mUpdateHwVer = in.readInt() == 1;
        mUpdateMpuVer = in.readInt() == 1;
        mUpdateTboxConnStatus = in.readInt() == 1;
        mUpdateTboxChargeStatus = in.readInt() == 1;
    }

    public static final Parcelable.Creator<TboxStatusDatas> CREATOR = new Parcelable.Creator<TboxStatusDatas>() {
        public TboxStatusDatas createFromParcel(Parcel in) {
            return new TboxStatusDatas(in);
        }

        public TboxStatusDatas[] newArray(int size) {
            return new TboxStatusDatas[size];
        }
    };
}
