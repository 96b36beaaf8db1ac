/*
 * Lists what can trigger a tracked event, such as screen or voice.
 */
package com.wm.trackservice;

public enum EventSource {
    Screen, //屏驱动动
    Voice,//语音驱动
    PUI, //电子电气PUI
    iControl, //控制
    Side, //方向盘
    LastMode, //最后一次模式
    UnKnown, //未知驱动

}
