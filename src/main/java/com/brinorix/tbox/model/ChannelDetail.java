/*
 * Represents one news channel, an integer ID and a name, built either from a JSON object with id
 * and name keys or from a Parcel written by writeToParcel. ChannelDetailList creates one per
 * element of its channel array.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDetail implements Parcelable {


    public static final Creator<ChannelDetail> CREATOR = new Creator<ChannelDetail>() {
        @Override
        public ChannelDetail createFromParcel(Parcel source) {
            return new ChannelDetail(source);
        }

        @Override
        public ChannelDetail[] newArray(int size) {
            return new ChannelDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mName);
    }

    public void readFromParcel(Parcel source) {
        mId = source.readInt();
        mName = source.readString();
    }

    private int mId;        //频道ID
    private String mName = ""; //频道名称

    public ChannelDetail() {
    }

    private ChannelDetail(Parcel in) {
        readFromParcel(in);
    }


    public ChannelDetail(JSONObject object) {
        initByJson(object);
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Always returns true, even when a key is missing, because the JSONException is only printed.
     * mId is set first, so if name is absent the ID is kept and mName stays as before, which is
     * the empty string for a new object.
     */
    public boolean initByJson(JSONObject object) {
            try {
                mId = object.getInt("id");
                mName = object.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }


        return true;
    }
}
