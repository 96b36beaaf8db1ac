/*
 * Holds constants for account types, third-party account codes, account modes and statuses,
 * privacy-mode timestamp markers, and the actions and extra names for account status and info
 * broadcasts. There is no state or logic here; a sender and a receiver match only when both use
 * these exact literal values.
 */
package com.valvonex.accountcenter;

/**
 * General constants describing accounts inside IVI.
 */
public class WMAccountGeneral {

    /**
     * Identifier of an authorized user.
     */
    public static final String ACCOUNT_TYPE_AUTHORIZED_USER = "account_type_authorized_user";
    /**
     * Identifier of the owner user.
     */
    public static final String ACCOUNT_TYPE_OWNER = "account_type_owner";
    /**
     * Identifier of a visitor user.
     */
    public static final String ACCOUNT_TYPE_VISITOR = "account_type_visitor";
    /**
     * Identifier of an account that has no type assigned yet.
     */
    public static final String ACCOUNT_TYPE_UNKNOW = "account_type_unknow";
    /**
     * Identifier of a normal account.
     */
    public static final String ACCOUNT_TYPE_NORMAL = "account_type_normal";
    /**
     * Identifiers of third-party account types.
     */
    public static final String THIRD_ACCOUNT_TYPE_QQ = "QQM";

    /**
     * Third-party type code; like THIRD_ACCOUNT_TYPE_QQ it is a short uppercase code, not an
     * "account_type_" string.
     */
    public static final String THIRD_ACCOUNT_TYPE_BAIDU = "BAIDU";


    /**
     * Current account status in normal mode.
     */
    public static final String ACCOUNT_MODE_NORMAL = "account_mode_normal";
    /**
     * Current account status in private mode.
     */
    public static final String ACCOUNT_MODE_PRIVATE = "account_mode_private";
    /**
     * Current account status in LOGOUT mode.
     */
    public static final String ACCOUNT_MODE_LOGGEDOUT = "account_mode_loggedout";
    /**
     * Current account status when the account has been kicked off.
     */
    public static final String ACCOUNT_STATUS_KICKOFF = "account_status_kickoff";
    /**
     * Stands for when user has logged in, the current status is LOGIN
     */
    public static final String ACCOUNT_STATUS_LOGIN = "account_status_login";
    /**
     * Status of logout.
     */
    public static final String ACCOUNT_STATUS_LOGOUT = "account_status_logout";

    /**
     * Privacy-mode timestamp marker for the no-login case, kept distinct from
     * PRIVACY_MODE_TIMESTAMP_CLEAR (0), so a check must compare against each marker separately.
     */
    public static final long PRIVACY_MODE_TIMESTAMP_NO_LOGIN = -1;

    public static final long PRIVACY_MODE_TIMESTAMP_CLEAR = 0;

    /**
     * Broadcast's Action of account status Changed.
     */
    public final static String ACTION_ACCOUNT_STATUS_CHANGED =
        "com.valvonex.accountcenter.ACCOUNT_STATUS_CHANGED";

    /**
     * The extra names here and in ACTION_ACCOUNT_STATUS_VALUE are plain literals; they must match
     * exactly on the sending and receiving side.
     */
    public final static String ACTION_ACCOUNT_STATUS_KEY = "status_type";

    public final static String ACTION_ACCOUNT_STATUS_VALUE = "status_value";

    public final static String ACTION_ACCOUNT_STATUS_CHANGED_STATUS =
        "statusChanged";

    public final static String ACTION_ACCOUNT_STATUS_CHANGED_MODE = "modeChanged";

    /**
     * Groups the two change-kind strings in a fixed order, status first and mode second, so they
     * can be looped over or checked for membership.
     */
    public final static String[] ACTION_ACCOUNT_STATUS_CHANGED_LIST = {
        ACTION_ACCOUNT_STATUS_CHANGED_STATUS,
        ACTION_ACCOUNT_STATUS_CHANGED_MODE};

    /**
     * Broadcast's Action of account information Changed.
     */
    public final static String ACTION_ACCOUNT_INFO_CHANGED =
        "com.valvonex.accountcenter.ACCOUNT_INFO_CHANGED";

    public final static String ACTION_ACCOUNT_INFO_KEY = "account_property";

    public final static String ACTION_ACCOUNT_INFO_VALUE = "account_value";

    /**
     * Account property names in the order userId, nickName, phoneNum, avatar; the last three share
     * their names with the arguments of InnerModuleCallback.onActivateLoggedIn.
     */
    public final static String[] ACTION_ACCOUNT_INFO_CHANGED_LIST = {
        "userId",
        "nickName",
        "phoneNum",
        "avatar"};
}
