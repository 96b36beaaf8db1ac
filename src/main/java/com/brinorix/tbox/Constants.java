/*
 * Collects the package's shared constants: integer return codes, one-byte message identifiers,
 * byte enumerations for call, Bluetooth LE, GPS and LTE states, field length limits, per-operation
 * result codes, and the base addresses, paths and parameter names for HTTP requests. Every member
 * but URL_HEADER is a compile-time constant, so its value is inlined into each class that reads
 * it, and changing a value means rebuilding those classes. NewsManager builds its request URLs
 * from URL_HEADER and tests responses against the same 200 held here in HTTP_OK. Identifiers at or
 * above 0x80 are stored as negative Java bytes, which matters whenever they are compared with
 * widened input.
 */
package com.brinorix.tbox;

public class Constants {
    /**
     * Return codes are ints: zero means success and each failure has its own negative value, from
     * -1 down to -3.
     */
    public static final int RET_SUCCEED = 0;
    public static final int RET_ERROR_SOCKET_NO_CONNECT = -1;
    public static final int RET_ERROR_INVALID_PARAMTER = -2;
    public static final int RET_ERROR_SERIVCE_NO_CONNECT = -3;

    /**
     * NewsManager, WeatherManager and ViolationManager build every request URL by appending their
     * own path to this header, the information server's address read once from the system
     * property tbox.info.url.
     */
    public static final String URL_HEADER = System.getProperty("tbox.info.url", "");
    public static final String NGTP_URL_HEADER = "http://203.0.113.1:5366/if1/v2";
    public static final String NGTP_SUBURL_HEADER = "/datatype/json/vehicles";

    //[Information]: commands definition.
    public static final byte MID_QUERY_TOX_LIFECYCLE_REQ = 0x01;
    /**
     * Values of 0x80 and above need the (byte) cast because a literal such as 0x82 is the int 130,
     * outside byte's -128..127 range; the cast wraps it to 130 - 256 = -126. A byte read as an int
     * from a stream must be masked with 0xff or cast back before comparison, or 130 will never
     * equal -126.
     */
    public static final byte MID_TBOX_LIFECYCLE_NTF = (byte) 0x82;
    public static final byte MID_START_QUERY_LTESTATUS_REQ = 0x03;
    public static final byte MID_STOP_QUERY_LTESTATUS_REQ =0x04;
    public static final byte MID_LTESTATUS_NTF = (byte) 0x85;
    /**
     * Written as an expression rather than a literal: 0x01 + 5 is the constant int 6, which fits
     * in a byte and needs no cast, and changing MID_QUERY_TOX_LIFECYCLE_REQ shifts this identifier
     * with it.
     */
    public static final byte MID_QUERY_MODEM_CONFIG_REQ = MID_QUERY_TOX_LIFECYCLE_REQ + 5; //MID_QUERY_TOX_LIFECYCLE_REQ + 5
    public static final byte MID_QUERY_MODEM_CONFIG_RES = (byte) 0x87;

    public static final byte MID_START_QUERY_BTSTATUS_REQ = 0x08;
    public static final byte MID_STOP_QUERY_BTSTATUS_REQ = 0x09;
    public static final byte MID_BTSTATUS_NTF = (byte) 0x8a;

    public static final byte MID_START_QUERY_GPSSTATUS_REQ = 0x50;
    public static final byte MID_STOP_QUERY_GPSSTATUS_REQ = 0x0a;
    public static final byte MID_GPSSTATUS_NTF = (byte) 0x8b;

    public static final byte MID_CALL_REQ = 0x0c;
    public static final byte MID_CALLSTATUS_NTF = (byte) 0x8d;

    /**
     * The request/response pairs do not share one rule for which side holds the value above 0x80,
     * as this request (0x8e) and its response (0x0f) show, so look identifiers up here rather than
     * deriving one from the other.
     */
    public static final byte MID_PLAY_FINDCAR_TONE_REQ = (byte) 0x8e;
    public static final byte MID_PLAY_FINDCAR_TONE_RES = 0x0f;

    public static final byte MID_QUERY_SCHEDULED_RECHARGE_REQ = 0x1c;
    public static final byte MID_QUERY_SCHEDULED_RECHARGE_RES = (byte) 0x9b;

    public static final byte MID_TBOX_SERVICE_NOACTIVE_NTF = (byte) 0x9c;
    public static final byte MID_TBOX_SERVICE_ACTIVATION_REQ = (byte) 0x1e;
    public static final byte MID_TBOX_SERVICE_ACTIVATION_RES = (byte) 0x9f;

    public static final byte MID_TBOX_PUBLICKEY_REQ = (byte) 0x22;
    public static final byte MID_TBOX_PUBLICKEY_RES = (byte) 0xa3;

    public static final byte MID_TBOX_WIN_PROJECTION_REQ = (byte) 0xa4;
    public static final byte MID_HU_WIN_PROJECTION_RES = (byte) 0x1f;

    public static final byte MID_HU_LOGIN_RES = (byte) 0x20;

    public static final byte MID_HU_SERVICE_NOACTIVE_NTF= (byte) 0x1d;
    public static final byte MID_HU_RESET_TBOX_REQ = (byte) 0x24;

