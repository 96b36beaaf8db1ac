/*
 * Stand-in for libcarservice2-jni, the car's ECUs as the head unit's car service reaches them. It
 * implements every native of CarControlJNI, CarInfoJNI, CarSetupJNI and AirConditionJNI, and the
 * natives of the host-side CarEcu control. Values live in one store keyed by class, signal (the
 * native's name without get/set/is) and up to two index arguments. A setter keeps its value,
 * answers true and reports the change at once, on the calling thread, to every listener of that
 * class registered for the signal's Event bit, through the callback the listener interface
 * declares for it. A getter answers the kept value, or 0/false when nothing was kept. CarSetup's
 * setLDWMode(LDW_MODE_ON) is a request: the car turns on its last lane mode, 2 when none was set.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

enum { ID_CarControl, ID_CarInfo, ID_CarSetup, ID_AirCondition, NCLASSES };
static const char *CLASS_NAMES[NCLASSES] = { "CarControl", "CarInfo", "CarSetup", "AirCondition" };

/* Bit 31 marks the extended signals packed into TPMS (CarInfo) and brightness (CarSetup) keys. */
#define EXT ((jint)0x80000000u)

typedef struct { int cls; char *sig; jint a, b, v; } Value;
typedef struct { int cls; jobject ref; jint events, id; } Listener;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static Value *values;
static int nvalues;
static Listener *listeners;
static int nlisteners;
static char *testSN;

/*
 * How a change turns into callback arguments: V (value), AV (index, value), ABV (index, index2,
 * value; an extended TPMS signal goes as (signal, value, 0)), TAG (fixed type, value), PAIR (the
 * kept values of two signals), IDX (the kept values at index 0 and 1), BRIGHT (brightness, or for
 * an extended key the feedback onLDWModeChange(bit31 | {1,2,4}, status)).
 */
enum { V, AV, ABV, TAG, PAIR, IDX, BRIGHT };
typedef struct { int cls; const char *sig; jint bit; const char *cb, *cbsig; int kind; const char *p1, *p2; jint tag; } Event;

