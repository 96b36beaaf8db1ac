/*
 * Holds one month's driving summary for a vehicle identified by its VIN: average and total power,
 * speed, distance, total grade and drive time as plain ints. All values are set once in the
 * constructor and the class offers only getters, so any change needs a new report object.
 */
package com.brinorix.tbox.model;

/**
 * 驾驶月总结信息
 */
public class DriveMonthReport {
    private int averagePower;
    private int speed;
    private int distance;
    private int totalGrade;
    private int totalPower;
    private int driveTime;
    private String vin;

    public DriveMonthReport(int averagePower, int speed, int distance, int totalGrade, int totalPower, int driveTime, String vin) {
        this.averagePower = averagePower;
        this.speed = speed;
        this.distance = distance;
        this.totalGrade = totalGrade;
        this.totalPower = totalPower;
        this.driveTime = driveTime;
        this.vin = vin;
    }

    public int getAveragePower() {
        return averagePower;
    }

    public int getSpeed() {
        return speed;
    }

    public int getDistance() {
        return distance;
    }

    public int getTotalGrade() {
        return totalGrade;
    }

    public int getTotalPower() {
        return totalPower;
    }

    public int getDriveTime() {
        return driveTime;
    }

    public String getVin() {
        return vin;
    }
}
