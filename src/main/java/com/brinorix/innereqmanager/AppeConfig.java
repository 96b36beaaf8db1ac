/*
 * Carries an audio pipeline configuration across an Android Parcel: nine scalar ints plus
 * per-zone, per-source and per-prompt arrays. The sender calls writeToParcel and the receiver
 * rebuilds the object through CREATOR, which calls readFromParcel. Both methods must visit the
 * values in the same order. One-dimensional arrays are refilled in place, so their lengths are
 * fixed by the field initialisers. Two-dimensional arrays are sent as a row count followed by
 * length-prefixed rows, and are rebuilt as new arrays on read.
 */
package com.brinorix.innereqmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every getter and setter hands over the live array reference, not a copy, so changes made by a
 * caller are seen by this object and by whatever it is parcelled into next.
 */
public class AppeConfig implements Parcelable {
    /**
     * These nine scalars go into the parcel in exactly this declaration order. Adding or moving
     * one means editing writeToParcel and readFromParcel at the same position.
     */
    private int frameSize;
    private int auxNumSources;
    private int promptNumSources;
    private int referenceNumOutputs;
    private int numSourcePipes;
    private int numZones;
    private int chimeStatus;
    private int outDataWidth;
    private int outDataFormat;

    private int[] zonePipeNumAlgs = new int[3];
    /**
     * Three rows of 15, matching the literal row count of 3 that writeToParcel sends for this
     * array.
     */
    private int[][] zonePipeAlgsOrder = new int[3][15];

    private int[] sourcePipeNumAlgs = new int[10];
    private int[][] sourcePipeAlgsOrder = new int[10][5];

    private int[] promptPipeNumAlgs = new int[3];
    private int[][] promptPipeAlgsOrder = new int[3][5];

    /**
     * These arrays are filled in place by readIntArray, so a receiving instance only accepts data
     * whose lengths are 3, 3, 10 and 3 respectively.
     */
    private int[] zonePipeOutSampleRate = new int[3];
    private int[] sourceId = new int[3];
    private int[] sourcePlaying = new int[10];
    private int[] promptPlaying = new int[3];

    /**
     * Android builds received instances through this field. createFromParcel runs the Parcel
     * constructor, which reads the values in writeToParcel's order.
     */
    public static final Creator<AppeConfig> CREATOR = new Creator<AppeConfig>() {
        @Override
        public AppeConfig createFromParcel(Parcel source) {
            return new AppeConfig(source);
        }

        @Override
        public AppeConfig[] newArray(int size) {
            return new AppeConfig[size];
        }
    };

    public AppeConfig() {
    }

    /**
     * Starts from the default-sized arrays, which readFromParcel then fills in place or replaces.
     */
    protected AppeConfig(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.frameSize);
        dest.writeInt(this.auxNumSources);
        dest.writeInt(this.promptNumSources);
        dest.writeInt(this.referenceNumOutputs);
        dest.writeInt(this.numSourcePipes);
        dest.writeInt(this.numZones);
        dest.writeInt(this.chimeStatus);
        dest.writeInt(this.outDataWidth);
        dest.writeInt(this.outDataFormat);

        // writeIntArray stores the length before the elements, so this adds 1 + 3 ints to the
        // parcel.
        dest.writeIntArray(this.zonePipeNumAlgs);

        // The row count is written as the literal 3, and exactly rows 0 to 2 are sent. A
        // replacement outer array with fewer rows throws ArrayIndexOutOfBoundsException here, and
        // extra rows are dropped. With the default 3x15 shape this block is 1 + 3 * (1 + 15) = 49
        // ints.
        dest.writeInt(3);
        for (int i = 0; i < 3; i++) {
            dest.writeIntArray(this.zonePipeAlgsOrder[i]);
        }

        dest.writeIntArray(this.sourcePipeNumAlgs);

        dest.writeInt(10);
        for (int i = 0; i < 10; i++) {
            dest.writeIntArray(this.sourcePipeAlgsOrder[i]);
        }

        dest.writeIntArray(this.promptPipeNumAlgs);

        dest.writeInt(3);
        for (int i = 0; i < 3; i++) {
            dest.writeIntArray(this.promptPipeAlgsOrder[i]);
        }

