/*
 * Exposes vehicle data through one shared CarInfo object. Most getters forward straight to a
 * CarInfoJNI bridge that the private constructor creates and initialises. The average-power,
 * power-dissipation and speed queries instead go through an ICarInfo binder proxy, looked up by
 * SERVICE_NAME and rebound once on failure. Version, VIN and SN strings come from system
 * properties. Change notifications reach a CarInfoListener that is registered with a bitmask of
 * Event values; CarInfoListenerImpl supplies empty defaults and unpacks extended signals that ride
 * on the TPMS callback. The int constants are the codes passed into and returned from these calls.
 */
package com.brinorix.carmanager;

import android.os.IBinder;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.util.Log;

public class CarInfo {

	/**
	 * Log tag for the warning and error lines written when the service-backed getters fail on the
	 * cached proxy or on the rebound one.
	 */
	public final static String TAG = "CarInfo";
	
	/**
	 * Created lazily by getInstance under the class lock and never cleared afterwards, so deInit
	 * does not reset it and later getInstance calls return the same object.
	 */
	private static CarInfo mCarInfo = null;
	
	/**
	 * Native bridge created in the constructor. Nearly every getter and both listener methods
	 * forward to it, so it is non-null for the whole life of the instance.
	 */
	private CarInfoJNI mCarInfoJNI = null;
	
	/**
	 * Name handed to ServiceManager.getService in getService(boolean). If nothing is registered
	 * under it, mService stays null and the three service-backed getters fall back to their
	 * default results.
	 */
	public final static String SERVICE_NAME = "com.brinorix.CarInfoService";
	/**
	 * Cached binder proxy. It is read and replaced only inside getService(boolean) while holding
	 * mLock, and it stays null until a lookup succeeds.
	 */
	private ICarInfo mService;
	/**
	 * Zero-length array used only as a monitor, so concurrent calls to getService(boolean) can't
	 * interleave a lookup with a reset.
	 */
	private byte[] mLock = new byte[0];
	