static const Event EVENTS[] = {
    { ID_CarControl, "CarWindowState", 0x1, "onCarWindowChange", "(II)V", AV },
    { ID_CarControl, "CarWindowParkingState", 0x2, "onCarWindowParkingState", "(Z)V", V },
    { ID_CarControl, "SunRoofAction", 0x4, "onSunRoofActionChange", "(I)V", V },
    { ID_CarControl, "SunRoofState", 0x8, "onSunRoofStateChange", "(I)V", V },
    { ID_CarControl, "SunRoofAutoCloseEnable", 0x10, "onSunRoofAutoCloseEnable", "(Z)V", V },
    { ID_CarControl, "SunShadeState", 0x20, "onSunShadeChange", "(I)V", V },
    { ID_CarControl, "LowBeamDelay", 0x40, "onLowBeamDelayChange", "(I)V", V },
    { ID_CarControl, "DaytimeRunningLightEnabled", 0x80, "onDaytimeRunningLightChange", "(Z)V", V },
    { ID_CarControl, "LogoLampEnable", 0x100, "onLogoLampStateChange", "(Z)V", V },
    { ID_CarControl, "TurnAssLampEnable", 0x200, "onTurnAssLampEnabledChange", "(Z)V", V },
    { ID_CarControl, "FrontLightEnabled", 0x400, "onFrontLightEnabledChange", "(Z)V", V },
    { ID_CarControl, "TopLightEnabled", 0x800, "onTopLightEnabledChange", "(Z)V", V },
    { ID_CarControl, "PowerHandle", 0x1000, "onPowerHandleStateChange", "(Z)V", V },
    { ID_CarControl, "TractionMode", 0x2000, "onTractionModeChange", "(Z)V", V },
    { ID_CarControl, "MaintainModeEnable", 0x4000, "onMaintainModeChange", "(IZ)V", TAG, 0, 0, 0 },
    { ID_CarControl, "MaintainModeOperationEnable", 0x4000, "onMaintainModeChange", "(IZ)V", TAG, 0, 0, 1 },
    { ID_CarControl, "BackDoorEnabled", 0x8000, "onBackDoorStateChange", "(II)V", TAG, 0, 0, 0 },
    { ID_CarControl, "BackDoorOpenedHeight", 0x8000, "onBackDoorStateChange", "(II)V", TAG, 0, 0, 1 },
    { ID_CarControl, "FCMandTSROperatingStatus", 0x10000, "onFCMandTSRDataChange", "(II)V", TAG, 0, 0, 0 },
    { ID_CarControl, "FCMandTSRSignType", 0x10000, "onFCMandTSRDataChange", "(II)V", TAG, 0, 0, 1 },
    { ID_CarControl, "FCMandTSRSpeedLimit", 0x10000, "onFCMandTSRDataChange", "(II)V", TAG, 0, 0, 2 },
    { ID_CarControl, "InputKeyData", 0x20000, "onInputKeyDataChange", "(II)V", AV },
    { ID_CarControl, "AtmosphereLampEnabled", 0x40000, "onAtmosphereLampEnabledChange", "(IZ)V", AV },
    { ID_CarControl, "AtmosphereLampType", 0x80000, "onAtmosphereLampTypeChange", "(I)V", V },
    { ID_CarControl, "SeekLampType", 0x100000, "onSeekLampTypeChange", "(I)V", V },
    { ID_CarControl, "FrontDecLampEnabled", 0x200000, "onFrontDecLampEnabledChange", "(Z)V", V },
    { ID_CarControl, "ChargeInfo", 0x400000, "onChargeInfoChange", "(II)V", AV },
    { ID_CarControl, "ChargeParam", 0x800000, "onChargeParamChange", "(II)V", AV },
    { ID_CarControl, "ChargePortEnabled", 0x1000000, "onChargePortEnabledChange", "(IZ)V", AV },
    { ID_CarControl, "OilFillerEnabled", 0x2000000, "onOilFillerEnabledChange", "(Z)V", V },
    { ID_CarControl, "OutSpeakersValue", 0x4000000, "onOutSpeakersValueChange", "(II)V", AV },
    { ID_CarControl, "OutBackMirror", 0x8000000, "onOutBackMirrorChange", "(II)V", AV },

    { ID_CarInfo, "TPMSInfo", 0x1, "onTPMSInfoChange", "(III)V", ABV },
    { ID_CarInfo, "TPMSWarnInfo", 0x2, "onTPMSWarnInfoChange", "(III)V", ABV },
    { ID_CarInfo, "DoorState", 0x4, "onDoorStateChange", "(II)V", AV },
    { ID_CarInfo, "DoorLockState", 0x8, "onDoorLockStateChange", "(II)V", AV },
    { ID_CarInfo, "KeyInCarState", 0x10, "onKeyInCarStateChange", "(Z)V", V },
    { ID_CarInfo, "OdometerInfo", 0x20, "onOdometerInfoChange", "(II)V", AV },
    { ID_CarInfo, "EnergyRecupIntensity", 0x40, "onEnergyRecupIntensityChange", "(I)V", V },
    { ID_CarInfo, "ActualPowerInfo", 0x80, "onActualPowerInfoChange", "(I)V", V },
    { ID_CarInfo, "AveragePowerInfo", 0x100, "onAveragePowerInfoChange", "(II)V", AV },
    { ID_CarInfo, "RemainDriveDistance", 0x200, "onRemainDriveDistanceChange", "(I)V", V },
    { ID_CarInfo, "MotorInfo", 0x400, "onMotorInfoChange", "(II)V", AV },
    { ID_CarInfo, "BatteryInfo", 0x800, "onBatteryInfoChange", "(II)V", AV },
    { ID_CarInfo, "VehicleSpeed", 0x1000, "onVehicleSpeedChange", "(I)V", V },
    { ID_CarInfo, "VehicleGears", 0x2000, "onVehicleGearsChange", "(I)V", V },
    { ID_CarInfo, "VehicleBrakeState", 0x4000, "onVehicleBrakeChange", "(I)V", V },
    { ID_CarInfo, "CurDriveDistance", 0x8000, "onCurDriveDistanceChange", "(I)V", V },
    { ID_CarInfo, "CurDriveTime", 0x10000, "onCurDriveTimeChange", "(I)V", V },
    { ID_CarInfo, "VehicleWarnInfo", 0x20000, "onVehicleWarnChange", "(II)V", AV },
    { ID_CarInfo, "VehicleCommunicationState", 0x40000, "onVehicleCommunicationState", "(II)V", AV },
    { ID_CarInfo, "TboxTime", 0x80000, "onTboxTimeChange", "(II)V", IDX },
    { ID_CarInfo, "PowerDissipation", 0x100000, "onPowerDissipationChange", "(II)V", PAIR, "PowerDissipation", "VehicleSpeed" },
    { ID_CarInfo, "VehiclePowerMode", 0x200000, "onVehiclePowerModeChange", "(I)V", V },
    { ID_CarInfo, "VehiclePowerState", 0x400000, "onVehiclePowerStateChange", "(I)V", V },
    { ID_CarInfo, "VehicleArmState", 0x800000, "onVehicleArmStateChange", "(I)V", V },
    { ID_CarInfo, "SeatCheckState", 0x1000000, "onSeatCheckStateChange", "(II)V", AV },
    { ID_CarInfo, "VehiclePowertrainMode", 0x2000000, "onVehiclePowertrainModeChange", "(I)V", V },
    { ID_CarInfo, "EPBState", 0x4000000, "onVehicleEPBStateChange", "(II)V", AV },
    { ID_CarInfo, "SasAngle", 0x8000000, "onSASDataChange", "(II)V", PAIR, "SasAngle", "SasRotateSpeed" },
    { ID_CarInfo, "SasRotateSpeed", 0x8000000, "onSASDataChange", "(II)V", PAIR, "SasAngle", "SasRotateSpeed" },
    { ID_CarInfo, "WipingState", 0x10000000, "onWipingStateChange", "(II)V", IDX },
    { ID_CarInfo, "DriveMode", 0x20000000, "onDriveModeChange", "(I)V", V },

    { ID_CarSetup, "EPSMode", 0x1, "onEPSModeChange", "(ZI)V", PAIR, "EPSSettingEnable", "EPSMode" },
    { ID_CarSetup, "EPSSettingEnable", 0x1, "onEPSModeChange", "(ZI)V", PAIR, "EPSSettingEnable", "EPSMode" },
    { ID_CarSetup, "OutNoiseSimulateEnable", 0x2, "onOutNoiseSimulateEnableChange", "(Z)V", V },
    { ID_CarSetup, "ESCMode", 0x4, "onESCModeChange", "(I)V", V },
    { ID_CarSetup, "HDCEnable", 0x8, "onHDCEnableChange", "(Z)V", V },
    { ID_CarSetup, "LongDistanceModeEnable", 0x10, "onLongDistanceModeEnableChange", "(Z)V", V },
    { ID_CarSetup, "PeristalsisModeEnable", 0x20, "onPeristalsisModeEnableChange", "(Z)V", V },
    { ID_CarSetup, "AutoHoldEnable", 0x40, "onAutoHoldEnableChange", "(Z)V", V },
    { ID_CarSetup, "FCWEnable", 0x80, "onFCWEnableChange", "(Z)V", V },
    { ID_CarSetup, "AEBEnable", 0x100, "onAEBEnableChange", "(Z)V", V },
    { ID_CarSetup, "LDWMode", 0x200, "onLDWModeChange", "(II)V", PAIR, "LDWMode", "LDWSensitivity" },
    { ID_CarSetup, "LDWSensitivity", 0x200, "onLDWModeChange", "(II)V", PAIR, "LDWMode", "LDWSensitivity" },
    { ID_CarSetup, "BSDAndLCAEnable", 0x400, "onBSDAndLCAEnableChange", "(Z)V", V },
    { ID_CarSetup, "RTCAEnable", 0x800, "onRTCAEnableChange", "(Z)V", V },
    { ID_CarSetup, "TSREnable", 0x1000, "onTSREnableChange", "(Z)V", V },
    { ID_CarSetup, "PassengerAirbagEnable", 0x2000, "onPassengerAirbagEnable", "(Z)V", V },
    { ID_CarSetup, "FaceRecognitionEnable", 0x4000, "onFaceRecognitionEnable", "(Z)V", V },
    { ID_CarSetup, "AutoUnlockEnable", 0x8000, "onAutoUnlockEnable", "(Z)V", V },
    { ID_CarSetup, "RemoteKeyUnlockMode", 0x10000, "onRemoteKeyUnlockMode", "(I)V", V },
    { ID_CarSetup, "WirelessChargeEnable", 0x20000, "onWirelessChargeEnable", "(ZZ)V", PAIR, "WirelessChargeEnable", "WirelessChargeState" },
    { ID_CarSetup, "WirelessChargeState", 0x20000, "onWirelessChargeEnable", "(ZZ)V", PAIR, "WirelessChargeEnable", "WirelessChargeState" },
    { ID_CarSetup, "FrontNozzleHeatEnable", 0x40000, "onFrontNozzleHeatEnable", "(Z)V", V },
    { ID_CarSetup, "AutoCloseWindowEnable", 0x80000, "onAutoCloseWindowEnable", "(Z)V", V },
    { ID_CarSetup, "TopLightEnable", 0x100000, "onTopLightEnable", "(Z)V", V },
    { ID_CarSetup, "DaytimeRunningLightEnable", 0x200000, "onDaytimeRunningLightEnable", "(Z)V", V },
    { ID_CarSetup, "DesignatedDrivingSpeed", 0x400000, "onDesignatedDrivingSpeedChange", "(I)V", V },
    { ID_CarSetup, "DesignatedDrivingEnable", 0x800000, "onDesignatedDrivingEnableChange", "(Z)V", V },
    { ID_CarSetup, "ValetParkingSpeed", 0x1000000, "onValetParkingSpeedChange", "(I)V", V },
    { ID_CarSetup, "ValetParkingEnable", 0x2000000, "onValetParkingEnableChange", "(Z)V", V },
    { ID_CarSetup, "DisplayMode", 0x4000000, "onDisplayModeChange", "(IZ)V", PAIR, "DisplayMode", "DisplayAutoEnable" },
    { ID_CarSetup, "DisplayAutoEnable", 0x4000000, "onDisplayModeChange", "(IZ)V", PAIR, "DisplayMode", "DisplayAutoEnable" },
    { ID_CarSetup, "Brightness", 0x8000000, "onBrightnessChange", "(I)V", V },
    { ID_CarSetup, "BrightnessByDisplayMode", 0x8000000, "onBrightnessChange", "(I)V", BRIGHT },
    { ID_CarSetup, "ChildLockEnable", 0x10000000, "onChildLockChange", "(Z)V", V },
    { ID_CarSetup, "CentralLockEnable", 0x20000000, "onCentralLockChange", "(Z)V", V },

    { ID_AirCondition, "Enable", 0x1, "onEnableChange", "(Z)V", V },
    { ID_AirCondition, "AutoEnable", 0x2, "onAutoEnableChange", "(Z)V", V },
    { ID_AirCondition, "ACWorkMode", 0x4, "onACWorkModeChange", "(I)V", V },
    { ID_AirCondition, "Temperature", 0x8, "onTemperatureChange", "(II)V", AV },
    { ID_AirCondition, "FrontFanSpeed", 0x10, "onFrontFanSpeedChange", "(I)V", V },
    { ID_AirCondition, "FrontBlowerMode", 0x20, "onFrontBlowerModeChange", "(I)V", V },
    { ID_AirCondition, "FrontDefog", 0x40, "onFrontDefog", "(Z)V", V },
    { ID_AirCondition, "RearDefog", 0x80, "onRearDefog", "(Z)V", V },
    { ID_AirCondition, "AutoDefogEnable", 0x100, "onAutoDefogChange", "(ZZ)V", PAIR, "AutoDefogEnable", "AutoDefogState" },
    { ID_AirCondition, "AutoDefogState", 0x100, "onAutoDefogChange", "(ZZ)V", PAIR, "AutoDefogEnable", "AutoDefogState" },
    { ID_AirCondition, "SyncState", 0x200, "onSyncStateChange", "(Z)V", V },
    { ID_AirCondition, "CycleMode", 0x400, "onCycleModeChange", "(I)V", V },
    { ID_AirCondition, "NegativeIonGeneratorState", 0x800, "onNIGChange", "(ZZ)V", PAIR, "NegativeIonGeneratorState", "NegativeIonGeneratorEnable" },
    { ID_AirCondition, "NegativeIonGeneratorEnable", 0x800, "onNIGChange", "(ZZ)V", PAIR, "NegativeIonGeneratorState", "NegativeIonGeneratorEnable" },
    { ID_AirCondition, "FragranceSystemState", 0x1000, "onFragranceSystemChange", "(ZZ)V", PAIR, "FragranceSystemState", "FragranceSystemEnable" },
    { ID_AirCondition, "FragranceSystemEnable", 0x1000, "onFragranceSystemChange", "(ZZ)V", PAIR, "FragranceSystemState", "FragranceSystemEnable" },
    /* Positions -236..-230 carry fuel heat, battery PTC/FH/cool, fuel level and one-key defrost. */
    { ID_AirCondition, "SeatHeaterValue", 0x2000, "onSeatHeaterChange", "(II)V", AV },
    { ID_AirCondition, "PM2p5Value", 0x4000, "onPM2p5Change", "(I)V", V },
    { ID_AirCondition, "AQSValue", 0x8000, "onAQSChange", "(I)V", V },
    { ID_AirCondition, "ElecSwingFlap", 0x10000, "onElecSwingFlapChange", "(II)V", AV },
};

