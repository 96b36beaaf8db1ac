/*
 * Holds the settings of one boot animation: start and end times as ints, a status code and a URL,
 * all set once by the constructor and exposed only through getters.
 */
package com.brinorix.tbox.model;

/**
 * 开机动画
 */
public class BootAnimationInfo {
    private int startTime;
    private int endTime;
    private int status;
    private String url;

    public BootAnimationInfo(int startTime, int endTime, int status, String url) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.url = url;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