	//TPMS胎压单位
	public final static int TPMS_VALUE_TYPE_TEMPERATURE = 0;   //温度,待平台规定
	/**
	 * The TPMS_VALUE_TYPE codes choose which reading getTPMSInfo and getTPMSWarnInfo return and
	 * label the valueType argument of both TPMS callbacks. The meaning of the returned int changes
	 * with the type: kPa for pressure, a flag for the lamps and communication.
	 */
	public final static int TPMS_VALUE_TYPE_PRESSURE = 1;      //压力 
	public final static int TPMS_VALUE_TYPE_ERR_LAMP = 2;     //指示灯
	public final static int TPMS_VALUE_TYPE_WARN_LAMP = 3;     //告警灯
	public final static int TPMS_VALUE_TYPE_COMMUNICATION = 4; //通信情况
	//TPMS胎压温度状态
	public final static int TPMS_TEMP_NORMAL = 0;     //正常
	public final static int TPMS_TEMP_WARNING = 1;    //高温告警
	//胎压位置
	public final static int POSITION_FRONT_LEFT = 0;
	/**
	 * The same POSITION codes index tyres, doors, door locks and seat belts throughout this class.
	 */
	public final static int POSITION_FRONT_RIGHT = 1;
	public final static int POSITION_REAR_LEFT = 2;
	public final static int POSITION_REAR_RIGHT = 3;
	//车门状态
	public final static int DOOR_STATE_CLOSE = 0;     //关闭
	public final static int DOOR_STATE_OPEN = 1;      //打开
	public final static int DOOR_LOCK_STATE_UNLOCK = 0;    //解锁
	public final static int DOOR_LOCK_STATE_LOCKED = 1;    //上锁
	//驱动电机故障
	public final static int MOTOR_MCU_TEMP_NORMAL = 0;    //正常
	public final static int MOTOR_MCU_TEMP_HIGH = 1;  //高温
	public final static int MOTOR_TEMP_NORMAL = 0;    //正常
	public final static int MOTOR_TEMP_HIGH = 1;  //高温
	public final static int MOTOR_NORMAL = 0;   //正常
	public final static int MOTOR_ERR = 1;  //故障
	//车辆信息
	public final static int VEHICLE_POWER_STATE_PS_OFF = 0;       //OFF
	/**
	 * Power state codes arrive through getVehiclePowerState and Event.VehiclePowerStateChange.
	 * Mode codes use a separate 0 to 3 range and must not be mixed with them.
	 */
	public final static int VEHICLE_POWER_STATE_LOCAL = 1;        //本地供电
	public final static int VEHICLE_POWER_STATE_REMOTE = 2;       //远程供电
	public final static int VEHICLE_POWER_STATE_OTA = 3;          //OTA
	public final static int VEHICLE_POWER_MODE_OFF = 0;           //OFF
	public final static int VEHICLE_POWER_MODE_ACC_RESERVED = 1;  //ACC/RESERVED
	public final static int VEHICLE_POWER_MODE_ON = 2;            //ON
	public final static int VEHICLE_POWER_MODE_START_RESERVED = 3; //START/RESERVED
	//驾驶模式
	public final static int DRIVE_MODE_RESERVED = 0;        //RESERVED
	/**
	 * Drive mode codes are reported by getDriveMode and Event.DriveModeChange; both 0 (RESERVED)
	 * and 3 (INVALID) mean no usable mode.
	 */
	public final static int DRIVE_MODE_ECO = 1;             //ECO
	public final static int DRIVE_MODE_SPORT = 2;           //SPORT
	public final static int DRIVE_MODE_INVALID = 3;         //INVALID
	//挡位信息
	public final static int GEARS_TYPE_P = 0;         //P
	/**
	 * Gear codes are not contiguous: 0 to 3 are real gears and INVALID is 7. A range check such as
	 * value <= 3 therefore has to handle 7 separately, and 4 to 6 have no name here.
	 */
	public final static int GEARS_TYPE_N = 1;         //N
	public final static int GEARS_TYPE_D = 2;         //D
	public final static int GEARS_TYPE_R = 3;         //R
	public final static int GEARS_TYPE_INVALID = 7;   //Invalid
	//刹车状态
	public final static int BRAKE_TYPE_OFF = 0;    //没有刹车
	public final static int BRAKE_TYPE_ON = 1;     //刹车
	//ODOMETER
	public final static int ODOMETER_TYPE_TOTAL = 0;  //总里程
	/**
	 * Odometer type codes select the reading for getOdometerInfo. Per Event.OdometerInfoChange,
	 * the units differ by type: TOTAL and the trip counters are in 0.1 km, while ICU and ICU_SOC
	 * are unsigned 8-bit values.
	 */
	public final static int ODOMETER_TYPE_TRIP_A = 1; //行车里程A
	public final static int ODOMETER_TYPE_TRIP_B = 2; //行车里程B
	public final static int ODOMETER_TYPE_ICU = 3;    //ICU里程
	public final static int ODOMETER_TYPE_ICU_SOC = 4;    //ICU SOC
	//ESC PIN7
	public final static int ESC_NOT_WORK = 0;   //不工作
	public final static int ESC_WORK = 1;       //工作
	//ABS
	public final static int ABS_NOT_WORK = 0;   //不工作
	public final static int ABS_WORK = 1;       //工作
	//能量回馈强度
	public final static int ENERGY_RECUP_INTENSITY_OFF = 0;    //关闭
	/**
	 * Energy recuperation levels returned by getEnergyRecupIntensity and carried by
	 * Event.EnergyRecupIntensityChange.
	 */
	public final static int ENERGY_RECUP_INTENSITY_MIDDLE = 1; //中(eco)
	public final static int ENERGY_RECUP_INTENSITY_HIGH = 2;   //高(normal/sport)
	//电机信息
	public final static int MOTOR_INFO_POWER_TYPE = 0;  //动力类型
	/**
	 * Motor info codes select the field for getMotorInfo and label the type argument of
	 * onMotorInfoChange. DRIVE_MOTOR_STATE returns one of the DRIVE_MOTOR_STATE codes further
	 * down.
	 */
	public final static int MOTOR_INFO_MCU_HIGH_TEMP_WARNING = 1;  //MCU高温报警
	public final static int MOTOR_INFO_MOTOR_HIGH_TEMP_WARNING = 2; //电机(内部)高温报警
	public final static int MOTOR_INFO_DRIVE_MOTOR_STATE = 3; //电机状态
	public final static int MOTOR_INFO_MOTOR_TEMP = 4;       //电机温度
	public final static int MOTOR_INFO_ACTUAL_POWER = 5;     //实时功率 
	public final static int MOTOR_INFO_MCU_INPUT_VOL = 6;  //MCU输入电压
	//电池信息
	public final static int BATTERY_INFO_HV_BATTERY_CAPACITY = 0;  //电池容量
	/**
	 * Battery info codes run 0 to 9 and then jump to DISCONNECT_STATE at 20. The
	 * Event.BatteryInfoChange comment gives units only for 0 to 9.
	 */
	public final static int BATTERY_INFO_HV_BATTERY_TEMP_AVE = 1;  //电池平均温度
	public final static int BATTERY_INFO_HV_BATTERY_TEMP_MAX = 2;  //电池最大温度
	public final static int BATTERY_INFO_HV_BATTERY_TEMP_MIN = 3;  //电池最小温度
	public final static int BATTERY_INFO_HV_BATTERY_HEALTH = 4;     //电池健康
	public final static int BATTERY_INFO_HV_BATTERY_ACT_VOL = 5;   //电池实时电压 
	public final static int BATTERY_INFO_ISO_RESISTANCE = 6;  //电池绝缘电阻
	public final static int BATTERY_INFO_FU_HEAT_STATE = 7;    //电池加热状态
	public final static int BATTERY_INFO_HV_PTC_STATE = 8;    //PTC状态
	public final static int BATTERY_INFO_HV_BATTERY_ACTL_EXCHG_CURNT = 9;    //电池交换电流
	public final static int BATTERY_INFO_DISCONNECT_STATE = 20;    //电池断开状态
	//制动液状态
	public final static int BRAKE_LIQUID_NORMAL = 0; //正常
	/**
	 * Like most fault pairs in this class, these use 0 for normal and 1 for fault. Only BATTERY_*
	 * below adds a third value.
	 */
	public final static int BRAKE_LIQUID_ERR = 1;  //故障
	//EPS故障
	public final static int EPS_NORMAL = 0; //正常
	public final static int EPS_ERR = 1;    //故障
	//AIRBAG
	public final static int AIRBAG_NORMAL = 0; //正常
	public final static int AIRBAG_ERR = 1;    //故障
	//TBOX通信
	public final static int COMMUNICATION_NORMAL = 0;  //正常
	public final static int COMMUNICATION_ERR = 1;     //故障
	//TPMS故障告警
	public final static int TPMS_PRESSURE_WARN_NORMAL = 0x0;          //正常
	/**
	 * TPMS warning codes are consecutive from 0x0 to 0x7, so any of them fits in three bits.
	 */
	public final static int TPMS_PRESSURE_WARN_LOW = 0x1;             //胎压低
	public final static int TPMS_PRESSURE_WARN_HIGH = 0x2;            //胎压高
	public final static int TPMS_PRESSURE_WARN_HIGH_TEMP = 0x3;       //胎压高温
	public final static int TPMS_PRESSURE_WARN_SENSOR_FAILURE = 0x4;  //胎压异常
	public final static int TPMS_PRESSURE_WARN_QUICK_AIR_LEAKAGE = 0x5;  //快速漏气
	public final static int TPMS_PRESSURE_WARN_LOW_VOLTAGE = 0x6;     //低电压
	public final static int TPMS_PRESSURE_WARN_INVALID = 0x7;         //胎压无效
	//车辆通信状态类型
	public final static int VEHICLE_COMM_TYPE_AIRBAG = 1;    //气囊   ->N/F/REVERSE
	/**
	 * Communication type codes go to getVehicleCommunicationState and arrive as the type of
	 * onVehicleCommunicationState. They start at 1 and diverge from the VEHICLE_WARN_TYPE
	 * numbering from 5 on; for example PCU is 10 here but 12 as a warn type. Never pass one set
	 * where the other is expected.
	 */
	public final static int VEHICLE_COMM_TYPE_EPS = 2;       //EPS   ->N/F/REVERSE
	public final static int VEHICLE_COMM_TYPE_BRAKE_LIQUID = 3; //制动液->N/F/REVERSE
	public final static int VEHICLE_COMM_TYPE_ABS = 4;          //ABS->NULL/F
	public final static int VEHICLE_COMM_TYPE_ESC = 5;          //ESC/TCS->NULL/F
	public final static int VEHICLE_COMM_TYPE_EPB = 6;          //电子驻车->N/F/REVERSE
	public final static int VEHICLE_COMM_TYPE_AUTO_HOLD = 7;    //自动保持->N/F/REVERSE
	public final static int VEHICLE_COMM_TYPE_BATTERY = 8;      //电池温度->N/F/REVERSE
	public final static int VEHICLE_COMM_TYPE_HIGH_VOLTAGE = 9; //绝缘检测->N/F/REVERSE
	public final static int VEHICLE_COMM_TYPE_PCU = 10;          //PCU->N/F/REVERSE
	public final static int VEHICLE_COMM_TYPE_POWER_BATTERY_CUT = 11;   //电池断开->N/F/REVERSE
	public final static int VEHICLE_COMM_TYPE_POWER_BATTERY_ERR = 12;      //动力电池故障->N/F/REVERSE
	public final static int VEHICLE_COMM_TYPE_MOTOR_MCU_HIGH_TEMP = 13;    //电机控制器温度-> NULL/N/F
	public final static int VEHICLE_COMM_TYPE_MOTOR_HIGH_TEMP = 14;        //电机温度-> NULL/N/F
	public final static int VEHICLE_COMM_TYPE_MOTOR_ERR = 15;        //电机故障-> NULL/F
	public final static int VEHICLE_COMM_TYPE_TPMS = 16;        //胎压通信-> NULL/F
	//车辆故障
	public final static int VEHICLE_WARN_TYPE_AIRBAG = 1;         //气囊告警
	/**
	 * Warn type codes go to getVehicleWarnInfo and arrive as the type of onVehicleWarnChange.
	 * Unlike the communication set, ABS and ESC each have separate WORK and ERR codes.
	 */
	public final static int VEHICLE_WARN_TYPE_EPS = 2;            //EPS告警
	public final static int VEHICLE_WARN_TYPE_BRAKE_LIQUID = 3;         //刹车液告警
	public final static int VEHICLE_WARN_TYPE_ABS_WORK = 4;       //ABS工作
	public final static int VEHICLE_WARN_TYPE_ABS_ERR = 5;        //ABS故障
	public final static int VEHICLE_WARN_TYPE_ESC_WORK = 6;       //ESC工作
	public final static int VEHICLE_WARN_TYPE_ESC_ERR = 7;        //ESC故障
	public final static int VEHICLE_WARN_TYPE_EPB = 8;             //电子驻车告警
	public final static int VEHICLE_WARN_TYPE_AUTO_HOLD = 9;       //自动保持
	public final static int VEHICLE_WARN_TYPE_BATTERY = 10;          //动力电池温度
	public final static int VEHICLE_WARN_TYPE_HIGH_VOLTAGE = 11;          //绝缘检测
	public final static int VEHICLE_WARN_TYPE_PCU = 12;            //PCU
	public final static int VEHICLE_WARN_TYPE_POWER_BATTERY_CUT = 13;
	public final static int VEHICLE_WARN_TYPE_POWER_BATTERY_ERR = 14;
	public final static int VEHICLE_WARN_TYPE_MOTOR_MCU_HIGH_TEMP = 15;
	public final static int VEHICLE_WARN_TYPE_MOTOR_HIGH_TEMP = 16;
	public final static int VEHICLE_WARN_TYPE_MOTOR_ERR = 17;
	public final static int VEHICLE_WARN_TYPE_CRUISE_CONTROL = 18;   //巡航控制
	public final static int VEHICLE_WARN_TYPE_ACC = 19;            //ACC
	public final static int VEHICLE_WARN_TYPE_RADAR_SYSTEM = 20;            //雷达系统
    public final static int VEHICLE_WARN_TYPE_RADAR_SENSOR = 21;            //雷达传感器
	public final static int VEHICLE_WARN_TYPE_COMMUNICATION = 22;  //通信
	
