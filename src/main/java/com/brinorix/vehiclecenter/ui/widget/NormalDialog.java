/*
 * Builds and drives two kinds of dialog from one object: an AlertDialog that counts down and then
 * sends a call request through the TboxManager, and bottom-anchored BaseDialog sheets that offer
 * driver-assist options as radio buttons or ask to confirm turning a feature off. Choices on a
 * sheet are written straight to the car setup and reported through setTrackCarControl. While an
 * option sheet is open, the object is registered as a handler part on the app's main handler, so
 * messages 84, 105 and 106 re-read the setup and refresh the checked option. The alertDialog and
 * dialog fields hold whichever dialogs were built last, and dismiss() closes both, stops the
 * countdown and unregisters the handler part. Setters such as setTitle and setType must run before
 * the show methods and callbacks that read those fields.
 */
package com.brinorix.vehiclecenter.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener for the buttons of every layout it inflates and tells them apart by
 * view id; as a HandlerPart it lets the main handler push setup changes into an open sheet.
 */
public class NormalDialog implements View.OnClickListener, DistributedHandler.HandlerPart {

    public static final String TAG = "NormalDialog";
    private Context context;
    /**
     * Holds the sheet from showDriveDialog or showDriveConfirmDialog; whenever it is non-null,
     * dismiss() also removes this object from the main handler.
     */
    private BaseDialog dialog;
    /**
     * Read by showNormalDialog, showDriveConfirmDialog and dispatchHandleMessage; showDriveDialog
     * also stores its title argument here so later handler messages refresh the matching sheet.
     */
    private String title;
    private String content1;
    private String content2;
    private String[] list_data = new String[]{};
    /**
     * Kept as a field because the countdown's onTick rewrites its label; only showNormalDialog
     * assigns it, so the countdown must not start before that.
     */
    private TextView btnOK;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Holds the recall dialog from showNormalDialog; setCancelable, cancel, isShowing and
     * setCanceledOnTouchOutside call it directly, so they need showNormalDialog to have run first.
     */
    private AlertDialog alertDialog;
    private OnButtonOkListener onButtonOkListener;
    private OnButtonCancelListener onButtonCancelListener;
    private DialogInterface.OnCancelListener onCancelListener;
    /**
     * With any other value, both the finished countdown and the OK button skip the call request.
     */
    private int type;    //1 为 BCall,2 为 ECall
    /**
     * Created by setTimeOut; each call replaces the reference, so the dismiss listener below can
     * cancel only the latest Timer.
     */
    private Timer mTimer;
    private OnNormalDialogTimeOutListner TimeOutListner;
    private RadioButton mRd1;
    private RadioButton mRd2;
    private RadioButton mRd3;
    /**
     * True only while onDriveItem syncs the radio buttons from the setup, so the change listener
     * ignores those programmatic checks instead of writing them back to the car and tracking them.
     */
    private boolean isChecked = false;

    public NormalDialog(Context context) {
        this.context = context;
    }

    public NormalDialog(Context context, String content1, String content2) {
        this.context = context;
        this.content1 = content1;
        this.content2 = content2;
    }

    /**
     * ECall 重拨 dialog
     */
    public void showNormalDialog() {
        // Closes any earlier dialog and cancels the shared countdown, so start() below counts
        // again from its full length.
        dismiss();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.txt_title);
        TextView tvContent1 = (TextView) view.findViewById(R.id.text_content1);
        tvTitle.setText(title);
        tvContent1.setText(content1);

