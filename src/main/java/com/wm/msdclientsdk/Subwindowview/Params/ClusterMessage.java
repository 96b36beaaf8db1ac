/*
 * Plain message carrier with no validation: any field may stay null or zero. Setters store
 * references as given, so a Bundle passed to setDataRaw stays shared with the caller.
 */
package com.wm.msdclientsdk.Subwindowview.Params;

import android.os.Bundle;

/**
 * 仪表子消息实体
 */
public class ClusterMessage {
    /**
     * 消息ID
     */
    private int MsgID;

    /**
     * 仪表信息类型，
     * 取值见 ClusterParams.TYPE_ORDER
     * */
    private String TypeOrder;

    /**
     * 操作命令比如show、hide
     * 取值见 ClusterParams.CMD
     * */
    private String CMD;

    /**
     * 本次操作是哪一个主题，区分子仪表窗口
     * */
    private String  Theme;
    /**
     * 传递的数据原始对象
     */
    private Bundle DataRaw;

    /**
     * 打印出来
     *
     * @return 消息字符串
     */
    @Override
    public String toString() {
        // Builds a debug string in which string fields are wrapped in single quotes and null
        // fields print as null. DataRaw is rendered by Bundle's own toString, so it can dump every
        // extra it holds.
        return "ClusterMessage{" +
                "MsgID=" + MsgID +
                ", TypeOrder='" + TypeOrder + '\'' +
                ", CMD='" + CMD + '\'' +
                ", Theme='" + Theme + '\'' +
                ", DataRaw=" + DataRaw +
                '}';
    }

    /**
     * MsgID is 0 until set, since it is a primitive int.
     */
    public int getMsgID() {
        return MsgID;
    }

    public void setMsgID(int msgID) {
        MsgID = msgID;
    }

    public String getTypeOrder() {
        return TypeOrder;
    }

    public void setTypeOrder(String typeOrder) {
        TypeOrder = typeOrder;
    }

    public String getCMD() {
        return CMD;
    }

    public void setCMD(String CMD) {
        this.CMD = CMD;
    }

    public String getTheme() {
        return Theme;
    }

    public void setTheme(String theme) {
        Theme = theme;
    }

    public Bundle getDataRaw() {
        return DataRaw;
    }

    public void setDataRaw(Bundle dataRaw) {
        DataRaw = dataRaw;
    }
}