	public final static int VEHICLE_ARM_STATE_DISARMED = 0;
    /**
     * Anti-theft arm states, returned by getVehicleArmState and carried by
     * Event.VehicleArmStateChange.
     */
    public final static int VEHICLE_ARM_STATE_ARMED = 1;
    public final static int VEHICLE_ARM_STATE_ALARM = 2;
    public final static int VEHICLE_ARM_STATE_PARTIALLY_ARMED = 3;
    
    public final static int VEHICLE_EPB_POSITION_LEFT = 0;
    /**
     * EPB positions pair with the state codes below as the position and state of getEPBState and
     * onVehicleEPBStateChange.
     */
    public final static int VEHICLE_EPB_POSITION_RIGHT = 1;
    public final static int VEHICLE_EPB_STATE_RELEASING = 0;
    public final static int VEHICLE_EPB_STATE_BRAKE_ON = 1;
    public final static int VEHICLE_EPB_STATE_BRAKE_OFF = 2;  
    public final static int VEHICLE_EPB_STATE_APPLYING = 3;
    public final static int VEHICLE_EPB_STATE_MAINTENANCE_BRAKE_OFF = 4; 
    public final static int VEHICLE_EPB_STATE_BROKEN = 5;
    public final static int VEHICLE_EPB_STATE_HOLD = 6;
    public final static int VEHICLE_EPB_STATE_ACTUATOR_ADJUST = 7; 
    
    public final static int VEHICLE_POWERTRAIN_MODE_OFF = 0;
    /**
     * Powertrain modes returned by getVehiclePowertrainMode and carried by
     * Event.VehiclePowertrainModeChange.
     */
    public final static int VEHICLE_POWERTRAIN_MODE_STANDBY = 1;
    public final static int VEHICLE_POWERTRAIN_MODE_PT_READY = 2;
    public final static int VEHICLE_POWERTRAIN_MODE_EMERGENCY_SHUTDOWN = 3;
    
    public final static int AUTO_HOLD_NORMAL = 0;
    public final static int AUTO_HOLD_ERR = 1;
    
    public final static int CRUISE_CONTROL_NORMAL = 0;
    public final static int CRUISE_CONTROL_ERR = 1;
    
    public final static int RADAR_SYSTEM_NORMAL = 0;
    public final static int RADAR_SYSTEM_ERR = 1;
    
    public final static int RADAR_SENSOR_NORMAL = 0;
    public final static int RADAR_SENSOR_ERR = 1;
    
    public final static int ACC_NORMAL = 0;
    public final static int ACC_ERR = 1;
    
    public final static int POWER_BATTERY_NORMAL = 0;
    public final static int POWER_BATTERY_ERR = 1;
    
    public final static int POWER_BATTERY_CUT_NORMAL = 0;
    public final static int POWER_BATTERY_CUT_BREAK = 1;
    
    public final static int PCU_NORMAL = 0;
    public final static int PCU_ERR = 1;
    
    public final static int HIGH_VOLTAGE_NORMAL = 0;
    public final static int HIGH_VOLTAGE_ERR = 1;
    
