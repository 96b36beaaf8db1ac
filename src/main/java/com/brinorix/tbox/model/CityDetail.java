/*
 * Represents one city for the weather service: numeric ID, name, the telcode string and province
 * name. It is built from a JSON object or restored from a Parcel, and CityList creates one per
 * element of its city array.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市细节
 */
public class CityDetail implements Parcelable {


    public static final Creator<CityDetail> CREATOR = new Creator<CityDetail>() {
        @Override
        public CityDetail createFromParcel(Parcel source) {
            return new CityDetail(source);
        }

        @Override
        public CityDetail[] newArray(int size) {
            return new CityDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order ID, name, telcode, province; readFromParcel must read
        // them back in exactly this order.
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeString(teleCode);
        dest.writeString(provinceName);
    }

    public void readFromParcel(Parcel source) {
        cityId = source.readInt();
        cityName = source.readString();
        teleCode = source.readString();
        provinceName = source.readString();
    }

    private int cityId;        //城市ID
    private String cityName = "";    //城市名
    private String teleCode = "";    //城市代码
    private String provinceName = ""; //省名

    public CityDetail() {
    }

    private CityDetail(Parcel in) {
        readFromParcel(in);
    }


    public CityDetail(JSONObject object) {
        initByJson(object);
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTeleCode() {
        return teleCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * Always returns true; a missing key only prints the JSONException. Assignment stops at the
     * first failure, so for an object lacking telcode the ID and name are set while teleCode and
     * provinceName keep their earlier values.
     */
    public boolean initByJson(JSONObject object) {
            try {
                cityId = object.getInt("id");
                cityName = object.getString("name");
                teleCode = object.getString("telcode");
                provinceName = object.getString("provincename");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        return true;
    }
}
