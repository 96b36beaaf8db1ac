/*
 * One charging card of the timeline: its date, place and start time, the charge type (1 fast,
 * 2 slow), and its duration and charged quantity as display text.
 */
package com.brinorix.vehiclecenter.ui.model;

public class BatteryChargeBean extends AbsBean {

    private String date;
    private String place;
    private String time;
    private int chargeType;
    private String chargeTime;
    private String quantity;

    public BatteryChargeBean(int type, String date, String place, String time, int chargeType,
                             String chargeTime, String quantity) {
        super(type);
        this.date = date;
        this.place = place;
        this.time = time;
        this.chargeType = chargeType;
        this.chargeTime = chargeTime;
        this.quantity = quantity;
    }

    public String getDate() {
        return date;
    }

    public String getPlace() {
        return place;
    }

    public String getTime() {
        return time;
    }

    public int getChargeType() {
        return chargeType;
    }

    public String getChargeTime() {
        return chargeTime;
    }

    public String getQuantity() {
        return quantity;
    }
}
