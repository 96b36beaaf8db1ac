/*
 * Client-side wrapper for a remote audio EQ service, which it looks up by name through
 * ServiceManager and caches in a static binder proxy shared by all instances. Every setter and
 * getter fetches that proxy through getService, forwards the call, and swallows failures: setters
 * then do nothing and getters return fixed defaults. Listeners are wrapped in a ListenerTransport
 * binder and kept in mListeners, so the same listener object always maps to one transport. The
 * service calls the transport on a binder thread, and the transport reposts each event through a
 * Handler so the caller's OutEQLisener runs on a chosen Looper thread.
 */
package com.brinorix.outeqmanager;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import com.brinorix.LogUtils;

import java.util.HashMap;

public class OutEQManager {
	private String TAG = "OutEqManager";
	/**
	 * Static and shared by every OutEQManager instance. Only getService reads or replaces it; it
	 * is refreshed whenever the cached binder is dead or fails a ping.
	 */
	public static IOutEQManager sService = null;

	/**
	 * Maps each caller's listener object to the transport registered for it. All reads and writes
	 * happen while synchronized on this map.
	 */
	private HashMap<Object, ListenerTransport> mListeners = new HashMap<Object, ListenerTransport>();

	/**
	 * Binder callback object handed to the service. Each callback packs its arguments into a
	 * Message with a code from 0 to 8 and posts it to mListenerHandler, and _handleMessage later
	 * unpacks it on that handler's thread.
	 */
	public class ListenerTransport extends IOutEQListener.Stub {
		private final OutEQManager mManager;
		private final Handler mListenerHandler;
		/**
		 * Held as Object and cast on every dispatch. Anything other than an OutEQLisener fails
		 * with ClassCastException inside _handleMessage.
		 */
		private Object mListener; // an OutEQLisener

