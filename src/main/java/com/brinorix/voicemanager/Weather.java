/*
 * Carries one weather snapshot as a Parcelable so it can cross the binder boundary to and from the
 * weather service: wind, temperatures, weather name and type, PM2.5, air quality, humidity, dates
 * and location. writeToParcel and CREATOR.createFromParcel must handle the fourteen fields in
 * exactly the same order and with the same types, because a Parcel stores no field names. The
 * getters and setters store and return values unchanged, with no range checks, and the strings may
 * be null.
 */
package com.brinorix.voicemanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:天气对象
 */
public class Weather implements Parcelable {
    private String mWind;//简称；风向
    private int mWindLevel;//风级
    /**
     * A Weather built with the no-argument constructor holds 0 here, not 255, so a default
     * instance reports a real-looking temperature.
     */
    private int mTemp;//温度,255表示无效
    private int mHighTemp;//最高气温，255表示不存在最高气温
    private int mLowTemp;//最低气温，255表示不存在最低气温
    private String mWeatherName;//简称：天气名称 如：陰雨
    private int mWeatherType; //天气类型
    private int PM25;//pm2.5
    private String mAirQuality;//简称，空气质量(aqs) 优
    private int mHumidity;//湿度
    /**
     * Kept as free-form text; no date parsing or validation happens in this class.
     */
    private String mLastUpdateTime;//天气上次更新时间 如：2017-02-20
    private String mDate;//天气 日期 如：2017-02-20
    private String mProvince;//所在地省 如：江西
    private String mCity;//所在地城市 如：抚州

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. Strings and ints are interleaved, so swapping two
        // writes without changing createFromParcel to match makes readString and readInt consume
        // each other's bytes and shifts every later field.
        dest.writeString(mWind);
        dest.writeInt(mWindLevel);
        dest.writeInt(mTemp);
        dest.writeInt(mHighTemp);
        dest.writeInt(mLowTemp);
        dest.writeString(mWeatherName);
        dest.writeInt(mWeatherType);
        dest.writeInt(PM25);
        dest.writeString(mAirQuality);
        dest.writeInt(mHumidity);
        dest.writeString(mLastUpdateTime);
        dest.writeString(mDate);
        dest.writeString(mProvince);
        dest.writeString(mCity);
    }


    public String getWind() {
        return mWind;
    }

    public void setWind(String wind) {
        this.mWind = wind;
    }

    public int getWindLevel() {
        return mWindLevel;
    }

    public void setWindLevel(int windLevel) {
        this.mWindLevel = windLevel;
    }

    public int getTemp() {
        return mTemp;
    }

    public void setTemp(int temp) {
        // Stores any int unchanged; nothing here enforces the 255 marker or any other range.
        this.mTemp = temp;
    }

    public int getHighTemp() {
        return mHighTemp;
    }

    public void setHighTemp(int highTemp) {
        this.mHighTemp = highTemp;
    }

    public int getLowTemp() {
        return mLowTemp;
    }

    public void setLowTemp(int lowTemp) {
        this.mLowTemp = lowTemp;
    }

    public String getWeatherName() {
        return mWeatherName;
    }

    public void setWeatherName(String weatherName) {
        this.mWeatherName = weatherName;
    }

    public int getWeatherType() {
        return mWeatherType;
    }

    public void setWeatherType(int weatherType) {
        this.mWeatherType = weatherType;
    }

    public int getPM25() {
        return PM25;
    }

    public void setPM25(int PM25) {
        this.PM25 = PM25;
    }

    public String getAirQuality() {
        return mAirQuality;
    }

    public void setAirQuality(String airQuality) {
        this.mAirQuality = airQuality;
    }

    public int getHumidity() {
        return mHumidity;
    }

    public void setHumidity(int humidity) {
        this.mHumidity = humidity;
    }

    public String getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.mLastUpdateTime = lastUpdateTime;
    }

    public String getDate() {
        return mDate;
    }

    public void setDate(String date) {
        this.mDate = date;
    }

    public String getProvince() {
        return mProvince;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    @Override
    public String toString() {
        // Lists every field with its raw value, so null strings print as null and unset numbers as
        // 0.
        return "Weather{" +
                "mWind='" + mWind + '\'' +
                ", mWindLevel=" + mWindLevel +
                ", mTemp=" + mTemp +
                ", mHighTemp=" + mHighTemp +
                ", mLowTemp=" + mLowTemp +
                ", mWeatherName='" + mWeatherName + '\'' +
                ", mWeatherType=" + mWeatherType +
                ", PM25=" + PM25 +
                ", mAirQuality='" + mAirQuality + '\'' +
                ", mHumidity=" + mHumidity +
                ", mLastUpdateTime='" + mLastUpdateTime + '\'' +
                ", mDate='" + mDate + '\'' +
                ", mProvince='" + mProvince + '\'' +
                ", mCity='" + mCity + '\'' +
                '}';
    }

    /**
     * Required by Parcelable for unparceling; the receiving side uses it to rebuild a Weather from
     * the bytes that writeToParcel produced.
     */
    public static final Creator<Weather> CREATOR = new Creator<Weather>() {

        @Override
        public Weather createFromParcel(Parcel source) {
            // Starts from a default instance and assigns the fields directly, bypassing the
            // setters.
            Weather weather = new Weather();
            // read in the same order as writeToParcel
            weather.mWind = source.readString();
            weather.mWindLevel = source.readInt();
            weather.mTemp = source.readInt();
            weather.mHighTemp = source.readInt();
            weather.mLowTemp = source.readInt();
            weather.mWeatherName = source.readString();
            weather.mWeatherType = source.readInt();
            weather.PM25 = source.readInt();
            weather.mAirQuality = source.readString();
            weather.mHumidity = source.readInt();
            weather.mLastUpdateTime = source.readString();
            weather.mDate = source.readString();
            weather.mProvince = source.readString();
            weather.mCity = source.readString();
            return weather;
        }

        @Override
        public Weather[] newArray(int size) {
            // Returns an array of nulls of the requested size for the caller to fill.
            return new Weather[size];
        }
    };
}
