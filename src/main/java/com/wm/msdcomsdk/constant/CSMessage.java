/*
 * Carries one message between display clients and a service as an Android Parcelable: a set of
 * string and number header fields plus a Bundle payload. An instance is filled through setters or
 * copied, flattened with writeToParcel, and rebuilt by the Parcel constructor or readFromParcel.
 * Both readers must take the fields in exactly the order they were written. toString renders every
 * field and turns the Type and Display codes into readable labels.
 */
package com.wm.msdcomsdk.constant;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Set;


public class CSMessage implements Parcelable {
    private int MsgId = 0;
    private String CID = "";
    private String ClusterID = "";
    private String Cmd = "";
    private String TypeOrder = "";
    private String Theme = "";
    /**
     * Defaults come from OrderCls: priority 190, the active type and the meter display, so a
     * message built with the no-arg constructor already carries valid codes.
     */
    private long Priority = OrderCls.PRIORITY.ACTIVE_LEVER_GENERAL;
    private int Type = OrderCls.TYPE.CLUSTER_ACTIVE;
    private int Display = OrderCls.DISPLAY.DISPLAY_METER;
    /**
     * Payload; the no-arg constructor makes it an empty Bundle, while a Parcel read sets it to
     * whatever readBundle returns.
     */
    private Bundle DataRaw;

    public CSMessage() {
        DataRaw = new Bundle();
    }

    /**
     * Copies every header field, but the Bundle reference is shared rather than cloned, so putting
     * a key into either message's payload shows up in both.
     */
    public CSMessage(CSMessage msg) {
        MsgId = msg.getMsgId();
        CID = msg.getCID();
        ClusterID = msg.getClusterID();
        Cmd = msg.getCmd();
        TypeOrder = msg.getTypeOrder();
        Theme = msg.getTheme();
        Priority = msg.getPriority();
        Type = msg.getType();
        Display = msg.getDisplay();
        DataRaw = msg.getDataRaw();
    }

    /**
     * Reads in the same order writeToParcel writes: int, five strings, long, two ints, Bundle;
     * reordering either side shifts every later field. CSMessage's class loader is passed so
     * Parcelable values inside the Bundle can be resolved.
     */
    protected CSMessage(Parcel in) {
        MsgId = in.readInt();
        CID = in.readString();
        ClusterID = in.readString();
        Cmd = in.readString();
        TypeOrder = in.readString();
        Theme = in.readString();
        Priority = in.readLong();
        Type = in.readInt();
        Display = in.readInt();
        DataRaw = in.readBundle(getClass().getClassLoader());
    }

    /**
     * Lets the framework rebuild messages from a Parcel, singly or as arrays.
     */
    public static final Creator<CSMessage> CREATOR = new Creator<CSMessage>() {
        @Override
        public CSMessage createFromParcel(Parcel in) {
            return new CSMessage(in);
        }

        @Override
        public CSMessage[] newArray(int size) {
            return new CSMessage[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(MsgId);
        dest.writeString(CID);
        dest.writeString(ClusterID);
        dest.writeString(Cmd);
        dest.writeString(TypeOrder);
        dest.writeString(Theme);
        dest.writeLong(Priority);
        dest.writeInt(Type);
        dest.writeInt(Display);
        dest.writeBundle(DataRaw);
    }

    @Override
    public int describeContents() {
        // Zero flags no special objects, such as file descriptors, in the flattened form.
        return 0;
    }

    /**
     * Overwrites this instance in place, using the same field order as the Parcel constructor,
     * instead of creating a new object.
     */
    public void readFromParcel(Parcel reply) {
        MsgId = reply.readInt();
        CID = reply.readString();
        ClusterID = reply.readString();
        Cmd = reply.readString();
        TypeOrder = reply.readString();
        Theme = reply.readString();
        Priority = reply.readLong();
        Type = reply.readInt();
        Display = reply.readInt();
        DataRaw = reply.readBundle(getClass().getClassLoader());
    }


    public void setMsgId(int msgId) {
        MsgId = msgId;
    }

    public int getMsgId() {
        return MsgId;
    }

    public void setTypeOrder(String typeOrder) {
        TypeOrder = typeOrder;
    }

    public String getTypeOrder() {
        return TypeOrder;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getCID() {
        return CID;
    }

    public void setClusterID(String ClusterID) {
        this.ClusterID = ClusterID;
    }

    public String getClusterID() {
        return ClusterID;
    }

    public void setCmd(String Cmd) {
        this.Cmd = Cmd;
    }

    public String getCmd() {
        return Cmd;
    }

    public void setTheme(String Theme) {
        this.Theme = Theme;
    }

    public String getTheme() {
        return Theme;
    }

    public void setPriority(long Priority) {
        this.Priority = Priority;
    }

    public long getPriority() {
        return Priority;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getType() {
        return Type;
    }

    public void setDisplay(int Display) {
        this.Display = Display;
    }

    public int getDisplay() {
        return Display;
    }

    public void setDataRaw(Bundle dataRaw) {
        DataRaw = dataRaw;
    }

    public Bundle getDataRaw() {
        return DataRaw;
    }

    @Override
    public String toString() {
        // Any Type value other than CLUSTER_ACTIVE prints as CLUSTER_DIALOG. The payload goes
        // through convertBundleToString, so DataRaw must be non-null here.
        return "MsgId: " + MsgId +
                "\nCID: " + CID +
                "\nClusterID: " + ClusterID +
                "\nCmd: " + Cmd +
                "\nTypeOrder: " + TypeOrder +
                "\nTheme: " + Theme +
                "\nPriority: " + Priority +
                "\nType: " + (Type == OrderCls.TYPE.CLUSTER_ACTIVE ? "CLUSTER_ACTIVE" : "CLUSTER_DIALOG") +
                "\nDisplay: " + ConvertDisplayToString(Display) +
                "\nDataRaw: " + convertBundleToString(DataRaw);
    }

    /**
     * For keys a=1 and b=2 the loop builds Bundle[a=1,b=2, and then the last comma is removed
     * before the closing bracket, giving Bundle[a=1,b=2]. An empty bundle gives Bundle[EMPTY
     * DATA]. The bundle must be non-null.
     */
    private String convertBundleToString(Bundle bundle) {
        StringBuilder builder = new StringBuilder();
        builder.append("Bundle[");
        Set<String> keySet = bundle.keySet();
        if (keySet.size() > 0) {
            for (String key : keySet) {
                builder.append(key + "=" + bundle.get(key));
                builder.append(",");
            }
            //delete last comma
            builder.deleteCharAt(builder.lastIndexOf(","));
        } else {
            builder.append("EMPTY DATA");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Maps the three DISPLAY codes to their names; any other code returns an empty string rather
     * than failing.
     */
    private String ConvertDisplayToString(int display) {
        String s = "";
        switch (display) {
            case OrderCls.DISPLAY.DISPLAY_HU:
                s = "DISPLAY_HU";
                break;
            case OrderCls.DISPLAY.DISPLAY_METER:
                s = "DISPLAY_METER";
                break;
            case OrderCls.DISPLAY.DISPLAY_PROJECTION:
                s = "DISPLAY_PROJECTION";
                break;
        }
        return s;
    }

}
