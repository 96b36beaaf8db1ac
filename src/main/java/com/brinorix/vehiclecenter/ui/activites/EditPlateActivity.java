/*
 * Lets the user enter or correct a vehicle licence plate, checks it, and sends it on through the
 * app's control helper. onCreate takes any existing plate from the "no" extra, joins the main
 * handler's message dispatch, and sets up the input with filters. Each text change goes through
 * onTextUpdate, which keeps a trimmed, upper-cased copy in result, enables submit only for 7 or 8
 * characters, and slides the submit button in or out. On submit, onClick checks the first
 * character and the full plate pattern, logs a tracking event, then calls updateVehicleInfo. On
 * success it saves the plate, queues message 62 to hide the keyboard, and finishes.
 */
package com.brinorix.vehiclecenter.ui.activites;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvonex.baseservice.ControlHelper;
import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.BaseActivity;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.ui.utils.EditTextView;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.KeyboardUtils;
import com.brinorix.vehiclecenter.utils.SPUtils;
import com.brinorix.vehiclecenter.utils.Utils;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPlateActivity extends BaseActivity implements View.OnClickListener, EditTextView.OnTextLengthListener, DistributedHandler.HandlerPart {
    private static final String TAG = "EditPlateActivity";
    private EditTextView lpInputView;
    private TextView btnSubmit;
    private Context context;
    private static final int ANIMATION_HIDDEN_VALUE = 20;
    private static final int ANIMATION_MIN_VALUE = 0;
    private static final int ANIMATION_MAX_VALUE = 100;
    private static final int DEFAULT_SHOW_SUBMIT_WIDTH = 200;
    private static final int DEFAULT_SHOW_INPUT_WIDTH = 770;
    private static final int DEFAULT_SHOW_ALL_WIDTH = 1000;
    private static final int DEFAULT_SHOW_SPACE_WIDTH = 30;
    private static final long DEFAULT_DURATION = 300;
    /**
     * The plate text every check and submit works on. onTextUpdate keeps it trimmed and
     * upper-cased, but the value taken from the intent is used exactly as passed.
     */
    private String result;
    /**
     * Whether the submit button is currently expanded. showSubmitBtn compares against it so that
     * repeated calls for the same state do not restart the animation.
     */
    private boolean isShowing = false;
    /**
     * The allowed first characters for isProvince. The regex in isPlate repeats the same
     * characters and also accepts A-Z there.
     */
    private String[] list = {"京", "津", "沪", "渝", "蒙", "新", "藏", "宁", "桂", "黑", "吉", "辽", "晋", "冀",
            "青", "鲁", "豫", "苏", "皖", "浙", "闽", "赣", "湘", "鄂", "粤", "琼", "甘", "陕", "贵", "云", "川", "使", "领"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_plate);
        context = this;
        result = getIntent().getStringExtra("no");
        // Paired with removeHandlerPart in onDestroy; while registered, dispatchHandleMessage
        // receives the main handler's messages.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        initView();
    }

    public void initView() {
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        lpInputView = (EditTextView) findViewById(R.id.et_input_name);
        // Only a non-empty extra is pre-filled. The cursor goes to the end, and the button is
        // expanded and enabled or disabled by length straight away.
        if (result != null && !result.equals("")) {
            lpInputView.setText(result);
            lpInputView.setSelection(result.length());
            lpInputView.requestFocus();
            showSubmitBtn(true, true);
            updateSubmitEnabled(result);
            DLog.d(TAG, "initView result = " + result);
        }
        // The filters are installed after the pre-fill above, so that text never passes through
        // them. The cap of 8 matches the longest length updateSubmitEnabled accepts.
        lpInputView.setFilters(new InputFilter[]{filter1, filter2, filter3, new InputFilter.LengthFilter(8)});//禁止输入空格、回车、特殊符号和下划线文字，最多8位
        lpInputView.setOnTextLengthListener(this);
    }

    /**
     * Enables submit only for lengths 7 or 8. For example, "京A12345" has 7 characters and enables
     * it, while "京A1234" has 6 and disables it.
     */
    private void updateSubmitEnabled(String result){
        if(result.length() == 7 || result.length() == 8){
            btnSubmit.setEnabled(true);
        }else {
            btnSubmit.setEnabled(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        DLog.d(TAG,"onStart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        DLog.d(TAG,"onDestroy");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                DLog.d(TAG,"车牌号 = " + result);
                // The cheap first-character check runs before the full regex, so a bad prefix gets
                // its own message.
                if (!isProvince()) {
                    DLog.d(TAG,"!isProvince() ---> return");
                    return;
                }
                if (!isPlate(result)) {
                    DLog.d(TAG,"!isPlate() ---> return");
                    Toast.makeText(context,"请输入正确车牌",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The JSON put can throw only JSONException; it is caught so a tracking failure
                // never blocks the update below.
                try {
                    Utils.getInstance().setTrackCarControl("CarInfoLicenseNumber",
                            "EnteredLicenseNumber",
                            EventType.Click,
                            EventSource.Screen,
                            "",
                            new JSONObject().put("LicenseNumber", result).toString(),
                            "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Result handling happens in the callback. Only success stores the plate locally
                // and closes the screen. Failure leaves the screen open and shows its toast
                // through a Runnable posted to the main handler.
                CarApp.getInstance().getControlHelper().updateVehicleInfo(result, new ControlHelper.OnUpdateVehicleInfoListener() {
                    @Override
                    public void onUpdateVehicleInfo(boolean isSuccessful) {
                        DLog.d(TAG,"onUpdateVehicleInfo = " + isSuccessful);
                        if (isSuccessful) {
                            SPUtils.getInstance().setLicenseNo(context,result);
                            // 62: 隐藏软键盘
                            CarApp.getInstance().getMainHandler().sendEmptyMessage(62);
                            finish();
                        }else{
                            CarApp.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context,"网络连接超时，请稍后重试",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
                break;
        }
    }

    /**
     * Checks only the first character against list. An empty result returns true here and is left
     * for isPlate to reject.
     */
    private boolean isProvince(){
        boolean res = true;
        if(result.length() > 0) {
            String province = result.substring(0, 1);
           res = useList(list, province);
           if(!res){
               Toast toast = Toast.makeText(context,"非省市简称，请重新输入",Toast.LENGTH_SHORT);
               toast.show();
           }else{
               DLog.d("EditPlateActivity", "省市简称1 = " + result);
           }
        }
         return res;
    }

    /**
     * A linear search through the array wrapped as a list, using String.equals on each element.
     */
    public boolean useList(String[] arr, String targetValue) {
        return Arrays.asList(arr).contains(targetValue);
    }

    InputFilter filter1 = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Drops an insertion only when the whole inserted text is a single space or a single
            // newline. Returning null keeps the input as typed.
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    public boolean isPlate(String args) {
        String regex = "([京津沪渝蒙新藏宁桂黑吉辽晋冀青鲁豫苏皖浙闽赣湘鄂粤琼甘陕贵云川使领A-Z]{1}[A-Z]{1}(([0-9]{5}[DF])|([DF]([A-HJ-NP-Z0-9])[0-9]{4})))" +
                "|([京津沪渝蒙新藏宁桂黑吉辽晋冀青鲁豫苏皖浙闽赣湘鄂粤琼甘陕贵云川使领A-Z]{1}[A-Z]{1}[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳领]{1})";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(args);
        boolean isValid = m.matches();
        DLog.d(TAG,"isPlate = " + args);
        return isValid;
    }

    public boolean isLetter(String args) {
        // One or more ASCII letters. An empty string does not match, and the result is also
        // printed to standard output.
        String regex = "^[A-Za-z]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(args);
        boolean isValid = m.matches();
        System.out.println(isValid);
        return isValid;
    }

    InputFilter filter2 = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】《》［］〈〉「」［］‹›﹝﹞『』o∩_∩o‘；：”“’。，、？]";//含有特殊符号
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            // If any listed symbol appears anywhere in the inserted text, the whole insertion is
            // dropped, not just that symbol.
            if (matcher.find()) return "";
            return null;
        }
    };
    //限制带下划线的文字
    InputFilter filter3 = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Wrapping the source in a SpannableString lets getSpans work on any CharSequence. Any
            // UnderlineSpan found drops the whole insertion.
            SpannableString ss = new SpannableString(source);
            Object[] spans = ss.getSpans(0, ss.length(), Object.class);
            if (spans != null) {
                for (Object span : spans) {
                    if (span instanceof UnderlineSpan) {
                        return "";
                    }
                }
            }
            return null;
        }
    };

    private void showSubmitBtn(boolean isShow,boolean isAnimation){
        // Does nothing when the requested state is already current. When it is not, animation runs
        // 100→0 to show and 0→100 to hide, because animationUpdate reads the value as how far the
        // button is collapsed.
        if(isShow != isShowing){
            isShowing =isShow;
            if(isShow){//布局显示
                if(isAnimation){
                    animationAction(ANIMATION_MAX_VALUE,ANIMATION_MIN_VALUE);
                }else {
                    // Jumps straight to the shown layout without animation: input 770, margin 30,
                    // button 200.
                    LinearLayout.LayoutParams layoutParamsEditText = (LinearLayout.LayoutParams) lpInputView.getLayoutParams();
                    LinearLayout.LayoutParams layoutParamsSubmitButton = (LinearLayout.LayoutParams) btnSubmit.getLayoutParams();
                    layoutParamsEditText.width = DEFAULT_SHOW_INPUT_WIDTH;
                    layoutParamsSubmitButton.leftMargin = (int) ((ANIMATION_MAX_VALUE) * (DEFAULT_SHOW_SPACE_WIDTH / 100F));
                    layoutParamsSubmitButton.width = (int) ((ANIMATION_MAX_VALUE) * (DEFAULT_SHOW_SUBMIT_WIDTH / 100F));
                    lpInputView.setLayoutParams(layoutParamsEditText);
                    btnSubmit.setLayoutParams(layoutParamsSubmitButton);
                }
            }else{//布局隐藏
                if(isAnimation){
                    animationAction(ANIMATION_MIN_VALUE,ANIMATION_MAX_VALUE);
                }else {
                    // Jumps straight to the hidden layout: the input takes the full 1000, and the
                    // button has zero margin and zero width.
                    LinearLayout.LayoutParams layoutParamsEditText = (LinearLayout.LayoutParams) lpInputView.getLayoutParams();
                    LinearLayout.LayoutParams layoutParamsSubmitButton = (LinearLayout.LayoutParams) btnSubmit.getLayoutParams();
                    layoutParamsEditText.width = DEFAULT_SHOW_ALL_WIDTH;
                    layoutParamsSubmitButton.leftMargin = (int) ((ANIMATION_MIN_VALUE) * (DEFAULT_SHOW_SPACE_WIDTH / 100F));
                    layoutParamsSubmitButton.width = (int) ((ANIMATION_MIN_VALUE) * (DEFAULT_SHOW_SUBMIT_WIDTH / 100F));
                    lpInputView.setLayoutParams(layoutParamsEditText);
                    btnSubmit.setLayoutParams(layoutParamsSubmitButton);
                }
            }
        }
    }

    private void animationAction(int start,int end){
        AnimatorOfInt(start, end, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationUpdate(animation);
            }
        });
    }
    /**输入框与提交按钮的宽度动画*/
    private void animationUpdate(ValueAnimator animation){
        // The label is cleared on every frame and set again below only when the button is nearly
        // fully open.
        btnSubmit.setText("");
        LinearLayout.LayoutParams layoutParamsEditText = (LinearLayout.LayoutParams) lpInputView.getLayoutParams();
        LinearLayout.LayoutParams layoutParamsSubmitButton = (LinearLayout.LayoutParams) btnSubmit.getLayoutParams();
        int animationValue = (int) animation.getAnimatedValue();
        // Input width, margin and button width add up to about 1000 at every value. At value 50,
        // the input is 770 + 230/100·50 = 885, and leftAndMargin 50 gives a margin of 15 and a
        // width of 100. At 0 the result is 770/30/200, and at 100 it is 1000/0/0.
        layoutParamsEditText.width = (int) (DEFAULT_SHOW_INPUT_WIDTH + (DEFAULT_SHOW_ALL_WIDTH - DEFAULT_SHOW_INPUT_WIDTH) / 100F * animationValue);
        int leftAndMargin =ANIMATION_MAX_VALUE - animationValue;
        layoutParamsSubmitButton.leftMargin = (int)(leftAndMargin * (DEFAULT_SHOW_SPACE_WIDTH / 100F));
        layoutParamsSubmitButton.width = (int) (leftAndMargin  * (DEFAULT_SHOW_SUBMIT_WIDTH / 100F));
        lpInputView.setLayoutParams(layoutParamsEditText);
        btnSubmit.setLayoutParams(layoutParamsSubmitButton);
        // The label shows only below 20, that is, while the button is more than 80% open, which
        // means a width above 160.
        if(animationValue < ANIMATION_HIDDEN_VALUE){
            btnSubmit.setText("完成");
        }
    }

    private void AnimatorOfInt(int start, int end, ValueAnimator.AnimatorUpdateListener listener) {
        // Each call makes a new 300 ms animator. Animators already running are not cancelled.
        final ValueAnimator vaInt = ValueAnimator.ofInt(start, end);
        vaInt.setDuration(DEFAULT_DURATION).start();
        vaInt.addUpdateListener(listener);
    }

    @Override
    public boolean dispatchHandleMessage(Message message) {
        switch (message.what) {
            case 62:
                // Removing further queued 62 messages stops repeated submit callbacks from hiding
                // the keyboard again. This method always returns false.
                KeyboardUtils.hideSoftInput(this);
                CarApp.getInstance().getMainHandler().removeMessages(62);
                break;
        }
        return false;
    }

    @Override
    public void onTextUpdate(boolean isNotEmpty) {
        // Only non-empty text updates result. Clearing the field collapses the button, but result
        // keeps the last non-empty value. For example, " 京a12345" becomes "京A12345".
        if(isNotEmpty) {
            result = lpInputView.getText().toString().trim().toUpperCase();
            DLog.d(TAG,"onTextUpdate = " + result);
            updateSubmitEnabled(result);
            showSubmitBtn(true, true);
        }else{
            showSubmitBtn(false, true);
        }
    }

    public boolean isGB2312(String str) {
        // True only if every character is in U+4E00 to U+9FA5. An empty string returns true.
        for (int i = 0; i < str.length(); i++) {
            String str1 = str.substring(i, i + 1);
            boolean isHanziValid = Pattern.matches("[\u4e00-\u9fa5]", str1);
            if (!isHanziValid)
                return false;
        }
        return true;
    }

    public boolean isNumeric(String str) {
        // Scans from the last character to the first. Character.isDigit also accepts non-ASCII
        // digits, and an empty string returns true.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
