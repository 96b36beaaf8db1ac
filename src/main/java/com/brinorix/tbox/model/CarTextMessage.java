/*
 * Parcelable carrier for a text message sent to the car, delivered in lists through
 * onSend2CarTextNtf. The parcel layout is sType, mType, then title, content, relTime and crtTime,
 * and the write and read methods must keep that order. The fields have package-level access, so
 * classes in the same package can change them directly, while outside code only reads them through
 * getters.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CarTextMessage implements Parcelable {

    public static final Creator<CarTextMessage> CREATOR = new Creator<CarTextMessage>() {
        @Override
        public CarTextMessage createFromParcel(Parcel source) {
            return new CarTextMessage(source);
        }

        @Override
        public CarTextMessage[] newArray(int size) {
            return new CarTextMessage[size];
        }
    };

    /**
     * Used only by CREATOR; readFromParcel overwrites every field, so no defaults are needed here.
     */
    private CarTextMessage(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sType);
        dest.writeInt(this.mType);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.relTime);
        dest.writeString(this.crtTime);
    }

    /**
     * Strings come back through readString, which restores a null written by writeString as null,
     * so a message sent with a null title returns with a null title.
     */
    public void readFromParcel(Parcel source) {
        this.sType = source.readInt();
        this.mType = source.readInt();
        this.title = source.readString();
        this.content = source.readString();
        this.relTime = source.readString();
        this.crtTime = source.readString();
    }

    /**固定数据1-固定数据 2-本地生成数据，3-系统下发数据*/
    int sType;
    /**数据类型*/
    int mType;
    /** 标题 */
    String title;
    /** 消息内容 */
    String content;
    /** 相对时间 */
    String relTime;
    /** 创建时间 */
    String crtTime;

    public CarTextMessage(int sType, int mType, String title, String content, String relTime, String crtTime) {
        this.sType = sType;
        this.mType = mType;
        this.title = title;
        this.content = content;
        this.relTime = relTime;
        this.crtTime = crtTime;
    }

    public int getStype() {
        return sType;
    }

    public int getMtype() {
        return mType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getCrtTime() {
        return crtTime;
    }
}
