/*
 * Holds a temperature scale code, its display name and a min/max range, filled either from a JSON
 * object or from a Parcel. The JSON constructor ignores whether parsing succeeded, so a caller
 * that needs to know must call initByJson itself. writeToParcel and readFromParcel mirror each
 * other field for field.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TemperatureState implements Parcelable {

	private int temperatureScale;
	private String tempertureScaleName = "";
	private double temperatureMin;
	private double temperatureMax;

	public TemperatureState() {
		super();
	}

	private TemperatureState(Parcel in) {
		readFromParcel(in);
	}

	public TemperatureState(JSONObject obj) {
		initByJson(obj);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order int, string, double, double must match readFromParcel exactly, since a Parcel
		// carries no field names; reordering either side shifts every later value.
		dest.writeInt(temperatureScale);
		dest.writeString(tempertureScaleName);
		dest.writeDouble(temperatureMin);
		dest.writeDouble(temperatureMax);
	}

	public void readFromParcel(Parcel source) {
		temperatureScale = source.readInt();
		tempertureScaleName = source.readString();
		temperatureMin = source.readDouble();
		temperatureMax = source.readDouble();
	}

	/**
	 * Android looks this field up under this exact name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<TemperatureState> CREATOR = new Parcelable.Creator<TemperatureState>() {
		@Override
		public TemperatureState createFromParcel(Parcel source) {
			return new TemperatureState(source);
		}

		@Override
		public TemperatureState[] newArray(int size) {
			return new TemperatureState[size];
		}
	};

	public int getTemperatureScale() {
		return temperatureScale;
	}

	public String getTemperatureScaleName() {
		return tempertureScaleName;
	}

	public double getTemperatureMin() {
		return temperatureMin;
	}

	public double getTemperatureMax() {
		return temperatureMax;
	}

	/**
	 * Returns false if any key is missing or has the wrong type. Keys read before the failing one
	 * keep their new values, so a JSON lacking only TemperatureMax still updates the scale, the
	 * name and the min.
	 */
	public boolean initByJson(JSONObject obj) {
		boolean ret = false;
		try {
			this.temperatureScale = obj.getInt("TemperatureScale");
			this.tempertureScaleName = obj.getString("TemperatureScaleName");
			this.temperatureMin = obj.getDouble("TemperatureMin");
			this.temperatureMax = obj.getDouble("TemperatureMax");
			ret = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