        btnOK = (TextView) view.findViewById(R.id.btn_ok);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog_normal);
        alertDialog = builder.create();
        alertDialog.setOnDismissListener(onDismissListener);
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // show() runs before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a view set earlier.
        alertDialog.show();
        alertDialog.setContentView(view);

        // The view only has FrameLayout params once setContentView has attached it, so this cast
        // depends on the order above; the size comes from the dialog_x and dialog_y dimensions.
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) view.getLayoutParams();
        layout.width = (int) context.getResources().getDimension(R.dimen.dialog_x);
        layout.height = (int) context.getResources().getDimension(R.dimen.dialog_y);

        alertDialog.setCanceledOnTouchOutside(true);

        // If neither button is pressed, onFinish sends the call request and closes the dialog.
        countDownTimer.start();
    }

    /**
     * 驾驶辅助 dialog
     */
    public void showDriveDialog(String title, String content1, String content2, String content3) {
        // Registers before the sheet appears so setup-change messages reach dispatchHandleMessage;
        // dismiss() or the close button removes the registration.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        // A touch outside goes through dismiss(), which also unregisters the handler part.
        dialog = new BaseDialog(context) {
            @Override
            protected void onTouchOutside() {
                DLog.d(TAG, "onTouchOutside");
                NormalDialog.this.dismiss();
            }
        };

        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_dialog, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        // Saved so dispatchHandleMessage can later call onDriveItem with the same title.
        this.title = title;

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_popup);
        mRd1 = (RadioButton) view.findViewById(R.id.rd_1);
        mRd2 = (RadioButton) view.findViewById(R.id.rd_2);
        mRd3 = (RadioButton) view.findViewById(R.id.rd_3);

        // A null content3 gives a two-option sheet; the third button is left as the layout defines
        // it, and the window is made shorter below.
        if (content3 != null) {
            mRd3.setVisibility(View.VISIBLE);
            mRd1.setText(content1);
            mRd2.setText(content2);
            mRd3.setText(content3);
        } else {
            mRd1.setText(content1);
            mRd2.setText(content2);
        }
        // Runs before the change listener is attached, so this first sync cannot cause a setup
        // write.
        onDriveItem(title);

        // Maps the chosen button to a setup write chosen by title. For example, on the ESC sheet
        // rd_1 sets mode 1, rd_2 mode 2 and rd_3 mode 0, the same values onDriveItem reads back. A
        // title that matches none of the compared strings only changes the selection state.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                DLog.d(TAG, "onCheckedChanged = " + checkedId);
                // Set while onDriveItem checks a button in response to a handler message, so the
                // refresh is not written back to the car.
                if (isChecked) {
                    DLog.d(TAG, "isChecked");
                } else {
                    // setSelected is applied to all three buttons so the selected drawable state
                    // follows the checked one.
                    if (checkedId == mRd1.getId()) {
                        mRd1.setChecked(true);
                        mRd1.setSelected(true);
                        mRd2.setSelected(false);
                        mRd3.setSelected(false);
                        if (title.equals(context.getString(R.string.txt_car_deviation_warning))) {
                            CarApp.getInstance().getCarSetup().setLDWMode(2);
                            Utils.getInstance().setTrackCarControl("AidedDrive", "LaneDepartureWarningMode", EventType.Set, EventSource.Screen, "LDW", "", "");
                        } else if (title.equals(context.getString(R.string.txt_ldw_setting))) {
                            CarApp.getInstance().getCarSetup().setLDWSensitivity(0);
                            Utils.getInstance().setTrackCarControl("AidedDrive", "LaneDepartureWarningSensitivity", EventType.Set, EventSource.Screen, "Low", "", "");
                        } else if (title.equals(context.getString(R.string.txt_eps_mode))) {
                            CarApp.getInstance().getCarSetup().setEPSMode(1);
                            Utils.getInstance().setTrackCarControl("AidedDrive", "SteeringWheelMode", EventType.Set, EventSource.Screen, "Standard", "", "");
                        } else if (title.equals(context.getString(R.string.txt_esc_mode))) {
                            CarApp.getInstance().getCarSetup().setESCMode(1);
                            Utils.getInstance().setTrackCarControl("AidedDrive", "EscMode", EventType.Set, EventSource.Screen, "Normal", "", "");
                        }
                    } else if (checkedId == mRd2.getId()) {
                        mRd2.setChecked(true);
                        mRd1.setSelected(false);
                        mRd2.setSelected(true);
                        mRd3.setSelected(false);
                        if (title.equals(context.getString(R.string.txt_car_deviation_warning))) {
                            CarApp.getInstance().getCarSetup().setLDWMode(3);
                            Utils.getInstance().setTrackCarControl("AidedDrive", "LaneDepartureWarningMode", EventType.Set, EventSource.Screen, "LDW+RDP", "", "");
                        } else if (title.equals(context.getString(R.string.txt_ldw_setting))) {
                            CarApp.getInstance().getCarSetup().setLDWSensitivity(1);
                            Utils.getInstance().setTrackCarControl("AidedDrive", "LaneDepartureWarningSensitivity", EventType.Set, EventSource.Screen, "High", "", "");
                        } else if (title.equals(context.getString(R.string.txt_eps_mode))) {
                            CarApp.getInstance().getCarSetup().setEPSMode(3);
                            Utils.getInstance().setTrackCarControl("AidedDrive", "SteeringWheelMode", EventType.Set, EventSource.Screen, "Sport", "", "");
                        } else if (title.equals(context.getString(R.string.txt_esc_mode))) {
                            CarApp.getInstance().getCarSetup().setESCMode(2);
                            Utils.getInstance().setTrackCarControl("AidedDrive", "EscMode", EventType.Set, EventSource.Screen, "Sports", "", "");
                        }
                    } else if (checkedId == mRd3.getId()) {
                        mRd3.setChecked(true);
                        mRd1.setSelected(false);
                        mRd2.setSelected(false);
                        mRd3.setSelected(true);
                        if (title.equals(context.getString(R.string.txt_esc_mode))) {
                            CarApp.getInstance().getCarSetup().setESCMode(0);
                            Utils.getInstance().setTrackCarControl("AidedDrive", "EscMode", EventType.Set, EventSource.Screen, "Off", "", "");
                        }
                    }
                }
            }
        });

        // The close button goes to onClick, which dismisses the sheet and unregisters the handler
        // part.
        view.findViewById(R.id.tv_close).setOnClickListener(this);

        dialog.setContentView(view);

        // Anchors the sheet to the bottom at full screen width; the height is a fixed pixel value,
        // 992 for three options and 802 for two.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            view.measure(0, 0);
            if (content3 != null) {
                lp.height = 992;
            } else {
                lp.height = 802;
            }
            lp.alpha = 1f;
            dialogWindow.setAttributes(lp);
        }

        dialog.show();
    }

    /**
     * 驾驶辅助 确认关闭 dialog
     */
    public void showDriveConfirmDialog() {
        // This sheet does not register the handler part because it has no options to refresh.
        // title must already be set, because the comparisons below call equals on it.
        dialog = new BaseDialog(context) {
            @Override
            protected void onTouchOutside() {
                DLog.d(TAG, "onTouchOutside");
                NormalDialog.this.dismiss();
            }
        };

        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_dialog_confirm, null);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvContent = (TextView) view.findViewById(R.id.txt_content);
        // Only the auto-brake and forward-collision titles set a prompt; any other title keeps the
        // text from the layout.
        if (title.equals(context.getString(R.string.txt_auto_brake))) {
            tvContent.setText("确定要关闭自动紧急制动功能？");
        } else if (title.equals(context.getString(R.string.txt_pre_collision_warning))) {
            tvContent.setText("确定要关闭前方碰撞预警功能？");
        }

        // Confirming turns the matching feature off, reports OFF and closes the sheet; with any
        // other title it only closes.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (title.equals(context.getString(R.string.txt_auto_brake))) {
                    CarApp.getInstance().getCarSetup().setAEBEnable(false);
                    Utils.getInstance().setTrackCarControl("AidedDrive", "AutomaticEmergencyBraking", EventType.Set, EventSource.Screen, "OFF", "", "");
                } else if (title.equals(context.getString(R.string.txt_pre_collision_warning))) {
                    CarApp.getInstance().getCarSetup().setFCWEnable(false);
                    Utils.getInstance().setTrackCarControl("AidedDrive", "ForwardCollisionWarning", EventType.Set, EventSource.Screen, "OFF", "", "");
                }
                dismiss();
            }
        });

        view.findViewById(R.id.tv_close).setOnClickListener(this);

        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = context.getResources().getDisplayMetrics().widthPixels;
            view.measure(0, 0);
            // Fixed 680-pixel height at full width, anchored to the bottom like the option sheet.
            lp.height = 680;
            lp.alpha = 1f;
            dialogWindow.setAttributes(lp);
        }

        dialog.show();
    }

    /**
     * 重拨 CountDownTimer
     */
    private CountDownTimer countDownTimer = new CountDownTimer(30000 - 23000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The countdown runs 30000 - 23000 = 7000 ms with one-second ticks. The label uses
            // integer division of the time left, so 6500 ms shows "(6)".
            String value = "(" + String.valueOf((int) (millisUntilFinished / 1000)) + ")";
            btnOK.setText("重新呼叫 " + value);
            DLog.d(TAG, "onTick = " + value);
        }

        @Override
        public void onFinish() {
            DLog.d(TAG, "onFinish");
            // Sends the same request as the OK button: byte 1 for type 1, byte 2 for type 2, and
            // nothing for any other type.
            if (type == 1) {// bcall
                DLog.d(TAG, "BCall 重拨......");
                CarApp.getInstance().getTboxManager().callReq((byte) 1);
            } else if (type == 2) { //ecall
                DLog.d(TAG, "ECall 重拨......");
                CarApp.getInstance().getTboxManager().callReq((byte) 2);
            }

            // Closes the recall dialog once the automatic request has gone out.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

        }
    };

    /**
     * 驾驶辅助，根据当前设置刷新选中项
     * @param title 对话框标题
     */
    private void onDriveItem(String title) {
        // Reads each setting from the car setup and checks the matching button. A value with no
        // case, such as an LDW mode other than 2 or 3, leaves the buttons unchanged. The isChecked
        // flag wraps the whole body so the change listener skips every setChecked made here.
        DLog.d(TAG, "title = " + title);
        isChecked = true;
        if (title.equals(context.getString(R.string.txt_car_deviation_warning))) {
            switch (CarApp.getInstance().getCarSetup().getLDWMode()) {
                case 2:
                    mRd1.setChecked(true);
                    mRd1.setSelected(true);
                    mRd2.setSelected(false);
                    break;
                case 3:
                    mRd2.setChecked(true);
                    mRd1.setSelected(false);
                    mRd2.setSelected(true);
                    break;
                default:
                    break;
            }
        } else if (title.equals(context.getString(R.string.txt_ldw_setting))) {
            // Sensitivity 1 selects rd_2 and 0 selects rd_1, the same mapping the listener uses
            // when writing.
            if (CarApp.getInstance().getCarSetup().getLDWSensitivity() == 1) {
                mRd2.setChecked(true);
                mRd1.setSelected(false);
                mRd2.setSelected(true);
            } else if (CarApp.getInstance().getCarSetup().getLDWSensitivity() == 0) {
                mRd1.setChecked(true);
                mRd1.setSelected(true);
                mRd2.setSelected(false);
            }
        } else if (title.equals(context.getString(R.string.txt_eps_mode))) {
            switch (CarApp.getInstance().getCarSetup().getEPSMode()) {
                case 1:
                    mRd1.setChecked(true);
                    mRd1.setSelected(true);
                    mRd2.setSelected(false);
                    break;
                case 3:
                    mRd2.setChecked(true);
                    mRd1.setSelected(false);
                    mRd2.setSelected(true);
                    break;
                default:
                    break;
            }
        } else if (title.equals(context.getString(R.string.txt_esc_mode))) {
            int esc = CarApp.getInstance().getCarSetup().getESCMode();
            DLog.d(TAG, "esc = " + esc);
            switch (esc) {
                // ESC 0 checks the third button, matching the Off write in the listener.
                case 0:
                    mRd3.setChecked(true);
                    mRd1.setSelected(false);
                    mRd2.setSelected(false);
                    mRd3.setSelected(true);
                    break;
                case 1:
                    mRd1.setChecked(true);
                    mRd1.setSelected(true);
                    mRd2.setSelected(false);
                    mRd3.setSelected(false);
                    break;
                case 2:
                    mRd2.setChecked(true);
                    mRd1.setSelected(false);
                    mRd2.setSelected(true);
                    mRd3.setSelected(false);
                    break;
                default:
                    break;
            }
        }
        // Cleared so later user taps are written to the setup again.
        isChecked = false;
    }

    @Override
    public void onClick(View v) {
        // Serves both dialog kinds: btn_ok and btn_cancel belong to the recall dialog, and
        // tv_close belongs to the sheets.
        switch (v.getId()) {
            // The cancel paths close the dialog, notify the cancel listener and stop the countdown
            // so no automatic call is made.
            case R.id.img_cancel:
                dismiss();
                if (onButtonCancelListener != null) {
                    onButtonCancelListener.onClick();
                }
                if (countDownTimer != null) countDownTimer.cancel();//取消重拨
                break;
            case R.id.tv_close:
                if (dialog != null) {
                    dismiss();
                    CarApp.getInstance().getMainHandler().removeHandlerPart(this);
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                if (onButtonCancelListener != null) {
                    onButtonCancelListener.onClick();
                }
                if (countDownTimer != null) countDownTimer.cancel();//取消重拨
                break;
            // OK sends the call request at once instead of waiting, and cancels the countdown so
            // the request is not sent twice.
            case R.id.btn_ok:
                if (alertDialog != null) {
                    dismiss();
                }
                if (onButtonOkListener != null) {
                    onButtonOkListener.onClick();
                }
                if (countDownTimer != null) countDownTimer.cancel();//取消重拨
                if (type == 1) {// bcall
                    DLog.d(TAG, "BCall 重拨......");
                    CarApp.getInstance().getTboxManager().callReq((byte) 1);
                } else if (type == 2) { //ecall
                    DLog.d(TAG, "ECall 重拨......");
                    CarApp.getInstance().getTboxManager().callReq((byte) 2);
                }
                break;
        }
    }

    @Override
    public boolean dispatchHandleMessage(Message msg) {
        // arg1 carries the new value but is only logged; the refresh re-reads the setup through
        // onDriveItem. While title is null, no refresh happens.
        switch (msg.what) {
            case 84:
                DLog.d(TAG, "dispatchHandleMessage = " + title + " ,LDW = " + msg.arg1);
                if (title != null) {
                    onDriveItem(title);
                }
                break;

            case 105:
                DLog.d(TAG, "dispatchHandleMessage = " + title + " ,EPS = " + msg.arg1);
                if (title != null) {
                    onDriveItem(title);
                }
                break;
            case 106:
                DLog.d(TAG, "dispatchHandleMessage = " + title + " ,ESC = " + msg.arg1);
                if (title != null) {
                    onDriveItem(title);
                }
                break;
        }
        // Returns false for every message, including the handled ones.
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Resolves the string resource at call time and stores the text.
     */
    public void setTitle(int id) {
        this.title = context.getResources().getString(id);
    }

    public void setListData(String[] data) {
        this.list_data = data;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This method, cancel, isShowing and setCanceledOnTouchOutside all act on alertDialog, which
     * exists only after showNormalDialog.
     */
    public void setCancelable(boolean bool) {
        alertDialog.setCancelable(bool);
    }

    public void cancel() {
        alertDialog.cancel();
    }

    /**
     * Closes whichever dialogs exist. The references are not cleared, so a later call dismisses
     * them again and repeats the unregistration.
     */
    public void dismiss() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            // Stops the countdown whenever the recall dialog exists, so closing it by any route
            // prevents the automatic call.
            if (countDownTimer != null) countDownTimer.cancel();//关闭 Ecall 重拨
        }
        if (dialog != null) {
            dialog.dismiss();
            // Unregisters so a closed sheet no longer receives setup messages.
            CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        }
    }

    public boolean isShowing() {
        return alertDialog.isShowing();
    }

    //dialog 关闭时取消定时器
    private DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // Cancels the Timer created by setTimeOut, if any, when this listener gets a
            // dismissal.
            if (mTimer != null) {
                mTimer.cancel();
            }
        }
    };

    /**
     * Decides which call request the countdown and the OK button send, so set it before either can
     * fire.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setCanceledOnTouchOutside(boolean isSide) {
        alertDialog.setCanceledOnTouchOutside(isSide);
    }


    /**
     * Called by onClick after btn_ok closes the dialog and before the call request is sent.
     */
    public interface OnButtonOkListener {
        void onClick();
    }

    /**
     * Called after dismiss() when btn_cancel or img_cancel is clicked.
     */
    public interface OnButtonCancelListener {
        void onClick();
    }

    public void setOnButtonOkListener(OnButtonOkListener onButtonOkListener) {
        this.onButtonOkListener = onButtonOkListener;
    }

    public void setOnButtonCancelListener(OnButtonCancelListener onButtonCancelListener) {
        this.onButtonCancelListener = onButtonCancelListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /**
     * 设置定时器
     *
     * @param delay 延时时间
     */
    public void setTimeOut(long delay) {
        // Each call creates a new Timer and schedules one run of the task after delay
        // milliseconds.
        final Timer timer = new Timer();
        this.mTimer = timer;
        // Runs on the Timer's own thread, not the main thread. It closes the recall dialog if it
        // is showing and then calls the timeout listener, which must have been set through
        // setOnNormalDialogTimeOutListner.
        TimerTask reAddTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                TimeOutListner.onTimeOut();
            }
        };
        mTimer.schedule(reAddTask, delay);
    }

    /**
     * Called from the Timer thread once setTimeOut's delay has passed.
     */
    public interface OnNormalDialogTimeOutListner {
        public void onTimeOut();
    }

    public void setOnNormalDialogTimeOutListner(OnNormalDialogTimeOutListner TimeOutListner) {
        this.TimeOutListner = TimeOutListner;
    }

}
