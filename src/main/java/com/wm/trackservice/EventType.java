/*
 * Lists the kinds of tracked event, from a click to a duration.
 */
package com.wm.trackservice;

public enum EventType {

    Click, //点击
    Set, //值设置
    Start,//进入
    End,//退出
    Duration//应用停留时长

}
