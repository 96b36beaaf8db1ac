/*
 * Gathers small helpers for a vehicle app: text sizing spans, a digit check, location lookup, QR
 * bitmaps, tracking events and system property access. Instance helpers go through the lazily
 * built singleton from getInstance, while the QR and tracking helpers are static. Latitude and
 * longitude lookups prefer GPS and fall back to network location, reading the last known fix each
 * time. Several methods read or write Android system properties through reflection and never
 * throw; a failed call turns into a default value or a log line.
 */
package com.brinorix.vehiclecenter.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.wm.trackservice.EventApp;
import com.wm.trackservice.EventModel;
import com.wm.trackservice.EventSource;
import com.wm.trackservice.EventType;
import com.wm.wmtrackersdk.Tracker;
import com.brinorix.sharedatamanager.ShareDataManager;
import com.brinorix.vehiclecenter.base.CarApp;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Single shared instance, created on the first getInstance call and never replaced afterwards.
     */
    private static Utils utils;

    /**
     * One listener is shared by every requestLocationUpdates call in this class. It only logs and
     * never feeds a value back, so the coordinates returned always come from getLastKnownLocation.
     */
    private LocationListener locationListener;

    /**
     * Records which provider the latest getLatitude or getLongitude call chose. A call that finds
     * neither provider leaves the earlier value.
     */
    private String locationProvider;

    /**
     * Private so that getInstance is the only way to obtain an instance; it only builds the
     * logging listener.
     */
    private Utils() {
        locationListener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                DLog.d("onStatusChanged = ", provider + "," + status + "," + extras.toString());
            }

            @Override
            public void onProviderEnabled(String provider) {
                DLog.d("onProviderEnabled = ", provider);
            }

            @Override
            public void onProviderDisabled(String provider) {
                DLog.d("onProviderDisabled = ", provider);
            }

            @Override
            public void onLocationChanged(Location location) {
                DLog.d("onLocationChanged = ", "纬度：" + location.getLatitude() + "\n" + "经度：" + location.getLongitude());
            }
        };
    }

    /**
     * Both the method lock and the inner class lock guard creation, so concurrent first callers
     * still share one instance.
     */
    public static synchronized Utils getInstance() {
        if (utils == null) {
            synchronized (Utils.class) {
                if (utils == null) {
                    utils = new Utils();
                }
            }
        }
        return utils;
    }

    /**
     * The first characters get scale rms and the rest get rms - 0.7. For example, rms 1.5 leaves
     * the tail at 0.8. The split point depends on the default locale: 2 characters for zh_CN and 5
     * for en_US. Any other locale returns the text with no spans. The text must be at least as
     * long as the split point, or setSpan rejects the range.
     */
    public SpannableString setSpanText(String context, float rms) {
        RelativeSizeSpan span_Size_01 = new RelativeSizeSpan(rms);
        RelativeSizeSpan span_Size_02 = new RelativeSizeSpan(rms - 0.7f);
        SpannableString sp = new SpannableString(context);
        if (Locale.getDefault().toString().equalsIgnoreCase("zh_CN")) {
            sp.setSpan(span_Size_01, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(span_Size_02, 2, context.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (Locale.getDefault().toString().equalsIgnoreCase("en_US")) {
            sp.setSpan(span_Size_01, 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(span_Size_02, 5, context.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return sp;
    }

    /**
     * The large part spans the first 2 characters for index 0 or 1, 3 for index 2, and 4 for any
     * other index, including negatives. The remainder is scaled to a third, so size 3.0 gives a
     * tail at 1.0. The content must be at least int_value long.
     */
    public SpannableString setSpanEsmText(String content, float size, int index) {
        DLog.d("setSpanEsmText", "setSpanEsmText = " + content);
        int int_value;
        switch (index) {
            case 0:
            case 1:
                int_value = 2;
                break;
            case 2:
                int_value = 3;
                break;
            default:
                int_value = 4;
                break;
        }

        RelativeSizeSpan span_Size_01 = new RelativeSizeSpan(size);
        RelativeSizeSpan span_Size_02 = new RelativeSizeSpan(size / 3.0f);
        SpannableString sp = new SpannableString(content);
        sp.setSpan(span_Size_01, 0, int_value, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        sp.setSpan(span_Size_02, int_value, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Scans from the last character down to the first and stops at the first non-digit. An empty
     * string therefore returns true. Signs and decimal points fail, so "-5" and "1.2" return
     * false. Character.isDigit also accepts non-ASCII Unicode digits. A null argument throws on
     * length().
     */
    public boolean isNumeric(String str) {
        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 when no enabled provider is found or no fix is cached. Callers cannot tell that
     * case from a real latitude of 0.
     */
    public double getLatitude() {
        double location_latitude = 0;
        LocationManager locationManager = (LocationManager) (CarApp.getInstance().getSystemService(Context.LOCATION_SERVICE));
        if (ActivityCompat.checkSelfPermission(CarApp.getInstance().getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DLog.d("getLatitude1 = ", "Permission is allowed");
            return location_latitude;
        }
        List<String> providers = locationManager.getProviders(true);
        // GPS wins when both providers are enabled, and network is only consulted if the GPS
        // last-known fix is null.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
            // Registers for updates every 1000 ms with no minimum distance. The value returned is
            // still the cached fix read on the next line, not one delivered by the listener.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                location_latitude = location.getLatitude();
                DLog.d("getLatitude2 = ", location_latitude + "");
            } else {
                DLog.d("getLatitude3 = ", "location == null");
                location_latitude = getNetWorkLatitude();
            }
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {//如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
            // This call to getNetworkLongitude exists only to log; it also registers the listener
            // with the network provider again.
            DLog.d("getLatitude4", getNetworkLongitude() + "");
            location_latitude = getNetWorkLatitude();
        }
        return location_latitude;
    }

    /**
     * 使用网络定位获取纬度
     */
    private double getNetWorkLatitude() {
        double location_latitude = 0;
        if (ActivityCompat.checkSelfPermission(CarApp.getInstance().getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DLog.d("getNetWorkLatitude1 = ", "Permission is allowed");
        }
        LocationManager locationManager = (LocationManager) (CarApp.getInstance().getSystemService(Context.LOCATION_SERVICE));
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                location_latitude = location.getLatitude();
                DLog.d("getNetWorkLatitude2 = ", location_latitude + "");
            }
        }
        DLog.d("getNetWorkLatitude3 = ", location_latitude + "");
        return location_latitude;
    }

    /**
     * Mirrors getLatitude with the same provider order, GPS fallback and 0 default, but reads
     * longitude.
     */
    public double getLongitude() {
        double location_longitude = 0;
        LocationManager locationManager = (LocationManager) (CarApp.getInstance().getSystemService(Context.LOCATION_SERVICE));
        if (ActivityCompat.checkSelfPermission(CarApp.getInstance().getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DLog.d("getLongitude1 = ", "Permission is allowed");
            return location_longitude;
        }
        List<String> providers = locationManager.getProviders(true);
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                location_longitude = location.getLongitude();
                DLog.d("getLongitude2 = ", location_longitude + "");
            } else {
                DLog.d("getLongitude3 = ", "location == null");
                location_longitude = getNetworkLongitude();
            }
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {//如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
            // Calls getNetworkLongitude once for the log line and again on the next line for the
            // result. The two calls read the cache separately.
            DLog.d("getLongitude4 = ", getNetworkLongitude() + "");
            location_longitude = getNetworkLongitude();
        }
        return location_longitude;
    }

    /**
     * 使用网络定位获取经度
     */
    private double getNetworkLongitude() {
        double location_longitude = 0;
        if (ActivityCompat.checkSelfPermission(CarApp.getInstance().getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            DLog.d("getLngAndLat", "Permission is allowed");
        }
        LocationManager locationManager = (LocationManager) (CarApp.getInstance().getSystemService(Context.LOCATION_SERVICE));
        List<String> providers = locationManager.getAllProviders();
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                location_longitude = location.getLongitude();
                DLog.d("getLongitude5 = ", location_longitude + "");
            }
        }
        return location_longitude;
    }

    /**
     * Encodes data as a 360x360 QR matrix with ZXing and renders it with BarcodeEncoder. It
     * returns null instead of throwing when encoding fails with WriterException or
     * IllegalArgumentException, so callers must handle a null bitmap.
     */
    public static Bitmap createBitmap(String data) {
        Bitmap bitmap = null;
        MultiFormatWriter writer = new MultiFormatWriter();
        try {
            BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, 360, 360);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(matrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException iae) {
        }
        return bitmap;
    }

    /**
     * 埋点 车辆控制
     */
    public static void setTrackCarControl(String mPageName, String action, EventType eventType, EventSource eventSource,
                                   String value, String input, String output) {
        String pageName;
        if (!TextUtils.isEmpty(mPageName)) {
            pageName = mPageName;
        } else {
            pageName = "None";
        }
        EventModel trackModel = new EventModel();
        trackModel.setApp_id(EventApp.CarControl);
        trackModel.setPage_name(pageName);
        trackModel.setAction(action);
        trackModel.setEvent(eventType);
        trackModel.setSource(eventSource);
        trackModel.setValue(value);
        trackModel.setInput(input);
        trackModel.setOutput(output);
        Tracker.track(trackModel);
    }

    /**
     * 埋点 能量管理
     */
    public static void setTrackEnergyManager(String mPageName, String action, EventType eventType, EventSource eventSource,
                                      String value, String input, String output) {
        String pageName;
        if (!TextUtils.isEmpty(mPageName)) {
            pageName = mPageName;
        } else {
            pageName = "None";
        }
        EventModel trackModel = new EventModel();
        trackModel.setApp_id(EventApp.Energy);
        trackModel.setPage_name(pageName);
        trackModel.setAction(action);
        trackModel.setEvent(eventType);
        trackModel.setSource(eventSource);
        trackModel.setValue(value);
        trackModel.setInput(input);
        trackModel.setOutput(output);
        Tracker.track(trackModel);
    }

    /**
     * 埋点 热线
     */
    public static void setTrackHotLine(String mPageName, String action, EventType eventType, EventSource eventSource,
                                String value, String input, String output) {
        String pageName;
        if (!TextUtils.isEmpty(mPageName)) {
            pageName = mPageName;
        } else {
            pageName = "None";
        }
        EventModel trackModel = new EventModel();
        trackModel.setApp_id(EventApp.HotLine);
        trackModel.setPage_name(pageName);
        trackModel.setAction(action);
        trackModel.setEvent(eventType);
        trackModel.setSource(eventSource);
        trackModel.setValue(value);
        trackModel.setInput(input);
        trackModel.setOutput(output);
        Tracker.track(trackModel);
    }

    /**
     * 对应属性键值: avm_state_view
     * 对应属性值:0x1: AVM 界面, 0x0:退出 AVM
     */
    public String getAVMState() {
        String s = "";
        try {
            // SystemProperties is not part of the public SDK, so its static get(key, default) is
            // looked up and called by reflection. The static call ignores the receiver passed to
            // invoke.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            s = (String) (get.invoke(c, "avm_state_view", "0"));
            if (s.equals("1")) {
                Log.i(TAG, " ,显示AVM界面");
            } else if (s.equals("0")) {
                Log.i(TAG, " ,隐藏AVM界面");
            }
        } catch (Exception e) {
            Log.i(TAG, " ,E = " + e.getMessage());
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * 对应属性键值: persist.sys.hwrotation
     * 对应属性值:
     * 0: 横屏
     * 3: 竖屏
     */
    public String getRotationState() {
        String s = "";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            s = (String) (get.invoke(c, "persist.sys.hwrotation", "-1"));
            DLog.d(TAG, "state = " + s);
            if (s.equals("3")) {
                Log.i(TAG, " , 竖屏");
            } else if (s.equals("0")) {
                Log.i(TAG, " , 横屏");
            }
        } catch (Exception e) {
            Log.i(TAG, " , E = " + e.getMessage());
            e.printStackTrace();
            s = "";
        }
        return s;
    }

    /**
     * 对应属性键值: sys.rearview.stage
     * 0x0: 初始化阶段、 退出 AVM   0x1： AVM 界面
     *
     * @return 未配置AVM时为true, 否则仅在 sys.rearview.stage 为1时为true
     */
    public boolean canShow() {
        boolean canShow = true;
        int device_type = ShareDataManager.getCarConfigData(CarApp.getInstance().getApplicationContext(), "car_avm");
        DLog.d(TAG, "device_type = " + device_type);
        if (device_type == 0) {
            return canShow;
        } else {
            int state = 0;
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getDeclaredMethod("get", String.class, String.class);
                String s = (String) get.invoke(c, "sys.rearview.stage", "0");
                DLog.d(TAG, "state = " + s);
                if (!TextUtils.isEmpty(s)) {
                    state = Integer.valueOf(s).intValue();
                }
            } catch (Exception e) {
                Log.i(TAG, " , E = " + e.getMessage());
                e.printStackTrace();
            }
            canShow = state == 1 ? true : false;
            return canShow;
        }
    }

    /**
     * 对应属性键值: heated_state
     */
    public void setHeatedState(int set_state) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("set", String.class, String.class);
            get.invoke(c, "heated_state", String.valueOf(set_state));
            DLog.d(TAG, "set_state = " + set_state);
        } catch (Exception e) {
            Log.i(TAG, " , E = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 对应属性键值: heated_state
     *
     * @return 属性值, 读取失败或为空时为-1
     */
    public int getHeatedState() {
        int get_state = -1;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class, String.class);
            String result = (String) get.invoke(c, "heated_state", "-1");
            DLog.d(TAG, "get_state = " + result);
            if (!TextUtils.isEmpty(result)) {
                get_state = Integer.valueOf(result).intValue();
            }
        } catch (Exception e) {
            Log.i(TAG, " , E = " + e.getMessage());
            e.printStackTrace();
        }
        return get_state;
    }
}
