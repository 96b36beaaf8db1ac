/*
 * Holds one city's weather forecast as delivered to IWeatherRespondListener.onWeatherInfo: city
 * name, publication date, a total, a return code and a list of Forecast entries. initByJson fills
 * it from the server reply, taking only the first Location element, and the Parcel methods copy
 * the same five fields in a fixed order.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市天气信息
 */
public class CityWeather implements Parcelable {

    public static final Creator<CityWeather> CREATOR = new Creator<CityWeather>() {
        @Override
        public CityWeather createFromParcel(Parcel source) {
            return new CityWeather(source);
        }

        @Override
        public CityWeather[] newArray(int size) {
            return new CityWeather[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(pubDate);
        dest.writeInt(totals);
        dest.writeInt(retCode);
        dest.writeList(forecasts);
    }

    public void readFromParcel(Parcel source) {
        this.cityName = source.readString();
        this.pubDate = source.readString();
        this.totals = source.readInt();
        this.retCode = source.readInt();
        // As with the other list types, readList appends into the initialised empty list, using
        // Forecast's class loader to rebuild each entry.
        source.readList(forecasts, Forecast.class.getClassLoader());
    }

    private String cityName = ""; //城市
    private String pubDate = "";//发布时间
    private int totals;
    private int retCode;
    private List<Forecast> forecasts = new ArrayList<>();


    public CityWeather() {
    }


    private CityWeather(Parcel in) {
        readFromParcel(in);
    }

    public CityWeather(JSONObject object) {
        initByJson(object);
    }

    public String getCityName() {
        return cityName;
    }

    public String getPubDate() {
        return pubDate;
    }


    public int getTotals() {
        return totals;
    }

    public int getRetCode() {
        return retCode;
    }

    public List<Forecast> getForecasts() {
        return forecasts;
    }

    /**
     * Unlike ChannelDetailList and CityList, a missing DataContent or Content object throws here
     * and so yields false rather than true.
     */
    public boolean initByJson(JSONObject object) {
        forecasts.clear();
        int tempNum = 0;
        try {
            if (!object.getJSONObject("DataContent").isNull("Result"))
                retCode = object.getJSONObject("DataContent").getJSONObject("Result").getInt("Status");
            JSONObject tempJson = object.getJSONObject("DataContent").getJSONObject("Content");
            tempNum = tempJson.getInt("totals");
            // A totals value of 0 or below means no location came back; the method then returns
            // false with everything but the cleared list and the return code unchanged. The parsed
            // count is kept only in the local tempNum, not in the totals field.
            if (tempNum > 0) {
                JSONObject tmp = tempJson.getJSONArray("Location").getJSONObject(0);
                cityName = tmp.getString("cityname");
                pubDate = tmp.getString("pubdate");
                tmp = tmp.getJSONObject("Forecasts");
                // The loop count comes from the Forecasts object's totals value, not from the
                // array length: totals 3 reads Forecast elements 0, 1 and 2, while a totals larger
                // than the array throws JSONException, making the method return false with the
                // earlier forecasts kept.
                int forecastNum = tmp.getInt("totals");
                for (int i = 0; i < forecastNum; i++) {
                    Forecast temp = new Forecast(tmp.getJSONArray("Forecast")
                            .getJSONObject(i));
                    forecasts.add(temp);
                }
            } else {
                return false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
