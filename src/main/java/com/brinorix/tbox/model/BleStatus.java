/*
 * Pairs a Bluetooth connect or disconnect status byte with the device address string; both are
 * fixed at construction and only read afterwards.
 */
package com.brinorix.tbox.model;

/**
 * 蓝牙连接/断开
 */
public class BleStatus {
    private byte mStatus;
    private String mAddr;

    public BleStatus(byte status,String addr) {
        mStatus = status;
        mAddr = addr;
    }

    public byte getStatus(){
        return mStatus;
    }

    public String getAddr(){
        return mAddr;
    }
}