    public final static int BATTERY_NORMAL = 0;
    public final static int BATTERY_LOW_POWER = 1;
    public final static int BATTERY_ERR = 2;
    
    public final static int AVERAGE_POWER_TYPE_ALL = 0;
    /**
     * Average power type codes are the type argument that getAveragePowerInfo(int) forwards to the
     * bound service.
     */
    public final static int AVERAGE_POWER_TYPE_TEN = 1;
    public final static int AVERAGE_POWER_TYPE_TWEENTY_FIVE = 2;
    public final static int AVERAGE_POWER_TYPE_FIFTY = 3;
    
    public final static int DISTANCE_10KM = 2;
    /**
     * The values are not the kilometre counts in the names; for example DISTANCE_100KM is 20. Use
     * the constant, not a literal kilometre count.
     */
    public final static int DISTANCE_25KM = 5;
    public final static int DISTANCE_50KM = 10;
    public final static int DISTANCE_100KM = 20;
    
    public final static int DRIVE_INFO_SPEED = 0;
    /**
     * Selects which dedicated getter getDriveInfo dispatches to.
     */
    public final static int DRIVE_INFO_GEARS = 1;
    public final static int DRIVE_INFO_BRAKE = 2;
    
    public final static int DRIVE_MOTOR_STATE_CONSUMPTION = 1;     //电机消耗
    /**
     * Drive motor states start at 1, not 0. They are the values reported under
     * MOTOR_INFO_DRIVE_MOTOR_STATE.
     */
    public final static int DRIVE_MOTOR_STATE_REGENERATION = 2;    //电机发电
    public final static int DRIVE_MOTOR_STATE_CLOSED = 3;          //电机关闭
    public final static int DRIVE_MOTOR_STATE_STANDY = 4;          //电机待机
    public final static int DRIVE_MOTOR_STATE_ABNORMAL = 5;        //电机异常
    public final static int DRIVE_MOTOR_STATE_INVALID = 6;         //电机无效
    
    public final static int ESC_NORMAL = 0;     //正常 
	public final static int ESC_ERR = 1;        //故障
	
	public final static int ABS_NORMAL = 0;     //正常 
	public final static int ABS_ERR = 1;        //故障
	
	public final static int EPB_NORMAL = 0;     //正常 
	public final static int EPB_ERR = 1;        //故障
	
	//雨刮位置
	public final static int WIPING_POSITION_FRONT = 0;
	public final static int WIPING_POSITION_REAR = 1;
	//雨刮状态
	public final static int WIPING_STATE_OFF = 0;
	/**
	 * Wiper state codes 0 to 5 match the list documented for Event.WipingStateChange. They apply
	 * to both the front and rear positions given by WIPING_POSITION.
	 */
	public final static int WIPING_STATE_SPD_LOW_ACTIVE = 1;
	public final static int WIPING_STATE_SPD_HIGH_ACTIVE = 2;
	public final static int WIPING_STATE_MIST_WIPING_ACTIVE = 3;
	public final static int WIPING_STATE_INTERVAL_WIPE_ACTIVE = 4;
	public final static int WIPING_STATE_AUTO_WIPING_ACTIVE = 5;
	
	/**
	 * Each Event value is a distinct single bit, so several can be OR'ed into the events argument
	 * of requestListener without colliding; for example VehicleSpeedChange | VehicleGearsChange
	 * gives 0x3000. The bits are declared out of order: SeatCheckStateChange is 0x1000000 and
	 * VehicleEPBStateChange is 0x4000000.
	 */
	public interface Event {
        /*
         * 胎压参数改变。
         * 参数：
         *     param1       POSITION_*
         *     param2       TPMS_VALUE_TYPE_*  
         *     param3       TPMS_VALUE_TYPE_PRESSURE(kpa)时值               
         */
        public final static int TPMSInfoChange = 0x1;
        /*
         * 胎压告警参数改变。
         * 参数：
         *     param1       POSITION_* 
         *     param2       TPMS_VALUE_TYPE_*
         *     param3       当TPMS_VALUE_TYPE_ERR_LAMP时值意义(TRUE:故障；FLASE:正常)
         *                  当TPMS_VALUE_TYPE_WARN_LAMP时值意义(TRUE:告警；FLASE:正常)
         *                  当TPMS_VALUE_TYPE_TEMPERATURE时值代表TPMS_TEMP_NORMAL/TPMS_TEMP_WARNING
         *                 当TPMS_VALUE_TYPE_COMMUNICATION时(TRUE:正常；FLASE:故障)
         */
        public final static int TPMSWarnInfoChange = 0x2;
        
        /*
         * 车门状态改变或车门锁状态改变。
         * 参数：
         *     param1       POSITION_*
         *     param2       DOOR_STATE_*
         */
        public final static int DoorStateChange = 0x4;
        
        /**
         * Shares the door description above: param1 is a POSITION code, and the paired getter
         * getDoorLockState returns DOOR_LOCK_STATE codes.
         */
        public final static int DoorLockStateChange = 0x8;
        
        /*
         * 钥匙位置状态改变。
         * 参数：
         *     param1       true/false
         */
        public final static int KeyInCarStateChange = 0x10;
        
        /*
         * 里程参数改变。
         * 参数：
         *     param1       ODOMETER_TYPE_*
         *     param2       当param1是ODOMETER_TYPE_TOTAL, ODOMETER_TYPE_TRIP_A, 
         *                   ODOMETER_TYPE_TRIP_B时值为x.1Km   
         *                  当param1是ODOMETER_TYPE_ICU时值为无符号8位ICU中的里程数   
         *                  当param1是ODOMETER_TYPE_ICU_SOC时值为无符号8位ICU中的SOC数 
         */
        public final static int OdometerInfoChange = 0x20;
        
        /*
         * 能量回馈改变事件。
         * 参数：
         *     param1       ENERGY_RECUP_INTENSITY_*
         */
        public final static int EnergyRecupIntensityChange = 0x40; 
        
        /*
         * 汽车实时功率改变事件。
         * 参数：
         *     param1       实时功率
         */
        public final static int ActualPowerInfoChange = 0x80;
        
        /*
         * 平均功率改变事件。
         * 参数：  
         *     param1       平均功率(w)
         */
        public final static int AveragePowerInfoChange = 0x100;
        
        /*
         * 整车剩余可行驶里程改变事件。
         * 参数：  
         *     param1       剩余可驾驶里程(km)
         */
        public final static int RemainDriveDistanceChange = 0x200;
        
