/*
 * Carries a volume processor's state through a Parcel: mute flags, master volume, per-channel
 * volume and mute for eight channels, soft time, sample rate, and bass and treble filter settings.
 * writeToParcel and readFromParcel list the same seventeen items in the same order. That shared
 * order is the only thing tying a value to its field. Channel arrays are read into the instance's
 * existing eight-element buffers. masterGain and channelGain are not part of the parcel, so on a
 * received instance they hold their defaults.
 */
package com.brinorix.innereqmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class VolumeStatus implements Parcelable {
    private int size;
    private int inTransition;
    private int fastMute;
    private int masterVolume;
    /**
     * Held only on the local side: neither masterGain nor channelGain is written or read. After
     * unmarshalling, masterGain is 0.0 and channelGain is a new array of eight zeros.
     */
    private float masterGain;
    /**
     * channelVolumes and channelMute must stay non-null with eight entries, because readIntArray
     * fills the existing buffer and throws when the incoming length differs.
     */
    private int[] channelVolumes = new int[8];
    private float[] channelGain = new float[8];
    private int[] channelMute = new int[8];
    private int processChan;
    private int softTime;
    private int sampleRate;
    private int bassEnable;
    private int bassCenterFreq;
    private int bassQFactor;
    private int bassGain;
    private int trebleEnable;
    private int trebleCenterFreq;
    private int trebleQFactor;
    private int trebleGain;

    public VolumeStatus() {
    }

    protected VolumeStatus(Parcel src) {
        readFromParcel(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeInt(this.inTransition);
        dest.writeInt(this.fastMute);
        dest.writeInt(this.masterVolume);
        // channelMute goes before channelVolumes, unlike the field order. readFromParcel follows
        // the same sequence, so the two methods must change together.
        dest.writeIntArray(this.channelMute);
        dest.writeIntArray(channelVolumes);
        dest.writeInt(this.processChan);
        dest.writeInt(this.softTime);
        dest.writeInt(this.sampleRate);
        dest.writeInt(this.bassEnable);
        dest.writeInt(this.bassCenterFreq);
        dest.writeInt(this.bassQFactor);
        dest.writeInt(this.bassGain);
        dest.writeInt(this.trebleEnable);
        dest.writeInt(this.trebleCenterFreq);
        dest.writeInt(this.trebleQFactor);
        dest.writeInt(this.trebleGain);
    }

    /**
     * Works on a new or an existing instance. On an existing one, the channel arrays are
     * overwritten in place, so references taken from getChannelMute or getChannelVolumes see the
     * new values.
     */
    public void readFromParcel(Parcel source) {
        this.size = source.readInt();
        this.inTransition = source.readInt();
        this.fastMute = source.readInt();
        this.masterVolume = source.readInt();
        source.readIntArray(this.channelMute);
        source.readIntArray(this.channelVolumes);
        this.processChan = source.readInt();
        this.softTime = source.readInt();
        this.sampleRate = source.readInt();
        this.bassEnable = source.readInt();
        this.bassCenterFreq = source.readInt();
        this.bassQFactor = source.readInt();
        this.bassGain = source.readInt();
        this.trebleEnable = source.readInt();
        this.trebleCenterFreq = source.readInt();
        this.trebleQFactor = source.readInt();
        this.trebleGain = source.readInt();
    }

    public static final Creator<VolumeStatus> CREATOR = new Creator<VolumeStatus>() {
        @Override
        public VolumeStatus createFromParcel(Parcel in) {
            return new VolumeStatus(in);
        }

        @Override
        public VolumeStatus[] newArray(int size) {
            return new VolumeStatus[size];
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

    public int getFastMute() {
        return fastMute;
    }

    public void setFastMute(int fastMute) {
        this.fastMute = fastMute;
    }

    public int getMasterVolume() {
        return masterVolume;
    }

    public void setMasterVolume(int masterVolume) {
        this.masterVolume = masterVolume;
    }

    public float getMasterGain() {
        return masterGain;
    }

    public void setMasterGain(float masterGain) {
        this.masterGain = masterGain;
    }

    /**
     * Returns the live array. setChannelVolumes stores the caller's array without copying, so
     * later edits by the caller show up here and in the next parcel.
     */
    public int[] getChannelVolumes() {
        return channelVolumes;
    }

    public void setChannelVolumes(int[] channelVolumes) {
        this.channelVolumes = channelVolumes;
    }

    public float[] getChannelGain() {
        return channelGain;
    }

    public void setChannelGain(float[] channelGain) {
        this.channelGain = channelGain;
    }

    public int[] getChannelMute() {
        return channelMute;
    }

    public void setChannelMute(int[] channelMute) {
        this.channelMute = channelMute;
    }

    public int getProcessChan() {
        return processChan;
    }

    public void setProcessChan(int processChan) {
        this.processChan = processChan;
    }

    public int getSoftTime() {
        return softTime;
    }

    public void setSoftTime(int softTime) {
        this.softTime = softTime;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getBassEnable() {
        return bassEnable;
    }

    public void setBassEnable(int bassEnable) {
        this.bassEnable = bassEnable;
    }

    public int getBassCenterFreq() {
        return bassCenterFreq;
    }

    public void setBassCenterFreq(int bassCenterFreq) {
        this.bassCenterFreq = bassCenterFreq;
    }

    public int getBassQFactor() {
        return bassQFactor;
    }

    public void setBassQFactor(int bassQFactor) {
        this.bassQFactor = bassQFactor;
    }

    public int getBassGain() {
        return bassGain;
    }

    public void setBassGain(int bassGain) {
        this.bassGain = bassGain;
    }

    public int getTrebleEnable() {
        return trebleEnable;
    }

    public void setTrebleEnable(int trebleEnable) {
        this.trebleEnable = trebleEnable;
    }

    public int getTrebleCenterFreq() {
        return trebleCenterFreq;
    }

    public void setTrebleCenterFreq(int trebleCenterFreq) {
        this.trebleCenterFreq = trebleCenterFreq;
    }

    public int getTrebleQFactor() {
        return trebleQFactor;
    }

    public void setTrebleQFactor(int trebleQFactor) {
        this.trebleQFactor = trebleQFactor;
    }

    public int getTrebleGain() {
        return trebleGain;
    }

    public void setTrebleGain(int trebleGain) {
        this.trebleGain = trebleGain;
    }
}