    public static final byte MID_TBOX_ONEKEY_START_NTF = (byte)0xa6;

    public static final byte MID_TBOX_RESET_RES = (byte)0xa8;

    public static final byte MID_ICALL_POIROUTE_REQ = (byte)0xa0;
    public static final byte MID_ICALL_POIROUTE_RES = (byte)0x21;

    public static final byte MID_CALL_PICKUP_REQ = (byte)0x26;
    public static final byte MID_CALL_TERMINATE_REQ = (byte)0x19;

    public static final byte MID_QUERY_VERSION_REQ = 0x18;
    public static final byte MID_QUERY_VERSION_RES = (byte)0x99;

    //定义车机接收和发送命令开始
    public static final byte MID_START_UPLOAD_AVM_REQ = (byte)0x90;
    public static final byte MID_START_UPLOAD_AVM_RES = (byte)0x11;
    public static final byte MID_INTERRUPT_AVM_REQ = (byte)0x96;

    public static final byte MID_STOP_UPLOAD_AVM_REQ = (byte)0x92;
    public static final byte MID_STOP_UPLOAD_AVM_RES = (byte)0x13;

    public static final byte MID_RECORD_AND_UPLOAD_AVM_REQ = (byte)0x94;
    public static final byte MID_RECORD_AND_UPLOAD_AVM_STATUS_NTF = (byte)0x15;

    public static final byte MID_SET_CALL_VOL_REQ = (byte)0x27;
    public static final byte MID_SET_CALL_VOL_RES = (byte)0xa9;
    //定义车机接收和发送命令结束

    public static final byte MSG_SERVICE_CONNECTED = (byte) 0xf3;
    public static final byte MSG_SERVICE_DIED = (byte) 0xf2;

    //[Information]: call type definition.
    public static final byte CALL_TYPE_ICALL = 0;
    public static final byte CALL_TYPE_BCALL = 1;
    public static final byte CALL_TYPE_ECALL = 2;

    //[Information]: call status definition.
    public static final byte CALL_STATUS_FAILED = -1;
    public static final byte CALL_STATUS_IDLE = 0;
    public static final byte CALL_STATUS_OUTCALL = 1;
    public static final byte CALL_STATUS_INCALL = 2;
    public static final byte CALL_STATUS_ACTIVE = 3;
    public static final byte CALL_STATUS_INPROGRESS = 4;
    public static final byte CALL_STATUS_ALTERING = 5;
    public static final byte CALL_STATUS_HOLID = 6;
    public static final byte CALL_STATUS_WAITING = 7;
    public static final byte CALL_STATUS_DISCONNED = 8;
    public static final byte CALL_STATUS_CALLEND = 9;
    public static final byte CALL_STATUS_SETUP = 10;

    public static final byte CALL_DIRECTION_IDLE = 0x0;
    public static final byte CALL_DIRECTION_IN = 0x1;
    public static final byte CALL_DIRECTION_OUT = 0x2;

    public static final byte BLE_CONN_STATUS_DISCONNECTED = 0x0;
    public static final byte BLE_CONN_STATUS_CONNECTED = 0x1;

    public static final byte GPS_FIX_TYPE_NOFIXED = 0;
    public static final byte GPS_FIX_TYPE_2D = 1;
    public static final byte GPS_FIX_TYPE_3D = 2;

    public static final int MAX_SN_LENGTH = 29;
    public static final int MAX_IMEI_LENGTH = 15;
    public static final int MAX_PHONE_LENGTH = 20;
    public static final int MAX_APN_LENGTH = 64;

    /**
     * Registration state and access technology both start at 0 and reuse the same small numbers,
     * so a value has meaning only next to the field it came from: 2 is SEARCHING as a network
     * state but GSM as an access type.
     */
    public static final byte LTE_NETWORK_NONE = 0;
    public static final byte LTE_NETWORK_REGISTERED = 1;
    public static final byte LTE_NETWORK_SEARCHING =2;
    public static final byte LTE_NETWORK_DENIED = 3;
    public static final byte LTE_NETWORK_UNKNOWN = 4;
    public static final byte LTE_NETWORK_ROAMING = 5;

    public static final byte LTE_ACCESS_UNKONW = 0;
    public static final byte LTE_ACCESS_CDMA = 1;
    public static final byte LTE_ACCESS_GSM = 2;
    public static final byte LTE_ACCESS_WCDMA = 3;
    public static final byte LTE_ACCESS_TDSCDMA = 4;
    public static final byte LTE_ACCESS_HDR = 5;
    public static final byte LTE_ACCESS_LTE = 6;

    public static final byte MID_VEHICLE_RECHARGE_REQ = 0x1b;
    public static final byte MID_VEHICLE_RECHARGE_RES = (byte)0x9a;

    //车机发送特定规则消息命令
    public static final byte MID_BLE_USER_LIST_SYNC_REQ = (byte)0x97;

    //车机接收特定规则消息命令
    public static final byte MID_BLE_USER_LIST_SYNC_RES = 0x1a;