static Value *lookup(int cls, const char *sig, jint a, jint b) {
    for (int i = 0; i < nvalues; i++) {
        Value *p = &values[i];
        if (p->cls == cls && p->a == a && p->b == b && strcmp(p->sig, sig) == 0) {
            return p;
        }
    }
    return NULL;
}

static jint get(int cls, const char *sig, jint a, jint b) {
    pthread_mutex_lock(&lock);
    Value *p = lookup(cls, sig, a, b);
    jint v = p ? p->v : 0;
    pthread_mutex_unlock(&lock);
    return v;
}

static void keep(int cls, const char *sig, jint a, jint b, jint v) {
    pthread_mutex_lock(&lock);
    Value *p = lookup(cls, sig, a, b);
    if (p == NULL) {
        values = realloc(values, (nvalues + 1) * sizeof *values);
        p = &values[nvalues++];
        p->cls = cls;
        p->sig = strdup(sig);
        p->a = a;
        p->b = b;
    }
    p->v = v;
    pthread_mutex_unlock(&lock);
}

/* Calls name(sig) with the ints in x on each listener of cls registered for bit. */
static void call(JNIEnv *env, int cls, jint bit, const char *name, const char *sig, const jint *x) {
    jvalue args[3];
    int n = 0;
    for (const char *p = sig + 1; *p != ')'; p++, n++) {
        if (*p == 'Z') {
            args[n].z = x[n] != 0;
        } else {
            args[n].i = x[n];
        }
    }
    /* Local refs taken under the lock keep each target alive if it is removed meanwhile. */
    pthread_mutex_lock(&lock);
    jobject *targets = malloc((nlisteners + 1) * sizeof *targets);
    n = 0;
    for (int i = 0; i < nlisteners; i++) {
        if (listeners[i].cls == cls && (listeners[i].events & bit) != 0) {
            targets[n++] = (*env)->NewLocalRef(env, listeners[i].ref);
        }
    }
    pthread_mutex_unlock(&lock);
    for (int i = 0; i < n; i++) {
        /* An exception thrown by a callback stops the rest and reaches the Java caller. */
        if (!(*env)->ExceptionCheck(env)) {
            jclass c = (*env)->GetObjectClass(env, targets[i]);
            jmethodID m = (*env)->GetMethodID(env, c, name, sig);
            if (m != NULL) {
                (*env)->CallVoidMethodA(env, targets[i], m, args);
            }
            (*env)->DeleteLocalRef(env, c);
        }
        (*env)->DeleteLocalRef(env, targets[i]);
    }
    free(targets);
}

