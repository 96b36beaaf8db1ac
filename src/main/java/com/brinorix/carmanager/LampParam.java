/*
 * Holds the six integer settings for one logo lamp unit and carries them across process boundaries
 * through Android's Parcel. writeToParcel and the Parcel constructor, which is reached through
 * CREATOR, must handle the same six ints in the same order, because a Parcel keeps no field names.
 */
package com.brinorix.carmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个LOGO灯单元控制参数
 */
public class LampParam implements Parcelable {

    /**
     * 灯Logo索引号
     */
    private int lampIndex;
    /**
     * 颜色索引号
     */
    private int colorIndex;
    /**
     * 最大亮度
     */
    private int brightness;
    /**
     * 开始时间
     */
    private int startTime;
    /**
     * 持续时间
     */
    private int durationTime;
    /**
     * 动作后状态
     */
    private int endState;

    /**
     * 用给定参数构造
     *
     * @param lampIndex    灯Logo索引号
     * @param colorIndex   颜色索引号
     * @param brightness   最大亮度
     * @param startTime    开始时间
     * @param durationTime 持续时间
     * @param endState     动作后状态
     */
    public LampParam(int lampIndex, int colorIndex, int brightness, int startTime,
                     int durationTime, int endState) {
        this.lampIndex = lampIndex;
        this.colorIndex = colorIndex;
        this.brightness = brightness;
        this.startTime = startTime;
        this.durationTime = durationTime;
        this.endState = endState;
    }

    /**
     * 从Parcel中读取数据构造
     *
     * @param in parcel
     */
    protected LampParam(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: lampIndex, colorIndex, brightness,
        // startTime, durationTime, endState. Swapping any two lines would silently exchange those
        // values on the receiving side.
        lampIndex = in.readInt();
        colorIndex = in.readInt();
        brightness = in.readInt();
        startTime = in.readInt();
        durationTime = in.readInt();
        endState = in.readInt();
    }

    /**
     * 用于描述结构体里含有的各种可封送的对象的类别标记
     *
     * @return int
     */

    @Override
    public int describeContents() {
        // Zero because the object holds only ints and no file descriptors.
        return 0;
    }

    /**
     * 将数据封装进结构体
     *
     * @param dest  结构
     * @param flags 写入标记
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeInt appends four bytes, so one LampParam takes 24 bytes. A new field must be
        // added here and in the Parcel constructor at the same position.
        dest.writeInt(lampIndex);
        dest.writeInt(colorIndex);
        dest.writeInt(brightness);
        dest.writeInt(startTime);
        dest.writeInt(durationTime);
        dest.writeInt(endState);
    }

    public static final Creator<LampParam> CREATOR = new Creator<LampParam>() {
        /**
         * 将数据从结构体中读出
         *
         * @param in parcel
         * @return parcel里的一个数据类型
         */
        @Override
        public LampParam createFromParcel(Parcel in) {
            // Parcel.createTypedArray in LogoLamp calls this to rebuild each lamp entry.
            return new LampParam(in);
        }

        /**
         * 创建数据类型的数组
         *
         * @param size int
         * @return 返回维度为size的parcel里的数据类型的数组
         */
        @Override
        public LampParam[] newArray(int size) {
            return new LampParam[size];
        }
    };
}
