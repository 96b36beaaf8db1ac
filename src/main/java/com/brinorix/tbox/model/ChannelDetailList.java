/*
 * Holds the answer to a news channel request: a total count, a return code and the list of
 * ChannelDetail entries. It is filled either from a server JSON reply via initByJson or from a
 * Parcel, where the list is written with writeList and rebuilt with ChannelDetail's class loader.
 * Instances reach callers through INewsRespondListener.onNewsChannels.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelDetailList implements Parcelable {


    public static final Creator<ChannelDetailList> CREATOR = new Creator<ChannelDetailList>() {
        @Override
        public ChannelDetailList createFromParcel(Parcel source) {
            return new ChannelDetailList(source);
        }

        @Override
        public ChannelDetailList[] newArray(int size) {
            return new ChannelDetailList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totals);
        dest.writeInt(this.retCode);
        dest.writeList(this.channelDetailList);
    }

    public void readFromParcel(Parcel source) {
        this.totals = source.readInt();
        this.retCode = source.readInt();
        // readList appends to the existing list; it starts empty here because the field
        // initialiser runs before the private Parcel constructor calls this method.
        source.readList(this.channelDetailList, ChannelDetail.class.getClassLoader());
    }

    private int totals;//频道总数
    private int retCode;
    private List<ChannelDetail> channelDetailList = new ArrayList<>();


    public ChannelDetailList() {
    }

    public ChannelDetailList(JSONObject object) {
        initByJson(object);
    }

    private ChannelDetailList(Parcel in) {
        readFromParcel(in);
    }

    public int getTotals() {
        return totals;
    }

    public int getRetCode() {
        return retCode;
    }

    public List<ChannelDetail> getChannelDetailList() {
        return channelDetailList;
    }

    public boolean initByJson(JSONObject object) {
        // The list is cleared first so that calling initByJson again on the same object replaces
        // its entries instead of appending to them.
        channelDetailList.clear();

        // When DataContent is absent or null nothing is parsed and the method still returns true,
        // leaving totals, retCode and the list unchanged.
        if (!object.isNull("DataContent")) {
            try {
                if (!object.getJSONObject("DataContent").isNull("Content")) {
                    JSONObject content = object.getJSONObject("DataContent").getJSONObject("Content");
                    totals = content.getInt("totals");
                    JSONArray tmp = content.getJSONArray("ChannelDetail");
                    for (int i = 0; i < tmp.length(); i++) {
                        ChannelDetail _temp = new ChannelDetail(tmp.getJSONObject(i));
                        channelDetailList.add(_temp);
                    }
                }
                if (!object.getJSONObject("DataContent").isNull("Result"))
                    retCode = object.getJSONObject("DataContent").getJSONObject("Result").getInt("Status");

            } catch (JSONException e) {
                // Any JSONException stops parsing and returns false; channels added before the
                // failure stay in the list.
                e.printStackTrace();
                return false;
            }
        }


        return true;
    }
}