        dest.writeIntArray(this.zonePipeOutSampleRate);
        dest.writeIntArray(this.sourceId);
        dest.writeIntArray(this.sourcePlaying);
        dest.writeIntArray(this.promptPlaying);
    }

    /**
     * Public, so an existing instance can be refilled as well as a fresh one. Any mismatch with
     * the write order shifts every later value.
     */
    public void readFromParcel(Parcel source) {
        this.frameSize = source.readInt();
        this.auxNumSources = source.readInt();
        this.promptNumSources = source.readInt();
        this.referenceNumOutputs = source.readInt();
        this.numSourcePipes = source.readInt();
        this.numZones = source.readInt();
        this.chimeStatus = source.readInt();
        this.outDataWidth = source.readInt();
        this.outDataFormat = source.readInt();

        // Parcel.readIntArray throws if the stored length differs from this array's length. So the
        // sender's zonePipeNumAlgs must have exactly 3 entries.
        source.readIntArray(this.zonePipeNumAlgs);

        // The row count comes from the stream, not from the field, and createIntArray sizes each
        // row from its own length prefix. A two-dimensional array of any shape is therefore
        // accepted here.
        int nums = source.readInt();
        int[][] readZonePipeAlgsOrder = new int[nums][];
        for (int i = 0; i < nums; i++) {
            readZonePipeAlgsOrder[i] = source.createIntArray();
        }
        // The field now points at a new array, so a reference taken earlier from
        // getZonePipeAlgsOrder no longer reflects this object.
        this.zonePipeAlgsOrder = readZonePipeAlgsOrder;

        // Same in-place rule: exactly 10 entries are expected.
        source.readIntArray(this.sourcePipeNumAlgs);
        nums = source.readInt();
        int[][] readSourcePipeAlgsOrder = new int[nums][];
        for (int i = 0; i < nums; i++) {
            readSourcePipeAlgsOrder[i] = source.createIntArray();
        }
        this.sourcePipeAlgsOrder = readSourcePipeAlgsOrder;

        source.readIntArray(this.promptPipeNumAlgs);
        // Same count-then-rows pattern as the zone block. The prompt block has 3 rows by default,
        // each of length 5.
        nums = source.readInt();
        int[][] readPromptPipeAlgsOrder = new int[nums][];
        for (int i = 0; i < nums; i++) {
            readPromptPipeAlgsOrder[i] = source.createIntArray();
        }
        this.promptPipeAlgsOrder = readPromptPipeAlgsOrder;

        // The last four arrays keep their identity across reads, unlike the three two-dimensional
        // arrays above.
        source.readIntArray(this.zonePipeOutSampleRate);
        source.readIntArray(this.sourceId);
        source.readIntArray(this.sourcePlaying);
        source.readIntArray(this.promptPlaying);
    }

    public int getFrameSize() {
        return frameSize;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    public int getAuxNumSources() {
        return auxNumSources;
    }

    public void setAuxNumSources(int auxNumSources) {
        this.auxNumSources = auxNumSources;
    }

    public int getPromptNumSources() {
        return promptNumSources;
    }

    public void setPromptNumSources(int promptNumSources) {
        this.promptNumSources = promptNumSources;
    }

    public int getReferenceNumOutputs() {
        return referenceNumOutputs;
    }

    public void setReferenceNumOutputs(int referenceNumOutputs) {
        this.referenceNumOutputs = referenceNumOutputs;
    }

    public int getNumSourcePipes() {
        return numSourcePipes;
    }

    public void setNumSourcePipes(int numSourcePipes) {
        this.numSourcePipes = numSourcePipes;
    }

    public int getNumZones() {
        return numZones;
    }

    public void setNumZones(int numZones) {
        this.numZones = numZones;
    }

    public int getChimeStatus() {
        return chimeStatus;
    }

    public void setChimeStatus(int chimeStatus) {
        this.chimeStatus = chimeStatus;
    }

    public int getOutDataWidth() {
        return outDataWidth;
    }

    public void setOutDataWidth(int outDataWidth) {
        this.outDataWidth = outDataWidth;
    }

    public int getOutDataFormat() {
        return outDataFormat;
    }

    public void setOutDataFormat(int outDataFormat) {
        this.outDataFormat = outDataFormat;
    }

    public int[] getZonePipeNumAlgs() {
        return zonePipeNumAlgs;
    }

    /**
     * The array is stored as given. Its length decides what writeToParcel sends, so a length other
     * than 3 makes a default receiver's readIntArray throw.
     */
    public void setZonePipeNumAlgs(int[] zonePipeNumAlgs) {
        this.zonePipeNumAlgs = zonePipeNumAlgs;
    }

    public int[][] getZonePipeAlgsOrder() {
        return zonePipeAlgsOrder;
    }

    /**
     * Must have at least 3 rows for writeToParcel, which always indexes rows 0 to 2.
     */
    public void setZonePipeAlgsOrder(int[][] zonePipeAlgsOrder) {
        this.zonePipeAlgsOrder = zonePipeAlgsOrder;
    }

    public int[] getSourcePipeNumAlgs() {
        return sourcePipeNumAlgs;
    }

    public void setSourcePipeNumAlgs(int[] sourcePipeNumAlgs) {
        this.sourcePipeNumAlgs = sourcePipeNumAlgs;
    }

    public int[][] getSourcePipeAlgsOrder() {
        return sourcePipeAlgsOrder;
    }

    /**
     * Must have at least 10 rows, because writeToParcel always writes rows 0 to 9.
     */
    public void setSourcePipeAlgsOrder(int[][] sourcePipeAlgsOrder) {
        this.sourcePipeAlgsOrder = sourcePipeAlgsOrder;
    }

    public int[] getPromptPipeNumAlgs() {
        return promptPipeNumAlgs;
    }

    public void setPromptPipeNumAlgs(int[] promptPipeNumAlgs) {
        this.promptPipeNumAlgs = promptPipeNumAlgs;
    }

    public int[][] getPromptPipeAlgsOrder() {
        return promptPipeAlgsOrder;
    }

    public void setPromptPipeAlgsOrder(int[][] promptPipeAlgsOrder) {
        this.promptPipeAlgsOrder = promptPipeAlgsOrder;
    }

    public int[] getZonePipeOutSampleRate() {
        return zonePipeOutSampleRate;
    }

    public void setZonePipeOutSampleRate(int[] zonePipeOutSampleRate) {
        this.zonePipeOutSampleRate = zonePipeOutSampleRate;
    }

    public int[] getSourceId() {
        return sourceId;
    }

    public void setSourceId(int[] sourceId) {
        this.sourceId = sourceId;
    }

    public int[] getSourcePlaying() {
        return sourcePlaying;
    }

    public void setSourcePlaying(int[] sourcePlaying) {
        this.sourcePlaying = sourcePlaying;
    }

    public int[] getPromptPlaying() {
        return promptPlaying;
    }

    public void setPromptPlaying(int[] promptPlaying) {
        this.promptPlaying = promptPlaying;
    }
}
