/*
 * Host stand-in: the account center app (package com.valvonex.accountcenter, bound by the action
 * com.valvonex.accountcenter.service), its IWMAccountManager binder. It keeps the signed-in
 * account's type and mode (nobody signed in until login) and answers them; it serves only the
 * transactions the app makes (getAccountType, getAccountMode).
 */
package com.brinorix.vehiclecenter.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.valvonex.accountcenter.WMAccountGeneral;

import org.robolectric.Shadows;

public class AccountCenter extends Binder {

    private static final String DESCRIPTOR = "com.valvonex.accountcenter.IWMAccountManager";
    private static final int GET_ACCOUNT_TYPE = IBinder.FIRST_CALL_TRANSACTION + 7;
    private static final int GET_ACCOUNT_MODE = IBinder.FIRST_CALL_TRANSACTION + 8;

    private static AccountCenter sInstance;

    private String mType = WMAccountGeneral.ACCOUNT_TYPE_UNKNOW;
    private String mMode = WMAccountGeneral.ACCOUNT_MODE_LOGGEDOUT;

    public static void install(Application app) {
        sInstance = new AccountCenter();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.valvonex.accountcenter.service").setPackage("com.valvonex.accountcenter"),
                new ComponentName("com.valvonex.accountcenter", "com.valvonex.accountcenter.AccountService"), sInstance);
    }

    /**
     * Signs in an account of this type (WMAccountGeneral.ACCOUNT_TYPE_*) in this mode (ACCOUNT_MODE_*).
     */
    public static void login(String type, String mode) {
        sInstance.mType = type;
        sInstance.mMode = mode;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
        if (code != GET_ACCOUNT_TYPE && code != GET_ACCOUNT_MODE) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        reply.writeString(code == GET_ACCOUNT_TYPE ? mType : mMode);
        return true;
    }
}
