/*
 * Wraps the remote source-switch service registered under SERVICE_NAME. Every public method
 * fetches the binder through getService and forwards its arguments. If the service is missing or
 * the call throws, the method logs and returns a fixed fallback instead of throwing, for example
 * STREAM_MUSIC for the stream type. The binder proxy is cached in a static field shared by all
 * callers and revalidated on each call. The singleton instance adds only a callback token sent
 * with source requests.
 */
package com.brinorix.mainmanager;

import android.media.AudioManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class SourceManager {
	private static String TAG = "SourceManager";
	private static SourceManager m_SourceManager = null;
	/**
	 * A single Binder token for the life of the instance, passed with every requestSource call so
	 * the service always receives the same object from this instance.
	 */
	private final IBinder m_ICallBack = new Binder();
	public static String SERVICE_NAME = "yf.sourceswitch";
	private static ISourceManager m_SourceService = null;
	/**
	 * Possible getMicMode results; MIC_LR_LIN_FAIL (-7) is also what getMicMode returns when the
	 * service cannot be reached.
	 */
	public static final int MIC_LR_OK_LIN = -1;
	public static final int MIC_LR_LIN_OK = 0;
	public static final int MIC_L_LIN_OK_R = -2;
	public static final int MIC_L_OK_LIN_R = -3;
	public static final int MIC_R_LIN_OK_L = -4;
	public static final int MIC_R_OK_LIN_L = -5;
    public static final int MIC_LIN_OK_LR = -6;
    public static final int MIC_LR_LIN_FAIL = -7;

	public static int STARTING_RECOVERY = 1;
	public static int ENDING_RECOVERY = 2;
	
	private SourceManager() {
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SourceManager getInstance(){
		if(m_SourceManager==null)
			m_SourceManager = new SourceManager();
		return  m_SourceManager;
	}
	
	/**
	 * Sends the source as its ordinal and the seat as front_seat, so RADIO goes out as (3, 0).
	 * Returns false when no service is available or the call throws.
	 */
	public boolean requestSource(SourceDef.MEDIA_SOURCE_ID mid,Bundle bundle) {
		boolean flag = false;
		final ISourceManager service = getService();
		if (service != null) {
			try {
				flag = service.requestSource(mid.ordinal(),
						SourceDef.SEAT_TYPE.front_seat.ordinal(),bundle,m_ICallBack);
			} catch (RemoteException ex) {
				Log.e(TAG, "rejectBondRequest: RemoteException", ex);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		return flag;
	}
	
	/**
	 * Uses the same ordinal encoding as requestSource but sends no callback token.
	 */
	public boolean releaseSource(SourceDef.MEDIA_SOURCE_ID mid,Bundle bundle) {
		boolean flag = false;
		final ISourceManager service = getService();
		if (service != null) {
			try {
				flag = service.releaseSource(mid.ordinal(),
						SourceDef.SEAT_TYPE.front_seat.ordinal(),bundle);
			} catch (RemoteException ex) {
				Log.e(TAG, "rejectBondRequest: RemoteException", ex);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		return flag;
	}
	
	public String getCurrentSource(){
		String flag = SourceDef.MEDIA_SOURCE_ID.NULL.toString();
		ISourceManager service = getService();
		if (service != null) {
			try {
				flag= service.getCurrentSource();
			} catch (Exception ex) {
				Log.e(TAG, "getCurrentSource: RemoteException", ex);
			}
		}
		return flag;
	}
	
	public int getAudioStreamType(){
		int streamType = AudioManager.STREAM_MUSIC;
		ISourceManager service = getService();
		if (service != null) {
			try {
				streamType = service.getCurrentAudioStream();
			} catch (Exception ex) {
				Log.e(TAG, "getAudioStreamType: RemoteException", ex);
			}
		}
		return streamType;
	}
	
	/**
	 * Returns 0 when the service is unavailable or the call throws.
	 */
	public int setMicMode(int mode){
		int flag = 0;
		final ISourceManager service = getService();
		if (service !=null) {
			try {
				flag = service.setMicMode(mode);
			} catch (Exception ex) {
				Log.e(TAG, "setMicMode: RemoteException", ex);
			}
		}
		return flag;
	}
	
	public boolean setMcuMute(boolean isMute){
		boolean flag = false;
		final ISourceManager service = getService();
		if (service !=null) {
			try {
				flag = service.setMcuMute(isMute);
			} catch (Exception ex) {
				Log.e(TAG, "setMicMode: RemoteException", ex);
			}
		}
		return flag;
	}
	
	public int getMicMode(int freq){
		// The -7 default equals MIC_LR_LIN_FAIL, so an unreachable service reads as that result.
		int flag = -7;
		final ISourceManager service = getService();
		if (service !=null) {
			try {
				flag = service.getMicMode(freq);
			} catch (Exception ex) {
				Log.e(TAG, "setMicMode: RemoteException", ex);
			}
		}
		return flag;
	}
	
	public String getCurMutilePackage() {
		String flag = null;
		final ISourceManager service = getService();
		if (service != null) {
			try {
				flag = service.getCurMutilePackage();
			} catch (Exception ex) {
				Log.e(TAG, "getCurMutilePackage: RemoteException", ex);
			}
		}
		return flag;
	}
	
	/**
	 * Static and synchronized on the class, so concurrent callers share one lookup. A cached proxy
	 * is reused only while its binder is non-null, alive and answers a ping. Otherwise the service
	 * is looked up again, and if none is registered, asInterface yields null and callers fall back
	 * to their defaults.
	 */
	private static synchronized ISourceManager getService() {

		if (m_SourceService != null && m_SourceService.asBinder() != null && m_SourceService.asBinder().isBinderAlive() && m_SourceService.asBinder().pingBinder())
			return m_SourceService;

		IBinder b = ServiceManager.getService(SERVICE_NAME);
         
		m_SourceService = ISourceManager.Stub.asInterface(b);
		// drop a freshly obtained binder that is already dead
		if (m_SourceService != null && (m_SourceService.asBinder() == null || !m_SourceService.asBinder().isBinderAlive() || !m_SourceService.asBinder().pingBinder()))
			m_SourceService = null;

		return m_SourceService;

	}
	
	

}
