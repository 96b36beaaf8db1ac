/*
 * Holds one forecast period parsed from a JSON object and lets it cross process boundaries as a
 * Parcelable. Both the JSON path (constructor to initByJson) and the parcel path (CREATOR to
 * private constructor to readFromParcel) fill the same fields. Nested weather, wind and index
 * entries become WeatherStateDetail, WindStateDetail and IndexStateDetail objects, and the
 * temperature block is handed to a TemperatureState. writeToParcel and readFromParcel must keep
 * exactly the same field order, because a Parcel is read back positionally.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Forecast implements Parcelable {
    private String startDate = "";
    private String endDate = "";
    private String weatherStateInfo = "";
    private String windStateInfo = "";

    /**
     * Every constructor creates these lists and they are never reassigned. The getters therefore
     * return the same live list that initByJson clears and refills.
     */
    private List<WeatherStateDetail> weatherStateDetails;
    private TemperatureState temperatureState;
    private List<WindStateDetail> windStateDetails;
    private List<IndexStateDetail> indexStateDetails;

    public Forecast() {
        weatherStateDetails = new ArrayList<WeatherStateDetail>();
        temperatureState = new TemperatureState();
        windStateDetails = new ArrayList<WindStateDetail>();
        indexStateDetails = new ArrayList<IndexStateDetail>();
    }
    
    /**
     * The lists must exist before readFromParcel, because readList adds into the list it is given.
     * temperatureState is left unset here because readFromParcel assigns it from the parcel.
     */
    private Forecast(Parcel in) {
        weatherStateDetails = new ArrayList<WeatherStateDetail>();
        windStateDetails = new ArrayList<WindStateDetail>();
        indexStateDetails = new ArrayList<IndexStateDetail>();
        readFromParcel(in);
    }

    /**
     * initByJson's boolean result is dropped. On malformed input the object keeps whatever was
     * parsed before the failure.
     */
    public Forecast(JSONObject jsonObj) {
        weatherStateDetails = new ArrayList<WeatherStateDetail>();
        temperatureState = new TemperatureState();
        windStateDetails = new ArrayList<WindStateDetail>();
        indexStateDetails = new ArrayList<IndexStateDetail>();
        initByJson(jsonObj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field must be written in the same position that readFromParcel reads it from.
        // Swapping two lines would shift every later value.
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(weatherStateInfo);
        dest.writeList(weatherStateDetails);
        dest.writeParcelable(temperatureState, flags);
        dest.writeString(windStateInfo);
        dest.writeList(windStateDetails);
        dest.writeList(indexStateDetails);
    }

    /**
     * readList appends to the lists rather than replacing them. Calling this on an instance that
     * already has entries leaves the old entries in front of the new ones.
     */
    public void readFromParcel(Parcel in) {
        startDate = in.readString();
        endDate = in.readString();
        weatherStateInfo = in.readString();
        in.readList(weatherStateDetails,
                WeatherStateDetail.class.getClassLoader());
        // readParcelable returns a new instance, which replaces any TemperatureState already held.
        temperatureState = in.readParcelable(
                TemperatureState.class.getClassLoader());
        windStateInfo = in.readString();
        in.readList(windStateDetails,
                WindStateDetail.class.getClassLoader());
        in.readList(indexStateDetails,
                IndexStateDetail.class.getClassLoader());
    }

    public static final Parcelable.Creator<Forecast> CREATOR = new Parcelable.Creator<Forecast>() {
        public Forecast createFromParcel(Parcel in) {
            return new Forecast(in);
        }

        public Forecast[] newArray(int size) {
            return new Forecast[size];
        }
    };

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getWeatherStateInfo() {
        return weatherStateInfo;
    }

    public List<WeatherStateDetail> getWeatherStateDetails() {
        return weatherStateDetails;
    }

    public TemperatureState getTemperatureState() {
        return temperatureState;
    }
    
    public String getWindStateInfo() {
        return windStateInfo;
    }

    public List<WindStateDetail> getWindStateDetails() {
        return windStateDetails;
    }

    public List<IndexStateDetail> getIndexStateDetails() {
        return indexStateDetails;
    }

    /**
     * The lists are cleared first, so a repeated call replaces the entries instead of appending.
     * On the first JSONException it returns false and keeps everything parsed up to that point.
     * For example, if a WeatherStateDetail array of three items has a non-object second item, the
     * list holds one entry, the temperature and wind parts stay unchanged, and the method returns
     * false.
     */
    public boolean initByJson(JSONObject jsonObj) {
        weatherStateDetails.clear();
        windStateDetails.clear();
        indexStateDetails.clear();
        
        try {
            // These keys, the three state objects and their Info strings are required, because
            // getString and getJSONObject throw when a key is missing.
            startDate = jsonObj.getString("Starttime");
            endDate = jsonObj.getString("Endtime");
            
            JSONObject tmpObj = jsonObj.getJSONObject("WeatherState");
            weatherStateInfo = tmpObj.getString("WeatherStateInfo");
            // isNull is true for a missing key as well as for a JSON null. An absent detail array
            // therefore just leaves the list empty.
            if (!tmpObj.isNull("WeatherStateDetail")) {
                JSONArray tmpArray = tmpObj.getJSONArray("WeatherStateDetail");
                for (int j = 0; j < tmpArray.length(); j++) {
                    WeatherStateDetail weatherStateDetail = new WeatherStateDetail(
                            tmpArray.getJSONObject(j));
                    weatherStateDetails.add(weatherStateDetail);
                }
            }

            tmpObj = jsonObj.getJSONObject("TemperatureState");
            // The existing TemperatureState is filled in place, and its own result is not checked
            // here.
            temperatureState.initByJson(tmpObj);
           
            tmpObj = jsonObj.getJSONObject("WindState");
            windStateInfo = tmpObj.getString("WindStateInfo");
            if (!tmpObj.isNull("WindStateDetail")) {
                JSONArray tmpArray = tmpObj.getJSONArray("WindStateDetail");
                for (int j = 0; j < tmpArray.length(); j++) {
                    WindStateDetail windStateDetail = new WindStateDetail(
                            tmpArray.getJSONObject(j));
                    windStateDetails.add(windStateDetail);
                }
            }
            
            // The whole index block is optional. Without it, indexStateDetails stays empty after
            // the clear above.
            if (!jsonObj.isNull("IndexCollection")) {
                tmpObj = jsonObj.getJSONObject("IndexCollection");
                if (!tmpObj.isNull("IndexState")) {
                    JSONArray tmpArray = tmpObj.getJSONArray("IndexState");
                    for (int j = 0; j < tmpArray.length(); j++) {
                        IndexStateDetail indexStateDetail = new IndexStateDetail(
                                tmpArray.getJSONObject(j));
                        indexStateDetails.add(indexStateDetail);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
