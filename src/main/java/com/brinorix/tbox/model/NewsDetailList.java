/*
 * Holds a list of NewsDetail items with two int values alongside it, and carries them across
 * processes as a Parcelable. The list is created in every constructor and is filled either by
 * initByJson or by readFromParcel.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailList implements Parcelable {
    private int totals;
    private int retCode;
    /**
     * Created once per instance and returned live by getNewsDetailList, so callers see later
     * clears and additions.
     */
    private List<NewsDetail> newsDetailList;

    public NewsDetailList() {
        newsDetailList = new ArrayList<NewsDetail>();
    }

    public NewsDetailList(JSONObject jsonObj) {
        newsDetailList = new ArrayList<NewsDetail>();
        initByJson(jsonObj);
    }
    
    /**
     * The list must exist before readFromParcel, because readList adds into it.
     */
    private NewsDetailList(Parcel in) {
        newsDetailList = new ArrayList<NewsDetail>();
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
        // writeList relies on NewsDetail being Parcelable. The matching readList uses NewsDetail's
        // class loader to rebuild the entries.
        dest.writeList(newsDetailList);
    }

    public void readFromParcel(Parcel in) {
        totals = in.readInt();
        retCode = in.readInt();
        in.readList(newsDetailList, NewsDetail.class.getClassLoader());
    }
    
    public static final Parcelable.Creator<NewsDetailList> CREATOR = new Parcelable.Creator<NewsDetailList>() {

        public NewsDetailList createFromParcel(Parcel in) {
            return new NewsDetailList(in);
        }

        public NewsDetailList[] newArray(int size) {
            return new NewsDetailList[size];
        }
    };
    
    public int getTotals() {
        return totals;
    }
    
    public int getRetCode() {
        return retCode;
    }
    
    public List<NewsDetail> getNewsDetailList() {
        return newsDetailList;
    }

    /**
     * The list is cleared before anything else, so it is empty whenever parsing does not reach the
     * loop. totals and retCode are not reset and keep their previous values unless reassigned.
     */
    public boolean initByJson(JSONObject jsonObj) {
        newsDetailList.clear();
        
        // When DataContent is missing or null, nothing is parsed and the method returns true with
        // an empty list.
        if (!jsonObj.isNull("DataContent")) {
            try {
                if (!jsonObj.getJSONObject("DataContent").isNull("Content")) {
                    JSONObject content = jsonObj.getJSONObject("DataContent").getJSONObject("Content");
                    totals = content.getInt("totals");
                    
                    JSONArray tmpArray = content.getJSONArray("NewsDetail");
                    for (int j = 0; j < tmpArray.length(); j++) {
                        NewsDetail newsDetail = new NewsDetail(
                                tmpArray.getJSONObject(j));
                        newsDetailList.add(newsDetail);
                    }
                }

                if (!jsonObj.getJSONObject("DataContent").isNull("Result")) {
                    retCode = jsonObj.getJSONObject("DataContent").getJSONObject("Result").getInt("Status");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }
}
