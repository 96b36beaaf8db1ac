/*
 * Holds the result of a call-state query as the same four values that
 * ITboxStatusListener.onCallStatusNtf passes: type, status and direction bytes plus the pb string,
 * all fixed at construction.
 */
package com.brinorix.tbox.model;

/**
 * 通话状态查询结果
 */
public class CallResult {
    private byte mType;
    private byte mStatus;
    private byte mDirection;
    private String mPb;

    public CallResult(byte type, byte status, byte direction,String pb) {
        mType = type;
        mStatus = status;
        mDirection = direction;
        mPb = pb;
    }

    public byte getType() {
        return mType;
    }

    public byte getStatus() {
        return mStatus;
    }

    public byte getDirection() {
        return mDirection;
    }

    public String getPb() {
        return mPb;
    }
}
