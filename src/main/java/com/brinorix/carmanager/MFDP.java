/*
 * Collects the string and int constants for two broadcasts, a key-test action and a state action,
 * along with the receiving package name, the extra names and the int codes that go in those
 * extras. Key-type codes and state-type codes are numbered independently, so the same feature has
 * different numbers in each set.
 */
package com.brinorix.carmanager;

/**
 * MFDP广播相关常量
 */
public class MFDP {

    public static final String ACTION_MFDP_KEY_TEST = "com.brinorix.action.MFDP_KEY_TEST";
    public static final String ACTION_MFDP_STATE = "com.brinorix.action.MFDP_STATE";
    public static final String PACKAGE_NAME = "com.brinorix.carservice";

    /**
     * MFDP扩展字段广播Intent里的存在的相关Key
     */
    public static final String EXTRA_KEY_TYPE = "MFDP_KEY_TYPE";
    public static final String EXTRA_KEY_VALUE = "KEY_VALUE";
    public static final String EXTRA_TYPE = "MFDP_TYPE";
    public static final String EXTRA_VALUE = "VALUE";

    /**
     * MFDP广播键值
     */
    public static final int MFDP_KEY_TYPE_HOME = 0;
    /**
     * For example, home is key type 0 here but state type 4 below, and VR is 4 here but 1 below,
     * so a number must be read against the set its extra belongs to.
     */
    public static final int MFDP_KEY_TYPE_CENTER_STACK_LOCK = 1;
    public static final int MFDP_KEY_TYPE_CHILD_LOCK = 2;
    public static final int MFDP_KEY_TYPE_PRIVATE_MODE = 3;
    public static final int MFDP_KEY_TYPE_VR = 4;
    public static final int MFDP_KEY_TYPE_AC_ENABLE = 5;
    public static final int MFDP_KEY_TYPE_SCREEN_PROTECT = 6;

    public static final int MFDP_KEY_VALUE_UP = 0;
    public static final int MFDP_KEY_VALUE_DOWN = 1;

    /**
     * 查询类型
     * MFDP_STATE扩展字段广播Intent里的存在的相关Key
     */
    public static final int MFDP_STATE_TYPE_USB = 0;
    public static final int MFDP_STATE_TYPE_VR = 1;
    public static final int MFDP_STATE_TYPE_PRIVATE_MODE = 2;
    public static final int MFDP_STATE_TYPE_SCREEN_PROTECT = 3;
    public static final int MFDP_STATE_TYPE_HOME = 4;
    public static final int MFDP_STATE_TYPE_AC_ENABLE = 5;
    /**
     * 查询结果
     */
    public static final int MFDP_STATE_VALUE_USB_UNMOUNTED = 0;
    /**
     * Result values overlap across types: 1 means USB mounted, VR sleep or an on state depending
     * on the accompanying type, so the type must be checked first.
     */
    public static final int MFDP_STATE_VALUE_USB_MOUNTED = 1;
    public static final int MFDP_STATE_VALUE_VR_SLEEP = 1;
    public static final int MFDP_STATE_VALUE_VR_RECORDING = 2;
    public static final int MFDP_STATE_VALUE_VR_DEALING = 3;
    public static final int MFDP_STATE_VALUE_VR_INVALID = 5;
    public static final int MFDP_STATE_VALUE_PRIVATE_MODE_OFF = 0;
    public static final int MFDP_STATE_VALUE_PRIVATE_MODE_ON = 1;
    public static final int MFDP_STATE_VALUE_SCREEN_PROTECT_OFF = 0;
    public static final int MFDP_STATE_VALUE_SCREEN_PROTECT_ON = 1;
    public static final int MFDP_STATE_VALUE_HOME_OFF = 0;
    public static final int MFDP_STATE_VALUE_HOME_ON = 1;


}