		public ListenerTransport(OutEQManager mgr, Object listener,
				Looper listenerLooper) {
			mListener = listener;
			mManager = mgr;
			// With no Looper given, Handler() binds to the Looper of the thread building the
			// transport, which is the thread calling requestListener. If that thread has no
			// Looper, the constructor throws and the _requestListener catch-all swallows it, so
			// nothing is registered.
			if (listenerLooper == null) {
				mListenerHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						_handleMessage(msg);
					}
				};
			} else {
				mListenerHandler = new Handler(listenerLooper) {
					@Override
					public void handleMessage(Message msg) {
						_handleMessage(msg);
					}
				};
			}
		}

		/**
		 * Reverses the callback packing. The what code picks the listener method, int pairs travel
		 * in arg1/arg2, and arrays and booleans travel in obj. For example, onVolumeChange(2, 10)
		 * posts what=0, arg1=2, arg2=10, which arrives here as listener.onVolumeChange(2, 10).
		 * Codes outside 0 to 8 are ignored.
		 */
		private void _handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				OutEQLisener.class.cast(mListener).onVolumeChange(msg.arg1, msg.arg2);
				break;
			case 1:
				OutEQLisener.class.cast(mListener).onDelayChange((int[]) msg.obj);
				break;
			case 2:
				OutEQLisener.class.cast(mListener).onEqTypeChange(msg.arg1);
				break;
			case 3:
				OutEQLisener.class.cast(mListener).onEqStateChange((Boolean) msg.obj);
				break;
			case 4:
				OutEQLisener.class.cast(mListener).onLoudnessStateChange((Boolean) msg.obj);
				break;
			case 5:
				OutEQLisener.class.cast(mListener).onOutSpeakerStateChange((Boolean) msg.obj);
				break;
			case 6:
				OutEQLisener.class.cast(mListener).onBandGainChange(((int[]) msg.obj));
				break;
			case 7:
				OutEQLisener.class.cast(mListener).onActionResult((Boolean) msg.obj);
				break;
			case 8:
				OutEQLisener.class.cast(mListener).onMuteChange((Boolean) msg.obj);
				break;
			}
		}

		/**
		 * Called when volume change.
		 */
		@Override
		public void onVolumeChange(int position, int volume) {
			// obtainMessage takes a pooled Message already targeted at this handler, so
			// sendMessage queues it for the listener's thread.
			Message msg = mListenerHandler.obtainMessage();
			msg.what = 0;
			msg.arg1 = position;
			msg.arg2 = volume;
			mListenerHandler.sendMessage(msg);
		}

		/**
		 * Called when delay change.
		 */
		@Override
		public void onDelayChange(int[] delay) {
			Message msg = mListenerHandler.obtainMessage();
			msg.what = 1;
			msg.obj = delay;
			mListenerHandler.sendMessage(msg);
		}

		/**
		 * Called when the EQ type changed
		 */
		@Override
		public void onEqTypeChange(int eqType) {
			Message msg = mListenerHandler.obtainMessage();
			msg.what = 2;
			msg.arg1 = eqType;
			mListenerHandler.sendMessage(msg);
		}

		/**
		 * Called when the EQ state changed
		 */
		@Override
		public void onEqStateChange(boolean isEnable) {
			Message msg = mListenerHandler.obtainMessage();
			msg.what = 3;
			msg.obj = isEnable;
			mListenerHandler.sendMessage(msg);
		}

		/**
		 * Called when the loudness state changed
		 */
		@Override
		public void onLoudnessStateChange(boolean isEnable) {
			Message msg = mListenerHandler.obtainMessage();
			msg.what = 4;
			msg.obj = isEnable;
			mListenerHandler.sendMessage(msg);
		}

		/**
		 * Called when the Out Speaker state changed
		 */
		@Override
		public void onOutSpeakerStateChange(boolean isEnable) {
			Message msg = mListenerHandler.obtainMessage();
			msg.what = 5;
			msg.obj = isEnable;
			mListenerHandler.sendMessage(msg);
		}

		/**
		 * Called when the band gain state changed
		 */
		@Override
		public void onBandGainChange(int[] gain) {
			Message msg = mListenerHandler.obtainMessage();
			msg.what = 6;
			msg.obj = gain;
			mListenerHandler.sendMessage(msg);
		}

		/**
		 * Called when the action result 
		 */
		@Override
		public void onActionResult(boolean isSuccess) {
			Message msg = mListenerHandler.obtainMessage();
			msg.what = 7;
			msg.obj = isSuccess;
			mListenerHandler.sendMessage(msg);
		}
		
		/**
		 * Called when the mute state changed
		 */
		@Override
		public void onMuteStateChange(boolean isMute) {
			Message msg = mListenerHandler.obtainMessage();
			msg.what = 8;
			msg.obj = isMute;
			mListenerHandler.sendMessage(msg);
		}
	}

	/**
	 * Callbacks run on the Looper thread chosen at requestListener, never on the binder thread.
	 */
	public interface OutEQLisener {

		/**
		 * Called when volume change.
		 */
		void onVolumeChange(int position, int volume);

		/**
		 * Called when delay change.
		 */
		void onDelayChange(int[] delay);

		/**
		 * Called when EQ type change.
		 */
		void onEqTypeChange(int eqType);

		/**
		 * Called when EQ state change.
		 */
		void onEqStateChange(boolean isEnable);

		/**
		 * Called when loudness state change.
		 */
		void onLoudnessStateChange(boolean isEnable);

		/**
		 * Called when out speaker state change.
		 */
		void onOutSpeakerStateChange(boolean isEnable);

		/**
		 * Called when band gain change.
		 */
		void onBandGainChange(int[] gain);

		/**
		 * Called when action result.
		 */
		void onActionResult(boolean isSuccess);
		
		/**
		 * Called when mute state change.
		 */
		void onMuteChange(boolean isMute);
	}

	/**
	 * indicates FrontLeft position
	 */
	public static final int POSITION_FRONT_LEFT = 0;

	/**
	 * indicates FrontRight position
	 */
	public static final int POSITION_FRONT_RIGHT = 1;

	/**
	 * indicates RearLeft position
	 */
	public static final int POSITION_REAR_LEFT = 2;

	/**
	 * indicates RearRight position
	 */
	public static final int POSITION_REAR_RIGHT = 3;

	// for eq command
	public static final int EQ_TYPE_CHARACTOR = 0;
	public static final int EQ_TYPE_POP = 1;
	public static final int EQ_TYPE_ROCK = 2;
	public static final int EQ_TYPE_CLASSIC = 3;
	public static final int EQ_TYPE_JAZZ = 4;
	public static final int EQ_TYPE_CUSTOM = 5;

	// for main volume
	public static final int MAIN_GAIN_DB = -15;
	public static final int MIN_GAIN_VALUE = 0;
	public static final int MAX_GAIN_DB = 15;
	public static final int MAX_GAIN_VALUE = 30;

	// for speaker
	public static final int CHANNEL_MASTER = 0;
	public static final int CHANNEL_SUB1 = 1;
	public static final int CHANNEL_SUB2 = 2;
	public static final int CHANNEL_SUB3 = 3;
	public static final int CHANNEL_SUB4 = 4;
	public static final int CHANNEL_SUB5 = 5;
	public static final int CHANNEL_SUB6 = 6;

	/**
	 * Name under which getService looks up the remote binder in ServiceManager.
	 */
	public static final String SERVICE_NAME = "Service.OutEqService";

	protected static IOutEQManager getService() {
		// The cached proxy is reused only if its binder is alive and answers a ping. Otherwise it
		// is fetched again, so a restarted service is picked up on the next call.
		IOutEQManager cached = sService;
		if (cached != null && cached.asBinder() != null
				&& cached.asBinder().isBinderAlive()
				&& cached.asBinder().pingBinder()) {
			return cached;
		}
		IBinder b = ServiceManager.getService(SERVICE_NAME);
		// If the lookup finds no binder, asInterface returns null. sService is then cached as null
		// and every caller must check for null.
		sService = IOutEQManager.Stub.asInterface(b);
		return sService;

	}

	public void requestListener(OutEQLisener listener, Looper looper) {
		if (listener == null) {
			throw new IllegalArgumentException("listener==null");
		}
		// Every registration goes to the service under POSITION_FRONT_LEFT, whatever the listener
		// wants.
		_requestListener(listener, POSITION_FRONT_LEFT, looper);
	}

	public void removeListener(OutEQLisener listener) {
		if (listener == null) {
			throw new IllegalArgumentException("listener==null");
		}
		_removeListener(listener);
	}

	/**
	 * Holds the map lock across both the map update and the remote registration, so a concurrent
	 * remove cannot interleave between them. If the service is missing, the listener is neither
	 * stored nor registered.
	 */
	private void _requestListener(Object obj, int position, Looper looper) {
		IOutEQManager service = getService();
		if (service == null) {
			LogUtils.w(TAG,"service null");
			return;
		}
		try {
			synchronized (mListeners) {
				ListenerTransport lit = mListeners.get(obj);
				// Requesting the same listener again reuses its transport, so the service sees the
				// same binder rather than a second one.
				if (lit == null) {
					lit = new ListenerTransport(this, obj, looper);
				}
				mListeners.put(obj, lit);
				service.requestListener(lit, position);
			}
		} catch (RemoteException re) {
			Log.e(TAG, "requestListener: DeadObjectException", re);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * If the service is missing, this returns before touching the map, so the entry stays. A
	 * listener that was never registered sends nothing to the service.
	 */
	private void _removeListener(Object obj) {
		IOutEQManager service = getService();
		if (service == null) {
			LogUtils.w(TAG,"service null");
			return;
		}
		try {
			synchronized (mListeners) {
				ListenerTransport lit = mListeners.remove(obj);
				if (lit != null) {
					service.removeListener(lit, POSITION_FRONT_LEFT);
				}
			}
		} catch (RemoteException re) {
			Log.e(TAG, "removeListener: DeadObjectException", re);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fire-and-forget: when the service is absent or the call throws RemoteException, the volume
	 * is simply not sent.
	 */
	public void setVolume(int channel, int volume) {
		IOutEQManager s = getService();
		if (s != null) {
			try {
				s.setVolume(channel, volume);
			} catch (RemoteException e) {
			}
		}
	}

	public int getVolume(int channel) {
		IOutEQManager s = getService();
		// Returns -1 when the service is absent or the call fails.
		int volume = -1;
		if (s != null) {
			try {
				volume = s.getVolume(channel);
			} catch (RemoteException e) {
			}
		}
		return volume;
	}

	/**
	 * Catches every Exception, not just RemoteException, and reports false in that case.
	 */
	public boolean setSpeakerEnable(int position, boolean enable) {
		IOutEQManager s = getService();
		boolean ret = false;
		if (s != null) {
			try {
				ret = s.setSpeakerEnable(position, enable);
			} catch (Exception e) {
			}
		}
		return ret;
	}

	public boolean getSpeakerEnable(int position) {
		IOutEQManager s = getService();
		boolean isEnable = false;
		if (s != null) {
			try {
				isEnable = s.getSpeakerEnable(position);
			} catch (Exception e) {
			}
		}
		return isEnable;
	}

	public void setEqEnable(boolean enable) {
		IOutEQManager s = getService();
		if (s != null) {
			try {
				s.setEqEnable(enable);
			} catch (RemoteException e) {
			}
		}
	}

	public boolean isEqEnable() {
		IOutEQManager s = getService();
		boolean enable = false;
		if (s != null) {
			try {
				enable = s.isEqEnable();
			} catch (RemoteException e) {
			}
		}
		return enable;
	}

	public void setEqType(int type) {
		IOutEQManager s = getService();
		if (s != null) {
			try {
				s.setEqType(type);
			} catch (RemoteException e) {
			}
		}

	}

	public int getEqType() {
		IOutEQManager s = getService();
		// Returns EQ_TYPE_POP when the service is absent or the call fails.
		int type = EQ_TYPE_POP;
		if (s != null) {
			try {
				type = s.getEqType();
			} catch (RemoteException e) {
			}
		}
		return type;
	}

	public void setBandFreq(int[] freq) {
		IOutEQManager s = getService();
		if (s != null) {
			try {
				s.setBandFreq(freq);
			} catch (RemoteException e) {
			}
		}

	}

	public int[] getBandFreq() {
		IOutEQManager s = getService();
		// Three outcomes: the service's array; seven zeros if the call throws; seven 15s if there
		// is no service.
		int[] bandFreq = new int[7];
		if (s != null) {
			try {
				bandFreq = s.getBandFreq();
			} catch (RemoteException e) {
			}
		}else{
			bandFreq = new int[]{15,15,15,15,15,15,15};
		}
		return bandFreq;
	}

	public void setBandGain(int[] gain) {
		IOutEQManager s = getService();
		if (s != null) {
			try {
				s.setBandGain(gain);
			} catch (RemoteException e) {
			}
		}
	}

	public int[] getBandGain() {
		IOutEQManager s = getService();
		// Same fallbacks as getBandFreq: seven zeros after a failed call, and seven 15s with no
		// service.
		int[] bandGain = new int[7];
		if (s != null) {
			try {
				bandGain = s.getBandGain();
			} catch (RemoteException e) {
			}
		}else{
			bandGain = new int[]{15,15,15,15,15,15,15};
		}
		return bandGain;
	}

	public void setBandQ(int[] q) {
		IOutEQManager s = getService();
		if (s != null) {
			try {
				s.setBandQ(q);
			} catch (RemoteException e) {
			}
		}
	}

	public int[] getBandQ() {
		IOutEQManager s = getService();
		// Has no service-absent branch, so both a missing service and a failed call give seven
		// zeros.
		int[] bandQ = new int[7];
		if (s != null) {
			try {
				bandQ = s.getBandQ();
			} catch (RemoteException e) {
			}
		}
		return bandQ;
	}

	public void setLoudnessEnable(boolean enable) {
		IOutEQManager s = getService();
		if (s != null) {
			try {
				s.setLoudnessEnable(enable);
			} catch (RemoteException e) {
			}
		}
	}

	public boolean isLoudnessEnable() {
		IOutEQManager s = getService();
		boolean enable = false;
		if (s != null) {
			try {
				enable = s.isLoudnessEnable();
			} catch (RemoteException e) {
			}
		}
		return enable;
	}

	public void setDelay(int[] Delay) {
		IOutEQManager s = getService();
		if (s != null) {
			try {
				s.setDelay(Delay);
			} catch (RemoteException e) {
			}
		}
	}

	public int[] getDelay() {
		IOutEQManager s = getService();
		// Returns {14, 14} when there is no service, and also when the call throws, since delay
		// keeps its initial value.
		int[] delay = new int[] { 14, 14 };
		if (s != null) {
			try {
				delay = s.getDelay();
			} catch (RemoteException e) {
			}
		}else{
			delay = new int[] { 14, 14 };
		}
		return delay;
	}

	public void setOutSpeakerEnable(boolean enable) {
		IOutEQManager s = getService();
		if (s != null) {
			try {
				s.setOutSpeakerEnable(enable);
			} catch (RemoteException e) {
			}
		}
	}

	public boolean isOutSpeakerEnable() {
		IOutEQManager s = getService();
		boolean enable = false;
		if (s != null) {
			try {
				// The remote method is named isOutSpeaker, not isOutSpeakerEnable.
				enable = s.isOutSpeaker();
			} catch (RemoteException e) {
			}
		}
		return enable;
	}
	
	public boolean setMute(boolean enable) {
		IOutEQManager s = getService();
		// Passes back the service's own success flag, or false when the service is absent or the
		// call fails.
		boolean result = false;
		if (s != null) {
			try {
				result = s.setMute(enable);
			} catch (RemoteException e) {
			}
		}
		return result;
	}
	

	private boolean isMute() {
		IOutEQManager s = getService();
		boolean isMute = false;
		if (s != null) {
			try {
				isMute = s.isMute();
			} catch (RemoteException e) {
			}
		}
		return isMute;
	}
}