        /*
         * 电动机系统信息改变事件。
         * 参数：  
         *     param1        MOTOR_INFO_POWER_TYPE: 动力类型
         *                   MOTOR_INFO_MCU_HIGH_TEMP_WARNING: TRUE/FALSE
         *                   MOTOR_INFO_MOTOR_HIGH_TEMP_WARNING: 电机高温报警
         *                   MOTOR_INFO_DRIVE_MOTOR_STATE: DRIVE_MOTOR_STATE_*
         *                   MOTOR_INFO_MOTOR_TEMP: 温度(degree)
         *                   MOTOR_INFO_ACTUAL_POWER: 功率(152.598w)
         *                   MOTOR_INFO_MCU_INPUT_VOL: 输入电压(v)
         */
        public final static int MotorInfoChange = 0x400;
        
        /*
         * 电池系统信息改变事件。
         * 参数：  
         *     param1        BATTERY_INFO_HV_BATTERY_CAPACITY: SOC(v)
         *                   BATTERY_INFO_HV_BATTERY_TEMP_AVE: 温度(degree)
         *                   BATTERY_INFO_HV_BATTERY_TEMP_MAX: 电池最大温度(degree)
         *                   BATTERY_INFO_HV_BATTERY_TEMP_MIN: 电池最小温度(degree)
         *                   BATTERY_INFO_HV_BATTERY_HEALTH: 电池健康(%)
         *                   BATTERY_INFO_HV_BATTERY_ACT_VOL: 电池实时电压(v)
         *                   BATTERY_INFO_ISO_RESISTANCE: 绝缘阻(kΩ)
         *                   BATTERY_INFO_FU_HEAT_STATE: FUHeatState
         *                   BATTERY_INFO_HV_PTC_STATE: TRUE/FALSE
         *                   BATTERY_INFO_HV_BATTERY_ACTL_EXCHG_CURNT: 电池实时充放电电流(1A)
         */
        public final static int BatteryInfoChange = 0x800;
        
        /*
         * 车速改变事件。
         * 参数：  
         *     param1       车速(km)
         */
        public final static int VehicleSpeedChange = 0x1000;
        
        /*
         * 挡位改变事件。
         * 参数：  
         *     param1       GEARS_TYPE_*
         */
        public final static int VehicleGearsChange = 0x2000;
        
        /*
         * 刹车状态改变事件。
         * 参数：  
         *     param1       BRAKE_TYPE_*
         */
        public final static int VehicleBrakeChange = 0x4000;
        
        /*
         * 当次行驶里程改变事件（km）。
         * 参数：  
         *     param1       0.1km
         */
        public final static int CurDriveDistanceChange = 0x8000;
        
        /*
         * 当次驾驶时间改变事件(s)。
         * 参数：  
         *     param1       0.1h
         */
        public final static int CurDriveTimeChange = 0x10000;
        
        /**
         * Pairs with onVehicleWarnChange(type, value) and getVehicleWarnInfo, whose type is a
         * VEHICLE_WARN_TYPE code.
         */
        public final static int VehicleWarnChange = 0x20000;
        
        /**
         * Pairs with onVehicleCommunicationState(type, value) and getVehicleCommunicationState,
         * whose type is a VEHICLE_COMM_TYPE code.
         */
        public final static int VehicleCommunicationState = 0x40000;
        
        /*
         * Tbox时间改变事件。
         * 参数：  
         *     param1       dataH
         *     param2       dataL
         */
        public final static int TboxTimeChange = 0x80000;
    
        /*
         * 功率消耗改变事件。
         * 参数：  
         *     param1       当前功率消耗(w/h)
         *     param2       当前车速
         */
        public final static int PowerDissipationChange = 0x100000;
        
        /*
         * 电源模式改变事件。
         * 参数：  
         *     param1       VEHICLE_POWER_MODE_*
         */
        public final static int VehiclePowerModeChange = 0x200000;
        
        /*
         * 电源状态改变事件。
         * 参数：  
         *     param1       VEHICLE_POWER_STATE_*
         */
        public final static int VehiclePowerStateChange = 0x400000;
        
        /*
         * 蓝牙防盗报警状态改变事件。
         * 参数：  
         *     param1       VEHICLE_ARM_STATE_*
         */
        public final static int VehicleArmStateChange = 0x800000;
        
        /*
         * 电子驻车状态改变事件。
         * 参数1:       电子驻车位置
         *     param1       VEHICLE_EPB_POSITION_* 
         * 参数2:       电子驻车状态
         *     param2       VEHICLE_EPB_STATE_*
         */
        public final static int VehicleEPBStateChange = 0x4000000;
        
        /*
         * 安全带状态改变事件。
         * 参数：  
         *     param1       POSITION_*
         *     param2       安全带状态
         */
        public final static int SeatCheckStateChange = 0x1000000;
        
        /*
         * 动力系统状态改变事件。
         * 参数：  
         *     param1       VEHICLE_POWERTRAIN_MODE_*
         */
        public final static int VehiclePowertrainModeChange = 0x2000000;
        
        /*
         * 方向盘转角状态改变事件。
         * 参数：  
         *     param1   将方向盘从左打到最大，角度为负数；从右边打到最大，角度为正数。
         *     param2   方向盘转速
         */
        public final static int SASDataChange = 0x8000000;
        
        /*
         * 雨刮状态改变事件。
         * 参数：  
         *     param1   当前前雨刮状态（0:OFF
                                      1：Wipe spd low-- spd：3CPM/Min 
                                      2：Wipe spd high-- spd:7.1CPM/Min
                                      3：Mist wiping active-- spd:sequence basis 
                                      4：Interval wipe active-- Sequence basis（规范中没找到实际的周期）
                                      5：Auto wiping active-- Sequence basis） 
         *     param2   当前后雨刮状态
         */
        public final static int WipingStateChange = 0x10000000;
        
        /*
         * 驾驶模式。
         * 参数：  
         *     param1:DRIVE_MODE_*
         */
        public final static int DriveModeChange = 0x20000000;
        
    }
	
