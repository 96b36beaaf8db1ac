/*
 * Mirrors a mixer's state as a Parcelable for Binder: a transition flag, input levels, per-channel
 * gain tables for three prompt sources, a ramp length, channel counts and source-enable flags.
 * writeToParcel and readFromParcel walk the fields in one fixed order: four ints, then three gain
 * tables, then eight ints. Each table goes out as a count of 8 followed by 8 length-prefixed rows.
 * It comes back as a newly allocated table sized from the parcel. The scalars are plain ints with
 * no range checks on either side.
 */
package com.brinorix.innereqmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class MixerStatus implements Parcelable {
    private static final int MAX_MIXER_CHANNEL_NUM = 8;

    private int size;
    private int inTransition;
    private int mainInputLevel;
    private int secondaryInputLevel;
    /**
     * The default layout is 8 rows of 2. With it, each table takes 1 + 8 × (1 + 2) = 25 ints in
     * the parcel: the count, then each row's length prefix and its two values.
     */
    private int[][] prompt1OutGains = new int[MAX_MIXER_CHANNEL_NUM][2];
    private int[][] prompt2OutGains = new int[MAX_MIXER_CHANNEL_NUM][2];
    private int[][] prompt3OutGains = new int[MAX_MIXER_CHANNEL_NUM][2];
    private int nRampSamps;
    private int processChan;
    private int nChan;
    private int secondarySourceEnabled;
    private int prompt1SourceEnabled;
    private int prompt2SourceEnabled;
    private int prompt3SourceEnabled;
    private int mainLevelDuringPrompt;

    public MixerStatus() {
    }

    protected MixerStatus(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeInt(this.inTransition);
        dest.writeInt(this.mainInputLevel);
        dest.writeInt(this.secondaryInputLevel);
        // The count is the constant, not the table's length, so each table must have at least 8
        // rows or the loop throws; rows past the eighth are not sent. A null row is allowed:
        // writeIntArray writes length -1 and createIntArray returns null for it.
        dest.writeInt(MAX_MIXER_CHANNEL_NUM);
        for (int i = 0; i < MAX_MIXER_CHANNEL_NUM; i++) {
            dest.writeIntArray(prompt1OutGains[i]);
        }

        dest.writeInt(MAX_MIXER_CHANNEL_NUM);
        for (int i = 0; i < MAX_MIXER_CHANNEL_NUM; i++) {
            dest.writeIntArray(prompt2OutGains[i]);
        }

        dest.writeInt(MAX_MIXER_CHANNEL_NUM);
        for (int i = 0; i < MAX_MIXER_CHANNEL_NUM; i++) {
            dest.writeIntArray(prompt3OutGains[i]);
        }

        dest.writeInt(this.nRampSamps);
        dest.writeInt(this.processChan);
        dest.writeInt(this.nChan);
        dest.writeInt(this.secondarySourceEnabled);
        dest.writeInt(this.prompt1SourceEnabled);
        dest.writeInt(this.prompt2SourceEnabled);
        dest.writeInt(this.prompt3SourceEnabled);
        dest.writeInt(this.mainLevelDuringPrompt);
    }

    public void readFromParcel(Parcel source) {
        this.size = source.readInt();
        this.inTransition = source.readInt();
        this.mainInputLevel = source.readInt();
        this.secondaryInputLevel = source.readInt();
        // Each table is read in three steps: its count, then that many rows through
        // createIntArray, which takes each row's length from the parcel, then a wholesale swap of
        // the field. Arrays obtained earlier from a getter keep the old data.
        int mixerChannelNum = source.readInt();
        int[][] readPrompt1OutGains = new int[mixerChannelNum][];
        for (int i = 0; i < mixerChannelNum; i++) {
            readPrompt1OutGains[i] = source.createIntArray();
        }
        prompt1OutGains = readPrompt1OutGains;

        mixerChannelNum = source.readInt();
        int[][] readPrompt2OutGains = new int[mixerChannelNum][];
        for (int i = 0; i < mixerChannelNum; i++) {
            readPrompt2OutGains[i] = source.createIntArray();
        }
        prompt2OutGains = readPrompt2OutGains;

        mixerChannelNum = source.readInt();
        int[][] readPrompt3OutGains = new int[mixerChannelNum][];
        for (int i = 0; i < mixerChannelNum; i++) {
            readPrompt3OutGains[i] = source.createIntArray();
        }
        prompt3OutGains = readPrompt3OutGains;

        // These eight reads must stay in the same order as in writeToParcel, after the tables;
        // moving one shifts every later value into the wrong field.
        this.nRampSamps = source.readInt();
        this.processChan = source.readInt();
        this.nChan = source.readInt();
        this.secondarySourceEnabled = source.readInt();
        this.prompt1SourceEnabled = source.readInt();
        this.prompt2SourceEnabled = source.readInt();
        this.prompt3SourceEnabled = source.readInt();
        this.mainLevelDuringPrompt = source.readInt();
    }

    /**
     * Must stay public, static and named CREATOR so that Parcel can find it when unmarshalling;
     * where it sits in the class does not matter.
     */
    public static final Creator<MixerStatus> CREATOR = new Creator<MixerStatus>() {
        @Override
        public MixerStatus createFromParcel(Parcel in) {
            return new MixerStatus(in);
        }

        @Override
        public MixerStatus[] newArray(int size) {
            return new MixerStatus[size];
        }
    };

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getInTransition() {
        return inTransition;
    }

    public void setInTransition(int inTransition) {
        this.inTransition = inTransition;
    }

    public int getMainInputLevel() {
        return mainInputLevel;
    }

    public void setMainInputLevel(int mainInputLevel) {
        this.mainInputLevel = mainInputLevel;
    }

    public int getSecondaryInputLevel() {
        return secondaryInputLevel;
    }

    public void setSecondaryInputLevel(int secondaryInputLevel) {
        this.secondaryInputLevel = secondaryInputLevel;
    }

    /**
     * Returns the live table; edits made through it go out with the next writeToParcel.
     */
    public int[][] getPrompt1OutGains() {
        return prompt1OutGains;
    }

    public void setPrompt1OutGains(int[][] prompt1OutGains) {
        this.prompt1OutGains = prompt1OutGains;
    }

    public int[][] getPrompt2OutGains() {
        return prompt2OutGains;
    }

    public void setPrompt2OutGains(int[][] prompt2OutGains) {
        this.prompt2OutGains = prompt2OutGains;
    }

    public int[][] getPrompt3OutGains() {
        return prompt3OutGains;
    }

    public void setPrompt3OutGains(int[][] prompt3OutGains) {
        this.prompt3OutGains = prompt3OutGains;
    }

    public int getnRampSamps() {
        return nRampSamps;
    }

    public void setnRampSamps(int nRampSamps) {
        this.nRampSamps = nRampSamps;
    }

    public int getProcessChan() {
        return processChan;
    }

    public void setProcessChan(int processChan) {
        this.processChan = processChan;
    }

    public int getnChan() {
        return nChan;
    }

    public void setnChan(int nChan) {
        this.nChan = nChan;
    }

    public int getSecondarySourceEnabled() {
        return secondarySourceEnabled;
    }

    public void setSecondarySourceEnabled(int secondarySourceEnabled) {
        this.secondarySourceEnabled = secondarySourceEnabled;
    }

    public int getPrompt1SourceEnabled() {
        return prompt1SourceEnabled;
    }

    public void setPrompt1SourceEnabled(int prompt1SourceEnabled) {
        this.prompt1SourceEnabled = prompt1SourceEnabled;
    }

    public int getPrompt2SourceEnabled() {
        return prompt2SourceEnabled;
    }

    public void setPrompt2SourceEnabled(int prompt2SourceEnabled) {
        this.prompt2SourceEnabled = prompt2SourceEnabled;
    }

    public int getPrompt3SourceEnabled() {
        return prompt3SourceEnabled;
    }

    public void setPrompt3SourceEnabled(int prompt3SourceEnabled) {
        this.prompt3SourceEnabled = prompt3SourceEnabled;
    }

    public int getMainLevelDuringPrompt() {
        return mainLevelDuringPrompt;
    }

    public void setMainLevelDuringPrompt(int mainLevelDuringPrompt) {
        this.mainLevelDuringPrompt = mainLevelDuringPrompt;
    }
}
