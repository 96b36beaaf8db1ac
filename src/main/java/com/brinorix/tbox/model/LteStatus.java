/*
 * Immutable holder of three LTE state bytes. They are stored as given at construction and returned
 * unchanged, since there are no setters.
 */
package com.brinorix.tbox.model;

public class LteStatus {
    private byte mSignal;
    private byte mRegStatus;
    private byte mAccess;
    
    public LteStatus(byte signal, byte regstatus, byte access) {
        mSignal = signal;
        mRegStatus = regstatus;
        mAccess = access;
    }
    
    public byte getSignal() {
        return mSignal;
    }
    
    public byte getRegStatus() {
        return mRegStatus;
    }
    
    public byte getAccess() {
        return mAccess;
    }
}
