/*
 * Pairs a weather state code with its display name, loaded from JSON or from a Parcel. Both Parcel
 * methods use the same order: int, then string.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherStateDetail implements Parcelable {

	private int state;
	private String stateName = "";

	public WeatherStateDetail() {
		super();
	}

	private WeatherStateDetail(Parcel in) {
		readFromParcel(in);
	}

	public WeatherStateDetail(JSONObject obj) {
		initByJson(obj);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(state);
		dest.writeString(stateName);
	}

	public void readFromParcel(Parcel source) {
		state = source.readInt();
		stateName = source.readString();
	}

	/**
	 * Android needs this field under this exact name to recreate instances from a Parcel.
	 */
	public static final Parcelable.Creator<WeatherStateDetail> CREATOR = new Parcelable.Creator<WeatherStateDetail>() {
		@Override
		public WeatherStateDetail createFromParcel(Parcel source) {
			return new WeatherStateDetail(source);
		}

		@Override
		public WeatherStateDetail[] newArray(int size) {
			return new WeatherStateDetail[size];
		}
	};

	public int getState() {
		return state;
	}

	public String getStateName() {
		return stateName;
	}

	/**
	 * Always returns true. If WeatherState is missing, WeatherStateName is not read either and
	 * both fields keep their earlier values, but a missing name alone still lets the code update.
	 */
	public boolean initByJson(JSONObject obj) {

		try {
			this.state = obj.getInt("WeatherState");
			this.stateName = obj.getString("WeatherStateName");
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return true;
	}
}
