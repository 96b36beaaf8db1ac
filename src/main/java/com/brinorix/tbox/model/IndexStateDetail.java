/*
 * Parses one index entry from JSON and carries it across processes as a Parcelable. It has two int
 * fields and three strings, and the parcel methods keep them in matching order.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexStateDetail implements Parcelable {
    private int indexType;
    private String indexTypeName = "";
    private int indexValue;
    private String indexValueName = "";
    private String desc = "";

    public IndexStateDetail() {

    }
    
    private IndexStateDetail(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Used by Forecast for each item of the IndexState array.
     */
    public IndexStateDetail(JSONObject jsonObj) {
        initByJson(jsonObj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings alternate here. readFromParcel must use the same sequence of readInt
        // and readString calls.
        dest.writeInt(indexType);
        dest.writeString(indexTypeName);
        dest.writeInt(indexValue);
        dest.writeString(indexValueName);
        dest.writeString(desc);
    }

    public void readFromParcel(Parcel in) {
        indexType = in.readInt();
        indexTypeName = in.readString();
        indexValue = in.readInt();
        indexValueName = in.readString();
        desc = in.readString();
    }
    
    public static final Parcelable.Creator<IndexStateDetail> CREATOR = new Parcelable.Creator<IndexStateDetail>() {

        public IndexStateDetail createFromParcel(Parcel in) {
            return new IndexStateDetail(in);
        }

        public IndexStateDetail[] newArray(int size) {
            return new IndexStateDetail[size];
        }
    };

    public int getIndexType() {
        return indexType;
    }

    public String getIndexTypeName() {
        return indexTypeName;
    }

    public int getIndexValue() {
        return indexValue;
    }

    public String getIndexValueName() {
        return indexValueName;
    }

    public String getDescription() {
        return desc;
    }

    /**
     * All keys except Description are required. Description stays an empty string when it is
     * missing or null. A JSONException is only printed and true is still returned. For example, if
     * IndexValue is missing, indexType and indexTypeName are set, while indexValue stays 0 and
     * both later strings stay empty.
     */
    public boolean initByJson(JSONObject jsonObj) {
        try {
            indexType = jsonObj.getInt("IndexType");
            indexTypeName = jsonObj.getString("IndexTypeName");
            indexValue = jsonObj.getInt("IndexValue");
            indexValueName = jsonObj.getString("IndexValueName");
            if (!jsonObj.isNull("Description")) {
                desc = jsonObj.getString("Description");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        return true;
    }
}
