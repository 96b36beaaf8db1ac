/*
 * Carries a table of aux levels across Binder as a Parcelable: eight rows, two ints per row by
 * default. The sender writes a row count and then each row with its own length prefix. The reader
 * builds a new table from whatever count and lengths arrive, so row sizes need not match the
 * defaults.
 */
package com.brinorix.innereqmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class MixerAuxLevel implements Parcelable {
    private static final int MAX_MIXER_CHANNEL_NUM = 8;

    public static final Creator<MixerAuxLevel> CREATOR = new Creator<MixerAuxLevel>() {
        @Override
        public MixerAuxLevel createFromParcel(Parcel in) {
            return new MixerAuxLevel(in);
        }

        @Override
        public MixerAuxLevel[] newArray(int size) {
            return new MixerAuxLevel[size];
        }
    };
    private int[][] mixerSetAuxLevels = new int[MAX_MIXER_CHANNEL_NUM][2];

    public MixerAuxLevel() {
    }

    protected MixerAuxLevel(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Always writes the constant 8, not mixerSetAuxLevels.length. A table set with fewer than
        // 8 rows throws ArrayIndexOutOfBoundsException in the loop, and rows past the eighth are
        // not sent.
        dest.writeInt(MAX_MIXER_CHANNEL_NUM);
        for (int i = 0; i < MAX_MIXER_CHANNEL_NUM; i++) {
            dest.writeIntArray(mixerSetAuxLevels[i]);
        }
    }

    /**
     * Replaces the whole table instead of filling it, so arrays returned earlier by
     * getMixerSetAuxLevels keep the old values.
     */
    public void readFromParcel(Parcel source) {
        int mixerChannelNum = source.readInt();
        int[][] readMixerSetAuxLevels = new int[mixerChannelNum][];
        for (int i = 0; i < mixerChannelNum; i++) {
            readMixerSetAuxLevels[i] = source.createIntArray();
        }
        mixerSetAuxLevels = readMixerSetAuxLevels;
    }

    public int[][] getMixerSetAuxLevels() {
        return mixerSetAuxLevels;
    }

    public void setMixerSetAuxLevels(int[][] mixerSetAuxLevels) {
        this.mixerSetAuxLevels = mixerSetAuxLevels;
    }
}
