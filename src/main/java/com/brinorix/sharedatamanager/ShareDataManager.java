/*
 * Reads and writes single-row state tables held by a content provider, and lets callers watch
 * those tables for changes. Every getter goes through getTableCursor, which builds a content URI
 * from a fixed authority prefix, the path "/data/" and the table name, then queries it; the getter
 * reads one column from the first row and falls back to a default when no cursor or no row comes
 * back. Every setter puts one column into a ContentValues and hands it to setTableCursor, which
 * runs an update with no selection and reports success when at least one row changed. The class
 * keeps no state of its own; all shared state lives in the provider.
 */
package com.brinorix.sharedatamanager;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * Static helpers only; each public call is a separate provider round trip, so reading several
 * fields, even from the same table, costs one query each and may see values from different
 * moments.
 */
public class ShareDataManager {

	/**
	 * Builds the same table URI that getTableCursor and setTableCursor use, so the observer fires
	 * for exactly the table those calls touch; notifyForDescendants is true, so changes reported
	 * on URIs below this table path also reach it. The resolver holds the observer until
	 * unregisterDataChanged is called with the same instance.
	 */
	public static void registerDataChanged(Context context, String table,ContentObserver observer){
        ContentResolver resolver = context.getContentResolver();
		String strUrl = "content://com.brinorix.mainservice.ShareDataProvider/data/"+table;
		Uri uri = Uri.parse(strUrl);
		resolver.registerContentObserver(uri,true, observer);
	}
	
