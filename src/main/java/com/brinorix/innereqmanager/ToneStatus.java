/*
 * Packs a three-band tone setting into a Parcel and back: size, channel and sample-rate ints, plus
 * per-band gain, frequency and Q arrays. The write and read methods share one order: the three
 * ints, then the float array, then the two int arrays. Arrays are read into the instance's
 * existing three-element buffers, not into new ones.
 */
package com.brinorix.innereqmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class ToneStatus implements Parcelable {
    private int size;
    private int processChan;
    private int sampleRate;

    /**
     * These arrays must stay non-null and exactly three long on both sides. readFloatArray and
     * readIntArray fill these buffers in place and throw if the incoming length differs. For
     * example, setBandGain with a five-element array on the sender makes the receiver fail.
     */
    private float[] bandGain = new float[3];
    private int[] bandFreq = new int[3];
    private int[] bandQ = new int[3];

    public ToneStatus() {
    }

    protected ToneStatus(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeInt(this.processChan);
        dest.writeInt(this.sampleRate);

        dest.writeFloatArray(this.bandGain);
        dest.writeIntArray(this.bandFreq);
        dest.writeIntArray(this.bandQ);
    }

    public void readFromParcel(Parcel source) {
        this.size = source.readInt();
        this.processChan = source.readInt();
        this.sampleRate = source.readInt();

        // Because the buffers are filled in place, arrays returned earlier by a getter show the
        // newly read values.
        source.readFloatArray(this.bandGain);
        source.readIntArray(this.bandFreq);
        source.readIntArray(this.bandQ);
    }

    public static final Creator<ToneStatus> CREATOR = new Creator<ToneStatus>() {
        @Override
        public ToneStatus createFromParcel(Parcel in) {
            return new ToneStatus(in);
        }

        @Override
        public ToneStatus[] newArray(int size) {
            return new ToneStatus[size];
        }
    };

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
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
