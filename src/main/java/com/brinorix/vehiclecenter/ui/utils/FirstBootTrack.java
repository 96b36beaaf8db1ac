/*
 * Collects the current driving, body, lighting, display and climate settings into one JSON object
 * and reports it as a single tracking event, guarded by the vc_first_boot_track system property.
 * startAllSetTrack schedules allSetTrack ten seconds later, and allSetTrack checks the property,
 * creates a fresh jsonObject and fills it through page1Track to page4Track in order, each adding
 * its own keys to that shared object. Every value is stored as a string, and the property is
 * written only after the event call returns without a JSONException.
 */
package com.brinorix.vehiclecenter.ui.utils;

import android.os.Handler;
import android.os.SystemProperties;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: FirstBootTrack
 * 首次择牌上电打点
 */
public class FirstBootTrack {
    private final String TAG = "FirstBootTrack";
    /**
     * Shared payload for one report; it is reassigned at the start of each allSetTrack run, so the
     * page methods must only run after that assignment or they would write into a null or stale
     * object.
     */
    private JSONObject jsonObject;

    /**
     * Entry point that defers the whole report by 10 000 ms. The Handler is created without an
     * explicit Looper, so it binds to the calling thread's Looper: the caller must be on a thread
     * that has one, and the delayed run happens on that same thread.
     */
    public void startAllSetTrack() {
        Log.i(TAG, "startAllSetTrack: ");
        //初始化10s后上报所有的设置数据
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                allSetTrack();
            }
        }, 10 * 1000);
    }

    private void allSetTrack() {
        // When the property already reads "1", nothing is collected or sent.
        if (!isAlreadyTrack()) {
            jsonObject = new JSONObject();
            // If any put throws, control jumps to the catch before the upload and before
            // setAlreadyTrack, so nothing is sent and the flag stays unset; a later allSetTrack
            // call would try again.
            try {
                //1/4页
                page1Track();
                //2/4页
                page2Track();
                //3/4页
                page3Track();
                //4/4页
                page4Track();
                //打点
                Utils.getInstance().setTrackCarControl("", "UploadVehicleSettings", EventType.Click, EventSource.Screen, "", jsonObject.toString(), "");
                //记录打点状态已上报
                setAlreadyTrack();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void page1Track() throws JSONException {
        //前撞预警FCW ON OFF
        boolean ForwardCollisionWarning = CarApp.getInstance().getCarSetup().getFCWEnable();
        // Booleans are reported as the strings "ON" or "OFF", not as JSON booleans; the same
        // pattern repeats for every on/off setting below.
        jsonObject.put("ForwardCollisionWarning", ForwardCollisionWarning ? "ON" : "OFF");

        //自动紧急制动AEB ON OFF
        boolean AutomaticEmergencyBraking = CarApp.getInstance().getCarSetup().getAEBEnable();
        jsonObject.put("AutomaticEmergencyBraking", AutomaticEmergencyBraking ? "ON" : "OFF");

        //变道辅助LCA ON OFF
        boolean LaneChangeAssist = CarApp.getInstance().getCarSetup().getBSDAndLCAEnable();
        jsonObject.put("LaneChangeAssist", LaneChangeAssist ? "ON" : "OFF");

        //车道偏离预警LDW和车道保持辅助LKA ON OFF
        int LaneDepartureWarningAndLaneKeepingAssistant = CarApp.getInstance().getCarSetup().getLDWMode();
        // Only values 0, 2 and 3 add keys. 0 adds just the OFF entry, while 2 and 3 also add
        // LaneDepartureWarningMode ("LDW" or "LDW+RDP"). Any other value, such as 1, leaves both
        // keys out of the payload.
        switch (LaneDepartureWarningAndLaneKeepingAssistant) {
            case 0:
                //关
                jsonObject.put("LaneDepartureWarningAndLaneKeepingAssistant", "OFF");
                break;
            case 2:
                //预警
                jsonObject.put("LaneDepartureWarningAndLaneKeepingAssistant", "ON");
                jsonObject.put("LaneDepartureWarningMode", "LDW");
                break;
            case 3:
                //保持
                jsonObject.put("LaneDepartureWarningAndLaneKeepingAssistant", "ON");
                jsonObject.put("LaneDepartureWarningMode", "LDW+RDP");
                break;
        }

        //车道偏移LDW灵敏度
        int LaneDepartureWarningSensitivity = CarApp.getInstance().getCarSetup().getLDWSensitivity();
        // 0 maps to "Low" and 1 to "High"; any other value adds no sensitivity key.
        switch (LaneDepartureWarningSensitivity) {
            case 0:
                // Low
                jsonObject.put("LaneDepartureWarningSensitivity", "Low");
                break;
            case 1:
                // High
                jsonObject.put("LaneDepartureWarningSensitivity", "High");
                break;
        }
        //后方交叉警告RTCA
        boolean RearTrafficCrossingWarning = CarApp.getInstance().getCarSetup().getRTCAEnable();
        jsonObject.put("RearTrafficCrossingWarning", RearTrafficCrossingWarning ? "ON" : "OFF");

        //交通标志识别TSR ON OFF
        boolean TsrTrafficSignalRecognition = CarApp.getInstance().getCarSetup().getTSREnable();
        jsonObject.put("TsrTrafficSignalRecognition", TsrTrafficSignalRecognition ? "ON" : "OFF");

        //陡坡缓降HDC ON OFF
        boolean HdcSteepDescent = CarApp.getInstance().getCarSetup().getHDCEnable();
        jsonObject.put("HdcSteepDescent", HdcSteepDescent ? "ON" : "OFF");

        //怠速蠕行 ON OFF
        boolean IdleMoving = CarApp.getInstance().getCarSetup().getPeristalsisModeEnable();
        jsonObject.put("IdleMoving", IdleMoving ? "ON" : "OFF");

        //自动驻车 ON OFF
        boolean AutoHold = CarApp.getInstance().getCarSetup().getAutoHoldEnable();
        jsonObject.put("AutoHold", AutoHold ? "ON" : "OFF");

        //转向模式Mode
        int SteeringWheelMode = CarApp.getInstance().getCarSetup().getEPSMode();
        switch (SteeringWheelMode) {
            case 0:
                // 标准
                //Standard
                jsonObject.put("SteeringWheelMode", "Standard");
                break;
            case 3:
                // 运动
                //Sport
                jsonObject.put("SteeringWheelMode", "Sport");
                break;
            // Unlike the other switches, an unmatched steering value still produces a key by
            // falling back to "Standard", so SteeringWheelMode is always present.
            default:
                jsonObject.put("SteeringWheelMode", "Standard");
                break;
        }
        //车身稳定系统ESC
        int EscMode = CarApp.getInstance().getCarSetup().getESCMode();
        // Values 0, 1 and 2 become "Off", "Normal" and "Sports"; anything else omits EscMode.
        switch (EscMode) {
            case 0:
                // Off
                jsonObject.put("EscMode", "Off");
                break;
            case 1:
                // Normal
                jsonObject.put("EscMode", "Normal");
                break;
            case 2:
                // Sports
                jsonObject.put("EscMode", "Sports");
                break;
        }
        // The log prints the whole shared object, so later page logs also repeat the keys added by
        // earlier pages.
        Log.i(TAG, "page1Track: " + jsonObject.toString());
    }

    private void page2Track() throws JSONException {
        //自动下降车窗
        boolean WindowAutoClose = CarApp.getInstance().getCarControl().getCarWindowParkingState();
        jsonObject.put("WindowAutoClose", WindowAutoClose ? "ON" : "OFF");
        //自动关闭天幕
        boolean SkylightAutoClose = CarApp.getInstance().getCarControl().getSunRoofAutoCloseEnable();
        jsonObject.put("SkylightAutoClose", SkylightAutoClose ? "ON" : "OFF");
        //尾门高度值
        int value = CarApp.getInstance().getCarControl().getBackDoorOpenedHeight();
        // The height is included only when it lies between 40 and 100 inclusive. For example, 60
        // is sent as "60", while 35 or 101 leave TailDoorHeightAdjustment out.
        if (value >= 40 && value <= 100) {
            jsonObject.put("TailDoorHeightAdjustment", String.valueOf(value));
        }
        Log.i(TAG, "page2Track: " + jsonObject.toString());
    }

    private void page3Track() throws JSONException {
        //车头logo灯光
        boolean IlluminatedCarLogo = CarApp.getInstance().getCarControl().getLogoLampEnable();
        jsonObject.put("IlluminatedCarLogo", IlluminatedCarLogo ? "ON" : "OFF");

        //情绪灯组模式
        int DrivingMoodLampAdjustment = CarApp.getInstance().getCarControl().getAtmosphereLampType();
        // The lamp type is sent unmapped as its decimal string, so 2 becomes "2".
        jsonObject.put("DrivingMoodLampAdjustment", String.valueOf(DrivingMoodLampAdjustment));
        // 驾驶说歌词
        boolean DrivingMoodLamp = CarApp.getInstance().getCarControl().getAtmosphereLampEnabled(0);
        jsonObject.put("DrivingMoodLamp", DrivingMoodLamp ? "ON" : "OFF");
        // 音律灯
        boolean MusicMoodLamp = CarApp.getInstance().getCarControl().getAtmosphereLampEnabled(1);
        jsonObject.put("MusicMoodLamp", MusicMoodLamp ? "ON" : "OFF");
        //灯光随门调节 开关
        boolean DoorControledReadingLight = CarApp.getInstance().getCarControl().getTopLightEnabled();
        jsonObject.put("DoorControledReadingLight", DoorControledReadingLight ? "ON" : "OFF");
        //昼间行车灯
        boolean DaytimeRunningLights = CarApp.getInstance().getCarControl().getDaytimeRunningLightEnabled();
        jsonObject.put("DaytimeRunningLights", DaytimeRunningLights ? "ON" : "OFF");
        //回家伴随灯
        int ReturnHomeAccompanying = CarApp.getInstance().getCarControl().getLowBeamDelay();
        // Values 0 to 4 map to "OFF", "30s", "60s", "90s" and "120s"; any other value adds no
        // ReturnHomeAccompanying key.
        switch (ReturnHomeAccompanying) {
            case 0:
                jsonObject.put("ReturnHomeAccompanying", "OFF");
                break;
            case 1:
                //30s
                jsonObject.put("ReturnHomeAccompanying", "30s");
                break;
            case 2:
                //60s
                jsonObject.put("ReturnHomeAccompanying", "60s");
                break;
            case 3:
                //90s
                jsonObject.put("ReturnHomeAccompanying", "90s");
                break;
            case 4:
                //120s
                jsonObject.put("ReturnHomeAccompanying", "120s");
                break;
        }
        //前装饰灯值
        boolean FrontDecorativeLights = CarApp.getInstance().getCarControl().getFrontDecLampEnabled();
        jsonObject.put("FrontDecorativeLights", FrontDecorativeLights ? "ON" : "OFF");
        //数字迎宾
        boolean SayHello = CarApp.getInstance().getCarSetup().getWelcomeModeEnable();
        jsonObject.put("SayHello", SayHello ? "ON" : "OFF");
        //数字外显
        boolean OuterInteraction = CarApp.getInstance().getCarSetup().getExhibitionModeEnable();
        jsonObject.put("OuterInteraction", OuterInteraction ? "ON" : "OFF");
        //倒车声音
        int ReversingSound = CarApp.getInstance().getCarControl().getOutSpeakersValue(5);
        // This getter returns an int, so only exactly 1 counts as ON; 0 or any other value is
        // reported as OFF.
        jsonObject.put("ReversingSound", ReversingSound == 1 ? "ON" : "OFF");
        Log.i(TAG, "page3Track: " + jsonObject.toString());
    }

    /**
     * Besides the car interfaces, this page reads a Settings.System value and a system property
     * for the rotation entry.
     */
    private void page4Track() throws JSONException {
        //手机无线充电
        boolean MobileWirelessCharging = CarApp.getInstance().getCarSetup().getWirelessChargeEnable();
        jsonObject.put("MobileWirelessCharging", MobileWirelessCharging ? "ON" : "OFF");
        //自动亮度调节
        boolean AutomaticBrightness = CarApp.getInstance().getCarSetup().getDisplayAutoEnable();
        jsonObject.put("AutomaticBrightness", AutomaticBrightness ? "ON" : "OFF");
        //亮度值
        int BrightnessAdjustment = CarApp.getInstance().getCarSetup().getBrightness();
        jsonObject.put("BrightnessAdjustment", String.valueOf(BrightnessAdjustment));
        //屏幕自由旋转
        int rotation_subscribe = Settings.System.getInt(CarApp.getInstance().getContentResolver(), "rotation_subscribe", 0);
        if (rotation_subscribe == 1) {
            //开关打开以系统属性yf.screen_rotate_free为准
            int value = SystemProperties.getInt("yf.screen_rotate_free", 1);
            jsonObject.put("ScreenRotateFree", value == 1 ? "ON" : "OFF");
        } else {
            //开关关闭为off
            jsonObject.put("ScreenRotateFree", "OFF");
        }
        //后视镜自动下翻
        int RearviewMirrorAutomaticTurnDown = CarApp.getInstance().getCarControl().getOutBackMirror(1);
        // The argument 1 here and 0 below selects which mirror value is read. Each result uses the
        // same int test as the reversing sound: 1 is ON, everything else OFF.
        jsonObject.put("RearviewMirrorAutomaticTurnDown", RearviewMirrorAutomaticTurnDown == 1 ? "ON" : "OFF");
        //后视镜自动折叠
        int RearviewMirrorAutomaticFold = CarApp.getInstance().getCarControl().getOutBackMirror(0);
        jsonObject.put("RearviewMirrorAutomaticFold", RearviewMirrorAutomaticFold == 1 ? "ON" : "OFF");
        //空调自动除雾
        boolean AutomaticDefog = CarApp.getInstance().getAirCondition().getAutoDefogEnable();
        jsonObject.put("AutomaticDefog", AutomaticDefog ? "ON" : "OFF");
        //AcHeatingAssistance载车暖风辅助
        boolean AcHeatingAssistance = CarApp.getInstance().getAirCondition().getFuelHeatState();
        jsonObject.put("AcHeatingAssistance", AcHeatingAssistance ? "ON" : "OFF");
        Log.i(TAG, "page4Track: " + jsonObject.toString());
    }

    /**
     * Called only after the event call in allSetTrack, so a failed JSON build never sets the flag.
     */
    private void setAlreadyTrack() {
        //打点后设置为1
        SystemProperties.set("vc_first_boot_track", "1");
    }

    /**
     * An unset property defaults to "0", and any value other than exactly "1", such as "01",
     * counts as not yet reported.
     */
    private boolean isAlreadyTrack() {
        //0未设置 1已设置
        String v = SystemProperties.get("vc_first_boot_track", "0");
        return TextUtils.equals("1", v);
    }
}
