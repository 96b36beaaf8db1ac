/*
 * Carries the power-consumption series for one period unit (week, month or year) inside a
 * response envelope (message, code, serviceId), flattened to an Android Parcel for cross-process
 * transfer. data is a list of points, each a date label and the power consumed on it; it is
 * written as a typed list, so null and empty stay distinct.
 */
package com.valvonex.baseservice.bean.energy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ElectricityList implements Parcelable {

    private String message;
    private int code;
    private String serviceId;
    private List<Data> data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One point of the series.
     */
    public static class Data implements Parcelable {

        private String date;
        private int powerConsumption;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getPowerConsumption() {
            return powerConsumption;
        }

        public void setPowerConsumption(int powerConsumption) {
            this.powerConsumption = powerConsumption;
        }

        public Data() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.date);
            dest.writeInt(this.powerConsumption);
        }

        protected Data(Parcel in) {
            this.date = in.readString();
            this.powerConsumption = in.readInt();
        }

        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    public ElectricityList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is message, code, serviceId, data, the same as the other energy envelopes.
        dest.writeString(this.message);
        dest.writeInt(this.code);
        dest.writeString(this.serviceId);
        dest.writeTypedList(this.data);
    }

    protected ElectricityList(Parcel in) {
        this.message = in.readString();
        this.code = in.readInt();
        this.serviceId = in.readString();
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    public static final Parcelable.Creator<ElectricityList> CREATOR = new Parcelable.Creator<ElectricityList>() {
        @Override
        public ElectricityList createFromParcel(Parcel source) {
            return new ElectricityList(source);
        }

        @Override
        public ElectricityList[] newArray(int size) {
            return new ElectricityList[size];
        }
    };
}
