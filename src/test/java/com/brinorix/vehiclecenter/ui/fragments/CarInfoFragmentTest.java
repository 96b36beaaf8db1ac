/*
 * Opens MainActivity on the car info tab before each test. The tests log in different account
 * types and modes through the AccountCenter fake, and set the privacy flag through
 * SettingsProviderClient. They then check whether plate editing and factory reset open or are
 * refused with a toast. A confirmed reset must make the comfort and light tabs read their state
 * again. The bind dialog's QR image is decoded with ZXing and compared with the URL from the
 * PkiService fake.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemProperties;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.host.AccountCenter;
import com.brinorix.vehiclecenter.host.CarEcu;
import com.brinorix.vehiclecenter.host.PkiService;
import com.brinorix.vehiclecenter.ui.activites.EditPlateActivity;
import com.brinorix.vehiclecenter.ui.activites.MainActivity;
import com.brinorix.vehiclecenter.ui.widget.SwitchButton;
import com.brinorix.vehiclecenter.utils.SPUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valvonex.accountcenter.WMAccountGeneral;
import com.valvonex.provider.settings.SettingsProviderClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CarInfoFragmentTest {

    /**
     * Settings key of the vehicle privacy flag read by the car info tab.
     */
    private static final String PRIVACY = "set_vehicle_privacy_mode";

    private Application app;
    private MainActivity activity;

    @Before
    public void openCarInfoTab() {
        app = RuntimeEnvironment.getApplication();
        // Stores tab index 4 so MainActivity opens on the car info tab.
        SPUtils.getInstance().setItemValue(app, 4);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private Intent clickAndNextActivity(int id) {
        // Clears earlier starts so a null from getNextStartedActivity means this click started
        // nothing.
        Shadows.shadowOf(app).clearNextStartedActivities();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void carInfoShowsModelAndColour() {
        assertEquals("EX5", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("猎红", ((TextView) activity.findViewById(R.id.txt_color)).getText().toString());
    }

    @Test
    public void plateEditIsForOwnersOutsidePrivateMode() {
        AccountCenter.login(WMAccountGeneral.ACCOUNT_TYPE_VISITOR, WMAccountGeneral.ACCOUNT_MODE_NORMAL);
        // A visitor gets no edit screen, only the no-permission toast.
        assertNull(clickAndNextActivity(R.id.layout_lp));
        assertEquals("您没有权限操作此功能", ShadowToast.getTextOfLatestToast());

        // An owner in private account mode may still edit while the privacy setting is off.
        AccountCenter.login(WMAccountGeneral.ACCOUNT_TYPE_OWNER, WMAccountGeneral.ACCOUNT_MODE_PRIVATE);
        Intent edit = clickAndNextActivity(R.id.layout_lp);
        assertEquals(EditPlateActivity.class.getName(), edit.getComponent().getClassName());

        // The vehicle's privacy protection, set by the head unit's settings.
        assertTrue(SettingsProviderClient.Settings.putBoolean(app.getContentResolver(), PRIVACY, true));
        assertNull(clickAndNextActivity(R.id.layout_lp));
        assertEquals("隐私模式下，禁止修改车牌", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void factoryResetIsForOwnersOutsidePrivateModeAndReReadsTheTabs() {
        AccountCenter.login(WMAccountGeneral.ACCOUNT_TYPE_AUTHORIZED_USER, WMAccountGeneral.ACCOUNT_MODE_NORMAL);
        activity.findViewById(R.id.layout_resetting).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("您没有权限操作此功能", ShadowToast.getTextOfLatestToast());

        AccountCenter.login(WMAccountGeneral.ACCOUNT_TYPE_OWNER, WMAccountGeneral.ACCOUNT_MODE_PRIVATE);
        // Private account mode with the privacy flag on: reset is refused before any dialog is
        // built.
        SettingsProviderClient.Settings.putBoolean(app.getContentResolver(), PRIVACY, true);
        activity.findViewById(R.id.layout_resetting).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("隐私模式下，禁止还原设置", ShadowToast.getTextOfLatestToast());

        // The comfort and light tabs were opened once; the reset makes them read the car again.
        activity.findViewById(R.id.comfort_layout).performClick();
        activity.findViewById(R.id.light_layout).performClick();
        activity.findViewById(R.id.info_layout).performClick();
        ShadowLooper.idleMainLooper();
        SwitchButton rotateFree = activity.findViewById(R.id.swt_screen_rotate_free);
        SwitchButton daytime = activity.findViewById(R.id.swt_daytime);
        // The daytime light switch turns on from the car's report, so the reset has a checked
        // state to clear.
        CarEcu.set("CarControl", "DaytimeRunningLightEnabled", 1);
        ShadowLooper.idleMainLooper();
        assertTrue(rotateFree.isChecked());
        assertTrue(daytime.isChecked());
        // Changed without idling, so the switch still shows checked until the reset makes the tab
        // read the property again.
        SystemProperties.set("yf.screen_rotate_free", "0");

        // The privacy flag is still true here, yet with the account in normal mode the reset
        // dialog opens. The refusal needs both the private account mode and the flag.
        AccountCenter.login(WMAccountGeneral.ACCOUNT_TYPE_OWNER, WMAccountGeneral.ACCOUNT_MODE_NORMAL);
        activity.findViewById(R.id.layout_resetting).performClick();
        Dialog restore = ShadowDialog.getLatestDialog();
        restore.findViewById(R.id.tv_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(restore.isShowing());
        assertFalse(rotateFree.isChecked());
        assertFalse(daytime.isChecked());
    }

    @Test
    public void bindShowsTheQrCodeOfTheUrlThePkiServiceSpliced() throws Exception {
        activity.findViewById(R.id.layout_bind).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        Bitmap qr = ((BitmapDrawable) ((ImageView) bind.findViewById(R.id.img_qr)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, the layout RGBLuminanceSource
        // expects.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, with no surrounding content
        // to search.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals(PkiService.get().url, text);
    }
}
