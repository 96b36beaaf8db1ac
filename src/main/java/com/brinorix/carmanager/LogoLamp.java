/*
 * Describes one logo-lamp preset: six integer preset settings, a lamp count and an array of
 * per-lamp LampParam entries, all sent through Parcel. writeToParcel emits the seven ints and then
 * the array. The Parcel constructor reads them back in that same order and hands each element to
 * LampParam.CREATOR. The count in lampNum and the actual array length are stored separately and
 * never compared.
 */
package com.brinorix.carmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一次LOGO灯预设上下文
 */
public class LogoLamp implements Parcelable {
    /**
     * 控制模式
     */
    private int controlMode;
    /**
     * 预置器索引号
     */
    private int presetIndex;
    /**
     * 预置器优先级
     */
    private int presetPriority;
    /**
     * 周期时间
     */
    private int cycleTime;
    /**
     * 播放次数
     */
    private int playCount;
    /**
     * 初始状态
     */
    private int initState;
    /**
     * 灯（Logo）数量
     */
    private int lampNum;
    /**
     * 所有Logo灯控制参数
     */
    private LampParam[] lampParams = new LampParam[5];

    /**
     * 用给定参数构造
     * @param controlMode   控制模式
     * @param presetIndex   预置器索引号
     * @param presetPriority    预置器优先级
     * @param cycleTime 周期时间
     * @param playCount 播放次数
     * @param initState 初始状态
     * @param lampNum   灯（Logo）数量
     * @param lampParams    所有Logo灯控制参数
     */
    public LogoLamp(int controlMode, int presetIndex, int presetPriority,
                    int cycleTime, int playCount, int initState,
                    int lampNum, LampParam[] lampParams) {
        this.controlMode = controlMode;
        this.presetIndex = presetIndex;
        this.presetPriority = presetPriority;
        this.cycleTime = cycleTime;
        this.playCount = playCount;
        this.initState = initState;
        this.lampNum = lampNum;
        // Keeps the caller's array reference rather than copying it, so later changes to that
        // array show up in this object. A null here replaces the default five-slot array.
        this.lampParams = lampParams;
    }

    /**
     * 从Parcel中读取数据构造
     * @param in parcel
     */
    protected LogoLamp(Parcel in) {
        controlMode = in.readInt();
        presetIndex = in.readInt();
        presetPriority = in.readInt();
        cycleTime = in.readInt();
        playCount = in.readInt();
        initState = in.readInt();
        lampNum = in.readInt();
        // createTypedArray first reads the length written by writeTypedArray, then each element. A
        // written length of -1 yields null.
        lampParams = in.createTypedArray(LampParam.CREATOR);
    }

    /**
     * 用于描述结构体里含有的各种可封送的对象的类别标记
     * @return int
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将数据封装进结构体
     * @param dest  结构
     * @param flags 写入标记
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(controlMode);
        dest.writeInt(presetIndex);
        dest.writeInt(presetPriority);
        dest.writeInt(cycleTime);
        dest.writeInt(playCount);
        dest.writeInt(initState);
        dest.writeInt(lampNum);
        // writeTypedArray writes the array length, then for each element a presence flag followed
        // by its fields, so null slots come back as null after the round trip.
        dest.writeTypedArray(lampParams, flags);
    }

    public static final Creator<LogoLamp> CREATOR = new Creator<LogoLamp>() {
        /**
         * 将数据从结构体中读出
         * @param in parcel
         * @return parcel里的一个数据类型
         */
        @Override
        public LogoLamp createFromParcel(Parcel in) {
            return new LogoLamp(in);
        }

        /**
         * 创建数据类型的数组
         * @param size int
         * @return 返回维度为size的parcel里的数据类型的数组
         */
        @Override
        public LogoLamp[] newArray(int size) {
            return new LogoLamp[size];
        }
    };
}