static void fire(JNIEnv *env, int cls, const char *sig, jint a, jint b, jint v) {
    for (size_t i = 0; i < sizeof EVENTS / sizeof EVENTS[0]; i++) {
        const Event *ev = &EVENTS[i];
        if (ev->cls != cls || strcmp(ev->sig, sig) != 0) {
            continue;
        }
        jint x[3] = { v, 0, 0 };
        switch (ev->kind) {
        case AV:
            x[0] = a;
            x[1] = v;
            break;
        case ABV:
            x[0] = a;
            x[1] = (a & EXT) ? v : b;
            x[2] = (a & EXT) ? 0 : v;
            break;
        case TAG:
            x[0] = ev->tag;
            x[1] = v;
            break;
        case PAIR:
            x[0] = get(cls, ev->p1, 0, 0);
            x[1] = get(cls, ev->p2, 0, 0);
            break;
        case IDX:
            x[0] = get(cls, sig, 0, 0);
            x[1] = get(cls, sig, 1, 0);
            break;
        case BRIGHT:
            if (a & EXT) {
                /* key = bit31 | parameter << 16 | type; type 3 parameters 1, 2, 0 feed back. */
                jint type = a & 0xFFFF, param = (a >> 16) & 0x7FFF;
                if (type == 3 && param <= 2) {
                    x[0] = EXT | (param == 1 ? 0x1 : param == 2 ? 0x2 : 0x4);
                    x[1] = v;
                    call(env, cls, 0x200, "onLDWModeChange", "(II)V", x);
                }
                return;
            }
            break;
        }
        call(env, cls, ev->bit, ev->cb, ev->cbsig, x);
        return;
    }
}

