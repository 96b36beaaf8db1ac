/*
 * Record of one authorization entry from the account JSON: start and end times kept as the raw
 * strings received, a type, and the applying user's ID, with no setters after construction.
 */
package com.brinorix.tbox.model;

/**
 * 授权信息
 */
public class AuthorInfo {
    private String startTime;
    private String endTime;
    private int type;
    private int applyId;

    public AuthorInfo() {
    }

    public AuthorInfo(String startTime, String endTime, int type, int applyId) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
        this.applyId = applyId;
    }
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getType() {
        return type;
    }

    public int getApplyId() {
        return applyId;
    }
}
