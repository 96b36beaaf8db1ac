/*
 * Carries per-channel delay values through an Android Parcel as three ints followed by one float
 * array. readFromParcel fills the existing array in place, so a receiver expects exactly 8 delays.
 * numberofChannels is sent as a separate value and is never checked against the array length.
 */
package com.brinorix.innereqmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class DelayStatus implements Parcelable {
    /**
     * These fields have package access, so code in this package can read or change them without
     * going through the accessors.
     */
    int size;
    int inTransition;
    int numberofChannels;
    /**
     * Eight slots. readFloatArray requires the incoming length to equal this one, so a sender
     * array of another length makes the read throw.
     */
    float[] channelDelays = new float[8];

    public static final Creator<DelayStatus> CREATOR = new Creator<DelayStatus>() {
        @Override
        public DelayStatus createFromParcel(Parcel source) {
            return new DelayStatus(source);
        }

        @Override
        public DelayStatus[] newArray(int size) {
            return new DelayStatus[size];
        }
    };

    public DelayStatus() {
    }

    protected DelayStatus(Parcel source) {
        readFromParcel(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeInt(this.inTransition);
        dest.writeInt(this.numberofChannels);
        // Adds one length int and then the delays, so 9 slots with the default array.
        dest.writeFloatArray(this.channelDelays);
    }

    public void readFromParcel(Parcel source) {
        this.size = source.readInt();
        this.inTransition = source.readInt();
        this.numberofChannels = source.readInt();
        // Refills the current array, so a reference taken earlier from getChannelDelays sees the
        // new values.
        source.readFloatArray(this.channelDelays);
    }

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

    public int getNumberofChannels() {
        return numberofChannels;
    }

    public void setNumberofChannels(int numberofChannels) {
        this.numberofChannels = numberofChannels;
    }

    public float[] getChannelDelays() {
        return channelDelays;
    }

    public void setChannelDelays(float[] channelDelays) {
        this.channelDelays = channelDelays;
    }
}
