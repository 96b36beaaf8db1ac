/*
 * Shows the vehicle information page: model and colour from the car-config store, the saved
 * licence plate, and entries for editing the plate, binding by QR code and restoring factory data.
 * onCreateView reads the isMy20 flag and registers the fragment as a HandlerPart of the app's main
 * handler. initData and onResume then fill the views. A plate number from onGetLicenseNo is saved
 * and posted as message 0x87, and dispatchHandleMessage shows it in tvNo. The plate and reset
 * entries first check account type and privacy settings, and both bottom dialogs share one dialog
 * field. context is set in onAttach and cleared in onDetach, so every use of it requires the
 * fragment to be attached.
 */
package com.brinorix.vehiclecenter.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvonex.baseservice.ControlHelper;
import com.valvonex.provider.settings.SettingsProviderClient;
import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.brinorix.sharedatamanager.ShareDataDefine;
import com.brinorix.sharedatamanager.ShareDataManager;
import com.brinorix.vehiclecenter.R;
import com.brinorix.vehiclecenter.base.BaseFragment;
import com.brinorix.vehiclecenter.base.CarApp;
import com.brinorix.vehiclecenter.base.DistributedHandler;
import com.brinorix.vehiclecenter.ui.activites.EditPlateActivity;
import com.brinorix.vehiclecenter.utils.DLog;
import com.brinorix.vehiclecenter.utils.SPUtils;
import com.brinorix.vehiclecenter.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CarInfoFragment extends BaseFragment implements View.OnClickListener, ControlHelper.OnGetLicenseListener,
        DistributedHandler.HandlerPart {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ImageView imgCar;
    private RelativeLayout layoutLP;
    private RelativeLayout layoutReset;
    private RelativeLayout layoutBind;
    private TextView tvNo;
    private TextView tvType;
    private TextView tvColor;
	private static final String TAG = "CarInfoFragment";
	private String[] list = { "京", "津", "沪", "渝", "宁", "藏", "桂", "新", "蒙", "港", "澳",
	"黑", "滇", "吉", "皖", "鲁", "晋", "粤", "桂", "苏", "赣", "冀", "豫",
	"浙", "琼", "鄂", "湘", "甘", "闽", "川", "黔", "辽", "陕", "青", "台" };
    private String mParam1;
    private String mParam2;
    /**
     * Holds whichever bottom dialog was built last, bind or restore. The click handlers test
     * isShowing on it so a second dialog is not opened over a visible one.
     */
    private Dialog dialog;
    /**
     * Assigned in onAttach and set to null in onDetach. onCreateView, initData, the click handlers
     * and both dialogs read it, so they only work while attached.
     */
    private Context context;
    private String result = null;
    /**
     * Set true in onCreateView only when car_vtype is 0 and car_decorate_light equals
     * CONFIG_FUNCTION_HAVE. It chooses which image set initData uses, and nothing sets it back to
     * false.
     */
    private boolean isMy20 = false;
    /**
     * Filled by authCodeSign each time the bind dialog builds its QR code, then passed with the
     * signature to spliceTwoDimCodeUrl.
     */
    private String mAuthCode;
    /**
     * These two are bound from the bind dialog layout in showBindDialog and stay null until that
     * dialog is first built.
     */
    TextView tvNotQr;
    ImageView imgQr;

    public CarInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CarInfoFragment.
     */
    public static CarInfoFragment newInstance(String param1, String param2) {
        // Stores both parameters in the arguments Bundle so they survive fragment recreation;
        // onCreate reads them back.
        CarInfoFragment fragment = new CarInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mParam1 and mParam2 stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	// context is already set here, because onAttach runs before onCreateView.
    	int vType = ShareDataManager.getCarConfigData(context,"car_vtype");
    	int decRateLight = ShareDataManager.getCarConfigData(context,"car_decorate_light");
    	if((vType == 0) && (decRateLight == ShareDataDefine.CONFIG_FUNCTION_HAVE)){
    		isMy20 = true;
    	}
    	DLog.d(TAG, "onCreateView isMy20 = " + isMy20);
        View view = inflater.inflate(R.layout.fragment_car_info, container, false);
        // Registering here lets dispatchHandleMessage receive main-handler messages.
        // onDestroyView, onDestroy and onDetach each call removeHandlerPart again.
        CarApp.getInstance().getMainHandler().addHandlerPart(this);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DLog.d(TAG,"onViewCreated");
        initView(view);
    }

    /**
     * Binds the page views. imgCar, tvType, tvColor and tvNo stay null until this runs, and
     * initData and onResume write into them.
     */
    private void initView(View view) {
        imgCar = (ImageView)view.findViewById(R.id.img_car);
        tvType = (TextView)view.findViewById(R.id.tv_type);
        tvColor = (TextView)view.findViewById(R.id.txt_color);
        layoutLP = (RelativeLayout)view.findViewById(R.id.layout_lp);
        layoutReset = (RelativeLayout)view.findViewById(R.id.layout_resetting);
        layoutBind = (RelativeLayout) view.findViewById(R.id.layout_bind);
        tvNo = (TextView)view.findViewById(R.id.tv_no);
        setListener();
    }

    public void setListener(){
        layoutLP.setOnClickListener(this);
        layoutReset.setOnClickListener(this);
        layoutBind.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    	DLog.d(TAG,"initData start--> Time");
        // car_vtype values 0 to 3 map to four model labels. Any other value leaves tvType with its
        // layout text.
        int no = ShareDataManager.getCarConfigData(context,"car_vtype");
        DLog.d(TAG,"NO = " + no);
        if(no == 0){
            tvType.setText("EX5");
        }else if(no == 1){
            tvType.setText("ASE2");
        }else if(no == 2){
            tvType.setText("ASE3");
        }else if(no == 3){
		  tvType.setText("EX5 PRO");
		}
        int color = ShareDataManager.getCarConfigData(context,"car_colour");
        DLog.d(TAG,"color = " + color);
        // isMy20 selects the my20 image set, which adds colour 9 and has no colour 3. For example,
        // color 4 with isMy20 false shows carset_messege_black.
        if(!isMy20){
        	if(color == 1){
        		imgCar.setImageResource(R.mipmap.carset_messege_red);
        		tvColor.setText("猎红");
        	}else if(color == 4){
        		imgCar.setImageResource(R.mipmap.carset_messege_black);
        		tvColor.setText("闪黑");
        	}
        	else if(color == 3){
        		imgCar.setImageResource(R.mipmap.carset_messege_blue);
        		tvColor.setText("奥蓝");
        	}
        	else if(color == 2){
        		imgCar.setImageResource(R.mipmap.carset_messege_white);
        		tvColor.setText("秒白");
        	}
		else if(color == 5){
			imgCar.setImageResource(R.mipmap.carset_messege_golden);
			tvColor.setText("云金");
		}
		else if(color == 6){
			imgCar.setImageResource(R.mipmap.carset_messege_bluepro);
			tvColor.setText("龙胆蓝");
		}
		else{
        		imgCar.setImageResource(R.mipmap.carset_messege_white);
        	}
        	
        }else{
        	if(color == 1){
            	imgCar.setImageResource(R.mipmap.carset_messege_redmy20);
            	tvColor.setText("猎红");
            }else if(color == 4){
            	imgCar.setImageResource(R.mipmap.carset_messege_blackmy20);
            	tvColor.setText("闪黑");
            }else if(color == 2){
            	imgCar.setImageResource(R.mipmap.carset_messege_whitemy20);
            	tvColor.setText("秒白");
			}else if(color == 5){
				imgCar.setImageResource(R.mipmap.carset_messege_goldmy20);
				tvColor.setText("云金");
			}else if(color == 6){
				imgCar.setImageResource(R.mipmap.carset_messege_bluemy20);
				tvColor.setText("龙胆蓝");
			}else if(color == 9){
				imgCar.setImageResource(R.mipmap.carset_messege_graymy20);
				tvColor.setText("钛灰");
			}else{
            	imgCar.setImageResource(R.mipmap.carset_messege_whitemy20);
            	tvColor.setText("秒白");
            }
        }
        DLog.d(TAG,"initData end--> Time");
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1. On an IOException
     * it returns the bytes read so far. The stream is not closed here.
     */
    private static byte[] streamToBytes(InputStream is) {
        ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = is.read(buffer)) >= 0) {
                os.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.fillInStackTrace();
        }
        return os.toByteArray();
    }

    @Override
    public void onGetLicenseNo(String no) {
        DLog.d(TAG,"onGetLicenseNo = " + no);
        SPUtils.getInstance().setLicenseNo(context, no);
        Bundle bundle = new Bundle();
        bundle.putString("number", no);
        Message message = Message.obtain();
        message.setData(bundle);
        message.what = 0x87;
        CarApp.getInstance().getMainHandler().sendMessage(message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onResume() {
        super.onResume();
        DLog.d(TAG,"onResume ---> start");
        // No is dereferenced at once, so getLicenseNo must not return null. When it is empty or
        // equals the literal compared below, tvNo keeps its current text.
        String No = SPUtils.getInstance().getLicenseNo(context);
        if (!No.equals("")&& !No.equals("暂无车牌信息")) {
        	tvNo.setText(No);
        }
        // Posts 0x40 to the main handler on every resume.
        CarApp.getInstance().getMainHandler().sendEmptyMessage(0x40);
        DLog.d(TAG,"onResume = + No = " + No);
        // Logs a Start event for the foreground page; onHiddenChanged and onDestroy send the
        // matching End events.
        Utils.getInstance().setTrackCarControl("CarInfo", "CarInfoForeground", EventType.Start, EventSource.Screen,
                System.currentTimeMillis() + "", "", "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        DLog.i(TAG, "onHiddenChanged: " + hidden);
        // hidden true logs End and false logs Start, so showing and hiding the fragment pairs
        // events the same way resume and destroy do.
        Utils.getInstance().setTrackCarControl("CarInfo", "CarInfoForeground", hidden ? EventType.End : EventType.Start, EventSource.Screen,
                System.currentTimeMillis() + "", "", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.getInstance().setTrackCarControl("CarInfo", "CarInfoForeground", EventType.End, EventSource.Screen,
                System.currentTimeMillis() + "", "", "");
        DLog.d(TAG,"onDestroy");
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DLog.d(TAG,"onDestroyView");
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //取消相互引用
        DLog.d(TAG,"onDetach");
        CarApp.getInstance().getMainHandler().removeHandlerPart(this);
        // Releasing context here means any later callback that uses it, such as a dialog button,
        // needs the fragment attached again.
        context = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_lp:{
                Utils.getInstance().setTrackCarControl("CarInfo", "EnteringLicenseNumber", EventType.Click, EventSource.Screen,
                        "","","");
                try{
                    // Without an account manager the click does nothing beyond the tracking event.
                    if (CarApp.getInstance().getAccountManager() != null) {
                        // Only an owner account may edit. Even then, the edit is refused when the
                        // account mode is private and set_vehicle_privacy_mode is true (default
                        // false).
                        boolean type = CarApp.getInstance().getAccountManager().getAccountType().equals("account_type_owner");
                        DLog.d(TAG, "TYPE = " + type);
                        if (type) {
                            boolean isPrivacyMode = CarApp.getInstance().getAccountManager().getAccountMode()
                                    .equals("account_mode_private");
                            DLog.d(TAG, "isPrivacyMode = " + isPrivacyMode);
                            boolean isCarProtected = SettingsProviderClient.Settings.getBoolean(context.getContentResolver(),
                                    "set_vehicle_privacy_mode", false);
                            DLog.d(TAG, "isCarProtected = " + isCarProtected);
                            if (isPrivacyMode && isCarProtected) {
                                Toast.makeText(context, "隐私模式下，禁止修改车牌", Toast.LENGTH_SHORT).show();
                                DLog.d(TAG, "隐私模式。。。");
                                return;
                            }
                            //修改车牌号
                            Intent intent = new Intent(context, EditPlateActivity.class);
                            // The current plate is passed as extra "no" only when tvNo shows
                            // something other than the txt_inpu_lp string. If nothing has been
                            // entered, EditPlateActivity gets no extra.
                            if (!tvNo.getText().toString().trim().equals(getString(R.string.txt_inpu_lp))) {
                                intent.putExtra("no", tvNo.getText().toString().trim());
                            }
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "您没有权限操作此功能", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (RemoteException e){
                    e.fillInStackTrace();
                }
            } break;
            //车牌绑定
            case R.id.layout_bind:{
                // A visible dialog, bind or restore, blocks a new bind dialog, and no tracking
                // event is sent then.
                if (dialog != null && dialog.isShowing()) {
                    DLog.d(TAG,"dialog.isShowing()");
                } else {
                    Utils.getInstance().setTrackCarControl("CarInfo", "BindingVehicle", EventType.Click, EventSource.Screen,
                            "","","");
                    showBindDialog();
                }
            } break;
            //恢复出厂设置
            case R.id.layout_resetting:{
                Utils.getInstance().setTrackCarControl("CarInfo", "ResetVehicle", EventType.Click, EventSource.Screen,
                        "","","");
                try{
                    // Uses the same owner and privacy checks as the plate entry, with its own
                    // refusal toast.
                    if (CarApp.getInstance().getAccountManager() != null) {
                        boolean type = CarApp.getInstance().getAccountManager().getAccountType().equals("account_type_owner");
                        DLog.d(TAG, "TYPE = " + type);
                        if (type) {
                            boolean isPrivacyMode = CarApp.getInstance().getAccountManager().getAccountMode()
                                    .equals("account_mode_private");
                            DLog.d(TAG, "isPrivacyMode = " + isPrivacyMode);
                            boolean isCarProtected = SettingsProviderClient.Settings.getBoolean(context.getContentResolver(),
                                    "set_vehicle_privacy_mode", false);
                            DLog.d(TAG, "isCarProtected = " + isCarProtected);
                            if (isPrivacyMode && isCarProtected) {
                                Toast.makeText(context, "隐私模式下，禁止还原设置", Toast.LENGTH_SHORT).show();
                                DLog.d(TAG, "隐私模式。。。");
                                return;
                            }
                            // The restore dialog opens only when no dialog is currently showing.
                            if (dialog != null && dialog.isShowing()) {
                                DLog.d(TAG, "dialog.isShowing()");
                            } else {
                                showRestoreDialog();
                            }
                        } else {
                            Toast.makeText(context, "您没有权限操作此功能", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (RemoteException e){
                    e.fillInStackTrace();
                }
            } break;
            default: break;
        }
    }

    @Override
    public boolean dispatchHandleMessage(Message msg) {
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case 0x87: {
                String no = bundle.getString("number");
                DLog.d(TAG,"dispatchHandleMessage = " + no);
                if(no != null && (no.length()== 8 || no.length() == 7)) {
                    tvNo.setText(no);
                    tvNo.setAlpha(1f);
                }
                // Removes any 0x87 messages still queued, whether or not this one was shown. When
                // several arrive close together, only the first handled is applied.
                CarApp.getInstance().getMainHandler().removeMessages(0x87);
            } break;
            default:
                break;
        }
        return false;
    }


    /**
     * Builds a full-width bottom dialog holding the QR code. A new Dialog replaces the dialog
     * field each time.
     */
    private void showBindDialog() {
        dialog = new Dialog(context, R.style.BottomDialog);

        RelativeLayout view = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.bottom_dialog_bind, null);
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();                
            }
        });

        // The QR views must be bound before createTwoDimCode, which writes into them.
        imgQr = (ImageView) view.findViewById(R.id.img_qr);
        tvNotQr = (TextView) view.findViewById(R.id.tv_not_qr);
        createTwoDimCode();
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            // Width is the full screen width in pixels, and height is a fixed pixel value.
            lp.width = getResources().getDisplayMetrics().widthPixels;
            view.measure(0, 0);
            lp.height = 1010;
            lp.alpha = 1.0f; // 透明度
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * Does nothing when mPKIInterface is null. Otherwise it signs a fresh auth code. An empty
     * signature hides the QR image and shows tvNotQr; otherwise the URL from spliceTwoDimCodeUrl
     * is drawn as a bitmap. Any exception is only printed, and the views keep what they had.
     */
    private void createTwoDimCode() {
        try {
            if (CarApp.getInstance().mPKIInterface != null) {
                String mTwoDimCodeSig = getSignBase64();
                DLog.i(TAG, "二维码签名:" + mTwoDimCodeSig);
                DLog.i(TAG, "激活码：" + mAuthCode);
                if (TextUtils.isEmpty(mTwoDimCodeSig)) {
                    imgQr.setVisibility(View.GONE);
                    tvNotQr.setVisibility(View.VISIBLE);
                } else {
                    String content = CarApp.getInstance().mPKIInterface.spliceTwoDimCodeUrl(mAuthCode, mTwoDimCodeSig);
                    imgQr.setImageBitmap(Utils.createBitmap(content));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new auth code, keeps it in mAuthCode for the URL, and signs its bytes. getBytes
     * without a charset uses the platform default.
     */
    private byte[] authCodeSign() throws RemoteException {
        mAuthCode = CarApp.getInstance().mPKIInterface.createAuthCode();
        return CarApp.getInstance().mPKIInterface.generateTwoDimCodeSig(mAuthCode.getBytes());
    }

     /**
      * Base64.DEFAULT wraps long output with line breaks and ends with a newline. The string is
      * passed on as is.
      */
     private String getSignBase64() throws RemoteException {
         return Base64.encodeToString(authCodeSign(), Base64.DEFAULT);
     }
    /**
     * 弹出恢复出厂设置的界面
     */
    private void showRestoreDialog(){
        // Builds the confirm/cancel bottom dialog for restoring factory data, again replacing the
        // shared dialog field.
        dialog=new Dialog(context, R.style.BottomDialog);

        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_dialog_restore, null);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // resetFactoryData runs on confirm; 0x186 goes to the main handler only on
                // success. The tracking event and dismissal happen either way.
                boolean isSuccess = CarApp.getInstance().getCarControl().resetFactoryData();
                DLog.d(TAG,"isSuccess = " + isSuccess);
                if(isSuccess){
                    CarApp.getInstance().getMainHandler().sendEmptyMessage(0x186);
                }
                Utils.getInstance().setTrackCarControl("CarInfo", "DoResetVehicle", EventType.Click, EventSource.Screen,
                        "","","");
                dialog.dismiss();
                DLog.d(TAG,"resetFactoryData");
            }
        });

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Cancel only logs a tracking event and closes the dialog, so nothing is reset.
                Utils.getInstance().setTrackCarControl("CarInfo", "CancelResetVehicle", EventType.Click, EventSource.Screen,
                        "","","");
                dialog.dismiss();
                DLog.d(TAG,"close dialog");
            }
        });

        Window dialogWindow;
        dialog.setContentView(view);
        dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = getResources().getDisplayMetrics().widthPixels;
            view.measure(0, 0);
            // Same window setup as the bind dialog, with its own fixed pixel height.
            lp.height = 918;
            lp.alpha = 1.0f; // 透明度
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }
}
