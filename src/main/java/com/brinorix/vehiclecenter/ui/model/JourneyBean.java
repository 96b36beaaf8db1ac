/*
 * One trip card of the timeline: its date, where and when it started and ended, and its distance,
 * duration and energy use, all as display text.
 */
package com.brinorix.vehiclecenter.ui.model;

public class JourneyBean extends AbsBean {

    private String date;
    private String from;
    private String fromTime;
    private String to;
    private String toTime;
    private String distance;
    private String time;
    private String power;

    public JourneyBean(int type, String date, String from, String fromTime, String to, String toTime,
                       String distance, String time, String power) {
        super(type);
        this.date = date;
        this.from = from;
        this.fromTime = fromTime;
        this.to = to;
        this.toTime = toTime;
        this.distance = distance;
        this.time = time;
        this.power = power;
    }

    public String getDate() {
        return date;
    }

    public String getFrom() {
        return from;
    }

    public String getFromTime() {
        return fromTime;
    }

    public String getTo() {
        return to;
    }

    public String getToTome() {
        return toTime;
    }

    public String getDistance() {
        return distance;
    }

    public String getTime() {
        return time;
    }

    public String getPower() {
        return power;
    }
}
