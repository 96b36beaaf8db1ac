/*
 * Holds one schedule entry built from JSON or from a Parcel. Unlike the other models, JSON errors
 * are thrown to the caller instead of being caught. There are no setters or no-argument
 * constructor.
 */
package com.brinorix.tbox.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleData implements Parcelable {
    /**
     * No field has an initializer, so the strings are null until initByJson or readFromParcel
     * assigns them.
     */
    private int id;
    private String userName;
    private String title;
    private String content;
    private String remarks;
    private String startTime;
    private String endTime;

    /**
     * Public, unlike the other models' parcel constructors. CREATOR uses it as well.
     */
    public ScheduleData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Any missing key makes construction fail with a JSONException, so no half-filled instance
     * escapes this constructor.
     */
    public ScheduleData(JSONObject jsonObj) throws JSONException {
        initByJson(jsonObj);
    }

    /**
     * All seven keys are required. The order only matters on failure: if scheduleId is missing,
     * the six strings are already set when getInt throws.
     */
    public void initByJson(JSONObject jsonObj) throws JSONException {
        userName = jsonObj.getString("username");
        title = jsonObj.getString("scheduleTitle");
        content = jsonObj.getString("scheduleContent");
        remarks = jsonObj.getString("remarks");
        startTime = jsonObj.getString("startTime");
        endTime = jsonObj.getString("endTime");
        id = jsonObj.getInt("scheduleId");
    }

    public String getUserName() {
        return userName;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written first here although initByJson reads it last. Only this method and
        // readFromParcel need to agree on the order.
        dest.writeInt(id);
        dest.writeString(userName);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(remarks);
        dest.writeString(startTime);
        dest.writeString(endTime);
    }

    public void readFromParcel(Parcel in) {
        id = in.readInt();
        userName = in.readString();
        title = in.readString();
        content = in.readString();
        remarks = in.readString();
        startTime = in.readString();
        endTime = in.readString();
    }

    public static final Parcelable.Creator<ScheduleData> CREATOR = new Parcelable.Creator<ScheduleData>() {
        public ScheduleData createFromParcel(Parcel in) {
            return new ScheduleData(in);
        }

        public ScheduleData[] newArray(int size) {
            return new ScheduleData[size];
        }
    };
}
