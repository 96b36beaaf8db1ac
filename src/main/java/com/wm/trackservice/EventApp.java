/*
 * Lists the apps that tracked events can be attributed to. Ordinals follow declaration order, so
 * inserting a constant mid-list shifts every later ordinal.
 */
package com.wm.trackservice;

public enum EventApp {

    Activate, //激活

    Launcher, //启动器

    SystemUI,//系统UI

    SystemSetting,//系统设置

    CarControl,//车控

    Map,//地图

    Music,//本地音乐
    MiJia,//智能家居
    Maint,//车辆维护
    WeChat,//微信

    Radio,//收音机
    BTPhone,//蓝牙电话
    Energy,//智能能量
    OnlineVideo,//在线视频
    LocalVideo,//本地视频
    AudioBook,//有声读物
    HotLine,//经销商
    OTA,
    DVR,
    AVM,
    Show,
    LivingFlow,

    InputMethod,
    FaceID,//faceID
    SmartScene,//智慧场景
    AirCondition,//空调
    InputService,

    Voice,
    Store,//品牌精选
    Relationship,//搜车关系中心
    Track,
    Account,
}
