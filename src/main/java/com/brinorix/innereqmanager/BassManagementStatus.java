/*
 * Moves a flat set of bass-management settings through an Android Parcel. Eight ints and five
 * floats are written by writeToParcel and read back by readFromParcel in the same fixed order,
 * with no arrays and no length prefixes. Because ints and floats are interleaved, a change in the
 * order on either side puts every later value into the wrong field without raising an error.
 */
package com.brinorix.innereqmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class BassManagementStatus implements Parcelable {
    /**
     * The field order here matches the parcel order, except that floats and ints alternate in
     * small groups. Keep the two methods in step rather than relying on the declaration order.
     */
    private int size;
    private int mixInMask;
    private float mixInGain;
    private float lfeGain;

    private int wooferEnable;
    private int satelliteRedirect;
    private int wooferRedirect;
    private int postLPFenable;

    private int sampleRate;
    private float satelliteGain;
    private float wooferGain;

    private float coFreq;
    private int coType;

    /**
     * Received instances are created through this field, which delegates to the Parcel constructor
     * and so to readFromParcel.
     */
    public static final Creator<BassManagementStatus> CREATOR = new Creator<BassManagementStatus>() {
        @Override
        public BassManagementStatus createFromParcel(Parcel source) {
            return new BassManagementStatus(source);
        }

        @Override
        public BassManagementStatus[] newArray(int size) {
            return new BassManagementStatus[size];
        }
    };

    /**
     * A fresh instance holds zero in every int and 0.0f in every float until a setter or
     * readFromParcel fills it.
     */
    public BassManagementStatus(){
    }

    protected BassManagementStatus(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is int, int, float, float, four ints, int, float, float, float, int: 13 values of
        // 4 bytes each, 52 bytes in total. The Parcel keeps no type tags, so readFromParcel must
        // use the matching readInt or readFloat at each step.
        dest.writeInt(this.size);
        dest.writeInt(this.mixInMask);
        dest.writeFloat(this.mixInGain);
        dest.writeFloat(this.lfeGain);
        dest.writeInt(this.wooferEnable);
        dest.writeInt(this.satelliteRedirect);
        dest.writeInt(this.wooferRedirect);
        dest.writeInt(this.postLPFenable);
        dest.writeInt(this.sampleRate);
        dest.writeFloat(this.satelliteGain);
        dest.writeFloat(this.wooferGain);
        dest.writeFloat(this.coFreq);
        dest.writeInt(this.coType);
    }

    /**
     * Reads fields back in the write order. A parcel that ends early yields zeros for the
     * remaining fields instead of failing.
     */
    public void readFromParcel(Parcel source) {
        this.size = source.readInt();
        this.mixInMask = source.readInt();
        this.mixInGain = source.readFloat();
        this.lfeGain = source.readFloat();
        this.wooferEnable = source.readInt();
        this.satelliteRedirect = source.readInt();
        this.wooferRedirect = source.readInt();
        this.postLPFenable = source.readInt();
        this.sampleRate = source.readInt();
        this.satelliteGain = source.readFloat();
        this.wooferGain = source.readFloat();
        this.coFreq = source.readFloat();
        this.coType = source.readInt();
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getMixInMask() {
        return mixInMask;
    }

    public void setMixInMask(int mixInMask) {
        this.mixInMask = mixInMask;
    }

    public float getMixInGain() {
        return mixInGain;
    }

    public void setMixInGain(float mixInGain) {
        this.mixInGain = mixInGain;
    }

    public float getLfeGain() {
        return lfeGain;
    }

    public void setLfeGain(float lfeGain) {
        this.lfeGain = lfeGain;
    }

    public int getWooferEnable() {
        return wooferEnable;
    }

    public void setWooferEnable(int wooferEnable) {
        this.wooferEnable = wooferEnable;
    }

    public int getSatelliteRedirect() {
        return satelliteRedirect;
    }

    public void setSatelliteRedirect(int satelliteRedirect) {
        this.satelliteRedirect = satelliteRedirect;
    }

    public int getWooferRedirect() {
        return wooferRedirect;
    }

    public void setWooferRedirect(int wooferRedirect) {
        this.wooferRedirect = wooferRedirect;
    }

    public int getPostLPFenable() {
        return postLPFenable;
    }

    public void setPostLPFenable(int postLPFenable) {
        this.postLPFenable = postLPFenable;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public float getSatelliteGain() {
        return satelliteGain;
    }

    public void setSatelliteGain(float satelliteGain) {
        this.satelliteGain = satelliteGain;
    }

    public float getWooferGain() {
        return wooferGain;
    }

    public void setWooferGain(float wooferGain) {
        this.wooferGain = wooferGain;
    }

    public float getCoFreq() {
        return coFreq;
    }

    public void setCoFreq(float coFreq) {
        this.coFreq = coFreq;
    }

    public int getCoType() {
        return coType;
    }

    public void setCoType(int coType) {
        this.coType = coType;
    }
}