    public static final byte MID_TBOX_LOGIN_REQ = (byte)0xa5;

    public static final byte MID_HEART_BEAT = (byte) 0xff;

    //One-key start result
    public static final byte RET_ONEKEY_START_CONNECTED = (byte) 0x00;
    public static final byte RET_ONEKEY_START_DISCONNECTED = (byte) 0x01;
    public static final byte RET_ONEKEY_START_TIMEOUT = (byte) 0x02;

    //Reset Tbox result
    public static final byte RET_RESET_TBOX_SUCCESS = (byte) 0x00;
    public static final byte RET_RESET_TBOX_FAILED = (byte) 0x01;

    //Login result
    public static final byte RET_ONEKEY_LOGIN_OK = (byte) 0x00;
    public static final byte RET_ONEKEY_LOGIN_ERROR_AUTHCODE = (byte) 0x01;
    public static final byte RET_ONEKEY_LOGIN_ERROR_NETWORK = (byte) 0x02;

    //windows projection result
    public static final byte RET_WIN_PROJECTION_OK = (byte) 0x00;
    public static final byte RET_WIN_PROJECTION_NOSUPPORT = (byte) 0x01;
    public static final byte RET_WIN_PROJECTION_FAILED = (byte) 0x02;

    //SetCallVolume result
    public static final byte RET_SET_CALL_VOL_SUCCESS = 0x00;
    public static final byte RET_SET_CALL_VOL_FAILED = 0x01;

    public static final byte MSG_TBOX_CONNECTED = (byte)0xF0;
    public static final byte MSG_TBOX_DISCONNECTED = (byte)0xF1;

    //Tsp service url address.
    public static final String TSP_URL_HEADER                   = "http://203.0.113.2:6003";
    public static final String TSP_SUBURL_SERVICE_AUTH          = "";
    public static final String TSP_SUBURL_LOGIN                 = "/user/login";
    public static final String TSP_SUBURL_FINDALLDATAS          = "/carController/findAllDatas";
    public static final String TSP_SUBURL_CARLIGHT              = "/carController/carLight";
    public static final String TSP_SUBURL_SEATSTATUS            = "/carController/seatStatus";
    public static final String TSP_SUBURL_ATMOSPHERE            = "/carController/atmosphere";
    public static final String TSP_SUBURL_LASTONEKM             = "/carController/lastOneKm";
    public static final String TSP_SUBURL_ADDVIDEOMARK          = "/carController/addVideoMark";
    public static final String TSP_SUBURL_ADDSCHEDULE           = "/carController/addSchedule";
    public static final String TSP_SUBURL_SCHEDULELIST          = "/carController/scheduleList";
    public static final String TSP_SUBURL_GETDRIVEMONTH         = "/carController";
    public static final String TSP_SUBURL_OUTREARVIEWMIRROR     = "/carController/outRearviewMirror";
    public static final String TSP_SUBURL_OUTVOLUME             = "/carController/outVolume";
    public static final String TSP_SUBURL_DOORHEIGHT            = "/carController/doorHeight";

    /**
     * Names of request parameters; each pairs by name with a *_INFO constant below, for example
     * HTTP_PARAMETER_OUT with HTTP_PARAMETER_OUT_INFO, which is json.
     */
    public static final String TSP_VIN_CODE                     = "vin";
    public static final String HTTP_PARAMETER_APIKEY            = "apiKey";
    public static final String HTTP_PARAMETER_USERNAME          = "username";
    public static final String HTTP_PARAMETER_PASSWORD          = "password";
    public static final String HTTP_PARAMETER_OUT               = "out";

    public static final String HTTP_PARAMETER_APIKEY_INFO       = "";
    public static final String HTTP_PARAMETER_USERNAME_INFO     = "";
    public static final String HTTP_PARAMETER_PASSWORD_INFO     = "";
    public static final String HTTP_PARAMETER_OUT_INFO          = "json";

    /**
     * Operation result codes: 0 means success and 1 a JSON parse failure, the same value
     * NewsManager puts in arg1 when a response body cannot be parsed. The 10x codes cover
     * authentication, parameter and session failures.
     */
    public static final int HTTP_OPERATION_RESULT_OK               = 0;
    public static final int HTTP_OPERATION_RESULT_JSON_PARSE_ERROR = 1;
    public static final int HTTP_OPERATION_RESULT_SYSTEM_ERROR     = 10;
    public static final int HTTP_OPERATION_RESULT_AUTH_FAILED      = 101;
    public static final int HTTP_OPERATION_RESULT_PARAM_ERROR      = 102;
    public static final int HTTP_OPERATION_RESULT_SESSION_EXPIRED  = 103;

    /**
     * The same 200 that NewsManager's query threads test with a literal; changing this constant
     * does not change those checks.
     */
    public static final int HTTP_OK                                = 200;

    
    /**
     * Remind types start at 1, so 0 is not a member of this enumeration.
     */
    public static final byte REMIND_TYPE_POI = 1;
    public static final byte REMIND_TYPE_TEXT = 2;
    public static final byte REMIND_TYPE_SCHEDULE = 3;
    public static final byte REMIND_TYPE_MODE = 4;

}