	/**
     * 车机信息更新监听接口
     */
    public static interface CarInfoListener {
    	/**
    	 * There is one callback per Event bit, and a direct implementer must write all of them.
    	 * Extending CarInfoListenerImpl lets a class override only the ones it needs. The object's
    	 * hashCode identifies its registration; see requestListener.
    	 */
    	public void onTPMSInfoChange(int position, int valueType, int value);
    	public void onTPMSWarnInfoChange(int position, int valueType, int value);
    	public void onDoorStateChange(int position, int state);
    	public void onDoorLockStateChange(int position, int state);
    	public void onKeyInCarStateChange(boolean keyInCar);
    	public void onOdometerInfoChange(int type, int value);
    	public void onEnergyRecupIntensityChange(int intensity);
    	public void onActualPowerInfoChange(int value);
    	public void onAveragePowerInfoChange(int type, int value);
    	public void onRemainDriveDistanceChange(int value);
    	public void onMotorInfoChange(int type, int value);
    	public void onBatteryInfoChange(int type, int value);
    	public void onVehicleSpeedChange(int value);
    	public void onVehicleGearsChange(int value);
    	public void onVehicleBrakeChange(int value);
    	public void onCurDriveDistanceChange(int value);
    	public void onCurDriveTimeChange(int value);
    	public void onVehicleWarnChange(int type, int value);
    	public void onVehicleCommunicationState(int type, int value);
    	public void onTboxTimeChange(int value1, int value2);
    	public void onPowerDissipationChange(int curPowerDissipation, int curSpeed);
    	public void onVehiclePowerModeChange(int value);
    	public void onVehiclePowerStateChange(int value);
    	public void onVehicleArmStateChange(int value);
    	public void onSeatCheckStateChange(int position, int state);
    	public void onVehicleEPBStateChange(int position, int state);
    	public void onVehiclePowertrainModeChange(int value);
    	public void onSASDataChange(int value1, int value2);
    	public void onWipingStateChange(int value1, int value2);
    	public void onDriveModeChange(int value);
    }
    
    /**
     * Every callback here is empty except onTPMSInfoChange, which routes extended signals to
     * onBattDCResvWorkReq and onThermalRunawayWrn. A subclass that overrides onTPMSInfoChange must
     * call super to keep that routing.
     */
    public static class CarInfoListenerImpl implements CarInfoListener {
    	/**
    	 * The position argument doubles as a tag. An ordinary POSITION code 0 to 3 has bit 31
    	 * clear and is ignored here. An extended signal sets bit 31, carries its number in the low
    	 * 31 bits and delivers its value in valueType, leaving value unused.
    	 */
    	@Override
    	public void onTPMSInfoChange(int position, int valueType, int value) {
    		// 最高位置位表示扩展接口信号，低位为信号编号
    		if ((position & 0x80000000) != 0) {
    			// Masking off bit 31 recovers the signal number. For example, position 0x80000013
    			// (a negative int) becomes 0x13 and calls onThermalRunawayWrn(valueType).
    			// getExtendedInterface builds the same packing for polled reads.
    			switch (position & 0x7fffffff) {
    				case 0x2: 
    					onBattDCResvWorkReq(valueType);
    					break;
    				case 0x13:
    					onThermalRunawayWrn(valueType);
    					break;
    				// Extended signal numbers other than 0x2 and 0x13 are dropped without any
    				// callback or log.
    				default: 
    					break;
    			}
    		}
    	}
    	
    	@Override
    	public void onTPMSWarnInfoChange(int position, int valueType, int value) {
    	}
    	
    	@Override
    	public void onDoorStateChange(int position, int state) {
    	}
    	
    	@Override
    	public void onDoorLockStateChange(int position, int state) {
    	}
    	
    	@Override
    	public void onKeyInCarStateChange(boolean keyInCar) {
    	}
    	
    	@Override
    	public void onOdometerInfoChange(int type, int value) {
    	}
    	
    	@Override
    	public void onEnergyRecupIntensityChange(int intensity) {	
    	}
    	
    	@Override
    	public void onActualPowerInfoChange(int value) {
    	}
    	
    	@Override
    	public void onAveragePowerInfoChange(int type, int value) {	
    	}
    	
    	@Override
    	public void onRemainDriveDistanceChange(int value) {
    	}
    	
    	@Override
    	public void onMotorInfoChange(int type, int value) {
    	}
    	
    	@Override
    	public void onBatteryInfoChange(int type, int value) {
    	}
    	
    	@Override
    	public void onVehicleSpeedChange(int value) {
    	}
    	
    	@Override
    	public void onVehicleGearsChange(int value) {
    	}
    	
    	@Override
    	public void onVehicleBrakeChange(int value) {	
    	}
    	
    	@Override
    	public void onCurDriveDistanceChange(int value) {
    	}
    	
    	@Override
    	public void onCurDriveTimeChange(int value) {
    	}
    	
    	@Override
    	public void onVehicleWarnChange(int type, int value) {
    	}
    	
    	@Override
    	public void onVehicleCommunicationState(int type, int value) {
    	}
    	
    	@Override
    	public void onTboxTimeChange(int value1, int value2) {
    	}
    	
    	@Override
    	public void onPowerDissipationChange(int curPowerDissipation, int curSpeed) {
    	}
    	
    	@Override
    	public void onVehiclePowerModeChange(int value) {
    	}
    	
    	@Override
    	public void onVehiclePowerStateChange(int value) {
    	}
    	
    	@Override
    	public void onVehicleArmStateChange(int value) {
    	}
    	
    	@Override
    	public void onSeatCheckStateChange(int position, int state) {
    	}
    	
    	@Override
    	public void onVehicleEPBStateChange(int position, int state) {
    	}
    	
    	@Override
    	public void onSASDataChange(int value1, int value2) {
    	}
    	
    	@Override
    	public void onWipingStateChange(int value1, int value2) {
    	}
    	
    	@Override
    	public void onVehiclePowertrainModeChange(int value) {
    	}
    	
    	@Override
    	public void onDriveModeChange(int value) {
    	}
    	
    	/**
    	 * Receives the valueType of a packed onTPMSInfoChange call whose signal number is 0x2;
    	 * empty by default. getBattDCResvWorkReq reads the same signal on demand.
    	 */
    	public void onBattDCResvWorkReq(int value) {
    	}
    	
    	/**
    	 * Receives the valueType for signal 0x13; empty by default. getThermalRunawayWrn reads the
    	 * same signal on demand.
    	 */
    	public void onThermalRunawayWrn(int value) {
    	}
    }
    
	/**
	 * Builds the native bridge and runs init once. The boolean result is not checked here, so the
	 * instance exists and forwards to the bridge even when native init reports false.
	 */
	private CarInfo() {
		mCarInfoJNI = new CarInfoJNI();
		init();
	}

