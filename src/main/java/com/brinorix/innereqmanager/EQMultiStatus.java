/*
 * Moves a multi-channel equaliser description through an Android Parcel. Four ints and an 8-entry
 * invert mask are followed by three 8x10 tables: gain, frequency and Q. Each table is written as a
 * row count and then length-prefixed rows. readFromParcel rebuilds the tables from the counts in
 * the stream, while the mask is filled in place and must keep 8 entries. Write and read orders
 * must stay identical.
 */
package com.brinorix.innereqmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class EQMultiStatus implements Parcelable {
    private int size;
    private int numBands;
    private int processChan;
    private int sampleRate;
    /**
     * Read in place, so a receiver accepts only a mask of length 8.
     */
    private int[] bandInvertMask = new int[8];
    /**
     * Eight rows of ten bands each. The literal row count 8 used in writeToParcel depends on these
     * outer lengths.
     */
    private float[][] bandGain = new float[8][10];
    private int[][] bandFreq = new int[8][10];
    private int[][] bandQ = new int[8][10];

    public static final Creator<EQMultiStatus> CREATOR = new Creator<EQMultiStatus>() {
        @Override
        public EQMultiStatus createFromParcel(Parcel source) {
            return new EQMultiStatus(source);
        }

        @Override
        public EQMultiStatus[] newArray(int size) {
            return new EQMultiStatus[size];
        }
    };

    public EQMultiStatus() {
    }

    protected EQMultiStatus(Parcel source) {
        readFromParcel(source);
    }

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

        dest.writeIntArray(this.bandInvertMask);

        // Always writes 8 rows, so a replacement table with fewer rows throws here and extra rows
        // are dropped. Each table takes 1 + 8 * (1 + 10) = 89 slots with the default shape.
        dest.writeInt(8);
        for (int i = 0; i < 8; i++) {
            dest.writeFloatArray(this.bandGain[i]);
        }

        dest.writeInt(8);
        for (int i = 0; i < 8; i++) {
            dest.writeIntArray(this.bandFreq[i]);
        }

        dest.writeInt(8);
        for (int i = 0; i < 8; i++) {
            dest.writeIntArray(this.bandQ[i]);
        }
    }

    public void readFromParcel(Parcel source) {
        this.size = source.readInt();
        this.numBands = source.readInt();
        this.processChan = source.readInt();
        this.sampleRate = source.readInt();

        source.readIntArray(this.bandInvertMask);

        // The row count is taken from the stream and each row is sized by createFloatArray from
        // its own prefix. The table read back may therefore have any shape.
        int bandChannelNums = source.readInt();
        float[][] readBandGain = new float[bandChannelNums][];
        for (int i = 0; i < bandChannelNums; i++) {
            readBandGain[i] = source.createFloatArray();
        }
        // Replaces the field with a new array instead of filling the old one, so earlier
        // references from getBandGain go stale.
        this.bandGain = readBandGain;

        // Reuses the counter for the frequency table, which follows the gain rows directly in the
        // parcel.
        bandChannelNums = source.readInt();
        int[][] readBandFreq = new int[bandChannelNums][];
        for (int i = 0; i < bandChannelNums; i++) {
            readBandFreq[i] = source.createIntArray();
        }
        this.bandFreq = readBandFreq;

        bandChannelNums = source.readInt();
        int[][] readBandQ = new int[bandChannelNums][];
        for (int i = 0; i < bandChannelNums; i++) {
            readBandQ[i] = source.createIntArray();
        }
        this.bandQ = readBandQ;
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

    public int[] getBandInvertMask() {
        return bandInvertMask;
    }

    public void setBandInvertMask(int[] bandInvertMask) {
        this.bandInvertMask = bandInvertMask;
    }

    /**
     * Returns the live table, so edits to it go into the next writeToParcel.
     */
    public float[][] getBandGain() {
        return bandGain;
    }

    public void setBandGain(float[][] bandGain) {
        this.bandGain = bandGain;
    }

    public int[][] getBandFreq() {
        return bandFreq;
    }

    public void setBandFreq(int[][] bandFreq) {
        this.bandFreq = bandFreq;
    }

    public int[][] getBandQ() {
        return bandQ;
    }

    public void setBandQ(int[][] bandQ) {
        this.bandQ = bandQ;
    }
}
