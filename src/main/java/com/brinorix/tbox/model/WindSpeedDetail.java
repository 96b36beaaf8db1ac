/*
 * Pairs a wind speed value with its name, read from JSON or from a Parcel. WindStateDetail builds
 * one of these for each element of its speed array.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class WindSpeedDetail implements Parcelable {

	private int windSpeedValue;
	private String windSpeedName = "";

	public WindSpeedDetail() {
		super();
	}

	private WindSpeedDetail(Parcel in) {
		readFromParcel(in);
	}

	public WindSpeedDetail(JSONObject obj) {
		initByJson(obj);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order int, then string, must match readFromParcel.
		dest.writeInt(windSpeedValue);
		dest.writeString(windSpeedName);
	}

	public void readFromParcel(Parcel source) {
		windSpeedValue = source.readInt();
		windSpeedName = source.readString();
	}

	public static final Parcelable.Creator<WindSpeedDetail> CREATOR = new Parcelable.Creator<WindSpeedDetail>() {
		@Override
		public WindSpeedDetail createFromParcel(Parcel source) {
			return new WindSpeedDetail(source);
		}

		@Override
		public WindSpeedDetail[] newArray(int size) {
			return new WindSpeedDetail[size];
		}
	};

	public int getWindSpeed() {
		return windSpeedValue;
	}

	public String getWindSpeedName() {
		return windSpeedName;
	}

	/**
	 * Returns true in every case. A missing WindSpeedValue stops parsing before the name is read,
	 * so both fields stay as they were, which is 0 and an empty string for a new object.
	 */
	public boolean initByJson(JSONObject obj) {

		try {
			this.windSpeedValue = obj.getInt("WindSpeedValue");
			this.windSpeedName = obj.getString("WindSpeedName");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
