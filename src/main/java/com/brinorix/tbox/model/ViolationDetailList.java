/*
 * Turns a response wrapper into a total count, a result status and an ordered list of
 * ViolationDetail entries, and can move all three through a Parcel. Every constructor allocates
 * the list before filling it, because initByJson and readFromParcel both add into the existing
 * list rather than create a new one.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViolationDetailList implements Parcelable {

	private int totals;
	private int retCode;
	private List<ViolationDetail> violationDetailList;

	public ViolationDetailList() {
		super();
		this.violationDetailList = new ArrayList<ViolationDetail>();
	}

	public ViolationDetailList(JSONObject obj) {
		this.violationDetailList = new ArrayList<ViolationDetail>();
		initByJson(obj);
	}

	private ViolationDetailList(Parcel in) {
		this.violationDetailList = new ArrayList<ViolationDetail>();
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(totals);
		dest.writeInt(retCode);
		// writeList records each entry's class, so readFromParcel has to supply ViolationDetail's
		// class loader to rebuild the entries.
		dest.writeList(this.violationDetailList);
	}

	public void readFromParcel(Parcel source) {
		totals = source.readInt();
		retCode = source.readInt();
		source.readList(this.violationDetailList, ViolationDetail.class.getClassLoader());
	}

	public static final Parcelable.Creator<ViolationDetailList> CREATOR = new Parcelable.Creator<ViolationDetailList>() {
		@Override
		public ViolationDetailList createFromParcel(Parcel source) {
			return new ViolationDetailList(source);
		}

		@Override
		public ViolationDetailList[] newArray(int size) {
			return new ViolationDetailList[size];
		}
	};

	public int getTotals() {
		return totals;
	}

	public int getRetCode() {
		return retCode;
	}

	public List<ViolationDetail> getViolationDetailList() {
		return violationDetailList;
	}

	/**
	 * Clears the list first, so a repeated call replaces the entries. If DataContent is missing or
	 * null, it returns true and leaves totals and retCode untouched. Content and Result are each
	 * optional. For example, a Content with totals 2 and two elements, plus a Result with Status
	 * 0, gives totals 2, two entries and retCode 0.
	 */
	public boolean initByJson(JSONObject obj) {
		boolean ret = true;

		this.violationDetailList.clear();
		if (!obj.isNull("DataContent")) {
			try {
				if (!obj.getJSONObject("DataContent")
						.isNull("Content")) {
					JSONObject content = obj.getJSONObject("DataContent")
							.getJSONObject("Content");
					this.totals = content.getInt("totals");
					JSONArray tmpArray = content.getJSONArray("ViolationDetail");
					for (int i = 0; i < tmpArray.length(); i++) {
						ViolationDetail violationDetail = new ViolationDetail(
								tmpArray.getJSONObject(i));
						this.violationDetailList.add(violationDetail);
					}
				}

				if (!obj.getJSONObject("DataContent")
						.isNull("Result")) {
					JSONObject result = obj.getJSONObject("DataContent")
							.getJSONObject("Result");
					this.retCode = result.getInt("Status");
				}
			} catch (JSONException e) {
				// A failure inside Content skips Result entirely, can leave the list partly
				// filled, and makes the method return false.
				e.printStackTrace();
				ret = false;
			}
		}
		return ret;
	}
}
