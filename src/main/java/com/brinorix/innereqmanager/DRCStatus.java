/*
 * Carries dynamic range control settings through an Android Parcel: three ints, a float gain, four
 * fixed-length float arrays and a closing int state. writeToParcel writes each array with its
 * length prefix. readFromParcel refills the existing arrays in place, so a receiver accepts only
 * the default lengths of 4, 2, 6 and 6. Getters and setters share the array references directly.
 */
package com.brinorix.innereqmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class DRCStatus implements Parcelable {
    private int size;
    private int enable;
    private int sampleRate;
    /**
     * The lengths of threshold (4), ratio (2), attackTime (6) and releaseTime (6) are part of the
     * parcel contract, because readFromParcel reads into these arrays without resizing them.
     */
    private float[] threshold = new float[4];
    private float gain;
    private float[] ratio = new float[2];
    private float[] attackTime = new float[6];
    private float[] releaseTime = new float[6];
    private int state;

    /**
     * Received instances are built here through the Parcel constructor, so the read order in
     * readFromParcel applies.
     */
    public static final Creator<DRCStatus> CREATOR = new Creator<DRCStatus>() {
        @Override
        public DRCStatus createFromParcel(Parcel source) {
            return new DRCStatus(source);
        }

        @Override
        public DRCStatus[] newArray(int size) {
            return new DRCStatus[size];
        }
    };

    public DRCStatus() {
    }

    protected DRCStatus(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeInt(this.enable);
        dest.writeInt(this.sampleRate);
        // Each writeFloatArray adds one length int before the elements. The four arrays therefore
        // take (1 + 4) + (1 + 2) + (1 + 6) + (1 + 6) = 22 slots.
        dest.writeFloatArray(this.threshold);
        dest.writeFloat(this.gain);
        dest.writeFloatArray(this.ratio);
        dest.writeFloatArray(this.attackTime);
        dest.writeFloatArray(this.releaseTime);
        dest.writeInt(this.state);
    }

    /**
     * readFloatArray throws if the stored length differs from the destination length. An array set
     * to another size on the sender breaks the read at that point.
     */
    public void readFromParcel(Parcel source) {
        this.size = source.readInt();
        this.enable = source.readInt();
        this.sampleRate = source.readInt();
        source.readFloatArray(this.threshold);
        this.gain = source.readFloat();
        source.readFloatArray(this.ratio);
        source.readFloatArray(this.attackTime);
        source.readFloatArray(this.releaseTime);
        this.state = source.readInt();
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * Returns the internal array, so writing into it changes what the next writeToParcel sends.
     */
    public float[] getThreshold() {
        return threshold;
    }

    /**
     * Stored by reference. Its length becomes the length written to the parcel.
     */
    public void setThreshold(float[] threshold) {
        this.threshold = threshold;
    }

    public float getGain() {
        return gain;
    }

    public void setGain(float gain) {
        this.gain = gain;
    }

    public float[] getRatio() {
        return ratio;
    }

    public void setRatio(float[] ratio) {
        this.ratio = ratio;
    }

    public float[] getAttackTime() {
        return attackTime;
    }

    public void setAttackTime(float[] attackTime) {
        this.attackTime = attackTime;
    }

    public float[] getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(float[] releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
