/*
 * Describes a wind direction code and name, together with a list of WindSpeedDetail entries found
 * under WindSpeedCollection.WindSpeedDetail in the JSON. Every constructor creates the list first,
 * because initByJson and readFromParcel fill it in place. In a Parcel the entries are written with
 * writeList and read back using WindSpeedDetail's class loader.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WindStateDetail implements Parcelable {

	private int windDirectionType;
	private String windDirectionName = "";
	private List<WindSpeedDetail> windSpeedDetails;

	public WindStateDetail() {
		super();
		windSpeedDetails = new ArrayList<WindSpeedDetail>();
	}

	private WindStateDetail(Parcel in) {
		windSpeedDetails = new ArrayList<WindSpeedDetail>();
		readFromParcel(in);
	}

	public WindStateDetail(JSONObject obj) {
		windSpeedDetails = new ArrayList<WindSpeedDetail>();
		initByJson(obj);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(windDirectionType);
		dest.writeString(windDirectionName);
		dest.writeList(windSpeedDetails);
	}

	public void readFromParcel(Parcel source) {
		windDirectionType = source.readInt();
		windDirectionName = source.readString();
		// readList appends to the list, so it depends on the list being empty, as it is right
		// after construction.
		source.readList(windSpeedDetails,
				WindSpeedDetail.class.getClassLoader());
	}

	public static final Parcelable.Creator<WindStateDetail> CREATOR = new Parcelable.Creator<WindStateDetail>() {
		@Override
		public WindStateDetail createFromParcel(Parcel source) {
			return new WindStateDetail(source);
		}

		@Override
		public WindStateDetail[] newArray(int size) {
			return new WindStateDetail[size];
		}
	};

	public int getWindDirectType() {
		return windDirectionType;
	}

	public String getWindDirectName() {
		return windDirectionName;
	}

	public List<WindSpeedDetail> getWindSpeedDetails() {
		return windSpeedDetails;
	}

	/**
	 * Clears the list, then reads the direction fields before the speeds. A missing
	 * WindDirectionType or WindDirectionName throws before the collection is reached, which leaves
	 * the list empty. Always returns true.
	 */
	public boolean initByJson(JSONObject obj) {

		windSpeedDetails.clear();
		try {
			this.windDirectionType = obj.getInt("WindDirectionType");
			this.windDirectionName = obj.getString("WindDirectionName");

			// isNull covers both an absent key and an explicit JSON null, so either one leaves the
			// speed list empty without an error. For example, a WindSpeedDetail array of three
			// objects yields three entries in array order.
			if (!obj.isNull("WindSpeedCollection")) {
				if (!obj.getJSONObject("WindSpeedCollection")
						.isNull("WindSpeedDetail")) {
					JSONArray tmpArray = obj.getJSONObject("WindSpeedCollection")
							.getJSONArray("WindSpeedDetail");
					for (int i = 0; i < tmpArray.length(); i++) {
						WindSpeedDetail windSpeedDetail = new WindSpeedDetail(
								tmpArray.getJSONObject(i));
						windSpeedDetails.add(windSpeedDetail);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
}
