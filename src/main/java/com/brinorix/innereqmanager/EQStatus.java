/*
 * Holds one equalizer snapshot and moves it across Android Binder as a Parcelable: five scalar
 * ints, plus gain, frequency and Q arrays for up to ten bands. A Parcel carries no field names, so
 * writeToParcel and readFromParcel must keep one order: the five ints first, then the float array,
 * then the two int arrays. CREATOR rebuilds an instance through the protected constructor, which
 * hands off to readFromParcel. The arrays are read into the instance's existing ten-element
 * buffers, so both ends must keep them at that length.
 */
package com.brinorix.innereqmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class EQStatus implements Parcelable {
    private int size;
    private int numBands;
    private int processChan;
    private int sampleRate;
    private int bandInvertMask;
    /**
     * Each array is ten entries long. readFromParcel fills these same arrays in place, and
     * Parcel.readFloatArray and readIntArray throw when the incoming length differs. A sender that
     * sets a shorter, longer or null array therefore makes the receiver fail.
     */
    private float[] bandGain = new float[10];
    private int[] bandFreq = new int[10];
    private int[] bandQ = new int[10];

    public EQStatus() {
    }

    protected EQStatus(Parcel in) {
        // Field initialisers have already run by this point, so the ten-element buffers exist
        // before readFromParcel fills them.
        readFromParcel(in);
    }

    public static final Creator<EQStatus> CREATOR = new Creator<EQStatus>() {
        @Override
        public EQStatus createFromParcel(Parcel in) {
            return new EQStatus(in);
        }

        @Override
        public EQStatus[] newArray(int size) {
            return new EQStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeInt(this.numBands);
        dest.writeInt(this.processChan);
        dest.writeInt(this.sampleRate);
        dest.writeInt(this.bandInvertMask);

        dest.writeFloatArray(this.bandGain);
        dest.writeIntArray(this.bandFreq);
        dest.writeIntArray(this.bandQ);
    }

    /**
     * Also works on an existing instance; there it overwrites the current arrays in place, so an
     * array returned earlier by a getter shows the new values.
     */
    public void readFromParcel(Parcel source) {
        this.size = source.readInt();
        this.numBands = source.readInt();
        this.processChan = source.readInt();
        this.sampleRate = source.readInt();
        this.bandInvertMask = source.readInt();

        source.readFloatArray(this.bandGain);
        source.readIntArray(this.bandFreq);
        source.readIntArray(this.bandQ);
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getNumBands() {
        return numBands;
    }

    public void setNumBands(int numBands) {
        this.numBands = numBands;
    }

    public int getProcessChan() {
        return processChan;
    }

    public void setProcessChan(int processChan) {
        this.processChan = processChan;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getBandInvertMask() {
        return bandInvertMask;
    }

    public void setBandInvertMask(int bandInvertMask) {
        this.bandInvertMask = bandInvertMask;
    }

    /**
     * Returns the live array, not a copy; edits made through it go out with the next
     * writeToParcel.
     */
    public float[] getBandGain() {
        return bandGain;
    }

    public void setBandGain(float[] bandGain) {
        this.bandGain = bandGain;
    }

    public int[] getBandFreq() {
        return bandFreq;
    }

    public void setBandFreq(int[] bandFreq) {
        this.bandFreq = bandFreq;
    }

    public int[] getBandQ() {
        return bandQ;
    }

    public void setBandQ(int[] bandQ) {
        this.bandQ = bandQ;
    }
}
