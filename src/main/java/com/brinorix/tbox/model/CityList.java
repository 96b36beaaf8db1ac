/*
 * Holds the answer to a supported-city request: total count, return code and CityDetail entries,
 * reaching callers through IWeatherRespondListener.onWeatherSupportCitys. It has the same shape as
 * ChannelDetailList: parsed from a JSON reply through initByJson, or rebuilt from a Parcel with
 * the list restored using CityDetail's class loader.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市列表
 */
public class CityList implements Parcelable {


    public static final Creator<CityList> CREATOR = new Creator<CityList>() {
        @Override
        public CityList createFromParcel(Parcel source) {
            return new CityList(source);
        }

        @Override
        public CityList[] newArray(int size) {
            return new CityList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totals);
        dest.writeInt(this.retCode);
        // writeList stores each CityDetail through its own Parcelable implementation, so the
        // reader must supply a class loader that can find CityDetail.
        dest.writeList(this.cityList);
    }

    public void readFromParcel(Parcel source) {
        this.totals = source.readInt();
        this.retCode = source.readInt();
        source.readList(this.cityList, CityDetail.class.getClassLoader());
    }

    private int totals;//城市总数
    private int retCode;
    private List<CityDetail> cityList = new ArrayList<>();


    public CityList() {
    }

    public CityList(JSONObject object) {
        initByJson(object);
    }

    private CityList(Parcel in) {
        readFromParcel(in);
    }

    public int getTotals() {
        return totals;
    }

    public int getRetCode() {
        return retCode;
    }

    public List<CityDetail> getCityList() {
        return cityList;
    }

    public boolean initByJson(JSONObject object) {
        // Cleared before parsing so a repeated call replaces rather than extends the list; after a
        // failure partway through, the list may be only partly filled.
        cityList.clear();

        // Returns true without touching any field when DataContent is absent or JSON null, and
        // returns false on the first JSONException.
        if (!object.isNull("DataContent")) {
            try {
                if (!object.getJSONObject("DataContent").isNull("Content")) {
                    JSONObject content = object.getJSONObject("DataContent").getJSONObject("Content");
                    totals = content.getInt("totals");
                    JSONArray tmp = content.getJSONArray("City");
                    for (int i = 0; i < tmp.length(); i++) {
                        CityDetail _temp = new CityDetail(tmp.getJSONObject(i));
                        cityList.add(_temp);
                    }
                }
                if (!object.getJSONObject("DataContent").isNull("Result"))
                    retCode = object.getJSONObject("DataContent").getJSONObject("Result").getInt("Status");

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }
}
