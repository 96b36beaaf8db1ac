/*
 * Carries one GPS reading as plain values: a status byte, satellites in view and in use, and three
 * integer coordinates.
 */
package com.brinorix.tbox.model;

public class GpsStatus {
    private byte mStatus;
    private int mInView;
    private int mInUse;
    private int mLongitude;
    private int mLatitude;
    private int mAltitude;
    
    /**
     * The values are stored exactly as given, with no range checks or unit conversion. There are
     * no setters, so an instance never changes after construction.
     */
    public GpsStatus(byte status, int inView, int inUse, 
        int longitude, int latitude, int altitude) {
        mStatus = status;
        mInView = inView;
        mInUse = inUse;
        mLongitude = longitude;
        mLatitude = latitude;
        mAltitude = altitude;
    }
    
    public byte getStatus() {
        return mStatus;
    }
    
    public int getInView() {
        return mInView;
    }
    
    public int getInUse() {
        return mInUse;
    }
    
    public int getLongitide() {
        return mLongitude;
    }
    
    public int getLatitude() {
        return mLatitude;
    }
    
    public int getAltitude() {
        return mAltitude;
    }
}
