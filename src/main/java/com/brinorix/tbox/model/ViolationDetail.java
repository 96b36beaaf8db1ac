/*
 * Carries one violation record: time, location, reason, two doubles, two status ints and a
 * department. It is built from a JSON object and passed between processes as a Parcelable.
 * ViolationDetailList creates one of these for each array element and keeps them in order.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ViolationDetail implements Parcelable {

	private String violationTime = "";
	private String location = "";
	private String reason = "";
	private double degree;
	private double count;
	private int handleStatus;
	private int payStatus;
	private String department = "";

	public ViolationDetail() {
		super();
	}

	private ViolationDetail(Parcel in) {
		readFromParcel(in);
	}

	public ViolationDetail(JSONObject obj) {
		initByJson(obj);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order is three strings, two doubles, two ints, then a string. It must stay
		// identical to readFromParcel, or every later field reads the wrong bytes.
		dest.writeString(violationTime);
		dest.writeString(location);
		dest.writeString(reason);
		dest.writeDouble(degree);
		dest.writeDouble(count);
		dest.writeInt(handleStatus);
		dest.writeInt(payStatus);
		dest.writeString(department);
	}

	public void readFromParcel(Parcel source) {
		violationTime = source.readString();
		location = source.readString();
		reason = source.readString();
		degree = source.readDouble();
		count = source.readDouble();
		handleStatus = source.readInt();
		payStatus = source.readInt();
		department = source.readString();
	}

	public static final Parcelable.Creator<ViolationDetail> CREATOR = new Parcelable.Creator<ViolationDetail>() {
		@Override
		public ViolationDetail createFromParcel(Parcel source) {
			return new ViolationDetail(source);
		}

		@Override
		public ViolationDetail[] newArray(int size) {
			return new ViolationDetail[size];
		}
	};

	public String getViolationTime() {
		return violationTime;
	}

	public String getLocation() {
		return location;
	}

	public String getReason() {
		return reason;
	}

	public double getDegree() {
		return degree;
	}

	public double getCount() {
		return count;
	}

	public int getHandleStatus() {
		return handleStatus;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public String getDepartment() {
		return department;
	}

	/**
	 * Always returns true, even when a key is missing. Parsing stops at the first absent key, so
	 * the fields before it take their JSON values and the rest keep their previous contents, which
	 * are an empty string or 0 for a new object. For example, a JSON holding only ViolationTime
	 * and Location sets those two and leaves reason empty.
	 */
	public boolean initByJson(JSONObject obj) {

		try {
			this.violationTime = obj.getString("ViolationTime");
			this.location = obj.getString("Location");
			this.reason = obj.getString("Reason");
			this.degree = obj.getDouble("Degree");
			this.count = obj.getDouble("Count");
			this.handleStatus = obj.getInt("HandleStatus");
			this.payStatus = obj.getInt("PayStatus");
			this.department = obj.getString("Department");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
