/*
 * Covers the licence plate. The car info tab reads it from BaseService once the control helper is
 * connected and stores it through SPUtils. EditPlateActivity checks the typed plate, upper-cases
 * it and saves it to both places on submit. edit opens the activity with the current plate as the
 * no extra, and type sets the input text; both idle the looper afterwards. plateChecks covers the
 * length limits, the refused space and the toasts for a bad first character and for a bad plate.
 */
package com.brinorix.vehiclecenter.ui.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.SpannableString;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.host.BaseService;
import com.brinorix.vehiclecenter.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditPlateActivityTest {

    private static EditPlateActivity edit(String no) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPlateActivity.class).putExtra("no", no);
        EditPlateActivity activity = Robolectric.buildActivity(EditPlateActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void type(EditPlateActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.lp_input)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void carInfoShowsTheServicesPlateAndAnEditIsSavedThere() {
        BaseService.get().licenseNo = "沪B67890";
        // Tab value 4 is expected to open the car info tab that holds tv_no.
        SPUtils.getInstance().setItemValue(RuntimeEnvironment.getApplication(), 4);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(CarApp.getInstance().getControlHelper().isConnected());
        assertEquals("沪B67890", ((TextView) main.findViewById(R.id.tv_no)).getText().toString());
        assertEquals("沪B67890", SPUtils.getInstance().getLicenseNo(main));

        EditPlateActivity activity = edit("沪B67890");
        // The plate is typed with a lower-case letter, but the saved plate is 京A12345 in upper
        // case.
        type(activity, "京a12345");
        activity.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("京A12345", BaseService.get().licenseNo);
        assertEquals("京A12345", SPUtils.getInstance().getLicenseNo(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void plateChecks() {
        BaseService.get().licenseNo = "";
        EditPlateActivity activity = edit(null);
        TextView submit = activity.findViewById(R.id.btn_submit);
        // Seven characters leave submit disabled. Eleven are cut to the nine of 京A123456, which
        // enables it.
        type(activity, "京A1234");
        assertFalse(submit.isEnabled());
        type(activity, "京A12345678");
        assertEquals("京A123456", activity.<EditText>findViewById(R.id.lp_input).getText().toString());
        assertTrue(submit.isEnabled());
        EditText input = activity.findViewById(R.id.lp_input);
        type(activity, "京A");
        input.setSelection(2);
        // The space is committed through an input connection, as a keyboard would send it, and is
        // refused, so the text stays 京A.
        input.onCreateInputConnection(new EditorInfo()).commitText(new SpannableString(" "), 1); // the IME's space
        assertEquals("京A", input.getText().toString());

        // An unknown first character gives exactly one toast, the one for a bad province or city
        // abbreviation.
        type(activity, "XA12345");
        submit.performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("非省市简称，请重新输入", ShadowToast.getTextOfLatestToast());

        type(activity, "京AI2345");
        submit.performClick();
        assertEquals("请输入正确车牌", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals("", BaseService.get().licenseNo);
        assertFalse(activity.isFinishing());
    }
}
