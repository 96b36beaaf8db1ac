/*
 * One tracked event sent to the tracking service: which app and page, the action, the kind of
 * event, what triggered it, and free value/input/output strings. It crosses the binder as a
 * Parcelable; the enums travel as their ordinals (-1 for null), the strings as they are.
 */
package com.wm.trackservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Each of the three enum fields may be null; on the wire a null enum is -1 and any other value is
 * its ordinal.
 */
public class EventModel implements Parcelable {
    private EventApp app_id;
    private String page_name;
    private String action;
    private EventType event;
    private EventSource source;
    private String value;
    private String input;
    private String output;

    public EventModel() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: int, string, string, int,
     * int, string, string, string. Moving one read or write shifts every later field. A negative
     * int gives null. Any other int indexes values() directly, so both ends must declare the enum
     * constants in the same order; for example, ordinal 2 becomes the third constant. An ordinal
     * beyond the end throws ArrayIndexOutOfBoundsException.
     */
    protected EventModel(Parcel in) {
        int app = in.readInt();
        app_id = app < 0 ? null : EventApp.values()[app];
        page_name = in.readString();
        action = in.readString();
        int type = in.readInt();
        event = type < 0 ? null : EventType.values()[type];
        int src = in.readInt();
        source = src < 0 ? null : EventSource.values()[src];
        value = in.readString();
        input = in.readString();
        output = in.readString();
    }

    /**
     * TrackerReceiver.Stub uses this creator to rebuild an event once it has read the presence
     * flag.
     */
    public static final Creator<EventModel> CREATOR = new Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel in) {
            return new EventModel(in);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };

    /**
     * The flags argument is ignored. Strings are written as they are, nulls included, and the
     * reading constructor gets them back the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(app_id == null ? -1 : app_id.ordinal());
        dest.writeString(page_name);
        dest.writeString(action);
        dest.writeInt(event == null ? -1 : event.ordinal());
        dest.writeInt(source == null ? -1 : source.ordinal());
        dest.writeString(value);
        dest.writeString(input);
        dest.writeString(output);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public void setApp_id(EventApp app_id) {
        this.app_id = app_id;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEvent(EventType event) {
        this.event = event;
    }

    public void setSource(EventSource source) {
        this.source = source;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    /**
     * Null fields print as "null", and enums print through their own toString.
     */
    @Override
    public String toString() {
        return "EventModel{app_id=" + app_id +
                ", page_name=" + page_name +
                ", action=" + action +
                ", event=" + event +
                ", source=" + source +
                ", value=" + value +
                ", input=" + input +
                ", output=" + output + "}";
    }
}