static jboolean set(JNIEnv *env, int cls, const char *sig, jint a, jint b, jint v) {
    keep(cls, sig, a, b, v);
    fire(env, cls, sig, a, b, v);
    return JNI_TRUE;
}

static jboolean removeListener(JNIEnv *env, int cls, jint id) {
    jboolean found = JNI_FALSE;
    pthread_mutex_lock(&lock);
    for (int i = 0; i < nlisteners; i++) {
        if (listeners[i].cls == cls && listeners[i].id == id) {
            (*env)->DeleteGlobalRef(env, listeners[i].ref);
            listeners[i] = listeners[--nlisteners];
            found = JNI_TRUE;
            break;
        }
    }
    pthread_mutex_unlock(&lock);
    return found;
}

/* A second request under the same id replaces the first. */
static jboolean requestListener(JNIEnv *env, int cls, jobject l, jint events, jint id) {
    if (l == NULL) {
        return JNI_FALSE;
    }
    removeListener(env, cls, id);
    jobject ref = (*env)->NewGlobalRef(env, l);
    pthread_mutex_lock(&lock);
    listeners = realloc(listeners, (nlisteners + 1) * sizeof *listeners);
    listeners[nlisteners++] = (Listener) { cls, ref, events, id };
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

/* Keeps each argument of a multi-argument send under its position. */
static void keepArgs(int cls, const char *sig, int n, const jint *args) {
    for (int i = 0; i < n; i++) {
        keep(cls, sig, i, 0, args[i]);
    }
}

#define FN(C, f) Java_com_brinorix_carmanager_##C##JNI_##f
#define ARGS JNIEnv *env, jobject thiz
#define ANSWER_TRUE(C, f) JNIEXPORT jboolean JNICALL FN(C, f)(ARGS) { return JNI_TRUE; }
#define GET_I(C, f, s) JNIEXPORT jint JNICALL FN(C, f)(ARGS) { return get(ID_##C, s, 0, 0); }
#define GET_Z(C, f, s) JNIEXPORT jboolean JNICALL FN(C, f)(ARGS) { return get(ID_##C, s, 0, 0) != 0; }
#define GET_II(C, f, s) JNIEXPORT jint JNICALL FN(C, f)(ARGS, jint a) { return get(ID_##C, s, a, 0); }
#define GET_IZ(C, f, s) JNIEXPORT jboolean JNICALL FN(C, f)(ARGS, jint a) { return get(ID_##C, s, a, 0) != 0; }
#define GET_III(C, f, s) JNIEXPORT jint JNICALL FN(C, f)(ARGS, jint a, jint b) { return get(ID_##C, s, a, b); }
#define SET_I(C, f, s) JNIEXPORT jboolean JNICALL FN(C, f)(ARGS, jint v) { return set(env, ID_##C, s, 0, 0, v); }
#define SET_Z(C, f, s) JNIEXPORT jboolean JNICALL FN(C, f)(ARGS, jboolean v) { return set(env, ID_##C, s, 0, 0, v); }
#define SET_II(C, f, s) JNIEXPORT jboolean JNICALL FN(C, f)(ARGS, jint a, jint v) { return set(env, ID_##C, s, a, 0, v); }
#define SET_IZ(C, f, s) JNIEXPORT jboolean JNICALL FN(C, f)(ARGS, jint a, jboolean v) { return set(env, ID_##C, s, a, 0, v); }
#define GI(C, N) GET_I(C, get##N, #N)
#define GZ(C, N) GET_Z(C, get##N, #N)
#define GII(C, N) GET_II(C, get##N, #N)
#define GIZ(C, N) GET_IZ(C, get##N, #N)
#define GIII(C, N) GET_III(C, get##N, #N)
#define SI(C, N) SET_I(C, set##N, #N)
#define SZ(C, N) SET_Z(C, set##N, #N)
#define SII(C, N) SET_II(C, set##N, #N)
#define SIZ(C, N) SET_IZ(C, set##N, #N)
#define LISTENERS(C) \
    JNIEXPORT jboolean JNICALL FN(C, requestListener)(ARGS, jobject l, jint events, jint id) { \
        return requestListener(env, ID_##C, l, events, id); } \
    JNIEXPORT jboolean JNICALL FN(C, removeListener)(ARGS, jint id) { return removeListener(env, ID_##C, id); }

/* CarControlJNI */
LISTENERS(CarControl)
ANSWER_TRUE(CarControl, init)
ANSWER_TRUE(CarControl, deInit)
SET_II(CarControl, setCarWindow, "CarWindowState")
GII(CarControl, CarWindowState)
GZ(CarControl, CarWindowParkingState)
SZ(CarControl, CarWindowParkingState)
SET_I(CarControl, setSunRoof, "SunRoofAction")
GI(CarControl, SunRoofState)
GI(CarControl, SunRoofAction)
GI(CarControl, YRSLongitAcce)
GI(CarControl, LowBeamDelay)
GZ(CarControl, DaytimeRunningLightEnabled)
SZ(CarControl, DaytimeRunningLightEnabled)
GZ(CarControl, LogoLampEnable)
SZ(CarControl, LogoLampEnable)
SET_Z(CarControl, setSunShade, "SunShadeState")
GI(CarControl, SunShadeState)
SZ(CarControl, SunRoofAutoCloseEnable)
GZ(CarControl, SunRoofAutoCloseEnable)
GZ(CarControl, TurnAssLampEnable)
SZ(CarControl, TurnAssLampEnable)
SI(CarControl, LowBeamDelay)
GZ(CarControl, FrontLightEnabled)
SZ(CarControl, FrontLightEnabled)
GZ(CarControl, TopLightEnabled)
SZ(CarControl, TopLightEnabled)
GZ(CarControl, PowerHandle)
SZ(CarControl, PowerHandle)
GZ(CarControl, TractionMode)
SZ(CarControl, TractionMode)
GZ(CarControl, MaintainModeEnable)
GZ(CarControl, MaintainModeOperationEnable)
SZ(CarControl, MaintainModeEnable)
GZ(CarControl, BackDoorEnabled)
SZ(CarControl, BackDoorEnabled)
SI(CarControl, BackDoorOpenedHeight)
GI(CarControl, BackDoorOpenedHeight)
SII(CarControl, MFDPState)
ANSWER_TRUE(CarControl, resetTPMS)
GZ(CarControl, ChargeEnable)
SZ(CarControl, ChargeEnable)
SI(CarControl, NaviTrigger)
SI(CarControl, NaviCountryCode)
SI(CarControl, NaviCurrentRoadType)
GI(CarControl, FCMandTSROperatingStatus)
GI(CarControl, FCMandTSRSignType)
GII(CarControl, FCMandTSRSpeedLimit)
ANSWER_TRUE(CarControl, resetLightSoundSetting)
ANSWER_TRUE(CarControl, resetDoorWindowSetting)
GIZ(CarControl, ChargePortEnabled)
SIZ(CarControl, ChargePortEnabled)
GII(CarControl, ChargeInfo)
GII(CarControl, ChargeParam)
SII(CarControl, ChargeParam)
SIZ(CarControl, AtmosphereLampEnabled)
GIZ(CarControl, AtmosphereLampEnabled)
GII(CarControl, AtmosphereLampValues)
GI(CarControl, AtmosphereLampType)
SI(CarControl, AtmosphereLampType)
SI(CarControl, SeekLampType)
GI(CarControl, SeekLampType)
GZ(CarControl, FrontDecLampEnabled)
SZ(CarControl, FrontDecLampEnabled)
GZ(CarControl, OilFillerEnabled)
SZ(CarControl, OilFillerEnabled)
SII(CarControl, OutSpeakersValue)
GII(CarControl, OutSpeakersValue)
SII(CarControl, OutBackMirror)
GII(CarControl, OutBackMirror)

/* CarInfoJNI */
LISTENERS(CarInfo)
ANSWER_TRUE(CarInfo, init)
ANSWER_TRUE(CarInfo, deInit)
GI(CarInfo, VehicleSpeed)
GI(CarInfo, CurDriveDistance)
GI(CarInfo, CurDriveTime)
GIII(CarInfo, TPMSWarnInfo)
GIII(CarInfo, TPMSInfo)
GII(CarInfo, BatteryInfo)
GII(CarInfo, MotorInfo)
GI(CarInfo, VehicleGears)
GII(CarInfo, VehicleWarnInfo)
GI(CarInfo, RemainDriveDistance)
GII(CarInfo, EPBState)
GI(CarInfo, VehicleArmState)
GI(CarInfo, VehicleBrakeState)
GI(CarInfo, VehiclePowerState)
GI(CarInfo, EnergyRecupIntensity)
GI(CarInfo, VehiclePowerMode)
GI(CarInfo, ActualPowerInfo)
GI(CarInfo, AveragePowerInfo)
GI(CarInfo, SasAngle)
GI(CarInfo, SasRotateSpeed)
GII(CarInfo, OdometerInfo)
GII(CarInfo, VehicleCommunicationState)
GII(CarInfo, WipingState)
GI(CarInfo, DriveMode)
GII(CarInfo, DoorState)
GII(CarInfo, SeatCheckState)
GZ(CarInfo, KeyInCarState)
GII(CarInfo, DoorLockState)
ANSWER_TRUE(CarInfo, requestMCUVersion)
GI(CarInfo, VehiclePowertrainMode)

/* CarSetupJNI */
LISTENERS(CarSetup)
ANSWER_TRUE(CarSetup, init)
ANSWER_TRUE(CarSetup, deInit)
SI(CarSetup, EPSMode)
GI(CarSetup, EPSMode)
GZ(CarSetup, EPSSettingEnable)
SZ(CarSetup, OutNoiseSimulateEnable)
GZ(CarSetup, OutNoiseSimulateEnable)
SI(CarSetup, ESCMode)
GI(CarSetup, ESCMode)
SZ(CarSetup, HDCEnable)
GZ(CarSetup, HDCEnable)
SZ(CarSetup, LongDistanceModeEnable)
GZ(CarSetup, LongDistanceModeEnable)
SZ(CarSetup, PeristalsisModeEnable)
GZ(CarSetup, PeristalsisModeEnable)
SZ(CarSetup, AutoHoldEnable)
GZ(CarSetup, AutoHoldEnable)
SZ(CarSetup, FCWEnable)
GZ(CarSetup, FCWEnable)
SZ(CarSetup, AEBEnable)
GZ(CarSetup, AEBEnable)
SI(CarSetup, LDWSensitivity)
GI(CarSetup, LDWSensitivity)
GI(CarSetup, LDWMode)
SZ(CarSetup, BSDAndLCAEnable)
GZ(CarSetup, BSDAndLCAEnable)
SZ(CarSetup, RTCAEnable)
GZ(CarSetup, RTCAEnable)
SZ(CarSetup, TSREnable)
GZ(CarSetup, TSREnable)
SZ(CarSetup, PassengerAirbagEnable)
GZ(CarSetup, PassengerAirbagEnable)
SZ(CarSetup, FaceRecognitionEnable)
GZ(CarSetup, FaceRecognitionEnable)
SZ(CarSetup, AutoUnlockEnable)
GZ(CarSetup, AutoUnlockEnable)
SI(CarSetup, RemoteKeyUnlockMode)
GI(CarSetup, RemoteKeyUnlockMode)
SZ(CarSetup, ChildLockEnable)
GZ(CarSetup, ChildLockEnable)
SZ(CarSetup, CentralLockEnable)
GZ(CarSetup, CentralLockEnable)
SZ(CarSetup, WirelessChargeEnable)
GZ(CarSetup, WirelessChargeEnable)
GZ(CarSetup, WirelessChargeState)
SZ(CarSetup, FrontNozzleHeatEnable)
GZ(CarSetup, FrontNozzleHeatEnable)
SZ(CarSetup, AutoCloseWindowEnable)
GZ(CarSetup, AutoCloseWindowEnable)
SI(CarSetup, DesignatedDrivingSpeed)
GI(CarSetup, DesignatedDrivingSpeed)
SZ(CarSetup, DesignatedDrivingEnable)
GZ(CarSetup, DesignatedDrivingEnable)
SI(CarSetup, ValetParkingSpeed)
GI(CarSetup, ValetParkingSpeed)
SZ(CarSetup, ValetParkingEnable)
GZ(CarSetup, ValetParkingEnable)
SI(CarSetup, DisplayMode)
GI(CarSetup, DisplayMode)
SZ(CarSetup, DisplayAutoEnable)
GZ(CarSetup, DisplayAutoEnable)
SI(CarSetup, Brightness)
GI(CarSetup, Brightness)
GII(CarSetup, BrightnessByDisplayMode)
SET_I(CarSetup, sendMediaVolume, "MediaVolume")

/* AirConditionJNI */
LISTENERS(AirCondition)
ANSWER_TRUE(AirCondition, syncData)
ANSWER_TRUE(AirCondition, init)
ANSWER_TRUE(AirCondition, deInit)
SII(AirCondition, Temperature)
GII(AirCondition, Temperature)
SZ(AirCondition, AutoEnable)
GZ(AirCondition, AutoEnable)
SI(AirCondition, FrontBlowerMode)
GI(AirCondition, FrontBlowerMode)
SZ(AirCondition, AutoDefogEnable)
GZ(AirCondition, AutoDefogEnable)
GZ(AirCondition, AutoDefogState)
SI(AirCondition, CycleMode)
GI(AirCondition, CycleMode)
SII(AirCondition, SeatHeaterValue)
GII(AirCondition, SeatHeaterValue)
SII(AirCondition, ElecSwingFlap)
GII(AirCondition, ElecSwingFlap)
SI(AirCondition, ACWorkMode)
GI(AirCondition, ACWorkMode)
SET_Z(AirCondition, enable, "Enable")
GET_Z(AirCondition, isEnable, "Enable")
SI(AirCondition, FrontFanSpeed)
GI(AirCondition, FrontFanSpeed)
SZ(AirCondition, FrontDefog)
GZ(AirCondition, FrontDefog)
SZ(AirCondition, RearDefog)
GZ(AirCondition, RearDefog)
SZ(AirCondition, SyncState)
GZ(AirCondition, SyncState)
SZ(AirCondition, NegativeIonGeneratorEnable)
GZ(AirCondition, NegativeIonGeneratorEnable)
GZ(AirCondition, NegativeIonGeneratorState)
SZ(AirCondition, FragranceSystemEnable)
GZ(AirCondition, FragranceSystemEnable)
GZ(AirCondition, FragranceSystemState)
GII(AirCondition, PM2p5Value)
GI(AirCondition, AQSValue)

/* Natives whose shape the macros above do not cover. */
JNIEXPORT jboolean JNICALL FN(CarControl, setLogoLampParams)(ARGS, jobject param) {
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(CarControl, setNaviSpeedLimit)(ARGS, jint limit, jint max, jint unit) {
    jint args[] = { limit, max, unit };
    keepArgs(ID_CarControl, "NaviSpeedLimit", 3, args);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(CarControl, setNaviLocationData)(ARGS, jint lon, jint lat, jint alt, jint heading) {
    jint args[] = { lon, lat, alt, heading };
    keepArgs(ID_CarControl, "NaviLocationData", 4, args);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(CarControl, setAtmosphereLampParam)(ARGS, jint type, jint paramId, jint p1, jint p2,
        jint p3, jint p4, jint p5) {
    jint args[] = { type, paramId, p1, p2, p3, p4, p5 };
    keepArgs(ID_CarControl, "AtmosphereLampParam", 7, args);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL FN(CarControl, setAtmosphereLampConfig)(ARGS, jint type, jint red, jint green, jint blue,
        jint white, jint paramId, jint startValue, jint endValue) {
    jint args[] = { type, red, green, blue, white, paramId, startValue, endValue };
    keepArgs(ID_CarControl, "AtmosphereLampConfig", 8, args);
    return JNI_TRUE;
}

/* A factory reset forgets the kept CarControl and CarSetup values; the listeners stay. */
JNIEXPORT jboolean JNICALL FN(CarControl, resetFactoryData)(ARGS) {
    pthread_mutex_lock(&lock);
    int n = 0;
    for (int i = 0; i < nvalues; i++) {
        if (values[i].cls == ID_CarControl || values[i].cls == ID_CarSetup) {
            free(values[i].sig);
        } else {
            values[n++] = values[i];
        }
    }
    nvalues = n;
    pthread_mutex_unlock(&lock);
    return JNI_TRUE;
}

/* Answers 0, the success status, as it returns an int rather than a flag. */
JNIEXPORT jint JNICALL FN(CarControl, setAtmosphereLampActual)(ARGS, jint type, jint red, jint green, jint blue,
        jint white) {
    jint args[] = { type, red, green, blue, white };
    keepArgs(ID_CarControl, "AtmosphereLampActual", 5, args);
    return 0;
}

/* getAtmosphereLampValues(type) answers the value last set for that type. */
JNIEXPORT jboolean JNICALL FN(CarControl, setAtmosphereLampValues)(ARGS, jint type, jint paramId, jint value) {
    return set(env, ID_CarControl, "AtmosphereLampValues", type, 0, value);
}

JNIEXPORT jstring JNICALL FN(CarInfo, getVehicleSN)(ARGS) {
    pthread_mutex_lock(&lock);
    jstring s = (*env)->NewStringUTF(env, testSN ? testSN : "");
    pthread_mutex_unlock(&lock);
    return s;
}

JNIEXPORT jboolean JNICALL FN(CarInfo, setTestSN)(ARGS, jstring sn) {
    const char *c = (*env)->GetStringUTFChars(env, sn, NULL);
    pthread_mutex_lock(&lock);
    free(testSN);
    testSN = strdup(c);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, sn, c);
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL FN(CarInfo, getVehicleVIN)(ARGS) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL FN(CarInfo, getMCUVersion)(ARGS) {
    return (*env)->NewStringUTF(env, "");
}

/*
 * A mode with bit 31 set carries an extended setting: mode = bit31 | type, value = parameter << 24
 * | data. It is kept under the key getBrightnessByDisplayMode reads it back with, bit31 |
 * parameter << 16 | type.
 */
JNIEXPORT jboolean JNICALL FN(CarSetup, setBrightnessByDisplayMode)(ARGS, jint mode, jint value) {
    if (mode & EXT) {
        return set(env, ID_CarSetup, "BrightnessByDisplayMode", EXT | (((value >> 24) & 0xFF) << 16) | (mode & 0xFFFF),
                0, value & 0xFFFF);
    }
    return set(env, ID_CarSetup, "BrightnessByDisplayMode", mode, 0, value);
}

/* LDW_MODE_ON (1) turns on the last lane mode kept, 2 (warning) or 3 (correction), 2 at first. */
JNIEXPORT jboolean JNICALL FN(CarSetup, setLDWMode)(ARGS, jint mode) {
    jint now = get(ID_CarSetup, "LDWMode", 0, 0);
    if (now == 2 || now == 3) {
        keep(ID_CarSetup, "LDWLaneMode", 0, 0, now);
    }
    jint last = get(ID_CarSetup, "LDWLaneMode", 0, 0);
    if (mode == 1) {
        mode = last ? last : 2;
    }
    return set(env, ID_CarSetup, "LDWMode", 0, 0, mode);
}

/* Steps the front-left temperature by value. */
JNIEXPORT jboolean JNICALL FN(AirCondition, incTemperature)(ARGS, jint value) {
    return set(env, ID_AirCondition, "Temperature", 0, 0, get(ID_AirCondition, "Temperature", 0, 0) + value);
}

JNIEXPORT jboolean JNICALL FN(AirCondition, decTemperature)(ARGS, jint value) {
    return set(env, ID_AirCondition, "Temperature", 0, 0, get(ID_AirCondition, "Temperature", 0, 0) - value);
}

/* com.brinorix.vehiclecenter.host.CarEcu: the car side sets and reads any signal. */
static int classId(JNIEnv *env, jstring name) {
    const char *c = (*env)->GetStringUTFChars(env, name, NULL);
    int id = NCLASSES - 1;
    while (id >= 0 && strcmp(CLASS_NAMES[id], c) != 0) {
        id--;
    }
    (*env)->ReleaseStringUTFChars(env, name, c);
    return id;
}

JNIEXPORT jboolean JNICALL Java_com_brinorix_vehiclecenter_host_CarEcu_nativeSet(JNIEnv *env, jclass cls,
        jstring className, jstring signal, jint a, jint b, jint v) {
    int id = classId(env, className);
    if (id < 0) {
        return JNI_FALSE;
    }
    const char *s = (*env)->GetStringUTFChars(env, signal, NULL);
    set(env, id, s, a, b, v);
    (*env)->ReleaseStringUTFChars(env, signal, s);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_brinorix_vehiclecenter_host_CarEcu_nativeGet(JNIEnv *env, jclass cls,
        jstring className, jstring signal, jint a, jint b) {
    int id = classId(env, className);
    if (id < 0) {
        return 0;
    }
    const char *s = (*env)->GetStringUTFChars(env, signal, NULL);
    jint v = get(id, s, a, b);
    (*env)->ReleaseStringUTFChars(env, signal, s);
    return v;
}

/* Forgets every kept value and every registered listener. */
JNIEXPORT void JNICALL Java_com_brinorix_vehiclecenter_host_CarEcu_reset(JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    for (int i = 0; i < nvalues; i++) {
        free(values[i].sig);
    }
    nvalues = 0;
    for (int i = 0; i < nlisteners; i++) {
        (*env)->DeleteGlobalRef(env, listeners[i].ref);
    }
    nlisteners = 0;
    free(testSN);
    testSN = NULL;
    pthread_mutex_unlock(&lock);
}
