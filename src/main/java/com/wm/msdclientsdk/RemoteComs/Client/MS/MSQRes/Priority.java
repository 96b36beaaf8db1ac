/*
 * Levels run from LOW to IMMEDIATELY, and MsgQueue keeps one pending counter per level.
 */
package com.wm.msdclientsdk.RemoteComs.Client.MS.MSQRes;

/**
 * 五级优先级
 */
public enum Priority {
    LOW,
    DEFAULT,
    HIGH,
    EMERGENT,
    IMMEDIATELY
}