	/**
	 * Removes the observer from every URI it was registered on, which is why no table name is
	 * taken; one observer registered for several tables is dropped from all of them at once.
	 */
	public static void unregisterDataChanged(Context context,ContentObserver observer){
        ContentResolver resolver = context.getContentResolver();
        resolver.unregisterContentObserver(observer);
	}
	/*
	 * 车辆配置
	 */
	public static int getCarConfigData(Context context,String config){
		// 0 is also a value the column can hold, so callers cannot tell an empty or failed read
		// from a stored 0.
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_car_config");
		try{
			if(cursor != null && cursor.moveToNext()){
				status = cursor.getInt(cursor.getColumnIndex(config));
			}
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return status;
	}
	//倒车状态
	public static int getCarStateReverse(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_car_status");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("car_reverse"));
			cursor.close();
		}
		return status;		
	}
	//车载影像开关
	public static int getCarStateAVM360(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_car_status");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("car_avm360"));
			cursor.close();
		}
		return status;		
	}
	//车辆档位
	public static int getCartStateGears(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_car_status");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("car_gears"));
			cursor.close();
		}
		return status;		
	}
	//车辆电量
	public static int getCartStatePowerBattery(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_car_status");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("car_power_battery"));
			cursor.close();
		}
		return status;		
	}
	//车辆剩余里程
	public static int getCartStateResidueDistance(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_car_status");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("car_distance"));
			cursor.close();
		}
		return status;		
	}
	//车辆行驶速度
	public static int getCartStateSpeed(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_car_status");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("car_speed"));
			cursor.close();
		}
		return status;		
	}
	//车辆点火状态
	public static int getCartStateIgnite(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_car_status");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("car_ignite"));
			cursor.close();
		}
		return status;		
	}
	//网络状态
	public static int getNetWorkState(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_system");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("net_state"));
			cursor.close();
		}
		return status;		
	}
	//麦克风录音状态
	public static int getSystemRecordSatate(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_system");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("mic_record"));
			cursor.close();
		}
		return status;		
	}
	//当前播放源
	public static String getSystemCurrPlaySource(Context context){
		String status = "";
		Cursor cursor = getTableCursor(context, "table_system");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getString(cursor.getColumnIndex("cur_source"));
			cursor.close();
		}
		return status;		
	}
	//系统电源状态
	public static int getSystemPowerSatate(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_system");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("power_state"));
			cursor.close();
		}
		return status;		
	}
	//TBOX 通话状态
	public static int getSystemTboxPhoneState(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_system");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("tboxphone_state"));
			cursor.close();
		}
		return status;		
	}
	//MCU休眠时间
	public static int getSystemMcuSleepTime(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_system");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("mcu_sleep_time"));
			cursor.close();
		}
		return status;		
	}
	//TTS状态
	public static boolean getSystemTTSState(Context context){
		boolean status = false;
		Cursor cursor = getTableCursor(context, "table_system");
		if(cursor != null && cursor.moveToNext()){
			int data = cursor.getInt(cursor.getColumnIndex("tts_state"));
			if(data==0){
				status = false;
			}else{
				status = true;
			}
			cursor.close();
		}
		return status;		
	}
	//VR状态
	public static boolean getSystemVRState(Context context){
		boolean status = false;
		Cursor cursor = getTableCursor(context, "table_system");
		if(cursor != null && cursor.moveToNext()){
			int data = cursor.getInt(cursor.getColumnIndex("vr_state"));
			if(data==0){
				status = false;
			}else{
				status = true;
			}
			cursor.close();
		}
		return status;		
	}	
	//静音状态
	public static boolean getSystemMuteState(Context context){
		boolean status = false;
		Cursor cursor = getTableCursor(context, "table_system");
		if(cursor != null && cursor.moveToNext()){
			int data = cursor.getInt(cursor.getColumnIndex("mute_state"));
			if(data==0){
				status = false;
			}else{
				status = true;
			}
			cursor.close();
		}
		return status;		
	}	
	//蓝牙通话状态
	public static int getSystemBtPhoneState(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_bt");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("phone_state"));
			cursor.close();
		}
		return status;		
	}	
	//蓝牙HFP连接状态
	public static int getSystemBtHFPState(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_bt");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("hfp_con"));
			cursor.close();
		}
		return status;		
	}	
	//蓝牙A2DP连接状态
	public static int getSystemBtA2DPState(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_bt");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("a2dp_con"));
			cursor.close();
		}
		return status;		
	}	
	//蓝牙AVRCP连接状态
	public static int getSystemBtAVRCPState(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_bt");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("avrcp_con"));
			cursor.close();
		}
		return status;		
	}	
	//蓝牙电源状态
	public static int getSystemBtPowerState(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_bt");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("bt_state"));
			cursor.close();
		}
		return status;		
	}	
	//媒体类型
	public static int getMediaType(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_media");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("media_type"));
			cursor.close();
		}
		return status;		
	}
	//媒体Title
	public static String getMediaTitle(Context context){
		String status = "";
		Cursor cursor = getTableCursor(context, "table_media");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getString(cursor.getColumnIndex("media_title"));
			cursor.close();
		}
		return status;		
	}
	//媒体Artist
	public static String getMediaArtist(Context context){
		String status = "";
		Cursor cursor = getTableCursor(context, "table_media");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getString(cursor.getColumnIndex("media_artist"));
			cursor.close();
		}
		return status;		
	}
	//媒体专辑
	public static String getMediaAlbum(Context context){
		String status = "";
		Cursor cursor = getTableCursor(context, "table_media");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getString(cursor.getColumnIndex("media_album"));
			cursor.close();
		}
		return status;		
	}
	//媒体封面
	public static byte[] getMediaPhoto(Context context){
		byte[] status = null;
		Cursor cursor = getTableCursor(context, "table_media");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getBlob(cursor.getColumnIndex("media_photo"));
			cursor.close();
		}
		return status;		
	}
	//媒体播放状态
	public static int getMediaPlayState(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_media");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("media_playstate"));
			cursor.close();
		}
		return status;		
	}
	//恢复播放包名
	public static String getResumPackageName(Context context){
		String status = "null";
		Cursor cursor = getTableCursor(context, "table_resume_source");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getString(cursor.getColumnIndex("resume_source_name"));
			cursor.close();
		}
		return status;		
	}
	//service start
	public static int getStartServiceState(Context context){
		int status = 0;
		Cursor cursor = getTableCursor(context, "table_service");
		if(cursor != null && cursor.moveToNext()){
			status = cursor.getInt(cursor.getColumnIndex("start_service"));
			cursor.close();
		}
		return status;		
	}
	
	/**
	 * Returns a cursor that the calling getter must close, or null on a null context or any
	 * exception; both cases are logged and swallowed rather than thrown.
	 */
	private static Cursor getTableCursor(Context context,String table){
		Cursor cursor = null;
		// A null context is reported with the table name and stops before getContentResolver would
		// be called on it.
		if(context==null){
			Log.e("shareDataManager","error context is null,table:"+table);
			return cursor;
		}
		try
		{
	        ContentResolver resolver = context.getContentResolver();
			String strUrl = "content://com.brinorix.mainservice.ShareDataProvider/data/"+table;
			Uri uri = Uri.parse(strUrl);
			// Null projection, selection and sort order ask for all columns of all rows in the
			// provider's own order; getters then read just the first row.
			cursor = resolver.query(uri, null, null, null, null);
		}catch( Exception ex )
	    {
			Log.e("ShareDataManager", "setTableCursor", ex);
	    }
		return cursor;
	}
	
	/**
	 * First of the setters; success means the provider reported at least one updated row, and
	 * because setTableCursor passes no selection, every row of table_car_status gets the new
	 * car_reverse value.
	 */
	public static boolean setCarStateReverse(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("car_reverse", state);
		if(setTableCursor(context,"table_car_status",values)>0){
			isok = true;
		}		
		return isok;
	}
	/**
	 * Same one-column update on table_car_status; false when the update changed 0 rows or failed.
	 */
	public static boolean setCarStateAVM360(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("car_avm360", state);
		if(setTableCursor(context,"table_car_status",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setCartStateGears(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("car_gears", state);
		if(setTableCursor(context,"table_car_status",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setCartStatePowerBattery(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("car_power_battery", state);
		if(setTableCursor(context,"table_car_status",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setCartStateResidueDistance(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("car_distance", state);
		if(setTableCursor(context,"table_car_status",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setCartStateSpeed(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("car_speed", state);
		if(setTableCursor(context,"table_car_status",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setCartStateIgnite(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("car_ignite", state);
		if(setTableCursor(context,"table_car_status",values)>0){
			isok = true;
		}
		return isok;
	}
	/**
	 * First of the table_system setters; the value is stored as given with no range check.
	 */
	public static boolean setNetWorkState(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("net_state", state);
		if(setTableCursor(context,"table_system",values)>0){
			isok = true;
		}
		return isok;
	}
	
	/**
	 * Stores the string as given; a later getSystemCurrPlaySource returns this text.
	 */
	public static boolean setSystemCurrPlaySource(Context context, String state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("cur_source", state);
		if(setTableCursor(context,"table_system",values)>0){
			isok = true;
		}		
		return isok;
	}
	public static boolean setSystemRecordSatate(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("mic_record", state);
		if(setTableCursor(context,"table_system",values)>0){
			isok = true;
		}		
		return isok;
	}
	public static boolean setSystemPowerSatate(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("power_state", state);
		if(setTableCursor(context,"table_system",values)>0){
			isok = true;
		}		
		return isok;
	}
	public static boolean setSystemMcuSleepTime(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("mcu_sleep_time", state);
		if(setTableCursor(context,"table_system",values)>0){
			isok = true;
		}		
		return isok;
	}
	/**
	 * Encodes the boolean as 1 for true and 0 for false before writing, matching the nonzero test
	 * in getSystemTTSState.
	 */
	public static boolean setSystemTTSState(Context context, boolean state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		if(state){
			values.put("tts_state",1);
		}else{
			values.put("tts_state",0);
		}
		if(setTableCursor(context,"table_system",values)>0){
			isok = true;
		}		
		return isok;
	}
	/**
	 * Same 1/0 encoding for vr_state, read back by getSystemVRState.
	 */
	public static boolean setSystemVRState(Context context, boolean state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		if(state){
			values.put("vr_state", 1);
		}else{
			values.put("vr_state",0);
		}
		if(setTableCursor(context,"table_system",values)>0){
			isok = true;
		}		
		return isok;
	}
	/**
	 * Private, so only code inside this class can change mute_state through it; uses the same 1/0
	 * encoding.
	 */
	private static boolean setSystemMuteState(Context context, boolean state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		if(state){
			values.put("mute_state", 1);
		}else{
			values.put("mute_state",0);
		}
		if(setTableCursor(context,"table_system",values)>0){
			isok = true;
		}		
		return isok;
	}
	public static boolean setSystemTboxPhoneState(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("tboxphone_state", state);
		if(setTableCursor(context,"table_system",values)>0){
			isok = true;
		}		
		return isok;
	}
	/**
	 * First of the table_bt setters; each writes one connection or power field.
	 */
	public static boolean setSystemBtPhoneState(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("phone_state", state);
		if(setTableCursor(context,"table_bt",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setSystemBtHFPState(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("hfp_con", state);
		if(setTableCursor(context,"table_bt",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setSystemBtA2DPState(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("a2dp_con", state);
		if(setTableCursor(context,"table_bt",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setSystemBtAVRCPState(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("avrcp_con", state);
		if(setTableCursor(context,"table_bt",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setSystemBtPowerState(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("bt_state", state);
		if(setTableCursor(context,"table_bt",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	/**
	 * First of the table_media setters; each update changes only its own column and leaves the
	 * other media fields as they were.
	 */
	public static boolean setMediaType(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("media_type", state);
		if(setTableCursor(context,"table_media",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setMediaTitle(Context context, String name){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("media_title", name);
		if(setTableCursor(context,"table_media",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	/**
	 * Although named with a get prefix, this overload writes media_artist and returns whether a
	 * row was updated; Java tells it apart from the one-argument getter by its parameter list.
	 */
	public static boolean getMediaArtist(Context context, String name){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("media_artist", name);
		if(setTableCursor(context,"table_media",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setMediaAlbum(Context context, String name){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("media_album", name);
		if(setTableCursor(context,"table_media",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	/**
	 * Writes the cover bytes into the blob column read by getMediaPhoto.
	 */
	public static boolean setetMediaPhoto(Context context, byte[] data){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("media_photo", data);
		if(setTableCursor(context,"table_media",values)>0){
			isok = true;
		}		
		return isok;
	}
	
	public static boolean setMediaPlayState(Context context, int state){
		boolean isok = false;
		ContentValues values = new ContentValues();
		values.put("media_playstate", state);
		if(setTableCursor(context,"table_media",values)>0){
			isok = true;
		}		
		return isok;
	}		
	/**
	 * Updates every row of the table, since the where clause and its arguments are null, and
	 * returns the provider's count of changed rows; a null context throws inside the try block and
	 * is caught, so setters then return false instead of throwing.
	 */
	private static int setTableCursor(Context context,String table,ContentValues values){
		int state = 0;
		try
		{
	        ContentResolver resolver = context.getContentResolver();
			String strUrl = "content://com.brinorix.mainservice.ShareDataProvider/data/"+table;
			Uri uri = Uri.parse(strUrl);
			// With null values no update is sent and 0 is returned.
			if(resolver!=null&&values!=null){
				state = resolver.update(uri, values, null, null);
			}
		}catch( Exception ex )
	    {
			Log.e("ShareDataManager", "setTableCursor", ex);
	    }
		return state;
	}	
}