	/**
	 * Synchronized on the class, so two first callers can't each build an instance and a native
	 * bridge.
	 */
	public synchronized static CarInfo getInstance() {
		if (mCarInfo == null) {
			mCarInfo = new CarInfo();
		}

		return mCarInfo;
	}
	/**
	 * Returns the native init result. The constructor has already called this once, so a further
	 * call goes to the native side again.
	 */
	public boolean init() {
		return mCarInfoJNI.init();
	}
	
	/**
	 * Leaves mCarInfo and mCarInfoJNI in place, so getInstance still returns this object and its
	 * getters still call the same bridge.
	 */
	public boolean deInit() {
		return mCarInfoJNI.deInit();
	}
	
	/**
	 * Version strings come from persisted system properties, not the native bridge. Each is empty
	 * when its property is unset.
	 */
	public String getMCUVersion() {
        return SystemProperties.get("persist.version.mcu", "");
	}
	public String getMCUBootVersion() {
        return SystemProperties.get("persist.version.mcuboot", "");
	}
	public String getHuBoardVersion() {
        return SystemProperties.get("persist.version.huboard", "");
	}
	
	
	/**
     * 获取胎压信息:胎压值，胎温二元组
     * 
     * @param position
     *            POSITION_*
     * @param valueType
     *            TPMS_VALUE_TYPE_*
     * @return if valueType == TPMS_VALUE_TYPE_PRESSURE, 返回值为Kpa; 
     *         if valueType == TPMS_VALUE_TYPE_ERR_LAMP, 返回值为TRUE:故障；FLASE:正常
     *         if valueType == TPMS_VALUE_TYPE_WARN_LAMP, 返回值为TRUE:告警；FLASE:正常
     *         if valueType == TPMS_VALUE_TYPE_TEMPERATURE, 返回值为TPMS_TEMP_NORMAL/TPMS_TEMP_WARNING
     *         if valueType == TPMS_VALUE_TYPE_COMMUNICATION, 返回值为TRUE:正常；FLASE:故障 
     */
    public int getTPMSInfo(int position, int valueType) {
        // Also carries the extended signals when position has bit 31 set; see
        // getExtendedInterface.
        return mCarInfoJNI.getTPMSInfo(position, valueType);
	}
	
	/**
     * 获取胎压故障告警信息:是否有故障，是否需要告警
     * 
     * @param position
     *            POSITION_*
     * @param warnType
     *            TPMS_VALUE_TYPE_*                     
     * @return if（warnType == TPMS_VALUE_TYPE_ERR_LAMP）   //是否有故障
     *                TRUE故障   FALSE 正常
     *             if（warnType == TPMS_VALUE_TYPE_WARN_LAMP）  //是否需要告警
     *                TRUE告警   FALSE 正常
     */
    public int getTPMSWarnInfo(int position, int warnType) {
    	 return mCarInfoJNI.getTPMSWarnInfo(position, warnType);
	}
	
	/**
     * 获取车门状态
     * 
     * @param position
     *            POSITION_*  门的位置不区分，直接给定DOOR_STATE_OPEN/DOOR_STATE_CLOSE
     * @return  DOOR_STATE_*
     */
    public int getDoorState(int position) {
        return mCarInfoJNI.getDoorState(position);
    }
    
    /**
     * 获取车门锁部状态
     * 
     * @param position
     *            POSITION_*
     * @return  DOOR_LOCK_STATE_*
     */
    public int getDoorLockState(int position) {
        return mCarInfoJNI.getDoorLockState(position);
    }
    
    /**
     * 获取钥匙是否开启
     * 
     * @return  true/false
     */
    public boolean getKeyInCarState() {
        return mCarInfoJNI.getKeyInCarState();
    }
	
    /**
     * 获取里程
     * 
     * @param type
     *            ODOMETER_TYPE_*
     */
    public int getOdometerInfo(int type) {
        return mCarInfoJNI.getOdometerInfo(type);
    }
    
    /**
     * 获取能量回馈等级
     * 
     * @return  ENERGY_RECUP_INTENSITY_*
     */
    public int getEnergyRecupIntensity() {
        return mCarInfoJNI.getEnergyRecupIntensity();
    }
      
	/**
     * 实时功率
     * 
     * @return 0.01w
     */
    public int getActualPowerInfo() {
        return mCarInfoJNI.getActualPowerInfo();
    }
	
    /**
     * 平均功率 参数：类型: AVERAGE_POWER_TYPE_* 功率(w)
     */
    public int getAveragePowerInfo(int type) {
        // The caller gets 0 when both the cached-proxy call and the rebound call fail.
        int value = 0;
        try {
            // Tries the cached proxy first. A null proxy throws NullPointerException here, which
            // the catch handles like a dead binder.
            value = getService().getAveragePowerInfo(type);
        } catch (Throwable e) {
            Log.w(TAG, "getAveragePowerInfo()", e);
            try {
                // The retry forces a fresh lookup through getService(true), so a stale proxy is
                // replaced. If this call also throws, the failure is only logged and the default
                // stands.
                value = getService(true).getAveragePowerInfo(type);
            } catch (Throwable e2) {
                Log.e(TAG, "getAveragePowerInfo() retry", e2);
            }
        }
        return value;
    }
    
    public int getAveragePowerInfo() {
        // This no-argument form reads from the native bridge, not the service, and takes no
        // AVERAGE_POWER_TYPE code.
        return mCarInfoJNI.getAveragePowerInfo();
    }
    
    public int[] getPowerDissipation(int distance) {
        // A zero-filled 51-entry array is returned when both attempts fail. On success, the array
        // the service returns replaces it, whatever its length.
        int[] value = new int[51];
        try {
            value = getService().getPowerDissipation(distance);
        } catch (Throwable e) {
            Log.w(TAG, "getPowerDissipation()", e);
            try {
                value = getService(true).getPowerDissipation(distance);
            } catch (Throwable e2) {
                Log.e(TAG, "getPowerDissipation() retry", e2);
            }
        }
        return value;
    }
    
    public int[] getSpeedInfo(int distance) {
        // Same two-step pattern as getPowerDissipation: the cached proxy, then one forced rebind,
        // then the zero-filled 51-entry default.
        int[] value = new int[51];
        try {
            value = getService().getSpeedInfo(distance);
        } catch (Throwable e) {
            Log.w(TAG, "getSpeedInfo()", e);
            try {
                value = getService(true).getSpeedInfo(distance);
            } catch (Throwable e2) {
                Log.e(TAG, "getSpeedInfo() retry", e2);
            }
        }
        return value;
    }
    
    /**
     * 获取系统剩余可行驶里程
     * @return
     */
    public int getRemainDriveDistance() {
        return mCarInfoJNI.getRemainDriveDistance();
    }
    
