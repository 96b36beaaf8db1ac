/*
 * Host stand-in: the PKI service app (package com.wm.pkiservice, bound by the action
 * com.wm.pkiservice.PkiAidlInterface). It makes random auth codes, signs data with its own key
 * (HMAC-SHA256 over the bytes it is given) and splices a code and its signature into the binding
 * URL, which it keeps; it serves only the transactions the app makes (createAuthCode,
 * generateTwoDimCodeSig, spliceTwoDimCodeUrl).
 */
package com.brinorix.vehiclecenter.host;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.robolectric.Shadows;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

public class PkiService extends Binder {

    private static final String DESCRIPTOR = "com.wm.pkiservice.PkiAidlInterface";
    private static final int CREATE_AUTH_CODE = 1;
    private static final int GENERATE_TWO_DIM_CODE_SIG = 9;
    private static final int SPLICE_TWO_DIM_CODE_URL = 10;
    /**
     * Where the binding URL points; a system property moves it.
     */
    private static final String BIND_URL = System.getProperty("pki.bind.url", "https://localhost/bind");

    private static PkiService sInstance;

    private final SecureRandom mRandom = new SecureRandom();
    private final SecretKey mKey;
    /**
     * The URL spliced last.
     */
    public String url;

    private PkiService() throws GeneralSecurityException {
        mKey = KeyGenerator.getInstance("HmacSHA256").generateKey();
    }

    public static void install(Application app) throws GeneralSecurityException {
        sInstance = new PkiService();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.wm.pkiservice.PkiAidlInterface").setPackage("com.wm.pkiservice"),
                new ComponentName("com.wm.pkiservice", "com.wm.pkiservice.PkiService"), sInstance);
    }

    public static PkiService get() {
        return sInstance;
    }

    private byte[] sign(byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(mKey);
        return mac.doFinal(data);
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case CREATE_AUTH_CODE:
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                reply.writeString(String.format(Locale.ROOT, "%08d", mRandom.nextInt(100000000)));
                return true;
            case GENERATE_TWO_DIM_CODE_SIG:
                data.enforceInterface(DESCRIPTOR);
                byte[] signature;
                try {
                    signature = sign(data.createByteArray());
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
                reply.writeNoException();
                reply.writeByteArray(signature);
                return true;
            case SPLICE_TWO_DIM_CODE_URL:
                data.enforceInterface(DESCRIPTOR);
                String authCode = data.readString();
                String sign = data.readString();
                url = Uri.parse(BIND_URL).buildUpon().appendQueryParameter("code", authCode)
                        .appendQueryParameter("sign", sign).build().toString();
                reply.writeNoException();
                reply.writeString(url);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