    /**
     * 电机系统信息
     * @return
     */
    public int getMotorInfo(int type) {
        return mCarInfoJNI.getMotorInfo(type);
    }
    
    /**
     * 电池系统信息
     * @return
     */
    public int getBatteryInfo(int type) {
        return mCarInfoJNI.getBatteryInfo(type);
    }
    
    /**
     * 驾驶信息
     * @return
     */
    public int getDriveInfo(int type) {
        // Dispatches each DRIVE_INFO code to its dedicated getter, so this returns exactly what
        // that getter returns.
        switch (type) {
            case DRIVE_INFO_SPEED:
                return getVehicleSpeed();
            case DRIVE_INFO_GEARS:
                return getVehicleGears();
            case DRIVE_INFO_BRAKE:
                return getVehicleBrakeState();
        }
        // Unknown types return 0, which can't be told apart from GEARS_TYPE_P or BRAKE_TYPE_OFF.
        // Check type before trusting a 0.
        return 0;
    }
    
    /**
     * 获取当前车速
     * @return
     */
    public int getVehicleSpeed() {
        return mCarInfoJNI.getVehicleSpeed();
    }
    
    /**
     * 获取当前挡位信息
     * @return
     */
    public int getVehicleGears() {
        return mCarInfoJNI.getVehicleGears();
    }
    
    /**
     * 获取当前刹车状态
     * @return
     */
    public int getVehicleBrakeState() {
        return mCarInfoJNI.getVehicleBrakeState();
    }
    
    /**
     * 获取当次行驶里程
     * @return
     */
    public int getCurDriveDistance() {
        return mCarInfoJNI.getCurDriveDistance();
    }
    
    /**
     * 获取当次驾驶时间
     * @return
     */
    public int getCurDriveTime() {
        return mCarInfoJNI.getCurDriveTime();
    }
    
    /**
     * 获取告警
     * @return
     */
    public int getVehicleWarnInfo(int type) {
        return mCarInfoJNI.getVehicleWarnInfo(type);
    }
    
    /**
     * 获取TBOX中车辆错误
     * @return
     */
    public int getVehicleCommunicationState(int type) {
        return mCarInfoJNI.getVehicleCommunicationState(type);
    }
    
    /**
     * 获取电源模式
     * @return
     */
    public int getVehiclePowerMode() {
        return mCarInfoJNI.getVehiclePowerMode();
    }
    
    /**
     * 获取电源状态
     * @return
     */
    public int getVehiclePowerState() {
        return mCarInfoJNI.getVehiclePowerState();
    }
    
    /**
     * 获取动力系统状态
     * @return VEHICLE_POWERTRAIN_MODE_*
     */
    public int getVehiclePowertrainMode() {
        return mCarInfoJNI.getVehiclePowertrainMode();
    }

    /**
     * 获取防盗启动状态
     * @return
     */
    public int getVehicleArmState() {
        return mCarInfoJNI.getVehicleArmState();
    }
    
    /**
     * 安全带状态
     * POSITION_FRONT_LEFT
     * POSITION_FRONT_RIGHT
     * POSITION_REAR_LEFT
     * POSITION_REAR_RIGHT
     * @return
     */
    public int getSeatCheckState(int position) {
        return mCarInfoJNI.getSeatCheckState(position);
    }
    
    /**
     * EPB
     * @return
     */
    public int getEPBState(int position) {
        return mCarInfoJNI.getEPBState(position);
    }
    
    /** 车机VIN号 */
    public String getVehicleVIN() {
        // Empty when the property is unset.
        return SystemProperties.get("persist.vehicle.vin","");
    }
    
    /** 车机SN号 */
    public String getVehicleSN() {
        return SystemProperties.get("persist.vehicle.sn","");
    }
    
    /** 设置测试SN号 */
    public boolean setTestSN(String sn) {
        // Writes through the native bridge, whereas getVehicleSN reads a system property.
        return mCarInfoJNI.setTestSN(sn);
    }
    
    /** 方向盘*/
    public int getSasAngle() {
        // Per Event.SASDataChange, turning fully left gives a negative angle and fully right a
        // positive one.
        return mCarInfoJNI.getSasAngle();
    }
    
    public int getSasRotateSpeed() {
        return mCarInfoJNI.getSasRotateSpeed();
    }
    
    public int getWipingState(int position) {
        return mCarInfoJNI.getWipingState(position);
    }
    
    public int getDriveMode() {
        return mCarInfoJNI.getDriveMode();
    }
    
    // 扩展接口复用getTPMSInfo，最高位置位标记扩展信号
    private int getExtendedInterface(int sig, int signal_num) {
        // Sets bit 31 on the signal number and passes signal_num in the valueType slot. For
        // example, sig 0x2 becomes position 0x80000002, a negative int. Both public callers pass 0
        // as signal_num.
        return mCarInfoJNI.getTPMSInfo(0x80000000 | sig, signal_num);
    }
    
    /** 电池充电准备就绪的请求信号 */
    public int getBattDCResvWorkReq() {
        return getExtendedInterface(0x2, 0);
    }
    
    /** 热失控报警*/
    public int getThermalRunawayWrn() {
        return getExtendedInterface(0x13, 0);
    }
    
	/**
	 * The native side records the listener under its hashCode together with the Event bitmask. A
	 * null listener is ignored without any error.
	 */
	public void requestListener(CarInfoListener listener, int events) {
        if (listener != null) {
            mCarInfoJNI.requestListener(listener, events, listener.hashCode());
        }
    }

    /**
     * Removal matches only on hashCode, so pass the same object that was registered. Two listeners
     * with equal hash codes can't be told apart. A null listener is ignored.
     */
    public void removeListener(CarInfoListener listener) {
        if (listener != null) {
            mCarInfoJNI.removeListener(listener.hashCode());
        }
    }
	
	private ICarInfo getService() {
        // Returns the cached proxy if one exists, and otherwise tries one lookup; the result may
        // still be null.
        return getService(false);
    }
	
	private ICarInfo getService(boolean rebind) {
        synchronized (mLock) {
            if (mService == null || rebind) {
                // Clearing first means a failed lookup leaves null rather than the old proxy, so
                // the next plain getService tries the lookup again.
                mService = null;
                // The binder is null when no service is registered under SERVICE_NAME. mService
                // then stays null and the caller's call throws into its catch.
                IBinder b = ServiceManager.getService(SERVICE_NAME);
                if (b != null) {
                    mService = ICarInfo.Stub.asInterface(b);
                }
            }
        }
        return mService;
    }
}
